package cn.com.caltetra.mjzyp.activity;

import android.os.Bundle;

import com.norvidor.utils.common.Settings;
import com.norvidor.utils.data.BLProDevInfo;

import org.apache.cordova.CordovaActivity;

import java.io.File;

/**
 * Shows the control page of the device passed under DEVICE_CONTROL, from its downloaded UI.
 */
public class CordovaWebActivity extends CordovaActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BLProDevInfo device = (BLProDevInfo) getIntent().getSerializableExtra("DEVICE_CONTROL");
		loadUrl("file://" + Settings.getInstance().H5_PATH + File.separator + device.pid + File.separator + "index.html");
	}
}
