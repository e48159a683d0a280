/*
 * Lets a user create a new project or edit an existing one. The mode depends on whether the
 * launching Intent carries a projectId extra. onCreate wires the form and starts two server
 * requests. Each response callback stores its lists in fields and posts message 8, and the Handler
 * then fills whichever parts of the form have data, so the replies may arrive in either order.
 * Dates come from one shared picker, collaborators from an autocomplete list of all users, and the
 * client from a spinner keyed by firm name. Submitting validates the form, confirms the name is
 * unique with the server, then sends an add or an update and closes, optionally opening the
 * project's files screen.
 */
package com.brabedex.project;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.datetimepicker.date.DatePickerDialog;
import com.brabedex.R;
import com.brabedex.customadapters.UserAutoCompleteAdapter;
import com.brabedex.customclass.UserData;
import com.brabedex.helper.Helper;
import com.brabedex.model.AllUserListJsonData;
import com.brabedex.model.ProjectClientListJsonData;
import com.brabedex.model.ProjectJsonData;
import com.brabedex.model.ProjectUserJsonData;
import com.brabedex.request_responce.JSONHandler;
import com.brabedex.request_responce.ReqResService;
import com.brabedex.tabsstyled.TabsStyledProjectFiles;
import com.brabedex.utils.Constants;
import com.brabedex.utils.ProgressDialogView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.TreeMap;

/**
 * Acts as its own click listener for the back row and both submit buttons; onClick tells them
 * apart by view id.
 */
public class AddEditProject extends FragmentActivity implements View.OnClickListener {
	private static final String TAG = "[AddEditProject] : ";
	/**
	 * Held as the activity itself so JSONHandler, the progress dialog and the error dialogs, which
	 * cast it to Activity, all share one context.
	 */
	private Context context = AddEditProject.this;
	private DatePickerDialog datePickerDialog;
	private TextView tv_kick_off_dates;
	/**
	 * Scratch calendar: starts at today and receives each picked date. It is cloned into
	 * startDateCalendar or endDateCalendar only when setDate accepts the pick.
	 */
	private Calendar calendar = null;
	/**
	 * Accepted start and end dates; null means unset. Each bounds the other while picking, and
	 * submit requires both or neither.
	 */
	private Calendar startDateCalendar = null;
	private Calendar endDateCalendar = null;

	private EditText et_project_name;
	private EditText et_description;
	private EditText et_start_date;
	private EditText et_end_date;
	private Spinner sp_client;
	private EditText et_note;
	private Button btn_done;
	private Button btn_done_and_add_files;

	private LinearLayout ll__back,ll_collaborators;
	
	private Spinner sp_status;
	
	LinearLayout ll_collaborator_view; 
	private LinearLayout ll_collaborators_group;
	private LinearLayout ll_staus;
	
	/**
	 * Counts collaborator views placed in the row being built in fillCollaborators; reset to 0
	 * whenever a row is added to the group.
	 */
	private int rowCount=0;	
	private int i=0;
	
	TextView tv_name;
	
	ImageView iv_delete;
	
	/**
	 * Non-null selects edit mode. After a successful add it is set from the server reply so it can
	 * be handed to the files screen.
	 */
	private String projectId = null;
	private int projectAddEdit = 0;
	/**
	 * Full name of the last user picked from the autocomplete list.
	 */
	String selectedUser = "";
	private String selectCollaboratorName = "";
	/**
	 * Name the project had when loaded in edit mode, empty in add mode; passed as
	 * exceptProjectName to the duplicate-name check.
	 */
	private String projectName = "";
	/**
	 * Id stored under "userid" in default preferences; in add mode the matching user is put in the
	 * collaborator list once the user list arrives.
	 */
	private String userId = null;
	
	/**
	 * True only after the server last answered that the typed name is free. Touching the name
	 * field resets it, which forces a new check on submit.
	 */
	private boolean projectNameAvailable = false;
	/**
	 * Set by the done-and-add-files button; the add and update callbacks read it to choose between
	 * opening the files screen and just finishing.
	 */
	private boolean callAddEditFiles = false;
	
	private ProjectJsonData projectJsonData;
	/**
	 * Edit-mode project data, replaced by the list from the edit response; it stays empty in add
	 * mode.
	 */
	private ArrayList<ProjectJsonData> projectJsonDataList = new ArrayList<ProjectJsonData>();
	private ProjectUserJsonData projectUserJsonData;
	/**
	 * Collaborators shown in the form and sent on submit. In edit mode this list object is
	 * replaced by the one in the server reply.
	 */
	private ArrayList<ProjectUserJsonData> projectUserJsonDataList = new ArrayList<ProjectUserJsonData>();
	/**
	 * Client choices, filled from the edit reply in edit mode or from the all-clients reply in add
	 * mode.
	 */
	private ArrayList<ProjectClientListJsonData> projectSeperateClientListJsonDataList = new ArrayList<ProjectClientListJsonData>();
	private ArrayList<AllUserListJsonData> allUserListJsonDataList = new ArrayList<AllUserListJsonData>();
	
	/**
	 * Autocomplete rows built once from allUserListJsonDataList; onItemClick reads the picked user
	 * from this list by position.
	 */
	private ArrayList<UserData> userDataList = new ArrayList<UserData>();
	private UserAutoCompleteAdapter userAutoCompleteAdapter = null;
	/**
	 * Two-way lookup between firm name and client id, because the spinner shows names while the
	 * project stores an id. A repeated firm name keeps only its last id.
	 */
	private TreeMap<String,String> getIdByClientNameMap = new TreeMap<String, String>();
	private TreeMap<String,String> getClientNameByIdMap = new TreeMap<String, String>();
	
	/**
	 * Created with the activity on the main thread, so handleMessage runs there and may touch the
	 * views. Each block below checks for its own data, so message 8 can arrive before every list
	 * is ready.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 8:
					// Project fields are filled only in edit mode; in add mode this list is empty
					// and projectId is null.
					if(projectJsonDataList != null && projectJsonDataList.size() > 0 && projectId != null) {
						setData();
					}
					// Runs on every message 8 once clients are known, rebuilding the spinner each
					// time; repeated puts into the two maps simply overwrite.
					if(projectSeperateClientListJsonDataList != null && projectSeperateClientListJsonDataList.size() > 0) {
						setDataClient();
					}
					// The user list is applied once: when both answers are in before the first
					// message is handled, this message comes twice with the list filled.
					if(allUserListJsonDataList != null && allUserListJsonDataList.size() > 0 && userAutoCompleteAdapter == null) {
						setCollaboratorsName();
						// Add mode: seeds the collaborators with the user whose id came from
						// preferences, matched against each user's value. If none matches, the
						// list stays empty and submit will ask for a collaborator.
						if(projectId == null) {
							for(int i=0;i<allUserListJsonDataList.size();i++) {
								if(allUserListJsonDataList.get(i).getValue().equals(userId)) {
									projectUserJsonData = new ProjectUserJsonData();
									projectUserJsonData.setFullName(allUserListJsonDataList.get(i).getLabel());
									projectUserJsonData.setUserID(allUserListJsonDataList.get(i).getValue());
									projectUserJsonDataList.add(projectUserJsonData);
									break;
								}
							}
						}
					}
					// fillCollaborators clears the group first, so repeated messages do not
					// duplicate rows.
					if(projectUserJsonDataList != null && projectUserJsonDataList.size() > 0) {
						fillCollaborators();
					}
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_edit_project_layout);
		Log.i(TAG,"onCreate() called ");
		// The layout supplies its own header row and back control in place of the action bar.
		getActionBar().hide();
		// Any failure during setup is only logged, which can leave the form partly wired.
		try {
			userId = PreferenceManager.getDefaultSharedPreferences(this).getString("userid", null);
			Log.i(TAG, "onCreate(), userId : "+userId);
			// get project id from Intent
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				// A missing extra leaves projectId null, which keeps the screen in add mode
				// throughout.
				projectId = extras.getString("projectId", null);
			}
			Log.i(TAG, "onCreate(), projectId : "+projectId);

			// initializing data for add and edit purpose
			initData();

			// Must exist before the fetches below, which call showDialog without a null check; the
			// later request methods create it if needed.
			progressDialogView = new ProgressDialogView(context);
			// Edit mode gets the project, its collaborators and the clients in one reply, plus all
			// users. Add mode fetches all clients and all users separately. Either way two replies
			// each post message 8.
			if (projectId != null ) {
				initEditData();
				getJsonDataFromServerEditProject();
				getJsonDataFromServerAllUserList();
			} else {
				initAddData();
				getJsonDataFromServerAllClientsList();
				getJsonDataFromServerAllUserList();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private ProgressDialogView progressDialogView;

	private RelativeLayout rl__header;

	/**
	 * Add mode: green header, add labels, and the status row hidden, since status is only sent
	 * with an update.
	 */
	private void initAddData() {
		tv_add_edit_project_title.setText(R.string.add_project_title);
		rl__header = (RelativeLayout) findViewById(R.id.rl__header);
		rl__header.setBackgroundColor(getResources().getColor(R.color.green));
		btn_done.setText(R.string.done_label);
		btn_done_and_add_files.setText(R.string.done_and_add_files);
		ll_staus = (LinearLayout) findViewById(R.id.ll_status);
		ll_staus.setVisibility(View.GONE);
	}

	/**
	 * Edit mode: blue header, update labels, and the status spinner shown; addEditProject sends
	 * its value only when projectId is set.
	 */
	private void initEditData() {
		tv_add_edit_project_title.setText(R.string.edit_project_title);
		rl__header = (RelativeLayout) findViewById(R.id.rl__header);
		rl__header.setBackgroundColor(getResources().getColor(R.color.dark_blue));
		btn_done.setText(R.string.update_and_done);
		btn_done_and_add_files.setText(R.string.update_and_add_edit_files);
		ll_staus = (LinearLayout) findViewById(R.id.ll_status);
		ll_staus.setVisibility(View.VISIBLE);
	}
	
	private ScrollView sb;
	private AutoCompleteTextView et_collaborator_name;
	private TextView tv_add_edit_project_title;
	/**
	 * Finds every view and installs listeners. It must run before initAddData or initEditData,
	 * which use the title and buttons found here.
	 */
	private void initData() {
		Log.i(TAG,"initData() called ");
		
		sb = (ScrollView) findViewById(R.id.sb);
		
		tv_add_edit_project_title = (TextView) findViewById(R.id.tv_add_edit_project_title);
		tv_add_edit_project_title.setText(R.string.add_project_title);

		tv_kick_off_dates = (TextView) findViewById(R.id.tv_kick_off_dates);

		// One picker serves both date fields; the tag given to show() tells setDate which field
		// the pick belongs to.
		calendar = Calendar.getInstance();
		datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
						boolean clearDate = false;
						// Any -1 component means clear the field instead of setting a date, and
						// calendar is left unchanged.
						if (year == -1 || month == -1 || day == -1) {
							clearDate = true;
						} else {
							calendar.set(year, month, day);
						}
						setDate(datePickerDialog.getTag(), clearDate);
					}
				}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH), true);
		datePickerDialog.setVibrate(true);
		// Limits the years the picker offers.
		datePickerDialog.setYearRange(1985, 2035);

		ll__back = (LinearLayout) findViewById(R.id.ll__back);
		ll__back.setOnClickListener(this);

		et_project_name = (EditText) findViewById(R.id.et_project_name);
		// Leaving the name field with text in it checks uniqueness in the background; the false
		// argument keeps that check from submitting the form.
		et_project_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				Log.i(TAG,"initData(), onFocusChange(),  hasFocus : "+hasFocus);
				if(!hasFocus) {
					if(et_project_name.getText() != null && !et_project_name.getText().toString().trim().equals("")) {
						getJsonCheckDuplicateProjectNameData(et_project_name.getText().toString().trim(),projectName,false);
					}
				} 
				Log.i(TAG,"initData(), onFocusChange(),  projectNameAvailable : "+projectNameAvailable);
			}
		});
		// Any touch drops the last answer because the name may be about to change; returning false
		// lets the field handle the touch as usual.
		et_project_name.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				projectNameAvailable = false;
				Log.i(TAG,"initData(), onTouch(),  projectNameAvailable : "+projectNameAvailable);
				return false;
			}
		});

		et_description = (EditText) findViewById(R.id.et_description);

		et_start_date = (EditText) findViewById(R.id.et_start_date);
		et_start_date.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens on the stored start date if there is one, else on the scratch calendar,
				// which holds today or the last picked date.
				if(startDateCalendar != null) {
					datePickerDialog.setCalendar(startDateCalendar.get(Calendar.YEAR), startDateCalendar.get(Calendar.MONTH), startDateCalendar.get(Calendar.DAY_OF_MONTH));
				} else {
					datePickerDialog.setCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
				}
				datePickerDialog.show(getSupportFragmentManager(), "startdate");
			}
		});

		et_end_date = (EditText) findViewById(R.id.et_end_date);
		et_end_date.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same idea as the start field, but tagged enddate so setDate writes the end
				// field.
				datePickerDialog.show(getSupportFragmentManager(), "enddate");
				if(endDateCalendar != null) {
					datePickerDialog.setCalendar(endDateCalendar.get(Calendar.YEAR), endDateCalendar.get(Calendar.MONTH), endDateCalendar.get(Calendar.DAY_OF_MONTH));
				} else {
					datePickerDialog.setCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
				}
			}
		});

		sp_status = (Spinner) findViewById(R.id.sp_status);

		sp_client = (Spinner) findViewById(R.id.sp_client);
		
		et_note = (EditText) findViewById(R.id.et_note);

		selectCollaboratorName = getResources().getString(R.string.select_collaborator_name);
		et_collaborator_name = (AutoCompleteTextView) findViewById(R.id.et_collaborator_name);
		
		btn_done = (Button) findViewById(R.id.btn_done);
		btn_done.setOnClickListener(this);

		btn_done_and_add_files = (Button) findViewById(R.id.btn_done_and_add_files);
		btn_done_and_add_files.setOnClickListener(this);

		// Container that fillCollaborators empties and refills.
		ll_collaborators_group = (LinearLayout) findViewById(R.id.ll_collaborators_group);
	}

	/**
	 * Rebuilds the collaborator views from projectUserJsonDataList: clears the group, inflates one
	 * collaborator_view per entry and groups them into horizontal rows. With the threshold of 1
	 * below, each row holds one view.
	 */
	private void fillCollaborators() {
		Log.i(TAG, "fillCollaborators(), projectUserJsonDataList : "+projectUserJsonDataList);
		
		ll_collaborators_group.removeAllViews();

		ll_collaborators = new LinearLayout(this);
		ll_collaborators.setOrientation(LinearLayout.HORIZONTAL);
		ll_collaborators.setPadding(0, 0, 10, 0);
		
		for (i=0; i<projectUserJsonDataList.size(); i++) {
			rowCount++;
			
			ll_collaborator_view = (LinearLayout) getLayoutInflater().inflate(R.layout.collaborator_view, null);
			
			tv_name = (TextView) ll_collaborator_view.findViewById(R.id.tv_name);
			tv_name.setText(projectUserJsonDataList.get(i).getFullName());
			
			Log.i(TAG, "fillCollaborators() projectUserJsonDataList:"+projectUserJsonDataList.get(i).getFullName());
			
			iv_delete = (ImageView) ll_collaborator_view.findViewById(R.id.iv_delete);
			// The delete icon carries its name TextView as tag, so the click finds the entry by
			// name and never relies on an index that a rebuild would make stale.
			iv_delete.setTag(tv_name);
			iv_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Log.i(TAG, "fillCollaborators(), iv_delete onClick called");
					try {
						TextView textView = (TextView) view.getTag();
						Log.i(TAG, "fillCollaborators(), textView : "+textView);
						if(textView != null) {
							Log.i(TAG, "fillCollaborators(), textView.getText().toString() : "+textView.getText().toString());
							for(int i=0;i<projectUserJsonDataList.size();i++) {
								Log.i(TAG, "fillCollaborators(), projectUserJsonDataList.get("+i+").getFullName() : "+projectUserJsonDataList.get(i).getFullName());
								
								// Matches by full name, so when two collaborators share a name the
								// first in the list is removed. The break stops the loop right
								// after the list changes, and the rebuild creates fresh listeners.
								if(textView.getText().toString().trim().equals(projectUserJsonDataList.get(i).getFullName())) {
									projectUserJsonDataList.remove(i);
									fillCollaborators();
									break;
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			
			ll_collaborators.addView(ll_collaborator_view);

			// Closes the row once it holds one view and starts a new row; for example three
			// collaborators give three rows.
			if(rowCount >= 1) {
				ll_collaborators_group.addView(ll_collaborators);
				rowCount = 0;
				ll_collaborators = new LinearLayout(this);
				ll_collaborators.setOrientation(LinearLayout.HORIZONTAL);
				ll_collaborators.setPadding(0, 0, 10, 0);
			}
		}
		// Adds a partly filled last row; with the threshold of 1 rowCount is back to 0 after every
		// pass, so this only matters if the threshold is raised.
		if(rowCount > 0) {
			ll_collaborators_group.addView(ll_collaborators);
		}
	}
	
	/**
	 * Turns each user into a UserData (value as id, label as name, desce as email), attaches the
	 * adapter and handles picks. The handler calls it only while the adapter is null; a second
	 * call would append all users again.
	 */
	private void setCollaboratorsName() {
		Log.i(TAG, "setCollagboratorName() called...");
		
		for(int j=0;j<allUserListJsonDataList.size();j++) {
			UserData userData = new UserData();
			userData.setUserId(allUserListJsonDataList.get(j).getValue());
			userData.setFullName(allUserListJsonDataList.get(j).getLabel());
			userData.setEmail(allUserListJsonDataList.get(j).getDesce());
			userDataList.add(userData);
		}
		
		userAutoCompleteAdapter = new UserAutoCompleteAdapter(context,R.layout.user_autocomplete_adapter,userDataList);
		et_collaborator_name.setAdapter(userAutoCompleteAdapter);
		
		et_collaborator_name.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The picked user is read from userDataList at the position the list reports.
				selectedUser = userDataList.get(position).getFullName();
				Log.i(TAG, "onItemClick(), selectedUser : "+selectedUser);
				boolean isFirstNamePresent = false;
				for(int j=0; j<projectUserJsonDataList.size(); j++) {
					Log.i(TAG, "setOnEditorActionListener(), projectUserJsonDataList.get("+j+").getFullName() : "+projectUserJsonDataList.get(j).getFullName());
					// The duplicate check compares names, ignoring case, not ids; a match shows a
					// toast instead of adding.
					if(projectUserJsonDataList.get(j).getFullName().equalsIgnoreCase(selectedUser)) {
						isFirstNamePresent = true;
						break;
					}
				}
				Log.i(TAG, "setOnEditorActionListener(), isFirstNamePresent : "+isFirstNamePresent);
				if(!isFirstNamePresent) {
					projectUserJsonData = new ProjectUserJsonData();
					projectUserJsonData.setFullName(selectedUser);
					projectUserJsonData.setUserID(userDataList.get(position).getUserId());
					projectUserJsonDataList.add(projectUserJsonData);
					fillCollaborators();
				} else {
					Helper.showCustomToast(getResources().getString(R.string.collaborators_check), getResources().getDrawable(R.drawable.cross), AddEditProject.this);
				}

				// Clears the input and hides the keyboard so the next name starts fresh.
				et_collaborator_name.setText("");
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(et_collaborator_name.getWindowToken(), 0);
				
				// Posted so the scroll runs after the new row is laid out, bringing the bottom of
				// the form into view.
				sb.post(new Runnable() {
					@Override
					public void run() {
						sb.scrollTo(0, sb.getBottom());
					}
				});
			}
		});
	}
	
	/**
	 * Fills both client maps and the spinner in reply order, then selects the project's client by
	 * mapping its stored id to a firm name. In add mode projectJsonDataList is empty, so the first
	 * client stays selected.
	 */
	private void setDataClient() {
		Log.i(TAG, "setDataClient() called...");
		
		ArrayList<String> clientList = new ArrayList<String>();
		
		for(int j=0;j<projectSeperateClientListJsonDataList.size();j++) {
			getIdByClientNameMap.put(projectSeperateClientListJsonDataList.get(j).getFirm_name(), projectSeperateClientListJsonDataList.get(j).getId());
			getClientNameByIdMap.put(projectSeperateClientListJsonDataList.get(j).getId(), projectSeperateClientListJsonDataList.get(j).getFirm_name());
			clientList.add(projectSeperateClientListJsonDataList.get(j).getFirm_name());
		}
		Log.i(TAG, "setDataClient(), getClientNameByIdMap : "+getClientNameByIdMap);
		
		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, R.layout.spinner_text, clientList);
		sp_client.setAdapter(spinnerArrayAdapter);
		sp_client.setSelection(0);
		
		// set client name on the spinner from adapter
		String clientName = "";
		for(int i=0; i<projectJsonDataList.size(); i++) {
			try {
				// An id missing from the map gives a null name; any exception while selecting
				// falls back to the first entry.
				clientName = getClientNameByIdMap.get(projectJsonDataList.get(i).getProject_client());
				Helper.selectSpinnerItemByValue(sp_client, clientName);
			} catch (Exception e) {
				sp_client.setSelection(0);
				e.printStackTrace();
			}
		}
	}

	/**
	 * Copies the loaded project into the form; if the list holds several entries, the last one
	 * wins. projectName keeps the loaded name for the uniqueness check.
	 */
	private void setData() {
		Log.i(TAG, "setData() called...");

		for(int i=0; i<projectJsonDataList.size(); i++) {
			projectName = projectJsonDataList.get(i).getProject_name();
			et_project_name.setText(projectJsonDataList.get(i).getProject_name());
			et_description.setText(projectJsonDataList.get(i).getDescription());
			et_note.setText(projectJsonDataList.get(i).getNote());

			// The dates block is hidden only when both dates are null; if either exists, both
			// fields are shown.
			if (projectJsonDataList.get(i).getStart_date() == null && projectJsonDataList.get(i).getEnd_date() == null) {
				tv_kick_off_dates.setVisibility(View.GONE);
				et_start_date.setVisibility(View.GONE);
				et_end_date.setVisibility(View.GONE);
			} else {
				tv_kick_off_dates.setVisibility(View.VISIBLE);
				et_start_date.setVisibility(View.VISIBLE);
				et_start_date.setText(projectJsonDataList.get(i).getStart_date());
				et_end_date.setVisibility(View.VISIBLE);
				et_end_date.setText(projectJsonDataList.get(i).getEnd_date());
			}
			Helper.selectSpinnerItemByValue(sp_status, projectJsonDataList.get(i).getStatus());

			// A date that is null, empty or equal to this placeholder leaves its calendar unset,
			// so the picker opens on today and submit sends no date for it.
			String NullDateFormat = "0000-00-00";
			if(projectJsonDataList.get(i).getStart_date() != null && !projectJsonDataList.get(i).getStart_date().equals("") && !projectJsonDataList.get(i).getStart_date().equals(NullDateFormat)) {
				// Reads back the text just put in the field with the same "dd MMMM, yyyy" pattern
				// the picker writes.
				startDateCalendar = Helper.parceDate(et_start_date.getText().toString(), new SimpleDateFormat("dd MMMM, yyyy"));
			}
			if(projectJsonDataList.get(i).getEnd_date() != null && !projectJsonDataList.get(i).getEnd_date().equals("") && !projectJsonDataList.get(i).getEnd_date().equals(NullDateFormat)) {
				endDateCalendar = Helper.parceDate(et_end_date.getText().toString(),new SimpleDateFormat("dd MMMM, yyyy"));
			}
		}
	}

	/**
	 * Applies the pick held in calendar to the field named by tag, or clears it. A refused pick
	 * shows a toast and leaves the field and its calendar unchanged: a start after the current
	 * end, an end with no start, or an end before the start. For example, with the end on day 10
	 * of a month, a start on day 12 is refused and a start on day 5 is stored.
	 */
	private void setDate(String tag, boolean clearDate) {
		Log.i(TAG, "setDate(String, boolean) called tag : "+tag +", clearDate : "+clearDate);
		// Formatted before the checks so both branches use the same text: day, full month name,
		// comma, year.
		String dispalyDate = Helper.parceDate(calendar, new SimpleDateFormat("dd MMMM, yyyy"));

		if (tag != null && "startdate".equals(tag)) {
			if (clearDate) {
				et_start_date.setText("");
				startDateCalendar = null;
			} else {
				if(endDateCalendar != null && calendar.after(endDateCalendar)) {
					Helper.showCustomToast(getResources().getString(R.string.start_date_should_not_be_greater_than_end_date), getResources().getDrawable(R.drawable.cross),  getApplicationContext());
				} else {
					et_start_date.setText(dispalyDate);
					// Cloned because calendar is reused by the next pick; storing it directly
					// would let that pick change the accepted date.
					startDateCalendar = (Calendar) calendar.clone();
				}
			}
		} else if (tag != null && "enddate".equals(tag)) {
			if (clearDate) {
				et_end_date.setText("");
				endDateCalendar = null;
			} else {
				// An end date needs a start date first. An end on the same day as the start
				// passes, since before() is strict.
				if(startDateCalendar == null) {
					Helper.showCustomToast(getResources().getString(R.string.enter_start_date_before_end_date), getResources().getDrawable(R.drawable.cross),  getApplicationContext());
				} else if(startDateCalendar != null && calendar.before(startDateCalendar)) {
					Helper.showCustomToast(getResources().getString(R.string.end_date_should_not_be_smaller_than_start_date), getResources().getDrawable(R.drawable.cross),  getApplicationContext());
				} else {
					et_end_date.setText(dispalyDate);
					endDateCalendar = (Calendar) calendar.clone();
				}
			}
		}
	}

	/**
	 * Validates in a fixed order and stops at the first failure: a name, a start date when an end
	 * is set, an end date when a start is set, at least one collaborator, then name uniqueness. If
	 * the name is not confirmed, it asks the server and returns. A free-name answer calls this
	 * method again, which then builds and sends the project.
	 */
	private void addEditProject() {
		Log.i(TAG, "addEditProject() called ");

		try {
			if(et_project_name.getText() == null || et_project_name.getText().toString().trim().equals("")) {
				Helper.showCustomToast(getResources().getString(R.string.enter_project_name), getResources().getDrawable(R.drawable.cross),  AddEditProject.this);
				et_project_name.requestFocus();
			} else if (endDateCalendar != null && (et_start_date.getText() == null || et_start_date.getText().toString().trim().equals(""))) {
				Helper.showCustomToast(getResources().getString(R.string.enter_start_date), getResources().getDrawable(R.drawable.cross),  AddEditProject.this);
				et_start_date.requestFocus();
			} else if (startDateCalendar != null && (et_end_date.getText() == null || et_end_date.getText().toString().trim().equals(""))) {
				Helper.showCustomToast(getResources().getString(R.string.enter_end_date), getResources().getDrawable(R.drawable.cross),  AddEditProject.this);
				et_end_date.requestFocus();
			} else if(projectUserJsonDataList == null || projectUserJsonDataList.size() == 0) {
				Helper.showCustomToast(getResources().getString(R.string.select_collaborator), getResources().getDrawable(R.drawable.cross),  AddEditProject.this);
				et_collaborator_name.requestFocus();
			} else if(!projectNameAvailable) {
				// Asynchronous: the check's callback disables both buttons and re-enters
				// addEditProject only when the name is free.
				getJsonCheckDuplicateProjectNameData(et_project_name.getText().toString().trim(),projectName,true);
				et_project_name.requestFocus();
			} else {
				projectJsonData = new ProjectJsonData();

				String projectName = et_project_name.getText().toString().trim();
				String description = et_description.getText().toString().trim();
				String note = et_note.getText().toString().trim();

				// Unset dates go out as empty strings.
				String startDate = "";
				if (startDateCalendar != null) {
					startDate = Helper.parceDate(startDateCalendar);
				}

				String endDate = "";
				if (endDateCalendar != null) {
					endDate = Helper.parceDate(endDateCalendar);
				}

				// Read in add mode too, but only attached to the request for an update.
				String status = sp_status.getSelectedItem().toString();
				
				// Joins collaborator ids with commas and drops the last comma; for example ids 4
				// and 7 give "4,7," and then "4,7".
				String userIdListStr="";
				for(int i=0;i<projectUserJsonDataList.size();i++) {
					userIdListStr += projectUserJsonDataList.get(i).getUserID()+",";
				}
				if(userIdListStr != null && !"".equals(userIdListStr)) {
					userIdListStr=userIdListStr.substring(0, userIdListStr.length()-1);
				}
				
				// The client is sent as an id looked up from the firm name shown in the spinner; a
				// name not in the map sends null.
				String clientId = getIdByClientNameMap.get(sp_client.getSelectedItem().toString());
				
				projectJsonData.setProject_name(projectName);
				projectJsonData.setDescription(description);
				projectJsonData.setNote(note);
				projectJsonData.setProject_client(clientId);
				projectJsonData.setStart_date(startDate);
				projectJsonData.setEnd_date(endDate);
				projectJsonData.setCollaborators(userIdListStr);

				Log.i(TAG, "addEditProject(), projectJsonData :"+projectJsonData.toString());

				// projectId decides between add and update; only the update carries the id and
				// status.
				if (projectId != null) {
					projectJsonData.setId(projectId);
					projectJsonData.setStatus(status);
					getJsonUpdateProjectData();
				} else {
					getJsonAddProjectData();
				}
			}
		} catch (Exception e) {
			// Any exception while building the request re-enables both buttons so the user can try
			// again.
			btn_done.setEnabled(true);
			btn_done_and_add_files.setEnabled(true);
			e.printStackTrace();
		}
	}

	/**
	 * Routes the back row and both submit buttons; the second button also flags that the files
	 * screen should open after saving.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll__back:
				finish();
				break;
			case R.id.btn_done:
				addEditProject();
				break;
			case R.id.btn_done_and_add_files:
				callAddEditFiles=true;
				addEditProject();
				break;		
		}
	}
	
	/**
	 * Loads the project, its collaborators and the client list for projectId. Whatever the
	 * outcome, the finally block hides the progress dialog and posts message 8, so the form shows
	 * whatever was stored.
	 */
	private void getJsonDataFromServerEditProject() {
        Log.i(TAG, "getJsonDataFromServerEditProject() called . . .");

        try {
            JSONHandler jsonHandler = new JSONHandler(context);
            progressDialogView.showDialog();
            jsonHandler.getProjectEditData(new ReqResService() {
                @Override
                public void onResponce(Object resObj, Object resCode) {
                    try {
                        if ("success".equals(resCode)) {
                            HashMap<String, Object> hashMapProjectEdit = new HashMap<>();
                            // The reply is used as a map of named lists. A value of another type
                            // fails a cast and lands in the catch, and message 8 still goes out.
                            hashMapProjectEdit = (HashMap<String, Object>) resObj;

                            if (hashMapProjectEdit != null && hashMapProjectEdit.size() > 0) {
                                Log.i(TAG, "getJsonDataFromServerEditProject(), hashMapProjectEdit : " + hashMapProjectEdit.toString());

                                projectJsonDataList = (ArrayList<ProjectJsonData>) hashMapProjectEdit.get("projectData");
                                if (projectJsonDataList != null && projectJsonDataList.size() > 0) {
                                    Log.i(TAG, "getJsonDataFromServerEditProject(), projectJsonDataList : " + projectJsonDataList.toString());
                                } else {
                                    Log.i(TAG, "getJsonDataFromServerEditProject(), projectJsonDataList is null or empty");
                                }

                                // Replaces the collaborator list object; a missing key leaves it
                                // null, which the handler's null check skips.
                                projectUserJsonDataList = (ArrayList<ProjectUserJsonData>) hashMapProjectEdit.get("projectUser");
                                if (projectUserJsonDataList != null && projectUserJsonDataList.size() > 0) {
                                    Log.i(TAG, "getJsonDataFromServerEditProject(), projectUserJsonDataList : " + projectUserJsonDataList.toString());
                                } else {
                                    Log.i(TAG, "getJsonDataFromServerEditProject(), projectUserJsonDataList is null or empty");
                                }

                                projectSeperateClientListJsonDataList = (ArrayList<ProjectClientListJsonData>) hashMapProjectEdit.get("clientList");
                                if (projectSeperateClientListJsonDataList != null && projectSeperateClientListJsonDataList.size() > 0) {
                                    Log.i(TAG, "getJsonDataFromServerEditProject(), projectSeperateClientListJsonDataList : " + projectSeperateClientListJsonDataList.toString());
                                } else {
                                    Log.i(TAG, "getJsonDataFromServerEditProject(), projectSeperateClientListJsonDataList is null or empty");
                                }

                            } else {
                                Log.i(TAG, "getJsonDataFromServerEditProject(), hashMapProjectEdit is null or empty");
                            }
                        } else {
                            // A reply that is not "success" shows its text in an OK dialog.
                            Helper.showOkDialog("92FiveApp", resObj.toString(), (Activity) context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        progressDialogView.hideDialog();
                        mHandler.sendEmptyMessage(8);
                    }
                }
            }, projectId);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }	

	/**
	 * Fetches every user for the autocomplete into allUserListJsonDataList; the handler builds the
	 * adapter from it on the first message 8 that finds it filled.
	 */
	private void getJsonDataFromServerAllUserList() {
        Log.i(TAG, "getJsonDataFromServerAllUserList() called . . .");

        try {
            JSONHandler jsonHandler = new JSONHandler(context);
            progressDialogView.showDialog();
            jsonHandler.getAllUserList(new ReqResService() {
                @Override
                public void onResponce(Object resObj, Object resCode) {
                    try {
                        if ("success".equals(resCode)) {
                            HashMap<String, Object> hashMapAllUserList = new HashMap<>();
                            hashMapAllUserList = (HashMap<String, Object>) resObj;

                            if (hashMapAllUserList != null && hashMapAllUserList.size() > 0) {
                                Log.i(TAG, "getJsonDataFromServerAllUserList(), hashMapAllUserList : " + hashMapAllUserList.toString());

                                allUserListJsonDataList = (ArrayList<AllUserListJsonData>) hashMapAllUserList.get("usersList");
                                if (allUserListJsonDataList != null && allUserListJsonDataList.size() > 0) {
                                    Log.i(TAG, "getJsonDataFromServerAllUserList(), allUserListJsonDataList : " + allUserListJsonDataList.toString());
                                } else {
                                    Log.i(TAG, "getJsonDataFromServerAllUserList(), allUserListJsonDataList is null or empty");
                                }
                            } else {
                                Log.i(TAG, "getJsonDataFromServerAllUserList(), hashMapAllUserList is null or empty");
                            }
                        } else {
                            Helper.showOkDialog("92FiveApp", resObj.toString(), (Activity) context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        progressDialogView.hideDialog();
                        mHandler.sendEmptyMessage(8);
                    }
                }
            });
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
	
	/**
	 * Add-mode client list, read under the key allClientList rather than the edit reply's
	 * clientList; projectId is null when this runs.
	 */
	private void getJsonDataFromServerAllClientsList() {
        Log.i(TAG, "getJsonDataFromServerAllClientsList() called . . .");

        try {
            JSONHandler jsonHandler = new JSONHandler(context);
            progressDialogView.showDialog();
            jsonHandler.getAllClientsList(new ReqResService() {
                @Override
                public void onResponce(Object resObj, Object resCode) {
                    try {
                        if ("success".equals(resCode)) {
                            HashMap<String, Object> hashMapAllClientsList = new HashMap<>();
                            hashMapAllClientsList = (HashMap<String, Object>) resObj;

                            if (hashMapAllClientsList != null && hashMapAllClientsList.size() > 0) {
                                Log.i(TAG, "getJsonDataFromServerAllClientsList(), hashMapAllUserList : " + hashMapAllClientsList.toString());

                                projectSeperateClientListJsonDataList = (ArrayList<ProjectClientListJsonData>) hashMapAllClientsList.get("allClientList");
                                if (projectSeperateClientListJsonDataList != null && projectSeperateClientListJsonDataList.size() > 0) {
                                    Log.i(TAG, "getJsonDataFromServerAllClientsList(), projectSeperateClientListJsonDataList : " + projectSeperateClientListJsonDataList.toString());
                                } else {
                                    Log.i(TAG, "getJsonDataFromServerAllClientsList(), projectSeperateClientListJsonDataList is null or empty");
                                }
                            } else {
                                Log.i(TAG, "getJsonDataFromServerAllClientsList(), hashMapAllClientsList is null or empty");
                            }
                        } else {
                            Helper.showOkDialog("92FiveApp", resObj.toString(), (Activity) context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        progressDialogView.hideDialog();
                        mHandler.sendEmptyMessage(8);
                    }
                }
            },projectId);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
	

	/**
	 * Sends projectJsonData as a new project. On success it keeps the returned projectId, raises
	 * the refresh flag and finishes, opening the files screen first when asked. The finally block
	 * re-enables the buttons in every case.
	 */
	private void getJsonAddProjectData() {
        Log.i(TAG, "getJsonAddProjectData() called . . .");

        try {
            JSONHandler jsonHandler = new JSONHandler(context);
            if(progressDialogView == null) {
            	progressDialogView = new ProgressDialogView(context);
            }
            progressDialogView.showDialog();
            jsonHandler.addProjectData(new ReqResService() {
                @Override
                public void onResponce(Object resObj, Object resCode) {
                    try {
                        if ("success".equals(resCode)) {
                            HashMap<String, Object> hashMapAddProject = new HashMap<>();
                            hashMapAddProject = (HashMap<String, Object>) resObj;

                            if (hashMapAddProject != null && hashMapAddProject.size() > 0) {
                                Log.i(TAG, "getJsonAddProjectData(), hashMapAddProject : " + hashMapAddProject.toString());

                                String message = (String) hashMapAddProject.get("message");
                                // Kept in the field so the files screen receives the new project's
                                // id.
                                projectId = (String) hashMapAddProject.get("projectId");
                                
                                Helper.showCustomToast(message, getResources().getDrawable(R.drawable.check),  getApplicationContext());
                                
        						// Raises Constants.Project.refreshProjects after a successful
        						// save.
        						Constants.Project.refreshProjects = true;
                                if(callAddEditFiles) {
                        			// call Add files
                        			Intent intent = new Intent(AddEditProject.this, TabsStyledProjectFiles.class);
                        			intent.putExtra("projectId", projectId);
                        			startActivity(intent);
                        			finish();
                                } else {
                                	finish();
                                }
                            } else {
                                Log.i(TAG, "getJsonAddProjectData(), hashMapAddProject is null or empty");
                            }
                        } else {
                            Helper.showOkDialog("92FiveApp", resObj.toString(), (Activity) context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                		btn_done.setEnabled(true);
                		btn_done_and_add_files.setEnabled(true);
                        progressDialogView.hideDialog();
                    }
                }
            }, projectJsonData);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }	
	
	/**
	 * Same flow as the add request but for an existing project; here the success reply itself is
	 * the toast text.
	 */
	private void getJsonUpdateProjectData() {
        Log.i(TAG, "getJsonUpdateProjectData() called . . .");

        try {
            JSONHandler jsonHandler = new JSONHandler(context);
            if(progressDialogView == null) {
            	progressDialogView = new ProgressDialogView(context);
            }
            progressDialogView.showDialog();
            jsonHandler.updateProjectData(new ReqResService() {
                @Override
                public void onResponce(Object resObj, Object resCode) {
                    try {
                        if ("success".equals(resCode)) {
                        	Helper.showCustomToast(resObj.toString(), getResources().getDrawable(R.drawable.check),  getApplicationContext());
                            
    						Constants.Project.refreshProjects = true;
                            if(callAddEditFiles) {
                    			// call Add files
                    			Intent intent = new Intent(AddEditProject.this, TabsStyledProjectFiles.class);
                    			intent.putExtra("projectId", projectId);
                    			startActivity(intent);
                    			finish();
                            } else {
                            	finish();
                            }
                        } else {
                            Helper.showOkDialog("92FiveApp", resObj.toString(), (Activity) context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                		btn_done.setEnabled(true);
                		btn_done_and_add_files.setEnabled(true);
                        progressDialogView.hideDialog();
                    }
                }
            }, projectJsonData);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }	
	
	/**
	 * Asks the server whether projectName is free, passing exceptProjectName and the type
	 * "project". The Boolean answer is stored in projectNameAvailable. A taken name clears the
	 * field and shows a toast. A free name re-submits only when the caller was addEditProject
	 * (isAddEditProjectCalled true). Failed replies and errors leave the flag false.
	 */
	private void getJsonCheckDuplicateProjectNameData(String projectName,String exceptProjectName,final boolean isAddEditProjectCalled) {
        Log.i(TAG, "getJsonCheckDuplicateProjectNameData(String, String, boolean) called for projectName : "+projectName+", exceptProjectName : "+exceptProjectName+", isAddEditProjectCalled : "+isAddEditProjectCalled);

        try {
            JSONHandler jsonHandler = new JSONHandler(context);
            if(progressDialogView == null) {
            	progressDialogView = new ProgressDialogView(context);
            }
            progressDialogView.showDialog();
            jsonHandler.checkDuplicateProjectName(new ReqResService() {
                @Override
                public void onResponce(Object resObj, Object resCode) {
                    try {
                        if ("success".equals(resCode)) {
                        	projectNameAvailable = (Boolean) resObj;
                        	if(!projectNameAvailable) {
                        		et_project_name.setText("");
                            	Helper.showCustomToast(getResources().getString(R.string.enter_unique_project_name), getResources().getDrawable(R.drawable.cross),  getApplicationContext());
                        	} else if(isAddEditProjectCalled){
                        		// Disabled before re-entering addEditProject so another tap cannot
                        		// send a second request; the add and update callbacks enable them
                        		// again.
                        		btn_done.setEnabled(false);
                        		btn_done_and_add_files.setEnabled(false);
                        		addEditProject();
                        	}
                        } else {
                        	Helper.showCustomToast(resObj.toString(), getResources().getDrawable(R.drawable.cross),  getApplicationContext());
                        	projectNameAvailable = false;
                        }
                    } catch (Exception e) {
                    	projectNameAvailable = false;
                        e.printStackTrace();
                    } finally {
                        progressDialogView.hideDialog();
                    }
                }
            },projectName, exceptProjectName, "project");
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }	
}
