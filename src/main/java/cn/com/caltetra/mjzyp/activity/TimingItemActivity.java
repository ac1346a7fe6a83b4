/*
 * Edits one existing timer task, picked by the index extra from TimingActivity. The user sets a
 * 24-hour time and an on/off state. SAVE builds a DataString body carrying that index, a Device
 * from the BLProDevInfo extra and a dev_taskadd descriptor, sends them, and leaves the screen when
 * the reply status is "0". The toggle writes straight into the vals object that getDataStr later
 * wraps, so the state at SAVE time is what gets sent.
 */
package cn.com.caltetra.mjzyp.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.TimePicker;
import android.widget.Toast;
import android.widget.ToggleButton;

import cn.com.caltetra.mjzyp.BaseApplication;
import cn.com.caltetra.mjzyp.R;
import cn.com.caltetra.mjzyp.data.BackStr;
import cn.com.caltetra.mjzyp.data.Data;
import cn.com.caltetra.mjzyp.data.DataString;
import cn.com.caltetra.mjzyp.data.DescStr;
import cn.com.caltetra.mjzyp.data.Device;
import cn.com.caltetra.mjzyp.data.Vals;

import com.alibaba.fastjson.JSON;
import com.norvidor.utils.data.BLDevStatusConstant;
import com.norvidor.utils.data.BLProDevInfo;
import com.norvidor.utils.inter.CallBackAsy;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;

public class TimingItemActivity extends TitleActivity {

	private BLProDevInfo devInfo;

	/**
	 * Task index as received in the intent; getDataStr turns it into an int.
	 */
	private String index;
	private boolean enable = true;
	private boolean timedig = false;

	private TimePicker timingTP;

	private ArrayList<ArrayList<Vals>> list;

	/**
	 * The single value sent with the task: 1 when the toggle is on, 0 otherwise, starting at 0.
	 */
	private Vals vals;
	private Data data;

	private DataString dataString;

	private Device device;

	private DescStr descStr;
	private CallBackAsy mCallBackAsy;

	private String hour;
	private String minute;

	protected void onCreate(Bundle savedInstanceState) {
		setTheme(R.style.Theme_AppCompat_Light);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_timing_item);
		showBackBtn();
		setTitlt(R.string.str_time);
		index = getIntent().getStringExtra("index");
		devInfo = (BLProDevInfo) getIntent().getSerializableExtra("cn.com.caltetra.mjzyp.data");
		setRightTV("SAVE", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// All three request parts are rebuilt on each SAVE, so the picker time and device
				// state are read at the moment of sending.
				getDataStr();
				getDevice();
				getDescStr();
				String back = Devinterface(device, dataString, descStr, mCallBackAsy);
				Gson gson = new Gson();
				BackStr backStr = gson.fromJson(back, BackStr.class);

				// Status "0" means the device accepted the request; any other status keeps the
				// screen open and shows a toast.
				if (backStr.getStatus().toString().equals("0")) {
					back();
				} else {
					Toast.makeText(getApplicationContext(), "Network Error,Please try again!", Toast.LENGTH_SHORT).show();
				}
			}
		});
		initView();
		// getTime needs timingTP, so it runs after initView finds the picker.
		getTime();
	}

	private void initView() {
		vals = new Vals();
		vals.setVal(0);
		timingTP = (TimePicker) findViewById(R.id.timing_item_tp);
		timingTP.setIs24HourView(true);
		ToggleButton mTogBtn = (ToggleButton) findViewById(R.id.mTogBtn_item);
		mTogBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					vals.setVal(1);
				} else {
					vals.setVal(0);
				}
			}
		});
	}

	// Reads the picker as zero-padded strings and notes whether it is later than now
	private void getTime() {
		// Hours and minutes below 10 get a leading zero, e.g. 9 and 5 become "09" and "05".
		if (timingTP.getCurrentHour().intValue() < 10)
			hour = "0" + timingTP.getCurrentHour().toString();
		else
			hour = timingTP.getCurrentHour().toString();
		if (timingTP.getCurrentMinute().intValue() < 10)
			minute = "0" + timingTP.getCurrentMinute().toString();
		else
			minute = timingTP.getCurrentMinute().toString();
		Calendar c = Calendar.getInstance();
		// timedig is true only when the picked time is later than the current hour and minute;
		// e.g. at 14:30, a pick of 14:45 gives true and 14:30 gives false.
		if (timingTP.getCurrentHour() > c.get(Calendar.HOUR_OF_DAY)) {
			timedig = true;
		} else if (timingTP.getCurrentHour() == c.get(Calendar.HOUR_OF_DAY)
					&& timingTP.getCurrentMinute() > c.get(Calendar.MINUTE)) {
			timedig = true;
		} else {
			timedig = false;
		}
	}

	private void getDataStr() {
		getTime();
		data = new Data();
		ArrayList<Vals> alist = new ArrayList<Vals>();
		ArrayList<ArrayList<Vals>> list = new ArrayList<ArrayList<Vals>>();
		// The value goes out as the single entry of a single group, with idx 1 and the parameter
		// name "action".
		vals.setIdx(1);
		alist.add(vals);
		list.add(alist);
		data.setVals(list);
		String[] params = new String[1];
		params[0] = "action";
		data.setParams(params);
		dataString = new DataString();
		dataString.setType(2);
		// Integer.valueOf throws NumberFormatException if the index extra is missing or not
		// numeric.
		dataString.setIndex(Integer.valueOf(index));
		dataString.setEnable(enable);
		if (timedig) {
			// Time is sent as "HH:MM:00", e.g. "09:05:00".
			dataString.setTime(hour + ":" + minute + ":" + "00");
		} else {
			dataString.setTime(hour + ":" + minute + ":" + "00");
		}
		dataString.setData(data);
	}

	/****
	 * 目标设备
	 */
	private void getDevice() {
		// Copies each field of devInfo into a new Device for the request.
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

	/***
	 * 获取请求命令
	 */
	private void getDescStr() {
		descStr = new DescStr();
		// Same command as the add screen; here the body also carries the task index.
		descStr.setCommand("dev_taskadd");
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

	/***
	 * Sends a control request to the device and returns the raw response.
	 */
	public String Devinterface(Device device, DataString dataString, DescStr descStr, CallBackAsy mCallBackAsy) {
		return BaseApplication.mNetworkAPI.dnaControl(JSON.toJSONString(device), null,
				JSON.toJSONString(dataString), JSON.toJSONString(descStr));
	}
}
