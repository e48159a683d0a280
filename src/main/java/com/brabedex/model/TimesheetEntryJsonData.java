/*
 * Carries one timesheet entry both ways between the app and the server, with each key bound by
 * @JsonProperty on its getter and setter. Every value is held as sent, apart from the int
 * approve_enable. The class does no arithmetic, parsing or checking, so the times, totals and
 * approval fields are independent of each other.
 */
package com.brabedex.model;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * One timesheet entry, as read from the server and as filled by the screen for an add or an
 * update. Unknown JSON keys are skipped instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class TimesheetEntryJsonData
{
	/**
	 * Values stay the raw JSON string, except those typed int below; a key missing from
	 * the input leaves its field at its default.
	 */
	private String id=null;
	private String title=null;
	/**
	 * date, start_time and end_time are plain text; nothing here parses them or checks that start
	 * comes before end.
	 */
	private String date=null;
	private String start_time=null;
	private String end_time=null;
	/**
	 * Both totals are stored as sent and never derived from start_time and end_time. An entry from
	 * 09:00 to 10:30 shows whatever totals the server sent, not a computed 1 and 30.
	 */
	private String total_hours=null;
	private String total_minutes=null;
	private String details=null;
	private String remarks=null;
	/**
	 * The task's name; task_id is its id.
	 */
	private String task=null;
	private String task_id=null;
	/**
	 * "1" once approved.
	 */
	private String approved=null;
	/**
	 * Only stored; setting approved does not fill approved_by or approve_on.
	 */
	private String approved_by=null;
	private String approve_on=null;
	/**
	 * 1 when the signed-in user may approve the entry. A number, unlike approved.
	 */
	private int approve_enable=0;
	private String updated_at=null;

	/**
	 * approve_enable prints as 0 when its key was absent, while the absent string fields print as
	 * null.
	 */
	public String toString()
	{
		return " id="+id+", title="+title+", date="+date+", start_time="+start_time+", end_time="+end_time+
				", total_hours="+total_hours+", total_minutes="+total_minutes+", details="+details+
				", remarks="+remarks+", task="+task+", task_id="+task_id+", approved="+approved+
				", approved_by="+approved_by+", approve_on="+approve_on+", approve_enable="+approve_enable+
				", updated_at="+updated_at;
	}

	/**
	 * Both accessors carry the key, so reading and writing use "id" even if the methods are
	 * renamed.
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

	@JsonProperty("date")
	public String getDate()
	{
		return date;
	}
	@JsonProperty("date")
	public void setDate(String date)
	{
		this.date = date;
	}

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

	@JsonProperty("task_id")
	public String getTask_id()
	{
		return task_id;
	}
	@JsonProperty("task_id")
	public void setTask_id(String task_id)
	{
		this.task_id = task_id;
	}

	/**
	 * Jackson stores a sent number 1 as the text "1", so comparing against the string "1" works
	 * for either form the server sends.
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

	@JsonProperty("approved_by")
	public String getApproved_by()
	{
		return approved_by;
	}
	@JsonProperty("approved_by")
	public void setApproved_by(String approved_by)
	{
		this.approved_by = approved_by;
	}

	@JsonProperty("approve_on")
	public String getApprove_on()
	{
		return approve_on;
	}
	@JsonProperty("approve_on")
	public void setApprove_on(String approve_on)
	{
		this.approve_on = approve_on;
	}

	/**
	 * An absent key leaves 0, which reads the same as a sent 0. A value that is neither a number
	 * nor a numeric string makes the whole read throw.
	 */
	@JsonProperty("approve_enable")
	public int getApprove_enable()
	{
		return approve_enable;
	}
	@JsonProperty("approve_enable")
	public void setApprove_enable(int approve_enable)
	{
		this.approve_enable = approve_enable;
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
