package cn.com.caltetra.mjzyp.data;

/**
 * Timer request data for one task, chosen by index.
 */
public class DataString extends DataStr {
	private int index;

	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}
}
