package cn.com.caltetra.mjzyp;

import android.app.Application;

import cn.com.broadlink.networkapi.NetworkAPI;

import com.j256.ormlite.dao.Dao;
import com.norvidor.utils.BroadlinkUtils;
import com.norvidor.utils.common.Constants;
import com.norvidor.utils.data.BLProDevInfo;
import com.norvidor.utils.db.data.BLProbeDevInfo;

import java.sql.SQLException;

public class BaseApplication extends Application {

	public static NetworkAPI mNetworkAPI;
	public static BroadlinkUtils mBroadlinkUtils;
	public static Dao<BLProbeDevInfo, String> deviceDao;
	/**
	 * The device chosen in the device list, handed to the control page.
	 */
	public static BLProDevInfo mControlDevice;

	@Override
	public void onCreate() {
		super.onCreate();
		mNetworkAPI = NetworkAPI.getInstanceBLNetwork(this);
		// getInstance starts probing at once; the probe finds nothing until sdkInit has run, so
		// netmode is set first and new devices get bound to the server.
		mBroadlinkUtils = BroadlinkUtils.getInstance(this, "mjzyp.db", 1);
		mBroadlinkUtils.appFolderCreate(this, Constants.APPConfigInfo.BASE_FILE_PATH);
		mBroadlinkUtils.setNetMode(true);
		mBroadlinkUtils.sdkInit(mBroadlinkUtils.settings.BASE_PATH, true);
		try {
			deviceDao = mBroadlinkUtils.mHelp.getDeviceDao();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	// 更新数据库中的设备
	public static void updata(BLProbeDevInfo info) throws SQLException {
		deviceDao.update(info);
	}
}
