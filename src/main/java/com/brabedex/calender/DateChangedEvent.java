/*
 * Holds the calendar day the user tapped; EventCalendar posts it on the default EventBus.
 */
package com.brabedex.calender;

import java.util.Calendar;

public class DateChangedEvent {
	@SuppressWarnings("unused")
	private static final String TAG = "[DateChangedEvent] : " ;
	
	public Calendar calendar ;
	
	public DateChangedEvent (Calendar calendar) {
		this.calendar = calendar;
	}
}
