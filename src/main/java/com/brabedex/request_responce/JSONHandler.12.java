package com.brabedex.request_responce;

import android.content.Context;
import android.util.Log;

import com.brabedex.R;
import com.brabedex.model.TaskCommentsDataJsonData;
import com.brabedex.model.TaskFilesDataJsonData;
import com.brabedex.model.TaskFollowersJsonData;
import com.brabedex.model.TaskSubTaskJsonData;
import com.brabedex.model.TaskUserNameJsonData;
import com.brabedex.model.TasksJsonData;
import com.brabedex.model.TasksProjectListJsonData;
import com.brabedex.model.UsersListForThisCommentJsonData;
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

// Response parsers for task edit, task delete, task comments, task files and sub-tasks.
// Each parser reads a JSON response, logs its progress, and passes the result to the callback.
public class JSONHandler implements Serializable, AsyncTaskCompleteListener<String> {
	/**
	 * Accumulates one entry per step across every parser call, separated by "<br>", and is
	 * attached to error reports.
	 */
	private String logString = "";
	private boolean errorLogMailEnabled = false;
	/**
	 * Must be set before any parser runs. Each parser calls it without a null check.
	 */
	private ObjectMapper objectMapper;
	/**
	 * Used only to look up the internal_server_error string when a response cannot be handled.
	 */
	private Context context;

	/**
	 * Receives exactly one onResponce call per parsed response, with either a payload or a
	 * message, and the tag "success" or "error".
	 */
	private ReqResService callBack;

	/**
	 * Parses the task edit response into a map of five lists: project names, task data, assigned
	 * users, followers and sub-tasks.
	 */
	private void setTaskEditData(String result) {
		Log.i("[JSONHandler] : ", "setTaskEditData(String) called result : " + result);
		logString += "setTaskEditData(String) called result : " + result + "<br>";
		// Preset so status is never null when the catch block reads it, even if the body fails
		// before the "status" field is parsed.
		String status = Constants.VALUE_NOT_PROVIDED_STRING;
		try {
			Log.i("[JSONHandler] : ", "setTaskEditData() ====================================== Responce arrived ====================================================="
					+ System.currentTimeMillis());
			logString += "setTaskEditData() ====================================== Responce arrived ====================================================="
					+ System.currentTimeMillis() + "<br>";
			JSONObject jObject = new JSONObject(result);
			status = jObject.getString("status");
			Log.i("[JSONHandler] : ", "setTaskEditData(String), status : " + status);
			logString += "setTaskEditData(String), status : " + status + "<br>";
			// Read before branching, so a response of any status that lacks "message" throws here
			// and goes to the outer catch instead of reaching the callback.
			String message = jObject.getString("message");
			if (status.equals("success")) {

				// Required on success: if "data" is absent or not an object, this throws and the
				// caller gets the internal server error text instead of a map.
				JSONObject jsonResponse = jObject.getJSONObject("data");

				HashMap hashMapTaskEditData = new HashMap();

				ArrayList<TasksProjectListJsonData> taskProjectNameJsonDataList = new ArrayList<TasksProjectListJsonData>();
				// Each array is parsed in its own try so that a missing or malformed array leaves
				// its entry as an empty list while the other arrays still parse. Only a failure
				// outside these blocks reaches the outer catch.
				try {
					JSONArray jsonArrayTaskProjectNameObjList = jsonResponse
							.getJSONArray("projectName");
					// The collection type tells Jackson the element class. Read as plain
					// List.class, the elements would come back as generic maps rather than
					// TasksProjectListJsonData. Assigning to an ArrayList relies on Jackson's
					// default List implementation being ArrayList.
					taskProjectNameJsonDataList = objectMapper
							.readValue(
									jsonArrayTaskProjectNameObjList.toString(),
									TypeFactory
											.defaultInstance()
											.constructCollectionType(
													List.class,
													TasksProjectListJsonData.class));

				} catch (Exception e) {
					// *********Catch is Mandatory***********
					e.printStackTrace();
				}
				Log.i("[JSONHandler] : ", "setTaskEditData(), taskProjectNameJsonDataList : "
						+ taskProjectNameJsonDataList);
				logString += "setTaskEditData(), taskProjectNameJsonDataList : "
						+ taskProjectNameJsonDataList + "<br>";

				ArrayList<TasksJsonData> tasksJsonDataList = new ArrayList<TasksJsonData>();
				try {
					JSONArray jsonArrayTasksObjList = jsonResponse.getJSONArray("taskData");
					tasksJsonDataList = objectMapper.readValue(
							jsonArrayTasksObjList.toString(),
							TypeFactory.defaultInstance().constructCollectionType(List.class,
									TasksJsonData.class));

				} catch (Exception e) {
					e.printStackTrace();
				}
				Log.i("[JSONHandler] : ", "setTaskEditData(), tasksJsonDataList : " + tasksJsonDataList);
				logString += "setTaskEditData(), tasksJsonDataList : " + tasksJsonDataList
						+ "<br>";

				ArrayList<TaskUserNameJsonData> taskUserNameJsonDataList = new ArrayList<TaskUserNameJsonData>();
				try {
					JSONArray jsonArrayTaskUserNameObjList = jsonResponse
							.getJSONArray("taskUserName");
					taskUserNameJsonDataList = objectMapper
							.readValue(
									jsonArrayTaskUserNameObjList.toString(),
									TypeFactory
											.defaultInstance()
											.constructCollectionType(List.class,
													TaskUserNameJsonData.class));

				} catch (Exception e) {
					e.printStackTrace();
				}
				Log.i("[JSONHandler] : ", "setTaskEditData(), taskUserNameJsonDataList : "
						+ taskUserNameJsonDataList);
				logString +=
						"setTaskEditData(), taskUserNameJsonDataList : " + taskUserNameJsonDataList
								+ "<br>";

				ArrayList<TaskFollowersJsonData> taskFollowersJsonDataList = new ArrayList<TaskFollowersJsonData>();
				try {
					JSONArray jsonArrayTaskFollowersObjList = jsonResponse
							.getJSONArray("taskFollowerName");
					taskFollowersJsonDataList = objectMapper
							.readValue(
									jsonArrayTaskFollowersObjList.toString(),
									TypeFactory
											.defaultInstance()
											.constructCollectionType(List.class,
													TaskFollowersJsonData.class));

				} catch (Exception e) {
					e.printStackTrace();
				}
				Log.i("[JSONHandler] : ", "setTaskEditData(), taskFollowersJsonDataList : "
						+ taskFollowersJsonDataList);
				logString +=
						"setTaskEditData(), taskFollowersJsonDataList : " + taskFollowersJsonDataList
								+ "<br>";

				ArrayList<TaskSubTaskJsonData> taskSubTaskJsonDataList = new ArrayList<TaskSubTaskJsonData>();
				try {
					// The edit response names this array "subTask", while setSubTasks reads
					// "subTaskList" into the same element type.
					JSONArray jsonArrayTaskSubTaskObjList = jsonResponse.getJSONArray("subTask");
					taskSubTaskJsonDataList = objectMapper.readValue(
							jsonArrayTaskSubTaskObjList.toString(),
							TypeFactory.defaultInstance()
									.constructCollectionType(List.class,
											TaskSubTaskJsonData.class));

				} catch (Exception e) {
					e.printStackTrace();
				}
				Log.i("[JSONHandler] : ", "setTaskEditData(), taskSubTaskJsonDataList : "
						+ taskSubTaskJsonDataList);
				logString +=
						"setTaskEditData(), taskSubTaskJsonDataList : " + taskSubTaskJsonDataList
								+ "<br>";

				// The map keys repeat the JSON array names. Each value is a List of the element
				// type parsed above, and is empty if that array failed to parse.
				hashMapTaskEditData.put("projectName", taskProjectNameJsonDataList);
				hashMapTaskEditData.put("taskData", tasksJsonDataList);
				hashMapTaskEditData.put("taskUserName", taskUserNameJsonDataList);
				hashMapTaskEditData.put("taskFollowerName", taskFollowersJsonDataList);
				hashMapTaskEditData.put("subTask", taskSubTaskJsonDataList);

				// Together with the "Responce arrived" mark, this gives the parse time. For
				// example, arrived at 1000 and parsed at 1045 means 45 ms.
				Log.i("[JSONHandler] : ", "setTaskEditData() ====================================== Responce parsed ====================================================="
						+ System.currentTimeMillis());
				logString += "setTaskEditData() ====================================== Responce parsed ====================================================="
						+ System.currentTimeMillis() + "<br>";

				// The success payload here is the map, not the server message. setTaskDeleteData
				// passes the message string instead.
				callBack.onResponce(hashMapTaskEditData, "success");
			} else {
				if (status.equals("error")) {
					callBack.onResponce(message, "error");
				} else {
					callBack.onResponce(message, "error");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (status != "success" && status != "error") {
				// On this path the caller gets the localized internal_server_error text, not the
				// server's message.
				callBack.onResponce(
						context.getResources().getString(R.string.internal_server_error),
						"error");

				// Send error logs
				if (errorLogMailEnabled) {
					ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
					ACRA.getErrorReporter().handleException(e);
				}
			}
		}
	}

	/**
	 * The delete response carries no data. Only status and message are read, and the message is
	 * passed on for both outcomes.
	 */
	private void setTaskDeleteData(String result) {
		Log.i("[JSONHandler] : ", "setTaskDeleteData(String) called result : " + result);
		logString += "setTaskDeleteData(String) called result : " + result + "<br>";
		String status = Constants.VALUE_NOT_PROVIDED_STRING;
		try {
			Log.i("[JSONHandler] : ", "setTaskDeleteData() ====================================== Responce arrived ====================================================="
					+ System.currentTimeMillis());
			logString += "setTaskDeleteData() ====================================== Responce arrived ====================================================="
					+ System.currentTimeMillis() + "<br>";
			JSONObject jObject = new JSONObject(result);
			status = jObject.getString("status");
			Log.i("[JSONHandler] : ", "setTaskDeleteData(String), status : " + status);
			logString += "setTaskDeleteData(String), status : " + status + "<br>";
			// Read even on success, because the message itself is the success payload for a
			// delete.
			String message = jObject.getString("message");
			if (status.equals("success")) {
				callBack.onResponce(message, "success");
			} else {
				if (status.equals("error")) {
					callBack.onResponce(message, "error");
				} else {
					callBack.onResponce(message, "error");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (status != "success" && status != "error") {
				callBack.onResponce(
						context.getResources().getString(R.string.internal_server_error),
						"error");

				// Send error logs
				if (errorLogMailEnabled) {
					ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
					ACRA.getErrorReporter().handleException(e);
				}
			}
		}
	}

	/**
	 * Parses the comments response into a map holding the users list and the comments list.
	 */
	private void setTaskCommentsData(String result) {
		Log.i("[JSONHandler] : ", "setTaskCommentsData(String) called result : " + result);
		logString += "setTaskCommentsData(String) called result : " + result + "<br>";
		String status = Constants.VALUE_NOT_PROVIDED_STRING;
		try {
			Log.i("[JSONHandler] : ", "setTaskCommentsData() ====================================== Responce arrived ====================================================="
					+ System.currentTimeMillis());
			logString += "setTaskCommentsData() ====================================== Responce arrived ====================================================="
					+ System.currentTimeMillis() + "<br>";
			JSONObject jObject = new JSONObject(result);
			status = jObject.getString("status");
			Log.i("[JSONHandler] : ", "setTaskCommentsData(String), status : " + status);
			logString += "setTaskCommentsData(String), status : " + status + "<br>";
			String message = jObject.getString("message");
			if (status.equals("success")) {

				// As in setTaskEditData, a missing "data" object sends the caller the internal
				// server error text.
				JSONObject jsonResponse = jObject.getJSONObject("data");

				HashMap hashMapCommentsData = new HashMap();

				// Stays empty if "usersListForThisComment" is missing or fails to parse, while
				// "commentsData" is still read.
				ArrayList<UsersListForThisCommentJsonData> usersListForThisCommentJsonDataList = new ArrayList<UsersListForThisCommentJsonData>();
				try {
					JSONArray jsonArrayUsersListForThisCommentObjList = jsonResponse
							.getJSONArray("usersListForThisComment");
					usersListForThisCommentJsonDataList = objectMapper
							.readValue(jsonArrayUsersListForThisCommentObjList.toString(),
									TypeFactory
											.defaultInstance()
											.constructCollectionType(List.class,
													UsersListForThisCommentJsonData.class));

				} catch (Exception e) {
					// *********Catch is Mandatory***********
					e.printStackTrace();
				}
				Log.i("[JSONHandler] : ", "setTaskCommentsData(), usersListForThisCommentJsonDataList : "
						+ usersListForThisCommentJsonDataList);
				logString += "setTaskCommentsData(), usersListForThisCommentJsonDataList : "
						+ usersListForThisCommentJsonDataList + "<br>";

				ArrayList<TaskCommentsDataJsonData> taskCommentsDataJsonDataList = new ArrayList<TaskCommentsDataJsonData>();
				try {
					JSONArray jsonArrayCommentsDataObjList = jsonResponse
							.getJSONArray("commentsData");
					taskCommentsDataJsonDataList = objectMapper.readValue(
							jsonArrayCommentsDataObjList.toString(),
							TypeFactory
									.defaultInstance()
									.constructCollectionType(List.class,
											TaskCommentsDataJsonData.class));

				} catch (Exception e) {
					e.printStackTrace();
				}
				Log.i("[JSONHandler] : ", "setTaskCommentsData(), taskCommentsDataJsonDataList : "
						+ taskCommentsDataJsonDataList);
				logString += "setTaskCommentsData(), taskCommentsDataJsonDataList : "
						+ taskCommentsDataJsonDataList + "<br>";

				// Keys match the JSON array names "usersListForThisComment" and "commentsData".
				hashMapCommentsData.put("usersListForThisComment",
						usersListForThisCommentJsonDataList);
				hashMapCommentsData.put("commentsData", taskCommentsDataJsonDataList);

				Log.i("[JSONHandler] : ", "setTaskCommentsData() ====================================== Responce parsed ====================================================="
						+ System.currentTimeMillis());
				logString += "setTaskCommentsData() ====================================== Responce parsed ====================================================="
						+ System.currentTimeMillis() + "<br>";

				callBack.onResponce(hashMapCommentsData, "success");
			} else {
				if (status.equals("error")) {
					callBack.onResponce(message, "error");
				} else {
					callBack.onResponce(message, "error");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (status != "success" && status != "error") {
				callBack.onResponce(
						context.getResources().getString(R.string.internal_server_error),
						"error");

				// Send error logs
				if (errorLogMailEnabled) {
					ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
					ACRA.getErrorReporter().handleException(e);
				}
			}
		}
	}

	/**
	 * Parses the files response into a map with the single key "filesData".
	 */
	private void setTaskFileData(String result) {
		Log.i("[JSONHandler] : ", "setTaskFileData(String) called result : " + result);
		logString += "setTaskFileData(String) called result : " + result + "<br>";
		String status = Constants.VALUE_NOT_PROVIDED_STRING;
		try {
			Log.i("[JSONHandler] : ", "setTaskFileData() ====================================== Responce arrived ====================================================="
					+ System.currentTimeMillis());
			logString += "setTaskFileData() ====================================== Responce arrived ====================================================="
					+ System.currentTimeMillis() + "<br>";
			JSONObject jObject = new JSONObject(result);
			status = jObject.getString("status");
			Log.i("[JSONHandler] : ", "setTaskFileData(String), status : " + status);
			logString += "setTaskFileData(String), status : " + status + "<br>";
			String message = jObject.getString("message");
			if (status.equals("success")) {

				JSONObject jsonResponse = jObject.getJSONObject("data");

				HashMap hashMapTaskFileData = new HashMap();

				// Stays empty if "filesData" is missing or malformed, so a success callback still
				// carries an empty list.
				ArrayList<TaskFilesDataJsonData> taskFilesJsonDataList = new ArrayList<TaskFilesDataJsonData>();
				try {
					JSONArray jsonArrayTaskFilesObjList = jsonResponse.getJSONArray("filesData");
					taskFilesJsonDataList = objectMapper.readValue(
							jsonArrayTaskFilesObjList.toString(),
							TypeFactory.defaultInstance().constructCollectionType(List.class,
									TaskFilesDataJsonData.class));

				} catch (Exception e) {
					e.printStackTrace();
				}
				Log.i("[JSONHandler] : ", "setTaskFileData(), taskFilesJsonDataList : "
						+ taskFilesJsonDataList);
				logString +=
						"setTaskFileData(), taskFilesJsonDataList : " + taskFilesJsonDataList
								+ "<br>";

				hashMapTaskFileData.put("filesData", taskFilesJsonDataList);

				Log.i("[JSONHandler] : ", "setTaskFileData() ====================================== Responce parsed ====================================================="
						+ System.currentTimeMillis());
				logString += "setTaskFileData() ====================================== Responce parsed ====================================================="
						+ System.currentTimeMillis() + "<br>";

				callBack.onResponce(hashMapTaskFileData, "success");
			} else {
				if (status.equals("error")) {
					callBack.onResponce(message, "error");
				} else {
					callBack.onResponce(message, "error");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (status != "success" && status != "error") {
				callBack.onResponce(
						context.getResources().getString(R.string.internal_server_error),
						"error");

				// Send error logs
				if (errorLogMailEnabled) {
					ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
					ACRA.getErrorReporter().handleException(e);
				}
			}
		}
	}

	/**
	 * Parses the sub-task response into a map with the single key "subTaskList".
	 */
	private void setSubTasks(String result) {
		Log.i("[JSONHandler] : ", "setSubTasks(String) called result : " + result);
		logString += "setSubTasks(String) called result : " + result + "<br>";
		String status = Constants.VALUE_NOT_PROVIDED_STRING;
		try {
			Log.i("[JSONHandler] : ", "setSubTasks() ====================================== Responce arrived ====================================================="
					+ System.currentTimeMillis());
			logString += "setSubTasks() ====================================== Responce arrived ====================================================="
					+ System.currentTimeMillis() + "<br>";
			JSONObject jObject = new JSONObject(result);
			status = jObject.getString("status");
			Log.i("[JSONHandler] : ", "setSubTasks(String), status : " + status);
			logString += "setSubTasks(String), status : " + status + "<br>";
			String message = jObject.getString("message");
			if (status.equals("success")) {

				JSONObject jsonResponse = jObject.getJSONObject("data");

				HashMap hashMapSubTaskData = new HashMap();

				ArrayList<TaskSubTaskJsonData> taskSubTaskJsonDataList = new ArrayList<TaskSubTaskJsonData>();
				try {
					// A missing or malformed "subTaskList" yields an empty list, not an error
					// callback.
					JSONArray jsonArraySubTaskObjList = jsonResponse.getJSONArray("subTaskList");
					taskSubTaskJsonDataList = objectMapper.readValue(
							jsonArraySubTaskObjList.toString(),
							TypeFactory.defaultInstance()
									.constructCollectionType(List.class,
											TaskSubTaskJsonData.class));

				} catch (Exception e) {
					e.printStackTrace();
				}
				Log.i("[JSONHandler] : ", "setSubTasks(), taskSubTaskJsonDataList : "
						+ taskSubTaskJsonDataList);
				logString += "setSubTasks(), taskSubTaskJsonDataList : " + taskSubTaskJsonDataList
						+ "<br>";

				hashMapSubTaskData.put("subTaskList", taskSubTaskJsonDataList);

				Log.i("[JSONHandler] : ", "setSubTasks() ====================================== Responce parsed ====================================================="
						+ System.currentTimeMillis());
				logString += "setSubTasks() ====================================== Responce parsed ====================================================="
						+ System.currentTimeMillis() + "<br>";

				callBack.onResponce(hashMapSubTaskData, "success");
			} else {
				if (status.equals("error")) {
					callBack.onResponce(message, "error");
				} else {
					callBack.onResponce(message, "error");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (status != "success" && status != "error") {
				callBack.onResponce(
						context.getResources().getString(R.string.internal_server_error),
						"error");

				// Send error logs
				if (errorLogMailEnabled) {
					ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
					ACRA.getErrorReporter().handleException(e);
				}
			}
		}
	}

}
