package com.brabedex.request_responce;

import android.content.Context;
import android.util.Log;

import com.brabedex.R;
import com.brabedex.model.ReminderJsonData;
import com.brabedex.model.UserSocialProfileJsonData;
import com.brabedex.model.UserTimelineJsonData;
import com.brabedex.model.UsersBasicDetailsJsonData;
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
 * Parses server responses for reminder operations (delete, edit, add, update,
 * duplicate-name check) and for profile data and profile timeline loading,
 * each forwarding its result to the callback.
 */
public class JSONHandler implements Serializable, AsyncTaskCompleteListener<String>
{
	/**
	 * Only used here to fetch the localized internal server error string when a response cannot be
	 * handled.
	 */
	private Context context;
	/**
	 * Receives every outcome as a payload plus "success" or "error"; the payload is a String
	 * message, a HashMap of parsed sections or a Boolean, depending on the handler.
	 */
	private ReqResService callBack;

	private ObjectMapper objectMapper = null;

	/**
	 * Running trace of each response handled, entries separated by <br>; it leaves the device only
	 * as ACRA custom data when error reporting is enabled.
	 */
	private String logString = "";

	/**
	 * Gates ACRA reporting in every catch block; while false, failures are only printed as stack
	 * traces and passed to the callback.
	 */
	private boolean errorLogMailEnabled = false;

	/*
	 * set Reminder delete past result
	 * 
	 * @args String result
	 */
	private void setReminderDeletePast(String result)
	{
		Log.i("[JSONHandler] : ", "setReminderDeletePast(String) called result : " + result);
		logString = logString + "setReminderDeletePast(String) called result : " + result + "<br>";
		// Holds the placeholder until the status key has been read; the catch block looks at it to
		// tell a failure before status was known from one after.
		String status = Constants.VALUE_NOT_PROVIDED_STRING;
		try
		{
			// In handlers that build a payload this stamp pairs with the "Responce parsed" one, so
			// the difference between the two is the parse time in milliseconds.
			Log.i("[JSONHandler] : ", "setReminderDeletePast() ====================================== Responce arrived ====================================================="
					+ System.currentTimeMillis());
			logString = logString + "setReminderDeletePast() ====================================== Responce arrived ====================================================="
					+ System.currentTimeMillis() + "<br>";
			JSONObject jObject = new JSONObject(result);

			status = jObject.getString("status");
			Log.i("[JSONHandler] : ", "setReminderDeletePast(String), status : " + status);
			logString = logString + "setReminderDeletePast(String), status : " + status + "<br>";
			// message is read before branching and getString throws when the key is absent, so
			// even a success response without message never reaches the status branches.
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
				// Any status other than success or error is passed on as an error, carrying the
				// server's message.
				callBack.onResponce(message, "error");
			}

		}
		catch(Exception e)
		{
			e.printStackTrace();
			if(status == "success" || status == "error")
			{

			}
			else
			{
				// Sends the localized internal server error text rather than a server message,
				// since the failure may have come before any message was read.
				callBack.onResponce(context.getResources().getString(R.string.internal_server_error), "error");
				if(errorLogMailEnabled)
				{
					// logString holds every entry these handlers have appended since the object
					// was built; none of them clears it, so the report carries earlier responses
					// as well as the failing one.
					ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
					ACRA.getErrorReporter().handleException(e);
				}
			}
		}
	}

	/*
	 * set Reminder delete result
	 * 
	 * @args String result
	 */
	private void setReminderDeleteData(String result)
	{
		Log.i("[JSONHandler] : ", "setReminderDeleteData(String) called result : " + result);
		logString = logString + "setReminderDeleteData(String) called result : " + result + "<br>";
		String status = Constants.VALUE_NOT_PROVIDED_STRING;
		try
		{
			Log.i("[JSONHandler] : ",
					"setReminderDeleteData() ====================================== Responce arrived ====================================================="
							+ System.currentTimeMillis());
			logString = logString + "setReminderDeleteData() ====================================== Responce arrived ====================================================="
					+ System.currentTimeMillis() + "<br>";
			JSONObject jObject = new JSONObject(result);

			status = jObject.getString("status");
			Log.i("[JSONHandler] : ", "setReminderDeleteData(String), status : " + status);
			logString = logString + "setReminderDeleteData(String), status : " + status + "<br>";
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
				callBack.onResponce(message, "error");
			}

		}
		catch(Exception e)
		{
			e.printStackTrace();
			if(status == "success" || status == "error")
			{

			}
			else
			{
				callBack.onResponce(context.getResources().getString(R.string.internal_server_error), "error");
				if(errorLogMailEnabled)
				{
					ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
					ACRA.getErrorReporter().handleException(e);
				}
			}
		}
	}

	/*
	 * set Reminder edit data result
	 * 
	 * @args String result
	 */
	private void setReminderEditData(String result)
	{
		Log.i("[JSONHandler] : ", "setReminderEditData(String) called result : " + result);
		logString = logString + "setReminderEditData(String) called result : " + result + "<br>";
		String status = Constants.VALUE_NOT_PROVIDED_STRING;
		try
		{
			Log.i("[JSONHandler] : ", "setReminderEditData() ====================================== Responce arrived ====================================================="
					+ System.currentTimeMillis());
			logString = logString + "setReminderEditData() ====================================== Responce arrived ====================================================="
					+ System.currentTimeMillis() + "<br>";
			JSONObject jObject = new JSONObject(result);

			status = jObject.getString("status");
			Log.i("[JSONHandler] : ", "setReminderEditData(String), status : " + status);
			logString = logString + "setReminderEditData(String), status : " + status + "<br>";
			String message = jObject.getString("message");
			Log.i("[JSONHandler] : ", "setReminderEditData(String), message : " + message);
			logString = logString + "setReminderEditData(String), message : " + message + "<br>";
			if(status.equals("success"))
			{
				// getJSONObject throws when data is missing or is not an object, which skips this
				// branch's callback and goes to the outer catch.
				JSONObject jsonResponse = jObject.getJSONObject("data");
				Log.i("[JSONHandler] : ", "setReminderEditData(String), jsonResponse : " + jsonResponse);
				logString = logString + "setReminderEditData(String), jsonResponse : " + jsonResponse + "<br>";

				HashMap<String, Object> dataHashMap = new HashMap<String, Object>();
				ArrayList<ReminderJsonData> reminderJsonDataList = new ArrayList<ReminderJsonData>();

				// A missing or malformed reminderData array is swallowed here, so the callback
				// still gets success, with an empty list instead of an error.
				try
				{
					JSONArray jsonArrayReminderObjList = jsonResponse.getJSONArray("reminderData");
					// The list type is built through TypeFactory because a generic
					// List<ReminderJsonData> class literal cannot be written; without it Jackson
					// would fill the list with plain maps.
					reminderJsonDataList = objectMapper.readValue(jsonArrayReminderObjList.toString(), TypeFactory.defaultInstance().constructCollectionType(List.class, ReminderJsonData.class));
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				Log.i("[JSONHandler] : ", "setReminderEditData(), reminderJsonDataList : " + reminderJsonDataList);
				logString = logString + "setReminderEditData(), reminderJsonDataList : " + reminderJsonDataList + "<br>";

				dataHashMap.put("reminderData", reminderJsonDataList);

				Log.i("[JSONHandler] : ",
						"setReminderEditData() ====================================== Responce parsed ====================================================="
								+ System.currentTimeMillis());
				logString = logString
						+ "setReminderEditData() ====================================== Responce parsed ====================================================="
						+ System.currentTimeMillis() + "<br>";
				callBack.onResponce(dataHashMap, "success");
			}
			else if(status.equals("error"))
			{
				callBack.onResponce(message, "error");
			}
			else
			{
				callBack.onResponce(message, "error");
			}

		}
		catch(Exception e)
		{
			e.printStackTrace();
			if(status == "success" || status == "error")
			{

			}
			else
			{
				callBack.onResponce(context.getResources().getString(R.string.internal_server_error), "error");
				if(errorLogMailEnabled)
				{
					ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
					ACRA.getErrorReporter().handleException(e);
				}
			}
		}
	}

	/*
	 * set Reminder add data result
	 * 
	 * @args String result
	 */
	private void setReminderAddData(String result)
	{
		Log.i("[JSONHandler] : ", "setReminderAddData(String) called result : " + result);
		logString = logString + "setReminderAddData(String) called result : " + result + "<br>";
		String status = Constants.VALUE_NOT_PROVIDED_STRING;
		try
		{
			Log.i("[JSONHandler] : ",
					"setReminderAddData() ====================================== Responce arrived ====================================================="
							+ System.currentTimeMillis());
			logString = logString + "setReminderAddData() ====================================== Responce arrived ====================================================="
					+ System.currentTimeMillis() + "<br>";
			JSONObject jObject = new JSONObject(result);

			status = jObject.getString("status");
			Log.i("[JSONHandler] : ", "setReminderAddData(String), status : " + status);
			logString = logString + "setReminderAddData(String), status : " + status + "<br>";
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
				callBack.onResponce(message, "error");
			}

		}
		catch(Exception e)
		{
			e.printStackTrace();
			if(status == "success" || status == "error")
			{

			}
			else
			{
				callBack.onResponce(context.getResources().getString(R.string.internal_server_error), "error");
				if(errorLogMailEnabled)
				{
					ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
					ACRA.getErrorReporter().handleException(e);
				}
			}
		}
	}

	/*
	 * set Reminder update data result
	 * 
	 * @args String result
	 */
	private void setReminderUpdateData(String result)
	{
		Log.i("[JSONHandler] : ", "setReminderUpdateData(String) called result : " + result);
		logString = logString + "setReminderUpdateData(String) called result : " + result + "<br>";
		String status = Constants.VALUE_NOT_PROVIDED_STRING;
		try
		{
			Log.i("[JSONHandler] : ",
					"setReminderUpdateData() ====================================== Responce arrived ====================================================="
							+ System.currentTimeMillis());
			logString = logString + "setReminderUpdateData() ====================================== Responce arrived ====================================================="
					+ System.currentTimeMillis() + "<br>";
			JSONObject jObject = new JSONObject(result);

			status = jObject.getString("status");
			Log.i("[JSONHandler] : ", "setReminderUpdateData(String), status : " + status);
			logString = logString + "setReminderUpdateData(String), status : " + status + "<br>";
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
				callBack.onResponce(message, "error");
			}

		}
		catch(Exception e)
		{
			e.printStackTrace();
			if(status == "success" || status == "error")
			{

			}
			else
			{
				callBack.onResponce(context.getResources().getString(R.string.internal_server_error), "error");
				if(errorLogMailEnabled)
				{
					ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
					ACRA.getErrorReporter().handleException(e);
				}
			}
		}
	}

	/*
	 * set reminder check name duplicate
	 * 
	 * @args String result
	 */
	private void setCheckDuplicateReminderNameData(String result)
	{
		Log.i("[JSONHandler] : ", "setCheckDuplicateReminderNameData(String) called result : " + result);
		logString = logString + "setCheckDuplicateReminderNameData(String) called result : " + result + "<br>";
		String status = Constants.VALUE_NOT_PROVIDED_STRING;
		try
		{
			Log.i("[JSONHandler] : ",
					"setCheckDuplicateReminderNameData() ====================================== Responce arrived ====================================================="
							+ System.currentTimeMillis());
			logString = logString
					+ "setCheckDuplicateReminderNameData() ====================================== Responce arrived ====================================================="
					+ System.currentTimeMillis() + "<br>";
			JSONObject jObject = new JSONObject(result);

			status = jObject.getString("status");
			Log.i("[JSONHandler] : ", "setCheckDuplicateReminderNameData(String), status : " + status);
			logString = logString + "setCheckDuplicateReminderNameData(String), status : " + status + "<br>";
			String message = jObject.getString("message");
			Log.i("[JSONHandler] : ", "setCheckDuplicateReminderNameData(String), message : " + message);
			logString = logString + "setCheckDuplicateReminderNameData(String), message : " + message + "<br>";
			if(status.equals("success"))
			{
				JSONObject jsonResponse = jObject.getJSONObject("data");
				Log.i("[JSONHandler] : ", "setCheckDuplicateReminderNameData(String), jsonResponse : " + jsonResponse);
				logString = logString + "setCheckDuplicateReminderNameData(String), jsonResponse : " + jsonResponse + "<br>";

				// Stays false when data lacks the isNameAvailable key, so a missing flag is
				// reported as the name not being available.
				boolean isNameAvailable = false;
				if(jsonResponse != null)
				if(jsonResponse.has("isNameAvailable"))
				isNameAvailable = jsonResponse.getBoolean("isNameAvailable");
				Log.i("[JSONHandler] : ", "setCheckDuplicateReminderNameData(), isNameAvailable : " + isNameAvailable);
				logString = logString + "setCheckDuplicateReminderNameData(), isNameAvailable : " + isNameAvailable + "<br>";

				Log.i("[JSONHandler] : ",
						"setCheckDuplicateReminderNameData() ====================================== Responce parsed ====================================================="
								+ System.currentTimeMillis());
				logString = logString
						+ "setCheckDuplicateReminderNameData() ====================================== Responce parsed ====================================================="
						+ System.currentTimeMillis() + "<br>";
				// Unlike the other handlers, the success payload here is a Boolean rather than a
				// message string or a map, so the receiver has to treat the first argument
				// differently for this response.
				callBack.onResponce(isNameAvailable, "success");
			}
			else if(status.equals("error"))
			{
				callBack.onResponce(message, "error");
			}
			else
			{
				callBack.onResponce(message, "error");
			}

		}
		catch(Exception e)
		{
			e.printStackTrace();
			if(status == "success" || status == "error")
			{

			}
			else
			{
				callBack.onResponce(context.getResources().getString(R.string.internal_server_error), "error");
				if(errorLogMailEnabled)
				{
					ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
					ACRA.getErrorReporter().handleException(e);
				}
			}
		}
	}

	/*
	 * Get user Profile
	 * 
	 * @args String result
	 */
	private void setProfileData(String result)
	{
		Log.i("[JSONHandler] : ", "setProfileData(String) called result : " + result);
		logString = logString + "setProfileData(String) called result : " + result + "<br>";
		String status = Constants.VALUE_NOT_PROVIDED_STRING;
		try
		{
			Log.i("[JSONHandler] : ", "setProfileData() ====================================== Responce arrived ====================================================="
					+ System.currentTimeMillis());
			logString = logString + "setProfileData() ====================================== Responce arrived ====================================================="
					+ System.currentTimeMillis() + "<br>";
			JSONObject jObject = new JSONObject(result);

			status = jObject.getString("status");
			Log.i("[JSONHandler] : ", "setProfileData(String), status : " + status);
			logString = logString + "setProfileData(String), status : " + status + "<br>";
			String message = jObject.getString("message");
			if(status.equals("success"))
			{
				JSONObject jsonResponse = jObject.getJSONObject("data");

				HashMap<String, Object> dataHashMap = new HashMap<String, Object>();
				ArrayList<UsersBasicDetailsJsonData> userBasicDetailsJsonDataList = new ArrayList<UsersBasicDetailsJsonData>();
				// Each section is read in its own try, so a missing or malformed basicDetails,
				// socialProfile or timeLine only leaves that section at its default and the
				// callback still reports success.
				try
				{
					JSONArray jsonArrayBasicDetailsObjList = jsonResponse.getJSONArray("basicDetails");
					// Same collection-type construction as for reminders, so each element becomes
					// a UsersBasicDetailsJsonData rather than a plain map.
					userBasicDetailsJsonDataList = objectMapper.readValue(jsonArrayBasicDetailsObjList.toString(), TypeFactory.defaultInstance().constructCollectionType(List.class, UsersBasicDetailsJsonData.class));
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				Log.i("[JSONHandler] : ", "setProfileData(), userBasicDetailsJsonDataList : " + userBasicDetailsJsonDataList);
				logString = logString + "setProfileData(), userBasicDetailsJsonDataList : " + userBasicDetailsJsonDataList + "<br>";

				UserSocialProfileJsonData userSocialProfileJsonData = new UserSocialProfileJsonData();
				try
				{
					JSONObject jsonObjectSocialProfileObj = jsonResponse.getJSONObject("socialProfile");
					// Replaces the default object only when socialProfile parses; otherwise the
					// empty instance built above is what goes into the map.
					userSocialProfileJsonData = objectMapper.readValue(jsonObjectSocialProfileObj.toString(), UserSocialProfileJsonData.class);
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				Log.i("[JSONHandler] : ", "setProfileData(), userSocialProfileJsonData : " + userSocialProfileJsonData);
				logString = logString + "setProfileData(), userSocialProfileJsonData : " + userSocialProfileJsonData + "<br>";

				ArrayList<UserTimelineJsonData> userTimelineJsonDataList = new ArrayList<UserTimelineJsonData>();
				try
				{
					JSONArray jsonArrayTimelineObjList = jsonResponse.getJSONArray("timeLine");
					// An empty timeLine array parses to an empty list, the same result as a
					// missing key, so the receiver cannot tell the two apart.
					userTimelineJsonDataList = objectMapper.readValue(jsonArrayTimelineObjList.toString(), TypeFactory.defaultInstance().constructCollectionType(List.class, UserTimelineJsonData.class));
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				Log.i("[JSONHandler] : ", "setProfileData(), userTimelineJsonDataList : " + userTimelineJsonDataList);
				logString = logString + "setProfileData(), userTimelineJsonDataList : " + userTimelineJsonDataList + "<br>";

				int totalTimelineData = 0;
				// Unlike data itself, the count is optional: when the key is absent the map still
				// carries 0 under totalTimelineData.
				if(jsonResponse != null)
					if(jsonResponse.has("totalTimelineData"))
						totalTimelineData = jsonResponse.getInt("totalTimelineData");
				Log.i("[JSONHandler] : ", "setProfileData(), totalTimelineData : " + totalTimelineData);
				logString = logString + "setProfileData(), totalTimelineData : " + totalTimelineData + "<br>";

				dataHashMap.put("basicDetails", userBasicDetailsJsonDataList);
				dataHashMap.put("socialProfile", userSocialProfileJsonData);
				dataHashMap.put("timeLine", userTimelineJsonDataList);
				// The map is the whole success payload, so these key strings, which repeat the
				// JSON key names, are what the receiver has to look the sections up by.
				dataHashMap.put("totalTimelineData", totalTimelineData);

				Log.i("[JSONHandler] : ", "setProfileData() ====================================== Responce parsed ====================================================="
						+ System.currentTimeMillis());
				logString = logString + "setProfileData() ====================================== Responce parsed ====================================================="
						+ System.currentTimeMillis() + "<br>";
				callBack.onResponce(dataHashMap, "success");
			}
			else if(status.equals("error"))
			{
				callBack.onResponce(message, "error");
			}
			else
			{
				callBack.onResponce(message, "error");
			}

		}
		catch(Exception e)
		{
			e.printStackTrace();
			if(status == "success" || status == "error")
			{

			}
			else
			{
				callBack.onResponce(context.getResources().getString(R.string.internal_server_error), "error");
				if(errorLogMailEnabled)
				{
					ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
					ACRA.getErrorReporter().handleException(e);
				}
			}
		}
	}

	/*
	 * Load more timeline data
	 * 
	 * @args String result
	 */
	private void setProfileLoadMoreTimelineData(String result)
	{
		Log.i("[JSONHandler] : ", "setProfileLoadMoreTimelineData(String) called result : " + result);
		logString = logString + "setProfileLoadMoreTimelineData(String) called result : " + result + "<br>";
		String status = Constants.VALUE_NOT_PROVIDED_STRING;
		try
		{
			Log.i("[JSONHandler] : ",
					"setProfileLoadMoreTimelineData() ====================================== Responce arrived ====================================================="
							+ System.currentTimeMillis());
			logString = logString
					+ "setProfileLoadMoreTimelineData() ====================================== Responce arrived ====================================================="
					+ System.currentTimeMillis() + "<br>";
			JSONObject jObject = new JSONObject(result);

			status = jObject.getString("status");
			Log.i("[JSONHandler] : ", "setProfileLoadMoreTimelineData(String), status : " + status);
			logString = logString + "setProfileLoadMoreTimelineData(String), status : " + status + "<br>";
			String message = jObject.getString("message");
			if(status.equals("success"))
			{
				JSONObject jsonResponse = jObject.getJSONObject("data");

				HashMap<String, Object> dataHashMap = new HashMap<String, Object>();
				ArrayList<UserTimelineJsonData> userTimelineJsonDataList = new ArrayList<UserTimelineJsonData>();
				try
				{
					// Load-more pages arrive under loadMoreTimeline, not timeLine as in the full
					// profile response; a failed read still yields success with an empty list.
					JSONArray jsonArrayTimelineObjList = jsonResponse.getJSONArray("loadMoreTimeline");
					userTimelineJsonDataList = objectMapper.readValue(jsonArrayTimelineObjList.toString(), TypeFactory.defaultInstance().constructCollectionType(List.class, UserTimelineJsonData.class));
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				Log.i("[JSONHandler] : ", "setProfileLoadMoreTimelineData(), userTimelineJsonDataList : " + userTimelineJsonDataList);
				logString = logString + "setProfileLoadMoreTimelineData(), userTimelineJsonDataList : " + userTimelineJsonDataList + "<br>";

				// Keyed loadMoreTimeline rather than timeLine, so the receiver can tell an
				// appended page from the first page of a full profile load.
				dataHashMap.put("loadMoreTimeline", userTimelineJsonDataList);

				Log.i("[JSONHandler] : ",
						"setProfileLoadMoreTimelineData() ====================================== Responce parsed ====================================================="
								+ System.currentTimeMillis());
				logString = logString
						+ "setProfileLoadMoreTimelineData() ====================================== Responce parsed ====================================================="
						+ System.currentTimeMillis() + "<br>";
				callBack.onResponce(dataHashMap, "success");
			}
			else if(status.equals("error"))
			{
				callBack.onResponce(message, "error");
			}
			else
			{
				callBack.onResponce(message, "error");
			}

		}
		catch(Exception e)
		{
			e.printStackTrace();
			if(status == "success" || status == "error")
			{

			}
			else
			{
				callBack.onResponce(context.getResources().getString(R.string.internal_server_error), "error");
				if(errorLogMailEnabled)
				{
					ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
					ACRA.getErrorReporter().handleException(e);
				}
			}
		}
	}

}
