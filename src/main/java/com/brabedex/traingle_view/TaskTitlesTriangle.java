/*
 * Shows one task as three swipeable pages (Description, Graphs, Timeline) under a title strip,
 * with back, edit and delete controls. onCreate starts a fetch of the task's view data by taskId.
 * The callback copies the response into activity fields and a string map, then posts message 8 so
 * the handler builds the pager, but only if task details came back. The adapter hands those fields
 * to each page's fragment when the pager first asks for it, and keeps the graph fragment so
 * selecting that page can animate it. Delete asks for confirmation first, then sends the delete
 * request and closes the screen on success.
 */
package com.brabedex.traingle_view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brabedex.R;
import com.brabedex.helper.Helper;
import com.brabedex.model.TaskFollowersJsonData;
import com.brabedex.model.TaskSubTaskJsonData;
import com.brabedex.model.TaskUserNameJsonData;
import com.brabedex.model.TasksJsonData;
import com.brabedex.model.TasksTimelineDataJsonData;
import com.brabedex.request_responce.JSONHandler;
import com.brabedex.request_responce.ReqResService;
import com.brabedex.tasks.AddEditTask;
import com.brabedex.tasks.TaskDescFragment;
import com.brabedex.tasks.TaskGraphFragment;
import com.brabedex.tasks.TaskTimeLineList;
import com.brabedex.utils.Constants;
import com.brabedex.utils.CustomAlertDialogue;
import com.brabedex.utils.ProgressDialogView;
import com.viewpagerindicator.PageIndicator;
import com.viewpagerindicator.TitlePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as its own click listener for the back, edit and delete controls wired up in onCreate.
 */
public class TaskTitlesTriangle extends FragmentActivity implements View.OnClickListener {
	private static final String TAG = "[TaskTitlesTriangle] : ";
	/**
	 * Holds the activity itself so the anonymous callbacks and the adapter can use it as a
	 * Context, and the callbacks can cast it back to Activity for dialogs.
	 */
	private Context context = this;
	private TaskFragmentAdapter mAdapter;
	private ViewPager viewPager;
	private PageIndicator mIndicator;
	private ProgressDialogView progressDialogView;
	private ImageView iv_edit,iv_delete;
	private LinearLayout ll_back;
	private TitlePageIndicator titlePageIndicator;
	/**
	 * Set by the adapter when it builds the Graphs page and null until then, which is why
	 * onPageSelected checks it before animating.
	 */
	private TaskGraphFragment taskGraphFragment = null;
	private String taskId = null;
	private String project_name = null;
	private String projectStatus = null;
	/**
	 * Starts as an empty string but becomes null if the launching intent has extras without a
	 * projectId key.
	 */
	private String projectId = "";
    /**
     * These lists start empty, so after a failed or empty fetch the handler's size check on
     * tasksJsonDataList sees an empty list; a successful response replaces each one with the map's
     * value, which may be null.
     */
    private ArrayList<TaskUserNameJsonData> taskUserNameJsonDataList = new ArrayList<TaskUserNameJsonData>();
	private ArrayList<TaskFollowersJsonData> taskFollowersJsonDataList = new ArrayList<TaskFollowersJsonData>();
	private ArrayList<TaskSubTaskJsonData> taskSubTaskJsonDataList = new ArrayList<TaskSubTaskJsonData>(); 
	private ArrayList<TasksTimelineDataJsonData> tasksTimelineDataJsonDataList = new ArrayList<TasksTimelineDataJsonData>();
	private ArrayList<TasksJsonData> tasksJsonDataList = new ArrayList<TasksJsonData>();
	String taskData = null;
	String changeStatusOrEditDeletePermission = null;
	String canComment = null;
	String canEditSubTask = null;
	String taskUserID = null;
	int totalTimelineData = 0;
	
	String getStorageLocation = null;
	String getBucketName = null;
	int remainDays = 0;
	int completionPercentage = 0;
	int totalSubTasks = 0;
	int remainSubTask = 0;
	int completedSubTask = 0;
	int totalComments = 0;
	int totalFiles = 0;
	
	/**
	 * String copies of the counters and permission flags, filled by the fetch callback and handed
	 * to the Graphs and Timeline fragments; a null canComment is stored as the text "null" by
	 * String.valueOf.
	 */
	private HashMap<String,String> tasksViewHashMap = new HashMap<String, String>();
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The pages are built again from the data this screen loads, so the framework's
		// copies of the old ones, which hold none of it, are not restored.
		super.onCreate(null);
		
		//hide action bar
		getActionBar().hide(); 
		
		// Both ids come from the launching intent; without extras taskId stays null and is still
		// sent with the fetch.
		Bundle extras = getIntent().getExtras();
        if (extras != null) {
        	taskId = extras.getString("taskId", null);
        	projectId = extras.getString("projectId", null);
        }
        Log.i(TAG, "onCreate() taskId: " + taskId);
        Log.i(TAG, "onCreate() projectId: " + projectId);
        
        // Must exist before the fetch below, which shows it straight away.
        progressDialogView = new ProgressDialogView(context);
        
        //get data from server
        getJsonDataFromServerTasksView();
        
        
		
		//set xml layout
		setContentView(R.layout.task_titles_layout);
		
		iv_edit = (ImageView) findViewById(R.id.iv_edit);
		iv_edit.setOnClickListener(this);
		iv_delete = (ImageView) findViewById(R.id.iv_delete);
		iv_delete.setOnClickListener(this);
		taskGraphFragment = null;

		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		ll_back.setOnClickListener(this);
		
		
	}
	
	 /**
	  * Called only from the handler once task details exist; builds a new adapter over the current
	  * fields and styles the indicator with a triangle footer, 13.5dp text converted to pixels and
	  * a font loaded from assets.
	  */
	 private void initViewPager() {
			Log.i(TAG, "initViewPager() called...");
			mAdapter = new TaskFragmentAdapter(getSupportFragmentManager(),context);
			viewPager = (ViewPager) findViewById(R.id.pager);
	        viewPager.setAdapter(mAdapter);
	        titlePageIndicator = (TitlePageIndicator) findViewById(R.id.indicator);
	        titlePageIndicator.setViewPager(viewPager);
	        titlePageIndicator.setFooterIndicatorStyle(TitlePageIndicator.IndicatorStyle.Triangle);
	        titlePageIndicator.setTextColor(getResources().getColor(R.color.light_black));
	        titlePageIndicator.setTextSize(Helper.convertDpToPixel(13.5f, this));
			titlePageIndicator.setSelectedColor(getResources().getColor(R.color.light_black));
			titlePageIndicator.setFooterColor(getResources().getColor(R.color.app_blue));
			titlePageIndicator.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/latoreg_webfont.ttf"));	        
	        mIndicator = titlePageIndicator;
	        
	        // The page listener goes on the indicator, which setViewPager has attached to the
	        // pager.
	        mIndicator.setOnPageChangeListener(projectTitlePageChangeListener);
		}



	/**
	 * Serves three pages in a fixed order; as a FragmentPagerAdapter it calls getItem only for a
	 * page whose fragment the fragment manager does not already hold, so each fragment takes the
	 * activity's data as it stands when that page is first built.
	 */
	public class TaskFragmentAdapter extends FragmentPagerAdapter {
		private static final String TAG = "[TaskFragmentAdapter] : ";
		private final String[] TASK_TITLES = {"Description", "Graphs", "Timeline"};
		
	    private String[] displayTitles;
	    private Context context;
	    
	    public TaskFragmentAdapter(FragmentManager fm, Context context) {
	        super(fm);
	        this.context = context; 		
	        // displayTitles is the TASK_TITLES array itself, so getCount is 3 and positions run 0
	        // to 2.
	        displayTitles = TASK_TITLES;
	    }

	   
	    @Override
	    public Fragment getItem(int position) {
	        Fragment fragment = null;
	        switch (position) {
	        // position is 0 here, so this takes the first task details; the handler builds the
	        // pager only when that list is non-empty, so the get stays in range.
	        case 0:
	        	//show task description 
	        	fragment = new TaskDescFragment(context,taskUserNameJsonDataList,taskFollowersJsonDataList,tasksJsonDataList.get(position),project_name);
	        	break;
	        // The graph fragment is kept in taskGraphFragment so onPageSelected can start its
	        // animation later.
	        case 1:
	        	//show graphs
	        	taskGraphFragment = new TaskGraphFragment(tasksViewHashMap,taskId);
	        	fragment = taskGraphFragment;
	            break;
	        // The timeline receives the total as the string stored in tasksViewHashMap, not the
	        // int field.
	        case 2:
	        	//show Timeline
	        	fragment = new TaskTimeLineList(tasksTimelineDataJsonDataList,tasksViewHashMap.get("totalTimelineData"));
	        	break;
	        // Not reached while getCount returns 3; an empty fragment is returned rather than
	        // null.
	        default:
	        	fragment = new Fragment();
	        	break;
	        }
	        return fragment;
	    }
	    
	    @Override
	    public CharSequence getPageTitle(int position) {
	        // The modulo keeps the index inside the array; positions 0 to 2 map to themselves, so
	        // 1 gives "Graphs".
	        return displayTitles[position % displayTitles.length];
	    }

	    
	    @Override
	    public int getCount() {
	        return displayTitles.length;
	    }
	    

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		// Only shows the confirmation; the delete request is sent from btn2ClickListener.
		case R.id.iv_delete:
			// ask for confirmation before deleting the task
			CustomAlertDialogue.showAlert(
					context,
					context.getResources().getString(R.string.delete_task),
					context.getResources().getString(
							R.string.confirm_delete_the_task),
					context.getResources().getString(
							R.string.all_tasks_and_related_files_will_be_removed),
					context.getResources().getString(R.string.no_thanks),
					context.getResources()
							.getString(R.string.yes_please),
					btn1ClickListener, btn2ClickListener);
			break;
		case R.id.iv_edit:
			//go to Edit Task Page
			Intent intent = new Intent(context,AddEditTask.class);
			intent.putExtra("taskId", taskId);
			intent.putExtra("projectId", projectId);
			startActivity(intent);
			// Finishing here means going back from the edit page does not return to this screen
			// with its already loaded data.
			finish();
			break;

		default:
			break;
		}				

		
	}
	
	
	/**
	 * Registered through the indicator in initViewPager; only selecting page 1 has an effect.
	 */
	ViewPager.OnPageChangeListener projectTitlePageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrollStateChanged(int arg0) {
	
		}
	
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
	
		}
	
		@Override
		public void onPageSelected(int position) {
	
			Log.i(TAG, "projectTitlePageChangeListener, onPageSelected(), position : " + position);
			
			switch (position) {
			case 0:
				break;
			case 1:
				// Null until the adapter has built the Graphs page.
				if(taskGraphFragment != null){
					taskGraphFragment.animateProgressBar();
				}	
				break;
			case 2:
				break;
			}
		}
	};
	
	
	
	/**
	 * Shows the progress dialog, then asks JSONHandler for the task's view data by taskId; the
	 * callback fills the fields and the map, and its finally block hides the dialog and posts
	 * message 8 whatever the outcome.
	 */
	private void getJsonDataFromServerTasksView(){

		Log.i(TAG, "getJsonDataFromServerTasksView() called . . .");
		try {
			JSONHandler jsonHandler = new JSONHandler(context);
			progressDialogView.showDialog();
			jsonHandler.getTaskViewData(new ReqResService() {
				
				@Override
				public void onResponce(Object resObj, Object resCode) {
					try {
						// Only the exact response code "success" counts; anything else shows
						// resObj's text in a dialog and leaves tasksJsonDataList as the empty list
						// it started as, so no pager is built.
						if("success".equals(resCode)){
							HashMap<String, Object> hashMapTaskViewData = new HashMap<String, Object>();
							
							// Each key below is read with a fixed type; a value of another type
							// throws ClassCastException into the catch.
							hashMapTaskViewData = (HashMap<String, Object>) resObj;
							if(hashMapTaskViewData != null && hashMapTaskViewData.size() > 0){
								Log.i(TAG, "getJsonDataFromServerTasksView(), hashMapProjectData : " + hashMapTaskViewData.toString());
								
								taskData = (String) hashMapTaskViewData.get("taskData");
								project_name = (String) hashMapTaskViewData.get("project_name");
								
								taskUserNameJsonDataList = (ArrayList<TaskUserNameJsonData>) hashMapTaskViewData.get("taskUserName");
								if(taskUserNameJsonDataList != null && taskUserNameJsonDataList.size() > 0){
									Log.i(TAG, "getJsonDataFromServerTasksView(), taskUserNameJsonDataList : " + taskUserNameJsonDataList.toString());
								}else{
									Log.i(TAG, "getJsonDataFromServerTasksView(), taskUserNameJsonDataList is null or empty");
									
								}
								
								taskFollowersJsonDataList = (ArrayList<TaskFollowersJsonData>) hashMapTaskViewData.get("taskFollowers");
								if(taskFollowersJsonDataList != null && taskFollowersJsonDataList.size() > 0){
									Log.i(TAG, "getJsonDataFromServerTasksView(), taskFollowersJsonDataList : " + taskFollowersJsonDataList.toString());
								}else{
									Log.i(TAG, "getJsonDataFromServerTasksView(), taskFollowersJsonDataList is null or empty");
								}
								
								
								changeStatusOrEditDeletePermission = (String) hashMapTaskViewData.get("changeStatusOrEditDeletePermission");
								
								canComment = (String) hashMapTaskViewData.get("canComment");
								canEditSubTask = (String) hashMapTaskViewData.get("canEditSubTask");

								taskSubTaskJsonDataList = (ArrayList<TaskSubTaskJsonData>) hashMapTaskViewData.get("subTasks");
								if(taskSubTaskJsonDataList != null && taskSubTaskJsonDataList.size() > 0){
									Log.i(TAG, "getJsonDataFromServerTasksView(), taskSubTaskJsonDataList : " + taskSubTaskJsonDataList.toString());
								}else{
									Log.i(TAG, "getJsonDataFromServerTasksView(), taskSubTaskJsonDataList is null or empty");
								}
								taskUserID = (String) hashMapTaskViewData.get("taskUserID");
								tasksTimelineDataJsonDataList = (ArrayList<TasksTimelineDataJsonData>) hashMapTaskViewData.get("timelineData");
								if(tasksTimelineDataJsonDataList != null && tasksTimelineDataJsonDataList.size() > 0){
									Log.i(TAG, "getJsonDataFromServerTasksView(), tasksTimelineDataJsonDataList : " + tasksTimelineDataJsonDataList.toString());
								}else{
									Log.i(TAG, "getJsonDataFromServerTasksView(), tasksTimelineDataJsonDataList is null or empty");
								}
								// Unboxing a missing Integer here or in the counters below throws
								// NullPointerException, which the catch turns into the
								// server-error dialog.
								totalTimelineData = (Integer) hashMapTaskViewData.get("totalTimelineData");
								getStorageLocation = (String) hashMapTaskViewData.get("getStorageLocation");
								getBucketName = (String) hashMapTaskViewData.get("getBucketName");
								tasksJsonDataList = (ArrayList<TasksJsonData>) hashMapTaskViewData.get("taskDetails");
								if(tasksJsonDataList != null && tasksJsonDataList.size() > 0){
									Log.i(TAG, "getJsonDataFromServerTasksView(), tasksJsonDataList : " + tasksJsonDataList.toString());
								}else{
									Log.i(TAG, "getJsonDataFromServerTasksView(), tasksJsonDataList is null or empty");
								}
								remainDays = (Integer) hashMapTaskViewData.get("remainDays");
								completionPercentage = (Integer) hashMapTaskViewData.get("completionPercentage");
								totalSubTasks = (Integer) hashMapTaskViewData.get("totalSubTasks");
								remainSubTask = (Integer) hashMapTaskViewData.get("remainSubTask");
								completedSubTask = (Integer) hashMapTaskViewData.get("completedSubTask");
								totalComments = (Integer) hashMapTaskViewData.get("totalComments");
								totalFiles = (Integer) hashMapTaskViewData.get("totalFiles");
								
								// taskData is dereferenced here, so a null taskData also ends in
								// the catch.
								Log.i(TAG, "getJsonDataFromServerTasksView(), taskData : " + taskData.toString());
								Log.i(TAG, "getJsonDataFromServerTasksView(), project_name : " + project_name);
								Log.i(TAG, "getJsonDataFromServerTasksView(), changeStatusOrEditDeletePermission : " + changeStatusOrEditDeletePermission);
								Log.i(TAG, "getJsonDataFromServerTasksView(), canComment : " + canComment);
								Log.i(TAG, "getJsonDataFromServerTasksView(), canEditSubTask : " + canEditSubTask);
								Log.i(TAG, "getJsonDataFromServerTasksView(), taskUserID : " + taskUserID);								
								Log.i(TAG, "getJsonDataFromServerTasksView(), totalTimelineData : " + totalTimelineData);
								Log.i(TAG, "getJsonDataFromServerTasksView(), getStorageLocation : " + getStorageLocation);
								Log.i(TAG, "getJsonDataFromServerTasksView(), getBucketName : " + getBucketName);
								Log.i(TAG, "getJsonDataFromServerTasksView(), remainDays : " + remainDays);
								Log.i(TAG, "getJsonDataFromServerTasksView(), completionPercentage : " + completionPercentage);
								Log.i(TAG, "getJsonDataFromServerTasksView(), totalSubTasks : " + totalSubTasks);
								Log.i(TAG, "getJsonDataFromServerTasksView(), remainSubTask : " + remainSubTask);
								Log.i(TAG, "getJsonDataFromServerTasksView(), completedSubTask : " + completedSubTask);
								Log.i(TAG, "getJsonDataFromServerTasksView(), totalComments : " + totalComments);
								Log.i(TAG, "getJsonDataFromServerTasksView(), totalFiles : " + totalFiles);
								
								// Stored as text for the fragments, e.g. remainDays 5 becomes "5".
								tasksViewHashMap.put("remainDays", String.valueOf(remainDays));
								tasksViewHashMap.put("completionPercentage", String.valueOf(completionPercentage));
								tasksViewHashMap.put("totalSubTasks", String.valueOf(totalSubTasks));
								tasksViewHashMap.put("remainSubTask", String.valueOf(remainSubTask));
								tasksViewHashMap.put("completedSubTask", String.valueOf(completedSubTask));
								tasksViewHashMap.put("totalComments", String.valueOf(totalComments));
								tasksViewHashMap.put("totalFiles", String.valueOf(totalFiles));
								tasksViewHashMap.put("canComment", String.valueOf(canComment));
								tasksViewHashMap.put("canEditSubTask", String.valueOf(canEditSubTask));
								// The Timeline page reads this entry back as its total.
								tasksViewHashMap.put("totalTimelineData", String.valueOf(totalTimelineData));
								
								
								Log.i(TAG, "getJsonDataFromServerTasksView(), tasksViewHashMap : " + tasksViewHashMap.toString());
								
							}else{
								Log.i(TAG, "getJsonDataFromServerTasksView(), hashMapTaskViewData is null or empty");
							}
						}else{
							Helper.showOkDialog("92FiveApp",resObj.toString(), (Activity)context);
						}
						
						
					} catch (Exception e) {
						e.printStackTrace();
						// Emptying the task details makes the handler skip the pager after any
						// failure, even if some lists were already assigned above.
						tasksJsonDataList = new ArrayList<TasksJsonData>();
						Helper.showOkDialog("92FiveApp", context.getResources().getString(R.string.internal_server_error), (Activity)context);
					}finally{
						// Runs after success, an error code or an exception alike, so the dialog
						// is hidden and the handler decides about the pager every time a response
						// arrives.
						progressDialogView.hideDialog();
						// message 8 builds the view pager
						mHandler.sendEmptyMessage(8);
					}
					
				}
			}, taskId);
			
		} catch (Exception e) {
			// Catches only failures while starting the request; errors inside the callback are
			// handled there.
			e.printStackTrace();
		}
	}
	
	
	//delete dialog first button
	View.OnClickListener btn1ClickListener = new View.OnClickListener() {
	
		@Override
		public void onClick(View v) {
			// Both buttons expect the dialog to be stored as the clicked view's tag; anything else
			// there fails this cast.
			final Dialog d = (Dialog) v.getTag();
			d.dismiss();
	
		}
	};
	
	//delete dialog second button
	View.OnClickListener btn2ClickListener = new View.OnClickListener() {
	
		@Override
		public void onClick(View v) {
			final Dialog d = (Dialog) v.getTag();
			// Dismissed before the delete is sent, so only the progress dialog is showing while
			// the request runs.
			d.dismiss();
			//delete task
			getJsonDataTaskDelete();
		}
	};
	
	
	/**
	 * Created with the activity on the main thread, so its messages run there, after the work in
	 * progress, such as onCreate, has finished.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 8:
				
				// Builds the pager only when task details arrived, since the Description page
				// reads element 0.
				if(tasksJsonDataList != null && tasksJsonDataList.size() > 0){
					//set the adapter
					initViewPager();
					// Edit and delete stay visible unless the permission is exactly "no"; null or
					// any other value keeps them.
					if(changeStatusOrEditDeletePermission != null && changeStatusOrEditDeletePermission.equals("no")){
						iv_edit.setVisibility(View.GONE);
						iv_delete.setVisibility(View.GONE);
					}
				}
				break;

			default:
				break;

			}
		}
	};
	
	
	
	
	
	/**
	 * Sends the delete for taskId behind a progress dialog; on success shows the server's message
	 * in a toast, sets Constants.Task.refreshTasks and closes this screen, otherwise shows the
	 * message in a dialog.
	 */
	private void getJsonDataTaskDelete() {
		Log.i(TAG, "getJsonDataTaskDelete() called . . .");
		try {
			JSONHandler jsonHandler = new JSONHandler(TaskTitlesTriangle.this);
			// onCreate normally creates the dialog already; this covers the case where it is still
			// unset.
			if(progressDialogView == null)
				progressDialogView = new ProgressDialogView(TaskTitlesTriangle.this);
			
			progressDialogView.showDialog();
			
			jsonHandler.getTaskDeleteData(new ReqResService() {
				
				@Override
				public void onResponce(Object resObj, Object resCode) {
					try {
						if("success".equals(resCode)){
							Helper.showCustomToast(resObj.toString(),getResources().getDrawable(R.drawable.check), getApplicationContext());
							
							// Set before finish, so the flag is already true by the time this
							// screen closes.
							Constants.Task.refreshTasks = true;
							finish();
						}else{
							Helper.showOkDialog("92FiveApp",resObj.toString(), TaskTitlesTriangle.this);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}finally{
						// Hidden in every outcome, including after finish on success.
						progressDialogView.hideDialog();
					}
				}
			}, taskId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
