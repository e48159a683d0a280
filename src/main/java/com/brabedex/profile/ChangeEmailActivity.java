/*
 * Lets the user submit a new email address and, once the server accepts it, logs the user out and
 * returns to the login screen. onCreate reads the stored "username" preference, shows it as the
 * current email and wires both buttons to onClick. submit validates the trimmed input locally,
 * then sends it through JSONHandler. The update callback hides the progress dialog and, only on a
 * "success" code, starts the logout request, whose own success path clears the task and opens
 * Login. Both requests share one progressDialogView instance.
 */
package com.brabedex.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brabedex.Login;
import com.brabedex.R;
import com.brabedex.helper.Helper;
import com.brabedex.request_responce.JSONHandler;
import com.brabedex.request_responce.ReqResService;
import com.brabedex.utils.ProgressDialogView;

public class ChangeEmailActivity extends Activity implements OnClickListener {

	private Button btn_submit;
	private Button btn_cancel;
	private EditText et_email;
	private TextView tv_current_email;

	/**
	 * Created lazily by whichever request runs first and reused by the second, so the logout
	 * request never builds a dialog of its own after an update.
	 */
	private ProgressDialogView progressDialogView;

	/**
	 * Captured at construction and later cast back to Activity for the Helper calls, which works
	 * because it always refers to this activity.
	 */
	private Context context = ChangeEmailActivity.this;
	private SharedPreferences preferences;
	/**
	 * Stays null when no "username" preference is stored, and initData then leaves the
	 * current-email label as the layout set it.
	 */
	private String userName = null;
	private static final String TAG = "[ChangeEmailActivity] : ";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().hide();
		setContentView(R.layout.change_email_activity);
		Log.i(TAG, "onCreate() called ");
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		userName = preferences.getString("username", null);
		Log.i(TAG, "onCreate(), userName : " + userName);
		// An exception while binding views is only printed, so the screen can stay open without
		// working buttons.
		try {
			initData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initData() {
		Log.i(TAG, "initData () called ");

		tv_current_email = (TextView) findViewById(R.id.tv_current_email);
		if (userName != null) {
			tv_current_email.setText(userName);
		}
		et_email = (EditText) findViewById(R.id.et_email);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(this);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(this);
	}

	private void submit() {
		Log.i(TAG, "submit () called ");
		try {
			// Checks stop at the first failure: empty input first, then the email pattern.
			// Surrounding spaces are trimmed before both checks and before sending.
			if (et_email.getText().toString().trim().length() == 0) {
				Helper.showCustomToast(
						getResources().getString(R.string.enter_email),
						getResources().getDrawable(R.drawable.cross), this);
				et_email.requestFocus();
			} else if (!android.util.Patterns.EMAIL_ADDRESS.matcher(
					et_email.getText().toString().trim()).matches()) {
				Helper.showCustomToast(
						getResources().getString(
								R.string.please_enter_valid_email_address),
						getResources().getDrawable(R.drawable.cross), this);
				et_email.requestFocus();
			} else {
				getJsonDataFromServerProfileUpdateEmail(et_email.getText()
						.toString().trim());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// Cancel reuses onBackPressed, so both Back and Cancel just finish the activity with
		// nothing sent.
		switch (v.getId()) {
		case R.id.btn_submit:
			submit();
			break;

		case R.id.btn_cancel:
			onBackPressed();
			break;

		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		Log.i(TAG, "onBackPressed() called ");
		finish();
	}

	private void getJsonDataFromServerProfileUpdateEmail(String email) {
		Log.i(TAG,
				"getJsonDataFromServerProfileUpdateEmail(String) called for email : "
						+ email);
		try {
			JSONHandler jsonRequester = new JSONHandler(context);
			if (progressDialogView == null) {
				progressDialogView = new ProgressDialogView(context);
			}
			// The request is asynchronous; the dialog is hidden only in the callback's finally
			// block, so every response path dismisses it.
			progressDialogView.showDialog();
			jsonRequester.getProfileUpdateEmail(new ReqResService() {
				@Override
				public void onResponce(Object resObj, Object resCode) {
					boolean updated = false;
					try {
						// Putting the constant first keeps a null resCode from throwing. Any other
						// code shows the server message in an OK dialog and keeps the user here.
						if ("success".equals(resCode)) {
							Helper.showCustomToast(resObj.toString(),
									getResources().getDrawable(R.drawable.check),
									(Activity) context);
							updated = true;
						} else {
							Helper.showOkDialog("92FiveApp", resObj.toString(), (Activity) context);
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						progressDialogView.hideDialog();
					}
					// Logout starts after the finally block, so the update dialog is already
					// hidden when the logout request shows it again.
					if (updated) {
						logout();
					}
				}
			}, email);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void logout() {
		Log.i(TAG, "logout() called ");
		try {
			getJsonDataFromServerLogout();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void getJsonDataFromServerLogout() {
		Log.i(TAG, "getJsonDataFromServerLogin() called ");
		try {
			JSONHandler jsonRequester = new JSONHandler(context);
			// True only if the update step never created the dialog; otherwise the existing dialog
			// is reused and the logging-out message is not applied.
			if (progressDialogView == null) {
				String message = getResources().getString(R.string.logging_out);
				progressDialogView = new ProgressDialogView(context, message);
			}
			progressDialogView.showDialog();
			jsonRequester.logout(new ReqResService() {
				@Override
				public void onResponce(Object resObj, Object resCode) {
					try {
						if ("success".equals(resCode)) {
							Helper.showCustomToast(resObj.toString(),
									context.getResources().getDrawable(
											R.drawable.check), (Activity) context);
							Intent intent = new Intent(
									ChangeEmailActivity.this, Login.class);
							// CLEAR_TASK together with NEW_TASK empties the back stack, so Back
							// from Login cannot return to this or any earlier screen.
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
									| Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
							finish();
						} else {
							Helper.showOkDialog("92FiveApp", resObj.toString(), (Activity) context);
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						progressDialogView.hideDialog();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
