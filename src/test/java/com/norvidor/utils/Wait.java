package com.norvidor.utils;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.norvidor.utils.data.BLProDevInfo;
import com.norvidor.utils.inter.CallBackAsy;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Waits for work on other threads: the probe timer, the thread pool and the main looper.
 */
public class Wait {

	public static final String PID = "000000000000000000000000c0770000";
	public static final String LIVING_ROOM = "00000000000000000000b4430d0e1a01";
	public static final String BEDROOM = "00000000000000000000b4430d0e1a02";
	public static final String HALL = "00000000000000000000b4430d0e1a03";
	public static final String OFFICE = "00000000000000000000b4430d0e1a04";

	public static void until(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("condition not met in 20 s");
	}

	// The app's library instance, as BaseApplication started it
	public static BroadlinkUtils utils() {
		return BroadlinkUtils.getInstance(RuntimeEnvironment.getApplication(), "mjzyp.db", 1);
	}

	// A device once the probe has found and paired it
	public static BLProDevInfo device(final String did) throws Exception {
		until(() -> utils().mLocalDevice.containsKey(did) && !utils().mLocalDevice.get(did).key.isEmpty());
		return utils().mLocalDevice.get(did);
	}

	// A device the probe has not found: known to the network but not on the LAN
	public static BLProDevInfo offLan(String did) {
		BLProDevInfo device = new BLProDevInfo();
		device.did = did;
		device.pid = PID;
		device.devicestate = 3;
		return device;
	}

	public static int status(String reply) {
		return JSON.parseObject(reply).getIntValue("status");
	}

	// Collects what the library's tasks hand back
	public static class Results extends ArrayList<String> implements CallBackAsy {

		public void onPreExecute() {
		}

		public void onPostExecute(String result) {
			add(result);
		}

		public String await(final int count) throws Exception {
			until(() -> size() >= count);
			return get(count - 1);
		}
	}
}
