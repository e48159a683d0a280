/*
 * Shows the events of one selected day in a list fragment and lets the user open an inline detail
 * toolbar under a row. The day comes from a Calendar that starts at the current time and is
 * replaced by each DateChangedEvent posted on the default EventBus. setData shows the date,
 * empties the list and requests that day's events through JSONHandler. The response callback
 * stores the returned list and then posts SERVICE_PARSE_LIST to mHandler, which builds or refills
 * the EventListAdapter. The clicked row index in position is shared by the click handler, the
 * scroll listener and the SERVICE_DELETE branch, which drops that row.
 */
package com.brabedex.calender;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brabedex.R;
import com.brabedex.helper.Helper;
import com.brabedex.model.EventsJsonData;
import com.brabedex.request_responce.JSONHandler;
import com.brabedex.request_responce.ReqResService;
import com.brabedex.utils.Constants;
import com.brabedex.utils.ProgressDialogView;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class EventList extends ListFragment implements View.OnClickListener {
	
	private static final String TAG = "[EventList] : ";
	
	Context context;
	
	private LayoutInflater inflater;
	/**
	 * Toolbar of the row whose details were last opened, or null when none. It is emptied, hidden
	 * and set to null when another row is clicked, when its row scrolls out of view, or on a
	 * delete.
	 */
	private LinearLayout old_toolbar = null;
	private LinearLayout new_toolbar = null;
	private View rootView;
	
	private ListView lv_List;
	
	private ArrayList<EventsJsonData> eventsJsonDataList = new ArrayList<EventsJsonData>();
	
	private EventListAdapter eventListAdapter;
	private EventBus eventBus = null;
	
	private TextView tv_event_selected_date;	
	
	private Calendar calendar = null;
	
	private ProgressDialogView progressDialogView;
	
	/**
	 * Index of the last clicked row, starting at 0. onScroll reads it to decide when to close the
	 * toolbar, and SERVICE_DELETE removes the event at this index.
	 */
	private int position;
	
	private Button btn_mycalender_event_details_events_created_by_me, btn_mycalender_event_details_add_event;
	
	private EventDetailsLayout eventDetailsLayout;
	
	
	/**
	 * Runs after onCreateView, so the date TextView used by setData already exists. calendar must
	 * be set before setData, because both the label and the requested day are derived from it.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		try {
			context = getActivity();
			progressDialogView = new ProgressDialogView(context);
			calendar = Calendar.getInstance();
			setData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		PreferenceManager.getDefaultSharedPreferences(getActivity());
		rootView = inflater.inflate(R.layout.event_list_layout, container, false);
		
		btn_mycalender_event_details_events_created_by_me = (Button) rootView.findViewById(R.id.btn_mycalender_event_details_events_created_by_me);
		btn_mycalender_event_details_events_created_by_me.setOnClickListener(this);
		
		btn_mycalender_event_details_add_event = (Button) rootView.findViewById(R.id.btn_mycalender_event_details_add_event);
		btn_mycalender_event_details_add_event.setOnClickListener(this);

		lv_List = (ListView) rootView.findViewById(android.R.id.list);
		lv_List.setEmptyView(rootView.findViewById(android.R.id.empty));
		// Example: with the toolbar open on row 5, scrolling until rows 7 to 10 are visible
		// (firstVisibleItem 7, visibleItemCount 4) gives 5 < 7, so the toolbar is emptied and
		// hidden.
		lv_List.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,int totalItemCount) 
			{
				// Close the open toolbar once its row scrolls out of view
				if ((position < firstVisibleItem || position >= (firstVisibleItem + visibleItemCount))) {
					if (old_toolbar != null) {
						old_toolbar.removeAllViews();
						old_toolbar.setVisibility(View.GONE);
						old_toolbar = null;
					}
				}
			}
		});
		
		tv_event_selected_date = (TextView) rootView.findViewById(R.id.tv_event_selected_date);
		
		// This registration is paired with the unregister in onDestroyView, and it is what lets
		// onEvent receive DateChangedEvent posts.
		eventBus = EventBus.getDefault();
		eventBus.register(this);
		
		this.inflater = inflater;
		return rootView;
	}
	
	@Override
	public void onDestroyView() {
		if (eventBus != null)
			eventBus.unregister(this);
		super.onDestroyView();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Log.i(TAG, "onResume() called... : ");
		
		try {
			Log.i(TAG, "onResume(), Constants.Event.refreshEventList : " + Constants.Event.refreshEventList);
			// The static flag is cleared after the reload, so later resumes do not fetch again
			// until the flag is set anew.
			if(Constants.Event.refreshEventList) {
				setData();
				
				Constants.Event.refreshEventList = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Called by EventBus for each posted DateChangedEvent. The new calendar also becomes the day
	 * that a pending response is checked against.
	 */
	public void onEvent(DateChangedEvent dateChangedEvent)
	{
		try {
			
			calendar = dateChangedEvent.calendar;
			
			Log.i(TAG, "onEvent(), calendar : " + calendar.getTime());
			
			setData();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setData() {
		try {
			
			tv_event_selected_date.setText(Helper.parceDate(calendar, new SimpleDateFormat("dd MMMM yyyy")));
			
			eventsJsonDataList.clear();
			
			// The adapter holds its own copy, so it must be refilled from the cleared list to
			// blank the rows while the request runs.
			if(eventListAdapter != null)
				eventListAdapter.setEventDataList(eventsJsonDataList);
			
			getJsonDataFromServerDayEvents(Helper.parceDate(calendar));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clicking the row that is already open hides its toolbar. Clicking another row first empties
	 * and hides the previous toolbar, then opens one on the new row.
	 */
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		
		new_toolbar = (LinearLayout) v.findViewById(R.id.event_toolbar);
		
		if (old_toolbar != null && this.position != position) {
			old_toolbar.removeAllViews();
			old_toolbar.setVisibility(View.GONE);

			old_toolbar = null;
		}
		
		old_toolbar = new_toolbar;
		this.position = position;
		
		scrollMyListViewToPosition(position);
		
		// GONE means closed: a new EventDetailsLayout for this event, given mHandler, supplies the
		// view to add. Otherwise the click closes the toolbar, and old_toolbar keeps pointing at
		// it while it is hidden.
		if (new_toolbar.getVisibility() == View.GONE) {
			
			eventDetailsLayout = new EventDetailsLayout(v, mHandler, eventsJsonDataList.get(position));
			
			new_toolbar.addView(eventDetailsLayout.getEventDetailsLayoutView(eventsJsonDataList.get(position)));
			new_toolbar.setVisibility(View.VISIBLE);
			
		} else {
			new_toolbar.removeAllViews();
			new_toolbar.setVisibility(View.GONE);
		}
		
	}
	
	private void scrollMyListViewToPosition(final int position) {
		// setSelection is posted to the list's message queue, so it runs after the click handling
		// has returned.
		lv_List.post(new Runnable() {
		    @Override
		    public void run() {
		    	lv_List.setSelection(position);
		    }
		});
	}
	
	@Override
	public void onClick(View v) {
		
		Intent intent;
		
		switch (v.getId()) {
		case R.id.btn_mycalender_event_details_events_created_by_me:
			
			intent = new Intent(getActivity(), EventsCreatedByMeListActivity.class);
			startActivity(intent);
			
			break;

		case R.id.btn_mycalender_event_details_add_event:
			
			intent = new Intent(getActivity(), AddEditEvent.class);
			startActivity(intent);
			
			break;
		}
	}
	
	/**
	 * day is captured so the response can be compared with the date that is selected when the
	 * response arrives.
	 */
	private void getJsonDataFromServerDayEvents(final String day) {
		Log.i(TAG, "getJsonDataFromServerDayEvents(String) called for day : " + day);
		
		try {
			
			JSONHandler jsonHandler = new JSONHandler(context);
			
			if(progressDialogView == null)
				progressDialogView = new ProgressDialogView(context);
			
			progressDialogView.showDialog();
			
			jsonHandler.getCalendarDayEventsData(new ReqResService() {
				
				@Override
				public void onResponce(Object resObj, Object resCode) {
					
					try {
						if("success".equals(resCode)) {
							
							HashMap<String, Object> hashMap = new HashMap<String, Object>();
							
							hashMap = (HashMap<String, Object>) resObj;
							
							if(hashMap != null && hashMap.size() > 0) {
								
								Log.i(TAG, "getJsonDataFromServerDayEvents(), hashMap : " + hashMap.toString());
								
								// A response for a day other than the one now selected is ignored.
								// The finally block still posts SERVICE_PARSE_LIST, which rebinds
								// the current list.
								if (!day.equals(Helper.parceDate(calendar))) {
									return;
								}
								// Replaces the field with the "events" entry of the response. A
								// null entry makes SERVICE_PARSE_LIST skip the adapter update.
								eventsJsonDataList = (ArrayList<EventsJsonData>) hashMap.get("events");
								
								if(eventsJsonDataList != null && eventsJsonDataList.size() > 0) {
									Log.i(TAG, "getJsonDataFromServerDayEvents(), eventsJsonDataList : " + eventsJsonDataList.toString());
								}
								else {
									Log.i(TAG, "getJsonDataFromServerDayEvents(), eventsJsonDataList is null or empty");
								}
							}
							else {
								Log.i(TAG, "getJsonDataFromServerDayEvents(), hashMap is null or empty");
							}
						}
						else {
							// Any result code other than "success" shows the text of resObj in a
							// dialog.
							Helper.showOkDialog("92FiveApp", resObj.toString(), (Activity) context);
						}
					} catch (Exception e) {
					e.printStackTrace();
					} finally {
						progressDialogView.hideDialog();
						// Runs whether the response succeeded, failed or threw, so the dialog is
						// hidden and the list is rebound in every case.
						mHandler.sendEmptyMessage(Constants.ServiceCode.SERVICE_PARSE_LIST);
					}
				}
			}, day);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Handles two message codes, and each one changes the list and the adapter together.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case Constants.ServiceCode.SERVICE_PARSE_LIST:
				
				if(eventsJsonDataList != null) {
					
					// The first result creates the adapter and sets it on the ListFragment; later
					// results refill that same adapter.
					if(eventListAdapter == null) {
						eventListAdapter = new EventListAdapter(inflater, eventsJsonDataList);
						setListAdapter(eventListAdapter);
					}
					else {
						eventListAdapter.setEventDataList(eventsJsonDataList);
					}
					
					// When the screen was entered from the dashboard, the pager and its indicator
					// move to page 1. The flag is cleared first, so this happens only once.
					if(Constants.Dashboard.isFromDashboard) {
						
						Constants.Dashboard.isFromDashboard = false;
						
						((EventActivity) getActivity()).getViewPager().setCurrentItem(1);
						((EventActivity) getActivity()).getCirclePageIndicator().setCurrentItem(1);
						
					}
				}
				
				break;
				
			case Constants.ServiceCode.SERVICE_DELETE:

				Log.i(TAG, "handleMessage(), Constants.ServiceCode.SERVICE_DELETE");
				
				// Closes the open detail toolbar before the row it belongs to is removed.
				if (old_toolbar != null) {
					old_toolbar.removeAllViews();
					old_toolbar.setVisibility(View.GONE);

					old_toolbar = null;
				}
				
				Log.i(TAG, "handleMessage(), position : " + position);
				
				// Removes the event at the last clicked index, then refills the adapter from the
				// shortened list.
				if(position >= 0) {
					eventsJsonDataList.remove(position);
					
					eventListAdapter.setEventDataList(eventsJsonDataList);
				}
				
				break;
			}
		}
	};
}
