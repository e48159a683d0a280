/*
 * Holds the app's shared values in one place: numeric codes, string keys and tags, storage paths,
 * font asset paths and service message codes, grouped into nested classes by topic. Most members
 * are compile-time constants, but some fields are plain mutable statics: an unread-notification
 * counter, a timeout, the sliding-menu indexes, and the refresh flags and counts near the end.
 * Those act as process-wide shared state, so a value one caller writes is what every later reader
 * sees.
 */
package com.brabedex.utils;

public class Constants {

	/**
	 * The index of each character equals its hex digit value, with letters in lower case, so index
	 * 10 gives 'a' and index 15 gives 'f'.
	 */
	public static final char[] HEX_CHARS = {'0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f' };

	public static final int CALL_NOTIFICATION_POLLING_TIME = 5;
	public static final String PROFILE_IMAGE_PATH = "/BrabeDex/profile_images_92five";
	public static final String PROFILE_IMAGE_NAME = "profile_pic";
	public static final String ORG_PROFILE_IMAGE_NAME = "org_profile_pic";
	public static final String FILES_DOWNLOAD_PATH = "/BrabeDex/files_download_92five";
	/**
	 * -1 and null are the "not provided" markers. Because the string form is null, test it with ==
	 * or a null check, since calling equals on it would throw a NullPointerException.
	 */
	public static final int VALUE_NOT_PROVIDED = -1;
	public static final String VALUE_NOT_PROVIDED_STRING = null;
	public static final String FILES_UPLOAD_PATH = "/BrabeDex/files_upload_92five";
	public static final String ALERT_TITLE = "92FiveApp";

	/**
	 * Not final and starts at 0, so it works as one counter shared by the whole process rather
	 * than as a fixed value.
	 */
	public static int TOTAL_UNREAD_NOTIFICATIONS = 0;
	/**
	 * Not final, so it is not a compile-time constant. Other classes read its current value at run
	 * time instead of having 12 copied into them when they are compiled.
	 */
	public static int CONNECTION_TIMEOUT_IN_SECONDS = 12;
	public static final int DOWNLOAD_BUFFER_SIZE = 4096;

	/**
	 * ResponseStatusCode gives success and error as ints 0 and 1, and ResponseStatusCodeString
	 * gives the same two outcomes as strings. Keep the form that matches the data being compared.
	 */
	public class ResponseStatusCode {
		public static final int SUCCESS = 0;
		public static final int ERROR = 1;
	}

	public class ResponseStatusCodeString {
		public static final String SUCCESS = "success";
		public static final String ERROR = "error";
	}

    /**
     * Numbers rise with urgency, from LOW = 1 to HIGH = 3, so a larger value means a higher
     * priority. No constant here takes 0.
     */
    public class Priority{
        public static final int LOW = 1;
        public static final int MEDIUM = 2;
        public static final int HIGH = 3;
    };

    public class RequestCode {
        public static final int REQUEST_CODE_SELECT_FILE = 1;
    }

	/**
	 * These are asset-relative paths, and the file names must match exactly, including case. Two
	 * do not follow the field name: ROBOTOCONDENSED points to the Bold file, and ROBOTOLIGHT uses
	 * the lower-case, underscored name roboto_light.ttf.
	 */
	public class Fonts {
		public static final String LATOLIG = "fonts/latolig_webfont.ttf";
		public static final String LATOREG = "fonts/latoreg_webfont.ttf";
		public static final String ROBOTOCONDENSEDLIGHTITALIC = "fonts/RobotoCondensed-LightItalic.ttf";
		public static final String ROBOTOCONDENSEDBOLDITALIC = "fonts/RobotoCondensed-BoldItalic.ttf";
		public static final String ROBOTOCONDENSEDLIGHT = "fonts/RobotoCondensed-Light.ttf";
		public static final String ROBOTOCONDENSEDREGULAR = "fonts/RobotoCondensed-Regular.ttf";
		public static final String ROBOTOCONDENSEDITALIC = "fonts/RobotoCondensed-Italic.ttf";
		public static final String ROBOTOCONDENSED = "fonts/RobotoCondensed-Bold.ttf";
		public static final String ROBOTOMEDIUM = "fonts/Roboto-Medium.ttf";
		public static final String ROBOTOMEDIUMITALIC = "fonts/Roboto-MediumItalic.ttf";
		public static final String ROBOTOBLACK = "fonts/Roboto-Black.ttf";
		public static final String ROBOTOTHINITALIC = "fonts/Roboto-ThinItalic.ttf";
		public static final String ROBOTOLIGHTITALIC = "fonts/Roboto-LightItalic.ttf";
		public static final String ROBOTOREGULAR = "fonts/Roboto-Regular.ttf";
		public static final String ROBOTOLIGHT = "fonts/roboto_light.ttf";
		public static final String ROBOTOBLACKITALIC = "fonts/Roboto-BlackItalic.ttf";
		public static final String ROBOTOTHIN = "fonts/Roboto-Thin.ttf";
		public static final String ROBOTOITALIC = "fonts/Roboto-Italic.ttf";
	}

	public class ACRA {
		public static final String CRASH_REPORT_EMAIL_ID = "android@mailhost.example";

	}
	public class EMAIL {
		public static final String MAIL_ID = "android@mailhost.example";
		public static final String CHOOSE_EMAIL_CLIENT_TITLE = "Choose an Email client:";
	}

	/**
	 * Holds the same "error" and "success" strings as ResponseStatusCodeString, so a value from
	 * either class compares equal to one from the other.
	 */
	public class ReturnStatus{
		public static final String ERROR = "error";
		public static final String SUCCESS = "success";
	}

	public class Status{
		public static final String ACTIVE = "active";
		public static final String COMPLETED = "completed";
		public static final String DELAYED = "delayed";
	}

	/**
	 * The approval feature string uses a hyphen ("approve-timesheet"), while
	 * UserPrivilege.APPROVE_TIMESHEET uses an underscore. The two strings are not equal and must
	 * not be swapped.
	 */
	public class Features{
		public static final String DASHBOARD = "dashboard";
		public static final String PROJECTS = "projects";
		public static final String TASKS = "tasks";
		public static final String CALENDAR = "calendar";
		public static final String TIMESHEET = "timesheet";
		public static final String TO_DO = "todo";
		public static final String REMINDERS = "reminders";
		public static final String APPROVE_TIMESHEET = "approve-timesheet";
	}

	/**
	 * Has the same numbers as MenuIndex, but the fields are not final. They are not constant
	 * expressions, so unlike the MenuIndex values they cannot be used as switch case labels.
	 */
	public static class SlidingMenuIndex {
		public static int DASHBOARD_INDEX = 0;
		public static int PROJECTS_INDEX = 1;
		public static int TASKS_INDEX = 2;
		public static int CALENDAR_INDEX = 3;
		public static int TIMESHEET_INDEX = 4;
		public static int MY_TO_DOS_INDEX = 5;
		public static int REMINDERS_INDEX = 6;
		public static int SETTINGS_INDEX = 7;
        public static int LOGOUT_INDEX = 8;
	}

	/**
	 * Final ints, so they are constant expressions that switch statements can use as case labels.
	 */
	public class MenuIndex{
		public static final int DASHBOARD_INDEX = 0;
		public static final int PROJECTS_INDEX = 1;
		public static final int TASKS_INDEX = 2;
		public static final int CALENDAR_INDEX = 3;
		public static final int TIMESHEET_INDEX = 4;
		public static final int MY_TO_DOS_INDEX = 5;
		public static final int REMINDERS_INDEX = 6;
		public static final int SETTINGS_INDEX = 7;
		public static final int LOGOUT_INDEX = 8;
	}

	/**
	 * The nested class is named Intent, so write it as Constants.Intent wherever
	 * android.content.Intent is also imported, to keep the two apart.
	 */
	public class Intent{
		public static final String INTENT_MENU_INDEX = "menu_index";
		public static final String INTENT_BROADCAST_UNREAD_NOTIFICATION_COUNTER = "braodcast_unread_notification_counter";
	}

	public class UserPrivilege{
		public static final String TASK_CREATE = "task_create";
		public static final String TASK_UPDATE = "task_update";
		public static final String TASK_DELETE = "task_delete";
		/**
		 * String comparison is case-sensitive, so the mixed-case "SubTask" inside the value must
		 * be kept exactly as written.
		 */
		public static final String TASK_CAN_EDIT_SUBTASK = "task_can_edit_SubTask";
		public static final String TASK_CAN_COMMENT = "task_can_comment";
		public static final String PROJECT_CREATE = "project_create";
		public static final String PROJECT_UPDATE = "project_update";
		public static final String PROJECT_DELETE = "project_delete";
		public static final String PROJECT_VIEW_CLIENT_FILES = "project_view_client_files";
		public static final String PROJECT_VIEW_CLIENT_CHECK_LIST = "project_view_client_check_list";
		public static final String PROJECT_UPDATE_CLIENT_CHECK_LIST = "project_update_client_check_list";
		public static final String PROJECT_VIEW_CLIENT_NOTE = "project_view_client_note";
		public static final String APPROVE_TIMESHEET = "approve_timesheet";
	}

	public class UserRole {
		public static final String ADMIN = "admin";
		public static final String MANAGER = "manager";
		public static final String LEADER = "leader";
		public static final String USER = "user";
	}

	/**
	 * Every lookup made through these fields uses the string value, not the field name. Changing a
	 * value means anything stored under the old string is no longer reached through it.
	 */
	public class Preferences {
		public static final String PREF_USER_API_KEY = "userapikey";
		public static final String PREF_BASE_URL = "baseurl";
		public static final String PREF_URL_SECRET_KEY = "urlsecretkey";
		public static final String PREF_USER_ROLE = "userrole";
		public static final String PREF_USER_NAME = "username";
		public static final String PREF_USER_PASSWORD = "password";
		public static final String PREF_NOTIFICATION_ENABLED = "notification_enabled";
		public static final String PREF_PROFILE_PIC_URL = "profile_pic_url";
		public static final String PREF_PROFILE_PIC_PATH = "profile_pic_path";
		public static final String PREF_ERROR_LOG_MAIL_ENABLED = "error_log_mail_enabled";
		public static final String PREF_FIRST_NAME = "firstname";
		public static final String PREF_LAST_NAME = "lastname";
		public static final String PREF_USER_ID = "userid";
		/**
		 * The capital T in the middle of "throtTle" is part of the key, and any edit to the
		 * spelling changes the key.
		 */
		public static final String PREF_APP_THROTTLE_DONE = "app_throtTle_done";
		public static final String PREF_FEATURES = "features";
		public static final String PREF_MAX_FILE_UPLOAD_SIZE = "max-upload-file-size";
	}

	public class NotificationType {
		public static final String TASK = "task";
		public static final String PROJECT = "project";
		public static final String COMMENT = "comment";
		public static final String REMINDER = "reminder";
	}

	/**
	 * Unlike most members, these nested classes are static and their fields are writable. A flag
	 * stays false until some code sets it, and it keeps whatever value was last written.
	 */
	public static class Reminder {
		public static boolean refreshReminderList =false;
	}

	public static class Timesheet {
		public static boolean refreshTimesheetList =false;
	}
	public static class Event{
		public static boolean refreshEventList=false;
		public static boolean refreshEventCreatedByMeList=false;
		public static boolean refreshEventCalendar=false;
	}
	public static class Task{
		public static boolean refreshTasks=false;
		/**
		 * Counts start at -1, the same number as VALUE_NOT_PROVIDED, so -1 means "not yet known"
		 * rather than zero comments or subtasks.
		 */
		public static int noOfCommentsForTask = -1;
		public static int noOfSubTasksForTask = -1;
		public static int noOfRemainingSubTasksForTask = -1;
	}
	public static class Project{
		public static boolean refreshProjects=false;
		public static int noOfCommentsForProject =-1;
	}
	public static class Dashboard{
		public static boolean refreshDashboard=false;
		public static boolean isFromDashboard=false;
	}
	public static class Profile{
		public static boolean refreshProfile=false;
	}
	public class StausYesOrNo {
		public static final String NO = "no";
		public static final String YES = "yes";
	}
	/**
	 * Message codes take 21 to 26; service codes take 0 to 18 and 27 to 31.
	 */
	public class ServiceCode {
		/**
		 * Values 19 and 20 are not assigned. A new code must not reuse any number already listed,
		 * because the codes are compared as plain ints.
		 */
		public static final int MESSAGE_DOWNLOAD_STARTED = 21;

		public static final int MESSAGE_DOWNLOAD_COMPLETE = 22;
		public static final int MESSAGE_UPDATE_PROGRESS_BAR = 23;
		public static final int MESSAGE_DOWNLOAD_CANCELED = 24;
		public static final int MESSAGE_CONNECTING_STARTED = 25;
		public static final int MESSAGE_ENCOUNTERED_ERROR = 26;
		/**
		 * 0 is the default value of an int field that was never assigned, so an unset code reads
		 * as SERVICE_DO_NOTHING.
		 */
		public static final int SERVICE_DO_NOTHING = 0;
		public static final int SERVICE_URL_LOGIN = 1;
		public static final int SERVICE_EMPTY_URL_LOGIN = 2;
		public static final int SERVICE_LOGIN = 3;
		public static final int SERVICE_EMPTY_LOGIN = 4;
		public static final int SERVICE_EMPTY_LOGOUT = 5;
		public static final int SERVICE_RESET_URL = 6;
		public static final int SERVICE_EMPTY_RESET_URL = 7;
		public static final int SERVICE_PARSE_LIST = 8;
		public static final int SERVICE_DELETE = 9;
		public static final int SERVICE_EMPTY_DELETE = 10;
		public static final int SERVICE_FOREIGN_DELETE = 11;
		public static final int SERVICE_SYNC_DATA = 12;
		public static final int SERVICE_NO_SYNC_DATA = 13;
		public static final int SERVICE_EMPTY_SYNC_DATA = 14;
		public static final int SERVICE_STATUS = 15;
		public static final int SERVICE_UPDATED = 16;
		public static final int SERVICE_GRID_DELETE = 17;
		public static final int SERVICE_LOGOUT = 18;
		public static final int SERVICE_FILE_UPLOADED = 27;
		public static final int SERVICE_PARSE_ASSIGNEE_AND_FOLLOWER_LIST = 28;
		public static final int SERVICE_PARSE_CATEGORY_LIST = 29;
		public static final int SERVICE_PARSE_USER_LIST = 30;
		public static final int SERVICE_PARSE_PROJECT_LIST = 31;
	}

}
