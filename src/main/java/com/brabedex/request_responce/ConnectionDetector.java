package com.brabedex.request_responce;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

/**
 * Tells AsyncTaskView whether a network connection is up before a request is sent.
 */
public class ConnectionDetector {

	private static final String TAG = "[ConnectionDetector] : ";

	private Context context;

	public ConnectionDetector(Context context) {
		this.context = context;
	}

	/**
	 * @return true when the active network is connected
	 */
	public boolean isConnectingToInternet() {
		Log.i(TAG, "isConnectingToInternet() called");
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager == null) {
			return false;
		}
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnected();
	}
}
