/*
 * Data holder for a platform string and a uiid string; the fields are public, so the getters and
 * setters are optional.
 */
package com.norvidor.utils.uesr;

public class PlatformInfo {
	public String platform;
	public String uiid;
	public String getPlatform() {
		return platform;
	}
	public void setPlatform(String platform) {
		this.platform = platform;
	}
	public String getUiid() {
		return uiid;
	}
	public void setUiid(String uiid) {
		this.uiid = uiid;
	}
}
