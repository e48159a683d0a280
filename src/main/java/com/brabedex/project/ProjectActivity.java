/*
 * Shows the user's projects loaded from the server, either as a swipeable pager of detail pages
 * filtered by status or as a searchable list whose rows expand in place. A server request replaces
 * projectJsonDataList, and its callback always posts message 8 to mHandler, which copies the data
 * into the search list, rebuilds the pager, builds or refreshes the list adapter and picks the
 * visible panels. Status buttons filter into projectJsonDataListByStatus and rebuild the pager
 * adapter, while the search box filters into projectJsonSearchDataList. The shared field position
 * holds the current pager page or the last tapped list row. onResume reads it with the static
 * flags in Constants.Project to reload everything or to update one project's comment count, and a
 * message 9 carrying a project removes that project from the lists.
 */
package com.brabedex.project;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brabedex.R;
import com.brabedex.customadapters.ProjectListAdapter;
import com.brabedex.helper.Helper;
import com.brabedex.model.ProjectJsonData;
import com.brabedex.request_responce.JSONHandler;
import com.brabedex.request_responce.ReqResService;
import com.brabedex.utils.Constants;
import com.brabedex.utils.ProgressDialogView;

import java.util.ArrayList;
import java.util.HashMap;

public class ProjectActivity extends FragmentActivity implements View.OnClickListener{
	
	private static final String TAG = "[ProjectActivity] : ";
	/**
	 * Used wherever a Context is needed: the inflater, the progress dialog, the JSON handler and
	 * the list adapter.
	 */
	Context context = this;
	private LayoutInflater inflater;
	private TextView tv_all,tv_active,tv_completed,tv_delayed,tv_list_view,tv_add_project;
		
	/**
	 * The old_* fields describe the list row whose toolbar is currently expanded, so it can be
	 * collapsed when another row is tapped, when it scrolls out of view or when data changes;
	 * old_toolbar being null means no row is expanded. The new_* fields hold the row just tapped.
	 */
	private LinearLayout ll_project_not_found,ll_view_pager,ll_list_view,old_toolbar=null,
			new_toolbar=null;
	private View old_main_view=null, new_main_view=null;
	private ImageView old_iv_Arrow_Up_Down=null, new_iv_Arrow_Up_Down=null;
	private EditText et_search;
	
	private ViewPager viewPager; //define variable for the viewpager
	private ProjectListAdapter projectListAdapter;
	private ProgressDialogView progressDialogView;
	
	/**
	 * Recreated each time the pager data changes; the fragments of the previous one are removed
	 * first through removeAllOldFragments.
	 */
	private ProjectDetailsFragmentAdapter projectDetailsFragmentAdapter = null;
	/**
	 * Last fragment created by getItem or looked up in onPageSelected.
	 */
	private ProjectFragment projectFragment = null;
	private ProjectDetailLayout projectDetailLayout;
	
	/**
	 * Fragments created by the pager adapter, kept at their page index so onPageSelected can find
	 * the fragment of the selected page; cleared by removeAllOldFragments.
	 */
	private ArrayList<ProjectFragment> projectFragmentList = new ArrayList<ProjectFragment>();
	/**
	 * Full project list from the server; the response callback replaces the reference, and
	 * deletions remove from it.
	 */
	private ArrayList<ProjectJsonData> projectJsonDataList = new ArrayList<ProjectJsonData>();
	/**
	 * Pager data, either all projects or those with one status; each pager adapter copies it when
	 * built, so later changes only show after a new adapter is set.
	 */
	private ArrayList<ProjectJsonData> projectJsonDataListByStatus = new ArrayList<ProjectJsonData>();
	/**
	 * Data behind the list rows: a copy of all projects after each load, or the search matches;
	 * onItemClick reads the tapped project from it by row index.
	 */
	private ArrayList<ProjectJsonData> projectJsonSearchDataList = new ArrayList<ProjectJsonData>();
	
	/**
	 * Shared index: the selected pager page (set in onPageSelected, reset to 0 on filtering) or
	 * the last tapped list row (set in onItemClick); onResume reads it from the list that matches
	 * isListView.
	 */
	private int position=0;
	private ListView lv_List;
	
	/**
	 * Set only by the list view button; once true, message handling keeps the list panel shown and
	 * the filter buttons hidden.
	 */
	private boolean isListView = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.i(TAG, "onCreate called... : " );
	    // The pages are built again from the data this screen loads, so the framework's
	    // copies of the old ones, which hold none of it, are not restored.
	    super.onCreate(null);
	    setContentView(R.layout.activity_project);
	    
	    try {
	    
	    // The static flags are cleared because onResume runs right after onCreate; a leftover true
	    // refresh flag would start a second request and a leftover count would be applied to a
	    // project.
	    Constants.Project.refreshProjects=false;
	    Constants.Project.noOfCommentsForProject=-1;
	    
	    inflater=LayoutInflater.from(context);
	    progressDialogView=new ProgressDialogView(context);
		
		// Starts the load; its result reaches the screen only through message 8 handled by
		// mHandler.
		getJsonDataFromServerProject();
		
		tv_all=(TextView)findViewById(R.id.tv_all);
		// All starts highlighted because the first load fills the pager with every project.
		tv_all.setBackgroundColor(getResources().getColor(R.color.blue));
		tv_all.setOnClickListener(this);
		
		tv_active=(TextView)findViewById(R.id.tv_active);
		tv_active.setOnClickListener(this);
		
		tv_completed=(TextView)findViewById(R.id.tv_completed);
		tv_completed.setOnClickListener(this);
		
		tv_delayed=(TextView)findViewById(R.id.tv_delayed);
		tv_delayed.setOnClickListener(this);
		
		tv_list_view=(TextView)findViewById(R.id.tv_list_view);
		tv_list_view.setOnClickListener(this);
		
		lv_List=(ListView)findViewById(android.R.id.list);
		lv_List.setOnItemClickListener(onProjectItemClickListener);
		// The ListView shows this view by itself while its adapter has no items.
		lv_List.setEmptyView(findViewById(android.R.id.empty));
		
		lv_List.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Collapses the expanded row once it leaves the visible range. Example: row 3
				// expanded, first visible 5, 4 visible rows (5..8): 3 < 5, so it collapses; with
				// first visible 1 the rows are 1..4 and row 3 stays open.
				if(position<firstVisibleItem || position>=(firstVisibleItem+visibleItemCount))
					if(old_toolbar!=null){
						old_toolbar.removeAllViews();
						old_toolbar.setVisibility(View.GONE);
						old_toolbar=null;
						old_iv_Arrow_Up_Down.setImageDrawable(getResources().getDrawable(R.drawable.arrow_down));
						changeProjectLayoutColor(null, old_main_view);
					}					
			}
		});
	    
		tv_add_project=(TextView)findViewById(R.id.tv_add_project);
		tv_add_project.setOnClickListener(this);
		
		// Users without the create privilege get neither the add button nor the list view button,
		// so they only see the pager.
		if(!(Boolean)Helper.getUserPrivilegesMap().get("project_create")){
			tv_add_project.setVisibility(View.GONE);
			tv_list_view.setVisibility(View.GONE);
		}
		
		ll_project_not_found=(LinearLayout)findViewById(R.id.ll_project_not_found);
		ll_view_pager=(LinearLayout)findViewById(R.id.ll_view_pager);
		ll_list_view=(LinearLayout)findViewById(R.id.ll_list_view);
		
		et_search=(EditText)findViewById(R.id.et_search);
		et_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Before any data has loaded, typing leaves the list unchanged.
				if(projectJsonDataList!=null && projectJsonDataList.size()>0)
				{
					projectJsonSearchDataList.clear();
					for(int i=0;i<projectJsonDataList.size();i++)
					{
						// Names shorter than the trimmed text are skipped before the
						// case-insensitive contains test on the trimmed text.
						if(et_search.getText().toString().trim().length()<=projectJsonDataList.get(i).getProject_name().length()){
							if(projectJsonDataList.get(i).getProject_name().toUpperCase().contains(et_search.getText().toString().toUpperCase().trim())){
								projectJsonSearchDataList.add(projectJsonDataList.get(i));
							}
						}
					}
					// The list is refreshed with the matches, which may be none.
					if(projectJsonSearchDataList!=null)
					{
						
						Log.i(TAG, "onTextChanged(), projectJsonSearchDataList : " + projectJsonSearchDataList.toString());
						projectListAdapter.setProjectList(projectJsonSearchDataList);
						projectListAdapter.notifyDataSetChanged();
					}
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		// The keyboard stays hidden on entry even though the screen has a search box.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	    
 		} catch (Exception e) {
			e.printStackTrace();
		}
	  
	}

	/**
	 * Two things can happen on return: a full reload with the filter buttons reset to All when the
	 * refresh flag is set, and an update of one project's comment count when a count of 0 or more
	 * is stored.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		Log.i(TAG, "onResume() called... : " );
		try {
			
			Log.i(TAG, "onResume(), Constants.Project.refreshProjects : " + Constants.Project.refreshProjects);
			
			if(Constants.Project.refreshProjects){
				tv_all.setBackgroundDrawable(getResources().getDrawable(R.drawable.all_bg_pressed));
				tv_active.setBackgroundDrawable(getResources().getDrawable(R.drawable.active_bg_normal));
				tv_completed.setBackgroundDrawable(getResources().getDrawable(R.drawable.completed_bg_normal));
				tv_delayed.setBackgroundDrawable(getResources().getDrawable(R.drawable.delayed_bg_normal));
				
				getJsonDataFromServerProject();
				// Both flags are cleared after the reload starts, so it runs once and no old count
				// is applied to the reloaded data.
				Constants.Project.refreshProjects=false;
				Constants.Project.noOfCommentsForProject=-1;
			}
			
			Log.i(TAG, "onResume(), Constants.Project.noOfCommentsForProject : " + Constants.Project.noOfCommentsForProject);
			
			if(Constants.Project.noOfCommentsForProject>-1)
			{
				// The project is taken at position from the list of the current mode; the same
				// project is then found by id in the full list so both copies hold the new count.
				ProjectJsonData commentedProject=isListView ? projectJsonSearchDataList.get(position) : projectJsonDataListByStatus.get(position);
				commentedProject.setTotalCommnet(Constants.Project.noOfCommentsForProject);
				for(int i=0;i<projectJsonDataList.size();i++)
					if(projectJsonDataList.get(i).getId().equals(commentedProject.getId())){
						projectJsonDataList.get(i).setTotalCommnet(Constants.Project.noOfCommentsForProject);
						break;
					}
				// Pager fragments are built from project data when created, so the adapter is
				// replaced to show the new count. Example: position 3 gives an offscreen limit of
				// 4, and the pager reopens on page 3.
				projectDetailsFragmentAdapter.removeAllOldFragments();
				projectDetailsFragmentAdapter =  new ProjectDetailsFragmentAdapter(getSupportFragmentManager(), projectJsonDataListByStatus);	//set the adapter to the viewpager
				viewPager.setAdapter(projectDetailsFragmentAdapter);
				if(position>0)
					viewPager.setOffscreenPageLimit(position+1);
	      		viewPager.setCurrentItem(position);
	      		Constants.Project.noOfCommentsForProject=-1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Toggles a detail toolbar under the tapped row, collapsing any other expanded row first.
	 */
	AdapterView.OnItemClickListener onProjectItemClickListener =new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,final int position,long id) {
			try {
				Log.i(TAG, "onProjectItemClickListener, onItemClick(), position : " + position);
				
				new_main_view=view;
				new_toolbar=(LinearLayout)view.findViewById(R.id.project_toolbar);
				new_iv_Arrow_Up_Down=(ImageView)view.findViewById(R.id.iv_arrow_up_dowm);
				
				// Only a different row is collapsed here; tapping the expanded row again is
				// handled by the toggle below.
				if(old_toolbar!=null && ProjectActivity.this.position!=position){
					
					old_toolbar.removeAllViews();
					old_toolbar.setVisibility(View.GONE);
					old_toolbar=null;
					old_iv_Arrow_Up_Down.setImageDrawable(getResources().getDrawable(R.drawable.arrow_down));
					changeProjectLayoutColor(null, old_main_view);
				}
				
				// The tapped row becomes the one to collapse on the next tap, scroll or reload.
				old_main_view=new_main_view;
				old_toolbar=new_toolbar;
				old_iv_Arrow_Up_Down=new_iv_Arrow_Up_Down;
				
				ProjectActivity.this.position=position;
				
				scrollMyListViewToPosition(position);
				
				// A hidden toolbar means the row is closed: a ProjectDetailLayout is built for the
				// project at this row index and the row takes its status color; otherwise the
				// toolbar is emptied and the row returns to its neutral look.
				if(new_toolbar.getVisibility()==View.GONE){
					
					projectDetailLayout=new ProjectDetailLayout(view, mHandler);
					new_toolbar.addView(projectDetailLayout.getProjectDetailLayoutView(projectJsonSearchDataList.get(position)));
					
					new_toolbar.setVisibility(View.VISIBLE);
					
					new_iv_Arrow_Up_Down.setImageDrawable(getResources().getDrawable(R.drawable.arrow_up));
					changeProjectLayoutColor(projectJsonSearchDataList.get(position).getStatus(), new_main_view);
				}else{
					
					new_toolbar.removeAllViews();
					
					new_toolbar.setVisibility(View.GONE);
					
					new_iv_Arrow_Up_Down.setImageDrawable(getResources().getDrawable(R.drawable.arrow_down));
					changeProjectLayoutColor(null, new_main_view);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	/**
	 * Posting applies setSelection on a later pass of the UI loop, after the current click and
	 * toolbar change have been handled.
	 */
	private void scrollMyListViewToPosition(final int position){
		lv_List.post(new Runnable() {
			@Override
			public void run() {
				lv_List.setSelection(position);
			}
		});
	}
	
	/**
	 * A null status gives the collapsed look: white background, gray name and the status label
	 * shown. "active", "completed" and "delayed" give a yellow, green or red background with white
	 * name text and hide the label. Any other non-null status gets white background and gray text
	 * but still hides the label.
	 */
	private void changeProjectLayoutColor(String status, View projectLayoutView){
		
		int projectBackGroundColor=getResources().getColor(R.color.white);
		int projectTextColor=getResources().getColor(R.color.white);
		
		if("active".equals(status))
		{
			projectBackGroundColor=getResources().getColor(R.color.status_active_yellow);
		}else if("completed".equals(status)){
			projectBackGroundColor=getResources().getColor(R.color.status_completed_green);
		}else if("delayed".equals(status)){
			projectBackGroundColor=getResources().getColor(R.color.status_delayed_red);
		}else{
			projectBackGroundColor=getResources().getColor(R.color.white);
			projectTextColor=getResources().getColor(R.color.text_gray);
		}
		
		LinearLayout ll_project_main= (LinearLayout)projectLayoutView.findViewById(R.id.project_main);
		ll_project_main.setBackgroundColor(projectBackGroundColor);
		LinearLayout ll_arrow_up_dowm= (LinearLayout)projectLayoutView.findViewById(R.id.ll_arrow_up_dowm);
		ll_arrow_up_dowm.setBackgroundColor(projectBackGroundColor);
		TextView tv_project_name=(TextView)projectLayoutView.findViewById(R.id.tv_project_name);
		tv_project_name.setTextColor(projectTextColor);
		TextView tv_project_details_status=(TextView)projectLayoutView.findViewById(R.id.tv_project_details_status);
		
		if(status==null){
			tv_project_details_status.setVisibility(View.VISIBLE);
		}else{
			tv_project_details_status.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Run on each load. Old fragments are removed before the new adapter is attached; with more
	 * than one project the right padding of 90 and disabled clipping let the next page show at the
	 * edge.
	 */
	private void initViewPager() {
		if(projectDetailsFragmentAdapter!=null)
		projectDetailsFragmentAdapter.removeAllOldFragments();
		
		projectDetailsFragmentAdapter =  new ProjectDetailsFragmentAdapter(getSupportFragmentManager(), projectJsonDataListByStatus);	//set the adapter to the viewpager
	    
	    viewPager=(ViewPager)findViewById(R.id.pager);
	    viewPager.setClipToPadding(false);
	    if(projectJsonDataListByStatus.size()>1)
      		viewPager.setPadding(0, 15, 90, 5);
	    else
	        viewPager.setPadding(0, 15, 0, 5);
	        
	        
        viewPager.setClipChildren(false); 
        viewPager.setPageMargin(10);
        
		viewPager.setAdapter(projectDetailsFragmentAdapter);
	    viewPager.setCurrentItem(0);
	    
	    //set the pageListener to the viewpager
	    viewPager.setOnPageChangeListener(projectPageChangeListener);
	}
	
	/**
	 * Pager adapter over a copy of the status list taken at construction. It also removes
	 * fragments through the same FragmentManager.
	 */
	public class ProjectDetailsFragmentAdapter extends FragmentPagerAdapter 
	{
		private static final String TAG = "[ProjectDetailsFragmentAdapter] : ";
		/**
		 * Shadows the activity field of the same name; getItem and getCount use only this copy.
		 */
		private ArrayList<ProjectJsonData> projectJsonDataListByStatus = new ArrayList<ProjectJsonData>();
		private FragmentManager fragmentManager;
		
		/**
		 * Index last passed to getItem, exposed through getPosition.
		 */
		private int position=0;
		
		public ProjectDetailsFragmentAdapter(FragmentManager fragmentManager, 
				ArrayList<ProjectJsonData> projectJsonDataListByStatus) 
		{
			super(fragmentManager);
			this.fragmentManager=fragmentManager;
			this.projectJsonDataListByStatus.clear();
			this.projectJsonDataListByStatus.addAll(projectJsonDataListByStatus);
			Log.i(TAG, "ProjectDetailsFragmentAdapter(),  projectJsonDataListByStatus.size() : " + projectJsonDataListByStatus.size());
		}
		
		public int getPosition() {
			return position;
		}
		
		
		/**
		 * Removes every fragment in the activity's shared list, not only those from this adapter,
		 * then clears the list. executePendingTransactions finishes the removals now;
		 * FragmentPagerAdapter reuses a fragment already in the manager under a page's tag instead
		 * of calling getItem, so leftover fragments would show the old data.
		 */
		public void removeAllOldFragments(){
			Log.i(TAG, "removeAllOldFragments() called ");
			try {
			for (int i = 0; i < ProjectActivity.this.projectFragmentList.size(); i++) {
				 
				 fragmentManager.beginTransaction().remove((Fragment) ProjectActivity.this.projectFragmentList.get(i)).commit();
				 
			}
			ProjectActivity.this.projectFragmentList.clear();
			fragmentManager.executePendingTransactions();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		
		/**
		 * Called only when the manager holds no fragment for the page. Builds a ProjectFragment
		 * for the project at that index with mHandler and stores it at the same index in the
		 * shared list.
		 */
		@Override
		public Fragment getItem(int position) {
			Log.i(TAG, "getItem(int) called for position : " + position);
			this.position=position;
			projectFragment= new ProjectFragment(projectJsonDataListByStatus.get(position), mHandler);
			ProjectActivity.this.projectFragmentList.add(position, projectFragment);
			return projectFragment;
		}

		/**
		 * Page count is the size of the copy taken at construction.
		 */
		@Override
		public int getCount() {
			Log.i(TAG, "getCount(),  projectJsonDataListByStatus.size() : " + projectJsonDataListByStatus.size());
			return projectJsonDataListByStatus.size();
		}
	}
	
	//handles page change of viewpager
	ViewPager.OnPageChangeListener projectPageChangeListener= new ViewPager.OnPageChangeListener() 
	{
		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}
		// Besides storing the page in position, this adjusts the padding so the neighbouring pages
		// peek in. With 5 pages: page 2 gets 50 on both sides, page 4 gets 100 on the left, and
		// page 0 gets 90 on the right. With 1 page, page 0 gets no side padding.
		@Override
		public void onPageSelected(int curPosition) {
			Log.i(TAG, "projectPageChangeListener, onPageSelected(), position : " + curPosition);
			position=curPosition;
			if(curPosition>0 && curPosition!=projectJsonDataListByStatus.size()-1){
				Log.i(TAG, "projectPageChangeListener >>>>if > curPosition: " + curPosition);
	      		viewPager.setPadding(50, 15, 50, 5);
			}
		    else if(curPosition==0){
		    	Log.i(TAG, "projectPageChangeListener >>>>else > curPosition: " + curPosition);
		    	if(projectJsonDataListByStatus.size()>1)
					viewPager.setPadding(0, 15, 90, 5);
				else
					viewPager.setPadding(0, 15, 0, 5);
		    }
			else if(curPosition==projectJsonDataListByStatus.size()-1){
				Log.i(TAG, "projectPageChangeListener >>>>else End > curPosition: " + curPosition);
	             viewPager.setPadding(100, 15, 0, 5);
			}
			
		    // Animates the progress bar of the fragment stored at the selected index; a missing
		    // entry throws, and the exception is caught here.
		    if(projectFragmentList!=null && projectFragmentList.size()>0)
			{
				try {
					projectFragment=projectFragmentList.get(curPosition);
					if(projectFragment!=null)
						projectFragment.animateProgressBar();
				} catch (Exception e) {
					e.printStackTrace();
				}
	     	}
		}
	};
	
	/**
	 * The four status buttons highlight themselves and refilter the pager. The list view button
	 * hides the filters and pager and shows the list. The add button resets all highlights and
	 * opens AddEditProject.
	 */
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.tv_all:
		{
			tv_all.setBackgroundDrawable(getResources().getDrawable(R.drawable.all_bg_pressed));
			tv_active.setBackgroundDrawable(getResources().getDrawable(R.drawable.active_bg_normal));
			tv_completed.setBackgroundDrawable(getResources().getDrawable(R.drawable.completed_bg_normal));
			tv_delayed.setBackgroundDrawable(getResources().getDrawable(R.drawable.delayed_bg_normal));
			
			parseProjectListByStatus(null);
		}
		break;
		case R.id.tv_active:
		{
			tv_all.setBackgroundDrawable(getResources().getDrawable(R.drawable.all_bg_normal));
			tv_active.setBackgroundDrawable(getResources().getDrawable(R.drawable.active_bg_pressed));
			tv_completed.setBackgroundDrawable(getResources().getDrawable(R.drawable.completed_bg_normal));
			tv_delayed.setBackgroundDrawable(getResources().getDrawable(R.drawable.delayed_bg_normal));
			
			parseProjectListByStatus("active");
		}
		break;
		case R.id.tv_completed:
		{
			tv_all.setBackgroundDrawable(getResources().getDrawable(R.drawable.all_bg_normal));
			tv_active.setBackgroundDrawable(getResources().getDrawable(R.drawable.active_bg_normal));
			tv_completed.setBackgroundDrawable(getResources().getDrawable(R.drawable.completed_bg_pressed));
			tv_delayed.setBackgroundDrawable(getResources().getDrawable(R.drawable.delayed_bg_normal));
			
			parseProjectListByStatus("completed");
		}
		break;
		case R.id.tv_delayed:
		{
			tv_all.setBackgroundDrawable(getResources().getDrawable(R.drawable.all_bg_normal));
			tv_active.setBackgroundDrawable(getResources().getDrawable(R.drawable.active_bg_normal));
			tv_completed.setBackgroundDrawable(getResources().getDrawable(R.drawable.completed_bg_normal));
			tv_delayed.setBackgroundDrawable(getResources().getDrawable(R.drawable.delayed_bg_pressed));
			
			parseProjectListByStatus("delayed");
		}
		break;
		case R.id.tv_list_view:
		{
			isListView=true;
			
			tv_all.setVisibility(View.GONE);
			tv_active.setVisibility(View.GONE);
			tv_completed.setVisibility(View.GONE);
			tv_delayed.setVisibility(View.GONE);
			tv_list_view.setVisibility(View.GONE);
			
			ll_view_pager.setVisibility(View.GONE);
			ll_list_view.setVisibility(View.VISIBLE);
		}
		break;
		case R.id.tv_add_project:
		{   tv_all.setBackgroundDrawable(getResources().getDrawable(R.drawable.all_bg_normal));
            tv_active.setBackgroundDrawable(getResources().getDrawable(R.drawable.active_bg_normal));
            tv_completed.setBackgroundDrawable(getResources().getDrawable(R.drawable.completed_bg_normal));
            tv_delayed.setBackgroundDrawable(getResources().getDrawable(R.drawable.delayed_bg_normal));
			Intent intent = new Intent(ProjectActivity.this, AddEditProject.class);
			startActivity(intent);
		}
		break;
		default:
			break;
		}
	}
	
	/**
	 * Needs the pager and adapter that initViewPager creates. A null status copies all projects;
	 * otherwise a project is kept only when its status equals the given text exactly. The pager is
	 * then rebuilt on page 0 with the same padding rule as initViewPager.
	 */
	private void parseProjectListByStatus(String projectStatus){
		Log.i(TAG, "parseProjectListByStatus(String) called for projectStatus : " + projectStatus);
		try {
			projectJsonDataListByStatus.clear();
			
			if(projectStatus!=null)
			{
				for(int i=0;i<projectJsonDataList.size();i++)
				{
					if(projectJsonDataList.get(i).getStatus().equals(projectStatus))
					{
						Log.i(TAG, "parseProjectListByStatus(String), projectJsonDataList.get(" + i + ") : " + projectJsonDataList.get(i));
						projectJsonDataListByStatus.add(projectJsonDataList.get(i));
						@SuppressWarnings("unused")
						String projectUniqueID= projectJsonDataList.get(i).getId();
					}
				}
			}else
			{
				projectJsonDataListByStatus.addAll(projectJsonDataList);
			}
			
			Log.i(TAG, "parseProjectListByStatus(String), projectJsonDataListByStatus : " + projectJsonDataListByStatus);
			
			projectDetailsFragmentAdapter.removeAllOldFragments();
			
			projectDetailsFragmentAdapter = new ProjectDetailsFragmentAdapter(getSupportFragmentManager(), projectJsonDataListByStatus);	//set the adapter to the viewpager
			viewPager.setAdapter(projectDetailsFragmentAdapter);
			viewPager.setCurrentItem(0);
			// Kept in step with the pager, which now shows page 0.
			position=0;
			
			if(projectJsonDataListByStatus.size()>1)
				viewPager.setPadding(0, 15, 90, 5);
			else
				viewPager.setPadding(0, 15, 0, 5);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/** Getting project data from server */
	private void getJsonDataFromServerProject(){
		
		// Shows the progress dialog until the response arrives. On success the map's "project"
		// entry becomes the full list and a copy fills the pager list; a missing or empty entry
		// empties the pager list. Any other result code shows the response text in a dialog and
		// leaves the data unchanged.
		Log.i(TAG, "getJsonDataFromServerProject() called . . ." );
		
		try {
			
					JSONHandler jsonHandler=new JSONHandler(context);
					progressDialogView.showDialog();
					jsonHandler.getProjectData(new ReqResService() {
						@Override
						public void onResponce(Object resObj, Object resCode) {
							
							try {
								 if("success".equals(resCode)){
									
									 HashMap<String,ArrayList<ProjectJsonData>> hashMapProjectData= new HashMap<String, ArrayList<ProjectJsonData>>();
									 hashMapProjectData= (HashMap<String, ArrayList<ProjectJsonData>>) resObj;
									 
									 if(hashMapProjectData!=null && hashMapProjectData.size()>0)
										{
											Log.i(TAG, "getJsonDataFromServerProject(), hashMapProjectData : " + hashMapProjectData.toString());
											
											
											projectJsonDataList = hashMapProjectData.get("project");
											
											if(projectJsonDataList!=null && projectJsonDataList.size()>0)
											{
												Log.i(TAG, "getJsonDataFromServer(), projectJsonDataList : " + ProjectActivity.this.projectJsonDataList.toString());
												projectJsonDataListByStatus.clear();
												projectJsonDataListByStatus.addAll(projectJsonDataList);
											}else
											{
												Log.i(TAG, "getJsonDataFromServerProject(), projectJsonDataList is null or empty");
												projectJsonDataListByStatus.clear();
											}
										}else
										{
											Log.i(TAG, "getJsonDataFromServerProject(), hashMapProjectData is null or empty");
										}
								 }else{
									 Helper.showOkDialog("92FiveApp", resObj.toString(), ProjectActivity.this);
								 }
							} catch (Exception e) {
								e.printStackTrace();
							} finally {
								// Runs for every response, so the dialog always closes and message
								// 8 always redraws, from the old data if the request failed.
								progressDialogView.hideDialog();
								mHandler.sendEmptyMessage(8);
							}
						}
					});
					
				}catch (Exception e) {
					e.printStackTrace();
				}
	}
	
	/**
	 * Created while the activity is built, so its messages are handled on the activity's thread.
	 * The project data and views it changes are also used by the click listeners and the pager.
	 */
	private Handler mHandler=new Handler()
	{
		@Override
		public void handleMessage(Message msg) 
		{
			switch (msg.what) {
			// project data received from server
			case 8:
			{
				// With no projects only the not found panel shows; otherwise the search list
				// becomes a full copy, so row taps and search start from all projects.
				if(ProjectActivity.this.projectJsonDataList!=null && ProjectActivity.this.projectJsonDataList.size()>0)
				{
					projectJsonSearchDataList.clear();
					projectJsonSearchDataList.addAll(projectJsonDataList);
					
					// Instantiation of the viewpager
					initViewPager();
					
					ll_project_not_found.setVisibility(View.GONE);
					// The panel choice follows isListView, so a reload keeps the user in list
					// mode.
					if(!isListView){
						ll_view_pager.setVisibility(View.VISIBLE);
						ll_list_view.setVisibility(View.GONE);
						tv_list_view.setVisibility(View.VISIBLE);
						tv_all.setVisibility(View.VISIBLE);
						tv_active.setVisibility(View.VISIBLE);
						tv_completed.setVisibility(View.VISIBLE);
						tv_delayed.setVisibility(View.VISIBLE);
					}
					else{
						ll_view_pager.setVisibility(View.GONE);
						ll_list_view.setVisibility(View.VISIBLE);
						tv_list_view.setVisibility(View.GONE);
						tv_all.setVisibility(View.GONE);
						tv_active.setVisibility(View.GONE);
						tv_completed.setVisibility(View.GONE);
						tv_delayed.setVisibility(View.GONE);
					}
					
					// The list adapter is created on the first load and reused afterwards.
					if(projectListAdapter==null)
					{
						projectListAdapter =new ProjectListAdapter(context, inflater, mHandler, ProjectActivity.this.projectJsonDataList);
						lv_List.setAdapter(projectListAdapter);
					}else
					{
						projectListAdapter.setProjectList(ProjectActivity.this.projectJsonDataList);
						projectListAdapter.notifyDataSetChanged();
					}
					
					// Row views change with the new data, so any expanded toolbar is collapsed.
					if(ProjectActivity.this.old_toolbar!=null)
					{
						
						old_toolbar.removeAllViews();
						
						old_toolbar.setVisibility(View.GONE);
						old_toolbar=null;
						
						old_iv_Arrow_Up_Down.setImageDrawable(getResources().getDrawable(R.drawable.arrow_down));
						
						changeProjectLayoutColor(null, old_main_view);
					}
				}else
				{
					ll_project_not_found.setVisibility(View.VISIBLE);
					ll_view_pager.setVisibility(View.GONE);
					ll_list_view.setVisibility(View.GONE);
					tv_list_view.setVisibility(View.GONE);
				}
			}
			break;
	
			// project deleted, message carries the removed project
			case 9:
				
				// Removes the project in msg.obj from the full and search lists by its equals
				// method. The pager then shows all projects again from page 0, whatever status
				// button was highlighted.
				if(ProjectActivity.this.projectJsonDataList!=null && ProjectActivity.this.projectJsonDataList.size()>0)
				{
					
					if(ProjectActivity.this.old_toolbar!=null)
					{
						old_toolbar.removeAllViews();
						old_toolbar.setVisibility(View.GONE);
						old_toolbar=null;
						old_iv_Arrow_Up_Down.setImageDrawable(getResources().getDrawable(R.drawable.arrow_down));
						
						changeProjectLayoutColor(null, old_main_view);
					}
					
					if(msg.obj!=null){
						
						ProjectJsonData projectJsonData=(ProjectJsonData)msg.obj;
						Log.i(TAG,"handleMessage(), projectJsonData : " + projectJsonData);
						
						if(projectJsonData!=null)
						{
							projectJsonDataList.remove(projectJsonData);
							projectJsonSearchDataList.remove(projectJsonData);
							parseProjectListByStatus(null);
							// The list shows the full list in pager mode and the search results in
							// list mode.
							if(!isListView)
								projectListAdapter.setProjectList(projectJsonDataList);
							else
								projectListAdapter.setProjectList(projectJsonSearchDataList);
							projectListAdapter.notifyDataSetChanged();
							
							// When the last project is gone, the not found panel replaces both
							// views.
							if(ProjectActivity.this.projectJsonDataList!=null && ProjectActivity.this.projectJsonDataList.size()>0)
							{
								if(!isListView){
									ll_view_pager.setVisibility(View.VISIBLE);
									ll_list_view.setVisibility(View.GONE);
									tv_list_view.setVisibility(View.VISIBLE);
									tv_all.setVisibility(View.VISIBLE);
									tv_active.setVisibility(View.VISIBLE);
									tv_completed.setVisibility(View.VISIBLE);
									tv_delayed.setVisibility(View.VISIBLE);
								}
								else{
									ll_view_pager.setVisibility(View.GONE);
									ll_list_view.setVisibility(View.VISIBLE);
									tv_list_view.setVisibility(View.GONE);
									tv_all.setVisibility(View.GONE);
									tv_active.setVisibility(View.GONE);
									tv_completed.setVisibility(View.GONE);
									tv_delayed.setVisibility(View.GONE);
								}
							}else
							{
								ll_project_not_found.setVisibility(View.VISIBLE);
								ll_view_pager.setVisibility(View.GONE);
								ll_list_view.setVisibility(View.GONE);
								tv_list_view.setVisibility(View.GONE);
							}
						}
					}
				}
			  
			  break;
			default:
				break;
			}
		}
	};
}
