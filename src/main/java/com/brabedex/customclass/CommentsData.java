/*
 * Holds one comment's author, text, date and time as plain strings, filled through setters and
 * read back through getters, with toString giving a one-line dump of all four values for logging.
 */
package com.brabedex.customclass;

public class CommentsData {
	
	private String commentBy;
	private String comment;
	private String commentOnDate;
	private String commentOnTime;
	
	/**
	 * Starts every field as an empty string, so getters return "" rather than null until a setter
	 * stores something else.
	 */
	public CommentsData()
	{
		this.commentBy = "";
		this.comment = "";
		this.commentOnDate = "";
		this.commentOnTime = "";
	}

	@Override
	public String toString()
	{
		String strRet = 
			"(commentBy = " + commentBy +
			", comment = " + comment +
			", commentOnDate = " + commentOnDate +
			", commentOnTime = " + commentOnTime +
			")";
		
		return strRet;
	}

	public String getCommentBy() {
		return commentBy;
	}

	public void setCommentBy(String commentBy) {
		this.commentBy = commentBy;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getCommentOnDate() {
		return commentOnDate;
	}

	public void setCommentOnDate(String commentOnDate) {
		this.commentOnDate = commentOnDate;
	}

	public String getCommentOnTime() {
		return commentOnTime;
	}

	public void setCommentOnTime(String commentOnTime) {
		this.commentOnTime = commentOnTime;
	}
}
