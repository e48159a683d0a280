package com.brabedex.request_responce;

import android.content.Context;
import android.util.Log;
import com.brabedex.helper.Helper;
import com.brabedex.model.EventEntryJsonData;
import com.brabedex.model.TasksJsonData;
import com.brabedex.model.UpdateFileAddData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import org.apache.http.NameValuePair;

/**
 * Each request method overwrites the shared callBack, requestParam and, in some methods,
 * parentType fields. One instance therefore serves one request at a time: a second call made
 * before the first reply arrives replaces callBack for both. Every AsyncTaskView created here gets
 * this object as its completion listener.
 */
public class JSONHandler implements Serializable, AsyncTaskCompleteListener<String> {

	private Context context;

	/**
	 * Each logged step adds one entry ending in "<br>". Nothing in this class clears it, so it
	 * holds every call made on this instance.
	 */
	private String logString = "";

	private ReqResService callBack;
	private HashMap<String, Object> requestParam;

	private ArrayList<NameValuePair> headerArrayList = new ArrayList<NameValuePair>();

	private String parentType = null;

	/**
	 * Sends a task update built from tasksJsonData. If tasksJsonData is null, the first getter
	 * throws inside the try. The exception is only printed, so no request goes out and callBack is
	 * never invoked.
	 */
	@SuppressWarnings("rawtypes")
	public void updateTaskData(ReqResService callBack, TasksJsonData  tasksJsonData){
		Log.i("[JSONHandler] : ", "updateTaskData(ReqResService, TasksJsonData) called callBack : " + callBack + ", tasksJsonData : " + tasksJsonData);
		logString = logString + "updateTaskData(ReqResService, TasksJsonData) called callBack : " + callBack + ", tasksJsonData : " + tasksJsonData + "<br>";

		try {
			this.callBack = callBack;

			setDefaultHeaderParametersAfterLogin(); 
			// A fresh map on every call, rather than clearing the old one, leaves unchanged the
			// map already handed to an earlier AsyncTaskView.
			requestParam = new HashMap<String, Object>();
			requestParam.put("task-id", tasksJsonData.getId());
			requestParam.put("taskName", tasksJsonData.getName());
			requestParam.put("projectID",tasksJsonData.getProject_id());
			requestParam.put("note", tasksJsonData.getNote());
			requestParam.put("assignee", tasksJsonData.getAssignee());
			requestParam.put("followers", tasksJsonData.getFollowers());
			// Either startDate or status is sent, never both. status goes only when the start date
			// is null or empty.
			if(tasksJsonData.getStart_date() != null && !"".equals(tasksJsonData.getStart_date())){ 
				requestParam.put("startDate", tasksJsonData.getStart_date());	
			}else{
				requestParam.put("status", tasksJsonData.getStatus());		
			}
			// endDate is left out entirely when it is null or empty, rather than sent blank.
			if(tasksJsonData.getEnd_date() != null && !"".equals(tasksJsonData.getEnd_date())){ 
				requestParam.put("endDate", tasksJsonData.getEnd_date());
			}

			// The path appears twice: once for the constructor and once appended to URL.BASE_URL
			// for execute. Change both together. Headers must be set before this point because
			// headerArrayList is passed in here.
			AsyncTaskView request = new AsyncTaskView(context, this,  "/api/tasks/update", requestParam, false, 2,
					true, headerArrayList);
			request.execute(URL.BASE_URL + "/api/tasks/update");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	

	/**
	 * Only the sub-task id is sent. No target status is part of the request.
	 */
	public void getChangeSubTaskStatus(ReqResService callBack, String SubTaskId){
		Log.i("[JSONHandler] : ", "getChangeSubTaskStatus(ReqResService, String) called callBack : " + callBack + ", subTaskId : " + SubTaskId);
		logString = logString + "getChangeSubTaskStatus(ReqResService, String) called callBack : " + callBack + ", subTaskId : " + SubTaskId + "<br>";

		try {
			this.callBack = callBack;

			setDefaultHeaderParametersAfterLogin(); 
			requestParam = new HashMap<String, Object>();
			requestParam.put("sub-task-id", SubTaskId);

			AsyncTaskView request = new AsyncTaskView(context, this,  "/api/tasks/changeSubTaskStatus", requestParam, false, 2,
					true, headerArrayList);
			request.execute(URL.BASE_URL + "/api/tasks/changeSubTaskStatus");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void getDeleteSubTask(ReqResService callBack, String SubTaskId){
		Log.i("[JSONHandler] : ", "getChangeSubTaskStatus(ReqResService, String) called callBack : " + callBack + ", subTaskId : " + SubTaskId);
		logString = logString + "getChangeSubTaskStatus(ReqResService, String) called callBack : " + callBack + ", subTaskId : " + SubTaskId + "<br>";

		try {
			this.callBack = callBack;

			setDefaultHeaderParametersAfterLogin(); 
			requestParam = new HashMap<String, Object>();
			requestParam.put("sub-task-id", SubTaskId);

			AsyncTaskView request = new AsyncTaskView(context, this,  "/api/tasks/deleteSubTask", requestParam, false, 2,
					true, headerArrayList);
			request.execute(URL.BASE_URL + "/api/tasks/deleteSubTask");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds a sub-task with the given text under taskId.
	 */
	public void getAddSubTask(ReqResService callBack, String taskId, String subTaskText){
		Log.i("[JSONHandler] : ", "getAddSubTask(ReqResService, String) called callBack : " + callBack + ",  taskId : " + taskId + " subTaskText : " + subTaskText);
		logString = logString + "getAddSubTask(ReqResService, String) called callBack : " + callBack + ",  taskId : " + taskId + " subTaskText : " + subTaskText +"<br>";

		try {
			this.callBack = callBack;

			setDefaultHeaderParametersAfterLogin(); 
			requestParam = new HashMap<String, Object>();
			requestParam.put("task-id", taskId);
			requestParam.put("sub-task-text", subTaskText);

			parentType=parentType;
			AsyncTaskView request = new AsyncTaskView(context, this,  "/api/tasks/addSubTask", requestParam, false, 2,
					true, headerArrayList);
			request.execute(URL.BASE_URL + "/api/tasks/addSubTask");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void getProjectCollaborators(ReqResService callBack, String projectId){
		Log.i("[JSONHandler] : ", "getProjectCollaborators(ReqResService, String ) called callBack : " + callBack + ", projectId : " + projectId);
		logString = logString +  "getProjectCollaborators(ReqResService, String ) called callBack : " + callBack + ", projectId : " + projectId + "<br>";

		try {
			this.callBack = callBack;	
			requestParam = new HashMap<String, Object>();

			// project-id is omitted when projectId is null or empty. The request then goes out
			// with an empty parameter map.
			if(projectId != null && !"".equals(projectId)){ 
				requestParam.put("project-id", projectId);
			}	

			// Headers are set after the map is built in this method. Either order works, as long
			// as both happen before the AsyncTaskView is created.
			setDefaultHeaderParametersAfterLogin(); 
			AsyncTaskView request = new AsyncTaskView(context, this, "/api/projectCollaborators", requestParam, false, 2, true, headerArrayList);
			request.execute(URL.BASE_URL + "/api/projectCollaborators");
		}catch(Exception e){
			e.printStackTrace();
		}
	}	

	public void getTaskGetMyProjectsListData(ReqResService callBack){
		Log.i("[JSONHandler] : ", "getTaskGetMyProjectsListData(ReqResService) called callBack : " + callBack);
		logString = logString + "getTaskGetMyProjectsListData(ReqResService) called callBack : " + callBack + "<br>";

		try {
			this.callBack = callBack;

			setDefaultHeaderParametersAfterLogin(); 
			requestParam = new HashMap<String, Object>();

			AsyncTaskView request = new AsyncTaskView(context, this,  "/api/tasks/getMyProjectsList", requestParam,  false, 2, true, headerArrayList);
			request.execute(URL.BASE_URL + "/api/tasks/getMyProjectsList");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies name, path, extension, bytes and MIME type from updateFileAddTaskData into a
	 * FileObject, sent under "uploaded-file". If updateFileAddTaskData is null, getFileName
	 * throws, so nothing is sent.
	 */
	public void getTaskPostFile(ReqResService callBack, String parentId, String parentType, UpdateFileAddData updateFileAddTaskData){
		Log.i("[JSONHandler] : ", "getProjectPostFile(ReqResService, String, String, String, UpdateFileAddData) called callBack : " + callBack + ", parentId : " + parentId + ", parentType : " + parentType + ", updateFileAddTaskData : " +updateFileAddTaskData);
		logString = logString + "getProjectPostFile(ReqResService, String, String, String, UpdateFileAddData) called callBack : " + callBack + ", parentId : " + parentId + ", parentType : " + parentType + ", updateFileAddTaskData : " +updateFileAddTaskData +"<br>";

		try {
			this.callBack = callBack;

			setDefaultHeaderParametersAfterLogin();
			requestParam = new HashMap<String, Object>();
			requestParam.put("parent-id", parentId);
			requestParam.put("parent-type", parentType);

			FileObject fileObject = new FileObject();
			fileObject.setFileName(updateFileAddTaskData.getFileName());
			fileObject.setFilePath(updateFileAddTaskData.getFileNameWithPath());
			fileObject.setFileType(updateFileAddTaskData.getFileExtension());
			fileObject.setByteData(updateFileAddTaskData.getFileByteData());
			fileObject.setContentType(updateFileAddTaskData.getMimeType());

			Log.i("[JSONHandler] : ", "getProjectPostFile(), fileObject : " + fileObject);
			logString = logString +"getProjectPostFile(), fileObject : " + fileObject +"<br>";

			requestParam.put("uploaded-file", fileObject);

			// The parameter is copied into the field so the value outlives this call.
			this.parentType=parentType;
			// This is the only request here that passes true as the trailing constructor argument.
			// It is also the one that carries a file object in its parameters.
			AsyncTaskView request = new AsyncTaskView(context, this, "/api/postFile", requestParam, false, 2, true, headerArrayList, true);
			request.execute(URL.BASE_URL + "/api/postFile");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Requests further project timeline entries after lastTimeLineId, which is sent as
	 * "last-record-id". Neither value is checked for null or empty here.
	 */
	public void getProjectLoadMoreTimeLineData(ReqResService callBack, String projectId, String lastTimeLineId){
		Log.i("[JSONHandler] : ", "getProjectLoadMoreTimeLineData(ReqResService, String, String, String) called callBack : " + callBack + ", projectId : " + projectId  + " , lastTimeLineId : " + lastTimeLineId);
		logString = logString +  "getProjectLoadMoreTimeLineData(ReqResService, String, String, String) called callBack : " + callBack + ", projectId : " + projectId  + " , lastTimeLineId : " + lastTimeLineId +"<br>";

		try {
			this.callBack = callBack;

			setDefaultHeaderParametersAfterLogin(); 
			requestParam = new HashMap<String, Object>();
			requestParam.put("project-id", projectId);
			requestParam.put("last-record-id", lastTimeLineId);

			AsyncTaskView request = new AsyncTaskView(context, this, "/api/projects/loadMoreTimelineData", requestParam, false, 2, true, headerArrayList, false);
			request.execute(URL.BASE_URL + "/api/projects/loadMoreTimelineData");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Task counterpart of the project timeline request. The id goes under "task-id" instead of
	 * "project-id".
	 */
	public void getTaskLoadMoreTimeLineData(ReqResService callBack, String taskId, String lastTimeLineId){
		Log.i("[JSONHandler] : ", "getTaskLoadMoreTimeLineData(ReqResService, String, String, String) called callBack : " + callBack + ", taskId : " + taskId  + ", lastTimeLineId : " + lastTimeLineId);
		logString = logString + "getTaskLoadMoreTimeLineData(ReqResService, String, String, String) called callBack : " + callBack + ", taskId : " + taskId  + ", lastTimeLineId : " + lastTimeLineId + "<br>";

		try {
			this.callBack = callBack;

			setDefaultHeaderParametersAfterLogin(); 
			requestParam = new HashMap<String, Object>();
			requestParam.put("task-id", taskId);
			requestParam.put("last-record-id", lastTimeLineId);

			AsyncTaskView request = new AsyncTaskView(context, this, "/api/tasks/loadMoreTimelineData", requestParam, false, 2, true, headerArrayList, false);
			request.execute(URL.BASE_URL + "/api/tasks/loadMoreTimelineData");

		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Checks an event name against the server. parentType is both sent and kept in the field. Here
	 * headers are set after all parameters are in place.
	 */
	public void checkDuplicateEventName(ReqResService callBack, String name, String exceptId, String selectedDate, String parentType){
		Log.i("[JSONHandler] : ", "checkDuplicateCalendarName(ReqResService, String , String, String, String) called callBack : " + callBack + ", name : " + name + ", exceptId : " + exceptId +  ", selectedDate : " + selectedDate+ ", parentType : " + parentType);
		logString = logString + "checkDuplicateCalendarName(ReqResService, String , String, String, String) called callBack : " + callBack + ", name : " + name + ", exceptId : " + exceptId +  ", selectedDate : " + selectedDate+ ", parentType : " + parentType + "<br>";

		try {
			String url="/api/checkDuplicateName";

			this.callBack = callBack;
			requestParam = new HashMap<String, Object>();
			this.parentType=parentType;

			requestParam.put("name", name);

			/*SPECIFY EXCEPT ID IF GIVEN, OTHERWISE PASS AN EMPTY STRING*/ 
			if(exceptId==null){
				requestParam.put("except-id", "");	
			}else{
				requestParam.put("except-id", exceptId);
			}
			requestParam.put("parent-type", parentType);
			requestParam.put("selected-date", selectedDate);

			setDefaultHeaderParametersAfterLogin(); 
			AsyncTaskView request = new AsyncTaskView(context, this, url, requestParam, false, 2, true, headerArrayList);
			request.execute(URL.BASE_URL + url);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends each raw date and time under its "_submit" key, plus a reformatted copy under "date",
	 * "starttimes" and "endtimes". If any Helper.parceDate call throws, the catch only prints it,
	 * so no request goes out and callBack is never invoked.
	 */
	@SuppressWarnings("rawtypes")
	public void addEventData(ReqResService callBack, EventEntryJsonData eventEntryJsonData){

		Log.i("[JSONHandler] : ", "addEventData(ReqResService, EventEntryJsonData) called callBack : " + callBack + " ,eventEntryJsonData : " + eventEntryJsonData);
		logString = logString + "addEventData(ReqResService, EventEntryJsonData) called callBack : " + callBack + " ,eventEntryJsonData : " + eventEntryJsonData + "<br>";

		try {
			this.callBack = callBack;

			setDefaultHeaderParametersAfterLogin();

			Calendar calendar = Calendar.getInstance();
			requestParam = new HashMap<String, Object>();

			requestParam.put("title", eventEntryJsonData.getTitle());
			requestParam.put("date_submit", eventEntryJsonData.getDate());
			requestParam.put("starttimes_submit", eventEntryJsonData.getStart_time());
			requestParam.put("endtimes_submit", eventEntryJsonData.getEnd_time());

			// The date is parsed back into a Calendar so it can be re-rendered with
			// DATE_FORMAT_WITH_DD_MMMM_YYYY.
			calendar = Helper.parceDate(eventEntryJsonData.getDate());	
			requestParam.put("date", Helper.parceDate(calendar, Helper.DATE_FORMAT_WITH_DD_MMMM_YYYY));

			calendar = Helper.parceDate(eventEntryJsonData.getStart_time(), Helper.TIME_FORMAT_WITHOUT_SECONDS);								
			// The replace calls upper-case the meridiem, e.g. a formatted "2:30 pm" becomes "2:30
			// PM". They affect every "am" or "pm" in the string, not just the suffix.
			requestParam.put("starttimes", Helper.parceDate(calendar, Helper.TIME_FORMAT_H_MM_A).replace("am", "AM").replace("pm", "PM"));

			calendar = Helper.parceDate(eventEntryJsonData.getEnd_time(), Helper.TIME_FORMAT_WITHOUT_SECONDS);								
			requestParam.put("endtimes", Helper.parceDate(calendar, Helper.TIME_FORMAT_H_MM_A).replace("am", "AM").replace("pm", "PM"));

			requestParam.put("category", eventEntryJsonData.getCategory());
			requestParam.put("notes", eventEntryJsonData.getNotes());
			requestParam.put("location",eventEntryJsonData.getLocation());
			requestParam.put("collaboratorID",eventEntryJsonData.getCollaborators());

			AsyncTaskView request = new AsyncTaskView(context, this, "/api/calendar/addEvent", requestParam, false, 2, true, headerArrayList);
			request.execute(URL.BASE_URL + "/api/calendar/addEvent");

		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Builds the same fields as addEventData, plus "event-id". The time keys here are singular
	 * ("starttime_submit", "starttime", "endtime_submit", "endtime"), while addEventData uses
	 * "starttimes..." and "endtimes...". Keep each endpoint's own key names when editing either
	 * method.
	 */
	@SuppressWarnings("rawtypes")
	public void updateEventData(ReqResService callBack, EventEntryJsonData eventEntryJsonData){
		Log.i("[JSONHandler] : ", "updateEventData(ReqResService, EventEntryJsonData) called callBack : " + callBack + " ,eventEntryJsonData : " + eventEntryJsonData);
		logString = logString + "updateEventData(ReqResService, EventEntryJsonData) called callBack : " + callBack + " ,eventEntryJsonData : " + eventEntryJsonData + "<br>";

		try {
			this.callBack = callBack;

			setDefaultHeaderParametersAfterLogin();

			Calendar calendar = Calendar.getInstance();
			requestParam = new HashMap<String, Object>();

			requestParam.put("event-id", eventEntryJsonData.getId());	
			requestParam.put("title", eventEntryJsonData.getTitle());
			requestParam.put("date_submit", eventEntryJsonData.getDate());
			requestParam.put("starttime_submit", eventEntryJsonData.getStart_time());
			requestParam.put("endtime_submit", eventEntryJsonData.getEnd_time());

			calendar = Helper.parceDate(eventEntryJsonData.getDate());	
			requestParam.put("date", Helper.parceDate(calendar, Helper.DATE_FORMAT_WITH_DD_MMMM_YYYY));

			calendar = Helper.parceDate(eventEntryJsonData.getStart_time(), Helper.TIME_FORMAT_WITHOUT_SECONDS);								
			requestParam.put("starttime", Helper.parceDate(calendar, Helper.TIME_FORMAT_H_MM_A).replace("am", "AM").replace("pm", "PM"));

			calendar = Helper.parceDate(eventEntryJsonData.getEnd_time(), Helper.TIME_FORMAT_WITHOUT_SECONDS);								
			requestParam.put("endtime", Helper.parceDate(calendar, Helper.TIME_FORMAT_H_MM_A).replace("am", "AM").replace("pm", "PM"));

			requestParam.put("category", eventEntryJsonData.getCategory());
			requestParam.put("notes", eventEntryJsonData.getNotes());
			requestParam.put("location",eventEntryJsonData.getLocation());
			requestParam.put("collaboratorID",eventEntryJsonData.getCollaborators());

			AsyncTaskView request = new AsyncTaskView(context, this, "/api/calendar/updateEvent", requestParam, false, 2, true, headerArrayList);
			request.execute(URL.BASE_URL + "/api/calendar/updateEvent");

		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Sends only "event-id". A null eventId is passed through unchanged.
	 */
	public void getEventDeleteData(ReqResService callBack, String eventId){
		Log.i("[JSONHandler] : ", "getEventDeleteData(ReqResService, String) called callBack : " + callBack + ", eventId : " + eventId);
		logString = logString + "getEventDeleteData(ReqResService, String) called callBack : " + callBack + ", eventId : " + eventId + "<br>";

		try{
			this.callBack = callBack;

			setDefaultHeaderParametersAfterLogin(); 
			requestParam = new HashMap<String, Object>();
			requestParam.put("event-id", eventId);

			AsyncTaskView request = new AsyncTaskView(context, this, "/api/calendar/deleteEvent", requestParam, false, 2, true, headerArrayList);
			request.execute(URL.BASE_URL + "/api/calendar/deleteEvent");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends no parameters; the request relies on the headers alone.
	 */
	public void getCalendarData(ReqResService callBack){
		Log.i("[JSONHandler] : ", "getCalendarData(ReqResService) called callBack : " + callBack);
		logString = logString + "getCalendarData(ReqResService) called callBack : " + callBack + "<br>";

		try {
			this.callBack = callBack;

			setDefaultHeaderParametersAfterLogin(); 
			requestParam = new HashMap<String, Object>();

			AsyncTaskView request = new AsyncTaskView(context, this, "/api/calendar", requestParam, false, 2, true, headerArrayList);
			request.execute(URL.BASE_URL + "/api/calendar");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same as getCalendarData but against the events-created-by-me endpoint, also with no
	 * parameters.
	 */
	public void getCalendarEventCreatedByMeData(ReqResService callBack){
		Log.i("[JSONHandler] : ", "getCalendarEventCreatedByMeData(ReqResService) called callBack : " + callBack);
		logString = logString + "getCalendarEventCreatedByMeData(ReqResService) called callBack : " + callBack + "<br>";

		try {
			this.callBack = callBack;

			setDefaultHeaderParametersAfterLogin(); 
			requestParam = new HashMap<String, Object>();

			AsyncTaskView request = new AsyncTaskView(context, this, "/api/calendar/eventsCreatedByMe", requestParam, false, 2, true, headerArrayList);
			request.execute(URL.BASE_URL + "/api/calendar/eventsCreatedByMe");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * "day" is sent exactly as given. No parsing or format check happens here, unlike the event
	 * add and update methods.
	 */
	public void getCalendarDayEventsData(ReqResService callBack, String day){
		Log.i("[JSONHandler] : ", "setCalendarDayEventsData(ReqResService, String) called callBack : " + callBack + ", day : " + day);
		logString = logString + "setCalendarDayEventsData(ReqResService, String) called callBack : " + callBack + ", day : " + day + "<br>";

		try {
			this.callBack = callBack;

			setDefaultHeaderParametersAfterLogin();

			requestParam = new HashMap<String, Object>();
			requestParam.put("day", day);
	
			AsyncTaskView request = new AsyncTaskView(context, this, "/api/calendar/getDayEvents", requestParam, false, 2, true, headerArrayList);
			request.execute(URL.BASE_URL + "/api/calendar/getDayEvents");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends only "event-id" to the edit endpoint.
	 */
	public void getEditEventData(ReqResService callBack, String eventId){
		Log.i("[JSONHandler] : ", "getEditEventData(ReqResService, String) called callBack : " + callBack + ", eventId : " + eventId);
		logString = logString + "getEditEventData(ReqResService, String) called callBack : " + callBack + ", eventId : " + eventId + "<br>";
		try {
			this.callBack = callBack; 

			setDefaultHeaderParametersAfterLogin(); 
			requestParam = new HashMap<String, Object>();
			requestParam.put("event-id", eventId);

			AsyncTaskView request = new AsyncTaskView(context, this, "/api/calendar/editEvent", requestParam, false, 2, true, headerArrayList);
			request.execute(URL.BASE_URL + "/api/calendar/editEvent");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends no parameters; the headers must already hold the post-login values set just above.
	 */
	public void getCalendarCategoryList(ReqResService callBack){
		Log.i("[JSONHandler] : ", "getCalendarCategoryList(ReqResService, String) called callBack : " + callBack);
		logString = logString + "getCalendarCategoryList(ReqResService, String) called callBack : " + callBack + "<br>";

		try {
			this.callBack = callBack; 
			setDefaultHeaderParametersAfterLogin(); 
			requestParam = new HashMap<String, Object>(); 

			AsyncTaskView request = new AsyncTaskView(context, this, "/api/calendar/getCategoryList", requestParam, false, 2, true, headerArrayList);
			request.execute(URL.BASE_URL + "/api/calendar/getCategoryList");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
