/*
 * Shows a task's timeline entries that were handed in when the fragment was built, and pages in
 * more of them from the server when the user taps a "load more" footer. The constructor stores the
 * list and the parsed total; onCreateView builds the footer and adds it only when that total is
 * above seven; onActivityCreated posts message 8 so the handler attaches the adapter. Each footer
 * tap sends the last entry's parent id and id as the paging cursor, appends the returned page to
 * the same list and refreshes the adapter. An empty page turns the footer into a "no more data"
 * label and removes its listener.
 */
package com.brabedex.tasks;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.brabedex.R;
import com.brabedex.customadapters.TaskTimelineAdapter;
import com.brabedex.customfonts.RobotoRegularTextView;
import com.brabedex.helper.Helper;
import com.brabedex.model.TasksTimelineDataJsonData;
import com.brabedex.request_responce.JSONHandler;
import com.brabedex.request_responce.ReqResService;
import com.brabedex.utils.ProgressDialogView;

import java.util.ArrayList;
import java.util.HashMap;

public class TaskTimeLineList extends ListFragment
{
	private static final String TAG = "[TaskTimeLineList] : ";	
	Context context;
	private LayoutInflater inflater;
	private RobotoRegularTextView loadMoreTextView;
	private ListView lv_List;
	private ProgressDialogView progressDialogView;
	private TaskTimelineAdapter taskTimelineAdapter;
	/**
	 * One list object is shared: the constructor replaces it, the adapter is built over it, and
	 * each loaded page is appended to it.
	 */
	private ArrayList<TasksTimelineDataJsonData> tasksTimelineDataJsonDataList = new ArrayList<TasksTimelineDataJsonData>();
	/**
	 * Total entry count reported for the task; it stays 0 when the constructor's string cannot be
	 * parsed.
	 */
	private int totalTimelineData = 0;
	/**
	 * The footer is only added when the total is above this value: a total of 12 adds it, a total
	 * of 7 does not.
	 */
	private final int RECORD_DISPLAY_LIMIT = 7;
	
	/**
	 * Used by the system when it recreates the fragment. The list starts empty and the total
	 * stays 0, so the empty view shows and no footer is added.
	 */
	public TaskTimeLineList()
	{
	}
	
	/**
	 * The list is stored by reference, not copied. A total such as "abc" or null makes parseInt
	 * throw; the exception is caught and the total stays 0, so no footer appears.
	 */
	public TaskTimeLineList(ArrayList<TasksTimelineDataJsonData> tasksTimelineDataJsonDataList, String strTotalTimeLineData)
	{
		this.tasksTimelineDataJsonDataList = tasksTimelineDataJsonDataList;
		
		Log.i(TAG, "TaskTimeLineList(), tasksTimelineDataJsonDataList : " + tasksTimelineDataJsonDataList);
		
		try
		{
			totalTimelineData = Integer.parseInt(strTotalTimeLineData);	
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) 
	{
		super.onActivityCreated(savedInstanceState);
		
		try
		{
			// This context is later passed to the adapter and to JSONHandler for the load-more
			// request.
			context = getActivity();
			progressDialogView = new ProgressDialogView(context);
			
			// The message is handled later on mHandler's looper, after onCreateView has already
			// set lv_List and inflater, which the handler reads.
			mHandler.sendEmptyMessage(8);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}		
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.task_time_line_layout, container, false);
		
        // ListFragment expects the list and the empty view under these platform ids; the empty
        // view shows while no adapter rows exist.
        lv_List = (ListView)rootView.findViewById(android.R.id.list);
        lv_List.setEmptyView(rootView.findViewById(android.R.id.empty));
       
        /**
		 * Initializing footer for Load more option. 
		 */
        loadMoreTextView = new RobotoRegularTextView(getActivity());
		loadMoreTextView.setText(getActivity().getResources().getString(R.string.load_more));
		loadMoreTextView.setGravity(Gravity.CENTER);
		loadMoreTextView.setTextColor(getResources().getColor(R.color.black));
		// The dimension resource is in pixels and is converted back, because setTextSize(float)
		// takes scaled pixels.
		loadMoreTextView.setTextSize(Helper.convertPixelsToDp(getResources().getDimension(R.dimen.font_size_18), getActivity()));
		
		// setPadding takes pixels, so 20 dp on top and 10 dp at the bottom are converted first.
		int paddingTopDp = (int) Helper.convertDpToPixel(20, getActivity());
		int paddingBottonDp = (int) Helper.convertDpToPixel(10, getActivity());
		
		loadMoreTextView.setPadding(0, paddingTopDp, 0, paddingBottonDp);
		
		Log.i(TAG, "onCreateView(), totalTimelineData : " + totalTimelineData);
		Log.i(TAG, "onCreateView(), RECORD_DISPLAY_LIMIT : " + RECORD_DISPLAY_LIMIT);
		
		// The footer is added here, before the handler calls setAdapter; older platforms only
		// accept footers added before the adapter is set.
		if(totalTimelineData > RECORD_DISPLAY_LIMIT)
		{
			lv_List.addFooterView(loadMoreTextView);	
		}
		
		loadMoreTextView.setOnClickListener(new View.OnClickListener() 
		{	
			@Override
			public void onClick(View arg0) 
			{				
				// The last loaded entry acts as the paging cursor; with 7 entries this is index 6.
				// Its parent id is sent as the task id and its own id as the point to continue
				// after.
				int lastTimeListIdIndex = tasksTimelineDataJsonDataList.size()-1;
				
				Log.i(TAG, "onClick(), lastTimeListIdIndex : " + lastTimeListIdIndex);	
				
				String taskId = tasksTimelineDataJsonDataList.get(lastTimeListIdIndex).getParent_id();
				String lastTimeLineId = tasksTimelineDataJsonDataList.get(lastTimeListIdIndex).getId();
				getJsonDataFromServerTaskTimeLineLoadMore(taskId, lastTimeLineId);
			}
		});
		
		// Kept for the adapter, which the handler creates after this method has returned.
		this.inflater = inflater;
		
		return rootView;
    }
	
	/**
	 * Handle application of logics based on message received.
	 */
	private Handler mHandler = new Handler() 
	{
		// Message 8 creates the adapter only when the list has entries; otherwise no adapter is
		// set and the empty view stays visible.
		public void handleMessage(Message msg) 
		{
			switch (msg.what) 
			{
				case 8:
					
					if(tasksTimelineDataJsonDataList != null && tasksTimelineDataJsonDataList.size() > 0)
					{
						taskTimelineAdapter = new TaskTimelineAdapter(context, inflater, tasksTimelineDataJsonDataList);
						lv_List.setAdapter(taskTimelineAdapter);
					}							
				break;
			}
		}
	};
	
	/**
	 * Shows the progress dialog, asks JSONHandler for entries after lastRecordId, and handles the
	 * answer in the callback, which always hides the dialog in its finally block.
	 */
	private void getJsonDataFromServerTaskTimeLineLoadMore(String taskId, String lastRecordId)
	{
		Log.i(TAG, "getJsonDataFromServerTaskTimeLineLoadMore(String, String) called for taskId : " + taskId + " , lastRecordId : " + lastRecordId);
        try
        {
        	JSONHandler jsonHandler = new JSONHandler(context);
			progressDialogView.showDialog();
			jsonHandler.getTaskLoadMoreTimeLineData(new ReqResService()
			{	
				@SuppressWarnings("unchecked")
				@Override
				public void onResponce(Object resObj, Object resCode) 
				{
					HashMap<String, Object> hashMap = new HashMap<String, Object>();
					try
					{
						// Any resCode other than "success" treats resObj as an error text and
						// shows it in an OK dialog.
						if("success".equals(resCode))
						{
							hashMap = (HashMap<String, Object>)resObj;
							
							if(hashMap != null && hashMap.size() > 0)
							{
								Log.i(TAG, "getJsonDataFromServerTaskTimeLineLoadMore(), hashMap : " + hashMap.toString());
								
								// The new page is read from the "loadMoreTimeLineData" key of the
								// response map.
								ArrayList<TasksTimelineDataJsonData> tasksTimelineLoadMoreDataJsonDataList = (ArrayList<TasksTimelineDataJsonData>)hashMap.get("loadMoreTimeLineData");
								
								if(tasksTimelineLoadMoreDataJsonDataList != null && tasksTimelineLoadMoreDataJsonDataList.size() > 0)
								{
									Log.i(TAG, "getJsonDataFromServerTaskTimeLineLoadMore(), tasksTimelineLoadMoreDataJsonDataList : " + tasksTimelineLoadMoreDataJsonDataList.toString());
									
									// The page is appended to the list the adapter already holds;
									// the adapter is given the list again and notified, so the new
									// rows appear below the old ones.
									tasksTimelineDataJsonDataList.addAll(tasksTimelineLoadMoreDataJsonDataList);
									
									taskTimelineAdapter.setTaskTimelineDataList(tasksTimelineDataJsonDataList);
									taskTimelineAdapter.notifyDataSetChanged();
								}
								else
								{
									Log.i(TAG, "getJsonDataFromServerTaskTimeLineLoadMore(), tasksTimelineLoadMoreDataJsonDataList is null or empty");
									// An empty or absent page ends paging: the footer shows the
									// no-more-data text and clearing its listener stops further
									// requests.
									loadMoreTextView.setText(getActivity().getResources().getString(R.string.no_more_data_found));
									loadMoreTextView.setOnClickListener(null);
								}
							}
							else
							{
								Log.i(TAG, "getJsonDataFromServerTaskTimeLineLoadMore(), hashMap is null or empty");
							}
						}
						else
						{
							Helper.showOkDialog("92FiveApp", resObj.toString(), (Activity)context);
						}
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
					finally
					{
						// Placed in finally so the dialog closes even when parsing the response
						// throws.
						progressDialogView.hideDialog();
					}
				}
			}, taskId, lastRecordId);
        }
        catch(Exception e)
        {
        	e.printStackTrace();
        }
	}
}
