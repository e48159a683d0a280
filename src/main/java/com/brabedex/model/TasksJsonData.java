/*
 * Carries one task both ways between the app and the server. Jackson fills the properties when
 * reading and reads them back when writing. Most properties are pinned to a key by @JsonProperty
 * on both the getter and the setter. The last three have no annotation and rely on Jackson's
 * getter and setter name detection, which gives the keys "assignee", "followers" and
 * "subTaskList". No method validates, converts or derives a value.
 */
package com.brabedex.model;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

import java.util.ArrayList;

/**
 * One task, as listed, viewed or read for editing, and as filled by the screen for an add or
 * an update. Unknown JSON keys are skipped instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class TasksJsonData
{
	/**
	 * Values stay the raw JSON string, except those typed int below; a key missing from
	 * the input leaves its field at its default.
	 */
	private String id=null;
	private String name=null;
	private String project_id=null;
	private String project_name=null;
	private String note=null;
	private String start_date=null;
	private String end_date=null;
	/**
	 * "active", "completed" or "delayed".
	 */
	private String status=null;
	/**
	 * Stored as sent and not tied to status, so a task whose status is "completed" still holds
	 * null here if the key is absent.
	 */
	private String completed_on=null;
	private String updated_at=null;
	/**
	 * Sent as a number; held as its text.
	 */
	private String remainDays=null;
	/**
	 * A number in the JSON; Jackson turns a numeric string into it as well.
	 */
	private int completionPercentage=0;
	/**
	 * The counts are independent keys. {"totalSubTasks":5,"remainSubTask":2} stores 5 and 2, and
	 * nothing here computes the 3 done sub-tasks or completionPercentage from them.
	 */
	private int totalSubTasks=0;
	private int remainSubTask=0;
	private int totalComments=0;
	private int totalFiles=0;
	/**
	 * "yes" when the user may change the status, edit or delete the task.
	 */
	private String changeStatusOrEditDeletePermission=null;
	/**
	 * Held as the text sent; a missing key leaves null.
	 */
	private String canComment=null;
	private String canEditSubTask=null;
	/**
	 * The next three are set by the screen and sent with an add or an update: assignee and
	 * followers as comma-separated user ids, subTaskList as the names of new sub-tasks.
	 */
	private String assignee=null;
	private String followers=null;
	/**
	 * setSubTaskList stores the caller's list reference, not a copy. Later changes to that list
	 * therefore show up here and in anything written from this object.
	 */
	private ArrayList<String> subTaskList=null;

	/**
	 * subTaskList prints through ArrayList's own toString, for example [Draft, Review], or as
	 * null. Other absent values print as null or 0.
	 */
	public String toString()
	{
		return " id="+id+", name="+name+", project_id="+project_id+", project_name="+project_name+
				", note="+note+", start_date="+start_date+", end_date="+end_date+", status="+status+
				", completed_on="+completed_on+", updated_at="+updated_at+", remainDays="+remainDays+
				", completionPercentage="+completionPercentage+", totalSubTasks="+totalSubTasks+
				", remainSubTask="+remainSubTask+", totalComments="+totalComments+
				", totalFiles="+totalFiles+
				", changeStatusOrEditDeletePermission="+changeStatusOrEditDeletePermission+
				", canComment="+canComment+", canEditSubTask="+canEditSubTask+", assignee="+assignee+
				", followers="+followers+", subTaskList="+subTaskList;
	}

	/**
	 * Annotating both accessors keeps the key "id" for reading and writing even if the method
	 * names change.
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

	@JsonProperty("name")
	public String getName()
	{
		return name;
	}
	@JsonProperty("name")
	public void setName(String name)
	{
		this.name = name;
	}

	@JsonProperty("project_id")
	public String getProject_id()
	{
		return project_id;
	}
	@JsonProperty("project_id")
	public void setProject_id(String project_id)
	{
		this.project_id = project_id;
	}

	@JsonProperty("project_name")
	public String getProject_name()
	{
		return project_name;
	}
	@JsonProperty("project_name")
	public void setProject_name(String project_name)
	{
		this.project_name = project_name;
	}

	@JsonProperty("note")
	public String getNote()
	{
		return note;
	}
	@JsonProperty("note")
	public void setNote(String note)
	{
		this.note = note;
	}

	@JsonProperty("start_date")
	public String getStart_date()
	{
		return start_date;
	}
	@JsonProperty("start_date")
	public void setStart_date(String start_date)
	{
		this.start_date = start_date;
	}

	@JsonProperty("end_date")
	public String getEnd_date()
	{
		return end_date;
	}
	@JsonProperty("end_date")
	public void setEnd_date(String end_date)
	{
		this.end_date = end_date;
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

	@JsonProperty("completed_on")
	public String getCompleted_on()
	{
		return completed_on;
	}
	@JsonProperty("completed_on")
	public void setCompleted_on(String completed_on)
	{
		this.completed_on = completed_on;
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

	/**
	 * Returned as text. Jackson turns a sent number such as 3 into "3", so a caller wanting
	 * arithmetic must parse it.
	 */
	@JsonProperty("remainDays")
	public String getRemainDays()
	{
		return remainDays;
	}
	@JsonProperty("remainDays")
	public void setRemainDays(String remainDays)
	{
		this.remainDays = remainDays;
	}

	/**
	 * Returned as stored, with no range applied; 75 reads back as 75 and 140 as 140.
	 */
	@JsonProperty("completionPercentage")
	public int getCompletionPercentage()
	{
		return completionPercentage;
	}
	@JsonProperty("completionPercentage")
	public void setCompletionPercentage(int completionPercentage)
	{
		this.completionPercentage = completionPercentage;
	}

	@JsonProperty("totalSubTasks")
	public int getTotalSubTasks()
	{
		return totalSubTasks;
	}
	@JsonProperty("totalSubTasks")
	public void setTotalSubTasks(int totalSubTasks)
	{
		this.totalSubTasks = totalSubTasks;
	}

	@JsonProperty("remainSubTask")
	public int getRemainSubTask()
	{
		return remainSubTask;
	}
	@JsonProperty("remainSubTask")
	public void setRemainSubTask(int remainSubTask)
	{
		this.remainSubTask = remainSubTask;
	}

	@JsonProperty("totalComments")
	public int getTotalComments()
	{
		return totalComments;
	}
	@JsonProperty("totalComments")
	public void setTotalComments(int totalComments)
	{
		this.totalComments = totalComments;
	}

	@JsonProperty("totalFiles")
	public int getTotalFiles()
	{
		return totalFiles;
	}
	@JsonProperty("totalFiles")
	public void setTotalFiles(int totalFiles)
	{
		this.totalFiles = totalFiles;
	}

	/**
	 * The annotation string must match the server's key exactly. Any change to it, even a single
	 * letter, unbinds the property and leaves it null.
	 */
	@JsonProperty("changeStatusOrEditDeletePermission")
	public String getChangeStatusOrEditDeletePermission()
	{
		return changeStatusOrEditDeletePermission;
	}
	@JsonProperty("changeStatusOrEditDeletePermission")
	public void setChangeStatusOrEditDeletePermission(String changeStatusOrEditDeletePermission)
	{
		this.changeStatusOrEditDeletePermission = changeStatusOrEditDeletePermission;
	}

	@JsonProperty("canComment")
	public String getCanComment()
	{
		return canComment;
	}
	@JsonProperty("canComment")
	public void setCanComment(String canComment)
	{
		this.canComment = canComment;
	}

	@JsonProperty("canEditSubTask")
	public String getCanEditSubTask()
	{
		return canEditSubTask;
	}
	@JsonProperty("canEditSubTask")
	public void setCanEditSubTask(String canEditSubTask)
	{
		this.canEditSubTask = canEditSubTask;
	}

	public String getAssignee()
	{
		return assignee;
	}
	public void setAssignee(String assignee)
	{
		this.assignee = assignee;
	}

	/**
	 * Bound by bean name in the same way as assignee, so the method names fix the key "followers".
	 */
	public String getFollowers()
	{
		return followers;
	}
	public void setFollowers(String followers)
	{
		this.followers = followers;
	}

	/**
	 * When reading, Jackson builds a new ArrayList from a JSON array of strings. An absent key
	 * leaves null, not an empty list.
	 */
	public ArrayList<String> getSubTaskList()
	{
		return subTaskList;
	}
	public void setSubTaskList(ArrayList<String> subTaskList)
	{
		this.subTaskList = subTaskList;
	}
}
