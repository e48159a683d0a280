/*
 * Stand-in for the rate-this-app library's com.kobakei.ratethisapp.RateThisApp. No registry serves
 * it with showRateDialogIfNeeded(Activity, boolean), which the app calls; the flag finishes the
 * activity when the prompt closes. Only the members the app calls are here: Config, init, onStart
 * (install date and launch count in SharedPreferences) and showRateDialogIfNeeded.
 */
package com.kobakei.ratethisapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

public class RateThisApp {
	private static final String TAG = "[RateThisApp] : ";

	private static final String PREF_NAME = "RateThisApp";
	private static final String KEY_INSTALL_DATE = "rta_install_date";
	private static final String KEY_LAUNCH_TIMES = "rta_launch_times";
	private static final String KEY_OPT_OUT = "rta_opt_out";

	private static Config config = new Config(7, 10);

	/** The prompt shows once both this many days since install and launches are reached. */
	public static class Config {
		private int criteriaInstallDays;
		private int criteriaLaunchTimes;

		public Config(int installDays, int launchTimes) {
			this.criteriaInstallDays = installDays;
			this.criteriaLaunchTimes = launchTimes;
		}
	}

	public static void init(Config config) {
		Log.i(TAG, "init() called");
		RateThisApp.config = config;
	}

	/** Stores the install date on the first call and counts every call as a launch. */
	public static void onStart(Context context) {
		Log.i(TAG, "onStart() called");
		SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		if (pref.getLong(KEY_INSTALL_DATE, 0) == 0) {
			editor.putLong(KEY_INSTALL_DATE, System.currentTimeMillis());
		}
		editor.putInt(KEY_LAUNCH_TIMES, pref.getInt(KEY_LAUNCH_TIMES, 0) + 1);
		editor.commit();
	}

	/**
	 * Shows the prompt when the Config is reached and the user has not opted out. Returns whether
	 * it was shown. With finishOnClose the activity finishes when the prompt closes.
	 */
	public static boolean showRateDialogIfNeeded(final Activity activity, final boolean finishOnClose) {
		Log.i(TAG, "showRateDialogIfNeeded() called");
		final SharedPreferences pref = activity.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		long installDate = pref.getLong(KEY_INSTALL_DATE, 0);
		int launchTimes = pref.getInt(KEY_LAUNCH_TIMES, 0);
		long installDays = (System.currentTimeMillis() - installDate) / (24L * 60 * 60 * 1000);
		if (pref.getBoolean(KEY_OPT_OUT, false) || installDate == 0
				|| installDays < config.criteriaInstallDays || launchTimes < config.criteriaLaunchTimes) {
			return false;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("Rate this app");
		builder.setMessage("If you enjoy using this app, would you mind taking a moment to rate it? Thanks for your support!");
		builder.setPositiveButton("Rate now", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Log.i(TAG, "onClick(), Rate now");
				try {
					activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
				} catch (Exception e) {
					e.printStackTrace();
				}
				pref.edit().putBoolean(KEY_OPT_OUT, true).commit();
			}
		});
		builder.setNeutralButton("Later", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Log.i(TAG, "onClick(), Later");
				// Counting starts again from now.
				pref.edit().remove(KEY_INSTALL_DATE).remove(KEY_LAUNCH_TIMES).commit();
			}
		});
		builder.setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Log.i(TAG, "onClick(), No, thanks");
				pref.edit().putBoolean(KEY_OPT_OUT, true).commit();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				if (finishOnClose) {
					activity.finish();
				}
			}
		});
		dialog.show();
		return true;
	}
}
