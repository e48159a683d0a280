/*
 * Holds one to-do's id, text, status and update time, each bound by Jackson to the key named on
 * its getter and setter. All values stay strings as sent. A key the JSON omits leaves its field
 * null, so code reading status must allow for null.
 */
package com.brabedex.model;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * One to-do. Unknown JSON keys are skipped instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class TodoJsonData
{
	private String id=null;
	private String text=null;
	/**
	 * "completed" once done.
	 */
	private String status=null;
	private String updated_at=null;

	public String toString()
	{
		// Joins the four fields into one log line, printing null for any unset one.
		return " id="+id+", text="+text+", status="+status+", updated_at="+updated_at;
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

	@JsonProperty("text")
	public String getText()
	{
		return text;
	}
	@JsonProperty("text")
	public void setText(String text)
	{
		this.text = text;
	}

	@JsonProperty("status")
	public String getStatus()
	{
		return status;
	}
	@JsonProperty("status")
	public void setStatus(String status)
	{
		this.status = status;
	}

	@JsonProperty("updated_at")
	public String getUpdated_at()
	{
		return updated_at;
	}
	@JsonProperty("updated_at")
	public void setUpdated_at(String updated_at)
	{
		this.updated_at = updated_at;
	}
}
