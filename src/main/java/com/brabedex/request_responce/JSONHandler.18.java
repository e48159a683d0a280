package com.brabedex.request_responce;

import android.content.Context;
import android.util.Log;

import com.brabedex.R;
import com.brabedex.model.ReminderJsonData;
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

/**
 * Turns the JSON text of each server reply into a payload for callBack.onResponce(payload, kind),
 * where kind is "success" or "error". Every reply is expected to be an object with "status" and
 * "message" strings and, for some requests, a "data" object. The payload type depends on the
 * request: a HashMap, the message String, or a Boolean.
 */
public class JSONHandler implements Serializable, AsyncTaskCompleteListener<String> {

    private Context context;

    /**
     * Receives exactly one onResponce call from each set* method for each reply, unless the
     * callback itself throws.
     */
    private ReqResService callBack;

    /**
     * Running trail of every step across all set* calls, with entries separated by "<br>". It is
     * attached to the crash report so the report shows the raw reply and how far parsing got.
     */
    private String logString = "";

    /**
     * While this is false, failures only print a stack trace and hand the user the
     * internal_server_error text. Nothing is sent to ACRA.
     */
    private boolean errorLogMailEnabled = false; //change here true for ACRA error mailing

    /**
     * Jackson 1.x mapper used to bind "data" children into the model classes. If it is null, the
     * resulting exception is caught by the inner try, so the default empty value is still reported
     * as success.
     */
    private ObjectMapper objectMapper;

    private void setTodoLoadMoreData(String result) {
        Log.i("[JSONHandler] : ", "setTodoLoadMoreData(String) called result : " + result);
        logString += "setTodoLoadMoreData(String) called result : " + result + "<br>";
        // Declared outside the try so the catch block can still read it after a failure part way
        // through.
        String status = Constants.VALUE_NOT_PROVIDED_STRING;
        try {
            // The "arrived" and "parsed" timestamps bracket the parsing. Their difference in
            // milliseconds is the parse time, for example 1712 - 1700 = 12 ms.
            Log.i("[JSONHandler] : ", "setTodoLoadMoreData() ====================================== Responce arrived ====================================================="+System.currentTimeMillis());
            logString += "setTodoLoadMoreData() ====================================== Responce arrived ====================================================="+System.currentTimeMillis()+"<br>";
            JSONObject jObject = new JSONObject(result);
            // getString throws if "status" is absent, so a reply without it goes straight to the
            // catch block.
            status = jObject.getString("status");
            Log.i("[JSONHandler] : ", "setTodoLoadMoreData(String), status : " + status);
            logString += "setTodoLoadMoreData(String), status : " + status+"<br>";
            // "message" is required even on success, because a missing key throws here before any
            // branch runs.
            String message = jObject.getString("message");
            if (status.equals("success")) {
                // Outside the inner try, so a success reply with no "data" object reaches the
                // outer catch and is reported as an error.
                JSONObject jsonResponse = jObject.getJSONObject("data");
                HashMap<String, Object> hashMap = new HashMap<String, Object>();
                ArrayList<TodoJsonData> todoJsonDataList = new ArrayList<TodoJsonData>();
                // A failure here is swallowed: the empty list created above is still passed on as
                // a success. Callers cannot tell "no items" from "items failed to decode".
                try {
                    JSONArray jsonArrayTodoObjList = jsonResponse
                            .getJSONArray("loadMoreToDoData");
                    // Jackson builds an ArrayList for a List target type, which is what makes this
                    // cast hold.
                    todoJsonDataList = (ArrayList<TodoJsonData>) objectMapper
                            .readValue(
                                    jsonArrayTodoObjList.toString(),
                                    TypeFactory.defaultInstance()
                                            .constructCollectionType(
                                                    List.class,
                                                    TodoJsonData.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.i("[JSONHandler] : ", "setTodoLoadMoreData(), todoJsonDataList : " + todoJsonDataList);
                logString += "setTodoLoadMoreData(), todoJsonDataList : " + todoJsonDataList+"<br>";
                // The map key repeats the JSON key, and callers look up the payload by this same
                // name.
                hashMap.put("loadMoreToDoData", todoJsonDataList);
                Log.i("[JSONHandler] : ", "setTodoLoadMoreData() ====================================== Responce parsed ====================================================="+System.currentTimeMillis());
                logString += "setTodoLoadMoreData() ====================================== Responce parsed ====================================================="+System.currentTimeMillis()+"<br>";
                callBack.onResponce(hashMap, "success");
            } else if (status.equals("error")) {
                callBack.onResponce(message, "error");
            } else {
                callBack.onResponce(message, "error");
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (status!="success" && status!="error") {
                callBack.onResponce(context.getResources().getString(
                        R.string.internal_server_error), "error");
                if(errorLogMailEnabled) {
                    // The custom data goes in before handleException so the report that gets sent
                    // carries the log trail.
                    ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
                    ACRA.getErrorReporter().handleException(e);
                }
            }
        }
    }

    private void setTodoChangeStatus(String result) {
        Log.i("[JSONHandler] : ", "setTodoChangeStatus(String) called result : " + result);
        logString += "setTodoChangeStatus(String) called result : " + result+"<br>";
        String status = Constants.VALUE_NOT_PROVIDED_STRING;
        try {
            Log.i("[JSONHandler] : ", "setTodoChangeStatus() ====================================== Responce arrived ====================================================="+System.currentTimeMillis());
            logString += "setTodoChangeStatus() ====================================== Responce arrived ====================================================="+System.currentTimeMillis()+"<br>";
            JSONObject jObject = new JSONObject(result);
            status = jObject.getString("status");
            Log.i("[JSONHandler] : ", "setTodoChangeStatus(String), status : " + status);
            logString += "setTodoChangeStatus(String), status : " + status+"<br>";
            String message = jObject.getString("message");
            if (status.equals("success")) {
                JSONObject jsonResponse = jObject.getJSONObject("data");
                HashMap<String, Object> hashMap = new HashMap<String, Object>();
                TodoJsonData todoJsonData = new TodoJsonData();
                try {
                    JSONObject jsonObjectTodoObj = jsonResponse
                            .getJSONObject("statusOfTheTodoList");
                    todoJsonData = (TodoJsonData) objectMapper.readValue(
                            jsonObjectTodoObj.toString(), TodoJsonData.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.i("[JSONHandler] : ", "setTodoChangeStatus(), todoJsonData : " + todoJsonData);
                logString += "setTodoChangeStatus(), todoJsonData : " + todoJsonData+"<br>";
                hashMap.put("statusOfTheTodoList", todoJsonData);
                Log.i("[JSONHandler] : ", "setTodoChangeStatus() ====================================== Responce parsed ====================================================="+System.currentTimeMillis());
                logString += "setTodoChangeStatus() ====================================== Responce parsed ====================================================="+System.currentTimeMillis()+"<br>";
                callBack.onResponce(hashMap, "success");
            } else if (status.equals("error")) {
                callBack.onResponce(message, "error");
            } else {
                callBack.onResponce(message, "error");
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (status!="success" && status!="error") {
                callBack.onResponce(context.getResources().getString(
                        R.string.internal_server_error), "error");
                if(errorLogMailEnabled) {
                    ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
                    ACRA.getErrorReporter().handleException(e);
                }
            }
        }
    }

    private void setTodoDeleteData(String result) {
        Log.i("[JSONHandler] : ", "setTodoDeleteData(String) called result : " + result);
        logString += "setTodoDeleteData(String) called result : " + result+"<br>";
        String status = Constants.VALUE_NOT_PROVIDED_STRING;
        try {
            Log.i("[JSONHandler] : ", "setTodoDeleteData() ====================================== Responce arrived ====================================================="+System.currentTimeMillis());
            logString += "setTodoDeleteData() ====================================== Responce arrived ====================================================="+System.currentTimeMillis()+"<br>";
            JSONObject jObject = new JSONObject(result);
            status = jObject.getString("status");
            Log.i("[JSONHandler] : ", "setTodoDeleteData(String), status : " + status);
            logString += "setTodoDeleteData(String), status : " + status+"<br>";
            String message = jObject.getString("message");
            if (status.equals("success")) {
                callBack.onResponce(message, "success");
            } else if (status.equals("error")) {
                callBack.onResponce(message, "error");
            } else {
                callBack.onResponce(message, "error");
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (status!="success" && status!="error") {
                callBack.onResponce(context.getResources().getString(
                        R.string.internal_server_error), "error");
                if(errorLogMailEnabled) {
                    ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
                    ACRA.getErrorReporter().handleException(e);
                }
            }
        }
    }

    /**
     * Handles "mark all completed". It has the same envelope and payload rules as the delete
     * handlers: the message String on success or on error.
     */
    private void setTodoMarkAllCompleted(String result) {
        Log.i("[JSONHandler] : ", "setTodoMarkAllCompleted(String) called result : " + result);
        logString += "setTodoMarkAllCompleted(String) called result : " + result+"<br>";
        String status = Constants.VALUE_NOT_PROVIDED_STRING;
        try {
            Log.i("[JSONHandler] : ", "setTodoMarkAllCompleted() ====================================== Responce arrived ====================================================="+System.currentTimeMillis());
            logString += "setTodoMarkAllCompleted() ====================================== Responce arrived ====================================================="+System.currentTimeMillis()+"<br>";
            JSONObject jObject = new JSONObject(result);
            status = jObject.getString("status");
            Log.i("[JSONHandler] : ", "setTodoMarkAllCompleted(String), status : " + status);
            logString += "setTodoMarkAllCompleted(String), status : " + status+"<br>";
            String message = jObject.getString("message");
            if (status.equals("success")) {
                callBack.onResponce(message, "success");
            } else if (status.equals("error")) {
                callBack.onResponce(message, "error");
            } else {
                callBack.onResponce(message, "error");
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (status!="success" && status!="error") {
                callBack.onResponce(context.getResources().getString(
                        R.string.internal_server_error), "error");
                if(errorLogMailEnabled) {
                    ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
                    ACRA.getErrorReporter().handleException(e);
                }
            }
        }
    }

    private void setTodoDeleteCompleted(String result) {
        Log.i("[JSONHandler] : ", "setTodoDeleteCompleted(String) called result : " + result);
        logString += "setTodoDeleteCompleted(String) called result : " + result+"<br>";
        String status = Constants.VALUE_NOT_PROVIDED_STRING;
        try {
            Log.i("[JSONHandler] : ", "setTodoDeleteCompleted() ====================================== Responce arrived ====================================================="+System.currentTimeMillis());
            logString += "setTodoDeleteCompleted() ====================================== Responce arrived ====================================================="+System.currentTimeMillis()+"<br>";
            JSONObject jObject = new JSONObject(result);
            status = jObject.getString("status");
            Log.i("[JSONHandler] : ", "setTodoDeleteCompleted(String), status : " + status);
            logString += "setTodoDeleteCompleted(String), status : " + status+"<br>";
            String message = jObject.getString("message");
            if (status.equals("success")) {
                callBack.onResponce(message, "success");
            } else if (status.equals("error")) {
                callBack.onResponce(message, "error");
            } else {
                callBack.onResponce(message, "error");
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (status!="success" && status!="error") {
                callBack.onResponce(context.getResources().getString(
                        R.string.internal_server_error), "error");
                if(errorLogMailEnabled) {
                    ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
                    ACRA.getErrorReporter().handleException(e);
                }
            }
        }
    }

    private void setTodoDeleteAll(String result) {
        Log.i("[JSONHandler] : ", "setTodoDeleteAll(String) called result : " + result);
        logString += "setTodoDeleteAll(String) called result : " + result+"<br>";
        String status = Constants.VALUE_NOT_PROVIDED_STRING;
        try {
            Log.i("[JSONHandler] : ", "setTodoDeleteAll() ====================================== Responce arrived ====================================================="+System.currentTimeMillis());
            logString += "setTodoDeleteAll() ====================================== Responce arrived ====================================================="+System.currentTimeMillis()+"<br>";
            JSONObject jObject = new JSONObject(result);
            status = jObject.getString("status");
            Log.i("[JSONHandler] : ", "setTodoDeleteAll(String), status : " + status);
            logString += "setTodoDeleteAll(String), status : " + status+"<br>";
            String message = jObject.getString("message");
            if (status.equals("success")) {
                callBack.onResponce(message, "success");
            } else if (status.equals("error")) {
                callBack.onResponce(message, "error");
            } else {
                callBack.onResponce(message, "error");
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (status!="success" && status!="error") {
                callBack.onResponce(context.getResources().getString(
                        R.string.internal_server_error), "error");
                if(errorLogMailEnabled) {
                    ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
                    ACRA.getErrorReporter().handleException(e);
                }
            }
        }
    }

    private void setTodoPostData(String result) {
        Log.i("[JSONHandler] : ", "setTodoPostData(String) called result : " + result);
        logString += "setTodoPostData(String) called result : " + result+"<br>";
        String status = Constants.VALUE_NOT_PROVIDED_STRING;
        try {
            Log.i("[JSONHandler] : ", "setTodoPostData() ====================================== Responce arrived ====================================================="+System.currentTimeMillis());
            logString += "setTodoPostData() ====================================== Responce arrived ====================================================="+System.currentTimeMillis()+"<br>";
            JSONObject jObject = new JSONObject(result);
            status = jObject.getString("status");
            Log.i("[JSONHandler] : ", "setTodoPostData(String), status : " + status);
            logString += "setTodoPostData(String), status : " + status+"<br>";
            String message = jObject.getString("message");
            if (status.equals("success")) {
                JSONObject jsonResponse = jObject.getJSONObject("data");
                HashMap<String, Object> hashMap = new HashMap<String, Object>();
                TodoJsonData todoJsonData = new TodoJsonData();
                try {
                    JSONObject jsonObjectTodoObj = jsonResponse
                            .getJSONObject("todoReturnData");
                    todoJsonData = (TodoJsonData) objectMapper.readValue(
                            jsonObjectTodoObj.toString(), TodoJsonData.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.i("[JSONHandler] : ", "setTodoPostData(), todoJsonData : " + todoJsonData);
                logString += "setTodoPostData(), todoJsonData : " + todoJsonData+"<br>";
                hashMap.put("todoReturnData", todoJsonData);
                Log.i("[JSONHandler] : ", "setTodoPostData() ====================================== Responce parsed ====================================================="+System.currentTimeMillis());
                logString += "setTodoPostData() ====================================== Responce parsed ====================================================="+System.currentTimeMillis()+"<br>";
                callBack.onResponce(hashMap, "success");
            } else if (status.equals("error")) {
                callBack.onResponce(message, "error");
            } else {
                callBack.onResponce(message, "error");
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (status!="success" && status!="error") {
                callBack.onResponce(context.getResources().getString(
                        R.string.internal_server_error), "error");
                if(errorLogMailEnabled) {
                    ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
                    ACRA.getErrorReporter().handleException(e);
                }
            }
        }
    }

    /**
     * Handles the duplicate-name check. On success the payload is a Boolean, not a map.
     */
    private void setCheckDuplicateTodoNameData(String result) {
        Log.i("[JSONHandler] : ", "setCheckDuplicateTodoNameData(String) called result : " + result);
        logString += "setCheckDuplicateTodoNameData(String) called result : " + result+"<br>";
        String status = Constants.VALUE_NOT_PROVIDED_STRING;
        try {
            Log.i("[JSONHandler] : ", "setCheckDuplicateTodoNameData() ====================================== Responce arrived ====================================================="+System.currentTimeMillis());
            logString += "setCheckDuplicateTodoNameData() ====================================== Responce arrived ====================================================="+System.currentTimeMillis()+"<br>";
            JSONObject jObject = new JSONObject(result);
            status = jObject.getString("status");
            Log.i("[JSONHandler] : ", "setCheckDuplicateTodoNameData(String), status : " + status);
            logString += "setCheckDuplicateTodoNameData(String), status : " + status+"<br>";
            String message = jObject.getString("message");
            // The message is logged here as well, since on success it is the only text returned
            // alongside the flag.
            Log.i("[JSONHandler] : ", "setCheckDuplicateTodoNameData(String), message : " + message);
            logString += "setCheckDuplicateTodoNameData(String), message : " + message+"<br>";
            if (status.equals("success")) {
                JSONObject jsonResponse = jObject.getJSONObject("data");
                Log.i("[JSONHandler] : ", "setCheckDuplicateTodoNameData(String), jsonResponse : " + jsonResponse);
                logString += "setCheckDuplicateTodoNameData(String), jsonResponse : " + jsonResponse+"<br>";
                // Defaults to false, so a reply without "isNameAvailable" reports the name as not
                // available.
                boolean isNameAvailable = false;
                if(jsonResponse != null){
                    if(jsonResponse.has("isNameAvailable")){
                        // getBoolean accepts a JSON boolean or the strings "true"/"false". Any
                        // other value throws and sends the reply to the catch block.
                        isNameAvailable = jsonResponse.getBoolean("isNameAvailable");
                    }
                }
                Log.i("[JSONHandler] : ", "setCheckDuplicateTodoNameData(), isNameAvailable : " + isNameAvailable);
                logString += "setCheckDuplicateTodoNameData(), isNameAvailable : " + isNameAvailable+"<br>";
                Log.i("[JSONHandler] : ", "setCheckDuplicateTodoNameData() ====================================== Responce parsed ====================================================="+System.currentTimeMillis());
                logString += "setCheckDuplicateTodoNameData() ====================================== Responce parsed ====================================================="+System.currentTimeMillis()+"<br>";
                // The boolean is autoboxed, so the callback receives a Boolean object.
                callBack.onResponce(isNameAvailable, "success");
            } else if (status.equals("error")) {
                callBack.onResponce(message, "error");
            } else {
                callBack.onResponce(message, "error");
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (status!="success" && status!="error") {
                callBack.onResponce(context.getResources().getString(
                        R.string.internal_server_error), "error");
                if(errorLogMailEnabled) {
                    ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
                    ACRA.getErrorReporter().handleException(e);
                }
            }
        }
    }

    /**
     * Handles the reminder list reply. On success the map's "reminderData" entry is a list of
     * ReminderJsonData, empty if decoding fails.
     */
    private void setReminderData(String result) {
        Log.i("[JSONHandler] : ", "setReminderData(String) called result : " + result);
        logString += "setReminderData(String) called result : " + result+"<br>";
        String status = Constants.VALUE_NOT_PROVIDED_STRING;
        try {
            Log.i("[JSONHandler] : ", "setReminderData() ====================================== Responce arrived ====================================================="+System.currentTimeMillis());
            logString += "setReminderData() ====================================== Responce arrived ====================================================="+System.currentTimeMillis()+"<br>";
            JSONObject jObject = new JSONObject(result);
            status = jObject.getString("status");
            Log.i("[JSONHandler] : ", "setReminderData(String), status : " + status);
            logString += "setReminderData(String), status : " + status+"<br>";
            String message = jObject.getString("message");
            if (status.equals("success")) {
                JSONObject jsonResponse = jObject.getJSONObject("data");
                HashMap<String, Object> hashMap = new HashMap<String, Object>();
                // The empty default stays in place when "reminderData" is absent or cannot be
                // bound, and is still reported as success.
                ArrayList<ReminderJsonData> reminderJsonDataList = new ArrayList<ReminderJsonData>();
                try {
                    JSONArray jsonArrayReminderObjList = jsonResponse
                            .getJSONArray("reminderData");
                    reminderJsonDataList = (ArrayList<ReminderJsonData>) objectMapper
                            .readValue(
                                    jsonArrayReminderObjList.toString(),
                                    TypeFactory.defaultInstance()
                                            .constructCollectionType(
                                                    List.class,
                                                    ReminderJsonData.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.i("[JSONHandler] : ", "setReminderData(), reminderJsonDataList : " + reminderJsonDataList);
                logString += "setReminderData(), reminderJsonDataList : " + reminderJsonDataList+"<br>";
                hashMap.put("reminderData", reminderJsonDataList);
                Log.i("[JSONHandler] : ", "setReminderData() ====================================== Responce parsed ====================================================="+System.currentTimeMillis());
                logString += "setReminderData() ====================================== Responce parsed ====================================================="+System.currentTimeMillis()+"<br>";
                callBack.onResponce(hashMap, "success");
            } else if (status.equals("error")) {
                callBack.onResponce(message, "error");
            } else {
                callBack.onResponce(message, "error");
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (status!="success" && status!="error") {
                callBack.onResponce(context.getResources().getString(
                        R.string.internal_server_error), "error");
                if(errorLogMailEnabled) {
                    ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
                    ACRA.getErrorReporter().handleException(e);
                }
            }
        }
    }

    /**
     * Handles deletion of all reminders. The payload is the message String for both outcomes.
     */
    private void setReminderDeleteAll(String result) {
        Log.i("[JSONHandler] : ", "setReminderDeleteAll(String) called result : " + result);
        logString += "setReminderDeleteAll(String) called result : " + result+"<br>";
        String status = Constants.VALUE_NOT_PROVIDED_STRING;
        try {
            Log.i("[JSONHandler] : ", "setReminderDeleteAll() ====================================== Responce arrived ====================================================="+System.currentTimeMillis());
            logString += "setReminderDeleteAll() ====================================== Responce arrived ====================================================="+System.currentTimeMillis()+"<br>";
            JSONObject jObject = new JSONObject(result);
            status = jObject.getString("status");
            Log.i("[JSONHandler] : ", "setReminderDeleteAll(String), status : " + status);
            logString += "setReminderDeleteAll(String), status : " + status+"<br>";
            String message = jObject.getString("message");
            if (status.equals("success")) {
                callBack.onResponce(message, "success");
            } else if (status.equals("error")) {
                callBack.onResponce(message, "error");
            } else {
                callBack.onResponce(message, "error");
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (status!="success" && status!="error") {
                callBack.onResponce(context.getResources().getString(
                        R.string.internal_server_error), "error");
                if(errorLogMailEnabled) {
                    ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
                    ACRA.getErrorReporter().handleException(e);
                }
            }
        }
    }

}
