/*
 * Lists reminders with their description, a formatted date and a priority icon, and lets each row
 * open the reminder for editing or delete it on the server. getView binds a row and installs click
 * listeners that capture its position. Edit starts AddEditReminder with the reminder id. Delete
 * asks for confirmation and then calls getJsonDataFromServerReminderDelete. That method sends the
 * request through JSONHandler and, on success, posts a message with the position to the Handler
 * given to the constructor. Removing the row is left to the code that owns that Handler. The
 * context is cast to Activity for the toast and dialog calls in the response callback.
 */
package com.brabedex.customadapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabedex.R;
import com.brabedex.helper.Helper;
import com.brabedex.model.ReminderJsonData;
import com.brabedex.reminders.AddEditReminder;
import com.brabedex.request_responce.JSONHandler;
import com.brabedex.request_responce.ReqResService;
import com.brabedex.utils.CustomAlertDialogue;
import com.brabedex.utils.ProgressDialogView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class ReminderListAdapter extends BaseAdapter {

	private static final String TAG = "[ReminderListAdapter] : ";
	private LayoutInflater inflater;
	/**
	 * Holder of the row most recently bound; getView reassigns it on every call.
	 */
	private ViewHolder holder;

	/**
	 * Created on the first delete and reused for later ones.
	 */
	private ProgressDialogView progressDialogView;
	private Handler mHandler;
	Context context;

	/**
	 * Adapter-owned list. The constructor and setReminderDataList copy entries into it rather than
	 * keeping the caller's list.
	 */
	private ArrayList<ReminderJsonData> reminderJsonDataList = new ArrayList<ReminderJsonData>();

	private class ViewHolder {
		TextView tv_reminder_desctiption;
		TextView tv_reminder_datetime;
		ImageView iv_reminder_priority, iv_edit, iv_delete;
	}

	public ReminderListAdapter(Context context,LayoutInflater inflater,Handler mHandler, ArrayList<ReminderJsonData> reminderJsonDataList) {
		this.context = context;
		this.inflater = inflater;
		this.mHandler = mHandler;
		this.reminderJsonDataList = new ArrayList<ReminderJsonData>();
		this.reminderJsonDataList.clear();
		this.reminderJsonDataList.addAll(reminderJsonDataList);
	}

	/**
	 * Unlike the constructor, this notifies observers so the list redraws at once.
	 */
	public void setReminderDataList(ArrayList<ReminderJsonData> reminderJsonDataList) {
		this.reminderJsonDataList.clear();
		this.reminderJsonDataList.addAll(reminderJsonDataList);
		notifyDataSetChanged();
	}

	/**
	 * Returns the internal list itself, so changes made through it alter what the adapter shows
	 * and need notifyDataSetChanged to appear.
	 */
	public ArrayList<ReminderJsonData> getReminderDataList() {
		return reminderJsonDataList;
	}

	@Override
	public int getCount() {
		return reminderJsonDataList.size();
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
	public View getView(final int position, View view, ViewGroup parent) {

		if (view == null) {
			view = inflater.inflate(R.layout.reminder_list_adapter, null);
			holder = new ViewHolder();

			holder.tv_reminder_desctiption = (TextView) view.findViewById(R.id.tv_reminder_desctiption);
			holder.tv_reminder_datetime = (TextView) view.findViewById(R.id.tv_reminder_datetime);
			holder.iv_reminder_priority = (ImageView) view.findViewById(R.id.iv_reminder_priority);
			holder.iv_edit = (ImageView) view.findViewById(R.id.iv_edit);
			holder.iv_delete = (ImageView) view.findViewById(R.id.iv_delete);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		ReminderJsonData reminderJsonData = reminderJsonDataList.get(position);
		Log.i(TAG, "getView(), reminderJsonData : "+reminderJsonData);

		// The raw server string is kept as the label if parsing or formatting throws, since the
		// catch leaves this value unchanged.
		String dateAndTimeOfReminder = reminderJsonData.getShow_at_datetime();
		try {
			SimpleDateFormat sdf;
			String date;
			Calendar calender = Calendar.getInstance();
			calender = Helper.parceDate(dateAndTimeOfReminder);
			String dateSuffix = "";
			// The suffix is wrapped in single quotes so SimpleDateFormat prints it as literal
			// text; a suffix X gives the pattern dd'X' MMMM, yyyy.
			String dayOfMonth = Helper.getDayOfMonthSuffix(calender.get(Calendar.DAY_OF_MONTH));
			dateSuffix = dayOfMonth;
			sdf = new SimpleDateFormat("dd'" + dateSuffix + "' MMMM, yyyy");
			date = Helper.parceDate(calender, sdf);
			dateAndTimeOfReminder = date;
		} catch (Exception e) {
			e.printStackTrace();
		}

		holder.tv_reminder_desctiption.setText(reminderJsonData.getDescription());
		holder.tv_reminder_datetime.setText(dateAndTimeOfReminder);
		
		// Priority codes "1", "2" and "3" select the low, medium and high icons.
		if("1".equals(reminderJsonData.getPriority())){
			holder.iv_reminder_priority.setImageDrawable(context.getResources().getDrawable(R.drawable.low_priority));
		}
		else if("2".equals(reminderJsonData.getPriority())){
			holder.iv_reminder_priority.setImageDrawable(context.getResources().getDrawable(R.drawable.medium_priority));
		}
		else if("3".equals(reminderJsonData.getPriority())){
			holder.iv_reminder_priority.setImageDrawable(context.getResources().getDrawable(R.drawable.high_priority));
		}

		// Listeners are set again on each bind, so a recycled row acts on the position it now
		// shows rather than the one it was first built for.
		holder.iv_edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// The id is read from the list at click time, so it reflects any data set
					// since the row was bound.
					String reminderId=reminderJsonDataList.get(position).getId();
					Intent in=new Intent(context,AddEditReminder.class);
					in.putExtra("reminderId", reminderId);
					context.startActivity(in);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		holder.iv_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					final String reminderId=reminderJsonDataList.get(position).getId();
					Log.i(TAG, "holder.iv_delete.setOnClickListener, onClick(), position : "+position);
					// The first listener only dismisses the dialog; the second dismisses it and
					// then requests deletion. Each finds its Dialog in the clicked view's tag.
					CustomAlertDialogue.showAlert(context, context.getResources().getString(R.string.really),
							context.getResources().getString(R.string.confirm_delete_this_reminder), null, context.getResources()
							.getString(R.string.no_thanks), context.getResources().getString(R.string.yes_please),
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Dialog d = (Dialog) v.getTag();
									d.dismiss();
								}
							}, new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Dialog d = (Dialog) v.getTag();
									d.dismiss();

									try {
										getJsonDataFromServerReminderDelete(reminderId, position);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		return view;
	}
	

	private void getJsonDataFromServerReminderDelete(String reminderId, final int position) {
		Log.i(TAG, "getJsonDataFromServerReminderDelete(String, int) called for reminderId : "
						+ reminderId+", position : "+position);
		try {
			final JSONHandler jsonHandler = new JSONHandler(context);
			// The progress dialog is shown before the request and hidden in the callback's finally
			// block, so it closes whether the response succeeds, fails or throws.
			if (progressDialogView == null) {
				progressDialogView = new ProgressDialogView(context);
			}
			progressDialogView.showDialog();

			final ReqResService reqResService = new ReqResService() {
				@Override
				public void onResponce(Object resObj, Object resCode) {
					try {
						// Only the exact response code "success" counts as a deletion; any other
						// code shows the server's message in an OK dialog.
						if ("success".equals(resCode)) {
							Helper.showCustomToast(resObj.toString(),
									context.getResources()
									.getDrawable(R.drawable.check),
									(Activity) context);

							
							// Message what 9 carries the position as its obj. The adapter's list
							// is not changed here, so the Handler's owner must update it.
							Message toMainUiThread = Message.obtain(mHandler, 9, position); 
							mHandler.sendMessage(toMainUiThread);

						} else {
							Helper.showOkDialog("92FiveApp", resObj.toString(),
									(Activity) context);
						}

					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						progressDialogView.hideDialog();
					}
				}
			};
			// The request runs through JSONHandler, which reports the result to onResponce. The
			// progress dialog stays visible until then.
			jsonHandler.getReminderDeleteData(reqResService, reminderId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
