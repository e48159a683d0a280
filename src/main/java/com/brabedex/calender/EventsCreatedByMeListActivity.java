/*
 * Shows a list, without a title bar, of events created by the user, loaded from the server through
 * JSONHandler. The list loads when the activity starts and again on resume when
 * Constants.Event.refreshEventCreatedByMeList is set. The response callback stores the list taken
 * from "eventsList", then posts SERVICE_PARSE_LIST to mHandler, which builds a new
 * EventsCreatedByMeListAdapter around that list and passes it mHandler. SERVICE_DELETE messages
 * carry a row index in msg.obj and remove that entry, while a row click only records its index.
 */
package com.brabedex.calender;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.brabedex.R;
import com.brabedex.customadapters.EventsCreatedByMeListAdapter;
import com.brabedex.helper.Helper;
import com.brabedex.model.EventsCreatedByMeJsonData;
import com.brabedex.request_responce.JSONHandler;
import com.brabedex.request_responce.ReqResService;
import com.brabedex.utils.Constants;
import com.brabedex.utils.ProgressDialogView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class EventsCreatedByMeListActivity extends Activity implements View.OnClickListener {

	private static final String TAG = "[EventsCreatedByMeListActivity] : ";
	
	Context context = this;
	
	private ProgressDialogView progressDialogView;
	private EventsCreatedByMeJsonData eventsCreatedByMeJsonData = null;
	private ArrayList<EventsCreatedByMeJsonData> eventsCreatedByMeJsonDataList = new ArrayList<EventsCreatedByMeJsonData>();
	private EventsCreatedByMeListAdapter eventsCreatedByMeListAdapter;
	private LayoutInflater inflater;
	
	private ListView lv_List;
	private ImageView iv_close;
	
	private Calendar calendar;
	
	private int position;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.events_created_by_me_list_layout);
		
		try {
			
			// Cleared before the first load, so the onResume that follows onCreate does not fetch
			// the list a second time.
			Constants.Event.refreshEventCreatedByMeList = false;
			
			inflater = LayoutInflater.from(this);
			progressDialogView = new ProgressDialogView(context);
			
			calendar = Calendar.getInstance();
			
			iv_close = (ImageView) findViewById(R.id.iv_close);
			iv_close.setOnClickListener(this);
			
			lv_List = (ListView) findViewById(R.id.list);
			
			lv_List.setOnItemClickListener(onEventClickListener);
			lv_List.setEmptyView(findViewById(android.R.id.empty));
			// This listener only logs the visible range; it changes nothing.
			lv_List.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
				}
				
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					Log.i(TAG, "setOnScrollListener(), onScroll(),  firstVisibleItem : " + firstVisibleItem);  
					Log.i(TAG, "setOnScrollListener(), onScroll(),  visibleItemCount : " + visibleItemCount);
					Log.i(TAG, "setOnScrollListener(), onScroll(),  totalItemCount : " + totalItemCount);
				}
			});
			
			getJsonDataFromServerEventCreatedByMe();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Log.i(TAG, "onResume() called... : ");
		
		try {
			Log.i(TAG, "onResume(), Constants.Event.refreshEventCreatedByMeList : " + Constants.Event.refreshEventCreatedByMeList);
			if(Constants.Event.refreshEventCreatedByMeList) {
				
				getJsonDataFromServerEventCreatedByMe();
				
				// Reset after the reload, so each time the flag is set it triggers one fetch.
				Constants.Event.refreshEventCreatedByMeList = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The response callback posts to this handler, and the handler is passed to each adapter it
	 * creates.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case Constants.ServiceCode.SERVICE_PARSE_LIST:
				
				Log.i(TAG, "handleMessage(), Constants.ServiceCode.SERVICE_PARSE_LIST");
				
				try {
					// A null result keeps the current adapter. Any other result, empty too,
					// replaces the adapter, which receives mHandler.
					if(eventsCreatedByMeJsonDataList != null) {
						
						eventsCreatedByMeListAdapter = new EventsCreatedByMeListAdapter(context, inflater, mHandler, eventsCreatedByMeJsonDataList);
						
						lv_List.setAdapter(eventsCreatedByMeListAdapter);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				break;
			
			case Constants.ServiceCode.SERVICE_DELETE:
				
				Log.i(TAG, "handleMessage(), Constants.ServiceCode.SERVICE_DELETE");
				
				// msg.obj must hold the Integer index of the row to drop, and a null obj leaves
				// the list untouched. Example: index 2 in a list of 5 leaves 4 entries, and the
				// adapter is refilled from them.
				if(msg.obj != null) {
					int position = (Integer) msg.obj;
					Log.i(TAG, "handleMessage(), position : " + position);
					if(position >= 0) {
						eventsCreatedByMeJsonDataList.remove(position);
						
						eventsCreatedByMeListAdapter.setEventDataList(eventsCreatedByMeJsonDataList);
					}
				}
				
				break;
			}
		}

	};
	
	/**
	 * Only stores the tapped index in the field. SERVICE_DELETE uses the index from msg.obj, not
	 * this field.
	 */
	AdapterView.OnItemClickListener onEventClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {
			try {
				Log.i(TAG, "onEventClickListener, onItemClick(), position : " + position);
				
				EventsCreatedByMeListActivity.this.position = position;
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	private void scrollMyListViewToPosition(final int position) {
		lv_List.post(new Runnable() {
		    @Override
		    public void run() {
		    	lv_List.setSelection(position);
		    }
		});
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
			case R.id.iv_close:
				
				finish();
							
				break;
		}
	}
	
	/**
	 * The progress dialog is shown before the request and hidden in the callback's finally block.
	 */
	private void getJsonDataFromServerEventCreatedByMe() {
		Log.i(TAG, "getJsonDataFromServerEventCreatedByMe() called . . .");
				
		try {
			
			JSONHandler jsonHandler = new JSONHandler(context);
			
			progressDialogView.showDialog();
			
			jsonHandler.getCalendarEventCreatedByMeData(new ReqResService() {
				
				@Override
				public void onResponce(Object resObj, Object resCode) {
					
					try {
						if("success".equals(resCode)) {
							
							HashMap<String, Object> hashMap = new HashMap<String, Object>();
							
							hashMap = (HashMap<String, Object>) resObj;
							
							if(hashMap != null && hashMap.size() > 0) {
								
								Log.i(TAG, "getJsonDataFromServerEventCreatedByMe(), hashMap : " + hashMap.toString());
								
								// Replaces the field with the "eventsList" entry, which may be
								// null. A null or empty map leaves the previous list in place, and
								// SERVICE_PARSE_LIST then rebinds it.
								eventsCreatedByMeJsonDataList = (ArrayList<EventsCreatedByMeJsonData>) hashMap.get("eventsList");
								
								if(eventsCreatedByMeJsonDataList != null && eventsCreatedByMeJsonDataList.size() > 0) {
									Log.i(TAG, "getJsonDataFromServerEventCreatedByMe(), eventsCreatedByMeJsonDataList : " + eventsCreatedByMeJsonDataList.toString());
								}
								else {
									Log.i(TAG, "getJsonDataFromServerEventCreatedByMe(), eventsCreatedByMeJsonDataList is null or empty");
								}
							}
							else {
								Log.i(TAG, "getJsonDataFromServerEventCreatedByMe(), hashMap is null or empty");
							}
						}
						else {
							// A result code other than "success" shows the text of resObj in a
							// dialog.
							Helper.showOkDialog("92FiveApp", resObj.toString(), (Activity) context);
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						// Hiding the dialog and posting to mHandler run even when parsing throws,
						// so the list is rebuilt after every response.
						progressDialogView.hideDialog();
						
						mHandler.sendEmptyMessage(Constants.ServiceCode.SERVICE_PARSE_LIST);
					}
				}
			});
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
}
