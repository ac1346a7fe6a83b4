/*
 * Checks how the library sets devicestate for devices the probe finds, for off-LAN devices put
 * into mLocalDevice by hand, and through the online query and binding that follow.
 */
package com.norvidor.utils;

import static com.norvidor.utils.Wait.BEDROOM;
import static com.norvidor.utils.Wait.HALL;
import static com.norvidor.utils.Wait.LIVING_ROOM;
import static com.norvidor.utils.Wait.OFFICE;
import static com.norvidor.utils.Wait.status;
import static org.junit.Assert.assertEquals;

import com.norvidor.utils.data.BLProDevInfo;
import com.norvidor.utils.data.DnaDataParse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StatusTest {

	// L4: an unseen LAN device goes to state 2; others are queried online, unbound ones bound first
	@Test
	public void statusFollowsProbesAndOnlineQueries() throws Exception {
		final BroadlinkUtils utils = Wait.utils();
		Wait.device(LIVING_ROOM);
		// Black-listing the living-room device keeps later probes from refreshing it.
		utils.setmBlackList(new ArrayList<String>(Arrays.asList(LIVING_ROOM)));
		final long scan = Wait.device(BEDROOM).scanTime;
		// Waits for a probe that ran after the black list took effect.
		Wait.until(() -> utils.mLocalDevice.get(BEDROOM).scanTime > scan);
		final BLProDevInfo office = Wait.offLan(OFFICE);
		final BLProDevInfo hall = Wait.offLan(HALL);
		// Locks the shared map so the three changes land together for any thread that also locks
		// it.
		synchronized (utils.mLocalDevice) {
			// Its last scan is set 9.5 s back, so with no new probe it ages out.
			utils.mLocalDevice.get(LIVING_ROOM).scanTime = System.currentTimeMillis() - 9500;
			utils.mLocalDevice.put(OFFICE, office);
			utils.mLocalDevice.put(HALL, hall);
		}
		// An unseen device loses its LAN address and goes to state 2.
		Wait.until(() -> utils.mLocalDevice.get(LIVING_ROOM).lanaddr == null);
		assertEquals(2, utils.mLocalDevice.get(LIVING_ROOM).devicestate);
		Wait.until(() -> office.devicestate == 2);
		// Once the office device has been handled, the hall device is in state 3.
		assertEquals(3, hall.devicestate);
		// the hall device answered -2003 and was bound
		assertEquals(0, status(utils.deviceControl(null, null, hall, "", DnaDataParse.dnaControl("dev_online", "", "demo", 1))));
	}
}
