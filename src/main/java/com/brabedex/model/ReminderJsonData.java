package com.brabedex.model;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * One reminder, as read from the server and as filled by the screen for an add or an update.
 * Unknown JSON keys are skipped instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class ReminderJsonData
{
	/**
	 * Every value, ids and timestamps included, stays the raw JSON string; a key missing from the
	 * input leaves its field null.
	 */
	private String id=null;
	private String user_id=null;
	private String description=null;
	private String show_at_datetime=null;
	/**
	 * "1", "2" or "3", compared as a string.
	 */
	private String priority=null;

	public String toString()
	{
		return " id="+id+", user_id="+user_id+", description="+description+
				", show_at_datetime="+show_at_datetime+", priority="+priority;
	}

	@JsonProperty("id")
	public String getId()
	{
		return id;
	}
	@JsonProperty("id")
	public void setId(String id)
	{
		this.id = id;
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

	@JsonProperty("description")
	public String getDescription()
	{
		return description;
	}
	@JsonProperty("description")
	public void setDescription(String description)
	{
		this.description = description;
	}

	@JsonProperty("show_at_datetime")
	public String getShow_at_datetime()
	{
		return show_at_datetime;
	}
	@JsonProperty("show_at_datetime")
	public void setShow_at_datetime(String show_at_datetime)
	{
		this.show_at_datetime = show_at_datetime;
	}

	@JsonProperty("priority")
	public String getPriority()
	{
		return priority;
	}
	@JsonProperty("priority")
	public void setPriority(String priority)
	{
		this.priority = priority;
	}
}
