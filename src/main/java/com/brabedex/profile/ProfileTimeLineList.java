/*
 * Shows a profile timeline as a list fragment and loads older entries on request. The constructor
 * receives the first page, the total record count as text and an optional other user's id.
 * onCreateView builds the list and a "load more" footer, then onActivityCreated posts message 8 so
 * the handler wraps the first page in an adapter. A footer tap sends the id of the last loaded
 * entry to one of two fetch methods, chosen by whether otherUserId is set. Each response either
 * appends to the shared list and refreshes the same adapter, or turns the footer into a final "no
 * more data" label.
 */
package com.brabedex.profile;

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
import com.brabedex.customadapters.ProfileTimelineAdapter;
import com.brabedex.customfonts.RobotoRegularTextView;
import com.brabedex.helper.Helper;
import com.brabedex.model.UserTimelineJsonData;
import com.brabedex.request_responce.JSONHandler;
import com.brabedex.request_responce.ReqResService;
import com.brabedex.utils.ProgressDialogView;

import java.util.ArrayList;
import java.util.HashMap;

public class ProfileTimeLineList extends ListFragment
{
	private static final String TAG = "[ProfileTimeLineList] : ";
	private ListView lv_List;
	Context context;
	private LayoutInflater inflater;
	private RobotoRegularTextView loadMoreTextView;
	private ProgressDialogView progressDialogView;

	/**
	 * Shared by the handler, the adapter and both fetch callbacks; each later page is appended
	 * here, so its last element's id is the cursor for the next request.
	 */
	private ArrayList<UserTimelineJsonData> userTimelineJsonDataList = new ArrayList<UserTimelineJsonData>();
	/**
	 * Non-null makes every footer tap use the endpoint that also takes a user id; null selects the
	 * endpoint that takes only the cursor.
	 */
	private String otherUserId = null;

	/**
	 * Stays 0 when the count string can't be parsed, which keeps the footer hidden.
	 */
	private int totalTimelineData = 0;

	/**
	 * Size of the first page; the footer is added only when totalTimelineData exceeds it, so a
	 * total of 12 shows it while exactly 7 does not.
	 */
	private final int RECORD_DISPLAY_LIMIT = 7;
	
	private ProfileTimelineAdapter profileTimelineAdapter;

	/**
	 * Used when the system recreates the fragment. The list starts empty, so the empty view is shown.
	 */
	public ProfileTimeLineList()
	{
	}

	public ProfileTimeLineList(ArrayList<UserTimelineJsonData> userTimelineJsonDataList, String strTotalTimeLineData,
			String otherUserId)
	{
		// The reference is stored as given, so later appends also change the caller's list object.
		this.userTimelineJsonDataList = userTimelineJsonDataList;
		Log.i(TAG, "ProfileTimeLineList(), userTimelineJsonDataList : " + userTimelineJsonDataList);

		try
		{
			// A null or non-numeric string throws NumberFormatException here; it is only printed,
			// and the count stays 0.
			totalTimelineData = Integer.parseInt(strTotalTimeLineData);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		this.otherUserId = otherUserId;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		try
		{
			// Runs after onCreateView, so the inflater and list view that case 8 needs already
			// exist when the message is handled.
			context = getActivity();
			progressDialogView = new ProgressDialogView(context);

			// Handled later on the handler's thread; case 8 builds the adapter only for a
			// non-empty list, otherwise the empty view stays visible.
			mHandler.sendEmptyMessage(8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Inflate the layout for this fragment
		View rootView = inflater.inflate(R.layout.profile_time_line_layout, container, false);

		lv_List = (ListView) rootView.findViewById(android.R.id.list);
		// With no adapter rows, the list shows the layout's android.R.id.empty view instead.
		lv_List.setEmptyView(rootView.findViewById(android.R.id.empty));
		
		loadMoreTextView = new RobotoRegularTextView(getActivity());
		loadMoreTextView.setText(getActivity().getResources().getString(R.string.load_more));
		loadMoreTextView.setGravity(Gravity.CENTER);
		loadMoreTextView.setTextColor(getResources().getColor(R.color.black));
		// getDimension returns pixels, which pass through Helper.convertPixelsToDp before
		// setTextSize, which reads its argument as scaled pixels.
		loadMoreTextView.setTextSize(Helper.convertPixelsToDp(getResources().getDimension(R.dimen.font_size_18),
				getActivity()));
		int paddingTopDp = 0, paddingBottonDp = 0;
		// setPadding takes pixels, so the 20 and 10 values go through Helper.convertDpToPixel
		// first.
		paddingTopDp = (int) Helper.convertDpToPixel(20, getActivity());
		paddingBottonDp = (int) Helper.convertDpToPixel(10, getActivity());
		loadMoreTextView.setPadding(0, paddingTopDp, 0, paddingBottonDp);

		Log.i(TAG, "onCreateView(), totalTimelineData : " + totalTimelineData);
		Log.i(TAG, "onCreateView(), RECORD_DISPLAY_LIMIT : " + RECORD_DISPLAY_LIMIT);

		// Show the "load more" footer only when there are more records than the first page holds
		if (totalTimelineData > RECORD_DISPLAY_LIMIT)
		{
			lv_List.addFooterView(loadMoreTextView);
		}

		// Each tap asks for the entries after the current last one; the listener is cleared once a
		// fetch returns no rows.
		loadMoreTextView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				// With 7 entries loaded this is 6, and that entry's id becomes the lastRecordId
				// sent to the server.
				int lastTimeListIdIndex = userTimelineJsonDataList.size() - 1;
				Log.i(TAG, "onClick(), lastTimeListIdIndex : " + lastTimeListIdIndex);

				String lastTimeLineId = userTimelineJsonDataList.get(lastTimeListIdIndex).getId();

				if (otherUserId != null)
				{
					getJsonDataFromServerProfileTimeLineInUser(lastTimeLineId, otherUserId);
				}
				else
				{
					getJsonDataFromServerProfileTimeLine(lastTimeLineId);
				}

			}
		});

		// Kept for case 8, which hands it to the adapter.
		this.inflater = inflater;

		return rootView;
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id)
	{
		Log.i(TAG, "onListItemClick(), position : " + position);

	}

	/**
	 * Only message 8 is handled; any other code is ignored.
	 */
	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case 8 :
					Log.i(TAG, "handleMessage(), Constants.ServiceCode.SERVICE_PARSE_LIST called ");

					if (userTimelineJsonDataList != null && userTimelineJsonDataList.size() > 0)
					{
						// The adapter is created only here, so both fetch callbacks rely on this
						// case having run with a non-empty first page.
						profileTimelineAdapter = new ProfileTimelineAdapter(context, inflater, userTimelineJsonDataList);
						lv_List.setAdapter(profileTimelineAdapter);
					}
					break;
			}
		}
	};

	/**
	 * Fetches the entries after lastRecordId, showing the progress dialog until the callback's
	 * finally block hides it.
	 */
	private void getJsonDataFromServerProfileTimeLine(String lastRecordId)
	{
		Log.i(TAG, "getJsonDataFromServerProfileTimeLine(String) called for lastRecordId : " + lastRecordId);
		try
		{
			JSONHandler jsonHandler = new JSONHandler(context);
			progressDialogView.showDialog();
			jsonHandler.getProfileLoadMoreTimeLineData(new ReqResService()
			{
				@SuppressWarnings("unchecked")
				@Override
				public void onResponce(Object resObj, Object resCode)
				{
					try
					{
						// Any resCode other than the string "success" shows resObj's text in an OK
						// dialog and leaves the list unchanged.
						if ("success".equals(resCode))
						{
							HashMap<String, Object> hashMap = new HashMap<String, Object>();
							hashMap = (HashMap<String, Object>) resObj;

							if (hashMap != null && hashMap.size() > 0)
							{
								Log.i(TAG, "getJsonDataFromServerProfileTimeLine(), hashMap : " + hashMap.toString());

								// This endpoint returns the next page under the key
								// "loadMoreTimeline".
								ArrayList<UserTimelineJsonData> userTimelineLoadMoreDataJsonDataList = (ArrayList<UserTimelineJsonData>) hashMap
										.get("loadMoreTimeline");

								if (userTimelineLoadMoreDataJsonDataList != null
										&& userTimelineLoadMoreDataJsonDataList.size() > 0)
								{
									Log.i(TAG, "getJsonDataFromServerProfileTimeLine(), getJsonDataFromServerProfileTimeLine : "
											+ userTimelineLoadMoreDataJsonDataList.toString());
									
									// Appending keeps the newest fetched entry last, so it becomes
									// the next cursor; the adapter is handed the same list and
									// told to redraw.
									userTimelineJsonDataList.addAll(userTimelineLoadMoreDataJsonDataList);
									profileTimelineAdapter.setUserTimelineDataList(userTimelineJsonDataList);
									profileTimelineAdapter.notifyDataSetChanged();

								}
								else
								{
									Log.i(TAG,
											"getJsonDataFromServerProfileTimeLine(), userTimelineLoadMoreDataJsonDataList is null or empty");

									// An empty page marks the end of the timeline: the footer
									// becomes a plain label and stops responding to taps.
									loadMoreTextView.setText(getActivity().getResources().getString(
											R.string.no_more_data_found));
									loadMoreTextView.setOnClickListener(null);

								}
							}
							else
							{
								Log.i(TAG, "getJsonDataFromServerProfileTimeLine(), hashMap is null or empty");
							}
						}
						else
						{
							Helper.showOkDialog("92FiveApp", resObj.toString(), (Activity) context);
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					finally
					{
						// Runs after success, error or exception alike, so the dialog is closed
						// after every callback.
						progressDialogView.hideDialog();
					}
				}
			}, lastRecordId);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Same flow as getJsonDataFromServerProfileTimeLine, but sends userId along with the cursor
	 * and reads the page from the "timeLine" key.
	 */
	private void getJsonDataFromServerProfileTimeLineInUser(String lastRecordId, String userId)
	{
		Log.i(TAG, "getJsonDataFromServerProfileTimeLineInUser(String, String) called for lastRecordId : "
				+ lastRecordId + ", userId : " + userId);
		try
		{
			JSONHandler jsonHandler = new JSONHandler(context);
			progressDialogView.showDialog();
			jsonHandler.getProfileLoadMoreTimeLineDataInUser(new ReqResService()
			{
				@SuppressWarnings("unchecked")
				@Override
				public void onResponce(Object resObj, Object resCode)
				{
					try
					{
						if ("success".equals(resCode))
						{
							HashMap<String, Object> hashMap = new HashMap<String, Object>();
							hashMap = (HashMap<String, Object>) resObj;

							if (hashMap != null && hashMap.size() > 0)
							{
								Log.i(TAG, "getJsonDataFromServerProfileTimeLineInUser(), hashMap : " + hashMap.toString());

								ArrayList<UserTimelineJsonData> userTimelineLoadMoreDataJsonDataList = (ArrayList<UserTimelineJsonData>) hashMap
										.get("timeLine");

								if (userTimelineLoadMoreDataJsonDataList != null
										&& userTimelineLoadMoreDataJsonDataList.size() > 0)
								{
									Log.i(TAG, "getJsonDataFromServerProfileTimeLineInUser(), getJsonDataFromServerProfileTimeLine : "
											+ userTimelineLoadMoreDataJsonDataList.toString());
									
									userTimelineJsonDataList.addAll(userTimelineLoadMoreDataJsonDataList);
									profileTimelineAdapter.setUserTimelineDataList(userTimelineJsonDataList);
									profileTimelineAdapter.notifyDataSetChanged();

								}
								else
								{
									Log.i(TAG,
											"getJsonDataFromServerProfileTimeLineInUser(), userTimelineLoadMoreDataJsonDataList is null or empty");

									loadMoreTextView.setText(getActivity().getResources().getString(
											R.string.no_more_data_found));
									loadMoreTextView.setOnClickListener(null);

								}
							}
							else
							{
								Log.i(TAG, "getJsonDataFromServerProfileTimeLineInUser(), hashMap is null or empty");
							}
						}
						else
						{
							Helper.showOkDialog("92FiveApp", resObj.toString(), (Activity) context);
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					finally
					{
						progressDialogView.hideDialog();
					}
				}
			}, lastRecordId, userId);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
