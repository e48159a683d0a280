/*
 * Pairs an agenda item's name with its time, both kept as unparsed strings that are set and read
 * through plain accessors.
 */
package com.brabedex.customclass;

public class DashboardTodaysAgendaData {
	
	private String time;
	private String agendaName;
	
	/**
	 * Both fields start empty, not null, until a setter changes them.
	 */
	public DashboardTodaysAgendaData()
	{
		this.time = "";
		this.agendaName = "";
	}

	@Override
	public String toString()
	{
		String strRet = 
			"(time = " + time +
			", agendaName = " + agendaName +
			")";
		
		return strRet;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getAgendaName() {
		return agendaName;
	}

	public void setAgendaName(String agendaName) {
		this.agendaName = agendaName;
	}
}
