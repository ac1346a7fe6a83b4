/*
 * Base AsyncTask for the network calls; its pre- and post-execute hooks forward to an optional
 * callback on the UI thread, and the default background step returns null.
 */
package com.norvidor.utils.thread;

import android.os.AsyncTask;

import cn.com.broadlink.networkapi.NetworkAPI;

import com.norvidor.utils.inter.CallBackAsy;

public class BaseThread extends AsyncTask<String, Void, String>{
	public BaseThread(NetworkAPI mNetworkAPI,CallBackAsy callBack){
		BaseThread.mNetworkAPI=mNetworkAPI;
		this.mCallBackAsy=callBack;
	}
	/**
	 * Static, so every task and subclass shares the API from the most recently constructed task.
	 */
	public static NetworkAPI mNetworkAPI;
	public CallBackAsy mCallBackAsy;
	protected void onPreExecute() {
		super.onPreExecute();
		if(mCallBackAsy!=null)
		 mCallBackAsy.onPreExecute();
	}
	
	@Override
	protected String doInBackground(String... params) {
		return null;
	}
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if(mCallBackAsy!=null)
		mCallBackAsy.onPostExecute(result);
	}
}
