/*
 * Models one comment record decoded from JSON by Jackson. Each field is bound to a JSON key
 * through its @JsonProperty getter and setter pair. A key absent from the input leaves its field
 * null, and keys not listed here are skipped rather than failing the read. Every value, ids and
 * timestamps included, is kept as the raw string received, with no parsing or validation.
 */
package com.brabedex.model;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown=true)
public class ProjectCommentsDataJsonData 
{
	private String id = null ;
	/**
	 * parent_id and parent_type are stored independently, and nothing here checks that both are
	 * set together.
	 */
	private String parent_id=null;
	private String parent_type=null;
	private String text=null;
	private String sent_user_id=null;
	private String user_tag_id = null;
	/**
	 * The three timestamps stay in whatever string format the JSON carries, so comparing them as
	 * strings gives a time order only if that format sorts lexically.
	 */
	private String created_at=null;
	private String updated_at=null;
	/**
	 * Null when the JSON omits the key or sends null, and a non-null value gets no special
	 * handling in this class.
	 */
	private String deleted_at=null;
	private String postByFullName=null;
	private String postByProfileImage = null;
	
	/**
	 * String concatenation prints unset fields as the word null, so this never throws on a partly
	 * filled record.
	 */
	public String toString()
	{
		return " id="+id+", parent_id="+parent_id+", parent_type="+parent_type+",  text="+text+",  sent_user_id="+sent_user_id+
				", user_tag_id="+user_tag_id+", created_at="+created_at+", updated_at="+updated_at+", deleted_at="+deleted_at+
				", postByFullName="+postByFullName+", postByProfileImage="+postByProfileImage+"]";
	}
	
	/**
	 * Putting the same key on both getter and setter keeps reading and writing on one JSON name;
	 * renaming only one side would split the field across two keys.
	 */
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
	
	@JsonProperty("parent_id")
	public String getParent_id()
	{
		return parent_id;
	}
	@JsonProperty("parent_id")
	public void setParent_id(String parent_id) 
	{
		this.parent_id = parent_id;
	}
	@JsonProperty("parent_type")
	public String getParent_type() 
	{
		return parent_type;
	}
	@JsonProperty("parent_type")
	public void setParent_type(String parent_type) 
	{
		this.parent_type = parent_type;
	}
	@JsonProperty("text")
	public String getText() 
	{
		return text;
	}
	@JsonProperty("text")
	public void setText(String text) 
	{
		this.text = text;
	}
	@JsonProperty("sent_user_id")
	public String getSent_user_id() 
	{
		return sent_user_id;
	}
	@JsonProperty("sent_user_id")
	public void setSent_user_id(String sent_user_id)
	{
		this.sent_user_id = sent_user_id;
	}
	@JsonProperty("user_tag_id")
	public String getUser_tag_id()
	{
		return user_tag_id;
	}
	@JsonProperty("user_tag_id")
	public void setUser_tag_id(String user_tag_id) 
	{
		this.user_tag_id = user_tag_id;
	}
	@JsonProperty("created_at")
	public String getCreated_at() 
	{
		return created_at;
	}
	@JsonProperty("created_at")
	public void setCreated_at(String created_at)
	{
		this.created_at = created_at;
	}
	@JsonProperty("updated_at")
	public String getUpdated_at()
	{
		return updated_at;
	}
	@JsonProperty("updated_at")
	public void setUpdated_at(String updated_at) 
	{
		this.updated_at = updated_at;
	}
	@JsonProperty("deleted_at")
	public String getDeleted_at()
	{
		return deleted_at;
	}
	@JsonProperty("deleted_at")
	public void setDeleted_at(String deleted_at) 
	{
		this.deleted_at = deleted_at;
	}
	@JsonProperty("postByFullName")
	public String getPostByFullName() 
	{
		return postByFullName;
	}
	@JsonProperty("postByFullName")
	public void setPostByFullName(String postByFullName) 
	{
		this.postByFullName = postByFullName;
	}
	
	@JsonProperty("postByProfileImage")
	public String getPostByProfileImage() 
	{
		return postByProfileImage;
	}
	@JsonProperty("postByProfileImage")
	public void setPostByProfileImage(String postByProfileImage) 
	{
		this.postByProfileImage = postByProfileImage;
	}
}
