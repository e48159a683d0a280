package com.brabedex.model;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * One person of an event. Unknown JSON keys are skipped instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class UsersJsonData
{
	/**
	 * Every value, ids and timestamps included, stays the raw JSON string; a key missing from the
	 * input leaves its field null.
	 */
	private String name=null;

	public String toString()
	{
		return " name="+name;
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
}
