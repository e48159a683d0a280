/*
 * Shows a month calendar page where the user picks the date the timesheet list should show. A
 * Caldroid month view is put into the calendar1 container once the activity exists. Tapping a day,
 * or pressing the custom-date button after choosing a date in the picker, updates the shared
 * calendar field, sets Caldroid's week and date, posts a DateChangedEvent on the default EventBus
 * and moves the host TimesheetActivity to page 1. The picker stores a date in customViewCalendar
 * only when it is not later than now. The unapproved-timesheet button is hidden when the saved
 * features JSON turns approve-timesheet off or the user lacks the approve_timesheet privilege.
 */
package com.brabedex.timesheet;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.android.datetimepicker.date.DatePickerDialog;
import com.brabedex.R;
import com.brabedex.calender.DateChangedEvent;
import com.brabedex.helper.Helper;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONObject;

@SuppressLint("SimpleDateFormat")
public class TimesheetCalendar extends Fragment implements OnClickListener {

	// private member variables
	private static final String TAG = "[TimesheetCalendar] : ";
	/**
	 * Working date shared by the picker callback, the Caldroid listener and onClick;
	 * onActivityCreated replaces the instance made in onCreateView with a fresh one.
	 */
	private Calendar calendar = null;
	/**
	 * Copy of the last accepted picker date, or null when none was chosen or it was cleared or
	 * rejected.
	 */
	private Calendar customViewCalendar = null;

	private CaldroidFragment caldroidFragment;

	private DatePickerDialog datePickerDialog;
	private Button btn_timesheet_custom_date_view;
	private EditText et_timesheet_custom_date_view;
	private Button btn_view_unapproved_timesheet;
	private Button btn_timesheet_add_new_entry;

	private View rootView;
	private LayoutInflater inflater;
	Context context;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Kept for the toast in onClick; Caldroid setup needs the activity, so it runs here rather
		// than in onCreateView.
		context = getActivity();
		initializeCaldroidFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
		calendar = Calendar.getInstance();
		rootView = inflater.inflate(R.layout.timesheet_calendar_layout, container, false);

		try {

			// The picker opens on the date of the calendar created just above; the listener writes
			// into whatever instance the calendar field holds when a date is set.
			datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePickerDialog dialog, int year, int month, int day) {

					boolean clearDate = false;
					// A -1 in any part is treated as a cleared date; otherwise month is
					// zero-based, as Calendar expects.
					if (year == -1 || month == -1 || day == -1) {
						clearDate = true;
					} else {
						// This changes the shared calendar before setDate checks it, so a rejected
						// future date still stays in the calendar field.
						calendar.set(year, month, day);
					}
					setDate(dialog.getTag(), clearDate);
				}
			}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), true);

			datePickerDialog.setVibrate(true);
			datePickerDialog.setYearRange(1985, 2028);

			btn_timesheet_custom_date_view = (Button) rootView.findViewById(R.id.btn_timesheet_custom_date_view);
			btn_timesheet_custom_date_view.setOnClickListener(this);

			et_timesheet_custom_date_view = (EditText) rootView.findViewById(R.id.et_timesheet_custom_date_view);
			et_timesheet_custom_date_view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// The picker reopens on the last accepted custom date, or on the working
					// calendar when none is stored.
					if (customViewCalendar != null) {
						datePickerDialog.setCalendar(customViewCalendar.get(Calendar.YEAR), customViewCalendar.get(Calendar.MONTH),
								customViewCalendar.get(Calendar.DAY_OF_MONTH));
					} else {
						datePickerDialog.setCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
					}
					// The tag "customdate" comes back through dialog.getTag() into setDate.
					datePickerDialog.show(getFragmentManager(), "customdate");
				}
			});

			btn_timesheet_add_new_entry = (Button) rootView.findViewById(R.id.btn_timesheet_add_new_entry);
			btn_timesheet_add_new_entry.setOnClickListener(this);

			btn_view_unapproved_timesheet = (Button) rootView.findViewById(R.id.btn_view_unapproved_timesheet);
			btn_view_unapproved_timesheet.setOnClickListener(this);

			String featuresJsonString = sp.getString("features", null);
			Log.i(TAG, "onCreateView(), featuresJsonString : " + featuresJsonString);

			btn_timesheet_add_new_entry = (Button) rootView.findViewById(R.id.btn_timesheet_add_new_entry);
			btn_timesheet_add_new_entry.setOnClickListener(this);

			btn_view_unapproved_timesheet = (Button) rootView.findViewById(R.id.btn_view_unapproved_timesheet);
			btn_view_unapproved_timesheet.setOnClickListener(this);

			// A missing features preference skips this check, and the button stays visible unless
			// the privilege check below hides it.
			if (featuresJsonString != null) {
				try {
					JSONObject featuresJsonObject = new JSONObject(featuresJsonString);
					if (featuresJsonObject != null) {
						Iterator<String> iterator = featuresJsonObject.keys();
						while (iterator.hasNext()) {
							String key = iterator.next();
							// Each value is cast to String; a value of another JSON type throws,
							// and the catch below ends the scan of the remaining keys.
							String value = (String) featuresJsonObject.get(key);
							Log.i(TAG, "onCreateView(), key : " + key);
							Log.i(TAG, "onCreateView(), value : " + value);
							// Only the exact key approve-timesheet with the string value 0 hides
							// the button.
							if ("approve-timesheet".equals(key) && "0".equals(value)) {
								Log.i(TAG, "onCreateView(), Hide View Unapproved Timesheet Button");
								btn_view_unapproved_timesheet.setVisibility(Button.GONE);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Applied after the features check, so either one alone hides the button; if this
			// throws, the outer catch skips storing inflater below.
			if (!(Boolean) Helper.getUserPrivilegesMap().get("approve_timesheet")) {
				btn_view_unapproved_timesheet.setVisibility(View.GONE);
			}

			this.inflater = inflater;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return rootView;
	}

	@Override
	public void onResume() {

		// TimesheetActivity also calls this by hand when page 0 is selected; it only logs.
		super.onResume();
		Log.i(TAG, "onResume() called... : ");
	}

	private void setData() {

		Log.i(TAG, "setData() called ");

		try {
			// The suffix is quoted in the pattern, so SimpleDateFormat prints it as literal text
			// right after the two-digit day, followed by the full month name, a comma and the
			// four-digit year.
			String daySuffix = Helper.getDayOfMonthSuffix(calendar.get(Calendar.DAY_OF_MONTH));
			Helper.parceDate(calendar, new SimpleDateFormat("dd'" + daySuffix + "' MMMM, yyyy"));
			// Both Caldroid setters take the string from Helper.parceDate(calendar), so the week
			// and the selected date name the same day.
			caldroidFragment.setWeekDateFromString(Helper.parceDate(calendar), null);
			caldroidFragment.setCalendarDateFromString(Helper.parceDate(calendar), null);

			EventBus eventBus = EventBus.getDefault();
			// After posting, the pager and indicator both move to page 1; a host other than
			// TimesheetActivity makes the cast throw, and the catch skips the switch.
			eventBus.post(new DateChangedEvent(calendar));

			((TimesheetActivity) getActivity()).getViewPager().setCurrentItem(1);
			((TimesheetActivity) getActivity()).getCirclePageIndicator().setCurrentItem(1);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setDate(String tag, boolean clearDate) {

		Log.i(TAG, "setDate(String, boolean) called " + "tag : " + tag + ", clearDate : " + clearDate);

		try {
			Calendar currentDateCalendar = Calendar.getInstance();
			if (clearDate) {
				// A cleared date empties the field and drops the stored copy, so the custom-date
				// button then shows the enter-date toast.
				et_timesheet_custom_date_view.setText("");
				customViewCalendar = null;
			} else {

				// after compares full instants, and set(year, month, day) keeps the earlier hour
				// fields, so today passes when those came from Calendar.getInstance() and any
				// later day is rejected.
				if (calendar.after(currentDateCalendar)) {
					et_timesheet_custom_date_view.setText("");
					customViewCalendar = null;

					Helper.showCustomToast(getResources().getString(R.string.date_should_not_be_greater_than_current_date),
							getResources().getDrawable(R.drawable.cross), getActivity());
				} else {

					String daySuffix = Helper.getDayOfMonthSuffix(calendar.get(Calendar.DAY_OF_MONTH));
					String dispalyDate = Helper.parceDate(calendar, new SimpleDateFormat("dd'" + daySuffix
							+ "' MMMM, yyyy"));
					et_timesheet_custom_date_view.setText(dispalyDate);
					// Cloned so later Caldroid taps that change calendar do not alter the accepted
					// date.
					customViewCalendar = (Calendar) calendar.clone();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Creates the caldroid fragment and puts it in place of the calendar view */
	private void initializeCaldroidFragment() {

		Log.i(TAG, "initializeCaldroidFragment() called");
		try {

			caldroidFragment = new CaldroidFragment();

			Bundle bundle = new Bundle();

			// Setting up arguments
			calendar = Calendar.getInstance();

			// Calendar.MONTH is zero-based, so one is added: January, 0, is passed as 1.
			bundle.putInt(CaldroidFragment.MONTH, calendar.get(Calendar.MONTH) + 1);
			bundle.putInt(CaldroidFragment.YEAR, calendar.get(Calendar.YEAR));
			// With arrows and swipe off, the user cannot move the view away from the month set
			// above.
			bundle.putBoolean(CaldroidFragment.SHOW_NAVIGATION_ARROWS, false);
			bundle.putBoolean(CaldroidFragment.ENABLE_SWIPE, false);
			bundle.putBoolean(CaldroidFragment.SIX_WEEKS_IN_CALENDAR, false);

			caldroidFragment.setArguments(bundle);

			caldroidFragment.setWeekDateFromString(Helper.parceDate(calendar), null);

			// Uses the activity's fragment manager, so Caldroid is added to the activity rather
			// than as a child of this fragment; commit only schedules the transaction, and the
			// listener is set right after it.
			FragmentTransaction fragmentTrasaction = getActivity().getSupportFragmentManager().beginTransaction();

			fragmentTrasaction.replace(R.id.calendar1, caldroidFragment);

			fragmentTrasaction.commit();

			final CaldroidListener caldroidListener = new CaldroidListener() {

				@Override
				public void onSelectDate(Date date, View view) {
					Log.i(TAG, "caldroidListener, onSelectDate(), date : " + date);

					// The tapped date replaces the working calendar's time, then setData applies
					// it and opens the list page.
					calendar.setTime(date);
					Log.i(TAG, "caldroidListener, onSelectDate(), calendar : " + calendar.getTime());

					setData();
				}

				@Override
				public void onChangeMonth(int month, int year) {

				}

				@Override
				public void onLongClickDate(Date date, View view) {

				}

				@Override
				public void onCaldroidViewCreated() {

				}
			};

			caldroidFragment.setCaldroidListener(caldroidListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.i(TAG, "initializeCaldroidFragment() ended");
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Null when initializeCaldroidFragment has not run or failed early, in which case the save
		// is skipped.
		if (caldroidFragment != null) {
			caldroidFragment.saveStatesToKey(outState, "CALDROID_SAVED_STATE");
		}
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
			case R.id.btn_timesheet_custom_date_view:

				if (customViewCalendar != null) {
					// A fresh copy is applied so the stored custom date stays unchanged by later
					// edits to calendar; with no stored date the user is asked to enter one.
					calendar = (Calendar) customViewCalendar.clone();
					setData();
				} else {
					Helper.showCustomToast(getResources().getString(R.string.enter_date), getResources().getDrawable(R.drawable.cross), context);
				}

				break;

			case R.id.btn_view_unapproved_timesheet:

				// Unapproved timesheets and new entries open in their own activities, with no
				// extras passed.
				Intent unapprovedTimesheetActivityIntent = new Intent(getActivity(), UnapprovedTimesheetActivity.class);
				startActivity(unapprovedTimesheetActivityIntent);

				break;

			case R.id.btn_timesheet_add_new_entry:
				Intent addTimesheetIntent = new Intent(getActivity(), AddEditTimesheet.class);
				startActivity(addTimesheetIntent);
				break;

			default:
				break;
		}
	}
}
