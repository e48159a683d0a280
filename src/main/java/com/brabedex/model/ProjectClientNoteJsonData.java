/*
 * Carries a single client note decoded from JSON. Jackson binds the client_note key to the
 * camel-case accessors and skips any other keys.
 */
package com.brabedex.model;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown=true)
public class ProjectClientNoteJsonData
{
	private String client_note=null;

	public String toString()
	{
		return " client_note="+client_note;
	}
	
	@JsonProperty("client_note")
	public String getClientNote()
	{
		return client_note;
	}
	@JsonProperty("client_note")
	public void setClientNote(String client_note)
	{
		this.client_note = client_note;
	}
	

}
