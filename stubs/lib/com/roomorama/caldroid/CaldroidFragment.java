/*
 * Stand-in for the calendar library's com.roomorama.caldroid.CaldroidFragment. No registry serves
 * it with all the members the app calls (setBackgroundResourceForDate, setCalendarDateFromString
 * and setWeekDateFromString are not in the served versions). Only the members the app calls are
 * here: a support DialogFragment showing a month grid of day cells (or, after
 * setWeekDateFromString, the one week holding that date) with a month title and optional
 * prev/next arrows. Each day cell is a TextView whose tag is its date as "yyyy-MM-dd".
 */
package com.roomorama.caldroid;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class CaldroidFragment extends DialogFragment {
	private static final String TAG = "[CaldroidFragment] : ";

	// Argument keys. MONTH counts from 1.
	public static final String MONTH = "month";
	public static final String YEAR = "year";
	public static final String SHOW_NAVIGATION_ARROWS = "showNavigationArrows";
	public static final String ENABLE_SWIPE = "enableSwipe";
	public static final String SIX_WEEKS_IN_CALENDAR = "sixWeeksInCalendar";

	private static final String DATE_FORMAT = "yyyy-MM-dd";

	private int month = -1;
	private int year = -1;
	private boolean showNavigationArrows = true;
	private boolean enableSwipe = true;
	private boolean sixWeeksInCalendar = true;
	// When set, only the week (Sunday to Saturday) holding this date is shown.
	private Date weekDate;

	// Keyed by "yyyy-MM-dd".
	private HashMap<String, Integer> textColorForDateMap = new HashMap<String, Integer>();
	private HashMap<String, Integer> backgroundForDateMap = new HashMap<String, Integer>();

	private CaldroidListener caldroidListener;
	private TextView monthTitleTextView;
	private LinearLayout dateGridLayout;
	private GestureDetector gestureDetector;

	public void setCaldroidListener(CaldroidListener caldroidListener) {
		Log.i(TAG, "setCaldroidListener() called");
		this.caldroidListener = caldroidListener;
	}

	/** colorRes is a colour resource id; it shows after refreshView. */
	public void setTextColorForDate(int colorRes, Date date) {
		Log.i(TAG, "setTextColorForDate() called");
		textColorForDateMap.put(new SimpleDateFormat(DATE_FORMAT).format(date), colorRes);
	}

	/** res is a drawable or colour resource id; it shows after refreshView. */
	public void setBackgroundResourceForDate(int res, Date date) {
		Log.i(TAG, "setBackgroundResourceForDate() called");
		backgroundForDateMap.put(new SimpleDateFormat(DATE_FORMAT).format(date), res);
	}

	/** Shows the month holding the date. A null format means "yyyy-MM-dd". */
	public void setCalendarDateFromString(String dateString, String dateFormat) {
		Log.i(TAG, "setCalendarDateFromString() called");
		try {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(new SimpleDateFormat(dateFormat == null ? DATE_FORMAT : dateFormat).parse(dateString));
			month = calendar.get(Calendar.MONTH) + 1;
			year = calendar.get(Calendar.YEAR);
			refreshView();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Shows only the week holding the date. A null format means "yyyy-MM-dd". */
	public void setWeekDateFromString(String dateString, String dateFormat) {
		Log.i(TAG, "setWeekDateFromString() called");
		try {
			weekDate = new SimpleDateFormat(dateFormat == null ? DATE_FORMAT : dateFormat).parse(dateString);
			refreshView();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Puts the month, year and flags under key in outState. */
	public void saveStatesToKey(Bundle outState, String key) {
		Log.i(TAG, "saveStatesToKey() called");
		Bundle bundle = new Bundle();
		bundle.putInt(MONTH, month);
		bundle.putInt(YEAR, year);
		bundle.putBoolean(SHOW_NAVIGATION_ARROWS, showNavigationArrows);
		bundle.putBoolean(ENABLE_SWIPE, enableSwipe);
		bundle.putBoolean(SIX_WEEKS_IN_CALENDAR, sixWeeksInCalendar);
		outState.putBundle(key, bundle);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(TAG, "onCreate() called");
		Bundle args = getArguments();
		if (args != null) {
			month = args.getInt(MONTH, -1);
			year = args.getInt(YEAR, -1);
			showNavigationArrows = args.getBoolean(SHOW_NAVIGATION_ARROWS, true);
			enableSwipe = args.getBoolean(ENABLE_SWIPE, true);
			sixWeeksInCalendar = args.getBoolean(SIX_WEEKS_IN_CALENDAR, true);
		}
		if (month == -1 || year == -1) {
			Calendar calendar = Calendar.getInstance();
			month = calendar.get(Calendar.MONTH) + 1;
			year = calendar.get(Calendar.YEAR);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.i(TAG, "onCreateView() called");
		LinearLayout rootView = new LinearLayout(getActivity());
		rootView.setOrientation(LinearLayout.VERTICAL);

		// Title row: prev arrow, month title, next arrow
		LinearLayout titleLayout = new LinearLayout(getActivity());
		titleLayout.setGravity(Gravity.CENTER_VERTICAL);
		Button leftArrowButton = new Button(getActivity());
		leftArrowButton.setText("<");
		leftArrowButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				changeMonth(-1);
			}
		});
		Button rightArrowButton = new Button(getActivity());
		rightArrowButton.setText(">");
		rightArrowButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				changeMonth(1);
			}
		});
		if (!showNavigationArrows) {
			leftArrowButton.setVisibility(View.GONE);
			rightArrowButton.setVisibility(View.GONE);
		}
		monthTitleTextView = new TextView(getActivity());
		monthTitleTextView.setGravity(Gravity.CENTER);
		titleLayout.addView(leftArrowButton);
		titleLayout.addView(monthTitleTextView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		titleLayout.addView(rightArrowButton);
		rootView.addView(titleLayout);

		// Weekday names, Sunday first
		LinearLayout weekdayLayout = new LinearLayout(getActivity());
		String[] weekdays = new DateFormatSymbols().getShortWeekdays();
		for (int i = Calendar.SUNDAY; i <= Calendar.SATURDAY; i++) {
			TextView weekdayTextView = new TextView(getActivity());
			weekdayTextView.setGravity(Gravity.CENTER);
			weekdayTextView.setText(weekdays[i].toUpperCase(Locale.getDefault()));
			weekdayLayout.addView(weekdayTextView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		rootView.addView(weekdayLayout);

		if (enableSwipe) {
			gestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {

				@Override
				public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
					if (Math.abs(velocityX) > Math.abs(velocityY)) {
						changeMonth(velocityX < 0 ? 1 : -1);
						return true;
					}
					return false;
				}
			});
		}

		dateGridLayout = new LinearLayout(getActivity());
		dateGridLayout.setOrientation(LinearLayout.VERTICAL);
		rootView.addView(dateGridLayout);
		refreshView();

		if (caldroidListener != null) {
			caldroidListener.onCaldroidViewCreated();
		}
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Log.i(TAG, "onDestroyView() called");
		monthTitleTextView = null;
		dateGridLayout = null;
	}

	/** Rebuilds the title and day cells with the current dates and colours. */
	public void refreshView() {
		Log.i(TAG, "refreshView() called");
		if (dateGridLayout == null) {
			return;
		}
		dateGridLayout.removeAllViews();

		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		int rows;
		if (weekDate != null) {
			Calendar weekCalendar = Calendar.getInstance();
			weekCalendar.setTime(weekDate);
			calendar.set(weekCalendar.get(Calendar.YEAR), weekCalendar.get(Calendar.MONTH), weekCalendar.get(Calendar.DAY_OF_MONTH));
			monthTitleTextView.setText(new SimpleDateFormat("MMMM yyyy").format(calendar.getTime()));
			calendar.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - calendar.get(Calendar.DAY_OF_WEEK));
			rows = 1;
		} else {
			calendar.set(year, month - 1, 1);
			monthTitleTextView.setText(new SimpleDateFormat("MMMM yyyy").format(calendar.getTime()));
			int offset = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
			rows = sixWeeksInCalendar ? 6 : (offset + calendar.getActualMaximum(Calendar.DAY_OF_MONTH) + 6) / 7;
			calendar.add(Calendar.DAY_OF_MONTH, -offset);
		}

		SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
		int padding = (int) (8 * getResources().getDisplayMetrics().density);
		for (int row = 0; row < rows; row++) {
			LinearLayout rowLayout = new LinearLayout(getActivity());
			for (int column = 0; column < 7; column++) {
				final Date date = calendar.getTime();
				String key = dateFormat.format(date);
				TextView cell = new TextView(getActivity());
				cell.setGravity(Gravity.CENTER);
				cell.setPadding(0, padding, 0, padding);
				cell.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
				cell.setTag(key);
				// Days of the months around the shown month are grey
				boolean otherMonth = weekDate == null && calendar.get(Calendar.MONTH) != month - 1;
				cell.setTextColor(otherMonth ? Color.LTGRAY : Color.BLACK);
				if (textColorForDateMap.containsKey(key)) {
					cell.setTextColor(getResources().getColor(textColorForDateMap.get(key)));
				}
				if (backgroundForDateMap.containsKey(key)) {
					cell.setBackgroundResource(backgroundForDateMap.get(key));
				}
				cell.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (caldroidListener != null) {
							caldroidListener.onSelectDate(date, v);
						}
					}
				});
				cell.setOnLongClickListener(new View.OnLongClickListener() {

					@Override
					public boolean onLongClick(View v) {
						if (caldroidListener != null) {
							caldroidListener.onLongClickDate(date, v);
						}
						return true;
					}
				});
				if (gestureDetector != null) {
					cell.setOnTouchListener(new View.OnTouchListener() {

						@Override
						public boolean onTouch(View v, MotionEvent event) {
							// A fling is consumed so it does not also click the cell
							return gestureDetector.onTouchEvent(event);
						}
					});
				}
				rowLayout.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
				calendar.add(Calendar.DAY_OF_MONTH, 1);
			}
			dateGridLayout.addView(rowLayout);
		}
	}

	/** Moves the shown month by delta months and tells the listener. */
	private void changeMonth(int delta) {
		Log.i(TAG, "changeMonth() called");
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(year, month - 1, 1);
		calendar.add(Calendar.MONTH, delta);
		month = calendar.get(Calendar.MONTH) + 1;
		year = calendar.get(Calendar.YEAR);
		refreshView();
		if (caldroidListener != null) {
			caldroidListener.onChangeMonth(month, year);
		}
	}
}
