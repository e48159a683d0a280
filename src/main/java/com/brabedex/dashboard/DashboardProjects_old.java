/*
 * A project list fragment in which tapping a row expands an inline toolbar holding a
 * DashboardProjectDetailsLayout panel and recolours the row by the project's status. Tapping the
 * same row again collapses it, and tapping another row first collapses the one opened before.
 * old_toolbar and old_main_view remember the open row between clicks. parseList fills the data
 * when onActivityCreated runs. A Handler handles the refresh (message 8) and the outcomes of
 * deleting a project (messages 9 to 11), showing a toast for each outcome.
 */
package com.brabedex.dashboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brabedex.R;
import com.brabedex.customadapters.DashboardProjectListAdapter;
import com.brabedex.customclass.DashboardProjectData;
import com.brabedex.helper.Helper;

import java.util.ArrayList;

public class DashboardProjects_old extends ListFragment {

	private static final String TAG = "[DashboardProjects_old] : ";

	Context context;
	private ListView lv_List;
	private LayoutInflater inflater;
	private DashboardProjectDetailsLayout dashboardProjectDetailsLayout;
	private int position;

	/**
	 * Static, so it is shared by every instance of this fragment; each onActivityCreated replaces
	 * it with a new, empty list before parseList fills it.
	 */
	private static ArrayList<DashboardProjectData> dashboardProjectDataList;
	private DashboardProjectListAdapter dashboardProjectAdapter;

	private LinearLayout old_toolbar = null;
	private LinearLayout new_toolbar = null;

	private View old_main_view = null;
	private View new_main_view = null;

	private int userId = 0;

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context = getActivity();
		dashboardProjectDataList = new ArrayList<DashboardProjectData>();
		parseList();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
		userId = sharedPreferences.getInt("userid", 0);
		Log.i(TAG, "onCreateView(), userId : "+userId);

		View rootView = inflater.inflate(R.layout.dashboard_project_layout,
				container, false);
		lv_List = (ListView) rootView.findViewById(android.R.id.list);
		lv_List.setEmptyView(rootView.findViewById(android.R.id.empty));
		this.inflater = inflater;
		return rootView;
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		new_main_view = v;
		new_toolbar = (LinearLayout) v.findViewById(R.id.dashboard_project_toolbar);
		// The earlier row is collapsed and reset to neutral colours only when a different row is
		// tapped; a second tap on the same row is left to the toggle below.
		if(old_toolbar != null && this.position != position){
			old_toolbar.removeAllViews();
			old_toolbar.setVisibility(View.GONE);
			old_toolbar = null;
			changeProjectLayoutColor(null,old_main_view);
		}
		// The tapped row becomes the remembered one before the toggle, so the next click on
		// another row can collapse it.
		old_main_view = new_main_view;
		old_toolbar = new_toolbar;
		this.position = position;
		scrollMyListViewToPosition(position);
		// A collapsed toolbar gets a fresh details panel for this position's project and is
		// opened, and the row takes the status colour; an open toolbar is emptied and hidden, and
		// the row returns to neutral colours.
		if(new_toolbar.getVisibility() == View.GONE){
			dashboardProjectDetailsLayout = new DashboardProjectDetailsLayout(v);

			new_toolbar.addView(dashboardProjectDetailsLayout.getProjectDetailsLayoutView(dashboardProjectDataList.get(position)));
			new_toolbar.setVisibility(View.VISIBLE);
			changeProjectLayoutColor(dashboardProjectDataList.get(position).getStatus(),new_main_view);
		}
		else{
			new_toolbar.removeAllViews();
			new_toolbar.setVisibility(View.GONE);
			changeProjectLayoutColor(null,new_main_view);
		}
	}

	/**
	 * A null or unknown status gives a white background with gray project text and lighter gray
	 * task text; a known status gives its own background colour with white text for both.
	 */
	private void changeProjectLayoutColor(String status,View projectLayoutView){
		int backgroundColor = getResources().getColor(R.color.white);
		int project_text_color = getResources().getColor(R.color.white);
		int task_text_color = getResources().getColor(R.color.white);

		if("active".equals(status)){
			backgroundColor = getResources().getColor(R.color.status_active_yellow);
		}
		else if("completed".equals(status)){
			backgroundColor = getResources().getColor(R.color.status_completed_green);
		}
		else if("delayed".equals(status)){
			backgroundColor = getResources().getColor(R.color.status_delayed_red);
		}
		else{
			backgroundColor = getResources().getColor(R.color.white);
			project_text_color = getResources().getColor(R.color.text_gray);
			task_text_color = getResources().getColor(R.color.text_light_gray);
		}

		LinearLayout ll_dashboard_project_main = (LinearLayout)projectLayoutView.findViewById(R.id.dashboard_project_main);
		ll_dashboard_project_main.setBackgroundColor(backgroundColor);

		TextView tv_project_name = (TextView)projectLayoutView.findViewById(R.id.tv_project_name);
		tv_project_name.setTextColor(project_text_color);

		TextView tv_task_name = (TextView)projectLayoutView.findViewById(R.id.tv_task_name);
		tv_task_name.setTextColor(task_text_color);
	}


	/**
	 * Posted to the list so that the selection is applied on a later turn of the main loop, after
	 * this click and the toolbar change have been handled.
	 */
	private void scrollMyListViewToPosition(final int position){
		lv_List.post(new Runnable() {
			@Override
			public void run() {
				lv_List.setSelection(position);
			}
		});
	}

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {

			// refresh the list
			case 8:
				// A missing or empty list skips setting the adapter.
				if(dashboardProjectDataList != null && dashboardProjectDataList.size() > 0){
					setListAdapter(dashboardProjectAdapter);

				}
				break;

			// project deleted
			case 9:
				Helper.showCustomToast(getResources().getString(R.string.project_deleted_successfully), getResources().getDrawable(R.drawable.check), getActivity());
				// After a successful delete, the open toolbar, if there is one, is closed and its
				// row reset exactly as when another row is tapped.
				if(old_toolbar != null){
					old_toolbar.removeAllViews();
					old_toolbar.setVisibility(View.GONE);
					old_toolbar = null;
					changeProjectLayoutColor(null,old_main_view);
				}
				break;

			// deleting the project failed
			case 10:
				Helper.showCustomToast(getResources().getString(R.string.problem_in_deleting_project), getResources().getDrawable(R.drawable.cross), getActivity());
				break;

			// project is still referenced and cannot be deleted
			case 11:
				Helper.showCustomToast(getResources().getString(R.string.project_cannot_be_deleted_as_its_references_other_entities), getResources().getDrawable(R.drawable.cross), getActivity());
				break;
			}
		};
	};


	private void parseList() {
		Log.i(TAG, "parseList() called . . .");
		try {
			userId = 1;
			if(userId > 0){
				for(int i=0;i<5;i++){
					DashboardProjectData dashboardProjectData = new DashboardProjectData();
					dashboardProjectData.setProjectName("ProjectName"+i);
					dashboardProjectData.setTaskName("TaskName"+i);
					// For i from 0 to 4 this gives the statuses active, delayed, completed, active
					// and active.
					dashboardProjectData.setStatus(i == 0 ? "active" : i == 1 ? "delayed" : i == 2 ? "completed" : "active");
					dashboardProjectData.setStartDate("1st October, 2014");
					dashboardProjectData.setEndDate("23rd October, 2014");
					dashboardProjectData.setPercentageCompleted(50);
					Log.i(TAG, "parseList(), dashboardProjectData : "+dashboardProjectData.toString());
					dashboardProjectDataList.add(i, dashboardProjectData);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Sent even when building the list threw, so the refresh runs with whatever entries had
		// been added by then.
		mHandler.sendEmptyMessage(8);
	}

}
