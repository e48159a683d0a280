package com.brabedex.request_responce;

import android.content.Context;
import android.util.Log;

import com.brabedex.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.acra.ACRA;
import org.apache.http.NameValuePair;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * Turns raw responses into calls on one ReqResService, and starts the notification requests shown
 * here. Each request method stores its caller in the single callBack field, so a response is
 * delivered to whichever caller set it last, not to the one that started that request.
 */
public class JSONHandler implements Serializable, AsyncTaskCompleteListener<String> {

    private ObjectMapper objectMapper;
    private Context context;
    private HashMap<String, Object> requestParam;
    private ReqResService callBack;
    private ArrayList<NameValuePair> headerArrayList = new ArrayList<NameValuePair>();
    private String parentType = null;
    private String logString = "";
    private boolean errorLogMailEnabled = false;

    /*
     * Error status codes are reported to the callback; any other response is routed to the
     * data handler of the web service that produced it.
     */
    @Override
    public void onTaskComplete(int statusCode, String result, String webserviceCb) {
        Log.i("[JSONHandler] : ", "onTaskComplete(int, String, String) called " + "statusCode : " + statusCode + ", webserviceCb : " + webserviceCb + ", result : " + result);
        // The "<br>" separators format this log for the error report above, while Log.i gets the
        // plain text. It only grows with each call and response.
        logString = logString + "onTaskComplete(int, String, String) called " + "statusCode : " + statusCode + ", webserviceCb : " + webserviceCb + ", result : " + result + "<br>";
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
}
