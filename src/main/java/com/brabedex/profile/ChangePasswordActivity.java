/*
 * Lets the user set a new password and, once the server accepts it, logs the user out and sends
 * them to the login screen. onCreate binds the two password fields and wires both buttons to
 * onClick. submit runs the local checks in order and sends the trimmed password through
 * JSONHandler. The update callback hides the progress dialog and, only on a "success" code, starts
 * the logout request, whose success path clears the task and opens Login. Both requests share one
 * progressDialogView instance.
 */
package com.brabedex.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.brabedex.Login;
import com.brabedex.R;
import com.brabedex.helper.Helper;
import com.brabedex.request_responce.JSONHandler;
import com.brabedex.request_responce.ReqResService;
import com.brabedex.utils.ProgressDialogView;

public class ChangePasswordActivity extends Activity implements
		OnClickListener {

	private Button btn_submit;
	private Button btn_cancel;
	private EditText et_password, et_confirm_password;
	
	/**
	 * Created lazily by the first request and reused by the logout request, which therefore only
	 * builds its own dialog if none exists yet.
	 */
	private ProgressDialogView progressDialogView;

	/**
	 * Captured at construction and cast back to Activity for the Helper calls, which holds because
	 * it always refers to this activity.
	 */
	private Context context = ChangePasswordActivity.this;
	private static final String TAG = "[ChangePasswordActivity] : ";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_password_activity);
		getActionBar().hide();
		Log.i(TAG, "onCreate() called ");
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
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
		
		et_password = (EditText) findViewById(R.id.et_password);
		et_confirm_password = (EditText) findViewById(R.id.et_confirm_password);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(this);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(this);
	}

	private void submit() {
		Log.i(TAG, "submit () called ");
		try {
			// The null check comes before toString. Whitespace-only input trims to "" and counts
			// as empty.
			if (et_password.getText() == null || et_password.getText().toString().trim().equals("")) {
				Helper.showCustomToast(
						getResources().getString(R.string.enter_password),
						getResources().getDrawable(R.drawable.cross), this);
				et_password.requestFocus();
			} else if (et_password.getText().toString().trim().length() < 9 || et_password.getText().toString().trim().length() > 15) {
				Helper.showCustomToast(getResources().getString(
						R.string.password_length_constraint),
						getResources().getDrawable(R.drawable.cross), this);
				et_password.requestFocus();
			} else if (et_confirm_password.getText() == null || et_confirm_password.getText().toString().trim().equals("")) {
				Helper.showCustomToast(getResources().getString(R.string.enter_confirm_password),
						getResources().getDrawable(R.drawable.cross), this);
				et_confirm_password.requestFocus();
			} else if (!et_confirm_password.getText().toString().trim().equals(et_password.getText().toString().trim())) {
				Helper.showCustomToast(getResources().getString(R.string.password_and_confirm_password_should_match),
						getResources().getDrawable(R.drawable.cross), this);
				et_confirm_password.requestFocus();
			} else {
				getJsonDataFromServerProfileUpdatePassword(et_password.getText().toString().trim());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			submit();
			break;

		case R.id.btn_cancel:
			// Cancel reuses onBackPressed, so both Back and Cancel just finish the activity
			// without sending anything.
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

	private void getJsonDataFromServerProfileUpdatePassword(String password) {
		Log.i(TAG,
				"getJsonDataFromServerProfileUpdatePassword(String) called");
		try {
			JSONHandler jsonRequester = new JSONHandler(context);
			if (progressDialogView == null) {
				progressDialogView = new ProgressDialogView(context);
			}
			// The request is asynchronous; the dialog is hidden only in the callback's finally
			// block, so every response path dismisses it.
			progressDialogView.showDialog();
			jsonRequester.getProfileUpdatePassword(new ReqResService() {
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
					// Logout runs after the finally block, so the update dialog is hidden before
					// the logout request shows it again.
					if (updated) {
						logout();
					}
				}
			}, password);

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
									ChangePasswordActivity.this, Login.class);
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
