package com.brabedex.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.brabedex.R;
import com.brabedex.request_responce.FileDownloaderThread;
import com.brabedex.utils.Constants;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Static helpers shared by the screens: toasts and dialogs, date and time conversion between the
 * server's formats and the display formats, user privileges, files and downloads.
 * <p>
 * Server formats: dates "yyyy-MM-dd", date times "yyyy-MM-dd HH:mm:ss", times "HH:mm:ss".
 * Display formats: "dd MMMM, yyyy" and "h:mm a". The names keep their original spelling
 * (parce..., dowload..., Privilages), because the callers use them.
 */
public final class Helper {

	private static final String TAG = "[Helper] : ";

	/**
	 * "05 March, 2015". The server also reads and writes dates in this form, so the month names
	 * are always English.
	 */
	public static final SimpleDateFormat DATE_FORMAT_WITH_DD_MMMM_YYYY = new SimpleDateFormat("dd MMMM, yyyy", Locale.ENGLISH);
	/**
	 * 24 hour time as the pickers submit it, "14:30"; it also parses the server's "14:30:00".
	 */
	public static final SimpleDateFormat TIME_FORMAT_WITHOUT_SECONDS = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
	/**
	 * "2:30 PM"; callers still upper-case a lowercase am/pm.
	 */
	public static final SimpleDateFormat TIME_FORMAT_H_MM_A = new SimpleDateFormat("h:mm a", Locale.ENGLISH);

	private static final String SERVER_DATE_FORMAT = "yyyy-MM-dd";
	private static final String SERVER_DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
	private static final String SERVER_TIME_FORMAT = "HH:mm:ss";
	private static final String DISPLAY_DATE_FORMAT = "dd MMMM, yyyy";
	private static final String DISPLAY_DATE_FORMAT_MMM = "dd MMM";
	private static final String DISPLAY_TIME_FORMAT = "h:mm a";

	private static final String DOWNLOAD_CHANNEL_ID = "downloads";
	// Each download gets its own notification; only touched on the main thread.
	private static int downloadNotificationId = 0;

	/**
	 * Privilege name (Constants.UserPrivilege) to Boolean. Every key is always present, so callers
	 * may unbox the value directly.
	 */
	private static HashMap<String, Boolean> userPrivilegesMap = new HashMap<String, Boolean>();

	static {
		setUserPrivilagesByUserRole(null, false);
	}

	private Helper() {
	}

	// ---------------------------------------------------------------- toasts and dialogs

	/**
	 * Shows a toast with icon left of message.
	 *
	 * @param icon may be null
	 * @param context an Activity or the application context
	 */
	public static void showCustomToast(String message, Drawable icon, Context context) {
		Log.i(TAG, "showCustomToast() called message : " + message);
		Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);

		int padding = (int) convertDpToPixel(12, context);
		GradientDrawable background = new GradientDrawable();
		background.setColor(0xE0333333);
		background.setCornerRadius(convertDpToPixel(6, context));

		TextView textView = new TextView(context);
		textView.setText(message);
		textView.setTextColor(Color.WHITE);
		textView.setGravity(Gravity.CENTER_VERTICAL);
		textView.setPadding(padding, padding, padding, padding);
		textView.setBackground(background);
		if (icon != null) {
			int iconSize = (int) convertDpToPixel(24, context);
			icon.setBounds(0, 0, iconSize, iconSize);
			textView.setCompoundDrawables(icon, null, null, null);
			textView.setCompoundDrawablePadding(padding);
		}
		toast.setView(textView);
		toast.show();
	}

	/**
	 * Modal alert with a single OK button that dismisses it.
	 */
	public static void showOkDialog(String title, String message, Activity activity) {
		Log.i(TAG, "showOkDialog() called title : " + title + ", message : " + message);
		new AlertDialog.Builder(activity)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.show();
	}

	// ---------------------------------------------------------------- date and time

	/**
	 * @param date server date "yyyy-MM-dd" (text after it is ignored)
	 * @return the date at local midnight, or null when date cannot be parsed
	 */
	public static Calendar parceDate(String date) {
		Log.i(TAG, "parceDate(String) called date : " + date);
		return parceDate(date, new SimpleDateFormat(SERVER_DATE_FORMAT, Locale.ENGLISH));
	}

	/**
	 * @return calendar as server date "yyyy-MM-dd"
	 */
	public static String parceDate(Calendar calendar) {
		Log.i(TAG, "parceDate(Calendar) called");
		return parceDate(calendar, new SimpleDateFormat(SERVER_DATE_FORMAT, Locale.ENGLISH));
	}

	/**
	 * @return the parsed date, or null when date is null or does not match format
	 */
	public static Calendar parceDate(String date, SimpleDateFormat format) {
		Log.i(TAG, "parceDate(String, SimpleDateFormat) called date : " + date);
		try {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(format.parse(date));
			return calendar;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String parceDate(Calendar calendar, SimpleDateFormat format) {
		Log.i(TAG, "parceDate(Calendar, SimpleDateFormat) called");
		return format.format(calendar.getTime());
	}

	/**
	 * @param dateTime server date time "yyyy-MM-dd HH:mm:ss"
	 * @return the parsed date time; never null: null or unparseable text gives the current time
	 */
	public static Calendar parceDateWithTime(String dateTime) {
		Log.i(TAG, "parceDateWithTime(String) called dateTime : " + dateTime);
		Calendar calendar = parceDate(dateTime, new SimpleDateFormat(SERVER_DATE_TIME_FORMAT, Locale.ENGLISH));
		if (calendar == null) {
			calendar = Calendar.getInstance();
		}
		return calendar;
	}

	/**
	 * @return calendar as server date time "yyyy-MM-dd HH:mm:ss"
	 */
	public static String parceDateWithTime(Calendar calendar) {
		Log.i(TAG, "parceDateWithTime(Calendar) called");
		return parceDate(calendar, new SimpleDateFormat(SERVER_DATE_TIME_FORMAT, Locale.ENGLISH));
	}

	/**
	 * @param time server time "HH:mm:ss"
	 * @return the time on 1 January 1970, or null when time cannot be parsed
	 */
	public static Calendar parceTime(String time) {
		Log.i(TAG, "parceTime() called time : " + time);
		return parceDate(time, new SimpleDateFormat(SERVER_TIME_FORMAT, Locale.ENGLISH));
	}

	/**
	 * @return display time such as "2:30 PM"
	 */
	public static String parceTimeFormat(Calendar calendar) {
		Log.i(TAG, "parceTimeFormat() called");
		return parceDate(calendar, new SimpleDateFormat(DISPLAY_TIME_FORMAT, Locale.getDefault()));
	}

	/**
	 * @return display date such as "05 March, 2015"
	 */
	public static String parceDateFormat(Calendar calendar) {
		Log.i(TAG, "parceDateFormat() called");
		return parceDate(calendar, new SimpleDateFormat(DISPLAY_DATE_FORMAT, Locale.getDefault()));
	}

	/**
	 * @return short display date such as "05 Mar", for the timeline badges
	 */
	public static String parceDateFormatMMM(Calendar calendar) {
		Log.i(TAG, "parceDateFormatMMM() called");
		return parceDate(calendar, new SimpleDateFormat(DISPLAY_DATE_FORMAT_MMM, Locale.getDefault()));
	}

	/**
	 * @return "st", "nd", "rd" or "th" for day of month; 11 to 13 give "th"
	 */
	public static String getDayOfMonthSuffix(int day) {
		Log.i(TAG, "getDayOfMonthSuffix() called day : " + day);
		if (day >= 11 && day <= 13) {
			return "th";
		}
		switch (day % 10) {
		case 1:
			return "st";
		case 2:
			return "nd";
		case 3:
			return "rd";
		default:
			return "th";
		}
	}

	// ---------------------------------------------------------------- text, views and units

	/**
	 * "active" gives "Active"; null and "" are returned as they are.
	 */
	public static String capitalizeFirstLetter(String text) {
		Log.i(TAG, "capitalizeFirstLetter() called text : " + text);
		if (text == null || text.length() == 0) {
			return text;
		}
		return text.substring(0, 1).toUpperCase(Locale.getDefault()) + text.substring(1);
	}

	/**
	 * Selects the first item whose toString() equals value. A null or absent value leaves the
	 * selection unchanged.
	 */
	public static void selectSpinnerItemByValue(Spinner spinner, String value) {
		Log.i(TAG, "selectSpinnerItemByValue() called value : " + value);
		if (value == null) {
			return;
		}
		SpinnerAdapter adapter = spinner.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			Object item = adapter.getItem(i);
			if (item != null && value.equals(item.toString())) {
				spinner.setSelection(i);
				return;
			}
		}
	}

	public static float convertDpToPixel(float dp, Context context) {
		return dp * context.getResources().getDisplayMetrics().density;
	}

	public static float convertPixelsToDp(float px, Context context) {
		return px / context.getResources().getDisplayMetrics().density;
	}

	/**
	 * Loads url into imageView through Universal Image Loader (memory and disk cache), showing
	 * defaultImageResId while loading, for an empty url and on failure. The loader is set up with
	 * its default configuration on first use.
	 *
	 * @param listener may be null
	 */
	public static void displayImageUsingImageLoader(Context context, String url, ImageView imageView,
			int defaultImageResId, ImageLoadingListener listener) {
		Log.i(TAG, "displayImageUsingImageLoader() called url : " + url);
		ImageLoader imageLoader = ImageLoader.getInstance();
		if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(defaultImageResId)
				.showImageForEmptyUri(defaultImageResId)
				.showImageOnFail(defaultImageResId)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
		imageLoader.displayImage(url, imageView, options, listener);
	}

	// ---------------------------------------------------------------- network

	public static boolean isNetworkAvailable(Context context) {
		Log.i(TAG, "isNetworkAvailable() called");
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager == null) {
			return false;
		}
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnected();
	}

	// ---------------------------------------------------------------- privileges

	/**
	 * Rebuilds the privilege map for role (Constants.UserRole):
	 * <pre>
	 * privilege                          admin manager leader user
	 * task_create, task_update,
	 * task_delete, task_can_edit_SubTask,
	 * task_can_comment                    yes   yes     yes    yes
	 * project_create                      yes   yes     yes    no
	 * project_update                      yes   yes     yes    no
	 * project_delete                      yes   yes     no     no
	 * project_view_client_files           yes   yes     yes    no
	 * project_view_client_check_list      yes   yes     yes    no
	 * project_update_client_check_list    yes   yes     no     no
	 * project_view_client_note            yes   yes     yes    no
	 * approve_timesheet                   yes   yes     yes    no
	 * </pre>
	 * A null or unknown role gets no privilege at all.
	 *
	 * @param role the role from the login response or the stored "userrole" preference, may be null
	 * @param isFromLogin true right after a login (the caller stores the role afterwards), false when
	 *                    the stored role is applied at start
	 */
	public static void setUserPrivilagesByUserRole(String role, boolean isFromLogin) {
		Log.i(TAG, "setUserPrivilagesByUserRole() called role : " + role + ", isFromLogin : " + isFromLogin);
		boolean all = Constants.UserRole.ADMIN.equals(role) || Constants.UserRole.MANAGER.equals(role);
		boolean leader = Constants.UserRole.LEADER.equals(role);
		boolean user = Constants.UserRole.USER.equals(role);
		boolean task = all || leader || user;

		HashMap<String, Boolean> privileges = new HashMap<String, Boolean>();
		privileges.put(Constants.UserPrivilege.TASK_CREATE, task);
		privileges.put(Constants.UserPrivilege.TASK_UPDATE, task);
		privileges.put(Constants.UserPrivilege.TASK_DELETE, task);
		privileges.put(Constants.UserPrivilege.TASK_CAN_EDIT_SUBTASK, task);
		privileges.put(Constants.UserPrivilege.TASK_CAN_COMMENT, task);
		privileges.put(Constants.UserPrivilege.PROJECT_CREATE, all || leader);
		privileges.put(Constants.UserPrivilege.PROJECT_UPDATE, all || leader);
		privileges.put(Constants.UserPrivilege.PROJECT_DELETE, all);
		privileges.put(Constants.UserPrivilege.PROJECT_VIEW_CLIENT_FILES, all || leader);
		privileges.put(Constants.UserPrivilege.PROJECT_VIEW_CLIENT_CHECK_LIST, all || leader);
		privileges.put(Constants.UserPrivilege.PROJECT_UPDATE_CLIENT_CHECK_LIST, all);
		privileges.put(Constants.UserPrivilege.PROJECT_VIEW_CLIENT_NOTE, all || leader);
		privileges.put(Constants.UserPrivilege.APPROVE_TIMESHEET, all || leader);
		userPrivilegesMap = privileges;
		Log.i(TAG, "setUserPrivilagesByUserRole(), userPrivilegesMap : " + userPrivilegesMap);
	}

	/**
	 * @return privilege name to Boolean; every Constants.UserPrivilege key is present
	 */
	public static Map<String, Boolean> getUserPrivilegesMap() {
		return userPrivilegesMap;
	}

	// ---------------------------------------------------------------- files

	/**
	 * @return the file system path behind uri, or for a content uri without one (a document
	 *         provider) the uri itself as text, which saveFile reads through the content resolver
	 */
	public static String getPath(Context context, Uri uri) {
		Log.i(TAG, "getPath() called uri : " + uri);
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, new String[] { MediaStore.MediaColumns.DATA }, null,
					null, null);
			if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
				return cursor.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return uri.toString();
	}

	/**
	 * Copies the file at srcPath (a path, or a content uri from getPath) into the upload folder
	 * (external storage + Constants.FILES_UPLOAD_PATH), keeping its name.
	 *
	 * @return the copy's path, or null on failure
	 */
	public static String saveFile(String srcPath, Context context) {
		Log.i(TAG, "saveFile() called srcPath : " + srcPath);
		Cursor cursor = null;
		try {
			String fileName;
			InputStream inputStream;
			if (srcPath.startsWith("content:")) {
				Uri uri = Uri.parse(srcPath);
				fileName = uri.getLastPathSegment();
				cursor = context.getContentResolver().query(uri, new String[] { OpenableColumns.DISPLAY_NAME }, null,
						null, null);
				if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
					fileName = cursor.getString(0);
				}
				fileName = new File(fileName).getName();
				inputStream = context.getContentResolver().openInputStream(uri);
			} else {
				File srcFile = new File(srcPath);
				fileName = srcFile.getName();
				inputStream = new FileInputStream(srcFile);
			}
			File fileDir = new File(Environment.getExternalStorageDirectory() + Constants.FILES_UPLOAD_PATH);
			File outputFile = new File(fileDir, fileName);
			// Closes inputStream, creates the folder if needed.
			FileUtils.copyInputStreamToFile(inputStream, outputFile);
			Log.i(TAG, "saveFile(), outputFile : " + outputFile);
			return outputFile.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	/**
	 * @return size in bytes
	 */
	public static long getFileSize(File file) {
		Log.i(TAG, "getFileSize() called file : " + file);
		return file.length();
	}

	public static boolean deleteFile(String path) {
		Log.i(TAG, "deleteFile() called path : " + path);
		return new File(path).delete();
	}

	/**
	 * @return free heap of this process in bytes (room left up to the maximum heap)
	 */
	public static long getFreeHeapMemory() {
		Runtime runtime = Runtime.getRuntime();
		long freeHeapMemory = runtime.maxMemory() - (runtime.totalMemory() - runtime.freeMemory());
		Log.i(TAG, "getFreeHeapMemory(), freeHeapMemory : " + freeHeapMemory);
		return freeHeapMemory;
	}

	/**
	 * @return the text after the last dot, without the dot; "" when there is none
	 */
	public static String getFileExtension(String fileName) {
		Log.i(TAG, "getFileExtension() called fileName : " + fileName);
		int index = fileName.lastIndexOf('.');
		if (index < 0) {
			return "";
		}
		return fileName.substring(index + 1);
	}

	/**
	 * @return the MIME type for path's extension, such as "image/jpeg";
	 *         "application/octet-stream" when it is unknown
	 */
	public static String getMimeType(Context context, String path) {
		Log.i(TAG, "getMimeType() called path : " + path);
		String mimeType = URLConnection.guessContentTypeFromName(path.toLowerCase(Locale.ENGLISH));
		if (mimeType == null) {
			mimeType = "application/octet-stream";
		}
		return mimeType;
	}

	/**
	 * @return the whole file, or null when it cannot be read
	 */
	public static byte[] getBytesFromFile(File file) {
		Log.i(TAG, "getBytesFromFile() called file : " + file);
		try {
			return FileUtils.readFileToByteArray(file);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static boolean isFileAnImage(File file) {
		Log.i(TAG, "isFileAnImage() called file : " + file);
		return getMimeType(null, file.getName()).startsWith("image/");
	}

	/**
	 * @param size the server's upload limit, a number of bytes with an optional PHP style unit
	 *             suffix K, M or G, such as "8M"
	 * @return the size in bytes, or -1 when size is null or cannot be read
	 */
	public static long getSizeInBytes(String size) {
		Log.i(TAG, "getSizeInBytes() called size : " + size);
		try {
			String value = size.trim().toUpperCase(Locale.ENGLISH);
			long multiplier = 1;
			switch (value.charAt(value.length() - 1)) {
			case 'K':
				multiplier = 1024L;
				break;
			case 'M':
				multiplier = 1024L * 1024L;
				break;
			case 'G':
				multiplier = 1024L * 1024L * 1024L;
				break;
			default:
				break;
			}
			if (multiplier != 1) {
				value = value.substring(0, value.length() - 1).trim();
			}
			return Long.parseLong(value) * multiplier;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * Downloads url with FileDownloaderThread (into external storage +
	 * Constants.FILES_DOWNLOAD_PATH) and shows its progress in a status bar notification.
	 *
	 * @param fileName may be empty; the thread then takes the name from the url
	 */
	public static void dowloadFileInNotificationBar(Context context, String url, String fileName) {
		Log.i(TAG, "dowloadFileInNotificationBar() called url : " + url + ", fileName : " + fileName);
		final Context appContext = context.getApplicationContext();
		final NotificationManager notificationManager = (NotificationManager) appContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		final Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel channel = new NotificationChannel(DOWNLOAD_CHANNEL_ID,
					appContext.getString(R.string.download_notification_channel_name), NotificationManager.IMPORTANCE_LOW);
			notificationManager.createNotificationChannel(channel);
			builder = new Notification.Builder(appContext, DOWNLOAD_CHANNEL_ID);
		} else {
			builder = new Notification.Builder(appContext);
		}
		builder.setSmallIcon(android.R.drawable.stat_sys_download)
				.setContentTitle(fileName)
				.setOngoing(true)
				.setOnlyAlertOnce(true);
		final int notificationId = ++downloadNotificationId;

		// FileDownloaderThread reports through this handler; each message updates the notification.
		Handler handler = new Handler(Looper.getMainLooper()) {

			private int fileSizeKB = 0;
			private long lastPercent = -1;

			@Override
			public void handleMessage(Message msg) {
				Log.i(TAG, "dowloadFileInNotificationBar(), handleMessage() called what : " + msg.what);
				switch (msg.what) {
				case Constants.ServiceCode.MESSAGE_CONNECTING_STARTED:
					builder.setContentText(appContext.getString(R.string.progress_dialog_title_connecting))
							.setProgress(0, 0, true);
					break;
				case Constants.ServiceCode.MESSAGE_DOWNLOAD_STARTED:
					// arg1 is the size in KB (0 when unknown), obj the file name.
					fileSizeKB = msg.arg1;
					builder.setContentTitle((String) msg.obj)
							.setContentText(appContext.getString(R.string.progress_dialog_title_downloading))
							.setProgress(fileSizeKB, 0, fileSizeKB <= 0);
					break;
				case Constants.ServiceCode.MESSAGE_UPDATE_PROGRESS_BAR:
					// arg1 is the KB read so far; the notification is redrawn once per percent.
					if (fileSizeKB <= 0) {
						return;
					}
					long percent = msg.arg1 * 100L / fileSizeKB;
					if (percent == lastPercent) {
						return;
					}
					lastPercent = percent;
					builder.setProgress(fileSizeKB, msg.arg1, false);
					break;
				case Constants.ServiceCode.MESSAGE_DOWNLOAD_COMPLETE:
					builder.setSmallIcon(android.R.drawable.stat_sys_download_done)
							.setContentText(appContext.getString(R.string.user_message_download_complete))
							.setProgress(0, 0, false)
							.setOngoing(false)
							.setAutoCancel(true);
					break;
				case Constants.ServiceCode.MESSAGE_ENCOUNTERED_ERROR:
					// obj is the error text.
					builder.setSmallIcon(android.R.drawable.stat_notify_error)
							.setContentText((String) msg.obj)
							.setProgress(0, 0, false)
							.setOngoing(false)
							.setAutoCancel(true);
					break;
				default:
					return;
				}
				notificationManager.notify(notificationId, builder.build());
			}
		};
		new FileDownloaderThread(appContext, handler, url, fileName).start();
	}

	/**
	 * Writes bitmap as JPEG to external storage + Constants.PROFILE_IMAGE_PATH, named
	 * Constants.PROFILE_IMAGE_NAME.
	 *
	 * @param width  width to scale to; 0 (or height 0) keeps the bitmap's size
	 * @param height height to scale to
	 * @return the written file's path
	 */
	public static String saveProfileImage(Context context, Bitmap bitmap, int width, int height) throws Exception {
		Log.i(TAG, "saveProfileImage() called width : " + width + ", height : " + height);
		if (width > 0 && height > 0) {
			bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
		}
		File fileDir = new File(Environment.getExternalStorageDirectory() + Constants.PROFILE_IMAGE_PATH);
		if (!fileDir.exists()) {
			Log.i(TAG, "saveProfileImage(), fileDir.mkdirs() : " + fileDir.mkdirs());
		}
		File file = new File(fileDir, Constants.PROFILE_IMAGE_NAME + ".jpg");
		FileOutputStream outputStream = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
		} finally {
			outputStream.close();
		}
		return file.getAbsolutePath();
	}

	/**
	 * @return the bytes of the image file at path
	 */
	public static byte[] convertFromImageToBytes(String path) throws Exception {
		Log.i(TAG, "convertFromImageToBytes() called path : " + path);
		return FileUtils.readFileToByteArray(new File(path));
	}

	/**
	 * Replaces each user name in text with its markup, taking the longest name at each position,
	 * so a name inside a longer one is not tagged on its own; the names found go in matchedNames.
	 */
	public static String replaceUserNames(String text, Map<String, String> markupByName, Set<String> matchedNames) {
		StringBuilder builder = new StringBuilder();
		int index = 0;
		while (index < text.length()) {
			String longestName = "";
			for (String name : markupByName.keySet()) {
				if (name.length() > longestName.length() && text.startsWith(name, index)) {
					longestName = name;
				}
			}
			if (longestName.length() > 0) {
				builder.append(markupByName.get(longestName));
				matchedNames.add(longestName);
				index += longestName.length();
			} else {
				builder.append(text.charAt(index));
				index++;
			}
		}
		return builder.toString();
	}
}
