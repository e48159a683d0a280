package com.brabedex.request_responce;

import android.content.Context;
import android.util.Log;

import com.brabedex.R;
import com.brabedex.model.ProjectCommentsDataJsonData;
import com.brabedex.model.ProjectJsonData;
import com.brabedex.model.ProjectTaskJsonData;
import com.brabedex.model.ProjectTimelineDataJsonData;
import com.brabedex.model.ProjectUserJsonData;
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

/*
 * Parses JSON responses from the server and passes the results to the callback.
 */
public class JSONHandler implements Serializable, AsyncTaskCompleteListener<String> {
    /**
     * Every parse step appends to this text with a "<br>" separator. It grows across calls on the
     * same handler and is sent as ACRA custom data when error reporting runs.
     */
    private String logString = "";
    /**
     * Gates whether a parse failure is also sent through ACRA together with logString.
     */
    private boolean errorLogMailEnabled = false;

    /**
     * Receives every outcome as onResponce(payload, tag). The tag is always "success" or "error",
     * and the payload is a Boolean, a HashMap or a message String.
     */
    private ReqResService callBack;
    private ObjectMapper objectMapper;
    /**
     * Used only to look up the internal-server-error string when parsing fails.
     */
    private Context context;

    /**
     * Handles the task-name availability reply. On success it delivers a Boolean, and otherwise
     * the server message or a fallback error text.
     */
    private void setCheckDuplicateTaskNameData(String result) {
        Log.i("[JSONHandler] : ", new StringBuilder().append("setCheckDuplicateTaskNameData(String) called result : ").append(result).toString());
        logString += new StringBuilder().append("setCheckDuplicateTaskNameData(String) called result : ").append(result).append("<br>").toString();
        // status starts at the not-provided value and changes only after the body parses and
        // "status" is read. A failure before that point reaches the catch with the starting value.
        String status = Constants.VALUE_NOT_PROVIDED_STRING;
        try {
            Log.i("[JSONHandler] : ", new StringBuilder().append("setCheckDuplicateTaskNameData() ====================================== Responce arrived =====================================================").append(System.currentTimeMillis()).toString());
            logString += new StringBuilder().append("setCheckDuplicateTaskNameData() ====================================== Responce arrived =====================================================").append(System.currentTimeMillis()).append("<br>").toString();
            JSONObject jObject = new JSONObject(result);
            status = jObject.getString("status");
            Log.i("[JSONHandler] : ", new StringBuilder().append("setCheckDuplicateTaskNameData(String), status : ").append(status).toString());
            logString += new StringBuilder().append("setCheckDuplicateTaskNameData(String), status : ").append(status).append("<br>").toString();
            // "message" is read before the status check, so it is required even on success.
            // Without it, getString throws after status is already set.
            String message = jObject.getString("message");
            Log.i("[JSONHandler] : ", new StringBuilder().append("setCheckDuplicateTaskNameData(String), message : ").append(message).toString());
            logString += new StringBuilder().append("setCheckDuplicateTaskNameData(String), message : ").append(message).append("<br>").toString();

            if (status.equals("success")) {
                // getJSONObject throws when "data" is missing or is not an object, so a success
                // reply without "data" ends in the outer catch.
                JSONObject jsonResponse = jObject.getJSONObject("data");
                Log.i("[JSONHandler] : ", new StringBuilder().append("setCheckDuplicateTaskNameData(String), jsonResponse : ").append(jsonResponse).toString());
                logString += new StringBuilder().append("setCheckDuplicateTaskNameData(String), jsonResponse : ").append(jsonResponse).append("<br>").toString();

                // The name counts as unavailable unless "data" explicitly carries isNameAvailable.
                // A value that is not a boolean makes getBoolean throw.
                boolean isNameAvailable = false;
                if (null != jsonResponse) {
                    if (jsonResponse.has("isNameAvailable")) {
                        isNameAvailable = jsonResponse.getBoolean("isNameAvailable");
                    }
                }

                Log.i("[JSONHandler] : ", new StringBuilder().append("setCheckDuplicateTaskNameData(String), isNameAvailable : ").append(isNameAvailable).toString());
                logString += new StringBuilder().append("setCheckDuplicateTaskNameData(String), isNameAvailable : ").append(isNameAvailable).append("<br>").toString();
                Log.i("[JSONHandler] : ", new StringBuilder().append("setCheckDuplicateTaskNameData() ====================================== Responce parsed =====================================================").append(System.currentTimeMillis()).toString());
                logString += new StringBuilder().append("setCheckDuplicateTaskNameData() ====================================== Responce parsed =====================================================").append(System.currentTimeMillis()).append("<br>").toString();
                // The callback runs inside the try block. An exception thrown by the receiver is
                // caught here after status has been set from the response.
                callBack.onResponce(isNameAvailable, "success");
            } else if (status.equals("error")) {
                callBack.onResponce(message, "error");
            } else {
                callBack.onResponce(message, "error");
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (status != "success" && status != "error") {
                // Failures here reach the callback as a localized internal-server-error text with
                // the "error" tag. The accumulated log is attached to the report only when
                // errorLogMailEnabled is true.
                callBack.onResponce(context.getResources().getString(R.string.internal_server_error), "error");
                if (errorLogMailEnabled) {
                    ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
                    ACRA.getErrorReporter().handleException(e);
                }
            }

        }
    }

    /**
     * Handles the project-name availability reply. On success it delivers a Boolean, and otherwise
     * the server message or a fallback error text.
     */
    private void setCheckDuplicateProjectNameData(String result) {
        Log.i("[JSONHandler] : ", new StringBuilder().append("setCheckDuplicateProjectNameData(String) called result : ").append(result).toString());
        logString += new StringBuilder().append("setCheckDuplicateProjectNameData(String) called result : ").append(result).append("<br>").toString();
        // status starts at the not-provided value and changes only after the body parses and
        // "status" is read. A failure before that point reaches the catch with the starting value.
        String status = Constants.VALUE_NOT_PROVIDED_STRING;
        try {

            Log.i("[JSONHandler] : ", new StringBuilder().append("setCheckDuplicateProjectNameData() ====================================== Responce arrived =====================================================").append(System.currentTimeMillis()).toString());
            logString += new StringBuilder().append("setCheckDuplicateProjectNameData() ====================================== Responce arrived =====================================================").append(System.currentTimeMillis()).append("<br>").toString();
            JSONObject jObject = new JSONObject(result);
            status = jObject.getString("status");
            Log.i("[JSONHandler] : ", new StringBuilder().append("setCheckDuplicateProjectNameData(String), status : ").append(status).toString());
            logString += new StringBuilder().append("setCheckDuplicateProjectNameData(String), status : ").append(status).append("<br>").toString();
            // "message" is read before the status check, so it is required even on success.
            // Without it, getString throws after status is already set.
            String message = jObject.getString("message");
            Log.i("[JSONHandler] : ", new StringBuilder().append("setCheckDuplicateProjectNameData(String), message : ").append(message).toString());
            logString += new StringBuilder().append("setCheckDuplicateProjectNameData(String), message : ").append(message).append("<br>").toString();

            if (status.equals("success")) {
                // getJSONObject throws when "data" is missing or is not an object, so a success
                // reply without "data" ends in the outer catch.
                JSONObject jsonResponse = jObject.getJSONObject("data");
                Log.i("[JSONHandler] : ", new StringBuilder().append("setCheckDuplicateProjectNameData(String), jsonResponse : ").append(jsonResponse).toString());
                logString += new StringBuilder().append("setCheckDuplicateProjectNameData(String), jsonResponse : ").append(jsonResponse).append("<br>").toString();

                // The name counts as unavailable unless "data" explicitly carries isNameAvailable.
                // A value that is not a boolean makes getBoolean throw.
                boolean isNameAvailable = false;
                if (null != jsonResponse) {
                    if (jsonResponse.has("isNameAvailable")) {
                        isNameAvailable = jsonResponse.getBoolean("isNameAvailable");
                    }
                }

                Log.i("[JSONHandler] : ", new StringBuilder().append("setCheckDuplicateProjectNameData(String), isNameAvailable : ").append(isNameAvailable).toString());
                logString += new StringBuilder().append("setCheckDuplicateProjectNameData(String), isNameAvailable : ").append(isNameAvailable).append("<br>").toString();
                Log.i("[JSONHandler] : ", new StringBuilder().append("setCheckDuplicateProjectNameData() ====================================== Responce parsed =====================================================").append(System.currentTimeMillis()).toString());
                logString += new StringBuilder().append("setCheckDuplicateProjectNameData() ====================================== Responce parsed =====================================================").append(System.currentTimeMillis()).append("<br>").toString();
                callBack.onResponce(isNameAvailable, "success");
            } else if (status.equals("error")) {
                callBack.onResponce(message, "error");
            } else {
                callBack.onResponce(message, "error");
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (status != "success" && status != "error") {
                // Failures here reach the callback as a localized internal-server-error text with
                // the "error" tag. The accumulated log is attached only when errorLogMailEnabled
                // is true.
                callBack.onResponce(context.getResources().getString(R.string.internal_server_error), "error");

                if (errorLogMailEnabled) {
                    ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
                    ACRA.getErrorReporter().handleException(e);
                }
            }
        }
    }

    /**
     * Builds one HashMap holding the project, user, task and timeline lists plus the summary
     * counters from "data", and hands it to the callback on success.
     */
    private void setProjectViewData(String result) {
        Log.i("[JSONHandler] : ", new StringBuilder().append("setProjectViewData(String) called result : ").append(result).toString());
        logString += new StringBuilder().append("setProjectViewData(String) called result : ").append(result).append("<br>").toString();
        // status starts at the not-provided value and is overwritten only once the body parses and
        // holds a "status" key. A body that is not JSON, or lacks "status", reaches the catch with
        // this starting value still in place.
        String status = Constants.VALUE_NOT_PROVIDED_STRING;
        try {
            Log.i("[JSONHandler] : ", new StringBuilder().append("setProjectViewData() ====================================== Responce arrived =====================================================").append(System.currentTimeMillis()).toString());
            logString += new StringBuilder().append("setProjectViewData() ====================================== Responce arrived =====================================================").append(System.currentTimeMillis()).append("<br>").toString();
            JSONObject jObject = new JSONObject(result);
            status = jObject.getString("status");
            Log.i("[JSONHandler] : ", new StringBuilder().append("setProjectViewData(String), status : ").append(status).toString());
            logString += new StringBuilder().append("setProjectViewData(String), status : ").append(status).append("<br>").toString();
            String message = jObject.getString("message");
            // The value is not kept, but getString throws when "role" is absent or null, so a
            // response without it falls to the outer catch and is reported as an internal server
            // error instead of being parsed.
            jObject.getString("role");

            // Defaults used when a key is missing from "data": null for the strings and 0 for
            // every counter. A present key whose value is not an int makes getInt throw, which
            // fails the whole response.
            String clientName = null;
            int totalTask = 0;
            int totalActiveTask = 0;
            int totalCompletedTask = 0;
            int totalDelayedTask = 0;
            int completionTaskPercentage = 0;
            int totalCommnet = 0;
            int totalTimelineData = 0;
            String getStorageLocation = null;
            String getBucketName = null;
            int totalAttachedFiles = 0;

            if (status.equals("success")) {
                // getJSONObject throws when "data" is missing or is not an object, so a success
                // reply without "data" ends in the outer catch.
                JSONObject jsonResponse = jObject.getJSONObject("data");
                if (null != jsonResponse) {

                    if (jsonResponse.has("clientName")) {
                        clientName = jsonResponse.getString("clientName");
                    }

                    if (jsonResponse.has("totalTask")) {
                        totalTask = jsonResponse.getInt("totalTask");
                    }

                    if (jsonResponse.has("totalActiveTask")) {
                        totalActiveTask = jsonResponse.getInt("totalActiveTask");
                    }

                    if (jsonResponse.has("totalCompletedTask")) {
                        totalCompletedTask = jsonResponse.getInt("totalCompletedTask");
                    }

                    if (jsonResponse.has("totalDelayedTask")) {
                        totalDelayedTask = jsonResponse.getInt("totalDelayedTask");
                    }

                    if (jsonResponse.has("completionTaskPercentage")) {
                        completionTaskPercentage = jsonResponse.getInt("completionTaskPercentage");
                    }

                    if (jsonResponse.has("totalCommnet")) {
                        totalCommnet = jsonResponse.getInt("totalCommnet");
                    }

                    if (jsonResponse.has("totalTimelineData")) {
                        totalTimelineData = jsonResponse.getInt("totalTimelineData");
                    }

                    if (jsonResponse.has("getStorageLocation")) {
                        getStorageLocation = jsonResponse.getString("getStorageLocation");
                    }

                    if (jsonResponse.has("getBucketName")) {
                        getBucketName = jsonResponse.getString("getBucketName");
                    }

                    if (jsonResponse.has("totalAttachedFiles")) {
                        totalAttachedFiles = jsonResponse.getInt("totalAttachedFiles");
                    }
                }

                HashMap hashMapProjectView = new HashMap();
                ArrayList<ProjectJsonData> projectViewJsonDataList = new ArrayList<ProjectJsonData>();
                // Each array is parsed in its own try block. A missing, null or malformed
                // "projectData" leaves an empty list in the map, and the other arrays and counters
                // are still delivered as a success.
                try {
                    JSONArray jsonArrayProjectObjList = jsonResponse.getJSONArray("projectData");
                    projectViewJsonDataList = objectMapper.readValue(jsonArrayProjectObjList.toString(), TypeFactory.defaultInstance().constructCollectionType(List.class, ProjectJsonData.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.i("[JSONHandler] : ", new StringBuilder().append("setProjectViewData(), projectViewJsonDataList : ").append(projectViewJsonDataList).toString());
                logString += new StringBuilder().append("setProjectViewData(), projectViewJsonDataList : ").append(projectViewJsonDataList).append("<br>").toString();

                ArrayList<ProjectUserJsonData> projectUserJsonDataList = new ArrayList<ProjectUserJsonData>();
                // As with "projectData", a missing or unparseable "projectUser" array yields an
                // empty list and does not fail the response.
                try {
                    JSONArray jsonArrayProjectUserObjList = jsonResponse.getJSONArray("projectUser");
                    projectUserJsonDataList = objectMapper.readValue(jsonArrayProjectUserObjList.toString(), TypeFactory.defaultInstance().constructCollectionType(List.class, ProjectUserJsonData.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.i("[JSONHandler] : ", new StringBuilder().append("setProjectViewData(), projectUserJsonDataList : ").append(projectUserJsonDataList).toString());
                logString += new StringBuilder().append("setProjectViewData(), projectUserJsonDataList : ").append(projectUserJsonDataList).append("<br>").toString();

                ArrayList<ProjectTaskJsonData> projectTaskJsonDataList = new ArrayList<ProjectTaskJsonData>();
                // As with "projectData", a missing or unparseable "tasks" array yields an empty
                // list and does not fail the response.
                try {
                    JSONArray jsonArrayTaskObjList = jsonResponse.getJSONArray("tasks");
                    projectTaskJsonDataList = objectMapper.readValue(jsonArrayTaskObjList.toString(), TypeFactory.defaultInstance().constructCollectionType(List.class, ProjectTaskJsonData.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.i("[JSONHandler] : ", new StringBuilder().append("setProjectViewData(), projectTaskJsonDataList : ").append(projectTaskJsonDataList).toString());
                logString += new StringBuilder().append("setProjectViewData(), projectTaskJsonDataList : ").append(projectTaskJsonDataList).append("<br>").toString();

                ArrayList<ProjectTimelineDataJsonData> projectTimelineDataJsonDataList = new ArrayList<ProjectTimelineDataJsonData>();
                // As with "projectData", a missing or unparseable "timelineData" array yields an
                // empty list and does not fail the response.
                try {
                    JSONArray jsonArrayProjectTimelineDataObjList = jsonResponse.getJSONArray("timelineData");
                    projectTimelineDataJsonDataList = objectMapper.readValue(jsonArrayProjectTimelineDataObjList.toString(), TypeFactory.defaultInstance().constructCollectionType(List.class, ProjectTimelineDataJsonData.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.i("[JSONHandler] : ", new StringBuilder().append("setProjectViewData(), projectTimelineDataJsonDataList : ").append(projectTimelineDataJsonDataList).toString());
                logString += new StringBuilder().append("setProjectViewData(), projectTimelineDataJsonDataList : ").append(projectTimelineDataJsonDataList).append("<br>").toString();

                // Map keys repeat the JSON field names. Callers reading the map must use the same
                // spelling, for example "totalCommnet" and "getStorageLocation".
                hashMapProjectView.put("projectData", projectViewJsonDataList);
                hashMapProjectView.put("projectUser", projectUserJsonDataList);
                hashMapProjectView.put("tasks", projectTaskJsonDataList);
                hashMapProjectView.put("timelineData", projectTimelineDataJsonDataList);

                hashMapProjectView.put("clientName", clientName);
                // The int counters are autoboxed to Integer in this raw map. A counter absent from
                // "data" is stored as 0, and an absent string field is stored as null.
                hashMapProjectView.put("totalTask", totalTask);
                hashMapProjectView.put("totalActiveTask", totalActiveTask);
                hashMapProjectView.put("totalCompletedTask", totalCompletedTask);
                hashMapProjectView.put("totalDelayedTask", totalDelayedTask);
                hashMapProjectView.put("completionTaskPercentage", completionTaskPercentage);

                hashMapProjectView.put("totalCommnet", totalCommnet);
                hashMapProjectView.put("totalTimelineData", totalTimelineData);
                hashMapProjectView.put("getStorageLocation", getStorageLocation);
                hashMapProjectView.put("getBucketName", getBucketName);
                hashMapProjectView.put("totalAttachedFiles", totalAttachedFiles);

                Log.i("[JSONHandler] : ", new StringBuilder().append("setProjectViewData() ====================================== Responce parsed =====================================================").append(System.currentTimeMillis()).toString());
                logString += new StringBuilder().append("setProjectViewData() ====================================== Responce parsed =====================================================").append(System.currentTimeMillis()).append("<br>").toString();
                // The callback runs inside the try block. An exception thrown by the receiver is
                // caught here after status has been set from the response.
                callBack.onResponce(hashMapProjectView, "success");
            } else if (status.equals("error")) {
                callBack.onResponce(message, "error");
            } else {
                callBack.onResponce(message, "error");
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (status != "success" && status != "error") {
                // Failures here reach the callback as a localized internal-server-error text with
                // the "error" tag. The accumulated log is attached only when errorLogMailEnabled
                // is true.
                callBack.onResponce(context.getResources().getString(R.string.internal_server_error), "error");
                if (errorLogMailEnabled) {
                    ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
                    ACRA.getErrorReporter().handleException(e);
                }
            }

        }
    }

    /**
     * Builds a HashMap with the comment list and the list of users for those comments, and hands
     * it to the callback on success.
     */
    private void setProjectCommentsData(String result) {
        Log.i("[JSONHandler] : ", new StringBuilder().append("setProjectCommentsData(String) called result : ").append(result).toString());
        logString += new StringBuilder().append("setProjectCommentsData(String) called result : ").append(result).append("<br>").toString();
        // status starts at the not-provided value and changes only after the body parses and
        // "status" is read. A failure before that point reaches the catch with the starting value.
        String status = Constants.VALUE_NOT_PROVIDED_STRING;
        try {

            Log.i("[JSONHandler] : ", new StringBuilder().append("setProjectCommentsData() ====================================== Responce arrived =====================================================").append(System.currentTimeMillis()).toString());
            logString += new StringBuilder().append("setProjectCommentsData() ====================================== Responce arrived =====================================================").append(System.currentTimeMillis()).append("<br>").toString();
            JSONObject jObject = new JSONObject(result);
            status = jObject.getString("status");
            Log.i("[JSONHandler] : ", new StringBuilder().append("setProjectCommentsData(String), status : ").append(status).toString());
            logString += new StringBuilder().append("setProjectCommentsData(String), status : ").append(status).append("<br>").toString();
            // "message" is read before the status check, so it is required even on success.
            // Without it, getString throws after status is already set.
            String message = jObject.getString("message");

            if (status.equals("success")) {
                // getJSONObject throws when "data" is missing or is not an object. That sends the
                // response to the outer catch rather than delivering empty lists.
                JSONObject jsonResponse = jObject.getJSONObject("data");
                HashMap hashMapProjectCommentsData = new HashMap();
                ArrayList<UsersListForThisCommentJsonData> usersListForThisCommentJsonDataList = new ArrayList<UsersListForThisCommentJsonData>();
                // A missing or unparseable "usersListForThisComment" array leaves an empty list,
                // and the callback still receives a success.
                try {
                    JSONArray jsonArrayUsersListForThisCommentObjList = jsonResponse.getJSONArray("usersListForThisComment");
                    usersListForThisCommentJsonDataList = objectMapper.readValue(jsonArrayUsersListForThisCommentObjList.toString(), TypeFactory.defaultInstance().constructCollectionType(List.class, UsersListForThisCommentJsonData.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.i("[JSONHandler] : ", new StringBuilder().append("setProjectCommentsData(), usersListForThisCommentJsonDataList : ").append(usersListForThisCommentJsonDataList).toString());
                logString += new StringBuilder().append("setProjectCommentsData(), usersListForThisCommentJsonDataList : ").append(usersListForThisCommentJsonDataList).append("<br>").toString();

                ArrayList<ProjectCommentsDataJsonData> commentsDataJsonDataList = new ArrayList<ProjectCommentsDataJsonData>();
                // A missing or unparseable "commentsData" array leaves an empty list, and the
                // callback still receives a success.
                try {
                    JSONArray jsonArrayDataObjList = jsonResponse.getJSONArray("commentsData");
                    commentsDataJsonDataList = objectMapper.readValue(jsonArrayDataObjList.toString(), TypeFactory.defaultInstance().constructCollectionType(List.class, ProjectCommentsDataJsonData.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.i("[JSONHandler] : ", new StringBuilder().append("setProjectCommentsData(), commentsDataJsonDataList : ").append(commentsDataJsonDataList).toString());
                logString += new StringBuilder().append("setProjectCommentsData(), commentsDataJsonDataList : ").append(commentsDataJsonDataList).append("<br>").toString();

                hashMapProjectCommentsData.put("usersListForThisComment", usersListForThisCommentJsonDataList);
                hashMapProjectCommentsData.put("commentsData", commentsDataJsonDataList);
                Log.i("[JSONHandler] : ", new StringBuilder().append("setProjectCommentsData() ====================================== Responce parsed =====================================================").append(System.currentTimeMillis()).toString());
                logString += new StringBuilder().append("setProjectCommentsData() ====================================== Responce parsed =====================================================").append(System.currentTimeMillis()).append("<br>").toString();
                callBack.onResponce(hashMapProjectCommentsData, "success");
            } else if (status.equals("error")) {
                callBack.onResponce(message, "error");
            } else {
                callBack.onResponce(message, "error");
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (status != "success" && status != "error") {
                // Failures here reach the callback as a localized internal-server-error text with
                // the "error" tag. The accumulated log is attached only when errorLogMailEnabled
                // is true.
                callBack.onResponce(context.getResources().getString(R.string.internal_server_error), "error");

                if (errorLogMailEnabled) {
                    ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
                    ACRA.getErrorReporter().handleException(e);
                }
            }

        }
    }
}
