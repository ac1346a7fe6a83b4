/*
 * Upgrades a device's firmware over the LAN, then waits for the new version to appear. Execute
 * needs the firmware URL and the server version string, in that order. After sending the upgrade
 * request, doInBackground polls queryLocalVersion, which updates the shared mCurrentVersion field,
 * until it equals the parsed server version.
 */
package com.norvidor.utils.thread;

import cn.com.broadlink.networkapi.NetworkAPI;

import com.alibaba.fastjson.JSON;
import com.norvidor.utils.common.Utils;
import com.norvidor.utils.data.BLDevStatusConstant;
import com.norvidor.utils.data.BLFwUpdate;
import com.norvidor.utils.data.BLProDevInfo;
import com.norvidor.utils.data.DnaDataParse;
import com.norvidor.utils.data.FWVersionRec;
import com.norvidor.utils.inter.CallBackAsy;

public class UpdateFwThread extends BaseThread {
	private BLProDevInfo devInfo;
	/**
	 * Minus one means no version has been read from the device yet.
	 */
	private int mCurrentVersion = -1;
	public UpdateFwThread(NetworkAPI mNetworkAPI, CallBackAsy callBack,BLProDevInfo devInfo) {
		super(mNetworkAPI, callBack);
		this.devInfo=devInfo;
	}

	@Override
	protected String doInBackground(String... params) {
		if(devInfo.devicestate==BLDevStatusConstant.LAN){
			BLFwUpdate param = new BLFwUpdate();
			param.did = devInfo.did;
			param.mac = devInfo.mac;
			param.data.setHw_url(params[0]);
			String version=params[1];
			if(version!=null){
				int serverVersion=Utils.ParseIntVersion(version);
				// On success, the task returns this upgrade response, not a poll result.
				String result = mNetworkAPI.dnaControl(JSON.toJSONString(devInfo),null,JSON.toJSONString(param), DnaDataParse.dnaControl("fw_version", "", "yzm"));
				// Poll the device until it reports the server's firmware version
				for(int i=0;i<=10;i++){
					try {
						Thread.sleep(5000);
					} catch (InterruptedException e) {
						e.printStackTrace();
						return null;
					}
					queryLocalVersion();
					
					if(mCurrentVersion != -1&&mCurrentVersion == serverVersion){
						return result;
					}
					else if(i==10)
						return null;
				}
			}
			else
				return "服务器版本号错误！";
		}
		else
			return "设备不是本地在线";
		return null;
	}

	private void queryLocalVersion() {
		String result = mNetworkAPI.dnaControl(JSON.toJSONString(devInfo),null, "", DnaDataParse.dnaControl("fw_version", "", "yzm"));
		FWVersionRec mVersionRecevie = JSON.parseObject(result, FWVersionRec.class);
		// A nonzero status leaves mCurrentVersion at its previous value.
		if(mVersionRecevie.status == 0){
			String hardwareversion = mVersionRecevie.data.version.hw;
			if(hardwareversion != null)
				mCurrentVersion = Utils.ParseIntVersion(hardwareversion);
		}
	}
}
