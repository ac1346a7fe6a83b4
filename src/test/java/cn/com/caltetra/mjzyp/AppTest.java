package cn.com.caltetra.mjzyp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.broadlink.networkapi.ResourceServer;
import cn.com.caltetra.mjzyp.activity.CordovaWebActivity;
import cn.com.caltetra.mjzyp.activity.MainActivity;

import com.norvidor.utils.Wait;
import com.norvidor.utils.common.Settings;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	private ListView deviceList(MainActivity activity) throws Exception {
		Wait.until(() -> BaseApplication.mBroadlinkUtils.mLocalDevice.size() >= 2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		ListView list = activity.findViewById(R.id.main_lv_device);
		shadowOf(list).populateItems();
		return list;
	}

	private String text(ListView list, int row, int id) {
		return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
	}

	// A1: the launcher lists the network file's LAN devices by name and state
	@Test
	public void startListsProbedDevices() throws Exception {
		ListView list = deviceList(Robolectric.buildActivity(MainActivity.class).setup().get());
		assertEquals(2, list.getChildCount());
		String rows = "";
		for (int i = 0; i < list.getChildCount(); i++) {
			rows += text(list, i, R.id.tv_device_name) + " / " + text(list, i, R.id.tv_device_state) + "\n";
		}
		System.out.print(rows);
		assertTrue(rows.contains("Living Room Plug / LAN") && rows.contains("Bedroom Plug / LAN"));
	}

	// A7: after a device is chosen, the title's left button shows its downloaded control page
	@Test
	public void controlPageShowsDownloadedUi() throws Exception {
		HttpServer server = ResourceServer.start(new File("stubs/cloud"), 8765);
		assertTrue(BaseApplication.mBroadlinkUtils.downResourse(Wait.PID, 2, RuntimeEnvironment.getApplication()));
		server.stop(0);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = deviceList(activity);
		list.performItemClick(list.getChildAt(0), 0, 0);
		shadowOf(activity).getNextStartedActivity();
		activity.findViewById(R.id.title_left).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(CordovaWebActivity.class.getName(), intent.getComponent().getClassName());
		CordovaWebActivity web = Robolectric.buildActivity(CordovaWebActivity.class, intent).setup().get();
		File page = new File(Settings.getInstance().H5_PATH, Wait.PID + "/index.html");
		assertTrue(page.isFile());
		WebView view = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("file://" + page.getPath(), shadowOf(view).getLastLoadedUrl());
	}
}
