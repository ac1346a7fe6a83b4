/*
 * Mutable bean with one private field per request setting and a getter and setter for each.
 * Nothing is validated or defaulted, so unset strings stay null and unset ints stay 0.
 */
package cn.com.caltetra.mjzyp.data;

/**
 * Request descriptor: the command, timeouts, account and netmode (0 local, 1 remote).
 */
public class DescStr {
	private String command;
	private String cookie;
	private int ltimeout;
	private int rtimeout;
	private String account_id;
	/**
	 * Any int is accepted; a fresh instance starts at 0, the local mode.
	 */
	private int netmode;

	public String getCommand() {
		return command;
	}
	public void setCommand(String command) {
		this.command = command;
	}
	public String getCookie() {
		return cookie;
	}
	public void setCookie(String cookie) {
		this.cookie = cookie;
	}
	public int getLtimeout() {
		return ltimeout;
	}
	public void setLtimeout(int ltimeout) {
		this.ltimeout = ltimeout;
	}
	public int getRtimeout() {
		return rtimeout;
	}
	public void setRtimeout(int rtimeout) {
		this.rtimeout = rtimeout;
	}
	public String getAccount_id() {
		return account_id;
	}
	public void setAccount_id(String account_id) {
		this.account_id = account_id;
	}
	public int getNetmode() {
		return netmode;
	}
	public void setNetmode(int netmode) {
		this.netmode = netmode;
	}
}
