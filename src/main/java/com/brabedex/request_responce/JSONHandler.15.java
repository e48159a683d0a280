package com.brabedex.request_responce;

import android.content.Context;
import android.util.Log;

import com.brabedex.R;
import com.brabedex.model.EventDatesJsonData;
import com.brabedex.model.ProjectTimelineDataJsonData;
import com.brabedex.model.TasksTimelineDataJsonData;
import com.brabedex.model.TodaysDateJsonData;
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
 * Turns the JSON text of each server reply into a call on callBack with a payload (a message
 * String, a Boolean or a HashMap) followed by "success" or "error". Every reply must be an object
 * with "status" and "message"; replies that carry content put it under "data".
 */
public class JSONHandler implements Serializable, AsyncTaskCompleteListener<String> {


	private ReqResService callBack;
	/**
	 * Must be set before any list or calendar reply arrives. A null mapper throws inside the inner
	 * try blocks, which swallow it and keep the empty default, so the callback still reports
	 * "success".
	 */
	private ObjectMapper objectMapper;
	/**
	 * Used only in the catch blocks to fetch internal_server_error. If it is null there, the
	 * resulting exception leaves the catch block and reaches whoever called the handler.
	 */
	private Context context;

	//used for mail issue log
	private String logString = "";
	/**
	 * Starts false. Only while true do the catch blocks attach logString to an ACRA report;
	 * otherwise a failure just prints a stack trace and sends internal_server_error.
	 */
	private boolean errorLogMailEnabled = false;

	/**
	 * Handles a reply that carries only a status and a message; the message itself is the success
	 * payload.
	 */
	private void setTaskPostFile(String result) {
		Log.i("[JSONHandler] : ", "setTaskPostFile(String) called result : " + result);
		// logString is only appended to, never cleared, so it holds every reply this instance has
		// handled. Each entry ends in <br> for the mailed log.
		logString = logString + "setTaskPostFile(String) called result : " + result + "<br>";
		String status = Constants.VALUE_NOT_PROVIDED_STRING;
		try {
			Log.i("[JSONHandler] : ", "setTaskPostFile() ====================================== Responce arrived ====================================================="+System.currentTimeMillis());
			logString = logString + "setTaskPostFile() ====================================== Responce arrived ====================================================="+System.currentTimeMillis() + "<br>";

			// A null or malformed result, or a missing "status" or "message" key, throws here or
			// in the getString calls below and is handled by the catch block.
			JSONObject jObject = new JSONObject(result);
			// Status is read before message. A reply lacking "message" still carries the server
			// status into the catch block.
			status = jObject.getString("status");
			Log.i("[JSONHandler] : ", "setTaskPostFile(String), status : " + status);
			logString = logString + "setTaskPostFile(String), status : " + status + "<br>";
			String message = jObject.getString("message");

			if (status.equals("success")) {
				callBack.onResponce(message,"success");
			}
			else if (status.equals("error")) {
				callBack.onResponce(message,"error");
			} else {
				// Any status other than "success" or "error" is passed on as an error carrying the
				// server message.
				callBack.onResponce(message,"error");
			}

		} catch (Exception e) {
			e.printStackTrace();
			if(!(status == "success") && !(status == "error")){
				callBack.onResponce(context.getResources().getString(R.string.internal_server_error),"error");
				if(errorLogMailEnabled){
					ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
					ACRA.getErrorReporter().handleException(e);
				}
			}
		}

	}

	/**
	 * Parses one more page of project timeline entries. On success it sends a map holding the
	 * parsed list.
	 */
	private void setProjectLoadMoreTimeLineData(String result) {
		Log.i("[JSONHandler] : ", "setProjectLoadMoreTimeLineData(String) called result : " + result);
		logString = logString + "setProjectLoadMoreTimeLineData(String) called result : " + result + "<br>";
		String status = Constants.VALUE_NOT_PROVIDED_STRING;
		try {
			Log.i("[JSONHandler] : ", "setProjectLoadMoreTimeLineData() ====================================== Responce arrived ====================================================="+System.currentTimeMillis());
			logString = logString + "setProjectLoadMoreTimeLineData() ====================================== Responce arrived ====================================================="+System.currentTimeMillis() + "<br>";

			JSONObject jObject = new JSONObject(result);
			// Message is read before status here. A reply without "message" therefore leaves
			// status at VALUE_NOT_PROVIDED_STRING when the catch block runs.
			String message = jObject.getString("message");
			status = jObject.getString("status");
			Log.i("[JSONHandler] : ", "setProjectLoadMoreTimeLineData(String), status : " + status);
			logString = logString + "setProjectLoadMoreTimeLineData(String), status : " + status + "<br>";

			if (status.equals("success")) {
				// getJSONObject throws if "data" is missing or not an object. That sends the whole
				// reply to the outer catch instead of producing an empty map.
				JSONObject jsonResponse = jObject.getJSONObject("data");

				// Keys match the JSON field names of the reply, so the page is stored under
				// "loadMoreTimeLineData".
				HashMap hashMap = new HashMap();

				//load project timeline data
				ArrayList<ProjectTimelineDataJsonData> projectTimelineDataJsonDataList = new ArrayList<ProjectTimelineDataJsonData>();
				// A missing "loadMoreTimeLineData" key or an item that fails to map is only
				// printed here. The empty list built above is then sent with "success", so a
				// receiver cannot tell "no more items" from a parse failure.
				try {
					JSONArray jsonArrayProjectTimelineDataObjList = jsonResponse.getJSONArray("loadMoreTimeLineData");
					// The array is turned back into text because the Jackson mapper reads from a
					// String, not from an org.json object. constructCollectionType supplies the
					// element class that the generic List type loses at runtime.
					projectTimelineDataJsonDataList = objectMapper.readValue(jsonArrayProjectTimelineDataObjList.toString(), TypeFactory.defaultInstance().constructCollectionType(List.class, ProjectTimelineDataJsonData.class));
				} catch (Exception e) {
					e.printStackTrace();
				}
				Log.i("[JSONHandler] : ", "setProjectLoadMoreTimeLineData(), projectTimelineDataJsonDataList : " + projectTimelineDataJsonDataList);
				logString = logString + "setProjectLoadMoreTimeLineData(), projectTimelineDataJsonDataList : " + projectTimelineDataJsonDataList + "<br>";
				hashMap.put("loadMoreTimeLineData", projectTimelineDataJsonDataList);

				Log.i("[JSONHandler] : ", "setProjectLoadMoreTimeLineData() ====================================== Responce parsed ====================================================="+System.currentTimeMillis());
				logString = logString + "setProjectLoadMoreTimeLineData() ====================================== Responce parsed ====================================================="+System.currentTimeMillis() + "<br>";

				callBack.onResponce(hashMap,"success");
			}
			else if (status.equals("error")) {
				callBack.onResponce(message,"error");
			} else {
				callBack.onResponce(message,"error");
			}

		} catch (Exception e) {
			e.printStackTrace();
			if(!(status == "success") && !(status == "error")){
				callBack.onResponce(context.getResources().getString(R.string.internal_server_error),"error");
				if(errorLogMailEnabled){
					ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
					ACRA.getErrorReporter().handleException(e);
				}
			}
		}

	}

	/**
	 * Parses one more page of task timeline entries. On success it sends a map holding the parsed
	 * list.
	 */
	private void setTaskLoadMoreTimeLineData(String result) {
		Log.i("[JSONHandler] : ", "setTaskLoadMoreTimeLineData(String) called result : " + result);
		logString = logString + "setTaskLoadMoreTimeLineData(String) called result : " + result + "<br>";
		String status = Constants.VALUE_NOT_PROVIDED_STRING;
		try {
			Log.i("[JSONHandler] : ", "setTaskLoadMoreTimeLineData() ====================================== Responce arrived ====================================================="+System.currentTimeMillis());
			logString = logString + "setTaskLoadMoreTimeLineData() ====================================== Responce arrived ====================================================="+System.currentTimeMillis() + "<br>";

			JSONObject jObject = new JSONObject(result);
			String message = jObject.getString("message");
			status = jObject.getString("status");
			Log.i("[JSONHandler] : ", "setTaskLoadMoreTimeLineData(String), status : " + status);
			logString = logString + "setTaskLoadMoreTimeLineData(String), status : " + status + "<br>";

			if (status.equals("success")) {
				JSONObject jsonResponse = jObject.getJSONObject("data");

				HashMap hashMap = new HashMap();

				//load task timeline data
				ArrayList<TasksTimelineDataJsonData> taskTimelineDataJsonDataList = new ArrayList<TasksTimelineDataJsonData>();
				// As with project timelines, a missing or unmappable array leaves the empty list,
				// and it is still sent with "success".
				try {
					JSONArray jsonArrayProjectTimelineDataObjList = jsonResponse.getJSONArray("loadMoreTimeLineData");
					taskTimelineDataJsonDataList = objectMapper.readValue(jsonArrayProjectTimelineDataObjList.toString(), TypeFactory.defaultInstance().constructCollectionType(List.class, TasksTimelineDataJsonData.class));
				} catch (Exception e) {
					e.printStackTrace();
				}
				Log.i("[JSONHandler] : ", "setTaskLoadMoreTimeLineData(), taskTimelineDataJsonDataList : " + taskTimelineDataJsonDataList);
				logString = logString + "setTaskLoadMoreTimeLineData(), taskTimelineDataJsonDataList : " + taskTimelineDataJsonDataList + "<br>";
				hashMap.put("loadMoreTimeLineData", taskTimelineDataJsonDataList);

				Log.i("[JSONHandler] : ", "setTaskLoadMoreTimeLineData() ====================================== Responce parsed ====================================================="+System.currentTimeMillis());
				logString = logString + "setTaskLoadMoreTimeLineData() ====================================== Responce parsed ====================================================="+System.currentTimeMillis() + "<br>";

				callBack.onResponce(hashMap,"success");
			}
			else if (status.equals("error")) {
				callBack.onResponce(message,"error");
			} else {
				callBack.onResponce(message,"error");
			}

		} catch (Exception e) {
			e.printStackTrace();
			if(!(status == "success") && !(status == "error")){
				callBack.onResponce(context.getResources().getString(R.string.internal_server_error),"error");
				if(errorLogMailEnabled){
					ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
					ACRA.getErrorReporter().handleException(e);
				}
			}
		}

	}

	/**
	 * Checks whether an event name is free. On success it sends only the isNameAvailable flag.
	 */
	private void setCheckDuplicateEventNameData(String result) {
		Log.i("[JSONHandler] : ", "setCheckDuplicateEventNameData(String) called result : " + result);
		logString = logString + "setCheckDuplicateEventNameData(String) called result : " + result + "<br>";
		String status = Constants.VALUE_NOT_PROVIDED_STRING;
		try {
			Log.i("[JSONHandler] : ", "setCheckDuplicateEventNameData() ====================================== Responce arrived ====================================================="+System.currentTimeMillis());
			logString = logString + "setCheckDuplicateEventNameData() ====================================== Responce arrived ====================================================="+System.currentTimeMillis() + "<br>";


			JSONObject jObject = new JSONObject(result);
			status = jObject.getString("status");
			Log.i("[JSONHandler] : ", "setCheckDuplicateEventNameData(String), status : " + status);
			logString = logString + "setCheckDuplicateEventNameData(String), status : " + status + "<br>";
			String message = jObject.getString("message");
			Log.i("[JSONHandler] : ", "setCheckDuplicateEventNameData(String), message : " + message);
			logString = logString + "setCheckDuplicateEventNameData(String), message : " + message + "<br>";

			if (status.equals("success")) {
				JSONObject jsonResponse = jObject.getJSONObject("data");
				Log.i("[JSONHandler] : ", "setCheckDuplicateEventNameData(String), jsonResponse : " + jsonResponse);
				logString = logString + "setCheckDuplicateEventNameData(String), jsonResponse : " + jsonResponse + "<br>";

				boolean isNameAvailable = false;
				// A missing "isNameAvailable" key leaves the result false, so the name is treated
				// as taken. getBoolean also accepts the strings "true" and "false"; any other
				// value throws to the outer catch.
				if ((jsonResponse != null) && jsonResponse.has("isNameAvailable")) {
					isNameAvailable = jsonResponse.getBoolean("isNameAvailable");
				}
				Log.i("[JSONHandler] : ", "setCheckDuplicateEventNameData(), isNameAvailable : " + isNameAvailable);
				logString = logString + "setCheckDuplicateEventNameData(), isNameAvailable : " + isNameAvailable + "<br>";

				Log.i("[JSONHandler] : ", "setCheckDuplicateEventNameData() ====================================== Responce parsed ====================================================="+System.currentTimeMillis());
				logString = logString + "setCheckDuplicateEventNameData() ====================================== Responce parsed ====================================================="+System.currentTimeMillis() + "<br>";

				// The payload here is a Boolean, unlike the String message or HashMap the other
				// handlers send.
				callBack.onResponce(isNameAvailable,"success");
			}
			else if (status.equals("error")) {
				callBack.onResponce(message,"error");
			} else {
				callBack.onResponce(message,"error");
			}

		} catch (Exception e) {
			e.printStackTrace();
			if(!(status == "success") && !(status == "error")){
				callBack.onResponce(context.getResources().getString(R.string.internal_server_error),"error");
				if(errorLogMailEnabled){
					ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
					ACRA.getErrorReporter().handleException(e);
				}
			}
		}
	}

	/**
	 * The message is the payload for both outcomes; nothing under "data" is read.
	 */
	private void setAddEventData(String result) {
		Log.i("[JSONHandler] : ", "setAddEventData(String) called result : " + result);
		logString = logString + "setAddEventData(String) called result : " + result + "<br>";
		String status = Constants.VALUE_NOT_PROVIDED_STRING;
		try {
			Log.i("[JSONHandler] : ", "setAddEventData() ====================================== Responce arrived ====================================================="+System.currentTimeMillis());
			logString = logString + "setAddEventData() ====================================== Responce arrived ====================================================="+System.currentTimeMillis() + "<br>";

			JSONObject jObject = new JSONObject(result);
			status = jObject.getString("status");
			Log.i("[JSONHandler] : ", "setAddEventData(String), status : " + status);
			logString = logString + "setAddEventData(String), status : " + status + "<br>";
			String message = jObject.getString("message");
			Log.i("[JSONHandler] : ", "setAddEventData(String), message : " + message);
			logString = logString + "setAddEventData(String), message : " + message + "<br>";

			if (status.equals("success")) {
				callBack.onResponce(message,"success");
			}
			else if (status.equals("error")) {
				callBack.onResponce(message,"error");
			} else {
				callBack.onResponce(message,"error");
			}

		} catch (Exception e) {
			e.printStackTrace();
			if(!(status == "success") && !(status == "error")){
				callBack.onResponce(context.getResources().getString(R.string.internal_server_error),"error");
				if(errorLogMailEnabled){
					ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
					ACRA.getErrorReporter().handleException(e);
				}
			}
		}
	}

	private void setUpdateEventData(String result) {
		Log.i("[JSONHandler] : ", "setUpdateEventData(String) called result : " + result);
		logString = logString + "setUpdateEventData(String) called result : " + result + "<br>";
		String status = Constants.VALUE_NOT_PROVIDED_STRING;
		try {
			Log.i("[JSONHandler] : ", "setUpdateEventData() ====================================== Responce arrived ====================================================="+System.currentTimeMillis());
			logString = logString + "setUpdateEventData() ====================================== Responce arrived ====================================================="+System.currentTimeMillis() + "<br>";

			JSONObject jObject = new JSONObject(result);
			status = jObject.getString("status");
			Log.i("[JSONHandler] : ", "setUpdateEventData(String), status : " + status);
			logString = logString + "setUpdateEventData(String), status : " + status + "<br>";
			String message = jObject.getString("message");
			Log.i("[JSONHandler] : ", "setUpdateEventData(String), message : " + message);
			logString = logString + "setUpdateEventData(String), message : " + message + "<br>";

			if (status.equals("success")) {
				Log.i("[JSONHandler] : ", "setUpdateEventData() ====================================== Responce parsed ====================================================="+System.currentTimeMillis());
				logString = logString + "setUpdateEventData() ====================================== Responce parsed ====================================================="+System.currentTimeMillis() + "<br>";

				callBack.onResponce(message,"success");
			}
			else if (status.equals("error")) {
				callBack.onResponce(message,"error");
			} else {
				callBack.onResponce(message,"error");
			}

		} catch (Exception e) {
			e.printStackTrace();
			if(!(status == "success") && !(status == "error")){
				callBack.onResponce(context.getResources().getString(R.string.internal_server_error),"error");
				if(errorLogMailEnabled){
					ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
					ACRA.getErrorReporter().handleException(e);
				}
			}
		}
	}

	/**
	 * The message is the payload for both outcomes; nothing under "data" is read.
	 */
	private void setEventDeleteData(String result) {
		Log.i("[JSONHandler] : ", "setEventDeleteData(String) called result : " + result);
		logString = logString + "setEventDeleteData(String) called result : " + result + "<br>";
		String status = Constants.VALUE_NOT_PROVIDED_STRING;
		try {
			Log.i("[JSONHandler] : ", "setEventDeleteData() ====================================== Responce arrived ====================================================="+System.currentTimeMillis());
			logString = logString + "setEventDeleteData() ====================================== Responce arrived ====================================================="+System.currentTimeMillis() + "<br>";

			JSONObject jObject = new JSONObject(result);
			status = jObject.getString("status");
			Log.i("[JSONHandler] : ", "setEventDeleteData(String), status : " + status);
			logString = logString + "setEventDeleteData(String), status : " + status + "<br>";
			String message = jObject.getString("message");

			if (status.equals("success")) {
				callBack.onResponce(message,"success");
			}
			else if (status.equals("error")) {
				callBack.onResponce(message,"error");
			} else {
				callBack.onResponce(message,"error");
			}

		} catch (Exception e) {
			e.printStackTrace();
			if(!(status == "success") && !(status == "error")){
				callBack.onResponce(context.getResources().getString(R.string.internal_server_error),"error");
				if(errorLogMailEnabled){
					ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
					ACRA.getErrorReporter().handleException(e);
				}
			}
		}
	}

	/**
	 * Parses the calendar reply. On success it sends a map with "todaysDate" and "eventDates".
	 */
	private void setCalendarData(String result) {
		Log.i("[JSONHandler] : ", "setCalendarData(String) called result : " + result);
		logString = logString + "setCalendarData(String) called result : " + result + "<br>";
		String status = Constants.VALUE_NOT_PROVIDED_STRING;
		try {
			Log.i("[JSONHandler] : ", "setCalendarData() ====================================== Responce arrived ====================================================="+System.currentTimeMillis());
			logString = logString + "setCalendarData() ====================================== Responce arrived ====================================================="+System.currentTimeMillis() + "<br>";

			JSONObject jObject = new JSONObject(result);
			status = jObject.getString("status");
			Log.i("[JSONHandler] : ", "setCalendarData(String), status : " + status);
			logString = logString + "setCalendarData(String), status : " + status + "<br>";
			String message = jObject.getString("message");
			Log.i("[JSONHandler] : ", "setCalendarData(String), message : " + message);
			logString = logString + "setCalendarData(String), message : " + message + "<br>";


			if (status.equals("success")) {
				JSONObject jsonResponse = jObject.getJSONObject("data");
				Log.i("[JSONHandler] : ", "setCalendarData(String), jsonResponse : " + jsonResponse);
				logString = logString + "setCalendarData(String), jsonResponse : " + jsonResponse + "<br>";

				HashMap hashMap = new HashMap();

				TodaysDateJsonData todaysDateJsonData = new TodaysDateJsonData();
				// If "todaysDate" is missing or does not map, the default-constructed object from
				// the line above is sent instead, still with "success".
				try {
					JSONObject jsonObjectTodaysDateData = jsonResponse.getJSONObject("todaysDate");
					todaysDateJsonData = objectMapper.readValue(jsonObjectTodaysDateData.toString(), TodaysDateJsonData.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Log.i("[JSONHandler] : ", "setCalendarData(), todaysDateJsonData : " + todaysDateJsonData);
				logString = logString + "setCalendarData(), todaysDateJsonData : " + todaysDateJsonData + "<br>";

				//Event dates
				ArrayList<EventDatesJsonData> eventDatesJsonDataList = new ArrayList<EventDatesJsonData>();
				// Same fallback for "eventDates": an empty list is sent rather than an error.
				try {
					JSONArray jsonArrayEventDatesObjList = jsonResponse.getJSONArray("eventDates");
					eventDatesJsonDataList = objectMapper.readValue(jsonArrayEventDatesObjList.toString(), TypeFactory.defaultInstance().constructCollectionType(List.class, EventDatesJsonData.class));
				} catch (Exception e) {
					e.printStackTrace();
				}
				Log.i("[JSONHandler] : ", "setCalendarData(), eventDatesJsonDataList : " + eventDatesJsonDataList);
				logString = logString + "setCalendarData(), eventDatesJsonDataList : " + eventDatesJsonDataList + "<br>";

				// Both keys are present on every success, each holding either parsed data or the
				// fallback built above.
				hashMap.put("todaysDate", todaysDateJsonData);
				hashMap.put("eventDates", eventDatesJsonDataList);

				Log.i("[JSONHandler] : ", "setCalendarData() ====================================== Responce parsed ====================================================="+System.currentTimeMillis());
				logString = logString + "setCalendarData() ====================================== Responce parsed ====================================================="+System.currentTimeMillis() + "<br>";

				callBack.onResponce(hashMap,"success");
			}
			else if (status.equals("error")) {
				callBack.onResponce(message,"error");
			} else {
				callBack.onResponce(message,"error");
			}

		} catch (Exception e) {
			e.printStackTrace();
			if(!(status == "success") && !(status == "error")){
				callBack.onResponce(context.getResources().getString(R.string.internal_server_error),"error");
				if(errorLogMailEnabled){
					ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
					ACRA.getErrorReporter().handleException(e);
				}
			}
		}
	}

}
