/*
 * Loads the user's projects from the server, offers them in a spinner dialog, and then lists the
 * chosen project's unapproved timesheet entries with an expandable detail panel under each row.
 * Each server callback stores its result in a field and then posts a code to mHandler: 31 after
 * the project load and 8 after the entry load. handleMessage then fills the maps and opens the
 * dialog, or binds the list. Code 15 comes from the list adapter, which receives mHandler, when a
 * row is marked approved. One row at a time is expanded, tracked through old_toolbar,
 * old_iv_Arrow_Up_Down and position. Approve all uses the last listed project and, on success,
 * raises the shared refresh flag and closes the screen.
 */
package com.brabedex.timesheet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import com.brabedex.R;
import com.brabedex.customadapters.UnapprovedTimesheetListAdapter;
import com.brabedex.helper.Helper;
import com.brabedex.model.TasksProjectListJsonData;
import com.brabedex.model.UnapprovedTimesheetEntryJsonData;
import com.brabedex.request_responce.JSONHandler;
import com.brabedex.request_responce.ReqResService;
import com.brabedex.utils.Constants;
import com.brabedex.utils.ProgressDialogView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

/**
 * Serves as the click listener for the close icon and the two header buttons, all routed through
 * onClick.
 */
public class UnapprovedTimesheetActivity extends Activity implements
        OnClickListener {
    private static final String TAG = "[UnapprovedTimesheetActivity] : ";

    /**
     * Set from the field initializer, so it is this activity. It is passed to dialogs and
     * JSONHandler, and the callbacks cast it back to Activity.
     */
    private Context context = this;
    /**
     * Null until onCreate runs. It is handed to the list adapter when the adapter is first built.
     */
    private LayoutInflater inflater;

    private ListView lv_List;
    private Button btn_approve_all_timesheet;
    private Button btn_view_unapproved_timesheet;
    private ImageView iv_close;

    /**
     * Index of the last tapped row, 0 before any tap. The scroll listener uses it to decide when
     * to collapse.
     */
    private int position;
    /**
     * Holds the detail container and arrow of the last tapped row. The collapse paths reset it to
     * null; a second tap on the same row collapses the panel but leaves the reference set. It is
     * always assigned together with old_iv_Arrow_Up_Down, so the arrow is non-null whenever this
     * is.
     */
    private LinearLayout old_toolbar = null;
    /**
     * Holds the views of the row currently being tapped, looked up afresh on each item click.
     */
    private LinearLayout new_toolbar = null;
    private ImageView old_iv_Arrow_Up_Down = null;
    private ImageView new_iv_Arrow_Up_Down = null;
    /**
     * Created lazily by the first request and shared by all three requests, each of which shows it
     * and hides it in its callback's finally block.
     */
    private ProgressDialogView progressDialogView = null;
    /**
     * Replaced by the "entries" list of each successful entry response. Row positions from clicks
     * and from message 15 index into it directly.
     */
    private ArrayList<UnapprovedTimesheetEntryJsonData> unapprovedTimesheetEntryJsonDataList = new ArrayList<UnapprovedTimesheetEntryJsonData>();
    /**
     * Built on the first message 8 and reused afterwards; later loads only swap its list.
     */
    private UnapprovedTimesheetListAdapter unapprovedTimesheetListAdapter;
    /**
     * Replaced by the "projectList" value of the project response and read once in message 31.
     */
    private ArrayList<TasksProjectListJsonData> tasksProjectListJsonDataList = new ArrayList<TasksProjectListJsonData>();
    private UnapprovedTimesheetDetailLayout unapprovedTimesheetDetailLayout;
    /**
     * Maps project name to id for the spinner lookup. If two projects share a name, the id put
     * last wins.
     */
    private TreeMap<String, String> getIdByProjectNameMap = new TreeMap<String, String>();
    /**
     * Filled alongside the name-to-id map from the same project list.
     */
    private TreeMap<String, String> getProjectNameByIdMap = new TreeMap<String, String>();
    /**
     * Backs the spinner, holding one name per project in the order the server returned them.
     */
    private ArrayList<String> projectList = new ArrayList<String>();
    /**
     * The id picked in the open dialog. It is null before any pick and "0" when nothing valid is
     * picked; submit rejects both.
     */
    private String projectId = null;
    /**
     * Set only when an entry response succeeds. Moving the spinner without submitting therefore
     * does not change which project approve-all sends.
     */
    private String listedProjectId = null;
    /**
     * Becomes true once any row is marked approved through message 15. onBackPressed reads it.
     */
    private boolean isTimesheetApproved = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; the framework rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        inflater = LayoutInflater.from(this);
        setContentView(R.layout.unapproved_timesheet_layout);
        btn_approve_all_timesheet = (Button) findViewById(R.id.btn_approve_all_timesheet);
        btn_approve_all_timesheet.setOnClickListener(this);
        btn_view_unapproved_timesheet = (Button) findViewById(R.id.btn_view_unapproved_timesheet);
        btn_view_unapproved_timesheet.setOnClickListener(this);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        // With the empty view registered, the list shows it until an adapter with items is set,
        // which covers the gap before message 8.
        lv_List = (ListView) findViewById(android.R.id.list);
        lv_List.setOnItemClickListener(onTimesheetItemClickListener);
        lv_List.setEmptyView(findViewById(android.R.id.empty));
        // Collapses the expanded panel once its row leaves the visible range. For example, with
        // position 12 expanded and rows 0 to 7 visible (start 0, visible 8), 12 falls outside
        // 0..7, so the panel is cleared and its arrow reset.
        lv_List.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView listView,
                                             int scrollState) {
            }

            @Override
            public void onScroll(AbsListView listView, int start, int visible,
                                 int total) {

                // The check is a half-open range, start <= position < start + visible.
                if (position >= start && position < start + visible) {
                    // Position of view in window. This changes with list
                    // scrolling.
                } else {

                    // Setting old_toolbar to null makes later scroll callbacks skip this block
                    // until another row is expanded.
                    if (old_toolbar != null) {
                        old_toolbar.removeAllViews();
                        old_toolbar.setVisibility(View.GONE);
                        old_toolbar = null;
                        old_iv_Arrow_Up_Down
                                .setImageDrawable(getResources()
                                        .getDrawable(
                                                R.drawable.arrow_down));
                    }

                }

            }
        });

        // This is the only request started here; the project dialog opens later, from message 31,
        // once the response arrives.
        getJsonDataFromServerGetMyProjectsList();
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.i(TAG, "onResume() called... : ");
        try {

            Log.i(TAG,
                    "onResume(), Constants.Timesheet.refreshTimesheetList : "
                            + Constants.Timesheet.refreshTimesheetList);
            // Clears the shared refresh flag whenever this screen resumes. In this class it is set
            // again only by onBackPressed after an approval or by a successful approve-all.
            if (Constants.Timesheet.refreshTimesheetList) {
                Constants.Timesheet.refreshTimesheetList = false;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /*
     * scroll list view to position
     */
    private void scrollMyListViewToPosition(final int position) {
        // Posting runs setSelection after the current click handling has returned, so the tapped
        // row is scrolled to the top once its panel change has been applied.
        lv_List.post(new Runnable() {
            @Override
            public void run() {
                lv_List.setSelection(position);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                onBackPressed();
                break;
            case R.id.btn_view_unapproved_timesheet:
                showProjectListDialog();
                break;
            case R.id.btn_approve_all_timesheet:
                // Uses the project whose entries are listed, and sends nothing before a list has
                // loaded.
                if (listedProjectId != null)
                    getJsonDataFromServerapproveAllTimesheet(listedProjectId);
                break;
            default:
                break;
        }
    }

    private void showProjectListDialog() {
        Log.i(TAG, "showProjectListDialog() called ");
        try {
            // A new dialog and spinner adapter are built on each call, but projectList and
            // projectId are fields, so they carry over between dialogs.
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A colour value of 0 is fully transparent, so only the inflated layout's own
            // background shows.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog.setContentView(R.layout.approve_timesheet_for_project_layout);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            final Spinner sp_project = (Spinner) dialog.findViewById(R.id.sp_project);
            Log.i(TAG, "showProjectListDialog(), projectList : " + projectList);
            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, R.layout.spinner_text, projectList);
            sp_project.setAdapter(spinnerArrayAdapter);
            // A spinner reports its initial selection once laid out, so projectId takes the first
            // project's id as soon as the dialog shows. An empty spinner never fires, leaving
            // projectId unchanged.
            sp_project.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // Starts from "0" so a selection equal to the none label stays rejected.
                        // Any other name is looked up and yields null when it is not a key; submit
                        // rejects both outcomes.
                        projectId = "0";
                        String projectName = (String) sp_project.getSelectedItem();
                        Log.i(TAG, "showProjectListDialog(), setOnItemSelectedListener(), onItemSelected(), projectName : " + projectName);
                        String labelNone = getResources().getString(R.string.label_none);
                        if (!labelNone.equals(projectName)) {
                            projectId = getIdByProjectNameMap.get(projectName);
                        }
                        Log.i(TAG, "showProjectListDialog(), setOnItemSelectedListener(), onItemSelected(), projectId : " + projectId);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }

            });

            ImageView iv_close = (ImageView) dialog
                    .findViewById(R.id.iv_close);
            iv_close.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
            btn_cancel.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            Button btn_submit = (Button) dialog.findViewById(R.id.btn_submit);
            btn_submit.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Shows a cross toast and keeps the dialog open for null or "0". Otherwise it
                    // requests that project's entries and closes the dialog; the list refreshes
                    // when message 8 arrives.
                    if (projectId == null || "0".equals(projectId)) {
                        Helper.showCustomToast(
                                getResources()
                                        .getString(
                                                R.string.please_select_project),
                                getResources().getDrawable(
                                        R.drawable.cross),
                                UnapprovedTimesheetActivity.this);
                    } else {
                        getJsonDataFromServerUnapprovedTimesheet(projectId);
                        dialog.dismiss();
                    }
                }
            });

            dialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    AdapterView.OnItemClickListener onTimesheetItemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            Log.i(TAG, "onItemClick(), position : " + position);
            // Looks up the panel and arrow inside the tapped row view, not through the list, so
            // they belong to whichever view currently shows that position.
            new_toolbar = (LinearLayout) view
                    .findViewById(R.id.timesheet_toolbar);
            new_iv_Arrow_Up_Down = (ImageView) view
                    .findViewById(R.id.iv_arrow_up_dowm);

            // Collapses the previous row only when a different position is tapped. A tap on the
            // same row falls through to the toggle below instead.
            if (old_toolbar != null
                    && UnapprovedTimesheetActivity.this.position != position) {

                old_toolbar.removeAllViews();
                old_toolbar.setVisibility(View.GONE);
                old_toolbar = null;
                old_iv_Arrow_Up_Down.setImageDrawable(getResources()
                        .getDrawable(R.drawable.arrow_down));
            }

            // Records this row as the expanded one before toggling, which lets the scroll listener
            // and message 15 collapse it later.
            old_toolbar = new_toolbar;
            old_iv_Arrow_Up_Down = new_iv_Arrow_Up_Down;
            UnapprovedTimesheetActivity.this.position = position;
            scrollMyListViewToPosition(position);

            // GONE means the panel is closed. It is then rebuilt from the entry at the same index;
            // for example, tapping row 3 renders unapprovedTimesheetEntryJsonDataList.get(3) and
            // turns the arrow up.
            if (new_toolbar.getVisibility() == View.GONE) {

                unapprovedTimesheetDetailLayout = new UnapprovedTimesheetDetailLayout(
                        view);
                new_toolbar.addView(unapprovedTimesheetDetailLayout
                        .getTimesheetDetailsLayoutView(unapprovedTimesheetEntryJsonDataList
                                .get(position)));
                new_toolbar.setVisibility(View.VISIBLE);
                new_iv_Arrow_Up_Down.setImageDrawable(getResources()
                        .getDrawable(R.drawable.arrow_up));
            } else {

                // An open panel is emptied and hidden, and its arrow is turned down again.
                new_toolbar.removeAllViews();
                new_toolbar.setVisibility(View.GONE);
                new_iv_Arrow_Up_Down.setImageDrawable(getResources()
                        .getDrawable(R.drawable.arrow_down));
            }
        }
    };

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Codes 8 and 31 are posted from the request callbacks' finally blocks on every
            // outcome, so each case checks its own data before using it.
            switch (msg.what) {

                // unapproved timesheet list loaded
                case 8:
                    // The field is null when a successful response had no "entries" value. The
                    // list then keeps whatever it showed before.
                    if (unapprovedTimesheetEntryJsonDataList != null) {
                        // The adapter receives mHandler here; that is the path by which it posts
                        // message 15 back to this handler.
                        if (unapprovedTimesheetListAdapter == null) {
                            unapprovedTimesheetListAdapter = new UnapprovedTimesheetListAdapter(
                                    context, inflater, mHandler,
                                    unapprovedTimesheetEntryJsonDataList);
                            lv_List.setAdapter(unapprovedTimesheetListAdapter);
                        } else {
                            unapprovedTimesheetListAdapter
                                    .setUnapprovedTimesheetEntryJsonDataList(unapprovedTimesheetEntryJsonDataList);
                        }
                    }
                    break;

                // project list loaded
                case 31:
                    // Skips everything when the load failed or returned no projects, and then no
                    // dialog opens on its own. Otherwise the maps and spinner names are filled and
                    // the dialog opens without a tap.
                    if (tasksProjectListJsonDataList != null && tasksProjectListJsonDataList.size() > 0) {

                        for (int j = 0; j < tasksProjectListJsonDataList.size(); j++) {
                            getIdByProjectNameMap.put(tasksProjectListJsonDataList.get(j).getProject_name(), tasksProjectListJsonDataList.get(j).getId());
                            getProjectNameByIdMap.put(tasksProjectListJsonDataList.get(j).getId(), tasksProjectListJsonDataList.get(j).getProject_name());
                            projectList.add(tasksProjectListJsonDataList.get(j).getProject_name());
                        }
                        showProjectListDialog();
                    }
                    break;

                // service status
                case 15:
                    Log.i(TAG,
                            "handleMessage(), Constants.ServiceCode.SERVICE_STATUS");

                    // Collapses any open panel before the list data changes, so no stale detail
                    // view stays attached to a re-rendered row.
                    if (old_toolbar != null) {
                        old_toolbar.removeAllViews();
                        old_toolbar.setVisibility(View.GONE);
                        old_toolbar = null;
                        old_iv_Arrow_Up_Down
                                .setImageDrawable(getResources()
                                        .getDrawable(
                                                R.drawable.arrow_down));
                    }

                    // Marks the row whose checkbox was clicked: the adapter sends its position in
                    // msg.obj, which need not be the row last tapped open.
                    int position = (Integer) msg.obj;
                    Log.i(TAG, "handleMessage(), position : " + position);
                    // A negative index changes nothing. For example, msg.obj 2 sets entry 2's
                    // approved value to "1", pushes the list back to the adapter and records the
                    // approval for onBackPressed.
                    if (position >= 0) {
                        isTimesheetApproved = true;
                        unapprovedTimesheetEntryJsonDataList.get(position).setApproved("1");
                        unapprovedTimesheetListAdapter
                                .setUnapprovedTimesheetEntryJsonDataList(unapprovedTimesheetEntryJsonDataList);
                    }
                    break;
                default:
                    break;
            }// switch
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Log.i(TAG, "onBackPressed() called ");
        Log.i(TAG, "onBackPressed(), isTimesheetApproved : " + isTimesheetApproved);

        // Publishes this session's approvals through the shared static flag only when at least one
        // row was marked approved.
        if (isTimesheetApproved) {
            Constants.Timesheet.refreshTimesheetList = true;
        }

        finish();
    }

    private void getJsonDataFromServerGetMyProjectsList() {
        Log.i(TAG, "getJsonDataFromServerGetMyProjectsList() called . . .");
        try {
            JSONHandler jsonHandler = new JSONHandler(context);
            // Reuses the shared progress dialog, creating it only on the first request.
            if (progressDialogView == null)
                progressDialogView = new ProgressDialogView(context);
            progressDialogView.showDialog();

            jsonHandler
                    .getTaskGetMyProjectsListData(new ReqResService() {

                        @Override
                        public void onResponce(Object resObj, Object resCode) {
                            try {
                                // Only the "success" code is parsed. Any other code shows resObj's
                                // text in an OK dialog.
                                if ("success".equals(resCode)) {
                                    HashMap<String, Object> hashMap = new HashMap<String, Object>();
                                    hashMap = (HashMap<String, Object>) resObj;

                                    if (hashMap != null && hashMap.size() > 0) {
                                        Log.i(TAG,
                                                "getJsonDataFromServerGetMyProjectsList(), hashMap : "
                                                        + hashMap.toString());
                                        // An unchecked cast: a value of another collection type
                                        // throws ClassCastException, which the catch below logs.
                                        tasksProjectListJsonDataList = (ArrayList<TasksProjectListJsonData>) hashMap.get("projectList");

                                        if (tasksProjectListJsonDataList != null && tasksProjectListJsonDataList.size() > 0) {
                                            Log.i(TAG,
                                                    "getJsonDataFromServerGetMyProjectsList(), tasksProjectListJsonDataList : "
                                                            + tasksProjectListJsonDataList
                                                            .toString());
                                        } else {
                                            Log.i(TAG,
                                                    "getJsonDataFromServerGetMyProjectsList(), tasksProjectListJsonDataList is null or empty");
                                        }

                                    } else {
                                        Log.i(TAG,
                                                "getJsonDataFromServerGetMyProjectsList(), hashMap is null or empty");
                                    }
                                } else {
                                    Helper.showOkDialog(
                                            "92FiveApp",
                                            resObj.toString(),
                                            (Activity) context);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            } finally {
                                // Runs on success, failure and exception alike, so the spinner is
                                // hidden and message 31 always follows.
                                progressDialogView.hideDialog();
                                mHandler.sendEmptyMessage(31);
                            }

                        }
                    });
        } catch (Exception ex) {
            // Catches failures while building or sending the request; in that case no message 31
            // is posted.
            ex.printStackTrace();
        }
    }

    private void getJsonDataFromServerUnapprovedTimesheet(final String projectId) {
        Log.i(TAG,
                "getJsonDataFromServerUnapprovedTimesheet(String) called for day : "
                        + projectId);
        try {
            JSONHandler jsonHandler = new JSONHandler(context);
            if (progressDialogView == null)
                progressDialogView = new ProgressDialogView(context);
            progressDialogView.showDialog();

            jsonHandler
                    .getTimesheetUnapprovedData(new ReqResService() {

                                                    @Override
                                                    public void onResponce(Object resObj,
                                                                           Object resCode) {
                                                        try {
                                                            if ("success"
                                                                    .equals(resCode)) {
                                                                HashMap<String, Object> hashMap = new HashMap<String, Object>();
                                                                hashMap = (HashMap<String, Object>) resObj;

                                                                if (hashMap != null
                                                                        && hashMap.size() > 0) {
                                                                    Log.i(TAG,
                                                                            "getJsonDataFromServerUnapprovedTimesheet(), hashMap : "
                                                                                    + hashMap.toString());
                                                                    // Replaces the list the adapter will receive when
                                                                    // message 8 is handled, not the adapter's current
                                                                    // list.
                                                                    unapprovedTimesheetEntryJsonDataList = (ArrayList<UnapprovedTimesheetEntryJsonData>) hashMap
                                                                            .get("entries");
                                                                    // Updated whenever the response map is non-empty,
                                                                    // even if it has no entries. Approve-all then
                                                                    // targets this project although the list may be
                                                                    // empty.
                                                                    listedProjectId = projectId;

                                                                    if (unapprovedTimesheetEntryJsonDataList != null
                                                                            && unapprovedTimesheetEntryJsonDataList
                                                                            .size() > 0) {
                                                                        Log.i(TAG,
                                                                                "getJsonDataFromServerUnapprovedTimesheet(), unapprovedTimesheetEntryJsonDataList : "
                                                                                        + unapprovedTimesheetEntryJsonDataList
                                                                                        .toString());
                                                                    } else {
                                                                        Log.i(TAG,
                                                                                "getJsonDataFromServerUnapprovedTimesheet(), unapprovedTimesheetEntryJsonDataList is null or empty");
                                                                    }

                                                                } else {
                                                                    Log.i(TAG,
                                                                            "getJsonDataFromServerUnapprovedTimesheet(), hashMap is null or empty");
                                                                }
                                                            } else {
                                                                Helper.showOkDialog(
                                                                        "92FiveApp",
                                                                        resObj.toString(),
                                                                        (Activity) context);
                                                            }
                                                        } catch (Exception ex) {
                                                            ex.printStackTrace();
                                                        } finally {
                                                            progressDialogView.hideDialog();
                                                            // Always posted, so the list is rebound even after a
                                                            // failed request; it then shows the unchanged field.
                                                            mHandler.sendEmptyMessage(8);
                                                        }

                                                    }
                                                },
                            projectId);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void getJsonDataFromServerapproveAllTimesheet(String projectId) {
        Log.i(TAG,
                "getJsonDataFromServerUnapprovedTimesheet(String) called for day : "
                        + projectId);
        try {
            JSONHandler jsonHandler = new JSONHandler(context);
            if (progressDialogView == null)
                progressDialogView = new ProgressDialogView(context);
            progressDialogView.showDialog();

            jsonHandler
                    .getTimesheetApproveAllData(new ReqResService() {

                                                    @Override
                                                    public void onResponce(Object resObj,
                                                                           Object resCode) {
                                                        try {
                                                            if ("success"
                                                                    .equals(resCode)) {
                                                                // On success, the server's message text is shown
                                                                // with a check icon.
                                                                Helper.showCustomToast(
                                                                        resObj.toString(),
                                                                        context.getResources()
                                                                                .getDrawable(
                                                                                        R.drawable.check),
                                                                        (Activity) context);
                                                                // Sets the shared flag directly and closes the
                                                                // screen, without going through onBackPressed or
                                                                // isTimesheetApproved.
                                                                Constants.Timesheet.refreshTimesheetList = true;
                                                                finish();
                                                            } else {
                                                                Helper.showOkDialog(
                                                                        "92FiveApp",
                                                                        resObj.toString(),
                                                                        (Activity) context);
                                                            }
                                                        } catch (Exception ex) {
                                                            ex.printStackTrace();
                                                        } finally {
                                                            // Only the progress dialog is hidden here. No
                                                            // handler message follows, because success closes
                                                            // the screen and failure leaves the list as it was.
                                                            progressDialogView.hideDialog();
                                                        }

                                                    }
                                                },
                            projectId);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
