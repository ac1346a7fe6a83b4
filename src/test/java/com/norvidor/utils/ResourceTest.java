/*
 * Exercises the library's resource downloads, version queries, app-version page, firmware update
 * and HTTP accessors against a local HTTP server. startServer serves the stubs/cloud folder on
 * port 8765 before each test, and stopServer stops it after, so every test sees the same files at
 * SERVER. Asynchronous calls hand their result to callBack, which appends to results in order, and
 * tests wait on its size before reading an entry.
 */
package com.norvidor.utils;

import static com.norvidor.utils.Wait.PID;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.com.broadlink.networkapi.ResourceServer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norvidor.utils.data.DnaDataParse;
import com.norvidor.utils.data.FWVersionRec;
import com.norvidor.utils.inter.CallBackAsy;
import com.norvidor.utils.inter.HttpResponse;
import com.norvidor.utils.net.BLHttpGetAccessor;
import com.norvidor.utils.net.BLHttpPostAccessor;
import com.norvidor.utils.net.data.BaseResult;
import com.norvidor.utils.net.download.DownAsyncTask;
import com.norvidor.utils.share.ResourceUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ResourceTest {

	/**
	 * Must match the port passed to ResourceServer.start.
	 */
	private static final String SERVER = "http://127.0.0.1:8765";
	private HttpServer server;
	private Application app = RuntimeEnvironment.getApplication();
	/**
	 * Fresh for each test, so entries are counted from 0 in each.
	 */
	private List<String> results = new ArrayList<String>();

	private CallBackAsy callBack = new CallBackAsy() {
		public void onPreExecute() {
		}

		public void onPostExecute(String result) {
			results.add(result);
		}
	};

	@Before
	public void startServer() throws Exception {
		server = ResourceServer.start(new File("stubs/cloud"), 8765);
	}

	@After
	public void stopServer() {
		// Stops at once, freeing the port for the next test's server.
		server.stop(0);
	}

	// L12: sync and async downloads put the script into SDK_PATH and unpack the UI into H5_PATH/<pid>
	@Test
	public void downResourseStoresScriptAndUi() throws Exception {
		BroadlinkUtils utils = Wait.utils();
		ResourceUtils stored = new ResourceUtils(app);
		// The script lands in SDK_PATH as the pid followed by .script.
		File script = new File(utils.settings.SDK_PATH, PID + ".script");
		// Type 1 downloads the script synchronously and stores its version, "1".
		assertTrue(utils.downResourse(PID, 1, app));
		assertTrue(script.isFile());
		assertEquals("1", stored.getLuaVersion());

		// done[0] marks that the callback ran and done[1] keeps its result; an array lets the
		// anonymous class write them.
		final boolean[] done = new boolean[2];
		// Type 2 downloads the UI in the background and unpacks it under H5_PATH in a folder named
		// by the pid.
		utils.downResourse(PID, 2, app, new DownAsyncTask() {
			public void onPreExecute() {
			}

			public void onPostExecute(boolean result) {
				done[0] = true;
				done[1] = result;
			}
		});
		Wait.until(() -> done[0]);
		assertTrue(done[1]);
		assertTrue(new File(utils.settings.H5_PATH, PID + "/index.html").isFile());
		assertEquals("1", stored.getUIversion());

		// the same server version downloads nothing
		script.delete();
		// The stored version equals the server's, so the call succeeds without fetching, and the
		// deleted script is not written again.
		assertTrue(utils.downResourse(PID, 1, app));
		assertFalse(script.exists());
	}

	// L13: the version queries call back with the server's versions
	@Test
	public void versionQueriesAnswerServerVersions() throws Exception {
		BroadlinkUtils utils = Wait.utils();
		utils.queryLuaNewVersion(app, Wait.device(Wait.LIVING_ROOM), callBack);
		// Each query is awaited before the next starts, so results 0 and 1 are the script and UI
		// answers in that order.
		Wait.until(() -> results.size() == 1);
		utils.queryUiNewVersion(app, Wait.device(Wait.LIVING_ROOM), callBack);
		Wait.until(() -> results.size() == 2);
		assertEquals("1", JSON.parseObject(results.get(0)).getString("version"));
		assertEquals(PID, JSON.parseObject(results.get(1)).getString("uiid"));
		assertEquals("1", JSON.parseObject(results.get(1)).getString("version"));
	}

	// L11: the app-version page reaches the HttpResponse
	@Test
	public void getServerVersionAnswersPage() throws Exception {
		Wait.utils().getServerVersion(SERVER + "/version.html", new HttpResponse() {
			public void onSuccess(String str) {
				// Trimmed so that a trailing newline in the page does not break the comparison.
				results.add(str.trim());
			}

			public void onFail(String str) {
				results.add("fail");
			}
		});
		Wait.until(() -> results.size() == 1);
		assertEquals("2", results.get(0));
	}

	// L10: the device takes the image and reports its version
	@Test
	public void updateFwEndsWithNewVersion() throws Exception {
		BroadlinkUtils utils = Wait.utils();
		// The device takes the image from the local server, and its reported hardware version
		// becomes 20160002.
		utils.UpdateFw(Wait.device(Wait.BEDROOM), SERVER + "/firmware.bin", "20160002", callBack);
		Wait.until(() -> results.size() == 1);
		assertEquals(0, JSON.parseObject(results.get(0)).getIntValue("status"));
		utils.getFwVersion(Wait.device(Wait.BEDROOM), DnaDataParse.dnaControl("fw_version", "", "demo"), callBack);
		Wait.until(() -> results.size() == 2);
		// FWVersionRec maps the reply so the version sits at data.version.hw.
		assertEquals("20160002", JSON.parseObject(results.get(1), FWVersionRec.class).data.version.hw);
	}

	// L12: with no server URL for the pid, the stored version decides
	@Test
	public void downloadWithoutServerUrlFallsBackToStoredVersion() {
		// The pid has no URL on the server; the call first answers false, and after updateLuat
		// stores "3" it answers true.
		assertFalse(Wait.utils().downResourse("unknown-pid", 1, app));
		new ResourceUtils(app).updateLuat("3");
		assertTrue(Wait.utils().downResourse("unknown-pid", 1, app));
		// the URL request carries the caller's account and session
		JSONObject request = JSON.parseObject(DnaDataParse.getResouseUrl("user1", "session1", PID, 2));
		assertEquals("user1", request.getString("account_id"));
		assertEquals("session1", request.getString("account_session"));
	}

	// L16: the accessors answer the result only when its status is SUCCESS and the call succeeds
	@Test
	public void httpAccessorsAnswerOnlySuccess() throws Exception {
		File folder = new File(app.getCacheDir(), "http");
		folder.mkdirs();
		// Status 1 is the success the accessors accept; status 0 carries a refusal text.
		Files.write(new File(folder, "ok.json").toPath(), "{\"status\":1,\"info\":\"ok\"}".getBytes());
		Files.write(new File(folder, "refused.json").toPath(), "{\"status\":0,\"info\":\"refused\"}".getBytes());
		// A second server on port 8766 serves these two files.
		HttpServer local = ResourceServer.start(folder, 8766);
		assertEquals("ok", new BLHttpGetAccessor(app).execute("http://127.0.0.1:8766/ok.json", null, BaseResult.class).getInfo());
		assertEquals("ok", new BLHttpPostAccessor(app).execute("http://127.0.0.1:8766/ok.json", "{}", BaseResult.class).getInfo());
		// A refused status gives null and toasts its info text through the main looper, so the
		// test polls for the toast.
		assertNull(new BLHttpPostAccessor(app).execute("http://127.0.0.1:8766/refused.json", "{}", BaseResult.class));
		Wait.until(() -> "refused".equals(ShadowToast.getTextOfLatestToast()));
		local.stop(0);
		// With the server stopped, the request fails, returns null and toasts the connection
		// failure text.
		assertNull(new BLHttpGetAccessor(app).execute("http://127.0.0.1:8766/ok.json", null, BaseResult.class));
		Wait.until(() -> "无法连接网络".equals(ShadowToast.getTextOfLatestToast()));
	}
}
