/*
 * Shows timer entries as rows, each with its time and a "Turn On" or "Turn Off" label taken from
 * the entry's value. timingAdapter swaps in a new list by reference and does not notify observers,
 * so the caller has to refresh the list view itself.
 */
package cn.com.caltetra.mjzyp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.caltetra.mjzyp.R;
import cn.com.caltetra.mjzyp.data.Timerlist;

import java.util.ArrayList;

public class TimingAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<Timerlist> timeList = new ArrayList<Timerlist>();
	
	public TimingAdapter(Context context) {
		this.context = context;
	}
	
	/**
	 * Keeps the caller's list itself, so later changes to it show up on the next redraw.
	 */
	public void timingAdapter(ArrayList<Timerlist> list){
		timeList = list;
	}
	
	@Override
	public int getCount() {
		return timeList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_timing, null);
			viewHolder = new ViewHolder();
			viewHolder.turnTV = (TextView) convertView.findViewById(R.id.item_turn);
			viewHolder.timeTV = (TextView) convertView.findViewById(R.id.item_time);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		if(timeList != null){
			viewHolder.timeTV.setText(timeList.get(position).getTime());
			int val = timeList.get(position).getVals().getVal();
			// Only a value of 0 means off; any other value is shown as "Turn On".
			if(val == 0){
				viewHolder.turnTV.setText("Turn Off");
			}else{
				viewHolder.turnTV.setText("Turn On");
			}
		}
		
		return convertView;
	}

	class ViewHolder {
		public TextView timeTV;
		public TextView turnTV;
	}
	
}
