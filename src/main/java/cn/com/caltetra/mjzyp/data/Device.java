/*
 * Mutable bean with one private field per device property and a getter and setter pair for each.
 * Unlike the database row BLProbeDevInfo, extend here is a fastjson JSONObject rather than a
 * string. Nothing is copied or checked: getExtend returns the stored object itself, so changes
 * made through it show up in this Device.
 */
package cn.com.caltetra.mjzyp.data;

import com.alibaba.fastjson.JSONObject;

/**
 * The device a request goes to.
 */
public class Device {
	private String did;
	private int id;
	private String key;
	private String lanaddr;
	private String mac;
	private String name;
	private int password;
	private String pid;
	private boolean lock;
	private short type;
	/**
	 * Starts null until set, so callers reading it must allow for null.
	 */
	private JSONObject extend;

	public String getDid() {
		return did;
	}
	public void setDid(String did) {
		this.did = did;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public String getLanaddr() {
		return lanaddr;
	}
	public void setLanaddr(String lanaddr) {
		this.lanaddr = lanaddr;
	}
	public String getMac() {
		return mac;
	}
	public void setMac(String mac) {
		this.mac = mac;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getPassword() {
		return password;
	}
	public void setPassword(int password) {
		this.password = password;
	}
	public String getPid() {
		return pid;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public boolean isLock() {
		return lock;
	}
	public void setLock(boolean lock) {
		this.lock = lock;
	}
	public short getType() {
		return type;
	}
	public void setType(short type) {
		this.type = type;
	}
	public JSONObject getExtend() {
		return extend;
	}
	public void setExtend(JSONObject extend) {
		this.extend = extend;
	}
}
