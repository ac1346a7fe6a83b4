/*
 * Binds a list of probed devices to rows that show a name, a status icon and a status label, and
 * lets the user rename a device by tapping its name. A tap copies the row's device into a Device
 * request, and the dialog's OK handler sends a "dev_info" command through
 * BaseApplication.mNetworkAPI.dnaControl. It parses the JSON reply into BackStr; on status "0" it
 * updates the row, the in-memory device map and the database record. The click handler and the
 * dialog callback share the devInfo, viewHolder, device, descStr and dialog fields, so getDevice
 * must run before dialog opens.
 */
package cn.com.caltetra.mjzyp.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.caltetra.mjzyp.BaseApplication;
import cn.com.caltetra.mjzyp.R;
import cn.com.caltetra.mjzyp.data.BackStr;
import cn.com.caltetra.mjzyp.data.Data;
import cn.com.caltetra.mjzyp.data.DataName;
import cn.com.caltetra.mjzyp.data.DescStr;
import cn.com.caltetra.mjzyp.data.Device;
import cn.com.caltetra.mjzyp.view.CustomDialog;

import com.alibaba.fastjson.JSON;
import com.norvidor.utils.data.BLProDevInfo;
import com.norvidor.utils.db.data.BLProbeDevInfo;
import com.norvidor.utils.inter.CallBackAsy;
import com.google.gson.Gson;

import java.sql.SQLException;
import java.util.List;

public class DeviceAdapter extends BaseAdapter {
	private Context context;
	private List<BLProDevInfo> deviceList;
	private ViewHolder viewHolder;
	private String[] statuArray;

	/**
	 * Indexed by devInfo.devicestate, so that value must be 0 to 3; states 1 and 2 show the online
	 * icon, and 0 and 3 the offline one. The same index also selects the label in statuArray.
	 */
	private int[] statueImage = { R.drawable.off_line, R.drawable.on_line,
			R.drawable.on_line, R.drawable.off_line };
	private BLProDevInfo devInfo;
	private CustomDialog dialog;
	private DescStr descStr;
	private Device device;
	private CallBackAsy mCallBackAsy;

	public DeviceAdapter(Context context, List<BLProDevInfo> deviceList) {
		this.context = context;
		this.deviceList = deviceList;
		statuArray = context.getResources().getStringArray(R.array.status_array);
	}

	@Override
	public int getCount() {
		return deviceList.size();
	}

	@Override
	public BLProDevInfo getItem(int position) {
		return deviceList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.device_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.device_state = (ImageView) convertView
					.findViewById(R.id.device_state);
			viewHolder.device_icon = (ImageView) convertView
					.findViewById(R.id.device_icon);
			viewHolder.tv_device_name = (TextView) convertView
					.findViewById(R.id.tv_device_name);
			viewHolder.tv_device_state = (TextView) convertView
					.findViewById(R.id.tv_device_state);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The devInfo and viewHolder fields are overwritten by every bind, so they refer to the
		// last row drawn, not to the row being clicked.
		devInfo = deviceList.get(position);
		if (devInfo != null) {
			viewHolder.tv_device_name.setText(deviceList.get(position).name);
			viewHolder.device_state.setImageResource(statueImage[devInfo.devicestate]);
			viewHolder.tv_device_state.setText(statuArray[devInfo.devicestate]);
			Log.e("shmshmshm", "devInfo.devicestate = " + devInfo.devicestate );
			
			// Captures this row's holder, because the viewHolder field changes with each later
			// getView call.
			final ViewHolder holder = viewHolder;
			viewHolder.tv_device_name
			.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Rename the clicked row, not the one bound last.
					devInfo = deviceList.get(position);
					viewHolder = holder;
					getDevice();
					dialog();
				}
			});
		}
		return convertView;
	}

	protected void dialog() {
		CustomDialog.Builder customBuilder = new CustomDialog.Builder(
				context);
		customBuilder
				.setTitle("Please enter a new name")
				.setNegativeButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// An empty name only shows a toast; dismiss is not called on this
								// path.
								if (!customBuilder.getName().equals("")) {
									getDescStr("dev_info");
									DataName dataStr = new DataName();
									Data data = new Data();
									data.setName(customBuilder.getName());
									dataStr.setData(data);
									// The reply comes back directly as a string, and this handler
									// parses it right away.
									String back = Devinterface(device,
											dataStr, descStr,
											mCallBackAsy);
									Log.e("shmshmshm", "back = " + back);
									Gson gson = new Gson();
									BackStr backStr = gson.fromJson(
											back, BackStr.class);
									// Only status "0" counts as success; any other status shows
									// the failure toast and changes nothing.
									if (backStr.getStatus().toString()
											.equals("0")) {
										
										Toast.makeText(context,
												"Revise Success!",
												Toast.LENGTH_SHORT)
												.show();
										viewHolder.tv_device_name.setText(customBuilder.getName());
										// This dismiss goes through the callback's own dialog
										// parameter, which shadows the field of the same name.
										dialog.dismiss();
										// The cached device is renamed only after the remote
										// rename succeeded.
										devInfo.name = data.getName();
										BaseApplication.mBroadlinkUtils.mLocalDevice.put(devInfo.did, devInfo);
										try {
											// The database row is looked up by did. A SQLException
											// is only printed, and by then the row text and the
											// device map have already changed.
											BLProbeDevInfo cacheDev = BaseApplication.deviceDao.queryForId(devInfo.did);
											cacheDev.setName(devInfo.name);
											BaseApplication.updata(cacheDev);
										} catch (SQLException e) {
											e.printStackTrace();
										}
									} else {
										Toast.makeText(context,
												"Revise Fail!",
												Toast.LENGTH_SHORT)
												.show();
									}
								} else {
									Toast.makeText(context, "name cannot be null!",
											Toast.LENGTH_SHORT).show();
								}

							}
						})
				.setPositiveButton("Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								Log.e("shmshmshm", "111111111111111111");
								dialog.dismiss();
							}
						});
		dialog = customBuilder.create(R.layout.dialog2);
		dialog.show();
	}

	class ViewHolder {
		public ImageView device_state;
		public ImageView device_icon;

		public TextView tv_device_name;
		public TextView tv_device_state;
	}

	/**
	 * Serializes the device, the data and the descriptor to JSON with fastjson, and passes null as
	 * the second argument.
	 */
	public String Devinterface(Device device, DataName dataStr,
			DescStr descStr, CallBackAsy mCallBackAsy) {
		return BaseApplication.mNetworkAPI.dnaControl(JSON.toJSONString(device)
				, null, JSON.toJSONString(dataStr),
				JSON.toJSONString(descStr));

	}

	/**
	 * Copies every field from the current devInfo, so devInfo must already be set to the clicked
	 * row.
	 */
	private void getDevice() {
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

	/**
	 * Builds a fresh request descriptor for the given command, with fixed local and remote
	 * timeouts, a fixed account id and netmode 1.
	 */
	private void getDescStr(String command) {
		descStr = new DescStr();
		descStr.setCommand(command);
		descStr.setCookie("");
		descStr.setLtimeout(1500);
		descStr.setRtimeout(3000);
		descStr.setAccount_id("10000000000");
		descStr.setNetmode(1);
	}
}
