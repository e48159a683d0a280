package com.brabedex.request_responce;

import android.content.Context;
import android.util.Log;

import com.brabedex.R;
import com.brabedex.model.TasksJsonData;
import com.brabedex.model.TimesheetEntryJsonData;
import com.brabedex.model.TodoJsonData;
import com.brabedex.model.UnapprovedTimesheetEntryJsonData;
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
 * Parses the server's JSON replies and passes each outcome to callBack.onResponce, either as
 * (payload, "success") or as (message text, "error"). Every status other than "success" is
 * reported as "error" along with the server's own message.
 */
public class JSONHandler implements Serializable, AsyncTaskCompleteListener<String> {

	private ObjectMapper objectMapper;
	private Context context;

	private ReqResService callBack;

	/**
	 * Debug trail appended to by every parse method, with each entry ending in "<br>". It is not
	 * cleared in this class, so it grows with every reply handled.
	 */
	private String logString = ""; 
	/**
	 * The ACRA report in the catch blocks runs only when this is true. The user gets the internal
	 * error message either way.
	 */
	private boolean errorLogMailEnabled = false;

	private void setTimesheetEditEntryData(String result) {


		Log.i("[JSONHandler] : ", "setTimesheetEditEntryData(String) called result : " + result);
		logString += "setTimesheetEditEntryData(String) called result : " + result + "<br>";

		// Stays Constants.VALUE_NOT_PROVIDED_STRING until "status" has been read, so the catch
		// block can compare against it to judge how far parsing got.
		String status = Constants.VALUE_NOT_PROVIDED_STRING;

		try {

			// The arrival and parsed timestamps are both logged so their difference gives the
			// parse time. For example, 1000 and 1045 mean 45 ms.
			Log.i("[JSONHandler] : ", "setTimesheetEditEntryData() ====================================== Responce arrived ====================================================="+System.currentTimeMillis());
			logString += "setTimesheetEditEntryData() ====================================== Responce arrived ====================================================="+System.currentTimeMillis()+ "<br>";

			// Create JSONObject from result
			JSONObject jObject = new JSONObject(result);

			// Read status
			status = jObject.getString("status");
			Log.i("[JSONHandler] : ", "setTimesheetEditEntryData(String), status : " + status);
			logString += "setTimesheetEditEntryData(String), status : " + status + "<br>";
			// getString throws when "message" is missing, so a reply without it goes to the catch
			// block even when its status is "success".
			String message = jObject.getString("message");

			Log.i("[JSONHandler] : ", "setTimesheetEditEntryData(String), message : " + message);
			logString += "setTimesheetEditEntryData(String), message : " + message+ "<br>";

			// On success, "data" is required: getJSONObject throws if it is absent, and the catch
			// block then handles the reply.
			if (status.equals("success")) // if status is success
			{
				// Create json object for data
				JSONObject jsonResponse = jObject.getJSONObject("data");
				Log.i("[JSONHandler] : ", "setTimesheetEditEntryData(String), jsonResponse : " + jsonResponse);
				logString += "setTimesheetEditEntryData(String), jsonResponse : " + jsonResponse+ "<br>";

				HashMap<String, Object> timesheetData = new HashMap<String, Object>();

				TimesheetEntryJsonData timesheetEntryJsonData = new TimesheetEntryJsonData();
				// A failure here is swallowed. An absent or malformed "entryData" leaves the empty
				// TimesheetEntryJsonData built above, and the reply is still reported as success.
				try
				{
					JSONObject  jsonObjectEntryDataJsonData = jsonResponse.getJSONObject("entryData");
					timesheetEntryJsonData = objectMapper.readValue(jsonObjectEntryDataJsonData.toString(), TimesheetEntryJsonData.class);
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				Log.i("[JSONHandler] : ", "setTimesheetEditEntryData(), timesheetEntryJsonData : " + timesheetEntryJsonData);
				logString += "setTimesheetEditEntryData(), timesheetEntryJsonData : " + timesheetEntryJsonData+ "<br>";

				ArrayList<TasksJsonData> taskJsonDataList = new ArrayList<TasksJsonData>();
				// The same applies to "taskList": on failure the list stays empty and the reply
				// does not fail as a whole.
				try
				{
					JSONArray jsonArraytaskObjList = jsonResponse.getJSONArray("taskList");
					// For List.class, Jackson builds an ArrayList, so the result fits this
					// ArrayList variable.
					taskJsonDataList = objectMapper.readValue(jsonArraytaskObjList.toString(), TypeFactory.defaultInstance().constructCollectionType(List.class, TasksJsonData.class));

				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				Log.i("[JSONHandler] : ", "setTimesheetEditEntryData(), taskJsonDataList : " + taskJsonDataList);
				logString += "setTimesheetEditEntryData(), taskJsonDataList : " + taskJsonDataList+ "<br>";																


				// The keys repeat the JSON field names, and whatever reads the map looks them up
				// by these exact strings.
				timesheetData.put("entryData", timesheetEntryJsonData);
				timesheetData.put("taskList", taskJsonDataList);

				// The callback below runs inside the outer try, so anything it throws is caught by
				// the catch block as well.
				Log.i("[JSONHandler] : ", "setTimesheetEditEntryData() ====================================== Responce parsed ====================================================="+System.currentTimeMillis());
				logString += "setTimesheetEditEntryData() ====================================== Responce parsed ====================================================="+System.currentTimeMillis()+ "<br>";

				// call call back method, if data downloaded successfully
				callBack.onResponce(timesheetData, "success");

			}

			else if (status.equals("error")) // if status is error
			{
				// show servers error message
				callBack.onResponce(message, "error");	

			}
			else
			{
				// show servers error message
				callBack.onResponce(message, "error");	
			}
		}

		catch (Exception e) {
			// Reached on malformed JSON, on a missing "status", "message" or "data", or on an
			// exception thrown from callBack.
			e.printStackTrace();
			// show system error message, only if data is not downloaded, 
			// otherwise arror occured during exception occured by json handler
			if(status != "success" && status != "error")
			{
				// show error message
				callBack.onResponce(context.getResources().getString(R.string.internal_server_error), "error");
				// if error mail is enabled then send errrlog mail
				if(errorLogMailEnabled)
				{
					// logString goes along as custom data, so the report carries every reply
					// logged so far, not just this one.
					ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
					ACRA.getErrorReporter().handleException(e);
				}
			}

		}

	}

	/**
	 * Same flow as setTimesheetEditEntryData, but the success map holds only "taskList".
	 */
	private void setTimesheetTaskListData(String result) {


		Log.i("[JSONHandler] : ", "setTimesheetTaskListData(String) called result : " + result);
		logString += "setTimesheetTaskListData(String) called result : " + result + "<br>";

		String status = Constants.VALUE_NOT_PROVIDED_STRING;

		try {

			Log.i("[JSONHandler] : ", "setTimesheetTaskListData() ====================================== Responce arrived ====================================================="+System.currentTimeMillis());
			logString += "setTimesheetTaskListData() ====================================== Responce arrived ====================================================="+System.currentTimeMillis()+ "<br>";

			// Create JSONObject from result
			JSONObject jObject = new JSONObject(result);

			// Read status
			status = jObject.getString("status");
			Log.i("[JSONHandler] : ", "setTimesheetTaskListData(String), status : " + status);
			logString += "setTimesheetTaskListData(String), status : " + status + "<br>";
			String message = jObject.getString("message");

			Log.i("[JSONHandler] : ", "setTimesheetTaskListData(String), message : " + message);
			logString += "setTimesheetTaskListData(String), message : " + message+ "<br>";

			// On success, "data" is required: getJSONObject throws without it, and the catch block
			// handles the reply.
			if (status.equals("success")) // if status is success
			{
				// Create json object for data
				JSONObject jsonResponse = jObject.getJSONObject("data");
				Log.i("[JSONHandler] : ", "setTimesheetTaskListData(String), jsonResponse : " + jsonResponse);
				logString += "setTimesheetTaskListData(String), jsonResponse : " + jsonResponse+ "<br>";

				HashMap<String, Object> timesheetData = new HashMap<String, Object>();

				ArrayList<TasksJsonData> taskJsonDataList = new ArrayList<TasksJsonData>();
				// An absent or malformed "taskList" leaves the list empty, and the reply is still
				// reported as success.
				try
				{
					JSONArray jsonArraytaskObjList = jsonResponse.getJSONArray("taskList");
					taskJsonDataList = objectMapper.readValue(jsonArraytaskObjList.toString(), TypeFactory.defaultInstance().constructCollectionType(List.class, TasksJsonData.class));

				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				Log.i("[JSONHandler] : ", "setTimesheetTaskListData(), taskJsonDataList : " + taskJsonDataList);
				logString += "setTimesheetTaskListData(), taskJsonDataList : " + taskJsonDataList+ "<br>";																

				// The key "taskList" must stay the same as in setTimesheetEditEntryData for a
				// reader to handle both maps alike.
				timesheetData.put("taskList", taskJsonDataList);

				Log.i("[JSONHandler] : ", "setTimesheetTaskListData() ====================================== Responce parsed ====================================================="+System.currentTimeMillis());
				logString += "setTimesheetTaskListData() ====================================== Responce parsed ====================================================="+System.currentTimeMillis()+ "<br>";

				// call call back method, if data downloaded successfully
				callBack.onResponce(timesheetData, "success");

			}

			else if (status.equals("error")) // if status is error
			{
				// show servers error message
				callBack.onResponce(message, "error");	

			}
			else
			{
				// show servers error message
				callBack.onResponce(message, "error");	
			}
		}

		catch (Exception e) {
			e.printStackTrace();
			// show system error message, only if data is not downloaded, 
			// otherwise arror occured during exception occured by json handler
			if(status != "success" && status != "error")
			{
				// show error message
				callBack.onResponce(context.getResources().getString(R.string.internal_server_error), "error");
				// if error mail is enabled then send errrlog mail
				if(errorLogMailEnabled)
				{
					ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
					ACRA.getErrorReporter().handleException(e);
				}
			}

		}

	}

	/**
	 * Returns the "entries" array as UnapprovedTimesheetEntryJsonData items under the map key
	 * "entries".
	 */
	private void setTimesheetUnapprovedEntryData(String result) {


		Log.i("[JSONHandler] : ", "setTimesheetUnapprovedEntryData(String) called result : " + result);
		logString += "setTimesheetUnapprovedEntryData(String) called result : " + result + "<br>";

		String status = Constants.VALUE_NOT_PROVIDED_STRING;

		try {

			Log.i("[JSONHandler] : ", "setTimesheetUnapprovedEntryData() ====================================== Responce arrived ====================================================="+System.currentTimeMillis());
			logString += "setTimesheetUnapprovedEntryData() ====================================== Responce arrived ====================================================="+System.currentTimeMillis()+ "<br>";

			// Create JSONObject from result
			JSONObject jObject = new JSONObject(result);

			// Read status
			status = jObject.getString("status");
			Log.i("[JSONHandler] : ", "setTimesheetUnapprovedEntryData(String), status : " + status);
			logString += "setTimesheetUnapprovedEntryData(String), status : " + status + "<br>";
			String message = jObject.getString("message");

			Log.i("[JSONHandler] : ", "setTimesheetUnapprovedEntryData(String), message : " + message);
			logString += "setTimesheetUnapprovedEntryData(String), message : " + message+ "<br>";

			if (status.equals("success")) // if status is success
			{
				// Create json object for data
				JSONObject jsonResponse = jObject.getJSONObject("data");
				Log.i("[JSONHandler] : ", "setTimesheetUnapprovedEntryData(String), jsonResponse : " + jsonResponse);
				logString += "setTimesheetUnapprovedEntryData(String), jsonResponse : " + jsonResponse+ "<br>";

				HashMap<String, Object> timesheetData = new HashMap<String, Object>();

				ArrayList<UnapprovedTimesheetEntryJsonData> unapprovedTimesheetEntryJsonDataList = new ArrayList<UnapprovedTimesheetEntryJsonData>();
				// An absent or malformed "entries" array gives an empty list, and the reply is
				// still reported as success.
				try
				{
					JSONArray jsonArrayTimesheetEntryObjList = jsonResponse.getJSONArray("entries");
					unapprovedTimesheetEntryJsonDataList = objectMapper.readValue(jsonArrayTimesheetEntryObjList.toString(), TypeFactory.defaultInstance().constructCollectionType(List.class, UnapprovedTimesheetEntryJsonData.class));

				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				Log.i("[JSONHandler] : ", "setTimesheetUnapprovedEntryData(), unapprovedTimesheetEntryJsonDataList : " + unapprovedTimesheetEntryJsonDataList);
				logString += "setTimesheetUnapprovedEntryData(), unapprovedTimesheetEntryJsonDataList : " + unapprovedTimesheetEntryJsonDataList+ "<br>";																

				timesheetData.put("entries", unapprovedTimesheetEntryJsonDataList);

				Log.i("[JSONHandler] : ", "setTimesheetUnapprovedEntryData() ====================================== Responce parsed ====================================================="+System.currentTimeMillis());
				logString += "setTimesheetUnapprovedEntryData() ====================================== Responce parsed ====================================================="+System.currentTimeMillis()+ "<br>";

				// call call back method, if data downloaded successfully
				callBack.onResponce(timesheetData, "success");

			}

			else if (status.equals("error")) // if status is error
			{
				// show servers error message
				callBack.onResponce(message, "error");	

			}
			else
			{
				// show servers error message
				callBack.onResponce(message, "error");	
			}
		}

		catch (Exception e) {
			e.printStackTrace();
			// show system error message, only if data is not downloaded, 
			// otherwise arror occured during exception occured by json handler
			if(status != "success" && status != "error")
			{
				// show error message
				callBack.onResponce(context.getResources().getString(R.string.internal_server_error), "error");
				// if error mail is enabled then send errrlog mail
				if(errorLogMailEnabled)
				{
					ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
					ACRA.getErrorReporter().handleException(e);
				}
			}

		}

	}

	/**
	 * For this call the success payload is the server's message string, not a map, and no "data"
	 * field is read.
	 */
	private void setTimesheetApproveEntryData(String result) {


		Log.i("[JSONHandler] : ", "setTimesheetApproveEntryData(String) called result : " + result);
		logString += "setTimesheetApproveEntryData(String) called result : " + result + "<br>";

		String status = Constants.VALUE_NOT_PROVIDED_STRING;

		try {

			Log.i("[JSONHandler] : ", "setTimesheetApproveEntryData() ====================================== Responce arrived ====================================================="+System.currentTimeMillis());
			logString += "setTimesheetApproveEntryData() ====================================== Responce arrived ====================================================="+System.currentTimeMillis()+ "<br>";

			// Create JSONObject from result
			JSONObject jObject = new JSONObject(result);

			// Read status
			status = jObject.getString("status");
			Log.i("[JSONHandler] : ", "setTimesheetApproveEntryData(String), status : " + status);
			logString += "setTimesheetApproveEntryData(String), status : " + status + "<br>";
			// getString throws when "message" is missing, which sends even a successful reply to
			// the catch block.
			String message = jObject.getString("message");

			if (status.equals("success")) // if status is success
			{

				// call call back method, if data downloaded successfully
				callBack.onResponce(message, "success");

			}

			else if (status.equals("error")) // if status is error
			{
				// show servers error message
				callBack.onResponce(message, "error");	

			}
			else
			{
				// show servers error message
				callBack.onResponce(message, "error");	
			}
		}

		catch (Exception e) {
			e.printStackTrace();
			// show system error message, only if data is not downloaded, 
			// otherwise arror occured during exception occured by json handler
			if(status != "success" && status != "error")
			{
				// show error message
				callBack.onResponce(context.getResources().getString(R.string.internal_server_error), "error");
				// if error mail is enabled then send errrlog mail
				if(errorLogMailEnabled)
				{
					ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
					ACRA.getErrorReporter().handleException(e);
				}
			}

		}

	}

	/**
	 * Same handling as setTimesheetApproveEntryData: the success payload is the message string and
	 * "data" is not read.
	 */
	private void setTimesheetApproveAllData(String result) {


		Log.i("[JSONHandler] : ", "setTimesheetApproveAllData(String) called result : " + result);
		logString += "setTimesheetApproveAllData(String) called result : " + result + "<br>";

		String status = Constants.VALUE_NOT_PROVIDED_STRING;

		try {

			Log.i("[JSONHandler] : ", "setTimesheetApproveAllData() ====================================== Responce arrived ====================================================="+System.currentTimeMillis());
			logString += "setTimesheetApproveAllData() ====================================== Responce arrived ====================================================="+System.currentTimeMillis()+ "<br>";

			// Create JSONObject from result
			JSONObject jObject = new JSONObject(result);

			// Read status
			status = jObject.getString("status");
			Log.i("[JSONHandler] : ", "setTimesheetApproveAllData(String), status : " + status);
			logString += "setTimesheetApproveAllData(String), status : " + status + "<br>";
			// A missing "message" throws here, after status is set, and the reply goes to the
			// catch block.
			String message = jObject.getString("message");

			if (status.equals("success")) // if status is success
			{

				// call call back method, if data downloaded successfully
				callBack.onResponce(message, "success");

			}

			else if (status.equals("error")) // if status is error
			{
				// show servers error message
				callBack.onResponce(message, "error");	

			}
			else
			{
				// show servers error message
				callBack.onResponce(message, "error");	
			}
		}

		catch (Exception e) {
			e.printStackTrace();
			// show system error message, only if data is not downloaded, 
			// otherwise arror occured during exception occured by json handler
			if(status != "success" && status != "error")
			{
				// show error message
				callBack.onResponce(context.getResources().getString(R.string.internal_server_error), "error");
				// if error mail is enabled then send errrlog mail
				if(errorLogMailEnabled)
				{
					ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
					ACRA.getErrorReporter().handleException(e);
				}
			}

		}

	}

	/**
	 * Success passes the message string; only "status" and "message" are read from the reply.
	 */
	private void setTimesheetAddEntryData(String result) {


		Log.i("[JSONHandler] : ", "setTimesheetAddEntryData(String) called result : " + result);
		logString += "setTimesheetAddEntryData(String) called result : " + result + "<br>";

		String status = Constants.VALUE_NOT_PROVIDED_STRING;

		try {

			Log.i("[JSONHandler] : ", "setTimesheetAddEntryData() ====================================== Responce arrived ====================================================="+System.currentTimeMillis());
			logString += "setTimesheetAddEntryData() ====================================== Responce arrived ====================================================="+System.currentTimeMillis()+ "<br>";

			// Create JSONObject from result
			JSONObject jObject = new JSONObject(result);

			// Read status
			status = jObject.getString("status");
			Log.i("[JSONHandler] : ", "setTimesheetAddEntryData(String), status : " + status);
			logString += "setTimesheetAddEntryData(String), status : " + status + "<br>";
			// A missing "message" throws here and sends the reply to the catch block.
			String message = jObject.getString("message");
			Log.i("[JSONHandler] : ", "setTimesheetAddEntryData(String), message : " + message);
			logString += "setTimesheetAddEntryData(String), message : " + message + "<br>";

			if (status.equals("success")) // if status is success
			{

				// call call back method, if data downloaded successfully
				callBack.onResponce(message, "success");

			}

			else if (status.equals("error")) // if status is error
			{
				// show servers error message
				callBack.onResponce(message, "error");	

			}
			else
			{
				// show servers error message
				callBack.onResponce(message, "error");	
			}
		}

		catch (Exception e) {
			e.printStackTrace();
			// show system error message, only if data is not downloaded, 
			// otherwise arror occured during exception occured by json handler
			if(status != "success" && status != "error")
			{
				// show error message
				callBack.onResponce(context.getResources().getString(R.string.internal_server_error), "error");
				// if error mail is enabled then send errrlog mail
				if(errorLogMailEnabled)
				{
					ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
					ACRA.getErrorReporter().handleException(e);
				}
			}

		}

	}

	/**
	 * Same handling as setTimesheetAddEntryData: the message string is the payload whatever the
	 * status.
	 */
	private void setTimesheetUpdateEntryData(String result) {


		Log.i("[JSONHandler] : ", "setTimesheetUpdateEntryData(String) called result : " + result);
		logString += "setTimesheetUpdateEntryData(String) called result : " + result + "<br>";

		String status = Constants.VALUE_NOT_PROVIDED_STRING;

		try {

			Log.i("[JSONHandler] : ", "setTimesheetUpdateEntryData() ====================================== Responce arrived ====================================================="+System.currentTimeMillis());
			logString += "setTimesheetUpdateEntryData() ====================================== Responce arrived ====================================================="+System.currentTimeMillis()+ "<br>";

			// Create JSONObject from result
			JSONObject jObject = new JSONObject(result);

			// Read status
			status = jObject.getString("status");
			Log.i("[JSONHandler] : ", "setTimesheetUpdateEntryData(String), status : " + status);
			logString += "setTimesheetUpdateEntryData(String), status : " + status + "<br>";
			// A missing "message" throws here and sends the reply to the catch block.
			String message = jObject.getString("message");
			Log.i("[JSONHandler] : ", "setTimesheetUpdateEntryData(String), message : " + message);
			logString += "setTimesheetUpdateEntryData(String), message : " + message + "<br>";

			if (status.equals("success")) // if status is success
			{

				// call call back method, if data downloaded successfully
				callBack.onResponce(message, "success");

			}

			else if (status.equals("error")) // if status is error
			{
				// show servers error message
				callBack.onResponce(message, "error");	

			}
			else
			{
				// show servers error message
				callBack.onResponce(message, "error");	
			}
		}

		catch (Exception e) {
			e.printStackTrace();
			// show system error message, only if data is not downloaded, 
			// otherwise arror occured during exception occured by json handler
			if(status != "success" && status != "error")
			{
				// show error message
				callBack.onResponce(context.getResources().getString(R.string.internal_server_error), "error");
				// if error mail is enabled then send errrlog mail
				if(errorLogMailEnabled)
				{
					ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
					ACRA.getErrorReporter().handleException(e);
				}
			}

		}

	}

	private void setTodoData(String result) {


		Log.i("[JSONHandler] : ", "setTodoData(String) called result : " + result);
		logString += "setTodoData(String) called result : " + result + "<br>";

		String status = Constants.VALUE_NOT_PROVIDED_STRING;

		try {

			Log.i("[JSONHandler] : ", "setTodoData() ====================================== Responce arrived ====================================================="+System.currentTimeMillis());
			logString += "setTodoData() ====================================== Responce arrived ====================================================="+System.currentTimeMillis()+ "<br>";

			// Create JSONObject from result
			JSONObject jObject = new JSONObject(result);

			// Read status
			status = jObject.getString("status");
			Log.i("[JSONHandler] : ", "setTodoData(String), status : " + status);
			logString += "setTodoData(String), status : " + status + "<br>";
			String message = jObject.getString("message");

			// On success, "data" is required: getJSONObject throws without it, and the catch block
			// handles the reply.
			if (status.equals("success")) // if status is success
			{
				// Create json object for data
				JSONObject jsonResponse = jObject.getJSONObject("data");

				HashMap<String, Object> todoData = new HashMap<String, Object>();

				ArrayList<TodoJsonData> todoJsonDataList = new ArrayList<TodoJsonData>();
				try
				{
					JSONArray jsonArrayTodoObjList = jsonResponse.getJSONArray("todosData");
					todoJsonDataList = objectMapper.readValue(jsonArrayTodoObjList.toString(), TypeFactory.defaultInstance().constructCollectionType(List.class, TodoJsonData.class));

				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				Log.i("[JSONHandler] : ", "setTodoData(), todoJsonDataList : " + todoJsonDataList);
				logString += "setTodoData(), todoJsonDataList : " + todoJsonDataList+ "<br>";


				// Defaults to 0 when the field is absent or cannot be read as an int, so the map
				// always holds an Integer under this key.
				int totalToDosEntry = 0;
				if(jsonResponse.has("totalToDosEntry"))
				{
					try
					{
						totalToDosEntry = jsonResponse.getInt("totalToDosEntry");
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}

				todoData.put("todosData", todoJsonDataList);
				// Autoboxed to Integer, so a reader of the map must cast the value to Integer, not
				// Long.
				todoData.put("totalToDosEntry", totalToDosEntry);

				Log.i("[JSONHandler] : ", "setTodoData() ====================================== Responce parsed ====================================================="+System.currentTimeMillis());
				logString += "setTodoData() ====================================== Responce parsed ====================================================="+System.currentTimeMillis()+ "<br>";

				// call call back method, if data downloaded successfully
				callBack.onResponce(todoData, "success");

			}

			else if (status.equals("error")) // if status is error
			{
				// show servers error message
				callBack.onResponce(message, "error");	

			}
			else
			{
				// show servers error message
				callBack.onResponce(message, "error");	
			}
		}

		catch (Exception e) {
			e.printStackTrace();
			// show system error message, only if data is not downloaded, 
			// otherwise arror occured during exception occured by json handler
			if(status != "success" && status != "error")
			{
				// show error message
				callBack.onResponce(context.getResources().getString(R.string.internal_server_error), "error");
				// if error mail is enabled then send errrlog mail
				if(errorLogMailEnabled)
				{
					ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
					ACRA.getErrorReporter().handleException(e);
				}
			}

		}

	}

}
