/*
 * Bundles a project's summary: its name, remaining-task, attached-file and comment values, a
 * status and a creation stamp, all held as strings, plus an integer completion percentage. Values
 * are stored exactly as set, so the remaining-task, file and comment values are text rather than
 * numbers and must be formatted before they are passed in.
 */
package com.brabedex.customclass;

public class ProjectData {
	
	private String projectName;
	private String taskRemaining;
	private String filesAttached;
	private String comments;
	private String status;
	private String createdAt;
	/**
	 * Plain int with no range check, so setPercentageCompleted accepts any value, including ones
	 * below 0 or above 100.
	 */
	private int percentageCompleted;
	
	/**
	 * All string fields start as "" and the percentage as 0, so a fresh object describes an empty
	 * project at zero progress.
	 */
	public ProjectData()
	{
		this.projectName = "";
		this.taskRemaining = "";
		this.filesAttached = "";
		this.comments = "";
		this.status = "";
		this.createdAt = "";
		this.percentageCompleted = 0;
	}

	/**
	 * Lists every field in declaration order for logging, and a null stored through a setter
	 * appears as the text null.
	 */
	@Override
	public String toString()
	{
		String strRet = 
			"(projectName = " + projectName +
			", taskRemaining = " + taskRemaining +
			", filesAttached = " + filesAttached +
			", comments = " + comments +
			", status = " + status +
			", createdAt = " + createdAt +
			", percentageCompleted = " + percentageCompleted +
			")";
		
		return strRet;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getTaskRemaining() {
		return taskRemaining;
	}

	public void setTaskRemaining(String taskRemaining) {
		this.taskRemaining = taskRemaining;
	}

	public String getFilesAttached() {
		return filesAttached;
	}

	public void setFilesAttached(String filesAttached) {
		this.filesAttached = filesAttached;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public int getPercentageCompleted() {
		return percentageCompleted;
	}

	public void setPercentageCompleted(int percentageCompleted) {
		this.percentageCompleted = percentageCompleted;
	}
}
