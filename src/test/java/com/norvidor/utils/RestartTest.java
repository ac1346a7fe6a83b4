/*
 * Checks that onDestory clears the singleton, stops probing and shuts the thread pool, and that a
 * new instance from getInstance reloads stored devices and runs tasks again.
 */
package com.norvidor.utils;

import static com.norvidor.utils.Wait.LIVING_ROOM;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.norvidor.utils.data.BLProDevInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.RejectedExecutionException;

@RunWith(RobolectricTestRunner.class)
public class RestartTest {

	// L18, then L3's start: a new instance reads the stored devices back
	@Test
	public void onDestoryStopsProbingAndStoredDevicesComeBack() throws Exception {
		final BroadlinkUtils utils = Wait.utils();
		final BLProDevInfo device = Wait.device(LIVING_ROOM);
		// Waits until the device row with its paired key is in the database, since the new
		// instance reads it from there.
		Wait.until(() -> utils.mHelp.getDeviceDao().queryForId(LIVING_ROOM) != null
				&& device.key.equals(utils.mHelp.getDeviceDao().queryForId(LIVING_ROOM).getKey()));
		utils.onDestory();
		assertNull(BroadlinkUtils.mBroadlinkUtils);
		// Lets a probe that is already running finish before the scan time is read.
		Thread.sleep(500);
		long scan = utils.mHelp.getDeviceDao().queryForId(LIVING_ROOM).getScanTime();
		// No probe may update the row in the next 3.5 s.
		Thread.sleep(3500);
		assertEquals(scan, utils.mHelp.getDeviceDao().queryForId(LIVING_ROOM).getScanTime());
		try {
			utils.sdkAuth("licence", new Wait.Results());
			fail("the thread pool still takes tasks");
		} catch (RejectedExecutionException e) {
		}

		// Uses the same database name and version as Wait.utils, so the stored row is found.
		BroadlinkUtils again = BroadlinkUtils.getInstance(RuntimeEnvironment.getApplication(), "mjzyp.db", 1);
		assertEquals(device.key, again.mLocalDevice.get(LIVING_ROOM).key);
		// the new instance runs its tasks again
		Wait.Results results = new Wait.Results();
		// An AP list reply proves the new pool runs tasks.
		again.getApList(3000, 1, results);
		results.await(1);
		again.onDestory();
	}
}
