/*
 * Stand-in for the date picker library's com.android.datetimepicker.date.DatePickerDialog. No
 * registry serves it with the members the app calls: a support DialogFragment with a 5-argument
 * newInstance, setVibrate, setYearRange, setCalendar (also on a dialog already showing) and a
 * Clear button that reports -1, -1, -1. Only those members are here. The dialog is an AlertDialog
 * holding an android.widget.DatePicker, with "Done" (delivers the picked date) and "Clear".
 */
package com.android.datetimepicker.date;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.widget.DatePicker;

import java.util.Calendar;

public class DatePickerDialog extends DialogFragment {
	private static final String TAG = "[DatePickerDialog] : ";

	private OnDateSetListener onDateSetListener;
	private int year;
	private int month;
	private int day;
	private boolean vibrate = true;
	private int minYear = 1900;
	private int maxYear = 2100;
	private DatePicker datePicker;

	/** Called with the picked date on "Done", and with -1, -1, -1 on "Clear". */
	public interface OnDateSetListener {
		void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth);
	}

	public static DatePickerDialog newInstance(OnDateSetListener onDateSetListener, int year, int month, int day, boolean vibrate) {
		Log.i(TAG, "newInstance() called");
		DatePickerDialog datePickerDialog = new DatePickerDialog();
		datePickerDialog.onDateSetListener = onDateSetListener;
		datePickerDialog.year = year;
		datePickerDialog.month = month;
		datePickerDialog.day = day;
		datePickerDialog.vibrate = vibrate;
		return datePickerDialog;
	}

	/** Whether a change of the picked day gives haptic feedback. */
	public void setVibrate(boolean vibrate) {
		Log.i(TAG, "setVibrate() called");
		this.vibrate = vibrate;
	}

	/** Years outside minYear to maxYear cannot be picked. */
	public void setYearRange(int minYear, int maxYear) {
		Log.i(TAG, "setYearRange() called");
		this.minYear = minYear;
		this.maxYear = maxYear;
	}

	/** The date the picker opens on; a dialog already showing moves to it. */
	public void setCalendar(int year, int month, int day) {
		Log.i(TAG, "setCalendar() called");
		this.year = year;
		this.month = month;
		this.day = day;
		if (datePicker != null) {
			datePicker.updateDate(year, month, day);
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Log.i(TAG, "onCreateDialog() called");
		datePicker = new DatePicker(getActivity());
		try {
			Calendar minDate = Calendar.getInstance();
			minDate.clear();
			minDate.set(minYear, Calendar.JANUARY, 1);
			Calendar maxDate = Calendar.getInstance();
			maxDate.clear();
			maxDate.set(maxYear, Calendar.DECEMBER, 31);
			datePicker.setMinDate(minDate.getTimeInMillis());
			datePicker.setMaxDate(maxDate.getTimeInMillis());
			datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {

				@Override
				public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					if (vibrate) {
						view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The listener runs before the dialog is dismissed, so getTag() still names the field.
		return new AlertDialog.Builder(getActivity())
				.setView(datePicker)
				.setPositiveButton("Done", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						Log.i(TAG, "onClick(), Done");
						year = datePicker.getYear();
						month = datePicker.getMonth();
						day = datePicker.getDayOfMonth();
						onDateSetListener.onDateSet(DatePickerDialog.this, year, month, day);
					}
				})
				.setNegativeButton("Clear", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						Log.i(TAG, "onClick(), Clear");
						onDateSetListener.onDateSet(DatePickerDialog.this, -1, -1, -1);
					}
				})
				.create();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Log.i(TAG, "onDestroyView() called");
		datePicker = null;
	}
}
