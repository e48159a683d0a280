/*
 * Shows one project's details on a three-page swipeable screen (description, graphs, timeline) and
 * lets the user edit or delete the project. onCreate reads the project id, requests the project
 * data and sets up the buttons. The response callback fills the list fields and the string map,
 * then posts message 8 to mHandler. The handler builds the pager only when project data arrived,
 * and the adapter creates each page fragment from those fields. onResume repeats the request when
 * the shared refresh flag is set, and a successful delete sets that flag before closing the
 * screen.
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
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brabedex.R;
import com.brabedex.helper.Helper;
import com.brabedex.model.ProjectJsonData;
import com.brabedex.model.ProjectTaskJsonData;
import com.brabedex.model.ProjectTimelineDataJsonData;
import com.brabedex.model.ProjectUserJsonData;
import com.brabedex.project.AddEditProject;
import com.brabedex.project.ProjectDescFragment;
import com.brabedex.project.ProjectGraphFragment;
import com.brabedex.project.ProjectTimeLineList;
import com.brabedex.request_responce.JSONHandler;
import com.brabedex.request_responce.ReqResService;
import com.brabedex.utils.Constants;
import com.brabedex.utils.CustomAlertDialogue;
import com.brabedex.utils.ProgressDialogView;
import com.viewpagerindicator.PageIndicator;
import com.viewpagerindicator.TitlePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;

public class ProjectTitlesTriangle extends FragmentActivity implements View.OnClickListener {

	private static final String TAG = "[ProjectTitlesTriangle] : ";
	private ProjectFragmentAdapter mAdapter;
    private ViewPager viewPager;
    private PageIndicator mIndicator;
    private ProjectGraphFragment projectGraphFragment = null;
    private ImageView iv_edit;
    /**
     * Used as both a Context and, by casting, as the Activity passed to Helper dialogs.
     */
    private Context context = this;
	private ImageView iv_delete;
	private LinearLayout ll_back;
	private ProgressDialogView progressDialogView;
	/**
	 * Stays empty when the intent has no extras, and becomes null when extras exist but lack the
	 * key.
	 */
	private String projectId = "";
	/**
	 * These lists are replaced with the lists from each successful response, and the adapter reads
	 * them when it creates pages.
	 */
	private ArrayList<ProjectJsonData> projectJsonDataList = new ArrayList<ProjectJsonData>();
	private ArrayList<ProjectUserJsonData> projectUserJsonDataList = new ArrayList<ProjectUserJsonData>();
	private ArrayList<ProjectTaskJsonData> projectTaskJsonDataList = new ArrayList<ProjectTaskJsonData>();
	private ArrayList<ProjectTimelineDataJsonData> projectTimelineDataJsonDataList = new ArrayList<ProjectTimelineDataJsonData>();
	/**
	 * Holds the response's counts and storage values as strings, and is shared by reference with
	 * the graph and timeline fragments. Keys are overwritten on each reload.
	 */
	private HashMap<String, String> projectViewHashMap = new HashMap<String, String>();
    private TitlePageIndicator titlePageIndicator;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		// The pages are built again from the data this screen loads, so the framework's
		// copies of the old ones, which hold none of it, are not restored.
		super.onCreate(null);
		getActionBar().hide();
        // Clears the shared flag so the first onResume does not repeat the request started below.
        Constants.Project.refreshProjects = false;

		
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// The string default returns null, not "", when the bundle lacks the key.
			projectId = bundle.getString("projectId", null);
		}
		Log.i(TAG, "onCreate() " + "projectId: " + projectId);	

		progressDialogView = new ProgressDialogView(context);
		
		// The request starts before setContentView. This works because the pager is built from a
		// message to mHandler, which runs on this same thread and so only after onCreate returns.
		getJsonDataFromServerProjectView();
		
		setContentView(R.layout.project_titles_layout);	
		
		iv_edit = (ImageView) findViewById(R.id.iv_edit);
		iv_edit.setOnClickListener(this);
		// The privilege values are Boolean objects in Helper's map, and false hides the button.
		if(!(Boolean)Helper.getUserPrivilegesMap().get("project_update")){
			iv_edit.setVisibility(View.GONE);
		}
		
		iv_delete = (ImageView) findViewById(R.id.iv_delete);
		iv_delete.setOnClickListener(this);
		if(!(Boolean)Helper.getUserPrivilegesMap().get("project_delete")){
			iv_delete.setVisibility(View.GONE);
		}

		// Page changes are ignored until the adapter instantiates the graph fragment.
		projectGraphFragment = null;
		
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		ll_back.setOnClickListener(this);
	}
	
	@Override
	protected void onResume() {
	    super.onResume();
	    Log.i(TAG, "onResume() called... : ");
	    try {
	    	Log.i(TAG, "onResume(), Constants.Project.refreshProjects : " + Constants.Project.refreshProjects);
	    	// Reloads only when the flag was raised elsewhere after this screen was created.
	    	if(Constants.Project.refreshProjects){
	    		getJsonDataFromServerProjectView();
	    	}
		} catch (Exception e) {
			e.printStackTrace();
		}
	    
	}
	
	/**
	 * Runs after every load that returned project data, so a reload replaces the adapter and
	 * rebuilds all pages from the new lists.
	 */
	private void initViewPager(){
		Log.i(TAG, "initViewPager() called...");
		mAdapter = new ProjectFragmentAdapter(getSupportFragmentManager());

        viewPager = (ViewPager)findViewById(R.id.pager);
        viewPager.setAdapter(mAdapter);
        
        titlePageIndicator = (TitlePageIndicator)findViewById(R.id.indicator);
        titlePageIndicator.setViewPager(viewPager);
        titlePageIndicator.setFooterIndicatorStyle(TitlePageIndicator.IndicatorStyle.Triangle);
        titlePageIndicator.setTextColor(getResources().getColor(R.color.light_black));
		// Converts 13.5 dp to pixels for the current screen density.
		titlePageIndicator.setTextSize(Helper.convertDpToPixel(13.5f, this));
        titlePageIndicator.setSelectedColor(getResources().getColor(R.color.light_black));
        titlePageIndicator.setFooterColor(getResources().getColor(R.color.app_blue));
        titlePageIndicator.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/latoreg_webfont.ttf"));
        mIndicator = titlePageIndicator;
        
        // setViewPager makes the indicator the pager's own page-change listener, so this listener
        // is given to the indicator, which forwards the events.
        mIndicator.setOnPageChangeListener(projectTitlePageChangeListener);
	}
	
	ViewPager.OnPageChangeListener projectTitlePageChangeListener = new ViewPager.OnPageChangeListener() {
		
		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}
		
		@Override
		public void onPageScrolled(int page, float arg1, int positionOffsetPixels) {
		}
		
		@Override
		public void onPageSelected(int position) {
			Log.i(TAG, "projectTitlePageChangeListener, " + "onPageSelected(), position : " + position);
			// the graph page animates its progress bar when it becomes visible
			if(projectGraphFragment != null){
				// Position 1 is the Graphs page in the adapter's title and getItem order.
				if(position == 1){
					projectGraphFragment.animateProgressBar();
				}
			}
			
		}
	};
	
	/**
	 * Creates page fragments on demand from the activity's current data fields. The order of the
	 * titles array must match the cases in getItem.
	 */
	public class ProjectFragmentAdapter extends FragmentStatePagerAdapter {
		
		private static final String TAG = "[ProjectFragmentAdapter] : ";
		private final String[] PROJECT_TITLES = {  "Description", "Graphs", "Timeline"};

		private String[] displayTitles = PROJECT_TITLES; 

	    public ProjectFragmentAdapter(FragmentManager fm) {
	        super(fm);
	    }

	    @Override
	    public Fragment getItem(int position) {
	    	Fragment fragment = null;
	        switch (position) {
	        case 0:
	        	// The handler builds the pager only when this list has an element, so index 0
	        	// exists here.
	        	fragment = new ProjectDescFragment(projectJsonDataList.get(0), projectUserJsonDataList);
	            break;
	        case 1:
	        	// This field keeps the instance created here for onPageSelected; instantiateItem
	        	// also sets it when an existing fragment is reused.
	        	projectGraphFragment = new ProjectGraphFragment(projectViewHashMap, projectJsonDataList.get(0).getStatus(), projectId);
	        	fragment = projectGraphFragment;
	            break;
	        case 2:
	        	// The total is passed as the string copied into projectViewHashMap, not as an int.
	        	fragment = new ProjectTimeLineList(projectTimelineDataJsonDataList, projectViewHashMap.get("totalTimelineData"));
	            break;
	        default:
	        	// Not reached in normal use, because getCount limits positions to 0 through 2.
	        	fragment = new Fragment();
	            break;
	        }
	        return fragment;
	    }

	    @Override
	    public Object instantiateItem(ViewGroup container, int position) {
	        // The superclass returns the fragment the manager already holds for this position, or
	        // calls getItem for a new one.
	        Object item = super.instantiateItem(container, position);
	        if (position == 1) {
	            projectGraphFragment = (ProjectGraphFragment) item;
	        }
	        return item;
	    }

	    /**
	     * Nothing is saved: the screen builds its pages again from the data it loads, and the
	     * framework's copies of the old ones are not restored.
	     */
	    @Override
	    public Parcelable saveState() {
	        return null;
	    }

	    @Override
	    public CharSequence getPageTitle(int position) {
	        // The modulo keeps the index in range. For example, position 4 gives 4 % 3 = 1, which
	        // is "Graphs".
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
		case R.id.iv_delete:	
			// Asks for confirmation first. The first button only closes the dialog, and the second
			// closes it and sends the delete request.
			CustomAlertDialogue.showAlert(context,
					context.getResources().getString(R.string.really),
					context.getResources().getString(R.string.confirm_delete_the_project),
					context.getResources().getString(R.string.all_tasks_and_related_files_will_be_removed), 
					context.getResources().getString(R.string.no_thanks), 
					context.getResources().getString(R.string.yes_please), 
					btn1ClickListener, 
					btn2ClickListener);
			break;
		case R.id.iv_edit:			
			Intent intent_edit = new Intent(context, AddEditProject.class);
			intent_edit.putExtra("projectId", projectId);
			startActivity(intent_edit);
			// Closes this screen after opening the editor, so backing out of the editor does not
			// return to this view.
			finish();
			break;
		default:
			break;
		}		
	}
	
	android.view.View.OnClickListener btn1ClickListener = new android.view.View.OnClickListener(){

		@Override
		public void onClick(View v) {
			// The button's tag is expected to hold the dialog that contains it.
			Dialog d = (Dialog)v.getTag();
			d.dismiss();
		}
	};
	
	android.view.View.OnClickListener btn2ClickListener = new android.view.View.OnClickListener(){

		@Override
		public void onClick(View v) {
			Dialog d = (Dialog)v.getTag();
			d.dismiss();
			// The dialog is closed before the request, which shows its own progress dialog.
			getJsonDataProjectDelete();
		}
	};
	
	private void getJsonDataProjectDelete(){
		Log.i(TAG, "getJsonDataProjectDelete() called . . .");
		try {
			JSONHandler jsonHandler = new JSONHandler(context);
			// Creates the progress dialog again if it is null.
			if(progressDialogView == null){
				progressDialogView = new ProgressDialogView(context);
			}
			progressDialogView.showDialog();
			jsonHandler.getProjectDeleteData(new ReqResService() {
				
				@Override
				public void onResponce(Object resObj, Object resCode) {
					try {
						if("success".equals(resCode)){
							Helper.showCustomToast(resObj.toString(),ProjectTitlesTriangle.this.getResources().getDrawable(R.drawable.check),getApplicationContext());
							// Raises the shared flag so that a screen checking it in onResume
							// reloads its project data.
							Constants.Project.refreshProjects = true;
							finish();
						}else{
							// On failure the response object carries the message shown to the
							// user.
							Helper.showOkDialog("92FiveApp", resObj.toString(), (Activity)context);
						}
						
					} catch (Exception e) {
						e.printStackTrace();
					} finally{
						// Runs after success, error and exceptions alike, so the progress dialog
						// is always hidden.
						progressDialogView.hideDialog();
					}
				}
			}, projectId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void getJsonDataFromServerProjectView(){
		Log.i(TAG, "getJsonDataFromServerProjectView() called . . .");
		try {
			JSONHandler jsonHandler = new JSONHandler(context);
			// Shown here and hidden in the callback's finally block.
			progressDialogView.showDialog();
			jsonHandler.getProjectViewData(new ReqResService() {
				
				@Override
				public void onResponce(Object resObj, Object resCode) {
					try {
						if("success".equals(resCode)){
							HashMap<String, Object> hashMapProjectViewData = new HashMap<String, Object>();
							hashMapProjectViewData = (HashMap<String, Object>) resObj;
							
							if(hashMapProjectViewData != null && hashMapProjectViewData.size() > 0){
								Log.i(TAG, "getJsonDataFromServerProjectView(), hashMapProjectData : " + hashMapProjectViewData.toString());
								// If the key is absent, the field becomes null, and the handler
								// then skips building the pager.
								projectJsonDataList = (ArrayList<ProjectJsonData>) hashMapProjectViewData.get("projectData");
								if(projectJsonDataList != null && projectJsonDataList.size() > 0){
									Log.i(TAG, "getJsonDataFromServerProjectView(), projectJsonDataList : " + projectJsonDataList.toString());
								}else{
									Log.i(TAG, "getJsonDataFromServerProjectView(), projectJsonDataList is null or empty");
								}
								
								projectUserJsonDataList = (ArrayList<ProjectUserJsonData>) hashMapProjectViewData.get("projectUser");
								if(projectUserJsonDataList != null && projectUserJsonDataList.size() > 0){
									Log.i(TAG, "getJsonDataFromServerProjectView(), projectUserJsonDataList : " + projectUserJsonDataList.toString());
								}else{
									Log.i(TAG, "getJsonDataFromServerProjectView(), projectUserJsonDataList is null or empty");
								}
								
								projectTaskJsonDataList = (ArrayList<ProjectTaskJsonData>) hashMapProjectViewData.get("tasks");
								if(projectTaskJsonDataList != null && projectTaskJsonDataList.size() > 0){
									Log.i(TAG, "getJsonDataFromServerProjectView(), projectTaskJsonDataList : " + projectTaskJsonDataList.toString());
								}else{
									Log.i(TAG, "getJsonDataFromServerProjectView(), projectTaskJsonDataList is null or empty");
								}
								
								String clientName = (String) hashMapProjectViewData.get("clientName");
								// Unboxing throws a NullPointerException when a count key is
								// missing. It is caught below, and the lists assigned above keep
								// their new values.
								int totalTask = (Integer) hashMapProjectViewData.get("totalTask");
								int totalActiveTask = (Integer) hashMapProjectViewData.get("totalActiveTask");
								int totalCompletedTask = (Integer) hashMapProjectViewData.get("totalCompletedTask");
								int totalDelayedTask = (Integer) hashMapProjectViewData.get("totalDelayedTask");
								int completionTaskPercentage = (Integer) hashMapProjectViewData.get("completionTaskPercentage");
								int totalCommnet = (Integer) hashMapProjectViewData.get("totalCommnet");
								int totalTimelineData = (Integer) hashMapProjectViewData.get("totalTimelineData");
								String getStorageLocation = (String) hashMapProjectViewData.get("getStorageLocation");
								String getBucketName = (String) hashMapProjectViewData.get("getBucketName");
								int totalAttachedFiles = (Integer) hashMapProjectViewData.get("totalAttachedFiles");
								
								// The values are stored as strings because the fragments receive
								// this map as String to String.
								projectViewHashMap.put("clientName",clientName);
								projectViewHashMap.put("totalTask",String.valueOf(totalTask));
								projectViewHashMap.put("totalActiveTask",String.valueOf(totalActiveTask));
								projectViewHashMap.put("totalCompletedTask",String.valueOf(totalCompletedTask));
								projectViewHashMap.put("totalDelayedTask",String.valueOf(totalDelayedTask));
								projectViewHashMap.put("completionTaskPercentage",String.valueOf(completionTaskPercentage));
								projectViewHashMap.put("totalCommnet",String.valueOf(totalCommnet));
								projectViewHashMap.put("totalTimelineData",String.valueOf(totalTimelineData));
								projectViewHashMap.put("getStorageLocation",getStorageLocation);
								projectViewHashMap.put("getBucketName",getBucketName);
								projectViewHashMap.put("totalAttachedFiles",String.valueOf(totalAttachedFiles));
								
								Log.i(TAG, "getJsonDataFromServer(), projectViewHashMap : " + projectViewHashMap.toString());
								
								projectTimelineDataJsonDataList = (ArrayList<ProjectTimelineDataJsonData>) hashMapProjectViewData.get("timelineData");
								if(projectTimelineDataJsonDataList != null && projectTimelineDataJsonDataList.size() > 0){
									Log.i(TAG, "getJsonDataFromServerProjectView(), projectTimelineDataJsonDataList : " + projectTimelineDataJsonDataList.toString());
								}else{
									Log.i(TAG, "getJsonDataFromServerProjectView(), projectTimelineDataJsonDataList is null or empty");
								}
								
								
							}else{
								Log.i(TAG, "getJsonDataFromServerProjectView(), hashMapProjectViewData is null or empty");
							}
						}else{
							Helper.showOkDialog("92FiveApp", resObj.toString(), (Activity)context);
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally{
						// This finally block runs whether parsing succeeded or failed partway, so
						// the dialog closes and the handler always gets a chance to build the
						// pager.
						progressDialogView.hideDialog();
						// ask the UI thread to build the pager from the loaded project data
						mHandler.sendEmptyMessage(8);
					}
				}
			}, projectId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Created during construction on the main thread, so handleMessage runs on the UI thread,
	 * where views may be touched.
	 */
	private Handler mHandler = new Handler() {
		
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 8: 
                // Leaves the pager unbuilt when the load gave no project, because the first page
                // needs element 0.
                if(projectJsonDataList != null && projectJsonDataList.size() > 0){
	            	initViewPager();
	            	
                }
            	break;
            default:
                break; 
            }
        }
	};
}
