package com.brabedex.request_responce;

import android.content.Context;
import android.util.Log;

import com.brabedex.R;
import com.brabedex.model.AllUserListJsonData;
import com.brabedex.model.TaskSubTaskJsonData;
import com.brabedex.model.TasksProjectListJsonData;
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
 * This class parses server responses for task, subtask and project calls and hands each outcome to
 * callBack as a payload plus "success" or "error".
 */
public class JSONHandler implements Serializable, AsyncTaskCompleteListener<String> {

	/**
	 * The payload is the server message String on errors and on some successes. Otherwise it is a
	 * HashMap keyed by response field names.
	 */
	private ReqResService callBack;
	private ObjectMapper objectMapper;
	/**
	 * Every handler appends to this and none of them clears it, so it grows for the life of the
	 * instance. A report therefore carries the trail of all responses handled so far.
	 */
	private String logString = "";
	private boolean errorLogMailEnabled = false;

	private Context context;

	/**
	 * Handles a delete-file response. On success the server message is passed on as a String.
	 */
	private void setDeleteFile(String result) {
		Log.i("[JSONHandler] : ","setDeleteFile(String) called result : " + result);
		// Each entry ends in <br> so the trail reads line by line once it is attached to a report.
		logString += "setDeleteFile(String) called result : " + result + "<br>";

		// The status holds the not-provided marker until the response's status field has been
		// read, and the catch block tests it.
		String status = Constants.VALUE_NOT_PROVIDED_STRING;

		try {
			// The arrival and parsed timestamps bracket the parsing, so its duration can be read
			// from the log.
			Log.i("[JSONHandler] : ","setDeleteFile() ====================================== Responce arrived ====================================================="+ System.currentTimeMillis());
			logString += "setDeleteFile() ====================================== Responce arrived ====================================================="+ System.currentTimeMillis()+"<br>";

			JSONObject jObject = new JSONObject(result);
			// getString throws when "status" is absent, so such a body is handled as unparseable.
			status = jObject.getString("status");
			Log.i("[JSONHandler] : ","setDeleteFile(String), status : " + status);
			logString += "setDeleteFile(String), status : " + status + "<br>";

			// The message is read before the status branch. A response without "message" throws
			// even when status is success, and goes to the catch instead of a callback.
			String message = jObject.getString("message");

			// Only "success" passes data through. Both "error" and any unrecognised status are
			// reported as "error" with the server message.
			if (status.equals("success")) {
				callBack.onResponce(message, "success");
			} else if (status.equals("error"))
			{
				callBack.onResponce(message, "error");
			} else {
				callBack.onResponce(message, "error");
			}

		} catch (Exception e) {
			e.printStackTrace();

			if (status != "success" && status != "error") {
				// This needs a non-null context. The user sees the generic internal error text
				// here, not any server message.
				callBack.onResponce(context.getResources().getString(R.string.internal_server_error), "error");


				// An ACRA report is sent only when errorLogMailEnabled is true. It attaches the
				// accumulated logString as custom data.
				if (errorLogMailEnabled) {
					ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
					ACRA.getErrorReporter().handleException(e);
				}
			}
		}
	}
	/**
	 * Handles an add-task response. On success it passes a map holding the new taskId and the
	 * message.
	 */
	private void setAddTaskData(String result) {
		Log.i("[JSONHandler] : ","setAddTaskData(String) called result : " + result);
		logString += "setAddTaskData(String) called result : " + result + "<br>";

		String status = Constants.VALUE_NOT_PROVIDED_STRING;

		try {
			Log.i("[JSONHandler] : ","setAddTaskData() ====================================== Responce arrived ====================================================="+ System.currentTimeMillis());
			logString += "setAddTaskData() ====================================== Responce arrived ====================================================="+ System.currentTimeMillis()+"<br>";

			JSONObject jObject = new JSONObject(result);
			status = jObject.getString("status");
			Log.i("[JSONHandler] : ","setAddTaskData(String), status : " + status);
			logString += "setAddTaskData(String), status : " + status+"<br>";

			String message = jObject.getString("message");
			Log.i("[JSONHandler] : ","setAddTaskData(String), message : " + message);
			logString += "setAddTaskData(String), message : " + message+"<br>";

			if (status.equals("success")) {
				JSONObject jsonResponse = jObject.getJSONObject("data");
				Log.i("[JSONHandler] : ","setAddTaskData(String), jsonResponse : " + jsonResponse);
				logString += "setAddTaskData(String), jsonResponse : " + jsonResponse+"<br>";

				String taskId = null;
				// taskId stays null when data lacks it. The map still carries the key, so callers
				// must handle a null value.
				if(jsonResponse != null && jsonResponse.has("taskId")) {
					// getInt accepts a number or a numeric string and throws otherwise, which ends
					// in the outer catch. The value is passed on as text, so 42 becomes "42".
					taskId = ""+jsonResponse.getInt("taskId");
				}

				Log.i("[JSONHandler] : ","setAddTaskData(String), taskId : " + taskId);
				logString += "setAddTaskData(String), taskId : " + taskId+"<br>";

				// Callers read the keys taskId and message from this map.
				HashMap hashMapAddProject = new HashMap();

				hashMapAddProject.put("taskId", taskId);
				hashMapAddProject.put("message", message);

				Log.i("[JSONHandler] : ","setAddTaskData() ====================================== Responce parsed ====================================================="+ System.currentTimeMillis());
				logString += "setAddTaskData() ====================================== Responce parsed ====================================================="+ System.currentTimeMillis()+"<br>";

				callBack.onResponce(hashMapAddProject, "success");
			} else if (status.equals("error"))
			{
				callBack.onResponce(message, "error");
			} else {
				callBack.onResponce(message, "error");
			}

		} catch (Exception e) {
			e.printStackTrace();

			if (status != "success" && status != "error") {
				callBack.onResponce(context.getResources().getString(R.string.internal_server_error), "error");


				if (errorLogMailEnabled) {
					ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
					ACRA.getErrorReporter().handleException(e);
				}
			}
		}
	}
	/**
	 * Handles an update-task response. Success and failure both pass the message string.
	 */
	private void setUpdateTaskData(String result) {
		Log.i("[JSONHandler] : ","setUpdateTaskData(String) called result : " + result);
		logString += "setUpdateTaskData(String) called result : " + result + "<br>";

		String status = Constants.VALUE_NOT_PROVIDED_STRING;

		try {
			Log.i("[JSONHandler] : ","setUpdateTaskData() ====================================== Responce arrived ====================================================="+ System.currentTimeMillis());
			logString += "setUpdateTaskData() ====================================== Responce arrived ====================================================="+ System.currentTimeMillis()+"<br>";

			JSONObject jObject = new JSONObject(result);
			status = jObject.getString("status");
			Log.i("[JSONHandler] : ","setUpdateTaskData(String), status : " + status);
			logString += "setUpdateTaskData(String), status : " + status+"<br>";

			String message = jObject.getString("message");
			Log.i("[JSONHandler] : ","setUpdateTaskData(String), message : " + message);
			logString += "setUpdateTaskData(String), message : " + message+"<br>";

			if (status.equals("success")) {
				JSONObject jsonResponse = jObject.getJSONObject("data");
				Log.i("[JSONHandler] : ","setUpdateTaskData(String), jsonResponse : " + jsonResponse);
				logString += "setUpdateTaskData(String), jsonResponse : " + jsonResponse+"<br>";

				String taskId = null;
				// taskId stays null when data lacks it. A non-numeric value throws into the outer
				// catch.
				if(jsonResponse != null && jsonResponse.has("taskId")) {
					taskId = ""+jsonResponse.getInt("taskId");
				}

				Log.i("[JSONHandler] : ","setUpdateTaskData(String), taskId : " + taskId);
				logString += "setUpdateTaskData(String), taskId : " + taskId+"<br>";

				Log.i("[JSONHandler] : ","setUpdateTaskData() ====================================== Responce parsed ====================================================="+ System.currentTimeMillis());
				logString += "setUpdateTaskData() ====================================== Responce parsed ====================================================="+ System.currentTimeMillis()+"<br>";

				// Success here passes only the message string, unlike setAddTaskData, which passes
				// a map.
				callBack.onResponce(message, "success");
			} else if (status.equals("error"))
			{
				callBack.onResponce(message, "error");
			} else {
				callBack.onResponce(message, "error");
			}

		} catch (Exception e) {
			e.printStackTrace();

			if (status != "success" && status != "error") {
				callBack.onResponce(context.getResources().getString(R.string.internal_server_error), "error");


				if (errorLogMailEnabled) {
					ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
					ACRA.getErrorReporter().handleException(e);
				}
			}
		}
	}
	/**
	 * Handles a subtask status change. On success it passes a map with the status the server now
	 * holds.
	 */
	private void setChangeSubTaskStatus(String result) {
		Log.i("[JSONHandler] : ","setChangeSubTaskStatus(String) called result : " + result);
		logString += "setChangeSubTaskStatus(String) called result : " + result + "<br>";

		String status = Constants.VALUE_NOT_PROVIDED_STRING;

		try {
			Log.i("[JSONHandler] : ","setChangeSubTaskStatus() ====================================== Responce arrived ====================================================="+ System.currentTimeMillis());
			logString += "setChangeSubTaskStatus() ====================================== Responce arrived ====================================================="+ System.currentTimeMillis()+"<br>";

			JSONObject jObject = new JSONObject(result);
			status = jObject.getString("status");
			Log.i("[JSONHandler] : ","setChangeSubTaskStatus(String), status : " + status);
			logString += "setChangeSubTaskStatus(String), status : " + status+"<br>";

			String message = jObject.getString("message");

			if (status.equals("success")) {
				HashMap hashMapChangeStatus = new HashMap();
				JSONObject jsonResponse = jObject.getJSONObject("data");
				Log.i("[JSONHandler] : ","setUpdateProjectData(String), jsonResponse : " + jsonResponse);
				logString += "setUpdateProjectData(String), jsonResponse : " + jsonResponse+"<br>";

				String updatedStatus = null;
				// updatedStatus stays null when data lacks that field, and the map still carries
				// the key.
				if(jsonResponse != null && jsonResponse.has("updatedStatus")) {
					updatedStatus = ""+jsonResponse.getString("updatedStatus");
				}

				Log.i("[JSONHandler] : ","setChangeSubTaskStatus(String), updatedStatus : " + updatedStatus);
				logString += "setChangeSubTaskStatus(String), updatedStatus : " + updatedStatus+"<br>";

				// Callers read the new status from the updatedStatus key.
				hashMapChangeStatus.put("updatedStatus", updatedStatus);

				Log.i("[JSONHandler] : ","setChangeSubTaskStatus() ====================================== Responce parsed ====================================================="+ System.currentTimeMillis());
				logString += "setChangeSubTaskStatus() ====================================== Responce parsed ====================================================="+ System.currentTimeMillis()+"<br>";

				callBack.onResponce(hashMapChangeStatus, "success");
			} else if (status.equals("error"))
			{
				callBack.onResponce(message, "error");
			} else {
				callBack.onResponce(message, "error");
			}

		} catch (Exception e) {
			e.printStackTrace();

			if (status != "success" && status != "error") {
				callBack.onResponce(context.getResources().getString(R.string.internal_server_error), "error");


				if (errorLogMailEnabled) {
					ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
					ACRA.getErrorReporter().handleException(e);
				}
			}
		}
	}
	/**
	 * Handles a delete-subtask response. On success the server message is passed on as a String.
	 */
	private void setDeleteSubTask(String result) {
		Log.i("[JSONHandler] : ","setDeleteSubTask(String) called result : " + result);
		logString += "setDeleteSubTask(String) called result : " + result + "<br>";

		String status = Constants.VALUE_NOT_PROVIDED_STRING;

		try {
			Log.i("[JSONHandler] : ","setDeleteSubTask() ====================================== Responce arrived ====================================================="+ System.currentTimeMillis());
			logString += "setDeleteSubTask() ====================================== Responce arrived ====================================================="+ System.currentTimeMillis()+"<br>";

			JSONObject jObject = new JSONObject(result);
			status = jObject.getString("status");
			Log.i("[JSONHandler] : ","setDeleteSubTask(String), status : " + status);
			logString += "setDeleteSubTask(String), status : " + status+"<br>";

			String message = jObject.getString("message");

			if (status.equals("success")) {
				callBack.onResponce(message, "success");
			} else if (status.equals("error"))
			{
				callBack.onResponce(message, "error");
			} else {
				callBack.onResponce(message, "error");
			}

		} catch (Exception e) {
			e.printStackTrace();

			if (status != "success" && status != "error") {
				callBack.onResponce(context.getResources().getString(R.string.internal_server_error), "error");


				if (errorLogMailEnabled) {
					ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
					ACRA.getErrorReporter().handleException(e);
				}
			}
		}
	}
	/**
	 * Handles an add-subtask response. On success it passes the subtask list under the key
	 * subTaskData.
	 */
	private void setAddSubTask(String result) {
		Log.i("[JSONHandler] : ","setAddSubTask(String) called result : " + result);
		logString += "setAddSubTask(String) called result : " + result + "<br>";

		String status = Constants.VALUE_NOT_PROVIDED_STRING;

		try {
			Log.i("[JSONHandler] : ","setAddSubTask() ====================================== Responce arrived ====================================================="+ System.currentTimeMillis());
			logString += "setAddSubTask() ====================================== Responce arrived ====================================================="+ System.currentTimeMillis()+"<br>";

			JSONObject jObject = new JSONObject(result);
			status = jObject.getString("status");
			Log.i("[JSONHandler] : ","setAddSubTask(), status : " + status);
			logString += "setAddSubTask(), status : " + status+"<br>";

			String message = jObject.getString("message");
			Log.i("[JSONHandler] : ","setAddSubTask(), message : " + message);
			logString += "setAddSubTask(), message : " + message+"<br>";

			if (status.equals("success")) {
				// getJSONObject throws instead of returning null when "data" is absent. A success
				// without data therefore lands in the outer catch, and no success callback fires.
				JSONObject jsonResponse = jObject.getJSONObject("data");

				HashMap hashAddSubTasData = new HashMap();

				ArrayList<TaskSubTaskJsonData> taskSubTaskJsonDataList = new ArrayList<TaskSubTaskJsonData>();

				// The inner catch means a missing or unreadable subTaskData array still reports
				// success, with an empty list under the key.
				try {
					JSONArray jsonArrayTaskSubTaskJsonDataObjList = jsonResponse.getJSONArray("subTaskData");
					// org.json and Jackson do not share a tree type, so the array is turned back
					// into text and read again as a typed List. The empty list is replaced only
					// when the whole read succeeds.
					taskSubTaskJsonDataList = objectMapper.readValue(jsonArrayTaskSubTaskJsonDataObjList.toString(), TypeFactory.defaultInstance().constructCollectionType(List.class, TaskSubTaskJsonData.class));
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

				Log.i("[JSONHandler] : ","setAddSubTask(), hashAddSubTasData : " + taskSubTaskJsonDataList);
				logString += "setAddSubTask(), hashAddSubTasData : " + taskSubTaskJsonDataList+"<br>";

				hashAddSubTasData.put("subTaskData", taskSubTaskJsonDataList);

				Log.i("[JSONHandler] : ","setAddSubTask() ====================================== Responce parsed ====================================================="+ System.currentTimeMillis());
				logString += "setAddSubTask() ====================================== Responce parsed ====================================================="+ System.currentTimeMillis()+"<br>";

				callBack.onResponce(hashAddSubTasData, "success");
			} else if (status.equals("error"))
			{
				callBack.onResponce(message, "error");
			} else {
				callBack.onResponce(message, "error");
			}

		} catch (Exception e) {
			e.printStackTrace();

			if (status != "success" && status != "error") {
				callBack.onResponce(context.getResources().getString(R.string.internal_server_error), "error");


				if (errorLogMailEnabled) {
					ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
					ACRA.getErrorReporter().handleException(e);
				}
			}
		}
	}

	/**
	 * Handles a project collaborators response. On success it passes the user list under the key
	 * projectCollaborators.
	 */
	private void setProjectCollaborators(String result) {
		Log.i("[JSONHandler] : ","setProjectCollaborators(String) called result : " + result);
		logString += "setProjectCollaborators(String) called result : " + result + "<br>";

		String status = Constants.VALUE_NOT_PROVIDED_STRING;

		try {
			Log.i("[JSONHandler] : ","setProjectCollaborators() ====================================== Responce arrived ====================================================="+ System.currentTimeMillis());
			logString += "setProjectCollaborators() ====================================== Responce arrived ====================================================="+ System.currentTimeMillis()+"<br>";

			JSONObject jObject = new JSONObject(result);
			status = jObject.getString("status");
			Log.i("[JSONHandler] : ","setProjectCollaborators(String), status : " + status);
			logString += "setProjectCollaborators(String), status : " + status+"<br>";

			String message = jObject.getString("message");

			if (status.equals("success")) {
				JSONObject jsonResponse = jObject.getJSONObject("data");

				HashMap hashMapAllUserListData = new HashMap();

				ArrayList<AllUserListJsonData> projectCollaboratorsJsonDataList = new ArrayList<AllUserListJsonData>();

				// The inner catch means a missing or unreadable projectCollaborators array still
				// reports success, with an empty list under the key.
				try {
					JSONArray jsonArrayAllUserObjList = jsonResponse.getJSONArray("projectCollaborators");
					projectCollaboratorsJsonDataList = objectMapper.readValue(jsonArrayAllUserObjList.toString(), TypeFactory.defaultInstance().constructCollectionType(List.class, AllUserListJsonData.class));
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

				Log.i("[JSONHandler] : ","setProjectCollaborators(), projectCollaboratorsJsonDataList : " + projectCollaboratorsJsonDataList);
				logString += "setProjectCollaborators(), projectCollaboratorsJsonDataList : " + projectCollaboratorsJsonDataList+"<br>";

				hashMapAllUserListData.put("projectCollaborators", projectCollaboratorsJsonDataList);

				Log.i("[JSONHandler] : ","setProjectCollaborators() ====================================== Responce parsed ====================================================="+ System.currentTimeMillis());
				logString += "setProjectCollaborators() ====================================== Responce parsed ====================================================="+ System.currentTimeMillis()+"<br>";

				callBack.onResponce(hashMapAllUserListData, "success");
			} else if (status.equals("error"))
			{
				callBack.onResponce(message, "error");
			} else {
				callBack.onResponce(message, "error");
			}

		} catch (Exception e) {
			e.printStackTrace();

			if (status != "success" && status != "error") {
				callBack.onResponce(context.getResources().getString(R.string.internal_server_error), "error");


				if (errorLogMailEnabled) {
					ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
					ACRA.getErrorReporter().handleException(e);
				}
			}
		}
	}

	/**
	 * Handles the user's project list response. On success it passes the projects under the key
	 * projectList.
	 */
	private void setTaskGetMyProjectsListData(String result) {
		Log.i("[JSONHandler] : ","setTaskGetMyProjectsListData(String) called result : " + result);
		logString += "setTaskGetMyProjectsListData(String) called result : " + result + "<br>";

		String status = Constants.VALUE_NOT_PROVIDED_STRING;

		try {
			Log.i("[JSONHandler] : ","setTaskGetMyProjectsListData() ====================================== Responce arrived ====================================================="+ System.currentTimeMillis());
			logString += "setTaskGetMyProjectsListData() ====================================== Responce arrived ====================================================="+ System.currentTimeMillis()+"<br>";

			JSONObject jObject = new JSONObject(result);
			status = jObject.getString("status");
			Log.i("[JSONHandler] : ","setTaskGetMyProjectsListData(String), status : " + status);
			logString += "setTaskGetMyProjectsListData(String), status : " + status+"<br>";

			String message = jObject.getString("message");

			if (status.equals("success")) {
				JSONObject jsonResponse = jObject.getJSONObject("data");

				HashMap hashMapTaskEditData = new HashMap();

				ArrayList<TasksProjectListJsonData> taskProjectNameJsonDataList = new ArrayList<TasksProjectListJsonData>();

				// The inner catch means a missing or unreadable projectList array still reports
				// success, with an empty list under the key.
				try {
					JSONArray jsonArrayTaskProjectNameObjList = jsonResponse.getJSONArray("projectList");
					taskProjectNameJsonDataList = objectMapper.readValue(jsonArrayTaskProjectNameObjList.toString(), TypeFactory.defaultInstance().constructCollectionType(List.class, TasksProjectListJsonData.class));
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

				Log.i("[JSONHandler] : ","setTaskGetMyProjectsListData(), taskProjectNameJsonDataList : " + taskProjectNameJsonDataList);
				logString += "setTaskGetMyProjectsListData(), taskProjectNameJsonDataList : " + taskProjectNameJsonDataList+"<br>";

				hashMapTaskEditData.put("projectList", taskProjectNameJsonDataList);

				Log.i("[JSONHandler] : ","setTaskGetMyProjectsListData() ====================================== Responce parsed ====================================================="+ System.currentTimeMillis());
				logString += "setTaskGetMyProjectsListData() ====================================== Responce parsed ====================================================="+ System.currentTimeMillis()+"<br>";

				callBack.onResponce(hashMapTaskEditData, "success");
			} else if (status.equals("error"))
			{
				callBack.onResponce(message, "error");
			} else {
				callBack.onResponce(message, "error");
			}

		} catch (Exception e) {
			e.printStackTrace();

			if (status != "success" && status != "error") {
				callBack.onResponce(context.getResources().getString(R.string.internal_server_error), "error");


				if (errorLogMailEnabled) {
					ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
					ACRA.getErrorReporter().handleException(e);
				}
			}
		}
	}

}
