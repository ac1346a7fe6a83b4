/*
 * Holds a string array, an outer list of Vals lists and a list of Timerlist entries; each setter
 * stores the given reference and each getter returns that same reference.
 */
package cn.com.caltetra.mjzyp.data;

import java.util.ArrayList;

public class BackData {
	private String[] params;
	/**
	 * Outer list holds inner lists, each inner list holding Vals objects.
	 */
	private ArrayList<ArrayList<Vals>> vals;
	private ArrayList<Timerlist> periodlist;
	
	public String[] getParams() {
		return params;
	}
	public void setParams(String[] params) {
		this.params = params;
	}
	
	public ArrayList<ArrayList<Vals>> getVals() {
		return vals;
	}
	public void setVals(ArrayList<ArrayList<Vals>> vals) {
		this.vals = vals;
	}
	public ArrayList<Timerlist> getPeriodlist() {
		return periodlist;
	}

	public void setPeriodlist(ArrayList<Timerlist> periodlist) {
		this.periodlist = periodlist;
	}
	
}
