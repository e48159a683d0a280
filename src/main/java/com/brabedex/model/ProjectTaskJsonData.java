package com.brabedex.model;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * One task of a project's view. The app only counts and logs these, so no key is bound; every
 * JSON key is skipped instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class ProjectTaskJsonData
{
	public String toString()
	{
		return "";
	}
}
