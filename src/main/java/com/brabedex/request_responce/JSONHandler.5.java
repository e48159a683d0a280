package com.brabedex.request_responce;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import com.brabedex.helper.Helper;
import com.brabedex.helper.MCrypt;
import com.brabedex.model.ReminderJsonData;
import com.brabedex.model.UserSocialProfileJsonData;
import com.brabedex.model.UsersBasicDetailsJsonData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import org.apache.http.NameValuePair;

/**
 * JSONHandler class which will create requests and send to server using AsyncTaskView class
 * with specific URL and parameters
 */
public class JSONHandler implements Serializable,
        AsyncTaskCompleteListener<String>  {

    private Context context;
    private SharedPreferences preferences;
    /**
     * Replaced with a new map on each call, so a map already handed to an earlier AsyncTaskView is
     * not changed by a later call.
     */
    private HashMap<String, Object> requestParam;
    /**
     * Every request method overwrites this before sending, so the instance holds only the latest
     * caller's callback.
     */
    private ReqResService callBack;
    /**
     * The same list object is handed to every AsyncTaskView this instance creates.
     */
    private ArrayList<NameValuePair> headerArrayList = new ArrayList<NameValuePair>();
    /**
     * Written only by checkDuplicateReminderName.
     */
    private String parentType = null;
    /**
     * Gets one entry per request call, each ending in "<br>". Nothing in this class clears it, so
     * it grows for the life of the instance.
     */
    private String logString = "";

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
            String iv = new String(mCrypt.getIvParameterSpec().getIV());
            // The key is read from the "urlsecretkey" preference and is null when that entry was
            // never stored.
            String secretKey = preferences.getString("urlsecretkey", null);
            mCrypt.setSecretKeySpec(secretKey);
            encryptedTxt = mCrypt.encrypt(password);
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
}
