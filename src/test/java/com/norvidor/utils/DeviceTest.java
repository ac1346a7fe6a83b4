/*
 * Checks BroadlinkUtils, the library instance that Wait.utils returns, under Robolectric. It
 * covers SDK start and licence, probing and pairing, device control and how it recovers from error
 * codes, binding with the server, device commands and firmware, app folders, network state, stored
 * login, debug logging and version parsing. Devices come either from Wait.device, found and paired
 * by the probe, or from Wait.offLan, built by hand in state 3 with no LAN address. Asynchronous
 * calls report into the shared results list, whose await(n) waits for the n-th reply and returns
 * it, so the numbers passed to await must follow the order of the calls in each test.
 */
package com.norvidor.utils;

import static com.norvidor.utils.Wait.BEDROOM;
import static com.norvidor.utils.Wait.HALL;
import static com.norvidor.utils.Wait.LIVING_ROOM;
import static com.norvidor.utils.Wait.OFFICE;
import static com.norvidor.utils.Wait.status;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.alibaba.fastjson.JSON;
import com.norvidor.utils.common.Constants;
import com.norvidor.utils.common.Utils;
import com.norvidor.utils.data.BLDeviceBindWithServerInfo;
import com.norvidor.utils.data.BLFwUpdate;
import com.norvidor.utils.data.BLFwVersion;
import com.norvidor.utils.data.BLPassthroughInfo;
import com.norvidor.utils.data.BLProDevInfo;
import com.norvidor.utils.data.DevInfoParm;
import com.norvidor.utils.data.DnaDataParse;
import com.norvidor.utils.data.SdkInitReceive;
import com.norvidor.utils.db.data.BLProbeDevInfo;
import com.norvidor.utils.uesr.AppContents;
import com.norvidor.utils.uesr.BLUserInfoUint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class DeviceTest {

	private Application app = RuntimeEnvironment.getApplication();
	/**
	 * JUnit makes a fresh test object for each test, so each test counts its replies from 1.
	 */
	private Wait.Results results = new Wait.Results();

	/**
	 * Builds the command as the tests send it to a device on the LAN; remote adds a fourth
	 * argument 1 and is used for the off-LAN devices.
	 */
	private String local(String command) {
		return DnaDataParse.dnaControl(command, "", "demo");
	}

	private String remote(String command) {
		return DnaDataParse.dnaControl(command, "", "demo", 1);
	}

	private BLProDevInfo copy(BLProDevInfo device) {
		// A fastjson round trip gives a separate object, so changing its key leaves the entry in
		// mLocalDevice alone.
		return JSON.parseObject(JSON.toJSONString(device), BLProDevInfo.class);
	}

	// L1
	@Test
	public void sdkInitAnswersVersion() {
		// Status 0 and a version mean the SDK started with the app's files folder.
		SdkInitReceive init = Wait.utils().sdkInit(app.getFilesDir().getPath(), true);
		assertEquals(0, init.status);
		assertNotNull(init.version);
	}

	// L2: the licence stand-in refuses whatever is sent
	@Test
	public void sdkAuthIsRefused() throws Exception {
		BroadlinkUtils utils = Wait.utils();
		utils.setLicense("some-licence");
		// Both the direct call and the asynchronous one with a licence must come back non-zero.
		assertNotEquals(0, status(utils.sdkAuth()));
		utils.sdkAuth("some-licence", results);
		assertNotEquals(0, status(results.await(1)));
	}

	// L3: probed devices are paired, stored, and keep their id and key on later probes
	@Test
	public void probeStoresDevicesAndKeepsKnownKeys() throws Exception {
		BroadlinkUtils utils = Wait.utils();
		final BLProDevInfo device = Wait.device(BEDROOM);
		// Waits for a later probe, seen as a larger scanTime, so the map entry read below is the
		// re-probed one.
		Wait.until(() -> utils.mLocalDevice.get(BEDROOM).scanTime > device.scanTime);
		BLProDevInfo again = utils.mLocalDevice.get(BEDROOM);
		// The same key and id after a re-probe show the device was not paired again.
		assertEquals(device.key, again.key);
		assertEquals(device.id, again.id);
		// The stored row is found by did through the ORM helper's device DAO.
		BLProbeDevInfo row = utils.mHelp.getDeviceDao().queryForId(BEDROOM);
		assertEquals("Bedroom Plug", row.getName());
		assertEquals(device.key, row.getKey());
		// The probe does not find the office device.
		assertFalse(utils.mLocalDevice.containsKey(OFFICE));
	}

	// L5
	@Test
	public void devicePairStoresNewKey() throws Exception {
		BroadlinkUtils utils = Wait.utils();
		// Pairs a copy, so the new key can only reach mLocalDevice through devicePair itself.
		utils.devicePair(copy(Wait.device(LIVING_ROOM)), results);
		String key = JSON.parseObject(results.await(1)).getString("key");
		assertEquals(key, utils.mLocalDevice.get(LIVING_ROOM).key);
		// The fresh key must work for a LAN control call.
		assertEquals(0, status(utils.deviceControl(null, null, utils.mLocalDevice.get(LIVING_ROOM), "", local("dev_info"))));
	}

	// L6
	@Test
	public void deviceControlAnswers() throws Exception {
		String reply = Wait.utils().deviceControl(null, null, Wait.device(LIVING_ROOM), "", local("dev_info"));
		assertEquals(0, status(reply));
		assertEquals(Wait.device(LIVING_ROOM).name, JSON.parseObject(reply).getJSONObject("data").getString("name"));
	}

	// L6: -7 pairs and -1038 binds, each then retries once; the refused licence leaves -1034
	@Test
	public void deviceControlRecovers() throws Exception {
		BroadlinkUtils utils = Wait.utils();
		BLProDevInfo stale = copy(Wait.device(LIVING_ROOM));
		stale.key = "stale";
		// A stale key first fails; control then pairs again and retries, so the caller still sees
		// 0 and the map holds the new key.
		assertEquals(0, status(utils.deviceControl(null, null, stale, "", local("dev_info"))));
		assertNotEquals("stale", utils.mLocalDevice.get(LIVING_ROOM).key);

		// the hall device is bound, then answers that it is offline
		assertEquals(-3, status(utils.deviceControl(null, null, Wait.offLan(HALL), "", remote("dev_info"))));

		// An empty third argument still ends in -1034, even with the bedroom device paired on the
		// LAN, instead of being retried into success.
		String noAccount = DnaDataParse.dnaControl("dev_info", "", "", 1);
		assertEquals(-1034, status(utils.deviceControl(null, null, Wait.device(BEDROOM), "", noAccount)));
	}

	// L7
	@Test
	public void bindWithServerAllowsRemoteControl() throws Exception {
		BroadlinkUtils utils = Wait.utils();
		BLProDevInfo office = Wait.offLan(OFFICE);
		// The office device is not yet bound, so the online query answers -1038.
		utils.deviceOnline(office, "", remote("dev_info"), results);
		assertEquals(-1038, status(results.await(1)));
		// The bind request lists only the office did, with the shared PID.
		BLDeviceBindWithServerInfo info = new BLDeviceBindWithServerInfo();
		BLDeviceBindWithServerInfo.DevInfo dev = new BLDeviceBindWithServerInfo.DevInfo();
		dev.setDid(OFFICE);
		dev.setPid(Wait.PID);
		info.setDev_list(Collections.singletonList(dev));
		utils.deviceBindWithServer(info, results);
		assertEquals(0, status(results.await(2)));
		// The direct variant also answers 0 for the device that was just bound.
		assertEquals(0, status(utils.deviceBindWithSever(info, null)));
		utils.deviceOnline(office, "", remote("dev_online"), results);
		// After binding, dev_online reports the device online; this is the third reply.
		assertTrue(JSON.parseObject(results.await(3)).getJSONObject("data").getBooleanValue("online"));
	}

	// L9
	@Test
	public void deviceCommandsAnswer() throws Exception {
		BroadlinkUtils utils = Wait.utils();
		BLProDevInfo device = Wait.device(BEDROOM);
		BLPassthroughInfo pass = new BLPassthroughInfo();
		pass.data = "a5a55a5a";
		// Passthrough sends the data, and the reply echoes it unchanged in data.resp.
		utils.devceiPassThrough(device, pass, local("dev_passthrough"), results);
		assertEquals("a5a55a5a", JSON.parseObject(results.await(1)).getJSONObject("data").getString("resp"));

		DevInfoParm parm = new DevInfoParm();
		DevInfoParm.DataName name = new DevInfoParm.DataName();
		name.name = "Study Plug";
		parm.data = name;
		// Renaming answers with the new name in data.
		utils.editDeviceInfo(device, parm, local("dev_info"), results);
		assertEquals("Study Plug", JSON.parseObject(results.await(2)).getJSONObject("data").getString("name"));

		BLFwVersion id = new BLFwVersion();
		id.did = device.did;
		// Only the presence of serv_time in the reply is checked.
		utils.serTime(device, id, local("serv_time"), results);
		assertNotNull(JSON.parseObject(results.await(3)).getJSONObject("data").getString("serv_time"));

		// The firmware image is a local file whose content is the version the device then reports;
		// its file URI serves as the hardware URL.
		File image = new File(app.getCacheDir(), "fw.bin");
		Files.write(image.toPath(), "20160007".getBytes());
		BLFwUpdate update = new BLFwUpdate();
		update.data.setHw_url(image.toURI().toString());
		// Updates once directly and once through the callback; the fourth reply is awaited only so
		// the version query counts as the fifth.
		assertEquals(0, status(utils.fwUpData(device, update, local("fw_version"))));
		utils.fwUpData(device, update, local("fw_version"), results);
		results.await(4);
		utils.getFwVersion(device, local("fw_version"), results);
		// The reported hardware version equals the file's content.
		assertEquals("20160007", JSON.parseObject(results.await(5)).getJSONObject("data").getJSONObject("version").getString("hw"));

		// Adding one task and then listing must give exactly one entry.
		utils.deviceOnline(device, "{\"enable\":true,\"time\":\"07:30:00\"}", local("dev_taskadd"), results);
		results.await(6);
		utils.deviceOnline(device, "{}", local("dev_tasklist"), results);
		assertEquals(1, JSON.parseObject(results.await(7)).getJSONObject("data").getJSONArray("periodlist").size());
	}

	// L14
	@Test
	public void appFolderCreateMakesFolders() {
		BroadlinkUtils utils = Wait.utils();
		// Creates every settings folder for the app with "folders"; each path must then be a
		// directory.
		utils.appFolderCreate(app, "folders");
		for (String path : new String[] { utils.settings.BASE_PATH, utils.settings.TEMP_PATH, utils.settings.CACHE_PATH,
				utils.settings.SDK_PATH, utils.settings.H5_PATH }) {
			assertTrue(path, new File(path).isDirectory());
		}
		// The script and UI folders end in "scripts" and "drps".
		assertTrue(utils.settings.SDK_PATH.endsWith("scripts") && utils.settings.H5_PATH.endsWith("drps"));
	}

	// L15
	@Test
	public void networkInfoReadsWifiAndConnectivity() {
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		// The shadows set up a Wi-Fi connection to HomeAP, a DHCP gateway, Wi-Fi connected and no
		// mobile network.
		shadowOf(wifi.getConnectionInfo()).setSSID("HomeAP");
		DhcpInfo dhcp = new DhcpInfo();
		dhcp.gateway = 0x0100007f;
		shadowOf(wifi).setDhcpInfo(dhcp);
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// Null mobile info makes isMobileConnect false.
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);

		assertTrue(Constants.initWiFiSSIDView(app).contains("HomeAP"));
		Wait.utils().getCurrentSSID(app);
		// getCurrentSSID stores the same text that initWiFiSSIDView returns.
		assertEquals(Constants.initWiFiSSIDView(app), Wait.utils().currentSsid);
		// The gateway integer set above must come out as the dotted text 127.0.0.1.
		assertEquals("127.0.0.1", Constants.getGateWay(app));
		assertTrue(Constants.isWifiConnect(app));
		assertFalse(Constants.isMobileConnect(app));
	}

	// L17
	@Test
	public void loginIsStoredAndLoginOutKeepsName() {
		// AppContents.init must run before getUserInfo.
		AppContents.init(app);
		AppContents.getUserInfo().login("u1", "alice", "pw", "Al", "aes", "{}");
		// A fresh BLUserInfoUint sees the stored id.
		assertEquals("u1", new BLUserInfoUint(app).getUserId());
		AppContents.getUserInfo().loginOut();
		BLUserInfoUint stored = new BLUserInfoUint(app);
		// loginOut clears the id and the AES key but keeps the user name.
		assertNull(stored.getUserId());
		assertNull(stored.getAeskey());
		assertEquals("alice", stored.getUserName());
	}

	// L19
	@Test
	public void setDeBugSwitchesLog() {
		Wait.utils().setDeBug(true);
		Constants.printLog("debug-on");
		Wait.utils().setDeBug(false);
		Constants.printLog("debug-off");
		// Logs under the tag broadlinkUtils are turned into JSON text so a substring check can
		// find the messages.
		String logs = JSON.toJSONString(ShadowLog.getLogsForTag("broadlinkUtils"));
		assertTrue(logs.contains("debug-on"));
		// Only the message printed while debug was on is logged.
		assertFalse(logs.contains("debug-off"));
	}

	@Test
	public void versionsAreFormatted() {
		// A leading v is dropped and null stays null; ParseIntVersion turns 20151234 into 1234 and
		// null into 0.
		assertEquals("1.2", Utils.formatVersion("v1.2"));
		assertNull(Utils.formatVersion(null));
		assertEquals(1234, Utils.ParseIntVersion("20151234"));
		assertEquals(0, Utils.ParseIntVersion(null));
	}
}
