package com.brabedex.model;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * One calendar event, read from the server for editing and filled by the screen for an add or
 * an update. Unknown JSON keys are skipped instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class EventEntryJsonData
{
	/**
	 * Every value, ids and timestamps included, stays the raw JSON string; a key missing from the
	 * input leaves its field null.
	 */
	private String id=null;
	private String title=null;
	private String date=null;
	private String start_time=null;
	private String end_time=null;
	private String category=null;
	private String notes=null;
	private String location=null;
	/**
	 * Comma-separated user ids set by the screen and sent as collaboratorID; the server's
	 * event data does not carry it.
	 */
	private String collaborators=null;

	public String toString()
	{
		return " id="+id+", title="+title+", date="+date+", start_time="+start_time+", end_time="+end_time+
				", category="+category+", notes="+notes+", location="+location+
				", collaborators="+collaborators;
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

	@JsonProperty("category")
	public String getCategory()
	{
		return category;
	}
	@JsonProperty("category")
	public void setCategory(String category)
	{
		this.category = category;
	}

	@JsonProperty("notes")
	public String getNotes()
	{
		return notes;
	}
	@JsonProperty("notes")
	public void setNotes(String notes)
	{
		this.notes = notes;
	}

	@JsonProperty("location")
	public String getLocation()
	{
		return location;
	}
	@JsonProperty("location")
	public void setLocation(String location)
	{
		this.location = location;
	}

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
