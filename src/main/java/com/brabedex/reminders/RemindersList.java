/*
 * Shows the user's reminders, fetched from a server, and lets the user delete all of them, delete
 * past ones, or open the editor for a new one. Each server call goes through JSONHandler with a
 * ReqResService callback and shares one lazily created progress dialog. The local list changes
 * only after a "success" reply. Each change ends with message 8 to mHandler, which builds or
 * refreshes the list adapter. The static flag Constants.Reminder.refreshReminderList is cleared
 * when the view is built and checked in onResume, so a refetch happens only when other code sets
 * it.
 */
package com.brabedex.reminders;

import android.app.Activity;
import android.app.ListFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.brabedex.R;
import com.brabedex.customadapters.ReminderListAdapter;
import com.brabedex.helper.Helper;
import com.brabedex.model.ReminderJsonData;
import com.brabedex.request_responce.JSONHandler;
import com.brabedex.request_responce.ReqResService;
import com.brabedex.utils.Constants;
import com.brabedex.utils.ProgressDialogView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class RemindersList extends ListFragment implements View.OnClickListener {

	private static final String TAG = "[ReminderList] : ";

	/**
	 * Assigned in onActivityCreated and used for requests, dialogs, toasts and the adapter, so it
	 * is null until then; the casts to Activity rely on it coming from getActivity().
	 */
	Context context;

	private Button btn_delete_all_reminder, btn_delete_past_reminder,
			btn_create_new_reminder;
	private ListView lv_List;
	private LayoutInflater inflater;
	private ReminderListAdapter reminderListAdapter;

	/**
	 * The server response replaces this reference outright, and it can become null if the response
	 * map has no "reminderData" entry, which is why later code checks for null.
	 */
	private ArrayList<ReminderJsonData> reminderJsonDataList = new ArrayList<ReminderJsonData>();

	/**
	 * Built on the first request and reused by all three server calls, so one dialog instance is
	 * shown and hidden each time.
	 */
	private ProgressDialogView progressDialogView;
	/**
	 * Holds the row index from the last list click; case 9 in mHandler takes its row index from
	 * the message instead.
	 */
	private int position;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Context must be set before the fetch, because JSONHandler and ProgressDialogView are
		// both constructed from it.
		this.context = getActivity();
		getJsonDataFromServerReminderList();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.reminder_layout, container,
				false);
		// onCreateView runs before onActivityCreated and onResume, so clearing the flag here stops
		// the first onResume from fetching again after onActivityCreated has already fetched.
		Constants.Reminder.refreshReminderList = false;
		btn_delete_all_reminder = (Button) rootView
				.findViewById(R.id.btn_delete_all_reminder);
		btn_delete_all_reminder.setOnClickListener(this);
		btn_delete_past_reminder = (Button) rootView
				.findViewById(R.id.btn_delete_past_reminder);
		btn_delete_past_reminder.setOnClickListener(this);
		btn_create_new_reminder = (Button) rootView
				.findViewById(R.id.btn_create_new_reminder);
		btn_create_new_reminder.setOnClickListener(this);

		lv_List = (ListView) rootView.findViewById(android.R.id.list);

		// The empty view shows while the adapter is absent or has no rows, for example before the
		// first response arrives.
		lv_List.setEmptyView(rootView.findViewById(android.R.id.empty));
		// Kept so mHandler can hand it to the adapter when it creates the adapter on the first
		// message 8.
		this.inflater = inflater;

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.i(TAG, "onResume() called... : ");
		try {
			Log.i(TAG, "onResume(), Constants.Reminder.refreshReminderList : "
					+ Constants.Reminder.refreshReminderList);
			// The flag is a one-shot request: it triggers a single refetch and is then cleared, so
			// later resumes do nothing until it is set again.
			if (Constants.Reminder.refreshReminderList) {
				getJsonDataFromServerReminderList();
				Constants.Reminder.refreshReminderList = false;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onListItemClick(ListView listView, View view, int position,
			long id) {
		try {
			this.position = position;
			Log.i(TAG, "onListItemClick(), position : " + position);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * this methods will be called to delete all reminders, it will remove all
	 * values from list
	 */
	private void deleteAll() {
		Log.i(TAG, "deleteAll() called.....");
		try {
			// An empty list sends no message 8, so the adapter is left as it is.
			if (reminderJsonDataList != null && reminderJsonDataList.size() > 0) {
				reminderJsonDataList.clear();
				Log.i(TAG, "deleteAll(), reminderListDataList : "
						+ reminderJsonDataList);
				// Message 8 makes the handler give the now-empty list to the adapter and redraw
				// it.
				mHandler.sendEmptyMessage(8);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * this methods will be called to delete all past reminders, it will parce
	 * the display time of each reminder, compare it with the start of today
	 * and remove all earlier values from list
	 */
	private void deletePastReminder() {
		Log.i(TAG, "deletePastReminder() called");
		try {
			if (reminderJsonDataList != null && reminderJsonDataList.size() > 0) {

				Calendar currentDateCalendar = Calendar.getInstance();
				// Moves the calendar back to midnight at the start of today in the default time
				// zone, so only reminders dated before today are removed and those earlier today
				// stay.
				currentDateCalendar.set(Calendar.HOUR_OF_DAY, 0);
				currentDateCalendar.set(Calendar.MINUTE, 0);
				currentDateCalendar.set(Calendar.SECOND, 0);
				currentDateCalendar.set(Calendar.MILLISECOND, 0);

				Calendar show_at_dateCalendar = Calendar.getInstance();
				for (int i = 0; i < reminderJsonDataList.size(); i++) {
					ReminderJsonData reminderJsonData = reminderJsonDataList.get(i);
					if (reminderJsonData != null) {
						// If parsing throws, the outer catch ends the loop, leaving the list
						// partly pruned and sending no message 8.
						show_at_dateCalendar = Helper
								.parceDate(reminderJsonData
										.getShow_at_datetime());

						if (show_at_dateCalendar.before(currentDateCalendar)) {
							reminderJsonDataList.remove(i);
							// After a removal, the next element shifts into index i, so i is
							// stepped back to check it. For [past, past, future]: i=0 removes the
							// first, i goes to -1 and then 0, the second past one is removed the
							// same way, and future stays.
							i--;
						}
					}
				}
				Log.i(TAG, "deletePastReminder(), reminderListDataList : "
						+ reminderJsonDataList);
				mHandler.sendEmptyMessage(8);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * open the intent to create the new reminder event
	 */
	private void createNewReminder() {
		Log.i(TAG, "createNewReminder() called.....");

		Intent intent = new Intent(getActivity(), AddEditReminder.class);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_delete_all_reminder:
			// delete all reminder handling
			getJsonDataFromServerDeleteAllReminders();
			break;
		case R.id.btn_delete_past_reminder:
			// delete old reminders handling
			getJsonDataFromServerDeletePastReminders();
			break;
		case R.id.btn_create_new_reminder:
			// handling for create new reminder button
			createNewReminder();
			break;

		default:
			break;
		}
	}

	/**
	 * The no-argument Handler uses the Looper of the thread that creates the fragment, so every
	 * adapter change below happens on that thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// switch case for handling handle message functionality
			switch (msg.what) {
			// The first message creates the adapter with mHandler. Later ones pass the current
			// list reference again, because a fetch may have replaced the field with a new list
			// object.
			case 8:
				Log.i(TAG, "handleMessage(), Constants.ServiceCode.SERVICE_PARSE_LIST");
				if (reminderJsonDataList != null) {
					// check with null label like reminder list adapter
					if (reminderListAdapter == null) {
						// intialize the reminder list adapter with all member
						reminderListAdapter = new ReminderListAdapter(context,
								inflater, mHandler, reminderJsonDataList);
					
						
						setListAdapter(reminderListAdapter);
					} else {
						// set reminder data list with new data list
						reminderListAdapter
								.setReminderDataList(reminderJsonDataList);
						// notifying change to list
						reminderListAdapter.notifyDataSetChanged();
					}
				}

				break;

			// Removes the row whose index comes as an Integer in obj and ignores negative values.
			// It assumes the adapter already exists and the index is below the list size.
			case 9: {
				Log.i(TAG, "handleMessage(), Constants.ServiceCode.SERVICE_DELETE");
				if (msg.obj != null) {
					int position = (Integer) msg.obj;
					Log.i(TAG, "handleMessage(), position : " + position);
					if (position >= 0) {
						reminderJsonDataList.remove(position);
						reminderListAdapter
								.setReminderDataList(reminderJsonDataList);
						reminderListAdapter.notifyDataSetChanged();
					}
				}
			}
				break;
			default:
				break;
			}
		}
	};

	@SuppressWarnings("unchecked")
	private void getJsonDataFromServerReminderList() {
		Log.i(TAG, "getJsonDataFromServerReminderList() called ");
		try {
			JSONHandler jsonHandler = new JSONHandler(context);

			if (progressDialogView == null) {
				progressDialogView = new ProgressDialogView(context);
			}

			progressDialogView.showDialog();
			jsonHandler.getReminderData(new ReqResService() {

				@SuppressWarnings("unused")
				@Override
				public void onResponce(Object resObj, Object resCode) {
					try {

						// Putting the literal first keeps the check from throwing when resCode is
						// null; any other code is treated as an error with resObj as its message.
						if ("success".equals(resCode)) {
							HashMap<String, ArrayList<ReminderJsonData>> hashMap = new HashMap<String, ArrayList<ReminderJsonData>>();
							// The map built on the line above is thrown away; the response object
							// is cast unchecked to a map from name to reminder list.
							hashMap = (HashMap<String, ArrayList<ReminderJsonData>>) resObj;
							if (hashMap != null && hashMap.size() > 0) {
								Log.i(TAG,
										"getJsonDataFromServerReminderList(), hashMap : "
												+ hashMap.toString());
								reminderJsonDataList = hashMap
										.get("reminderData");
								if (reminderJsonDataList != null
										&& reminderJsonDataList.size() > 0) {
									Log.i(TAG,
											"getJsonDataFromServerReminderList(), reminderJsonDataList : "
													+ reminderJsonDataList
															.toString());
								} else {
									Log.i(TAG,
											"getJsonDataFromServerReminderList(), reminderJsonDataList is null or empty");
								}
							} else {
								Log.i(TAG,
										"getJsonDataFromServerReminderList(), hashMap is null or empty");
							}
						} else {// when Action not being successfully done at
								// the server end ie. from the server side error
							// we got
							// Thats why it show the error message here in the
							// dialog box
							Helper.showOkDialog("92FiveApp", resObj
									.toString(), (Activity) context);
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						// The dialog is hidden and message 8 is sent whatever the outcome, so
						// after a failure the list redraws with whatever the field holds.
						progressDialogView.hideDialog();
						mHandler.sendEmptyMessage(8);
					}

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void getJsonDataFromServerDeleteAllReminders() {
		Log.i(TAG, "getJsonDataFromServerDeleteAllReminders() called ");
		try {
			JSONHandler jsonHandler = new JSONHandler(context);

			if (progressDialogView == null) {
				progressDialogView = new ProgressDialogView(context);
			}

			progressDialogView.showDialog();
			jsonHandler.getReminderDeleteAll(new ReqResService() {

				@Override
				public void onResponce(Object resObj, Object resCode) {
					try {
						// The local list is cleared only after the server reports success.
						// deleteAll sends its own message 8, so the finally block here only hides
						// the dialog.
						if ("success".equals(resCode)) {
							Helper.showCustomToast(resObj.toString(),
									context.getResources().getDrawable(
											R.drawable.check),
									(Activity) context);
							deleteAll();
						} else {// when Action not being successfully done at
									// the server end ie. from the server side
									// error we got
								// Thats why it show the error message here in
								// the dialog box
							Helper.showOkDialog("92FiveApp", resObj
									.toString(), (Activity) context);
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						progressDialogView.hideDialog();
					}

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void getJsonDataFromServerDeletePastReminders() {
		Log.i(TAG, "getJsonDataFromServerDeletePastReminders() called ");
		try {
			JSONHandler jsonHandler = new JSONHandler(context);

			if (progressDialogView == null) {
				progressDialogView = new ProgressDialogView(context);
			}

			progressDialogView.showDialog();
			jsonHandler.getReminderDeletePast(new ReqResService() {

				@Override
				public void onResponce(Object resObj, Object resCode) {
					try {
						// Same pattern as delete all: a server success is confirmed first, then
						// local pruning by date runs and sends message 8.
						if ("success".equals(resCode)) {
							Helper.showCustomToast(resObj.toString(),
									context.getResources().getDrawable(
											R.drawable.check),
									(Activity) context);
							deletePastReminder();
						} else {// when Action not being successfully done at
									// the server end ie. from the server side
									// error we got
								// Thats why it show the error message here in
								// the dialog box
							Helper.showOkDialog("92FiveApp", resObj
									.toString(), (Activity) context);
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						progressDialogView.hideDialog();
					}

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
