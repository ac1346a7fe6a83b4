/*
 * Lists a device's timer tasks and lets the user open, add or delete them. On creation it builds a
 * Device from the BLProDevInfo extra. getList then asks for the task list with dev_tasklist and,
 * for each entry with index below 8, fetches its value with dev_taskdata before handing the new
 * list to the TimingAdapter. Add starts TimingSettingActivity, a tap starts TimingItemActivity
 * with the row's index, and a long press offers to delete the task via dev_taskdel. After
 * returning from another screen, a Timer re-runs getList every 3 seconds until onDestroy cancels
 * it; getList and the delete handler share one lock because both replace descStr and reuse
 * dataString.
 */
package cn.com.caltetra.mjzyp.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import cn.com.caltetra.mjzyp.BaseApplication;
import cn.com.caltetra.mjzyp.R;
import cn.com.caltetra.mjzyp.adapter.TimingAdapter;
import cn.com.caltetra.mjzyp.data.BackStr;
import cn.com.caltetra.mjzyp.data.DataStr;
import cn.com.caltetra.mjzyp.data.DataString;
import cn.com.caltetra.mjzyp.data.DescStr;
import cn.com.caltetra.mjzyp.data.Device;
import cn.com.caltetra.mjzyp.data.Timerlist;

import com.alibaba.fastjson.JSON;
import com.norvidor.utils.BroadlinkUtils;
import com.norvidor.utils.data.BLDevStatusConstant;
import com.norvidor.utils.data.BLProDevInfo;
import com.norvidor.utils.inter.CallBackAsy;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class TimingActivity extends TitleActivity {

	/**
	 * Device record from the intent extra; getDevice copies it into device, getDescStr reads its
	 * state, and it is forwarded to both child screens.
	 */
	private BLProDevInfo devInfo;
	private Context context;
	private ListView timeLV;

	/**
	 * Rows the adapter shows; getList replaces this reference on the UI thread, while the delete
	 * handler clears and refills it in place.
	 */
	private ArrayList<Timerlist> list = new ArrayList<Timerlist>();

	private TimingAdapter timeAdapter;

	private Device device;
	private DataStr dataStr;
	private DataString dataString;
	private DescStr descStr;
	public static BroadlinkUtils mBroadlinkUtils;
	private CallBackAsy mCallBackAsy;

	/**
	 * Index of the task picked by the last long press, read by the delete dialog's button.
	 */
	private int delete;

	protected void onCreate(Bundle savedInstanceState) {
		setTheme(R.style.Theme_AppCompat_Light);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_timing);
		context = this;
		setTitlt(R.string.str_time);
		showBackBtn();
		devInfo = (BLProDevInfo) getIntent().getSerializableExtra("cn.com.caltetra.mjzyp.data");

		showAddBtn(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// New tasks are offered only while fewer than 8 are listed, matching getList,
				// which keeps only entries with index below 8.
				if (list.size() < 8) {
					Intent intent = new Intent();
					Bundle mBundle = new Bundle();
					mBundle.putSerializable("cn.com.caltetra.mjzyp.data", devInfo);
					intent.putExtras(mBundle);
					intent.setClass(TimingActivity.this, TimingSettingActivity.class);
					startActivity(intent);
				} else
					Toast.makeText(context, "TimerTask greater than 8 times!", Toast.LENGTH_SHORT).show();
			}
		});
		// device must exist before any request. getList runs here on the UI thread, so its
		// runOnUiThread step runs at once while timeAdapter is still null; it only sets list,
		// which initView then hands to the new adapter.
		getDevice();
		getDescStr("dev_tasklist");
		getList();
		initView();

	}

	/**
	 * Created only by refershList and cancelled and cleared in onDestroy, so at most one refresh
	 * schedule runs per activity.
	 */
	private Timer mTimer;

	// Reloads the task list every 3 seconds while the activity is alive
	private void refershList() {

		// The null check keeps repeated onRestart calls from stacking timers.
		if (mTimer == null) {
			mTimer = new Timer();
			mTimer.schedule(new TimerTask() {

				@Override
				public void run() {
					// The device calls run on the timer thread. getList hands the new list to the
					// adapter on the UI thread.
					getList();
				}
			}, 0, 3000);
		}

	}

	/**
	 * Fires when the user comes back from a child screen, so tasks added, edited or deleted there
	 * show up through the periodic refresh.
	 */
	protected void onRestart() {
		super.onRestart();
		refershList();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mTimer != null) {
			// Cancelling stops further getList runs once the activity is gone.
			mTimer.cancel();
			mTimer = null;
		}
	}

	/***
	 * Sends a control request to the device and returns the raw response.
	 */
	public String Devinterface(Device device, DataStr dataStr, DescStr descStr, CallBackAsy mCallBackAsy) {
		// device, the body and descStr are each serialized to a JSON string with fastjson, and the
		// second argument is passed as null.
		return BaseApplication.mNetworkAPI.dnaControl(JSON.toJSONString(device), null,
				JSON.toJSONString(dataStr), JSON.toJSONString(descStr));
	}

	/***
	 * Sends a control request to the device and returns the raw response.
	 */
	public String Devinterface(Device device, DataString dataStr, DescStr descStr, CallBackAsy mCallBackAsy) {
		// Same call for a DataString body, which carries the index and type used by dev_taskdata
		// and dev_taskdel.
		return BaseApplication.mNetworkAPI.dnaControl(JSON.toJSONString(device), null,
				JSON.toJSONString(dataStr), JSON.toJSONString(descStr));
	}

	private void initView() {
		timeLV = (ListView) findViewById(R.id.timing_lv_time);
		timeAdapter = new TimingAdapter(context);
		// The adapter gets the same list object, so the click handlers below index into what the
		// rows show.
		timeAdapter.timingAdapter(list);
		timeLV.setAdapter(timeAdapter);
		timeLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("cn.com.caltetra.mjzyp.data", devInfo);
				intent.putExtras(mBundle);
				intent.setClass(context, TimingItemActivity.class);
				// The task's own index, not the row position, is sent as a string;
				// TimingItemActivity turns it back with Integer.valueOf.
				intent.putExtra("index", list.get(position).getIndex() + "");
				startActivity(intent);
			}

		});

		timeLV.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// The task's index is kept, because a refresh may replace the list before the
				// dialog's button handler reads it.
				delete = list.get(position).getIndex();
				dialog();
				// Returning true consumes the long press, so the plain click handler doesn't also
				// open the item screen.
				return true;
			}
		});
	}

	/**
	 * Cancel does nothing; only Delete sends a request.
	 */
	protected void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("are you sure you want to delete?");

		builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Holds the lock that getList takes, so a refresh can't swap the descriptor or
				// dataString in the middle. dataString is the one left by getList, and only its type
				// and index change here.
				synchronized (TimingActivity.this) {
					// getDescStr replaces descStr, so it is built for dev_taskdel here and the
					// loop below switches it to dev_taskdata for each entry.
					getDescStr("dev_taskdel");
					dataString.setType(2);
					dataString.setIndex(delete);
					String back = Devinterface(device, dataString, descStr, mCallBackAsy);
					Gson gson = new Gson();
					BackStr backStr = gson.fromJson(back, BackStr.class);
					// A status of "0" means success; the reply to dev_taskdel carries the
					// remaining period list, which is rebuilt here the same way getList does it.
					if (backStr.getStatus().toString().equals("0")) {
						list.clear();
						// For example, with remaining entries of index 0, 3 and 9, index 9 is
						// skipped, 0 and 3 are each queried, and an entry whose query fails is
						// left out of the list.
						for (int i = 0; i < backStr.getData().getPeriodlist().size(); i++) {
							if (backStr.getData().getPeriodlist().get(i) != null
									&& backStr.getData().getPeriodlist().get(i).getIndex() < 8) {
								getDescStr("dev_taskdata");
								dataString.setIndex(backStr.getData().getPeriodlist().get(i).getIndex());
								dataString.setType(2);
								String back2 = Devinterface(device, dataString, descStr, mCallBackAsy);
								BackStr backStr2 = gson.fromJson(back2, BackStr.class);
								if (backStr2.getStatus().toString().equals("0")) {
									// Only the first value of the first group in the detail reply
									// is copied into the entry's vals.
									backStr.getData().getPeriodlist().get(i).getVals().setVal(backStr2.getData().getVals().get(0).get(0).getVal());
									list.add(backStr.getData().getPeriodlist().get(i));
								}
							}
						}
						timeAdapter.timingAdapter(list);
						// notifyDataSetInvalidated makes the ListView redraw from the refilled
						// list.
						timeAdapter.notifyDataSetInvalidated();

					} else {
						Toast.makeText(getApplicationContext(), "Network Error,Please try again!", Toast.LENGTH_SHORT).show();
					}
				}
			}

		});

		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

			}
		});

		builder.create().show();
	}

	// 获取设备
	private void getDevice() {
		// Copies each field of devInfo into a new Device, the object Devinterface serializes for
		// every request.
		device = new Device();
		device.setDid(devInfo.did);
		device.setId(devInfo.id);
		device.setKey(devInfo.key);
		device.setLanaddr(devInfo.lanaddr);
		device.setMac(devInfo.mac);
		device.setName(devInfo.name);
		device.setPassword(devInfo.password);
		device.setPid(devInfo.pid);
		device.setLock(devInfo.lock);
		device.setType(devInfo.type);
		device.setExtend(devInfo.extend);
	}

	// 获取请求命令
	private void getDescStr(String command) {
		// Each call replaces descStr with a fresh descriptor for the given command, so a caller
		// must send it before calling again with another command.
		descStr = new DescStr();
		descStr.setCommand(command);
		descStr.setCookie("");
		descStr.setLtimeout(1500);
		descStr.setRtimeout(3000);
		descStr.setAccount_id("10000000000");
		// netmode is 0 when the device state is LAN and 1 for every other state.
		if (devInfo.devicestate == BLDevStatusConstant.LAN) {
			descStr.setNetmode(0);
		} else {
			descStr.setNetmode(1);
		}
	}

	/****
	 * 获取列表
	 */
	private synchronized void getList() {
		// Runs on the UI thread from onCreate and on the Timer thread afterwards; the method lock
		// keeps it from overlapping the delete handler.
		getDescStr("dev_tasklist");
		dataStr = new DataStr();
		String back = Devinterface(device, dataStr, descStr, mCallBackAsy);
		Gson gson = new Gson();
		BackStr backStr = gson.fromJson(back, BackStr.class);
		Log.e("shmshmshm", "backStr = " + backStr);

		// Only a status of "0" changes anything; on any other status the current list stays shown.
		if (backStr.getStatus().toString().equals("0")) {
			// A new list is filled here and replaces the old one on the UI thread, where the adapter
			// is given it in the same step, so the rows and the click handlers always agree.
			final ArrayList<Timerlist> list = new ArrayList<Timerlist>();
			// The field keeps this object after the call, and the delete handler reuses it.
			dataString = new DataString();
			Log.e("shmshmshm", "2222222222222");
			// Each kept entry costs one more dev_taskdata request, so a list of 8 tasks means 9
			// requests per refresh.
			for (int i = 0; i < backStr.getData().getPeriodlist().size(); i++) {
				Log.e("shmshmshm", "backStr.getData().getPeriodlist().size() = " + backStr.getData().getPeriodlist().size());
				if (backStr.getData().getPeriodlist().get(i) != null && backStr.getData().getPeriodlist().get(i).getIndex() < 8) {
					getDescStr("dev_taskdata");
					dataString.setType(2);
					dataString.setIndex(backStr.getData().getPeriodlist().get(i).getIndex());
					String back2 = Devinterface(device, dataString, descStr, mCallBackAsy);
					Log.e("shmshmshm", "back2 = " + back2);
					BackStr backStr2 = gson.fromJson(back2, BackStr.class);
					if (backStr2.getStatus().toString().equals("0")) {
						backStr.getData().getPeriodlist().get(i).getVals().setVal(backStr2.getData().getVals().get(0).get(0).getVal());
						list.add(backStr.getData().getPeriodlist().get(i));
					}
				}
			}
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// The local list shadows the field, so the qualifier is needed to replace the
					// field.
					TimingActivity.this.list = list;
					// timeAdapter is null only during the first call from onCreate, before
					// initView builds it.
					if (timeAdapter != null) {
						timeAdapter.timingAdapter(list);
						timeAdapter.notifyDataSetInvalidated();
					}
				}
			});
		}
	}

}
