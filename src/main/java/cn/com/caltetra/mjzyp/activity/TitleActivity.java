/*
 * Hosts a shared title bar above a body frame, so that subclasses only supply their own content.
 * onCreate sets the framework layout first and looks up the bar's views, and the overridden
 * setContentView then inflates subclass layouts into that frame. Subclasses must therefore call
 * setContentView after super.onCreate, or the frame is still null. The public helpers show, hide
 * or rewire the bar's left and right controls and the title text.
 */
package cn.com.caltetra.mjzyp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.caltetra.mjzyp.BaseApplication;
import cn.com.caltetra.mjzyp.R;

public class TitleActivity extends BaseActivity {

	private ImageButton mLeftBtn, mRightBtn;
	private TextView mRightTV,mTitle;
	private FrameLayout mBody;
	private RelativeLayout mTitleLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Calls the superclass version directly, because the override below would otherwise try to
		// inflate into a frame that is not yet found.
		super.setContentView(R.layout.activity_title_layout);
		findView();
	}

	// Subclass layouts are inflated into the body frame below the title bar.
	@Override
	public void setContentView(int layoutResID) {
		// Attaches the inflated views to mBody (attachToRoot true), so repeated calls stack
		// layouts in the same frame.
		getLayoutInflater().inflate(layoutResID, mBody, true);
	}
	
	public void hideTitle() {
		mTitleLayout.setVisibility(View.GONE);
	}

	private void findView() {
		mBody = (FrameLayout) findViewById(R.id.body);
		mLeftBtn = (ImageButton) findViewById(R.id.title_left);
		mRightBtn = (ImageButton) findViewById(R.id.title_right);
		mRightTV = (TextView) findViewById(R.id.title_right_tv);
		mTitle = (TextView) findViewById(R.id.title);
		mTitleLayout = (RelativeLayout) findViewById(R.id.title_layout);
	}

	public void showBackBtn() {
		mLeftBtn.setVisibility(View.VISIBLE);
		mLeftBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				back();
			}
		});
	}

	/**
	 * Reuses the left button but opens CordovaWebActivity instead of going back.
	 */
	public void showControlBtn() {
		mLeftBtn.setVisibility(View.VISIBLE);
		mLeftBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),CordovaWebActivity.class);
				// BaseApplication.mControlDevice is read when the button is clicked, not when the
				// listener is set.
				intent.putExtra("DEVICE_CONTROL", BaseApplication.mControlDevice);
		        startActivity(intent);
			}
		});
	}
	
	public void showAddBtn(View.OnClickListener onClick) {
		mRightBtn.setVisibility(View.VISIBLE);
		mRightBtn.setOnClickListener(onClick);
	}

	public void setLeftBtn(int resId, View.OnClickListener onClick) {
		mLeftBtn.setVisibility(View.VISIBLE);
		mLeftBtn.setImageResource(resId);
		mLeftBtn.setOnClickListener(onClick);
	}

	public void setRightBtn(int resId, View.OnClickListener onClick) {
		mRightBtn.setVisibility(View.VISIBLE);
		mRightBtn.setImageResource(resId);
		mRightBtn.setOnClickListener(onClick);
	}

	public void setRightTV(String content,
			View.OnClickListener onClick) {
		// The text control and the image button share the right slot, so the image button is
		// hidden before the text is shown.
		mRightBtn.setVisibility(View.GONE);
		mRightTV.setVisibility(View.VISIBLE);
		mRightTV.setText(content);
		mRightTV.setOnClickListener(onClick);
	}

	public void hideRightBtn() {
		mRightBtn.setVisibility(View.GONE);
	}
	public void setTitlt(String text){
		mTitle.setText(text);
	}
	public void setTitlt(int textID){
		mTitle.setText(getResources().getString(textID));
	}
	
	/**
	 * Launches T with an explicit intent and no extras.
	 */
	public void toActivity(Context context, Class T) {
		Intent intent = new Intent();
		intent.setClass(context, T);
		startActivity(intent);
	}
}
