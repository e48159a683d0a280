/*
 * Stand-in for the calendar library's com.roomorama.caldroid.CaldroidListener, written for the
 * stand-in CaldroidFragment beside it (the served library lacks members the app calls there).
 * Only the callbacks the app overrides.
 */
package com.roomorama.caldroid;

import android.view.View;

import java.util.Date;

public abstract class CaldroidListener {

	/** A day cell was clicked; view is the cell. */
	public abstract void onSelectDate(Date date, View view);

	/** A day cell was long-clicked. */
	public void onLongClickDate(Date date, View view) {
	}

	/** The shown month changed; month counts from 1. */
	public void onChangeMonth(int month, int year) {
	}

	/** The fragment has built its view. */
	public void onCaldroidViewCreated() {
	}
}
