/*
 * Lists timesheet entries handed to the constructor in a list fragment. onCreateView inflates the
 * layout, sets the empty view and keeps the inflater. onActivityCreated then stores the activity
 * as context and sends message 8, on which the handler builds the adapter from context, inflater,
 * itself and the list and installs it.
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
import com.brabedex.customadapters.DashboardTimesheetListAdapter;
import com.brabedex.model.TimesheetEntryJsonData;

import java.util.ArrayList;

public class DashboardTimesheet extends ListFragment {

	private static final String TAG = "[DashboardTimesheet] : ";

	Context context;

	private DashboardTimesheetListAdapter dashboardTimeSheetListAdapter;
	private LayoutInflater inflater;
	private ListView lv_List;
	private int position;
	private ArrayList<TimesheetEntryJsonData> timesheetJsonDataList = new ArrayList<TimesheetEntryJsonData>();

	/**
	 * Handler() binds to the looper of the thread that creates the fragment; only message 8 is
	 * acted on, and the adapter also receives this handler.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 8:
				// A null list leaves the fragment without an adapter, while an empty list shows
				// the android.R.id.empty view.
				if (timesheetJsonDataList != null) {
					dashboardTimeSheetListAdapter = new DashboardTimesheetListAdapter(
							context, inflater, mHandler, timesheetJsonDataList);
					setListAdapter(dashboardTimeSheetListAdapter);
				}
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Android uses this constructor on recreation, leaving the list empty.
	 */
	public DashboardTimesheet() {
	}

	public DashboardTimesheet(
			ArrayList<TimesheetEntryJsonData> timesheetJsonDataList) {
		this.timesheetJsonDataList = timesheetJsonDataList;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context = getActivity();
		// Sent after onCreateView has run, so inflater is already set when the handler builds the
		// adapter.
		mHandler.sendEmptyMessage(8);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		PreferenceManager.getDefaultSharedPreferences(getActivity());

		View rootView = inflater.inflate(
				R.layout.dashboard_timesheet_layout, container, false);

		lv_List = (ListView) rootView
				.findViewById(android.R.id.list);

		lv_List.setEmptyView(rootView.findViewById(android.R.id.empty));

		this.inflater = inflater;

		return rootView;
	}

	@Override
	public void onListItemClick(ListView listView, View v, int position,
			long id) {
		this.position = position;
	}

}
