/*
 * Holds one timeline entry as Jackson reads it from JSON. Each key is bound by the @JsonProperty
 * on its setter and written back under the same name by the one on its getter. The seven fields
 * take the text unchanged, so neither date nor name is parsed here. toString joins every field for
 * logging.
 */
package com.brabedex.model;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * One entry of a user's timeline. Unknown JSON keys are skipped instead of failing
 * deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class UserTimelineJsonData
{
	/**
	 * Every value, ids and timestamps included, stays the raw JSON string; a key missing from the
	 * input leaves its field null.
	 */
	private String id=null;
	private String text=null;
	/**
	 * created_at and shortCreatedAt are bound on their own; neither is derived from the other in
	 * this class.
	 */
	private String created_at=null;
	/**
	 * This key is camelCase in the JSON, unlike the others, as its accessors' annotations state;
	 * renaming it means changing both annotations.
	 */
	private String shortCreatedAt=null;
	private String first_name=null;
	private String last_name=null;
	/**
	 * A String name only; no image is loaded or checked here.
	 */
	private String profile_image_name=null;

	public String toString()
	{
		// A field that is null prints as the word null.
		return " id="+id+", text="+text+", created_at="+created_at+", shortCreatedAt="+shortCreatedAt+
				", first_name="+first_name+", last_name="+last_name+
				", profile_image_name="+profile_image_name;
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

	@JsonProperty("shortCreatedAt")
	public String getShortCreatedAt()
	{
		return shortCreatedAt;
	}
	@JsonProperty("shortCreatedAt")
	public void setShortCreatedAt(String shortCreatedAt)
	{
		this.shortCreatedAt = shortCreatedAt;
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

	@JsonProperty("profile_image_name")
	public String getProfile_image_name()
	{
		return profile_image_name;
	}
	@JsonProperty("profile_image_name")
	public void setProfile_image_name(String profile_image_name)
	{
		this.profile_image_name = profile_image_name;
	}
}
