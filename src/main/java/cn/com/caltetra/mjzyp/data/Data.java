package cn.com.caltetra.mjzyp.data;

import java.util.ArrayList;

/**
 * Request values: the value rows with their param names, or a new device name.
 */
public class Data {
	private ArrayList<ArrayList<Vals>> vals;
	private String[] params;
	private String name;

	public ArrayList<ArrayList<Vals>> getVals() {
		return vals;
	}
	public void setVals(ArrayList<ArrayList<Vals>> vals) {
		this.vals = vals;
	}
	public String[] getParams() {
		return params;
	}
	public void setParams(String[] params) {
		this.params = params;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
