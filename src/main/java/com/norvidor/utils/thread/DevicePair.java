/*
 * Pairs the device given as the first execute argument on a background thread, using pair
 * parameters that DnaDataParse.pairDevice builds from 1500 and 1.
 */
package com.norvidor.utils.thread;

import cn.com.broadlink.networkapi.NetworkAPI;

import com.norvidor.utils.data.DnaDataParse;
import com.norvidor.utils.inter.CallBackAsy;

public class DevicePair extends BaseThread {
	public DevicePair(NetworkAPI mNetworkAPI,CallBackAsy callBack) {
		super(mNetworkAPI,callBack);
	}
	@Override
	protected String doInBackground(String... params) {
		return mNetworkAPI.devicePair(params[0], DnaDataParse.pairDevice(1500, 1));
	}
}
