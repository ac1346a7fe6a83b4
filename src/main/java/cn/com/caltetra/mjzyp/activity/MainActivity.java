/*
 * Keeps the device list on screen in step with the shared cache in
 * BaseApplication.mBroadlinkUtils.mLocalDevice. A single Runnable refills the adapter's list from
 * that map and reposts itself, so one post in onCreate keeps it polling until onDestroy removes
 * it. A row tap stores the device in BaseApplication.mControlDevice before starting TimingActivity
 * with the same device as an extra.
 */
package cn.com.caltetra.mjzyp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.caltetra.mjzyp.BaseApplication;
import cn.com.caltetra.mjzyp.R;
import cn.com.caltetra.mjzyp.adapter.DeviceAdapter;

import com.norvidor.utils.data.BLProDevInfo;

import java.util.ArrayList;

/**
 * Lists the devices found by the probe, re-reading the cache every 3 seconds.
 */
public class MainActivity extends TitleActivity {

	private ArrayList<BLProDevInfo> list = new ArrayList<BLProDevInfo>();
	private DeviceAdapter adapter;
	private Handler handler = new Handler();

	private Runnable refresh = new Runnable() {

		@Override
		public void run() {
			// The adapter holds this same list, so clearing it, refilling it and notifying is
			// enough to redraw the rows.
			list.clear();
			// Locks on the map itself so the copy does not interleave with other code that
			// synchronizes on it.
			synchronized (BaseApplication.mBroadlinkUtils.mLocalDevice) {
				list.addAll(BaseApplication.mBroadlinkUtils.mLocalDevice.values());
			}
			adapter.notifyDataSetChanged();
			handler.postDelayed(this, 3000);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		setTitlt(R.string.app_name);
		ListView deviceLV = (ListView) findViewById(R.id.main_lv_device);
		adapter = new DeviceAdapter(this, list);
		deviceLV.setAdapter(adapter);
		deviceLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				BaseApplication.mControlDevice = list.get(position);
				// The title's left button now opens the chosen device's control page.
				showControlBtn();
				Intent intent = new Intent(MainActivity.this, TimingActivity.class);
				intent.putExtra("cn.com.caltetra.mjzyp.data", list.get(position));
				startActivity(intent);
			}
		});
		handler.post(refresh);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the pending repost; without it the loop would keep running after the page is
		// gone.
		handler.removeCallbacks(refresh);
	}
}
