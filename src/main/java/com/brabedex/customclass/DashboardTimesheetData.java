/*
 * Holds one timesheet row as four strings: a name, an hours-and-minutes value, and a from time and
 * a till time, all stored exactly as set without any parsing.
 */
package com.brabedex.customclass;

public class DashboardTimesheetData {
	
	private String name;
	private String hoursMinutes;
	private String fromTime;
	private String tillTime;
	
	/**
	 * Every field starts as "", so a new row prints and reads as blank rather than null.
	 */
	public DashboardTimesheetData()
	{
		this.name = "";
		this.hoursMinutes = "";
		this.fromTime = "";
		this.tillTime = "";
	}

	@Override
	public String toString()
	{
		String strRet = 
			"(name = " + name +
			", hoursMinutes = " + hoursMinutes +
			", fromTime = " + fromTime +
			", tillTime = " + tillTime +
			")";
		
		return strRet;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHoursMinutes() {
		return hoursMinutes;
	}

	public void setHoursMinutes(String hoursMinutes) {
		this.hoursMinutes = hoursMinutes;
	}

	public String getFromTime() {
		return fromTime;
	}

	public void setFromTime(String fromTime) {
		this.fromTime = fromTime;
	}

	public String getTillTime() {
		return tillTime;
	}

	public void setTillTime(String tillTime) {
		this.tillTime = tillTime;
	}
}
