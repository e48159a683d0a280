package com.brabedex.model;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * One person invited to an event. The id key is user_id here, unlike the userID of the project
 * and task user classes. Unknown JSON keys are skipped instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class EventUserNameJsonData
{
	/**
	 * Every value, ids and timestamps included, stays the raw JSON string; a key missing from the
	 * input leaves its field null.
	 */
	private String fullName=null;
	private String user_id=null;

	public String toString()
	{
		return " fullName="+fullName+", user_id="+user_id;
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

	@JsonProperty("user_id")
	public String getUser_id()
	{
		return user_id;
	}
	@JsonProperty("user_id")
	public void setUser_id(String user_id)
	{
		this.user_id = user_id;
	}
}
