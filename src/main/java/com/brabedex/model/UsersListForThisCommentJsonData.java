/*
 * Holds one mentionable user's id, name, email and type, each bound by Jackson to the key named on
 * its getter and setter. All four stay strings as sent, and no value of type is checked here. A
 * missing key leaves its field null.
 */
package com.brabedex.model;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * One user who can be mentioned in a comment. Unknown JSON keys are skipped instead of failing
 * deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class UsersListForThisCommentJsonData
{
	private String id=null;
	private String name=null;
	private String email=null;
	private String type=null;

	public String toString()
	{
		// Gives the four fields as one log line, showing null for an unset one.
		return " id="+id+", name="+name+", email="+email+", type="+type;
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

	@JsonProperty("email")
	public String getEmail()
	{
		return email;
	}
	@JsonProperty("email")
	public void setEmail(String email)
	{
		this.email = email;
	}

	@JsonProperty("type")
	public String getType()
	{
		return type;
	}
	@JsonProperty("type")
	public void setType(String type)
	{
		this.type = type;
	}
}
