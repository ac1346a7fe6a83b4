/*
 * Request body bean holding action, type and a PlatformInfo extrainfo. Each field has a plain
 * getter and setter and starts null.
 */
package com.norvidor.utils.uesr;

public class DownloadBody {
	private String action;
	private String type;
	private PlatformInfo extrainfo;
	public String getAction() {
		return action;
	}
	public void setAction(String action) {
		this.action = action;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public PlatformInfo getExtrainfo() {
		return extrainfo;
	}
	public void setExtrainfo(PlatformInfo extrainfo) {
		this.extrainfo = extrainfo;
	}
}
