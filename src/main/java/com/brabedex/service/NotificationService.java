package com.brabedex.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.util.Log;

import com.brabedex.R;
import com.brabedex.model.NotificationJsonData;
import com.brabedex.notifications.NotificationListActivity;
import com.brabedex.request_responce.JSONHandler;
import com.brabedex.request_responce.ReqResService;
import com.brabedex.utils.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Asks the server for the unread notifications every "notification_polling_time" minutes (an int
 * extra of the start intent), the first time at once. Each answer sets
 * Constants.TOTAL_UNREAD_NOTIFICATIONS and tells the sliding menu through a local broadcast; when
 * the "notification_enabled" preference is on, each unread notification not shown before is put
 * in the status bar, opening NotificationListActivity.
 */
public class NotificationService extends Service {

	private static final String TAG = "[NotificationService] : ";

	private static final String CHANNEL_ID = "unread_notifications";

	// The polling runs on the main looper, where AsyncTaskView answers too.
	private final Handler handler = new Handler(Looper.getMainLooper());

	private long pollingTimeMillis = Constants.CALL_NOTIFICATION_POLLING_TIME * 60 * 1000L;

	private boolean isPolling = false;

	// Ids of the notifications already put in the status bar by this service.
	private HashSet<String> shownNotificationIds = new HashSet<String>();

	private final Runnable pollRunnable = new Runnable() {
		@Override
		public void run() {
			getJsonDataFromServerUnreadNotifications();
			handler.postDelayed(this, pollingTimeMillis);
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i(TAG, "onStartCommand() called for intent : " + intent);
		try {
			int pollingTime = Constants.CALL_NOTIFICATION_POLLING_TIME;
			if (intent != null) {
				pollingTime = intent.getIntExtra("notification_polling_time", Constants.CALL_NOTIFICATION_POLLING_TIME);
			}
			// minutes
			pollingTimeMillis = pollingTime * 60 * 1000L;

			// A second start (the activity made again) keeps the one loop already running.
			if (!isPolling) {
				isPolling = true;
				handler.post(pollRunnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		Log.i(TAG, "onDestroy() called");
		handler.removeCallbacks(pollRunnable);
		isPolling = false;
		super.onDestroy();
	}

	private void getJsonDataFromServerUnreadNotifications() {
		Log.i(TAG, "getJsonDataFromServerUnreadNotifications() called");
		try {
			new JSONHandler(this).getNotificationUnreadData(new ReqResService() {

				@SuppressWarnings("unchecked")
				@Override
				public void onResponce(Object resObj, Object resCode) {
					try {
						if ("success".equals(resCode)) {
							HashMap<String, Object> hashMapUnreadData = (HashMap<String, Object>) resObj;
							Log.i(TAG, "getJsonDataFromServerUnreadNotifications(), hashMapUnreadData : " + hashMapUnreadData);

							// The receiver reads the count from Constants, so it is set before the
							// broadcast.
							Constants.TOTAL_UNREAD_NOTIFICATIONS = (Integer) hashMapUnreadData.get("countTotalUnreadNotifications");
							LocalBroadcastManager.getInstance(NotificationService.this).sendBroadcast(
									new Intent(Constants.Intent.INTENT_BROADCAST_UNREAD_NOTIFICATION_COUNTER));

							if (PreferenceManager.getDefaultSharedPreferences(NotificationService.this).getBoolean("notification_enabled", false)) {
								showNotifications((ArrayList<NotificationJsonData>) hashMapUnreadData.get("totalUnreadNotifications"));
							}
						} else {
							Log.e(TAG, "getJsonDataFromServerUnreadNotifications(), error : " + resObj);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Puts each notification of the list not shown before in the status bar. */
	private void showNotifications(ArrayList<NotificationJsonData> notificationJsonDataList) {
		Log.i(TAG, "showNotifications() called for notificationJsonDataList : " + notificationJsonDataList);
		try {
			NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			if (Build.VERSION.SDK_INT >= 26) {
				notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
						getString(R.string.notification_channel_unread), NotificationManager.IMPORTANCE_DEFAULT));
			}

			for (NotificationJsonData notificationJsonData : notificationJsonDataList) {
				String notificationId = notificationJsonData.getId();
				if (notificationId == null || !shownNotificationIds.add(notificationId)) {
					continue;
				}

				Intent intent = new Intent(this, NotificationListActivity.class);
				intent.putExtra("notificationId", notificationId);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId.hashCode(), intent,
						PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

				// The text is HTML (it holds an anchor), so only its plain text is shown.
				String text = notificationJsonData.getText() != null ? Html.fromHtml(notificationJsonData.getText()).toString() : "";

				NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
						.setSmallIcon(R.drawable.notification_icon_white)
						.setContentTitle(getString(R.string.app_name))
						.setContentText(text)
						.setContentIntent(pendingIntent)
						.setAutoCancel(true);

				notificationManager.notify(notificationId.hashCode(), builder.build());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
