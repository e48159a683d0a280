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
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.codehaus.jackson.map.ObjectMapper;

public class JSONHandler implements Serializable, AsyncTaskCompleteListener<String> {

    private static final String TAG = "[JSONHandler] : ";
    private String loggedInUserName = null;
    private String loggedInPassword = null;
    private String parentType = null;
    private Context context = null;
    private ReqResService callBack = null;
    private SharedPreferences preferences = null;
    private SharedPreferences.Editor editor = null;
    private ArrayList<NameValuePair> headerArrayList = new ArrayList<NameValuePair>();

    private String logString = ""; // Html formatted log string.
    private boolean errorLogMailEnabled = false;
    private ObjectMapper objectMapper = null;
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
            String iv = new String(mCrypt.getIvParameterSpec().getIV());
            String key = preferences.getString("urlsecretkey",
                    null);
            mCrypt.setSecretKeySpec(key);
            String encryptedPassword = mCrypt.encrypt(password);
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
}
