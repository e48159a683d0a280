/*
 * Runs one screen that either creates a calendar event or, when an eventId extra is given, loads
 * an existing event and edits it, then sends the form to the server through JSONHandler. On start
 * it fires up to three asynchronous requests: the categories, all users, and in edit mode the
 * event itself. Each request callback only stores its result in a field and posts a message to
 * mHandler, whose cases fill the spinner, the form and the collaborator rows. The date and time
 * pickers write into dateCalendar, startTimeCalendar and endTimeCalendar, and these Calendar
 * fields, not the EditText texts, are what submit formats for the server. Submitting checks the
 * fields in a fixed order and requires a server confirmation that the title is unused on the
 * chosen date, tracked by eventNameAvailable. Only then does it post an add or update request; on
 * success it raises the refresh flags in Constants.Event and closes the screen.
 */
package com.brabedex.calender;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.android.datetimepicker.date.DatePickerDialog;
import com.brabedex.R;
import com.brabedex.customadapters.UserAutoCompleteAdapter;
import com.brabedex.customclass.UserData;
import com.brabedex.helper.CustomTimePickerDialog;
import com.brabedex.helper.Helper;
import com.brabedex.model.AllUserListJsonData;
import com.brabedex.model.EventEntryJsonData;
import com.brabedex.model.EventUserNameJsonData;
import com.brabedex.request_responce.JSONHandler;
import com.brabedex.request_responce.ReqResService;
import com.brabedex.utils.Constants;
import com.brabedex.utils.ProgressDialogView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * One onClick serves the close icon, the back layout, the cancel button, both time fields and the
 * submit button, dispatched on view id.
 */
public class AddEditEvent extends FragmentActivity implements View.OnClickListener {

	private static final String TAG = "[AddEditEvent] : ";

	/**
	 * Held as a field so the anonymous callbacks can pass the activity wherever a Context is
	 * needed; the server callbacks cast it back to Activity to show dialogs.
	 */
	Context context = this;

	private EditText et_title;
	private EditText et_date;
	private EditText et_from;
	private EditText et_till;
	private Spinner sp_category;
	private EditText et_note;
	private EditText et_location;
	private Button btn_submit;
	private Button btn_cancel;
	private ImageView iv_close;
	private LinearLayout ll__back;

	private RelativeLayout rl_add_header;
	private RelativeLayout rl_edit_header;

	private AutoCompleteTextView et_collaborator_name;
	private ScrollView sb;
	private LinearLayout ll_collaborators_group;
	private LinearLayout ll_collaborators;
	private ProgressDialogView progressDialogView;

	/**
	 * Counts the collaborator views placed in the current horizontal row while fillCollaborators
	 * runs, and goes back to 0 each time a row is added to ll_collaborators_group.
	 */
	private int rowCount = 0;

	/**
	 * Loop index of fillCollaborators, kept as a field; the delete listeners and the handler loops
	 * each declare their own local i.
	 */
	private int i = 0;

	/**
	 * Working calendar of the date picker: onDateSet writes the picked day into it, and its hour
	 * and minute seed a time picker when no start or end time exists yet.
	 */
	private Calendar calendar = null;
	/**
	 * The chosen event date, null when none is set; it is what gets formatted for the
	 * duplicate-name check and for the request body.
	 */
	private Calendar dateCalendar = null;
	/**
	 * Start and end times, null until a time inside the allowed window is picked or loaded; a
	 * rejected pick sets the field back to null and clears its text.
	 */
	private Calendar startTimeCalendar = null;
	private Calendar endTimeCalendar = null;

	private DatePickerDialog datePickerDialog;
	/**
	 * Interval in minutes handed to both CustomTimePickerDialog instances.
	 */
	private static final int minutesInterval = 30;
	/**
	 * Initial time of the next time picker, overwritten in onClick from the stored start or end
	 * time, or from calendar.
	 */
	private int hourOfDay;
	private int minute;

	/**
	 * Filled from the "eventUserId" entry of the edit-event response.
	 */
	String eventUserId = null;
	/**
	 * Null in add mode; a non-null value switches the screen to edit mode, becomes the id of the
	 * update request and is passed as exceptId to the duplicate-name check.
	 */
	private String eventId = null;

	String selectedUser = "";
	private String userId = null;
	/**
	 * True only after the server has said the title is free on the chosen date; a touch on the
	 * title or date field sets it back to false, so a submit after such an edit asks the server
	 * again.
	 */
	private boolean eventNameAvailable = false;

	private EventEntryJsonData eventEntryJsonData = null;
	private AllUserListJsonData allUserListJsonData = null;
	private EventUserNameJsonData eventUserNameJsonData = null;
	/**
	 * Collaborators currently attached to the event; source of the rows drawn by fillCollaborators
	 * and of the comma-separated id list sent on submit.
	 */
	private ArrayList<EventUserNameJsonData> eventUserNameJsonDataList = new ArrayList<EventUserNameJsonData>();
	private ArrayList<AllUserListJsonData> allUserListJsonDataList = new ArrayList<AllUserListJsonData>();
	/**
	 * Spinner items; index 0 holds the localized placeholder prompt, which is never sent as a
	 * category.
	 */
	private ArrayList<String> categoryList = new ArrayList<String>();
	/**
	 * Backing list of the collaborator autocomplete adapter, built from allUserListJsonDataList.
	 */
	private ArrayList<UserData> userDataList = new ArrayList<UserData>();

	private UserAutoCompleteAdapter userAutoCompleteAdapter = null;

	// Message codes: 29 = category list loaded, 8 = event data loaded, 30 = user list loaded
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Runs on the thread that created the activity, so the view updates happen here rather
			// than in the response callbacks. The responses can arrive in any order, which is why
			// both case 8 and case 30 redraw the collaborator rows.
			switch (msg.what) {
			case 29:
				if (categoryList != null && categoryList.size() > 0) {
					setCategories();
				}
				break;
			case 8:
				if (eventEntryJsonData != null && eventId != null) {
					setData();
				}
				if (eventUserNameJsonDataList != null && eventUserNameJsonDataList.size() > 0) {
					fillCollaborators();
				}
				break;
			case 30:
				if (allUserListJsonDataList != null && allUserListJsonDataList.size() > 0) {
					setCollaboratorsName();
					// Only in add mode, the logged-in user is found by matching userId against
					// each user's value and added as a collaborator; the scan stops at the first
					// match. In edit mode the collaborators come from the event response instead.
					if (eventId == null) {
						for (int i = 0; i < allUserListJsonDataList.size(); i++) {
							if (allUserListJsonDataList.get(i).getValue().equals(userId)) {
								eventUserNameJsonData = new EventUserNameJsonData();
								eventUserNameJsonData.setFullName(allUserListJsonDataList.get(i).getLabel());
								eventUserNameJsonData.setUser_id(allUserListJsonDataList.get(i).getValue());
								eventUserNameJsonDataList.add(eventUserNameJsonData);
								break;
							}
						}
					}
				}
				if (eventUserNameJsonDataList != null && eventUserNameJsonDataList.size() > 0) {
					fillCollaborators();
				}
				break;
			default:
				break;

			}
		}
	};

	/**
	 * Called when activity first starts.
	 * 
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Everything after the layout call is inside one try, so a failure while wiring views or
		// starting requests is printed and leaves the screen partly set up instead of ending the
		// activity.
		try {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.add_edit_event_layout);
			progressDialogView = new ProgressDialogView(context);

			// The logged-in user's id is read from default shared preferences under "userid"; when
			// nothing is stored it is null, no user list entry matches it and nobody is pre-added.
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
			userId = sharedPreferences.getString("userid", null);
			Log.i(TAG, "onCreate(), userId : " + userId);

			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				eventId = extras.getString("eventId", null);
			}
			Log.i(TAG, "onCreate(), eventId: " + eventId);

			// initData has to run first: it looks up btn_submit and both header layouts used just
			// below, and installs the placeholder category list the spinner starts with.
			initData();

			// Each request shows the shared progress dialog and hides it again in the finally
			// block of its own callback.
			this.getJsonDataFromServerCategoryList();
			this.getJsonDataFromServerAllUserList();

			// A present eventId loads the event for editing and relabels the submit button;
			// otherwise the add header is shown.
			if (eventId != null) {
				this.getJsonDataFromServerEditEvent();
				btn_submit.setText(getResources().getString(R.string.update));
				rl_add_header.setVisibility(View.GONE);
				rl_edit_header.setVisibility(View.VISIBLE);
			} else {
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
			// calendar starts at the current moment, so its hour and minute are the time pickers'
			// default.
			calendar = Calendar.getInstance();
			hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
			minute = calendar.get(Calendar.MINUTE);
			et_title = (EditText) findViewById(R.id.et_title);

			et_title.setOnFocusChangeListener(new View.OnFocusChangeListener() {

				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					Log.i(TAG, "initData(), onFocusChange(),  hasFocus : " + hasFocus);
					// Leaving the title field with both title and date filled asks the server
					// whether the title is free on that date; the false argument means only
					// eventNameAvailable is updated and no submit follows.
					if ((!hasFocus) && (et_title.getText() != null && !et_title.getText().toString().trim().equals(""))
							&& (et_date.getText() != null && !et_date.getText().toString().trim().equals(""))) {
						getJsonCheckDuplicateEventNameData(et_title.getText().toString().trim(), eventId, Helper.parceDate(dateCalendar),
								false);
					}
					Log.i(TAG, "initData(), et_title, onFocusChange(), eventNameAvailable : " + eventNameAvailable);
				}
			});

			et_title.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// A touch counts as a possible edit, so the earlier availability answer is
					// dropped; returning false lets the EditText still handle the touch as usual.
					eventNameAvailable = false;
					Log.i(TAG, "initData(), et_title, onTouch(), eventNameAvailable : " + eventNameAvailable);

					return false;
				}
			});

			datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {

				@Override
				public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
					boolean clearDate = false;
					// A -1 in any of the three parts is treated as a request to clear the date;
					// otherwise only year, month and day are written into calendar, leaving its
					// time of day as it was.
					if (year != -1 && monthOfYear != -1 && dayOfMonth != -1) {
						clearDate = false;
						calendar.set(year, monthOfYear, dayOfMonth);
					} else {
						clearDate = true;
					}
					// The tag the dialog was shown with selects the field setDate updates; only
					// "date" is used here.
					setDate(dialog.getTag(), clearDate);
				}
			}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), true);
			datePickerDialog.setVibrate(true);

			// Limits the years the picker offers to 1985 through 2028.
			datePickerDialog.setYearRange(1985, 2028);
			et_date = (EditText) findViewById(R.id.et_date);
			et_date.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Reopens the picker on the date chosen earlier when there is one, else on the
					// day held in calendar.
					if (dateCalendar != null) {
						datePickerDialog.setCalendar(dateCalendar.get(Calendar.YEAR), dateCalendar.get(Calendar.MONTH),
								dateCalendar.get(Calendar.DAY_OF_MONTH));
					} else {
						datePickerDialog.setCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
					}
					datePickerDialog.show(getSupportFragmentManager(), "date");
				}
			});

			et_date.setOnFocusChangeListener(new View.OnFocusChangeListener() {

				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					Log.i(TAG, "initData(), onFocusChange(),  hasFocus : " + hasFocus);
					if ((!hasFocus) && (et_title.getText() != null && !et_title.getText().toString().trim().equals(""))
							&& (et_date.getText() != null && !et_date.getText().toString().trim().equals(""))) {
						getJsonCheckDuplicateEventNameData(et_title.getText().toString().trim(), eventId, Helper.parceDate(dateCalendar),
								false);
					}
					Log.i(TAG, "initData(), et_date, onFocusChange(), eventNameAvailable : " + eventNameAvailable);

				}
			});

			et_date.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					eventNameAvailable = false;
					Log.i(TAG, "initData(), et_date, onTouch(), eventNameAvailable : " + eventNameAvailable);
					return false;
				}
			});

			// Both time fields go to the shared onClick, which opens the time pickers.
			et_from = (EditText) findViewById(R.id.et_from);
			et_from.setOnClickListener(this);

			et_till = (EditText) findViewById(R.id.et_till);
			et_till.setOnClickListener(this);

			sp_category = (Spinner) findViewById(R.id.sp_category);

			et_note = (EditText) findViewById(R.id.et_note);
			et_location = (EditText) findViewById(R.id.et_location);
			ll_collaborators_group = (LinearLayout) findViewById(R.id.ll_people);

			btn_submit = (Button) findViewById(R.id.btn_submit);
			btn_submit.setOnClickListener(this);

			btn_cancel = (Button) findViewById(R.id.btn_cancel);
			btn_cancel.setOnClickListener(this);

			iv_close = (ImageView) findViewById(R.id.iv_close);
			iv_close.setOnClickListener(this);

			rl_add_header = (RelativeLayout) findViewById(R.id.rl_add_header);
			rl_edit_header = (RelativeLayout) findViewById(R.id.rl_edit_header);

			et_collaborator_name = (AutoCompleteTextView) findViewById(R.id.et_collaborator_name);

			sb = (ScrollView) findViewById(R.id.sb);

			ll__back = (LinearLayout) findViewById(R.id.ll__back);
			ll__back.setOnClickListener(this);

			// At this point categoryList is empty, so this call only installs the placeholder item
			// until the server list arrives and case 29 calls it again.
			setCategories();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Puts categoryList into the spinner with the placeholder string at index 0. A non-empty list
	 * loses its current first element before the placeholder is inserted, so when the category
	 * request fails and case 29 re-runs this on the initial one-item list, the placeholder is
	 * replaced rather than doubled.
	 */
	private void setCategories() {
		Log.i(TAG, "setCategories() called");
		if (categoryList != null && categoryList.size() > 0) {
			categoryList.remove(0);
		} else {
			categoryList = new ArrayList<String>();
		}
		categoryList.add(0, getResources().getString(R.string.select_category));
		// A new adapter is made each time, because after the server response categoryList may be a
		// different list object than the one the old adapter held.
		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, R.layout.spinner_text, categoryList);
		sp_category.setAdapter(spinnerArrayAdapter);
	}

	/**
	 * This method is used to set or clear the date field from the picked date
	 * 
	 * @param tag
	 * @param clearDate
	 */
	private void setDate(String tag, boolean clearDate) {
		Log.i(TAG, "setDate(String, boolean) called tag : " + tag + ", clearDate : " + clearDate);
		// The suffix returned by Helper is wrapped in quotes inside the pattern, so
		// SimpleDateFormat prints it as literal text instead of reading its letters as pattern
		// symbols.
		String daySuffix = Helper.getDayOfMonthSuffix(calendar.get(Calendar.DAY_OF_MONTH));
		SimpleDateFormat sdf = new SimpleDateFormat("dd'" + daySuffix + "' MMMM, yyyy");
		String dispalyDate = Helper.parceDate(calendar, sdf);

		if (tag != null) {
			if ("date".equals(tag)) {
				if (clearDate) {
					et_date.setText("");
					dateCalendar = null;
				} else {
					et_date.setText(dispalyDate);
					// A clone is stored so that a later pick, which changes calendar, cannot move
					// the date already chosen.
					dateCalendar = ((Calendar) (calendar.clone()));
				}
			}
		}
	}

	/**
	 * Turns each server user into a UserData entry with id, full name and the value of getDesce as
	 * email, then installs the autocomplete adapter and the handler that adds a picked user as a
	 * collaborator.
	 */
	private void setCollaboratorsName() {

		Log.i(TAG, "setCollagboratorName() called...");

		for (int i = 0; i < allUserListJsonDataList.size(); i++) {
			UserData userData = new UserData();
			userData.setUserId(allUserListJsonDataList.get(i).getValue());
			userData.setFullName(allUserListJsonDataList.get(i).getLabel());
			userData.setEmail(allUserListJsonDataList.get(i).getDesce());
			userDataList.add(userData);
		}

		userAutoCompleteAdapter = new UserAutoCompleteAdapter(context, R.layout.user_autocomplete_adapter, userDataList);
		et_collaborator_name.setAdapter(userAutoCompleteAdapter);

		et_collaborator_name.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The picked user is looked up by position in userDataList.
				selectedUser = userDataList.get(position).getFullName();
				Log.i(TAG, "onItemClick(), selectedUser : " + selectedUser);
				boolean isFirstNamePresent = false;
				// Duplicates are found by comparing full names, ignoring case, not by user id; a
				// repeat shows a toast and adds nothing.
				for (int i2 = 0; i2 < eventUserNameJsonDataList.size(); i2++) {
					Log.i(TAG, "setOnEditorActionListener(), projectUserJsonDataList.get(" + i2 + ").getFullName() : "
							+ eventUserNameJsonDataList.get(i2).getFullName());
					if (eventUserNameJsonDataList.get(i2).getFullName().equalsIgnoreCase(selectedUser)) {
						isFirstNamePresent = true;
						break;
					}
				}
				Log.i(TAG, "setOnEditorActionListener(), isFirstNamePresent : " + isFirstNamePresent);
				if (!isFirstNamePresent) {
					eventUserNameJsonData = new EventUserNameJsonData();
					eventUserNameJsonData.setFullName(selectedUser);
					eventUserNameJsonData.setUser_id(userDataList.get(position).getUserId());
					eventUserNameJsonDataList.add(eventUserNameJsonData);
					fillCollaborators();
				} else {
					Helper.showCustomToast(getResources().getString(R.string.people_check), getResources().getDrawable(R.drawable.cross),
							AddEditEvent.this);
				}

				// In either case the box is cleared and the keyboard hidden; the scroll to the
				// bottom is posted so it runs after the new row has been laid out.
				et_collaborator_name.setText("");
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(et_collaborator_name.getWindowToken(), 0);
				sb.post(new Runnable() {

					@Override
					public void run() {
						sb.scrollTo(0, sb.getBottom());
					}
				});
			}
		});

	}

	/**
	 * This method rebuilds the collaborator views, each with a delete button
	 * 
	 */
	private void fillCollaborators() {

		try {
			Log.i(TAG, "fillCollaborators(), eventUserNameJsonDataList : " + eventUserNameJsonDataList);
			// Rebuilds from scratch: all existing rows are removed first, so the view always
			// mirrors eventUserNameJsonDataList as it is now.
			ll_collaborators_group.removeAllViews();
			ll_collaborators = new LinearLayout(this);
			ll_collaborators.setOrientation(LinearLayout.HORIZONTAL);
			ll_collaborators.setPadding(0, 0, 10, 0);

			for (i = 0; i < eventUserNameJsonDataList.size(); i++) {
				// rowCount counts views in the current row; with the threshold of 1 below, each
				// collaborator is flushed into its own row at once. For three collaborators that
				// gives three rows, with rowCount back at 0 after each one.
				rowCount++;
				LinearLayout ll_collaborator_view = (LinearLayout) getLayoutInflater().inflate(R.layout.collaborator_view, null);
				final TextView tv_name = (TextView) ll_collaborator_view.findViewById(R.id.tv_name);
				tv_name.setText(eventUserNameJsonDataList.get(i).getFullName());
				Log.i(TAG, "fillCollaborators() eventUserNameJsonDataList.get(" + i + ").getFullName() : " + eventUserNameJsonDataList.get(i).getFullName());
				ImageView iv_delete = (ImageView) ll_collaborator_view.findViewById(R.id.iv_delete);
				// The delete icon carries its name TextView as tag, which is how its click handler
				// knows which entry to remove.
				iv_delete.setTag(tv_name);

				iv_delete.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Log.i(TAG, "fillCollaborators(), iv_delete onClick called");
						try {
							TextView textView = (TextView) v.getTag();
							Log.i(TAG, "fillCollaborators(), textView : " + textView);
							if (textView != null) {
								Log.i(TAG, "fillCollaborators(), textView.getText().toString() : " + textView.getText().toString());
								for (int i = 0; i < eventUserNameJsonDataList.size(); i++) {
									Log.i(TAG, "fillCollaborators(), eventUserNameJsonDataList.get(" + i + ").getFullName() : "
											+ eventUserNameJsonDataList.get(i).getFullName());
									// Removes the first entry whose full name equals the shown
									// name after trimming, then redraws; the break ends the scan
									// because the list has just changed.
									if (textView.getText().toString().trim().equals(eventUserNameJsonDataList.get(i).getFullName())) {
										eventUserNameJsonDataList.remove(i);
										fillCollaborators();
										break;
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				});

				ll_collaborators.addView(ll_collaborator_view);
				if (rowCount >= 1) {
					ll_collaborators_group.addView(ll_collaborators);
					rowCount = 0;
					ll_collaborators = new LinearLayout(this);
					ll_collaborators.setOrientation(LinearLayout.HORIZONTAL);
					ll_collaborators.setPadding(0, 0, 10, 0);
				}
			}
			// Adds a last row that is only partly filled; after a normal run with the threshold of
			// 1, rowCount is already 0 here and nothing is added.
			if (rowCount > 0) {
				ll_collaborators_group.addView(ll_collaborators);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies the loaded event into the form and also rebuilds the Calendar fields, because submit
	 * reads the date and times from those and not from the texts.
	 */
	private void setData() {
		Log.i(TAG, "setData() called...");

		try {
			et_title.setText(eventEntryJsonData.getTitle());

			et_date.setText(eventEntryJsonData.getDate());
			if (eventEntryJsonData.getDate() != null) {
				// The server date is shown exactly as received and parsed with the pattern "dd
				// MMMM, yyyy" into dateCalendar.
				dateCalendar = Helper.parceDate(et_date.getText().toString(), new SimpleDateFormat("dd MMMM, yyyy"));
			}

			et_from.setText(eventEntryJsonData.getStart_time());
			if (eventEntryJsonData.getStart_time() != null) {
				// Only the hour and minute are taken from the "h:mm a" text and moved onto a fresh
				// Calendar for today with seconds and milliseconds zeroed, as the time pickers do;
				// "2:30 PM" gives HOUR_OF_DAY 14 and MINUTE 30. The 7:00 to 21:00 bounds are also
				// built on today's date, so later comparisons stay consistent.
				startTimeCalendar = Helper.parceDate(et_from.getText().toString(), new SimpleDateFormat("h:mm a"));
				int hourOfDay = startTimeCalendar.get(Calendar.HOUR_OF_DAY);
				int minute = startTimeCalendar.get(Calendar.MINUTE);
				startTimeCalendar = Calendar.getInstance();
				startTimeCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
				startTimeCalendar.set(Calendar.MINUTE, minute);
				startTimeCalendar.set(Calendar.SECOND, 0);
				startTimeCalendar.set(Calendar.MILLISECOND, 0);
			}

			et_till.setText(eventEntryJsonData.getEnd_time());
			if (eventEntryJsonData.getEnd_time() != null) {
				endTimeCalendar = Helper.parceDate(et_till.getText().toString(), new SimpleDateFormat("h:mm a"));
				int hourOfDay = endTimeCalendar.get(Calendar.HOUR_OF_DAY);
				int minute = endTimeCalendar.get(Calendar.MINUTE);
				endTimeCalendar = Calendar.getInstance();
				endTimeCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
				endTimeCalendar.set(Calendar.MINUTE, minute);
				endTimeCalendar.set(Calendar.SECOND, 0);
				endTimeCalendar.set(Calendar.MILLISECOND, 0);
			}

			// The spinner holds whatever categoryList contains when message 8 is handled, so the
			// saved category can only be matched if the category response was processed first.
			Helper.selectSpinnerItemByValue(sp_category, eventEntryJsonData.getCategory());

			et_note.setText(eventEntryJsonData.getNotes());
			et_location.setText(eventEntryJsonData.getLocation());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Validates the form and, once every check passes, builds an EventEntryJsonData and sends it
	 * as an add or an update. The checks run in a fixed order and the first failure shows a toast
	 * and focuses its field, so each tap reports one problem.
	 */
	private void addEditEvent() {
		Log.i(TAG, "addEditEvent() called : ");
		try {
			if (et_title.getText() == null || et_title.getText().toString().trim().equals("")) {
				Helper.showCustomToast(getResources().getString(R.string.enter_title), getResources().getDrawable(R.drawable.cross), this);
				et_title.requestFocus();
			} else if (et_date.getText() == null || et_date.getText().toString().trim().equals("")) {
				Helper.showCustomToast(getResources().getString(R.string.enter_date), getResources().getDrawable(R.drawable.cross), this);
				et_date.requestFocus();
			} else if (et_from.getText() == null || et_from.getText().toString().trim().equals("")) {
				Helper.showCustomToast(getResources().getString(R.string.enter_from_time), getResources().getDrawable(R.drawable.cross), this);
				et_from.requestFocus();
			} else if (et_till.getText() == null || et_till.getText().toString().trim().equals("")) {
				Helper.showCustomToast(getResources().getString(R.string.enter_till_time), getResources().getDrawable(R.drawable.cross), this);
				et_till.requestFocus();
			} else if (eventUserNameJsonDataList == null || eventUserNameJsonDataList.size() == 0) {
				Helper.showCustomToast(getResources().getString(R.string.select_collaborator), getResources().getDrawable(R.drawable.cross), this);
				et_collaborator_name.requestFocus();
			} else if (!eventNameAvailable) {
				getJsonCheckDuplicateEventNameData(et_title.getText().toString().trim(), eventId, Helper.parceDate(dateCalendar), true);
				et_title.requestFocus();
			} else {
				eventEntryJsonData = new EventEntryJsonData();
				String title = et_title.getText().toString().trim();
				String date = "";
				if (dateCalendar != null) {
					date = Helper.parceDate(dateCalendar);
				}
				// Times are formatted from the Calendar fields with
				// Helper.TIME_FORMAT_WITHOUT_SECONDS, not copied from the texts, which hold the
				// display format.
				String startTime = "";
				if (startTimeCalendar != null) {
					startTime = Helper.parceDate(startTimeCalendar, Helper.TIME_FORMAT_WITHOUT_SECONDS);
				}
				String endTime = "";
				if (endTimeCalendar != null) {
					endTime = Helper.parceDate(endTimeCalendar, Helper.TIME_FORMAT_WITHOUT_SECONDS);
				}
				String category = "";
				// Position 0 is the placeholder, so an empty category is sent unless a real entry
				// is selected.
				if (sp_category.getSelectedItemPosition() > 0) {
					category = sp_category.getSelectedItem().toString();
				}
				String notes = et_note.getText().toString().trim();
				String location = et_location.getText().toString().trim();
				String collaboratorsListStr = "";
				// Joins the collaborator ids with commas and then strips the trailing one: ids 4
				// and 9 give "4,9," and then "4,9".
				for (int i = 0; i < eventUserNameJsonDataList.size(); i++) {
					collaboratorsListStr += eventUserNameJsonDataList.get(i).getUser_id() + ",";
				}
				if (collaboratorsListStr != null && !"".equals(collaboratorsListStr)) {
					collaboratorsListStr = collaboratorsListStr.substring(0, collaboratorsListStr.length() - 1);
				}
				Log.i(TAG, "addEditEvent(), collaboratorsListStr : " + collaboratorsListStr);

				eventEntryJsonData.setTitle(title);
				eventEntryJsonData.setDate(date);
				eventEntryJsonData.setStart_time(startTime);
				eventEntryJsonData.setEnd_time(endTime);
				eventEntryJsonData.setCategory(category);
				eventEntryJsonData.setNotes(notes);
				eventEntryJsonData.setLocation(location);
				eventEntryJsonData.setCollaborators(collaboratorsListStr);
				Log.i(TAG, "addEditEvent(), eventEntryJsonData :" + eventEntryJsonData.toString());

				// In edit mode the existing id is attached so the server updates that event.
				if (eventId != null) {
					eventEntryJsonData.setId(eventId);
					getJsonUpdateEventData();
				} else {
					getJsonAddEventData();
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			// An exception re-enables submit, which the duplicate-check callback disables before
			// calling this method.
			btn_submit.setEnabled(true);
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
			// The picker opens at the stored start time if there is one, otherwise at the hour and
			// minute held in calendar.
			if (startTimeCalendar != null) {
				hourOfDay = startTimeCalendar.get(Calendar.HOUR_OF_DAY);
				minute = startTimeCalendar.get(Calendar.MINUTE);
			} else {
				hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
				minute = calendar.get(Calendar.MINUTE);
			}
			CustomTimePickerDialog timePicker = new CustomTimePickerDialog(this, timeStartSetListener, hourOfDay, minute, false,
					minutesInterval);
			timePicker.show();
			break;
		case R.id.et_till:
			if (endTimeCalendar != null) {
				hourOfDay = endTimeCalendar.get(Calendar.HOUR_OF_DAY);
				minute = endTimeCalendar.get(Calendar.MINUTE);
			} else {
				hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
				minute = calendar.get(Calendar.MINUTE);
			}
			timePicker = new CustomTimePickerDialog(this, timeEndSetListener, hourOfDay, minute, false, minutesInterval);
			timePicker.show();
			break;
		case R.id.btn_submit:
			addEditEvent();
			break;
		case R.id.btn_cancel:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	/**
	 * Callback method for start time picker dialog
	 * 
	 */
	private TimePickerDialog.OnTimeSetListener timeStartSetListener = new TimePickerDialog.OnTimeSetListener() {

		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

			// An existing Calendar is reused, so only its time fields change; seconds and
			// milliseconds are zeroed so comparisons depend on hour and minute alone.
			if (startTimeCalendar == null) {
				startTimeCalendar = Calendar.getInstance();
			}
			startTimeCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
			startTimeCalendar.set(Calendar.MINUTE, minute);
			startTimeCalendar.set(Calendar.SECOND, 0);
			startTimeCalendar.set(Calendar.MILLISECOND, 0);
			Log.i(TAG, "timeStartSetListener, onTimeSet(), startTimeCalendar : " + startTimeCalendar.getTime());

			// The allowed window is 7:00 to 21:00 on today's date; before and after are strict, so
			// both ends pass. For example 6:30 and 21:30 are rejected while 7:00 and 21:00 are
			// kept.
			Calendar minTimeCalendar = Calendar.getInstance();
			minTimeCalendar.set(Calendar.HOUR_OF_DAY, 7);
			minTimeCalendar.set(Calendar.MINUTE, 0);
			minTimeCalendar.set(Calendar.SECOND, 0);
			minTimeCalendar.set(Calendar.MILLISECOND, 0);
			Log.i(TAG, "timeStartSetListener, onTimeSet(), minTimeCalendar : " + minTimeCalendar.getTime());

			Calendar maxTimeCalendar = Calendar.getInstance();
			maxTimeCalendar.set(Calendar.HOUR_OF_DAY, 21);
			maxTimeCalendar.set(Calendar.MINUTE, 0);
			maxTimeCalendar.set(Calendar.SECOND, 0);
			maxTimeCalendar.set(Calendar.MILLISECOND, 0);
			Log.i(TAG, "timeStartSetListener, onTimeSet(), maxTimeCalendar : " + maxTimeCalendar.getTime());

			if (startTimeCalendar.before(minTimeCalendar) || startTimeCalendar.after(maxTimeCalendar)) {
				Helper.showCustomToast(getResources().getString(R.string.calendar_time_between_7am_9pm), getResources().getDrawable(R.drawable.cross),
						getApplicationContext());
				startTimeCalendar = null;
				et_from.setText("");
				return;
			}

			// A start later than the current end is rejected and cleared; equal start and end pass
			// because after is strict.
			if (startTimeCalendar != null && endTimeCalendar != null && startTimeCalendar.after(endTimeCalendar)) {
				Helper.showCustomToast(getResources().getString(R.string.from_time_should_not_be_greater_than_till_time), getResources().getDrawable(
						R.drawable.cross), getApplicationContext());

				startTimeCalendar = null;
				et_from.setText("");
			} else {
				// Any lowercase am or pm marker from Helper.TIME_FORMAT_H_MM_A is upper-cased
				// before the time is shown.
				String timeString = Helper.parceDate(startTimeCalendar, Helper.TIME_FORMAT_H_MM_A);
				timeString = timeString.replace("am", "AM");
				timeString = timeString.replace("pm", "PM");
				Log.i(TAG, "timeStartSetListener, onTimeSet(), timeString : " + timeString);
				et_from.setText(timeString);
			}
		}
	};

	/**
	 * Callback method for end time picker dialog
	 * 
	 */
	private TimePickerDialog.OnTimeSetListener timeEndSetListener = new TimePickerDialog.OnTimeSetListener() {

		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

			// Mirrors the start listener with the same 7:00 to 21:00 window and the same
			// start-not-after-end rule, but a failure here clears the end time instead.
			if (endTimeCalendar == null) {
				endTimeCalendar = Calendar.getInstance();
			}
			endTimeCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
			endTimeCalendar.set(Calendar.MINUTE, minute);
			endTimeCalendar.set(Calendar.SECOND, 0);
			endTimeCalendar.set(Calendar.MILLISECOND, 0);
			Log.i(TAG, "timeStartSetListener, onTimeSet(), endTimeCalendar : " + endTimeCalendar.getTime());

			Calendar minTimeCalendar = Calendar.getInstance();
			minTimeCalendar.set(Calendar.HOUR_OF_DAY, 7);
			minTimeCalendar.set(Calendar.MINUTE, 0);
			minTimeCalendar.set(Calendar.SECOND, 0);
			minTimeCalendar.set(Calendar.MILLISECOND, 0);
			Log.i(TAG, "timeStartSetListener, onTimeSet(), minTimeCalendar : " + minTimeCalendar.getTime());

			Calendar maxTimeCalendar = Calendar.getInstance();
			maxTimeCalendar.set(Calendar.HOUR_OF_DAY, 21);
			maxTimeCalendar.set(Calendar.MINUTE, 0);
			maxTimeCalendar.set(Calendar.SECOND, 0);
			maxTimeCalendar.set(Calendar.MILLISECOND, 0);
			Log.i(TAG, "timeStartSetListener, onTimeSet(), maxTimeCalendar : " + maxTimeCalendar.getTime());

			if (endTimeCalendar.before(minTimeCalendar) || endTimeCalendar.after(maxTimeCalendar)) {
				Helper.showCustomToast(getResources().getString(R.string.calendar_time_between_7am_9pm), getResources().getDrawable(R.drawable.cross),
						getApplicationContext());
				endTimeCalendar = null;
				et_till.setText("");
				return;
			}

			if (startTimeCalendar != null && endTimeCalendar != null && startTimeCalendar.after(endTimeCalendar)) {
				Helper.showCustomToast(getResources().getString(R.string.from_time_should_not_be_greater_than_till_time), getResources().getDrawable(
						R.drawable.cross), getApplicationContext());

				endTimeCalendar = null;
				et_till.setText("");
			} else {
				String timeString = Helper.parceDate(endTimeCalendar, Helper.TIME_FORMAT_H_MM_A);
				timeString = timeString.replace("am", "AM");
				timeString = timeString.replace("pm", "PM");
				Log.i(TAG, "timeEndSetListener, onTimeSet(), timeString : " + timeString);
				et_till.setText(timeString);
			}
		}
	};

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	/**
	 * Asks the server whether eventName is free on selectedDate, passing exceptId and the literal
	 * "calendar". When the title is taken, the title, the date text and dateCalendar are cleared
	 * so both must be chosen again; when it is free and the call came from submit, the submit
	 * resumes.
	 */
	private void getJsonCheckDuplicateEventNameData(String eventName, String exceptId, String selectedDate, final boolean isAddEditEventCalled) {

		Log.i(TAG, "getJsonCheckDuplicateEventNameData(String, String, boolean) called for eventName : " + eventName + ", exceptId : " + exceptId
				+ ", selectedDate : " + selectedDate + ", isAddEditEventCalled : " + isAddEditEventCalled);

		try {
			JSONHandler jsonHandler = new JSONHandler(context);
			if (progressDialogView == null) {
				progressDialogView = new ProgressDialogView(context);
			}
			progressDialogView.showDialog();
			jsonHandler.checkDuplicateEventName(new ReqResService() {

				@Override
				public void onResponce(Object resObj, Object resCode) {
					try {
						if ("success".equals(resCode)) {
							// On success the response object is the availability answer as a
							// Boolean.
							eventNameAvailable = (Boolean) resObj;
							if (!eventNameAvailable) {
								et_title.setText("");
								et_date.setText("");
								dateCalendar = null;
								Helper.showCustomToast(getResources().getString(R.string.enter_unique_event_name),
										getResources().getDrawable(R.drawable.cross), getApplicationContext());
							} else {
								// Submit is disabled before resuming so a second tap can't start
								// another request while the add or update call runs; their
								// callbacks enable it again.
								if (isAddEditEventCalled) {
									btn_submit.setEnabled(false);
									addEditEvent();
								}
							}

						} else {
							// On a failed call the server's message is shown and the title counts
							// as not confirmed.
							Helper.showCustomToast(resObj.toString(), getResources().getDrawable(R.drawable.cross), getApplicationContext());
							eventNameAvailable = false;
						}
					} catch (Exception e) {
						eventNameAvailable = false;
						e.printStackTrace();
					} finally {
						// The progress dialog is hidden whatever the outcome, including when the
						// callback throws.
						progressDialogView.hideDialog();
					}

				}
			}, eventName, exceptId, selectedDate, "calendar");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Loads the categories; the finally block posts message 29 whether the request succeeded or
	 * not, and case 29 only rebuilds the spinner when the list is non-empty.
	 */
	private void getJsonDataFromServerCategoryList() {
		Log.i(TAG, "getJsonDataFromServerCategoryList() called . . .");
		try {
			JSONHandler jsonHandler = new JSONHandler(context);
			progressDialogView.showDialog();
			jsonHandler.getCalendarCategoryList(new ReqResService() {

				@Override
				public void onResponce(Object resObj, Object resCode) {
					try {
						if ("success".equals(resCode)) {
							HashMap<Object, Object> hashMap = new HashMap<Object, Object>();
							hashMap = (HashMap<Object, Object>) resObj;
							if (hashMap != null && hashMap.size() > 0) {
								Log.i(TAG, "getJsonDataFromServerCategoryList(), hashMap : " + hashMap.toString());
								// The "categoryList" entry replaces the field outright; case 29
								// then hands this list to setCategories.
								categoryList = (ArrayList<String>) hashMap.get("categoryList");
								if (categoryList != null && categoryList.size() > 0) {
									Log.i(TAG, "getJsonDataFromServerCategoryList(), categoryList : " + categoryList.toString());
								} else {
									Log.i(TAG, "getJsonDataFromServerCategoryList(), categoryList is null or empty");
								}
							} else {
								Log.i(TAG, "getJsonDataFromServerCategoryList(), hashMap is null or empty");
							}
						} else {
							Helper.showOkDialog("92FiveApp", resObj.toString(), (Activity) context);
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						progressDialogView.hideDialog();
						mHandler.sendEmptyMessage(29);
					}

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads the event being edited. The response map holds "entryData" for the form,
	 * "eventUserName" for the collaborators and "eventUserId"; message 8 is posted in finally so
	 * the form is filled once the request has ended.
	 */
	private void getJsonDataFromServerEditEvent() {
		Log.i(TAG, "getJsonDataFromServerEditEvent() called . . .");
		try {
			JSONHandler jsonHandler = new JSONHandler(context);
			progressDialogView.showDialog();
			jsonHandler.getEditEventData(new ReqResService() {

				@Override
				public void onResponce(Object resObj, Object resCode) {
					try {
						if ("success".equals(resCode)) {
							HashMap<Object, Object> hashMap = new HashMap<Object, Object>();
							hashMap = (HashMap<Object, Object>) resObj;
							if (hashMap != null && hashMap.size() > 0) {
								Log.i(TAG, "getJsonDataFromServerEditEvent(), hashMap : " + hashMap.toString());
								eventEntryJsonData = (EventEntryJsonData) hashMap.get("entryData");
								if (eventEntryJsonData != null) {
									Log.i(TAG, "getJsonDataFromServerEditEvent(), entryDataJsonData : " + eventEntryJsonData.toString());
								} else {
									Log.i(TAG, "getJsonDataFromServerEditEvent(), eventEntryJsonData is null");
								}
								// Replaces the collaborator list object, dropping any collaborator
								// added before the response came in.
								eventUserNameJsonDataList = (ArrayList<EventUserNameJsonData>) hashMap.get("eventUserName");
								if (eventUserNameJsonDataList != null && eventUserNameJsonDataList.size() > 0) {
									Log.i(TAG, "getJsonDataFromServerEditEvent(), eventUserNameJsonDataList : " + eventUserNameJsonDataList.toString());
								} else {
									Log.i(TAG, "getJsonDataFromServerEditEvent(), eventUserNameJsonDataList is null or empty");
								}
								eventUserId = (String) hashMap.get("eventUserId");
								Log.i(TAG, "getJsonDataFromServerEditEvent(), eventUserId : " + eventUserId.toString());
							} else {
								Log.i(TAG, "getJsonDataFromServerEditEvent(), hashMap is null or empty");

							}
						} else {
							Helper.showOkDialog("92FiveApp", resObj.toString(), (Activity) context);
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						progressDialogView.hideDialog();
						mHandler.sendEmptyMessage(8);
					}

				}
			}, eventId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads every user for the collaborator autocomplete; message 30, posted in finally, builds
	 * the adapter and, in add mode, pre-adds the logged-in user.
	 */
	private void getJsonDataFromServerAllUserList() {
		Log.i(TAG, "getJsonDataFromServerAllUserList() called . . .");
		try {
			JSONHandler jsonHandler = new JSONHandler(context);
			progressDialogView.showDialog();
			jsonHandler.getAllUserList(new ReqResService() {

				@Override
				public void onResponce(Object resObj, Object resCode) {
					try {
						if ("success".equals(resCode)) {
							HashMap<Object, Object> hashMapAllUserList = new HashMap<Object, Object>();
							hashMapAllUserList = (HashMap<Object, Object>) resObj;
							if (hashMapAllUserList != null && hashMapAllUserList.size() > 0) {
								Log.i(TAG, "getJsonDataFromServerAllUserList(), hashMapAllUserList : " + hashMapAllUserList.toString());
								allUserListJsonDataList = (ArrayList<AllUserListJsonData>) hashMapAllUserList.get("usersList");
								if (allUserListJsonDataList != null && allUserListJsonDataList.size() > 0) {
									Log.i(TAG, "getJsonDataFromServerAllUserList(), allUserListJsonDataList : " + allUserListJsonDataList.toString());
								} else {
									Log.i(TAG, "getJsonDataFromServerAllUserList(), allUserListJsonDataList is null or empty");
								}
							} else {
								Log.i(TAG, "getJsonDataFromServerAllUserList(), hashMapAllUserList is null or empty");
							}

						} else {
							Helper.showOkDialog("92FiveApp", resObj.toString(), (Activity) context);
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						progressDialogView.hideDialog();
						mHandler.sendEmptyMessage(30);
					}

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Posts eventEntryJsonData as a new event. On success the three refresh flags in
	 * Constants.Event are raised and the activity finishes; on failure the server message is shown
	 * in a dialog and the form stays open.
	 */
	private void getJsonAddEventData() {
		Log.i(TAG, "getJsonAddEventData() called . . .");
		try {
			JSONHandler jsonHandler = new JSONHandler(context);
			if (progressDialogView == null) {
				progressDialogView = new ProgressDialogView(context);
			}
			progressDialogView.showDialog();
			jsonHandler.addEventData(new ReqResService() {

				@Override
				public void onResponce(Object resObj, Object resCode) {
					try {
						if ("success".equals(resCode)) {
							Helper.showCustomToast(resObj.toString(), getResources().getDrawable(R.drawable.check), (Activity) context);
							Constants.Event.refreshEventList = true;
							Constants.Event.refreshEventCalendar = true;
							Constants.Event.refreshEventCreatedByMeList = true;
							finish();
						} else {
							Helper.showOkDialog("92FiveApp", resObj.toString(), (Activity) context);
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						progressDialogView.hideDialog();
						// Submit is enabled again in every case, undoing the disable done before
						// the request was sent.
						btn_submit.setEnabled(true);
					}

				}
			}, eventEntryJsonData);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Follows the same flow as getJsonAddEventData, but eventEntryJsonData carries eventId and
	 * goes to updateEventData.
	 */
	private void getJsonUpdateEventData() {
		Log.i(TAG, "getJsonUpdateEventData() called . . .");
		try {
			JSONHandler jsonHandler = new JSONHandler(context);
			if (progressDialogView == null) {
				progressDialogView = new ProgressDialogView(context);
			}
			progressDialogView.showDialog();
			jsonHandler.updateEventData(new ReqResService() {

				@Override
				public void onResponce(Object resObj, Object resCode) {
					try {
						if ("success".equals(resCode)) {
							Helper.showCustomToast(resObj.toString(), getResources().getDrawable(R.drawable.check), getApplicationContext());
							Constants.Event.refreshEventList = true;
							Constants.Event.refreshEventCalendar = true;
							Constants.Event.refreshEventCreatedByMeList = true;
							finish();
						} else {
							Helper.showOkDialog("92FiveApp", resObj.toString(), (Activity) context);
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						progressDialogView.hideDialog();
						btn_submit.setEnabled(true);
					}
				}
			}, eventEntryJsonData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
