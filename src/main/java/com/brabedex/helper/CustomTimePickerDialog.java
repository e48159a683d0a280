package com.brabedex.helper;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.util.Log;
import android.widget.NumberPicker;
import android.widget.TimePicker;

/**
 * A spinner style time picker whose minute column offers only multiples of minutesInterval
 * (0, 15, 30, 45 for 15). The minute column shows the steps by position, so the listener is
 * called here with the real minute (position * minutesInterval), and the initial minute is
 * snapped down to a step.
 */
public class CustomTimePickerDialog extends TimePickerDialog {

	private static final String TAG = "[CustomTimePickerDialog] : ";

	private final OnTimeSetListener timeSetListener;
	private final int minutesInterval;
	private TimePicker timePicker;
	private boolean minutesStepped;

	public CustomTimePickerDialog(Context context, OnTimeSetListener listener, int hourOfDay, int minute,
			boolean is24HourView, int minutesInterval) {
		// Holo theme: its TimePicker is the spinner one, whose minute column can be stepped.
		// The minute given to the picker is the step's position, set up in onAttachedToWindow.
		super(context, AlertDialog.THEME_HOLO_LIGHT, null, hourOfDay, minute / minutesInterval, is24HourView);
		Log.i(TAG, "CustomTimePickerDialog() called hourOfDay : " + hourOfDay + ", minute : " + minute
				+ ", minutesInterval : " + minutesInterval);
		this.timeSetListener = listener;
		this.minutesInterval = minutesInterval;
	}

	@Override
	public void updateTime(int hourOfDay, int minuteOfHour) {
		super.updateTime(hourOfDay, minuteOfHour / minutesInterval);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Log.i(TAG, "onClick() called which : " + which);
		if (which == BUTTON_POSITIVE) {
			if (timeSetListener != null && timePicker != null) {
				timePicker.clearFocus();
				timeSetListener.onTimeSet(timePicker, timePicker.getCurrentHour(),
						timePicker.getCurrentMinute() * (minutesStepped ? minutesInterval : 1));
			}
		} else if (which == BUTTON_NEGATIVE) {
			cancel();
		}
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		Log.i(TAG, "onAttachedToWindow() called");
		try {
			Resources system = Resources.getSystem();
			timePicker = (TimePicker) findViewById(system.getIdentifier("timePicker", "id", "android"));
			NumberPicker minutePicker = (NumberPicker) timePicker
					.findViewById(system.getIdentifier("minute", "id", "android"));
			int steps = 60 / minutesInterval;
			String[] displayedValues = new String[steps];
			for (int i = 0; i < steps; i++) {
				displayedValues[i] = String.format("%02d", i * minutesInterval);
			}
			int position = minutePicker.getValue();
			minutePicker.setMinValue(0);
			// Displayed values must never be shorter than the range, so shrink the range first.
			minutePicker.setMaxValue(steps - 1);
			minutePicker.setDisplayedValues(displayedValues);
			minutePicker.setValue(Math.min(position, steps - 1));
			minutesStepped = true;
		} catch (Exception e) {
			e.printStackTrace();
			if (timePicker != null && !minutesStepped) {
				timePicker.setCurrentMinute(timePicker.getCurrentMinute() * minutesInterval);
			}
		}
	}
}
