/*
 * Holds the seven about and contact fields of a profile. Jackson fills them through the annotated
 * setters when reading. If the object is written to JSON, the annotated getters give the same key
 * names, so one object can serve both directions. Each value is a free string with no format check
 * here. A key the JSON lacks leaves its field null.
 */
package com.brabedex.model;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * The about and contact part of a user's profile, as read from the server and as filled by the
 * screen for the profile update. Unknown JSON keys are skipped instead of failing
 * deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class UserSocialProfileJsonData
{
	private String about=null;
	private String website=null;
	private String phone=null;
	private String facebook=null;
	private String twitter=null;
	private String googleplus=null;
	private String linkedin=null;

	public String toString()
	{
		// Prints all seven fields for logging; an unset one shows as null.
		return " about="+about+", website="+website+", phone="+phone+", facebook="+facebook+
				", twitter="+twitter+", googleplus="+googleplus+", linkedin="+linkedin;
	}

	/**
	 * Getter and setter carry the same key so reading and writing use one name; changing only one
	 * of the two annotations would split them.
	 */
	@JsonProperty("about")
	public String getAbout()
	{
		return about;
	}
	@JsonProperty("about")
	public void setAbout(String about)
	{
		this.about = about;
	}

	@JsonProperty("website")
	public String getWebsite()
	{
		return website;
	}
	@JsonProperty("website")
	public void setWebsite(String website)
	{
		this.website = website;
	}

	@JsonProperty("phone")
	public String getPhone()
	{
		return phone;
	}
	@JsonProperty("phone")
	public void setPhone(String phone)
	{
		this.phone = phone;
	}

	@JsonProperty("facebook")
	public String getFacebook()
	{
		return facebook;
	}
	@JsonProperty("facebook")
	public void setFacebook(String facebook)
	{
		this.facebook = facebook;
	}

	@JsonProperty("twitter")
	public String getTwitter()
	{
		return twitter;
	}
	@JsonProperty("twitter")
	public void setTwitter(String twitter)
	{
		this.twitter = twitter;
	}

	@JsonProperty("googleplus")
	public String getGoogleplus()
	{
		return googleplus;
	}
	@JsonProperty("googleplus")
	public void setGoogleplus(String googleplus)
	{
		this.googleplus = googleplus;
	}

	@JsonProperty("linkedin")
	public String getLinkedin()
	{
		return linkedin;
	}
	@JsonProperty("linkedin")
	public void setLinkedin(String linkedin)
	{
		this.linkedin = linkedin;
	}
}
