/*
 * Drives the timer screens under Robolectric and checks them against the task list that the paired
 * living-room device itself reports. The helpers send task commands through
 * BaseApplication.mNetworkAPI.dnaControl, so each test seeds tasks straight on the device. Each
 * test then opens TimingActivity with the device as the "cn.com.caltetra.mjzyp.data" extra,
 * compares the rendered rows, and reads the device's list again after adding, editing or deleting
 * through the screens. clearTasks runs before every test and deletes each listed task, so every
 * test starts from an empty list.
 */
package cn.com.caltetra.mjzyp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import cn.com.caltetra.mjzyp.activity.MainActivity;
import cn.com.caltetra.mjzyp.activity.TimingActivity;
import cn.com.caltetra.mjzyp.activity.TimingItemActivity;
import cn.com.caltetra.mjzyp.activity.TimingSettingActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norvidor.utils.Wait;
import com.norvidor.utils.data.BLProDevInfo;
import com.norvidor.utils.data.DnaDataParse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class TimerTest {

	/**
	 * Set anew by clearTasks before each test, once the probe has paired the device; control
	 * serializes it on every call.
	 */
	private BLProDevInfo device;

	// Sends a timer command to the device through the SDK stand-in
	private JSONObject control(String command, String data) {
		// Sends the device as fastjson text, together with the data payload and the command
		// wrapped by DnaDataParse.dnaControl. The reply string is parsed into a JSONObject so
		// callers can walk into its data.
		return JSON.parseObject(BaseApplication.mNetworkAPI.dnaControl(JSON.toJSONString(device), null, data,
				DnaDataParse.dnaControl(command, "", "test")));
	}

	/**
	 * Adds an enabled task at the given slot with one action value at idx 1. For example, task(0,
	 * "07:00:00", 1) is the row the list later shows as 07:00:00 and Turn On, while val 0 shows
	 * Turn Off.
	 */
	private void task(int index, String time, int val) {
		control("dev_taskadd", "{\"index\":" + index + ",\"enable\":true,\"time\":\"" + time
				+ "\",\"data\":{\"params\":[\"action\"],\"vals\":[[{\"idx\":1,\"val\":" + val + "}]]}}");
	}

	private JSONArray tasks() {
		// The tasks sit under data.periodlist; the tests read at least an index and a time from
		// each entry.
		return control("dev_tasklist", "{}").getJSONObject("data").getJSONArray("periodlist");
	}

	@Before
	public void clearTasks() throws Exception {
		// Waits until the probe has found and paired the device, so the deletes below reach it.
		device = Wait.device(Wait.LIVING_ROOM);
		// Deletes by each entry's own index, because slots need not be contiguous (a task can sit
		// at slot 9).
		for (Object task : tasks()) {
			control("dev_taskdel", "{\"index\":" + ((JSONObject) task).getIntValue("index") + "}");
		}
	}

	private ActivityController<TimingActivity> open() {
		Intent intent = new Intent().putExtra("cn.com.caltetra.mjzyp.data", device);
		// setup runs create, start and resume; the controller is returned so tests can restart or
		// destroy the screen.
		return Robolectric.buildActivity(TimingActivity.class, intent).setup();
	}

	private ListView rows(TimingActivity activity) {
		ListView list = activity.findViewById(R.id.timing_lv_time);
		// populateItems lays out the adapter's rows as children so getChildAt works; call it again
		// after each reload to see new data.
		shadowOf(list).populateItems();
		return list;
	}

	private String text(ListView list, int row, int id) {
		// The row must have been populated by rows first, or getChildAt returns null.
		return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
	}

	private void pick(Activity screen, int pickerId, int toggleId, int hour, int minute) {
		TimePicker picker = screen.findViewById(pickerId);
		picker.setCurrentHour(hour);
		picker.setCurrentMinute(minute);
		((ToggleButton) screen.findViewById(toggleId)).setChecked(true);
		// With the toggle checked, the saved task carries action value 1, as addTimer checks;
		// picking 7 and 5 saves "07:05:00".
		screen.findViewById(R.id.title_right_tv).performClick();
	}

	// A3: a tapped device's timers show with their time and action, and reload after coming back
	@Test
	public void timerListShowsTasksAndReloads() throws Exception {
		task(0, "07:00:00", 1);
		task(1, "08:30:00", 0);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The device list needs at least two found devices, because the row choice below only
		// looks at rows 0 and 1.
		Wait.until(() -> BaseApplication.mBroadlinkUtils.mLocalDevice.size() >= 2);
		// Advances the main looper by 3 s of scheduled time so that posted list refreshes run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		ListView devices = main.findViewById(R.id.main_lv_device);
		shadowOf(devices).populateItems();
		// Picks row 0 if its name is the device's name, otherwise row 1.
		int row = ((TextView) devices.getChildAt(0).findViewById(R.id.tv_device_name)).getText().equals(device.name) ? 0 : 1;
		devices.performItemClick(devices.getChildAt(row), row, row);
		// The timer screen is built from the intent MainActivity started, so the device extra
		// comes from the main list rather than from open().
		Intent intent = shadowOf(main).getNextStartedActivity();
		ActivityController<TimingActivity> controller = Robolectric.buildActivity(TimingActivity.class, intent).setup();
		ListView list = rows(controller.get());
		assertEquals(2, list.getChildCount());
		assertEquals("07:00:00", text(list, 0, R.id.item_time));
		assertEquals("Turn On", text(list, 0, R.id.item_turn));
		assertEquals("Turn Off", text(list, 1, R.id.item_turn));

		// the refresh asks a busy device off the UI thread, so the screen keeps running
		CountDownLatch held = new CountDownLatch(1);
		// Holds the monitor of mNetworkAPI for 2.5 s. A restart that waited on this lock on the
		// test thread would take about that long and fail the 1500 ms bound below.
		Thread busy = new Thread(() -> {
			synchronized (BaseApplication.mNetworkAPI) {
				held.countDown();
				try {
					Thread.sleep(2500);
				} catch (InterruptedException e) {
				}
			}
		});
		busy.start();
		// Timing starts only once the lock is surely held.
		held.await();
		long start = System.currentTimeMillis();
		// Restarting the screen triggers its reload while the lock is still held.
		controller.pause().stop().restart().start().resume();
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(System.currentTimeMillis() - start < 1500);
		// Lets the lock go before the next device call.
		busy.join();
		task(2, "09:15:00", 1);
		// Wait.until idles the main looper on each poll, so a reload result posted from another
		// thread reaches the list within its 20 s limit.
		Wait.until(() -> rows(controller.get()).getChildCount() == 3);
		controller.pause().stop().destroy();
	}

	// A3's rules: index 8 and up, and tasks whose data fails, are left out; the add button stops at 8
	@Test
	public void timerListRules() {
		// Only slot 0 counts: slot 9 is past the limit and slot 3 has no data, so one row shows.
		task(0, "06:00:00", 1);
		task(9, "06:10:00", 1);
		control("dev_taskadd", "{\"index\":3,\"enable\":true,\"time\":\"06:20:00\"}");
		assertEquals(1, rows(open().get()).getChildCount());

		// Adds slots 1 to 7 at 07:01:00 to 07:07:00, re-adding slot 3 with data. Together with
		// slot 0 that makes indexes 0 to 7, the eight rows expected, while slot 9 stays hidden.
		for (int i = 1; i < 8; i++) {
			task(i, "07:0" + i + ":00", 0);
		}
		TimingActivity activity = open().get();
		assertEquals(8, rows(activity).getChildCount());
		// With eight rows, the add button only toasts and starts no setting screen.
		activity.findViewById(R.id.title_right).performClick();
		assertEquals("TimerTask greater than 8 times!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	// A4
	@Test
	public void addTimer() {
		TimingActivity activity = open().get();
		// With an empty list, the add button starts TimingSettingActivity, whose intent is passed
		// straight on.
		activity.findViewById(R.id.title_right).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		TimingSettingActivity setting = Robolectric.buildActivity(TimingSettingActivity.class, intent).setup().get();
		pick(setting, R.id.timing_setting_tp, R.id.mTogBtn, 7, 5);
		assertTrue(setting.isFinishing());
		assertEquals("07:05:00", tasks().getJSONObject(0).getString("time"));
		// dev_taskdata gives the stored action values of slot 0.
		JSONObject data = control("dev_taskdata", "{\"index\":0}").getJSONObject("data");
		assertEquals(1, data.getJSONArray("vals").getJSONArray(0).getJSONObject(0).getIntValue("val"));
	}

	// A5
	@Test
	public void editTimer() {
		// Slot 2 holds the only task, so row 0 must carry index 2.
		task(2, "06:00:00", 0);
		TimingActivity activity = open().get();
		ListView list = rows(activity);
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// The index travels as a string extra, not an int.
		assertEquals("2", intent.getStringExtra("index"));
		TimingItemActivity item = Robolectric.buildActivity(TimingItemActivity.class, intent).setup().get();
		pick(item, R.id.timing_item_tp, R.id.mTogBtn_item, 21, 45);
		assertTrue(item.isFinishing());
		// Editing rewrites slot 2 in place instead of adding a second task.
		assertEquals(1, tasks().size());
		assertEquals("21:45:00", tasks().getJSONObject(0).getString("time"));
		assertEquals(2, tasks().getJSONObject(0).getIntValue("index"));
	}

	// A6
	@Test
	public void deleteTimer() throws Exception {
		task(0, "06:00:00", 1);
		task(1, "07:00:00", 0);
		TimingActivity activity = open().get();
		ListView list = rows(activity);
		// The long-click listener is called directly with row 0, the 06:00:00 task in slot 0.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs what the dialog posted to the main looper, so the list reflects the delete.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, rows(activity).getChildCount());
		assertEquals("07:00:00", text(rows(activity), 0, R.id.item_time));
		assertEquals(1, tasks().size());

		// a refresh while the dialog is open still deletes the pressed task
		ActivityController<TimingActivity> controller = open();
		list = rows(controller.get());
		// Presses row 0, which is now the 07:00:00 task in slot 1.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		// A new 05:00:00 task in slot 0 arrives before confirming, and the refresh shows it as a
		// second row.
		task(0, "05:00:00", 1);
		controller.pause().stop().restart().start().resume();
		Wait.until(() -> rows(controller.get()).getChildCount() == 2);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Slot 1, the pressed task, was deleted rather than whatever moved into row 0, so the
		// 05:00:00 task is what remains.
		assertEquals("05:00:00", tasks().getJSONObject(0).getString("time"));
		assertEquals(1, tasks().size());
		controller.pause().stop().destroy();
	}
}
