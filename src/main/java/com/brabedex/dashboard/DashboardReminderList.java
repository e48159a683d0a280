/*
 * Lists reminders in a list fragment, using a list handed in through the constructor. Message 8 to
 * the Handler is sent once the activity is created. It builds a DashboardReminderListAdapter from
 * the saved context and inflater, the Handler itself and the list, and sets that adapter on the
 * list view.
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
import com.brabedex.customadapters.DashboardReminderListAdapter;
import com.brabedex.model.ReminderJsonData;

import java.util.ArrayList;

public class DashboardReminderList extends ListFragment {

	private static final String TAG = "[DashboardReminderList] : ";

	Context context;
	private ListView lv_List;
	private LayoutInflater inflater;
	private int position;

	private ArrayList<ReminderJsonData> reminderJsonDataList = new ArrayList<ReminderJsonData>();
	private DashboardReminderListAdapter dashboardReminderListAdapter;

	public DashboardReminderList() {
	}

	/**
	 * The list is kept by reference; the no-argument constructor, which the framework uses when it
	 * re-creates the fragment, keeps the empty list from the field initializer.
	 */
	public DashboardReminderList(ArrayList<ReminderJsonData> reminderJsonDataList) {
		this.reminderJsonDataList = reminderJsonDataList;
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context = getActivity();
		mHandler.sendEmptyMessage(8);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		PreferenceManager.getDefaultSharedPreferences(getActivity());

		View rootView = inflater.inflate(R.layout.reminders_list_layout,
				container, false);
		lv_List = (ListView) rootView.findViewById(android.R.id.list);
		lv_List.setEmptyView(rootView.findViewById(android.R.id.empty));

		this.inflater = inflater;
		return rootView;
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

				// Every message 8 builds a new adapter and sets it, so a refresh replaces the old
				// adapter instead of notifying it.
				if(reminderJsonDataList != null){

					dashboardReminderListAdapter = new DashboardReminderListAdapter(context,inflater,mHandler,reminderJsonDataList);
					setListAdapter(dashboardReminderListAdapter);

				}

				break;

			}
		};
	};

}
