package com.brabedex.model;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * One user offered for selection: value is the user id, label the full name and desce the
 * e-mail. Unknown JSON keys are skipped instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class AllUserListJsonData
{
	/**
	 * Every value, ids and timestamps included, stays the raw JSON string; a key missing from the
	 * input leaves its field null.
	 */
	private String value=null;
	private String label=null;
	/**
	 * Spelled desce by the server, not desc.
	 */
	private String desce=null;

	public String toString()
	{
		return " value="+value+", label="+label+", desce="+desce;
	}

	@JsonProperty("value")
	public String getValue()
	{
		return value;
	}
	@JsonProperty("value")
	public void setValue(String value)
	{
		this.value = value;
	}

	@JsonProperty("label")
	public String getLabel()
	{
		return label;
	}
	@JsonProperty("label")
	public void setLabel(String label)
	{
		this.label = label;
	}

	@JsonProperty("desce")
	public String getDesce()
	{
		return desce;
	}
	@JsonProperty("desce")
	public void setDesce(String desce)
	{
		this.desce = desce;
	}
}
