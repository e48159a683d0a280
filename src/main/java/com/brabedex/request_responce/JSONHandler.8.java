package com.brabedex.request_responce;

import android.content.Context;
import android.util.Log;

import com.brabedex.R;
import com.brabedex.model.EventsJsonData;
import com.brabedex.model.ProjectJsonData;
import com.brabedex.model.ReminderJsonData;
import com.brabedex.model.TimesheetEntryJsonData;
import com.brabedex.model.TodoJsonData;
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

// Private handlers that parse server responses for the dashboard, forgot-password and project
// fetch/add/update calls, and report results through the callback.
public class JSONHandler implements Serializable, AsyncTaskCompleteListener<String>
{
	/**
	 * Receives either a HashMap or a String as the payload, paired with "success" or "error".
	 */
	private ReqResService callBack;
	private ObjectMapper objectMapper;
	private boolean errorLogMailEnabled = false;
	/**
	 * Grows on every call with whole response bodies and lists, separated by "<br>". It is only
	 * read when a crash report is sent.
	 */
	private String logString = "";
	/**
	 * Used only to look up the internal_server_error string when a parse fails.
	 */
	private Context context;

	/**
	 * Parses the dashboard response. On "success", the callback gets a HashMap of five lists and
	 * twelve counts. Any other status sends the server message with "error".
	 */
	private void setDashboardData(String result)
	{
		Log.i("[JSONHandler] : ", "setDashboardData(String) called result : " + result);
		logString = logString+"setDashboardData(String) called result : " + result+"<br>";

		// status keeps this value when parsing fails before the status field is read.
		String status = Constants.VALUE_NOT_PROVIDED_STRING;

		try
		{
			Log.i("[JSONHandler] : ", "setDashboardData() ====================================== Responce arrived =====================================================" + System.currentTimeMillis());
			logString = logString+"setDashboardData() ====================================== Responce arrived =====================================================" + System.currentTimeMillis()+"<br>";

			JSONObject jObject = new JSONObject(result);
			status = jObject.getString("status");
			Log.i("[JSONHandler] : ", "setDashboardData(String), status : " + status);
			logString = logString+"setDashboardData(String), status : " + status+"<br>";
			// The message field is required even on success: when it is absent, getString throws
			// and the flow goes to the catch block instead of the success branch.
			String message = jObject.getString("message");

			if(status.equals("success"))
			{
				JSONObject jsonResponse = jObject.getJSONObject("data");
				// Counts default to 0, so a key the server leaves out shows as zero rather than
				// failing.
				int countTotalUnreadNotifications = 0;
				int totalnotification = 0;
				int totalDelayedTasksAsAssignee = 0;
				int totalTasksAssigned = 0;
				int totalTaskCompletedAsAssignee = 0;
				int totalTaskActiveAsAssignee = 0;

				int totalTasksFollower = 0;
				int totalTaskCompletedAsFollower = 0;
				int totalTaskActiveAsFollower = 0;
				int followingtaskCompletionPercentage = 0;

				int getTotalTodayEvent = 0;
				int getTotalYesterdayEvent = 0;
				int getTotalTomorrowEvent = 0;

				if(jsonResponse !=  null)
				{
					// has() is true even for an explicit JSON null, and getInt then throws. A
					// value that cannot be read as a number also throws, which abandons the whole
					// dashboard parse and skips the success callback. A numeric string such as "7"
					// is accepted and read as 7.
					if(jsonResponse.has("countTotalUnreadNotifications"))
						countTotalUnreadNotifications = jsonResponse.getInt("countTotalUnreadNotifications");

					if(jsonResponse.has("totalnotification"))
						totalnotification = jsonResponse.getInt("totalnotification");

					if(jsonResponse.has("totalDelayedTasksAsAssignee"))
						totalDelayedTasksAsAssignee = jsonResponse.getInt("totalDelayedTasksAsAssignee");

					if(jsonResponse.has("totalTasksAssigned"))
						totalTasksAssigned = jsonResponse.getInt("totalTasksAssigned");

					if(jsonResponse.has("totalTaskCompletedAsAssignee"))
						totalTaskCompletedAsAssignee = jsonResponse.getInt("totalTaskCompletedAsAssignee");

					if(jsonResponse.has("totalTaskActiveAsAssignee"))
						totalTaskActiveAsAssignee = jsonResponse.getInt("totalTaskActiveAsAssignee");

					if(jsonResponse.has("totalTasksFollower"))
						totalTasksFollower = jsonResponse.getInt("totalTasksFollower");

					if(jsonResponse.has("totalTaskCompletedAsFollower"))
						totalTaskCompletedAsFollower = jsonResponse.getInt("totalTaskCompletedAsFollower");

					if(jsonResponse.has("totalTaskActiveAsFollower"))
						totalTaskActiveAsFollower = jsonResponse.getInt("totalTaskActiveAsFollower");

					if(jsonResponse.has("followingtaskCompletionPercentage"))
						followingtaskCompletionPercentage = jsonResponse.getInt("followingtaskCompletionPercentage");

					if(jsonResponse.has("getTotalTodayEvent"))
						getTotalTodayEvent = jsonResponse.getInt("getTotalTodayEvent");

					if(jsonResponse.has("getTotalYesterdayEvent"))
						getTotalYesterdayEvent = jsonResponse.getInt("getTotalYesterdayEvent");

					if(jsonResponse.has("getTotalTomorrowEvent"))
						getTotalTomorrowEvent = jsonResponse.getInt("getTotalTomorrowEvent");
				}

				// Map keys repeat the response field names, so readers of the map look values up
				// by those same names. Counts are stored as Integer objects.
				HashMap<String, Object> hashMap = new HashMap<String, Object>();

				// Each list is parsed in its own try block, so a missing key or an element that
				// does not map leaves only that list empty. The other lists still fill, and every
				// list entry in the map is always a list. If objectMapper is null, the lists come
				// back empty.
				ArrayList<ProjectJsonData> projectJsonDataList = new ArrayList<ProjectJsonData>();
				try
				{
					JSONArray jsonArrayProjectObjList = jsonResponse.getJSONArray("projectData");
					projectJsonDataList = objectMapper.readValue(jsonArrayProjectObjList.toString(), TypeFactory.defaultInstance().constructCollectionType(List.class, ProjectJsonData.class));
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				Log.i("[JSONHandler] : ", "setDashboardData(), projectJsonDataList : " + projectJsonDataList);
				logString = logString+"setDashboardData(), projectJsonDataList : " + projectJsonDataList+"<br>";
				
				ArrayList<EventsJsonData> eventJsonDataList = new ArrayList<EventsJsonData>();
				try
				{
					JSONArray jsonArrayEventObjList = jsonResponse.getJSONArray("getTodayEvents");
					eventJsonDataList = objectMapper.readValue(jsonArrayEventObjList.toString(), TypeFactory.defaultInstance().constructCollectionType(List.class, EventsJsonData.class));
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				Log.i("[JSONHandler] : ", "setDashboardData(), eventJsonDataList : " + eventJsonDataList);
				logString = logString+"setDashboardData(), eventJsonDataList : " + eventJsonDataList+"<br>";
				
				ArrayList<TodoJsonData> todoJsonDataList = new ArrayList<TodoJsonData>();
				try
				{
					JSONArray jsonArrayTodoObjList = jsonResponse.getJSONArray("getMyTodo");
					todoJsonDataList = objectMapper.readValue(jsonArrayTodoObjList.toString(), TypeFactory.defaultInstance().constructCollectionType(List.class, TodoJsonData.class));
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				Log.i("[JSONHandler] : ", "setDashboardData(), todoJsonDataList : " + todoJsonDataList);
				logString = logString+"setDashboardData(), todoJsonDataList : " + todoJsonDataList+"<br>";
				
				ArrayList<ReminderJsonData> reminderJsonDataList = new ArrayList<ReminderJsonData>();
				try
				{
					JSONArray jsonArrayReminderObjList = jsonResponse.getJSONArray("getMyReminder");
					reminderJsonDataList = objectMapper.readValue(jsonArrayReminderObjList.toString(), TypeFactory.defaultInstance().constructCollectionType(List.class, ReminderJsonData.class));
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				Log.i("[JSONHandler] : ", "setDashboardData(), reminderJsonDataList : " + reminderJsonDataList);
				logString = logString+"setDashboardData(), reminderJsonDataList : " + reminderJsonDataList+"<br>";


				ArrayList<TimesheetEntryJsonData> timesheetJsonDataList = new ArrayList<TimesheetEntryJsonData>();
				try
				{
					JSONArray jsonArrayTimesheetObjList = jsonResponse.getJSONArray("timesheetData");
					timesheetJsonDataList = objectMapper.readValue(jsonArrayTimesheetObjList.toString(), TypeFactory.defaultInstance().constructCollectionType(List.class, TimesheetEntryJsonData.class));
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				Log.i("[JSONHandler] : ", "setDashboardData(), timesheetJsonDataList : " + timesheetJsonDataList);
				logString = logString+"setDashboardData(), timesheetJsonDataList : " + timesheetJsonDataList+"<br>";

				hashMap.put("projectData", projectJsonDataList);
				hashMap.put("getTodayEvents", eventJsonDataList);
				hashMap.put("getMyTodo", todoJsonDataList);
				hashMap.put("getMyReminder", reminderJsonDataList);
				hashMap.put("timesheetData", timesheetJsonDataList);

				hashMap.put("countTotalUnreadNotifications", countTotalUnreadNotifications);
				hashMap.put("totalnotification", totalnotification);

				hashMap.put("totalDelayedTasksAsAssignee", totalDelayedTasksAsAssignee);
				hashMap.put("totalTasksAssigned", totalTasksAssigned);
				hashMap.put("totalTaskCompletedAsAssignee", totalTaskCompletedAsAssignee);
				hashMap.put("totalTaskActiveAsAssignee", totalTaskActiveAsAssignee);

				hashMap.put("totalTasksFollower", totalTasksFollower);
				hashMap.put("totalTaskCompletedAsFollower", totalTaskCompletedAsFollower);
				hashMap.put("totalTaskActiveAsFollower", totalTaskActiveAsFollower);
				hashMap.put("followingtaskCompletionPercentage", followingtaskCompletionPercentage);


				hashMap.put("getTotalTodayEvent", getTotalTodayEvent);
				hashMap.put("getTotalYesterdayEvent", getTotalYesterdayEvent);
				hashMap.put("getTotalTomorrowEvent", getTotalTomorrowEvent);

				Log.i("[JSONHandler] : ", "setDashboardData() ====================================== Responce parsed =====================================================" + System.currentTimeMillis());
				logString = logString+"setDashboardData() ====================================== Responce parsed =====================================================" + System.currentTimeMillis()+"<br>";

				callBack.onResponce(hashMap, "success");
			}
			else if(status.equals("error"))
			{
				callBack.onResponce(message, "error");
			}
			else
			{
				// Any status other than "success" or "error" is still reported to the callback as
				// an error, carrying the server's message.
				callBack.onResponce(message,"error");
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
			if(status != "success" && status != "error")
			{
				// On a parse failure the callback gets the localized internal_server_error text,
				// not the server's message. context must be set for this lookup.
				callBack.onResponce(context.getResources().getString(R.string.internal_server_error),"error");
				if (errorLogMailEnabled)
				{
					// Attaches the accumulated log of this handler, including earlier responses,
					// to the crash report. This happens only when errorLogMailEnabled is true.
					ACRA.getErrorReporter().putCustomData("[JSONHandler] : " , logString);
					ACRA.getErrorReporter().handleException(e);
				}
			}
		}
	}


	/**
	 * On "success" the callback gets the server message as a plain String, not a map. A response
	 * without a message field ends in the catch block.
	 */
	private void setForgotPassword(String result)
	{
		Log.i("[JSONHandler] : ", "setForgotPassword(String) called result : " + result);
		logString = logString+"setForgotPassword(String) called result : " + result+"<br>";

		String status = Constants.VALUE_NOT_PROVIDED_STRING;

		try
		{
			Log.i("[JSONHandler] : ", "setForgotPassword() ====================================== Responce arrived =====================================================" + System.currentTimeMillis());
			logString = logString+"setForgotPassword() ====================================== Responce arrived =====================================================" + System.currentTimeMillis()+"<br>";

			JSONObject jObject = new JSONObject(result);
			status = jObject.getString("status");
			Log.i("[JSONHandler] : ", "setForgotPassword(String), status : " + status);
			logString = logString+"setForgotPassword(String), status : " + status+"<br>";
			String message = jObject.getString("message");

			if(status.equals("success"))
			{
				callBack.onResponce(message, "success");
			}
			else if(status.equals("error"))
			{
				callBack.onResponce(message, "error");
			}
			else
			{
				callBack.onResponce(message,"error");
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
			if(status != "success" && status != "error")
			{
				callBack.onResponce(context.getResources().getString(R.string.internal_server_error),"error");
				if (errorLogMailEnabled)
				{
					ACRA.getErrorReporter().putCustomData("[JSONHandler] : " , logString);
					ACRA.getErrorReporter().handleException(e);
				}
			}
		}
	}


	/**
	 * Returns the "project" array from data as a map with the single key "project". A missing
	 * array or a mapping failure yields an empty list, not an error.
	 */
	private void setProjectData(String result)
	{
		Log.i("[JSONHandler] : ", "setProjectData(String) called result : " + result);
		logString = logString+"setProjectData(String) called result : " + result+"<br>";

		String status = Constants.VALUE_NOT_PROVIDED_STRING;

		try
		{
			Log.i("[JSONHandler] : ", "setProjectData() ====================================== Responce arrived =====================================================" + System.currentTimeMillis());
			logString = logString+"setProjectData() ====================================== Responce arrived =====================================================" + System.currentTimeMillis()+"<br>";

			JSONObject jObject = new JSONObject(result);
			status = jObject.getString("status");
			Log.i("[JSONHandler] : ", "setProjectData(String), status : " + status);
			logString = logString+"setProjectData(String), status : " + status+"<br>";
			String message = jObject.getString("message");
			Log.i("[JSONHandler] : ", "setProjectData(String), message : " + message);
			logString = logString+"setProjectData(String), message : " + message+"<br>";

			if(status.equals("success"))
			{
				// getJSONObject throws when data is missing or not an object, so a success
				// response without data is reported as an internal server error.
				JSONObject jsonResponse = jObject.getJSONObject("data");
				Log.i("[JSONHandler] : ", "setProjectData(String), jsonResponse : " + jsonResponse);
				logString = logString+"setProjectData(String), jsonResponse : " + jsonResponse+"<br>";
				HashMap<String, Object> hashMapProject = new HashMap<String, Object>();

				ArrayList<ProjectJsonData> projectJsonDataList = new ArrayList<ProjectJsonData>();
				try
				{
					JSONArray jsonArrayProjectObjList = jsonResponse.getJSONArray("project");
					projectJsonDataList = objectMapper.readValue(jsonArrayProjectObjList.toString(), TypeFactory.defaultInstance().constructCollectionType(List.class, ProjectJsonData.class));
					Log.i("[JSONHandler] : ", "setProjectData(), projectJsonDataList : " + projectJsonDataList);
					logString = logString+"setProjectData(), projectJsonDataList : " + projectJsonDataList+"<br>";
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				hashMapProject.put("project", projectJsonDataList);

				Log.i("[JSONHandler] : ", "setProjectData() ====================================== Responce parsed =====================================================" + System.currentTimeMillis());
				logString = logString+"setProjectData() ====================================== Responce parsed =====================================================" + System.currentTimeMillis()+"<br>";

				callBack.onResponce(hashMapProject, "success");
			}
			else if(status.equals("error"))
			{
				callBack.onResponce(message, "error");
			}
			else
			{
				callBack.onResponce(message,"error");
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
			if(status != "success" && status != "error")
			{
				callBack.onResponce(context.getResources().getString(R.string.internal_server_error),"error");
				if (errorLogMailEnabled)
				{
					ACRA.getErrorReporter().putCustomData("[JSONHandler] : " , logString);
					ACRA.getErrorReporter().handleException(e);
				}
			}
		}
	}


	/**
	 * On success, the callback gets a map holding projectId and the server message.
	 */
	private void setAddProjectData(String result)
	{
		Log.i("[JSONHandler] : ", "setAddProjectData(String) called result : " + result);
		logString = logString+"setAddProjectData(String) called result : " + result+"<br>";

		String status = Constants.VALUE_NOT_PROVIDED_STRING;

		try
		{
			Log.i("[JSONHandler] : ", "setAddProjectData() ====================================== Responce arrived =====================================================" + System.currentTimeMillis());
			logString = logString+"setAddProjectData() ====================================== Responce arrived =====================================================" + System.currentTimeMillis()+"<br>";

			JSONObject jObject = new JSONObject(result);
			status = jObject.getString("status");
			Log.i("[JSONHandler] : ", "setAddProjectData(String), status : " + status);
			logString = logString+"setAddProjectData(String), status : " + status+"<br>";
			String message = jObject.getString("message");
			Log.i("[JSONHandler] : ", "setAddProjectData(String), message : " + message);
			logString = logString+"setAddProjectData(String), message : " + message+"<br>";

			if(status.equals("success"))
			{
				JSONObject jsonResponse = jObject.getJSONObject("data");
				Log.i("[JSONHandler] : ", "setAddProjectData(String), jsonResponse : " + jsonResponse);
				logString = logString+"setAddProjectData(String), jsonResponse : " + jsonResponse+"<br>";

				String projectId = null;

				if(jsonResponse !=  null)
				{
					if(jsonResponse.has("projectId"))
						projectId = jsonResponse.getInt("projectId")+"";
				}
				Log.i("[JSONHandler] : ", "setAddProjectData(String), projectId : " + projectId);
				logString = logString+"setAddProjectData(String), projectId : " + projectId+"<br>";

				HashMap<String, Object> hashMapAddProject = new HashMap<String, Object>();
				hashMapAddProject.put("projectId", projectId);
				hashMapAddProject.put("message", message);

				Log.i("[JSONHandler] : ", "setAddProjectData() ====================================== Responce parsed =====================================================" + System.currentTimeMillis());
				logString = logString+"setAddProjectData() ====================================== Responce parsed =====================================================" + System.currentTimeMillis()+"<br>";

				callBack.onResponce(hashMapAddProject, "success");
			}
			else if(status.equals("error"))
			{
				callBack.onResponce(message, "error");
			}
			else
			{
				callBack.onResponce(message,"error");
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
			if(status != "success" && status != "error")
			{
				callBack.onResponce(context.getResources().getString(R.string.internal_server_error),"error");
				if (errorLogMailEnabled)
				{
					ACRA.getErrorReporter().putCustomData("[JSONHandler] : " , logString);
					ACRA.getErrorReporter().handleException(e);
				}
			}
		}
	}


	/**
	 * Reads projectId only for the log. The callback gets the server message as a String, not the
	 * id.
	 */
	private void setUpdateProjectData(String result)
	{
		Log.i("[JSONHandler] : ", "setUpdateProjectData(String) called result : " + result);
		logString = logString+"setUpdateProjectData(String) called result : " + result+"<br>";

		String status = Constants.VALUE_NOT_PROVIDED_STRING;

		try
		{
			Log.i("[JSONHandler] : ", "setUpdateProjectData() ====================================== Responce arrived =====================================================" + System.currentTimeMillis());
			logString = logString+"setUpdateProjectData() ====================================== Responce arrived =====================================================" + System.currentTimeMillis()+"<br>";

			JSONObject jObject = new JSONObject(result);
			status = jObject.getString("status");
			Log.i("[JSONHandler] : ", "setUpdateProjectData(String), status : " + status);
			logString = logString+"setUpdateProjectData(String), status : " + status+"<br>";
			String message = jObject.getString("message");
			Log.i("[JSONHandler] : ", "setUpdateProjectData(String), message : " + message);
			logString = logString+"setUpdateProjectData(String), message : " + message+"<br>";

			if(status.equals("success"))
			{
				JSONObject jsonResponse = jObject.getJSONObject("data");
				Log.i("[JSONHandler] : ", "setUpdateProjectData(String), jsonResponse : " + jsonResponse);
				logString = logString+"setUpdateProjectData(String), jsonResponse : " + jsonResponse+"<br>";

				String projectId = null;

				if(jsonResponse !=  null)
				{
					if(jsonResponse.has("projectId"))
						projectId = jsonResponse.getInt("projectId")+"";
				}
				Log.i("[JSONHandler] : ", "setUpdateProjectData(String), projectId : " + projectId);
				logString = logString+"setUpdateProjectData(String), projectId : " + projectId+"<br>";

				Log.i("[JSONHandler] : ", "setUpdateProjectData() ====================================== Responce parsed =====================================================" + System.currentTimeMillis());
				logString = logString+"setUpdateProjectData() ====================================== Responce parsed =====================================================" + System.currentTimeMillis()+"<br>";

				// Only the message is passed on. A caller that needs the id has to take it from
				// its own request.
				callBack.onResponce(message, "success");
			}
			else if(status.equals("error"))
			{
				callBack.onResponce(message, "error");
			}
			else
			{
				callBack.onResponce(message,"error");
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
			if(status != "success" && status != "error")
			{
				callBack.onResponce(context.getResources().getString(R.string.internal_server_error),"error");
				if (errorLogMailEnabled)
				{
					ACRA.getErrorReporter().putCustomData("[JSONHandler] : " , logString);
					ACRA.getErrorReporter().handleException(e);
				}
			}
		}
	}


}
