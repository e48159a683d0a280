/*
 * Wraps an Android ProgressDialog that is built on the first showDialog call and then reused on
 * later calls. It shows the given message, or the "loading" string resource when none was given,
 * and it cannot be cancelled by the user. Exceptions from showing or hiding are logged, not
 * thrown.
 */
package com.brabedex.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;

import com.brabedex.R;

public class ProgressDialogView {
	private Context context;
	private ProgressDialog progressDialog = null;
	private String message = null;

	public ProgressDialogView(Context pContext, String mMessage) {
		context = pContext;
		message = mMessage;
	}

	public ProgressDialogView(Context pContext) {
		this(pContext, null);

	}

	public void showDialog() {
		try {
			// Only the first call builds the dialog, so a later change to message would not reach
			// a dialog that already exists.
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(context);
				progressDialog.setCustomTitle(LayoutInflater.from(context).inflate(R.layout.brabedex_icon_title, null));
				if (message == null) {
					progressDialog.setMessage(context.getResources().getString(R.string.loading));
				} else {
					progressDialog.setMessage(message);
				}
				progressDialog.setCancelable(false);
			}
			progressDialog.show();
		} catch (Exception ex) {
			Log.e("ProgressDialogView", "showDialog " + ex, ex);
		}
	}

	public void hideDialog() {
		// If showDialog never created the dialog, the resulting NullPointerException is caught
		// here and logged.
		try {
			progressDialog.dismiss();
		} catch (Exception ex) {
			Log.e("ProgressDialogView", "hideDialog" + ex, ex);
		}
	}
}
