/*
 * Sends one control command to a device on a background thread. The device is serialized to JSON
 * with fastjson and sent along with the data and descriptor strings fixed at construction. The raw
 * result is logged, then handed to the callback, and execute arguments are ignored.
 */
package com.norvidor.utils.thread;

import android.util.Log;

import cn.com.broadlink.networkapi.NetworkAPI;

import com.alibaba.fastjson.JSON;
import com.norvidor.utils.data.BLProDevInfo;
import com.norvidor.utils.inter.CallBackAsy;

public class DnaControl extends BaseThread {
	private String dataStr;
	private String descStr;
	private BLProDevInfo device;
	public DnaControl(NetworkAPI mNetworkAPI,BLProDevInfo device,String dataStr,String descStr,CallBackAsy callBack) {
		super(mNetworkAPI,callBack);
		this.device=device;
		this.descStr=descStr;
		this.dataStr=dataStr;
	}
	@Override
	protected String doInBackground(String... params) {
		String result = mNetworkAPI.dnaControl(JSON.toJSONString(device), null,dataStr, descStr);
		Log.d("broadlinkUtils", result);
		return result;
	}
}
