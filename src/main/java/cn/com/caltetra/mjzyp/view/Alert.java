/*
 * Builds and immediately shows centered dialogs from inflated layouts, returning the Dialog so the
 * caller can dismiss it later. The white dialog shows a message, a confirm button and, when cancel
 * text is given, a cancel button plus an extra view; each button dismisses first and then notifies
 * the optional dialogClickListener. The black dialog shows a message and an image and has no
 * callback.
 */
package cn.com.caltetra.mjzyp.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.caltetra.mjzyp.R;

public class Alert {

	public Alert() {
		super();
	}

	/**
	 * Single-button form that passes null cancel text, so the cancel button and the extra view
	 * keep the visibility set in the layout.
	 */
	public static Dialog showWhiteDialog(Context context, String message,
			String btnText, dialogClickListener diaClickListener) {
		return showWhiteDialog(context, message, btnText, null, diaClickListener);
	}

	/**
	 * A null message or btnText keeps the layout's own text; a null listener means the buttons
	 * only dismiss.
	 */
	public static Dialog showWhiteDialog(final Context context,
			String message, String btnText, String cancelText,
			final dialogClickListener diaClickListener) {
		final Dialog dlg = new Dialog(context, R.style.BLTheme_Dialog);
		final LayoutInflater factory = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final LinearLayout layout = (LinearLayout) factory.inflate(
				R.layout.bl_alert_layout, null);
		TextView messTextView = (TextView) layout
				.findViewById(R.id.dialog_msg);
		Button confimButton = (Button) layout
				.findViewById(R.id.dialog_yes);
		final Button cancelButton = (Button) layout
				.findViewById(R.id.dialog_no);
		View view = layout.findViewById(R.id.view);
		if (message != null) {
			messTextView.setText(message);
		}
		if (btnText != null) {
			confimButton.setText(btnText);
		}
		if(cancelText != null){
			cancelButton.setText(cancelText);
			cancelButton.setVisibility(View.VISIBLE);
			view.setVisibility(View.VISIBLE);

		}

		// Dismissing before the callback means the listener always runs with this dialog already
		// closed.
		confimButton.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.dismiss();
				if (diaClickListener != null) {
					diaClickListener.onPositiveClick();
				}

			}
		});

		// The cancel button reports through onNativeClick, and its listener is attached even when
		// the button stays hidden.
		cancelButton.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.dismiss();
				if (diaClickListener != null) {
					diaClickListener.onNativeClick();
				}
			}
		});

		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		// Zero horizontal offset with CENTER gravity puts the window in the middle of the screen.
		lp.x = 0;
		lp.gravity = Gravity.CENTER;
		dlg.onWindowAttributesChanged(lp);
		// Back press and outside taps are ignored, so only the buttons can close this dialog.
		dlg.setCancelable(false);
		dlg.setCanceledOnTouchOutside(false);
		dlg.setContentView(layout);
		dlg.show();
		return dlg;
	}

	public static Dialog showBlackDialog(final Context context, String message, int resourceID) {
		final Dialog dlg = new Dialog(context, R.style.BLTheme_Dialog);
		LayoutInflater factory = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final LinearLayout layout = (LinearLayout) factory.inflate(R.layout.bl_black_alert_layout, null);
		TextView messTextView = (TextView) layout
				.findViewById(R.id.bl_message);
		ImageView imageView = (ImageView) layout
				.findViewById(R.id.bl_image);
		if (message != null) {
			messTextView.setText(message);
		}

		imageView.setImageResource(resourceID);

		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;
		lp.gravity = Gravity.CENTER;
		dlg.onWindowAttributesChanged(lp);
		// Unlike the white dialog, this one closes on back press or an outside tap and reports
		// nothing back.
		dlg.setCancelable(true);
		dlg.setCanceledOnTouchOutside(true);
		dlg.setContentView(layout);
		dlg.show();
		return dlg;
	}


	public interface dialogClickListener {
		void onPositiveClick();
		void onNativeClick();
	}

}
