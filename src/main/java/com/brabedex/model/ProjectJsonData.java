/*
 * Carries one project both ways between the app and the server. When reading, Jackson fills the
 * object through the annotated setters; when writing, it reads the values back through the
 * annotated getters. Each key name therefore appears in two @JsonProperty annotations that must
 * stay identical. No method checks, converts or derives a value, and instances share no state.
 */
package com.brabedex.model;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * One project, as listed, viewed or read for editing, and as filled by the screen for an add
 * or an update. Unknown JSON keys are skipped instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class ProjectJsonData
{
	/**
	 * Values stay the raw JSON string, except those typed int below; a key missing from
	 * the input leaves its field at its default.
	 */
	private String id=null;
	private String project_name=null;
	private String description=null;
	private String note=null;
	private String start_date=null;
	private String end_date=null;
	private String status=null;
	/**
	 * The client's id, "0" for none.
	 */
	private String project_client=null;
	private String firm_name=null;
	private String client_note=null;
	/**
	 * Only the text is kept; nothing here parses it as a date, so two values can only be compared
	 * as strings unless a caller parses them.
	 */
	private String updated_at=null;
	/**
	 * A number in the JSON; Jackson turns a numeric string into it as well.
	 */
	private int totalTasks=0;
	/**
	 * Each count comes from its own key and nothing here derives one from another:
	 * {"totalTasks":10,"completedTask":4} with no remainTask leaves remainTask at 0, not 6.
	 */
	private int completedTask=0;
	private int remainTask=0;
	/**
	 * Stored with no clamping, so a sent 150 stays 150 and a sent -5 stays -5.
	 */
	private int completionPercentage=0;
	private int totalAttachedFiles=0;
	/**
	 * The server's own spelling of the key; keep it.
	 */
	private int totalCommnet=0;
	/**
	 * Comma-separated user ids set by the screen and sent as collaborators; the server's
	 * project data does not carry it.
	 */
	private String collaborators=null;

	/**
	 * Builds a log line of every field, starting with a space. Null strings print as the word null
	 * and absent counts print as 0. The field list is written out by hand, so a new field must
	 * also be added here to show up.
	 */
	public String toString()
	{
		return " id="+id+", project_name="+project_name+", description="+description+", note="+note+
				", start_date="+start_date+", end_date="+end_date+", status="+status+
				", project_client="+project_client+", firm_name="+firm_name+", client_note="+client_note+
				", updated_at="+updated_at+", totalTasks="+totalTasks+", completedTask="+completedTask+
				", remainTask="+remainTask+", completionPercentage="+completionPercentage+
				", totalAttachedFiles="+totalAttachedFiles+", totalCommnet="+totalCommnet+
				", collaborators="+collaborators;
	}

	/**
	 * Both the getter and the setter carry the key, so reading and writing use "id" even if the
	 * Java methods are renamed. Editing the annotation string changes the key on the wire in both
	 * directions.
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

	@JsonProperty("project_client")
	public String getProject_client()
	{
		return project_client;
	}
	@JsonProperty("project_client")
	public void setProject_client(String project_client)
	{
		this.project_client = project_client;
	}

	@JsonProperty("firm_name")
	public String getFirm_name()
	{
		return firm_name;
	}
	@JsonProperty("firm_name")
	public void setFirm_name(String firm_name)
	{
		this.firm_name = firm_name;
	}

	@JsonProperty("client_note")
	public String getClient_note()
	{
		return client_note;
	}
	@JsonProperty("client_note")
	public void setClient_note(String client_note)
	{
		this.client_note = client_note;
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
	 * Jackson passes in the int it parsed. A value that is neither a number nor a numeric string,
	 * such as "ten", makes the whole read throw instead of leaving 0.
	 */
	@JsonProperty("totalTasks")
	public int getTotalTasks()
	{
		return totalTasks;
	}
	@JsonProperty("totalTasks")
	public void setTotalTasks(int totalTasks)
	{
		this.totalTasks = totalTasks;
	}

	@JsonProperty("completedTask")
	public int getCompletedTask()
	{
		return completedTask;
	}
	@JsonProperty("completedTask")
	public void setCompletedTask(int completedTask)
	{
		this.completedTask = completedTask;
	}

	@JsonProperty("remainTask")
	public int getRemainTask()
	{
		return remainTask;
	}
	@JsonProperty("remainTask")
	public void setRemainTask(int remainTask)
	{
		this.remainTask = remainTask;
	}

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

	@JsonProperty("totalAttachedFiles")
	public int getTotalAttachedFiles()
	{
		return totalAttachedFiles;
	}
	@JsonProperty("totalAttachedFiles")
	public void setTotalAttachedFiles(int totalAttachedFiles)
	{
		this.totalAttachedFiles = totalAttachedFiles;
	}

	@JsonProperty("totalCommnet")
	public int getTotalCommnet()
	{
		return totalCommnet;
	}
	/**
	 * The method names share the key's spelling. Correcting only the annotation string would stop
	 * the server's count from binding, and the field would stay 0.
	 */
	@JsonProperty("totalCommnet")
	public void setTotalCommnet(int totalCommnet)
	{
		this.totalCommnet = totalCommnet;
	}

	/**
	 * Annotated like the server-sent keys, so it is written as "collaborators". When the server's
	 * data omits it, it stays null, which Jackson's default settings write as a JSON null.
	 */
	@JsonProperty("collaborators")
	public String getCollaborators()
	{
		return collaborators;
	}
	@JsonProperty("collaborators")
	public void setCollaborators(String collaborators)
	{
		this.collaborators = collaborators;
	}
}
