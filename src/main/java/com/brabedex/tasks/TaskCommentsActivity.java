/*
 * Shows the comments on one task and lets the signed-in user post new ones, tagging other users by
 * typing '@' and picking a name from the suggestions. onCreate reads the user's details from
 * shared preferences and the task id from the intent extras, starts loading the comments and sets
 * up the comment box. The load callback fills the comment list and the name/markup maps, then
 * message 8 on mHandler builds the list and suggestion adapters from them. Submitting turns names
 * into markup and collects the tagged ids before posting. A delete arrives as message 9 carrying a
 * row position, and leaving the screen updates the shared comment count if the list size changed.
 */
package com.brabedex.tasks;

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
import com.brabedex.customadapters.TaskCommentsAdapter;
import com.brabedex.customadapters.UserAutoCompleteAdapter;
import com.brabedex.customclass.UserData;
import com.brabedex.helper.Helper;
import com.brabedex.model.TaskCommentsDataJsonData;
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

public class TaskCommentsActivity extends Activity implements View.OnClickListener {

	private static final String TAG = "[TaskCommentsActivity] : ";

	/**
	 * These are static, so they outlive any one instance of this activity and are shared by all of
	 * them; onCreate overwrites each one from preferences every time it runs.
	 */
	private static String userId = "";
	private static String userName = "";
	private static String userRole = "";
	private static String firstName = "";
	private static String lastName = "";

	Context context = TaskCommentsActivity.this;
    /**
     * Row index of the comment to delete. Message 9 sets it, then
     * getJsonDataFromServerDeleteComment reads it both to pick the comment id and to remove the
     * row.
     */
    int position;
	private ProgressDialogView progressDialogView;
	private SharedPreferences preferences;
	private LayoutInflater inflater = null;
	private Calendar calendar;
	String dateWithTime ;
	private ListView lv_comment_list;
	private TaskCommentsAdapter taskCommentsAdapter;
	private MultiAutoCompleteTextView multiAutoCompleteTextView_comment;
	private UserAutoCompleteAdapter userAutoCompleteAdapter = null;
	private ImageView iv_close;
	private Button btn_submit;
	private String taskId = "";
	/**
	 * Sent with every load and every post so the server treats the parent of these comments as a
	 * task.
	 */
	private String parentType = "task";
	private String commentText = "";
	private String taggedUsersStringList = "";
	/**
	 * Stays -1 until a load returns a non-empty list, then holds the size loaded. onBackPressed
	 * compares the current size against it.
	 */
	private int totalNoOfComments = -1;

	private UsersListForThisCommentJsonData usersListForThisCommentJsonData;
	private TaskCommentsDataJsonData taskCommentsDataJsonData;
	private ArrayList<UsersListForThisCommentJsonData> usersListForThisCommentJsonDataList = new ArrayList<UsersListForThisCommentJsonData>();

	/**
	 * A name maps to its markup "@[name](contact:id)" and back. The JsonData maps link each name
	 * or markup to its user record. Because these are TreeMaps, addComments walks the names in
	 * sorted order, and a repeated name keeps only the last record put in.
	 */
	private TreeMap<String, String> getUserValueFromUserNameMap = new TreeMap<String, String>();
	private TreeMap<String, String> getUserNameFromUserValueMap = new TreeMap<String, String>();
	private TreeMap<String, UsersListForThisCommentJsonData> getUserJsonDataFromUserNameMap = new TreeMap<String, UsersListForThisCommentJsonData>();
	private TreeMap<String, UsersListForThisCommentJsonData> getUserJsonDataFromUserValueMap = new TreeMap<String, UsersListForThisCommentJsonData>();

	private ArrayList<TaskCommentsDataJsonData> taskCommentsDataJsonDataList = new ArrayList<TaskCommentsDataJsonData>();
	private ArrayList<UserData> userDataList = new ArrayList<UserData>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.task_comments_layout);

		progressDialogView = new ProgressDialogView(context);

		try {
			preferences = PreferenceManager.getDefaultSharedPreferences(this);
			userId = preferences.getString("userid", null);
			Log.i(TAG, "onCreate(), userId : " + userId);

			userName = preferences.getString("username", null);
			Log.i(TAG, "onCreate(), userId : " + userName);

			userRole = preferences.getString("userrole", null);
			Log.i(TAG, "onCreate(), userRole : " + userRole);

			firstName = preferences.getString("firstname", null);
			Log.i(TAG, "onCreate(), firstName : " + firstName);

			lastName = preferences.getString("lastname", null);
			Log.i(TAG, "onCreate(), lastName : " + lastName);

			// Throws if the intent has no extras. The catch below then skips the rest of the
			// setup.
			taskId = getIntent().getExtras().getString("taskId");
			Log.i(TAG, "onCreate() taskId: " + taskId);

			preferences = PreferenceManager.getDefaultSharedPreferences(this);

			overridePendingTransition(R.anim.slide_in_down,
					R.anim.slide_out_down);

			inflater = LayoutInflater.from(this);

			calendar = Calendar.getInstance();

			dateWithTime = Helper.parceDateWithTime(calendar);

			Log.i(TAG,"calendar ."+dateWithTime);

			// image close
			iv_close = (ImageView) findViewById(R.id.iv_close);
			iv_close.setOnClickListener(this);

			// submit
			btn_submit = (Button) findViewById(R.id.btn_submit);
			btn_submit.setOnClickListener(this);

			// for comments
			lv_comment_list = (ListView) findViewById(R.id.lv_comment_list);
			// The list shows the view with the platform id android.R.id.empty while it has no
			// rows.
			lv_comment_list.setEmptyView(findViewById(android.R.id.empty));

			// The load runs before the comment box is set up, but its adapters are only attached
			// later in message 8.
			getJsonDataFromServerTaskComments();

			// get instance of MultiAutoCompleteTextView
			multiAutoCompleteTextView_comment = (MultiAutoCompleteTextView) findViewById(R.id.multiAutoCompleteTextView_comment);


			// set on selected listener
			multiAutoCompleteTextView_comment
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
												View view, int position, long id) {

							// get selected user
							String selectedUser = userDataList.get(position).getFullName();

							Log.i(TAG, "onItemClick(), selectedUser : "
									+ selectedUser);

							// Counts how often the chosen name appears in the box: the length
							// removed by deleting every occurrence, divided by the name's length.
							// For "Ann Lee hi @Ann Lee " with name "Ann Lee" (7 chars), the length
							// drops from 20 to 6, and 14 / 7 = 2.
							int userCount = (multiAutoCompleteTextView_comment.getText().toString().length() - multiAutoCompleteTextView_comment.getText().toString().replace(selectedUser, "").length()) / selectedUser.length();

							Log.i(TAG, "onItemClick(), userCount : "
									+ userCount);

							// The name is already in the text, so the new "@name" is dropped. "Ann
							// Lee hi @Ann Lee " becomes "Ann Lee hi  ".
							if(userCount > 1){
								Helper.showCustomToast(getResources().getString(R.string.user_check_in_comments), getResources().getDrawable(R.drawable.cross), TaskCommentsActivity.this);
								multiAutoCompleteTextView_comment.setText(multiAutoCompleteTextView_comment.getText().toString().replace("@" + selectedUser, ""));
							}else{
								// For a first mention only the '@' is removed, leaving the plain
								// name. addComments later finds that plain name and turns it into
								// markup.
								multiAutoCompleteTextView_comment.setText(multiAutoCompleteTextView_comment.getText().toString().replace("@" + selectedUser, selectedUser));
							}

							// move the cursor to the end of the text
							multiAutoCompleteTextView_comment.setSelection(multiAutoCompleteTextView_comment.getText().length());
						}
					});

			// add a custom tokenizer which determines the start & end of the token
			// which is currently being completed.
			multiAutoCompleteTextView_comment
					.setTokenizer(new MultiAutoCompleteTextView.Tokenizer() {

						// this method finds out the end of the token,
						// which here ends at the next space or at the end of the text.
						public int findTokenEnd(CharSequence text, int cursor) {
							// Scans forward from the cursor. For "hi @Ann Lee ok" with the cursor
							// at 7, the scan stops at the space at index 7, so the token ends
							// there.
							int i = cursor;
							int len = text.length();

							while (i < len) {

								// the token ends with a space
								if (text.charAt(i) == ' ') {
									return i;
								} else {
									i++;
								}
							}
							return len;
						}

						// this method determines where the token being completed starts.
						public int findTokenStart(CharSequence text, int cursor) {
							// The backward scan does not stop at spaces, so everything after the
							// nearest earlier '@' counts as the token. For "hi @Ann Le" with the
							// cursor at 10, i falls back to 4, just past the '@', and "Ann Le" is
							// what gets completed.
							int i = cursor;

							// we go backward from the cursor until we find '@':
							while (i > 0 && text.charAt(i - 1) != '@') {
								i--;
							}

							// and we return the cursor position when no '@' precedes it
							if (i < 1 || text.charAt(i - 1) != '@') {
								// With no '@' before the cursor, start equals cursor, so the token
								// is empty and nothing gets completed.
								return cursor;
							}
							return i;
						}

						// this method terminates a token text by appending a space
						public CharSequence terminateToken(CharSequence text) {
							// Trims trailing spaces from the chosen text before checking its end.
							int i = text.length();

							// backward from end until the text does not end anymore by space
							while (i > 0 && text.charAt(i - 1) == ' ') {
								i--;
							}

							// and we add a space if there is not one.
							if (i > 0 && text.charAt(i - 1) == ' ') {
								return text;
							} else {
								// Rebuilding as a SpannableString keeps any spans the suggestion
								// text carries on the completed text.
								if (text instanceof Spanned) {

									// copy over other span instances if we currently have a Spanned
									SpannableString sp = new SpannableString(
											text + " ");
									TextUtils.copySpansFrom((Spanned) text, 0,
											text.length(), Object.class, sp, 0);
									return sp;
								} else {
									return text + " ";
								}
							}
						}
					});

			// set the threshold on how many letters the user needs to type before the auto complete box pops up
			multiAutoCompleteTextView_comment.setThreshold(1);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Posting to the list's queue runs setSelection after the layout still pending from
	 * notifyDataSetChanged, so the new last row exists when it is selected.
	 */
	private void scrollMyListViewToPosition(final int position) {
		lv_comment_list.post(new Runnable() {
			@Override
			public void run() {
				lv_comment_list.setSelection(position);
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
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		// Example: 3 comments loaded and 1 posted gives size 4 against 3, so the shared count
		// becomes 4. If the load found no comments, the count is still -1, so a size of 0 is also
		// written.
		if(totalNoOfComments != taskCommentsDataJsonDataList.size()){
			Constants.Task.noOfCommentsForTask = taskCommentsDataJsonDataList.size();
		}

		finish();
		overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
	}


	/**
	 * Blank or whitespace-only text shows a toast and sends nothing. Otherwise commentText and
	 * taggedUsersStringList are set here first, because getJsonDataFromServerPostComment reads
	 * both fields as request arguments.
	 */
	private void addComments() {
		Log.i(TAG, "addComments() called . . .");

		if (multiAutoCompleteTextView_comment.getText() != null
				&& !multiAutoCompleteTextView_comment.getText().toString().trim()
				.equals("")) {

			commentText = multiAutoCompleteTextView_comment.getText().toString().trim();

			taggedUsersStringList = "";

			Log.i(TAG, "addComments(), before replacing commentText : "
					+ commentText);

			// TreeMap keys iterate in sorted name order. Every name found anywhere in the text,
			// taking the longest name at each position, is replaced by its markup, and that
			// user's id is collected. "Ann Lee done" becomes "@[Ann Lee](contact:7) done" with
			// ids "7,".
			HashSet<String> matchedKeys = new HashSet<String>();
			// matchedKeys receives the names that were replaced. The loop below turns those names
			// into ids.
			commentText = Helper.replaceUserNames(commentText, getUserValueFromUserNameMap, matchedKeys);

			for (Iterator<String> getUserValueFromUserNameKey = getUserValueFromUserNameMap
					.keySet().iterator(); getUserValueFromUserNameKey.hasNext();) {

				String key = getUserValueFromUserNameKey.next();

				String value = getUserValueFromUserNameMap.get(key);

				Log.i(TAG, "addComments(), key : " + key + ", value : " + value);

				// Ids are added in the map's sorted-name order, not in the order the names appear
				// in the text.
				if (matchedKeys.contains(key)) {

					usersListForThisCommentJsonData = getUserJsonDataFromUserNameMap
							.get(key);

					taggedUsersStringList += usersListForThisCommentJsonData
							.getId() + ",";
				}
			}

			// Drops the trailing comma: "7,3," becomes "7,3". With no tags the string stays empty.
			if (!"".equals(taggedUsersStringList)) {

				taggedUsersStringList = taggedUsersStringList.substring(0,
						taggedUsersStringList.length() - 1);
			}

			Log.i(TAG, "addComments(), after replacing commentText : "
					+ commentText);

			Log.i(TAG, "addComments(), taggedUsersStringList : "
					+ taggedUsersStringList);

			getJsonDataFromServerPostComment();

		} else {

			Helper.showCustomToast(getResources().getString(R.string.please_input_some_comment), getResources().getDrawable(R.drawable.cross), getApplicationContext());
		}

	}


	/**
	 * Shows the progress dialog until the response arrives. Whatever the outcome, the finally
	 * block hides it and sends message 8, so the adapters are built even after a failure.
	 */
	private void getJsonDataFromServerTaskComments()
	{
		Log.i(TAG, "getJsonDataFromServerTaskComments() called . . .");

		try {

			JSONHandler jsonHandler = new JSONHandler(context);

			progressDialogView.showDialog();

			jsonHandler.getTaskCommentsData(new ReqResService() {

				@Override
				public void onResponce(Object resObj, Object resCode) {

					try {

						if ("success".equals(resCode))
						{
							HashMap<String, Object> hashMapComment = new HashMap<String, Object>();

							hashMapComment = (HashMap<String, Object>) resObj;

							if (hashMapComment != null && hashMapComment.size() > 0) {

								Log.i(TAG, "getJsonDataFromServerTaskComments(), hashMapComment : " + hashMapComment.toString());

								// "usersListForThisComment" and "commentsData" are the keys the
								// response map is read by.
								usersListForThisCommentJsonDataList = (ArrayList<UsersListForThisCommentJsonData>) hashMapComment.get("usersListForThisComment");

								if (usersListForThisCommentJsonDataList != null && usersListForThisCommentJsonDataList.size() > 0) {

									Log.i(TAG, "getJsonDataFromServer(), usersListForThisCommentJsonDataList : " + usersListForThisCommentJsonDataList.toString());

									// add the logged-in user to the list
									usersListForThisCommentJsonData = new UsersListForThisCommentJsonData();

									usersListForThisCommentJsonData.setId(userId);

									usersListForThisCommentJsonData.setEmail(userName);

									usersListForThisCommentJsonData.setName(firstName + " " + lastName);

									usersListForThisCommentJsonData.setType(userRole);

									usersListForThisCommentJsonDataList.add(usersListForThisCommentJsonData);

									// The maps are rebuilt only when users came back. If none did,
									// they keep their earlier contents.
									getUserValueFromUserNameMap = new TreeMap<String, String>();
									getUserNameFromUserValueMap = new TreeMap<String, String>();
									getUserJsonDataFromUserNameMap = new TreeMap<String, UsersListForThisCommentJsonData>();
									getUserJsonDataFromUserValueMap = new TreeMap<String, UsersListForThisCommentJsonData>();


									for (int i = 0; i < usersListForThisCommentJsonDataList.size(); i++) {

										usersListForThisCommentJsonData = usersListForThisCommentJsonDataList.get(i);


										String key = usersListForThisCommentJsonData.getName();

										String value = "@["
												+ usersListForThisCommentJsonData
												.getName() + "](contact:"
												+ usersListForThisCommentJsonData.getId()
												+ ")";


										// leave the logged-in user out of the suggestions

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

									Log.i(TAG, "getJsonDataFromServerTaskComments(), userDataList : " + userDataList);


								} else {
									Log.i(TAG, "getJsonDataFromServerTaskComments(), usersListForThisCommentJsonDataList is null or empty");
								}

								// If the key is missing, this becomes null, and message 8 then
								// skips building the adapters.
								taskCommentsDataJsonDataList = (ArrayList<TaskCommentsDataJsonData>) hashMapComment.get("commentsData");

								if (taskCommentsDataJsonDataList != null && taskCommentsDataJsonDataList.size() > 0) {

									Log.i(TAG, "getJsonDataFromServerTaskComments(), projectCommentsDataJsonDataList : " + taskCommentsDataJsonDataList.toString());

									totalNoOfComments = taskCommentsDataJsonDataList.size();

								} else {
									Log.i(TAG, "getJsonDataFromServerTaskComments(), projectCommentsDataJsonDataList is null or empty");
								}

							} else {
								Log.i(TAG, "getJsonDataFromServerTaskComments(), hashMapUsersListForThisComment is null or empty");
							}
						} else {

							// ALERT
							Helper.showOkDialog("92FiveApp",
									resObj.toString(), (Activity) context);
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						progressDialogView.hideDialog();
						mHandler.sendEmptyMessage(8);
					}
				}

			}, taskId, parentType);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Reads the id at index position before the request and removes that same index only on
	 * success. It then sends message 8, which rebuilds the adapter from the shortened list.
	 */
	private void getJsonDataFromServerDeleteComment() {

		Log.i(TAG, "getJsonDataFromServerDeleteComment() called . . .");

		try {

			JSONHandler jsonHandler = new JSONHandler(context);

			if (progressDialogView == null) {

				progressDialogView = new ProgressDialogView(context);
			}

			progressDialogView.showDialog();

			jsonHandler.getDeleteComment(new ReqResService() {

				@Override
				public void onResponce(Object resObj, Object resCode) {

					try {

						if ("success".equals(resCode))
						{
							// Removes by int index, so it is the row at position that goes, not a
							// matching object.
							taskCommentsDataJsonDataList.remove(position);

							Helper.showCustomToast(
									resObj.toString(),
									getResources().getDrawable(R.drawable.check),
									context);
							mHandler.sendEmptyMessage(8);

						} else {
							Helper.showCustomToast(
									resObj.toString(),
									getResources().getDrawable(R.drawable.cross),
									context);
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						progressDialogView.hideDialog();
					}
				}
			}, taskCommentsDataJsonDataList.get(position).getId());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends commentText and taggedUsersStringList as addComments left them. On success the
	 * response holds the single new comment under "commentsData".
	 */
	private void getJsonDataFromServerPostComment() {

		Log.i(TAG, "getJsonDataFromServerPostComment() called . . .");

		try {

			JSONHandler jsonHandler = new JSONHandler(context);

			if (progressDialogView == null) {

				progressDialogView = new ProgressDialogView(context);
			}

			progressDialogView.showDialog();

			jsonHandler.getTaskPostComment(new ReqResService() {

				@Override
				public void onResponce(Object resObj, Object resCode) {

					try {

						if ("success".equals(resCode)) {

							HashMap<String, Object> hashMapComment = new HashMap<String, Object>();

							hashMapComment = (HashMap<String, Object>) resObj;

							if (hashMapComment != null && hashMapComment.size() > 0) {

								Log.i(TAG, "getJsonDataFromServerPostComment(), hashMapComment : " + hashMapComment.toString());

								taskCommentsDataJsonData = (TaskCommentsDataJsonData) hashMapComment.get("commentsData");

								if(taskCommentsDataJsonData != null){

									Log.i(TAG, "getJsonDataFromServerPostComment(), projectCommentsDataJsonData : " + taskCommentsDataJsonData.toString());

									// Adds the comment locally instead of reloading. This relies
									// on taskCommentsAdapter already existing from message 8.
									taskCommentsDataJsonDataList.add(taskCommentsDataJsonData);

									multiAutoCompleteTextView_comment.setText("");

									taskCommentsAdapter.setTaskCommentsDataListList(taskCommentsDataJsonDataList);
									taskCommentsAdapter.notifyDataSetChanged();


									// scroll to the newly added comment
									scrollMyListViewToPosition(taskCommentsDataJsonDataList.size() - 1);


									// Hides the keyboard once the post has gone through and the
									// box has been cleared.
									InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

									imm.hideSoftInputFromWindow(multiAutoCompleteTextView_comment.getWindowToken(), 0);

								} else{

									Log.i(TAG, "getJsonDataFromServerPostComment(), taskCommentsDataJsonData is null");
								}


							} else {
								Log.i(TAG,
										"getJsonDataFromServerPostComment(), hashMapUsersListForThisComment is null or empty");
							}
						} else {
							// ALERT
							Helper.showOkDialog("92FiveApp",
									resObj.toString(), (Activity) context);
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						progressDialogView.hideDialog();
					}
				}
			}, taskId, parentType, commentText, taggedUsersStringList);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * mHandler is passed into TaskCommentsAdapter, which gives the adapter a way to post message 9
	 * back here.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {

				// set the adapters
				case 8 :
					if(taskCommentsDataJsonDataList != null){

						// A new adapter is built each time, and the markup-keyed map is handed to
						// it along with the comments.
						taskCommentsAdapter = new TaskCommentsAdapter(inflater, mHandler, taskCommentsDataJsonDataList, userId, context);
						taskCommentsAdapter.setUserJsonDataFromUserValueMap(getUserJsonDataFromUserValueMap);
						lv_comment_list.setAdapter(taskCommentsAdapter);

						userAutoCompleteAdapter = new UserAutoCompleteAdapter(
								context, R.layout.user_autocomplete_adapter,
								userDataList);

						multiAutoCompleteTextView_comment
								.setAdapter(userAutoCompleteAdapter);
					}
					break;

				// delete the comment at the given position
				case 9:
					Log.i(TAG, "handleMessage(), Constants.ServiceCode.SERVICE_DELETE");
					// obj has to be an Integer row index. Anything else makes the cast throw.
					if(msg.obj != null ) {
						position = (Integer) msg.obj;
						Log.i(TAG, "handleMessage(), position : " + position);

						// A negative position is ignored, so no delete request is made.
						if(position >= 0){
							getJsonDataFromServerDeleteComment();
						}
					}
					break;
			}
		}
	};


}
