/*
 * Runs the screen for adding a new timesheet entry or editing an existing one. onCreate reads
 * entryId and taskId from the intent, builds the form, and then fetches either the entry plus the
 * task list (edit) or the task list only (add). Each fetch callback stores its results in fields
 * and posts message 8 to mHandler, which fills the task spinner and, when editing, the form
 * fields. The date and time pickers write into dateCalendar, startTimeCalendar and
 * endTimeCalendar. On submit, addEditEntry checks the form, builds a TimesheetEntryJsonData from
 * those calendars and sends it as an add or an update; success finishes the activity.
 */
package com.brabedex.timesheet;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TimePicker;

import com.android.datetimepicker.date.DatePickerDialog;
import com.brabedex.R;
import com.brabedex.helper.CustomTimePickerDialog;
import com.brabedex.helper.Helper;
import com.brabedex.model.TasksJsonData;
import com.brabedex.model.TimesheetEntryJsonData;
import com.brabedex.request_responce.JSONHandler;
import com.brabedex.request_responce.ReqResService;
import com.brabedex.utils.Constants;
import com.brabedex.utils.ProgressDialogView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.TreeMap;

/** This Class contains Logic for Update Edit Timesheet Screen
 * 
 *
 */

public class AddEditTimesheet extends FragmentActivity implements OnClickListener {
	private static final String TAG = "[AddEditTimesheet] : ";
	/**
	 * The activity itself, used as the Context for requests and dialogs and cast back to Activity
	 * when an error dialog is shown.
	 */
	Context context = AddEditTimesheet.this;

	private EditText et_title, et_date, et_from, et_till, et_details, et_remarks;
	private Spinner sp_task;
	private Button btn_submit,btn_cancel;
	private ImageView iv_close;
	private RelativeLayout rl_add_header, rl_edit_header;
	private LinearLayout ll__back;
	private ScrollView sb;

	/**
	 * entryId decides the mode: non-null means edit, null means add. taskId, when given,
	 * preselects that task in the spinner.
	 */
	private String entryId = null, taskId = null;
	/**
	 * Holds today's date at start; the date picker writes the chosen day into it before setDate
	 * validates it.
	 */
	private Calendar calendar = null;
	/**
	 * Each stays null until a valid value is picked or loaded, and is reset to null when a choice
	 * is rejected. addEditEntry builds the request from these, not from the text fields.
	 */
	private Calendar dateCalendar = null, startTimeCalendar = null, endTimeCalendar = null;
	private DatePickerDialog datePickerDialog;
	/**
	 * Scratch start values for the time picker, refilled on every click of the From or Till field.
	 */
	private int hourOfDay, minute;
	private TimesheetEntryJsonData timesheetEntryJsonData = new TimesheetEntryJsonData();
	private ArrayList<TasksJsonData> tasksJsonDataList = new ArrayList<TasksJsonData>();
	/**
	 * Both maps are filled by setTasks. The spinner shows names, so these translate between a
	 * shown name and a task id in each direction.
	 */
	private TreeMap<String, String> getIdByTaskNameMap = new TreeMap<String, String>();
	private TreeMap<String, String> getTaskNameByIdMap = new TreeMap<String, String>();

	private ProgressDialogView progressDialogView;
	/**
	 * The minute interval passed as the last argument to each CustomTimePickerDialog.
	 */
	private static final int minutesInterval = 15;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.add_edit_timesheet_layout);
			progressDialogView = new ProgressDialogView(context);

			Bundle getBundle = this.getIntent().getExtras();
			if (getBundle != null) {
				entryId = getBundle.getString("entryId", null);
				taskId = getBundle.getString("taskId", null);
			}
			Log.i(TAG, "onCreate(), entryId : " + entryId);

			// initData must run first because the mode branches below use btn_submit and the
			// header views it looks up.
			initData();
			// Edit mode fetches the entry and the tasks together; add mode fetches only the tasks.
			// The button text and header change to match the mode.
			if (entryId != null) {
				getJsonDataFromServerTimesheetEditEntry();
				btn_submit.setText(getResources().getString(R.string.update));
				rl_add_header.setVisibility(View.GONE);
				rl_edit_header.setVisibility(View.VISIBLE);
			} else {
				getJsonDataFromServerTimesheetTaskList();
				btn_submit.setText(getResources().getString(R.string.submit));
				rl_add_header.setVisibility(View.VISIBLE);
				rl_edit_header.setVisibility(View.GONE);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initData() {
		try {
			calendar = Calendar.getInstance();
			hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
			minute = calendar.get(Calendar.MINUTE);
			// A single dialog instance is reused for every date pick; its listener copies the
			// chosen day into calendar and passes the dialog tag to setDate.
			datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
					String tag = dialog.getTag();
					boolean clearDate = false;
					// A value of -1 in any part is treated as a request to clear the date, so
					// calendar is left unchanged.
					if (year == -1 || monthOfYear == -1 || dayOfMonth == -1) {
						clearDate = true;
					} else {
						calendar.set(year, monthOfYear, dayOfMonth);
					}
					setDate(dialog.getTag(), clearDate);
				}
			}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), true);
			datePickerDialog.setVibrate(true);
			datePickerDialog.setYearRange(1985, 2028);

			et_title = (EditText) findViewById(R.id.et_title);
			et_date = (EditText) findViewById(R.id.et_date);
			et_date.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Reopens the picker on the date already chosen, or on calendar when no date
					// has been chosen yet.
					if (dateCalendar != null) {
						datePickerDialog.setCalendar(dateCalendar.get(Calendar.YEAR),
								dateCalendar.get(Calendar.MONTH), dateCalendar.get(Calendar.DAY_OF_MONTH));
					} else {
						datePickerDialog.setCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
								calendar.get(Calendar.DAY_OF_MONTH));
					}
					datePickerDialog.show(getSupportFragmentManager(), "date");
				}
			});
			et_from = (EditText) findViewById(R.id.et_from);
			et_from.setOnClickListener(this);
			et_till = (EditText) findViewById(R.id.et_till);
			et_till.setOnClickListener(this);
			sp_task = (Spinner) findViewById(R.id.sp_task);
			et_details = (EditText) findViewById(R.id.et_details);
			et_remarks = (EditText) findViewById(R.id.et_remarks);
			btn_submit = (Button) findViewById(R.id.btn_submit);
			btn_submit.setOnClickListener(this);
			btn_cancel = (Button) findViewById(R.id.btn_cancel);
			btn_cancel.setOnClickListener(this);
			iv_close = (ImageView) findViewById(R.id.iv_close);
			iv_close.setOnClickListener(this);
			rl_add_header = (RelativeLayout) findViewById(R.id.rl_add_header);
			rl_edit_header = (RelativeLayout) findViewById(R.id.rl_edit_header);

			sb = (ScrollView) findViewById(R.id.sb);

			ll__back = (LinearLayout) findViewById(R.id.ll__back);
			ll__back.setOnClickListener(this);

			// Called here while tasksJsonDataList is still empty, so the spinner first shows only
			// the "other" item. mHandler calls it again once tasks arrive.
			setTasks();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setData() {
		Log.i(TAG, "setData() called...");
		try {
			et_title.setText(timesheetEntryJsonData.getTitle());
			et_date.setText(timesheetEntryJsonData.getDate());
			// The stored date text is parsed back into dateCalendar so that an unchanged form
			// still submits a date.
			if (timesheetEntryJsonData.getDate() != null) {
				dateCalendar = Helper.parceDate(et_date.getText().toString(), new SimpleDateFormat(
						"dd MMMM, yyyy"));
			}
			et_from.setText(timesheetEntryJsonData.getStart_time());
			if (timesheetEntryJsonData.getStart_time() != null) {
				// The parsed time has only hour and minute; they are copied onto a fresh calendar
				// for today. Picker calendars are also dated today, so the From/Till comparison
				// looks only at time of day. Example: "2:30 PM" gives HOUR_OF_DAY 14 and MINUTE 30
				// on today's date.
				startTimeCalendar = Helper.parceDate(et_from.getText().toString(), new SimpleDateFormat(
						"h:mm a"));
				int hourOfDay = startTimeCalendar.get(Calendar.HOUR_OF_DAY);
				int minute = startTimeCalendar.get(Calendar.MINUTE);
				startTimeCalendar = Calendar.getInstance();
				startTimeCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
				startTimeCalendar.set(Calendar.MINUTE, minute);
				startTimeCalendar.set(Calendar.SECOND, 0);
				startTimeCalendar.set(Calendar.MILLISECOND, 0);
			}
			et_till.setText(timesheetEntryJsonData.getEnd_time());
			if (timesheetEntryJsonData.getEnd_time() != null) {
				endTimeCalendar = Helper.parceDate(et_till.getText().toString(), new SimpleDateFormat(
						"h:mm a"));
				int hourOfDay = endTimeCalendar.get(Calendar.HOUR_OF_DAY);
				int minute = endTimeCalendar.get(Calendar.MINUTE);
				endTimeCalendar = Calendar.getInstance();
				endTimeCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
				endTimeCalendar.set(Calendar.MINUTE, minute);
				endTimeCalendar.set(Calendar.SECOND, 0);
				endTimeCalendar.set(Calendar.MILLISECOND, 0);
			}
			// Selects the spinner entry whose name maps to the entry's task id, so setTasks must
			// have filled getTaskNameByIdMap before this runs.
			Helper.selectSpinnerItemByValue(sp_task, getTaskNameByIdMap.get(timesheetEntryJsonData.getTask_id()));
			et_details.setText(timesheetEntryJsonData.getDetails());
			et_remarks.setText(timesheetEntryJsonData.getRemarks());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setTasks() {
		Log.i(TAG, "setTasks() called");
		ArrayList<String> taskList = new ArrayList<String>();
		// If two tasks share a name, the later one wins in getIdByTaskNameMap, so selecting that
		// name resolves to the later id.
		for (int i = 0; i < tasksJsonDataList.size(); i++) {
			taskList.add(tasksJsonDataList.get(i).getName());
			getIdByTaskNameMap.put(tasksJsonDataList.get(i).getName(), tasksJsonDataList.get(i).getId());
			getTaskNameByIdMap.put(tasksJsonDataList.get(i).getId(), tasksJsonDataList.get(i).getName());
		}
		// The spinner is never left empty. "other" has no id in the maps, so addEditEntry sends
		// task id "0" for it.
		if (taskList.size() == 0) {
			taskList.add("other");
		}
		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, R.layout.spinner_text, taskList);
		sp_task.setAdapter(spinnerArrayAdapter);
		Log.i(TAG, "setTasks(), taskId : " + taskId);
		if (taskId != null) {
			Helper.selectSpinnerItemByValue(sp_task, getTaskNameByIdMap.get(taskId));
		}
	}

	private void setDate(String tag, boolean clearDate) {
		Log.i(TAG, "setDate(String, boolean) called tag : " + tag
				+ ", clearDate : " + clearDate);
		// The day suffix is wrapped in quotes inside the pattern, so SimpleDateFormat prints it as
		// literal text between the day number and the month.
		String daySuffix = Helper.getDayOfMonthSuffix(calendar.get(Calendar.DAY_OF_MONTH));
		String dispalyDate = Helper.parceDate(calendar, new SimpleDateFormat(
				"dd'" + daySuffix + "' MMMM, yyyy"));
		// Only the "date" tag is handled; any other tag, or null, leaves the form unchanged.
		if (tag != null) {
			if ("date".equals(tag)) {
				// Both calendars are set to midnight so that after() compares whole days. Picking
				// today is accepted because equal is not after. Picking tomorrow clears the field
				// and shows a toast.
				Calendar currentDateCalendar = Calendar.getInstance();
				currentDateCalendar.set(Calendar.HOUR_OF_DAY, 0);
				currentDateCalendar.set(Calendar.MINUTE, 0);
				currentDateCalendar.set(Calendar.SECOND, 0);
				currentDateCalendar.set(Calendar.MILLISECOND, 0);
				// This also zeroes calendar's time of day. After a date has been picked, the From
				// and Till pickers therefore default to midnight when no time is set.
				calendar.set(Calendar.HOUR_OF_DAY, 0);
				calendar.set(Calendar.MINUTE, 0);
				calendar.set(Calendar.SECOND, 0);
				calendar.set(Calendar.MILLISECOND, 0);
				if (clearDate) {
					et_date.setText("");
					dateCalendar = null;
				} else if (calendar.after(currentDateCalendar)) {
					et_date.setText("");
					dateCalendar = null;
					Helper.showCustomToast(
							getResources().getString(R.string.date_should_not_be_greater_than_current_date),
							getResources().getDrawable(R.drawable.cross), getApplicationContext());
				} else {
					et_date.setText(dispalyDate);
					// A clone is stored because calendar is changed in place by later picks.
					dateCalendar = (Calendar) calendar.clone();
				}
			}
		}
	}

	private void addEditEntry() {
		Log.i(TAG, "addEditEntry() called : ");
		try {
			// The checks run in a fixed order: title, date, from, till. The first empty one shows
			// a toast, takes focus and stops the submit.
			if (et_title.getText().toString().trim().length() == 0) {
				Helper.showCustomToast(getResources().getString(R.string.enter_title),
						getResources().getDrawable(R.drawable.cross), AddEditTimesheet.this);
				et_title.requestFocus();
			} else if (et_date.getText() == null || et_date.getText().toString().trim().equals("")) {
				Helper.showCustomToast(getResources().getString(R.string.enter_date),
						getResources().getDrawable(R.drawable.cross), AddEditTimesheet.this);
				et_date.requestFocus();
			} else if (et_from.getText() == null || et_from.getText().toString().trim().equals("")) {
				Helper.showCustomToast(getResources().getString(R.string.enter_from_time),
						getResources().getDrawable(R.drawable.cross), AddEditTimesheet.this);
				et_from.requestFocus();
			} else if (et_till.getText() == null || et_till.getText().toString().trim().equals("")) {
				Helper.showCustomToast(getResources().getString(R.string.enter_till_time),
						getResources().getDrawable(R.drawable.cross), AddEditTimesheet.this);
				et_till.requestFocus();
			} else {
				// A new object is built, so fields loaded from the server are kept only if the
				// form still shows them.
				timesheetEntryJsonData = new TimesheetEntryJsonData();
				String title = et_title.getText().toString().trim();
				String date = "";
				if (dateCalendar != null) {
					date = Helper.parceDate(dateCalendar);
				}
				String startTime = "";
				if (startTimeCalendar != null) {
					startTime = Helper.parceDate(startTimeCalendar, Helper.TIME_FORMAT_WITHOUT_SECONDS);
				}
				String endTime = "";
				if (endTimeCalendar != null) {
					endTime = Helper.parceDate(endTimeCalendar, Helper.TIME_FORMAT_WITHOUT_SECONDS);
				}
				// This local shadows the taskId field. The spinner name is looked up in
				// getIdByTaskNameMap, and a missing or empty id becomes "0".
				String taskId = getIdByTaskNameMap.get(sp_task.getSelectedItem().toString());
				if (taskId == null || taskId.equals("")) {
					taskId = "0";
				}
				String details = et_details.getText().toString().trim();
				String remarks = et_remarks.getText().toString().trim();

				timesheetEntryJsonData.setTitle(title);
				timesheetEntryJsonData.setDate(date);
				timesheetEntryJsonData.setStart_time(startTime);
				timesheetEntryJsonData.setEnd_time(endTime);
				timesheetEntryJsonData.setTask_id(taskId);
				timesheetEntryJsonData.setDetails(details);
				timesheetEntryJsonData.setRemarks(remarks);

				Log.i(TAG, "addEditEntry(), timesheetEntryJsonData :" + timesheetEntryJsonData.toString());

				// In edit mode the id is attached and an update is sent; otherwise an add is sent.
				if (entryId != null) {
					timesheetEntryJsonData.setId(entryId);
					getJsonTimesheetUpdateEntryData();
				} else {
					getJsonTimesheetAddEntryData();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_close:
			onBackPressed();
			break;
		case R.id.ll__back:
			onBackPressed();
			break;
		case R.id.et_from:
			// The picker opens on the time already set, or otherwise on calendar's hour and
			// minute.
			if (startTimeCalendar != null) {
				hourOfDay = startTimeCalendar.get(Calendar.HOUR_OF_DAY);
				minute = startTimeCalendar.get(Calendar.MINUTE);
			} else {
				hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
				minute = calendar.get(Calendar.MINUTE);
			}
			new CustomTimePickerDialog(AddEditTimesheet.this, timeStartSetListener, hourOfDay, minute, false,
					minutesInterval).show();
			break;
		case R.id.et_till:
			if (endTimeCalendar != null) {
				hourOfDay = endTimeCalendar.get(Calendar.HOUR_OF_DAY);
				minute = endTimeCalendar.get(Calendar.MINUTE);
			} else {
				hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
				minute = calendar.get(Calendar.MINUTE);
			}
			new CustomTimePickerDialog(AddEditTimesheet.this, timeEndSetListener, hourOfDay, minute, false,
					minutesInterval).show();
			break;
		case R.id.btn_submit:
			addEditEntry();
			break;
		case R.id.btn_cancel:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	/**
	 * Sets the start time on today's calendar, with seconds and milliseconds zeroed. If a Till
	 * time exists and the new start is after it, the start is rejected: the field is cleared and
	 * startTimeCalendar is set back to null.
	 */
	private TimePickerDialog.OnTimeSetListener timeStartSetListener = new TimePickerDialog.OnTimeSetListener() {
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			if (startTimeCalendar == null) {
				startTimeCalendar = Calendar.getInstance();
			}
			startTimeCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
			startTimeCalendar.set(Calendar.MINUTE, minute);
			startTimeCalendar.set(Calendar.SECOND, 0);
			startTimeCalendar.set(Calendar.MILLISECOND, 0);
			Log.i(TAG, "timeStartSetListener, onTimeSet(), startTimeCalendar : "
					+ startTimeCalendar.getTime());
			if (startTimeCalendar != null && endTimeCalendar != null) {
				if (startTimeCalendar.after(endTimeCalendar)) {
					Helper.showCustomToast(
							getResources().getString(R.string.from_time_should_not_be_greater_than_till_time),
							getResources().getDrawable(R.drawable.cross), getApplicationContext());
					startTimeCalendar = null;
					et_from.setText("");
				} else {
					// The formatted time may contain lowercase am/pm; both are changed to
					// uppercase before display.
					String timeString = Helper.parceDate(startTimeCalendar, Helper.TIME_FORMAT_H_MM_A).replace("am",
							"AM").replace("pm", "PM");
					Log.i(TAG, "timeStartSetListener, onTimeSet(), timeString : " + timeString);
					et_from.setText(timeString);
				}
			} else {
				String timeString = Helper.parceDate(startTimeCalendar, Helper.TIME_FORMAT_H_MM_A).replace("am", "AM")
						.replace("pm", "PM");
				Log.i(TAG, "timeStartSetListener, onTimeSet(), timeString : "
						+ timeString);
				et_from.setText(timeString);
			}
		}
	};

	/**
	 * Mirrors timeStartSetListener for the Till field. An end time earlier than the current start
	 * is rejected, and only the end is cleared.
	 */
	private TimePickerDialog.OnTimeSetListener timeEndSetListener = new TimePickerDialog.OnTimeSetListener() {
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			if (endTimeCalendar == null) {
				endTimeCalendar = Calendar.getInstance();
			}
			endTimeCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
			endTimeCalendar.set(Calendar.MINUTE, minute);
			endTimeCalendar.set(Calendar.SECOND, 0);
			endTimeCalendar.set(Calendar.MILLISECOND, 0);
			Log.i(TAG, "timeStartSetListener, onTimeSet(), endTimeCalendar : "
					+ endTimeCalendar.getTime());
			if (startTimeCalendar != null && endTimeCalendar != null) {
				if (startTimeCalendar.after(endTimeCalendar)) {
					Helper.showCustomToast(
							getResources().getString(R.string.from_time_should_not_be_greater_than_till_time),
							getResources().getDrawable(R.drawable.cross), getApplicationContext());
					endTimeCalendar = null;
					et_till.setText("");
				} else {
					String timeString = Helper.parceDate(endTimeCalendar, Helper.TIME_FORMAT_H_MM_A).replace("am",
							"AM").replace("pm", "PM");
					Log.i(TAG, "timeEndSetListener, onTimeSet(), timeString : " + timeString);
					et_till.setText(timeString);
				}
			} else {
				String timeString = Helper.parceDate(endTimeCalendar, Helper.TIME_FORMAT_H_MM_A).replace("am", "AM")
						.replace("pm", "PM");
				Log.i(TAG, "timeEndSetListener, onTimeSet(), timeString : "
						+ timeString);
				et_till.setText(timeString);
			}
		}
	};

	/**
	 * Created during activity construction, so its messages are handled on the UI thread. The
	 * network callbacks post message 8 here before any views are updated.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 8:
				// The task list is refreshed only when tasks arrived. The form is filled only in
				// edit mode with loaded entry data; setTasks runs first so setData can map the
				// task id to a name.
				if (tasksJsonDataList != null && tasksJsonDataList.size() > 0) {
					setTasks();
				}
				if (timesheetEntryJsonData != null && entryId != null) {
					setData();
				}
				break;
			}
		}
	};

	/*************************************************************************************************
	 * 
	 * function for calling server
	 */

	private void getJsonDataFromServerTimesheetTaskList() {
		// Used in add mode. The callback stores the "taskList" value from the response map.
		Log.i(TAG, "getJsonDataFromServerTimesheetTaskList() called . . .");
		try {
			JSONHandler jsonHandler = new JSONHandler(context);
			// The progress dialog is hidden in the callback's finally block, so it closes whether
			// the request succeeds or fails.
			progressDialogView.showDialog();
			jsonHandler.getTimesheetTaskListData(new ReqResService() {
				@Override
				public void onResponce(Object resObj, Object resCode) {
					try {
						if ("success".equals(resCode)) {
							HashMap<String, Object> hashMap = new HashMap<String, Object>();
							hashMap = (HashMap<String, Object>) resObj;
							if (hashMap != null && hashMap.size() > 0) {
								Log.i(TAG, "getJsonDataFromServerTimesheetTaskList(), hashMap : " + hashMap.toString());
								tasksJsonDataList = (ArrayList<TasksJsonData>) hashMap.get("taskList");
								if (tasksJsonDataList != null && tasksJsonDataList.size() > 0) {

									Log.i(TAG, "getJsonDataFromServerTimesheetTaskList(), tasksJsonDataList : "
											+ tasksJsonDataList.toString());
								} else {
									Log.i(TAG,
											"getJsonDataFromServerTimesheetTaskList(), tasksJsonDataList is null or empty");
								}
							} else {
								Log.i(TAG, "getJsonDataFromServerTimesheetTaskList(), hashMap is null or empty");
							}
						} else {
							// Any result other than "success" shows resObj's text in an OK dialog.
							Helper.showOkDialog("92FiveApp", resObj.toString(),
									(Activity) AddEditTimesheet.this.context);
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						progressDialogView.hideDialog();
						// Sent from finally, so mHandler runs even after a failure or an
						// exception; its own null and size checks decide what gets updated.
						mHandler.sendEmptyMessage(8);
					}

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Used in edit mode. entryId is sent with the request, and both "entryData" and "taskList" are
	 * read from the response map.
	 */
	private void getJsonDataFromServerTimesheetEditEntry() {
		Log.i(TAG, "getJsonDataFromServerTimesheetEditEntry() called . . .");
		try {
			JSONHandler jsonHandler = new JSONHandler(context);
			progressDialogView.showDialog();
			jsonHandler.getTimesheetEditEntryData(new ReqResService() {
				@Override
				public void onResponce(Object resObj, Object resCode) {
					try {
						if ("success".equals(resCode)) {
							HashMap<String, Object> hashMap = new HashMap<String, Object>();
							hashMap = (HashMap<String, Object>) resObj;
							if (hashMap != null && hashMap.size() > 0) {
								Log.i(TAG, "getJsonDataFromServerTimesheetEditEntry(), hashMap : " + hashMap.toString());
								// Replaces the blank object created with the field. If the key is
								// missing this becomes null, and mHandler then skips setData.
								timesheetEntryJsonData = (TimesheetEntryJsonData) hashMap.get("entryData");
								if (timesheetEntryJsonData != null) {

									Log.i(TAG, "getJsonDataFromServerTimesheetEditEntry(), timesheetEntryJsonData : "
											+ timesheetEntryJsonData.toString());
								} else {
									Log.i(TAG,
											"getJsonDataFromServerTimesheetEditEntry(), timesheetEntryJsonData is null");
								}
								tasksJsonDataList = (ArrayList<TasksJsonData>) hashMap.get("taskList");
								if (tasksJsonDataList != null && tasksJsonDataList.size() > 0) {

									Log.i(TAG, "getJsonDataFromServerTimesheetEditEntry(), tasksJsonDataList : "
											+ tasksJsonDataList.toString());
								} else {
									Log.i(TAG,
											"getJsonDataFromServerTimesheetEditEntry(), tasksJsonDataList is null or empty");
								}
							} else {
								Log.i(TAG, "getJsonDataFromServerTimesheetEditEntry(), hashMap is null or empty");
							}
						} else {
							Helper.showOkDialog("92FiveApp", resObj.toString(),
									(Activity) AddEditTimesheet.this.context);
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						progressDialogView.hideDialog();
						mHandler.sendEmptyMessage(8);
					}

				}
			}, entryId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the entry built by addEditEntry. The progress dialog is created here if it does not
	 * exist yet.
	 */
	private void getJsonTimesheetAddEntryData() {
		Log.i(TAG, "getJsonTimesheetAddEntryData() called . . .");
		try {
			JSONHandler jsonHandler = new JSONHandler(context);
			if (progressDialogView == null) {
				progressDialogView = new ProgressDialogView(context);
			}
			progressDialogView.showDialog();
			jsonHandler.addTimesheetEntryData(new ReqResService() {
				@Override
				public void onResponce(Object resObj, Object resCode) {
					try {
						if ("success".equals(resCode)) {
							// On success the server message is shown as a toast, the shared
							// refreshTimesheetList flag is set, and the screen closes.
							Helper.showCustomToast(resObj.toString(),
									getResources().getDrawable(R.drawable.check), AddEditTimesheet.this);
							Constants.Timesheet.refreshTimesheetList = true;
							finish();
						} else {
							Helper.showOkDialog("92FiveApp", resObj.toString(),
									(Activity) AddEditTimesheet.this.context);
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						progressDialogView.hideDialog();
					}
				}
			}, timesheetEntryJsonData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same flow as getJsonTimesheetAddEntryData, but it calls the update request; the entry
	 * already carries entryId from addEditEntry.
	 */
	private void getJsonTimesheetUpdateEntryData() {
		Log.i(TAG, "getJsonTimesheetUpdateEntryData() called . . .");
		try {
			JSONHandler jsonHandler = new JSONHandler(context);
			if (progressDialogView == null) {
				progressDialogView = new ProgressDialogView(context);
			}
			progressDialogView.showDialog();
			jsonHandler.updateTimesheetEntryData(new ReqResService() {
				@Override
				public void onResponce(Object resObj, Object resCode) {
					try {
						if ("success".equals(resCode)) {
							Helper.showCustomToast(resObj.toString(),
									getResources().getDrawable(R.drawable.check), AddEditTimesheet.this);
							// On success the flag is set before finish(), so it is already true
							// when this screen closes.
							Constants.Timesheet.refreshTimesheetList = true;
							finish();
						} else {
							Helper.showOkDialog("92FiveApp", resObj.toString(),
									(Activity) AddEditTimesheet.this.context);
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						progressDialogView.hideDialog();
					}
				}
			}, timesheetEntryJsonData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
