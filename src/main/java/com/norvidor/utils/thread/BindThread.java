package com.norvidor.utils.thread;

import cn.com.broadlink.networkapi.NetworkAPI;

import com.norvidor.utils.inter.CallBackAsy;

public class BindThread extends BaseThread {
	public BindThread(NetworkAPI mNetworkAPI,CallBackAsy callBack) {
		super(mNetworkAPI,callBack);
	}
	@Override
	protected String doInBackground(String... params) {
		String RmAccess = params[0];
		return mNetworkAPI.deviceBindWithServer(RmAccess,null);
	}
}
