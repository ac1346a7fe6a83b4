/*
 * Binds a device with the server on a background thread; the device comes from the first execute
 * argument and the second API argument is null.
 */
package com.norvidor.utils.thread;

import cn.com.broadlink.networkapi.NetworkAPI;

import com.norvidor.utils.inter.CallBackAsy;

public class BindThread extends BaseThread {
	public BindThread(NetworkAPI mNetworkAPI,CallBackAsy callBack) {
		super(mNetworkAPI,callBack);
	}
	@Override
	protected String doInBackground(String... params) {
		return mNetworkAPI.deviceBindWithServer(params[0],null);
	}
}
