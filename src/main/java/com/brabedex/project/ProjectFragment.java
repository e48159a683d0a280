/*
 * Shows one project's summary card and the actions on it. onCreateView binds the views, hides
 * client sections by user privilege and by the project's client value, then colours the card by
 * status and animates the completion ring. onViewCreated builds the quick action menu, whose items
 * also depend on privileges. Taps on rows and menu items open other screens and pass the project
 * id. A confirmed delete sends a request, and on success posts a message to the handler given in
 * the constructor. Both the project data and that handler come only from the two-argument
 * constructor.
 */
package com.brabedex.project;

import android.app.Dialog;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brabedex.R;
import com.brabedex.circularprogressbar.CircularProgressBar;
import com.brabedex.helper.Helper;
import com.brabedex.model.ProjectJsonData;
import com.brabedex.project.quickactions.MenuItem;
import com.brabedex.project.quickactions.QuickActionMenu;
import com.brabedex.request_responce.JSONHandler;
import com.brabedex.request_responce.ReqResService;
import com.brabedex.tasks.AddEditTask;
import com.brabedex.tasks.TaskActivity;
import com.brabedex.traingle_view.ProjectTitlesTriangle;
import com.brabedex.utils.CustomAlertDialogue;
import com.brabedex.utils.ProgressDialogView;

import java.util.Calendar;

/**
 * The fragment is its own listener for row taps and for quick action menu picks, so both onClick
 * and onItemSelected read the same projectJsonData.
 */
public class ProjectFragment extends Fragment implements View.OnClickListener,  QuickActionMenu.OnItemSelectedListener {
	private static final String TAG = "[ProjectFragment] : ";

	/**
	 * Every shown value and every id passed to the screens it opens comes from this object; it is
	 * null after a no-argument construction.
	 */
	private ProjectJsonData  		projectJsonData 		= null;
	private CircularProgressBar 	circularProgressBar 	= null;
	private TextView 				tv_project_name 		= null;
	private TextView 				tv_project_details_status 		= null;
	private TextView 				tv_attached 			= null;
    private TextView 				tv_comments 			= null;
    private TextView 				tv_date 				= null;
    private TextView 				tv_time 				= null;
    private TextView 				tv_total_task 			= null;
    private TextView 				tv_task_remaining 		= null;
    private LinearLayout 			ll_task 				= null;
    private ImageView 				iv_fun 					= null;
    private LinearLayout 			ll_files_attached 		= null;
    private LinearLayout 			ll_comments 			= null;
    private LinearLayout 			ll_client_note 			= null;
    private LinearLayout 			ll_check_client_list 	= null;
    private LinearLayout 			ll_client_files 		= null;
    private LinearLayout 			ll_project_main 		= null;
    private TextView 				tv_outof 				= null;
    private TextView 				tv_remining 			= null;
	
	/**
	 * Used when the system recreates the fragment. The data and handler stay null, so no view is
	 * created.
	 */
	public ProjectFragment() {
	}

	/**
	 * Both arguments are stored as given; the view needs data, and the delete flow needs the
	 * handler to report success.
	 */
	public ProjectFragment(ProjectJsonData data,Handler mHandler) {
		this.projectJsonData	= data;
		this.mHandler			= mHandler;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Returning null leaves the fragment without a view, and Android then skips onViewCreated,
		// so the quick action menu is never built either.
		if (projectJsonData == null) {
			return null;
		}
		View rootView = inflater.inflate(R.layout.project_fragment_layout,container,false);
		// Any exception in binding or in setData is printed and swallowed, and the partly filled
		// view is still returned, so later fields may stay unset or show raw values.
		try {
			tv_project_name   			= (TextView) rootView.findViewById(R.id.tv_project_name);
			tv_project_details_status   = (TextView) rootView.findViewById(R.id.tv_project_details_status);
			tv_attached 				= (TextView) rootView.findViewById(R.id.tv_attached);
			tv_comments 				= (TextView) rootView.findViewById(R.id.tv_comments);
			tv_date 					= (TextView) rootView.findViewById(R.id.tv_date);
			tv_time 					= (TextView) rootView.findViewById(R.id.tv_time);
			ll_task 					= (LinearLayout) rootView.findViewById(R.id.ll_task);
			ll_task.setOnClickListener(this);
			tv_total_task   			= (TextView) rootView.findViewById(R.id.tv_total_task);
			tv_outof 					= (TextView) rootView.findViewById(R.id.tv_outof);
			tv_task_remaining   		= (TextView) rootView.findViewById(R.id.tv_task_remaining);
			tv_remining 				= (TextView) rootView.findViewById(R.id.tv_remining);
			iv_fun   					= (ImageView) rootView.findViewById(R.id.iv_fun);
			iv_fun.setOnClickListener(this);
			ll_files_attached   		= (LinearLayout) rootView.findViewById(R.id.ll_files_attached);
			ll_files_attached.setOnClickListener(this);
			ll_comments   				= (LinearLayout) rootView.findViewById(R.id.ll_comments);
			ll_comments.setOnClickListener(this);
			ll_client_note   			= (LinearLayout) rootView.findViewById(R.id.ll_client_note);
			ll_client_note.setOnClickListener(this);
			// The privilege map must hold this key as a Boolean; a missing key makes the unboxing
			// in the if throw, which jumps to the catch and skips the rest of the setup.
			Boolean isViewClientNote = (Boolean)Helper.getUserPrivilegesMap().get("project_view_client_note");
			if (!isViewClientNote) {
				// INVISIBLE rather than GONE keeps the row's space, so the other rows do not
				// shift.
				ll_client_note.setVisibility(View.INVISIBLE);
			}
			ll_check_client_list   		= (LinearLayout) rootView.findViewById(R.id.ll_check_client_list);
			ll_check_client_list.setOnClickListener(this);
			Boolean isViewClientCheckList = (Boolean)Helper.getUserPrivilegesMap().get("project_view_client_check_list");
			if (!isViewClientCheckList) {
				ll_check_client_list.setVisibility(View.INVISIBLE);
			}
			ll_client_files   			= (LinearLayout) rootView.findViewById(R.id.ll_client_files);
			ll_client_files.setOnClickListener(this);
			Boolean isViewClientFiles = (Boolean)Helper.getUserPrivilegesMap().get("project_view_client_files");
			if (!isViewClientFiles) {
				ll_client_files.setVisibility(View.INVISIBLE);
			}
			ll_project_main   			= (LinearLayout) rootView.findViewById(R.id.ll_project_main);
			
			circularProgressBar = (CircularProgressBar)rootView.findViewById(R.id.circularprogressbar_project_details);
			circularProgressBar.setTitleTextSize(25);
			circularProgressBar.setStrokeWidth(10);
			circularProgressBar.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
			circularProgressBar.setHasProgressBackground(true);
			circularProgressBar.setProgressBackgroundColor(getActivity().getResources().getColor(R.color.background_light_gray));
			
			// The ring animates before setData, and setData then sets its progress and title
			// colour from the status.
			animateProgressBar();
			
			setData();
			
		} catch(Exception e) {
			e.printStackTrace();
		}
	    return rootView;
	}
	
	private void setData() {
		Log.i(TAG, "setData() called ..");
		tv_project_name.setText(projectJsonData.getProject_name());
		tv_project_details_status.setText(Helper.capitalizeFirstLetter(projectJsonData.getStatus()));
		// Remaining is total minus completed, e.g. 10 total and 4 completed shows 6; the "" +
		// turns the int into text, since setText(int) would treat it as a resource id.
		tv_task_remaining.setText(""+(projectJsonData.getTotalTasks() - projectJsonData.getCompletedTask()));//task_remaining
		tv_total_task.setText(""+projectJsonData.getTotalTasks());
		tv_attached.setText(""+projectJsonData.getTotalAttachedFiles());
		tv_comments.setText(""+projectJsonData.getTotalCommnet());
		// The raw updated_at string is shown first and replaced by the formatted date and time at
		// the end; if parsing throws, the raw string stays.
		tv_date.setText(projectJsonData.getUpdated_at());
		
		// A null, empty or "0" client hides all three client rows, whatever the privileges allowed
		// above.
		if(projectJsonData.getProject_client() == null || "".equals(projectJsonData.getProject_client()) || "0".equals(projectJsonData.getProject_client())) {
			ll_client_note.setVisibility(View.INVISIBLE);
			ll_check_client_list.setVisibility(View.INVISIBLE);
			ll_client_files.setVisibility(View.INVISIBLE);
		}
	
		// white_color is only the project name's text colour, and background_color goes to the
		// panel, the status text and the ring.
		int white_color 				= getResources().getColor(R.color.white);
		int background_color 			= getResources().getColor(R.color.white);
			
		// The status compare is exact and case-sensitive, separate from the capitalised display
		// text. For example, "completed" gives green and strikes through the four task count views
		// in blue, while an unknown status keeps a white panel and turns the name gray.
		if("active".equals(projectJsonData.getStatus())) {
			background_color 			= getResources().getColor(R.color.status_active_yellow);
		}else if("completed".equals(projectJsonData.getStatus())) {
			background_color 			= getResources().getColor(R.color.status_completed_green);
			
			// OR-ing in the strike flag keeps the paint flags already set on the view.
			tv_total_task.setPaintFlags(tv_total_task.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			tv_total_task.setTextColor(getActivity().getResources().getColor(R.color.date_field_blue));
			
			tv_outof.setPaintFlags(tv_outof.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			tv_outof.setTextColor(getActivity().getResources().getColor(R.color.date_field_blue));
			
			tv_task_remaining.setPaintFlags(tv_task_remaining.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			tv_task_remaining.setTextColor(getActivity().getResources().getColor(R.color.date_field_blue));
			
			tv_remining.setPaintFlags(tv_remining.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			tv_remining.setTextColor(getActivity().getResources().getColor(R.color.date_field_blue));
		}else if("delayed".equals(projectJsonData.getStatus())) {
			background_color 				= getResources().getColor(R.color.status_delayed_red);
		}else {
			background_color 				= getResources().getColor(R.color.white);
			white_color 				= getResources().getColor(R.color.text_gray);
		}
		ll_project_main.setBackgroundColor(background_color);
		tv_project_name.setTextColor(white_color);
		tv_project_details_status.setTextColor(background_color);
		circularProgressBar.setProgressColor(background_color);
		circularProgressBar.setTitleColor(background_color);
		
		// Parsing and both formats come from Helper, so the shown layout of date and time is
		// decided there.
		Calendar calender 	= Helper.parceDateWithTime(projectJsonData.getUpdated_at());
		String dateOfDate 	= Helper.parceDateFormat(calender);
		String dayOfTime 	= Helper.parceTimeFormat(calender);
		Log.i(TAG, "setData() dayOfDate: "+dateOfDate);
		Log.i(TAG, "setData() dayOfTime: "+dayOfTime);
		tv_date.setText(dateOfDate);
		tv_time.setText(dayOfTime);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// The menu is built here, after the view exists, so it is ready before iv_fun can be
		// tapped.
		super.onViewCreated(view, savedInstanceState);
		// prepare quick action menu
	     prepareQuickActionsMenu();
	}
	
	/**
	 * Animates the ring from 0 to the project's completion percentage, and does nothing if the
	 * view was never bound.
	 */
	public void animateProgressBar() {
        if(circularProgressBar != null) {
        	circularProgressBar.animateProgressTo(0, projectJsonData.getCompletionPercentage(), new CircularProgressBar.ProgressAnimationListener() {

                @Override
                public void onAnimationStart() {
                }

                @Override
                public void onAnimationProgress(int progress) {
                    // Each animation step p is written as the title "p %", so the centre text
                    // follows the ring.
                    circularProgressBar.setTitle(progress+" %");
                }

                @Override
                public void onAnimationFinish() {
                }
            });
        }
    }

	@Override
	public void onClick(View view) {
		// Every row passes the project id under "projectId", except the client note row, which
		// passes the note text itself under "client_note".
		switch(view.getId()) {
			case R.id.ll_task:{
				Intent intent = new Intent(getActivity(),TaskActivity.class);
				intent.putExtra("projectId",projectJsonData.getId());
				startActivity(intent);
			}
			break;
			case R.id.iv_fun: {
				// The pressed icon is shown while the menu is open; quickActionOnDismissListener
				// puts back the normal icon.
				iv_fun.setImageResource(R.drawable.quick_action_pressed_new);
				quickActionMenu.show(iv_fun);
			}
			break;
			case R.id.ll_files_attached:{
				Intent intent = new Intent(getActivity(), ProjectFilesAttachedActivity.class);
				intent.putExtra("projectId",projectJsonData.getId());
				startActivity(intent);
			}
			break;
			case R.id.ll_comments:{
				Intent intent = new Intent(getActivity(), ProjectCommentsActivity.class);
				intent.putExtra("projectId",projectJsonData.getId());
				startActivity(intent);
			}
			break;
			case R.id.ll_client_note:{
				Intent intent = new Intent(getActivity(), ClientNoteActivity.class);
				intent.putExtra("client_note",projectJsonData.getClient_note());
				startActivity(intent);
			}
			break;
			case R.id.ll_check_client_list:{
				Intent intent = new Intent(getActivity(), CheckClientListActivity.class);
				intent.putExtra("projectId",projectJsonData.getId());
				startActivity(intent);
			}
			break;
			case R.id.ll_client_files:{
				Intent intent = new Intent(getActivity(), ClientFilesAttachedActivity.class);
				intent.putExtra("projectId",projectJsonData.getId());
				startActivity(intent);
			}
			break;
		}
	}
	private void overridePendingTransition(int right, int left) {
	}
	 
	/**
	 * Null until prepareQuickActionsMenu runs from onViewCreated.
	 */
	QuickActionMenu quickActionMenu;
    /**
     * These ids must stay distinct, because onItemSelected picks its branch by the selected item's
     * id.
     */
    private static final int VIEW     				= 0;
    private static final int EDIT       			= 1;
    private static final int DELETE        			= 2;
    private static final int ADDTASK        		= 3;
    
    /**
     * VIEW is always offered. EDIT, DELETE and ADDTASK are added only when project_update,
     * project_delete and project_create are true. This method has no try, so each of those keys
     * must be present in the privilege map.
     */
    private void prepareQuickActionsMenu() {	    
	    quickActionMenu = new QuickActionMenu(getActivity());
	    quickActionMenu.setOnItemSelectedListener(this);
	    quickActionMenu.setQuickActionOnDismissListener(quickActionOnDismissListener);
	    
	    quickActionMenu.add(VIEW, R.string.quick_action_view,0);
	    boolean isPRojectUpdate = (boolean) Helper.getUserPrivilegesMap().get("project_update");
	    if(isPRojectUpdate) {
	    	quickActionMenu.add(EDIT, R.string.quick_action_edit,1);
	    }
	    boolean isPRojectDelete = (boolean) Helper.getUserPrivilegesMap().get("project_delete");
	    if(isPRojectDelete) {
	    	quickActionMenu.add(DELETE, R.string.quick_action_delete,2);
	    }
	    boolean isPRojectCreate = (boolean) Helper.getUserPrivilegesMap().get("project_create");
	    if(isPRojectCreate) {
	    	quickActionMenu.add(ADDTASK, R.string.quick_action_add_task,3);
	    }
	}
	
    /**
     * Runs however the menu closes, after a pick or not, so the icon set on tap is always undone.
     */
    PopupWindow.OnDismissListener quickActionOnDismissListener = new PopupWindow.OnDismissListener() {
		@Override
		public void onDismiss() {
			iv_fun.setImageResource(R.drawable.quick_action_new);
		}
	};

	@Override
	public void onItemSelected(MenuItem item) {
		switch(item.getItemId()) {
			case VIEW: {
				 Intent intent = new Intent(getActivity(), ProjectTitlesTriangle.class);
				 intent.putExtra("projectId",projectJsonData.getId());
				 startActivity(intent);
			}
			break;
			case EDIT: {
				 Intent intent = new Intent(getActivity(), AddEditProject.class);
				 intent.putExtra("projectId",projectJsonData.getId());
				 startActivity(intent);
			}
			break;
			case DELETE: {
				// The "no thanks" text is paired with btn1ClickListener and "yes please" with
				// btn2ClickListener, so only the second button leads to the delete request.
				CustomAlertDialogue.showAlert(getActivity(),
						getActivity().getResources().getString(R.string.really),
						getActivity().getResources().getString(R.string.confirm_delete_the_project),
						getActivity().getResources().getString(R.string.all_tasks_and_related_files_will_be_removed),
						getActivity().getResources().getString(R.string.no_thanks),
						getActivity().getResources().getString(R.string.yes_please), 
						btn1ClickListener,btn2ClickListener);
			}
			break;
			case ADDTASK: {
				Intent intent = new Intent(getActivity(), AddEditTask.class);
				intent.putExtra("projectId",projectJsonData.getId());
				startActivity(intent);
			}
			break;
		}
	}
	
	// Alert dialog button on click listener
	View.OnClickListener btn1ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The Dialog is read from the clicked view's tag, so the alert must set that tag on
			// its buttons or this cast fails.
			Dialog d = (Dialog) v.getTag();
			d.dismiss();
		}
	};
	
	View.OnClickListener btn2ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Dialog d = (Dialog) v.getTag();
			d.dismiss();
			// The dialog is dismissed before the request starts, so the progress dialog is the
			// only one on screen during the call.
			getJsonDataProjectDelete();
		}
	};
	
	private ProgressDialogView progressDialogView = null;
	
	/**
	 * Shows a progress dialog, reusing one instance across calls, and sends the delete request
	 * with the project id as a string. The result arrives in the ReqResService callback.
	 */
	private void getJsonDataProjectDelete() {
		Log.i(TAG, "getJsonDataProjectDelete() called . . .");
		try {
			JSONHandler jsonHandler = new JSONHandler(getActivity());
			if(progressDialogView == null) {
				progressDialogView = new ProgressDialogView(getActivity());
			}
			progressDialogView.showDialog();
			
			jsonHandler.getProjectDeleteData(new ReqResService() {
				@Override
				public void onResponce(Object resObj, Object resCode) {
					try {
						// Only the exact code "success" counts as deleted; any other code shows
						// resObj's text in an OK dialog.
						if("success".equals(resCode)) {
							 Helper.showCustomToast(resObj.toString(), 
									 getResources().getDrawable(R.drawable.check), getActivity());
							
							// Message.obtain sets mHandler as the target with what 9 and the
							// project as obj, so the handler's owner can tell which project was
							// removed.
							Message message = Message.obtain(mHandler, 9,projectJsonData);
							mHandler.sendMessage(message);
						}else {
							Helper.showOkDialog("92FiveApp", resObj.toString(), getActivity());
						}
					}catch(Exception e) {
						e.printStackTrace();
					}finally {
						// The finally hides the progress dialog on both outcomes and also when the
						// toast or message step throws.
						progressDialogView.hideDialog();
					}
				}
			},String.valueOf(projectJsonData.getId()));
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Receives the delete-success message; it stays null when the no-argument constructor is used.
	 */
	private Handler mHandler = null;
}
