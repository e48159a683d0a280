/*
 * Holds one project file row as Jackson reads it. It has the same fields as the client file class
 * plus fileId, each bound by its annotated setter to the JSON key of the same name. All seven
 * fields are strings that start null, so an absent key reads as null. No value is parsed or
 * checked here.
 */
package com.brabedex.model;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * One file attached to a project. Unknown JSON keys are skipped instead of failing
 * deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class ProjectFilesDataJsonData
{
	/**
	 * Identifier of the file; it is the one field the client file class lacks.
	 */
	private String fileId=null;
	private String file_name=null;
	private String file_path=null;
	/**
	 * Shown as sent (the server formats the size).
	 */
	private String size=null;
	/**
	 * Raw date text as sent; not parsed here.
	 */
	private String uploaded_date=null;
	private String first_name=null;
	private String last_name=null;

	/**
	 * Lists all seven fields as name=value pairs behind a leading space; string concatenation
	 * prints a null field as null.
	 */
	public String toString()
	{
		return " fileId="+fileId+", file_name="+file_name+", file_path="+file_path+", size="+size+
				", uploaded_date="+uploaded_date+", first_name="+first_name+", last_name="+last_name;
	}

	/**
	 * This key is fileId in camel case, unlike the snake_case keys of the other fields, so the
	 * annotation must keep this exact spelling.
	 */
	@JsonProperty("fileId")
	public String getFileId()
	{
		return fileId;
	}
	@JsonProperty("fileId")
	public void setFileId(String fileId)
	{
		this.fileId = fileId;
	}

	@JsonProperty("file_name")
	public String getFile_name()
	{
		return file_name;
	}
	@JsonProperty("file_name")
	public void setFile_name(String file_name)
	{
		this.file_name = file_name;
	}

	@JsonProperty("file_path")
	public String getFile_path()
	{
		return file_path;
	}
	@JsonProperty("file_path")
	public void setFile_path(String file_path)
	{
		this.file_path = file_path;
	}

	@JsonProperty("size")
	public String getSize()
	{
		return size;
	}
	@JsonProperty("size")
	public void setSize(String size)
	{
		this.size = size;
	}

	@JsonProperty("uploaded_date")
	public String getUploaded_date()
	{
		return uploaded_date;
	}
	@JsonProperty("uploaded_date")
	public void setUploaded_date(String uploaded_date)
	{
		this.uploaded_date = uploaded_date;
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
}
