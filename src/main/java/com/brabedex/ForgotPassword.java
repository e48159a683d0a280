/*
 * Asks for an email, checks that it is non-empty and matches the platform email pattern, then
 * sends it to the server through JSONHandler while a progress dialog is shown. The reply arrives
 * in a ReqResService callback. "success" shows the server's message as a toast, opens Login and
 * closes this screen; any other code shows the message in an OK dialog. The dialog is hidden in
 * the callback's finally block, so it goes away on both branches and when they throw.
 */
package com.brabedex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.brabedex.helper.Helper;
import com.brabedex.request_responce.JSONHandler;
import com.brabedex.request_responce.ReqResService;
import com.brabedex.utils.ProgressDialogView;

/**
 * Class can be used to show the forgot password related functionality.
 */
public class ForgotPassword extends Activity implements View.OnClickListener {

	private static final String TAG              = "[ForgotPassword] : ";

	private EditText            et_email;

	private ProgressDialogView  progressDialogView;

	/**
	 * Points at this activity, so the anonymous callback can cast it back to Activity for the
	 * helper dialogs.
	 */
	private Context             context          = this;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.forgot_password);

		getActionBar().setTitle("");
		getActionBar().setIcon(R.drawable.brabedex_logo);

		// The title and icon are set first, but the bar is then hidden, so neither shows.
		getActionBar().hide();

		et_email = (EditText) findViewById(R.id.et_email);

		findViewById(R.id.btnRecover).setOnClickListener(this);
		findViewById(R.id.tv_back_to_login).setOnClickListener(this);

		// Keeps the keyboard closed when the screen opens until the user taps the field.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btnRecover:
			recoverPassword();
			break;

		case R.id.tv_back_to_login:
			finish();
			break;

		default:
			break;
		}

	}

	/**
	 * Method can be used used to validate the email required for forgot password
	 * services.
	 */
	private void recoverPassword() {
		Log.i(TAG, "recoverPassword() called ");

		// The empty check runs before the pattern check so a blank field gets its own message
		// rather than the invalid-address one.
		if (et_email.getText().toString().trim().length() == 0) {

			Helper.showCustomToast(
					getResources().getString(R.string.enter_email),
					getResources().getDrawable(R.drawable.cross), this);

			et_email.requestFocus();
		}
		else if (!android.util.Patterns.EMAIL_ADDRESS.matcher(
				et_email.getText().toString().trim()).matches()) {

			Helper.showCustomToast(
					getResources()
							.getString(R.string.enter_a_valid_email_address),
					getResources().getDrawable(R.drawable.cross), this);

			et_email.requestFocus();
		}
		else {
			getJsonDataFromServerForgotPassword(et_email.getText().toString()
					.trim());
		}

	}

	/**
	 * Method can be used to call JsonHandler api for retrieve the data related
	 * forgot password functionality.
	 * 
	 * @param recoverEmail
	 */
	private void getJsonDataFromServerForgotPassword(String recoverEmail) {
		Log.i(TAG,
				"getJsonDataFromServerForgotPassword(String) called for recoverEmail : "
						+ recoverEmail);

		try {
			JSONHandler jsonHandler = new JSONHandler(context);

			// Created once and reused, so repeated recover taps share one dialog.
			if (progressDialogView == null) {
				progressDialogView = new ProgressDialogView(context);
			}

			progressDialogView.showDialog();

			jsonHandler.getForgotPassword(new ReqResService() {

				
				@Override
				public void onResponce(Object resObj, Object resCode) {
					try {
						// The constant is compared first, so a null resCode takes the else branch
						// instead of throwing.
						if ("success".equals(resCode)) {

							Helper.showCustomToast(
									resObj.toString(),
									getResources().getDrawable(R.drawable.check),
									(Activity) ForgotPassword.this.context);

							// Finishing after starting Login keeps this form off the back stack.
							Intent i = new Intent(ForgotPassword.this, Login.class);
							ForgotPassword.this.startActivity(i);
							ForgotPassword.this.finish();
						}
						else {
							Helper.showOkDialog("92FiveApp", resObj.toString(),
									(Activity) ForgotPassword.this.context);
						}
					}
					catch (Exception e) {
						e.printStackTrace();
					}
					finally {
						progressDialogView.hideDialog();
					}
				}
			}, recoverEmail);

		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
