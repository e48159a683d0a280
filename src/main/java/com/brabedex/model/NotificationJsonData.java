/*
 * Holds one notification as Jackson reads it. Each setter is bound by its annotation to the JSON
 * key of the same name, and every field is a string that stays null until its key appears. Nothing
 * is converted, so read_status must be compared as the text "0" or "1", not as a number or a
 * boolean.
 */
package com.brabedex.model;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * One notification. parent_type (comment, project, task, reminder) and parent_id name what it
 * is about; read_status is "0" or "1". Unknown JSON keys are skipped instead of failing
 * deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class NotificationJsonData
{
	private String id=null;
	private String text=null;
	private String parent_id=null;
	private String parent_type=null;
	private String read_status=null;
	/**
	 * Raw timestamp text from the server; not parsed here.
	 */
	private String created_at=null;

	/**
	 * Lists all six fields as name=value pairs; a key missing from the JSON shows as null.
	 */
	public String toString()
	{
		return " id="+id+", text="+text+", parent_id="+parent_id+", parent_type="+parent_type+
				", read_status="+read_status+", created_at="+created_at;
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

	@JsonProperty("parent_id")
	public String getParent_id()
	{
		return parent_id;
	}
	@JsonProperty("parent_id")
	public void setParent_id(String parent_id)
	{
		this.parent_id = parent_id;
	}

	@JsonProperty("parent_type")
	public String getParent_type()
	{
		return parent_type;
	}
	@JsonProperty("parent_type")
	public void setParent_type(String parent_type)
	{
		this.parent_type = parent_type;
	}

	/**
	 * The annotation, not the method name, fixes the JSON key, so renaming this getter keeps it
	 * bound to read_status.
	 */
	@JsonProperty("read_status")
	public String getRead_status()
	{
		return read_status;
	}
	@JsonProperty("read_status")
	public void setRead_status(String read_status)
	{
		this.read_status = read_status;
	}

	@JsonProperty("created_at")
	public String getCreated_at()
	{
		return created_at;
	}
	@JsonProperty("created_at")
	public void setCreated_at(String created_at)
	{
		this.created_at = created_at;
	}
}
