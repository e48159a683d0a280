package com.brabedex.model;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * One project offered for a task or a filter: its id and name. Unknown JSON keys are skipped
 * instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class TasksProjectListJsonData
{
	/**
	 * Every value, ids and timestamps included, stays the raw JSON string; a key missing from the
	 * input leaves its field null.
	 */
	private String id=null;
	private String project_name=null;

	public String toString()
	{
		return " id="+id+", project_name="+project_name;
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
}
