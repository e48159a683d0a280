package com.brabedex;

import android.app.Application;
import android.util.Log;

import com.brabedex.utils.Constants;

import org.acra.ACRA;
import org.acra.annotation.ReportsCrashes;

/**
 * The application (named in the manifest). It starts ACRA, which the error paths use through
 * ACRA.getErrorReporter(); a report is handed to a mail app addressed to
 * Constants.ACRA.CRASH_REPORT_EMAIL_ID.
 */
@ReportsCrashes(formKey = "", mailTo = Constants.ACRA.CRASH_REPORT_EMAIL_ID)
public class BrabedexApplication extends Application {

	private static final String TAG = "[BrabedexApplication] : ";

	@Override
	public void onCreate() {
		super.onCreate();
		Log.i(TAG, "onCreate() called");
		ACRA.init(this);
	}
}
