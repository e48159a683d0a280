package com.brabedex.model;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

import java.util.List;

/**
 * One event of a day (today's agenda or the calendar's day list). Unknown JSON keys are
 * skipped instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class EventsJsonData
{
	/**
	 * Every value, ids and timestamps included, stays the raw JSON string; a key missing from the
	 * input leaves its field null.
	 */
	private String id=null;
	private String title=null;
	private String start_time=null;
	private String end_time=null;
	private String category=null;
	private String notes=null;
	private String location=null;
	/**
	 * "no" when the user may neither edit nor delete the event.
	 */
	private String editdelete=null;
	/**
	 * The people of the event, each bound as UsersJsonData. The setter's generic type is
	 * what makes Jackson build UsersJsonData elements rather than maps.
	 */
	private List<UsersJsonData> usersJsonDataList=null;

	public String toString()
	{
		return " id="+id+", title="+title+", start_time="+start_time+", end_time="+end_time+
				", category="+category+", notes="+notes+", location="+location+", editdelete="+editdelete+
				", usersJsonDataList="+usersJsonDataList;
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

	@JsonProperty("editdelete")
	public String getEditdelete()
	{
		return editdelete;
	}
	@JsonProperty("editdelete")
	public void setEditdelete(String editdelete)
	{
		this.editdelete = editdelete;
	}

	@JsonProperty("users")
	public List<UsersJsonData> getUsersJsonDataList()
	{
		return usersJsonDataList;
	}
	@JsonProperty("users")
	public void setUsersJsonDataList(List<UsersJsonData> usersJsonDataList)
	{
		this.usersJsonDataList = usersJsonDataList;
	}
}
