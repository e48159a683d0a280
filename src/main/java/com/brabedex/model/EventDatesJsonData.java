package com.brabedex.model;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * One calendar day that has events. Unknown JSON keys are skipped instead of failing
 * deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class EventDatesJsonData
{
	/**
	 * The raw date string as the server sends it; not parsed here.
	 */
	private String date=null;

	public String toString()
	{
		return " date="+date;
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
}
