/*
 * Cancels a running easy-config on a background thread; it takes no execute arguments and passes
 * the API's result string to the callback.
 */
package com.norvidor.utils.thread;

import cn.com.broadlink.networkapi.NetworkAPI;

import com.norvidor.utils.inter.CallBackAsy;

public class EasyConfigCancel extends BaseThread {
	public EasyConfigCancel(NetworkAPI mNetworkAPI,CallBackAsy callBack) {
		super(mNetworkAPI,callBack);
	}
	@Override
	protected String doInBackground(String... params) {
		return mNetworkAPI.deviceEasyConfigCancel();
	}
}
