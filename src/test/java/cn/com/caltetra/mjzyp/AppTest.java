package cn.com.caltetra.mjzyp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.caltetra.mjzyp.activity.MainActivity;

import com.norvidor.utils.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
}
