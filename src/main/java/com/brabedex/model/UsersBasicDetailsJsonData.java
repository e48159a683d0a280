package com.brabedex.model;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * The basic part of a user's profile, as read from the server and as filled by the screen for
 * the profile update. Unknown JSON keys are skipped instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class UsersBasicDetailsJsonData
{
	/**
	 * Every value, ids and timestamps included, stays the raw JSON string; a key missing from the
	 * input leaves its field null.
	 */
	private String first_name=null;
	private String last_name=null;
	private String email=null;
	/**
	 * "1" or "0", kept as the server's string.
	 */
	private String notify_by_email=null;
	private String profile_image_name=null;

	public String toString()
	{
		return " first_name="+first_name+", last_name="+last_name+", email="+email+
				", notify_by_email="+notify_by_email+", profile_image_name="+profile_image_name;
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

	@JsonProperty("notify_by_email")
	public String getNotify_by_email()
	{
		return notify_by_email;
	}
	@JsonProperty("notify_by_email")
	public void setNotify_by_email(String notify_by_email)
	{
		this.notify_by_email = notify_by_email;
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
