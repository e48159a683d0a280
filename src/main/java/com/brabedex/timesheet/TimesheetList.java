/*
 * Lists the timesheet entries for one selected day and lets a tapped row open a detail panel.
 * setData shows the date heading, clears the list and requests that day's entries. The response
 * callback replaces the list and always posts message 8 to mHandler, which creates or refreshes
 * the adapter. Date changes arrive as DateChangedEvent on the default EventBus (registered in
 * onCreateView, unregistered in onDestroyView), and a static flag makes onResume reload. Tapping a
 * row puts a TimesheetDetailsLayout into that row's toolbar and closes the one opened before. A
 * successful delete there comes back as message 9, which removes the entry at the remembered
 * position.
 */
package com.brabedex.timesheet;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brabedex.R;
import com.brabedex.calender.DateChangedEvent;
import com.brabedex.customadapters.TimesheetListAdapter;
import com.brabedex.helper.Helper;
import com.brabedex.model.TimesheetEntryJsonData;
import com.brabedex.request_responce.JSONHandler;
import com.brabedex.request_responce.ReqResService;
import com.brabedex.utils.Constants;
import com.brabedex.utils.ProgressDialogView;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class TimesheetList  extends ListFragment {
	private static final String TAG = "[TimesheetList] : ";
	
	/**
	 * Set in onActivityCreated and null before it.
	 */
	Context context = null;
	/**
	 * Selected day. A DateChangedEvent replaces it, and it is compared against responses still in
	 * flight so that stale ones are dropped.
	 */
	private Calendar calendar = null;
	
	/**
	 * Panel currently expanded, or null when none is; new_toolbar is the row just tapped.
	 */
	private LinearLayout old_toolbar = null;
	private LinearLayout new_toolbar = null;
	
	private ImageView old_iv_Arrow_Up_Down = null;
	private ImageView new_iv_Arrow_Up_Down = null;
	
	private ListView lv_List = null;
	private EventBus eventBus = null;
	private View rootView = null;
	private TextView tv_timesheet_entries_showing_for_date = null;
	/**
	 * Last tapped row. It tells a re-tap from a new row, marks which row must stay visible, and is
	 * the index removed after a delete.
	 */
	private int position = 0;
	
	private LayoutInflater inflater = null;
	
	/**
	 * Instance of TimesheetDetailsLayout
	 */
	private TimesheetDetailsLayout timesheetDetailsLayout = null;
	
	/**
	 * Instance of TimesheetListAdapter
	 */
	private TimesheetListAdapter timesheetListAdapter = null;
	
	/**
	 * Shared with the adapter. setData clears it, but a response replaces the reference with the
	 * server's list, so message 8 points the adapter at the new list.
	 */
	private ArrayList<TimesheetEntryJsonData> timesheetEntryJsonDataList = new ArrayList<TimesheetEntryJsonData>();
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// onCreateView has already run, so the heading view exists when setData is first called
		// here.
		this.context = getActivity();
		
		calendar = Calendar.getInstance();
		
		// set data to components
		setData();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.timesheet_list_layout, container, false);
		
		
		lv_List = (ListView)rootView.findViewById(android.R.id.list);
		// The empty view shows while the list has no entries, for example right after setData
		// clears it.
		lv_List.setEmptyView(rootView.findViewById(android.R.id.empty));
		lv_List.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Closes the open panel once its row leaves the visible range, because that row
                // view can be reused for another item. For example, position 12 with rows 3 to 8
                // visible closes it.
                if (( (position >= firstVisibleItem && position < firstVisibleItem+visibleItemCount)==false) && (old_toolbar != null)) {
                   
                    old_toolbar.removeAllViews();
                    old_toolbar.setVisibility(View.GONE);
                    old_toolbar = null;
                    old_iv_Arrow_Up_Down.setImageDrawable(getResources().getDrawable(R.drawable.arrow_down));
                }
            }
        });
		
		tv_timesheet_entries_showing_for_date = (TextView)rootView.findViewById(R.id.tv_timesheet_entries_showing_for_date);
		
		eventBus = EventBus.getDefault();
		// Registering here is paired with unregistering in onDestroyView, so events stop once the
		// view is gone.
		eventBus.register(this);
		
		this.inflater = inflater;
		
		return rootView;
	}
	
	@Override
	public void onDestroyView() {
		eventBus.unregister(this);
		super.onDestroyView();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		Log.i(TAG, "onResume() called... : ");
		
		try {
			
			Log.i(TAG, "onResume(), Constants.Timesheet.refreshTimesheetList : " + Constants.Timesheet.refreshTimesheetList);
			
			// The static flag is set outside this class. It is cleared after the reload so the
			// next resume does not fetch again.
			if (Constants.Timesheet.refreshTimesheetList) {
				
				setData();
				Constants.Timesheet.refreshTimesheetList = false;
			}
			
		} catch (Exception e) {
			
			e.printStackTrace();
		}
	}
	
	/**
	 * Clears the list and hands the empty list to the adapter so the old day's rows vanish at
	 * once, then requests the new day.
	 */
	private void setData() {
		
		try {
			// set data to components
			String dispalyDate = Helper.parceDate(calendar, new SimpleDateFormat("dd MMMM, yyyy"));
			tv_timesheet_entries_showing_for_date.setText(context.getResources().getString(R.string.entries_showing_for) + " " + dispalyDate);
			
			timesheetEntryJsonDataList.clear();
			
			if (timesheetListAdapter != null) {
				timesheetListAdapter.setTimesheetEntryJsonDataList(timesheetEntryJsonDataList);
			}
			
			// Requesting json data from server for selected date
			getJsonDataFromServerTimesheetDayWiseData(Helper.parceDate(calendar));
			
		} catch (Exception e) {
			
			e.printStackTrace();
		}
	}
	
	/**
	 * onEvent
	 * @param dateChangedEvent
	 */
	public void onEvent(DateChangedEvent dateChangedEvent){
		
		try {
			
			// Takes the event's calendar as the selected day and reloads; a response for the
			// earlier day is then ignored.
			calendar = dateChangedEvent.calendar;
			Log.i(TAG, "onEvent(), calendar : " + calendar.getTime());
			
			setData();
			
		} catch (Exception e) {
			
			e.printStackTrace();
		}		
	}
	
	/**
	 * onListItemClick is called when item in list is clicked by user
	 * for perform actions related to that opration
	 */
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		Log.i(TAG, "onListItemClick(), position : " + position);
		
		// Getting new toolbar
		new_toolbar = (LinearLayout)v.findViewById(R.id.timesheet_toolbar);
		new_iv_Arrow_Up_Down = (ImageView)v.findViewById(R.id.iv_arrow_up_dowm);
		
		// Tapping the open row again keeps its toolbar, so the visibility check below closes it
		// instead.
		if (old_toolbar != null) {
			
			if (this.position != position) {
				// this is block executes when we have to collapse the previous item and expand the current item
				old_toolbar.removeAllViews();
				old_toolbar.setVisibility(View.GONE);
				old_toolbar = null;
				old_iv_Arrow_Up_Down.setImageDrawable(getResources().getDrawable(R.drawable.arrow_down));
			}
		}
		
		// assign this as old View
		old_toolbar = new_toolbar;
		old_iv_Arrow_Up_Down = new_iv_Arrow_Up_Down;
		this.position = position;
		// Scrolls even when the row is being closed.
		scrollMyListViewToPosition(position);
		
		// GONE means closed. A new detail layout is built for the entry at this position on every
		// open and removed on close.
		if (new_toolbar.getVisibility() == View.GONE) {
			
			timesheetDetailsLayout = new TimesheetDetailsLayout(v, mHandler);
			new_toolbar.addView(timesheetDetailsLayout.getTimesheetDetailsLayoutView(timesheetEntryJsonDataList.get(position)));
			new_toolbar.setVisibility(View.VISIBLE);
			new_iv_Arrow_Up_Down.setImageDrawable(getResources().getDrawable(R.drawable.arrow_up));
			
		} else {
			// collapsing the current item
			
			new_toolbar.removeAllViews();
			new_toolbar.setVisibility(View.GONE);
			new_iv_Arrow_Up_Down.setImageDrawable(getResources().getDrawable(R.drawable.arrow_down));
		}
	}
	
	/**
	 * Handler() uses the Looper of the thread that creates the fragment, so list and adapter
	 * updates happen there.
	 */
	private Handler mHandler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			
			switch(msg.what) {
			
				// day wise entries received
				case 8:
					
					// A null list, from a response without "entriesOfTheDay", leaves the adapter
					// untouched.
					if (timesheetEntryJsonDataList == null) {
								
					} else {
						
						if (timesheetListAdapter == null) {
							
							// The first message creates the adapter with the inflater saved in
							// onCreateView; later ones only swap its list.
							timesheetListAdapter = new TimesheetListAdapter(inflater, timesheetEntryJsonDataList);
							setListAdapter(timesheetListAdapter);
							
						} else {
							
							timesheetListAdapter.setTimesheetEntryJsonDataList(timesheetEntryJsonDataList);
						}
					}
					break;
					
				// entry deleted
				case 9:
					
					Log.i(TAG, "handleMessage(), Constants.ServiceCode.SERVICE_DELETE");
					
					// Closes the open panel before removing the entry so that no panel stays
					// attached to a shifted row.
					if (old_toolbar != null) {
						
						old_toolbar.removeAllViews();
						old_toolbar.setVisibility(View.GONE);
						old_toolbar = null;
						old_iv_Arrow_Up_Down.setImageDrawable(getResources().getDrawable(R.drawable.arrow_down));
					}
					
					Log.i(TAG, "handleMessage(), position : " + position);
					
					if(position >= 0) {
						
						// The remembered position is the row whose panel sent the delete, so that
						// entry is removed locally without fetching again.
						timesheetEntryJsonDataList.remove(position);
						timesheetListAdapter.setTimesheetEntryJsonDataList(timesheetEntryJsonDataList);
					}
					break;
			}
		};
	};
	
	private void scrollMyListViewToPosition(final int position) {
	    // Posted so that the selection is applied after the list's pending layout pass.
	    lv_List.post(new Runnable() {
	        @Override
	        public void run() {
	        	lv_List.setSelection(position);
	        }
	    });
	}
	
	/**
	 * This method calls if you want to GetJsonData from server
	 * 
	 * @param date
	 */
	private void getJsonDataFromServerTimesheetDayWiseData(final String date) {
		Log.i(TAG, "getJsonDataFromServerTimesheetDayWiseData(String) called for day : " + date);
		
		try {
			
			JSONHandler jsonHandler = new JSONHandler(context);
			
			if (progressDialogView == null) {
				progressDialogView = new ProgressDialogView(context);
			}
			
			// One progress dialog is created once and reused for every fetch; the callback hides
			// it.
			progressDialogView.showDialog();
			
			jsonHandler.getTimesheetDayWiseData(new ReqResService() {
				
				@Override
				public void onResponce(Object response, Object code) {
					
					try {
						
						if ("success".equals(code)) {
							
							HashMap<String, ArrayList<TimesheetEntryJsonData>> hashMap = new HashMap<String, ArrayList<TimesheetEntryJsonData>>();
							// Unchecked cast. A response of another type throws, and the exception
							// is caught below.
							hashMap = (HashMap<String, ArrayList<TimesheetEntryJsonData>>)response;
							if(hashMap != null && hashMap.size() > 0) {
								
								Log.i(TAG, "getJsonDataFromServerTimesheetDayWiseData(), hashMap : " + hashMap.toString());
								
								// Drops a response for a day no longer selected. For example, if
								// day A was requested and the user moves to day B before A
								// returns, the method returns here. The finally block still hides
								// the dialog and posts message 8 with the current list.
								if (!date.equals(Helper.parceDate(calendar))) {
									return;
								}
								// Replaces the list reference rather than filling the existing
								// one, which is why the adapter needs message 8.
								timesheetEntryJsonDataList = hashMap.get("entriesOfTheDay");
								if(timesheetEntryJsonDataList != null && timesheetEntryJsonDataList.size() >0){
									
									Log.i(TAG, "getJsonDataFromServerTimesheetDayWiseData(), timesheetEntryJsonDataList : " + timesheetEntryJsonDataList.toString());
									
								}else {
									Log.i(TAG, "getJsonDataFromServerTimesheetDayWiseData(), timesheetEntryJsonDataList is null or empty");
								}
								
							} else {
								Log.i(TAG, "getJsonDataFromServerTimesheetDayWiseData(), hashMap is null or empty");
								
							}
							
						} else {
							// show error dialog
							
							
							Helper.showOkDialog("92FiveApp", response.toString(), (Activity)context);
							
						}					
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						// Runs after success, error or exception, so the dialog always closes and
						// the adapter always shows the current list.
						progressDialogView.hideDialog();
						mHandler.sendEmptyMessage(8);
					}
				}
			}, date);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Created on the first fetch and reused afterwards.
	 */
	private ProgressDialogView progressDialogView = null;
}
