/*
 * Builds a themed dialog from a caller's layout. The Builder stores the title, both button texts
 * and their listeners. create inflates the given layout, fills the title, keeps the name field,
 * wires both buttons and sets the view as content without showing the dialog. getName reads the
 * field that the latest create found.
 */
package cn.com.caltetra.mjzyp.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.caltetra.mjzyp.R;

/**
 * A dialog with a title, a name field and two buttons, built from a given layout.
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		super(context, R.style.BLTheme_Dialog);
	}

	public static class Builder {
		private Context context;
		private String title;
		private String positiveText, negativeText;
		private DialogInterface.OnClickListener positiveListener, negativeListener;
		/**
		 * Set by create; it is null before that, so getName throws until create has run.
		 */
		private EditText nameET;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			positiveText = text;
			positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			negativeText = text;
			negativeListener = listener;
			return this;
		}

		// 输入的名字
		public String getName() {
			return nameET.getText().toString();
		}

		/**
		 * The layout must contain dialog_title, dialog_name, positiveButton and negativeButton,
		 * since each is used without a null check.
		 */
		public CustomDialog create(int layoutId) {
			final CustomDialog dialog = new CustomDialog(context);
			View layout = View.inflate(context, layoutId, null);
			((TextView) layout.findViewById(R.id.dialog_title)).setText(title);
			nameET = (EditText) layout.findViewById(R.id.dialog_name);
			bind(dialog, (Button) layout.findViewById(R.id.positiveButton), positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
			bind(dialog, (Button) layout.findViewById(R.id.negativeButton), negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
			dialog.setContentView(layout);
			return dialog;
		}

		/**
		 * A click only forwards to the listener with the given which constant. The dialog stays
		 * open unless the listener dismisses it, and a null listener leaves the button doing
		 * nothing.
		 */
		private void bind(final CustomDialog dialog, Button button, String text,
				final DialogInterface.OnClickListener listener, final int which) {
			button.setText(text);
			button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onClick(dialog, which);
					}
				}
			});
		}
	}
}
