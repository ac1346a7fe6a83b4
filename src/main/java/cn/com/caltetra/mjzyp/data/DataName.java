/*
 * Holds one Data value through a plain getter and setter.
 */
package cn.com.caltetra.mjzyp.data;

/**
 * Rename request data.
 */
public class DataName {
	private Data data;

	public Data getData() {
		return data;
	}
	public void setData(Data data) {
		this.data = data;
	}
}
