/*
 * Login screen that first tries to resume a stored session. It reads the API key, user id, role,
 * names and a features JSON from the default shared preferences, sets privileges for the stored
 * role, and opens SlidingMenuMainActivity straight away when key, user name and password are all
 * stored. Otherwise the entered email and password are validated and, when a network is available,
 * sent through JSONHandler. A successful login asks whether to enable notifications, writes the
 * answer to preferences and opens the main menu. A reset-URL link asks for confirmation, calls the
 * server, and on success restarts at UrlLogin in a fresh task.
 */
package com.brabedex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.brabedex.helper.Helper;
import com.brabedex.request_responce.JSONHandler;
import com.brabedex.request_responce.ReqResService;
import com.brabedex.slidingmenu.SlidingMenuMainActivity;
import com.brabedex.utils.CustomAlertDialogue;
import com.brabedex.utils.ProgressDialogView;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * Class can be used to show the login related functionality.
 */
public class Login extends Activity implements View.OnClickListener {

	private static final String  TAG      = "[Login] : ";

	private EditText             et_email;

	private EditText             et_password;

	/**
	 * Both set once in onCreate; the notification listeners write the user's answer through this
	 * editor.
	 */
	private SharedPreferences    preferences;

	private SharedPreferences.Editor editor;

	/**
	 * Created by whichever request runs first, login or URL reset, and reused afterwards with the
	 * message it was built with.
	 */
	private ProgressDialogView         progressDialogView;

	private Context              context  = this;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.i(TAG, "onCreate() called");

		setContentView(R.layout.login);

		getActionBar().hide();

		et_email = (EditText) findViewById(R.id.et_email);
		et_email.setOnEditorActionListener(editDoneLogin);

		et_password = (EditText) findViewById(R.id.et_password);
		et_password.setOnEditorActionListener(editDoneLogin);

		findViewById(R.id.btnLogin).setOnClickListener(this);
		findViewById(R.id.tv_forgot_password).setOnClickListener(this);
		findViewById(R.id.tv_reset_url).setOnClickListener(this);


		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		editor = preferences.edit();

		String userApiKey = preferences.getString("userapikey", null);
		Log.i(TAG, "onCreate(), userApiKey set : " + (userApiKey != null));

		String userId = preferences.getString("userid", null);
		Log.i(TAG, "onCreate(), userId : " + userId);

		String userRole = preferences.getString("userrole", null);
		Log.i(TAG, "onCreate(), userRole : " + userRole);

		// Runs before any redirect, with whatever role is stored, which is null when nothing has
		// been saved.
		Helper.setUserPrivilagesByUserRole(userRole, false);

		String firstName = preferences.getString("firstname", null);
		Log.i(TAG, "onCreate(), firstName : " + firstName);

		String lastName = preferences.getString("lastname", null);
		Log.i(TAG, "onCreate(), lastName : " + lastName);

		String featuresJsonString = preferences.getString("features", null);
		Log.i(TAG, "onCreate(), featuresJsonString : " + featuresJsonString);

		if (featuresJsonString != null) {

			try {
				JSONObject featuresJsonObject = new JSONObject(featuresJsonString);

				if (featuresJsonObject != null) {

					// Builds a key-to-string map that is local to this block and only logged.
					Iterator<String> iterator = featuresJsonObject.keys();

					HashMap<String, String> featuresHashMap = new HashMap<String, String>();

					while (iterator.hasNext()) {
						String key = iterator.next();

						// The cast throws for a non-string value such as a number, which jumps to
						// the catch below and abandons the remaining keys.
						String value = (String) featuresJsonObject.get(key);

						featuresHashMap.put(key, value);
					}

					Log.i(TAG, "onCreate(), featuresHashMap : " + featuresHashMap.toString());
				}

			}
			catch (Exception e) {

				e.printStackTrace();
			}
		}

		// All three values must be stored to skip the form; e.g. a key with no saved password
		// leaves the user on this screen.
		if (userApiKey != null) {

			String userName = preferences.getString("username", null);
			String password = preferences.getString("password", null);

			Log.i(TAG, "onCreate(), userName : " + userName);

			Log.i(TAG, "onCreate(), password set : " + (password != null));

			if (userName != null && password != null) {

				Intent intent = new Intent(this, SlidingMenuMainActivity.class);
				startActivity(intent);
				// Finishing keeps the login screen out of the back stack behind the main menu.
				finish();
			}
		}

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	/**
	 * Shared by the email and password fields, so pressing Done in either one triggers the same
	 * validation as the login button.
	 */
	TextView.OnEditorActionListener editDoneLogin = new TextView.OnEditorActionListener() {

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

			Log.i(TAG, "onEditorAction(), actionId : " + actionId);

			// Either the IME Done action or an Enter key press (its key-down event) starts a login.
			// The event is null for IME actions, hence the null check.
			if ( ( actionId == EditorInfo.IME_ACTION_DONE) || ( event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
					&& event.getAction() == KeyEvent.ACTION_DOWN)) {
				login();
			}

			// Returning false leaves the event unconsumed, so the editor's default handling for
			// the action still runs.
			return false;
		}
	};

	@Override
	public void onBackPressed() {
		Log.i(TAG, "onBackPressed() called");
		finish();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.btnLogin:
			login();
			break;

		case R.id.tv_forgot_password:

			Intent intent = new Intent(this, ForgotPassword.class);
			startActivity(intent);

			break;

		case R.id.tv_reset_url:

			resetURL();
			break;

		default:
			break;
		}

	}

	/**
	 * Method can be used used to validate the email and password required for
	 * login functionality.
	 */
	private void login() {
		Log.i(TAG, "login() called ");

		// Checks run in order: empty email, malformed email, empty password. Only the first
		// failure is shown and focused.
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
		else if (et_password.getText().toString().trim().length() == 0) {

			Helper.showCustomToast(
					getResources().getString(R.string.enter_password),
					getResources().getDrawable(R.drawable.cross), this);

			et_password.requestFocus();
		}
		else {
			String userName = et_email.getText().toString().trim();
			// The password is trimmed too, so leading or trailing spaces are dropped before it is
			// sent.
			String password = et_password.getText().toString().trim();

			// Offline, only a toast is shown and no progress dialog is opened.
			if (Helper.isNetworkAvailable(this)) {

				getJsonDataFromServerLogin(userName, password);
			}
			else {
				Helper.showCustomToast(getResources()
						.getString(R.string.no_network_available), getResources()
						.getDrawable(R.drawable.no_network), this);
			}
		}
	}

	/**
	 * Method can be used to call JsonHandler api for retrieve the data related
	 * login functionality.
	 * 
	 * @param userName
	 * @param password
	 */
	private void getJsonDataFromServerLogin(String userName, String password) {
		Log.i(TAG, "getJsonDataFromServerLogin(String, String) called for userName : " + userName);

		try {
			JSONHandler jsonHandler = new JSONHandler(context);

			if (progressDialogView == null) {
				String message = getResources().getString(R.string.authenticating_email_and_password);
				progressDialogView = new ProgressDialogView(context, message);
			}

			progressDialogView.showDialog();

			jsonHandler.login(new ReqResService() {

				@Override
				public void onResponce(Object resObj, Object resCode) {

					try {

						// Success does not navigate here; the notification question does, and
						// either answer leads to the main menu.
						if ("success".equals(resCode)) {

							CustomAlertDialogue.showAlert(Login.this.context, getResources()
									.getString(R.string.notification), getResources()
									.getString(R.string.enable_notifications), null, getResources()
									.getString(R.string.no), getResources().getString(R.string.yes),
									btnDisableNotificationClickListener,
									btnEnableNotificationClickListener, false);
						}
						else {
							Helper.showOkDialog("92FiveApp", resObj.toString(),
									(Activity) Login.this.context);
						}

					}
					catch (Exception e) {
						e.printStackTrace();
					}
					finally {
						// Hides the dialog after either branch and after any exception in the
						// response handling.
						progressDialogView.hideDialog();
					}
				}
			}, userName, password);

		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * With a network present, asks for confirmation first; only the "yes" listener sends the reset
	 * request.
	 */
	private void resetURL() {
		Log.i(TAG, "resetURL() called");

		try {

			if (Helper.isNetworkAvailable(this)) {

				CustomAlertDialogue.showAlert(context,
						getResources().getString(R.string.really),
						getResources().getString(R.string.are_you_sure_you_want_to_reset_URL),
						null, getResources().getString(R.string.no),
						getResources().getString(R.string.yes), btnCancelClickListener,
						btnResetURLClickListener);
			}
			else {

				Helper.showCustomToast(getResources()
						.getString(R.string.no_network_available), getResources()
						.getDrawable(R.drawable.no_network), context);
			}

		}
		catch (Exception e) {
			e.printStackTrace();
		}

	}

	View.OnClickListener btnCancelClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The dialog is read back from the clicked button's tag.
			Dialog d = (Dialog) v.getTag();
			d.dismiss();
		}
	};

	View.OnClickListener btnResetURLClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Dialog d = (Dialog) v.getTag();
			d.dismiss();

			// The confirmation is dismissed before the request starts, so it does not sit over the
			// progress dialog.
			getJsonDataFromServerResetURL();
		}
	};

	private void getJsonDataFromServerResetURL() {
		Log.i(TAG, "getJsonDataFromServerResetURL() called ");

		try {
			JSONHandler jsonHandler = new JSONHandler(context);

			if (progressDialogView == null) {
				String message = getResources().getString(R.string.resetting_url);
				progressDialogView = new ProgressDialogView(context, message);
			}

			progressDialogView.showDialog();

			jsonHandler.resetURL(new ReqResService() {


				@Override
				public void onResponce(Object resObj, Object resCode) {
					try {
						if ("success".equals(resCode)) {

							Helper.showCustomToast(resObj.toString(), context.getResources()
									.getDrawable(R.drawable.check), (Activity) context);

							Intent intent = new Intent(Login.this, UrlLogin.class);
							// CLEAR_TASK with NEW_TASK removes every activity in the current task
							// and makes UrlLogin the new root.
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
									| Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);

							Login.this.finish();
						}
						else {
							Helper.showOkDialog("92FiveApp", resObj.toString(),
									(Activity) context);
						}
					}
					catch (Exception e) {
						e.printStackTrace();
					}
					finally {
						progressDialogView.hideDialog();
					}
				}
			});

		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	View.OnClickListener btnDisableNotificationClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Dialog d = (Dialog) v.getTag();
			d.dismiss();

			editor.putBoolean("notification_enabled", false);
			// commit writes synchronously, so the value is stored before the main menu starts.
			editor.commit();

			// The value is read back only to log it.
			boolean isNotificationEnabled = preferences.getBoolean(
					"notification_enabled", false);

			Log.i(TAG, "btnDisableNotificationClickListener(),  isNotificationEnabled : "
					+ isNotificationEnabled);

			Intent intent = new Intent(Login.this, SlidingMenuMainActivity.class);
			startActivity(intent);
			Login.this.finish();
		}
	};

	View.OnClickListener btnEnableNotificationClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Dialog d = (Dialog) v.getTag();
			d.dismiss();

			editor.putBoolean("notification_enabled", true);
			editor.commit();

			// As in the disable listener, reading it back serves only the log line; the two
			// listeners differ only in the stored value.
			boolean isNotificationEnabled = preferences.getBoolean(
					"notification_enabled", false);

			Log.i(TAG, "btnEnableNotificationClickListener(),  isNotificationEnabled : "
					+ isNotificationEnabled);
			
			Intent intent = new Intent(Login.this, SlidingMenuMainActivity.class);
			startActivity(intent);
			Login.this.finish();
		}
	};
}
