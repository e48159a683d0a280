/*
 * Holds one follower's full name and user id, each bound by Jackson to the JSON key named on its
 * getter and setter; a key the JSON lacks leaves the field null.
 */
package com.brabedex.model;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * One follower of a task. Unknown JSON keys are skipped instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class TaskFollowersJsonData
{
	private String fullName=null;
	private String userID=null;

	public String toString()
	{
		// Gives a log line of both fields, printing null for an unset one.
		return " fullName="+fullName+", userID="+userID;
	}

	@JsonProperty("fullName")
	public String getFullName()
	{
		return fullName;
	}
	@JsonProperty("fullName")
	public void setFullName(String fullName)
	{
		this.fullName = fullName;
	}

	@JsonProperty("userID")
	public String getUserID()
	{
		return userID;
	}
	@JsonProperty("userID")
	public void setUserID(String userID)
	{
		this.userID = userID;
	}
}
