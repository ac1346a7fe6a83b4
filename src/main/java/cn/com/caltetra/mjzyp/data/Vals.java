package cn.com.caltetra.mjzyp.data;

/**
 * One value of a task: its param index and value.
 */
public class Vals {
	private int idx;
	private int val;

	public int getIdx() {
		return idx;
	}
	public void setIdx(int idx) {
		this.idx = idx;
	}
	public int getVal() {
		return val;
	}
	public void setVal(int val) {
		this.val = val;
	}
}
