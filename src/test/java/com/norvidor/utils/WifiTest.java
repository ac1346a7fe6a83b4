/*
 * Covers Wi-Fi setup: the AP list, easy config that brings the hall device onto the network, the
 * black list that keeps a new device out of the map and database, and config failures. twoProbes
 * waits for two fresh probes, seen through the bedroom device's rising scanTime, so later checks
 * come after a probe that ran once config had finished.
 */
package com.norvidor.utils;

import static com.norvidor.utils.Wait.BEDROOM;
import static com.norvidor.utils.Wait.HALL;
import static com.norvidor.utils.Wait.status;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.norvidor.utils.data.ApListReceive;
import com.norvidor.utils.data.BLProDevInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WifiTest {

	private Application app = RuntimeEnvironment.getApplication();
	private Wait.Results results = new Wait.Results();

	// Waits until the probe has run twice more
	private void twoProbes() throws Exception {
		// Each wait needs a larger scanTime than the last one recorded.
		final long scan = Wait.device(BEDROOM).scanTime;
		Wait.until(() -> Wait.utils().mLocalDevice.get(BEDROOM).scanTime > scan);
		final long next = Wait.utils().mLocalDevice.get(BEDROOM).scanTime;
		Wait.until(() -> Wait.utils().mLocalDevice.get(BEDROOM).scanTime > next);
	}

	// L8, and L3's new devices: a black-listed one is not stored, then it is paired and stored
	@Test
	public void wifiSetupJoinsWaitingDevice() throws Exception {
		BroadlinkUtils utils = Wait.utils();
		// Asks for the AP list with 3000 and 1; the first reply lists HomeAP and then GuestAP.
		utils.getApList(3000, 1, results);
		ApListReceive aps = JSON.parseObject(results.await(1), ApListReceive.class);
		assertEquals(Arrays.asList("HomeAP", "GuestAP"), Arrays.asList(aps.apList.get(0).ssis, aps.apList.get(1).ssis));

		// The hall device is black-listed before config, so the probes that then find it neither
		// store nor pair it.
		utils.setmBlackList(new ArrayList<String>(Arrays.asList(HALL)));
		utils.deviceEasyConfig(app, "HomeAP", "home1234", "", results);
		assertEquals(0, status(results.await(2)));
		twoProbes();
		assertFalse(utils.mLocalDevice.containsKey(HALL));
		assertNull(utils.mHelp.getDeviceDao().queryForId(HALL));

		// Emptying the black list lets a later probe pair the hall device, which then reports
		// state 1 and gets a stored row with its key.
		utils.setmBlackList(new ArrayList<String>());
		BLProDevInfo hall = Wait.device(HALL);
		assertEquals(1, hall.devicestate);
		Wait.until(() -> utils.mHelp.getDeviceDao().queryForId(HALL) != null);
		assertEquals(hall.key, utils.mHelp.getDeviceDao().queryForId(HALL).getKey());
		// The direct call also answers 0; deviceEasyConfigCancel then ends configuration.
		assertEquals(0, status(utils.deviceEasyConfig("HomeAP", "home1234", "")));
		utils.deviceEasyConfigCancel();
	}

	@Test
	public void wifiSetupWithWrongPasswordFails() {
		// A wrong password and an unknown SSID each fail with a non-zero status.
		assertNotEquals(0, status(Wait.utils().deviceEasyConfig("HomeAP", "wrong", "")));
		assertNotEquals(0, status(Wait.utils().deviceEasyConfig("NoSuchAP", "home1234", "")));
	}
}
