package com.brabedex.request_responce;

import android.content.Context;
import android.util.Log;

import com.brabedex.R;
import com.brabedex.model.ProjectCommentsDataJsonData;
import com.brabedex.model.TaskCommentsDataJsonData;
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

/**
 * This class handles the data coming from server and passes the parsed result, or an error message,
 * to the ReqResService callback.
 */
public class JSONHandler implements Serializable, AsyncTaskCompleteListener<String> {

    /**
     * The context is used only to look up the internal_server_error string when a response cannot
     * be handled, so it must be set before any handler can reach a catch block.
     */
    private Context context;
    /**
     * Every handler ends by calling onResponce with a payload and either "success" or "error". The
     * payload type depends on the handler and the outcome, so a receiver must check the second
     * argument before casting the first.
     */
    private ReqResService callBack;

    /**
     * Jackson mapper shared by all typed payloads. If it is null, the inner catch blocks swallow
     * the NullPointerException and the handlers still report success with empty or default data.
     */
    private ObjectMapper objectMapper;

    /**
     * A trace of every handler call on this instance, joined with "<br>" so it reads as HTML lines
     * in the error report. It keeps growing across responses and is attached to ACRA only from the
     * catch blocks.
     */
    private String logString = "";
    /**
     * Gates the ACRA reports in the catch blocks. While it is false, a failure reaches only the
     * stack trace and the callback.
     */
    private boolean errorLogMailEnabled = false;

    /**
     * Parses the task-following response. On "success" the callback receives a HashMap keyed
     * "projects", "tasks", "project_name" and "fromTasksFollowing". Any other status sends the
     * server's "message" string as an "error".
     */
    private void setTaskFollowingData(String result) {
        Log.i("[" + JSONHandler.class.getSimpleName() + "] : ", "setTaskFollowingData(" +
                "" + "String) called result : " + result);
        logString = logString + "setTaskFollowingData(String) called result : " + result + "<br>";
        // Declared outside the try so the catch block can inspect it. It holds the placeholder
        // until the "status" key has been read.
        String status = Constants.VALUE_NOT_PROVIDED_STRING;
        try {
            // Paired with the "Responce parsed" line below. The difference of the two timestamps
            // is the parse time, e.g. 1000 and 1040 give 40 ms.
            Log.i("[" + JSONHandler.class.getSimpleName() + "] : ", "setTaskFollowingData()" +
                    " ====================================== Responce arrived =====================================================" + System.currentTimeMillis());
            logString = logString + "setTaskFollowingData()" +
                    " ====================================== Responce arrived =====================================================" + System.currentTimeMillis() + "<br>";

            JSONObject jObject = new JSONObject(result);

            // getString throws when "status" or "message" is absent, so both keys are required
            // even on success. A missing one sends control to the outer catch block.
            status = jObject.getString("status");
            Log.i("[" + JSONHandler.class.getSimpleName() + "] : ", "setTaskFollowingData(" +
                    "String), status : " + status);
            logString = logString + "setTaskFollowingData(String), status : " + status + "<br>";

            String message = jObject.getString("message");
            Log.i("[" + JSONHandler.class.getSimpleName() + "] : ", "setTaskFollowingData(" +
                    "String), message : " + message);
            logString = logString + "setTaskFollowingData(String), message : " + message + "<br>";

            JSONObject jsonResponse = null;

            if (status.equals("success")) {

                // On success "data" must be a JSON object. getJSONObject throws otherwise, which
                // skips the success callback and lands in the outer catch.
                jsonResponse = jObject.getJSONObject("data");
                Log.i("[" + JSONHandler.class.getSimpleName() + "] : ", "setTaskFollowingData" +
                        "(String), jsonResponse : " + jsonResponse);
                logString = logString + "setTaskFollowingData(String), jsonResponse : " + jsonResponse + "<br>";

                String project_name = null;

                String fromTasksFollowing = null;

                if (jsonResponse != null) {
                    // project_name and fromTasksFollowing are optional. When absent they stay null
                    // and are still put into the map as null values.
                    if (jsonResponse.has("project_name"))
                        project_name = jsonResponse.getString("project_name");
                    if (jsonResponse.has("fromTasksFollowing"))
                        fromTasksFollowing = jsonResponse.getString("fromTasksFollowing");
                }

                HashMap<String, Object> hashMapTaskFollowing = new HashMap<>();
                ArrayList<TasksProjectListJsonData> taskProjectsListJsonDataList = new ArrayList<>();
                // Each list has its own try, so a malformed "projects" array does not discard
                // "tasks". A missing or unmappable array leaves the empty list in place, and the
                // response still counts as success.
                try {
                    JSONArray jsonArrayProjectsObjList = jsonResponse.getJSONArray("projects");
                    // Jackson materializes List as an ArrayList, which this assignment relies on.
                    // Any other list type would throw ClassCastException here and fall back to the
                    // empty list.
                    taskProjectsListJsonDataList =
                            objectMapper.readValue(jsonArrayProjectsObjList.toString(),
                                    TypeFactory.defaultInstance()
                                            .constructCollectionType(List.class, TasksProjectListJsonData.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.i("[" + JSONHandler.class.getSimpleName() + "] : ", "setTaskData(), " +
                        "taskProjectsListJsonDataList : " + taskProjectsListJsonDataList);
                logString = logString + "setTaskData(), taskProjectsListJsonDataList : " + taskProjectsListJsonDataList + "<br>";

                ArrayList<TasksJsonData> tasksJsonDataList = new ArrayList<>();
                try {
                    JSONArray jsonArrayTasksObjList = jsonResponse.getJSONArray("tasks");
                    tasksJsonDataList =
                            objectMapper.readValue(jsonArrayTasksObjList.toString(),
                                    TypeFactory.defaultInstance()
                                            .constructCollectionType(List.class, TasksJsonData.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.i("[" + JSONHandler.class.getSimpleName() + "] : ", "setTaskData(), " +
                        "tasksJsonDataList : " + tasksJsonDataList);
                logString = logString + "setTaskData(), tasksJsonDataList : " + tasksJsonDataList + "<br>";

                // These map keys are the contract with the callback's receiver; renaming one here
                // breaks the lookup on that side.
                hashMapTaskFollowing.put("projects", taskProjectsListJsonDataList);
                hashMapTaskFollowing.put("tasks", tasksJsonDataList);
                hashMapTaskFollowing.put("project_name", project_name);
                hashMapTaskFollowing.put("fromTasksFollowing", fromTasksFollowing);

                Log.i("[" + JSONHandler.class.getSimpleName() + "] : ", "setTaskFollowingData()" +
                        " ====================================== Responce parsed =====================================================" + System.currentTimeMillis());
                logString = logString + "setTaskFollowingData()" +
                        " ====================================== Responce parsed =====================================================" + System.currentTimeMillis() + "<br>";
                callBack.onResponce(hashMapTaskFollowing, "success");
            } else if (status.equals("error")) {
                // An explicit "error" and any unrecognized status are handled the same way: the
                // server's message is passed through unchanged.
                callBack.onResponce(message, "error");
            } else {
                callBack.onResponce(message, "error");
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (status != "success" && status != "error") {
                // Here the caller gets the localized internal_server_error text instead of a
                // server message.
                callBack.onResponce(context.getResources().getString(R.string.internal_server_error), "error");

                if (errorLogMailEnabled) {
                    // The accumulated trace is attached before handleException so it travels with
                    // this report.
                    ACRA.getErrorReporter().putCustomData("[" + JSONHandler.class.getSimpleName() + "] : ", logString);
                    ACRA.getErrorReporter().handleException(e);
                }
            }
        }
    }

    /**
     * Parses a task status change. On success the callback gets a HashMap whose "taskStatus" holds
     * the "data" value as a string, or null when "data" is absent.
     */
    private void setChangeTaskStatusData(String result) {
        Log.i("[" + JSONHandler.class.getSimpleName() + "] : ", "setChangeTaskStatusData(String) called result : " + result);
        logString = logString + "setChangeTaskStatusData(String) called result : " + result + "<br>";
        String status = Constants.VALUE_NOT_PROVIDED_STRING;
        try {
            Log.i("[" + JSONHandler.class.getSimpleName() + "] : ", "setChangeTaskStatusData" +
                    "() ====================================== Responce arrived =====================================================" + System.currentTimeMillis());
            logString = logString + "setChangeTaskStatusData() ====================================== Responce arrived =====================================================" + System.currentTimeMillis() + "<br>";

            JSONObject jObject = new JSONObject(result);

            status = jObject.getString("status");
            Log.i("[" + JSONHandler.class.getSimpleName() + "] : ", "setChangeTaskStatusData" +
                    "(String), status : " + status);
            logString = logString + "setChangeTaskStatusData(String), status : " + status + "<br>";

            String message = jObject.getString("message");

            if (status.equals("success")) {
                HashMap<String, Object> hashMapChangeStatus = new HashMap<>();

                String taskStatus = null;

                // getString coerces non-string values, so a numeric data of 3 arrives as "3".
                if (jObject != null && jObject.has("data"))
                    taskStatus = jObject.getString("data");
                Log.i("[" + JSONHandler.class.getSimpleName() + "] : ", "setChangeTaskStatusData" +
                        "(String), taskStatus : " + taskStatus);
                logString = logString + "setChangeTaskStatusData(String), taskStatus : " + taskStatus + "<br>";

                hashMapChangeStatus.put("taskStatus", taskStatus);

                Log.i("[" + JSONHandler.class.getSimpleName() + "] : ", "setChangeTaskStatusData" +
                        "() ====================================== Responce parsed =====================================================" + System.currentTimeMillis());
                logString = logString + "setChangeTaskStatusData() ====================================== Responce parsed =====================================================" + System.currentTimeMillis() + "<br>";
                // The map always carries the "taskStatus" key, even when its value is null.
                callBack.onResponce(hashMapChangeStatus, "success");
            } else if (status.equals("error")) {
                callBack.onResponce(message, "error");
            } else {
                callBack.onResponce(message, "error");
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (status != "success" && status != "error") {
                callBack.onResponce(context.getResources().getString(R.string.internal_server_error), "error");

                if (errorLogMailEnabled) {
                    ACRA.getErrorReporter().putCustomData("[" + JSONHandler.class.getSimpleName() + "] : ", logString);
                    ACRA.getErrorReporter().handleException(e);
                }
            }
        }
    }

    /**
     * Parses a client list item status change. On success the callback gets a HashMap whose
     * "changeClientListItemStatus" holds the "data" value as a string, or null when "data" is
     * absent.
     */
    private void setChangeClientListItemStatusData(String result) {
        Log.i("[" + JSONHandler.class.getSimpleName() + "] : ", "setChangeClientListItemStatusData(String) called result : " + result);
        logString = logString + "setChangeClientListItemStatusData(String) called result : " + result + "<br>";
        String status = Constants.VALUE_NOT_PROVIDED_STRING;
        try {
            Log.i("[" + JSONHandler.class.getSimpleName() + "] : ", "setChangeClientListItemStatusData" +
                    "() ====================================== Responce arrived =====================================================" + System.currentTimeMillis());
            logString = logString + "setChangeClientListItemStatusData() ====================================== Responce arrived =====================================================" + System.currentTimeMillis() + "<br>";

            JSONObject jObject = new JSONObject(result);

            status = jObject.getString("status");
            Log.i("[" + JSONHandler.class.getSimpleName() + "] : ", "setChangeClientListItemStatusData" +
                    "(String), status : " + status);
            logString = logString + "setChangeClientListItemStatusData(String), status : " + status + "<br>";

            String message = jObject.getString("message");

            if (status.equals("success")) {
                HashMap<String, Object> hashMapChangeStatus = new HashMap<>();

                String changeClientListItemStatus = null;

                // getString coerces non-string values, so a numeric data of 1 arrives as "1".
                if (jObject != null && jObject.has("data"))
                    changeClientListItemStatus = jObject.getString("data");
                Log.i("[" + JSONHandler.class.getSimpleName() + "] : ", "setChangeClientListItemStatusData" +
                        "(String), changeClientListItemStatus : " + changeClientListItemStatus);
                logString = logString + "setChangeClientListItemStatusData(String), changeClientListItemStatus : " + changeClientListItemStatus + "<br>";

                hashMapChangeStatus.put("changeClientListItemStatus", changeClientListItemStatus);

                Log.i("[" + JSONHandler.class.getSimpleName() + "] : ", "setChangeClientListItemStatusData" +
                        "() ====================================== Responce parsed =====================================================" + System.currentTimeMillis());
                logString = logString + "setChangeClientListItemStatusData() ====================================== Responce parsed =====================================================" + System.currentTimeMillis() + "<br>";
                callBack.onResponce(hashMapChangeStatus, "success");
            } else if (status.equals("error")) {
                callBack.onResponce(message, "error");
            } else {
                callBack.onResponce(message, "error");
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (status != "success" && status != "error") {
                callBack.onResponce(context.getResources().getString(R.string.internal_server_error), "error");

                if (errorLogMailEnabled) {
                    ACRA.getErrorReporter().putCustomData("[" + JSONHandler.class.getSimpleName() + "] : ", logString);
                    ACRA.getErrorReporter().handleException(e);
                }
            }
        }
    }

    /**
     * Parses the users offered for mentions in a comment. On success the callback gets a HashMap
     * with "usersListForMention". A missing or unmappable array still yields success with an empty
     * list.
     */
    private void setUsersListForMentionInComment(String result) {
        Log.i("[" + JSONHandler.class.getSimpleName() + "] : ", "setUsersListForMentionInComment" +
                "(String) called result : " + result);
        logString = logString + "setUsersListForMentionInComment(String) called result : " + result + "<br>";
        String status = Constants.VALUE_NOT_PROVIDED_STRING;
        try {
            Log.i("[" + JSONHandler.class.getSimpleName() + "] : ",
                    "setUsersListForMentionInComment() ======================================" +
                            " Responce arrived =====================================================" + System.currentTimeMillis());
            logString = logString + "setUsersListForMentionInComment() ======================================" +
                    " Responce arrived =====================================================" + System.currentTimeMillis() + "<br>";

            JSONObject jObject = new JSONObject(result);

            status = jObject.getString("status");
            Log.i("[" + JSONHandler.class.getSimpleName() + "] : ", "setUsersListForMentionInComment" +
                    "(String), status : " + status);
            logString = logString + "setUsersListForMentionInComment(String), status : " + status + "<br>";

            String message = jObject.getString("message");

            if (status.equals("success")) {
                // "data" is required on success; without it getJSONObject throws and the outer
                // catch replaces the reply with internal_server_error.
                JSONObject jsonResponse = jObject.getJSONObject("data");

                HashMap<String, Object> hashMapUsersListForMentionInComment = new HashMap<>();

                ArrayList<UsersListForThisCommentJsonData> usersListForThisCommentJsonDataList = new ArrayList<>();
                try {
                    JSONArray jsonArrayUsersListForThisCommentObjList = jsonResponse.getJSONArray("usersListForMention");
                    // Jackson's ArrayList result is what makes this assignment hold; any other
                    // list type would fall back to the empty list through the inner catch.
                    usersListForThisCommentJsonDataList =
                            objectMapper.readValue(jsonArrayUsersListForThisCommentObjList.toString(),
                                    TypeFactory.defaultInstance()
                                            .constructCollectionType(List.class, UsersListForThisCommentJsonData.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.i("[" + JSONHandler.class.getSimpleName() + "] : ", "setUsersListForMentionInComment(), " +
                        "hashMapUsersListForMentionInComment : " + usersListForThisCommentJsonDataList);
                logString = logString + "setUsersListForMentionInComment(), hashMapUsersListForMentionInComment : " + usersListForThisCommentJsonDataList + "<br>";

                hashMapUsersListForMentionInComment.put("usersListForMention", usersListForThisCommentJsonDataList);

                Log.i("[" + JSONHandler.class.getSimpleName() + "] : ", "setUsersListForMentionInComment()" +
                        " ====================================== Responce parsed =====================================================" + System.currentTimeMillis());
                logString = logString + "setUsersListForMentionInComment() ====================================== " +
                        "Responce parsed =====================================================" + System.currentTimeMillis() + "<br>";
                callBack.onResponce(hashMapUsersListForMentionInComment, "success");
            } else if (status.equals("error")) {
                callBack.onResponce(message, "error");
            } else {
                callBack.onResponce(message, "error");
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (status != "success" && status != "error") {
                callBack.onResponce(context.getResources().getString(R.string.internal_server_error), "error");

                if (errorLogMailEnabled) {
                    ACRA.getErrorReporter().putCustomData("[" + JSONHandler.class.getSimpleName() + "] : ", logString);
                    ACRA.getErrorReporter().handleException(e);
                }
            }
        }
    }

    /**
     * Parses a comment deletion. Unlike the map-returning handlers, success passes the server's
     * "message" string, so the receiver gets a String for both outcomes.
     */
    private void setDeleteComment(String result) {
        Log.i("[" + JSONHandler.class.getSimpleName() + "] : ", "setDeleteComment(String) called result : " + result);
        logString = logString + "setDeleteComment(String) called result : " + result + "<br>";
        String status = Constants.VALUE_NOT_PROVIDED_STRING;
        try {
            Log.i("[" + JSONHandler.class.getSimpleName() + "] : ", "setDeleteComment" +
                    "() ====================================== Responce arrived =====================================================" + System.currentTimeMillis());
            logString = logString + "setDeleteComment() ====================================== Responce arrived =====================================================" + System.currentTimeMillis() + "<br>";

            JSONObject jObject = new JSONObject(result);

            status = jObject.getString("status");
            Log.i("[" + JSONHandler.class.getSimpleName() + "] : ", "setDeleteComment" +
                    "(String), status : " + status);
            logString = logString + "setDeleteComment(String), status : " + status + "<br>";

            String message = jObject.getString("message");

            if (status.equals("success")) {
                // The message is forwarded as the success payload, so a receiver must not cast it
                // to a map.
                callBack.onResponce(message, "success");
            } else if (status.equals("error")) {
                callBack.onResponce(message, "error");
            } else {
                callBack.onResponce(message, "error");
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (status != "success" && status != "error") {
                callBack.onResponce(context.getResources().getString(R.string.internal_server_error), "error");

                if (errorLogMailEnabled) {
                    ACRA.getErrorReporter().putCustomData("[" + JSONHandler.class.getSimpleName() + "] : ", logString);
                    ACRA.getErrorReporter().handleException(e);
                }
            }
        }
    }

    /**
     * Parses the reply to posting a project comment. On success the callback gets a HashMap whose
     * "commentsData" holds a ProjectCommentsDataJsonData.
     */
    private void setProjectPostComment(String result) {
        Log.i("[" + JSONHandler.class.getSimpleName() + "] : ", "setProjectPostComment(String) called result : " + result);
        logString = logString + "setProjectPostComment(String) called result : " + result + "<br>";
        String status = Constants.VALUE_NOT_PROVIDED_STRING;
        try {
            Log.i("[" + JSONHandler.class.getSimpleName() + "] : ", "setProjectPostComment" +
                    "() ====================================== Responce arrived =====================================================" + System.currentTimeMillis());
            logString = logString + "setProjectPostComment() ====================================== Responce arrived =====================================================" + System.currentTimeMillis() + "<br>";

            JSONObject jObject = new JSONObject(result);

            status = jObject.getString("status");
            Log.i("[" + JSONHandler.class.getSimpleName() + "] : ", "setProjectPostComment" +
                    "(), status : " + status);
            logString = logString + "setProjectPostComment(), status : " + status + "<br>";

            String message = jObject.getString("message");
            Log.i("[" + JSONHandler.class.getSimpleName() + "] : ", "setProjectPostComment" +
                    "(), message : " + message);
            logString = logString + "setProjectPostComment(), message : " + message + "<br>";

            if (status.equals("success")) {
                // "data" is required on success; its absence goes to the outer catch, while a
                // missing "commentsData" inside it only hits the inner one.
                JSONObject jsonResponse = jObject.getJSONObject("data");

                HashMap<String, Object> hashMapProjectCommentsData = new HashMap<>();

                // This default instance is what the caller receives if "commentsData" is missing
                // or fails to map, so the payload stays a non-null object.
                ProjectCommentsDataJsonData projectCommentsDataJsonData = new ProjectCommentsDataJsonData();
                try {
                    JSONObject jsonObjectCommentsData = jsonResponse.getJSONObject("commentsData");
                    projectCommentsDataJsonData = objectMapper.readValue(jsonObjectCommentsData.toString(), ProjectCommentsDataJsonData.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.i("[" + JSONHandler.class.getSimpleName() + "] : ", "setProjectPostComment(), projectCommentsDataJsonData : " + projectCommentsDataJsonData);
                logString = logString + "setProjectPostComment(), projectCommentsDataJsonData : " + projectCommentsDataJsonData + "<br>";

                hashMapProjectCommentsData.put("commentsData", projectCommentsDataJsonData);

                Log.i("[" + JSONHandler.class.getSimpleName() + "] : ", "setProjectPostComment()" +
                        " ====================================== Responce parsed =====================================================" + System.currentTimeMillis());
                logString = logString + "setProjectPostComment() ====================================== Responce parsed =====================================================" + System.currentTimeMillis() + "<br>";
                callBack.onResponce(hashMapProjectCommentsData, "success");
            } else if (status.equals("error")) {
                callBack.onResponce(message, "error");
            } else {
                callBack.onResponce(message, "error");
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (status != "success" && status != "error") {
                callBack.onResponce(context.getResources().getString(R.string.internal_server_error), "error");

                if (errorLogMailEnabled) {
                    ACRA.getErrorReporter().putCustomData("[" + JSONHandler.class.getSimpleName() + "] : ", logString);
                    ACRA.getErrorReporter().handleException(e);
                }
            }
        }
    }

    /**
     * Parses the reply to posting a task comment. On success the callback gets a HashMap whose
     * "commentsData" holds a TaskCommentsDataJsonData.
     */
    private void setTaskPostComment(String result) {
        Log.i("[" + JSONHandler.class.getSimpleName() + "] : ", "setTaskPostComment(String) called result : " + result);
        logString = logString + "setTaskPostComment(String) called result : " + result + "<br>";
        String status = Constants.VALUE_NOT_PROVIDED_STRING;
        try {
            Log.i("[" + JSONHandler.class.getSimpleName() + "] : ", "setTaskPostComment" +
                    "() ====================================== Responce arrived =====================================================" + System.currentTimeMillis());
            logString = logString + "setTaskPostComment() ====================================== Responce arrived =====================================================" + System.currentTimeMillis() + "<br>";

            JSONObject jObject = new JSONObject(result);

            status = jObject.getString("status");
            Log.i("[" + JSONHandler.class.getSimpleName() + "] : ", "setTaskPostComment" +
                    "(), status : " + status);
            logString = logString + "setTaskPostComment(), status : " + status + "<br>";

            String message = jObject.getString("message");
            Log.i("[" + JSONHandler.class.getSimpleName() + "] : ", "setTaskPostComment" +
                    "(), message : " + message);

            if (status.equals("success")) {
                // "data" is required on success; its absence goes to the outer catch, while a
                // missing "commentsData" inside it only hits the inner one.
                JSONObject jsonResponse = jObject.getJSONObject("data");

                HashMap<String, Object> hashMapTaskCommentsData = new HashMap<>();

                // This default instance is what the caller receives if "commentsData" is missing
                // or fails to map, so the payload stays a non-null object.
                TaskCommentsDataJsonData taskCommentsDataJsonData = new TaskCommentsDataJsonData();
                try {
                    JSONObject jsonObjectCommentsData = jsonResponse.getJSONObject("commentsData");
                    taskCommentsDataJsonData = objectMapper.readValue(jsonObjectCommentsData.toString(), TaskCommentsDataJsonData.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.i("[" + JSONHandler.class.getSimpleName() + "] : ", "setTaskPostComment(), taskCommentsDataJsonData : " + taskCommentsDataJsonData);
                logString = logString + "setTaskPostComment(), taskCommentsDataJsonData : " + taskCommentsDataJsonData + "<br>";

                hashMapTaskCommentsData.put("commentsData", taskCommentsDataJsonData);

                Log.i("[" + JSONHandler.class.getSimpleName() + "] : ", "setTaskPostComment()" +
                        " ====================================== Responce parsed =====================================================" + System.currentTimeMillis());
                logString = logString + "setTaskPostComment() ====================================== Responce parsed =====================================================" + System.currentTimeMillis() + "<br>";
                callBack.onResponce(hashMapTaskCommentsData, "success");
            } else if (status.equals("error")) {
                callBack.onResponce(message, "error");
            } else {
                callBack.onResponce(message, "error");
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (status != "success" && status != "error") {
                callBack.onResponce(context.getResources().getString(R.string.internal_server_error), "error");

                if (errorLogMailEnabled) {
                    ACRA.getErrorReporter().putCustomData("[" + JSONHandler.class.getSimpleName() + "] : ", logString);
                    ACRA.getErrorReporter().handleException(e);
                }
            }
        }
    }

    /**
     * Parses the reply to a project file upload. Success passes the server's "message" string
     * rather than a map, the same shape as an error payload.
     */
    private void setProjectPostFile(String result) {
        Log.i("[" + JSONHandler.class.getSimpleName() + "] : ", "setProjectPostFile(String) called result : " + result);
        logString = logString + "setProjectPostFile(String) called result : " + result + "<br>";
        String status = Constants.VALUE_NOT_PROVIDED_STRING;
        try {
            Log.i("[" + JSONHandler.class.getSimpleName() + "] : ", "setProjectPostFile" +
                    "() ====================================== Responce arrived =====================================================" + System.currentTimeMillis());
            logString = logString + "setProjectPostFile() ====================================== Responce arrived =====================================================" + System.currentTimeMillis() + "<br>";

            JSONObject jObject = new JSONObject(result);

            status = jObject.getString("status");
            Log.i("[" + JSONHandler.class.getSimpleName() + "] : ", "setProjectPostFile" +
                    "(String), status : " + status);
            logString = logString + "setProjectPostFile(String), status : " + status + "<br>";

            // "message" is required here as well; without it getString throws before any callback
            // in the try is made.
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
                callBack.onResponce(context.getResources().getString(R.string.internal_server_error), "error");

                if (errorLogMailEnabled) {
                    ACRA.getErrorReporter().putCustomData("[" + JSONHandler.class.getSimpleName() + "] : ", logString);
                    ACRA.getErrorReporter().handleException(e);
                }
            }
        }
    }

}
