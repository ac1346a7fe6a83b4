/*
 * Robolectric tests that drive the real activities against the device probe and stub cloud files,
 * with state shared through BaseApplication's static fields. The helpers wait until the probe
 * cache holds at least two devices, then advance the main looper past the three-second refresh.
 * They then build the list rows so row text can be read by child index. Tests look devices up by
 * name rather than position, and the one test that adds a device puts it into the cache before the
 * list is built.
 */
package cn.com.caltetra.mjzyp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.broadlink.networkapi.ResourceServer;
import cn.com.caltetra.mjzyp.activity.CordovaWebActivity;
import cn.com.caltetra.mjzyp.activity.MainActivity;
import cn.com.caltetra.mjzyp.view.Alert;

import com.alibaba.fastjson.JSON;
import com.norvidor.utils.Wait;
import com.norvidor.utils.data.DnaDataParse;
import com.norvidor.utils.common.Settings;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	private ListView deviceList(MainActivity activity) throws Exception {
		// Blocks until the probe has put two or more devices into the shared cache; with fewer,
		// rows the tests look for would be missing.
		Wait.until(() -> BaseApplication.mBroadlinkUtils.mLocalDevice.size() >= 2);
		// Idling three seconds of looper time runs the refresh posted in onCreate and the one it
		// reposts, so the adapter has copied the cache.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		ListView list = activity.findViewById(R.id.main_lv_device);
		// Builds the row views so getChildAt returns them without a real layout pass.
		shadowOf(list).populateItems();
		return list;
	}

	private String text(ListView list, int row, int id) {
		// Reads the text of one view inside one row child; a missing row or view makes this throw.
		return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
	}

	private int row(ListView list, String name) {
		// Finds a device by its displayed name, so the test does not depend on the order in which
		// the probe filled the cache.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (text(list, i, R.id.tv_device_name).equals(name)) {
				return i;
			}
		}
		throw new AssertionError(name + " not listed");
	}

	// Taps the row's name and types a new one into the rename dialog
	private void rename(ListView list, int row, String name) {
		list.getChildAt(row).findViewById(R.id.tv_device_name).performClick();
		// The rename dialog is taken to be the most recently shown dialog.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.dialog_name)).setText(name);
		// Submitting goes through negativeButton; the toasts asserted after each rename come from
		// that button's action.
		dialog.findViewById(R.id.negativeButton).performClick();
	}

	// A1: the launcher lists the network file's LAN devices by name and state
	@Test
	public void startListsProbedDevices() throws Exception {
		ListView list = deviceList(Robolectric.buildActivity(MainActivity.class).setup().get());
		String rows = "";
		for (int i = 0; i < list.getChildCount(); i++) {
			rows += text(list, i, R.id.tv_device_name) + " / " + text(list, i, R.id.tv_device_state) + "\n";
		}
		System.out.print(rows);
		// the bedroom device may carry the name another test gave it
		assertTrue(rows.contains("Living Room Plug / LAN"));
		// Counts LAN rows by splitting on the marker. For "A / LAN\nB / LAN\n" the pieces are "A",
		// "\nB" and "\n", so three minus one gives 2.
		assertEquals(2, rows.split(" / LAN").length - 1);
	}

	// A7: after a device is chosen, the title's left button shows its downloaded control page
	@Test
	public void controlPageShowsDownloadedUi() throws Exception {
		// The stub cloud is served on port 8765 only for the download and then stopped, so the
		// page is later read from disk.
		HttpServer server = ResourceServer.start(new File("stubs/cloud"), 8765);
		// The download must succeed here, or the page file checked below will not exist.
		assertTrue(BaseApplication.mBroadlinkUtils.downResourse(Wait.PID, 2, RuntimeEnvironment.getApplication()));
		server.stop(0);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = deviceList(activity);
		list.performItemClick(list.getChildAt(0), 0, 0);
		// Pops the TimingActivity intent from the row click, so the next call returns the one
		// started by the title button.
		shadowOf(activity).getNextStartedActivity();
		// This button was switched to the control action by showControlBtn during the row click.
		activity.findViewById(R.id.title_left).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(CordovaWebActivity.class.getName(), intent.getComponent().getClassName());
		CordovaWebActivity web = Robolectric.buildActivity(CordovaWebActivity.class, intent).setup().get();
		// Expected file: H5_PATH, then the pid folder, then index.html, matching the URL
		// CordovaWebActivity builds.
		File page = new File(Settings.getInstance().H5_PATH, Wait.PID + "/index.html");
		assertTrue(page.isFile());
		// The WebView is read as the first child of the activity's content view.
		WebView view = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("file://" + page.getPath(), shadowOf(view).getLastLoadedUrl());
	}

	// A2: the new name reaches the device, the row, the cache and the database
	@Test
	public void renameDevice() throws Exception {
		ListView list = deviceList(Robolectric.buildActivity(MainActivity.class).setup().get());
		int row = row(list, "Bedroom Plug");
		rename(list, row, "Kitchen Plug");
		assertEquals("Revise Success!", ShadowToast.getTextOfLatestToast());
		// The row is read again at the same index, which assumes the rename did not reorder the
		// list.
		assertEquals("Kitchen Plug", text(list, row, R.id.tv_device_name));
		assertEquals("Kitchen Plug", BaseApplication.mBroadlinkUtils.mLocalDevice.get(Wait.BEDROOM).name);
		assertEquals("Kitchen Plug", BaseApplication.deviceDao.queryForId(Wait.BEDROOM).getName());
	}

	// A2: an empty name sends nothing; a device that refuses keeps its name
	@Test
	public void renameRefusals() throws Exception {
		// Puts a HALL entry into the cache before the list is built and names it, so it gets its
		// own row.
		BaseApplication.mBroadlinkUtils.mLocalDevice.put(Wait.HALL, Wait.offLan(Wait.HALL));
		BaseApplication.mBroadlinkUtils.mLocalDevice.get(Wait.HALL).name = "Hall Plug";
		ListView list = deviceList(Robolectric.buildActivity(MainActivity.class).setup().get());
		int living = row(list, "Living Room Plug");
		rename(list, living, "");
		assertEquals("name cannot be null!", ShadowToast.getTextOfLatestToast());
		rename(list, row(list, "Hall Plug"), "Porch Plug");
		assertEquals("Revise Fail!", ShadowToast.getTextOfLatestToast());
		assertEquals("Hall Plug", BaseApplication.mBroadlinkUtils.mLocalDevice.get(Wait.HALL).name);
		// Queries the living room device directly through dnaControl to confirm the empty rename
		// never reached it.
		String reply = BaseApplication.mNetworkAPI.dnaControl(JSON.toJSONString(Wait.device(Wait.LIVING_ROOM)), null, "",
				DnaDataParse.dnaControl("dev_info", "", "demo"));
		assertEquals("Living Room Plug", JSON.parseObject(reply).getJSONObject("data").getString("name"));
	}

	// A8: the white dialog's cancel button and divider show only with cancelText; the black one
	// shows its message and image
	@Test
	public void alertDialogs() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// A one-element array lets the anonymous listener record which callback ran.
		final String[] clicked = new String[1];
		Alert.dialogClickListener listener = new Alert.dialogClickListener() {
			public void onPositiveClick() {
				clicked[0] = "positive";
			}

			public void onNativeClick() {
				clicked[0] = "cancel";
			}
		};
		// This overload has no cancelText, so the no button and its divider stay gone.
		Dialog confirm = Alert.showWhiteDialog(activity, "Reset?", "Yes", listener);
		assertEquals("Reset?", ((TextView) confirm.findViewById(R.id.dialog_msg)).getText().toString());
		assertEquals(View.GONE, confirm.findViewById(R.id.dialog_no).getVisibility());
		assertEquals(View.GONE, confirm.findViewById(R.id.view).getVisibility());
		confirm.findViewById(R.id.dialog_yes).performClick();
		assertEquals("positive", clicked[0]);
		// Clicking yes also dismisses the dialog.
		assertFalse(confirm.isShowing());

		// Passing "No" as cancelText makes the divider visible.
		Dialog choice = Alert.showWhiteDialog(activity, "Delete?", "Yes", "No", listener);
		assertEquals(View.VISIBLE, choice.findViewById(R.id.view).getVisibility());
		choice.findViewById(R.id.dialog_no).performClick();
		assertEquals("cancel", clicked[0]);

		Dialog black = Alert.showBlackDialog(activity, "Saved", R.drawable.on_line);
		assertEquals("Saved", ((TextView) black.findViewById(R.id.bl_message)).getText().toString());
		// The image is checked by the resource id its drawable was created from.
		assertEquals(R.drawable.on_line, shadowOf(((ImageView) black.findViewById(R.id.bl_image)).getDrawable()).getCreatedFromResId());
		assertTrue(black.isShowing());
	}
}
