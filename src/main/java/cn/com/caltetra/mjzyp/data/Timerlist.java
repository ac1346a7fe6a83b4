package cn.com.caltetra.mjzyp.data;

/**
 * One timer task of a device. vals starts as an empty Vals, so its value can be set before the
 * task's data is read.
 */
public class Timerlist {
	private int index;
	private String time;
	private Vals vals = new Vals();

	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public Vals getVals() {
		return vals;
	}
	public void setVals(Vals vals) {
		this.vals = vals;
	}
}
