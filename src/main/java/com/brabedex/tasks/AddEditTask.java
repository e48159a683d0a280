/*
 * Provides the screen for creating a task or editing an existing one: its name, project, dates,
 * status, note, assignees, followers and sub tasks, saved to the server when done. onCreate reads
 * the task and project ids from the intent, wires the views in initData, then starts asynchronous
 * JSONHandler requests. Each ReqResService callback stores its lists in fields and posts message
 * 28 or 8 to mHandler, which rebuilds the autocomplete sources, the project spinner and the chip
 * rows from those lists. The assignee, follower and sub task lists are shared state that the chip
 * builders, autocomplete listeners and addEditTask all read and change. Saving first asks the
 * server whether the name is unique in the project, re-enters addEditTask from that check's
 * callback, and only then sends the add or update request.
 */
package com.brabedex.tasks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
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
import com.brabedex.model.TaskFollowersJsonData;
import com.brabedex.model.TaskSubTaskJsonData;
import com.brabedex.model.TaskUserNameJsonData;
import com.brabedex.model.TasksJsonData;
import com.brabedex.model.TasksProjectListJsonData;
import com.brabedex.request_responce.JSONHandler;
import com.brabedex.request_responce.ReqResService;
import com.brabedex.tabsstyled.TabsStyledTaskFiles;
import com.brabedex.utils.Constants;
import com.brabedex.utils.ProgressDialogView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.TreeMap;

/**
 * Serves as the click listener for the back area and both save buttons. A null taskId means add
 * mode and any other value means edit mode; that choice decides the labels, which server calls
 * run, and how sub tasks are added and deleted.
 */
public class AddEditTask extends FragmentActivity implements View.OnClickListener {
    private static final String TAG = "[AddEditTask] : ";

    private LinearLayout ll__back;
    private RelativeLayout rl__header;
    private TextView tv_add_edit_task_title, tv_sub_task_name, tv_kick_off_dates;

    private EditText et_task_name, et_start_date, et_end_date, et_note, et_sub_task_name;
    private AutoCompleteTextView et_assignee_name;
    private Spinner sp_project, sp_status;

    private AutoCompleteTextView et_followers_name;

    private Button btn_done, btn_done_and_add_files;
    private LinearLayout ll_collaborators_group, ll_collaborators, ll_followers_group, ll_followers, ll_sub_task_group , ll_subTasks;
    private Context context = this;
    /**
     * Shared by all three chip builders: it counts views placed in the current row and is reset to
     * 0 once it reaches the threshold of 1, so each chip or sub task gets a row of its own.
     */
    private int rowCount = 0;
    private int i = 0;
    /**
     * Null in add mode; otherwise the id from the intent. After a successful add, it is also set
     * from the server response so the files screen can be opened for the new task.
     */
    private String taskId = null;
    /**
     * "0" stands for no project; it is replaced by the spinner listener and again by addEditTask
     * from the selected project name.
     */
    private String projectId = "0";
    /**
     * Holds the name as loaded in edit mode ("" for a new task); it is passed as the
     * exceptTaskName argument of every duplicate-name check.
     */
    private String taskName = "";
    /**
     * Full name last picked from either autocomplete field; both item-click listeners overwrite it
     * before checking the lists.
     */
    private String selectedUser = "";
    /**
     * Read from default shared preferences under "userid"; message 28 uses it to preselect the
     * current user as assignee of a new task.
     */
    private String userId = null;

    /**
     * True only after the server has confirmed the current name; touching the name field, a failed
     * check or an exception in the check sets it back to false, and addEditTask will not save
     * while it is false.
     */
    private boolean taskNameAvailable = false;
    /**
     * Set by the "done and add files" button; the add and update callbacks read it after a
     * successful save to open the task files screen instead of just closing.
     */
    private boolean callAddEditFiles = false;

    private ScrollView sb;
    /**
     * Dialog 1 covers the collaborator, add, update and sub task requests; dialog 2 covers the
     * project list, edit data and duplicate-name requests. In onCreate the collaborator fetch and
     * the project or edit fetch run together, each with its own dialog, so one finishing hides
     * only its own.
     */
    private ProgressDialogView progressDialogView1, progressDialogView2;

    /**
     * Project name to id, filled by setProjectList and used to turn the spinner's selected name
     * back into an id. If two projects share a name, the id of the later one wins.
     */
    private TreeMap<String, String> getIdByProjectNameMap = new TreeMap<String, String>();
    /**
     * Project id to name; used to select a project in the spinner when only its id is known, as
     * from the intent or from the loaded task.
     */
    private TreeMap<String, String> getProjectNameByIdMap = new TreeMap<String, String>();
    /**
     * Sub task id to text for sub tasks stored on the server; filled from the edit data and from
     * add responses, and trimmed when a delete succeeds.
     */
    private TreeMap<String, String> getSubTaskNameByIdMap = new TreeMap<String, String>();

    /**
     * Projects offered in the spinner, taken from the edit data under "projectName" or from the
     * project list under "projectList".
     */
    private ArrayList<TasksProjectListJsonData> tasksProjectListJsonDataList = new ArrayList<TasksProjectListJsonData>();
    /**
     * Task records from the edit response under "taskData"; setData fills the form from them. The
     * list stays empty in add mode.
     */
    private ArrayList<TasksJsonData> tasksJsonDataList = new ArrayList<TasksJsonData>();
    private TasksJsonData tasksJsonData;
    /**
     * Assignee chips with full name and user id. A save needs at least one, and the ids are joined
     * into a comma list when the task is sent.
     */
    private ArrayList<TaskUserNameJsonData> taskUserNameJsonDataList = new ArrayList<TaskUserNameJsonData>();
    private TaskUserNameJsonData taskUserNameJsonData;
    /**
     * Follower chips. Both autocomplete listeners refuse a name already present here or among the
     * assignees, so one person is not in both lists.
     */
    private ArrayList<TaskFollowersJsonData> taskFollowersJsonDataList = new ArrayList<TaskFollowersJsonData>();
    private TaskFollowersJsonData taskFollowersJsonData;
    /**
     * Sub tasks, newest first, because both local adds and server adds insert at index 0.
     */
    private ArrayList<TaskSubTaskJsonData> taskSubTaskJsonDataList = new ArrayList<TaskSubTaskJsonData>();
    private TaskSubTaskJsonData taskSubTaskJsonData;

    /**
     * Collaborators of the current project; message 28 maps value to user id, label to full name
     * and desce to email.
     */
    private ArrayList<AllUserListJsonData> projectCollaboratorsJsonDataList = new ArrayList<AllUserListJsonData>();
    /**
     * Source list for both autocomplete adapters, rebuilt in message 28; item-click positions
     * index directly into it.
     */
    private ArrayList<UserData> userDataList = new ArrayList<UserData>();

    private DatePickerDialog datePickerDialog;
    /**
     * Date picker working calendar, starting at today; onDateSet writes each picked date here, and
     * it is the fallback initial date when a field has no date. Start and end share it, which is
     * why chosen dates are stored as clones.
     */
    private Calendar calendar;

    /**
     * False until the project spinner's first selection callback. After that it stays true, so
     * every later collaborator response clears the assignee and follower lists.
     */
    private boolean isSpinnerValueChanged = false;

    /**
     * Chosen start date, or null when none; set by setDate or parsed from the loaded task in
     * setData.
     */
    private Calendar startDateCalendar;
    private Calendar endDateCalendar;
    private LinearLayout ll_dates, ll_status;

    /**
     * Stays -1 until edit data arrives, then holds the number of sub tasks loaded (0 if none).
     * onBackPressed compares it with the current count; in add mode it stays -1, so any count
     * differs from it.
     */
    private int totalNoOfSubTasks = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_edit_task_layout);

        Log.i(TAG, "onCreate() called ");

        getActionBar().hide();

        try {
            // userId is read before any request is started, because the collaborator response uses
            // it to pick the default assignee.
            userId = PreferenceManager.getDefaultSharedPreferences(AddEditTask.this).getString("userid", null);
            Log.i(TAG, "onCreate(), userId : " + userId);

            // A taskId of "" is turned into null, so a missing extra and an empty one both mean
            // add mode; projectId falls back to "0" when absent.
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                taskId = bundle.getString("taskId", null);
                if ("".equals(taskId)) {
                    taskId = null;
                }
                projectId = bundle.getString("projectId", "0");
            }

            Log.i(TAG, "onCreate(), taskId: " + taskId);
            Log.i(TAG, "onCreate(), projectId: " + projectId);

            // Views must be looked up before the requests start, because the callbacks and
            // initDataForEditTask use these fields.
            initData();

            // Both dialogs are created before the fetches below, because the collaborator,
            // project-list and edit-data requests call showDialog without a null check.
            progressDialogView1 = new ProgressDialogView(context);
            progressDialogView2 = new ProgressDialogView(context);

            // Collaborators are requested in both modes; that response posts message 28, which
            // fills the autocomplete lists and the chips.
            getJsonDataFromServerProjectCollaborators(projectId);

            // Add mode loads the selectable projects; edit mode switches the labels at once and
            // loads the whole task. Both responses post message 8, which may run before or after
            // message 28, depending on which response arrives first.
            if (taskId == null || "".equals(taskId)) {
                getJsonDataFromServerGetMyProjectsList();
            } else {
                initDataForEditTask();
                getJsonDataFromServerEditTask();

            }

        } catch (Exception e) {
            // Any failure during setup is only printed, leaving the screen partly initialised.
            e.printStackTrace();
        }
    }

    private void initData() {
        Log.i(TAG, "initData() called ");
        try {
            sb = (ScrollView) findViewById(R.id.sb);

            tv_add_edit_task_title = (TextView) findViewById(R.id.tv_add_edit_task_title);
            // Labels and the green header are for add mode; initDataForEditTask and setData
            // replace them with the edit texts and a dark blue header.
            tv_add_edit_task_title.setText(R.string.title_activity_add_edit_task);

            rl__header = (RelativeLayout) findViewById(R.id.rl__header);
            rl__header.setBackgroundColor(getResources().getColor(R.color.green));

            tv_kick_off_dates=(TextView) findViewById(R.id.tv_kick_off_dates);

            calendar = Calendar.getInstance();
            // One picker serves both date fields. The tag given to show() ("startdate" or
            // "enddate") comes back through dialog.getTag() and tells setDate which field to
            // update.
            datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
                    String tag = dialog.getTag();
                    boolean clearDate = false;
                    // -1 values mean the date was cleared in the picker
                    if (year != -1 && monthOfYear != -1 && dayOfMonth != -1) {
                        clearDate = false;
                        // calendar is changed only for a real date. When the picker is cleared it
                        // keeps its previous value, and setDate ignores it because it clears the
                        // field instead.
                        calendar.set(year, monthOfYear, dayOfMonth);
                    } else {
                        clearDate = true;
                    }

                    setDate(dialog.getTag(), clearDate);
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), true);

            datePickerDialog.setVibrate(true);
            // The picker only offers years from 1985 to 2035.
            datePickerDialog.setYearRange(1985, 2035);

            ll__back = (LinearLayout) findViewById(R.id.ll__back);
            ll__back.setOnClickListener(this);

            et_task_name = (EditText) findViewById(R.id.et_task_name);
            // When the field loses focus with a non-blank name, the name is checked against the
            // server with isAddEditTaskCalled false. That check only updates taskNameAvailable and
            // erases a taken name; it never saves.
            et_task_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    Log.i(TAG, "initData(), onFocusChange(),  hasFocus : " + hasFocus);
                    if (hasFocus == false) {
                        if (et_task_name.getText() != null && !et_task_name.getText().toString().trim().equals("")) {
                            getJsonCheckDuplicateTaskNameData(et_task_name.getText().toString().trim(), taskName, projectId, false);
                        }
                    }
                    Log.i(TAG, "initData(), onFocusChange(),  taskNameAvailable : " + taskNameAvailable);
                }
            });

            // Touching the field marks the name as unchecked, so an edit made after a successful
            // check forces a new check on save. Returning false lets the EditText handle the touch
            // as usual.
            et_task_name.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    taskNameAvailable = false;
                    Log.i(TAG, "initData(), onTouch(),  taskNameAvailable : " + taskNameAvailable);
                    return false;
                }
            });

            et_start_date = (EditText) findViewById(R.id.et_start_date);
            et_start_date.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The picker opens on the chosen start date, or otherwise on whatever calendar
                    // last held (today at first).
                    if (startDateCalendar != null) {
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
                    // Like the start field, the picker is positioned on the chosen end date, or
                    // otherwise on calendar's current value.
                    datePickerDialog.show(getSupportFragmentManager(), "enddate");
                    if (endDateCalendar != null) {
                        datePickerDialog.setCalendar(endDateCalendar.get(Calendar.YEAR), endDateCalendar.get(Calendar.MONTH), endDateCalendar.get(Calendar.DAY_OF_MONTH));
                    } else {
                        datePickerDialog.setCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                    }
                }
            });

            // Status entries come from the layout; the selected text is sent as the status only
            // when updating an existing task.
            sp_status = (Spinner) findViewById(R.id.sp_status);
            sp_project = (Spinner) findViewById(R.id.sp_project);

            et_note = (EditText) findViewById(R.id.et_note);
            et_assignee_name = (AutoCompleteTextView) findViewById(R.id.et_assignee_name);

            et_followers_name = (AutoCompleteTextView) findViewById(R.id.et_followers_name);

            et_sub_task_name = (EditText) findViewById(R.id.et_sub_task_name);
            // Enter in the sub task field is handled by onSubTasksKeyListener, which adds the sub
            // task locally or on the server.
            et_sub_task_name.setOnKeyListener(onSubTasksKeyListener);

            btn_done = (Button) findViewById(R.id.btn_done);
            btn_done.setOnClickListener(this);

            btn_done_and_add_files = (Button) findViewById(R.id.btn_done_and_add_files);
            btn_done_and_add_files.setOnClickListener(this);

            // The assignee chips go into the view with id ll_assignee_group, held in the
            // collaborators field.
            ll_collaborators_group = (LinearLayout) findViewById(R.id.ll_assignee_group);
            ll_followers_group = (LinearLayout) findViewById(R.id.ll_followers_group);
            ll_sub_task_group = (LinearLayout) findViewById(R.id.ll_sub_task);

            ll_status=(LinearLayout) findViewById(R.id.ll_status);
            // In edit mode setData shows only one of the status row and the dates row.
            ll_dates=(LinearLayout)findViewById(R.id.ll_dates);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs in onCreate before the edit data arrive, so the edit labels show during loading;
     * setData applies the same labels again when the data come in.
     */
    private void initDataForEditTask() {
        Log.i(TAG, "initDataForEditTask() called ");
        try {

            tv_add_edit_task_title.setText(R.string.edit_task_title);
            rl__header.setBackgroundColor(getResources().getColor(R.color.dark_blue));
            btn_done.setText(R.string.update_and_done);
            btn_done_and_add_files.setText(R.string.update_and_add_edit_files);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the form from the loaded task records; with more than one record, each one overwrites
     * the fields and the last one wins.
     */
    private void setData() {
        Log.i(TAG, "setData() called...");
        try {
            tv_add_edit_task_title.setText(R.string.edit_task_title);
            rl__header.setBackgroundColor(getResources().getColor(R.color.dark_blue));
            btn_done.setText(R.string.update_and_done);
            btn_done_and_add_files.setText(R.string.update_and_add_edit_files);

            for (int j = 0; j < tasksJsonDataList.size(); j++) {
                // The loaded name is kept so later duplicate checks pass it as the name to
                // exclude.
                taskName = tasksJsonDataList.get(j).getName();
                et_task_name.setText(tasksJsonDataList.get(j).getName());
                et_note.setText(tasksJsonDataList.get(j).getNote());

                // A task with no dates shows the status row with its current status selected; a
                // task with any date shows the dates row and hides status. A task with only a
                // start date, for example, shows the dates row with an empty end field.
                if (tasksJsonDataList.get(j).getStart_date() == null && tasksJsonDataList.get(j).getEnd_date() == null) {
                    ll_dates.setVisibility(View.GONE);
                    ll_status.setVisibility(View.VISIBLE);
                    Helper.selectSpinnerItemByValue(sp_status, tasksJsonDataList.get(j).getStatus());
                } else {
                    ll_dates.setVisibility(View.VISIBLE);
                    ll_status.setVisibility(View.GONE);
                    et_start_date.setText(tasksJsonDataList.get(j).getStart_date());
                    et_end_date.setText(tasksJsonDataList.get(j).getEnd_date());
                }

                if (tasksJsonDataList.get(j).getStart_date() != null) {
                    // The displayed texts are parsed back with the same "dd MMMM, yyyy" pattern
                    // setDate writes, so the range checks in setDate and the pairing checks in
                    // addEditTask see the loaded dates.
                    startDateCalendar = Helper.parceDate(et_start_date.getText().toString(), new SimpleDateFormat("dd MMMM, yyyy"));
                }

                if (tasksJsonDataList.get(j).getEnd_date() != null) {
                    endDateCalendar = Helper.parceDate(et_end_date.getText().toString(), new SimpleDateFormat("dd MMMM, yyyy"));
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds both project maps and the spinner entries in the order the server sent them, then
     * selects the task's project or the one from the intent and attaches the change listener.
     */
    private void setProjectList() {
        Log.i(TAG, "setProjectList() called...");
        try {

            ArrayList<String> projectList = new ArrayList<String>();

            for (int j = 0; j < tasksProjectListJsonDataList.size(); j++) {
                getIdByProjectNameMap.put(tasksProjectListJsonDataList.get(j).getProject_name(), tasksProjectListJsonDataList.get(j).getId());
                getProjectNameByIdMap.put(tasksProjectListJsonDataList.get(j).getId(), tasksProjectListJsonDataList.get(j).getProject_name());
                projectList.add(tasksProjectListJsonDataList.get(j).getProject_name());
            }

            // Every spinner entry is a project name from the server; no extra entry is added here,
            // so the label_none comparison in the listener matches only if the server sends that
            // label.
            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, R.layout.spinner_text, projectList);
            sp_project.setAdapter(spinnerArrayAdapter);

            Log.i(TAG, "setProjectList(), projectList : " + projectList);

            // In edit mode the task's own project is selected. In add mode the intent's projectId
            // is looked up in the id map; an id not in the map yields a null name.
            if (tasksJsonDataList != null && tasksJsonDataList.size() > 0) {
                for (int j = 0; j < tasksJsonDataList.size(); j++) {
                    Helper.selectSpinnerItemByValue(sp_project, getProjectNameByIdMap.get(tasksJsonDataList.get(j).getProject_id()));
                }
            } else {
                if (projectId != null) {
                    Helper.selectSpinnerItemByValue(sp_project, getProjectNameByIdMap.get(projectId));
                }
            }

            sp_project.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // the first call comes from the initial selection, not from the user
                    if (!isSpinnerValueChanged) {
                        isSpinnerValueChanged = true;
                    } else {
                        // A user change resets projectId to "0" before the lookup, so selecting
                        // the label_none entry leaves the task without a project.
                        projectId = "0";
                        String projectName = (String) sp_project.getSelectedItem();
                        Log.i(TAG, "setDataProjectFilter(), setOnItemSelectedListener(), onItemSelected(), projectName : " + projectName);
                        String label_none = getResources().getString(R.string.label_none);
                        if (!label_none.equals(projectName)) {
                            projectId = getIdByProjectNameMap.get(projectName);
                        }

                        Log.i(TAG, "setDataProjectFilter(), setOnItemSelectedListener(), onItemSelected(), projectId : " + projectId);

                        // The collaborators of the new project are fetched; because the flag is
                        // now true, message 28 then clears the chosen assignees and followers,
                        // since they belonged to the old project.
                        getJsonDataFromServerProjectCollaborators(projectId);

                        // The name is checked again against the new project, because uniqueness is
                        // checked per project.
                        if (et_task_name.getText() != null && !et_task_name.getText().toString().trim().equals("")) {
                            getJsonCheckDuplicateTaskNameData(et_task_name.getText().toString().trim(), taskName, projectId, false);
                        }

                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the date just picked, or a clear, to the field named by the dialog tag while keeping
     * start no later than end. Picking start day 10 while the end is day 8 of the same month shows
     * a toast and leaves the field unchanged. The same day for both passes, because after and
     * before are strict.
     */
    private void setDate(String tag, boolean clearDate) {
        Log.i(TAG, "setDate(String, boolean) called tag : " + tag + ", clearDate : " + clearDate);
        try {
            // The display text is computed from calendar even for a clear; it is used only when a
            // date is actually set.
            String dispalyDate = Helper.parceDate(calendar, new SimpleDateFormat("dd MMMM, yyyy"));

            if (tag != null && "startdate".equals(tag)) {

                if (clearDate) {
                    et_start_date.setText("");
                    startDateCalendar = null;
                } else {
                    if (endDateCalendar != null && calendar.after(endDateCalendar)) {
                        Helper.showCustomToast(getResources().getString(R.string.start_date_should_not_be_greater_than_end_date), getResources().getDrawable(R.drawable.cross), getApplicationContext());
                    } else {
                        et_start_date.setText(dispalyDate);
                        // A clone is stored because calendar is overwritten by the next pick;
                        // keeping the same object would let a later end-date pick move the start
                        // date too.
                        startDateCalendar = (Calendar) calendar.clone();
                    }
                }

            } else if (tag != null && "enddate".equals(tag)) {

                if (clearDate) {
                    et_end_date.setText("");
                    endDateCalendar = null;
                } else {
                    // An end date cannot be chosen before a start date exists; clearing the end
                    // field is still allowed.
                    if (startDateCalendar == null) {
                        Helper.showCustomToast(getResources().getString(R.string.enter_start_date_before_end_date), getResources().getDrawable(R.drawable.cross), getApplicationContext());
                    } else {
                        if (startDateCalendar != null && calendar.before(startDateCalendar)) {
                            Helper.showCustomToast(getResources().getString(R.string.end_date_should_not_be_smaller_than_start_date), getResources().getDrawable(R.drawable.cross), getApplicationContext());
                        } else {
                            et_end_date.setText(dispalyDate);
                            endDateCalendar = (Calendar) calendar.clone();
                        }

                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from message 28 each time collaborators load, so a fresh adapter and listener replace
     * the old ones after a project change.
     */
    private void setAssigneesName() {
        Log.i(TAG, "setAssigneesName() called...");
        try {
            UserAutoCompleteAdapter userAutoCompleteAdapter = new UserAutoCompleteAdapter(context, R.layout.user_autocomplete_adapter, userDataList);
            et_assignee_name.setAdapter(userAutoCompleteAdapter);
            et_assignee_name.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position is used directly as an index into userDataList for both the
                    // name and the user id.
                    selectedUser = userDataList.get(position).getFullName();
                    Log.i(TAG, "onItemClick(), selectedUser : " + selectedUser);
                    boolean isFirstNamePresent = false;
                    // Followers are checked first and assignees second, both ignoring case; a
                    // match in either list shows that list's toast and blocks the add, so names
                    // that differ only in case count as the same person.
                    for (int j = 0; j < taskFollowersJsonDataList.size(); j++) {
                        Log.i(TAG, "setOnEditorActionListener(), taskFollowersJsonDataList.get(" + j + ").getFullName() : " + taskFollowersJsonDataList.get(j).getFullName());
                        if (taskFollowersJsonDataList.get(j).getFullName().equalsIgnoreCase(selectedUser)) {
                            Helper.showCustomToast(getResources().getString(R.string.followers_check), getResources().getDrawable(R.drawable.cross), AddEditTask.this);
                            isFirstNamePresent = true;
                            break;
                        }
                    }

                    for (int j = 0; j < taskUserNameJsonDataList.size(); j++) {
                        Log.i(TAG, "setOnEditorActionListener(), taskUserNameJsonDataList.get(" + j + ").getFullName() : " + taskUserNameJsonDataList.get(j).getFullName());
                        if (taskUserNameJsonDataList.get(j).getFullName().equalsIgnoreCase(selectedUser)) {
                            Helper.showCustomToast(getResources().getString(R.string.assigness_check), getResources().getDrawable(R.drawable.cross), AddEditTask.this);
                            isFirstNamePresent = true;
                            break;
                        }
                    }

                    Log.i(TAG, "setOnEditorActionListener(), isFirstNamePresent : " + isFirstNamePresent);

                    if (isFirstNamePresent == false) {
                        taskUserNameJsonData = new TaskUserNameJsonData();
                        taskUserNameJsonData.setFullName(selectedUser);
                        taskUserNameJsonData.setUserID(userDataList.get(position).getUserId());
                        // New assignees are appended, and the chip rows are rebuilt from the whole
                        // list.
                        taskUserNameJsonDataList.add(taskUserNameJsonData);

                        fillCollaborators();

                    }
                    // The field is cleared and the keyboard hidden whether or not the name was
                    // added.
                    et_assignee_name.setText("");

                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(et_assignee_name.getWindowToken(), 0);

                    // The scroll is posted so it runs after the new chip has been laid out, which
                    // makes the bottom include it.
                    sb.post(new Runnable() {
                        @Override
                        public void run() {
                            sb.scrollTo(0, sb.getBottom());
                        }
                    });

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors setAssigneesName for followers, with the same two case-insensitive checks, so a
     * person cannot be added to both lists; accepted names are appended to the follower list.
     */
    private void setFollowersName() {
        Log.i(TAG, "setFollowersName() called...");
        try {

            UserAutoCompleteAdapter userAutoCompleteAdapter = new UserAutoCompleteAdapter(context, R.layout.user_autocomplete_adapter, userDataList);
            et_followers_name.setAdapter(userAutoCompleteAdapter);
            et_followers_name.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    selectedUser = userDataList.get(position).getFullName();
                    Log.i(TAG, "onItemClick(), selectedUser : " + selectedUser);
                    boolean isFirstNamePresent = false;
                    for (int j = 0; j < taskFollowersJsonDataList.size(); j++) {
                        Log.i(TAG, "setOnEditorActionListener(), taskFollowersJsonDataList.get(" + j + ").getFullName() : " + taskFollowersJsonDataList.get(j).getFullName());
                        if (taskFollowersJsonDataList.get(j).getFullName().equalsIgnoreCase(selectedUser)) {
                            Helper.showCustomToast(getResources().getString(R.string.followers_check), getResources().getDrawable(R.drawable.cross), AddEditTask.this);
                            isFirstNamePresent = true;
                            break;
                        }
                    }

                    for (int j = 0; j < taskUserNameJsonDataList.size(); j++) {
                        Log.i(TAG, "setOnEditorActionListener(), taskUserNameJsonDataList.get(" + j + ").getFullName() : " + taskUserNameJsonDataList.get(j).getFullName());
                        if (taskUserNameJsonDataList.get(j).getFullName().equalsIgnoreCase(selectedUser)) {
                            Helper.showCustomToast(getResources().getString(R.string.assigness_check), getResources().getDrawable(R.drawable.cross), AddEditTask.this);
                            isFirstNamePresent = true;
                            break;
                        }
                    }

                    Log.i(TAG, "setOnEditorActionListener(), isFirstNamePresent : " + isFirstNamePresent);

                    if (isFirstNamePresent == false) {
                        taskFollowersJsonData = new TaskFollowersJsonData();
                        taskFollowersJsonData.setFullName(selectedUser);
                        taskFollowersJsonData.setUserID(userDataList.get(position).getUserId());
                        taskFollowersJsonDataList.add(taskFollowersJsonData);

                        fillFollowers();

                    }
                    et_followers_name.setText("");

                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(et_followers_name.getWindowToken(), 0);

                    sb.post(new Runnable() {
                        @Override
                        public void run() {
                            sb.scrollTo(0, sb.getBottom());
                        }
                    });

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds every assignee chip from taskUserNameJsonDataList on each call, so the list is the
     * only record of who is assigned; removeAllViews drops the previous rows first.
     */
    private void fillCollaborators() {
        Log.i(TAG, "fillCollaborators(), taskUserNameJsonDataList : " + taskUserNameJsonDataList);
        try {

            ll_collaborators_group.removeAllViews();
            ll_collaborators = new LinearLayout(this);
            ll_collaborators.setOrientation(LinearLayout.HORIZONTAL);
            ll_collaborators.setPadding(0, 0, 10, 10);
            for (i = 0; i < taskUserNameJsonDataList.size(); i++) {
                rowCount++;
                LinearLayout ll_collaborator_view = (LinearLayout) getLayoutInflater().inflate(R.layout.collaborator_view, null);

                TextView tv_name = (TextView) ll_collaborator_view.findViewById(R.id.tv_name);
                tv_name.setText(taskUserNameJsonDataList.get(i).getFullName());

                ImageView iv_delete = (ImageView) ll_collaborator_view.findViewById(R.id.iv_delete);
                // The delete icon carries the chip's name TextView, so a click finds the list
                // entry by the displayed name.
                iv_delete.setTag(tv_name);
                iv_delete.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        Log.i(TAG, "fillCollaborators(), iv_delete onClick called");

                        try {
                            TextView textView = (TextView) view.getTag();
                            Log.i(TAG, "fillCollaborators(), textView : " + textView);
                            if (textView != null) {

                                Log.i(TAG, "fillCollaborators(), textView.getText().toString() : " + textView.getText().toString());

                                // Removes only the first entry whose full name equals the trimmed
                                // chip text, so with two equal names one is removed per click; the
                                // chips are then rebuilt from the updated list.
                                for (int j = 0; j < taskUserNameJsonDataList.size(); j++) {
                                    Log.i(TAG, "fillCollaborators(), taskUserNameJsonDataList.get(" + j + ").getFullName() : " + taskUserNameJsonDataList.get(j).getFullName());
                                    if (textView.getText().toString().trim().equals(taskUserNameJsonDataList.get(j).getFullName())) {
                                        taskUserNameJsonDataList.remove(j);
                                        break;
                                    }
                                }

                                fillCollaborators();

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                ll_collaborators.addView(ll_collaborator_view);
                // With the threshold at 1, the row is added after each chip and a fresh row
                // started. The counter is then back at 0 after the loop, so the trailing add only
                // fires if the threshold is raised.
                if (rowCount >= 1) {
                    ll_collaborators_group.addView(ll_collaborators);
                    rowCount = 0;
                    ll_collaborators = new LinearLayout(this);
                    ll_collaborators.setOrientation(LinearLayout.HORIZONTAL);
                    ll_collaborators.setPadding(0, 0, 10, 10);
                }
            }

            if (rowCount > 0) {
                ll_collaborators_group.addView(ll_collaborators);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same row layout as fillCollaborators, using the collaborator_view chip, but for followers;
     * each delete icon removes the first follower whose full name equals the chip text, then
     * rebuilds.
     */
    private void fillFollowers() {
        Log.i(TAG, "fillFollowers(), Called...");
        try {
            ll_followers_group.removeAllViews();
            ll_followers = new LinearLayout(this);
            ll_followers.setOrientation(LinearLayout.HORIZONTAL);
            ll_followers.setPadding(0, 0, 10, 10);
            for (i = 0; i < taskFollowersJsonDataList.size(); i++) {
                rowCount++;
                LinearLayout ll_collaborator_view = (LinearLayout) getLayoutInflater().inflate(R.layout.collaborator_view, null);

                TextView tv_name = (TextView) ll_collaborator_view.findViewById(R.id.tv_name);
                tv_name.setText(taskFollowersJsonDataList.get(i).getFullName());

                ImageView iv_delete = (ImageView) ll_collaborator_view.findViewById(R.id.iv_delete);
                iv_delete.setTag(tv_name);
                iv_delete.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        Log.i(TAG, "fillFollowers(), iv_delete onClick called");

                        try {
                            TextView textView = (TextView) view.getTag();
                            Log.i(TAG, "fillFollowers(), textView : " + textView);
                            if (textView != null) {

                                // Matching is by exact full name after trimming the chip text,
                                // then the followers are redrawn from the list.
                                for (int j = 0; j < taskFollowersJsonDataList.size(); j++) {
                                    Log.i(TAG, "fillFollwers(), textView.getText().toString() : " + textView.getText().toString());
                                    if (textView.getText().toString().trim().equals(taskFollowersJsonDataList.get(j).getFullName())) {
                                        taskFollowersJsonDataList.remove(j);
                                        break;
                                    }
                                }

                                fillFollowers();

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                ll_followers.addView(ll_collaborator_view);
                if (rowCount >= 1) {
                    ll_followers_group.addView(ll_followers);
                    rowCount = 0;
                    ll_followers = new LinearLayout(this);
                    ll_followers.setOrientation(LinearLayout.HORIZONTAL);
                    ll_followers.setPadding(0, 0, 10, 10);
                }
            }

            if (rowCount > 0) {
                ll_followers_group.addView(ll_followers);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds all sub task rows from taskSubTaskJsonDataList. The tv_sub_task_name field is
     * reassigned for each row, so afterwards it refers to the last row's text view.
     */
    private void fillSubTasks() {
        Log.i(TAG, "fillSubTasks() called...");
        try {
            ll_sub_task_group.removeAllViews();
            ll_subTasks = new LinearLayout(this);
            ll_subTasks.setOrientation(LinearLayout.HORIZONTAL);
            ll_subTasks.setPadding(0, 0, 10, 10);
            for (i = 0; i < taskSubTaskJsonDataList.size(); i++) {
                rowCount++;
                LinearLayout ll_subTask_view = (LinearLayout) getLayoutInflater().inflate(R.layout.sub_task_view, null);

                tv_sub_task_name = (TextView) ll_subTask_view.findViewById(R.id.tv_sub_task_name);
                tv_sub_task_name.setText(taskSubTaskJsonDataList.get(i).getText());
                // A "completed" sub task is struck through. Otherwise strike-through is cleared.
                if (taskSubTaskJsonDataList.get(i).getStatus().equals("completed")) {
                    tv_sub_task_name.setPaintFlags(tv_sub_task_name.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    tv_sub_task_name.setTextColor(context.getResources().getColor(R.color.white));
                } else {
                    tv_sub_task_name.setPaintFlags(tv_sub_task_name.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                    tv_sub_task_name.setTextColor(context.getResources().getColor(R.color.white));
                }

                ImageView iv_delete = (ImageView) ll_subTask_view.findViewById(R.id.iv_delete);

                // new tasks keep sub tasks locally, existing ones delete them by id on the server
                if (taskId == null) {
                    // The text view lets a local delete find the sub task by its text, since
                    // unsaved sub tasks have no id.
                    iv_delete.setTag(tv_sub_task_name);
                } else {
                    // The id String taken from the list entry is stored as the tag; the delete
                    // response later compares list ids with this same object.
                    iv_delete.setTag(taskSubTaskJsonDataList.get(i).getId());
                }

                iv_delete.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        Log.i(TAG, "addSubTask(), iv_delete onClick called");

                        try {
                            // A local delete removes the first sub task whose text matches and
                            // redraws at once. A server delete only sends the request, and the
                            // list changes when the success response arrives.
                            if (taskId == null) {
                                TextView textViewSubTask = (TextView) view.getTag();
                                Log.i(TAG, "addSubTask(), textViewSubTask : " + textViewSubTask.getText().toString());
                                if (textViewSubTask != null) {
                                    String subTaskName = textViewSubTask.getText().toString().trim();
                                    Log.i(TAG, "addSubTask(), subTaskName : " + subTaskName);
                                    for (int j = 0; j < taskSubTaskJsonDataList.size(); j++) {
                                        if (subTaskName.trim().equals(taskSubTaskJsonDataList.get(j).getText())) {
                                            taskSubTaskJsonDataList.remove(j);
                                            break;
                                        }
                                    }
                                    fillSubTasks();
                                }
                            } else {
                                String subTaskId = (String) view.getTag();
                                Log.i(TAG, "addSubTask(), subTaskId : " + subTaskId);
                                if (subTaskId != null) {
                                    // The looked-up name is only logged; the request needs just
                                    // the id.
                                    String subTaskName = getSubTaskNameByIdMap.get(subTaskId);
                                    Log.i(TAG, "addSubTask(), subTaskName : " + subTaskName);
                                    getJsonDeleteSubTask(subTaskId);
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                ll_subTasks.addView(ll_subTask_view);
                if (rowCount >= 1) {
                    ll_sub_task_group.addView(ll_subTasks);
                    rowCount = 0;
                    ll_subTasks = new LinearLayout(this);
                    ll_subTasks.setOrientation(LinearLayout.HORIZONTAL);
                    ll_subTasks.setPadding(0, 0, 10, 10);
                }
            }

            if (rowCount > 0) {
                ll_sub_task_group.addView(ll_subTasks);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks run in a fixed order: name present, name confirmed unique, start and end dates set
     * together, at least one assignee. The first failure shows a toast, focuses the field and
     * stops. If all pass, it builds tasksJsonData and sends an add or an update.
     */
    private void addEditTask() {
        Log.i(TAG, "addEditTask() called ");
        try {
            if (et_task_name.getText() != null && !et_task_name.getText().toString().trim().equals("")) {

                // An unconfirmed name starts an asynchronous check with isAddEditTaskCalled true;
                // if the name is free, its callback calls this method again, and this call ends
                // here.
                if (!(taskNameAvailable)) {
                    getJsonCheckDuplicateTaskNameData(et_task_name.getText().toString().trim(), taskName, projectId, true);
                    et_task_name.requestFocus();
                } else {
                    // A date on only one side is rejected: an end date with an empty start asks
                    // for the start, and a start date with an empty end asks for the end.
                    if (endDateCalendar != null && (et_start_date.getText() == null || et_start_date.getText().toString().trim().equals(""))) {
                        Helper.showCustomToast(getResources().getString(R.string.enter_start_date), getResources().getDrawable(R.drawable.cross), this);
                        et_start_date.requestFocus();
                    } else if (startDateCalendar != null && (et_end_date.getText() == null || et_end_date.getText().toString().trim().equals(""))) {
                        Helper.showCustomToast(getResources().getString(R.string.enter_end_date), getResources().getDrawable(R.drawable.cross), this);
                        et_end_date.requestFocus();
                    } else {
                        if (taskUserNameJsonDataList == null || taskUserNameJsonDataList.size() == 0) {
                            Helper.showCustomToast(getResources().getString(R.string.select_assignee), getResources().getDrawable(R.drawable.cross), this);
                            et_assignee_name.requestFocus();
                        } else {
                            // The name confirmation is tested again at this point, with the same
                            // asynchronous recheck if it has been reset.
                            if (!(taskNameAvailable)) {
                                getJsonCheckDuplicateTaskNameData(et_task_name.getText().toString().trim(), taskName, projectId, true);
                                et_task_name.requestFocus();
                            } else {

                                tasksJsonData = new TasksJsonData();

                                String taskName = et_task_name.getText().toString().trim();

                                // The spinner's name is turned back into an id; a name missing
                                // from the map gives null, which is sent as "0".
                                projectId = getIdByProjectNameMap.get(sp_project.getSelectedItem().toString());
                                Log.i(TAG, "addEditTask(), projectId : " + projectId);
                                if (projectId == null || "".equals(projectId)) {
                                    projectId = "0";
                                }

                                // Missing dates are sent as empty strings; set dates go through
                                // Helper.parceDate with no pattern argument.
                                String startDate = "";
                                if (startDateCalendar != null) {
                                    startDate = Helper.parceDate(startDateCalendar);
                                }

                                String endDate = "";
                                if (endDateCalendar != null) {
                                    endDate = Helper.parceDate(endDateCalendar);
                                }

                                // Status is read here in both modes but attached to the request
                                // only when updating.
                                String status = sp_status.getSelectedItem().toString();
                                String note = et_note.getText().toString().trim();

                                // Ids are joined with a trailing comma, and the last character is
                                // cut off: ids 4 and 9 give "4,9," and then "4,9". An empty list
                                // stays "".
                                String assigneeListStr = "";
                                for (int j = 0; j < taskUserNameJsonDataList.size(); j++) {
                                    assigneeListStr = assigneeListStr + taskUserNameJsonDataList.get(j).getUserID() + ",";
                                }
                                if (assigneeListStr != null && !"".equals(assigneeListStr)) {
                                    assigneeListStr = assigneeListStr.substring(0, assigneeListStr.length() - 1);
                                }
                                Log.i(TAG, "addEditTask(), assigneeListStr : " + assigneeListStr);

                                String followersListStr = "";
                                for (int j = 0; j < taskFollowersJsonDataList.size(); j++) {
                                    followersListStr = followersListStr + taskFollowersJsonDataList.get(j).getUserID() + ",";
                                }
                                if (followersListStr != null && !"".equals(followersListStr)) {
                                    followersListStr = followersListStr.substring(0, followersListStr.length() - 1);
                                }
                                Log.i(TAG, "addEditTask(), followersListStr : " + followersListStr);

                                // Only the sub task texts are sent, not their ids or statuses; for
                                // an existing task the list already reflects server-side adds and
                                // deletes.
                                ArrayList<String> subTaskNameList = new ArrayList<String>();
                                for (int j = 0; j < taskSubTaskJsonDataList.size(); j++) {
                                    subTaskNameList.add(taskSubTaskJsonDataList.get(j).getText());
                                }
                                Log.i(TAG, "addEditTask(), subTaskNameList : " + subTaskNameList);

                                tasksJsonData.setName(taskName);
                                tasksJsonData.setProject_id(projectId);
                                tasksJsonData.setStart_date(startDate);
                                tasksJsonData.setEnd_date(endDate);
                                tasksJsonData.setNote(note);
                                tasksJsonData.setAssignee(assigneeListStr);
                                tasksJsonData.setFollowers(followersListStr);
                                tasksJsonData.setSubTaskList(subTaskNameList);

                                Log.i(TAG, "addEditTask(), tasksJsonData : " + tasksJsonData.toString());

                                // Edit mode adds the id and status and calls the update request;
                                // add mode calls the add request, whose response supplies the new
                                // task id.
                                if (taskId != null) {
                                    tasksJsonData.setId(taskId);
                                    tasksJsonData.setStatus(status);
                                    getJsonUpdateTaskData();
                                } else {
                                    getJsonAddTaskData();
                                }
                            }
                        }
                    }
                }
            } else {
                Helper.showCustomToast(getResources().getString(R.string.enter_task_name), getResources().getDrawable(R.drawable.cross), this);
                et_task_name.requestFocus();
            }
        } catch (Exception e) {
            // The buttons are re-enabled here because the duplicate-check callback disables them
            // just before calling this method.
            btn_done.setEnabled(true);
            btn_done_and_add_files.setEnabled(true);
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ll__back:
                onBackPressed();
                break;

            case R.id.btn_done:
                addEditTask();
                break;

            case R.id.btn_done_and_add_files:
                // Uses the same save path as the plain done button, with the flag telling the save
                // callbacks to open the files screen afterwards.
                callAddEditFiles=true;
                addEditTask();
                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // The sub task count is published only when it differs from the count loaded. Loading 3
        // sub tasks and adding 1 publishes 4. In add mode it is published even at 0, since the
        // loaded count is -1.
        if (totalNoOfSubTasks != taskSubTaskJsonDataList.size()) {
            Constants.Task.noOfSubTasksForTask = taskSubTaskJsonDataList.size();
        }

        finish();
    }

    View.OnKeyListener onSubTasksKeyListener = new View.OnKeyListener() {

        @Override
        public boolean onKey(View view, int keyCode, KeyEvent event) {
            boolean handled = false;
            // Only the key-down of Enter is handled; other keys and the key-up return false and
            // reach the field normally.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {

                    if (et_sub_task_name.getText() != null && !et_sub_task_name.getText().toString().trim().equals("")) {
                        // For an unsaved task the sub task is kept locally as "active" and put
                        // first; it is sent with the task's name list on save.
                        if (taskId == null) {
                            taskSubTaskJsonData = new TaskSubTaskJsonData();
                            taskSubTaskJsonData.setStatus("active");
                            taskSubTaskJsonData.setText(et_sub_task_name.getText().toString().trim());

                            taskSubTaskJsonDataList.add(0, taskSubTaskJsonData);

                            fillSubTasks();

                            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(et_sub_task_name.getWindowToken(), 0);

                            sb.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            sb.scrollTo(0, sb.getBottom());
                                        }
                                    }
                            );
                        } else {
                            // For an existing task the sub task is created on the server at once;
                            // the field is cleared below before the response arrives.
                            getJsonAddSubTaskFromServer(et_sub_task_name.getText().toString().trim());
                        }
                        et_sub_task_name.setText("");
                        handled = true;
                    } else {
                        // With an empty field the toast is shown and false is returned, so Enter
                        // is not consumed.
                        Helper.showCustomToast(getResources().getString(R.string.enter_sub_task), getResources().getDrawable(R.drawable.cross), getApplicationContext());
                    }
                }
            }
            return handled;
        }
    };

    /**
     * Loads everything the edit form needs for taskId in one response. It replaces the project,
     * task, assignee, follower and sub task list fields with the server's lists, so earlier
     * entries in them are dropped.
     */
    private void getJsonDataFromServerEditTask() {
        Log.i(TAG, "getJsonDataFromServerEditTask() called . . .");
        try {
            JSONHandler jsonHandler = new JSONHandler(context);
            progressDialogView2.showDialog();
            jsonHandler.getTaskEditData(new ReqResService() {

                @Override
                public void onResponce(Object resObj, Object resCode) {

                    try {
                        if ("success".equals(resCode)) {
                            HashMap<String, Object> hashMapTaskEdit = new HashMap<String, Object>();
                            hashMapTaskEdit = (HashMap<String, Object>) resObj;

                            if (hashMapTaskEdit != null && hashMapTaskEdit.size() > 0) {
                                Log.i(TAG, "getJsonDataFromServerEditTask(), hashMapProjectEdit : " + hashMapTaskEdit.toString());

                                // A key missing from the response leaves the matching field null;
                                // message 8 checks each list for null before using it.
                                tasksProjectListJsonDataList = (ArrayList<TasksProjectListJsonData>) hashMapTaskEdit.get("projectName");
                                if (tasksProjectListJsonDataList != null && tasksProjectListJsonDataList.size() > 0) {
                                    Log.i(TAG, "getJsonDataFromServerEditTask(), tasksProjectListJsonDataList : " + tasksProjectListJsonDataList.toString());
                                } else {
                                    Log.i(TAG, "getJsonDataFromServerEditTask(), tasksProjectListJsonDataList is null or empty");
                                }

                                tasksJsonDataList = (ArrayList<TasksJsonData>) hashMapTaskEdit.get("taskData");
                                if (tasksJsonDataList != null && tasksJsonDataList.size() > 0) {
                                    Log.i(TAG, "getJsonDataFromServerEditTask(), tasksJsonDataList : " + tasksJsonDataList.toString());
                                } else {
                                    Log.i(TAG, "getJsonDataFromServerEditTask(), tasksJsonDataList is null or empty");
                                }

                                taskUserNameJsonDataList = (ArrayList<TaskUserNameJsonData>) hashMapTaskEdit.get("taskUserName");
                                if (taskUserNameJsonDataList != null && taskUserNameJsonDataList.size() > 0) {
                                    Log.i(TAG, "getJsonDataFromServerEditTask(), taskUserNameJsonDataList : " + taskUserNameJsonDataList.toString());
                                } else {
                                    Log.i(TAG, "getJsonDataFromServerEditTask(), taskUserNameJsonDataList is null or empty");
                                }

                                taskFollowersJsonDataList = (ArrayList<TaskFollowersJsonData>) hashMapTaskEdit.get("taskFollowerName");
                                if (taskFollowersJsonDataList != null && taskFollowersJsonDataList.size() > 0) {
                                    Log.i(TAG, "getJsonDataFromServerEditTask(), taskFollowersJsonDataList : " + taskFollowersJsonDataList.toString());
                                } else {
                                    Log.i(TAG, "getJsonDataFromServerEditTask(), taskFollowersJsonDataList is null or empty");
                                }

                                taskSubTaskJsonDataList = (ArrayList<TaskSubTaskJsonData>) hashMapTaskEdit.get("subTask");
                                if (taskSubTaskJsonDataList != null && taskSubTaskJsonDataList.size() > 0) {
                                    Log.i(TAG, "getJsonDataFromServerEditTask(), taskSubTaskJsonDataList : " + taskSubTaskJsonDataList.toString());
                                    // The loaded count is stored so onBackPressed can tell whether
                                    // sub tasks were added or deleted.
                                    totalNoOfSubTasks = taskSubTaskJsonDataList.size();
                                } else {
                                    totalNoOfSubTasks = 0;
                                    Log.i(TAG, "getJsonDataFromServerEditTask(), taskSubTaskJsonDataList is null or empty");
                                }

                            } else {
                                Log.i(TAG, "getJsonDataFromServerEditTask(), hashMapTaskEdit is null or empty");
                            }
                        } else {
                            // On a non-success code, resObj holds the text shown in the dialog.
                            Helper.showOkDialog("92FiveApp", resObj.toString(), (Activity) context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        progressDialogView2.hideDialog();
                        // Message 8 is posted from finally, so the form is built from whatever the
                        // fields hold even after a failed or empty response.
                        mHandler.sendEmptyMessage(8);
                    }

                }
            }, taskId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the tasksJsonData built by addEditTask as a new task. On success it shows the server's
     * message, records the new taskId, sets the shared refreshTasks flag and closes or moves to
     * the files screen.
     */
    private void getJsonAddTaskData() {
        Log.i(TAG, "getJsonAddTaskData() called . . .");
        try {

            JSONHandler jsonHandler = new JSONHandler(context);
            if (progressDialogView1 == null) {
                progressDialogView1 = new ProgressDialogView(context);
            }
            progressDialogView1.showDialog();
            jsonHandler.addTaskData(new ReqResService() {

                @Override
                public void onResponce(Object resObj, Object resCode) {

                    try {
                        if ("success".equals(resCode)) {
                            HashMap<String, Object> hashMapAddTask = new HashMap<String, Object>();
                            hashMapAddTask = (HashMap<String, Object>) resObj;

                            if (hashMapAddTask != null && hashMapAddTask.size() > 0) {
                                Log.i(TAG, "getJsonAddTaskData(), hashMapAddTask : " + hashMapAddTask.toString());

                                String message = (String) hashMapAddTask.get("message");
                                // The id returned by the server is what the files screen receives.
                                taskId = (String) hashMapAddTask.get("taskId");
                                Helper.showCustomToast(message, getResources().getDrawable(R.drawable.check), getApplicationContext());

                                Constants.Task.refreshTasks = true;

                                if (callAddEditFiles) {
                                    Intent intent = new Intent(AddEditTask.this, TabsStyledTaskFiles.class);
                                    intent.putExtra("taskId", taskId);
                                    startActivity(intent);
                                    finish();

                                } else {
                                    finish();
                                }
                            } else {
                                Log.i(TAG, "getJsonAddTaskData(), hashMapAddProject is null or empty");
                            }
                        } else {
                            Helper.showOkDialog("92FiveApp", resObj.toString(), (Activity) context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // The buttons are re-enabled on every outcome of this request, including
                        // failures.
                        progressDialogView1.hideDialog();
                        btn_done.setEnabled(true);
                        btn_done_and_add_files.setEnabled(true);
                    }

                }
            }, tasksJsonData);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends tasksJsonData, which already carries the id and status, as an update; on success
     * resObj is the message shown in the toast.
     */
    private void getJsonUpdateTaskData() {
        Log.i(TAG, "getJsonUpdateTaskData() called . . .");
        try {

            JSONHandler jsonHandler = new JSONHandler(context);
            if (progressDialogView1 == null) {
                progressDialogView1 = new ProgressDialogView(context);
            }
            progressDialogView1.showDialog();
            jsonHandler.updateTaskData(new ReqResService() {

                @Override
                public void onResponce(Object resObj, Object resCode) {

                    try {
                        if ("success".equals(resCode)) {
                            Helper.showCustomToast(resObj.toString(), getResources().getDrawable(R.drawable.check), getApplicationContext());

                            Constants.Task.refreshTasks = true;

                            if (callAddEditFiles) {
                                Intent intent = new Intent(AddEditTask.this, TabsStyledTaskFiles.class);
                                intent.putExtra("taskId", taskId);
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
                        progressDialogView1.hideDialog();
                        btn_done.setEnabled(true);
                        btn_done_and_add_files.setEnabled(true);
                    }

                }
            }, tasksJsonData);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server whether taskName is free in projectId, passing exceptTaskName and the type
     * "task". On success resObj is a Boolean stored in taskNameAvailable. A taken name is erased
     * with a toast. A free name continues the save only when isAddEditTaskCalled is true; after a
     * focus change only the flag changes.
     */
    private void getJsonCheckDuplicateTaskNameData(String taskName, String exceptTaskName, String projectId, final boolean isAddEditTaskCalled) {
        Log.i(TAG, "getJsonCheckDuplicateTaskNameData(String, String, String, boolean) called for taskName : " + taskName + ", exceptTaskName : " + exceptTaskName + ", projectId : " + projectId + ", isAddEditTaskCalled : " + isAddEditTaskCalled);
        try {

            JSONHandler jsonHandler = new JSONHandler(context);
            if (progressDialogView2 == null) {
                progressDialogView2 = new ProgressDialogView(context);
            }
            progressDialogView2.showDialog();
            jsonHandler.checkDuplicateTaskName(new ReqResService() {

                @Override
                public void onResponce(Object resObj, Object resCode) {

                    try {
                        if ("success".equals(resCode)) {
                            taskNameAvailable = (Boolean) resObj;
                            if (!taskNameAvailable) {
                                et_task_name.setText("");
                                Helper.showCustomToast(getResources().getString(R.string.enter_unique_task_name), getResources().getDrawable(R.drawable.cross), getApplicationContext());
                            } else if (isAddEditTaskCalled) {
                                // Both buttons are disabled before re-entering addEditTask; they
                                // are enabled again in the add or update callback's finally, or in
                                // addEditTask's catch.
                                btn_done.setEnabled(false);
                                btn_done_and_add_files.setEnabled(false);
                                addEditTask();
                            }
                        } else {
                            Helper.showCustomToast(resObj.toString(), getResources().getDrawable(R.drawable.cross), getApplicationContext());
                            // An error response counts as unavailable, so the next save starts a
                            // new check.
                            taskNameAvailable = false;
                        }
                    } catch (Exception e) {
                        taskNameAvailable = false;
                        e.printStackTrace();
                    } finally {
                        progressDialogView2.hideDialog();
                    }

                }
            }, taskName, exceptTaskName, projectId, "task");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates one sub task for an existing task on the server and shows whatever the server
     * returns under "subTaskData" at the top of the list.
     */
    private void getJsonAddSubTaskFromServer(String subTaskString) {
        Log.i(TAG, "getJsonAddSubTaskFromServer(String) called for subTaskString : " + subTaskString);
        try {
            JSONHandler jsonHandler = new JSONHandler(context);
            progressDialogView1.showDialog();
            jsonHandler.getAddSubTask(new ReqResService() {
                @Override
                public void onResponce(Object resObj, Object resCode) {

                    try {
                        if ("success".equals(resCode)) {
                            HashMap<String, Object> hashMapAddSubTask = new HashMap<String, Object>();
                            hashMapAddSubTask = (HashMap<String, Object>) resObj;

                            if (hashMapAddSubTask != null && hashMapAddSubTask.size() > 0) {
                                Log.i(TAG, "getJsonAddSubTaskFromServer(), hashMapFilesData : " + hashMapAddSubTask.toString());

                                ArrayList<TaskSubTaskJsonData> addSubTaskJsonDataList = new ArrayList<TaskSubTaskJsonData>();
                                addSubTaskJsonDataList = (ArrayList<TaskSubTaskJsonData>) hashMapAddSubTask.get("subTaskData");
                                if (addSubTaskJsonDataList != null && addSubTaskJsonDataList.size() > 0) {
                                    Log.i(TAG, "getJsonAddSubTaskFromServer(), addSubTaskJsonDataList : " + addSubTaskJsonDataList.toString());

                                    // The returned sub tasks are inserted at the front, keeping
                                    // the newest-first order that local adds also use.
                                    taskSubTaskJsonDataList.addAll(0, addSubTaskJsonDataList);

                                    // Only the first entry goes into the id map; when the server
                                    // returns the single new sub task, that entry is the new one.
                                    getSubTaskNameByIdMap.put(taskSubTaskJsonDataList.get(0).getId(), taskSubTaskJsonDataList.get(0).getText());

                                    fillSubTasks();

                                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(et_sub_task_name.getWindowToken(), 0);

                                    sb.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    sb.scrollTo(0, sb.getBottom());
                                                }
                                            }
                                    );

                                } else {
                                    Log.i(TAG, "getJsonAddSubTaskFromServer(), taskFilesDataJsonDataList is null or empty");
                                }
                            } else {
                                Log.i(TAG, "getJsonAddSubTaskFromServer(), hashMapAddSubTask is null or empty");
                            }
                        } else {
                            Helper.showOkDialog("92FiveApp", resObj.toString(), (Activity) context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        progressDialogView1.hideDialog();
                    }
                }
            }, taskId, subTaskString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the sub task on the server and, on success, drops it from the list and the id map
     * before redrawing.
     */
    private void getJsonDeleteSubTask(final String subTaskId) {
        Log.i(TAG, "getJsonDeleteSubTask(String) called for subTaskId : " + subTaskId);
        try {

            JSONHandler jsonHandler = new JSONHandler(context);
            if (progressDialogView1 == null) {
                progressDialogView1 = new ProgressDialogView(context);
            }
            progressDialogView1.showDialog();
            jsonHandler.getDeleteSubTask(new ReqResService() {

                @Override
                public void onResponce(Object resObj, Object resCode) {

                    try {
                        if ("success".equals(resCode)) {

                            Helper.showCustomToast(resObj.toString(), getResources().getDrawable(R.drawable.check), getApplicationContext());

                            for (int j = 0; j < taskSubTaskJsonDataList.size(); j++) {
                                // The ids are compared by reference; subTaskId is the very String
                                // stored as the delete icon's tag from this list, so the tapped
                                // entry matches.
                                if (taskSubTaskJsonDataList.get(j).getId() == subTaskId) {
                                    getSubTaskNameByIdMap.remove(taskSubTaskJsonDataList.get(j).getId());
                                    taskSubTaskJsonDataList.remove(j);
                                    break;
                                }
                            }
                            // The rows are redrawn even when no entry matched.
                            fillSubTasks();
                        } else {
                            Helper.showOkDialog("92FiveApp", resObj.toString(), (Activity) context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        progressDialogView1.hideDialog();
                    }

                }
            }, subTaskId);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used only in add mode; it fills the project list under "projectList" and posts message 8
     * from finally, so setProjectList runs once the response is handled, whatever its outcome.
     */
    private void getJsonDataFromServerGetMyProjectsList() {
        Log.i(TAG, "getJsonDataFromServerGetMyProjectsList() called . . .");
        try {
            JSONHandler jsonHandler = new JSONHandler(context);
            progressDialogView2.showDialog();
            jsonHandler.getTaskGetMyProjectsListData(new ReqResService() {
                @Override
                public void onResponce(Object resObj, Object resCode) {
                    try {
                        if ("success".equals(resCode)) {
                            HashMap<String, Object> hashMap = new HashMap<String, Object>();
                            hashMap = (HashMap<String, Object>) resObj;

                            if (hashMap != null && hashMap.size() > 0) {
                                Log.i(TAG, "getJsonDataFromServerGetMyProjectsList(), hashMap : " + hashMap.toString());

                                tasksProjectListJsonDataList = (ArrayList<TasksProjectListJsonData>) hashMap.get("projectList");
                                if (tasksProjectListJsonDataList != null && tasksProjectListJsonDataList.size() > 0) {
                                    Log.i(TAG, "getJsonDataFromServerGetMyProjectsList(), tasksProjectListJsonDataList : " + tasksProjectListJsonDataList.toString());
                                } else {
                                    Log.i(TAG, "getJsonDataFromServerGetMyProjectsList(), tasksProjectListJsonDataList is null or empty");
                                }

                            } else {
                                Log.i(TAG, "getJsonDataFromServerGetMyProjectsList(), hashMap is null or empty");
                            }
                        } else {
                            Helper.showOkDialog("92FiveApp", resObj.toString(), (Activity) context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        progressDialogView2.hideDialog();
                        mHandler.sendEmptyMessage(8);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the collaborators of the given project (the parameter, not the field) into
     * projectCollaboratorsJsonDataList and posts message 28 from finally, even when the request
     * fails.
     */
    private void getJsonDataFromServerProjectCollaborators(String projectId) {
        Log.i(TAG, "getJsonDataFromServerProjectCollaborators(String) called for projectId : " + projectId);
        try {
            JSONHandler jsonHandler = new JSONHandler(context);
            progressDialogView1.showDialog();
            jsonHandler.getProjectCollaborators(new ReqResService() {
                @Override
                public void onResponce(Object resObj, Object resCode) {

                    try {
                        if ("success".equals(resCode)) {
                            HashMap<String, Object> hashMapAllUserList = new HashMap<String, Object>();
                            hashMapAllUserList = (HashMap<String, Object>) resObj;

                            if (hashMapAllUserList != null && hashMapAllUserList.size() > 0) {
                                Log.i(TAG, "getJsonDataFromServerProjectCollaborators(), hashMapAllUserList : " + hashMapAllUserList.toString());

                                projectCollaboratorsJsonDataList = (ArrayList<AllUserListJsonData>) hashMapAllUserList.get("projectCollaborators");
                                if (projectCollaboratorsJsonDataList != null && projectCollaboratorsJsonDataList.size() > 0) {
                                    Log.i(TAG, "getJsonDataFromServerProjectCollaborators(), projectCollaboratorsJsonDataList : " + projectCollaboratorsJsonDataList.toString());

                                } else {
                                    Log.i(TAG, "getJsonDataFromServerProjectCollaborators(), projectCollaboratorsJsonDataList is null or empty");
                                }
                            } else {
                                Log.i(TAG, "getJsonDataFromServerProjectCollaborators(), hashMapAllUserList is null or empty");
                            }
                        } else {
                            Helper.showOkDialog("92FiveApp", resObj.toString(), (Activity) context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        progressDialogView1.hideDialog();
                        mHandler.sendEmptyMessage(28);
                    }
                }
            }, projectId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs the screen updates for the two message codes posted by the request callbacks: 28 after
     * collaborators load and 8 after project or task data load.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 28: {
                    // With no collaborators, the autocomplete source and listeners stay as they
                    // were, and only the chip rows are redrawn below.
                    if (projectCollaboratorsJsonDataList != null && projectCollaboratorsJsonDataList.size() > 0) {

                        // userDataList is cleared before refilling, so the adapter positions match
                        // the current project's collaborators.
                        userDataList.clear();

                        for (int j = 0; j < projectCollaboratorsJsonDataList.size(); j++) {
                            UserData userData = new UserData();
                            userData.setUserId(projectCollaboratorsJsonDataList.get(j).getValue());
                            userData.setFullName(projectCollaboratorsJsonDataList.get(j).getLabel());
                            userData.setEmail(projectCollaboratorsJsonDataList.get(j).getDesce());
                            userDataList.add(userData);
                        }

                        setAssigneesName();
                        setFollowersName();

                        // Once the user has changed the project, the previous assignees and
                        // followers are dropped. Otherwise edit mode keeps the loaded lists, and
                        // add mode gets the current user as assignee.
                        if (isSpinnerValueChanged) {
                            // Clear whole list
                            taskUserNameJsonDataList.clear();
                            taskFollowersJsonDataList.clear();
                        } else {
                            if (taskId == null) {
                                // Add current user as default assignee
                                for (int j = 0; j < projectCollaboratorsJsonDataList.size(); j++) {
                                    // The comparison is with equals on the collaborator value, so
                                    // a null userId never matches and no default assignee is
                                    // added.
                                    if (projectCollaboratorsJsonDataList.get(j).getValue().equals(userId)) {
                                        taskUserNameJsonData = new TaskUserNameJsonData();
                                        taskUserNameJsonData.setFullName(projectCollaboratorsJsonDataList.get(j).getLabel());
                                        taskUserNameJsonData.setUserID(projectCollaboratorsJsonDataList.get(j).getValue());
                                        taskUserNameJsonDataList.add(taskUserNameJsonData);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // The chips are redrawn even when the lists are empty, which removes any rows
                    // left from before a clear.
                    fillCollaborators();
                    fillFollowers();
                    break;
                }
                case 8: {
                    // setData runs only in edit mode with task records present; in add mode this
                    // message only builds the spinner.
                    if (tasksJsonDataList != null && tasksJsonDataList.size() > 0) {
                        if (taskId != null) {
                            setData();
                        }
                    }

                    // The spinner is built only when projects arrived; its listener is attached
                    // inside setProjectList.
                    if (tasksProjectListJsonDataList != null && tasksProjectListJsonDataList.size() > 0) {
                        setProjectList();
                    }
                    if (taskUserNameJsonDataList != null && taskUserNameJsonDataList.size() > 0) {
                        fillCollaborators();
                    }
                    if (taskFollowersJsonDataList != null && taskFollowersJsonDataList.size() > 0) {
                        fillFollowers();
                    }
                    if (taskSubTaskJsonDataList != null && taskSubTaskJsonDataList.size() > 0) {
                        fillSubTasks();
                        // The id map is rebuilt from the loaded sub tasks so server deletes can
                        // look up their names.
                        for (int j = 0; j < taskSubTaskJsonDataList.size(); j++) {
                            getSubTaskNameByIdMap.put(taskSubTaskJsonDataList.get(j).getId(), taskSubTaskJsonDataList.get(j).getText());
                        }
                    }
                    break;
                }

            }
        }
    };
}
