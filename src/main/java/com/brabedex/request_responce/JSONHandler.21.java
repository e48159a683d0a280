package com.brabedex.request_responce;

import android.content.Context;
import android.util.Log;

import com.brabedex.R;
import com.brabedex.model.NotificationJsonData;
import com.brabedex.model.UserTimelineJsonData;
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
 * Parses server responses for the notification and profile timeline requests and reports each
 * result to callBack through onResponce(payload, tag). The tag is always "success" or "error". On
 * success the payload is a HashMap or the server's message string. On error it is always a String.
 */
public class JSONHandler implements Serializable, AsyncTaskCompleteListener<String> {

    /**
     * Must be set before any response is handled, since every path, including the catch, calls it.
     */
    private ReqResService callBack;
    /**
     * Must be configured before list parsing. If it is missing, lists silently come back empty
     * instead of failing the request.
     */
    private ObjectMapper objectMapper;
    /**
     * ACRA reports are sent from the catch blocks only while this is true.
     */
    private boolean errorLogMailEnabled = false;
    /**
     * Grows with every call for the life of the handler. Entries are separated by <br>.
     */
    private String logString = "";

    private Context context;

    /**
     * Handles the unread-notification response: data.totalUnreadNotifications becomes a
     * NotificationJsonData list, and data.countTotalUnreadNotifications becomes an int that
     * defaults to 0.
     */
    private void setNotificationUnreadData(String result) {
        Log.i("[JSONHandler] : ", "setNotificationUnreadData(String) called result : " + result);
        logString += "setNotificationUnreadData(String) called result : " + result + "<br>";
        String status = Constants.VALUE_NOT_PROVIDED_STRING;
        try {

            // The "arrived" and "parsed" markers share the same clock, so their difference is the
            // parse time, e.g. 1000 then 1035 means 35 ms.
            Log.i("[JSONHandler] : ", "setNotificationUnreadData() ====================================== Responce arrived ====================================================="+ System.currentTimeMillis());
            logString += "setNotificationUnreadData() ====================================== Responce arrived ====================================================="+ System.currentTimeMillis() + "<br>";

            JSONObject jObject = new JSONObject(result);

            // A missing "status" key throws here, before any callback. The outer catch then
            // handles it.
            status = jObject.getString("status");
            Log.i("[JSONHandler] : ", "setNotificationUnreadData(String), status : " + status);
            logString += "setNotificationUnreadData(String), status : " + status + "<br>";

            // getString throws when "message" is absent, so even a success response without a
            // message key goes to the catch block instead of the success branch.
            String message = jObject.getString("message");

            if (status.equals("success")) {

                JSONObject jsonResponse = jObject.getJSONObject("data");

                HashMap<String, Object> dataHashMap = new HashMap<String, Object>();

                // Starts empty so that a failed mapping below still puts a non-null list into the
                // payload.
                ArrayList<NotificationJsonData> notificationJsonDataList = new ArrayList<NotificationJsonData>();
                try {
                    JSONArray jsonArrayNotificationObjList = jsonResponse.getJSONArray("totalUnreadNotifications");
                    // If the key is missing, the value is not an array, objectMapper is null or an
                    // element cannot be mapped, the exception is swallowed here. The success
                    // callback still fires with the empty list made above. The cast relies on
                    // Jackson building an ArrayList for a List collection type.
                    notificationJsonDataList = (ArrayList<NotificationJsonData>) objectMapper.readValue(jsonArrayNotificationObjList.toString(), TypeFactory.defaultInstance().constructCollectionType(List.class, NotificationJsonData.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.i("[JSONHandler] : ", "setNotificationUnreadData(), notificationJsonDataList : " + notificationJsonDataList);
                logString += "setNotificationUnreadData(), notificationJsonDataList : " + notificationJsonDataList + "<br>";

                int countTotalUnreadNotifications = 0;
                // An absent count defaults to 0. A present but non-numeric value makes getInt
                // throw, and unlike the list that is not caught locally, so the whole success path
                // ends in the outer catch with no success callback.
                if (jsonResponse != null && jsonResponse.has("countTotalUnreadNotifications"))
                    countTotalUnreadNotifications = jsonResponse.getInt("countTotalUnreadNotifications");
                Log.i("[JSONHandler] : ", "setNotificationUnreadData(), countTotalUnreadNotifications : " + countTotalUnreadNotifications);
                logString += "setNotificationUnreadData(), countTotalUnreadNotifications : " + countTotalUnreadNotifications + "<br>";


                // These keys repeat the JSON field names, and callers read the payload by these
                // exact strings. The count is stored boxed as an Integer.
                dataHashMap.put("totalUnreadNotifications", notificationJsonDataList);
                dataHashMap.put("countTotalUnreadNotifications", countTotalUnreadNotifications);

                Log.i("[JSONHandler] : ", "setNotificationUnreadData() ====================================== Responce parsed ====================================================="+ System.currentTimeMillis());
                logString += "setNotificationUnreadData() ====================================== Responce parsed ====================================================="+ System.currentTimeMillis() + "<br>";
                callBack.onResponce(dataHashMap, "success");
            } else if (status.equals("error")) {
                callBack.onResponce(message, "error");
            } else {
                callBack.onResponce(message, "error");
            }
        } catch (Exception e) {
            // Reached for malformed JSON, a missing status, message or data key, or a bad count.
            // Because status is declared before the try, it still holds the not-provided constant
            // here if the status read never completed.
            e.printStackTrace();
            if (status != "success" && status != "error") {
                // Requires context to have been set. The user gets the generic resource string,
                // never the server's text.
                callBack.onResponce(this.context.getResources().getString(R.string.internal_server_error), "error");
                if (errorLogMailEnabled) {
                    // The custom data is the log accumulated over every call on this handler, not
                    // only the failing one.
                    ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
                    ACRA.getErrorReporter().handleException(e);
                }
            }
        }
    }

    /**
     * Handles the first notification page: data.notifications becomes a list, and
     * data.totalNotification is the overall count, defaulting to 0.
     */
    private void setNotificationData(String result) {
        Log.i("[JSONHandler] : ", "setNotificationData(String) called result : " + result);
        logString += "setNotificationData(String) called result : " + result + "<br>";
        String status = Constants.VALUE_NOT_PROVIDED_STRING;
        try {

            Log.i("[JSONHandler] : ", "setNotificationData() ====================================== Responce arrived ====================================================="+ System.currentTimeMillis());
            logString += "setNotificationData() ====================================== Responce arrived ====================================================="+ System.currentTimeMillis() + "<br>";

            JSONObject jObject = new JSONObject(result);

            status = jObject.getString("status");
            Log.i("[JSONHandler] : ", "setNotificationData(String), status : " + status);
            logString += "setNotificationData(String), status : " + status + "<br>";

            String message = jObject.getString("message");

            if (status.equals("success")) {

                JSONObject jsonResponse = jObject.getJSONObject("data");

                HashMap<String, Object> dataHashMap = new HashMap<String, Object>();

                ArrayList<NotificationJsonData> notificationJsonDataList = new ArrayList<NotificationJsonData>();
                try {
                    JSONArray jsonArrayNotificationObjList = jsonResponse.getJSONArray("notifications");
                    notificationJsonDataList = (ArrayList<NotificationJsonData>) objectMapper.readValue(jsonArrayNotificationObjList.toString(), TypeFactory.defaultInstance().constructCollectionType(List.class, NotificationJsonData.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.i("[JSONHandler] : ", "setNotificationData(), notificationJsonDataList : " + notificationJsonDataList);
                logString += "setNotificationData(), notificationJsonDataList : " + notificationJsonDataList + "<br>";

                int totalNotification = 0;
                if (jsonResponse != null && jsonResponse.has("totalNotification"))
                    totalNotification = jsonResponse.getInt("totalNotification");
                Log.i("[JSONHandler] : ", "setNotificationData(), totalNotification : " + totalNotification);
                logString += "setNotificationData(), totalNotification : " + totalNotification + "<br>";


                dataHashMap.put("notifications", notificationJsonDataList);
                dataHashMap.put("totalNotification", totalNotification);

                Log.i("[JSONHandler] : ", "setNotificationData() ====================================== Responce parsed ====================================================="+ System.currentTimeMillis());
                logString += "setNotificationData() ====================================== Responce parsed ====================================================="+ System.currentTimeMillis() + "<br>";
                callBack.onResponce(dataHashMap, "success");
            } else if (status.equals("error")) {
                callBack.onResponce(message, "error");
            } else {
                callBack.onResponce(message, "error");
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (status != "success" && status != "error") {
                callBack.onResponce(this.context.getResources().getString(R.string.internal_server_error), "error");
                if (errorLogMailEnabled) {
                    ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
                    ACRA.getErrorReporter().handleException(e);
                }
            }
        }
    }

    /**
     * Handles a further notification page. Unlike the first page, no total is read, so the map
     * holds only "notifications".
     */
    private void setNotificationLoadMoreData(String result) {
        Log.i("[JSONHandler] : ", "setNotificationLoadMoreData(String) called result : " + result);
        logString += "setNotificationLoadMoreData(String) called result : " + result + "<br>";
        String status = Constants.VALUE_NOT_PROVIDED_STRING;
        try {

            Log.i("[JSONHandler] : ", "setNotificationLoadMoreData() ====================================== Responce arrived ====================================================="+ System.currentTimeMillis());
            logString += "setNotificationLoadMoreData() ====================================== Responce arrived ====================================================="+ System.currentTimeMillis() + "<br>";

            JSONObject jObject = new JSONObject(result);

            status = jObject.getString("status");
            Log.i("[JSONHandler] : ", "setNotificationLoadMoreData(String), status : " + status);
            logString += "setNotificationLoadMoreData(String), status : " + status + "<br>";

            String message = jObject.getString("message");

            if (status.equals("success")) {

                JSONObject jsonResponse = jObject.getJSONObject("data");

                HashMap<String, Object> dataHashMap = new HashMap<String, Object>();

                ArrayList<NotificationJsonData> notificationJsonDataList = new ArrayList<NotificationJsonData>();
                try {
                    JSONArray jsonArrayNotificationObjList = jsonResponse.getJSONArray("notifications");
                    notificationJsonDataList = (ArrayList<NotificationJsonData>) objectMapper.readValue(jsonArrayNotificationObjList.toString(), TypeFactory.defaultInstance().constructCollectionType(List.class, NotificationJsonData.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.i("[JSONHandler] : ", "setNotificationLoadMoreData(), notificationJsonDataList : " + notificationJsonDataList);
                logString += "setNotificationLoadMoreData(), notificationJsonDataList : " + notificationJsonDataList + "<br>";

                // Callers appending this page must not expect a "totalNotification" entry.
                dataHashMap.put("notifications", notificationJsonDataList);

                Log.i("[JSONHandler] : ", "setNotificationLoadMoreData() ====================================== Responce parsed ====================================================="+ System.currentTimeMillis());
                logString += "setNotificationLoadMoreData() ====================================== Responce parsed ====================================================="+ System.currentTimeMillis() + "<br>";
                callBack.onResponce(dataHashMap, "success");
            } else if (status.equals("error")) {
                callBack.onResponce(message, "error");
            } else {
                callBack.onResponce(message, "error");
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (status != "success" && status != "error") {
                callBack.onResponce(this.context.getResources().getString(R.string.internal_server_error), "error");
                if (errorLogMailEnabled) {
                    ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
                    ACRA.getErrorReporter().handleException(e);
                }
            }
        }
    }

    /**
     * Handles mark-as-read. Success carries the server message string, not a map, so callers must
     * not cast this payload to HashMap.
     */
    private void setNotificationMarkAsRead(String result) {
        Log.i("[JSONHandler] : ", "setNotificationMarkAsRead(String) called result : " + result);
        logString += "setNotificationMarkAsRead(String) called result : " + result + "<br>";
        String status = Constants.VALUE_NOT_PROVIDED_STRING;
        try {

            Log.i("[JSONHandler] : ", "setNotificationMarkAsRead() ====================================== Responce arrived ====================================================="+ System.currentTimeMillis());
            logString += "setNotificationMarkAsRead() ====================================== Responce arrived ====================================================="+ System.currentTimeMillis() + "<br>";

            JSONObject jObject = new JSONObject(result);

            status = jObject.getString("status");
            Log.i("[JSONHandler] : ", "setNotificationMarkAsRead(String), status : " + status);
            logString += "setNotificationMarkAsRead(String), status : " + status + "<br>";

            String message = jObject.getString("message");

            if (status.equals("success")) {
                // The message is passed on success too, so the caller can show the server's
                // confirmation text.
                callBack.onResponce(message, "success");
            } else if (status.equals("error")) {
                callBack.onResponce(message, "error");
            } else {
                callBack.onResponce(message, "error");
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (status != "success" && status != "error") {
                callBack.onResponce(this.context.getResources().getString(R.string.internal_server_error), "error");
                if (errorLogMailEnabled) {
                    ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
                    ACRA.getErrorReporter().handleException(e);
                }
            }
        }
    }

    /**
     * Handles mark-all-as-read. Like the single mark, success passes the message string as
     * payload.
     */
    private void setNotificationMarkAllAsRead(String result) {
        Log.i("[JSONHandler] : ", "setNotificationMarkAllAsRead(String) called result : " + result);
        logString += "setNotificationMarkAllAsRead(String) called result : " + result + "<br>";
        String status = Constants.VALUE_NOT_PROVIDED_STRING;
        try {

            Log.i("[JSONHandler] : ", "setNotificationMarkAllAsRead() ====================================== Responce arrived ====================================================="+ System.currentTimeMillis());
            logString += "setNotificationMarkAllAsRead() ====================================== Responce arrived ====================================================="+ System.currentTimeMillis() + "<br>";

            JSONObject jObject = new JSONObject(result);

            status = jObject.getString("status");
            Log.i("[JSONHandler] : ", "setNotificationMarkAllAsRead(String), status : " + status);
            logString += "setNotificationMarkAllAsRead(String), status : " + status + "<br>";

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
            if (status != "success" && status != "error") {
                callBack.onResponce(this.context.getResources().getString(R.string.internal_server_error), "error");
                if (errorLogMailEnabled) {
                    ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
                    ACRA.getErrorReporter().handleException(e);
                }
            }
        }
    }

    /**
     * Handles deleting all read notifications. The success payload is the message string.
     */
    private void setNotificationDeleteAllRead(String result) {
        Log.i("[JSONHandler] : ", "setNotificationDeleteAllRead(String) called result : " + result);
        logString += "setNotificationDeleteAllRead(String) called result : " + result + "<br>";
        String status = Constants.VALUE_NOT_PROVIDED_STRING;
        try {

            Log.i("[JSONHandler] : ", "setNotificationDeleteAllRead() ====================================== Responce arrived ====================================================="+ System.currentTimeMillis());
            logString += "setNotificationDeleteAllRead() ====================================== Responce arrived ====================================================="+ System.currentTimeMillis() + "<br>";

            JSONObject jObject = new JSONObject(result);

            status = jObject.getString("status");
            Log.i("[JSONHandler] : ", "setNotificationDeleteAllRead(String), status : " + status);
            logString += "setNotificationDeleteAllRead(String), status : " + status + "<br>";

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
            if (status != "success" && status != "error") {
                callBack.onResponce(this.context.getResources().getString(R.string.internal_server_error), "error");
                if (errorLogMailEnabled) {
                    ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
                    ACRA.getErrorReporter().handleException(e);
                }
            }
        }
    }

    /**
     * Handles deleting all notifications. The success payload is the message string.
     */
    private void setNotificationDeleteAll(String result) {
        Log.i("[JSONHandler] : ", "setNotificationDeleteAll(String) called result : " + result);
        logString += "setNotificationDeleteAll(String) called result : " + result + "<br>";
        String status = Constants.VALUE_NOT_PROVIDED_STRING;
        try {

            Log.i("[JSONHandler] : ", "setNotificationDeleteAll() ====================================== Responce arrived ====================================================="+ System.currentTimeMillis());
            logString += "setNotificationDeleteAll() ====================================== Responce arrived ====================================================="+ System.currentTimeMillis() + "<br>";

            JSONObject jObject = new JSONObject(result);

            status = jObject.getString("status");
            Log.i("[JSONHandler] : ", "setNotificationDeleteAll(String), status : " + status);
            logString += "setNotificationDeleteAll(String), status : " + status + "<br>";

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
            if (status != "success" && status != "error") {
                callBack.onResponce(this.context.getResources().getString(R.string.internal_server_error), "error");
                if (errorLogMailEnabled) {
                    ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
                    ACRA.getErrorReporter().handleException(e);
                }
            }
        }
    }

    /**
     * Handles a further page of a user's timeline: data.timeLine becomes a UserTimelineJsonData
     * list under the "timeLine" key. No count is read.
     */
    private void setProfileLoadMoreTimeLineDataInUser(String result) {
        Log.i("[JSONHandler] : ", "setProfileLoadMoreTimeLineDataInUser(String) called result : " + result);
        logString += "setProfileLoadMoreTimeLineDataInUser(String) called result : " + result + "<br>";
        String status = Constants.VALUE_NOT_PROVIDED_STRING;
        try {

            Log.i("[JSONHandler] : ", "setProfileLoadMoreTimeLineDataInUser() ====================================== Responce arrived ====================================================="+ System.currentTimeMillis());
            logString += "setProfileLoadMoreTimeLineDataInUser() ====================================== Responce arrived ====================================================="+ System.currentTimeMillis() + "<br>";

            JSONObject jObject = new JSONObject(result);

            status = jObject.getString("status");
            Log.i("[JSONHandler] : ", "setProfileLoadMoreTimeLineDataInUser(String), status : " + status);
            logString += "setProfileLoadMoreTimeLineDataInUser(String), status : " + status + "<br>";

            String message = jObject.getString("message");

            if (status.equals("success")) {

                JSONObject jsonResponse = jObject.getJSONObject("data");

                HashMap<String, Object> dataHashMap = new HashMap<String, Object>();

                ArrayList<UserTimelineJsonData> userTimelineJsonDataList = new ArrayList<UserTimelineJsonData>();
                try {
                    JSONArray jsonArrayTimelineObjList = jsonResponse.getJSONArray("timeLine");
                    // Same rule as the notification lists: any mapping failure leaves the list
                    // empty and still reports success.
                    userTimelineJsonDataList = (ArrayList<UserTimelineJsonData>) objectMapper.readValue(jsonArrayTimelineObjList.toString(), TypeFactory.defaultInstance().constructCollectionType(List.class, UserTimelineJsonData.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.i("[JSONHandler] : ", "setProfileLoadMoreTimeLineDataInUser(), userTimelineJsonDataList : " + userTimelineJsonDataList);
                logString += "setProfileLoadMoreTimeLineDataInUser(), userTimelineJsonDataList : " + userTimelineJsonDataList + "<br>";

                dataHashMap.put("timeLine", userTimelineJsonDataList);

                Log.i("[JSONHandler] : ", "setProfileLoadMoreTimeLineDataInUser() ====================================== Responce parsed ====================================================="+ System.currentTimeMillis());
                logString += "setProfileLoadMoreTimeLineDataInUser() ====================================== Responce parsed ====================================================="+ System.currentTimeMillis() + "<br>";
                callBack.onResponce(dataHashMap, "success");
            } else if (status.equals("error")) {
                callBack.onResponce(message, "error");
            } else {
                callBack.onResponce(message, "error");
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (status != "success" && status != "error") {
                callBack.onResponce(this.context.getResources().getString(R.string.internal_server_error), "error");
                if (errorLogMailEnabled) {
                    ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
                    ACRA.getErrorReporter().handleException(e);
                }
            }
        }
    }

}
