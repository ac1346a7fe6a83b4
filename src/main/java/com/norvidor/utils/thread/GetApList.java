/*
 * Asks the API for the list of access points on a background thread, using its own instance field
 * for the API instead of BaseThread's shared one.
 */
package com.norvidor.utils.thread;

import android.os.AsyncTask;

import cn.com.broadlink.networkapi.NetworkAPI;

import com.norvidor.utils.data.DnaDataParse;
import com.norvidor.utils.inter.CallBackAsy;

public class GetApList extends AsyncTask<Integer, Void, String>{
	private NetworkAPI mNetworkAPI;
	private CallBackAsy mCallBackAsy;
	public GetApList(NetworkAPI mNetworkAPI,CallBackAsy callBack){
		this.mNetworkAPI=mNetworkAPI;
		this.mCallBackAsy=callBack;
	}
	protected void onPreExecute() {
		super.onPreExecute();
		// Unlike BaseThread, the callback is used with no null check, so it must be non-null.
		mCallBackAsy.onPreExecute();	
	}
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		mCallBackAsy.onPostExecute(result);
	}
	@Override
	protected String doInBackground(Integer... params) {
		// Execute needs two integers, the timeout first and the retry count second.
		int timeout=params[0];
		int retries=params[1];
		return mNetworkAPI.deviceGetAPList(DnaDataParse.getApList(timeout, retries));
	}
}
