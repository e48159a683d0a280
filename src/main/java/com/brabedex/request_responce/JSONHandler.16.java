package com.brabedex.request_responce;

import android.content.Context;
import android.util.Log;

import com.brabedex.R;
import com.brabedex.model.EventEntryJsonData;
import com.brabedex.model.EventUserNameJsonData;
import com.brabedex.model.EventsCreatedByMeJsonData;
import com.brabedex.model.EventsJsonData;
import com.brabedex.model.TimesheetEntryJsonData;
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
 * Turns each server reply into a call on callBack. Every reply must be a JSON object with "status"
 * and "message". A "success" reply hands over a HashMap keyed by the same names as the JSON
 * fields, or the plain message for deletes. Any other status hands over the message with "error".
 */
public class JSONHandler implements Serializable,
		AsyncTaskCompleteListener<String> {
	private Context context;
	private ReqResService callBack;
	private ObjectMapper objectMapper;
	/**
	 * Grows with every reply this instance handles and is never cleared here. It is sent with a
	 * crash report only when errorLogMailEnabled is true, which it is not at the start.
	 */
	private String logString = "";
	private boolean errorLogMailEnabled = false;

	/********************* Calendar ***************************/

	private void setCalendarEventCreatedByMeData(String result) {
		Log.i("[JSONHandler] : ", "setCalendarEventCreatedByMeData(String) called result : " + result);
		logString += "setCalendarEventCreatedByMeData(String) called result : " + result + "<br>";
		// Keeps the not-provided value if the reply fails to parse before "status" is read.
		String status = Constants.VALUE_NOT_PROVIDED_STRING;

		try {

			Log.i("[JSONHandler] : ", "setCalendarEventCreatedByMeData() " 
				+ "====================================== Responce arrived ====================================================="+ System.currentTimeMillis());
			logString += "setCalendarEventCreatedByMeData() " 
					+ "====================================== Responce arrived ====================================================="+ System.currentTimeMillis()+ "<br>";

			// Throws into the outer catch when result is not a JSON object, or when "status" or
			// "message" is missing. The caller then gets the internal-server-error string instead
			// of a server message.
			JSONObject jObject = new JSONObject(result);
			status = jObject.getString("status");
			Log.i("[JSONHandler] : ", "setCalendarEventCreatedByMeData(String), status : " + status);
			logString += "setCalendarEventCreatedByMeData(String), status : " + status + "<br>";
			String message = jObject.getString("message");
			Log.i("[JSONHandler] : ", "setCalendarEventCreatedByMeData(String), message : " + message);
			logString += "setCalendarEventCreatedByMeData(String), message : " + message + "<br>";

			if(status.equals("success")) 	{
				// On success, "data" must be an object. If it is missing, the outer catch runs and
				// the caller gets no map.
				JSONObject jsonResponse = jObject.getJSONObject("data");
				Log.i("[JSONHandler] : ", "setCalendarEventCreatedByMeData(String), jsonResponse : " + jsonResponse);
				logString += "setCalendarEventCreatedByMeData(String), jsonResponse : " + jsonResponse + "<br>";

				HashMap<String,Object> hashMap = new HashMap<String,Object>();
				ArrayList<EventsCreatedByMeJsonData> eventsCreatedByMeJsonDataList = new ArrayList<EventsCreatedByMeJsonData>();
				JSONArray jsonArrayEventsCreatedByMeObjList = null;
				// A missing or malformed "eventsList" is swallowed here. The caller still gets
				// "success", with the empty list made above.
				try {
					jsonArrayEventsCreatedByMeObjList = jsonResponse.getJSONArray("eventsList");
					// The cast depends on Jackson building an ArrayList for a List type. A
					// ClassCastException would be caught just below, and the empty list would be
					// passed on.
					eventsCreatedByMeJsonDataList = (ArrayList<EventsCreatedByMeJsonData>)objectMapper
							.readValue(jsonArrayEventsCreatedByMeObjList.toString(), TypeFactory.defaultInstance()
							.constructCollectionType(List.class, EventsCreatedByMeJsonData.class));
				} catch (Exception e) {
					e.printStackTrace();
				}
				Log.i("[JSONHandler] : ", "setCalendarEventCreatedByMeData(), eventsCreatedByMeJsonDataList : " + eventsCreatedByMeJsonDataList);
				logString += "setCalendarEventCreatedByMeData(), eventsCreatedByMeJsonDataList : " + eventsCreatedByMeJsonDataList + "<br>";


				// The caller reads the list under this same key, so it must match the JSON field
				// name.
				hashMap.put("eventsList", eventsCreatedByMeJsonDataList);

				Log.i("[JSONHandler] : ", "setCalendarEventCreatedByMeData() " 
						+ "====================================== Responce parsed ====================================================="+ System.currentTimeMillis());
				logString += "setCalendarEventCreatedByMeData() " 
						+ "====================================== Responce parsed ====================================================="+ System.currentTimeMillis()+ "<br>";
				callBack.onResponce(hashMap,"success");

			} else if(status.equals("error")) {
				//TODO show "message" in a dialog or alarm
				callBack.onResponce(message,"error");

			} else {
				// Any status other than "success" or "error" is reported to the caller as "error",
				// with the server's message.
				callBack.onResponce(message,"error");
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Only reached for failures in parsing or in the callback itself. Never call back a
			// second time if a callback already ran before the exception.
			if(status != "success" && status != "error") {	//server error
				callBack.onResponce(context.getResources().getString(R.string.internal_server_error),"error");
				// track the log history although we have no status 
				if(errorLogMailEnabled) {
					// Attaches the whole accumulated log, including earlier replies, to the
					// report.
					ACRA.getErrorReporter().putCustomData("[JSONHandler] : ",logString);
					ACRA.getErrorReporter().handleException(e);
				}
			}

		}
	}


	private void setCalendarDayEventsData(String result) {
		Log.i("[JSONHandler] : ", "setCalendarDayEventsData(String) called result : " + result);
		logString += "setCalendarDayEventsData(String) called result : " + result + "<br>";
		String status = Constants.VALUE_NOT_PROVIDED_STRING;

		try {

			Log.i("[JSONHandler] : ", "setCalendarDayEventsData() " 
				+ "====================================== Responce arrived ====================================================="+ System.currentTimeMillis());
			logString += "setCalendarDayEventsData() " 
					+ "====================================== Responce arrived ====================================================="+ System.currentTimeMillis()+ "<br>";

			JSONObject jObject = new JSONObject(result);
			status = jObject.getString("status");
			Log.i("[JSONHandler] : ", "setCalendarDayEventsData(String), status : " + status);
			logString += "setCalendarDayEventsData(String), status : " + status + "<br>";
			String message = jObject.getString("message");
			Log.i("[JSONHandler] : ", "setCalendarDayEventsData(String), message : " + message);
			logString += "setCalendarDayEventsData(String), message : " + message + "<br>";

			if(status.equals("success")) 	{
				JSONObject jsonResponse = jObject.getJSONObject("data");
				Log.i("[JSONHandler] : ", "setCalendarDayEventsData(String), jsonResponse : " + jsonResponse);
				logString += "setCalendarDayEventsData(String), jsonResponse : " + jsonResponse + "<br>";

				HashMap<String,Object> hashMap = new HashMap<String,Object>();
				ArrayList<EventsJsonData> eventsJsonDataList = new ArrayList<EventsJsonData>();
				JSONArray jsonArrayEventsObjList = null;
				try {
					// Same rule as for the events list. A missing "events" array still yields
					// "success" with an empty list.
					jsonArrayEventsObjList = jsonResponse.getJSONArray("events");
					eventsJsonDataList = (ArrayList<EventsJsonData>)objectMapper
							.readValue(jsonArrayEventsObjList.toString(), TypeFactory.defaultInstance().constructCollectionType(List.class, EventsJsonData.class));
				} catch (Exception e) {
					e.printStackTrace();
				}
				Log.i("[JSONHandler] : ", "setCalendarDayEventsData(), eventsJsonDataList : " + eventsJsonDataList);
				logString += "setCalendarDayEventsData(), eventsJsonDataList : " + eventsJsonDataList + "<br>";


				hashMap.put("events", eventsJsonDataList);

				Log.i("[JSONHandler] : ", "setCalendarDayEventsData() " 
						+ "====================================== Responce parsed ====================================================="+ System.currentTimeMillis());
				logString += "setCalendarDayEventsData() " 
						+ "====================================== Responce parsed ====================================================="+ System.currentTimeMillis()+ "<br>";
				callBack.onResponce(hashMap,"success");

			} else if(status.equals("error")) {
				//TODO show "message" in a dialog or alarm
				callBack.onResponce(message,"error");

			} else {
				callBack.onResponce(message,"error");
			}
		} catch (Exception e) {
			e.printStackTrace();
			if(status != "success" && status != "error") {	//server error
				callBack.onResponce(context.getResources().getString(R.string.internal_server_error),"error");
				// track the log history although we have no status 
				if(errorLogMailEnabled) {
					ACRA.getErrorReporter().putCustomData("[JSONHandler] : ",logString);
					ACRA.getErrorReporter().handleException(e);
				}
			}

		}
	}


	private void setEditEventData(String result) {
		Log.i("[JSONHandler] : ", "setEditEventData(String) called result : " + result);
		logString += "setEditEventData(String) called result : " + result + "<br>";
		String status = Constants.VALUE_NOT_PROVIDED_STRING;

		try {
			Log.i("[JSONHandler] : ", "setEditEventData() " 
				+ "====================================== Responce arrived ====================================================="+ System.currentTimeMillis());
			logString += "setEditEventData() " 
					+ "====================================== Responce arrived ====================================================="+ System.currentTimeMillis()+ "<br>";
			
			JSONObject jObject = new JSONObject(result);
			status = jObject.getString("status");
			Log.i("[JSONHandler] : ", "setEditEventData(String), status : " + status);
			logString += "setEditEventData(String), status : " + status + "<br>";
			String message = jObject.getString("message");
			Log.i("[JSONHandler] : ", "setEditEventData(String), message : " + message);
			logString += "setEditEventData(String), message : " + message + "<br>";


			// Stays null when "data" has no "eventUserId". The map then holds a null under that
			// key, and the caller must allow for it.
			String eventUserId = null;
			if(status.equals("success")) 	{
				JSONObject jsonResponse = jObject.getJSONObject("data");
				Log.i("[JSONHandler] : ", "setEditEventData(String), jsonResponse : " + jsonResponse);
				logString += "setEditEventData(String), jsonResponse : " + jsonResponse + "<br>";

				// eventUserId
				if(jsonResponse != null && jsonResponse.has("eventUserId")) {
					eventUserId = jsonResponse.getString("eventUserId");
				}

				HashMap<String,Object> hashMap = new HashMap<String,Object>();
				EventEntryJsonData eventEntryJsonData = new EventEntryJsonData();
				JSONObject jsonObjectEntryDataJsonData = null;
				// A missing or malformed "entryData" leaves the default-constructed
				// EventEntryJsonData in place. The caller cannot tell it apart from a parsed one
				// with empty fields.
				try {
					jsonObjectEntryDataJsonData = jsonResponse.getJSONObject("entryData");
					eventEntryJsonData = objectMapper
							.readValue(jsonObjectEntryDataJsonData.toString(), EventEntryJsonData.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Log.i("[JSONHandler] : ", "setEditEventData(), eventEntryJsonData : " + eventEntryJsonData);
				logString += "setEditEventData(), eventEntryJsonData : " + eventEntryJsonData + "<br>";

				ArrayList<EventUserNameJsonData> eventUserNameJsonDataList = new ArrayList<EventUserNameJsonData>();
				JSONArray jsonArrayEventUserNameObjList = null;
				// Parsed separately from "entryData", so a failure in one still keeps the other.
				try {
					jsonArrayEventUserNameObjList = jsonResponse.getJSONArray("eventUserName");
					eventUserNameJsonDataList = (ArrayList<EventUserNameJsonData>)objectMapper
							.readValue(jsonArrayEventUserNameObjList.toString(), TypeFactory.defaultInstance()
							.constructCollectionType(List.class, EventUserNameJsonData.class));
				} catch (Exception e) {
					e.printStackTrace();
				}
				Log.i("[JSONHandler] : ", "setEditEventData(), eventUserNameJsonDataList : " + eventUserNameJsonDataList);
				logString += "setEditEventData(), eventUserNameJsonDataList : " + eventUserNameJsonDataList + "<br>";

				// The three keys are filled in every success case, even when their parse failed,
				// so the caller can read all of them without checking.
				hashMap.put("entryData", eventEntryJsonData);
				hashMap.put("eventUserName", eventUserNameJsonDataList);
				hashMap.put("eventUserId", eventUserId);

				Log.i("[JSONHandler] : ", "setEditEventData() " 
						+ "====================================== Responce parsed ====================================================="+ System.currentTimeMillis());
				logString += "setEditEventData() " 
						+ "====================================== Responce parsed ====================================================="+ System.currentTimeMillis()+ "<br>";
				callBack.onResponce(hashMap,"success");

			} else if(status.equals("error")) {
				//TODO show "message" in a dialog or alarm
				callBack.onResponce(message,"error");

			} else {
				callBack.onResponce(message,"error");
			}
		} catch (Exception e) {
			e.printStackTrace();
			if(status != "success" && status != "error") {	//server error
				callBack.onResponce(context.getResources().getString(R.string.internal_server_error),"error");
				// track the log history although we have no status 
				if(errorLogMailEnabled) {
					ACRA.getErrorReporter().putCustomData("[JSONHandler] : ",logString);
					ACRA.getErrorReporter().handleException(e);
				}
			}

		}
	}


	private void setCalendarCategoryList(String result) {
		Log.i("[JSONHandler] : ", "setCalendarCategoryList(String) called result : " + result);
		logString += "setCalendarCategoryList(String) called result : " + result + "<br>";
		String status = Constants.VALUE_NOT_PROVIDED_STRING;

		try {

			Log.i("[JSONHandler] : ", "setCalendarCategoryList() " 
				+ "====================================== Responce arrived ====================================================="+ System.currentTimeMillis());
			logString += "setCalendarCategoryList() " 
					+ "====================================== Responce arrived ====================================================="+ System.currentTimeMillis()+ "<br>";

			JSONObject jObject = new JSONObject(result);
			status = jObject.getString("status");
			Log.i("[JSONHandler] : ", "setCalendarCategoryList(String), status : " + status);
			logString += "setCalendarCategoryList(String), status : " + status + "<br>";
			String message = jObject.getString("message");
			Log.i("[JSONHandler] : ", "setCalendarCategoryList(String), message : " + message);
			logString += "setCalendarCategoryList(String), message : " + message + "<br>";

			if(status.equals("success")) 	{
				JSONObject jsonResponse = jObject.getJSONObject("data");
				Log.i("[JSONHandler] : ", "setCalendarCategoryList(String), jsonResponse : " + jsonResponse);
				logString += "setCalendarCategoryList(String), jsonResponse : " + jsonResponse + "<br>";

				HashMap<String,Object> hashMap = new HashMap<String,Object>();
				ArrayList<String> categoryList = new ArrayList<String>();
				JSONArray jsonArrayCategoryList = null;
				try {
					// Each element is taken with getString, so numbers or booleans in the array
					// come out as their text form. If an element fails partway, the items before
					// it are kept and the rest are dropped. The caller still gets "success".
					jsonArrayCategoryList = jsonResponse.getJSONArray("categoryList");
					for(int i=0; i<jsonArrayCategoryList.length(); i++) {
						categoryList.add(jsonArrayCategoryList.getString(i));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				Log.i("[JSONHandler] : ", "setCalendarCategoryList(), categoryList : " + categoryList);
				logString += "setCalendarCategoryList(), categoryList : " + categoryList + "<br>";

				// The list may be empty or partial, as described above.
				hashMap.put("categoryList", categoryList);

				Log.i("[JSONHandler] : ", "setCalendarCategoryList() " 
						+ "====================================== Responce parsed ====================================================="+ System.currentTimeMillis());
				logString += "setCalendarCategoryList() " 
						+ "====================================== Responce parsed ====================================================="+ System.currentTimeMillis()+ "<br>";
				callBack.onResponce(hashMap,"success");

			} else if(status.equals("error")) {
				//TODO show "message" in a dialog or alarm
				callBack.onResponce(message,"error");

			} else {
				callBack.onResponce(message,"error");
			}
		} catch (Exception e) {
			e.printStackTrace();
			if(status != "success" && status != "error") {	//server error
				callBack.onResponce(context.getResources().getString(R.string.internal_server_error),"error");
				// track the log history although we have no status 
				if(errorLogMailEnabled) {
					ACRA.getErrorReporter().putCustomData("[JSONHandler] : ",logString);
					ACRA.getErrorReporter().handleException(e);
				}

			}
		}
	}


	/********************* Timesheet ************************/



	private void setTimesheetDayWiseData(String result) {
		Log.i("[JSONHandler] : ", "setTimesheetDayWiseData(String) called result : " + result);
		logString += "setTimesheetDayWiseData(String) called result : " + result + "<br>";
		String status = Constants.VALUE_NOT_PROVIDED_STRING;

		try {

			Log.i("[JSONHandler] : ", "setTimesheetDayWiseData() " 
				+ "====================================== Responce arrived ====================================================="+ System.currentTimeMillis());
			logString += "setTimesheetDayWiseData() " 
					+ "====================================== Responce arrived ====================================================="+ System.currentTimeMillis()+ "<br>";

			JSONObject jObject = new JSONObject(result);
			status = jObject.getString("status");
			Log.i("[JSONHandler] : ", "setTimesheetDayWiseData(String), status : " + status);
			logString += "setTimesheetDayWiseData(String), status : " + status + "<br>";
			String message = jObject.getString("message");
			Log.i("[JSONHandler] : ", "setTimesheetDayWiseData(String), message : " + message);
			logString += "setTimesheetDayWiseData(String), message : " + message + "<br>";

			if(status.equals("success")) 	{
				JSONObject jsonResponse = jObject.getJSONObject("data");
				Log.i("[JSONHandler] : ", "setTimesheetDayWiseData(String), jsonResponse : " + jsonResponse);
				logString += "setTimesheetDayWiseData(String), jsonResponse : " + jsonResponse + "<br>";

				HashMap<String,Object> hashMap = new HashMap<String,Object>();
				ArrayList<TimesheetEntryJsonData> timesheetEntryJsonDataList = new ArrayList<TimesheetEntryJsonData>();
				JSONArray jsonArrayTimesheetEntryObjList = null;
				try {
					// A missing "entriesOfTheDay" still yields "success" with an empty list.
					jsonArrayTimesheetEntryObjList = jsonResponse.getJSONArray("entriesOfTheDay");
					timesheetEntryJsonDataList = (ArrayList<TimesheetEntryJsonData>)objectMapper
							.readValue(jsonArrayTimesheetEntryObjList.toString(), TypeFactory.defaultInstance()
							.constructCollectionType(List.class, TimesheetEntryJsonData.class));
				} catch (Exception e) {
					e.printStackTrace();
				}
				Log.i("[JSONHandler] : ", "setTimesheetDayWiseData(), timesheetEntryJsonDataList : " + timesheetEntryJsonDataList);
				logString += "setTimesheetDayWiseData(), timesheetEntryJsonDataList : " + timesheetEntryJsonDataList + "<br>";


				// The key matches the JSON field name the caller reads.
				hashMap.put("entriesOfTheDay", timesheetEntryJsonDataList);

				Log.i("[JSONHandler] : ", "setTimesheetDayWiseData() " 
						+ "====================================== Responce parsed ====================================================="+ System.currentTimeMillis());
				logString += "setTimesheetDayWiseData() " 
						+ "====================================== Responce parsed ====================================================="+ System.currentTimeMillis()+ "<br>";
				callBack.onResponce(hashMap,"success");

			} else if(status.equals("error")) {
				//TODO show "message" in a dialog or alarm
				callBack.onResponce(message,"error");

			} else {
				callBack.onResponce(message,"error");
			}
		} catch (Exception e) {
			e.printStackTrace();
			if(status != "success" && status != "error") {	//server error
				callBack.onResponce(context.getResources().getString(R.string.internal_server_error),"error");
				// track the log history although we have no status 
				if(errorLogMailEnabled) {
					ACRA.getErrorReporter().putCustomData("[JSONHandler] : ",logString);
					ACRA.getErrorReporter().handleException(e);
				}
			}

		}
	}



	private void setTimesheetDeleteEntryData(String result) {
		Log.i("[JSONHandler] : ", "setTimesheetDeleteEntryData(String) called result : " + result);
		logString += "setTimesheetDeleteEntryData(String) called result : " + result + "<br>";
		String status = Constants.VALUE_NOT_PROVIDED_STRING;

		try {

			Log.i("[JSONHandler] : ", "setTimesheetDeleteEntryData() " 
				+ "====================================== Responce arrived ====================================================="+ System.currentTimeMillis());
			logString += "setTimesheetDeleteEntryData() " 
					+ "====================================== Responce arrived ====================================================="+ System.currentTimeMillis()+ "<br>";

			JSONObject jObject = new JSONObject(result);
			status = jObject.getString("status");
			Log.i("[JSONHandler] : ", "setTimesheetDeleteEntryData(String), status : " + status);
			logString += "setTimesheetDeleteEntryData(String), status : " + status + "<br>";
			// Unlike the other handlers, this one does not log the message, and success hands over
			// the message string rather than a map. Callers must not cast the payload to HashMap
			// here.
			String message = jObject.getString("message");

			if(status.equals("success")) 	{
				// A delete needs no "data" object. A success reply without one still reaches the
				// caller.
				callBack.onResponce(message,"success");
			}
			else if (status.equals("error")) {
				callBack.onResponce(message,"error");
			} else {
				callBack.onResponce(message,"error");
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Same rule as the other handlers. A reply that is not JSON, or lacks "status" or
			// "message", gives the internal-server-error string.
			if(status != "success" && status != "error") {	
				//server error
				callBack.onResponce(context.getResources().getString(R.string.internal_server_error),"error");
				// track the log history although we have no status 
				if(errorLogMailEnabled) {
					ACRA.getErrorReporter().putCustomData("[JSONHandler] : ",logString);
					ACRA.getErrorReporter().handleException(e);
				}
			}

		}
	}

}
