/*
 * Shows the settings screen: onCreateView inflates the layout and wires the clickable views to
 * this fragment's onClick, then onActivityCreated reads the saved name, role and two switches from
 * the default shared preferences and puts them into the views. Checkbox clicks write the new state
 * straight back to those preferences, so stored values and checkboxes stay in step. Logout and URL
 * reset are not carried out here; they only post a message code to the Handler given at
 * construction. Other rows open a profile screen, show a toast, start an email chooser or open the
 * app's store page.
 */
package com.brabedex;

import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brabedex.helper.Helper;
import com.brabedex.profile.ProfileFragmentActivityTitlesTraingle;

public class SettingsFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "[SettingsFragment] : ";
    private TextView tv_username;
    private CheckBox cb_notifications, cb_mail_error_log;
    private TextView tv_version_type, tv_user_role;
    private String userName = null;
    private String userRole = null;
    private SharedPreferences preferences;
    /**
     * Taken once in onActivityCreated and reused by both toggle methods, each of which commits
     * right after its change.
     */
    private SharedPreferences.Editor editor;
    private Context context;
    private boolean isNotificationOn = false;
    private boolean isErrorLogMailOn = false;
    /**
     * Receives the message codes sent by logout() and resetURL().
     */
    private Handler mHandler;

    public SettingsFragment(Handler mHandler) {
        this.mHandler = mHandler;
    }

    /**
     * Used by the system when it re-creates the fragment. No handler is set.
     */
    public SettingsFragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = preferences.edit();
        // Missing keys fall back to null for the name and false for the switches, so a first run
        // shows an empty name and both boxes unchecked.
        userName = preferences.getString("username", null);
        Log.i(TAG, "onActivityCreated(), userName : " + userName);
        isNotificationOn = preferences.getBoolean("notification_enabled", false);
        Log.i(TAG, "onActivityCreated(), isNotificationOn : " + isNotificationOn);
        isErrorLogMailOn = preferences.getBoolean("error_log_mail_enabled", false);
        Log.i(TAG, "onActivityCreated(), isErrorLogMailOn : " + isErrorLogMailOn);
        userRole = PreferenceManager.getDefaultSharedPreferences(context).getString("userrole", null);
        Log.i(TAG, "onActivityCreated(), userRole : " + userRole);
        // onActivityCreated runs after onCreateView, so the views found there already exist when
        // setData fills them.
        setData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i(TAG, "onCreateView() called ");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.settings_layout, container, false);

        // If any lookup throws, the remaining listeners are not set; the exception is printed and
        // the partly wired view is still returned.
        try {
            tv_username = (TextView) rootView.findViewById(R.id.tv_username);
            tv_username.setOnClickListener(this);
            cb_notifications = (CheckBox) rootView.findViewById(R.id.cb_notifications);
            cb_notifications.setOnClickListener(this);
            cb_mail_error_log = (CheckBox) rootView.findViewById(R.id.cb_mail_error_log);
            cb_mail_error_log.setOnClickListener(this);
            tv_version_type = (TextView) rootView.findViewById(R.id.tv_version_type);
            tv_user_role = (TextView) rootView.findViewById(R.id.tv_user_role);
            rootView.findViewById(R.id.ll_privacy_policy).setOnClickListener(this);
            rootView.findViewById(R.id.ll_terms).setOnClickListener(this);
            rootView.findViewById(R.id.ll_email_us).setOnClickListener(this);
            rootView.findViewById(R.id.ll_rate).setOnClickListener(this);
            rootView.findViewById(R.id.tv_logout).setOnClickListener(this);
            rootView.findViewById(R.id.tv_reset_url).setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * method for set data to views.
     */
    private void setData() {
        tv_username.setText(userName);
        tv_version_type.setText(context.getResources().getString(R.string.app_version));
        String userRoleDisplay = "";
        if (userRole != null) {
            // Capitalizes only the first character, e.g. a stored role of "admin" shows as
            // "Admin"; with no stored role the label stays empty.
            userRoleDisplay = userRole.substring(0, 1).toUpperCase() + userRole.substring(1);
        }
        tv_user_role.setText(userRoleDisplay);
        if (isNotificationOn) {
            cb_notifications.setChecked(true);
        } else {
            cb_notifications.setChecked(false);
        }
        if (isErrorLogMailOn) {
            cb_mail_error_log.setChecked(true);
        } else {
            cb_mail_error_log.setChecked(false);
        }
    }

    /**
     * method for enabling and disabling Notification
     */
    private void enableDisableNotification() {
        // Runs from onClick after the CheckBox has already toggled, so isChecked() gives the state
        // the user just chose.
        if (cb_notifications.isChecked()) {
            isNotificationOn = true;
        } else {
            isNotificationOn = false;
        }
        editor.putBoolean("notification_enabled", isNotificationOn);
        // commit() writes synchronously, so the flag is saved before the click handler returns.
        editor.commit();
    }

    /**
     * method for enabling and disabling Error Log Mail To Admin.
     */
    private void enableDisableErrorLogMail() {
        if (cb_mail_error_log.isChecked()) {
            isErrorLogMailOn = true;
        } else {
            isErrorLogMailOn = false;
        }
        editor.putBoolean("error_log_mail_enabled", isErrorLogMailOn);
        editor.commit();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; each view wired in onCreateView has a case here, and other ids
        // are ignored.
        switch (v.getId()) {
            case R.id.tv_username:
                Intent i = new Intent(getActivity(), ProfileFragmentActivityTitlesTraingle.class);
                getActivity().startActivity(i);
                break;
            case R.id.cb_notifications:
                enableDisableNotification();
                break;
            case R.id.cb_mail_error_log:
                enableDisableErrorLogMail();
                break;
            case R.id.ll_privacy_policy:
                Helper.showCustomToast("Privacy policy", context.getResources().getDrawable(R.drawable.information), context);
                break;
            case R.id.ll_terms:
                Helper.showCustomToast("Terms And Conditions", context.getResources().getDrawable(R.drawable.information), context);
                break;
            case R.id.ll_email_us:
                emailUs();
                break;
            case R.id.ll_rate:
                rateUs();
                break;
            case R.id.tv_logout:
                logout();
                break;
            case R.id.tv_reset_url:
                resetURL();
                break;
            default:
                break;
        }
    }

    /**
     * method to logout from the app
     */
    private void logout() {
        Log.i(TAG, "logout() called");
        try {
            // Only posts message code 4 to the handler supplied at construction; what happens next
            // is decided by that handler's owner. Exceptions from the call are printed, not
            // rethrown.
            mHandler.sendEmptyMessage(4);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * method to reset url from the app
     */
    private void resetURL() {
        Log.i(TAG, "resetURL() called");
        try {
            // Same pattern as logout(), with message code 6; the handler's owner performs the
            // actual reset.
            mHandler.sendEmptyMessage(6);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * method for open play store for app rating.
     */
    private void rateUs() {
        String packageName = context.getPackageName();
        Log.i(TAG, "rateUs(), packageName : " + packageName);
        try {
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            try {
                Uri uri = Uri
                        .parse("http://play.google.com/store/apps/details?id="
                                + packageName);
                Intent goToBrowser = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(goToBrowser);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * method for sending an e-mail.
     */
    private void emailUs() {
        // Checks connectivity before offering the chooser; without a network only the no-network
        // toast is shown.
        if (Helper.isNetworkAvailable(getActivity())) {
            startActivity(createEmailIntenet(context.getResources().getString(R.string.email_us)));
        } else {
            Helper.showCustomToast(getResources().getString(R.string.no_network_available), getResources().getDrawable(R.drawable.no_network),
                    getActivity());
        }
    }

    /**
     * This is used for create email intent.
     */
    public static Intent createEmailIntenet(String subject) {
        // ACTION_SENDTO with a mailto: URI limits the targets to email apps, and the caller
        // supplies the subject; wrapping it in a chooser makes the system ask which client to use
        // each time.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:android@support.example"));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        Intent chooserIntent = Intent.createChooser(emailIntent, "Choose an Email client:");
        return chooserIntent;
    }
}
