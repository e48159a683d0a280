/*
 * Binds notifications to list rows by splitting each notification's text around its first <a>…</a>
 * element. The remaining text becomes the description, and the anchor's inner text becomes a
 * clickable label that opens a project or task screen, or the calendar menu for reminders,
 * depending on parent_type. A checkbox shows the read state. Checking an unread item sends a
 * mark-as-read request, and on success message code 15 with the position is posted to the supplied
 * Handler. The adapter owns a copy of the data, and setNotificationDataList replaces it.
 */
package com.brabedex.customadapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.brabedex.R;
import com.brabedex.helper.Helper;
import com.brabedex.model.NotificationJsonData;
import com.brabedex.request_responce.JSONHandler;
import com.brabedex.request_responce.ReqResService;
import com.brabedex.slidingmenu.SlidingMenuMainActivity;
import com.brabedex.traingle_view.ProjectTitlesTriangle;
import com.brabedex.traingle_view.TaskTitlesTriangle;
import com.brabedex.utils.Constants;
import com.brabedex.utils.ProgressDialogView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NotificationListAdapter extends BaseAdapter {

	private static final String TAG = "[NotificationListAdapter] : ";
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<NotificationJsonData> notificationJsonDataList;
	private Handler mHandler;
	private ProgressDialogView progressDialogView;

	public NotificationListAdapter(Context context, LayoutInflater inflater, Handler mHandler, ArrayList<NotificationJsonData> notificationJsonDatas) {
		this.context = context;
		this.inflater = inflater;
		this.mHandler = mHandler;
		// Filled by addAll, so later changes to the caller's list have no effect until
		// setNotificationDataList is called.
		this.notificationJsonDataList = new ArrayList<NotificationJsonData>();
		this.notificationJsonDataList.addAll(notificationJsonDatas);
	}

	/**
	 * Caches the row's child views and is stored as the row's tag for reuse by recycled rows.
	 */
	private class ViewHolder {
		TextView tv_notification_description;
		TextView tv_notification_type;
		TextView tv_notification_time_at;
		CheckBox cb_notification_status;
	}
	/**
	 * Refills the same list in place without notifying the list view.
	 */
	public void setNotificationDataList(ArrayList<NotificationJsonData> notificationJsonDatas) {
		this.notificationJsonDataList.clear();
		this.notificationJsonDataList.addAll(notificationJsonDatas);
	}

	public ArrayList<NotificationJsonData> getNotificationDataList() {
		return notificationJsonDataList;
	}

	@Override
	public int getCount() {
		return notificationJsonDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.notification_list_adapter, null);
			holder = new ViewHolder();

			holder.tv_notification_description = (TextView) convertView.findViewById(R.id.tv_notification_description);
			holder.tv_notification_type = (TextView) convertView.findViewById(R.id.tv_notification_type);
			holder.tv_notification_time_at = (TextView) convertView.findViewById(R.id.tv_notification_time_at);
			holder.cb_notification_status = (CheckBox) convertView.findViewById(R.id.cb_notification_status);

			convertView.setTag(holder);

		} else {

			holder = (ViewHolder) convertView.getTag();
		}
		final NotificationJsonData notificationJsonData = notificationJsonDataList.get(position);
		Log.i(TAG, "getView(), notificationJsonData : " + notificationJsonData);
		
		try {
			String notificationText = notificationJsonData.getText();
			Log.i(TAG, "getView(), notificationText : " + notificationText);
			String link = null;
			String parentName = "";
			String commentType = null;
			
			// The non-greedy group matches the first anchor only, and without DOTALL it cannot
			// span line breaks. For "New comment on <a href='/task/7'>Fix</a>", link is the whole
			// anchor and text becomes "New comment on ".
			String regex = "<a(.*?)</a>";
			Pattern p = Pattern.compile(regex);
			Matcher m = p.matcher(notificationText);
			String text = notificationText;
			if (m.find()) {
				link = m.group();
				Log.i(TAG, "getView(), link : " + link);
			    // replace removes every occurrence of that exact anchor string, not only the
			    // first.
			    text = notificationText.replace(link, ""); 
			    
			    // For comments, the target type is inferred from the link text, and "project" is
			    // tested before "task"; if neither appears, the label does nothing when clicked.
			    if ("comment".equals(notificationJsonData.getParent_type())) {
					
			    	String parentType = null;
					if (link.contains("project")) {
						parentType = "project";
					} else if (link.contains("task")) {
						parentType = "task";
					}
				    commentType = parentType;
				    Log.i(TAG, "getView(), commentType : " + commentType);
				}
			    
			    // Captures the text between a '>' and the next "</a>", searching from the start of
			    // the full notification; in the example it yields "Fix".
			    String getParentNameRegex = ">(.*?)</a>";
			    Pattern pattern = Pattern.compile(getParentNameRegex);
				Matcher matcher = pattern.matcher(notificationText);
				if (matcher.find()) {
					parentName = matcher.group(1);
				}
			    
				// A final copy is needed because the anonymous listener below cannot capture the
				// reassigned commentType.
				final String commentIsOfType = commentType;
				holder.tv_notification_type.setVisibility(View.VISIBLE);
				holder.tv_notification_type.setText(parentName);
				
				holder.tv_notification_type.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						// Dispatches on parent_type, which is read at click time from the item
						// captured at bind time.
						if ("project".equals(notificationJsonData.getParent_type())) {
							
							//start triangle with project parent_id
							Intent intent = new Intent(context, ProjectTitlesTriangle.class);
							intent.putExtra("projectId", notificationJsonData.getParent_id());
							context.startActivity(intent);
							
						} else if ("task".equals(notificationJsonData.getParent_type())) {
							
							//start triangle with task parent_id
							Intent intent = new Intent(context, TaskTitlesTriangle.class);
							intent.putExtra("taskId", notificationJsonData.getParent_id());
							context.startActivity(intent);
							
						} else if ("comment".equals(notificationJsonData.getParent_type())) {
							
							//start triangle with project parent_id
							if ("project".equals(commentIsOfType)) {
								Intent intent = new Intent(context, ProjectTitlesTriangle.class);
								intent.putExtra("projectId", notificationJsonData.getParent_id());
								context.startActivity(intent);
							} else if ("task".equals(commentIsOfType)) {
								//start triangle with task parent_id
								Intent intent = new Intent(context, TaskTitlesTriangle.class);
								intent.putExtra("taskId", notificationJsonData.getParent_id());
								context.startActivity(intent);
							}
						} else if ("reminder".equals(notificationJsonData.getParent_type())) {
							//start calendar view
							Intent intent = new Intent(context, SlidingMenuMainActivity.class);
							// Opens the main menu activity on the calendar entry and finishes the
							// current one; context must be an Activity here, or the cast throws.
							intent.putExtra("menu_index", Constants.SlidingMenuIndex.CALENDAR_INDEX);
							context.startActivity(intent);
							((Activity)context).finish();
						}
						
					}
				});
				
			}else {
				// Without an anchor, the label is hidden and cleared so that a recycled row shows
				// no stale parent name.
				holder.tv_notification_type.setVisibility(View.GONE);
				holder.tv_notification_type.setText("");
				Log.i(TAG, "getView(), No match found");
			}
			
			Log.i(TAG, "getView(), text : " + text);
			// A description that is empty or blank after stripping the anchor is hidden instead of
			// leaving an empty line.
			if (text == null || "".equals(text.trim())) {
				holder.tv_notification_description.setVisibility(View.GONE);
			}else {
				holder.tv_notification_description.setVisibility(View.VISIBLE);
				holder.tv_notification_description.setText(text);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		holder.tv_notification_time_at.setText(notificationJsonData.getCreated_at());
		// holder1 gives the listener an effectively final reference to this row's holder.
		ViewHolder holder1 = holder;
		// The listener is replaced before setChecked below, so the programmatic check calls this
		// row's own listener, and the "0" test keeps already-read items from sending a request.
		holder.cb_notification_status.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				if (isChecked) {
					// Only an unread item ("0") sends a request; unchecking never does anything.
					if ("0"
							.equals(notificationJsonDataList.get(position).getRead_status())) { //read->1 , not_read->0
						// The checked drawable is shown at once, before the server replies, and it
						// stays even if the request fails.
						holder1.cb_notification_status.setButtonDrawable(R.drawable.notification_check);
						getJsonDataFromServerNotificationMarkRead(notificationJsonDataList.get(position).getId(), position);
					}
				}
			}
		});
		
		// Any value other than "1", including null, shows the item as unread.
		if ("1".equals(notificationJsonData.getRead_status())) { //read->1 , not_read->0
			holder.cb_notification_status.setChecked(true);
			holder.cb_notification_status.setButtonDrawable(R.drawable.notification_check);
		}else {
			holder.cb_notification_status.setChecked(false);
			holder.cb_notification_status.setButtonDrawable(R.drawable.notification_check_unchecked);
		}
		
		return convertView;
	}

	/**
	 * Public, so it can also be called from outside the adapter; the local read_status is not
	 * changed here, and only the Handler message reports success.
	 */
	public void getJsonDataFromServerNotificationMarkRead(String notificationId, final int position) {
		Log.i(TAG, "getJsonDataFromServerNotificationMarkRead(String, int) called for notificationId : " + notificationId + ", position : " + position);
		try {

			JSONHandler jsonHandler = new JSONHandler(context);
			if (progressDialogView == null) {
				progressDialogView = new ProgressDialogView(context);
			}
			progressDialogView.showDialog();
			jsonHandler.getNotificationMarkAsRead(new ReqResService() {

				@Override
				public void onResponce(Object resObj, Object resCode) {
					try {
						// On success a toast shows resObj's text, and message code 15 with the
						// position as obj goes to the Handler.
						if ("success".equals(resCode)) {
							Helper.showCustomToast(resObj.toString(), context.getResources().getDrawable(R.drawable.check), (Activity) context);

							Message message = Message.obtain(mHandler, 15, position);
							mHandler.sendMessage(message);

						} else {
							// On failure resObj's text is shown in a dialog with a fixed title.
							Helper.showOkDialog("92FiveApp", resObj.toString(), (Activity) context);
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						// Always hides the shared progress dialog, whatever the outcome of the
						// callback.
						progressDialogView.hideDialog();
					}
				}
			}, notificationId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
