/*
 * Looks up the latest resource version for a device on a background thread. It builds the resource
 * URL from the API, the resource type and the device pid, queries either the UI or the Lua
 * version, and returns the answer serialized to JSON.
 */
package com.norvidor.utils.thread;

import android.content.Context;
import android.util.Log;

import cn.com.broadlink.networkapi.NetworkAPI;

import com.alibaba.fastjson.JSON;
import com.norvidor.utils.common.Constants;
import com.norvidor.utils.data.BLProDevInfo;
import com.norvidor.utils.data.ResourcesType;
import com.norvidor.utils.inter.CallBackAsy;

public class QueryResourceThread extends BaseThread{
	private BLProDevInfo device;
	private Context context;
	private int resourceType;
	
	public QueryResourceThread(NetworkAPI mNetworkAPI, Context context,int resourceType, BLProDevInfo device,CallBackAsy callBack) {
		super(mNetworkAPI,callBack);
		this.resourceType = resourceType;
		this.device = device;
		this.context=context;
	}
	@Override
	protected String doInBackground(String... params) {
		String url = Constants.getResouseUrl(mNetworkAPI, resourceType, device.pid);
		Log.d("jsj", "resource url === " + url);
		// Any type other than ResourcesType.UI is treated as Lua.
		return JSON.toJSONString(resourceType == ResourcesType.UI ? Constants.queryDevUiVerison(context, url) : Constants.queryLuaVersion(context, url));
	}
}
