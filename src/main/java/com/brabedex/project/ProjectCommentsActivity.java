/*
 * Shows the comments of one project, lets the user post a new comment that tags other users with
 * '@', and lets them delete a comment. onCreate reads the user's identity from shared preferences
 * and the project id from the intent, then starts the load request. The load callback fills the
 * user lookup maps, the suggestion list and the comment list. It then sends message 8, whose
 * handler builds the list adapter and the autocomplete adapter. Submitting turns typed names into
 * tag markup and a list of user ids before the post request. A delete arrives as message 9
 * carrying a list position, and the comment count is written to Constants.Project on back.
 */
package com.brabedex.project;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.MultiAutoCompleteTextView;

import com.brabedex.R;
import com.brabedex.customadapters.ProjectCommentsAdapter;
import com.brabedex.customadapters.UserAutoCompleteAdapter;
import com.brabedex.customclass.UserData;
import com.brabedex.helper.Helper;
import com.brabedex.model.ProjectCommentsDataJsonData;
import com.brabedex.model.UsersListForThisCommentJsonData;
import com.brabedex.request_responce.JSONHandler;
import com.brabedex.request_responce.ReqResService;
import com.brabedex.utils.Constants;
import com.brabedex.utils.ProgressDialogView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.TreeMap;

/**
 * This class is used for displaying the comments from a particular project.
 *
 */
public class ProjectCommentsActivity extends Activity implements View.OnClickListener{

    private static final String TAG = "[ProjectCommentsActivity] : ";
    Context context=this;
    private LayoutInflater inflater = null;
    /**
     * Read from the intent extra "projectId" in onCreate and sent with both the load and post
     * requests.
     */
    private String projectId = "";
    /**
     * Sent as the parent type with the load and post requests.
     */
    private String parentType = "project";
    /**
     * addComments sets commentText and taggedUsersStringList, and getJsonDataFromServerPostComment
     * sends them. A post must therefore go through addComments, or it sends the values left by the
     * previous submit.
     */
    private String commentText = "";
    private String taggedUsersStringList = "";
    /**
     * Stays at -1 unless the load returns at least one comment. With -1, onBackPressed always
     * writes the current list size, even when that size is 0.
     */
    private int totalNoOfComments = -1;

    private ImageView iv_close;
    private Button btn_submit;
    private ListView lv_comment_list;
    /**
     * These are static, so every instance shares them, and each onCreate overwrites them from
     * preferences. firstName + " " + lastName is compared with user names to spot the current
     * user.
     */
    private static String userId = "";
    private static String userName = "";
    private static String userRole = "";
    private static String firstName = "";
    private static String lastName = "";
    private Calendar calendar;
    String dateWithTime;
    private SharedPreferences preferences;

    private ProjectCommentsDataJsonData projectCommentsDataJsonData;
    private UsersListForThisCommentJsonData usersListForThisCommentJsonData;

    /**
     * Users returned by the load request, plus one entry appended for the current user.
     */
    private ArrayList<UsersListForThisCommentJsonData> usersListForThisCommentJsonDataList = new ArrayList<UsersListForThisCommentJsonData>();

    /**
     * Four lookups built together in the load callback. They map full name to tag, tag to full
     * name, full name to user data, and tag to user data. A tag looks like "@[Name](contact:id)".
     * They are keyed by full name or tag, so two users with the same name keep only the last one.
     */
    private TreeMap<String, String> getUserValueFromUserNameMap = new TreeMap<String, String>();
    private TreeMap<String, String> getUserNameFromUserValueMap = new TreeMap<String, String>();
    private TreeMap<String, UsersListForThisCommentJsonData> getUserJsonDataFromUserNameMap = new TreeMap<String, UsersListForThisCommentJsonData>();
    private TreeMap<String, UsersListForThisCommentJsonData> getUserJsonDataFromUserValueMap = new TreeMap<String, UsersListForThisCommentJsonData>();
    /**
     * Suggestions for the autocomplete. It holds every loaded user except the one whose name
     * equals the current user's full name. The item-click listener indexes into this list by
     * position.
     */
    private ArrayList<UserData> userDataList = new ArrayList<UserData>();

    private MultiAutoCompleteTextView multiAutoCompleteTextView_comment;

    private UserAutoCompleteAdapter userAutoCompleteAdapter = null;
    private ArrayList<ProjectCommentsDataJsonData> projectCommentsDataJsonDataList = new ArrayList<ProjectCommentsDataJsonData>();
    private ProgressDialogView progressDialogView;
    private ProjectCommentsAdapter projectCommentsAdapter;
    /**
     * The list position of the comment being deleted, set by message 9. The delete request and its
     * success callback both index the comment list with it, so it must not change while a delete
     * is pending.
     */
    int position;
    /**
     * Overriding onCreate method.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.project_comments_layout);
        progressDialogView = new ProgressDialogView(context);

        // Any exception during setup is printed, and the setup steps after it are skipped.
        try {
            preferences = PreferenceManager.getDefaultSharedPreferences(this);
            // Each getString returns null when the key is absent. String concatenation then yields
            // "null" in the composed full name.
            userId = preferences.getString("userid", null);
            Log.i(TAG, "onCreate(), userId : "+userId);
            userName = preferences.getString("username", null);
            Log.i(TAG, "onCreate(), userId : "+userName);
            userRole = preferences.getString("userrole", null);
            Log.i(TAG, "onCreate(), userRole : "+userRole);
            firstName = preferences.getString("firstname", null);
            Log.i(TAG, "onCreate(), firstName : "+firstName);
            lastName = preferences.getString("lastname", null);
            Log.i(TAG, "onCreate(), lastName : "+lastName);

            projectId = getIntent().getExtras().getString("projectId");
            Log.i(TAG, "onCreate() projectId: " + projectId);
            preferences = PreferenceManager.getDefaultSharedPreferences(this);
            // Animates this screen entering. onBackPressed plays the matching exit animation.
            overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);

            inflater = LayoutInflater.from(this);

            //current date
            calendar = Calendar.getInstance();
            dateWithTime = Helper.parceDateWithTime(calendar);
            Log.i(TAG, "calendar ."+dateWithTime);

            iv_close = (ImageView) findViewById(R.id.iv_close);
            iv_close.setOnClickListener(this);

            btn_submit = (Button) findViewById(R.id.btn_submit);
            btn_submit.setOnClickListener(this);

            lv_comment_list = (ListView) findViewById(R.id.lv_comment_list);
            // The empty view is shown while the list adapter has no rows, including before message
            // 8 arrives.
            lv_comment_list.setEmptyView(findViewById(android.R.id.empty));

            // Starts the load before the comment field is found below. The field is only used once
            // message 8 is handled.
            getJsonDataFromServerProjectComments();

            multiAutoCompleteTextView_comment = (MultiAutoCompleteTextView) findViewById(R.id.multiAutoCompleteTextView_comment);
            multiAutoCompleteTextView_comment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // Assumes the clicked position indexes userDataList directly, the list the
                    // autocomplete adapter was built from.
                    String selectedUser = userDataList.get(position).getFullName();
                    Log.i(TAG, "onItemClick(), selectedUser : "+selectedUser);
                    // Counts occurrences of the full name by how much the text shrinks when every
                    // occurrence is removed, divided by the name length. For example, the text
                    // "Ann hi @Ann" with name "Ann" shrinks by 6 characters, and 6 / 3 = 2
                    // occurrences.
                    int userCount = (multiAutoCompleteTextView_comment.getText().toString().length() - (multiAutoCompleteTextView_comment.getText().toString().replace(selectedUser, "").length())) / (selectedUser).length();
                    Log.i(TAG, "onItemClick(), userCount : "+userCount);
                    // More than one occurrence means the name was already in the comment. The
                    // toast is shown and the '@'-prefixed copy is removed, so each user appears
                    // once.
                    if(userCount > 1){
                        Helper.showCustomToast(
                                getResources()
                                        .getString(
                                                R.string.user_check_in_comments),
                                getResources().getDrawable(R.drawable.cross),
                                ProjectCommentsActivity.this);
                        multiAutoCompleteTextView_comment.setText(multiAutoCompleteTextView_comment.getText().toString().replace("@"+selectedUser, ""));
                    }else{
                        // Keeps the selection but strips its '@'. The bare full name is what
                        // addComments later matches against the name-to-tag map.
                        multiAutoCompleteTextView_comment.setText(multiAutoCompleteTextView_comment.getText().toString().replace("@"+selectedUser, selectedUser));
                    }
                    // setText moves the caret to the start, so it is put back at the end for
                    // continued typing.
                    multiAutoCompleteTextView_comment
                            .setSelection(multiAutoCompleteTextView_comment
                                    .getText().length());
                }
            });
            // Tokens for suggestions start after an '@' and end at the next space. Text without an
            // '@' before the caret gives no token, so no suggestions.
            multiAutoCompleteTextView_comment
                    .setTokenizer(new MultiAutoCompleteTextView.Tokenizer() {
                        @Override
                        public CharSequence terminateToken(
                                CharSequence text) {
                            // Steps back over trailing spaces to find the last non-space
                            // character.
                            int i = text.length();
                            while (i > 0 && text.charAt(i - 1) == ' ') {
                                i--;
                            }
                            if (i > 0 && text.charAt(i - 1) == ' ') {
                                return text;
                            } else {
                                // The returned text gets a space appended. For styled text, the
                                // spans are copied onto the new SpannableString so that formatting
                                // on the chosen name survives.
                                if (text instanceof Spanned) {
                                    SpannableString sp = new SpannableString(
                                            text + " ");
                                    TextUtils.copySpansFrom(
                                            (Spanned) text, 0,
                                            text.length(),
                                            Object.class, sp, 0);
                                    return sp;
                                } else {
                                    return text + " ";
                                }
                            }
                        }
                        @Override
                        public int findTokenStart(
                                CharSequence text, int cursor) {
                            // Walks left from the caret to the nearest '@'. For "hi @An" with the
                            // caret at 6, it stops at 4, one past the '@' at 3.
                            int i = cursor;
                            while (i > 0
                                    && text.charAt(i - 1) != '@') {
                                i--;
                            }
                            // No '@' was found before the caret. Returning the caret itself gives
                            // an empty token.
                            if (i < 1 || text.charAt(i - 1) != '@') {
                                return cursor;
                            }
                            // Returns the index just after '@', so the '@' stays outside the token
                            // that the chosen suggestion replaces.
                            return i;
                        }
                        @Override
                        public int findTokenEnd(CharSequence text,
                                                int cursor) {
                            // Scans right from the caret to the first space. It returns the text
                            // length if there is none. For "@Ann Lee" with the caret at 1, it
                            // returns 4.
                            int i = cursor;
                            int len = text.length();
                            while (i < len) {
                                if (text.charAt(i) == ' ') {
                                    return i;
                                } else {
                                    i++;
                                }
                            }
                            return len;
                        }
                    });
            // Suggestions appear after a single character typed after '@'.
            multiAutoCompleteTextView_comment.setThreshold(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the main thread. Both network callbacks send messages here to rebuild the adapters,
     * and the comments adapter gets this handler so it can request deletes.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Sent after every load, whether it succeeded or not, and after each successful
                // delete. Each time it builds a fresh list adapter and a fresh autocomplete
                // adapter from the current lists. The list is null when the load response lacked
                // "commentsData", and the null check skips rebuilding.
                case 8:
                    if(projectCommentsDataJsonDataList!=null){
                        projectCommentsAdapter = new ProjectCommentsAdapter(inflater,mHandler, projectCommentsDataJsonDataList,userId,context);
                        // The tag-to-user-data map is handed over so the adapter can look up users
                        // by the "@[Name](contact:id)" markup.
                        projectCommentsAdapter.setUserJsonDataFromUserValueMap(getUserJsonDataFromUserValueMap);
                        lv_comment_list.setAdapter(projectCommentsAdapter);
                        userAutoCompleteAdapter = new UserAutoCompleteAdapter(
                                ProjectCommentsActivity.this, R.layout.user_autocomplete_adapter,
                                userDataList);
                        multiAutoCompleteTextView_comment
                                .setAdapter(userAutoCompleteAdapter);
                    }
                    break;
                // Carries the list position of the comment to delete in msg.obj. A null object or
                // a negative position starts no request.
                case 9:
                    Log.i(TAG, "handleMessage(), Constants.ServiceCode.SERVICE_DELETE");
                    if (msg.obj != null) {
                        position = (Integer) msg.obj;
                        Log.i(TAG, "handleMessage(), position : "+position);
                        if (position >= 0) {
                            getJsonDataFromServerDeleteComment();
                        }
                    }
                    break;
            }
        };
    };

    /**
     * Posting defers the selection until the list has processed the data change, so the new last
     * row exists when it is selected.
     */
    private void scrollMyListViewToPosition(final int pos) {
        lv_comment_list.post(new Runnable() {
            @Override
            public void run() {
                lv_comment_list.setSelection(pos);
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_close:
                onBackPressed();
                break;
            case R.id.btn_submit:
                addComments();
                break;
            default:
                break;

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Publishes the count only when it differs from the count loaded at start. For example, 5
        // loaded and 1 posted writes 6. 5 loaded, 1 posted and 1 deleted leaves it unwritten.
        if(totalNoOfComments != projectCommentsDataJsonDataList.size()){
            Constants.Project.noOfCommentsForProject = projectCommentsDataJsonDataList.size();
        }
        finish();
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }

    private void addComments() {
        Log.i(TAG, "addComments() called . . .");
        // Blank or whitespace-only input only shows a toast, and no request is sent.
        if (multiAutoCompleteTextView_comment.getText() == null || multiAutoCompleteTextView_comment.getText().toString().trim().equals("")) {
            Helper.showCustomToast(getResources().getString(R.string.please_input_some_comment), getResources().getDrawable(R.drawable.cross),
                    getApplicationContext());
        } else {
            commentText = multiAutoCompleteTextView_comment.getText().toString().trim();
            // Cleared so ids from a previous submit are not sent again.
            taggedUsersStringList = "";
            Log.i(TAG, "addComments(), before replacing commentText : "+commentText);
            // TreeMap keys come in sorted name order, so the id list follows alphabetical order,
            // not the order names appear in the comment.
            HashSet<String> matchedKeys = new HashSet<String>();
            // matchedKeys starts empty, is passed along with the name-to-tag map, and is read by
            // the loop below to decide which names count as tagged.
            commentText = Helper.replaceUserNames(commentText, getUserValueFromUserNameMap, matchedKeys);
            // Each matched name contributes its user's id followed by a comma.
            Iterator<String> iterator = getUserValueFromUserNameMap.keySet().iterator();
            while (iterator.hasNext()){
                String key = iterator.next();
                String value = getUserValueFromUserNameMap.get(key);
                Log.i(TAG, "addComments(), key : "+key+", value : "+value);
                // Full names found in the text, including the current user's own entry. For
                // example, "Thanks Ann Lee" becomes "Thanks @[Ann Lee](contact:42)" and adds "42,"
                // to the id list.
                if(matchedKeys.contains(key)){
                    usersListForThisCommentJsonData = getUserJsonDataFromUserNameMap.get(key);
                    taggedUsersStringList = taggedUsersStringList+usersListForThisCommentJsonData.getId()+",";
                }
            }
            // Drops the trailing comma, so "42,17," becomes "42,17". With no tagged users, it
            // stays empty.
            if(!"".equals(taggedUsersStringList)){
                taggedUsersStringList = taggedUsersStringList.substring(0, taggedUsersStringList.length() - 1);
            }
            Log.i(TAG, "addComments(), after replacing commentText : "+commentText);
            Log.i(TAG, "addComments(), taggedUsersStringList : "+taggedUsersStringList);

            // Sends the commentText and taggedUsersStringList fields set just above.
            getJsonDataFromServerPostComment();
        }
    }

    /**
     * Json call with Project Comments data
     */
    private void getJsonDataFromServerProjectComments() {
        Log.i(TAG, "getJsonDataFromServerProjectComments() called . . .");
        try {
            JSONHandler jsonHandler = new JSONHandler(context);

            // Shown here and hidden in the callback's finally block, so it closes whatever the
            // outcome.
            progressDialogView.showDialog();
            jsonHandler.getProjectCommentsData(new ReqResService() {

                @SuppressWarnings("unchecked")
                @Override
                public void onResponce(Object resObj, Object resCode) {
                    try {
                        if ("success".equals(resCode)) {
                            // The response is expected to be a map with the keys
                            // "usersListForThisComment" and "commentsData".
                            HashMap<String, Object> hashMapComment = new HashMap<String, Object>();
                            hashMapComment = (HashMap<String, Object>) resObj;
                            if (hashMapComment != null && hashMapComment.size() > 0) {
                                Log.i(TAG, "getJsonDataFromServerProjectComments(), hashMapComment : " + hashMapComment.toString());
                                // The lookup maps are only rebuilt when this list is present and
                                // non-empty. Otherwise, the maps and userDataList keep their
                                // initial empty contents.
                                usersListForThisCommentJsonDataList = (ArrayList<UsersListForThisCommentJsonData>) hashMapComment.get("usersListForThisComment");

                                if(usersListForThisCommentJsonDataList!=null && usersListForThisCommentJsonDataList.size()>0){
                                    Log.i(TAG, "getJsonDataFromServer(), usersListForThisCommentJsonDataList : "+usersListForThisCommentJsonDataList.toString());
                                    // The current user is added from the preference values, so
                                    // their own full name also resolves to a tag and an id in
                                    // addComments.
                                    usersListForThisCommentJsonData = new UsersListForThisCommentJsonData();
                                    usersListForThisCommentJsonData.setId(userId);
                                    usersListForThisCommentJsonData.setEmail(userName);
                                    usersListForThisCommentJsonData.setName(firstName + " " + lastName);
                                    usersListForThisCommentJsonData.setType(userRole);
                                    usersListForThisCommentJsonDataList.add(usersListForThisCommentJsonData);
                                    // Fresh maps replace any earlier contents before the loop
                                    // refills all four in step.
                                    getUserValueFromUserNameMap = new TreeMap<String, String>();
                                    getUserNameFromUserValueMap = new TreeMap<String, String>();
                                    getUserJsonDataFromUserNameMap = new TreeMap<String, UsersListForThisCommentJsonData>();
                                    getUserJsonDataFromUserValueMap = new TreeMap<String, UsersListForThisCommentJsonData>();

                                    for (int i = 0; i < usersListForThisCommentJsonDataList.size(); i++) {
                                        usersListForThisCommentJsonData = usersListForThisCommentJsonDataList.get(i);
                                        String key = usersListForThisCommentJsonData.getName();
                                        // The tag combines the display name and the id. For name
                                        // "Ann Lee" and id 42, it is "@[Ann Lee](contact:42)".
                                        String value = "@[" + usersListForThisCommentJsonData.getName() + "](contact:" + usersListForThisCommentJsonData.getId() + ")";
                                        // The current user is matched by full name and left out of
                                        // the suggestions. They still go into every map below.
                                        if (!usersListForThisCommentJsonDataList.get(i).getName().equals(firstName + " " + lastName)) {
                                            UserData userData = new UserData();
                                            userData.setUserId(usersListForThisCommentJsonDataList.get(i).getId());
                                            userData.setFullName(usersListForThisCommentJsonDataList.get(i).getName());
                                            userData.setEmail(usersListForThisCommentJsonDataList.get(i).getEmail());
                                            userDataList.add(userData);
                                        }
                                        getUserValueFromUserNameMap.put(key, value);
                                        getUserNameFromUserValueMap.put(value, key);
                                        getUserJsonDataFromUserNameMap.put(key, usersListForThisCommentJsonData);
                                        getUserJsonDataFromUserValueMap.put(value, usersListForThisCommentJsonData);
                                    }
                                    Log.i(TAG, "getJsonDataFromServer(), userDataList : "+userDataList);
                                } else{
                                    Log.i(TAG, "getJsonDataFromServer(), usersListForThisCommentJsonDataList is null or empty");
                                }

                                // This replaces the list object, so any later additions go into
                                // the newly received list.
                                projectCommentsDataJsonDataList = (ArrayList<ProjectCommentsDataJsonData>) hashMapComment.get("commentsData");
                                if(projectCommentsDataJsonDataList!=null && projectCommentsDataJsonDataList.size()>0){
                                    Log.i(TAG, "getJsonDataFromServerProjectComments(), projectCommentsDataJsonDataList : "
                                            + projectCommentsDataJsonDataList.toString());
                                    // Stored as the baseline that onBackPressed compares against.
                                    totalNoOfComments = projectCommentsDataJsonDataList.size();
                                }else{
                                    Log.i(TAG, "getJsonDataFromServerProjectComments(), projectCommentsDataJsonDataList is null or empty");
                                }
                            } else {
                                Log.i(TAG, "getJsonDataFromServerProjectComments(), hashMapUsersListForThisComment is null or empty");
                            }
                        } else {
                            // On a non-success code, the response object is shown as the dialog
                            // message.
                            Helper.showOkDialog("92FiveApp",
                                    resObj.toString(), (Activity) context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        progressDialogView.hideDialog();
                        // Sending message 8 from finally builds the adapters even when the
                        // response failed or parsing threw.
                        mHandler.sendEmptyMessage(8);
                    }
                }
            }, projectId, parentType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Json call with Project Comments data Delete
     */
    private void getJsonDataFromServerDeleteComment() {
        Log.i(TAG, "getJsonDataFromServerDeleteComment() called . . .");
        try {
            // The comment id is read from the list at the stored position when the request is
            // built, before any response.
            JSONHandler jsonHandler = new JSONHandler(context);
            if(progressDialogView == null){
                progressDialogView = new ProgressDialogView(context);
            }
            progressDialogView.showDialog();
            jsonHandler.getDeleteComment(new ReqResService() {
                @Override
                public void onResponce(Object resObj, Object resCode) {
                    try {
                        if ("success".equals(resCode)) {
                            // Removes the same position whose id was sent. Message 8 then rebuilds
                            // the list adapter from the shortened list.
                            projectCommentsDataJsonDataList.remove(position);
                            Helper.showCustomToast(resObj.toString(),getResources().getDrawable(R.drawable.check),context);
                            mHandler.sendEmptyMessage(8);
                        } else {
                            // On failure, the list is unchanged and the response object's text is
                            // shown.
                            Helper.showCustomToast(resObj.toString(),getResources().getDrawable(R.drawable.cross),context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        progressDialogView.hideDialog();
                    }
                }
            }, projectCommentsDataJsonDataList.get(position).getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Json call with Project Comments data Post
     */
    private void getJsonDataFromServerPostComment() {
        Log.i(TAG, "getJsonDataFromServerPostComment() called . . .");
        try {
            JSONHandler jsonHandler = new JSONHandler(context);

            // Recreated only if missing. Normally onCreate has already created it.
            if(progressDialogView == null){
                progressDialogView = new ProgressDialogView(context);
            }
            progressDialogView.showDialog();
            jsonHandler.getProjectPostComment(new ReqResService() {

                @SuppressWarnings("unchecked")
                @Override
                public void onResponce(Object resObj, Object resCode) {
                    try {
                        // A success response is expected to hold the newly created comment under
                        // "commentsData".
                        if ("success".equals(resCode)) {
                            HashMap<String, Object> hashMapComment = new HashMap<String, Object>();
                            hashMapComment = (HashMap<String, Object>) resObj;
                            if (hashMapComment != null && hashMapComment.size() > 0) {
                                Log.i(TAG, "getJsonDataFromServerPostComment(), hashMapComment : " + hashMapComment.toString());

                                projectCommentsDataJsonData = (ProjectCommentsDataJsonData) hashMapComment.get("commentsData");
                                if(projectCommentsDataJsonData!=null){
                                    Log.i(TAG, "getJsonDataFromServerPostComment(), projectCommentsDataJsonData : "+projectCommentsDataJsonData.toString());
                                    // The new comment is appended locally instead of reloading the
                                    // whole list.
                                    projectCommentsDataJsonDataList.add(projectCommentsDataJsonData);
                                    multiAutoCompleteTextView_comment.setText("");
                                    // Relies on projectCommentsAdapter already existing, which
                                    // happens only after message 8 has been handled.
                                    projectCommentsAdapter.setCommentsDataListList(projectCommentsDataJsonDataList);
                                    projectCommentsAdapter.notifyDataSetChanged();
                                    // Scrolls to the comment just added, which is the last row.
                                    scrollMyListViewToPosition(projectCommentsDataJsonDataList.size()-1);
                                    InputMethodManager imm = (InputMethodManager)getSystemService(
                                            Context.INPUT_METHOD_SERVICE);
                                    // Closes the soft keyboard opened for typing the comment.
                                    imm.hideSoftInputFromWindow(multiAutoCompleteTextView_comment.getWindowToken(), 0);
                                }else{
                                    Log.i(TAG, "getJsonDataFromServerPostComment(), projectCommentsDataJsonData is null");
                                }
                            } else {
                                Log.i(TAG, "getJsonDataFromServerPostComment(), hashMapUsersListForThisComment is null or empty");
                            }
                        } else {
                            Helper.showOkDialog("92FiveApp",
                                    resObj.toString(), (Activity) context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        progressDialogView.hideDialog();
                    }
                }
            }, projectId, parentType, commentText, taggedUsersStringList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
