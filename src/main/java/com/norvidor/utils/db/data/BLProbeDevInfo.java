/*
 * OrmLite turns each annotated field into a column of the device table, with did as the id column,
 * so update and queryForId find a row by did. Rows are plain beans with a getter and setter per
 * field and no checks: number and boolean fields start at 0 or false, and strings start at null.
 * The fields mirror Device, plus ssid, scanTime, deviceState, newconfig and subdevice.
 */
package com.norvidor.utils.db.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 本地缓存的设备，以did为主键
 */
@DatabaseTable(tableName = "device")
public class BLProbeDevInfo {
	/**
	 * Must be set before the row is saved, because this id column is the key update uses to pick
	 * the row to overwrite.
	 */
	@DatabaseField(id = true)
	private String did;
	@DatabaseField
	private String name;
	@DatabaseField
	private String mac;
	@DatabaseField
	private String ssid;
	@DatabaseField
	private int password;
	@DatabaseField
	private short type;
	@DatabaseField
	private long scanTime;
	@DatabaseField
	private String pid;
	@DatabaseField
	private int deviceState;
	@DatabaseField
	private int id;
	@DatabaseField
	private String lanaddr;
	@DatabaseField
	private boolean newconfig;
	@DatabaseField
	private String key;
	@DatabaseField
	private boolean lock;
	@DatabaseField
	private int subdevice;
	/**
	 * Stored as text, whereas Device keeps extend as a JSONObject, so copying between the two
	 * needs serializing or parsing.
	 */
	@DatabaseField
	private String extend;

	public String getDid() {
		return did;
	}
	public void setDid(String did) {
		this.did = did;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getMac() {
		return mac;
	}
	public void setMac(String mac) {
		this.mac = mac;
	}
	public String getSsid() {
		return ssid;
	}
	public void setSsid(String ssid) {
		this.ssid = ssid;
	}
	public int getPassword() {
		return password;
	}
	public void setPassword(int password) {
		this.password = password;
	}
	public short getType() {
		return type;
	}
	public void setType(short type) {
		this.type = type;
	}
	public long getScanTime() {
		return scanTime;
	}
	public void setScanTime(long scanTime) {
		this.scanTime = scanTime;
	}
	public String getPid() {
		return pid;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public int getDeviceState() {
		return deviceState;
	}
	public void setDeviceState(int deviceState) {
		this.deviceState = deviceState;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getLanaddr() {
		return lanaddr;
	}
	public void setLanaddr(String lanaddr) {
		this.lanaddr = lanaddr;
	}
	public boolean isNewconfig() {
		return newconfig;
	}
	public void setNewconfig(boolean newconfig) {
		this.newconfig = newconfig;
	}
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public boolean isLock() {
		return lock;
	}
	public void setLock(boolean lock) {
		this.lock = lock;
	}
	public int getSubdevice() {
		return subdevice;
	}
	public void setSubdevice(int subdevice) {
		this.subdevice = subdevice;
	}
	public String getExtend() {
		return extend;
	}
	public void setExtend(String extend) {
		this.extend = extend;
	}
}
