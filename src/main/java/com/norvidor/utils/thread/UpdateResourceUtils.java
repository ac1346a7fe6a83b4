/*
 * Bundles a device description, an Android context and the network API, each set once by the
 * constructor and kept in private fields.
 */
package com.norvidor.utils.thread;

import android.content.Context;

import cn.com.broadlink.networkapi.NetworkAPI;

import com.norvidor.utils.data.BLProDevInfo;

public class UpdateResourceUtils {
	private NetworkAPI mNetworkAPI;
	private BLProDevInfo devInfo;
	private Context context;
	public UpdateResourceUtils(BLProDevInfo devInfo,Context context,NetworkAPI mNetworkAPI) {
		this.devInfo=devInfo;
		this.context=context;
		this.mNetworkAPI=mNetworkAPI;
	}
}
