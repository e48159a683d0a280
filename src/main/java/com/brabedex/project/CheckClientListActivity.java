/*
 * Shows a project's client checklist in a list that opens with a slide-down animation and lets a
 * row's status be changed on the server. onCreate reads projectId from the intent extras and
 * fetches the checklist; the callback stores and reverse-sorts it, then posts message 8 after
 * every response so the handler builds the adapter when rows exist. Message 15 carries a row
 * position in obj; it is kept in the position field, and the status request sends that row's id
 * and, on success, writes the returned status onto the same row. Closing through the close image
 * or back finishes with a slide-up animation.
 */
package com.brabedex.project;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;

import com.brabedex.R;
import com.brabedex.customadapters.CheckClientListAdapter;
import com.brabedex.helper.Helper;
import com.brabedex.model.ProjectClientCheckListJsonData;
import com.brabedex.request_responce.JSONHandler;
import com.brabedex.request_responce.ReqResService;
import com.brabedex.utils.ProgressDialogView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class CheckClientListActivity extends Activity implements View.OnClickListener
{
	private static final String TAG = "[CheckClientListActivity] : ";

	/**
	 * Set at construction, so it is the activity itself, used for the dialogs, the adapter and the
	 * requests.
	 */
	Context context = this;
	private LayoutInflater inflater;

	private ProjectClientCheckListJsonData projectClientCheckListJsonData;
	private CheckClientListAdapter checkClientListAdapter;
	/**
	 * Replaced by the list from each checklist response, and becomes null when the response lacks
	 * the "clientCheckList" key, which is why case 8 checks for null as well as empty.
	 */
	private ArrayList<ProjectClientCheckListJsonData> projectClientCheckListJsonDataList = new ArrayList<ProjectClientCheckListJsonData>();
	private ProgressDialogView progressDialogView;
	private String projectId = "";

	private ListView lv_CheckClientList;
	private ImageView iv_close;
	/**
	 * Row index from the last message 15; the request id is read from it at once, but the status
	 * write reads it again when the response arrives, so it must still name the same row then.
	 */
	private int position = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.check_client_list_layout);
		progressDialogView = new ProgressDialogView(context);
		inflater = LayoutInflater.from(this);

		try
		{
			// With no extras getExtras() returns null; the exception is caught and printed, and
			// the close button, list setup and fetch below are skipped.
			projectId = getIntent().getExtras().getString("projectId");
			Log.i(TAG, "onCreate() projectId: " + projectId);

			// Opening animation; onBackPressed plays the slide-up pair when the screen closes.
			overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);

			iv_close = (ImageView) findViewById(R.id.iv_close);
			iv_close.setOnClickListener(this);

			lv_CheckClientList = (ListView) findViewById(R.id.lv_client_check_List);

			// Visible until an adapter with rows is set, and stays when the checklist comes back
			// empty.
			lv_CheckClientList.setEmptyView(findViewById(android.R.id.empty));

			getJsonDataFromServerCheckClientList();

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.iv_close :
				onBackPressed();
				break;
		}
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		finish();
		// Called after finish so the slide-up pair replaces the default closing animation.
		overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
	}

	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				// Builds the adapter from whatever list the field holds when the message arrives,
				// handing it this handler as well.
				case 8 :

					if (projectClientCheckListJsonDataList != null && projectClientCheckListJsonDataList.size() != 0)
					{
						checkClientListAdapter = new CheckClientListAdapter(context, inflater, mHandler, projectClientCheckListJsonDataList);
						lv_CheckClientList.setAdapter(checkClientListAdapter);
					}
					break;
				case 15 :
				{
					Log.i(TAG, "handleMessage(), Constants.ServiceCode.SERVICE_STATUS");
					// A null obj is ignored; otherwise obj must hold an Integer row index.
					if (msg.obj != null)
					{
						position = (Integer) msg.obj;
						Log.i(TAG, "handleMessage(), position : " + position);
						getChangeClientListItemStatusData();

					}
				}
					break;
			}
		}
	};

	private void getJsonDataFromServerCheckClientList()
	{
		Log.i(TAG, "getJsonDataFromServerCheckClientList() called . . .");
		try
		{
			JSONHandler jsonHandler = new JSONHandler(context);

			progressDialogView.showDialog();
			jsonHandler.getProjectClientCheckListData(new ReqResService()
			{
				@SuppressWarnings("unchecked")
				@Override
				public void onResponce(Object resObj, Object resCode)
				{

					try
					{
						if ("success".equals(resCode))
						{
							HashMap<String, Object> hashMapClientNote = new HashMap<String, Object>();
							hashMapClientNote = (HashMap<String, Object>) resObj;

							if (hashMapClientNote != null && hashMapClientNote.size() > 0)
							{
								Log.i(TAG, "getJsonDataFromServerCheckClientList(), hashMapClientNote : "
										+ hashMapClientNote.toString());

								projectClientCheckListJsonDataList = (ArrayList<ProjectClientCheckListJsonData>) hashMapClientNote
										.get("clientCheckList");

								if (projectClientCheckListJsonDataList != null
										&& projectClientCheckListJsonDataList.size() > 0)
								{
									Log.i(TAG, "getJsonDataFromServerCheckClientList(), projectClientNoteJsonDataList : "
											+ projectClientCheckListJsonDataList.toString());

									// Sorting the full-range subList reorders the whole list in
									// place, in the reverse of its elements' natural ordering,
									// which requires the element type to be Comparable.
									Collections.sort(
											projectClientCheckListJsonDataList.subList(0,
													projectClientCheckListJsonDataList.size()),
											Collections.reverseOrder());
								}
								else
								{
									Log.i(TAG, "getJsonDataFromServerCheckClientList(), projectClientNoteJsonDataList is null or empty");
								}
							}
							else
							{
								Log.i(TAG, "getJsonDataFromServerCheckClientList(), hashMapUsersListForThisComment is null or empty");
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
						// Posted in finally, so message 8 follows every response, including
						// errors, and the handler decides from the list whether to build the
						// adapter.
						mHandler.sendEmptyMessage(8);
					}
				}
			}, projectId);

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * The row id is read when the request is made; the returned status is written to the row at
	 * position when the callback runs.
	 */
	private void getChangeClientListItemStatusData()
	{
		
		Log.i(TAG, "getChangeClientListItemStatusData() called . . .");
		try
		{
			JSONHandler jsonHandler = new JSONHandler(context);

			if (progressDialogView == null)
			{
				progressDialogView = new ProgressDialogView(context);
			}
			progressDialogView.showDialog();

			jsonHandler.getChangeClientListItemStatusData(new ReqResService()
			{
				@SuppressWarnings("unchecked")
				@Override
				public void onResponce(Object resObj, Object resCode)
				{

					try
					{
						if ("success".equals(resCode))
						{
							HashMap<String, Object> hashMapChangeClientListItemStatus = new HashMap<String, Object>();
							hashMapChangeClientListItemStatus = (HashMap<String, Object>) resObj;
							
							// The new status string the server returns for the row.
							String changeClientListItemStatus = (String) hashMapChangeClientListItemStatus.get("changeClientListItemStatus");
							Log.i(TAG, "getChangeClientListItemStatusData(), hashMapChangeClientListItemStatus , changeClientListItemStatus :  " + changeClientListItemStatus.toString());
							
							if (position >= 0)
							{
								// Read through the adapter only for the log line below.
								String status = checkClientListAdapter.getCheckClientListData().get(position).getStatus();

								Log.i(TAG, "handleMessage(), status : " + status);

								// Changes the row object in place; the adapter was constructed
								// with this same list object.
								projectClientCheckListJsonDataList.get(position).setStatus(changeClientListItemStatus);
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
			}, projectClientCheckListJsonDataList.get(position).getId());

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
