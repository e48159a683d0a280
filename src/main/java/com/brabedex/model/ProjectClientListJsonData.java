/*
 * Holds one client entry decoded from JSON by Jackson. It keeps the id both as the received text
 * and as a parsed integer, so that lists of entries sort by number. Unknown JSON keys are ignored.
 */
package com.brabedex.model;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown=true)
public class ProjectClientListJsonData implements Comparable<ProjectClientListJsonData> 
{
	private String id=null;
	/**
	 * Numeric copy of id, read by compareTo and toString; it stays 0 until a parsable id is set.
	 */
	private Integer iId = 0;
	private String firm_name =null;

	public String toString()
	{
		return " id="+id+", iId="+iId+", firm_name="+firm_name;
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
		try {
			// A null or non-numeric id throws here and is caught, so iId keeps its previous value
			// while id still takes the new text.
			this.iId = Integer.parseInt(id);
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@JsonProperty("firm_name")
	public String getFirm_name()
	{
		return firm_name;
	}

	@JsonProperty("firm_name")
	public void setFirm_name(String firm_name)
	{
		this.firm_name = firm_name;
	}
	
	@Override
    public int compareTo(ProjectClientListJsonData projectClientListJsonData) 
	{
		// Compares the parsed numbers, so an id of "9" sorts before "10", unlike string order.
		return iId.compareTo(projectClientListJsonData.iId);
	}

}
