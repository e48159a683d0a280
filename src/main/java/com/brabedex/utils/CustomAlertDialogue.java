package com.brabedex.utils;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.brabedex.R;

/**
 * Two-button confirmation dialog (layout custom_alert_dialogue). Button 1 is the negative one
 * ("No"), button 2 the positive one ("Yes"). The dialog does not dismiss itself: each button's
 * tag is the Dialog, and its listener does ((Dialog) v.getTag()).dismiss().
 */
public class CustomAlertDialogue {

	private static final String TAG = "[CustomAlertDialogue] : ";

	/**
	 * Shows a cancelable dialog.
	 *
	 * @param subMessage second line under the message; null hides it
	 */
	public static void showAlert(Context context, String title, String message, String subMessage,
			String btn1Text, String btn2Text, View.OnClickListener btn1ClickListener,
			View.OnClickListener btn2ClickListener) {
		showAlert(context, title, message, subMessage, btn1Text, btn2Text, btn1ClickListener,
				btn2ClickListener, true);
	}

	/**
	 * @param subMessage second line under the message; null hides it
	 * @param cancelable false: back and outside touches do not close it, only the buttons' listeners
	 */
	public static void showAlert(Context context, String title, String message, String subMessage,
			String btn1Text, String btn2Text, View.OnClickListener btn1ClickListener,
			View.OnClickListener btn2ClickListener, boolean cancelable) {
		Log.i(TAG, "showAlert() called title : " + title + ", message : " + message);
		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_alert_dialogue);
		dialog.setCancelable(cancelable);

		((TextView) dialog.findViewById(R.id.tv_alert_title)).setText(title);
		((TextView) dialog.findViewById(R.id.tv_alert_message)).setText(message);
		TextView tv_alert_sub_message = (TextView) dialog.findViewById(R.id.tv_alert_sub_message);
		if (subMessage == null) {
			tv_alert_sub_message.setVisibility(View.GONE);
		} else {
			tv_alert_sub_message.setText(subMessage);
		}

		Button btn_alert_negative = (Button) dialog.findViewById(R.id.btn_alert_negative);
		btn_alert_negative.setText(btn1Text);
		btn_alert_negative.setTag(dialog);
		btn_alert_negative.setOnClickListener(btn1ClickListener);

		Button btn_alert_positive = (Button) dialog.findViewById(R.id.btn_alert_positive);
		btn_alert_positive.setText(btn2Text);
		btn_alert_positive.setTag(dialog);
		btn_alert_positive.setOnClickListener(btn2ClickListener);

		dialog.show();
	}
}
