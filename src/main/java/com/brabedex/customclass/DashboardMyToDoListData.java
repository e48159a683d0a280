/*
 * Carries one to-do entry's name and a boolean status for a dashboard list, with no checks on
 * either value.
 */
package com.brabedex.customclass;

public class DashboardMyToDoListData {
	
	private String toDoName;
	private boolean status;
	
	/**
	 * Defaults to an empty name and a false status.
	 */
	public DashboardMyToDoListData()
	{
		this.toDoName = "";
		this.status = false;
	}

	@Override
	public String toString()
	{
		String strRet = 
			"(toDoName = " + toDoName +
			", status = " + status +
			")";
		
		return strRet;
	}

	public String getToDoName() {
		return toDoName;
	}

	public void setToDoName(String toDoName) {
		this.toDoName = toDoName;
	}

	public boolean getStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}
}
