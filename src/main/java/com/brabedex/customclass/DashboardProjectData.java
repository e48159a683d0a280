/*
 * A plain mutable bean: each setter stores its value as given, each getter returns it unchanged,
 * and toString joins all six fields into one bracketed line.
 */
package com.brabedex.customclass;

/**
 * Holder for one dashboard project row: names, status, dates as display text and the completed
 * percentage.
 */
public class DashboardProjectData {
	
	private String projectName;
	private String taskName;
	private String status;
	private String startDate;
	private String endDate;
	/**
	 * No range is enforced here; setPercentageCompleted stores any int, so values below 0 or above
	 * 100 pass through unchanged.
	 */
	private int percentageCompleted;
	
	/**
	 * Strings start as "" and the percentage as 0.
	 */
	public DashboardProjectData()
	{
		this.projectName = "";
		this.taskName = "";
		this.status = "";
		this.startDate = "";
		this.endDate = "";
		this.percentageCompleted = 0;
	}

	@Override
	public String toString()
	{
		// A field set to null through its setter prints as "null" here rather than failing,
		// because string concatenation turns null into that text.
		String strRet = 
			"(projectName = " + projectName +
			", taskName = " + taskName +
			", status = " + status +
			", startDate = " + startDate +
			", endDate = " + endDate +
			", percentageCompleted = " + percentageCompleted +
			")";
		
		return strRet;
	}

	public String getProjectName() {
		return projectName;
	}

	/**
	 * Setters accept null, which replaces the "" default, and the matching getter then returns
	 * null.
	 */
	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStartDate() {
		return startDate;
	}

	/**
	 * Dates stay as whatever text the caller gives; nothing here parses or checks their format.
	 */
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public int getPercentageCompleted() {
		return percentageCompleted;
	}

	public void setPercentageCompleted(int percentageCompleted) {
		this.percentageCompleted = percentageCompleted;
	}
}
