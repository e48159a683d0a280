/*
 * Shows the user's notifications in a list, fetched from the server on create and extended through
 * a tappable footer. Every server call builds a new JSONHandler and passes an anonymous
 * ReqResService callback, which hides the shared progress dialog when it finishes. After the
 * server confirms a bulk action (mark all read, delete all, delete read), the callback applies the
 * same change to the local list. Every list change ends in mHandler message 8, which shows or
 * hides the bulk buttons, creates or refreshes the adapter and resolves a notificationId taken
 * from the launching intent. Message 15 records that one row was marked read.
 */
package com.brabedex.notifications;

import android.app.ActionBar;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brabedex.R;
import com.brabedex.customadapters.NotificationListAdapter;
import com.brabedex.customfonts.RobotoRegularTextView;
import com.brabedex.helper.Helper;
import com.brabedex.model.NotificationJsonData;
import com.brabedex.request_responce.JSONHandler;
import com.brabedex.request_responce.ReqResService;
import com.brabedex.utils.Constants;
import com.brabedex.utils.ProgressDialogView;

import java.util.ArrayList;
import java.util.HashMap;

public class NotificationListActivity extends Activity implements View.OnClickListener {
	private static final String TAG = "[NotificationListActivity] : ";
	/**
	 * Kept so the anonymous callbacks can reach resources and cast it to Activity for dialogs and
	 * toasts.
	 */
	private Context context = this;
	private Button btn_mark_all_as_read, btn_delete_all_notification,
			btn_delete_all_read_notification;
	private TextView tv_total_unread_notification_counter;
	private ImageView iv_close;
	private LayoutInflater inflater = null;
	private ProgressDialogView progressDialogView;
	/**
	 * The first fetch replaces this reference outright, while the other methods change it in
	 * place; the adapter is always given the current reference in message 8.
	 */
	private ArrayList<NotificationJsonData> notificationJsonDataList = new ArrayList<NotificationJsonData>();
	private NotificationListAdapter notificationAdapter;
	private ListView lv_List;
	/**
	 * Id from the launching intent; it stays non-null while its mark-read request is still
	 * pending.
	 */
	private String notificationId = null;
	/**
	 * Server-reported total, read only once, to decide whether the footer is needed.
	 */
	private int totalNotification = 0;
	/**
	 * A total above this value adds the load-more footer.
	 */
	private final int RECORD_DISPLAY_LIMIT = 15;
	/**
	 * Footer row; it is added to the list at most once, by the first fetch.
	 */
	private RobotoRegularTextView loadMoreTextView;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notification_list_layout);
		try{
			// Entry animation; the close paths use the reverse pair.
			overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);
			
			try{
    			ActionBar actionBar = getActionBar();
    			Log.i(TAG,"onCreate(), actionBar : "+actionBar);
    			if (actionBar != null){
    				actionBar.hide();
    			}
    		}catch (Exception e){
    			e.printStackTrace();
    		}
			
			try{
    			// cancelAll removes every notification this app has posted, because they are now
    			// being viewed here.
    			NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancelAll();
    		}catch (Exception e){
    			e.printStackTrace();
    		}
    		
    		inflater = LayoutInflater.from(this);
    		progressDialogView = new ProgressDialogView(context);
    		Bundle bundle = getIntent().getExtras();
    		if (bundle != null){
    			// Stays null when the extra is absent, which turns off the mark-on-open logic in
    			// message 8.
    			notificationId = bundle.getString("notificationId", null);
    		}
    		
    		Log.i(TAG,"onCreate(), notificationId : "+notificationId);
    		btn_mark_all_as_read = (Button) findViewById(R.id.btn_mark_all_as_read);
			btn_mark_all_as_read.setOnClickListener(this);
			
			btn_delete_all_notification = (Button) findViewById(R.id.btn_delete_all_notification);
			btn_delete_all_notification.setOnClickListener(this);
			
			btn_delete_all_read_notification = (Button) findViewById(R.id.btn_delete_all_read_notification);
			btn_delete_all_read_notification.setOnClickListener(this);
			
			iv_close = (ImageView)findViewById(R.id.iv_close);
			iv_close.setOnClickListener(this);
			
			//set custom listview
			lv_List = (ListView) findViewById(R.id.ls_notification);
			// The ListView shows this view whenever the adapter has no rows.
			lv_List.setEmptyView(findViewById(R.id.empty));
			
			loadMoreTextView = new RobotoRegularTextView(this);
			loadMoreTextView.setText(getResources().getString(R.string.load_more));
			loadMoreTextView.setGravity(Gravity.CENTER);
			loadMoreTextView.setTextColor(getResources().getColor(R.color.black));
			loadMoreTextView.setBackgroundColor(getResources().getColor(R.color.white));
			// setTextSize(float) expects scaled units, so the pixel dimension is converted back to
			// a dp value.
			loadMoreTextView.setTextSize(Helper.convertPixelsToDp(getResources().getDimension(R.dimen.font_size_18), this));
			
			// 20dp top and 10dp bottom padding, converted to pixels because setPadding takes
			// pixels.
			int topPaddingPixel = (int)Helper.convertDpToPixel(20, this);
			int bottonPaddingPixel = (int)Helper.convertDpToPixel(10, this);
			loadMoreTextView.setPadding(0, topPaddingPixel, 0, bottonPaddingPixel);
			
			loadMoreTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The id of the last loaded record serves as the paging cursor for the next
					// request.
					int lastRecordIndex = notificationJsonDataList.size()-1;
					Log.i(TAG,"onClick(), lastRecordIndex : "+lastRecordIndex);
					String lastRecordId = notificationJsonDataList.get(lastRecordIndex).getId();
					
					getJsonDataFromServerNotificationLoadMore(lastRecordId);
				}
			});
			
			// The adapter is only created later, when this request's callback posts message 8.
			getJsonDataFromServerNotificationList();
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Applies the change only to the local list, after the server has already accepted it; "1" is
	 * the read value that case 15 and deleteAllReadNotification also use.
	 */
	private void markAllNotificationRead(){
		Log.i(TAG,"markAllNotificationRead() called");
		try{
			if (notificationJsonDataList != null && notificationJsonDataList.size() > 0){
				for (int i = 0; i < notificationJsonDataList.size(); i++){
					notificationJsonDataList.get(i).setRead_status("1");
				}
				
				mHandler.sendEmptyMessage(8);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Empties the local list after the server delete; message 8 then finds size 0 and hides all
	 * three buttons.
	 */
	private void deleteAll(){
		Log.i(TAG,"deleteAll() called.....");
		try{
			if (notificationJsonDataList != null && notificationJsonDataList.size() > 0){
				notificationJsonDataList.clear();
				mHandler.sendEmptyMessage(8);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Removes rows whose read status is "1" and keeps the rest in their order.
	 */
	private void deleteAllReadNotification(){
		Log.i(TAG,"deleteAllReadNotification() called.....");
		try{
			if (notificationJsonDataList != null && notificationJsonDataList.size() > 0){
				for (int i = 0; i < notificationJsonDataList.size(); i++){
					if ("1".equals(notificationJsonDataList.get(i).getRead_status())){
						// Stepping i back after a removal checks the element that shifted into
						// slot i. Example: statuses [1,1,0] remove index 0, recheck index 0 (the
						// second 1), remove it, then keep the 0.
						notificationJsonDataList.remove(i);
						i--;
					}
				}
				
				mHandler.sendEmptyMessage(8);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	public void onClick(View v) {
		// Each bulk button first calls the server; the local list changes only in the success
		// callback.
		switch (v.getId()) {
		case R.id.iv_close:
			finish();
			// Runs after finish() so the exit slides the opposite way to the entry animation.
			overridePendingTransition(R.anim.slide_in_up,R.anim.slide_out_up);
			break;

		case R.id.btn_mark_all_as_read:
			getJsonDataFromServerNotificationMarkAllAsRead();
			break;
			
		case R.id.btn_delete_all_notification:
			getJsonDataFromServerNotificationDeleteAll();
			break;

		case R.id.btn_delete_all_read_notification:
			getJsonDataFromServerNotificationDeleteAllRead();
			break;
			
		default:
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		// Same exit as the close icon, so back and close look alike.
		finish();
		overridePendingTransition(R.anim.slide_in_up,R.anim.slide_out_up);
	}
	
	/**
	 * Loads the first page and sets up the footer when more records exist.
	 */
	private void getJsonDataFromServerNotificationList() {
		Log.i(TAG, "getJsonDataFromServerNotificationList() called ");
		try {

			JSONHandler jsonReq = new JSONHandler(context);
			if (progressDialogView == null) {
				progressDialogView = new ProgressDialogView(context);
			}
			progressDialogView.showDialog();
			ReqResService notification = new ReqResService() {
				
				@Override
				public void onResponce(Object resObj, Object status) {
					try{
						if ("success".equals(status)) {
							HashMap<String, Object> hashMap = new HashMap<String, Object>();
							// The success payload is expected to be a map with a "notifications"
							// list and an Integer "totalNotification".
							hashMap = (HashMap<String, Object>) resObj;
							if (hashMap != null && hashMap.size() > 0){
								Log.i(TAG,"getJsonDataFromServerNotificationList(), hashMap : "+ hashMap.toString());
								// If the key is missing, the field becomes null and message 8 then
								// skips all of its work.
								notificationJsonDataList = (ArrayList<NotificationJsonData>) hashMap.get("notifications");
								if (notificationJsonDataList != null && notificationJsonDataList.size() > 0){
									Log.i(TAG,"getJsonDataFromServerNotificationList(), notificationJsonDataList : "+ notificationJsonDataList.toString());
									// Unboxing throws if the count is missing; the catch below
									// handles it and the finally still runs.
									totalNotification = (Integer) hashMap.get("totalNotification");
									Log.i(TAG,"getJsonDataFromServerNotificationList(), totalNotification : "+ totalNotification);
									Log.i(TAG,"getJsonDataFromServerNotificationList(), RECORD_DISPLAY_LIMIT : "+ RECORD_DISPLAY_LIMIT);
									// Example: a total of 40 is greater than 15, so the footer is
									// added; a total of exactly 15 adds nothing.
									if (totalNotification > RECORD_DISPLAY_LIMIT){
										lv_List.addFooterView(loadMoreTextView);
									}
								}else {
									Log.i(TAG,"getJsonDataFromServerNotificationList(), notificationJsonDataList is null or empty");
								}
							}else {
								Log.i(TAG,"getJsonDataFromServerNotificationList(), hashMap is null or empty");
							}
							
							
						} else{
							// On failure, resObj carries the message shown to the user.
							Helper.showOkDialog("92FiveApp",resObj.toString(), (Activity) context);
						}
					}catch (Exception e) {
						e.printStackTrace();
					} finally {
						// Runs on both success and failure, so the dialog always closes and the
						// buttons and adapter always match whatever list is present.
						progressDialogView.hideDialog();
						mHandler.sendEmptyMessage(8);
					}
				}
			};
			jsonReq.getNotificationData(notification);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Asks for the records after lastRecordId and appends them to the current list.
	 */
	private void getJsonDataFromServerNotificationLoadMore(String lastRecordId) {
		Log.i(TAG, "getJsonDataFromServerNotificationLoadMore(String) called for lastRecordId : "+ lastRecordId);
		try {

			JSONHandler jsonReq = new JSONHandler(context);
			// Unlike the other requests, this one uses the dialog created in onCreate without a
			// null check.
			progressDialogView.showDialog();
			ReqResService notification = new ReqResService() {
				@Override
				public void onResponce(Object resObj, Object status) {
					try{
						if ("success".equals(status)) {
							HashMap<String, Object> hashMap = new HashMap<String, Object>();
							hashMap = (HashMap<String, Object>) resObj;
							if (hashMap != null && hashMap.size() > 0){
								Log.i(TAG,"getJsonDataFromServerNotificationLoadMore(), hashMap : "+ hashMap.toString());
								ArrayList<NotificationJsonData> loadMoreNotificationJsonDataList = (ArrayList<NotificationJsonData>) hashMap.get("notifications");
								if (loadMoreNotificationJsonDataList != null && loadMoreNotificationJsonDataList.size() > 0){
									Log.i(TAG,"getJsonDataFromServerNotificationLoadMore(), loadMoreNotificationJsonDataList : "+ loadMoreNotificationJsonDataList.toString());
									// Appends to the list the adapter already holds, so the rows
									// already loaded keep their place.
									notificationJsonDataList.addAll(loadMoreNotificationJsonDataList);
									
									Log.i(TAG,"getJsonDataFromServerNotificationLoadMore(), notificationJsonDataList : "+ notificationJsonDataList.toString());
									
									// Refresh only when rows were added; an empty page only
									// changes the footer.
									mHandler.sendEmptyMessage(8);
								}else {
									Log.i(TAG,"getJsonDataFromServerNotificationLoadMore(), loadMoreNotificationJsonDataList is null or empty");
									
									// The footer text changes and its listener is removed, so
									// later taps send no more requests.
									loadMoreTextView.setText(context.getResources().getString(R.string.no_more_data_found));
									loadMoreTextView.setOnClickListener(null);
								}
							}else {
								Log.i(TAG,"getJsonDataFromServerNotificationLoadMore(), hashMap is null or empty");
							}
							
							
						} else{
							Helper.showOkDialog("92FiveApp",resObj.toString(), (Activity) context);
						}
					}catch (Exception e) {
						e.printStackTrace();
					} finally {
						// Only hides the dialog; message 8 was already posted above when rows were
						// added.
						progressDialogView.hideDialog();
					}
				}
			};
			jsonReq.getNotificationLoadMoreData(notification, lastRecordId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Sends the mark-all-read request; on success the change is applied locally and the dashboard
	 * is flagged.
	 */
	private void getJsonDataFromServerNotificationMarkAllAsRead() {
		Log.i(TAG, "getJsonDataFromServerNotificationMarkAllAsRead() called ");
		try {

			JSONHandler jsonReq = new JSONHandler(context);
			if (progressDialogView == null) {
				progressDialogView = new ProgressDialogView(context);
			}
			progressDialogView.showDialog();
			ReqResService notification = new ReqResService() {
				@Override
				public void onResponce(Object resObj, Object status) {
					try{
						if ("success".equals(status)) {
							Helper.showCustomToast(resObj.toString(), context.getResources().getDrawable(R.drawable.check), (Activity)context);
							// Shared flag so the dashboard reloads its counts when it is shown
							// next.
							Constants.Dashboard.refreshDashboard = true;
							markAllNotificationRead();
						} else{
							Helper.showOkDialog("92FiveApp",resObj.toString(), (Activity) context);
						}
					}catch (Exception e) {
						e.printStackTrace();
					} finally {
						progressDialogView.hideDialog();
					}
				}
			};
			jsonReq.getNotificationMarkAllAsRead(notification);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Sends the delete-all request; on success the local list is cleared and the dashboard is
	 * flagged.
	 */
	private void getJsonDataFromServerNotificationDeleteAll() {
		Log.i(TAG, "getJsonDataFromServerNotificationDeleteAll() called ");
		try {

			JSONHandler jsonReq = new JSONHandler(context);
			if (progressDialogView == null) {
				progressDialogView = new ProgressDialogView(context);
			}
			progressDialogView.showDialog();
			ReqResService notification = new ReqResService() {
				@Override
				public void onResponce(Object resObj, Object status) {
					try{
						if ("success".equals(status)) {
							Helper.showCustomToast(resObj.toString(), context.getResources().getDrawable(R.drawable.check), (Activity)context);
							Constants.Dashboard.refreshDashboard = true;
							deleteAll();
						} else{
							Helper.showOkDialog("92FiveApp",resObj.toString(), (Activity) context);
						}
					}catch (Exception e) {
						e.printStackTrace();
					} finally {
						progressDialogView.hideDialog();
					}
				}
			};
			// The request and its callback run through JSONHandler; this method returns right
			// away.
			jsonReq.getNotificationDeleteAll(notification);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Sends the delete-read request; on success only rows with read status "1" are removed from
	 * the local list.
	 */
	private void getJsonDataFromServerNotificationDeleteAllRead() {
		Log.i(TAG, "getJsonDataFromServerNotificationDeleteAllRead() called ");
		try {

			JSONHandler jsonReq = new JSONHandler(context);
			if (progressDialogView == null) {
				progressDialogView = new ProgressDialogView(context);
			}
			progressDialogView.showDialog();
			ReqResService notification = new ReqResService() {
				@Override
				public void onResponce(Object resObj, Object status) {
					try{
						if ("success".equals(status)) {
							Helper.showCustomToast(resObj.toString(), context.getResources().getDrawable(R.drawable.check), (Activity)context);
							deleteAllReadNotification();
						} else{
							Helper.showOkDialog("92FiveApp",resObj.toString(), (Activity) context);
						}
					}catch (Exception e) {
						e.printStackTrace();
					} finally {
						progressDialogView.hideDialog();
					}
				}
			};
			jsonReq.getNotificationDeleteAllRead(notification);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Created while the activity is being built, so it is bound to the main looper and its
	 * messages run on the UI thread; it is also passed to the adapter.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			
			// notification list changed: refresh buttons and adapter
			case 8:
				// Stays null after a fetch whose map lacked "notifications"; then nothing is
				// refreshed.
				if (notificationJsonDataList != null){
					if (notificationJsonDataList.size() > 0){
						btn_mark_all_as_read.setVisibility(View.VISIBLE);
						btn_delete_all_notification.setVisibility(View.VISIBLE);
						btn_delete_all_read_notification.setVisibility(View.VISIBLE);
					}else {
						btn_mark_all_as_read.setVisibility(View.GONE);
						btn_delete_all_notification.setVisibility(View.GONE);
						btn_delete_all_read_notification.setVisibility(View.GONE);
					}
					
					// The first refresh creates the adapter and attaches it; later refreshes give
					// it the current list and redraw.
					if (notificationAdapter == null){
						notificationAdapter = new NotificationListAdapter(NotificationListActivity.this, inflater,mHandler, notificationJsonDataList);
						lv_List.setAdapter(notificationAdapter);
					}else {
						notificationAdapter.setNotificationDataList(notificationJsonDataList);
						notificationAdapter.notifyDataSetChanged();
					}
					
					// While a notificationId is still pending, every refresh asks the adapter to
					// mark it read at its row in the list. Case 15 clears notificationId, so this
					// stops once the mark succeeds; a row not loaded yet is marked on the server
					// once, with no row to update.
					if (notificationJsonDataList.size() > 0 && notificationId != null){
						// -1 means the notification from the intent is not among the loaded rows.
						int position = -1;
						for (int i = 0; i < notificationJsonDataList.size(); i++){
							// Each match overwrites position, so if an id appears twice, the last
							// index is the one used.
							if (notificationId.equals(notificationJsonDataList.get(i).getId())){
								position = i;
							}
						}
						notificationAdapter.getJsonDataFromServerNotificationMarkRead(notificationId, position);
						if (position < 0){
							notificationId = null;
						}
					}
				}
				break;
			// a single notification was marked as read; msg.obj holds its position
			case 15:
				Log.i(TAG,"handleMessage(), Constants.ServiceCode.SERVICE_STATUS");
				try{
					if (notificationJsonDataList != null && notificationJsonDataList.size() > 0 && msg.obj != null){
						// msg.obj must be an Integer; any other type throws, and the catch below
						// handles it.
						int position = (Integer)msg.obj;
						Log.i(TAG,"handleMessage(), position : "+position);
						// The bounds check ignores a position that no longer fits the list, for
						// example after rows were deleted.
						if (position >= 0 && position < notificationJsonDataList.size()){
							Constants.Dashboard.refreshDashboard = true;
							// Clearing the pending id stops the next refresh from asking the
							// adapter to mark it again.
							notificationId = null;
							notificationJsonDataList.get(position).setRead_status("1");
							
							// Posts a refresh so the row shows as read and the buttons are checked
							// again.
							mHandler.sendEmptyMessage(8);
						}
						
					}
					
				}catch (Exception e){
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}
	};
}
