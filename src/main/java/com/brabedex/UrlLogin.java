/*
 * Collects a server URL, checks it locally, sends it to the server through JSONHandler and then
 * runs a second throttle request before handing over to the Login activity. onCreate picks the
 * starting point from saved preferences: with a stored secret key and the throttle flag set it
 * goes straight to Login; with only the key it repeats the throttle request; with no key it waits
 * for input. The submit button and the keyboard's done or enter key both go through urlLogin(),
 * whose checks gate the URL request, and a successful URL request in turn starts the throttle
 * request. Each request has its own progress dialog, hidden in its callback.
 */
package com.brabedex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.TextView;

import com.brabedex.helper.Helper;
import com.brabedex.request_responce.JSONHandler;
import com.brabedex.request_responce.ReqResService;
import com.brabedex.utils.ProgressDialogView;

public class UrlLogin extends Activity implements View.OnClickListener {
    private static final String TAG = "[UrlLogin] : ";
    private EditText et_url;
    /**
     * Refers to this activity; the response callbacks cast it back to Activity for toasts and
     * dialogs.
     */
    Context context = this;
    private SharedPreferences preferences;
    private ProgressDialogView progressDialogView1, progressDialogView2;
    TextView.OnEditorActionListener editDoneURLLogin = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            Log.i(TAG, "onEditorAction(), actionId : " + actionId);
            // Accepts either the IME done action or a hardware enter key press; returning false
            // leaves the event unconsumed so the default editor handling still runs.
            if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_DOWN)) {
                urlLogin();
            }
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate() called");
        setContentView(R.layout.url_login);
        getActionBar().hide();
        et_url = (EditText) findViewById(R.id.et_url);
        et_url.setOnEditorActionListener(editDoneURLLogin);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        // Keeps the soft keyboard closed when the screen opens; it appears only once the user taps
        // the field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        String secretKey = preferences.getString("urlsecretkey", null);
        Log.i(TAG, "onCreate(), secretKey present : " + (secretKey != null));
        boolean isAppThrottleDone = preferences.getBoolean("app_throtTle_done", false);
        Log.i(TAG, "onCreate(), isAppThrottleDone : " + isAppThrottleDone);
        // With no stored key nothing more happens here and the URL form stays on screen.
        if (secretKey != null) {
            if (isAppThrottleDone) {
                Intent intent = new Intent(UrlLogin.this, Login.class);
                startActivity(intent);
                UrlLogin.this.finish();
            } else {
                // A stored key without the throttle flag means the throttle step had not finished,
                // so it is run again; its callback then opens Login.
                getJsonDataFromServerAppThrottle();
            }

        }
    }

    @Override
    public void onBackPressed() {
        Log.i(TAG, "onBackPressed() called");
        // Closes this screen directly; the default back handling is not called.
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                urlLogin();
                break;
            default:
                break;
        }
    }

    /**
     * This method is used for validate and submit form.
     */
    private void urlLogin() {
        Log.i(TAG, "urlLogin() called ");
        // Checks run in order and stop at the first failure, each with its own toast and focus
        // back on the field: empty, not matching the web URL pattern, then neither http nor https.
        // For example "example.com" passes the pattern check but fails the scheme check.
        if (et_url.getText().toString().trim().length() == 0) {
            Helper.showCustomToast(getResources().getString(R.string.enter_url), getResources().getDrawable(R.drawable.cross), UrlLogin.this);
            et_url.requestFocus();
        } else if (!Patterns.WEB_URL.matcher(et_url.getText().toString().trim()).matches()) {
            Helper.showCustomToast(getResources().getString(R.string.enter_a_valid_url), getResources().getDrawable(R.drawable.cross), UrlLogin.this);
            et_url.requestFocus();
        } else if (!URLUtil.isHttpUrl(et_url.getText().toString().trim()) && !URLUtil.isHttpsUrl(et_url.getText().toString().trim())) {
            Helper.showCustomToast(getResources().getString(R.string.url_should_contain_http_or_https), getResources().getDrawable(R.drawable.cross),
                    UrlLogin.this);
            et_url.requestFocus();
        } else {
            // The trimmed text is what gets sent, so leading or trailing spaces never reach the
            // server.
            String url = et_url.getText().toString().trim();
            if (Helper.isNetworkAvailable(UrlLogin.this)) {
                getJsonDataFromServerURLLogin(url);
            } else {
                Helper.showCustomToast(getResources().getString(R.string.no_network_available), getResources().getDrawable(R.drawable.no_network),
                        UrlLogin.this);
            }
        }
    }

    /**
     * Method for perform url login operation.
     */
    private void getJsonDataFromServerURLLogin(String url) {
        Log.i(TAG, "getJsonDataFromServerURLLogin(String) called for url : " + url);
        try {
            JSONHandler jsonHandler = new JSONHandler(context);
            // Created once and reused on later submits, so repeated attempts do not stack new
            // dialogs.
            if (progressDialogView1 == null) {
                String message = getResources().getString(R.string.verifying_url);
                progressDialogView1 = new ProgressDialogView(context, message);
            }
            progressDialogView1.showDialog();
            jsonHandler.urlLogin(new ReqResService() {
                @Override
                public void onResponce(Object resObj, Object resCode) {
                    try {
                        // Constant-first equals treats a null result code as failure; on failure
                        // the server message is shown in an OK dialog and the user stays on this
                        // screen.
                        if ("success".equals(resCode)) {
                            Helper.showCustomToast(resObj.toString(), context.getResources().getDrawable(R.drawable.check), (Activity) context);
                            // Success chains straight into the throttle request, which shows its
                            // own dialog before this one is hidden in finally.
                            getJsonDataFromServerAppThrottle();
                        } else {
                            Helper.showOkDialog("92FiveApp", resObj.toString(), (Activity) context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Runs whether handling the reply succeeded or threw, so the dialog comes
                        // down after any reply.
                        progressDialogView1.hideDialog();
                    }
                }
            }, url);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * method for perform appthrotle operation.
     */
    private void getJsonDataFromServerAppThrottle() {
        Log.i(TAG, "getJsonDataFromServerAppThrottle() called ");
        try {
            JSONHandler jsonHandler = new JSONHandler(context);
            if (progressDialogView2 == null) {
                String message = getResources().getString(R.string.registering_url);
                progressDialogView2 = new ProgressDialogView(context, message);
            }
            progressDialogView2.showDialog();
            jsonHandler.appThrottle(new ReqResService() {
                @Override
                public void onResponce(Object resObj, Object resCode) {
                    try {
                        // Only success shows the server's message; any other result code passes
                        // silently.
                        if ("success".equals(resCode)) {
                            Helper.showCustomToast(resObj.toString(), context.getResources().getDrawable(R.drawable.check), (Activity) context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Login opens in finally, so it is reached after any reply to the throttle
                        // request, success or not, and this activity is finished so back does not
                        // return to it.
                        progressDialogView2.hideDialog();
                        Intent intent = new Intent(UrlLogin.this, Login.class);
                        startActivity(intent);
                        UrlLogin.this.finish();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
