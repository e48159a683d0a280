/*
 * Renders one task from a TasksJsonData object into the task card layout and lets the user act on
 * it. onCreateView binds the views and fills in status, subtask counts, dates and progress. It
 * also wires a checkbox: its checked-change listener restyles the card locally, and its click
 * listener asks the server to change the status, flipping the box back if the server rejects it. A
 * quick-action popup built in onViewCreated always offers view, and with permission also edit and
 * delete; delete goes through a confirm dialog and then a server call. Successful status changes
 * and deletions are reported to the owner through the Handler given to the constructor, with the
 * task object, which this code mutates in place, as the message payload.
 */
package com.brabedex.tasks;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.brabedex.R;
import com.brabedex.helper.Helper;
import com.brabedex.model.TasksJsonData;
import com.brabedex.project.quickactions.MenuItem;
import com.brabedex.project.quickactions.QuickActionMenu;
import com.brabedex.request_responce.JSONHandler;
import com.brabedex.request_responce.ReqResService;
import com.brabedex.timesheet.AddEditTimesheet;
import com.brabedex.traingle_view.ProjectTitlesTriangle;
import com.brabedex.traingle_view.TaskTitlesTriangle;
import com.brabedex.utils.Constants;
import com.brabedex.utils.CustomAlertDialogue;
import com.brabedex.utils.ProgressDialogView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Serves as the click listener for every clickable row, the menu icon and the checkbox, and as the
 * item listener for its own quick-action menu, so both callbacks dispatch on ids.
 */
public class TaskFragment extends Fragment implements View.OnClickListener,QuickActionMenu.OnItemSelectedListener{
	
	private static final String TAG = "[TaskFragment] : ";
	private int position = 0;
	private int progress = 0;
	// views
	private TextView tv_days,tv_task_status,tv_date,tv_time,tv_task_name,tv_project_name,tv_attached,
							tv_comments,tv_sub_task,tv_completed_on,tv_on,tv_task_remaining,
							tv_total_task,tv_remaining,tv_slash;
	private LinearLayout ll_project,ll_files_attached,ll_comments,ll_subtask_list,ll_task_remaining,ll_add_timesheet,
							ll_status,ll_remaining_days; 
	private ImageView iv_fun;
	private RoundCornerProgressBar taskProgress;
	private CheckBox cb_task;
	private Context context;
	private String projectId = "";
	/**
	 * Task being shown; its status field is rewritten here whenever the checkbox changes, so the
	 * caller's object sees those edits.
	 */
	private TasksJsonData tasksJsonData = null;
	/**
	 * Owner's Handler; it receives what=9 after a successful delete and what=15 after a successful
	 * status change, each with tasksJsonData as obj.
	 */
	private Handler mHandler;
	/**
	 * Created lazily on the first server call, then reused by both the delete and the
	 * status-change requests.
	 */
	private ProgressDialogView progressDialogView;
	/**
	 * Records whether the task was delayed before it was checked, so that unchecking can restore
	 * "delayed" instead of "active". It starts false, so a task loaded as completed goes back to
	 * active when unchecked.
	 */
	private boolean wasDelayed = false;
	
	/**
	 * Leaves context, task and handler null and projectId empty; every view-building path reads
	 * tasksJsonData, which only the four-argument constructor sets.
	 */
	public TaskFragment() {
	}

	/**
	 * Injects the context used to start the project screen, the task to render, the owner's
	 * Handler for result messages, and a project id.
	 */
	public TaskFragment(Context context, TasksJsonData tasksJsonData, Handler mHandler,String projectId) {
		super();
		this.context = context;
		this.tasksJsonData = tasksJsonData;
		this.mHandler = mHandler;
		this.projectId = projectId;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View rootView = inflater.inflate(R.layout.task_fragment_layout, container, false);
		// One try covers all view binding. Any exception, such as a non-numeric remaining-days
		// value in parseInt, stops setup at that point, and the partly filled view is still
		// returned.
		try {
			tv_task_remaining = (TextView) rootView.findViewById(R.id.tv_task_remaining);
			tv_slash = (TextView) rootView.findViewById(R.id.tv_slash);
			tv_total_task = (TextView) rootView.findViewById(R.id.tv_total_task);
			tv_sub_task = (TextView) rootView.findViewById(R.id.tv_sub_task);
			tv_remaining = (TextView) rootView.findViewById(R.id.tv_remaining);
			cb_task=(CheckBox) rootView.findViewById(R.id.cb_task);
			// Only an exact "yes" enables toggling. Any other value leaves the box disabled, with
			// no click or checked-change listener attached.
			if(tasksJsonData.getChangeStatusOrEditDeletePermission().equals("yes")){
				cb_task.setEnabled(true);
				// The two listeners do different jobs. CompoundButton toggles the box and fires
				// onCheckedChanged before the click listener runs, so the card is restyled first
				// and onClick then sends the status request.
				cb_task.setOnClickListener(this);
				cb_task.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					
					// Restyles the card from the new checked state and writes the matching status
					// into tasksJsonData. It also runs when a rejected server reply flips the box
					// back, which undoes the local change.
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						Log.i(TAG, "onCheckedChanged(), isChecked : "+isChecked);
						try{
							// set the dynamic value on status
							   if(isChecked){
								   ll_status.setVisibility(View.VISIBLE);
								   ll_remaining_days.setVisibility(View.GONE);
								   // The earlier status is captured only when the task is not
								   // already completed, so re-checking a completed task keeps the
								   // value saved the first time.
								   if(!"completed".equals(tasksJsonData.getStatus())){
									   wasDelayed = "delayed".equals(tasksJsonData.getStatus());
								   }
								   tasksJsonData.setStatus("completed");
							       tv_task_status.setText(getResources().getString(R.string.completed));
								   tv_task_status.setTextColor(getResources().getColor(R.color.status_completed_green));
								   tv_on.setVisibility(View.VISIBLE);
								   tv_completed_on.setVisibility(View.VISIBLE);
								   // OR-ing the flag adds strike-through without dropping any
								   // other paint flags already set on the text.
								   tv_task_name.setPaintFlags(tv_task_name.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
								   tv_task_name.setTextColor(getActivity().getResources().getColor(R.color.black));
								   tv_task_remaining.setPaintFlags(tv_task_remaining.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
								   tv_task_remaining.setTextColor(getActivity().getResources().getColor(R.color.black));
								   tv_slash.setPaintFlags(tv_task_remaining.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
								   tv_slash.setTextColor(getActivity().getResources().getColor(R.color.black));
								   tv_total_task.setPaintFlags(tv_task_remaining.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
								   tv_total_task.setTextColor(getActivity().getResources().getColor(R.color.black));
								   tv_remaining.setPaintFlags(tv_task_remaining.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
								   tv_remaining.setTextColor(getActivity().getResources().getColor(R.color.black));
							   }else{
								   // When unchecked, the remaining-days block is shown if the task
								   // has a non-empty remaining-days value, and the status block
								   // otherwise. This is the same rule used when the view is first
								   // laid out.
								   boolean hasDays = tasksJsonData.getRemainDays()!=null && !"".equals(tasksJsonData.getRemainDays());
								   ll_status.setVisibility(hasDays ? View.GONE : View.VISIBLE);
								   ll_remaining_days.setVisibility(hasDays ? View.VISIBLE : View.GONE);
								   // Restores the status from before the check: delayed if it was
								   // delayed when checked, active in every other case.
								   if(wasDelayed){
									   tasksJsonData.setStatus("delayed");
									   tv_task_status.setText(getResources().getString(R.string.delayed));
									   tv_task_status.setTextColor(getResources().getColor(R.color.status_delayed_red));
								   }else{
									   tasksJsonData.setStatus("active");
									   tv_task_status.setText(getResources().getString(R.string.active));
									   tv_task_status.setTextColor(getResources().getColor(R.color.status_active_yellow));
								   }
								   tv_on.setVisibility(View.GONE);
								   tv_completed_on.setVisibility(View.GONE);
								   // ANDing with the inverted flag clears only the strike-through
								   // bit and leaves the other paint flags intact.
								   tv_task_name.setPaintFlags(tv_task_name.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
								   tv_task_name.setTextColor(getActivity().getResources().getColor(R.color.black));
								   tv_slash.setPaintFlags(tv_slash.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
								   tv_slash.setTextColor(getActivity().getResources().getColor(R.color.black));
								   tv_task_remaining.setPaintFlags(tv_task_remaining.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
								   tv_task_remaining.setTextColor(getActivity().getResources().getColor(R.color.black));
								   tv_total_task.setPaintFlags(tv_total_task.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
								   tv_total_task.setTextColor(getActivity().getResources().getColor(R.color.black));
								   tv_remaining.setPaintFlags(tv_remaining.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
								   tv_remaining.setTextColor(getActivity().getResources().getColor(R.color.black));
							   }
						   }catch(Exception e){
							   e.printStackTrace();
						   }
						
					}
				});
			}else{
				cb_task.setEnabled(false);
			}
			
			tv_task_name = (TextView) rootView.findViewById(R.id.tv_task_name);
			tv_task_status = (TextView) rootView.findViewById(R.id.tv_task_status);
			tv_project_name = (TextView) rootView.findViewById(R.id.tv_project_name);
			tv_attached = (TextView) rootView.findViewById(R.id.tv_attached);
			tv_comments = (TextView) rootView.findViewById(R.id.tv_comments);
			tv_date = (TextView) rootView.findViewById(R.id.tv_date);
			tv_time = (TextView) rootView.findViewById(R.id.tv_time);
			tv_completed_on = (TextView) rootView.findViewById(R.id.tv_completed_on);
			tv_on = (TextView) rootView.findViewById(R.id.tv_on);
			tv_days = (TextView) rootView.findViewById(R.id.tv_days);
			iv_fun = (ImageView) rootView.findViewById(R.id.iv_fun);

			ll_project = (LinearLayout) rootView.findViewById(R.id.ll_project);
			ll_files_attached = (LinearLayout) rootView.findViewById(R.id.ll_files_attached);
			ll_comments = (LinearLayout) rootView.findViewById(R.id.ll_comments);
			ll_subtask_list = (LinearLayout) rootView.findViewById(R.id.ll_subtask_list);
			ll_task_remaining = (LinearLayout) rootView.findViewById(R.id.ll_task_remaining);
			ll_add_timesheet = (LinearLayout) rootView.findViewById(R.id.ll_add_timesheet);
			// The add-timesheet row is hidden when the timesheet menu index constant is -1. Its
			// click listener is still attached below, but a view that is gone receives no clicks.
			if(Constants.SlidingMenuIndex.TIMESHEET_INDEX==-1){
				ll_add_timesheet.setVisibility(View.GONE);
			}
			ll_status = (LinearLayout)rootView.findViewById(R.id.ll_status);
			ll_remaining_days = (LinearLayout)rootView.findViewById(R.id.ll_remaining_days);
			// A non-empty remaining-days value replaces the status block with a day counter.
			if(tasksJsonData.getRemainDays()!=null && !"".equals(tasksJsonData.getRemainDays())){
				ll_status.setVisibility(View.GONE);
				ll_remaining_days.setVisibility(View.VISIBLE);
				if(tasksJsonData.getRemainDays().equals(null)){
					tv_days.setText("00");
				}else{
					// Single-digit counts get a leading zero, so "7" shows "07" while "12" shows
					// "12".
					if(Integer.parseInt(tasksJsonData.getRemainDays())<10){
						tv_days.setText("0"+tasksJsonData.getRemainDays());
					}else{
						tv_days.setText(tasksJsonData.getRemainDays());
					}
				}
			}else{
				ll_status.setVisibility(View.VISIBLE);
				ll_remaining_days.setVisibility(View.GONE);
			}
			ll_project.setOnClickListener(this);
			ll_files_attached.setOnClickListener(this);
			ll_comments.setOnClickListener(this);
			ll_subtask_list.setOnClickListener(this);
			ll_add_timesheet.setOnClickListener(this);
			iv_fun.setOnClickListener(this);
			tv_task_name.setText(tasksJsonData.getName());
			//checked and strike through
			if(tasksJsonData.getStatus().equals("completed")){
				cb_task.setChecked(true);
				tv_task_status.setText(getResources().getString(R.string.completed));
				tv_task_status.setTextColor(getResources().getColor(R.color.status_completed_green));
				tv_on.setVisibility(View.VISIBLE);
				tv_completed_on.setVisibility(View.VISIBLE);
				tv_task_name.setPaintFlags(tv_task_name.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				tv_task_name.setTextColor(getActivity().getResources().getColor(R.color.black));
				tv_task_remaining.setPaintFlags(tv_task_remaining.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				tv_task_remaining.setTextColor(getActivity().getResources().getColor(R.color.black));
				tv_slash.setPaintFlags(tv_task_remaining.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				tv_slash.setTextColor(getActivity().getResources().getColor(R.color.black));
				tv_total_task.setPaintFlags(tv_task_remaining.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				tv_total_task.setTextColor(getActivity().getResources().getColor(R.color.black));
				tv_remaining.setPaintFlags(tv_task_remaining.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				tv_remaining.setTextColor(getActivity().getResources().getColor(R.color.black));
				
			}else if(tasksJsonData.getStatus().equals("active")){
				cb_task.setChecked(false);
				tv_task_status.setText(getResources().getString(R.string.active));
				tv_task_status.setTextColor(getResources().getColor(R.color.status_active_yellow));
				tv_on.setVisibility(View.GONE);
				tv_completed_on.setVisibility(View.GONE);
				tv_task_name.setPaintFlags(tv_task_name.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
				tv_task_name.setTextColor(getActivity().getResources().getColor(R.color.black));
				tv_task_remaining.setPaintFlags(tv_task_remaining.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
				tv_task_remaining.setTextColor(getActivity().getResources().getColor(R.color.black));
				tv_slash.setPaintFlags(tv_slash.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
				tv_slash.setTextColor(getActivity().getResources().getColor(R.color.black));
				tv_total_task.setPaintFlags(tv_total_task.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
				tv_total_task.setTextColor(getActivity().getResources().getColor(R.color.black));
				tv_remaining.setPaintFlags(tv_remaining.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
				tv_remaining.setTextColor(getActivity().getResources().getColor(R.color.black));
				
			}else if(tasksJsonData.getStatus().equals("delayed")){
				cb_task.setChecked(false);
				tv_task_status.setText(getResources().getString(R.string.delayed));
				tv_task_status.setTextColor(getResources().getColor(R.color.status_delayed_red));
				tv_on.setVisibility(View.GONE);
				tv_completed_on.setVisibility(View.GONE);
				tv_task_name.setPaintFlags(tv_task_name.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
				tv_task_name.setTextColor(getActivity().getResources().getColor(R.color.black));
				tv_task_remaining.setPaintFlags(tv_task_remaining.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
				tv_task_remaining.setTextColor(getActivity().getResources().getColor(R.color.black));
				tv_slash.setPaintFlags(tv_slash.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
				tv_slash.setTextColor(getActivity().getResources().getColor(R.color.black));
				tv_total_task.setPaintFlags(tv_total_task.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
				tv_total_task.setTextColor(getActivity().getResources().getColor(R.color.black));
				tv_remaining.setPaintFlags(tv_remaining.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
				tv_remaining.setTextColor(getActivity().getResources().getColor(R.color.black));
			}
			int whiteColor = getResources().getColor(R.color.white);
			// Second pass: it picks the status colour again, using gray for any unknown status.
			// The two lines after the counts then overwrite the label text and colour set above,
			// so the label shows the raw status passed through Helper.capitalizeFirstLetter.
			int projectStatusTextColor=0;
			if("active".equals(tasksJsonData.getStatus())){
				projectStatusTextColor = getResources().getColor(R.color.status_active_yellow);
			}else if("completed".equals(tasksJsonData.getStatus())){
				projectStatusTextColor = getResources().getColor(R.color.status_completed_green);
			}else if("delayed".equals(tasksJsonData.getStatus())){
				projectStatusTextColor = getResources().getColor(R.color.status_delayed_red);
			}else{
				projectStatusTextColor = getResources().getColor(R.color.text_gray);
			}
			// Fills the "remaining / total" subtask row, whose separator is tv_slash.
			tv_total_task.setText(String.valueOf(tasksJsonData.getTotalSubTasks()));
			tv_task_remaining.setText(String.valueOf(tasksJsonData.getRemainSubTask()));
			
			tv_task_status.setTextColor(projectStatusTextColor);
			tv_task_status.setText(Helper.capitalizeFirstLetter(tasksJsonData.getStatus()));
			// check project assigned or not
			if (tasksJsonData.getProject_id() == null || tasksJsonData.getProject_id().isEmpty() 
												  || tasksJsonData.getProject_id().equals("0")) {
				// A null, empty or "0" project id means no project. The placeholder text is shown
				// and the row's click listener is removed, so the row cannot open the project
				// screen.
				tv_project_name.setText(getResources().getString(R.string.no_project_specified));
				tv_project_name.setTextColor(getActivity().getResources().getColor(R.color.black));
				ll_project.setOnClickListener(null);
			}else{
				tv_project_name.setText(tasksJsonData.getProject_name());
			}
			//set Attached files and Comments
			tv_attached.setText(String.valueOf(tasksJsonData.getTotalFiles()));
			tv_comments.setText(String.valueOf(tasksJsonData.getTotalComments()));
			tv_sub_task.setText(String.valueOf(tasksJsonData.getTotalSubTasks()));			
			// updated_at is parsed once, and Helper splits the result into separate date and time
			// labels.
			Calendar calendar = Helper.parceDateWithTime(tasksJsonData.getUpdated_at());
			// Date for textView date
			String date = Helper.parceDateFormat(calendar);
			String time =Helper.parceTimeFormat(calendar);
			Log.i(TAG,"setData() dayOfDate: "+date);
			Log.i(TAG,"setData() dayOfTime: "+time);
			tv_date.setText(date);
			tv_time.setText(time);
			
			// The completed-on label is filled even for tasks that are not completed; it simply
			// stays hidden. The ordinal suffix is wrapped in quotes so SimpleDateFormat prints it
			// literally: a suffix "th" gives the pattern dd'th' MMMM, yyyy.
			calendar = Helper.parceDateWithTime(tasksJsonData.getCompleted_on());
			String daySuffix = Helper.getDayOfMonthSuffix(calendar.get(Calendar.DAY_OF_MONTH));
			String dispalyDate = Helper.parceDate(calendar,new SimpleDateFormat("dd'"+daySuffix
														+ "' MMMM, yyyy"));
			tv_completed_on.setText(dispalyDate);
			// Uses its own try so a progress-bar failure is only logged, though this is the last
			// step of setup anyway.
			try {
				//subtask progress bar
				taskProgress = (RoundCornerProgressBar) rootView.findViewById(R.id.task_progress);
				taskProgress();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rootView;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// The menu is built here, after onCreateView, so it exists before the icon can be clicked.
		// It reads the edit/delete permission from tasksJsonData.
		super.onViewCreated(view, savedInstanceState);
		prepareQuickActionsMenu();
	}
	
	/**
	 * Routes clicks by view id. Each navigation case passes the task id, and in some cases the
	 * project id or a permission flag, as Intent extras.
	 */
	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.iv_fun:
			// Switches to the pressed icon while the popup is open; the dismiss listener switches
			// it back.
			iv_fun.setImageResource(R.drawable.quick_action_pressed_new);
			quickActionMenu.show(iv_fun);
			break;
		
		case R.id.ll_project: 
				Intent i=new Intent(getActivity(),ProjectTitlesTriangle.class);
				i.putExtra("projectId", tasksJsonData.getProject_id());
				// Starts the activity through the context injected by the constructor, not through
				// the fragment.
				context.startActivity(i);
			break;
		case R.id.ll_comments: 
			Intent comment=new Intent(getActivity(),TaskCommentsActivity.class);
			comment.putExtra("taskId", tasksJsonData.getId());
			comment.putExtra("canComment", tasksJsonData.getCanComment());
			startActivity(comment);
			break;
		case R.id.ll_files_attached:
			Intent intent=new Intent(getActivity(),TaskFilesAttachedActivity.class);
			intent.putExtra("taskId", tasksJsonData.getId());
			startActivity(intent);
			break;
		case R.id.cb_task: 
			// By this point the checked-change listener has already restyled the card; the server
			// reply decides whether that change stays.
			getJsonDataChangeTaskStatus();
			break;
		case R.id.ll_subtask_list: 
			Intent subtaskList=new Intent(getActivity(),SubTaskListActivity.class);
			subtaskList.putExtra("taskId", tasksJsonData.getId());
			subtaskList.putExtra("canEditSubTask", tasksJsonData.getCanEditSubTask());
			startActivity(subtaskList);
			break;
			
			case R.id.ll_add_timesheet: 
				Intent addTimeSheet=new Intent(getActivity(),AddEditTimesheet.class);
				addTimeSheet.putExtra("taskId", tasksJsonData.getId());
				startActivity(addTimeSheet);
				break;
		}
	}
	
	/**
	 * Sets the bar from the task's completion percentage. It needs taskProgress to have been bound
	 * in onCreateView first.
	 */
	public void taskProgress(){
		Log.i(TAG, "taskProgress() called for starts taskName : "+tasksJsonData.getName()+
				"----------------------------------------------");
		taskProgress.setProgress(tasksJsonData.getCompletionPercentage());
		Log.i(TAG, "taskProgress() called for ends taskName : "+tasksJsonData.getName()+
				"----------------------------------------------");
	}
	 
	  /**
	   * These item ids are used both when building the menu and when dispatching onItemSelected.
	   */
	  private static final int VIEW = 0, EDIT = 1, DELETE = 2;
	  
	  QuickActionMenu quickActionMenu;
	  /**
	   * View is always added. Edit and delete are added only for an exact "yes" permission;
	   * otherwise the view item is the only one this method adds.
	   */
	  private void prepareQuickActionsMenu() {
		  quickActionMenu = new QuickActionMenu(getActivity());
		    quickActionMenu.setOnItemSelectedListener(this);
		    quickActionMenu.setQuickActionOnDismissListener(quickActionOnDismissListener);
		    quickActionMenu.add(VIEW, R.string.quick_action_view, VIEW);
		    if(tasksJsonData.getChangeStatusOrEditDeletePermission().equals("yes")){
				quickActionMenu.add(EDIT, R.string.quick_action_edit, EDIT);
				quickActionMenu.add(DELETE, R.string.quick_action_delete, DELETE);
		    }
	    }

	  /**
	   * Restores the normal icon however the popup closes, undoing the pressed image set in
	   * onClick.
	   */
	  PopupWindow.OnDismissListener quickActionOnDismissListener = new PopupWindow.OnDismissListener() {
		    @Override
		    public void onDismiss() {
		    	iv_fun.setImageResource(R.drawable.quick_action_new);
		    }
		  };
		// quick action menu selection
		  @Override
		public void onItemSelected(MenuItem menuItem) {
			  // Dispatches on the ids added in prepareQuickActionsMenu. Delete only opens a
			  // confirmation here; the request is sent from the dialog's second button.
			  switch (menuItem.getItemId()) {
			case VIEW: 
				Intent intent = new Intent(getActivity(), TaskTitlesTriangle.class);
				intent.putExtra("taskId", tasksJsonData.getId());
				intent.putExtra("projectId", tasksJsonData.getProject_id());
				Log.i(TAG, "onItemSelected(), taskId: "+ tasksJsonData.getId());
				startActivity(intent);
				break;
			case EDIT: 
				Intent intentEdit = new Intent(getActivity(), AddEditTask.class);
				intentEdit.putExtra("taskId", tasksJsonData.getId());
				intentEdit.putExtra("projectId", tasksJsonData.getProject_id());
				Log.i(TAG, "onItemSelected(), taskId: "+ tasksJsonData.getId());
				startActivity(intentEdit);
				break;
			case DELETE: 
				CustomAlertDialogue.showAlert(getActivity(), getActivity().getResources().getString(R.string.delete_task),
						getActivity().getResources().getString(R.string.confirm_delete_the_task),
						getActivity().getResources().getString(R.string.all_tasks_and_related_files_will_be_removed),
						getActivity().getResources().getString(R.string.no_thanks),
						getActivity().getResources().getString(R.string.yes_please),
						btn1ClickListener, btn2ClickListener);
				break;
			default: 
				break; 
				
			}
		}
		// onClick listener for Alert dialog
		 View.OnClickListener btn1ClickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Cancel button: reads the Dialog from the clicked button's tag and closes it,
				// with no other effect.
				Dialog d = (Dialog)v.getTag();
				d.dismiss();
			}
		};
		 
		View.OnClickListener btn2ClickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Confirm button: closes the dialog first, then sends the delete request.
				Dialog d = (Dialog)v.getTag();
				d.dismiss();
				getJsonDataTaskDelete();
			}
		};

		/**
		 * Shows the shared progress dialog and sends a delete for this task's id. On a "success"
		 * code it shows the reply as a toast and posts what=9 with the task to the owner's
		 * Handler. Any other code shows the reply text in an OK dialog.
		 */
		private void getJsonDataTaskDelete(){
			Log.i(TAG, "getJsonDataTaskDelete() called . . .");
			try {
				JSONHandler jsonHandler = new JSONHandler(getActivity());
				if(progressDialogView == null){
					progressDialogView = new ProgressDialogView(getActivity());
				}
				progressDialogView.showDialog();
				jsonHandler.getTaskDeleteData(new ReqResService() {
					
					@Override
					public void onResponce(Object resObj, Object resCode) {
						try {
							if ("success".equals(resCode)) {
								Helper.showCustomToast(resObj.toString(), 
										getResources().getDrawable(R.drawable.check), getActivity());
								// Message.obtain targets mHandler, so sendMessage delivers the
								// message to that handler with the task as obj.
								Message message = Message.obtain(mHandler, 9, tasksJsonData);
								mHandler.sendMessage(message);
							}else
								Helper.showOkDialog("92FiveApp", resObj.toString(), getActivity());
						} catch (Exception e) {
							e.printStackTrace();
						}finally{
							// Hidden in finally, so the progress dialog closes on every reply,
							// including one whose handling throws.
							progressDialogView.hideDialog();
						}
					}
				},String.valueOf(tasksJsonData.getId()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		/**
		 * Same flow as the delete. The request carries only the task id; the new checked state is
		 * not sent from here.
		 */
		private void getJsonDataChangeTaskStatus(){
			Log.i(TAG, "getJsonDataChangeTaskStatus() called . . .");
			try {
				JSONHandler jsonHandler = new JSONHandler(getActivity());
				if(progressDialogView == null){
					progressDialogView = new ProgressDialogView(getActivity());
				}
				progressDialogView.showDialog();
				jsonHandler.getChangeTaskStatusData(new ReqResService() {
					
					@Override
					public void onResponce(Object resObj, Object resCode) {
						try {
							if ("success".equals(resCode)) {
								HashMap<String,Object>hashMapChangeTaskStatus = new HashMap<String,Object>();
								// A success reply is cast to a map. taskStatus is only logged; the
								// fragment keeps the status already written by the checkbox
								// listener.
								hashMapChangeTaskStatus = (HashMap<String, Object>) resObj;
								String taskStatus = (String) hashMapChangeTaskStatus.get("taskStatus");
								Log.i(TAG , "getJsonDataChangeTaskStatus(), hashMapChangeTaskStatus , changeStatus :  "+taskStatus.toString());
								Message message = Message.obtain(mHandler, 15, tasksJsonData);
								mHandler.sendMessage(message);
							}else{
								// revert the checkbox when the server rejects the change
								if(cb_task.isChecked()){
									cb_task.setChecked(false);
								}else{
									cb_task.setChecked(true);
								}
								Helper.showOkDialog("92FiveApp", resObj.toString(), getActivity());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}finally{
							// Hidden in finally, so the progress dialog closes even when a cast or
							// lookup on the reply throws.
							progressDialogView.hideDialog();
						}
					}
				},String.valueOf(tasksJsonData.getId()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

}
