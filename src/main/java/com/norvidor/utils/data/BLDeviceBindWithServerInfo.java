/*
 * Account fields plus a dev_list of DevInfo entries, each pairing a device's did with its pid. All
 * fields are public, with plain setters and no getters. Nothing is checked, so unset fields stay
 * null.
 */
package com.norvidor.utils.data;

import java.util.List;

/**
 * 设备绑定到服务器的请求参数
 */
public class BLDeviceBindWithServerInfo {
	public String account_id;
	public String account_session;
	public String email;
	public String name;
	public String phone;
	/**
	 * Stored as given, whether null, empty or filled.
	 */
	public List<DevInfo> dev_list;

	public static class DevInfo {
		public String did;
		public String pid;

		public void setDid(String did) {
			this.did = did;
		}

		public void setPid(String pid) {
			this.pid = pid;
		}
	}

	public void setAccount_id(String account_id) {
		this.account_id = account_id;
	}

	public void setAccount_session(String account_session) {
		this.account_session = account_session;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setDev_list(List<DevInfo> dev_list) {
		this.dev_list = dev_list;
	}
}
