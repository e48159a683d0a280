/*
 * Stores one project-details comment: who wrote it, its text, and its date and time as separate
 * strings that are not parsed or validated here.
 */
package com.brabedex.customclass;

public class ProjectDetailsCommentsData {
	
	private String commentBy;
	private String comment;
	private String commentOnDate;
	private String commentOnTime;
	
	/**
	 * Each field is initialised to an empty string, so reading a field before setting it gives ""
	 * instead of null.
	 */
	public ProjectDetailsCommentsData()
	{
		this.commentBy = "";
		this.comment = "";
		this.commentOnDate = "";
		this.commentOnTime = "";
	}

	/**
	 * Formats all four fields inside parentheses, and a null stored by a setter shows as null.
	 */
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
