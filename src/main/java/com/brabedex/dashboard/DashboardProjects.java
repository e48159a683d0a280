/*
 * Lists projects in a list fragment, using a list handed in through the constructor. Every refresh
 * is posted to a Handler as message 8. The first one is sent once the activity is created; it
 * builds a DashboardProjectListAdapter with the saved context and inflater and sets it on the
 * list. Later refreshes, including those from refrestList, pass the same list to that adapter and
 * notify it.
 */
package com.brabedex.dashboard;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.brabedex.R;
import com.brabedex.customadapters.DashboardProjectListAdapter;
import com.brabedex.model.ProjectJsonData;

import java.util.ArrayList;

public class DashboardProjects extends ListFragment {

	private static final String TAG = "[DashboardProjects] : ";

	Context context;
	private ListView lv_List;
	private LayoutInflater inflater;
	private int position;

	private ArrayList<ProjectJsonData> projectJsonDataList = new ArrayList<ProjectJsonData>();
	private DashboardProjectListAdapter dashboardProjectAdapter;

	/**
	 * Used by the framework when it re-creates the fragment; starts with an empty list.
	 */
	public DashboardProjects() {
		super();
	}

	/**
	 * The caller's list is kept by reference, so adding entries to it and then calling refrestList
	 * shows the new rows.
	 */
	public DashboardProjects(ArrayList<ProjectJsonData> projectJsonDataList) {
		super();
		try {
			this.projectJsonDataList = projectJsonDataList;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context = getActivity();
		mHandler.sendEmptyMessage(8);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

		PreferenceManager.getDefaultSharedPreferences(getActivity());

		View rootView = inflater.inflate(R.layout.dashboard_project_layout,container, false);
		lv_List = (ListView) rootView.findViewById(android.R.id.list);
		lv_List.setEmptyView(rootView.findViewById(android.R.id.empty));

		this.inflater = inflater;
		return rootView;
	}

	/**
	 * Posting the refresh instead of doing it here means the adapter is touched only on the looper
	 * of the thread that created this fragment, whichever thread calls this method.
	 */
	public void refrestList(){
		try {
			mHandler.sendEmptyMessage(8);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		this.position = position;
	}

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {

			// refresh the list
			case 8:

				// A null list is skipped; with a non-null list the adapter is created once and
				// reused for every later refresh.
				if(projectJsonDataList != null){
					if (dashboardProjectAdapter == null) {
						dashboardProjectAdapter = new DashboardProjectListAdapter(context,inflater,projectJsonDataList);
						setListAdapter(dashboardProjectAdapter);
					} else {
						dashboardProjectAdapter.setDashboardProjectList(projectJsonDataList);
						dashboardProjectAdapter.notifyDataSetChanged();
					}
				}

				break;

			}
		};
	};
}
