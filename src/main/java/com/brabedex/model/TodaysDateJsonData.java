package com.brabedex.model;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * The server's today. The app only logs it, so no key is bound; every JSON key is skipped
 * instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class TodaysDateJsonData
{
	public String toString()
	{
		return "";
	}
}
