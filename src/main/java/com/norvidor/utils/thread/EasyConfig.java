/*
 * Starts device network configuration on a background thread. Execute needs at least three
 * strings: the network SSID, the password and the gateway, in that order. DnaDataParse.EasyConfig
 * turns them into the request.
 */
package com.norvidor.utils.thread;

import cn.com.broadlink.networkapi.NetworkAPI;

import com.norvidor.utils.data.DnaDataParse;
import com.norvidor.utils.inter.CallBackAsy;

public class EasyConfig extends BaseThread {
	public EasyConfig(NetworkAPI mNetworkAPI,CallBackAsy callBack) {
		super(mNetworkAPI,callBack);
	}
	@Override
	protected String doInBackground(String... params) {
		String ssid=params[0];
		String pwd=params[1];
		String gatWay=params[2];
		return mNetworkAPI.deviceEasyConfig(DnaDataParse.EasyConfig(ssid, pwd, gatWay));
	}
}
