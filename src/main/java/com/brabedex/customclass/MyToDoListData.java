/*
 * Represents one to-do item with its name, an update stamp kept as a free-form string, and a
 * boolean status, and toString lists all three for logging.
 */
package com.brabedex.customclass;

public class MyToDoListData {
	
	private String myToDoName;
	private String updatedAt;
	private boolean status;
	
	/**
	 * New items start with empty strings and a false status, so no getter returns null until a
	 * setter passes one in.
	 */
	public MyToDoListData()
	{
		this.myToDoName = "";
		this.updatedAt = "";
		this.status = false;
	}

	@Override
	public String toString()
	{
		String strRet = 
			"(myToDoName = " + myToDoName +
			", updatedAt = " + updatedAt +
			", status = " + status +
			")";
		
		return strRet;
	}

	public String getMyToDoName() {
		return myToDoName;
	}

	public void setMyToDoName(String myToDoName) {
		this.myToDoName = myToDoName;
	}

	public String getUpdatedAt() {
		return updatedAt;
	}

	public void setUpdatedAt(String updatedAt) {
		this.updatedAt = updatedAt;
	}

	public boolean getStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}
}
