/*
 * Holds one check list item as Jackson reads it and makes items sortable by numeric id. setId
 * stores the raw id text and also parses it into iId. compareTo reads only iId, so a sort orders
 * items by number rather than by text.
 */
package com.brabedex.model;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * One item of a project's client check list. Unknown JSON keys are skipped instead of failing
 * deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class ProjectClientCheckListJsonData implements Comparable<ProjectClientCheckListJsonData>
{
	private String id=null;
	private String text=null;
	/**
	 * "completed" or "active".
	 */
	private String status=null;
	private String updated_at=null;
	private String updatedByName=null;
	/**
	 * Numeric copy of id, used only for ordering; it stays 0 until setId parses a value.
	 */
	private Integer iId = 0;

	public String toString()
	{
		return " id="+id+", text="+text+", status="+status+", updated_at="+updated_at+
				", updatedByName="+updatedByName;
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
		// A null or non-numeric id makes parseInt throw, and the catch keeps iId at its prior
		// value (0 at first), so such items sort as 0.
		try {
			this.iId = Integer.parseInt(id);
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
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

	@JsonProperty("updatedByName")
	public String getUpdatedByName()
	{
		return updatedByName;
	}
	@JsonProperty("updatedByName")
	public void setUpdatedByName(String updatedByName)
	{
		this.updatedByName = updatedByName;
	}

	@Override
	public int compareTo(ProjectClientCheckListJsonData projectClientCheckListJsonData)
	{
		// Numeric order: ids "9" and "10" give 9 before 10, whereas comparing the strings would
		// put "10" first.
		return iId.compareTo(projectClientCheckListJsonData.iId);
	}

}
