/*
 * Holds one timesheet entry as the codehaus Jackson mapper reads it from JSON. Each key is bound
 * through the @JsonProperty on its setter, and the same annotation on the getter writes it back
 * under that name. The thirteen fields take the text as it comes, with no checks or conversion, so
 * callers parse numbers and times themselves. toString joins every field into one line for
 * logging.
 */
package com.brabedex.model;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * One timesheet entry waiting for approval. Unknown JSON keys are skipped instead of failing
 * deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class UnapprovedTimesheetEntryJsonData
{
	/**
	 * Every value, ids and timestamps included, stays the raw JSON string; a key missing from the
	 * input leaves its field null.
	 */
	private String id=null;
	private String title=null;
	private String start_time=null;
	private String end_time=null;
	/**
	 * Hours and minutes come as two separate strings; nothing here combines them or checks that
	 * the minutes stay below 60.
	 */
	private String total_hours=null;
	private String total_minutes=null;
	private String details=null;
	private String remarks=null;
	private String task=null;
	/**
	 * "0" until approved.
	 */
	private String approved=null;
	private String updated_at=null;
	/**
	 * The person's name comes as two flat string keys in the entry itself, not as a nested object.
	 */
	private String first_name=null;
	private String last_name=null;

	public String toString()
	{
		// A null field prints as the word null, because string concatenation turns a null
		// reference into "null".
		return " id="+id+", title="+title+", start_time="+start_time+", end_time="+end_time+
				", total_hours="+total_hours+", total_minutes="+total_minutes+", details="+details+
				", remarks="+remarks+", task="+task+", approved="+approved+", updated_at="+updated_at+
				", first_name="+first_name+", last_name="+last_name;
	}

	/**
	 * The getter and setter name the same key, so reading and writing both use id; changing one
	 * annotation without the other would make the two directions disagree.
	 */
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

	@JsonProperty("title")
	public String getTitle()
	{
		return title;
	}
	@JsonProperty("title")
	public void setTitle(String title)
	{
		this.title = title;
	}

	/**
	 * Kept as the server's text; no time format is parsed here, so an odd value passes through
	 * unchanged.
	 */
	@JsonProperty("start_time")
	public String getStart_time()
	{
		return start_time;
	}
	@JsonProperty("start_time")
	public void setStart_time(String start_time)
	{
		this.start_time = start_time;
	}

	@JsonProperty("end_time")
	public String getEnd_time()
	{
		return end_time;
	}
	@JsonProperty("end_time")
	public void setEnd_time(String end_time)
	{
		this.end_time = end_time;
	}

	@JsonProperty("total_hours")
	public String getTotal_hours()
	{
		return total_hours;
	}
	@JsonProperty("total_hours")
	public void setTotal_hours(String total_hours)
	{
		this.total_hours = total_hours;
	}

	@JsonProperty("total_minutes")
	public String getTotal_minutes()
	{
		return total_minutes;
	}
	@JsonProperty("total_minutes")
	public void setTotal_minutes(String total_minutes)
	{
		this.total_minutes = total_minutes;
	}

	@JsonProperty("details")
	public String getDetails()
	{
		return details;
	}
	@JsonProperty("details")
	public void setDetails(String details)
	{
		this.details = details;
	}

	@JsonProperty("remarks")
	public String getRemarks()
	{
		return remarks;
	}
	@JsonProperty("remarks")
	public void setRemarks(String remarks)
	{
		this.remarks = remarks;
	}

	@JsonProperty("task")
	public String getTask()
	{
		return task;
	}
	@JsonProperty("task")
	public void setTask(String task)
	{
		this.task = task;
	}

	/**
	 * Returns the text as given, so callers compare strings such as "0", not a boolean.
	 */
	@JsonProperty("approved")
	public String getApproved()
	{
		return approved;
	}
	@JsonProperty("approved")
	public void setApproved(String approved)
	{
		this.approved = approved;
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

	@JsonProperty("first_name")
	public String getFirst_name()
	{
		return first_name;
	}
	@JsonProperty("first_name")
	public void setFirst_name(String first_name)
	{
		this.first_name = first_name;
	}

	@JsonProperty("last_name")
	public String getLast_name()
	{
		return last_name;
	}
	@JsonProperty("last_name")
	public void setLast_name(String last_name)
	{
		this.last_name = last_name;
	}
}
