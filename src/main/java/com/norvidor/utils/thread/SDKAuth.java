/*
 * Authorizes the SDK on a background thread with the license string from the first execute
 * argument, which DnaDataParse.SDKAuth wraps into a request.
 */
package com.norvidor.utils.thread;

import cn.com.broadlink.networkapi.NetworkAPI;

import com.norvidor.utils.data.DnaDataParse;
import com.norvidor.utils.inter.CallBackAsy;

public class SDKAuth extends BaseThread {
	public SDKAuth(NetworkAPI mNetworkAPI,CallBackAsy callBack) {
		super(mNetworkAPI,callBack);
	}
	@Override
	protected String doInBackground(String... params) {
		String license=params[0];
		return mNetworkAPI.SDKAuth(DnaDataParse.SDKAuth(license));
	}
}
