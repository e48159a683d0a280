package com.brabedex.request_responce;

import android.content.Context;
import android.util.Log;

import com.brabedex.R;
import com.brabedex.model.ProjectClientListJsonData;
import com.brabedex.model.TaskFollowersJsonData;
import com.brabedex.model.TaskSubTaskJsonData;
import com.brabedex.model.TaskUserNameJsonData;
import com.brabedex.model.TasksJsonData;
import com.brabedex.model.TasksProjectListJsonData;
import com.brabedex.model.TasksTimelineDataJsonData;
import com.brabedex.utils.Constants;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.acra.ACRA;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.type.TypeFactory;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses the server's JSON replies and passes each result to callBack.onResponce, tagged "success"
 * or "error".
 */
public class JSONHandler implements Serializable, AsyncTaskCompleteListener<String>{

	private Context context;
	private ReqResService callBack;
	/**
	 * Collects every log line with "<br>" separators across all calls on this instance, so an
	 * error report carries the full trail.
	 */
	private String logString = "";
	private ObjectMapper objectMapper;
	/**
	 * When true, a parse failure also sends logString and the exception through ACRA.
	 */
	private boolean errorLogMailEnabled = false;
	
	/**
	 * Expects {"status", "message", "data":{"allClientList":[...]}}; on success sends a map with
	 * one key, "allClientList".
	 */
	private void setAllClientsListData(String res){
		Log.i("[JSONHandler] : " ,"setAllClientsListData(String) called result : " + res);
		logString = logString + "setAllClientsListData(String) called result : " + res +"<br>";
		// Starts as the placeholder so the catch block can tell whether "status" was ever read
		// from the reply.
		String status = Constants.VALUE_NOT_PROVIDED_STRING;
		try{
			Log.i("[JSONHandler] : " ,"setAllClientsListData() ====================================== Responce arrived ====================================================="+System.currentTimeMillis());
			logString = logString + "setAllClientsListData() ====================================== Responce arrived ====================================================="+System.currentTimeMillis() +"<br>";
			
			JSONObject jObject = new JSONObject(res);
			status = jObject.getString("status");
			Log.i("[JSONHandler] : " ,"setAllClientsListData(String), status : " + status);
			logString = logString + "setAllClientsListData(String), status : " + status +"<br>";
			
			// getString throws when "message" is absent, so even a "success" reply without it
			// falls into the catch block.
			String message = jObject.getString("message");
			
			if(status.equals("success")){
				JSONObject jsonResponse = jObject.getJSONObject("data"); //data is another JSONObject
				
				HashMap hashMapAllClientsListData = new HashMap();
				
				ArrayList<ProjectClientListJsonData> seperateClientListJsonDataList = new ArrayList<ProjectClientListJsonData>();
				
				// A missing or malformed "allClientList" is only printed; the map then holds an
				// empty list instead of failing the call.
				try{
					JSONArray jsonArraySeperateClientListObjList = jsonResponse.getJSONArray("allClientList");
					 // The cast relies on Jackson building an ArrayList for a List collection
					 // type.
					 seperateClientListJsonDataList = (ArrayList<ProjectClientListJsonData>) objectMapper.readValue(jsonArraySeperateClientListObjList.toString(),
							 TypeFactory.defaultInstance().constructCollectionType(List.class, ProjectClientListJsonData.class ));
				}catch(Exception e){e.printStackTrace();}
				Log.i("[JSONHandler] : " ,"setAllClientsListData(), seperateClientListJsonDataList : " + seperateClientListJsonDataList);
				logString = logString + "setAllClientsListData(), seperateClientListJsonDataList : " + seperateClientListJsonDataList +"<br>";
				hashMapAllClientsListData.put("allClientList", seperateClientListJsonDataList);
				
				Log.i("[JSONHandler] : " ,"setAllClientsListData() ====================================== Responce parsed ====================================================="+System.currentTimeMillis());
				logString = logString + "setAllClientsListData() ====================================== Responce parsed ====================================================="+System.currentTimeMillis() +"<br>";
				callBack.onResponce(hashMapAllClientsListData, "success");
			}else if(status.equals("error")){
				callBack.onResponce(message, "error");
			} else{
				callBack.onResponce(message, "error");
			}
		}catch(Exception e){
			e.printStackTrace();
			if(status != "success" && status != "error"){
				callBack.onResponce(context.getResources().getString(R.string.internal_server_error), "error");
				// logString is attached as custom data before the exception, so the report shows
				// what was parsed up to the failure.
				if(errorLogMailEnabled == true){
					ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
					ACRA.getErrorReporter().handleException(e);
				}
			}
		}
	}
	
	/**
	 * Expects "data" to hold the arrays "projects" and "tasks"; on success sends a map with both
	 * keys.
	 */
	private void setTaskData(String res) {
		Log.i("[JSONHandler] : " ,"setTaskData(String) called result : " + res);
		logString = logString + "setTaskData(String) called result : " + res +"<br>";
		String status = Constants.VALUE_NOT_PROVIDED_STRING;
		try {
			Log.i("[JSONHandler] : " ,"setTaskData() ====================================== Responce arrived ====================================================="+System.currentTimeMillis());
			logString = logString + "setTaskData() ====================================== Responce arrived ====================================================="+System.currentTimeMillis() +"<br>";
			
			JSONObject jObject = new JSONObject(res);
			status = jObject.getString("status");
			Log.i("[JSONHandler] : " ,"setTaskData(String), status : " + status);
			logString = logString + "setTaskData(String), status : " + status +"<br>";
			
			String message = jObject.getString("message");
			Log.i("[JSONHandler] : " ,"setTaskData(String), message : " + message);
			logString = logString + "setTaskData(String), message : " + message +"<br>";
			
			if(status.equals("success")){
				JSONObject jsonResponse = jObject.getJSONObject("data"); //data is another JSONObject
				Log.i("[JSONHandler] : " ,"setTaskData(String), jsonResponse : " + jsonResponse);
				logString = logString + "setTaskData(String), jsonResponse : " + jsonResponse +"<br>";
				
				HashMap hashMapTaskData = new HashMap();
				
				ArrayList<TasksProjectListJsonData> taskProjectsListJsonDataList = new ArrayList<TasksProjectListJsonData>();
	
					// Each array is parsed in its own try, so a bad "projects" array still lets
					// "tasks" be read, and the reverse.
					try{
						JSONArray jsonArrayProjectsObjList = jsonResponse.getJSONArray("projects");
						 taskProjectsListJsonDataList = (ArrayList<TasksProjectListJsonData>) objectMapper.readValue(jsonArrayProjectsObjList.toString(),
								 TypeFactory.defaultInstance().constructCollectionType(List.class, TasksProjectListJsonData.class ));
					}catch(Exception e){e.printStackTrace();}
					Log.i("[JSONHandler] : " ,"setTaskData(), taskProjectsListJsonDataList : " + taskProjectsListJsonDataList);
					logString = logString + "setTaskData(), taskProjectsListJsonDataList : " + taskProjectsListJsonDataList +"<br>";
				
				ArrayList<TasksJsonData> tasksJsonDataList = new ArrayList<TasksJsonData>();
	
					try{
						JSONArray jsonArrayTasksObjList = jsonResponse.getJSONArray("tasks");
						 tasksJsonDataList = (ArrayList<TasksJsonData>) objectMapper.readValue(jsonArrayTasksObjList.toString(),
								 TypeFactory.defaultInstance().constructCollectionType(List.class, TasksJsonData.class ));
					}catch(Exception e){e.printStackTrace();}
					Log.i("[JSONHandler] : " ,"setTaskData(), tasksJsonDataList : " + tasksJsonDataList);
					logString = logString + "setTaskData(), tasksJsonDataList : " + tasksJsonDataList +"<br>";
				
				// Both keys are always present on success; a failed array shows up as an empty
				// list, never null.
				hashMapTaskData.put("projects", taskProjectsListJsonDataList);
				hashMapTaskData.put("tasks", tasksJsonDataList);
				
				Log.i("[JSONHandler] : " ,"setTaskData() ====================================== Responce parsed ====================================================="+System.currentTimeMillis());
				logString = logString + "setTaskData() ====================================== Responce parsed ====================================================="+System.currentTimeMillis() +"<br>";
				callBack.onResponce(hashMapTaskData, "success");
			}else if(status.equals("error")){
				callBack.onResponce(message, "error");
			} else{
				callBack.onResponce(message, "error");
			}
		} catch (Exception e) {
			e.printStackTrace();
			if(status != "success" && status != "error"){
				callBack.onResponce(context.getResources().getString(R.string.internal_server_error), "error");
				if(errorLogMailEnabled == true){
					ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
					ACRA.getErrorReporter().handleException(e);
				}
			}
		}
	}
	
	/**
	 * Builds the single-task view: five lists plus optional scalar fields, sent together in one
	 * map.
	 */
	private void setTaskViewData(String res) {
		Log.i("[JSONHandler] : " ,"setTaskViewData(String) called result : " + res);
		logString = logString + "setTaskViewData(String) called result : " + res +"<br>";
		String status = Constants.VALUE_NOT_PROVIDED_STRING;
		try {
			Log.i("[JSONHandler] : " ,"setTaskViewData() ====================================== Responce arrived ====================================================="+System.currentTimeMillis());
			logString = logString + "setTaskViewData() ====================================== Responce arrived ====================================================="+System.currentTimeMillis() +"<br>";
			
			JSONObject jObject = new JSONObject(res);
			status = jObject.getString("status");
			Log.i("[JSONHandler] : " ,"setTaskViewData(String), status : " + status);
			logString = logString + "setTaskViewData(String), status : " + status +"<br>";
			
			String message = jObject.getString("message");
			
			// "role" is required: without it getString throws and the call fails, even though the
			// value is not placed in the map.
			String role = jObject.getString("role");
			
			// Defaults for fields the reply may leave out: strings stay null and counts stay 0,
			// and the map still gets every key.
			String taskData = null;
			String project_name = null;
			String changeStatusOrEditDeletePermission = null;
			String canComment = null;
			String canEditSubTask = null;
			String taskUserID = null;
			int totalTimelineData = 0;
			String getStorageLocation = null;
			String getBucketName = null;
			int remainDays = 0;
			int completionPercentage = 0;
			int totalSubTasks = 0;
			int remainSubTask = 0;
			int completedSubTask = 0;
			int totalComments = 0;
			int totalFiles = 0;
			
			if(status.equals("success")){
				JSONObject jsonResponse = jObject.getJSONObject("data"); //data is another JSONObject
				if(jsonResponse != null){
					if(jsonResponse.has("taskData")){
						// org.json getString turns non-string values into text, so a nested object
						// comes back as its JSON text and a boolean as "true" or "false".
						taskData = jsonResponse.getString("taskData");
					}
					if(jsonResponse.has("project_name")){
						project_name = jsonResponse.getString("project_name");
					}
					if(jsonResponse.has("changeStatusOrEditDeletePermission")){
						changeStatusOrEditDeletePermission = jsonResponse.getString("changeStatusOrEditDeletePermission");
					}
					if(jsonResponse.has("canComment")){
						canComment = jsonResponse.getString("canComment");
					}
					if(jsonResponse.has("canEditSubTask")){
						canEditSubTask = jsonResponse.getString("canEditSubTask");
					}
					if(jsonResponse.has("taskUserID")){
						taskUserID = jsonResponse.getString("taskUserID");
					}
					if(jsonResponse.has("totalTimelineData")){
						// getInt accepts numbers and numeric strings, such as "5" giving 5, but
						// throws on other text, which aborts the whole reply.
						totalTimelineData = jsonResponse.getInt("totalTimelineData");
					}
					if(jsonResponse.has("getStorageLocation")){
						getStorageLocation = jsonResponse.getString("getStorageLocation");
					}
					if(jsonResponse.has("getBucketName")){
						getBucketName = jsonResponse.getString("getBucketName");
					}
					if(jsonResponse.has("remainDays")){
						remainDays = jsonResponse.getInt("remainDays");
					}
					if(jsonResponse.has("completionPercentage")){
						completionPercentage = jsonResponse.getInt("completionPercentage");
					}
					if(jsonResponse.has("totalSubTasks")){
						totalSubTasks = jsonResponse.getInt("totalSubTasks");
					}
					if(jsonResponse.has("remainSubTask")){
						remainSubTask = jsonResponse.getInt("remainSubTask");
					}
					if(jsonResponse.has("completedSubTask")){
						completedSubTask = jsonResponse.getInt("completedSubTask");
					}
					if(jsonResponse.has("totalComments")){
						totalComments = jsonResponse.getInt("totalComments");
					}
					if(jsonResponse.has("totalFiles")){
						totalFiles = jsonResponse.getInt("totalFiles");
					}
				}

				HashMap hashMapTaskView = new HashMap();
				
				// Each of the five arrays below is optional in the same way: a missing or
				// malformed one leaves an empty list.
				ArrayList<TaskUserNameJsonData> taskUserNameJsonDataList = new ArrayList<TaskUserNameJsonData>();
				try{
					JSONArray jsonArrayTaskUserNameObjList = jsonResponse.getJSONArray("taskUserName");
					 taskUserNameJsonDataList = (ArrayList<TaskUserNameJsonData>) objectMapper.readValue(jsonArrayTaskUserNameObjList.toString(),
							 TypeFactory.defaultInstance().constructCollectionType(List.class, TaskUserNameJsonData.class ));
				}catch(Exception e){e.printStackTrace();}
				Log.i("[JSONHandler] : " ,"setTaskViewData(), taskUserNameJsonDataList : " + taskUserNameJsonDataList);
				logString = logString + "setTaskViewData(), taskUserNameJsonDataList : " + taskUserNameJsonDataList +"<br>";
				
				ArrayList<TaskFollowersJsonData> taskFollowersJsonDataList = new ArrayList<TaskFollowersJsonData>();
				try{
					JSONArray jsonArrayTaskFollowersObjList = jsonResponse.getJSONArray("taskFollowers");
					 taskFollowersJsonDataList = (ArrayList<TaskFollowersJsonData>) objectMapper.readValue(jsonArrayTaskFollowersObjList.toString(),
							 TypeFactory.defaultInstance().constructCollectionType(List.class, TaskFollowersJsonData.class ));
				}catch(Exception e){e.printStackTrace();}
				Log.i("[JSONHandler] : " ,"setTaskViewData(), taskFollowersJsonDataList : " + taskFollowersJsonDataList);
				logString = logString + "setTaskViewData(), taskFollowersJsonDataList : " + taskFollowersJsonDataList +"<br>";
				
				ArrayList<TaskSubTaskJsonData> taskSubTaskJsonDataList = new ArrayList<TaskSubTaskJsonData>();
				try{
					JSONArray jsonArraySubTaskObjList = jsonResponse.getJSONArray("subTasks");
					 taskSubTaskJsonDataList = (ArrayList<TaskSubTaskJsonData>) objectMapper.readValue(jsonArraySubTaskObjList.toString(),
							 TypeFactory.defaultInstance().constructCollectionType(List.class, TaskSubTaskJsonData.class ));
				}catch(Exception e){e.printStackTrace();}
				Log.i("[JSONHandler] : " ,"setTaskViewData(), taskSubTaskJsonDataList : " + taskSubTaskJsonDataList);
				logString = logString + "setTaskViewData(), taskSubTaskJsonDataList : " + taskSubTaskJsonDataList +"<br>";
				
				ArrayList<TasksTimelineDataJsonData> tasksTimelineDataJsonDataList = new ArrayList<TasksTimelineDataJsonData>();
				try{
					JSONArray jsonArrayTasksTimelineObjList = jsonResponse.getJSONArray("timelineData");
					 tasksTimelineDataJsonDataList = (ArrayList<TasksTimelineDataJsonData>) objectMapper.readValue(jsonArrayTasksTimelineObjList.toString(),
							 TypeFactory.defaultInstance().constructCollectionType(List.class, TasksTimelineDataJsonData.class ));
				}catch(Exception e){e.printStackTrace();}
				Log.i("[JSONHandler] : " ,"setTaskViewData(), tasksTimelineDataJsonDataList : " + tasksTimelineDataJsonDataList);
				logString = logString + "setTaskViewData(), tasksTimelineDataJsonDataList : " + tasksTimelineDataJsonDataList +"<br>";
				
				ArrayList<TasksJsonData> tasksJsonDataList = new ArrayList<TasksJsonData>();
				try{
					JSONArray jsonArrayTaskObjList = jsonResponse.getJSONArray("taskDetails");
					 tasksJsonDataList = (ArrayList<TasksJsonData>) objectMapper.readValue(jsonArrayTaskObjList.toString(),
							 TypeFactory.defaultInstance().constructCollectionType(List.class, TasksJsonData.class ));
				}catch(Exception e){e.printStackTrace();}
				Log.i("[JSONHandler] : " ,"setTaskViewData(), tasksJsonDataList : " + tasksJsonDataList);
				logString = logString + "setTaskViewData(), tasksJsonDataList : " + tasksJsonDataList +"<br>";
				
				hashMapTaskView.put("taskUserName", taskUserNameJsonDataList);
				hashMapTaskView.put("taskFollowers", taskFollowersJsonDataList);
				hashMapTaskView.put("subTasks", taskSubTaskJsonDataList);
				hashMapTaskView.put("timelineData", tasksTimelineDataJsonDataList);
				hashMapTaskView.put("taskDetails", tasksJsonDataList);
				hashMapTaskView.put("taskData", taskData);
				hashMapTaskView.put("project_name", project_name);
				hashMapTaskView.put("changeStatusOrEditDeletePermission", changeStatusOrEditDeletePermission);
				hashMapTaskView.put("canComment", canComment);
				hashMapTaskView.put("canEditSubTask", canEditSubTask);
				hashMapTaskView.put("taskUserID", taskUserID);
				// The int counts are stored boxed as Integer, so readers of the map must cast to
				// Integer.
				hashMapTaskView.put("totalTimelineData", totalTimelineData);
				hashMapTaskView.put("getStorageLocation", getStorageLocation);
				hashMapTaskView.put("getBucketName", getBucketName);
				hashMapTaskView.put("remainDays", remainDays);
				hashMapTaskView.put("completionPercentage", completionPercentage);
				hashMapTaskView.put("totalSubTasks", totalSubTasks);
				hashMapTaskView.put("remainSubTask", remainSubTask);
				hashMapTaskView.put("completedSubTask", completedSubTask);
				hashMapTaskView.put("totalComments", totalComments);
				hashMapTaskView.put("totalFiles", totalFiles);
				
				Log.i("[JSONHandler] : " ,"setTaskViewData() ====================================== Responce parsed ====================================================="+System.currentTimeMillis());
				logString = logString + "setTaskViewData() ====================================== Responce parsed ====================================================="+System.currentTimeMillis() +"<br>";
				// The caller receives a raw HashMap and looks values up by the JSON key names used
				// above.
				callBack.onResponce(hashMapTaskView, "success");
			}else if(status.equals("error")){
				callBack.onResponce(message, "error");
			} else{
				callBack.onResponce(message, "error");
			}
		} catch (Exception e) {
			e.printStackTrace();
			if(status != "success" && status != "error"){
				callBack.onResponce(context.getResources().getString(R.string.internal_server_error), "error");
				if(errorLogMailEnabled == true){
					ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
					ACRA.getErrorReporter().handleException(e);
				}
			}
		}
	}
}
