/*
 * Lists today's events handed to the constructor and, when any row is tapped, opens the main
 * activity on its calendar menu and closes the current one. onCreateView inflates the layout, sets
 * the empty view and keeps the inflater. onActivityCreated stores the activity as context and
 * sends message 8, on which the handler builds and installs the adapter.
 */
package com.brabedex.dashboard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.brabedex.R;
import com.brabedex.customadapters.DashboardTodaysAgendaListAdapter;
import com.brabedex.model.EventsJsonData;
import com.brabedex.slidingmenu.SlidingMenuMainActivity;
import com.brabedex.utils.Constants;

import java.util.ArrayList;

public class DashboardTodaysAgenda extends ListFragment {

	private static final String TAG = "[DashboardTodaysAgenda] : ";

	Context context;

	private DashboardTodaysAgendaListAdapter dashboardTodaysAgendaListAdapter;
	private LayoutInflater inflater;
	private ListView lv_List;
	private int position;
	private ArrayList<EventsJsonData> eventJsonDataList = new ArrayList<EventsJsonData>();

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 8:
				// A null list leaves the fragment without an adapter, while an empty list shows
				// the android.R.id.empty view.
				if (eventJsonDataList != null) {
					dashboardTodaysAgendaListAdapter = new DashboardTodaysAgendaListAdapter(
							context, inflater, eventJsonDataList);
					setListAdapter(dashboardTodaysAgendaListAdapter);
				}
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Android uses this constructor on recreation, leaving the event list empty.
	 */
	public DashboardTodaysAgenda() {
	}

	public DashboardTodaysAgenda(
			ArrayList<EventsJsonData> eventJsonDataList) {
		this.eventJsonDataList = eventJsonDataList;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context = getActivity();
		// Sent after onCreateView, so the inflater is set by the time the handler uses it.
		mHandler.sendEmptyMessage(8);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(
				R.layout.dashboard_todays_agenda_layout, container, false);

		lv_List = (ListView) rootView
				.findViewById(android.R.id.list);

		lv_List.setEmptyView(rootView.findViewById(android.R.id.empty));

		this.inflater = inflater;

		return rootView;
	}

	@Override
	public void onListItemClick(ListView listView, View v, int position,
			long id) {
		Log.i(TAG, "onListItemClick(), position : " + position);
		// The tapped position is stored, but every row leads to the same calendar screen.
		this.position = position;

		try {
			/* Open the main activity on the calendar menu */
			Constants.Dashboard.isFromDashboard = true;

			// The static flag is set before the activity starts so the new activity can read it;
			// finish() then removes the current activity so Back does not return to it.
			Intent intent = new Intent(getActivity(),
					SlidingMenuMainActivity.class);
			intent.putExtra("menu_index",
					Constants.SlidingMenuIndex.CALENDAR_INDEX);
			startActivity(intent);
			getActivity().finish();
		} catch (Exception e) {
			// getActivity() is null once the fragment is detached; the exception from building the
			// intent is caught here and nothing opens.
			e.printStackTrace();
		}

	}

}
