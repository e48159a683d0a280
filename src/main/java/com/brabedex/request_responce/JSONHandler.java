package com.brabedex.request_responce;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;
import com.brabedex.helper.MCrypt;
import com.brabedex.model.ProjectJsonData;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.codehaus.jackson.map.ObjectMapper;
import com.brabedex.model.TasksJsonData;
import com.brabedex.model.UpdateFileAddData;
import org.json.JSONArray;
import com.brabedex.helper.Helper;
import com.brabedex.model.EventEntryJsonData;
import java.util.Calendar;
import com.brabedex.model.TimesheetEntryJsonData;
import com.brabedex.model.ReminderJsonData;
import com.brabedex.model.UserSocialProfileJsonData;
import com.brabedex.model.UsersBasicDetailsJsonData;
import com.brabedex.R;
import org.acra.ACRA;
import com.brabedex.utils.Constants;
import org.json.JSONObject;
import com.brabedex.model.EventsJsonData;
import com.brabedex.model.TodoJsonData;
import java.util.List;
import org.codehaus.jackson.map.type.TypeFactory;
import com.brabedex.model.ProjectCommentsDataJsonData;
import com.brabedex.model.ProjectTaskJsonData;
import com.brabedex.model.ProjectTimelineDataJsonData;
import com.brabedex.model.ProjectUserJsonData;
import com.brabedex.model.UsersListForThisCommentJsonData;
import com.brabedex.model.AllUserListJsonData;
import com.brabedex.model.ClientFilesDataJsonData;
import com.brabedex.model.ProjectClientCheckListJsonData;
import com.brabedex.model.ProjectClientListJsonData;
import com.brabedex.model.ProjectClientNoteJsonData;
import com.brabedex.model.ProjectFilesDataJsonData;
import java.util.Collections;
import com.brabedex.model.TaskFollowersJsonData;
import com.brabedex.model.TaskSubTaskJsonData;
import com.brabedex.model.TaskUserNameJsonData;
import com.brabedex.model.TasksProjectListJsonData;
import com.brabedex.model.TasksTimelineDataJsonData;
import com.brabedex.model.TaskCommentsDataJsonData;
import com.brabedex.model.TaskFilesDataJsonData;
import com.brabedex.model.EventDatesJsonData;
import com.brabedex.model.TodaysDateJsonData;
import com.brabedex.model.EventUserNameJsonData;
import com.brabedex.model.EventsCreatedByMeJsonData;
import com.brabedex.model.UnapprovedTimesheetEntryJsonData;
import com.brabedex.model.UserTimelineJsonData;
import com.brabedex.model.NotificationJsonData;

/**
 * One instance carries one request at a time. Every public method overwrites callBack,
 * requestParam and parentType before starting its AsyncTaskView, so a second call made before the
 * first answer arrives replaces the callBack and parentType that the first request will see on
 * completion.
 *
 * Each request method overwrites the shared callBack, requestParam and, in some methods,
 * parentType fields. One instance therefore serves one request at a time: a second call made
 * before the first reply arrives replaces callBack for both. Every AsyncTaskView created here gets
 * this object as its completion listener.
 *
 * Each public method sends one request through a new AsyncTaskView and passes this object as its
 * completion listener. The callback, request fields and headers are kept in instance fields, so
 * each call overwrites what the previous call stored, even while that earlier request is still
 * running.
 *
 * JSONHandler class which will create requests and send to server using AsyncTaskView class
 * with specific URL and parameters
 *
 * Turns raw responses into calls on one ReqResService, and starts the notification requests shown
 * here. Each request method stores its caller in the single callBack field, so a response is
 * delivered to whichever caller set it last, not to the one that started that request.
 *
 * Parses the server's JSON replies and passes each result to callBack.onResponce, tagged "success"
 * or "error".
 *
 * This class handles the data coming from server and passes the parsed result, or an error message,
 * to the ReqResService callback.
 *
 * This class parses server responses for task, subtask and project calls and hands each outcome to
 * callBack as a payload plus "success" or "error".
 *
 * Turns the JSON text of each server reply into a call on callBack with a payload (a message
 * String, a Boolean or a HashMap) followed by "success" or "error". Every reply must be an object
 * with "status" and "message"; replies that carry content put it under "data".
 *
 * Turns each server reply into a call on callBack. Every reply must be a JSON object with "status"
 * and "message". A "success" reply hands over a HashMap keyed by the same names as the JSON
 * fields, or the plain message for deletes. Any other status hands over the message with "error".
 *
 * Parses the server's JSON replies and passes each outcome to callBack.onResponce, either as
 * (payload, "success") or as (message text, "error"). Every status other than "success" is
 * reported as "error" along with the server's own message.
 *
 * Turns the JSON text of each server reply into a payload for callBack.onResponce(payload, kind),
 * where kind is "success" or "error". Every reply is expected to be an object with "status" and
 * "message" strings and, for some requests, a "data" object. The payload type depends on the
 * request: a HashMap, the message String, or a Boolean.
 *
 * Parses server responses for reminder operations (delete, edit, add, update,
 * duplicate-name check) and for profile data and profile timeline loading,
 * each forwarding its result to the callback.
 *
 * Turns server reply strings into callbacks on callBack. The second argument is always "success"
 * or "error". The first is the server message, a HashMap of parsed models, or a localized error
 * text.
 *
 * Parses server responses for the notification and profile timeline requests and reports each
 * result to callBack through onResponce(payload, tag). The tag is always "success" or "error". On
 * success the payload is a HashMap or the server's message string. On error it is always a String.
 */
public class JSONHandler implements Serializable, AsyncTaskCompleteListener<String> {

    private static final String TAG = "[JSONHandler] : ";
    private String loggedInUserName = null;
    private String loggedInPassword = null;
    /**
     * Only the duplicate-name checks and the comment and file calls set this. Every other request
     * leaves whatever value an earlier call stored.
     */
    private String parentType = null;
    /**
     * Used only to look up the internal_server_error string when a parse fails.
     */
    private Context context = null;
    /**
     * Holds only the callback passed to the most recent call.
     */
    private ReqResService callBack = null;
    private SharedPreferences preferences = null;
    private SharedPreferences.Editor editor = null;
    /**
     * The same list instance is handed to every request. setDefaultHeaderParametersAfterLogin must
     * run before the AsyncTaskView is constructed so the headers are in place when the list is
     * passed in.
     */
    private ArrayList<NameValuePair> headerArrayList = new ArrayList<NameValuePair>();
    /**
     * Each call appends one entry ending in "<br>", so this string grows with every request made
     * through this instance.
     */
    private String logString = ""; // Html formatted log string.
    private boolean errorLogMailEnabled = false;
    /**
     * Turns each JSON array into a typed model list. The arrays go through toString() because the
     * mapper reads text, not org.json objects.
     */
    private ObjectMapper objectMapper = null;
    /**
     * Every request method replaces this with a new map, so fields from one request never carry
     * into the next request built by this object.
     */
    private HashMap<String, Object> requestParam = null;

    public JSONHandler(Context context) {

        this.context = context;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.editor = preferences.edit();
        URL.BASE_URL = preferences.getString("baseurl", null);
        errorLogMailEnabled = preferences.getBoolean("error_log_mail_enabled", false);
        Log.i(TAG, "JSONHandler(),  errorLogMailEnabled : " + errorLogMailEnabled);
    }


    public void setDefaultHeaderParametersAfterLogin() {

        try {
            final String userApiKey = preferences
                    .getString("userapikey", null);

            final String userName = preferences.getString(
                    "username", null);

            // The API key itself is never written to the log.
            final String maskedApiKey = userApiKey != null ? "****" : null;
            Log.i(TAG, "setDefaultHeaderParametersAfterLogin(), userApiKey : " + maskedApiKey);
            logString = logString + "setDefaultHeaderParametersAfterLogin(), userApiKey : " + maskedApiKey + "<br>";
            Log.i(TAG, "setDefaultHeaderParametersAfterLogin(), userName : " + userName);
            logString = logString + "setDefaultHeaderParametersAfterLogin(), userName : " + userName + "<br>";

            if (userApiKey != null && userName != null) {
                headerArrayList.clear();
                headerArrayList.add(new BasicNameValuePair("92five-auth-user", userName));
                headerArrayList.add(new BasicNameValuePair("user-api-key", userApiKey));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     *
     * <p>
     * Used to login the app to server.
     *
     * @param callBack callBack
     * @param url project base url
     */
    public void urlLogin(ReqResService callBack, String url) {

        Log.i(TAG, "urlLogin(ReqResService, String) called callBack : " + callBack + "url :" + url);
        logString = logString + "urlLogin(ReqResService, String) called callBack : " + callBack + "url :" + url + "<br>";

        try {
            this.callBack = callBack;
            URL.BASE_URL = url;
            MCrypt mcrypt = new MCrypt();
            /* Encrypt */
            String encrypted = mcrypt.encrypt("Nine2FiveApp");
            String iv = new String(mcrypt.getIvParameterSpec().getIV());
            String secretKey = new String(mcrypt.getSecretKeySpec().getEncoded());
            headerArrayList.clear();
            // Array list item "token" contains the encrypted data, IV and secretKey.
            headerArrayList.add(new BasicNameValuePair("token", encrypted + iv + secretKey));
            headerArrayList.add(new BasicNameValuePair("platform", "android"));
            headerArrayList.add(new BasicNameValuePair("modelnumber", (Build.MANUFACTURER + Build.MODEL)
                    .replaceAll("\\s", "")));
            headerArrayList.add(new BasicNameValuePair("serialnumber", Build.SERIAL));

            requestParam = new HashMap<String, Object>();
            AsyncTaskView request = new AsyncTaskView(context, this, "/apiinit",
                    requestParam, false,
                    2, true,
                    headerArrayList);
            request.execute(URL.BASE_URL + "/apiinit");

        } catch (final Exception e) {
            e.printStackTrace();
        }
    }


    public void appThrottle(ReqResService callBack) {

        Log.i(TAG, "appThrotle(ReqResService) called callBack : " + callBack);
        logString = logString + "appThrotle(ReqResService) called callBack : " + callBack + "<br>";

        try {
            this.callBack = callBack;

            requestParam = new HashMap<String, Object>();
            requestParam.put("url", URL.BASE_URL);
            requestParam.put("android-version", Build.VERSION.RELEASE);
            requestParam.put("device-name", Build.MANUFACTURER + Build.MODEL);
            requestParam.put(
                    "app-version",
                    context.getPackageManager().getPackageInfo(
                            context.getPackageName(), 0).versionName);
            requestParam
                    .put("version-code",
                            context.getPackageManager().getPackageInfo(
                                    context.getPackageName(), 0).versionCode);
            AsyncTaskView request = new AsyncTaskView(context, this, URL.APP_THROTTLE_URL,
                    requestParam, false, 2,
                    true, headerArrayList);
            request.execute(URL.APP_THROTTLE_URL);

        } catch (final Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * <p>
     * Used to get or login to server.
     *
     * @param callBack callBack of ReqresService Interface.
     * @param userName Login username
     * @param password Login password
     */
    public void login(ReqResService callBack, String userName, String password) {

        // The password itself is never written to the log.
        Log.i(TAG, "login(ReqResService, String, String) called callBack : " + callBack
                + "userName :" + userName + ", password : ****");
        logString = logString + "login(ReqResService, String, String) called callBack : " + callBack
                + "userName :" + userName + ", password : ****" + "<br>";

        try {
            this.callBack = callBack;
            MCrypt mCrypt = new MCrypt();
            String key = preferences.getString("urlsecretkey",
                    null);
            mCrypt.setSecretKeySpec(key);
            String encryptedPassword = mCrypt.encrypt(password);
            String iv = new String(mCrypt.getIvParameterSpec().getIV());
            headerArrayList.clear();
            headerArrayList.add(new BasicNameValuePair("92five-auth-user", userName));
            headerArrayList.add(new BasicNameValuePair("92five-auth-pw", encryptedPassword + iv));
            headerArrayList.add(new BasicNameValuePair("platform", "android"));
            headerArrayList.add(new BasicNameValuePair("modelnumber", (Build.MANUFACTURER + Build.MODEL)
                    .replaceAll("\\s", "")));
            headerArrayList.add(new BasicNameValuePair("serialnumber", Build.SERIAL));

            requestParam = new HashMap<String, Object>();
            loggedInUserName = userName;
            loggedInPassword = password;
            AsyncTaskView request = new AsyncTaskView(context, this, "/apilogin", requestParam,
                    false, 2,
                    true, headerArrayList);
            request.execute(URL.BASE_URL + "/apilogin");
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * <p> Used to logout from the server.
     *
     * @param callBack callBack of ReqresService Interface.
     */
    public void logout(ReqResService callBack) {

        Log.i(TAG, "logout(ReqResService, int) called callBack : " + callBack);
        logString = logString + "logout(ReqResService, int) called callBack : " + callBack + "<br>";

        try {
            this.callBack = callBack;
            setDefaultHeaderParametersAfterLogin();
            requestParam = new HashMap<String, Object>();
            AsyncTaskView request = new AsyncTaskView(context, this, "/api/logout",
                    requestParam, false, 2,
                    true, headerArrayList);
            request.execute(URL.BASE_URL + "/api/logout");
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * <p>Used to reset the base url
     *
     * @param callBack callBack of ReqresService Interface.
     */
    public void resetURL(ReqResService callBack) {

        Log.i(TAG, "resetURL(ReqResService, int) called callBack : " + callBack);
        logString = logString + "resetURL(ReqResService, int) called callBack : " + callBack + "<br>";

        try {
            this.callBack = callBack;
            final String secretKey = preferences.getString(
                    "urlsecretkey", null);
            headerArrayList.clear();
            headerArrayList.add(new BasicNameValuePair("key", secretKey));

            requestParam = new HashMap<String, Object>();
            AsyncTaskView request = new AsyncTaskView(context, this, "/apiresetapp", requestParam,
                    false, 2,
                    true, headerArrayList);
            request.execute(URL.BASE_URL + "/apiresetapp");
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Used to get dashboard data.
     *
     * @param callBack callBack of ReqresService Interface.
     */
    public void getDashboardData(ReqResService callBack) {

        Log.i(TAG, "getDashboardData(ReqResService, int) called callBack : " + callBack);
        logString = logString + "getDashboardData(ReqResService, int) called callBack : " + callBack + "<br>";

        try {
            this.callBack = callBack;
            setDefaultHeaderParametersAfterLogin();
            requestParam = new HashMap<String, Object>();
            AsyncTaskView request = new AsyncTaskView(context, this, "/api/dashboard",
                    requestParam, false, 2,
                    true, headerArrayList);
            request.execute(URL.BASE_URL + "/api/dashboard");

        } catch (final Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Used to request password recovery, if the user forgets his password.
     *
     * @param callBack     callBack of ReqresService Interface.
     * @param recoverEmail user email address
     */
    public void getForgotPassword(ReqResService callBack, String recoverEmail) {

        Log.i(TAG, "getForgotPassword(ReqResService, String) called callBack : " + callBack
                + "recoverEmail :" + recoverEmail);
        logString = logString + "getForgotPassword(ReqResService, String) called callBack : " + callBack
                + "recoverEmail :" + recoverEmail + "<br>";

        try {
            this.callBack = callBack;
            setDefaultHeaderParametersAfterLogin();
            requestParam = new HashMap<String, Object>();
            requestParam.put("recover-email", recoverEmail);
            AsyncTaskView request = new AsyncTaskView(context, this,
                    "/forgotPassword", requestParam, false,
                    2, true, headerArrayList);
            request.execute(URL.BASE_URL + "/forgotPassword");

        } catch (final Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Used to get all the project data.
     *
     * @param callBack callBack of ReqresService Interface.
     */
    public void getProjectData(ReqResService callBack) {

        Log.i(TAG, "getProjectData(ReqResService, int) called callBack : " + callBack);
        logString = logString + "getProjectData(ReqResService, int) called callBack : " + callBack + "<br>";

        try {
            this.callBack = callBack;
            setDefaultHeaderParametersAfterLogin();
            requestParam = new HashMap<String, Object>();
            AsyncTaskView request = new AsyncTaskView(context, this, "/api/projects",
                    requestParam, false, 2,
                    true, headerArrayList);
            request.execute(URL.BASE_URL + "/api/projects");
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Used to get the project details.
     *
     * @param projectId Project project id
     * @param callBack  callBack of ReqresService Interface.
     */
    public void getProjectViewData(ReqResService callBack, String projectId) {

        Log.i(TAG, "getProjectViewData(ReqResService, String) called callBack : " + callBack
                + "projectId :" + projectId);
        logString = logString + "getProjectViewData(ReqResService, String) called callBack : " + callBack
                + "projectId :" + projectId + "<br>";

        try {
            this.callBack = callBack;
            setDefaultHeaderParametersAfterLogin();
            requestParam = new HashMap<String, Object>();
            requestParam.put("project-id", projectId);
            AsyncTaskView request = new AsyncTaskView(context, this,
                    "/api/projects/view", requestParam, false,
                    2, true, headerArrayList);
            request.execute(URL.BASE_URL + "/api/projects/view");
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Used to get the project edit data.
     *
     * @param callBack  instanse of ReqResService call back interface.
     * @param projectId unique ID of the project
     */
    public void getProjectEditData(ReqResService callBack, String projectId) {

        Log.i(TAG, "getProjectEditData(ReqResService, String) called callBack : " + callBack
                + ", projectId : " + projectId);
        logString = logString + "getProjectEditData(ReqResService, String) called callBack : " + callBack
                + ", projectId : " + projectId + "<br>";

        try {
            this.callBack = callBack;
            setDefaultHeaderParametersAfterLogin();
            requestParam = new HashMap<String, Object>();
            requestParam.put("project-id", projectId);
            AsyncTaskView request = new AsyncTaskView(context, this,
                    "/api/projects/edit", requestParam, false,
                    2, true, headerArrayList);
            request.execute(URL.BASE_URL + "/api/projects/edit");
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Used to get the project delete data.
     *
     * @param callBack  instanse of ReqResService call back interface.
     * @param projectId unique ID of the project
     */
    public void getProjectDeleteData(ReqResService callBack, String projectId) {

        Log.i(TAG, "getProjectDeleteData(ReqResService, String) called callBack : " + callBack
                + ", projectId : " + projectId);
        logString = logString + "getProjectDeleteData(ReqResService, String) called callBack : " + callBack
                + ", projectId : " + projectId + "<br>";

        try {
            this.callBack = callBack;
            setDefaultHeaderParametersAfterLogin();
            requestParam = new HashMap<String, Object>();
            requestParam.put("project-id", projectId);
            AsyncTaskView request = new AsyncTaskView(context, this,
                    "/api/projects/delete", requestParam, false,
                    2, true, headerArrayList);
            request.execute(URL.BASE_URL + "/api/projects/delete");
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Used to add the project data with the respect to logged in user.
     *
     * @param callBack        instanse of ReqResService call back interface.
     * @param projectJsonData projectJsonData is bean class added the specific values of the
     *                        project.
     */
    public void addProjectData(ReqResService callBack, ProjectJsonData projectJsonData) {

        Log.i(TAG, "addProjectData(ReqResService, ProjectJsonData) called callBack : " + callBack
                + " ,projectJsonData : " + projectJsonData);
        logString = logString + "addProjectData(ReqResService, ProjectJsonData) called callBack : " + callBack
                + " ,projectJsonData : " + projectJsonData + "<br>";

        try {
            this.callBack = callBack;
            setDefaultHeaderParametersAfterLogin();
            requestParam = new HashMap<String, Object>();
            requestParam.put("projectName", projectJsonData.getProject_name());
            requestParam.put("desc", projectJsonData.getDescription());
            requestParam.put("note", projectJsonData.getNote());
            requestParam.put("startDate", projectJsonData.getStart_date());
            requestParam.put("endDate", projectJsonData.getEnd_date());
            requestParam.put("clientID", projectJsonData.getProject_client());
            requestParam.put("collaborators", projectJsonData.getCollaborators());
            AsyncTaskView request = new AsyncTaskView(context, this,
                    "/api/projects/add", requestParam, false,
                    2, true, headerArrayList);
            request.execute(URL.BASE_URL + "/api/projects/add");
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Used to update the project data with the respect to logged in user.
     *
     * @param callBack        instanse of ReqResService call back interface.
     * @param projectJsonData projectJsonData is bean class added the specific values of the
     *                        project.
     */
    public void updateProjectData(ReqResService callBack,
                                  ProjectJsonData projectJsonData) {

        Log.i(TAG, "updateProjectData(ReqResService, ProjectJsonData) called callBack : "
                + callBack + ", projectJsonData : " + projectJsonData);
        logString = logString + "updateProjectData(ReqResService, ProjectJsonData) called callBack : "
                + callBack + ", projectJsonData : " + projectJsonData + "<br>";

        try {
            this.callBack = callBack;
            setDefaultHeaderParametersAfterLogin();
            requestParam = new HashMap<String, Object>();
            requestParam.put("projectName", projectJsonData.getProject_name());
            requestParam.put("desc", projectJsonData.getDescription());
            if ((projectJsonData.getStart_date() != null)
                    && !"".equals(projectJsonData.getStart_date()))
                requestParam.put("startDate", projectJsonData.getStart_date());
            if ((projectJsonData.getEnd_date() != null)
                    && !"".equals(projectJsonData.getEnd_date()))
                requestParam.put("endDate", projectJsonData.getEnd_date());
            requestParam.put("note", projectJsonData.getNote());
            requestParam.put("collaborators", projectJsonData.getCollaborators());
            requestParam.put("clientID", projectJsonData.getProject_client());
            requestParam.put("projectStatus", projectJsonData.getStatus());
            requestParam.put("project-id", projectJsonData.getId());
            AsyncTaskView request = new AsyncTaskView(context, this,
                    "/api/projects/update", requestParam, false,
                    2, true, headerArrayList);
            request.execute(URL.BASE_URL + "/api/projects/update");
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Used to get the project comments.
     *
     * @param callBack   ReqresService Interface instance.
     * @param parentId   either project is or parent id
     * @param parentType Comment type like project, task etc..
     */
    public void getProjectCommentsData(ReqResService callBack, String parentId, String parentType) {

        Log.i(TAG, "getProjectCommentsData(ReqResService, String , String ) called callBack : " + callBack
                + ", parentId : " + parentId + ", parentType : " + parentType);
        logString = logString + "getProjectCommentsData(ReqResService, String , String ) called callBack : " + callBack
                + ", parentId : " + parentId + ", parentType : " + parentType + "<br>";

        try {
            this.callBack = callBack;
            setDefaultHeaderParametersAfterLogin();
            requestParam = new HashMap<String, Object>();
            requestParam.put("parent-id", parentId);
            requestParam.put("parent-type", parentType);
            this.parentType = parentType;
            AsyncTaskView request = new AsyncTaskView(context, this,
                    "/api/comments", requestParam, false,
                    2, true, headerArrayList);
            request.execute(URL.BASE_URL + "/api/comments");
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Used to get the project check list items.
     *
     * @param projectId ID of the project
     */
    public void getProjectClientCheckListData(ReqResService callBack,
                                              String projectId) {

        Log.i(TAG, "getProjectClientCheckListData(ReqResService, String ) called callBack : "
                + callBack + ", projectId : " + projectId);
        logString = logString + "getProjectClientCheckListData(ReqResService, String ) called callBack : "
                + callBack + ", projectId : " + projectId + "<br>";

        try {
            this.callBack = callBack;
            setDefaultHeaderParametersAfterLogin();
            requestParam = new HashMap<String, Object>();
            requestParam.put("project-id", projectId);
            AsyncTaskView request = new AsyncTaskView(context, this,
                    "/api/projects/clientCheckList", requestParam,
                    false, 2, true,
                    headerArrayList);
            request.execute(URL.BASE_URL + "/api/projects/clientCheckList");
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Used to get the project files.
     *
     * @param callBack   ReqResService Interface instance.
     * @param parentId   project id
     * @param parentType files type like project, task etc..
     */
    public void getProjectFilesData(ReqResService callBack, String parentId, String parentType) {

        Log.i(TAG, "getProjectFileData(ReqResService, String , String ) called callBack : "
                + callBack + ", parentId : " + parentId + ", parentType : " + parentType);
        logString = logString + "getProjectFileData(ReqResService, String , String ) called callBack : "
                + callBack + ", parentId : " + parentId + ", parentType : " + parentType + "<br>";

        try {
            this.callBack = callBack;
            requestParam = new HashMap<String, Object>();
            requestParam.put("parent-id", parentId);
            requestParam.put("parent-type", parentType);
            this.parentType = parentType;
            setDefaultHeaderParametersAfterLogin();
            AsyncTaskView request = new AsyncTaskView(context, this,
                    "/api/files", requestParam, false,
                    2, true, headerArrayList);
            request.execute(URL.BASE_URL + "/api/files");
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Used to get the project files.
     *
     * @param callBack   ReqResService Interface instance.
     * @param parentId   project id
     * @param parentType files type like project, task etc..
     */
    public void getProjectClientFilesData(ReqResService callBack, String parentId,
                                          String parentType) {

        Log.i(TAG, "getProjectClientFilesData(ReqResService, String , String ) called callBack : "
                + callBack + ", parentId : " + parentId + ", parentType : " + parentType);
        logString = logString + "getProjectClientFilesData(ReqResService, String , String ) called callBack : "
                + callBack + ", parentId : " + parentId + ", parentType : " + parentType + "<br>";

        try {
            this.callBack = callBack;
            requestParam = new HashMap<String, Object>();
            requestParam.put("parent-id", parentId);
            requestParam.put("parent-type", parentType);
            this.parentType = parentType;
            setDefaultHeaderParametersAfterLogin();
            AsyncTaskView request = new AsyncTaskView(context, this,
                    "/api/files", requestParam, false,
                    2, true, headerArrayList);
            request.execute(URL.BASE_URL + "/api/files");
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Used to get the client note.
     *
     * @param callBack  ReqResService Interface instance.
     * @param projectId project id
     */
    public void getProjectClientNoteData(ReqResService callBack, String projectId) {

        Log.i(TAG, "getProjectClientNoteData(ReqResService, String) called callBack : "
                + callBack + ", projectId : " + projectId);
        logString = logString + "getProjectClientNoteData(ReqResService, String) called callBack : "
                + callBack + ", projectId : " + projectId + "<br>";

        try {
            this.callBack = callBack;
            requestParam = new HashMap<String, Object>();
            requestParam.put("project-id", projectId);
            setDefaultHeaderParametersAfterLogin();
            AsyncTaskView request = new AsyncTaskView(context, this,
                    "/api/projects/clientNote",
                    requestParam, false, 2,
                    true, headerArrayList);
            request.execute(URL.BASE_URL + "/api/projects/clientNote");
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Used to get the list of user
     *
     * @param callBack ReqResService Interface instance.
     */
    public void getAllUserList(ReqResService callBack) {

        Log.i(TAG, "getAllUserList(ReqResService, String ) called callBack : " + callBack);
        logString = logString + "getAllUserList(ReqResService, String ) called callBack : "
                + callBack + "<br>";

        try {
            this.callBack = callBack;
            requestParam = new HashMap<String, Object>();
            setDefaultHeaderParametersAfterLogin();
            AsyncTaskView request = new AsyncTaskView(context, this,
                    "/api/getAllUsersIncludingMeAutoComplete", requestParam, false,
                    2, true, headerArrayList);
            request.execute(URL.BASE_URL + "/api/getAllUsersIncludingMeAutoComplete");
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }


    public void getAllClientsList(ReqResService callBack, String projectId) {

        Log.i(TAG, "getAllClientSList(ReqResService, String ) called callBack : " + callBack
                + ", projectId : " + projectId);
        logString = logString + "getAllClientSList(ReqResService, String ) called callBack : " + callBack
                + ", projectId : " + projectId + "<br>";

        try {
            this.callBack = callBack;
            requestParam = new HashMap<String, Object>();
            if (projectId != null && !"".equals(projectId))
                requestParam.put("project-id", projectId);
            setDefaultHeaderParametersAfterLogin();
            AsyncTaskView request = new AsyncTaskView(context, this,
                    "/api/getAllClients", requestParam, false,
                    2, true, headerArrayList);
            request.execute(URL.BASE_URL + "/api/getAllClients");
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * Asks the server whether projectName is already taken. exceptProjectName is sent as
	 * except-name, and parentType is kept for this request.
	 */
	public void checkDuplicateProjectName(ReqResService callBack, String projectName,String exceptProjectName, String parentType) {
		Log.i("[JSONHandler] : ", "checkDuplicateProjectName(ReqResService, String , String, String) called callBack : "+callBack+", projectName : "+projectName+", exceptProjectName : "+exceptProjectName + ", parentType : "+parentType);
		logString += "checkDuplicateProjectName(ReqResService, String , String, String) called callBack : "+callBack+", projectName : "+projectName+", exceptProjectName : "+exceptProjectName + ", parentType : "+parentType+"<br>";
		try {

			String url = "/api/checkDuplicateName";

			this.callBack = callBack;
			requestParam = new HashMap<String,Object>();
			this.parentType=parentType;

			requestParam.put("name", projectName);
			requestParam.put("except-name", exceptProjectName);
			requestParam.put("parent-type", parentType);

			this.setDefaultHeaderParametersAfterLogin();

			// The relative path passed to the constructor and the full URL passed to execute name
			// the same endpoint. They must be changed together.
			AsyncTaskView request = new AsyncTaskView(context,this,url,requestParam,false,2,true,headerArrayList);
			request.execute(URL.BASE_URL+url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Asks the server whether taskName is already taken within the given project. exceptTaskName
	 * is sent as except-name.
	 */
	public void checkDuplicateTaskName(ReqResService callBack, String taskName,String exceptTaskName, String projectId, String parentType) {
		Log.i("[JSONHandler] : ", "checkDuplicateTaskName(ReqResService, String , String, String) called callBack : "+callBack+", taskName : "+taskName+", exceptTaskName : "+exceptTaskName + ", projectId : "+projectId + ", parentType : "+parentType);
		logString += "checkDuplicateTaskName(ReqResService, String , String, String) called callBack : "+callBack+", taskName : "+taskName+", exceptTaskName : "+exceptTaskName + ", projectId : "+projectId + ", parentType : "+parentType+"<br>";
		try {

			String url = "/api/checkDuplicateName";

			this.callBack = callBack;
			requestParam = new HashMap<String,Object>();
			this.parentType=parentType;

			requestParam.put("name", taskName);
			requestParam.put("except-name", exceptTaskName);
			// Same endpoint as the project check. What sets the two apart is the extra except-id,
			// which carries the project id, together with parent-type.
			requestParam.put("except-id", projectId);
			requestParam.put("parent-type", parentType);

			this.setDefaultHeaderParametersAfterLogin();

			AsyncTaskView request = new AsyncTaskView(context,this,url,requestParam,false,2,true,headerArrayList);
			request.execute(URL.BASE_URL+url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * Requests the task list, filtered by project when a projectId is given.
	 */
	public void getTaskData(ReqResService callBack,String projectId) {
		Log.i("[JSONHandler] : ", "getTaskData(ReqResService, String) called callBack : "+callBack+", projectId : "+projectId);
		logString += "getTaskData(ReqResService, String) called callBack : "+callBack+", projectId : "+projectId+"<br>";
		try {
			
			
			this.callBack = callBack;
			this.setDefaultHeaderParametersAfterLogin();
			requestParam = new HashMap<String,Object>();
			
			// project-id is sent only when it is non-null and non-empty. Otherwise the request
			// goes out with no parameters at all.
			if(projectId!=null && !"".equals(projectId)){
				requestParam.put("project-id", projectId );
			}
			
			AsyncTaskView request = new AsyncTaskView(context,this,"/api/tasks",requestParam,false,2,true,headerArrayList);
			request.execute(URL.BASE_URL+"/api/tasks");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void getTaskViewData(ReqResService callBack,String taskId) {
		Log.i("[JSONHandler] : ", "getTaskViewData(ReqResService, String) called callBack : "+callBack+", taskId : "+taskId);
		logString += "getTaskViewData(ReqResService, String) called callBack : "+callBack+", taskId : "+taskId+"<br>";
		try {
			this.callBack = callBack;
			this.setDefaultHeaderParametersAfterLogin();
			requestParam = new HashMap<String,Object>();
			requestParam.put("task-id", taskId );
			
			
			AsyncTaskView request = new AsyncTaskView(context,this,"/api/tasks/view",requestParam,false,2,true,headerArrayList);
			request.execute(URL.BASE_URL+"/api/tasks/view");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void getTaskEditData(ReqResService callBack,String taskId) {
		Log.i("[JSONHandler] : ", "getTaskEditData(ReqResService, String) called callBack : "+callBack+", taskId : "+taskId);
		logString += "getTaskEditData(ReqResService, String) called callBack : "+callBack+", taskId : "+taskId+"<br>";
		try {
			this.callBack = callBack;
			this.setDefaultHeaderParametersAfterLogin();
			requestParam = new HashMap<String,Object>();
			requestParam.put("task-id", taskId );
			
			
			AsyncTaskView request = new AsyncTaskView(context,this,"/api/tasks/edit",requestParam,false,2,true,headerArrayList);
			request.execute(URL.BASE_URL+"/api/tasks/edit");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void getTaskDeleteData(ReqResService callBack,String taskId) {
		Log.i("[JSONHandler] : ", "getTaskDeleteData(ReqResService, String) called callBack : "+callBack+", taskId : "+taskId);
		logString += "getTaskDeleteData(ReqResService, String) called callBack : "+callBack+", taskId : "+taskId+"<br>";
		try {
			this.callBack = callBack;
			this.setDefaultHeaderParametersAfterLogin();
			requestParam = new HashMap<String,Object>();
			requestParam.put("task-id", taskId );
			
			
			AsyncTaskView request = new AsyncTaskView(context,this,"/api/tasks/delete",requestParam,false,2,true,headerArrayList);
			request.execute(URL.BASE_URL+"/api/tasks/delete");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Requests the comments of the given parent and keeps parentType for this request.
	 */
	public void getTaskCommentsData(ReqResService callBack,String parentId, String parentType) {
		Log.i("[JSONHandler] : ", "getTaskCommentsData(ReqResService, String) called callBack : "+callBack+", parentId : "+parentId + ", parentType : "+parentType);
		logString += "getTaskCommentsData(ReqResService, String) called callBack : "+callBack+", parentId : "+parentId + ", parentType : "+parentType+"<br>";
		try {
			this.callBack = callBack;
			this.setDefaultHeaderParametersAfterLogin();
			requestParam = new HashMap<String,Object>();
			requestParam.put("parent-id", parentId );
			requestParam.put("parent-type", parentType );
			this.parentType=parentType;
			
			
			AsyncTaskView request = new AsyncTaskView(context,this,"/api/comments",requestParam,false,2,true,headerArrayList);
			request.execute(URL.BASE_URL+"/api/comments");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Requests the files of the given parent and keeps parentType for this request. Here the
	 * headers are set after the parameters, which is still before the request is built.
	 */
	public void getTaskFilesData(ReqResService callBack,String parentId,String parentType){
		Log.i("[JSONHandler] : ", "getTaskFilesData(ReqResService, String) called callBack : "+callBack+", parentId : "+parentId + ", parentType : "+parentType);
		logString += "getTaskFilesData(ReqResService, String) called callBack : "+callBack+", parentId : "+parentId + ", parentType : "+parentType+"<br>";
		try{
			this.callBack=callBack;
			requestParam=new HashMap<String,Object>();
			requestParam.put("parent-id", parentId);
			requestParam.put("parent-type", parentType);
			this.setDefaultHeaderParametersAfterLogin();
			this.parentType=parentType;
			
			AsyncTaskView request = new AsyncTaskView(context,this,"/api/files",requestParam,false,2,true,headerArrayList);
			request.execute(URL.BASE_URL+"/api/files");
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public void getSubTasksData(ReqResService callBack,String taskId) {
		Log.i("[JSONHandler] : ", "getSubTasksData(ReqResService, String) called callBack : "+callBack+", taskId : "+taskId);
		logString += "getSubTasksData(ReqResService, String) called callBack : "+callBack+", taskId : "+taskId+"<br>";
		try {
			this.callBack = callBack;
			this.setDefaultHeaderParametersAfterLogin();
			requestParam = new HashMap<String,Object>();
			requestParam.put("task-id", taskId );
			
			
			AsyncTaskView request = new AsyncTaskView(context,this,"/api/tasks/getSubTasks",requestParam,false,2,true,headerArrayList);
			request.execute(URL.BASE_URL+"/api/tasks/getSubTasks");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	
	public void getTaskFollowingData(ReqResService callBack) {
		Log.i("[JSONHandler] : ", "getTaskFollowingData(ReqResService) called callBack : "+callBack);
		logString += "getTaskFollowingData(ReqResService) called callBack : "+callBack+"<br>";
		try {
			
			this.callBack = callBack;
			this.setDefaultHeaderParametersAfterLogin();
			// The following-tasks request carries no parameters. Only the headers identify whose
			// tasks are returned.
			requestParam = new HashMap<String,Object>();
			
			
			AsyncTaskView request = new AsyncTaskView(context,this,"/api/tasks/getFollowingTasks",requestParam,false,2,true,headerArrayList);
			request.execute(URL.BASE_URL+"/api/tasks/getFollowingTasks");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	
	
	public void getChangeTaskStatusData(ReqResService callBack,String taskIdString) {
		Log.i("[JSONHandler] : ", "getChangeTaskStatusData(ReqResService, String) called callBack : "+callBack+", taskId : "+taskIdString);
		logString += "getChangeTaskStatusData(ReqResService, String) called callBack : "+callBack+", taskId : "+taskIdString+"<br>";
		try {
			this.callBack = callBack;
			this.setDefaultHeaderParametersAfterLogin();
			requestParam = new HashMap<String,Object>();
			requestParam.put("task-id", taskIdString );
			
			AsyncTaskView request = new AsyncTaskView(context,this,"/api/tasks/changeTaskStatus",requestParam,false,2,true,headerArrayList);
			request.execute(URL.BASE_URL+"/api/tasks/changeTaskStatus");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	public void getChangeClientListItemStatusData(ReqResService callBack,String listItemId) {
		Log.i("[JSONHandler] : ", "getChangeClientListItemStatusData(ReqResService, String) called callBack : "+callBack+", listId : "+listItemId);
		logString += "getChangeClientListItemStatusData(ReqResService, String) called callBack : "+callBack+", listId : "+listItemId+"<br>";
		try {
			this.callBack = callBack;
			this.setDefaultHeaderParametersAfterLogin();
			requestParam = new HashMap<String,Object>();
			requestParam.put("list-id", listItemId);
			AsyncTaskView request = new AsyncTaskView(context,this,"/api/projects/changeClientListItemStatus",requestParam,false,2,true,headerArrayList);
			request.execute(URL.BASE_URL+"/api/projects/changeClientListItemStatus");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * Requests the users that can be mentioned in a comment on the given parent. parentType is
	 * sent but not stored.
	 */
	public void getUsersListForMentionInComment(ReqResService callBack,String parentId, String parentType){
		Log.i("[JSONHandler] : ", "getUsersListForMentionInComment(ReqResService, String , String ) called callBack : "+callBack+", parentId : "+parentId+", parentType : "+parentType);
		logString += "getUsersListForMentionInComment(ReqResService, String , String ) called callBack : "+callBack+", parentId : "+parentId+", parentType : "+parentType+"<br>";
		try {
			this.callBack = callBack;
			this.setDefaultHeaderParametersAfterLogin();
			requestParam = new HashMap<String,Object>();
			requestParam.put("parent-id", parentId);
			requestParam.put("parent-type", parentType);
			
			
			AsyncTaskView request = new AsyncTaskView(context,this,"/api/getUsersListForMentionInComment",requestParam,false,2,true,headerArrayList);
			request.execute(URL.BASE_URL+"/api/getUsersListForMentionInComment");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	public void getDeleteComment(ReqResService callBack,String commentId) {
		Log.i("[JSONHandler] : ", "getDeleteComment(ReqResService, String) called callBack : "+callBack+", commentId : "+commentId);
		logString += "getDeleteComment(ReqResService, String) called callBack : "+callBack+", commentId : "+commentId+"<br>";
		try {
			this.callBack = callBack;
			this.setDefaultHeaderParametersAfterLogin();
			requestParam = new HashMap<String,Object>();
			requestParam.put("comment-id", commentId );

			
			AsyncTaskView request = new AsyncTaskView(context,this,"/api/deleteComment",requestParam,false,2,true,headerArrayList);
			request.execute(URL.BASE_URL+"/api/deleteComment");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void getDeleteFile(ReqResService callBack,String parentId,String fileId) {
		Log.i("[JSONHandler] : ", "getDeleteFile(ReqResService, String) called callBack : "+callBack+", parentId : "+parentId+", fileId : "+fileId);
		logString += "getDeleteFile(ReqResService, String) called callBack : "+callBack+", parentId : "+parentId+", fileId : "+fileId+"<br>";
		try {
			this.callBack = callBack;
			this.setDefaultHeaderParametersAfterLogin();
			requestParam = new HashMap<String,Object>();
			// No parent-type is sent when deleting a file, and parentType is left unchanged.
			requestParam.put("parent-id", parentId );
			requestParam.put("file-id", fileId);
			
			
			AsyncTaskView request = new AsyncTaskView(context,this,"/api/deleteFile",requestParam,false,2,true,headerArrayList);
			request.execute(URL.BASE_URL+"/api/deleteFile");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	public void getProjectPostComment(ReqResService callBack,String parentId, String parentType,String commentText,String taggedUsersList) {
		Log.i("[JSONHandler] : ", "getProjectPostComment(ReqResService, String) called callBack : "+callBack+", parentId : "+parentId + ", parentType : "+parentType + ", commentText : "+commentText+", taggedUsersList : "+taggedUsersList);
		logString += "getProjectPostComment(ReqResService, String) called callBack : "+callBack+", parentId : "+parentId + ", parentType : "+parentType + ", commentText : "+commentText+", taggedUsersList : "+taggedUsersList+"<br>";
		try {
			this.callBack = callBack;
			this.setDefaultHeaderParametersAfterLogin();
			requestParam = new HashMap<String,Object>();
			requestParam.put("parent-id", parentId );
			requestParam.put("parent-type", parentType );
			requestParam.put("comment-text", commentText);
			requestParam.put("tagged-users-list", taggedUsersList);
			// Project and task comments go to the same endpoint with the same keys. Only
			// parent-type tells them apart on the server.
			this.parentType=parentType;


			AsyncTaskView request = new AsyncTaskView(context,this,"/api/postComment",requestParam,false,2,true,headerArrayList);
			request.execute(URL.BASE_URL+	"/api/postComment"	);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	public void getTaskPostComment(ReqResService callBack,String parentId, String parentType,String commentText,String taggedUsersList) {
		Log.i("[JSONHandler] : ", "getTaskPostComment(ReqResService, String) called callBack : "+callBack+", parentId : "+parentId + ", parentType : "+parentType + ", commentText : "+commentText+", taggedUsersList : "+taggedUsersList);
		logString += "getTaskPostComment(ReqResService, String) called callBack : "+callBack+", parentId : "+parentId + ", parentType : "+parentType + ", commentText : "+commentText+", taggedUsersList : "+taggedUsersList+"<br>";
		try {
			this.callBack = callBack;
			this.setDefaultHeaderParametersAfterLogin();
			requestParam = new HashMap<String,Object>();
			requestParam.put("parent-id", parentId );
			requestParam.put("parent-type", parentType );
			requestParam.put("comment-text", commentText);
			requestParam.put("tagged-users-list", taggedUsersList);
			// Identical to getProjectPostComment. Any change to the comment payload has to be made
			// in both methods.
			this.parentType=parentType;

			AsyncTaskView request = new AsyncTaskView(context,this,"/api/postComment",requestParam,false,2,true,headerArrayList);
			request.execute(URL.BASE_URL+	"/api/postComment"	);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * Uploads one file to the given parent through the file-upload variant of AsyncTaskView.
	 */
	public void getProjectPostFile(ReqResService callBack,String parentId, String parentType,UpdateFileAddData updateFileAddProjectData) {
		Log.i("[JSONHandler] : ", "getProjectPostFile(ReqResService, String, String, String, UpdateFileAddProjectData) called callBack : "+callBack+", parentId : "+parentId + ", parentType : "+parentType + ", updateFileAddProjectData : "+updateFileAddProjectData);
		logString += "getProjectPostFile(ReqResService, String, String, String, UpdateFileAddProjectData) called callBack : "+callBack+", parentId : "+parentId + ", parentType : "+parentType + ", updateFileAddProjectData : "+updateFileAddProjectData+"<br>";
		try {
			this.callBack = callBack;
			this.setDefaultHeaderParametersAfterLogin();
			requestParam = new HashMap<String,Object>();
			requestParam.put("parent-id", parentId );
			requestParam.put("parent-type", parentType );
			// The upload data is copied field by field into a FileObject. A null
			// updateFileAddProjectData throws here, and the request is never started.
			FileObject fileObject=new FileObject();
			fileObject.setFileName(updateFileAddProjectData.getFileName());
			fileObject.setFilePath(updateFileAddProjectData.getFileNameWithPath());
			fileObject.setFileType(updateFileAddProjectData.getFileExtension());
			fileObject.setByteData(updateFileAddProjectData.getFileByteData());
			fileObject.setContentType(updateFileAddProjectData.getMimeType());
			Log.i("[JSONHandler] : ", "getProjectPostFile(), fileObject : "+fileObject);
			logString += "getProjectPostFile(), fileObject : "+fileObject+"<br>";
			requestParam.put("uploaded-file", fileObject);
			this.parentType=parentType;


			// last argument marks the request as a file upload
			AsyncTaskView request = new AsyncTaskView(context,this,"/api/postFile",requestParam,false,2,true,headerArrayList,true);
			request.execute(URL.BASE_URL+	"/api/postFile"	);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * Sends a new task with its sub-tasks.
	 */
	public void addTaskData(ReqResService callBack,TasksJsonData tasksJsonData) {
		Log.i("[JSONHandler] : ", "addTaskData(ReqResService, TasksJsonData) called callBack : "+callBack+" ,tasksJsonData : "+tasksJsonData);
		logString += "addTaskData(ReqResService, TasksJsonData) called callBack : "+callBack+" ,tasksJsonData : "+tasksJsonData+"<br>";
		try {
			this.callBack = callBack;
			this.setDefaultHeaderParametersAfterLogin();
			requestParam = new HashMap<String,Object>();
			// Parameter keys here are camelCase, unlike the hyphenated keys of the other requests.
			// A null tasksJsonData fails at this line and is only printed by the catch below.
			requestParam.put("taskName", tasksJsonData.getName());
			requestParam.put("projectID", tasksJsonData.getProject_id());
			requestParam.put("note", tasksJsonData.getNote());
			requestParam.put("assignee", tasksJsonData.getAssignee());
			requestParam.put("followers", tasksJsonData.getFollowers());
			requestParam.put("startDate", tasksJsonData.getStart_date());
			requestParam.put("endDate", tasksJsonData.getEnd_date());

			// A null or empty sub-task list is sent as an empty string, not as "[]". A non-empty
			// list is sent as a JSON array text, so two entries become one string such as
			// ["a","b"].
			if (tasksJsonData.getSubTaskList() != null && tasksJsonData.getSubTaskList().size() > 0) {
				requestParam.put("subTasks", new JSONArray(tasksJsonData.getSubTaskList()).toString());
			} else {
				requestParam.put("subTasks", "");
			}
			
			AsyncTaskView request = new AsyncTaskView(context, this, "/api/tasks/add", requestParam, false, 2,true, headerArrayList);
			request.execute(URL.BASE_URL + "/api/tasks/add");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Sends a task update built from tasksJsonData. If tasksJsonData is null, the first getter
	 * throws inside the try. The exception is only printed, so no request goes out and callBack is
	 * never invoked.
	 */
	@SuppressWarnings("rawtypes")
	public void updateTaskData(ReqResService callBack, TasksJsonData  tasksJsonData){
		Log.i("[JSONHandler] : ", "updateTaskData(ReqResService, TasksJsonData) called callBack : " + callBack + ", tasksJsonData : " + tasksJsonData);
		logString = logString + "updateTaskData(ReqResService, TasksJsonData) called callBack : " + callBack + ", tasksJsonData : " + tasksJsonData + "<br>";

		try {
			this.callBack = callBack;

			setDefaultHeaderParametersAfterLogin(); 
			// A fresh map on every call, rather than clearing the old one, leaves unchanged the
			// map already handed to an earlier AsyncTaskView.
			requestParam = new HashMap<String, Object>();
			requestParam.put("task-id", tasksJsonData.getId());
			requestParam.put("taskName", tasksJsonData.getName());
			requestParam.put("projectID",tasksJsonData.getProject_id());
			requestParam.put("note", tasksJsonData.getNote());
			requestParam.put("assignee", tasksJsonData.getAssignee());
			requestParam.put("followers", tasksJsonData.getFollowers());
			// Either startDate or status is sent, never both. status goes only when the start date
			// is null or empty.
			if(tasksJsonData.getStart_date() != null && !"".equals(tasksJsonData.getStart_date())){ 
				requestParam.put("startDate", tasksJsonData.getStart_date());	
			}else{
				requestParam.put("status", tasksJsonData.getStatus());		
			}
			// endDate is left out entirely when it is null or empty, rather than sent blank.
			if(tasksJsonData.getEnd_date() != null && !"".equals(tasksJsonData.getEnd_date())){ 
				requestParam.put("endDate", tasksJsonData.getEnd_date());
			}

			// The path appears twice: once for the constructor and once appended to URL.BASE_URL
			// for execute. Change both together. Headers must be set before this point because
			// headerArrayList is passed in here.
			AsyncTaskView request = new AsyncTaskView(context, this,  "/api/tasks/update", requestParam, false, 2,
					true, headerArrayList);
			request.execute(URL.BASE_URL + "/api/tasks/update");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	/**
	 * Only the sub-task id is sent. No target status is part of the request.
	 */
	public void getChangeSubTaskStatus(ReqResService callBack, String SubTaskId){
		Log.i("[JSONHandler] : ", "getChangeSubTaskStatus(ReqResService, String) called callBack : " + callBack + ", subTaskId : " + SubTaskId);
		logString = logString + "getChangeSubTaskStatus(ReqResService, String) called callBack : " + callBack + ", subTaskId : " + SubTaskId + "<br>";

		try {
			this.callBack = callBack;

			setDefaultHeaderParametersAfterLogin(); 
			requestParam = new HashMap<String, Object>();
			requestParam.put("sub-task-id", SubTaskId);

			AsyncTaskView request = new AsyncTaskView(context, this,  "/api/tasks/changeSubTaskStatus", requestParam, false, 2,
					true, headerArrayList);
			request.execute(URL.BASE_URL + "/api/tasks/changeSubTaskStatus");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	public void getDeleteSubTask(ReqResService callBack, String SubTaskId){
		Log.i("[JSONHandler] : ", "getChangeSubTaskStatus(ReqResService, String) called callBack : " + callBack + ", subTaskId : " + SubTaskId);
		logString = logString + "getChangeSubTaskStatus(ReqResService, String) called callBack : " + callBack + ", subTaskId : " + SubTaskId + "<br>";

		try {
			this.callBack = callBack;

			setDefaultHeaderParametersAfterLogin(); 
			requestParam = new HashMap<String, Object>();
			requestParam.put("sub-task-id", SubTaskId);

			AsyncTaskView request = new AsyncTaskView(context, this,  "/api/tasks/deleteSubTask", requestParam, false, 2,
					true, headerArrayList);
			request.execute(URL.BASE_URL + "/api/tasks/deleteSubTask");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Adds a sub-task with the given text under taskId.
	 */
	public void getAddSubTask(ReqResService callBack, String taskId, String subTaskText){
		Log.i("[JSONHandler] : ", "getAddSubTask(ReqResService, String) called callBack : " + callBack + ",  taskId : " + taskId + " subTaskText : " + subTaskText);
		logString = logString + "getAddSubTask(ReqResService, String) called callBack : " + callBack + ",  taskId : " + taskId + " subTaskText : " + subTaskText +"<br>";

		try {
			this.callBack = callBack;

			setDefaultHeaderParametersAfterLogin(); 
			requestParam = new HashMap<String, Object>();
			requestParam.put("task-id", taskId);
			requestParam.put("sub-task-text", subTaskText);

			parentType=parentType;
			AsyncTaskView request = new AsyncTaskView(context, this,  "/api/tasks/addSubTask", requestParam, false, 2,
					true, headerArrayList);
			request.execute(URL.BASE_URL + "/api/tasks/addSubTask");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	public void getProjectCollaborators(ReqResService callBack, String projectId){
		Log.i("[JSONHandler] : ", "getProjectCollaborators(ReqResService, String ) called callBack : " + callBack + ", projectId : " + projectId);
		logString = logString +  "getProjectCollaborators(ReqResService, String ) called callBack : " + callBack + ", projectId : " + projectId + "<br>";

		try {
			this.callBack = callBack;	
			requestParam = new HashMap<String, Object>();

			// project-id is omitted when projectId is null or empty. The request then goes out
			// with an empty parameter map.
			if(projectId != null && !"".equals(projectId)){ 
				requestParam.put("project-id", projectId);
			}	

			// Headers are set after the map is built in this method. Either order works, as long
			// as both happen before the AsyncTaskView is created.
			setDefaultHeaderParametersAfterLogin(); 
			AsyncTaskView request = new AsyncTaskView(context, this, "/api/projectCollaborators", requestParam, false, 2, true, headerArrayList);
			request.execute(URL.BASE_URL + "/api/projectCollaborators");
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	

	public void getTaskGetMyProjectsListData(ReqResService callBack){
		Log.i("[JSONHandler] : ", "getTaskGetMyProjectsListData(ReqResService) called callBack : " + callBack);
		logString = logString + "getTaskGetMyProjectsListData(ReqResService) called callBack : " + callBack + "<br>";

		try {
			this.callBack = callBack;

			setDefaultHeaderParametersAfterLogin(); 
			requestParam = new HashMap<String, Object>();

			AsyncTaskView request = new AsyncTaskView(context, this,  "/api/tasks/getMyProjectsList", requestParam,  false, 2, true, headerArrayList);
			request.execute(URL.BASE_URL + "/api/tasks/getMyProjectsList");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Copies name, path, extension, bytes and MIME type from updateFileAddTaskData into a
	 * FileObject, sent under "uploaded-file". If updateFileAddTaskData is null, getFileName
	 * throws, so nothing is sent.
	 */
	public void getTaskPostFile(ReqResService callBack, String parentId, String parentType, UpdateFileAddData updateFileAddTaskData){
		Log.i("[JSONHandler] : ", "getProjectPostFile(ReqResService, String, String, String, UpdateFileAddData) called callBack : " + callBack + ", parentId : " + parentId + ", parentType : " + parentType + ", updateFileAddTaskData : " +updateFileAddTaskData);
		logString = logString + "getProjectPostFile(ReqResService, String, String, String, UpdateFileAddData) called callBack : " + callBack + ", parentId : " + parentId + ", parentType : " + parentType + ", updateFileAddTaskData : " +updateFileAddTaskData +"<br>";

		try {
			this.callBack = callBack;

			setDefaultHeaderParametersAfterLogin();
			requestParam = new HashMap<String, Object>();
			requestParam.put("parent-id", parentId);
			requestParam.put("parent-type", parentType);

			FileObject fileObject = new FileObject();
			fileObject.setFileName(updateFileAddTaskData.getFileName());
			fileObject.setFilePath(updateFileAddTaskData.getFileNameWithPath());
			fileObject.setFileType(updateFileAddTaskData.getFileExtension());
			fileObject.setByteData(updateFileAddTaskData.getFileByteData());
			fileObject.setContentType(updateFileAddTaskData.getMimeType());

			Log.i("[JSONHandler] : ", "getProjectPostFile(), fileObject : " + fileObject);
			logString = logString +"getProjectPostFile(), fileObject : " + fileObject +"<br>";

			requestParam.put("uploaded-file", fileObject);

			// The parameter is copied into the field so the value outlives this call.
			this.parentType=parentType;
			// This is the only request here that passes true as the trailing constructor argument.
			// It is also the one that carries a file object in its parameters.
			AsyncTaskView request = new AsyncTaskView(context, this, "/api/postFile", requestParam, false, 2, true, headerArrayList, true);
			request.execute(URL.BASE_URL + "/api/postFile");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Requests further project timeline entries after lastTimeLineId, which is sent as
	 * "last-record-id". Neither value is checked for null or empty here.
	 */
	public void getProjectLoadMoreTimeLineData(ReqResService callBack, String projectId, String lastTimeLineId){
		Log.i("[JSONHandler] : ", "getProjectLoadMoreTimeLineData(ReqResService, String, String, String) called callBack : " + callBack + ", projectId : " + projectId  + " , lastTimeLineId : " + lastTimeLineId);
		logString = logString +  "getProjectLoadMoreTimeLineData(ReqResService, String, String, String) called callBack : " + callBack + ", projectId : " + projectId  + " , lastTimeLineId : " + lastTimeLineId +"<br>";

		try {
			this.callBack = callBack;

			setDefaultHeaderParametersAfterLogin(); 
			requestParam = new HashMap<String, Object>();
			requestParam.put("project-id", projectId);
			requestParam.put("last-record-id", lastTimeLineId);

			AsyncTaskView request = new AsyncTaskView(context, this, "/api/projects/loadMoreTimelineData", requestParam, false, 2, true, headerArrayList, false);
			request.execute(URL.BASE_URL + "/api/projects/loadMoreTimelineData");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Task counterpart of the project timeline request. The id goes under "task-id" instead of
	 * "project-id".
	 */
	public void getTaskLoadMoreTimeLineData(ReqResService callBack, String taskId, String lastTimeLineId){
		Log.i("[JSONHandler] : ", "getTaskLoadMoreTimeLineData(ReqResService, String, String, String) called callBack : " + callBack + ", taskId : " + taskId  + ", lastTimeLineId : " + lastTimeLineId);
		logString = logString + "getTaskLoadMoreTimeLineData(ReqResService, String, String, String) called callBack : " + callBack + ", taskId : " + taskId  + ", lastTimeLineId : " + lastTimeLineId + "<br>";

		try {
			this.callBack = callBack;

			setDefaultHeaderParametersAfterLogin(); 
			requestParam = new HashMap<String, Object>();
			requestParam.put("task-id", taskId);
			requestParam.put("last-record-id", lastTimeLineId);

			AsyncTaskView request = new AsyncTaskView(context, this, "/api/tasks/loadMoreTimelineData", requestParam, false, 2, true, headerArrayList, false);
			request.execute(URL.BASE_URL + "/api/tasks/loadMoreTimelineData");

		} catch (Exception e){
			e.printStackTrace();
		}
	}


	/**
	 * Checks an event name against the server. parentType is both sent and kept in the field. Here
	 * headers are set after all parameters are in place.
	 */
	public void checkDuplicateEventName(ReqResService callBack, String name, String exceptId, String selectedDate, String parentType){
		Log.i("[JSONHandler] : ", "checkDuplicateCalendarName(ReqResService, String , String, String, String) called callBack : " + callBack + ", name : " + name + ", exceptId : " + exceptId +  ", selectedDate : " + selectedDate+ ", parentType : " + parentType);
		logString = logString + "checkDuplicateCalendarName(ReqResService, String , String, String, String) called callBack : " + callBack + ", name : " + name + ", exceptId : " + exceptId +  ", selectedDate : " + selectedDate+ ", parentType : " + parentType + "<br>";

		try {
			String url="/api/checkDuplicateName";

			this.callBack = callBack;
			requestParam = new HashMap<String, Object>();
			this.parentType=parentType;

			requestParam.put("name", name);

			/*SPECIFY EXCEPT ID IF GIVEN, OTHERWISE PASS AN EMPTY STRING*/ 
			if(exceptId==null){
				requestParam.put("except-id", "");	
			}else{
				requestParam.put("except-id", exceptId);
			}
			requestParam.put("parent-type", parentType);
			requestParam.put("selected-date", selectedDate);

			setDefaultHeaderParametersAfterLogin(); 
			AsyncTaskView request = new AsyncTaskView(context, this, url, requestParam, false, 2, true, headerArrayList);
			request.execute(URL.BASE_URL + url);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Sends each raw date and time under its "_submit" key, plus a reformatted copy under "date",
	 * "starttimes" and "endtimes". If any Helper.parceDate call throws, the catch only prints it,
	 * so no request goes out and callBack is never invoked.
	 */
	@SuppressWarnings("rawtypes")
	public void addEventData(ReqResService callBack, EventEntryJsonData eventEntryJsonData){

		Log.i("[JSONHandler] : ", "addEventData(ReqResService, EventEntryJsonData) called callBack : " + callBack + " ,eventEntryJsonData : " + eventEntryJsonData);
		logString = logString + "addEventData(ReqResService, EventEntryJsonData) called callBack : " + callBack + " ,eventEntryJsonData : " + eventEntryJsonData + "<br>";

		try {
			this.callBack = callBack;

			setDefaultHeaderParametersAfterLogin();

			Calendar calendar = Calendar.getInstance();
			requestParam = new HashMap<String, Object>();

			requestParam.put("title", eventEntryJsonData.getTitle());
			requestParam.put("date_submit", eventEntryJsonData.getDate());
			requestParam.put("starttimes_submit", eventEntryJsonData.getStart_time());
			requestParam.put("endtimes_submit", eventEntryJsonData.getEnd_time());

			// The date is parsed back into a Calendar so it can be re-rendered with
			// DATE_FORMAT_WITH_DD_MMMM_YYYY.
			calendar = Helper.parceDate(eventEntryJsonData.getDate());	
			requestParam.put("date", Helper.parceDate(calendar, Helper.DATE_FORMAT_WITH_DD_MMMM_YYYY));

			calendar = Helper.parceDate(eventEntryJsonData.getStart_time(), Helper.TIME_FORMAT_WITHOUT_SECONDS);								
			// The replace calls upper-case the meridiem, e.g. a formatted "2:30 pm" becomes "2:30
			// PM". They affect every "am" or "pm" in the string, not just the suffix.
			requestParam.put("starttimes", Helper.parceDate(calendar, Helper.TIME_FORMAT_H_MM_A).replace("am", "AM").replace("pm", "PM"));

			calendar = Helper.parceDate(eventEntryJsonData.getEnd_time(), Helper.TIME_FORMAT_WITHOUT_SECONDS);								
			requestParam.put("endtimes", Helper.parceDate(calendar, Helper.TIME_FORMAT_H_MM_A).replace("am", "AM").replace("pm", "PM"));

			requestParam.put("category", eventEntryJsonData.getCategory());
			requestParam.put("notes", eventEntryJsonData.getNotes());
			requestParam.put("location",eventEntryJsonData.getLocation());
			requestParam.put("collaboratorID",eventEntryJsonData.getCollaborators());

			AsyncTaskView request = new AsyncTaskView(context, this, "/api/calendar/addEvent", requestParam, false, 2, true, headerArrayList);
			request.execute(URL.BASE_URL + "/api/calendar/addEvent");

		} catch (Exception e){
			e.printStackTrace();
		}
	}


	/**
	 * Builds the same fields as addEventData, plus "event-id". The time keys here are singular
	 * ("starttime_submit", "starttime", "endtime_submit", "endtime"), while addEventData uses
	 * "starttimes..." and "endtimes...". Keep each endpoint's own key names when editing either
	 * method.
	 */
	@SuppressWarnings("rawtypes")
	public void updateEventData(ReqResService callBack, EventEntryJsonData eventEntryJsonData){
		Log.i("[JSONHandler] : ", "updateEventData(ReqResService, EventEntryJsonData) called callBack : " + callBack + " ,eventEntryJsonData : " + eventEntryJsonData);
		logString = logString + "updateEventData(ReqResService, EventEntryJsonData) called callBack : " + callBack + " ,eventEntryJsonData : " + eventEntryJsonData + "<br>";

		try {
			this.callBack = callBack;

			setDefaultHeaderParametersAfterLogin();

			Calendar calendar = Calendar.getInstance();
			requestParam = new HashMap<String, Object>();

			requestParam.put("event-id", eventEntryJsonData.getId());	
			requestParam.put("title", eventEntryJsonData.getTitle());
			requestParam.put("date_submit", eventEntryJsonData.getDate());
			requestParam.put("starttime_submit", eventEntryJsonData.getStart_time());
			requestParam.put("endtime_submit", eventEntryJsonData.getEnd_time());

			calendar = Helper.parceDate(eventEntryJsonData.getDate());	
			requestParam.put("date", Helper.parceDate(calendar, Helper.DATE_FORMAT_WITH_DD_MMMM_YYYY));

			calendar = Helper.parceDate(eventEntryJsonData.getStart_time(), Helper.TIME_FORMAT_WITHOUT_SECONDS);								
			requestParam.put("starttime", Helper.parceDate(calendar, Helper.TIME_FORMAT_H_MM_A).replace("am", "AM").replace("pm", "PM"));

			calendar = Helper.parceDate(eventEntryJsonData.getEnd_time(), Helper.TIME_FORMAT_WITHOUT_SECONDS);								
			requestParam.put("endtime", Helper.parceDate(calendar, Helper.TIME_FORMAT_H_MM_A).replace("am", "AM").replace("pm", "PM"));

			requestParam.put("category", eventEntryJsonData.getCategory());
			requestParam.put("notes", eventEntryJsonData.getNotes());
			requestParam.put("location",eventEntryJsonData.getLocation());
			requestParam.put("collaboratorID",eventEntryJsonData.getCollaborators());

			AsyncTaskView request = new AsyncTaskView(context, this, "/api/calendar/updateEvent", requestParam, false, 2, true, headerArrayList);
			request.execute(URL.BASE_URL + "/api/calendar/updateEvent");

		} catch (Exception e){
			e.printStackTrace();
		}
	}


	/**
	 * Sends only "event-id". A null eventId is passed through unchanged.
	 */
	public void getEventDeleteData(ReqResService callBack, String eventId){
		Log.i("[JSONHandler] : ", "getEventDeleteData(ReqResService, String) called callBack : " + callBack + ", eventId : " + eventId);
		logString = logString + "getEventDeleteData(ReqResService, String) called callBack : " + callBack + ", eventId : " + eventId + "<br>";

		try{
			this.callBack = callBack;

			setDefaultHeaderParametersAfterLogin(); 
			requestParam = new HashMap<String, Object>();
			requestParam.put("event-id", eventId);

			AsyncTaskView request = new AsyncTaskView(context, this, "/api/calendar/deleteEvent", requestParam, false, 2, true, headerArrayList);
			request.execute(URL.BASE_URL + "/api/calendar/deleteEvent");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Sends no parameters; the request relies on the headers alone.
	 */
	public void getCalendarData(ReqResService callBack){
		Log.i("[JSONHandler] : ", "getCalendarData(ReqResService) called callBack : " + callBack);
		logString = logString + "getCalendarData(ReqResService) called callBack : " + callBack + "<br>";

		try {
			this.callBack = callBack;

			setDefaultHeaderParametersAfterLogin(); 
			requestParam = new HashMap<String, Object>();

			AsyncTaskView request = new AsyncTaskView(context, this, "/api/calendar", requestParam, false, 2, true, headerArrayList);
			request.execute(URL.BASE_URL + "/api/calendar");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Same as getCalendarData but against the events-created-by-me endpoint, also with no
	 * parameters.
	 */
	public void getCalendarEventCreatedByMeData(ReqResService callBack){
		Log.i("[JSONHandler] : ", "getCalendarEventCreatedByMeData(ReqResService) called callBack : " + callBack);
		logString = logString + "getCalendarEventCreatedByMeData(ReqResService) called callBack : " + callBack + "<br>";

		try {
			this.callBack = callBack;

			setDefaultHeaderParametersAfterLogin(); 
			requestParam = new HashMap<String, Object>();

			AsyncTaskView request = new AsyncTaskView(context, this, "/api/calendar/eventsCreatedByMe", requestParam, false, 2, true, headerArrayList);
			request.execute(URL.BASE_URL + "/api/calendar/eventsCreatedByMe");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * "day" is sent exactly as given. No parsing or format check happens here, unlike the event
	 * add and update methods.
	 */
	public void getCalendarDayEventsData(ReqResService callBack, String day){
		Log.i("[JSONHandler] : ", "setCalendarDayEventsData(ReqResService, String) called callBack : " + callBack + ", day : " + day);
		logString = logString + "setCalendarDayEventsData(ReqResService, String) called callBack : " + callBack + ", day : " + day + "<br>";

		try {
			this.callBack = callBack;

			setDefaultHeaderParametersAfterLogin();

			requestParam = new HashMap<String, Object>();
			requestParam.put("day", day);
	
			AsyncTaskView request = new AsyncTaskView(context, this, "/api/calendar/getDayEvents", requestParam, false, 2, true, headerArrayList);
			request.execute(URL.BASE_URL + "/api/calendar/getDayEvents");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Sends only "event-id" to the edit endpoint.
	 */
	public void getEditEventData(ReqResService callBack, String eventId){
		Log.i("[JSONHandler] : ", "getEditEventData(ReqResService, String) called callBack : " + callBack + ", eventId : " + eventId);
		logString = logString + "getEditEventData(ReqResService, String) called callBack : " + callBack + ", eventId : " + eventId + "<br>";
		try {
			this.callBack = callBack; 

			setDefaultHeaderParametersAfterLogin(); 
			requestParam = new HashMap<String, Object>();
			requestParam.put("event-id", eventId);

			AsyncTaskView request = new AsyncTaskView(context, this, "/api/calendar/editEvent", requestParam, false, 2, true, headerArrayList);
			request.execute(URL.BASE_URL + "/api/calendar/editEvent");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Sends no parameters; the headers must already hold the post-login values set just above.
	 */
	public void getCalendarCategoryList(ReqResService callBack){
		Log.i("[JSONHandler] : ", "getCalendarCategoryList(ReqResService, String) called callBack : " + callBack);
		logString = logString + "getCalendarCategoryList(ReqResService, String) called callBack : " + callBack + "<br>";

		try {
			this.callBack = callBack; 
			setDefaultHeaderParametersAfterLogin(); 
			requestParam = new HashMap<String, Object>(); 

			AsyncTaskView request = new AsyncTaskView(context, this, "/api/calendar/getCategoryList", requestParam, false, 2, true, headerArrayList);
			request.execute(URL.BASE_URL + "/api/calendar/getCategoryList");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Getting Timesheet Day wise Data
	 * @param jsResponce contains : callback receiving the response
	 * @param day contains : day from calendar
	 */
	public void getTimesheetDayWiseData(ReqResService jsResponce, String day) {
		Log.i("[JSONHandler] : ", "getTimesheetDayWiseData(ReqResService, String) called callBack : " + jsResponce + ", day : " + day);
		logString = logString +   "getTimesheetDayWiseData(ReqResService, String) called callBack : " + jsResponce + ", day : " + day + "<br>";
		// The log line and the logString entry above are written before the try, so they record
		// the call even when building the request fails.
		try{
			//setting call back object 
			this.callBack = jsResponce;
			//set header parameter
			setDefaultHeaderParametersAfterLogin();
			//setting post data as HashMap
			requestParam = new HashMap<String, Object>();
			// The day is sent exactly as received; no format check happens here.
			requestParam.put("day", day);
			//creating AsyncTask object
			AsyncTaskView obj = new AsyncTaskView(context, this, "/api/timesheet/dayWiseGetEntry" , requestParam ,
					false, 2 , true , headerArrayList);
			//executing AsyncTask
			obj.execute(URL.BASE_URL + "/api/timesheet/dayWiseGetEntry");
		}catch(Exception e){
			// Any exception stops the request: only the stack trace is printed, and nothing in
			// this method tells the callback that no request was made.
			e.printStackTrace();
		}
	}


	/**
	 * delete timesheet entry data
	 * @param jsResponce contains : callback receiving the response
	 * @param entryId contains : timesheet entry id to delete
	 */
	public void getTimesheetDeleteEntryData(ReqResService jsResponce, String entryId) {
		Log.i("[JSONHandler] : ", "getTimesheetDeleteEntryData(ReqResService, String) called callBack : " + jsResponce + ", entryId : " + entryId);
		logString = logString +   "getTimesheetDeleteEntryData(ReqResService, String) called callBack : " + jsResponce + ", entryId : " + entryId + "<br>";
		try{
			//setting call back object 
			this.callBack = jsResponce;
			//set header parameter
			setDefaultHeaderParametersAfterLogin();
			//setting post data as HashMap
			requestParam = new HashMap<String, Object>();
			// Delete and edit both send the id under the same "entry-id" key.
			requestParam.put("entry-id", entryId);
			//creating AsyncTask object
			AsyncTaskView obj = new AsyncTaskView(context, this, "/api/timesheet/deleteEntry" ,requestParam, 
					false, 2 , true , headerArrayList);
			//executing AsyncTask
			obj.execute(URL.BASE_URL + "/api/timesheet/deleteEntry");
		}catch(Exception e){
			e.printStackTrace();
		}
	}


	/**
	 * Edit timesheet entry data
	 * @param jsResponce contains : callback receiving the response
	 * @param entryId contains : timesheet entry id
	 */
	public void getTimesheetEditEntryData(ReqResService jsResponce, String entryId) {
		Log.i("[JSONHandler] : ", "getTimesheetEditEntryData(ReqResService, String) called callBack : " + jsResponce + ", entryId : " + entryId);
		logString = logString +   "getTimesheetEditEntryData(ReqResService, String) called callBack : " + jsResponce + ", entryId : " + entryId + "<br>";
		try{
			//setting call back object 
			this.callBack = jsResponce;
			//set header parameter
			setDefaultHeaderParametersAfterLogin();
			//setting post data as HashMap
			requestParam = new HashMap<String, Object>();
			requestParam.put("entry-id", entryId);
			//creating AsyncTask object
			AsyncTaskView obj = new AsyncTaskView(context, this, "/api/timesheet/editEntry" ,requestParam, 
					false, 2 , true , headerArrayList);
			//executing AsyncTask
			obj.execute(URL.BASE_URL + "/api/timesheet/editEntry");
		}catch(Exception e){
			e.printStackTrace();
		}
	}


	/**
	 * Fetch timesheet task lists
	 * @param jsResponce contains : callback receiving the response
	 */
	public void getTimesheetTaskListData(ReqResService jsResponce) {
		Log.i("[JSONHandler] : ", "getTimesheetTaskListData(ReqResService) called callBack : " + jsResponce);
		logString = logString +   "getTimesheetTaskListData(ReqResService) called callBack : " + jsResponce + "<br>";
		// There are no post fields. An empty map is still created, and it replaces the previous
		// request's fields.
		try{
			//setting call back object 
			this.callBack = jsResponce;
			//set header parameter
			setDefaultHeaderParametersAfterLogin();
			//setting post data as HashMap
			requestParam = new HashMap<String, Object>();
			//creating AsyncTask object
			AsyncTaskView obj = new AsyncTaskView(context, this, "/api/timesheet/getMyTaskList" ,requestParam, 
					false, 2 , true , headerArrayList);
			//executing AsyncTask
			obj.execute(URL.BASE_URL + "/api/timesheet/getMyTaskList");
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	
	/**
	 * Fetching un-approved timesheet data
	 * @param jsResponce contains : callback receiving the response
	 * @param projectId contains : project id
	 */
	public void getTimesheetUnapprovedData(ReqResService jsResponce, String projectId) {
		Log.i("[JSONHandler] : ", "getTimesheetUnapprovedData(ReqResService, String) called callBack : " + jsResponce + ", projectId : " + projectId);
		logString = logString +   "getTimesheetUnapprovedData(ReqResService, String) called callBack : " + jsResponce + ", projectId : " + projectId + "<br>";
		try{
			//setting call back object 
			this.callBack = jsResponce;
			//set header parameter
			setDefaultHeaderParametersAfterLogin();
			//setting post data as HashMap
			requestParam = new HashMap<String, Object>();
			// The fetch of unapproved timesheets and approve-all both send the project under
			// "project-id".
			requestParam.put("project-id", projectId);
			//creating AsyncTask object
			AsyncTaskView obj = new AsyncTaskView(context, this, "/api/timesheet/getUnApprovedTimesheet" ,requestParam, 
					false, 2 , true , headerArrayList);
			//executing AsyncTask
			obj.execute(URL.BASE_URL + "/api/timesheet/getUnApprovedTimesheet");
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	
	/**
	 * Approving timesheet entry
	 * @param jsResponce contains : callback receiving the response
	 * @param entryId contains : timesheet entry id to approve
	 */
	public void getTimesheetApproveEntryData(ReqResService jsResponce , String entryId) {
		Log.i("[JSONHandler] : ", "getTimesheetApproveEntryData(ReqResService, String) called callBack : " + jsResponce + ", entryId : " + entryId);
		logString = logString +   "getTimesheetApproveEntryData(ReqResService, String) called callBack : " + jsResponce + ", entryId : " + entryId + "<br>";
		try{
			//setting call back object 
			this.callBack = jsResponce;
			//set header parameter
			setDefaultHeaderParametersAfterLogin();
			//setting post data as HashMap
			requestParam = new HashMap<String, Object>();
			// This key is spelled differently from the "entry-id" key used by the edit and delete
			// calls. Keep it exactly as written, since the server receives whatever string is
			// here.
			requestParam.put("timehseet-entry-id", entryId);
			//creating AsyncTask object
			AsyncTaskView obj = new AsyncTaskView(context, this, "/api/timesheet/approveTimesheet" ,requestParam, 
					false, 2 , true , headerArrayList);
			//executing AsyncTask
			obj.execute(URL.BASE_URL + "/api/timesheet/approveTimesheet");
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	
	/**
	 * Approve all timesheet data
	 * @param jsResponce contains : callback receiving the response
	 * @param projectId contains : project id
	 */
	public void getTimesheetApproveAllData(ReqResService jsResponce , String projectId) {
		Log.i("[JSONHandler] : ", "getTimesheetApproveAllData(ReqResService, String) called callBack : " + jsResponce + ", projectId : " + projectId);
		logString = logString +   "getTimesheetApproveAllData(ReqResService, String) called callBack : " + jsResponce + ", projectId : " + projectId + "<br>";
		try{
			//setting call back object 
			this.callBack = jsResponce;
			//set header parameter
			setDefaultHeaderParametersAfterLogin();
			//setting post data as HashMap
			requestParam = new HashMap<String, Object>();
			requestParam.put("project-id", projectId);
			//creating AsyncTask object
			AsyncTaskView obj = new AsyncTaskView(context, this, "/api/timesheet/approveAllTimesheet" ,requestParam, 
					false, 2 , true , headerArrayList);
			//executing AsyncTask
			obj.execute(URL.BASE_URL + "/api/timesheet/approveAllTimesheet");
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	
	/**
	 * Add new timesheet entry data
	 * @param jsResponce contains : callback receiving the response
	 * @param timesheetEntryJsonData contains : object of timesheet data to add
	 */
	public void addTimesheetEntryData(ReqResService jsResponce , TimesheetEntryJsonData timesheetEntryJsonData) {
		// The entry object is concatenated into the log through its string form. A null entry logs
		// as "null" and then throws at the first getter inside the try, so no request is sent.
		Log.i("[JSONHandler] : ", "addTimesheetEntryData(ReqResService, TimesheetEntryJsonData) called callBack : " + jsResponce + " ,timesheetEntryJsonData : " + timesheetEntryJsonData);
		logString = logString +   "addTimesheetEntryData(ReqResService, TimesheetEntryJsonData) called callBack : " + jsResponce + " ,timesheetEntryJsonData : " + timesheetEntryJsonData + "<br>";
		try{
			//setting call back object 
			this.callBack = jsResponce;
			//set header parameter
			setDefaultHeaderParametersAfterLogin();
			Calendar calendar = Calendar.getInstance();
			//setting post data as HashMap
			requestParam = new HashMap<String, Object>();
			// Raw values from the entry object are sent unchanged under the *_submit keys. The
			// converted versions follow under "date", "starttime" and "endtime".
			requestParam.put("title", timesheetEntryJsonData.getTitle());
			requestParam.put("date_submit", timesheetEntryJsonData.getDate());
			requestParam.put("starttime_submit", timesheetEntryJsonData.getStart_time());
			requestParam.put("endtime_submit", timesheetEntryJsonData.getEnd_time());
			
			// The date is sent twice: raw under "date_submit", and re-parsed and reformatted here
			// under "date". If parsing or formatting throws, the catch below absorbs it and no
			// request is executed, though callBack has already been replaced.
			calendar = Helper.parceDate(timesheetEntryJsonData.getDate());
			requestParam.put("date", Helper.parceDate(calendar, Helper.DATE_FORMAT_WITH_DD_MMMM_YYYY));
			// Start and end times are both parsed with TIME_FORMAT_WITHOUT_SECONDS and written
			// back with TIME_FORMAT_H_MM_A.
			calendar = Helper.parceDate(timesheetEntryJsonData.getStart_time() , Helper.TIME_FORMAT_WITHOUT_SECONDS);
			// The formatted time has "am" or "pm" replaced with "AM" or "PM", so a time ending in
			// "pm" is sent ending in "PM". Text already in upper case is left as it is. Only these
			// two lowercase pairs are changed.
			requestParam.put("starttime", Helper.parceDate(calendar, Helper.TIME_FORMAT_H_MM_A).replace("am", "AM").replace("pm", "PM"));
			calendar = Helper.parceDate(timesheetEntryJsonData.getEnd_time() , Helper.TIME_FORMAT_WITHOUT_SECONDS);
			requestParam.put("endtime", Helper.parceDate(calendar, Helper.TIME_FORMAT_H_MM_A).replace("am", "AM").replace("pm", "PM"));				
			
			requestParam.put("task-id", timesheetEntryJsonData.getTask_id());
			requestParam.put("details", timesheetEntryJsonData.getDetails());
			requestParam.put("remarks", timesheetEntryJsonData.getRemarks());

			//creating AsyncTask object
			AsyncTaskView obj = new AsyncTaskView(context, this, "/api/timesheet/addEntry" ,requestParam, 
					false, 2 , true , headerArrayList);
			//executing AsyncTask
			obj.execute(URL.BASE_URL + "/api/timesheet/addEntry");
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	
	/**
	 * Update timesheet entry data
	 * @param jsResponce contains : callback receiving the response
	 * @param timesheetEntryJsonData contains : object of timesheet data to edit
	 */
	public void updateTimesheetEntryData(ReqResService jsResponce , TimesheetEntryJsonData timesheetEntryJsonData) {
		Log.i("[JSONHandler] : ", "updateTimesheetEntryData(ReqResService, TimesheetEntryJsonData) called callBack : " + jsResponce + " ,timesheetEntryJsonData : " + timesheetEntryJsonData);
		logString = logString +   "updateTimesheetEntryData(ReqResService, TimesheetEntryJsonData) called callBack : " + jsResponce + " ,timesheetEntryJsonData : " + timesheetEntryJsonData + "<br>";
		try{
			//setting call back object 
			this.callBack = jsResponce;
			//set header parameter
			setDefaultHeaderParametersAfterLogin();
			Calendar calendar = Calendar.getInstance();
			//setting post data as HashMap
			requestParam = new HashMap<String, Object>();
			// The update carries the entry's own id as "entry-id". Apart from this, the fields
			// match those sent by addTimesheetEntryData.
			requestParam.put("entry-id", timesheetEntryJsonData.getId());
			requestParam.put("title", timesheetEntryJsonData.getTitle());
			requestParam.put("date_submit", timesheetEntryJsonData.getDate());
			requestParam.put("starttime_submit", timesheetEntryJsonData.getStart_time());
			requestParam.put("endtime_submit", timesheetEntryJsonData.getEnd_time());
			
			calendar = Helper.parceDate(timesheetEntryJsonData.getDate());
			requestParam.put("date", Helper.parceDate(calendar, Helper.DATE_FORMAT_WITH_DD_MMMM_YYYY));
			// This is the same conversion as in addTimesheetEntryData. Keep the two in step so
			// that added and updated entries send dates and times in the same formats.
			calendar = Helper.parceDate(timesheetEntryJsonData.getStart_time() , Helper.TIME_FORMAT_WITHOUT_SECONDS);
			requestParam.put("starttime", Helper.parceDate(calendar, Helper.TIME_FORMAT_H_MM_A).replace("am", "AM").replace("pm", "PM"));
			calendar = Helper.parceDate(timesheetEntryJsonData.getEnd_time() , Helper.TIME_FORMAT_WITHOUT_SECONDS);
			requestParam.put("endtime", Helper.parceDate(calendar, Helper.TIME_FORMAT_H_MM_A).replace("am", "AM").replace("pm", "PM"));				
			
			requestParam.put("task-id", timesheetEntryJsonData.getTask_id());
			requestParam.put("details", timesheetEntryJsonData.getDetails());
			requestParam.put("remarks", timesheetEntryJsonData.getRemarks());

			//creating AsyncTask object
			AsyncTaskView obj = new AsyncTaskView(context, this, "/api/timesheet/updateEntry" ,requestParam, 
					false, 2 , true , headerArrayList);
			//executing AsyncTask
			obj.execute(URL.BASE_URL + "/api/timesheet/updateEntry");
		}catch(Exception e){
			e.printStackTrace();
		}
	}


	/**
	 * Fetch the to-do data
	 * @param jsResponce contains : callback receiving the response
	 */
	public void getTodoData(ReqResService jsResponce) {
		Log.i("[JSONHandler] : ", "getTodoData(ReqResService) called callBack : " + jsResponce);
		logString = logString +   "getTodoData(ReqResService) called callBack : " + jsResponce + "<br>";
		try{
			//setting call back object 
			this.callBack = jsResponce;
			//set header parameter
			setDefaultHeaderParametersAfterLogin();
			//setting post data as HashMap
			requestParam = new HashMap<String, Object>();
			//creating AsyncTask object
			AsyncTaskView obj = new AsyncTaskView(context, this, "/api/todos" ,requestParam, 
					false, 2 , true , headerArrayList);
			//executing AsyncTask
			obj.execute(URL.BASE_URL + "/api/todos");
		}catch(Exception e){
			e.printStackTrace();
		}
	}


	/**
	 * get more data for to-do
	 * @param jsResponce contains : callback receiving the response
	 * @param lastRecordId contains : id of the last to-do already loaded
	 */
	public void getTodoLoadMoreData(ReqResService jsResponce, String lastRecordId) {
		Log.i("[JSONHandler] : ", "getTodoLoadMoreData(ReqResService, String) called callBack : " + jsResponce + ", lastRecordId : " + lastRecordId);
		logString = logString +   "getTodoLoadMoreData(ReqResService, String) called callBack : " + jsResponce + ", lastRecordId : " + lastRecordId + "<br>";
		try{
			//setting call back object 
			this.callBack = jsResponce;
			//set header parameter
			setDefaultHeaderParametersAfterLogin();
			//setting post data as HashMap
			requestParam = new HashMap<String, Object>();
			// The id is passed through unchanged under "last-record-id".
			requestParam.put("last-record-id", lastRecordId);
			//creating AsyncTask object
			AsyncTaskView obj = new AsyncTaskView(context, this, "/api/todos/loadMoreToDoData" ,requestParam, 
					false, 2 , true , headerArrayList);
			//executing AsyncTask
			obj.execute(URL.BASE_URL + "/api/todos/loadMoreToDoData");
		}catch(Exception e){
			e.printStackTrace();
		}
	}


	/**
	 * change status of to-do
	 * @param jsResponce contains : callback receiving the response
	 * @param todoId contains : to-do id
	 */
	public void getTodoChangeStatus(ReqResService jsResponce, String todoId) {
		Log.i("[JSONHandler] : ", "getTodoChangeStatus(ReqResService, String) called callBack : " + jsResponce + ", todoId : " + todoId);
		logString = logString +   "getTodoChangeStatus(ReqResService, String) called callBack : " + jsResponce + ", todoId : " + todoId + "<br>";
		try{
			//setting call back object 
			this.callBack = jsResponce;
			//set header parameter
			setDefaultHeaderParametersAfterLogin();
			//setting post data as HashMap
			requestParam = new HashMap<String, Object>();
			requestParam.put("this-todo-list-id", todoId);
			//creating AsyncTask object
			AsyncTaskView obj = new AsyncTaskView(context, this, "/api/todos/changeToDoStatus" ,requestParam, 
					false, 2 , true , headerArrayList);
			//executing AsyncTask
			obj.execute(URL.BASE_URL + "/api/todos/changeToDoStatus");
		}catch(Exception e){
			e.printStackTrace();
		}
	}


	/**
	 * delete particular to-do
	 * @param jsResponce contains : callback receiving the response
	 * @param todoId contains : to-do id to delete
	 */
	public void getTodoDeleteData(ReqResService jsResponce, String todoId) {
		Log.i("[JSONHandler] : ", "getTodoDeleteData(ReqResService, String) called callBack : " + jsResponce + ", todoId : " + todoId);
		logString = logString +   "getTodoDeleteData(ReqResService, String) called callBack : " + jsResponce + ", todoId : " + todoId + "<br>";
		try{
			//setting call back object 
			this.callBack = jsResponce;
			//set header parameter
			setDefaultHeaderParametersAfterLogin();
			//setting post data as HashMap
			requestParam = new HashMap<String, Object>();
			requestParam.put("this-todo-list-id", todoId);
			//creating AsyncTask object
			AsyncTaskView obj = new AsyncTaskView(context, this, "/api/todos/deleteThisTodo" ,requestParam, 
					false, 2 , true , headerArrayList);
			//executing AsyncTask
			obj.execute(URL.BASE_URL + "/api/todos/deleteThisTodo");
		}catch(Exception e){
			e.printStackTrace();
		}
	}


	/**
	 * Marked all to-do completed 
	 * @param jsResponce contains : callback receiving the response
	 */
	public void getTodoMarkAllCompleted(ReqResService jsResponce) {
		Log.i("[JSONHandler] : ", "getTodoMarkAllCompleted(ReqResService) called callBack : " + jsResponce);
		logString = logString +   "getTodoMarkAllCompleted(ReqResService) called callBack : " + jsResponce + "<br>";
		try{
			//setting call back object 
			this.callBack = jsResponce;
			//set header parameter
			setDefaultHeaderParametersAfterLogin();
			//setting post data as HashMap
			requestParam = new HashMap<String, Object>();
			//creating AsyncTask object
			AsyncTaskView obj = new AsyncTaskView(context, this, "/api/todos/markAllCompleted" ,requestParam, 
					false, 2 , true , headerArrayList);
			//executing AsyncTask
			obj.execute(URL.BASE_URL + "/api/todos/markAllCompleted");
		}catch(Exception e){
			e.printStackTrace();
		}
	}


	/**
	 * Delete all completed to-do
	 * @param jsResponce contains : callback receiving the response
	 */
	public void getTodoDeleteCompleted(ReqResService jsResponce) {
		Log.i("[JSONHandler] : ", "getTodoDeleteCompleted(ReqResService) called callBack : " + jsResponce);
		logString = logString +   "getTodoDeleteCompleted(ReqResService) called callBack : " + jsResponce + "<br>";
		try{
			//setting call back object 
			this.callBack = jsResponce;
			//set header parameter
			setDefaultHeaderParametersAfterLogin();
			//setting post data as HashMap
			requestParam = new HashMap<String, Object>();
			//creating AsyncTask object
			AsyncTaskView obj = new AsyncTaskView(context, this, "/api/todos/deleteCompleted" ,requestParam, 
					false, 2 , true , headerArrayList);
			//executing AsyncTask
			obj.execute(URL.BASE_URL + "/api/todos/deleteCompleted");
		}catch(Exception e){
			e.printStackTrace();
		}
	}


	/**
	 * delete all to-do
	 * @param jsResponce contains : callback receiving the response
	 */
	public void getTodoDeleteAll(ReqResService jsResponce) {
		Log.i("[JSONHandler] : ", "getTodoDeleteAll(ReqResService) called callBack : " + jsResponce);
		logString = logString +   "getTodoDeleteAll(ReqResService) called callBack : " + jsResponce + "<br>";
		try{
			//setting call back object 
			this.callBack = jsResponce;
			//set header parameter
			setDefaultHeaderParametersAfterLogin();
			//setting post data as HashMap
			requestParam = new HashMap<String, Object>();
			//creating AsyncTask object
			AsyncTaskView obj = new AsyncTaskView(context, this, "/api/todos/deleteAll" ,requestParam, 
					false, 2 , true , headerArrayList);
			//executing AsyncTask
			obj.execute(URL.BASE_URL + "/api/todos/deleteAll");
		}catch(Exception e){
			e.printStackTrace();
		}
	}


	/**
	 * Add new to-do
	 * @param jsResponce contains : callback receiving the response
	 * @param todoText contains : to-do text to add
	 */
	public void getTodoPostData(ReqResService jsResponce, String todoText) {
		Log.i("[JSONHandler] : ", "getTodoPostData(ReqResService, String) called callBack : " + jsResponce + ", todoText : " + todoText);
		logString = logString +   "getTodoPostData(ReqResService, String) called callBack : " + jsResponce + ", todoText : " + todoText + "<br>";
		try{
			//setting call back object 
			this.callBack = jsResponce;
			//set header parameter
			setDefaultHeaderParametersAfterLogin();
			//setting post data as HashMap
			requestParam = new HashMap<String, Object>();
			requestParam.put("todo-text", todoText);
			//creating AsyncTask object
			AsyncTaskView obj = new AsyncTaskView(context, this, "/api/todos/postToDos" ,requestParam, 
					false, 2 , true , headerArrayList);
			//executing AsyncTask
			obj.execute(URL.BASE_URL + "/api/todos/postToDos");
		}catch(Exception e){
			e.printStackTrace();
		}
	}


	/**
	 * check whether the to-do name is a duplicate
	 * @param jsResponce contains : callback receiving the response
	 * @param todoName contains : to-do name to check
	 * @param parentType contains : From where request is coming
	 */
	public void checkDuplicateTodoName(ReqResService jsResponce, String todoName ,String parentType) {
		Log.i("[JSONHandler] : ", "checkDuplicateTaskName(ReqResService, String , String) called callBack : " + jsResponce + ", todoName : " + todoName + ", parentType : "+parentType);
		logString = logString +   "checkDuplicateTaskName(ReqResService, String , String) called callBack : " + jsResponce + ", todoName : " + todoName + ", parentType : "+parentType + "<br>";
		try{
			// The same relative path is passed to AsyncTaskView and appended to URL.BASE_URL, so
			// changing it here changes both.
			String url="/api/checkDuplicateName";
			//setting call back object 
			this.callBack = jsResponce;
			//setting post data as HashMap
			requestParam = new HashMap<String, Object>();
			// Stored on the instance so it outlives this call. No other method in this class sets
			// it, so it keeps the value from the most recent duplicate-name check.
			this.parentType=parentType;
			requestParam.put("name", todoName);
			// HashMap accepts null values, so a null parentType is stored as null rather than
			// rejected here.
			requestParam.put("parent-type", parentType);
			//set header parameter
			setDefaultHeaderParametersAfterLogin();
			//creating AsyncTask object
			AsyncTaskView obj = new AsyncTaskView(context, this, url ,requestParam, 
					false, 2 , true , headerArrayList);
			//executing AsyncTask
			obj.execute(URL.BASE_URL + url);
		}catch(Exception e){
			e.printStackTrace();
		}
	}


	/**
	 * Fetch reminder data
	 * @param jsResponce contains : callback receiving the response
	 */
	public void getReminderData(ReqResService jsResponce) {
		Log.i("[JSONHandler] : ", "getReminderData(ReqResService) called callBack : " + jsResponce);
		logString = logString +   "getReminderData(ReqResService) called callBack : " + jsResponce + "<br>";
		try{
			//setting call back object 
			this.callBack = jsResponce;
			//set header parameter
			setDefaultHeaderParametersAfterLogin();
			//setting post data as HashMap
			requestParam = new HashMap<String, Object>();
			//creating AsyncTask object
			AsyncTaskView obj = new AsyncTaskView(context, this, "/api/reminders" ,requestParam, 
					false, 2 , true , headerArrayList);
			//executing AsyncTask
			obj.execute(URL.BASE_URL + "/api/reminders");
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	
	/**
	 * Delete all reminders
	 * @param jsResponce contains : callback receiving the response
	 */
	public void getReminderDeleteAll(ReqResService jsResponce) {
		Log.i("[JSONHandler] : ", "getReminderDeleteAll(ReqResService) called callBack : " + jsResponce);
		logString = logString +   "getReminderDeleteAll(ReqResService) called callBack : " + jsResponce + "<br>";
		try{
			//setting call back object 
			this.callBack = jsResponce;
			//set header parameter
			setDefaultHeaderParametersAfterLogin();
			//setting post data as HashMap
			requestParam = new HashMap<String, Object>();
			//creating AsyncTask object
			AsyncTaskView obj = new AsyncTaskView(context, this, "/api/reminders/deleteAll" ,requestParam, 
					false, 2 , true , headerArrayList);
			//executing AsyncTask
			obj.execute(URL.BASE_URL + "/api/reminders/deleteAll");
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	
	/**
	 * delete past reminders
	 * @param jsResponce contains : callback receiving the response
	 */
	public void getReminderDeletePast(ReqResService jsResponce) {
		Log.i("[JSONHandler] : ", "getReminderDeletePast(ReqResService) called callBack : " + jsResponce);
		logString = logString +   "getReminderDeletePast(ReqResService) called callBack : " + jsResponce + "<br>";
		try{
			//setting call back object 
			this.callBack = jsResponce;
			//set header parameter
			setDefaultHeaderParametersAfterLogin();
			//setting post data as HashMap
			requestParam = new HashMap<String, Object>();
			//creating AsyncTask object
			AsyncTaskView obj = new AsyncTaskView(context, this, "/api/reminders/deletePastReminders" ,requestParam, 
					false, 2 , true , headerArrayList);
			//executing AsyncTask
			obj.execute(URL.BASE_URL + "/api/reminders/deletePastReminders");
		}catch(Exception e){
			e.printStackTrace();
		}
	}


    /**********************************************************************************************/
    /**
     * API call for the Reminder related data
     */
    public void getReminderDeleteData(ReqResService callBack, String reminderId){
        Log.i("[JSONHandler] : ", "getReminderDeleteData(ReqResService, String) called" +
                " callBack : " + callBack + ", reminderId : " + reminderId);
        logString = logString + "getReminderDeleteData(ReqResService, String) called" +
                " callBack : " + callBack + ", reminderId : " + reminderId + "<br>";
        // Any exception before execute, including one from a null argument, is only printed: no
        // request is sent and this method reports nothing to callBack.
        try{
            this.callBack = callBack;
            setDefaultHeaderParametersAfterLogin();
            requestParam = new HashMap<String, Object>();
            requestParam.put("reminder-id", reminderId);
            // The endpoint path appears twice, as the constructor argument and after URL.BASE_URL
            // in execute; keep both copies identical when changing an endpoint.
            AsyncTaskView request = new AsyncTaskView(context, this, "/api/reminders/deleteReminder"
                    , requestParam, false, 2
                    , true, headerArrayList);
            request.execute(new String[]{URL.BASE_URL + "/api/reminders/deleteReminder"});
        }catch(Exception e){
            e.printStackTrace();
        }
    }


    public void getReminderEditData(ReqResService callBack, String reminderId){
        Log.i("[JSONHandler] : ", "getReminderEditData(ReqResService, String) called" +
                " callBack : " + callBack + ", reminderId : " + reminderId);
        logString = logString + "getReminderEditData(ReqResService, String) called" +
                " callBack : " + callBack + ", reminderId : " + reminderId + "<br>";
        try{
            this.callBack = callBack;
            setDefaultHeaderParametersAfterLogin();
            requestParam = new HashMap<String, Object>();
            requestParam.put("reminder-id", reminderId);
            AsyncTaskView request = new AsyncTaskView(context, this, "/api/reminders/editReminder"
                    , requestParam, false, 2
                    , true, headerArrayList);
            request.execute(new String[]{URL.BASE_URL + "/api/reminders/editReminder"});
        }catch(Exception e){
            e.printStackTrace();
        }
    }


    public void addReminderData(ReqResService callBack, ReminderJsonData reminderJsonData){
        Log.i("[JSONHandler] : ", "addReminderData(ReqResService, ReminderJsonData) called" +
                " callBack : " + callBack + " ,reminderJsonData : " + reminderJsonData);
        logString = logString + "addReminderData(ReqResService, ReminderJsonData) called" +
                " callBack : " + callBack + " ,reminderJsonData : "
                + reminderJsonData + "<br>";
        try{
            this.callBack = callBack;
            setDefaultHeaderParametersAfterLogin();
            Calendar cal = Calendar.getInstance();
            requestParam = new HashMap<String, Object>();
            requestParam.put("userId", reminderJsonData.getUser_id());
            requestParam.put("description", reminderJsonData.getDescription());
            // The date goes out twice: as given under "showmeatdateandtime_submit" and
            // re-formatted with DATE_FORMAT_WITH_DD_MMMM_YYYY under "showmeatdateandtime". Both
            // describe the same moment, so change them together.
            requestParam.put("showmeatdateandtime_submit", reminderJsonData.getShow_at_datetime());
            // If Helper.parceDate throws, or reminderJsonData is null, the catch below takes over
            // and no save request is sent.
            cal = Helper.parceDate(reminderJsonData.getShow_at_datetime());
            requestParam.put("showmeatdateandtime", Helper.parceDate(cal
                    , Helper.DATE_FORMAT_WITH_DD_MMMM_YYYY));
            requestParam.put("priority", reminderJsonData.getPriority());
            AsyncTaskView request = new AsyncTaskView(context, this, "/api/reminders/saveReminder"
                    , requestParam, false, 2
                    , true, headerArrayList);
            request.execute(new String[]{URL.BASE_URL + "/api/reminders/saveReminder"});
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    public void updateReminderData(ReqResService callBack, ReminderJsonData reminderJsonData){
        Log.i("[JSONHandler] : ", "updateReminderData(ReqResService, ReminderJsonData) called" +
                " callBack : " + callBack + " ,reminderJsonData : " + reminderJsonData);
        logString = logString + "updateReminderData(ReqResService, ReminderJsonData) called" +
                " callBack : " + callBack + " ,reminderJsonData : "
                + reminderJsonData + "<br>";
        try{
            this.callBack = callBack;
            setDefaultHeaderParametersAfterLogin();
            Calendar cal = Calendar.getInstance();
            requestParam = new HashMap<String, Object>();
            requestParam.put("reminder-id", reminderJsonData.getId());
            requestParam.put("description", reminderJsonData.getDescription());
            // Same double date encoding as in addReminderData, but the update uses the
            // "Edit"-suffixed keys and identifies the reminder by "reminder-id" instead of sending
            // "userId".
            requestParam.put("showmeatdateandtimeEdit_submit", reminderJsonData.getShow_at_datetime());
            cal = Helper.parceDate(reminderJsonData.getShow_at_datetime());
            requestParam.put("showmeatdateandtimeEdit", Helper.parceDate(cal
                    , Helper.DATE_FORMAT_WITH_DD_MMMM_YYYY));
            requestParam.put("priority", reminderJsonData.getPriority());
            AsyncTaskView request = new AsyncTaskView(context, this, "/api/reminders/updateReminder"
                    , requestParam, false, 2
                    , true, headerArrayList);
            request.execute(new String[]{URL.BASE_URL + "/api/reminders/updateReminder"});
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    public void checkDuplicateReminderName(ReqResService callBack, String name, String exceptId
            , String selectedDate, String parentType){
        Log.i("[JSONHandler] : ", "checkDuplicateReminderName(ReqResService, String " +
                ", String, String, String) called" +
                " callBack : " + callBack + ", name : " + name + ", exceptId : " + exceptId
                + ", selectedDate : " + selectedDate +
                ", parentType : " + parentType);
        logString = logString + "checkDuplicateReminderName(ReqResService, String " +
                ", String, String, String) called" +
                " callBack : " + callBack + ", name : " + name + ", exceptId : " + exceptId
                + ", selectedDate : " + selectedDate +
                ", parentType : " + parentType + "<br>";
        try{
            String url = "/api/checkDuplicateName";
            this.callBack = callBack;
            requestParam = new HashMap<String, Object>();
            // parentType is the only argument kept on the instance, and no other method writes the
            // field, so it holds the value from the latest duplicate-name check.
            this.parentType = parentType;
            requestParam.put("name", name);
            // A null exceptId is sent as an empty string, so the "except-id" key is always present
            // in the request.
            if(exceptId == null){
                requestParam.put("except-id", "");
            }else{
                requestParam.put("except-id", exceptId);
            }
            requestParam.put("parent-type", parentType);
            requestParam.put("selected-date", selectedDate);
            setDefaultHeaderParametersAfterLogin();
            AsyncTaskView request = new AsyncTaskView(context, this, url
                    , requestParam, false, 2
                    , true, headerArrayList);
            request.execute(new String[]{URL.BASE_URL + url});
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**********************************************************************************************/
    /**
     * API call for the profile related data
     */
    public void getProfileData(ReqResService callBack){
        Log.i("[JSONHandler] : ", "getProfileData(ReqResService) called callBack : " + callBack);
        logString = logString + "getProfileData(ReqResService) called" +
                " callBack : " + callBack + "<br>";
        try{
            this.callBack = callBack;
            setDefaultHeaderParametersAfterLogin();
            requestParam = new HashMap<String, Object>();
            // No body parameters, but an empty map is still passed rather than null, as in the
            // other parameterless requests.
            AsyncTaskView request = new AsyncTaskView(context, this, "/api/profile"
                    , requestParam, false, 2
                    , true, headerArrayList);
            request.execute(new String[]{URL.BASE_URL + "/api/profile"});
        }catch(Exception e){
            e.printStackTrace();
        }
    }


    public void getProfileLoadMoreTimeLineData(ReqResService callBack, String lastTimeLineId){
        Log.i("[JSONHandler] : ", "getProfileLoadMoreTimeLineData(ReqResService, String) called" +
                " callBack : " + callBack + ", lastTimeLineId : " + lastTimeLineId);
        logString = logString + "getProfileLoadMoreTimeLineData(ReqResService, String) called" +
                " callBack : " + callBack + ", lastTimeLineId : "
                + lastTimeLineId + "<br>";
        try{
            this.callBack = callBack;
            setDefaultHeaderParametersAfterLogin();
            requestParam = new HashMap<String, Object>();
            // lastTimeLineId is passed through as given, null included; the notification load-more
            // uses the same "last-record-id" key.
            requestParam.put("last-record-id", lastTimeLineId);
            // Both timeline load-more requests pass an extra trailing false to AsyncTaskView; the
            // other requests here use the shorter constructor.
            AsyncTaskView request = new AsyncTaskView(context, this, "/api/profile/loadMoreUserTimelineData"
                    , requestParam, false, 2
                    , true, headerArrayList
                    , false);
            request.execute(new String[]{URL.BASE_URL + "/api/profile/loadMoreUserTimelineData"});
        }catch(Exception e){
            e.printStackTrace();
        }
    }


    public void getProfileUpdatePassword(ReqResService callBack, String password){
        // Unlike the other request methods, the password itself is kept out of both Log and
        // logString; only the callback is recorded.
        Log.i("[JSONHandler] : ", "getProfileUpdatePassword(ReqResService, String) called" +
                " callBack : " + callBack);
        logString = logString + "getProfileUpdatePassword(ReqResService, String) called" +
                " callBack : " + callBack + "<br>";
        try{
            this.callBack = callBack;
            setDefaultHeaderParametersAfterLogin();
            String encryptedTxt = "";
            // The value sent is the ciphertext followed by the IV as text, so the receiving side
            // has to separate the trailing IV from the ciphertext. The IV bytes are turned into a
            // String with the platform default charset.
            MCrypt mCrypt = new MCrypt();
            // The key is read from the "urlsecretkey" preference and is null when that entry was
            // never stored.
            String secretKey = preferences.getString("urlsecretkey", null);
            mCrypt.setSecretKeySpec(secretKey);
            encryptedTxt = mCrypt.encrypt(password);
            String iv = new String(mCrypt.getIvParameterSpec().getIV());
            requestParam = new HashMap<String, Object>();
            requestParam.put("txtPassword", encryptedTxt+iv);
            AsyncTaskView request = new AsyncTaskView(context, this, "/api/profile/updatePassword"
                    , requestParam, false, 2
                    , true, headerArrayList);
            request.execute(new String[]{URL.BASE_URL + "/api/profile/updatePassword"});
        }catch(Exception e){
            e.printStackTrace();
        }
    }


    public void getProfileUpdateEmail(ReqResService callBack, String email){
        // Unlike the password, the email is written to both Log and logString.
        Log.i("[JSONHandler] : ", "getProfileUpdateEmail(ReqResService, String) called" +
                " callBack : " + callBack + ", email : " + email);
        logString = logString + "getProfileUpdateEmail(ReqResService, String) called" +
                " callBack : " + callBack + ", email : "
                + email + "<br>";
        try{
            this.callBack = callBack;
            setDefaultHeaderParametersAfterLogin();
            requestParam = new HashMap<String, Object>();
            requestParam.put("txtNewEmail", email);
            AsyncTaskView request = new AsyncTaskView(context, this, "/api/profile/updateEmail"
                    , requestParam, false, 2
                    , true, headerArrayList);
            request.execute(new String[]{URL.BASE_URL + "/api/profile/updateEmail"});
        }catch(Exception e){
            e.printStackTrace();
        }
    }


    public void getProfileEditData(ReqResService callBack){
        Log.i("[JSONHandler] : ", "getProfileEditData(ReqResService) called callBack : " + callBack);
        logString = logString + "getProfileEditData(ReqResService) called" +
                " callBack : " + callBack + "<br>";
        try{
            this.callBack = callBack;
            setDefaultHeaderParametersAfterLogin();
            requestParam = new HashMap<String, Object>();
            // Also sends an empty parameter map; only the headers and the endpoint path identify
            // this request.
            AsyncTaskView request = new AsyncTaskView(context, this, "/api/profile/editProfileDetails"
                    , requestParam, false, 2
                    , true, headerArrayList);
            request.execute(new String[]{URL.BASE_URL + "/api/profile/editProfileDetails"});
        }catch(Exception e){
            e.printStackTrace();
        }
    }


    public void updateProfileData(ReqResService callBack
            , UsersBasicDetailsJsonData userBasicDetailsJsonData
            , UserSocialProfileJsonData userSocialProfileJsonData){
        Log.i("[JSONHandler] : ", "updateProfileData(ReqResService" +
                ", UsersBasicDetailsJsonData, UserSocialProfileJsonData) called" +
                " callBack : " + callBack + ", userBasicDetailsJsonData : "
                + userBasicDetailsJsonData + ", userSocialProfileJsonData : "
                + userSocialProfileJsonData);
        logString = logString + "updateProfileData(ReqResService" +
                ", UsersBasicDetailsJsonData, UserSocialProfileJsonData) called" +
                " callBack : " + callBack + ", userBasicDetailsJsonData : "
                + userBasicDetailsJsonData + ", userSocialProfileJsonData : "
                + userSocialProfileJsonData + "<br>";
        try{
            this.callBack = callBack;
            setDefaultHeaderParametersAfterLogin();
            requestParam = new HashMap<String, Object>();
            // Both data objects are dereferenced here; if either is null the exception is caught
            // and nothing is sent.
            requestParam.put("txtFirstname", userBasicDetailsJsonData.getFirst_name());
            requestParam.put("txtLastName", userBasicDetailsJsonData.getLast_name());
            // The key is sent exactly as spelled; changing the spelling changes the parameter name
            // in the request.
            requestParam.put("notifyByEmailChcekBox"
                    , userBasicDetailsJsonData.getNotify_by_email());
            requestParam.put("txtAboutMe", userSocialProfileJsonData.getAbout());
            requestParam.put("txtWebAddress", userSocialProfileJsonData.getWebsite());
            requestParam.put("txtPhoneNumber", userSocialProfileJsonData.getPhone());
            requestParam.put("txtFacebookAddress", userSocialProfileJsonData.getFacebook());
            requestParam.put("txtTwitterAddress", userSocialProfileJsonData.getTwitter());
            requestParam.put("txtGooglePlus", userSocialProfileJsonData.getGoogleplus());
            requestParam.put("txtLinkedIn", userSocialProfileJsonData.getLinkedin());
            AsyncTaskView request = new AsyncTaskView(context, this, "/api/profile/updateProfileDetails"
                    , requestParam, false, 2
                    , true, headerArrayList);
            request.execute(new String[]{URL.BASE_URL + "/api/profile/updateProfileDetails"});
        }catch(Exception e){
            e.printStackTrace();
        }
    }


    public void getProfileChangeImageData(ReqResService callBack){
        Log.i("[JSONHandler] : ", "getProfileChangeImageData(ReqResService) called" +
                " callBack : " + callBack);
        logString = logString + "getProfileChangeImageData(ReqResService) called" +
                " callBack : " + callBack + "<br>";
        try{
            this.callBack = callBack;
            setDefaultHeaderParametersAfterLogin();
            requestParam = new HashMap<String, Object>();
            AsyncTaskView request = new AsyncTaskView(context, this, "/api/profile/changeProfileImage"
                    , requestParam, false, 2
                    , true, headerArrayList);
            request.execute(new String[]{URL.BASE_URL + "/api/profile/changeProfileImage"});
        }catch(Exception e){
            e.printStackTrace();
        }
    }


    public void getProfileDefaultImageData(ReqResService callBack){
        Log.i("[JSONHandler] : ", "getProfileDefaultImageData(ReqResService) called" +
                " callBack : " + callBack);
        logString = logString + "getProfileDefaultImageData(ReqResService) called" +
                " callBack : " + callBack + "<br>";
        try{
            this.callBack = callBack;
            setDefaultHeaderParametersAfterLogin();
            requestParam = new HashMap<String, Object>();
            AsyncTaskView request = new AsyncTaskView(context, this, "/api/profile/setDefaultProfileImage"
                    , requestParam, false, 2
                    , true, headerArrayList);
            request.execute(new String[]{URL.BASE_URL + "/api/profile/setDefaultProfileImage"});
        }catch(Exception e){
            e.printStackTrace();
        }
    }


    public void getProfileUpdateImageData(ReqResService callBack
            , HashMap<String, String> profilePicParamsMap){
        Log.i("[JSONHandler] : ", "getProfileUpdateImageData(ReqResService" +
                ", HashMap<String, String>) called callBack : " + callBack
                + ", profilePicParamsMap : " + profilePicParamsMap);
        logString = logString + "getProfileUpdateImageData(ReqResService" +
                ", HashMap<String, String>) called" +
                " callBack : " + callBack + ", profilePicParamsMap : "
                + profilePicParamsMap + "<br>";
        try{
            this.callBack = callBack;
            setDefaultHeaderParametersAfterLogin();
            requestParam = new HashMap<String, Object>();
            // Request names differ from the map's keys: "profileImageBase64" is sent as
            // "projectCropedImage", while "originalName", "mimeType" and "size" keep their names.
            requestParam.put("projectCropedImage", profilePicParamsMap.get("profileImageBase64"));
            // "test" and "error" are sent with fixed values, false and 0, on every upload,
            // whatever the map holds.
            requestParam.put("test", false);
            requestParam.put("originalName", profilePicParamsMap.get("originalName"));
            requestParam.put("mimeType", profilePicParamsMap.get("mimeType"));
            // "size" arrives as text and is sent as an int, e.g. "20480" becomes 20480. A missing
            // or non-numeric value makes parseInt throw, the catch below swallows it, and no
            // upload request is sent.
            requestParam.put("size", Integer.parseInt(profilePicParamsMap.get("size")));
            requestParam.put("error", 0);
            AsyncTaskView request = new AsyncTaskView(context, this, "/api/profile/updateProfileImage"
                    , requestParam, false, 2
                    , true, headerArrayList);
            request.execute(new String[]{URL.BASE_URL + "/api/profile/updateProfileImage"});
        }catch(Exception e){
            e.printStackTrace();
        }
    }


    public void getProfileUserData(ReqResService callBack, String userId){
        Log.i("[JSONHandler] : ", "getProfileUserData(ReqResService, String) called" +
                " callBack : " + callBack + ", userId : " + userId);
        logString = logString + "getProfileUserData(ReqResService, String) called" +
                " callBack : " + callBack + ", userId : "
                + userId + "<br>";
        try{
            this.callBack = callBack;
            setDefaultHeaderParametersAfterLogin();
            requestParam = new HashMap<String, Object>();
            requestParam.put("user-id", userId);
            AsyncTaskView request = new AsyncTaskView(context, this, "/api/profile/viewUserProfile"
                    , requestParam, false, 2
                    , true, headerArrayList);
            request.execute(new String[]{URL.BASE_URL + "/api/profile/viewUserProfile"});
        }catch(Exception e){
            e.printStackTrace();
        }
    }


    public void getProfileLoadMoreTimeLineDataInUser(ReqResService callBack , String lastTimeLineId, String userId){
        Log.i("[JSONHandler] : ", "getProfileLoadMoreTimeLineDataInUser(ReqResService, String, String) called" +
                " callBack : " + callBack + ", lastTimeLineId : " + lastTimeLineId + ", userId : " + userId);
        logString = logString + "getProfileLoadMoreTimeLineDataInUser(ReqResService, String, String) called" +
                " callBack : " + callBack + ", lastTimeLineId : "
                + lastTimeLineId + ", userId : " + userId + "<br>";
        try{
            this.callBack = callBack;
            setDefaultHeaderParametersAfterLogin();
            requestParam = new HashMap<String, Object>();
            requestParam.put("last-record-id", lastTimeLineId);
            requestParam.put("user-id", userId);
            // Same extra trailing false as getProfileLoadMoreTimeLineData; this variant also sends
            // "user-id" to page through another user's timeline.
            AsyncTaskView request = new AsyncTaskView(context, this, "/api/profile/loadMoreUserTimelineDataInUserProfile"
                    , requestParam, false, 2
                    , true, headerArrayList
                    , false);
            request.execute(new String[]{URL.BASE_URL + "/api/profile/loadMoreUserTimelineDataInUserProfile"});
        }catch(Exception e){
            e.printStackTrace();
        }
    }


    /**********************************************************************************************/
    /**
     * APIs or requests related to notifier
     */
    public void getNotificationUnreadData(ReqResService callBack){
        Log.i("[JSONHandler] : ", "getNotificationUnreadData(ReqResService) called" +
                " callBack : " + callBack);
        logString = logString + "getNotificationUnreadData(ReqResService) called" +
                " callBack : " + callBack + "<br>";
        try{
            // Only this method checks URL.BASE_URL. When it is null the call does nothing at all:
            // callBack is not stored, no headers are set and no request is built.
            if(URL.BASE_URL != null) {
                this.callBack = callBack;
                setDefaultHeaderParametersAfterLogin();
                requestParam = new HashMap<String, Object>();
                AsyncTaskView request = new AsyncTaskView(context, this, "/api/getNotification"
                        , requestParam, false, 2
                        , true, headerArrayList);
                request.execute(new String[]{URL.BASE_URL + "/api/getNotification"});
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }


    public void getNotificationData(ReqResService callBack){
        Log.i("[JSONHandler] : ", "getNotificationData(ReqResService) called" +
                " callBack : " + callBack);
        logString = logString + "getNotificationData(ReqResService) called" +
                " callBack : " + callBack + "<br>";
        try{
            this.callBack = callBack;
            setDefaultHeaderParametersAfterLogin();
            requestParam = new HashMap<String, Object>();
            AsyncTaskView request = new AsyncTaskView(context, this, "/api/notifications/seeAllNotifications"
                    , requestParam, false, 2
                    , true, headerArrayList);
            request.execute(new String[]{URL.BASE_URL + "/api/notifications/seeAllNotifications"});
        }catch(Exception e){
            e.printStackTrace();
        }
    }


    public void getNotificationLoadMoreData(ReqResService callBack, String lastRecordId){
        Log.i("[JSONHandler] : ", "getNotificationLoadMoreData(ReqResService" +
                ", String) called callBack : " + callBack + ", lastRecordId : " + lastRecordId);
        logString = logString + "getNotificationLoadMoreData(ReqResService" +
                ", String) called" +
                " callBack : " + callBack + ", lastRecordId : "
                + lastRecordId + "<br>";
        try{
            this.callBack = callBack;
            setDefaultHeaderParametersAfterLogin();
            requestParam = new HashMap<String, Object>();
            // lastRecordId is sent unchanged under "last-record-id", the same key the timeline
            // load-more requests use.
            requestParam.put("last-record-id", lastRecordId);
            AsyncTaskView request = new AsyncTaskView(context, this, "/api/notifications/loadMoreNotifications"
                    , requestParam, false, 2
                    , true, headerArrayList);
            request.execute(new String[]{URL.BASE_URL + "/api/notifications/loadMoreNotifications"});
        }catch(Exception e){
            e.printStackTrace();
        }
    }


    /*
     * Error status codes are reported to the callback; any other response is routed to the
     * data handler of the web service that produced it.
     */
    @Override
    public void onTaskComplete(int statusCode, String result, String webserviceCb) {
        Log.i("[JSONHandler] : ", "onTaskComplete(int, String, String) called " + "statusCode : " + statusCode + ", webserviceCb : " + webserviceCb + ", result : " + AsyncTaskView.loggable(webserviceCb, result));
        // The "<br>" separators format this log for the error report above, while Log.i gets the
        // plain text. It only grows with each call and response.
        logString = logString + "onTaskComplete(int, String, String) called " + "statusCode : " + statusCode + ", webserviceCb : " + webserviceCb + ", result : " + AsyncTaskView.loggable(webserviceCb, result) + "<br>";
        try {

            // Only 103, 104 and 105 count as failures. Every other status, whatever its value,
            // falls through and its result is parsed as data for webserviceCb.
            if (statusCode == 103) {//internalServerError
                // The caller is told first, with "error" as the second argument. If onResponce
                // throws, the outer catch skips the report below.
                callBack.onResponce(context.getResources().getString(R.string.internal_server_error), "error");
                // False by default, so the three failure codes are reported only once this flag
                // has been switched on.
                if(errorLogMailEnabled){
                    // logString holds every call and response made through this handler, so the
                    // report carries that whole history. The same key is used each time, so each
                    // report carries the latest copy.
                    ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
                    Exception e = new Exception(context.getResources().getString(R.string.internal_server_error));
                    ACRA.getErrorReporter().handleException(e);
                }
            } else if (statusCode == 104) {
                callBack.onResponce(context.getResources().getString(R.string.network_error), "error");
                if(errorLogMailEnabled){
                    ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
                    Exception e = new Exception(context.getResources().getString(R.string.network_error));
                    ACRA.getErrorReporter().handleException(e);
                }
            } else if (statusCode == 105) {
                callBack.onResponce(context.getResources().getString(R.string.out_of_memory_error), "error");
                if(errorLogMailEnabled){
                    ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
                    Exception e = new Exception(context.getResources().getString(R.string.out_of_memory_error));
                    ACRA.getErrorReporter().handleException(e);
                }
            } else {
                // A fresh mapper is made for every successful response before any handler is
                // picked.
                objectMapper = new ObjectMapper();
                // /apiinit, /apilogin and /apiresetapp have no slash after "api". They must be
                // compared exactly as written.
                if (webserviceCb.equalsIgnoreCase("/apiinit")) {
                    setURLLoginData(result);
                }else if (webserviceCb.equalsIgnoreCase(URL.APP_THROTTLE_URL)) {
                    setAppThrottleData(result);
                }else if (webserviceCb.equalsIgnoreCase("/apilogin")) {
                    setLoginData(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/logout")) {
                    setLogoutData(result);
                }else if (webserviceCb.equalsIgnoreCase("/apiresetapp")) {
                    setResetURLData(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/dashboard")) {
                    setDashboardData(result);
                }else if (webserviceCb.equalsIgnoreCase("/forgotPassword")) {
                    setForgotPassword(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/projects")) {
                    setProjectData(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/projects/view")) {
                    setProjectViewData(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/projects/edit")) {
                    setProjectEditData(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/projects/delete")) {
                    setProjectDeleteData(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/comments") && parentType != null && "project".equals(parentType)) {
                    setProjectCommentsData(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/projects/clientCheckList")) {
                    setProjectClientCheckListData(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/files") && parentType != null && "project".equals(parentType)) {
                    setProjectFileListData(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/files") && parentType != null && "clientFile".equals(parentType)) {
                    setProjectClientFileListData(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/projects/clientNote")) {
                    setProjectClientNoteData(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/getAllUsersIncludingMeAutoComplete")) {
                    setAllUserListData(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/projects/add")) {
                    setAddProjectData(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/projects/update")) {
                    setUpdateProjectData(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/checkDuplicateName") && parentType != null && "project".equals(parentType)) {
                    setCheckDuplicateProjectNameData(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/checkDuplicateName") && parentType != null && "task".equals(parentType)) {
                    setCheckDuplicateTaskNameData(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/getAllClients")) {
                    setAllClientsListData(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/tasks")) {
                    setTaskData(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/tasks/view")) {
                    setTaskViewData(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/tasks/edit")) {
                    setTaskEditData(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/tasks/delete")) {
                    setTaskDeleteData(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/comments") && parentType != null && "task".equals(parentType)) {
                    setTaskCommentsData(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/files") && parentType != null && "task".equals(parentType)) {
                    setTaskFileData(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/tasks/getSubTasks")) {
                    setSubTasks(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/tasks/getFollowingTasks")) {
                    setTaskFollowingData(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/tasks/changeTaskStatus")) {
                    setChangeTaskStatusData(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/projects/changeClientListItemStatus")) {
                    setChangeClientListItemStatusData(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/getUsersListForMentionInComment")) {
                    setUsersListForMentionInComment(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/deleteComment")) {
                    setDeleteComment(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/deleteFile")) {
                    setDeleteFile(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/postComment") && parentType != null && "project".equals(parentType)) {
                    setProjectPostComment(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/postComment") && parentType != null && "task".equals(parentType)) {
                    setTaskPostComment(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/postFile") && parentType != null && "project".equals(parentType)) {
                    setProjectPostFile(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/postFile") && parentType != null && "task".equals(parentType)) {
                    setTaskPostFile(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/tasks/changeSubTaskStatus")) {
                    setChangeSubTaskStatus(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/tasks/deleteSubTask")) {
                    setDeleteSubTask(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/tasks/addSubTask")) {
                    setAddSubTask(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/projectCollaborators")) {
                    setProjectCollaborators(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/tasks/getMyProjectsList")) {
                    setTaskGetMyProjectsListData(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/tasks/add")) {
                    setAddTaskData(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/tasks/update")) {
                    setUpdateTaskData(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/projects/loadMoreTimelineData")) {
                    setProjectLoadMoreTimeLineData(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/tasks/loadMoreTimelineData")) {
                    setTaskLoadMoreTimeLineData(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/checkDuplicateName") && parentType != null && "calendar".equals(parentType)) {
                    setCheckDuplicateEventNameData(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/calendar/addEvent")) {
                    setAddEventData(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/calendar/updateEvent")) {
                    setUpdateEventData(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/calendar/deleteEvent")) {
                    setEventDeleteData(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/calendar")) {
                    setCalendarData(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/calendar/eventsCreatedByMe")) {
                    setCalendarEventCreatedByMeData(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/calendar/getDayEvents")) {
                    setCalendarDayEventsData(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/calendar/editEvent")) {
                    setEditEventData(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/calendar/getCategoryList")) {
                    setCalendarCategoryList(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/timesheet/dayWiseGetEntry")) {
                    setTimesheetDayWiseData(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/timesheet/deleteEntry")) {
                    setTimesheetDeleteEntryData(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/timesheet/editEntry")) {
                    setTimesheetEditEntryData(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/timesheet/getMyTaskList")) {
                    setTimesheetTaskListData(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/timesheet/getUnApprovedTimesheet")) {
                    setTimesheetUnapprovedEntryData(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/timesheet/approveTimesheet")) {
                    setTimesheetApproveEntryData(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/timesheet/approveAllTimesheet")) {
                    setTimesheetApproveAllData(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/timesheet/addEntry")) {
                    setTimesheetAddEntryData(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/timesheet/updateEntry")) {
                    setTimesheetUpdateEntryData(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/todos")) {
                    setTodoData(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/todos/loadMoreToDoData")) {
                    setTodoLoadMoreData(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/todos/changeToDoStatus")) {
                    setTodoChangeStatus(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/todos/deleteThisTodo")) {
                    setTodoDeleteData(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/todos/markAllCompleted")) {
                    setTodoMarkAllCompleted(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/todos/deleteCompleted")) {
                    setTodoDeleteCompleted(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/todos/deleteAll")) {
                    setTodoDeleteAll(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/todos/postToDos")) {
                    setTodoPostData(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/checkDuplicateName") && parentType != null && "todo".equals(parentType)) {
                    setCheckDuplicateTodoNameData(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/reminders")) {
                    setReminderData(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/reminders/deleteAll")) {
                    setReminderDeleteAll(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/reminders/deletePastReminders")) {
                    setReminderDeletePast(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/reminders/deleteReminder")) {
                    setReminderDeleteData(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/reminders/editReminder")) {
                    setReminderEditData(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/reminders/saveReminder")) {
                    setReminderAddData(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/reminders/updateReminder")) {
                    setReminderUpdateData(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/checkDuplicateName") && parentType != null && "reminder".equals(parentType)) {
                    setCheckDuplicateReminderNameData(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/profile")) {
                    setProfileData(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/profile/loadMoreUserTimelineData")) {
                    setProfileLoadMoreTimelineData(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/profile/updatePassword")) {
                    setProfileUpdatePassword(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/profile/updateEmail")) {
                    setProfileUpdateEmail(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/profile/editProfileDetails")) {
                    setProfileEditData(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/profile/updateProfileDetails")) {
                    setProfileUpdateData(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/profile/changeProfileImage")) {
                    setProfileChangeImageData(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/profile/setDefaultProfileImage")) {
                    setProfileDefaultImageData(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/profile/updateProfileImage")) {
                    setProfileUpdateImageData(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/profile/viewUserProfile")) {
                    setProfileUserData(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/profile/loadMoreUserTimelineDataInUserProfile")) {
                    setProfileLoadMoreTimeLineDataInUser(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/getNotification")) {
                    setNotificationUnreadData(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/notifications/seeAllNotifications")) {
                    setNotificationData(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/notifications/loadMoreNotifications")) {
                    setNotificationLoadMoreData(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/notifications/markAsReadNotification")) {
                    setNotificationMarkAsRead(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/notifications/markAllAsReadNotification")) {
                    setNotificationMarkAllAsRead(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/notifications/deleteAllReadNotification")) {
                    setNotificationDeleteAllRead(result);
                }else if (webserviceCb.equalsIgnoreCase("/api/notifications/deleteAll")) {
                    // Matching is whole-string and ignores case. A path with no branch, such as a
                    // new endpoint that was never added here, is dropped without any callback.
                    setNotificationDeleteAll(result);
                }
            }
        } catch (Exception e) {
            // Any exception from routing or a handler stops here, including a null webserviceCb.
            // It is only printed, so the caller waits without ever receiving onResponce.
            e.printStackTrace();
        }
    }

    
    public void getNotificationMarkAsRead(ReqResService callBack, String notificationId) {
        Log.i("[JSONHandler] : ", "getNotificationMarkAsRead(ReqResService, String) called " + "callBack : " + callBack + ", notificationId : " + notificationId);
        logString = logString + "getNotificationMarkAsRead(ReqResService, String) called " + "callBack : " + callBack + ", notificationId : " + notificationId + "<br>";
        try {
            // This must be set before the task starts, because onTaskComplete answers whatever
            // callBack holds when the response comes in.
            this.callBack = callBack;
            // This runs before the task is built so that headerArrayList already holds the
            // post-login headers when it is handed to AsyncTaskView.
            setDefaultHeaderParametersAfterLogin();
            // A new map per call keeps parameters from an earlier request from being sent again. A
            // null notificationId is still stored, because HashMap accepts null values.
            requestParam = new HashMap<String, Object>();
            requestParam.put("notification-id", notificationId);
            AsyncTaskView request;
            // The path given to the task and the one added to URL.BASE_URL are the same string.
            // onTaskComplete routes this response by that path, so all three must stay identical.
            request = new AsyncTaskView(context,this, "/api/notifications/markAsReadNotification", requestParam,
                    false, 2, true, headerArrayList);
            request.execute(new String[]{URL.BASE_URL + "/api/notifications/markAsReadNotification"});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void getNotificationMarkAllAsRead(ReqResService callBack) {
        Log.i("[JSONHandler] : ", "getNotificationMarkAsRead(ReqResService) called " + "callBack : " + callBack);
        logString = logString + "getNotificationMarkAsRead(ReqResService) called " + "callBack : " + callBack + "<br>";
        try {
            this.callBack = callBack;
            setDefaultHeaderParametersAfterLogin();
            // This request sends no parameters, only the headers.
            requestParam = new HashMap<String, Object>();
            AsyncTaskView request;
            request = new AsyncTaskView(context,this, "/api/notifications/markAllAsReadNotification", requestParam,
                    false, 2, true, headerArrayList);
            request.execute(new String[]{URL.BASE_URL + "/api/notifications/markAllAsReadNotification"});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void getNotificationDeleteAllRead(ReqResService callBack) {
        Log.i("[JSONHandler] : ", "getNotificationDeleteAllRead(ReqResService) called " + "callBack : " + callBack);
        logString = logString + "getNotificationDeleteAllRead(ReqResService) called " + "callBack : " + callBack + "<br>";
        try {
            this.callBack = callBack;
            setDefaultHeaderParametersAfterLogin();
            // This request sends an empty parameter map. The server decides which read
            // notifications are removed.
            requestParam = new HashMap<String, Object>();
            AsyncTaskView request;
            request = new AsyncTaskView(context,this, "/api/notifications/deleteAllReadNotification", requestParam,
                    false, 2, true, headerArrayList);
            request.execute(new String[]{URL.BASE_URL + "/api/notifications/deleteAllReadNotification"});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void getNotificationDeleteAll(ReqResService callBack) {
        Log.i("[JSONHandler] : ", "getNotificationDeleteAll(ReqResService) called " + "callBack : " + callBack);
        logString = logString + "getNotificationDeleteAll(ReqResService) called " + "callBack : " + callBack + "<br>";
        try {
            this.callBack = callBack;
            setDefaultHeaderParametersAfterLogin();
            // This request sends an empty parameter map. Unlike deleteAllReadNotification, the
            // path used here is /api/notifications/deleteAll.
            requestParam = new HashMap<String, Object>();
            AsyncTaskView request;
            request = new AsyncTaskView(context,this, "/api/notifications/deleteAll", requestParam,
                    false, 2, true, headerArrayList);
            request.execute(new String[]{URL.BASE_URL + "/api/notifications/deleteAll"});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


	
	private void setURLLoginData(String result) {
		// The reply carries a key, so neither it nor its data object is written to the log.
		Log.i("[JSONHandler] : ", "setURLLoginData(String) called result : " + (result != null ? "****" : null));
		logString = logString + "setURLLoginData(String) called result : " + (result != null ? "****" : null) + "<br>";
		String status = Constants.VALUE_NOT_PROVIDED_STRING;
		try 
		{
			Log.i("[JSONHandler] : ", "setURLLoginData() ====================================== Responce arrived =====================================================" + System.currentTimeMillis());
			logString = logString + "setURLLoginData() ====================================== Responce arrived =====================================================" + System.currentTimeMillis() + "<br>";
			JSONObject jObject = new JSONObject(result);
			status = jObject.getString("status");
			Log.i("[JSONHandler] : ", "setURLLoginData(String), status : " + status);
			logString = logString + "setURLLoginData(String), status : " + status + "<br>";
			String message = jObject.getString("message");
			Log.i("[JSONHandler] : ", "setURLLoginData(String), message : " + message);
			logString = logString + "setURLLoginData(String), message : " + message + "<br>";
			
			if(status.equals("success"))
			{
				JSONObject jsonResponse = jObject.getJSONObject("data");
				Log.i("[JSONHandler] : ", "setURLLoginData(String), jsonResponse : " + (jsonResponse != null ? "****" : null));
				logString = logString + "setURLLoginData(String), jsonResponse : " + (jsonResponse != null ? "****" : null) + "<br>";
				String appSecretKey = null;
				if(jsonResponse != null)
				{
					if(jsonResponse.has("key"))
					{
						appSecretKey = jsonResponse.getString("key");
					}
				}
				Log.i("[JSONHandler] : ", "setURLLoginData(String), appSecretKey : " + (appSecretKey != null ? "****" : null));
				logString = logString + "setURLLoginData(String), appSecretKey : " + (appSecretKey != null ? "****" : null) + "<br>";
				
				if(appSecretKey != null)
				{
					editor.putString("baseurl", URL.BASE_URL);
					editor.putString("urlsecretkey", appSecretKey);
					editor.commit();
				}
							
				Log.i("[JSONHandler] : ", "setURLLoginData() ====================================== Responce parsed =====================================================" + System.currentTimeMillis());
				logString = logString + "setURLLoginData() ====================================== Responce parsed =====================================================" + System.currentTimeMillis() + "<br>";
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
		catch (Exception e) 
		{
			e.printStackTrace();	
			if(status!="success" && status!="error")
			{
				callBack.onResponce(context.getResources().getString(R.string.internal_server_error), "error");
				if (errorLogMailEnabled)
				{
					ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
					ACRA.getErrorReporter().handleException(e);
				}
			}
		}
	}

	
	
	private void setAppThrottleData(String result) {
		Log.i("[JSONHandler] : ", "setAppThrottleData(String) called result : " + result);
		logString = logString + "setAppThrottleData(String) called result : " + result + "<br>";
		String status = Constants.VALUE_NOT_PROVIDED_STRING;
		try 
		{
			Log.i("[JSONHandler] : ", "setAppThrottleData() ====================================== Responce arrived =====================================================" + System.currentTimeMillis());
			logString = logString + "setAppThrottleData() ====================================== Responce arrived =====================================================" + System.currentTimeMillis() + "<br>";
			JSONObject jObject = new JSONObject(result);
			status = jObject.getString("status");
			Log.i("[JSONHandler] : ", "setAppThrottleData(String), status : " + status);
			logString = logString + "setAppThrottleData(String), status : " + status + "<br>";
			String message = jObject.getString("message");
			
			if(status.equals("success"))
			{
				editor.putBoolean("app_throtTle_done", true);
				editor.commit();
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
		catch (Exception e) 
		{
			e.printStackTrace();	
			if(status!="success" && status!="error")
			{
				callBack.onResponce(context.getResources().getString(R.string.internal_server_error), "error");
				if (errorLogMailEnabled)
				{
					ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
					ACRA.getErrorReporter().handleException(e);
				}
			}
		}
	}

	
	private void setLoginData(String result) {
		// The reply carries a key, so neither it nor its data object is written to the log.
		Log.i("[JSONHandler] : ", "setLoginData(String) called result : " + (result != null ? "****" : null));
		logString = logString + "setLoginData(String) called result : " + (result != null ? "****" : null) + "<br>";
		String status = Constants.VALUE_NOT_PROVIDED_STRING;
		try 
		{
			Log.i("[JSONHandler] : ", "setLoginData() ====================================== Responce arrived =====================================================" + System.currentTimeMillis());
			logString = logString + "setLoginData() ====================================== Responce arrived =====================================================" + System.currentTimeMillis() + "<br>";
			JSONObject jObject = new JSONObject(result);
			status = jObject.getString("status");
			Log.i("[JSONHandler] : ", "setLoginData(String), status : " + status);
			logString = logString + "setLoginData(String), status : " + status + "<br>";
			String message = jObject.getString("message");
			Log.i("[JSONHandler] : ", "setLoginData(String), message : " + message);
			logString = logString + "setLoginData(String), message : " + message + "<br>";
			
			if(status.equals("success"))
			{
				JSONObject jsonResponse = jObject.getJSONObject("data");
				Log.i("[JSONHandler] : ", "setLoginData(String), jsonResponse : " + (jsonResponse != null ? "****" : null));
				logString = logString + "setLoginData(String), jsonResponse : " + (jsonResponse != null ? "****" : null) + "<br>";
				String userApiKey = null, userId = null, userRole = null, firstName = null, lastName = null, profilePicURL = null, maxFileUploadSize = null;
				// Kept in menu order: SlidingMenuMainActivity shifts the menu indices key by key.
				HashMap<String, String> featuresHashMap = new LinkedHashMap<String, String>();
				if(jsonResponse != null)
				{
					if(jsonResponse.has("user-api-key"))
					{
						userApiKey = jsonResponse.getString("user-api-key");
					}
					if(jsonResponse.has("logged-user-id"))
					{
						userId = jsonResponse.getString("logged-user-id");
					}
					if(jsonResponse.has("user-role"))
					{
						userRole = jsonResponse.getString("user-role");
					}
					if(jsonResponse.has("first-name"))
					{
						firstName = jsonResponse.getString("first-name");
					}
					if(jsonResponse.has("last-name"))
					{
						lastName = jsonResponse.getString("last-name");
					}
					if(jsonResponse.has("profile-pic"))
					{
						profilePicURL = jsonResponse.getString("profile-pic");
					}
					if(jsonResponse.has("max-upload-file-size"))
					{
						maxFileUploadSize = jsonResponse.getString("max-upload-file-size");
					}
					if(jsonResponse.has("features"))
					{
						JSONObject featuresJsonObject = jsonResponse.getJSONObject("features");
						if(featuresJsonObject != null)
						{
							if(featuresJsonObject.has("calendar"))
							{
								featuresHashMap.put("calendar", featuresJsonObject.getString("calendar"));
							}
							if(featuresJsonObject.has("timesheet"))
							{
								featuresHashMap.put("timesheet", featuresJsonObject.getString("timesheet"));
							}
							if(featuresJsonObject.has("todo"))
							{
								featuresHashMap.put("todo", featuresJsonObject.getString("todo"));
							}
							if(featuresJsonObject.has("reminders"))
							{
								featuresHashMap.put("reminders", featuresJsonObject.getString("reminders"));
							}
							if(featuresJsonObject.has("approve-timesheet"))
							{
								featuresHashMap.put("approve-timesheet", featuresJsonObject.getString("approve-timesheet"));
							}
						}
					}
				}
				Log.i("[JSONHandler] : ", "setLoginData(), userApiKey : " + (userApiKey != null ? "****" : null));
				logString = logString + "setLoginData(), userApiKey : " + (userApiKey != null ? "****" : null) + "<br>";
				Log.i("[JSONHandler] : ", "setLoginData(), userId : " + userId);
				logString = logString + "setLoginData(), userId : " + userId + "<br>";
				Log.i("[JSONHandler] : ", "setLoginData(), firstName : " + firstName);
				logString = logString + "setLoginData(), firstName : " + firstName + "<br>";
				Log.i("[JSONHandler] : ", "setLoginData(), lastName : " + lastName);
				logString = logString + "setLoginData(), lastName : " + lastName + "<br>";
				Log.i("[JSONHandler] : ", "setLoginData(), userRole : " + userRole);
				logString = logString + "setLoginData(), userRole : " + userRole + "<br>";
				Helper.setUserPrivilagesByUserRole(userRole, true);
				Log.i("[JSONHandler] : ", "setLoginData(), profilePicURL : " + profilePicURL);
				logString = logString + "setLoginData(), profilePicURL : " + profilePicURL + "<br>";
				Log.i("[JSONHandler] : ", "setLoginData(), maxFileUploadSize : " + maxFileUploadSize);
				logString = logString + "setLoginData(), maxFileUploadSize : " + maxFileUploadSize + "<br>";
				Log.i("[JSONHandler] : ", "setLoginData(), featuresHashMap : " + featuresHashMap.toString());
				logString = logString + "setLoginData(), featuresHashMap : " + featuresHashMap.toString() + "<br>";
				
				if(userApiKey != null)
				{
					Log.i("[JSONHandler] : ", "setLoginData(), loggedInUserName : " + loggedInUserName + ", loggedInPassword : " + (loggedInPassword != null ? "****" : null));
					logString = logString + "setLoginData(), loggedInUserName : " + loggedInUserName + ", loggedInPassword : " + (loggedInPassword != null ? "****" : null) + "<br>";
					Log.i("[JSONHandler] : ", "setLoginData(), firstName : " + firstName);
					logString = logString + "setLoginData(), firstName : " + firstName + "<br>";
					editor.putString("userapikey", userApiKey);
					editor.putString("userid", userId);
					editor.putString("userrole", userRole);
					editor.putString("username", loggedInUserName);
					// Only that a password was given is kept, not the password: Login checks it is there.
					editor.putString("password", loggedInPassword != null ? "****" : null);
					editor.putString("firstname", firstName);
					editor.putString("lastname", lastName);
					editor.putString("profile_pic_url", profilePicURL);
					editor.putString("max-upload-file-size", maxFileUploadSize);
					if (featuresHashMap != null)
					{
						if (featuresHashMap.size() > 0)
						{
							JSONObject featuresJsonObject = new JSONObject(featuresHashMap);
							if (featuresJsonObject != null)
							{
								editor.putString("features", featuresJsonObject.toString());
							}
						}
					}
					editor.commit();
				}
							
				Log.i("[JSONHandler] : ", "setLoginData() ====================================== Responce parsed =====================================================" + System.currentTimeMillis());
				logString = logString + "setLoginData() ====================================== Responce parsed =====================================================" + System.currentTimeMillis() + "<br>";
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
		catch (Exception e) 
		{
			e.printStackTrace();	
			if(status!="success" && status!="error")
			{
				callBack.onResponce(context.getResources().getString(R.string.internal_server_error), "error");
				if (errorLogMailEnabled)
				{
					ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
					ACRA.getErrorReporter().handleException(e);
				}
			}
		}
	}

	
	
	private void setLogoutData(String result) {
		Log.i("[JSONHandler] : ", "setLogoutData(String) called result : " + result);
		logString = logString + "setLogoutData(String) called result : " + result + "<br>";
		String status = Constants.VALUE_NOT_PROVIDED_STRING;
		try 
		{
			Log.i("[JSONHandler] : ", "setLogoutData() ====================================== Responce arrived =====================================================" + System.currentTimeMillis());
			logString = logString + "setLogoutData() ====================================== Responce arrived =====================================================" + System.currentTimeMillis() + "<br>";
			JSONObject jObject = new JSONObject(result);
			status = jObject.getString("status");
			Log.i("[JSONHandler] : ", "setLogoutData(String), status : " + status);
			logString = logString + "setLogoutData(String), status : " + status + "<br>";
			String message = jObject.getString("message");
			
			if(status.equals("success"))
			{
				editor.remove("userapikey");
				editor.remove("userid");
				editor.remove("userrole");
				editor.remove("username");
				editor.remove("password");
				editor.remove("firstname");
				editor.remove("lastname");
				editor.remove("profile_pic_url");
				editor.remove("profile_pic_path");
				editor.remove("max-upload-file-size");
				editor.remove("features");
				editor.remove("notification_enabled");
				editor.remove("error_log_mail_enabled");
				editor.commit();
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
		catch (Exception e) 
		{
			e.printStackTrace();	
			if(status!="success" && status!="error")
			{
				callBack.onResponce(context.getResources().getString(R.string.internal_server_error), "error");
				if (errorLogMailEnabled)
				{
					ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
					ACRA.getErrorReporter().handleException(e);
				}
			}
		}
	}

	
	private void setResetURLData(String result) {
		Log.i("[JSONHandler] : ", "setResetURLData(String) called result : " + result);
		logString = logString + "setResetURLData(String) called result : " + result + "<br>";
		String status = Constants.VALUE_NOT_PROVIDED_STRING;
		try 
		{
			Log.i("[JSONHandler] : ", "setResetURLData() ====================================== Responce arrived =====================================================" + System.currentTimeMillis());
			logString = logString + "setResetURLData() ====================================== Responce arrived =====================================================" + System.currentTimeMillis() + "<br>";
			JSONObject jObject = new JSONObject(result);
			status = jObject.getString("status");
			Log.i("[JSONHandler] : ", "setResetURLData(String), status : " + status);
			logString = logString + "setResetURLData(String), status : " + status + "<br>";
			String message = jObject.getString("message");
			
			if(status.equals("success"))
			{
				editor.remove("app_throtTle_done");
				editor.remove("baseurl");
				editor.remove("urlsecretkey");
				editor.remove("userapikey");
				editor.remove("userid");
				editor.remove("userrole");
				editor.remove("username");
				editor.remove("password");
				editor.remove("firstname");
				editor.remove("lastname");
				editor.remove("profile_pic_url");
				editor.remove("profile_pic_path");
				editor.remove("max-upload-file-size");
				editor.remove("features");
				editor.remove("notification_enabled");
				editor.remove("error_log_mail_enabled");
				editor.commit();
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
		catch (Exception e) 
		{
			e.printStackTrace();	
			if(status!="success" && status!="error")
			{
				callBack.onResponce(context.getResources().getString(R.string.internal_server_error), "error");
				if (errorLogMailEnabled)
				{
					ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
					ACRA.getErrorReporter().handleException(e);
				}
			}
		}
	}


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

	
	/**
	 * Parses the project file list response and passes it to the callback.
	 * @param result raw JSON response
	 */
	
	@SuppressWarnings("rawtypes")
	private void setProjectFileListData(String result){
		Log.i("[JSONHandler] : ", "setProjectFileListData(String) called result : "+result);
		logString += "setProjectFileListData(String) called result : "+result+"<br>";
		// status holds the not-provided value until the response's own status is read. The outer
		// catch compares against it, so a response that is not JSON or has no "status" key still
		// gets an error callback.
		String status = Constants.VALUE_NOT_PROVIDED_STRING;

		try {
			// The arrival and parsed timestamps are in milliseconds. Their difference is the time
			// spent parsing.
			Log.i("[JSONHandler] : ", "setProjectFileListData() ====================================== Responce arrived ====================================================="+System.currentTimeMillis());
			logString += "setProjectFileListData() ====================================== Responce arrived ====================================================="+System.currentTimeMillis()+"<br>";
			JSONObject jObject = new JSONObject(result);
			status = jObject.getString("status");
			Log.i("[JSONHandler] : ","setProjectFileListData(String), status : "+status);
			logString += "setProjectFileListData(String), status : "+status+"<br>";
			// message is read before branching. A success response without "message" therefore
			// throws, goes to the outer catch and never reaches the success callback.
			String message = jObject.getString("message");
			if(status.equals("success")){
			// A success response without a "data" object throws here and is handled by the outer
			// catch.
			JSONObject jsonResponse = jObject.getJSONObject("data");
			HashMap hashMapProjectFileListData = new HashMap();
			ArrayList<ProjectFilesDataJsonData> filesDataJsonDataList = new ArrayList<ProjectFilesDataJsonData>();
			// This inner try keeps a missing or unreadable "filesData" array from failing the
			// request. The empty list created above is passed on instead, and the callback still
			// reports success.
			try{
			JSONArray jsonArrayDataObjList = jsonResponse.getJSONArray("filesData");
			filesDataJsonDataList = objectMapper.readValue(jsonArrayDataObjList.toString(), TypeFactory.defaultInstance().constructCollectionType(List.class, ProjectFilesDataJsonData.class));
			}catch(Exception e){
				e.printStackTrace();
				}
			Log.i("[JSONHandler] : ", "setProjectFileListData(), dataJsonDataList : " + filesDataJsonDataList);
			logString += "setProjectFileListData(), dataJsonDataList : " + filesDataJsonDataList+"<br>";
			// The map key matches the JSON array name, so receivers read the list back under the
			// same key.
			hashMapProjectFileListData.put("filesData", filesDataJsonDataList);
			Log.i("[JSONHandler] : ", "setProjectFileListData() ====================================== Responce parsed ====================================================="+System.currentTimeMillis());
			logString += "setProjectFileListData() ====================================== Responce parsed ====================================================="+System.currentTimeMillis()+"<br>";
			callBack.onResponce(hashMapProjectFileListData, "success");
				}else if (status.equals("error")) {
					callBack.onResponce(message, "error");
				}else{
					callBack.onResponce(message, "error");
				}
			
			}catch (Exception e) {
				e.printStackTrace();
				// Here the callback gets the generic internal server error text rather than any
				// server message. The log trail is reported only when errorLogMailEnabled is on.
				if(status != "success" && status != "error"){
					callBack.onResponce(context.getResources().getString(R.string.internal_server_error), "error");
					if(errorLogMailEnabled){
						// logString is attached before handleException so the report carries the
						// steps that led up to the failure.
						ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
						ACRA.getErrorReporter().handleException(e);
					}
				}
				
			}
	}

	
	/**
	 * Same flow as setProjectFileListData, but "filesData" is read as ClientFilesDataJsonData
	 * items.
	 */
	@SuppressWarnings("rawtypes")
	private void setProjectClientFileListData(String result){
		Log.i("[JSONHandler] : ", "setProjectClientFileListData(String) called result : "+result);
		logString += "setProjectClientFileListData(String) called result : "+result+"<br>";
		String status = Constants.VALUE_NOT_PROVIDED_STRING;

		try {
			Log.i("[JSONHandler] : ", "setProjectClientFileListData() ====================================== Responce arrived ====================================================="+System.currentTimeMillis());
			logString += "setProjectClientFileListData() ====================================== Responce arrived ====================================================="+System.currentTimeMillis()+"<br>";
			JSONObject jObject = new JSONObject(result);
			status = jObject.getString("status");
			Log.i("[JSONHandler] : ","setProjectClientFileListData(String), status : "+status);
			logString += "setProjectClientFileListData(String), status : "+status+"<br>";
			String message = jObject.getString("message");
			if(status.equals("success")){
			JSONObject jsonResponse = jObject.getJSONObject("data");
			HashMap hashMapFilesData = new HashMap();
			ArrayList<ClientFilesDataJsonData> filesDataJsonDataList = new ArrayList<ClientFilesDataJsonData>();
			// A missing or unreadable "filesData" array leaves the empty list in place, and
			// success is still reported.
			try{
			JSONArray jsonArrayDataObjList = jsonResponse.getJSONArray("filesData");
			filesDataJsonDataList = objectMapper.readValue(jsonArrayDataObjList.toString(), TypeFactory.defaultInstance().constructCollectionType(List.class, ClientFilesDataJsonData.class));
			}catch(Exception e){
				e.printStackTrace();
				}
			Log.i("[JSONHandler] : ", "setProjectClientFileListData(), filesDataJsonDataList : " + filesDataJsonDataList);
			logString += "setProjectClientFileListData(), filesDataJsonDataList : " + filesDataJsonDataList+"<br>";
			hashMapFilesData.put("filesData", filesDataJsonDataList);
			Log.i("[JSONHandler] : ", "setProjectClientFileListData() ====================================== Responce parsed ====================================================="+System.currentTimeMillis());
			logString += "setProjectClientFileListData() ====================================== Responce parsed ====================================================="+System.currentTimeMillis()+"<br>";
			callBack.onResponce(hashMapFilesData, "success");
				}else if (status.equals("error")) {
					callBack.onResponce(message, "error");
				}else{
					callBack.onResponce(message, "error");
				}
			
			}catch (Exception e) {
				e.printStackTrace();
				if(status != "success" && status != "error"){
					callBack.onResponce(context.getResources().getString(R.string.internal_server_error), "error");
					if(errorLogMailEnabled){
						ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
						ACRA.getErrorReporter().handleException(e);
					}
				}
				
			}
	}

	
	
	/**
	 * Reads three arrays from "data": projectData, projectUser and clientList. Each has its own
	 * try, so one missing array empties only its own list while the others still reach the
	 * callback.
	 */
	@SuppressWarnings("rawtypes")
	private void setProjectEditData(String result){
		Log.i("[JSONHandler] : ", "setProjectEditData(String) called result : "+result);
		logString += "setProjectEditData(String) called result : "+result+"<br>";
		String status = Constants.VALUE_NOT_PROVIDED_STRING;

		try {
			Log.i("[JSONHandler] : ", "setProjectEditData() ====================================== Responce arrived ====================================================="+System.currentTimeMillis());
			logString += "setProjectEditData() ====================================== Responce arrived ====================================================="+System.currentTimeMillis()+"<br>";
			JSONObject jObject = new JSONObject(result);
			status = jObject.getString("status");
			Log.i("[JSONHandler] : ","setProjectEditData(String), status : "+status);
			logString += "setProjectEditData(String), status : "+status+"<br>";
			String message = jObject.getString("message");
			if(status.equals("success")){
				JSONObject jsonResponse = jObject.getJSONObject("data");
			
				HashMap hashMapProjectEditData = new HashMap();
				ArrayList<ProjectJsonData> projectEditJsonDataList = new ArrayList<ProjectJsonData>();
				// projectData is kept as a list even though it describes one project, and callers
				// get it under the "projectData" key.
				try{
				JSONArray jsonArrayProjectObjList = jsonResponse.getJSONArray("projectData");
				projectEditJsonDataList = objectMapper.readValue(jsonArrayProjectObjList.toString(), TypeFactory.defaultInstance().constructCollectionType(List.class, ProjectJsonData.class));
				}catch(Exception e){
					e.printStackTrace();
				}
				Log.i("[JSONHandler] : ", "setProjectViewData(), projectEditJsonDataList : " + projectEditJsonDataList);
				logString += "setProjectViewData(), projectEditJsonDataList : " + projectEditJsonDataList+"<br>";
				
				ArrayList<ProjectUserJsonData> projectUserJsonDataList = new ArrayList<ProjectUserJsonData>();
				try{
				JSONArray jsonArrayProjectUserObjList = jsonResponse.getJSONArray("projectUser");
				projectUserJsonDataList = objectMapper.readValue(jsonArrayProjectUserObjList.toString(), TypeFactory.defaultInstance().constructCollectionType(List.class, ProjectUserJsonData.class));
				}catch(Exception e){
					e.printStackTrace();
				}
				Log.i("[JSONHandler] : ", "setProjectViewData(), projectUserJsonDataList : " + projectUserJsonDataList);
				logString += "setProjectViewData(), projectUserJsonDataList : " + projectUserJsonDataList+"<br>";
				
				ArrayList<ProjectClientListJsonData> clientListJsonDataList = new ArrayList<ProjectClientListJsonData>();
				try{
				JSONArray jsonArrayClientListObjList = jsonResponse.getJSONArray("clientList");
				clientListJsonDataList = objectMapper.readValue(jsonArrayClientListObjList.toString(), TypeFactory.defaultInstance().constructCollectionType(List.class, ProjectClientListJsonData.class));
				// Sorting the subList from 0 to size sorts the whole list in place, using the
				// natural order of ProjectClientListJsonData. The list is assigned before sorting,
				// so if the sort throws, the parsed list is passed on unsorted.
				Collections.sort(clientListJsonDataList.subList(0, clientListJsonDataList.size()));
				}catch(Exception e){
					e.printStackTrace();
				}
				Log.i("[JSONHandler] : ", "setProjectViewData(), clientListJsonDataList : " + clientListJsonDataList);
				logString += "setProjectViewData(), clientListJsonDataList : " + clientListJsonDataList+"<br>";
				
				// All three keys are always present on success, each holding a list that may be
				// empty.
				hashMapProjectEditData.put("projectData", projectEditJsonDataList);
				hashMapProjectEditData.put("projectUser", projectUserJsonDataList);
				hashMapProjectEditData.put("clientList", clientListJsonDataList);
				Log.i("[JSONHandler] : ", "setProjectViewData() ====================================== Responce parsed ====================================================="+System.currentTimeMillis());
				logString += "setProjectViewData() ====================================== Responce parsed ====================================================="+System.currentTimeMillis()+"<br>";
				callBack.onResponce(hashMapProjectEditData, "success");
			}else if (status.equals("error")) {
				callBack.onResponce(message, "error");
			}else{
				callBack.onResponce(message, "error");
			}
		
		}catch (Exception e) {
			e.printStackTrace();
			if(status != "success" && status != "error"){
				callBack.onResponce(context.getResources().getString(R.string.internal_server_error), "error");
				if(errorLogMailEnabled){
					ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
					ACRA.getErrorReporter().handleException(e);
				}
			}
			
		}
}

	
	/**
	 * Nothing is parsed here. On success the server message itself is the payload, passed as a
	 * string rather than a map.
	 */
	private void setProjectDeleteData(String result){
		Log.i("[JSONHandler] : ", "setProjectDeleteData(String) called result : "+result);
		logString += "setProjectDeleteData(String) called result : "+result+"<br>";
		String status = Constants.VALUE_NOT_PROVIDED_STRING;

		try {
			Log.i("[JSONHandler] : ", "setProjectDeleteData() ====================================== Responce arrived ====================================================="+System.currentTimeMillis());
			logString += "setProjectDeleteData() ====================================== Responce arrived ====================================================="+System.currentTimeMillis()+"<br>";
			JSONObject jObject = new JSONObject(result);
			status = jObject.getString("status");
			Log.i("[JSONHandler] : ","setProjectDeleteData(String), status : "+status);
			logString += "setProjectDeleteData(String), status : "+status+"<br>";
			String message = jObject.getString("message");
			// A "success" status with a missing "message" throws at the line above, so the success
			// callback never fires without a message.
			if(status.equals("success")){
				callBack.onResponce(message, "success");
			}else if (status.equals("error")) {
				callBack.onResponce(message, "error");
			}else{
				callBack.onResponce(message, "error");
			}
		
		}catch (Exception e) {
			e.printStackTrace();
			if(status != "success" && status != "error"){
				callBack.onResponce(context.getResources().getString(R.string.internal_server_error), "error");
				if(errorLogMailEnabled){
					ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
					ACRA.getErrorReporter().handleException(e);
				}
			}
			
		}
}

	
	/**
	 * Reads the "clientCheckList" array from "data" as ProjectClientCheckListJsonData items and
	 * stores it under the same key.
	 */
	@SuppressWarnings("rawtypes")
	private void setProjectClientCheckListData(String result){
		Log.i("[JSONHandler] : ", "setProjectClientCheckListData(String) called result : "+result);
		logString += "setProjectClientCheckListData(String) called result : "+result+"<br>";
		String status = Constants.VALUE_NOT_PROVIDED_STRING;

		try {
			Log.i("[JSONHandler] : ", "setProjectClientCheckListData() ====================================== Responce arrived ====================================================="+System.currentTimeMillis());
			logString += "setProjectClientCheckListData() ====================================== Responce arrived ====================================================="+System.currentTimeMillis()+"<br>";
			JSONObject jObject = new JSONObject(result);
			status = jObject.getString("status");
			Log.i("[JSONHandler] : ","setProjectClientCheckListData(String), status : "+status);
			logString += "setProjectClientCheckListData(String), status : "+status+"<br>";
			String message = jObject.getString("message");
			if(status.equals("success")){
				JSONObject jsonResponse = jObject.getJSONObject("data");
				HashMap hashMapProjectClientCheckListData = new HashMap();
				ArrayList<ProjectClientCheckListJsonData> projectClientCheckListJsonDataList = new ArrayList<ProjectClientCheckListJsonData>();
				// A missing or unreadable "clientCheckList" array yields an empty list, and
				// success is still reported.
				try{
				JSONArray jsonArrayClientCheckListObjList = jsonResponse.getJSONArray("clientCheckList");
				projectClientCheckListJsonDataList = objectMapper.readValue(jsonArrayClientCheckListObjList.toString(), TypeFactory.defaultInstance().constructCollectionType(List.class, ProjectClientCheckListJsonData.class));
				}catch(Exception e){
					e.printStackTrace();
				}
				Log.i("[JSONHandler] : ", "setProjectCommentsData(), projectClientCheckListJsonDataList : " + projectClientCheckListJsonDataList);
				logString += "setProjectCommentsData(), projectClientCheckListJsonDataList : " + projectClientCheckListJsonDataList+"<br>";
				hashMapProjectClientCheckListData.put("clientCheckList", projectClientCheckListJsonDataList);
				Log.i("[JSONHandler] : ", "setProjectClientCheckListData() ====================================== Responce parsed ====================================================="+System.currentTimeMillis());
				logString += "setProjectClientCheckListData() ====================================== Responce parsed ====================================================="+System.currentTimeMillis()+"<br>";
				callBack.onResponce(hashMapProjectClientCheckListData, "success");
			}else if (status.equals("error")) {
				callBack.onResponce(message, "error");
			}else{
				callBack.onResponce(message, "error");
			}
		
		}catch (Exception e) {
			e.printStackTrace();
			if(status != "success" && status != "error"){
				callBack.onResponce(context.getResources().getString(R.string.internal_server_error), "error");
				if(errorLogMailEnabled){
					ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
					ACRA.getErrorReporter().handleException(e);
				}
			}
			
		}
}

	
	/**
	 * Reads the "client_note" array from "data" as ProjectClientNoteJsonData items. Unlike the
	 * other keys it uses an underscore, and the map repeats it exactly.
	 */
	@SuppressWarnings("rawtypes")
	private void setProjectClientNoteData(String result){
		Log.i("[JSONHandler] : ", "setProjectClientNoteData(String) called result : "+result);
		logString += "setProjectClientNoteData(String) called result : "+result+"<br>";
		String status = Constants.VALUE_NOT_PROVIDED_STRING;

		try {
			Log.i("[JSONHandler] : ", "setProjectClientNoteData() ====================================== Responce arrived ====================================================="+System.currentTimeMillis());
			logString += "setProjectClientNoteData() ====================================== Responce arrived ====================================================="+System.currentTimeMillis()+"<br>";
			JSONObject jObject = new JSONObject(result);
			status = jObject.getString("status");
			Log.i("[JSONHandler] : ","setProjectClientNoteData(String), status : "+status);
			logString += "setProjectClientNoteData(String), status : "+status+"<br>";
			String message = jObject.getString("message");
			if(status.equals("success")){
			JSONObject jsonResponse = jObject.getJSONObject("data");
			HashMap hashMapProjectClientNoteData = new HashMap();
			ArrayList<ProjectClientNoteJsonData> projectClientNoteJsonDataList = new ArrayList<ProjectClientNoteJsonData>();
			// A missing or unreadable "client_note" array yields an empty list, and success is
			// still reported.
			try{
			JSONArray jsonArrayClientNoteObjList = jsonResponse.getJSONArray("client_note");
			projectClientNoteJsonDataList = objectMapper.readValue(jsonArrayClientNoteObjList.toString(), TypeFactory.defaultInstance().constructCollectionType(List.class, ProjectClientNoteJsonData.class));
			}catch(Exception e){
				e.printStackTrace();
			}
			Log.i("[JSONHandler] : ", "setProjectClientNoteData(), projectClientNoteJsonDataList : " + projectClientNoteJsonDataList);
			logString += "setProjectClientNoteData(), projectClientNoteJsonDataList : " + projectClientNoteJsonDataList+"<br>";
			hashMapProjectClientNoteData.put("client_note", projectClientNoteJsonDataList);
			Log.i("[JSONHandler] : ", "setProjectClientNoteData() ====================================== Responce parsed ====================================================="+System.currentTimeMillis());
			logString += "setProjectClientNoteData() ====================================== Responce parsed ====================================================="+System.currentTimeMillis()+"<br>";
			callBack.onResponce(hashMapProjectClientNoteData, "success");
			}else if (status.equals("error")) {
				callBack.onResponce(message, "error");
			}else{
				callBack.onResponce(message, "error");
			}
		
		}catch (Exception e) {
			e.printStackTrace();
			if(status != "success" && status != "error"){
				callBack.onResponce(context.getResources().getString(R.string.internal_server_error), "error");
				if(errorLogMailEnabled){
					ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
					ACRA.getErrorReporter().handleException(e);
				}
			}
			
		}
}

	
	/**
	 * Reads the "usersList" array from "data" as AllUserListJsonData items and stores it under the
	 * same key.
	 */
	@SuppressWarnings("rawtypes")
	private void setAllUserListData(String result){
		Log.i("[JSONHandler] : ", "setAllUserListData(String) called result : "+result);
		logString += "setAllUserListData(String) called result : "+result+"<br>";
		String status = Constants.VALUE_NOT_PROVIDED_STRING;

		try {
			Log.i("[JSONHandler] : ", "setAllUserListData() ====================================== Responce arrived ====================================================="+System.currentTimeMillis());
			logString += "setAllUserListData() ====================================== Responce arrived ====================================================="+System.currentTimeMillis()+"<br>";
			JSONObject jObject = new JSONObject(result);
			status = jObject.getString("status");
			Log.i("[JSONHandler] : ","setAllUserListData(String), status : "+status);
			logString += "setAllUserListData(String), status : "+status+"<br>";
			String message = jObject.getString("message");
			if(status.equals("success")){
				JSONObject jsonResponse = jObject.getJSONObject("data");
				HashMap hashMapAllUserListData = new HashMap();
				ArrayList<AllUserListJsonData> allUserListJsonDataList = new ArrayList<AllUserListJsonData>();
				// A missing or unreadable "usersList" array yields an empty list, so receivers
				// must treat an empty result as possible on success.
				try{
				JSONArray jsonArrayAllUserObjList = jsonResponse.getJSONArray("usersList");
				allUserListJsonDataList = objectMapper.readValue(jsonArrayAllUserObjList.toString(), TypeFactory.defaultInstance().constructCollectionType(List.class, AllUserListJsonData.class));
				}catch(Exception e){
					e.printStackTrace();
					}
				Log.i("[JSONHandler] : ", "setAllUserListData(), allUserListJsonDataList : " + allUserListJsonDataList);
				logString += "setAllUserListData(), allUserListJsonDataList : " + allUserListJsonDataList+"<br>";
				hashMapAllUserListData.put("usersList", allUserListJsonDataList);
				Log.i("[JSONHandler] : ", "setAllUserListData() ====================================== Responce parsed ====================================================="+System.currentTimeMillis());
				logString += "setAllUserListData() ====================================== Responce parsed ====================================================="+System.currentTimeMillis()+"<br>";
				callBack.onResponce(hashMapAllUserListData, "success");
				}else if (status.equals("error")) {
					callBack.onResponce(message, "error");
				}else{
					callBack.onResponce(message, "error");
				}
			
			}catch (Exception e) {
				e.printStackTrace();
				if(status != "success" && status != "error"){
					callBack.onResponce(context.getResources().getString(R.string.internal_server_error), "error");
					if(errorLogMailEnabled){
						ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
						ACRA.getErrorReporter().handleException(e);
					}
				}
				
			}
	}

	
	/**
	 * Expects {"status", "message", "data":{"allClientList":[...]}}; on success sends a map with
	 * one key, "allClientList".
	 */
	private void setAllClientsListData(String res){
		Log.i("[JSONHandler] : " ,"setAllClientsListData(String) called result : " + res);
		logString = logString + "setAllClientsListData(String) called result : " + res +"<br>";
		// Starts as the placeholder so the catch block can tell whether "status" was ever read
		// from the reply.
		String status = Constants.VALUE_NOT_PROVIDED_STRING;
		try{
			Log.i("[JSONHandler] : " ,"setAllClientsListData() ====================================== Responce arrived ====================================================="+System.currentTimeMillis());
			logString = logString + "setAllClientsListData() ====================================== Responce arrived ====================================================="+System.currentTimeMillis() +"<br>";
			
			JSONObject jObject = new JSONObject(res);
			status = jObject.getString("status");
			Log.i("[JSONHandler] : " ,"setAllClientsListData(String), status : " + status);
			logString = logString + "setAllClientsListData(String), status : " + status +"<br>";
			
			// getString throws when "message" is absent, so even a "success" reply without it
			// falls into the catch block.
			String message = jObject.getString("message");
			
			if(status.equals("success")){
				JSONObject jsonResponse = jObject.getJSONObject("data"); //data is another JSONObject
				
				HashMap hashMapAllClientsListData = new HashMap();
				
				ArrayList<ProjectClientListJsonData> seperateClientListJsonDataList = new ArrayList<ProjectClientListJsonData>();
				
				// A missing or malformed "allClientList" is only printed; the map then holds an
				// empty list instead of failing the call.
				try{
					JSONArray jsonArraySeperateClientListObjList = jsonResponse.getJSONArray("allClientList");
					 // The cast relies on Jackson building an ArrayList for a List collection
					 // type.
					 seperateClientListJsonDataList = (ArrayList<ProjectClientListJsonData>) objectMapper.readValue(jsonArraySeperateClientListObjList.toString(),
							 TypeFactory.defaultInstance().constructCollectionType(List.class, ProjectClientListJsonData.class ));
				}catch(Exception e){e.printStackTrace();}
				Log.i("[JSONHandler] : " ,"setAllClientsListData(), seperateClientListJsonDataList : " + seperateClientListJsonDataList);
				logString = logString + "setAllClientsListData(), seperateClientListJsonDataList : " + seperateClientListJsonDataList +"<br>";
				hashMapAllClientsListData.put("allClientList", seperateClientListJsonDataList);
				
				Log.i("[JSONHandler] : " ,"setAllClientsListData() ====================================== Responce parsed ====================================================="+System.currentTimeMillis());
				logString = logString + "setAllClientsListData() ====================================== Responce parsed ====================================================="+System.currentTimeMillis() +"<br>";
				callBack.onResponce(hashMapAllClientsListData, "success");
			}else if(status.equals("error")){
				callBack.onResponce(message, "error");
			} else{
				callBack.onResponce(message, "error");
			}
		}catch(Exception e){
			e.printStackTrace();
			if(status != "success" && status != "error"){
				callBack.onResponce(context.getResources().getString(R.string.internal_server_error), "error");
				// logString is attached as custom data before the exception, so the report shows
				// what was parsed up to the failure.
				if(errorLogMailEnabled == true){
					ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
					ACRA.getErrorReporter().handleException(e);
				}
			}
		}
	}

	
	/**
	 * Expects "data" to hold the arrays "projects" and "tasks"; on success sends a map with both
	 * keys.
	 */
	private void setTaskData(String res) {
		Log.i("[JSONHandler] : " ,"setTaskData(String) called result : " + res);
		logString = logString + "setTaskData(String) called result : " + res +"<br>";
		String status = Constants.VALUE_NOT_PROVIDED_STRING;
		try {
			Log.i("[JSONHandler] : " ,"setTaskData() ====================================== Responce arrived ====================================================="+System.currentTimeMillis());
			logString = logString + "setTaskData() ====================================== Responce arrived ====================================================="+System.currentTimeMillis() +"<br>";
			
			JSONObject jObject = new JSONObject(res);
			status = jObject.getString("status");
			Log.i("[JSONHandler] : " ,"setTaskData(String), status : " + status);
			logString = logString + "setTaskData(String), status : " + status +"<br>";
			
			String message = jObject.getString("message");
			Log.i("[JSONHandler] : " ,"setTaskData(String), message : " + message);
			logString = logString + "setTaskData(String), message : " + message +"<br>";
			
			if(status.equals("success")){
				JSONObject jsonResponse = jObject.getJSONObject("data"); //data is another JSONObject
				Log.i("[JSONHandler] : " ,"setTaskData(String), jsonResponse : " + jsonResponse);
				logString = logString + "setTaskData(String), jsonResponse : " + jsonResponse +"<br>";
				
				HashMap hashMapTaskData = new HashMap();
				
				ArrayList<TasksProjectListJsonData> taskProjectsListJsonDataList = new ArrayList<TasksProjectListJsonData>();
	
					// Each array is parsed in its own try, so a bad "projects" array still lets
					// "tasks" be read, and the reverse.
					try{
						JSONArray jsonArrayProjectsObjList = jsonResponse.getJSONArray("projects");
						 taskProjectsListJsonDataList = (ArrayList<TasksProjectListJsonData>) objectMapper.readValue(jsonArrayProjectsObjList.toString(),
								 TypeFactory.defaultInstance().constructCollectionType(List.class, TasksProjectListJsonData.class ));
					}catch(Exception e){e.printStackTrace();}
					Log.i("[JSONHandler] : " ,"setTaskData(), taskProjectsListJsonDataList : " + taskProjectsListJsonDataList);
					logString = logString + "setTaskData(), taskProjectsListJsonDataList : " + taskProjectsListJsonDataList +"<br>";
				
				ArrayList<TasksJsonData> tasksJsonDataList = new ArrayList<TasksJsonData>();
	
					try{
						JSONArray jsonArrayTasksObjList = jsonResponse.getJSONArray("tasks");
						 tasksJsonDataList = (ArrayList<TasksJsonData>) objectMapper.readValue(jsonArrayTasksObjList.toString(),
								 TypeFactory.defaultInstance().constructCollectionType(List.class, TasksJsonData.class ));
					}catch(Exception e){e.printStackTrace();}
					Log.i("[JSONHandler] : " ,"setTaskData(), tasksJsonDataList : " + tasksJsonDataList);
					logString = logString + "setTaskData(), tasksJsonDataList : " + tasksJsonDataList +"<br>";
				
				// Both keys are always present on success; a failed array shows up as an empty
				// list, never null.
				hashMapTaskData.put("projects", taskProjectsListJsonDataList);
				hashMapTaskData.put("tasks", tasksJsonDataList);
				
				Log.i("[JSONHandler] : " ,"setTaskData() ====================================== Responce parsed ====================================================="+System.currentTimeMillis());
				logString = logString + "setTaskData() ====================================== Responce parsed ====================================================="+System.currentTimeMillis() +"<br>";
				callBack.onResponce(hashMapTaskData, "success");
			}else if(status.equals("error")){
				callBack.onResponce(message, "error");
			} else{
				callBack.onResponce(message, "error");
			}
		} catch (Exception e) {
			e.printStackTrace();
			if(status != "success" && status != "error"){
				callBack.onResponce(context.getResources().getString(R.string.internal_server_error), "error");
				if(errorLogMailEnabled == true){
					ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
					ACRA.getErrorReporter().handleException(e);
				}
			}
		}
	}

	
	/**
	 * Builds the single-task view: five lists plus optional scalar fields, sent together in one
	 * map.
	 */
	private void setTaskViewData(String res) {
		Log.i("[JSONHandler] : " ,"setTaskViewData(String) called result : " + res);
		logString = logString + "setTaskViewData(String) called result : " + res +"<br>";
		String status = Constants.VALUE_NOT_PROVIDED_STRING;
		try {
			Log.i("[JSONHandler] : " ,"setTaskViewData() ====================================== Responce arrived ====================================================="+System.currentTimeMillis());
			logString = logString + "setTaskViewData() ====================================== Responce arrived ====================================================="+System.currentTimeMillis() +"<br>";
			
			JSONObject jObject = new JSONObject(res);
			status = jObject.getString("status");
			Log.i("[JSONHandler] : " ,"setTaskViewData(String), status : " + status);
			logString = logString + "setTaskViewData(String), status : " + status +"<br>";
			
			String message = jObject.getString("message");
			
			// "role" is required: without it getString throws and the call fails, even though the
			// value is not placed in the map.
			String role = jObject.getString("role");
			
			// Defaults for fields the reply may leave out: strings stay null and counts stay 0,
			// and the map still gets every key.
			String taskData = null;
			String project_name = null;
			String changeStatusOrEditDeletePermission = null;
			String canComment = null;
			String canEditSubTask = null;
			String taskUserID = null;
			int totalTimelineData = 0;
			String getStorageLocation = null;
			String getBucketName = null;
			int remainDays = 0;
			int completionPercentage = 0;
			int totalSubTasks = 0;
			int remainSubTask = 0;
			int completedSubTask = 0;
			int totalComments = 0;
			int totalFiles = 0;
			
			if(status.equals("success")){
				JSONObject jsonResponse = jObject.getJSONObject("data"); //data is another JSONObject
				if(jsonResponse != null){
					if(jsonResponse.has("taskData")){
						// org.json getString turns non-string values into text, so a nested object
						// comes back as its JSON text and a boolean as "true" or "false".
						taskData = jsonResponse.getString("taskData");
					}
					if(jsonResponse.has("project_name")){
						project_name = jsonResponse.getString("project_name");
					}
					if(jsonResponse.has("changeStatusOrEditDeletePermission")){
						changeStatusOrEditDeletePermission = jsonResponse.getString("changeStatusOrEditDeletePermission");
					}
					if(jsonResponse.has("canComment")){
						canComment = jsonResponse.getString("canComment");
					}
					if(jsonResponse.has("canEditSubTask")){
						canEditSubTask = jsonResponse.getString("canEditSubTask");
					}
					if(jsonResponse.has("taskUserID")){
						taskUserID = jsonResponse.getString("taskUserID");
					}
					if(jsonResponse.has("totalTimelineData")){
						// getInt accepts numbers and numeric strings, such as "5" giving 5, but
						// throws on other text, which aborts the whole reply.
						totalTimelineData = jsonResponse.getInt("totalTimelineData");
					}
					if(jsonResponse.has("getStorageLocation")){
						getStorageLocation = jsonResponse.getString("getStorageLocation");
					}
					if(jsonResponse.has("getBucketName")){
						getBucketName = jsonResponse.getString("getBucketName");
					}
					if(jsonResponse.has("remainDays")){
						remainDays = jsonResponse.getInt("remainDays");
					}
					if(jsonResponse.has("completionPercentage")){
						completionPercentage = jsonResponse.getInt("completionPercentage");
					}
					if(jsonResponse.has("totalSubTasks")){
						totalSubTasks = jsonResponse.getInt("totalSubTasks");
					}
					if(jsonResponse.has("remainSubTask")){
						remainSubTask = jsonResponse.getInt("remainSubTask");
					}
					if(jsonResponse.has("completedSubTask")){
						completedSubTask = jsonResponse.getInt("completedSubTask");
					}
					if(jsonResponse.has("totalComments")){
						totalComments = jsonResponse.getInt("totalComments");
					}
					if(jsonResponse.has("totalFiles")){
						totalFiles = jsonResponse.getInt("totalFiles");
					}
				}

				HashMap hashMapTaskView = new HashMap();
				
				// Each of the five arrays below is optional in the same way: a missing or
				// malformed one leaves an empty list.
				ArrayList<TaskUserNameJsonData> taskUserNameJsonDataList = new ArrayList<TaskUserNameJsonData>();
				try{
					JSONArray jsonArrayTaskUserNameObjList = jsonResponse.getJSONArray("taskUserName");
					 taskUserNameJsonDataList = (ArrayList<TaskUserNameJsonData>) objectMapper.readValue(jsonArrayTaskUserNameObjList.toString(),
							 TypeFactory.defaultInstance().constructCollectionType(List.class, TaskUserNameJsonData.class ));
				}catch(Exception e){e.printStackTrace();}
				Log.i("[JSONHandler] : " ,"setTaskViewData(), taskUserNameJsonDataList : " + taskUserNameJsonDataList);
				logString = logString + "setTaskViewData(), taskUserNameJsonDataList : " + taskUserNameJsonDataList +"<br>";
				
				ArrayList<TaskFollowersJsonData> taskFollowersJsonDataList = new ArrayList<TaskFollowersJsonData>();
				try{
					JSONArray jsonArrayTaskFollowersObjList = jsonResponse.getJSONArray("taskFollowers");
					 taskFollowersJsonDataList = (ArrayList<TaskFollowersJsonData>) objectMapper.readValue(jsonArrayTaskFollowersObjList.toString(),
							 TypeFactory.defaultInstance().constructCollectionType(List.class, TaskFollowersJsonData.class ));
				}catch(Exception e){e.printStackTrace();}
				Log.i("[JSONHandler] : " ,"setTaskViewData(), taskFollowersJsonDataList : " + taskFollowersJsonDataList);
				logString = logString + "setTaskViewData(), taskFollowersJsonDataList : " + taskFollowersJsonDataList +"<br>";
				
				ArrayList<TaskSubTaskJsonData> taskSubTaskJsonDataList = new ArrayList<TaskSubTaskJsonData>();
				try{
					JSONArray jsonArraySubTaskObjList = jsonResponse.getJSONArray("subTasks");
					 taskSubTaskJsonDataList = (ArrayList<TaskSubTaskJsonData>) objectMapper.readValue(jsonArraySubTaskObjList.toString(),
							 TypeFactory.defaultInstance().constructCollectionType(List.class, TaskSubTaskJsonData.class ));
				}catch(Exception e){e.printStackTrace();}
				Log.i("[JSONHandler] : " ,"setTaskViewData(), taskSubTaskJsonDataList : " + taskSubTaskJsonDataList);
				logString = logString + "setTaskViewData(), taskSubTaskJsonDataList : " + taskSubTaskJsonDataList +"<br>";
				
				ArrayList<TasksTimelineDataJsonData> tasksTimelineDataJsonDataList = new ArrayList<TasksTimelineDataJsonData>();
				try{
					JSONArray jsonArrayTasksTimelineObjList = jsonResponse.getJSONArray("timelineData");
					 tasksTimelineDataJsonDataList = (ArrayList<TasksTimelineDataJsonData>) objectMapper.readValue(jsonArrayTasksTimelineObjList.toString(),
							 TypeFactory.defaultInstance().constructCollectionType(List.class, TasksTimelineDataJsonData.class ));
				}catch(Exception e){e.printStackTrace();}
				Log.i("[JSONHandler] : " ,"setTaskViewData(), tasksTimelineDataJsonDataList : " + tasksTimelineDataJsonDataList);
				logString = logString + "setTaskViewData(), tasksTimelineDataJsonDataList : " + tasksTimelineDataJsonDataList +"<br>";
				
				ArrayList<TasksJsonData> tasksJsonDataList = new ArrayList<TasksJsonData>();
				try{
					JSONArray jsonArrayTaskObjList = jsonResponse.getJSONArray("taskDetails");
					 tasksJsonDataList = (ArrayList<TasksJsonData>) objectMapper.readValue(jsonArrayTaskObjList.toString(),
							 TypeFactory.defaultInstance().constructCollectionType(List.class, TasksJsonData.class ));
				}catch(Exception e){e.printStackTrace();}
				Log.i("[JSONHandler] : " ,"setTaskViewData(), tasksJsonDataList : " + tasksJsonDataList);
				logString = logString + "setTaskViewData(), tasksJsonDataList : " + tasksJsonDataList +"<br>";
				
				hashMapTaskView.put("taskUserName", taskUserNameJsonDataList);
				hashMapTaskView.put("taskFollowers", taskFollowersJsonDataList);
				hashMapTaskView.put("subTasks", taskSubTaskJsonDataList);
				hashMapTaskView.put("timelineData", tasksTimelineDataJsonDataList);
				hashMapTaskView.put("taskDetails", tasksJsonDataList);
				hashMapTaskView.put("taskData", taskData);
				hashMapTaskView.put("project_name", project_name);
				hashMapTaskView.put("changeStatusOrEditDeletePermission", changeStatusOrEditDeletePermission);
				hashMapTaskView.put("canComment", canComment);
				hashMapTaskView.put("canEditSubTask", canEditSubTask);
				hashMapTaskView.put("taskUserID", taskUserID);
				// The int counts are stored boxed as Integer, so readers of the map must cast to
				// Integer.
				hashMapTaskView.put("totalTimelineData", totalTimelineData);
				hashMapTaskView.put("getStorageLocation", getStorageLocation);
				hashMapTaskView.put("getBucketName", getBucketName);
				hashMapTaskView.put("remainDays", remainDays);
				hashMapTaskView.put("completionPercentage", completionPercentage);
				hashMapTaskView.put("totalSubTasks", totalSubTasks);
				hashMapTaskView.put("remainSubTask", remainSubTask);
				hashMapTaskView.put("completedSubTask", completedSubTask);
				hashMapTaskView.put("totalComments", totalComments);
				hashMapTaskView.put("totalFiles", totalFiles);
				
				Log.i("[JSONHandler] : " ,"setTaskViewData() ====================================== Responce parsed ====================================================="+System.currentTimeMillis());
				logString = logString + "setTaskViewData() ====================================== Responce parsed ====================================================="+System.currentTimeMillis() +"<br>";
				// The caller receives a raw HashMap and looks values up by the JSON key names used
				// above.
				callBack.onResponce(hashMapTaskView, "success");
			}else if(status.equals("error")){
				callBack.onResponce(message, "error");
			} else{
				callBack.onResponce(message, "error");
			}
		} catch (Exception e) {
			e.printStackTrace();
			if(status != "success" && status != "error"){
				callBack.onResponce(context.getResources().getString(R.string.internal_server_error), "error");
				if(errorLogMailEnabled == true){
					ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
					ACRA.getErrorReporter().handleException(e);
				}
			}
		}
	}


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


	/**
	 * Handles a delete-file response. On success the server message is passed on as a String.
	 */
	private void setDeleteFile(String result) {
		Log.i("[JSONHandler] : ","setDeleteFile(String) called result : " + result);
		// Each entry ends in <br> so the trail reads line by line once it is attached to a report.
		logString += "setDeleteFile(String) called result : " + result + "<br>";

		// The status holds the not-provided marker until the response's status field has been
		// read, and the catch block tests it.
		String status = Constants.VALUE_NOT_PROVIDED_STRING;

		try {
			// The arrival and parsed timestamps bracket the parsing, so its duration can be read
			// from the log.
			Log.i("[JSONHandler] : ","setDeleteFile() ====================================== Responce arrived ====================================================="+ System.currentTimeMillis());
			logString += "setDeleteFile() ====================================== Responce arrived ====================================================="+ System.currentTimeMillis()+"<br>";

			JSONObject jObject = new JSONObject(result);
			// getString throws when "status" is absent, so such a body is handled as unparseable.
			status = jObject.getString("status");
			Log.i("[JSONHandler] : ","setDeleteFile(String), status : " + status);
			logString += "setDeleteFile(String), status : " + status + "<br>";

			// The message is read before the status branch. A response without "message" throws
			// even when status is success, and goes to the catch instead of a callback.
			String message = jObject.getString("message");

			// Only "success" passes data through. Both "error" and any unrecognised status are
			// reported as "error" with the server message.
			if (status.equals("success")) {
				callBack.onResponce(message, "success");
			} else if (status.equals("error"))
			{
				callBack.onResponce(message, "error");
			} else {
				callBack.onResponce(message, "error");
			}

		} catch (Exception e) {
			e.printStackTrace();

			if (status != "success" && status != "error") {
				// This needs a non-null context. The user sees the generic internal error text
				// here, not any server message.
				callBack.onResponce(context.getResources().getString(R.string.internal_server_error), "error");


				// An ACRA report is sent only when errorLogMailEnabled is true. It attaches the
				// accumulated logString as custom data.
				if (errorLogMailEnabled) {
					ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
					ACRA.getErrorReporter().handleException(e);
				}
			}
		}
	}

	/**
	 * Handles an add-task response. On success it passes a map holding the new taskId and the
	 * message.
	 */
	private void setAddTaskData(String result) {
		Log.i("[JSONHandler] : ","setAddTaskData(String) called result : " + result);
		logString += "setAddTaskData(String) called result : " + result + "<br>";

		String status = Constants.VALUE_NOT_PROVIDED_STRING;

		try {
			Log.i("[JSONHandler] : ","setAddTaskData() ====================================== Responce arrived ====================================================="+ System.currentTimeMillis());
			logString += "setAddTaskData() ====================================== Responce arrived ====================================================="+ System.currentTimeMillis()+"<br>";

			JSONObject jObject = new JSONObject(result);
			status = jObject.getString("status");
			Log.i("[JSONHandler] : ","setAddTaskData(String), status : " + status);
			logString += "setAddTaskData(String), status : " + status+"<br>";

			String message = jObject.getString("message");
			Log.i("[JSONHandler] : ","setAddTaskData(String), message : " + message);
			logString += "setAddTaskData(String), message : " + message+"<br>";

			if (status.equals("success")) {
				JSONObject jsonResponse = jObject.getJSONObject("data");
				Log.i("[JSONHandler] : ","setAddTaskData(String), jsonResponse : " + jsonResponse);
				logString += "setAddTaskData(String), jsonResponse : " + jsonResponse+"<br>";

				String taskId = null;
				// taskId stays null when data lacks it. The map still carries the key, so callers
				// must handle a null value.
				if(jsonResponse != null && jsonResponse.has("taskId")) {
					// getInt accepts a number or a numeric string and throws otherwise, which ends
					// in the outer catch. The value is passed on as text, so 42 becomes "42".
					taskId = ""+jsonResponse.getInt("taskId");
				}

				Log.i("[JSONHandler] : ","setAddTaskData(String), taskId : " + taskId);
				logString += "setAddTaskData(String), taskId : " + taskId+"<br>";

				// Callers read the keys taskId and message from this map.
				HashMap hashMapAddProject = new HashMap();

				hashMapAddProject.put("taskId", taskId);
				hashMapAddProject.put("message", message);

				Log.i("[JSONHandler] : ","setAddTaskData() ====================================== Responce parsed ====================================================="+ System.currentTimeMillis());
				logString += "setAddTaskData() ====================================== Responce parsed ====================================================="+ System.currentTimeMillis()+"<br>";

				callBack.onResponce(hashMapAddProject, "success");
			} else if (status.equals("error"))
			{
				callBack.onResponce(message, "error");
			} else {
				callBack.onResponce(message, "error");
			}

		} catch (Exception e) {
			e.printStackTrace();

			if (status != "success" && status != "error") {
				callBack.onResponce(context.getResources().getString(R.string.internal_server_error), "error");


				if (errorLogMailEnabled) {
					ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
					ACRA.getErrorReporter().handleException(e);
				}
			}
		}
	}

	/**
	 * Handles an update-task response. Success and failure both pass the message string.
	 */
	private void setUpdateTaskData(String result) {
		Log.i("[JSONHandler] : ","setUpdateTaskData(String) called result : " + result);
		logString += "setUpdateTaskData(String) called result : " + result + "<br>";

		String status = Constants.VALUE_NOT_PROVIDED_STRING;

		try {
			Log.i("[JSONHandler] : ","setUpdateTaskData() ====================================== Responce arrived ====================================================="+ System.currentTimeMillis());
			logString += "setUpdateTaskData() ====================================== Responce arrived ====================================================="+ System.currentTimeMillis()+"<br>";

			JSONObject jObject = new JSONObject(result);
			status = jObject.getString("status");
			Log.i("[JSONHandler] : ","setUpdateTaskData(String), status : " + status);
			logString += "setUpdateTaskData(String), status : " + status+"<br>";

			String message = jObject.getString("message");
			Log.i("[JSONHandler] : ","setUpdateTaskData(String), message : " + message);
			logString += "setUpdateTaskData(String), message : " + message+"<br>";

			if (status.equals("success")) {
				JSONObject jsonResponse = jObject.getJSONObject("data");
				Log.i("[JSONHandler] : ","setUpdateTaskData(String), jsonResponse : " + jsonResponse);
				logString += "setUpdateTaskData(String), jsonResponse : " + jsonResponse+"<br>";

				String taskId = null;
				// taskId stays null when data lacks it. A non-numeric value throws into the outer
				// catch.
				if(jsonResponse != null && jsonResponse.has("taskId")) {
					taskId = ""+jsonResponse.getInt("taskId");
				}

				Log.i("[JSONHandler] : ","setUpdateTaskData(String), taskId : " + taskId);
				logString += "setUpdateTaskData(String), taskId : " + taskId+"<br>";

				Log.i("[JSONHandler] : ","setUpdateTaskData() ====================================== Responce parsed ====================================================="+ System.currentTimeMillis());
				logString += "setUpdateTaskData() ====================================== Responce parsed ====================================================="+ System.currentTimeMillis()+"<br>";

				// Success here passes only the message string, unlike setAddTaskData, which passes
				// a map.
				callBack.onResponce(message, "success");
			} else if (status.equals("error"))
			{
				callBack.onResponce(message, "error");
			} else {
				callBack.onResponce(message, "error");
			}

		} catch (Exception e) {
			e.printStackTrace();

			if (status != "success" && status != "error") {
				callBack.onResponce(context.getResources().getString(R.string.internal_server_error), "error");


				if (errorLogMailEnabled) {
					ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
					ACRA.getErrorReporter().handleException(e);
				}
			}
		}
	}

	/**
	 * Handles a subtask status change. On success it passes a map with the status the server now
	 * holds.
	 */
	private void setChangeSubTaskStatus(String result) {
		Log.i("[JSONHandler] : ","setChangeSubTaskStatus(String) called result : " + result);
		logString += "setChangeSubTaskStatus(String) called result : " + result + "<br>";

		String status = Constants.VALUE_NOT_PROVIDED_STRING;

		try {
			Log.i("[JSONHandler] : ","setChangeSubTaskStatus() ====================================== Responce arrived ====================================================="+ System.currentTimeMillis());
			logString += "setChangeSubTaskStatus() ====================================== Responce arrived ====================================================="+ System.currentTimeMillis()+"<br>";

			JSONObject jObject = new JSONObject(result);
			status = jObject.getString("status");
			Log.i("[JSONHandler] : ","setChangeSubTaskStatus(String), status : " + status);
			logString += "setChangeSubTaskStatus(String), status : " + status+"<br>";

			String message = jObject.getString("message");

			if (status.equals("success")) {
				HashMap hashMapChangeStatus = new HashMap();
				JSONObject jsonResponse = jObject.getJSONObject("data");
				Log.i("[JSONHandler] : ","setUpdateProjectData(String), jsonResponse : " + jsonResponse);
				logString += "setUpdateProjectData(String), jsonResponse : " + jsonResponse+"<br>";

				String updatedStatus = null;
				// updatedStatus stays null when data lacks that field, and the map still carries
				// the key.
				if(jsonResponse != null && jsonResponse.has("updatedStatus")) {
					updatedStatus = ""+jsonResponse.getString("updatedStatus");
				}

				Log.i("[JSONHandler] : ","setChangeSubTaskStatus(String), updatedStatus : " + updatedStatus);
				logString += "setChangeSubTaskStatus(String), updatedStatus : " + updatedStatus+"<br>";

				// Callers read the new status from the updatedStatus key.
				hashMapChangeStatus.put("updatedStatus", updatedStatus);

				Log.i("[JSONHandler] : ","setChangeSubTaskStatus() ====================================== Responce parsed ====================================================="+ System.currentTimeMillis());
				logString += "setChangeSubTaskStatus() ====================================== Responce parsed ====================================================="+ System.currentTimeMillis()+"<br>";

				callBack.onResponce(hashMapChangeStatus, "success");
			} else if (status.equals("error"))
			{
				callBack.onResponce(message, "error");
			} else {
				callBack.onResponce(message, "error");
			}

		} catch (Exception e) {
			e.printStackTrace();

			if (status != "success" && status != "error") {
				callBack.onResponce(context.getResources().getString(R.string.internal_server_error), "error");


				if (errorLogMailEnabled) {
					ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
					ACRA.getErrorReporter().handleException(e);
				}
			}
		}
	}

	/**
	 * Handles a delete-subtask response. On success the server message is passed on as a String.
	 */
	private void setDeleteSubTask(String result) {
		Log.i("[JSONHandler] : ","setDeleteSubTask(String) called result : " + result);
		logString += "setDeleteSubTask(String) called result : " + result + "<br>";

		String status = Constants.VALUE_NOT_PROVIDED_STRING;

		try {
			Log.i("[JSONHandler] : ","setDeleteSubTask() ====================================== Responce arrived ====================================================="+ System.currentTimeMillis());
			logString += "setDeleteSubTask() ====================================== Responce arrived ====================================================="+ System.currentTimeMillis()+"<br>";

			JSONObject jObject = new JSONObject(result);
			status = jObject.getString("status");
			Log.i("[JSONHandler] : ","setDeleteSubTask(String), status : " + status);
			logString += "setDeleteSubTask(String), status : " + status+"<br>";

			String message = jObject.getString("message");

			if (status.equals("success")) {
				callBack.onResponce(message, "success");
			} else if (status.equals("error"))
			{
				callBack.onResponce(message, "error");
			} else {
				callBack.onResponce(message, "error");
			}

		} catch (Exception e) {
			e.printStackTrace();

			if (status != "success" && status != "error") {
				callBack.onResponce(context.getResources().getString(R.string.internal_server_error), "error");


				if (errorLogMailEnabled) {
					ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
					ACRA.getErrorReporter().handleException(e);
				}
			}
		}
	}

	/**
	 * Handles an add-subtask response. On success it passes the subtask list under the key
	 * subTaskData.
	 */
	private void setAddSubTask(String result) {
		Log.i("[JSONHandler] : ","setAddSubTask(String) called result : " + result);
		logString += "setAddSubTask(String) called result : " + result + "<br>";

		String status = Constants.VALUE_NOT_PROVIDED_STRING;

		try {
			Log.i("[JSONHandler] : ","setAddSubTask() ====================================== Responce arrived ====================================================="+ System.currentTimeMillis());
			logString += "setAddSubTask() ====================================== Responce arrived ====================================================="+ System.currentTimeMillis()+"<br>";

			JSONObject jObject = new JSONObject(result);
			status = jObject.getString("status");
			Log.i("[JSONHandler] : ","setAddSubTask(), status : " + status);
			logString += "setAddSubTask(), status : " + status+"<br>";

			String message = jObject.getString("message");
			Log.i("[JSONHandler] : ","setAddSubTask(), message : " + message);
			logString += "setAddSubTask(), message : " + message+"<br>";

			if (status.equals("success")) {
				// getJSONObject throws instead of returning null when "data" is absent. A success
				// without data therefore lands in the outer catch, and no success callback fires.
				JSONObject jsonResponse = jObject.getJSONObject("data");

				HashMap hashAddSubTasData = new HashMap();

				ArrayList<TaskSubTaskJsonData> taskSubTaskJsonDataList = new ArrayList<TaskSubTaskJsonData>();

				// The inner catch means a missing or unreadable subTaskData array still reports
				// success, with an empty list under the key.
				try {
					JSONArray jsonArrayTaskSubTaskJsonDataObjList = jsonResponse.getJSONArray("subTaskData");
					// org.json and Jackson do not share a tree type, so the array is turned back
					// into text and read again as a typed List. The empty list is replaced only
					// when the whole read succeeds.
					taskSubTaskJsonDataList = objectMapper.readValue(jsonArrayTaskSubTaskJsonDataObjList.toString(), TypeFactory.defaultInstance().constructCollectionType(List.class, TaskSubTaskJsonData.class));
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

				Log.i("[JSONHandler] : ","setAddSubTask(), hashAddSubTasData : " + taskSubTaskJsonDataList);
				logString += "setAddSubTask(), hashAddSubTasData : " + taskSubTaskJsonDataList+"<br>";

				hashAddSubTasData.put("subTaskData", taskSubTaskJsonDataList);

				Log.i("[JSONHandler] : ","setAddSubTask() ====================================== Responce parsed ====================================================="+ System.currentTimeMillis());
				logString += "setAddSubTask() ====================================== Responce parsed ====================================================="+ System.currentTimeMillis()+"<br>";

				callBack.onResponce(hashAddSubTasData, "success");
			} else if (status.equals("error"))
			{
				callBack.onResponce(message, "error");
			} else {
				callBack.onResponce(message, "error");
			}

		} catch (Exception e) {
			e.printStackTrace();

			if (status != "success" && status != "error") {
				callBack.onResponce(context.getResources().getString(R.string.internal_server_error), "error");


				if (errorLogMailEnabled) {
					ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
					ACRA.getErrorReporter().handleException(e);
				}
			}
		}
	}


	/**
	 * Handles a project collaborators response. On success it passes the user list under the key
	 * projectCollaborators.
	 */
	private void setProjectCollaborators(String result) {
		Log.i("[JSONHandler] : ","setProjectCollaborators(String) called result : " + result);
		logString += "setProjectCollaborators(String) called result : " + result + "<br>";

		String status = Constants.VALUE_NOT_PROVIDED_STRING;

		try {
			Log.i("[JSONHandler] : ","setProjectCollaborators() ====================================== Responce arrived ====================================================="+ System.currentTimeMillis());
			logString += "setProjectCollaborators() ====================================== Responce arrived ====================================================="+ System.currentTimeMillis()+"<br>";

			JSONObject jObject = new JSONObject(result);
			status = jObject.getString("status");
			Log.i("[JSONHandler] : ","setProjectCollaborators(String), status : " + status);
			logString += "setProjectCollaborators(String), status : " + status+"<br>";

			String message = jObject.getString("message");

			if (status.equals("success")) {
				JSONObject jsonResponse = jObject.getJSONObject("data");

				HashMap hashMapAllUserListData = new HashMap();

				ArrayList<AllUserListJsonData> projectCollaboratorsJsonDataList = new ArrayList<AllUserListJsonData>();

				// The inner catch means a missing or unreadable projectCollaborators array still
				// reports success, with an empty list under the key.
				try {
					JSONArray jsonArrayAllUserObjList = jsonResponse.getJSONArray("projectCollaborators");
					projectCollaboratorsJsonDataList = objectMapper.readValue(jsonArrayAllUserObjList.toString(), TypeFactory.defaultInstance().constructCollectionType(List.class, AllUserListJsonData.class));
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

				Log.i("[JSONHandler] : ","setProjectCollaborators(), projectCollaboratorsJsonDataList : " + projectCollaboratorsJsonDataList);
				logString += "setProjectCollaborators(), projectCollaboratorsJsonDataList : " + projectCollaboratorsJsonDataList+"<br>";

				hashMapAllUserListData.put("projectCollaborators", projectCollaboratorsJsonDataList);

				Log.i("[JSONHandler] : ","setProjectCollaborators() ====================================== Responce parsed ====================================================="+ System.currentTimeMillis());
				logString += "setProjectCollaborators() ====================================== Responce parsed ====================================================="+ System.currentTimeMillis()+"<br>";

				callBack.onResponce(hashMapAllUserListData, "success");
			} else if (status.equals("error"))
			{
				callBack.onResponce(message, "error");
			} else {
				callBack.onResponce(message, "error");
			}

		} catch (Exception e) {
			e.printStackTrace();

			if (status != "success" && status != "error") {
				callBack.onResponce(context.getResources().getString(R.string.internal_server_error), "error");


				if (errorLogMailEnabled) {
					ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
					ACRA.getErrorReporter().handleException(e);
				}
			}
		}
	}


	/**
	 * Handles the user's project list response. On success it passes the projects under the key
	 * projectList.
	 */
	private void setTaskGetMyProjectsListData(String result) {
		Log.i("[JSONHandler] : ","setTaskGetMyProjectsListData(String) called result : " + result);
		logString += "setTaskGetMyProjectsListData(String) called result : " + result + "<br>";

		String status = Constants.VALUE_NOT_PROVIDED_STRING;

		try {
			Log.i("[JSONHandler] : ","setTaskGetMyProjectsListData() ====================================== Responce arrived ====================================================="+ System.currentTimeMillis());
			logString += "setTaskGetMyProjectsListData() ====================================== Responce arrived ====================================================="+ System.currentTimeMillis()+"<br>";

			JSONObject jObject = new JSONObject(result);
			status = jObject.getString("status");
			Log.i("[JSONHandler] : ","setTaskGetMyProjectsListData(String), status : " + status);
			logString += "setTaskGetMyProjectsListData(String), status : " + status+"<br>";

			String message = jObject.getString("message");

			if (status.equals("success")) {
				JSONObject jsonResponse = jObject.getJSONObject("data");

				HashMap hashMapTaskEditData = new HashMap();

				ArrayList<TasksProjectListJsonData> taskProjectNameJsonDataList = new ArrayList<TasksProjectListJsonData>();

				// The inner catch means a missing or unreadable projectList array still reports
				// success, with an empty list under the key.
				try {
					JSONArray jsonArrayTaskProjectNameObjList = jsonResponse.getJSONArray("projectList");
					taskProjectNameJsonDataList = objectMapper.readValue(jsonArrayTaskProjectNameObjList.toString(), TypeFactory.defaultInstance().constructCollectionType(List.class, TasksProjectListJsonData.class));
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

				Log.i("[JSONHandler] : ","setTaskGetMyProjectsListData(), taskProjectNameJsonDataList : " + taskProjectNameJsonDataList);
				logString += "setTaskGetMyProjectsListData(), taskProjectNameJsonDataList : " + taskProjectNameJsonDataList+"<br>";

				hashMapTaskEditData.put("projectList", taskProjectNameJsonDataList);

				Log.i("[JSONHandler] : ","setTaskGetMyProjectsListData() ====================================== Responce parsed ====================================================="+ System.currentTimeMillis());
				logString += "setTaskGetMyProjectsListData() ====================================== Responce parsed ====================================================="+ System.currentTimeMillis()+"<br>";

				callBack.onResponce(hashMapTaskEditData, "success");
			} else if (status.equals("error"))
			{
				callBack.onResponce(message, "error");
			} else {
				callBack.onResponce(message, "error");
			}

		} catch (Exception e) {
			e.printStackTrace();

			if (status != "success" && status != "error") {
				callBack.onResponce(context.getResources().getString(R.string.internal_server_error), "error");


				if (errorLogMailEnabled) {
					ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
					ACRA.getErrorReporter().handleException(e);
				}
			}
		}
	}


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



	/**
	 * This function set profile update password. 
	 */

	private void setProfileUpdatePassword(String result) {
	
		Log.i("[JSONHandler] : ", "setProfileUpdatePassword(String) called result : " + result);
		logString += "setProfileUpdatePassword(String) called result : " + result + "<br>";

		String status = Constants.VALUE_NOT_PROVIDED_STRING;

		try {
			Log.i("[JSONHandler] : ",
					"setProfileUpdatePassword() ====================================== Responce arrived ====================================================="
							+ System.currentTimeMillis());
			logString += "setProfileUpdatePassword() ====================================== Responce arrived ====================================================="
					+ System.currentTimeMillis() + "<br>";

			// A reply that is not a JSON object throws here and is handled by the catch block.
			JSONObject jObject = new JSONObject(result);

			// get status
			status = jObject.getString("status");
			Log.i("[JSONHandler] : ", "setProfileUpdatePassword(String), status : " + status);
			logString += "setProfileUpdatePassword(String), status : " + status + "<br>";

			// get message
			String message = jObject.getString("message");

			// if status success
			if (status.equals("success")) {

				// The server message is passed on unchanged, whatever its content.
				callBack.onResponce(message,"success");

			}

			// if status error
			else if (status.equals("error")) {
				callBack.onResponce(message,"error");
			}

			// other status
			else {
				callBack.onResponce(message,"error");
			}
		} catch (Exception e) {
			e.printStackTrace();

			// Check if server responce received or not.
			if (status != "success"
					&& status != "error") {
				// The caller gets a localized internal-server-error text instead of the server
				// message. context must be non-null here.
				callBack.onResponce(context.getResources().getString(
						R.string.internal_server_error),"error");

				// Report debug log through ACRA
	            if (errorLogMailEnabled) {
	            	// Custom data is set before handleException so the report carries the
	            	// accumulated trace.
	            	ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
	            	ACRA.getErrorReporter().handleException(e);
	            }
			}
		}
	}



	/**
	 * This function set profile update email. 
	 */

	private void setProfileUpdateEmail(String result) {
	
		Log.i("[JSONHandler] : ", "setProfileUpdateEmail(String) called result : " + result);
		logString += "setProfileUpdateEmail(String) called result : " + result + "<br>";

		String status = Constants.VALUE_NOT_PROVIDED_STRING;

		try {
			Log.i("[JSONHandler] : ",
					"setProfileUpdateEmail() ====================================== Responce arrived ====================================================="
							+ System.currentTimeMillis());
			logString += "setProfileUpdateEmail() ====================================== Responce arrived ====================================================="
					+ System.currentTimeMillis() + "<br>";

			JSONObject jObject = new JSONObject(result);

			// get status
			status = jObject.getString("status");
			Log.i("[JSONHandler] : ", "setProfileUpdateEmail(String), status : " + status);
			logString += "setProfileUpdateEmail(String), status : " + status + "<br>";

			// get message
			String message = jObject.getString("message");

			// if status success
			if (status.equals("success")) {

				callBack.onResponce(message,"success");

			}

			// if status error
			else if (status.equals("error")) {
				callBack.onResponce(message,"error");
			}

			// other status
			else {
				callBack.onResponce(message,"error");
			}
		} catch (Exception e) {
			e.printStackTrace();

			// Check if server responce received or not.
			if (status != "success"
					&& status != "error") {
				callBack.onResponce(context.getResources().getString(
						R.string.internal_server_error),"error");

				// Report debug log through ACRA
	            if (errorLogMailEnabled) {
	            	ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
	            	ACRA.getErrorReporter().handleException(e);
	            }
			}
		}
	}



	/*** Set profile edit data. ***/

	/**
	 * This method set profile edit data.
	 */

	private void setProfileEditData(String result) {

				Log.i("[JSONHandler] : ", "setProfileEditData(String) called result : " + result);
				logString += "setProfileEditData(String) called result : " + result + "<br>";

				String status = Constants.VALUE_NOT_PROVIDED_STRING;

				try {
					Log.i("[JSONHandler] : ",
							"setProfileEditData() ====================================== Responce arrived ====================================================="
									+ System.currentTimeMillis());
					logString += "setProfileEditData() ====================================== Responce arrived ====================================================="
							+ System.currentTimeMillis() + "<br>";

					JSONObject jObject = new JSONObject(result);

					// get status
					status = jObject.getString("status");
					Log.i("[JSONHandler] : ", "setProfileEditData(String), status : " + status);
					logString += "setProfileEditData(String), status : " + status + "<br>";

					// get message
					String message = jObject.getString("message");

					// if status success
					if (status.equals("success")) {

						// /get data object
						JSONObject jsonResponse = jObject
								.getJSONObject("data");

						// //get editProfileData
						JSONObject jsonObjectEditProfileData = null;
						// Without an "editProfileData" key this stays null. The two inner try
						// blocks then fail and are caught, so both map entries fall back to
						// freshly constructed, empty model objects.
						if (jsonResponse != null
								&& jsonResponse.has("editProfileData")) {
							jsonObjectEditProfileData = jsonResponse
									.getJSONObject("editProfileData");
						}
						//declare hash map
						HashMap<String, Object> hashMap = new HashMap<String, Object>();

						// ////set user basic details in
						// UsersBasicDetailsJsonData
						UsersBasicDetailsJsonData userBasicDetailsJsonData = new UsersBasicDetailsJsonData();
						// A missing or unparsable "basicInfo" is only printed. The default
						// UsersBasicDetailsJsonData created above is what gets sent.
						try {
							JSONObject jsonObjectBasicProfileObj = jsonObjectEditProfileData
									.getJSONObject("basicInfo");
							userBasicDetailsJsonData = objectMapper
									.readValue(
											jsonObjectBasicProfileObj.toString(),
											UsersBasicDetailsJsonData.class);
						} catch (Exception e) {
							e.printStackTrace();
						}
						Log.i("[JSONHandler] : ", "setProfileEditData(), userBasicDetailsJsonData : "
								+ userBasicDetailsJsonData);
						logString += "setProfileEditData(), userBasicDetailsJsonData : "
								+ userBasicDetailsJsonData + "<br>";

						// //set user social profile in
						// UserSocialProfileJsonData
						UserSocialProfileJsonData userSocialProfileJsonData = new UserSocialProfileJsonData();
						// Same fallback for "profileInfo": a parse failure keeps the empty
						// UserSocialProfileJsonData.
						try {
							JSONObject jsonObjectSocialProfileObj = jsonObjectEditProfileData
									.getJSONObject("profileInfo");
							userSocialProfileJsonData = objectMapper.readValue(
									jsonObjectSocialProfileObj.toString(),
									UserSocialProfileJsonData.class);
						} catch (Exception e) {
							e.printStackTrace();
						}
						Log.i("[JSONHandler] : ",
								"setProfileEditData(), userSocialProfileJsonData : "
										+ userSocialProfileJsonData);
						logString += "setProfileEditData(), userSocialProfileJsonData : "
								+ userSocialProfileJsonData + "<br>";

						// These keys match the JSON field names, and receivers of the success map
						// look entries up by them.
						hashMap.put("basicInfo",
								userBasicDetailsJsonData);
						hashMap.put("profileInfo",
								userSocialProfileJsonData);

						Log.i("[JSONHandler] : ",
								"setProfileEditData() ====================================== Responce parsed ====================================================="
										+ System.currentTimeMillis());
						logString += "setProfileEditData() ====================================== Responce parsed ====================================================="
					+ System.currentTimeMillis() + "<br>";
						
						// On success the payload is the HashMap, not a String, so the receiver
						// must branch on the status argument before casting.
						callBack.onResponce(hashMap, "success");
					}

					// if status error
					else if (status.equals("error")) {
						callBack.onResponce(message,"error");
					}

					// other status
					else {
						callBack.onResponce(message,"error");
					}
				} catch (Exception e) {
					e.printStackTrace();

					// Check if server responce received or not.
					if (status != "success"
							&& status != "error") {
						callBack.onResponce(context.getResources()
								.getString(
										R.string.internal_server_error),"error");

						// Report debug log through ACRA
			            if (errorLogMailEnabled) {
			            	ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
			            	ACRA.getErrorReporter().handleException(e);
			            }
					}
				}
			}



	/*** Set profile update data. ***/

	/**
	 * This method set profile update data.
	 */

	private void setProfileUpdateData(String result) {

				Log.i("[JSONHandler] : ", "setProfileUpdateData(String) called result : " + result);
				logString += "setProfileUpdateData(String) called result : " + result + "<br>";

				String status = Constants.VALUE_NOT_PROVIDED_STRING;

				try {
					Log.i("[JSONHandler] : ",
							"setProfileUpdateData() ====================================== Responce arrived ====================================================="
									+ System.currentTimeMillis());
					logString += "setProfileUpdateData() ====================================== Responce arrived ====================================================="
							+ System.currentTimeMillis() + "<br>";

					JSONObject jObject = new JSONObject(result);

					// get status
					status = jObject.getString("status");
					Log.i("[JSONHandler] : ", "setProfileUpdateData(String), status : " + status);
					logString += "setProfileUpdateData(String), status : " + status + "<br>";

					// get message
					String message = jObject.getString("message");

					// if status success
					if (status.equals("success")) {

						callBack.onResponce(message,"success");

					}

					// if status error
					else if (status.equals("error")) {
						callBack.onResponce(message,"error");
					}

					// other status
					else {
						callBack.onResponce(message,"error");
					}
				} catch (Exception e) {
					e.printStackTrace();

					// Check if server responce received or not.
					if (status != "success"
							&& status != "error") {
						callBack.onResponce(context.getResources()
								.getString(
										R.string.internal_server_error),"error");

						// Report debug log through ACRA
			            if (errorLogMailEnabled) {
			            	ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
			            	ACRA.getErrorReporter().handleException(e);
			            }
					}
				}
			}



	/*** Set profile change image. ***/

	/**
	 * This method set profile change image data.
	 */

	private void setProfileChangeImageData(String result) {

				Log.i("[JSONHandler] : ", "setProfileChangeImageData(String) called result : " + result);
				logString += "setProfileChangeImageData(String) called result : " + result + "<br>";

				String status = Constants.VALUE_NOT_PROVIDED_STRING;

				try {
					Log.i("[JSONHandler] : ",
							"setProfileChangeImageData() ====================================== Responce arrived ====================================================="
									+ System.currentTimeMillis());
					logString += "setProfileChangeImageData() ====================================== Responce arrived ====================================================="
							+ System.currentTimeMillis() + "<br>";

					JSONObject jObject = new JSONObject(result);

					// get status
					status = jObject.getString("status");
					Log.i("[JSONHandler] : ", "setProfileChangeImageData(String), status : " + status);
					logString += "setProfileChangeImageData(String), status : " + status + "<br>";

					// get message
					String message = jObject.getString("message");

					// if status success
					if (status.equals("success")) {
						
						// /get data object
						JSONObject jsonResponse = jObject
								.getJSONObject("data");

						// //get profile image data
						String imageName = null;
						// Defaults for a reply without "profileImageName" or without a size field:
						// width and height stay 0.
						int imageWidth = 0;
						int imageHeight = 0;
						JSONObject jsonObjectProfileImageNameData = null;
						if (jsonResponse != null
								&& jsonResponse.has("profileImageName")) {
							jsonObjectProfileImageNameData = jsonResponse
									.getJSONObject("profileImageName");

							if (jsonObjectProfileImageNameData != null) {
								// get image name
								if (jsonObjectProfileImageNameData
										.has("imageName")) {
									// An absent "imageName" leaves null in the map, so receivers
									// must handle a null name.
									imageName = jsonObjectProfileImageNameData
											.getString("imageName");
								}
								// get image width
								if (jsonObjectProfileImageNameData
										.has("imageWidth")) {
									// getInt also accepts numeric strings such as "120"; any other
									// value throws to the outer catch. An absent key leaves the
									// width at 0.
									imageWidth = jsonObjectProfileImageNameData
											.getInt("imageWidth");
								}
								// get image height
								if (jsonObjectProfileImageNameData
										.has("imageHeight")) {
									// Same as width: an absent key gives 0, a non-numeric value
									// aborts the whole reply.
									imageHeight = jsonObjectProfileImageNameData
											.getInt("imageHeight");
								}
							}
						}
						Log.i("[JSONHandler] : ", "setProfileChangeImageData(), imageName : "
								+ imageName);
						logString += "setProfileChangeImageData(), imageName : "
								+ imageName + "<br>";

						Log.i("[JSONHandler] : ", "setProfileChangeImageData(), imageWidth : "
								+ imageWidth);
						logString += "setProfileChangeImageData(), imageWidth : "
								+ imageWidth + "<br>";

						Log.i("[JSONHandler] : ", "setProfileChangeImageData(), imageHeight : "
								+ imageHeight);
						logString += "setProfileChangeImageData(), imageHeight : "
								+ imageHeight + "<br>";

						//declare hash map
						HashMap<String, Object> hashMap = new HashMap<String, Object>();

						//put object in hash map
						hashMap.put("imageName", imageName);

						// Width and height go in as boxed Integers, so receivers read them back as
						// Integer.
						hashMap.put("imageWidth", imageWidth);

						hashMap.put("imageHeight", imageHeight);

						Log.i("[JSONHandler] : ",
								"setProfileChangeImageData() ====================================== Responce parsed ====================================================="
										+ System.currentTimeMillis());
						logString += "setProfileChangeImageData() ====================================== Responce parsed ====================================================="
					+ System.currentTimeMillis() + "<br>";
						
						// The success payload is a map with "imageName", "imageWidth" and
						// "imageHeight". The last two are 0 when the server sent no size.
						callBack.onResponce(hashMap, "success");
					}

					// if status error
					else if (status.equals("error")) {
						callBack.onResponce(message,"error");
					}

					// other status
					else {
						callBack.onResponce(message,"error");
					}
				} catch (Exception e) {
					e.printStackTrace();

					// Check if server responce received or not.
					if (status != "success"
							&& status != "error") {
						callBack.onResponce(context.getResources()
								.getString(
										R.string.internal_server_error),"error");

						// Report debug log through ACRA
			            if (errorLogMailEnabled) {
			            	ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
			            	ACRA.getErrorReporter().handleException(e);
			            }
					}
				}
			}



	/*** Set profile default image. ***/

	/**
	 * This method set profile default image data.
	 */

	private void setProfileDefaultImageData(String result) {

				Log.i("[JSONHandler] : ", "setProfileDefaultImageData(String) called result : " + result);
				logString += "setProfileDefaultImageData(String) called result : " + result + "<br>";

				String status = Constants.VALUE_NOT_PROVIDED_STRING;

				try {
					Log.i("[JSONHandler] : ",
							"setProfileDefaultImageData() ====================================== Responce arrived ====================================================="
									+ System.currentTimeMillis());
					logString += "setProfileDefaultImageData() ====================================== Responce arrived ====================================================="
							+ System.currentTimeMillis() + "<br>";

					JSONObject jObject = new JSONObject(result);

					// get status
					status = jObject.getString("status");
					Log.i("[JSONHandler] : ", "setProfileDefaultImageData(String), status : " + status);
					logString += "setProfileDefaultImageData(String), status : " + status + "<br>";

					// get message
					String message = jObject.getString("message");

					// if status success
					if (status.equals("success")) {

						callBack.onResponce(message,"success");

					}

					// if status error
					else if (status.equals("error")) {
						callBack.onResponce(message,"error");
					}

					// other status
					else {
						callBack.onResponce(message,"error");
					}
				} catch (Exception e) {
					e.printStackTrace();

					// Check if server responce received or not.
					if (status != "success"
							&& status != "error") {
						callBack.onResponce(context.getResources()
								.getString(
										R.string.internal_server_error),"error");

						// Report debug log through ACRA
			            if (errorLogMailEnabled) {
			            	ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
			            	ACRA.getErrorReporter().handleException(e);
			            }
					}
				}
			}



	/*** Set profile update image data ***/

	/**
	 * This function set profile update image data.
	 */
	private void setProfileUpdateImageData(String result) {
	
		Log.i("[JSONHandler] : ", "setProfileUpdateImageData(String) called result : " + result);
		logString += "setProfileUpdateImageData(String) called result : " + result + "<br>";

		String status = Constants.VALUE_NOT_PROVIDED_STRING;

		try {
			Log.i("[JSONHandler] : ",
					"setProfileUpdateImageData() ====================================== Responce arrived ====================================================="
							+ System.currentTimeMillis());
			logString += "setProfileUpdateImageData() ====================================== Responce arrived ====================================================="
					+ System.currentTimeMillis() + "<br>";

			JSONObject jObject = new JSONObject(result);

			// get status
			status = jObject.getString("status");
			Log.i("[JSONHandler] : ", "setProfileUpdateImageData(String), status : " + status);
			logString += "setProfileUpdateImageData(String), status : " + status + "<br>";

			// get message
			String message = jObject.getString("message");

			// if status success
			if (status.equals("success")) {

				callBack.onResponce(message,"success");

			}

			// if status error
			else if (status.equals("error")) {
				callBack.onResponce(message,"error");
			}

			// other status
			else {
				callBack.onResponce(message,"error");
			}
		} catch (Exception e) {
			e.printStackTrace();

			// Check if server responce received or not.
			if (status != "success"
					&& status != "error") {
				callBack.onResponce(context.getResources().getString(
						R.string.internal_server_error),"error");

				// Report debug log through ACRA
	            if (errorLogMailEnabled) {
	            	ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
	            	ACRA.getErrorReporter().handleException(e);
	            }
			}
		}
	}



	/*** Set profile user data in Profile. ***/

	/**
	 * This method set profile user data.
	 */

	private void setProfileUserData(String result) {

		Log.i("[JSONHandler] : ", "setProfileUserData(String) called result : " + result);
		logString += "setProfileUserData(String) called result : " + result + "<br>";

		String status = Constants.VALUE_NOT_PROVIDED_STRING;

		try {
			Log.i("[JSONHandler] : ",
					"setProfileUserData() ====================================== Responce arrived ====================================================="
							+ System.currentTimeMillis());
			logString += "setProfileUserData() ====================================== Responce arrived ====================================================="
					+ System.currentTimeMillis() + "<br>";

			JSONObject jObject = new JSONObject(result);

			// get status
			status = jObject.getString("status");
			Log.i("[JSONHandler] : ", "setProfileUserData(String), status : "
					+ status);
			logString += "setProfileUserData(String), status : "
					+ status + "<br>";

			// get message
			String message = jObject.getString("message");

			// if status success
			if (status.equals("success")) {

				// getJSONObject throws when "data" is absent, so a success status without data
				// ends in the outer catch, not in a success callback.
				JSONObject jsonResponse = jObject
						.getJSONObject("data");
				//declare hash map
				HashMap<String, Object> hashMap = new HashMap<String, Object>();
				JSONArray jsonArrayBasicDetailsObjList;
				JSONObject jsonObjectSocialProfileObj;

				// ////set user basic details in UsersBasicDetailsJsonData
				ArrayList<UsersBasicDetailsJsonData> userBasicDetailsJsonDataList = new ArrayList<UsersBasicDetailsJsonData>();
				try {
					// get basic details array
					jsonArrayBasicDetailsObjList = jsonResponse
							.getJSONArray("basicDetails");
					// Jackson builds a List target as an ArrayList, which this ArrayList variable
					// needs. Any parse or cast failure is swallowed here and leaves the empty
					// list.
					userBasicDetailsJsonDataList = objectMapper.readValue(
							jsonArrayBasicDetailsObjList.toString(),
							TypeFactory.defaultInstance().constructCollectionType(
									List.class, UsersBasicDetailsJsonData.class));
				} catch (Exception e) {
					e.printStackTrace();
				}
				Log.i("[JSONHandler] : ",
						"setProfileUserData(), userBasicDetailsJsonDataList : "
								+ userBasicDetailsJsonDataList);
				logString += "setProfileUserData(), userBasicDetailsJsonDataList : "
						+ userBasicDetailsJsonDataList + "<br>";

				// //set user social profile in UserSocialProfileJsonData
				UserSocialProfileJsonData userSocialProfileJsonData = new UserSocialProfileJsonData();
				try {
					jsonObjectSocialProfileObj = jsonResponse
							.getJSONObject("socialProfile");
					userSocialProfileJsonData = objectMapper.readValue(
							jsonObjectSocialProfileObj.toString(),
							UserSocialProfileJsonData.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Log.i("[JSONHandler] : ",
						"setProfileUserData(), userSocialProfileJsonData : "
								+ userSocialProfileJsonData);
				logString += "setProfileUserData(), userSocialProfileJsonData : "
						+ userSocialProfileJsonData + "<br>";

				// ////set user timelines details in UserTimelineJsonData
				ArrayList<UserTimelineJsonData> userTimelineJsonDataList = new ArrayList<UserTimelineJsonData>();
				JSONArray jsonArrayTimelineObjList;
				try {
					// get timelines array
					jsonArrayTimelineObjList = jsonResponse
							.getJSONArray("timeLine");
					// Same rule as the basic details list. A missing or malformed "timeLine" array
					// leaves an empty list rather than failing the whole reply.
					userTimelineJsonDataList = objectMapper.readValue(
							jsonArrayTimelineObjList.toString(),
							TypeFactory.defaultInstance().constructCollectionType(
									List.class, UserTimelineJsonData.class));
				} catch (Exception e) {
					e.printStackTrace();
				}
				Log.i("[JSONHandler] : ", "setProfileUserData(), userTimelineJsonDataList : "
						+ userTimelineJsonDataList);
				logString += "setProfileUserData(), userTimelineJsonDataList : "
						+ userTimelineJsonDataList + "<br>";

				
				
				// //get totalTimelineData
				int totalTimelineData = 0;
				// Unlike the lists above, this read is not wrapped. A non-numeric
				// "totalTimelineData" throws to the outer catch and no success callback is made. A
				// missing key gives 0.
				if (jsonResponse != null
						&& jsonResponse
								.has("totalTimelineData")) {
					totalTimelineData = jsonResponse
							.getInt("totalTimelineData");
				}
				Log.i("[JSONHandler] : ", "setProfileUserData(), totalTimelineData : "
						+ totalTimelineData);
				logString += "setProfileUserData(), totalTimelineData : "
						+ totalTimelineData + "<br>";
				
				//put object in hash map
				hashMap.put("basicDetails",
						userBasicDetailsJsonDataList);

				hashMap.put("socialProfile",
						userSocialProfileJsonData);

				hashMap.put("timeLine",
						userTimelineJsonDataList);

				hashMap.put("totalTimelineData",
						totalTimelineData);
				
				Log.i("[JSONHandler] : ",
						"setProfileUserData() ====================================== Responce parsed ====================================================="
								+ System.currentTimeMillis());
				logString += "setProfileUserData() ====================================== Responce parsed ====================================================="
				+ System.currentTimeMillis() + "<br>";

				// Passes the map, not the server message. Receivers must cast by the "success"
				// status.
				callBack.onResponce(hashMap, "success");

			}

			// if status error
			else if (status.equals("error")) {
				callBack.onResponce(message,"error");
			}

			// other status
			else {
				callBack.onResponce(message,"error");
			}
		} catch (Exception e) {
			e.printStackTrace();

			// Check if server responce received or not.
			if (status != "success"
					&& status != "error") {
				callBack.onResponce(context.getResources().getString(
						R.string.internal_server_error),"error");

				// Report debug log through ACRA
	            if (errorLogMailEnabled) {
	            	ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
	            	ACRA.getErrorReporter().handleException(e);
	            }
			}
		}
	}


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
