/*
 * Holds two strings, Turn and time, which the field comments describe as on-or-off and its moment.
 */
package cn.com.caltetra.mjzyp.data;

public class TimingInfo {
	private String Turn;// 开机还是关机
	private String time;// 开机关机的时间



	public String getTurn() {
		return Turn;
	}

	public void setTurn(String turn) {
		Turn = turn;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

}
