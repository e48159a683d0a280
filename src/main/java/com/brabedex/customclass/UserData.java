package com.brabedex.customclass;

/**
 * One user offered by the user auto-complete: id, full name and e-mail.
 */
public class UserData {
	
	private String userId;
	private String fullName;
	private String email;
	
	/**
	 * Strings start as "" rather than null.
	 */
	public UserData()
	{
		this.userId = "";
		this.fullName = "";
		this.email = "";
	}

	@Override
	public String toString()
	{
		String strRet = 
			"(userId = " + userId +
			", fullName = " + fullName +
			", email = " + email +
			")";
		
		return strRet;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
