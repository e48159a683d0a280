/*
 * Shows to-do entries in a list fragment, using a list handed in through the constructor. Every
 * refresh goes through a Handler as message 8, which is first sent once the activity is created.
 * The first refresh builds the adapter from the saved context and inflater, and later ones push
 * the list into that adapter and notify it. The adapter is given the same Handler, and message 15
 * copies one item's status from the adapter's list into this fragment's list, then asks for
 * another refresh.
 */
package com.brabedex.dashboard;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.brabedex.R;
import com.brabedex.customadapters.DashboardMyToDoListAdapter;
import com.brabedex.model.TodoJsonData;

import java.util.ArrayList;

public class DashboardMyTodoList extends ListFragment {

	private static final String TAG = "[DashboardMyTodoList] : ";

	Context context;
	private ListView lv_List;
	private LayoutInflater inflater;
	private int position;

	private ArrayList<TodoJsonData> todoJsonDataList = new ArrayList<TodoJsonData>();
	private DashboardMyToDoListAdapter dashboardMyToDoListAdapter;

	public DashboardMyTodoList() {
	}

	/**
	 * The list is kept by reference, so changes the caller makes to it appear on the next refresh;
	 * a fragment re-created by the framework goes through the no-argument constructor and starts
	 * with an empty list.
	 */
	public DashboardMyTodoList(ArrayList<TodoJsonData> todoJsonDataList) {
		this.todoJsonDataList = todoJsonDataList;
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The context is captured before the first refresh is posted, because message 8 passes it
		// to the adapter.
		context = getActivity();
		mHandler.sendEmptyMessage(8);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		PreferenceManager.getDefaultSharedPreferences(getActivity());

		View rootView = inflater.inflate(R.layout.dashboard_todo_list_layout,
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

				// A null list leaves the current adapter and its rows untouched.
				if(todoJsonDataList != null){
					if (dashboardMyToDoListAdapter == null) {
						dashboardMyToDoListAdapter = new DashboardMyToDoListAdapter(context,inflater,mHandler,todoJsonDataList);
						setListAdapter(dashboardMyToDoListAdapter);
					} else {
						dashboardMyToDoListAdapter.setDashboardMyToDoList(todoJsonDataList);
						dashboardMyToDoListAdapter.notifyDataSetChanged();
					}
				}

				break;

			// status of an item changed in the adapter; msg.obj holds its position
			case 15:
				Log.i(TAG, "handleMessage(), Constants.ServiceCode.SERVICE_STATUS");
				if(msg.obj != null){
					int position = (Integer)msg.obj;
					Log.i(TAG, "handleMessage(), position : "+position);
					// Negative positions are ignored; otherwise the status at that index in the
					// adapter's list is written to the same index in this fragment's list, and
					// message 8 redraws the rows.
					if(position >= 0){
						String status = dashboardMyToDoListAdapter.getDashboardMyToDoList().get(position).getStatus();
						Log.i(TAG, "handleMessage(), status : "+status);
						todoJsonDataList.get(position).setStatus(status);
						mHandler.sendEmptyMessage(8);
					}
				}

				break;

			}
		};
	};
}
