package com.brabedex.request_responce;

import android.content.Context;
import android.util.Log;
import com.brabedex.helper.Helper;
import com.brabedex.model.TimesheetEntryJsonData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import org.apache.http.NameValuePair;

/**
 * Each public method sends one request through a new AsyncTaskView and passes this object as its
 * completion listener. The callback, request fields and headers are kept in instance fields, so
 * each call overwrites what the previous call stored, even while that earlier request is still
 * running.
 */
public class JSONHandler implements Serializable, AsyncTaskCompleteListener<String> {
	private Context context;

    /**
     * The same list instance is handed to every AsyncTaskView this object creates.
     * setDefaultHeaderParametersAfterLogin is called before each request is built.
     */
    private ArrayList<NameValuePair> headerArrayList = new ArrayList<NameValuePair>();
	/**
	 * Every request method replaces this with a new map, so fields from one request never carry
	 * into the next request built by this object.
	 */
	private HashMap<String, Object> requestParam;
	/**
	 * Holds only the callback passed to the most recent call.
	 */
	private ReqResService callBack;
	/**
	 * logString only grows. Every request method appends one line ending in "<br>", and nothing in
	 * this class clears it. parentType stays null until a duplicate-name check runs.
	 */
	private String parentType=null,logString="";

	/**
	 * Getting Timesheet Day wise Data
	 * @param jsResponce contains : callback receiving the response
	 * @param day contains : day from calendar
	 */
	public void getTimesheetDayWiseData(ReqResService jsResponce, String day) {
		Log.i("[JSONHandler] : ", "getTimesheetDayWiseData(ReqResService, String) called callBack : " + jsResponce + ", day : " + day);
		logString = logString +   "getTimesheetDayWiseData(ReqResService, String) called callBack : " + jsResponce + ", day : " + day + "<br>";
		// The log line and the logString entry above are written before the try, so they record
		// the call even when building the request fails.
		try{
			//setting call back object 
			this.callBack = jsResponce;
			//set header parameter
			setDefaultHeaderParametersAfterLogin();
			//setting post data as HashMap
			requestParam = new HashMap<String, Object>();
			// The day is sent exactly as received; no format check happens here.
			requestParam.put("day", day);
			//creating AsyncTask object
			AsyncTaskView obj = new AsyncTaskView(context, this, "/api/timesheet/dayWiseGetEntry" , requestParam ,
					false, 2 , true , headerArrayList);
			//executing AsyncTask
			obj.execute(URL.BASE_URL + "/api/timesheet/dayWiseGetEntry");
		}catch(Exception e){
			// Any exception stops the request: only the stack trace is printed, and nothing in
			// this method tells the callback that no request was made.
			e.printStackTrace();
		}
	}

	/**
	 * delete timesheet entry data
	 * @param jsResponce contains : callback receiving the response
	 * @param entryId contains : timesheet entry id to delete
	 */
	public void getTimesheetDeleteEntryData(ReqResService jsResponce, String entryId) {
		Log.i("[JSONHandler] : ", "getTimesheetDeleteEntryData(ReqResService, String) called callBack : " + jsResponce + ", entryId : " + entryId);
		logString = logString +   "getTimesheetDeleteEntryData(ReqResService, String) called callBack : " + jsResponce + ", entryId : " + entryId + "<br>";
		try{
			//setting call back object 
			this.callBack = jsResponce;
			//set header parameter
			setDefaultHeaderParametersAfterLogin();
			//setting post data as HashMap
			requestParam = new HashMap<String, Object>();
			// Delete and edit both send the id under the same "entry-id" key.
			requestParam.put("entry-id", entryId);
			//creating AsyncTask object
			AsyncTaskView obj = new AsyncTaskView(context, this, "/api/timesheet/deleteEntry" ,requestParam, 
					false, 2 , true , headerArrayList);
			//executing AsyncTask
			obj.execute(URL.BASE_URL + "/api/timesheet/deleteEntry");
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Edit timesheet entry data
	 * @param jsResponce contains : callback receiving the response
	 * @param entryId contains : timesheet entry id
	 */
	public void getTimesheetEditEntryData(ReqResService jsResponce, String entryId) {
		Log.i("[JSONHandler] : ", "getTimesheetEditEntryData(ReqResService, String) called callBack : " + jsResponce + ", entryId : " + entryId);
		logString = logString +   "getTimesheetEditEntryData(ReqResService, String) called callBack : " + jsResponce + ", entryId : " + entryId + "<br>";
		try{
			//setting call back object 
			this.callBack = jsResponce;
			//set header parameter
			setDefaultHeaderParametersAfterLogin();
			//setting post data as HashMap
			requestParam = new HashMap<String, Object>();
			requestParam.put("entry-id", entryId);
			//creating AsyncTask object
			AsyncTaskView obj = new AsyncTaskView(context, this, "/api/timesheet/editEntry" ,requestParam, 
					false, 2 , true , headerArrayList);
			//executing AsyncTask
			obj.execute(URL.BASE_URL + "/api/timesheet/editEntry");
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Fetch timesheet task lists
	 * @param jsResponce contains : callback receiving the response
	 */
	public void getTimesheetTaskListData(ReqResService jsResponce) {
		Log.i("[JSONHandler] : ", "getTimesheetTaskListData(ReqResService) called callBack : " + jsResponce);
		logString = logString +   "getTimesheetTaskListData(ReqResService) called callBack : " + jsResponce + "<br>";
		// There are no post fields. An empty map is still created, and it replaces the previous
		// request's fields.
		try{
			//setting call back object 
			this.callBack = jsResponce;
			//set header parameter
			setDefaultHeaderParametersAfterLogin();
			//setting post data as HashMap
			requestParam = new HashMap<String, Object>();
			//creating AsyncTask object
			AsyncTaskView obj = new AsyncTaskView(context, this, "/api/timesheet/getMyTaskList" ,requestParam, 
					false, 2 , true , headerArrayList);
			//executing AsyncTask
			obj.execute(URL.BASE_URL + "/api/timesheet/getMyTaskList");
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Fetching un-approved timesheet data
	 * @param jsResponce contains : callback receiving the response
	 * @param projectId contains : project id
	 */
	public void getTimesheetUnapprovedData(ReqResService jsResponce, String projectId) {
		Log.i("[JSONHandler] : ", "getTimesheetUnapprovedData(ReqResService, String) called callBack : " + jsResponce + ", projectId : " + projectId);
		logString = logString +   "getTimesheetUnapprovedData(ReqResService, String) called callBack : " + jsResponce + ", projectId : " + projectId + "<br>";
		try{
			//setting call back object 
			this.callBack = jsResponce;
			//set header parameter
			setDefaultHeaderParametersAfterLogin();
			//setting post data as HashMap
			requestParam = new HashMap<String, Object>();
			// The fetch of unapproved timesheets and approve-all both send the project under
			// "project-id".
			requestParam.put("project-id", projectId);
			//creating AsyncTask object
			AsyncTaskView obj = new AsyncTaskView(context, this, "/api/timesheet/getUnApprovedTimesheet" ,requestParam, 
					false, 2 , true , headerArrayList);
			//executing AsyncTask
			obj.execute(URL.BASE_URL + "/api/timesheet/getUnApprovedTimesheet");
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Approving timesheet entry
	 * @param jsResponce contains : callback receiving the response
	 * @param entryId contains : timesheet entry id to approve
	 */
	public void getTimesheetApproveEntryData(ReqResService jsResponce , String entryId) {
		Log.i("[JSONHandler] : ", "getTimesheetApproveEntryData(ReqResService, String) called callBack : " + jsResponce + ", entryId : " + entryId);
		logString = logString +   "getTimesheetApproveEntryData(ReqResService, String) called callBack : " + jsResponce + ", entryId : " + entryId + "<br>";
		try{
			//setting call back object 
			this.callBack = jsResponce;
			//set header parameter
			setDefaultHeaderParametersAfterLogin();
			//setting post data as HashMap
			requestParam = new HashMap<String, Object>();
			// This key is spelled differently from the "entry-id" key used by the edit and delete
			// calls. Keep it exactly as written, since the server receives whatever string is
			// here.
			requestParam.put("timehseet-entry-id", entryId);
			//creating AsyncTask object
			AsyncTaskView obj = new AsyncTaskView(context, this, "/api/timesheet/approveTimesheet" ,requestParam, 
					false, 2 , true , headerArrayList);
			//executing AsyncTask
			obj.execute(URL.BASE_URL + "/api/timesheet/approveTimesheet");
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Approve all timesheet data
	 * @param jsResponce contains : callback receiving the response
	 * @param projectId contains : project id
	 */
	public void getTimesheetApproveAllData(ReqResService jsResponce , String projectId) {
		Log.i("[JSONHandler] : ", "getTimesheetApproveAllData(ReqResService, String) called callBack : " + jsResponce + ", projectId : " + projectId);
		logString = logString +   "getTimesheetApproveAllData(ReqResService, String) called callBack : " + jsResponce + ", projectId : " + projectId + "<br>";
		try{
			//setting call back object 
			this.callBack = jsResponce;
			//set header parameter
			setDefaultHeaderParametersAfterLogin();
			//setting post data as HashMap
			requestParam = new HashMap<String, Object>();
			requestParam.put("project-id", projectId);
			//creating AsyncTask object
			AsyncTaskView obj = new AsyncTaskView(context, this, "/api/timesheet/approveAllTimesheet" ,requestParam, 
					false, 2 , true , headerArrayList);
			//executing AsyncTask
			obj.execute(URL.BASE_URL + "/api/timesheet/approveAllTimesheet");
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Add new timesheet entry data
	 * @param jsResponce contains : callback receiving the response
	 * @param timesheetEntryJsonData contains : object of timesheet data to add
	 */
	public void addTimesheetEntryData(ReqResService jsResponce , TimesheetEntryJsonData timesheetEntryJsonData) {
		// The entry object is concatenated into the log through its string form. A null entry logs
		// as "null" and then throws at the first getter inside the try, so no request is sent.
		Log.i("[JSONHandler] : ", "addTimesheetEntryData(ReqResService, TimesheetEntryJsonData) called callBack : " + jsResponce + " ,timesheetEntryJsonData : " + timesheetEntryJsonData);
		logString = logString +   "addTimesheetEntryData(ReqResService, TimesheetEntryJsonData) called callBack : " + jsResponce + " ,timesheetEntryJsonData : " + timesheetEntryJsonData + "<br>";
		try{
			//setting call back object 
			this.callBack = jsResponce;
			//set header parameter
			setDefaultHeaderParametersAfterLogin();
			Calendar calendar = Calendar.getInstance();
			//setting post data as HashMap
			requestParam = new HashMap<String, Object>();
			// Raw values from the entry object are sent unchanged under the *_submit keys. The
			// converted versions follow under "date", "starttime" and "endtime".
			requestParam.put("title", timesheetEntryJsonData.getTitle());
			requestParam.put("date_submit", timesheetEntryJsonData.getDate());
			requestParam.put("starttime_submit", timesheetEntryJsonData.getStart_time());
			requestParam.put("endtime_submit", timesheetEntryJsonData.getEnd_time());
			
			// The date is sent twice: raw under "date_submit", and re-parsed and reformatted here
			// under "date". If parsing or formatting throws, the catch below absorbs it and no
			// request is executed, though callBack has already been replaced.
			calendar = Helper.parceDate(timesheetEntryJsonData.getDate());
			requestParam.put("date", Helper.parceDate(calendar, Helper.DATE_FORMAT_WITH_DD_MMMM_YYYY));
			// Start and end times are both parsed with TIME_FORMAT_WITHOUT_SECONDS and written
			// back with TIME_FORMAT_H_MM_A.
			calendar = Helper.parceDate(timesheetEntryJsonData.getStart_time() , Helper.TIME_FORMAT_WITHOUT_SECONDS);
			// The formatted time has "am" or "pm" replaced with "AM" or "PM", so a time ending in
			// "pm" is sent ending in "PM". Text already in upper case is left as it is. Only these
			// two lowercase pairs are changed.
			requestParam.put("starttime", Helper.parceDate(calendar, Helper.TIME_FORMAT_H_MM_A).replace("am", "AM").replace("pm", "PM"));
			calendar = Helper.parceDate(timesheetEntryJsonData.getEnd_time() , Helper.TIME_FORMAT_WITHOUT_SECONDS);
			requestParam.put("endtime", Helper.parceDate(calendar, Helper.TIME_FORMAT_H_MM_A).replace("am", "AM").replace("pm", "PM"));				
			
			requestParam.put("task-id", timesheetEntryJsonData.getTask_id());
			requestParam.put("details", timesheetEntryJsonData.getDetails());
			requestParam.put("remarks", timesheetEntryJsonData.getRemarks());

			//creating AsyncTask object
			AsyncTaskView obj = new AsyncTaskView(context, this, "/api/timesheet/addEntry" ,requestParam, 
					false, 2 , true , headerArrayList);
			//executing AsyncTask
			obj.execute(URL.BASE_URL + "/api/timesheet/addEntry");
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Update timesheet entry data
	 * @param jsResponce contains : callback receiving the response
	 * @param timesheetEntryJsonData contains : object of timesheet data to edit
	 */
	public void updateTimesheetEntryData(ReqResService jsResponce , TimesheetEntryJsonData timesheetEntryJsonData) {
		Log.i("[JSONHandler] : ", "updateTimesheetEntryData(ReqResService, TimesheetEntryJsonData) called callBack : " + jsResponce + " ,timesheetEntryJsonData : " + timesheetEntryJsonData);
		logString = logString +   "updateTimesheetEntryData(ReqResService, TimesheetEntryJsonData) called callBack : " + jsResponce + " ,timesheetEntryJsonData : " + timesheetEntryJsonData + "<br>";
		try{
			//setting call back object 
			this.callBack = jsResponce;
			//set header parameter
			setDefaultHeaderParametersAfterLogin();
			Calendar calendar = Calendar.getInstance();
			//setting post data as HashMap
			requestParam = new HashMap<String, Object>();
			// The update carries the entry's own id as "entry-id". Apart from this, the fields
			// match those sent by addTimesheetEntryData.
			requestParam.put("entry-id", timesheetEntryJsonData.getId());
			requestParam.put("title", timesheetEntryJsonData.getTitle());
			requestParam.put("date_submit", timesheetEntryJsonData.getDate());
			requestParam.put("starttime_submit", timesheetEntryJsonData.getStart_time());
			requestParam.put("endtime_submit", timesheetEntryJsonData.getEnd_time());
			
			calendar = Helper.parceDate(timesheetEntryJsonData.getDate());
			requestParam.put("date", Helper.parceDate(calendar, Helper.DATE_FORMAT_WITH_DD_MMMM_YYYY));
			// This is the same conversion as in addTimesheetEntryData. Keep the two in step so
			// that added and updated entries send dates and times in the same formats.
			calendar = Helper.parceDate(timesheetEntryJsonData.getStart_time() , Helper.TIME_FORMAT_WITHOUT_SECONDS);
			requestParam.put("starttime", Helper.parceDate(calendar, Helper.TIME_FORMAT_H_MM_A).replace("am", "AM").replace("pm", "PM"));
			calendar = Helper.parceDate(timesheetEntryJsonData.getEnd_time() , Helper.TIME_FORMAT_WITHOUT_SECONDS);
			requestParam.put("endtime", Helper.parceDate(calendar, Helper.TIME_FORMAT_H_MM_A).replace("am", "AM").replace("pm", "PM"));				
			
			requestParam.put("task-id", timesheetEntryJsonData.getTask_id());
			requestParam.put("details", timesheetEntryJsonData.getDetails());
			requestParam.put("remarks", timesheetEntryJsonData.getRemarks());

			//creating AsyncTask object
			AsyncTaskView obj = new AsyncTaskView(context, this, "/api/timesheet/updateEntry" ,requestParam, 
					false, 2 , true , headerArrayList);
			//executing AsyncTask
			obj.execute(URL.BASE_URL + "/api/timesheet/updateEntry");
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Fetch the to-do data
	 * @param jsResponce contains : callback receiving the response
	 */
	public void getTodoData(ReqResService jsResponce) {
		Log.i("[JSONHandler] : ", "getTodoData(ReqResService) called callBack : " + jsResponce);
		logString = logString +   "getTodoData(ReqResService) called callBack : " + jsResponce + "<br>";
		try{
			//setting call back object 
			this.callBack = jsResponce;
			//set header parameter
			setDefaultHeaderParametersAfterLogin();
			//setting post data as HashMap
			requestParam = new HashMap<String, Object>();
			//creating AsyncTask object
			AsyncTaskView obj = new AsyncTaskView(context, this, "/api/todos" ,requestParam, 
					false, 2 , true , headerArrayList);
			//executing AsyncTask
			obj.execute(URL.BASE_URL + "/api/todos");
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * get more data for to-do
	 * @param jsResponce contains : callback receiving the response
	 * @param lastRecordId contains : id of the last to-do already loaded
	 */
	public void getTodoLoadMoreData(ReqResService jsResponce, String lastRecordId) {
		Log.i("[JSONHandler] : ", "getTodoLoadMoreData(ReqResService, String) called callBack : " + jsResponce + ", lastRecordId : " + lastRecordId);
		logString = logString +   "getTodoLoadMoreData(ReqResService, String) called callBack : " + jsResponce + ", lastRecordId : " + lastRecordId + "<br>";
		try{
			//setting call back object 
			this.callBack = jsResponce;
			//set header parameter
			setDefaultHeaderParametersAfterLogin();
			//setting post data as HashMap
			requestParam = new HashMap<String, Object>();
			// The id is passed through unchanged under "last-record-id".
			requestParam.put("last-record-id", lastRecordId);
			//creating AsyncTask object
			AsyncTaskView obj = new AsyncTaskView(context, this, "/api/todos/loadMoreToDoData" ,requestParam, 
					false, 2 , true , headerArrayList);
			//executing AsyncTask
			obj.execute(URL.BASE_URL + "/api/todos/loadMoreToDoData");
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * change status of to-do
	 * @param jsResponce contains : callback receiving the response
	 * @param todoId contains : to-do id
	 */
	public void getTodoChangeStatus(ReqResService jsResponce, String todoId) {
		Log.i("[JSONHandler] : ", "getTodoChangeStatus(ReqResService, String) called callBack : " + jsResponce + ", todoId : " + todoId);
		logString = logString +   "getTodoChangeStatus(ReqResService, String) called callBack : " + jsResponce + ", todoId : " + todoId + "<br>";
		try{
			//setting call back object 
			this.callBack = jsResponce;
			//set header parameter
			setDefaultHeaderParametersAfterLogin();
			//setting post data as HashMap
			requestParam = new HashMap<String, Object>();
			requestParam.put("this-todo-list-id", todoId);
			//creating AsyncTask object
			AsyncTaskView obj = new AsyncTaskView(context, this, "/api/todos/changeToDoStatus" ,requestParam, 
					false, 2 , true , headerArrayList);
			//executing AsyncTask
			obj.execute(URL.BASE_URL + "/api/todos/changeToDoStatus");
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * delete particular to-do
	 * @param jsResponce contains : callback receiving the response
	 * @param todoId contains : to-do id to delete
	 */
	public void getTodoDeleteData(ReqResService jsResponce, String todoId) {
		Log.i("[JSONHandler] : ", "getTodoDeleteData(ReqResService, String) called callBack : " + jsResponce + ", todoId : " + todoId);
		logString = logString +   "getTodoDeleteData(ReqResService, String) called callBack : " + jsResponce + ", todoId : " + todoId + "<br>";
		try{
			//setting call back object 
			this.callBack = jsResponce;
			//set header parameter
			setDefaultHeaderParametersAfterLogin();
			//setting post data as HashMap
			requestParam = new HashMap<String, Object>();
			requestParam.put("this-todo-list-id", todoId);
			//creating AsyncTask object
			AsyncTaskView obj = new AsyncTaskView(context, this, "/api/todos/deleteThisTodo" ,requestParam, 
					false, 2 , true , headerArrayList);
			//executing AsyncTask
			obj.execute(URL.BASE_URL + "/api/todos/deleteThisTodo");
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Marked all to-do completed 
	 * @param jsResponce contains : callback receiving the response
	 */
	public void getTodoMarkAllCompleted(ReqResService jsResponce) {
		Log.i("[JSONHandler] : ", "getTodoMarkAllCompleted(ReqResService) called callBack : " + jsResponce);
		logString = logString +   "getTodoMarkAllCompleted(ReqResService) called callBack : " + jsResponce + "<br>";
		try{
			//setting call back object 
			this.callBack = jsResponce;
			//set header parameter
			setDefaultHeaderParametersAfterLogin();
			//setting post data as HashMap
			requestParam = new HashMap<String, Object>();
			//creating AsyncTask object
			AsyncTaskView obj = new AsyncTaskView(context, this, "/api/todos/markAllCompleted" ,requestParam, 
					false, 2 , true , headerArrayList);
			//executing AsyncTask
			obj.execute(URL.BASE_URL + "/api/todos/markAllCompleted");
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Delete all completed to-do
	 * @param jsResponce contains : callback receiving the response
	 */
	public void getTodoDeleteCompleted(ReqResService jsResponce) {
		Log.i("[JSONHandler] : ", "getTodoDeleteCompleted(ReqResService) called callBack : " + jsResponce);
		logString = logString +   "getTodoDeleteCompleted(ReqResService) called callBack : " + jsResponce + "<br>";
		try{
			//setting call back object 
			this.callBack = jsResponce;
			//set header parameter
			setDefaultHeaderParametersAfterLogin();
			//setting post data as HashMap
			requestParam = new HashMap<String, Object>();
			//creating AsyncTask object
			AsyncTaskView obj = new AsyncTaskView(context, this, "/api/todos/deleteCompleted" ,requestParam, 
					false, 2 , true , headerArrayList);
			//executing AsyncTask
			obj.execute(URL.BASE_URL + "/api/todos/deleteCompleted");
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * delete all to-do
	 * @param jsResponce contains : callback receiving the response
	 */
	public void getTodoDeleteAll(ReqResService jsResponce) {
		Log.i("[JSONHandler] : ", "getTodoDeleteAll(ReqResService) called callBack : " + jsResponce);
		logString = logString +   "getTodoDeleteAll(ReqResService) called callBack : " + jsResponce + "<br>";
		try{
			//setting call back object 
			this.callBack = jsResponce;
			//set header parameter
			setDefaultHeaderParametersAfterLogin();
			//setting post data as HashMap
			requestParam = new HashMap<String, Object>();
			//creating AsyncTask object
			AsyncTaskView obj = new AsyncTaskView(context, this, "/api/todos/deleteAll" ,requestParam, 
					false, 2 , true , headerArrayList);
			//executing AsyncTask
			obj.execute(URL.BASE_URL + "/api/todos/deleteAll");
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Add new to-do
	 * @param jsResponce contains : callback receiving the response
	 * @param todoText contains : to-do text to add
	 */
	public void getTodoPostData(ReqResService jsResponce, String todoText) {
		Log.i("[JSONHandler] : ", "getTodoPostData(ReqResService, String) called callBack : " + jsResponce + ", todoText : " + todoText);
		logString = logString +   "getTodoPostData(ReqResService, String) called callBack : " + jsResponce + ", todoText : " + todoText + "<br>";
		try{
			//setting call back object 
			this.callBack = jsResponce;
			//set header parameter
			setDefaultHeaderParametersAfterLogin();
			//setting post data as HashMap
			requestParam = new HashMap<String, Object>();
			requestParam.put("todo-text", todoText);
			//creating AsyncTask object
			AsyncTaskView obj = new AsyncTaskView(context, this, "/api/todos/postToDos" ,requestParam, 
					false, 2 , true , headerArrayList);
			//executing AsyncTask
			obj.execute(URL.BASE_URL + "/api/todos/postToDos");
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * check whether the to-do name is a duplicate
	 * @param jsResponce contains : callback receiving the response
	 * @param todoName contains : to-do name to check
	 * @param parentType contains : From where request is coming
	 */
	public void checkDuplicateTodoName(ReqResService jsResponce, String todoName ,String parentType) {
		Log.i("[JSONHandler] : ", "checkDuplicateTaskName(ReqResService, String , String) called callBack : " + jsResponce + ", todoName : " + todoName + ", parentType : "+parentType);
		logString = logString +   "checkDuplicateTaskName(ReqResService, String , String) called callBack : " + jsResponce + ", todoName : " + todoName + ", parentType : "+parentType + "<br>";
		try{
			// The same relative path is passed to AsyncTaskView and appended to URL.BASE_URL, so
			// changing it here changes both.
			String url="/api/checkDuplicateName";
			//setting call back object 
			this.callBack = jsResponce;
			//setting post data as HashMap
			requestParam = new HashMap<String, Object>();
			// Stored on the instance so it outlives this call. No other method in this class sets
			// it, so it keeps the value from the most recent duplicate-name check.
			this.parentType=parentType;
			requestParam.put("name", todoName);
			// HashMap accepts null values, so a null parentType is stored as null rather than
			// rejected here.
			requestParam.put("parent-type", parentType);
			//set header parameter
			setDefaultHeaderParametersAfterLogin();
			//creating AsyncTask object
			AsyncTaskView obj = new AsyncTaskView(context, this, url ,requestParam, 
					false, 2 , true , headerArrayList);
			//executing AsyncTask
			obj.execute(URL.BASE_URL + url);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Fetch reminder data
	 * @param jsResponce contains : callback receiving the response
	 */
	public void getReminderData(ReqResService jsResponce) {
		Log.i("[JSONHandler] : ", "getReminderData(ReqResService) called callBack : " + jsResponce);
		logString = logString +   "getReminderData(ReqResService) called callBack : " + jsResponce + "<br>";
		try{
			//setting call back object 
			this.callBack = jsResponce;
			//set header parameter
			setDefaultHeaderParametersAfterLogin();
			//setting post data as HashMap
			requestParam = new HashMap<String, Object>();
			//creating AsyncTask object
			AsyncTaskView obj = new AsyncTaskView(context, this, "/api/reminders" ,requestParam, 
					false, 2 , true , headerArrayList);
			//executing AsyncTask
			obj.execute(URL.BASE_URL + "/api/reminders");
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Delete all reminders
	 * @param jsResponce contains : callback receiving the response
	 */
	public void getReminderDeleteAll(ReqResService jsResponce) {
		Log.i("[JSONHandler] : ", "getReminderDeleteAll(ReqResService) called callBack : " + jsResponce);
		logString = logString +   "getReminderDeleteAll(ReqResService) called callBack : " + jsResponce + "<br>";
		try{
			//setting call back object 
			this.callBack = jsResponce;
			//set header parameter
			setDefaultHeaderParametersAfterLogin();
			//setting post data as HashMap
			requestParam = new HashMap<String, Object>();
			//creating AsyncTask object
			AsyncTaskView obj = new AsyncTaskView(context, this, "/api/reminders/deleteAll" ,requestParam, 
					false, 2 , true , headerArrayList);
			//executing AsyncTask
			obj.execute(URL.BASE_URL + "/api/reminders/deleteAll");
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * delete past reminders
	 * @param jsResponce contains : callback receiving the response
	 */
	public void getReminderDeletePast(ReqResService jsResponce) {
		Log.i("[JSONHandler] : ", "getReminderDeletePast(ReqResService) called callBack : " + jsResponce);
		logString = logString +   "getReminderDeletePast(ReqResService) called callBack : " + jsResponce + "<br>";
		try{
			//setting call back object 
			this.callBack = jsResponce;
			//set header parameter
			setDefaultHeaderParametersAfterLogin();
			//setting post data as HashMap
			requestParam = new HashMap<String, Object>();
			//creating AsyncTask object
			AsyncTaskView obj = new AsyncTaskView(context, this, "/api/reminders/deletePastReminders" ,requestParam, 
					false, 2 , true , headerArrayList);
			//executing AsyncTask
			obj.execute(URL.BASE_URL + "/api/reminders/deletePastReminders");
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
