/*
 * Lists the files attached to one task and lets each be deleted on the server. onCreateView wires
 * the cancel button and starts the list request, and its callback stores the parsed list and posts
 * message 8 to mHandler whatever the outcome. Message 8 builds the adapter and hands it that same
 * handler. A message 9 carrying an Integer index starts the delete request, and on success its
 * callback removes that entry and refreshes the adapter. The list and position fields are shared
 * across these steps, so a delete relies on the list being loaded and position still naming the
 * chosen entry.
 */
package com.brabedex.tasks;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.brabedex.R;
import com.brabedex.customadapters.UpdateFilesAttachedTaskAdapter;
import com.brabedex.helper.Helper;
import com.brabedex.model.TaskFilesDataJsonData;
import com.brabedex.request_responce.JSONHandler;
import com.brabedex.request_responce.ReqResService;
import com.brabedex.utils.ProgressDialogView;

import java.util.ArrayList;
import java.util.HashMap;

public class UpdateTaskAttchedFile extends Fragment implements OnClickListener {

	private static final String TAG = "[UpdateTaskAttchedFile] : ";

	private Context context;
	private LayoutInflater inflater = null;

	/**
	 * Empty until the two-argument constructor sets it; it is sent as the task id in both
	 * requests.
	 */
	private String taskId = "";
	/**
	 * Index of the file being deleted, written by message 9 and read again inside the delete
	 * callback.
	 */
	private int position = 0;
	// Task attached files data model list
	private ArrayList<TaskFilesDataJsonData> taskFilesDataJsonDataList = new ArrayList<TaskFilesDataJsonData>();

	// UI Widgets
	private Button btn_cancel_list;
	private ListView lv_file_list;

	// Adapters
	private UpdateFilesAttachedTaskAdapter updateFilesAttachedTaskAdapter;

	private ProgressDialogView progressDialogView;

	/**
	 * Android recreates fragments through this constructor, which leaves context null and taskId
	 * empty.
	 */
	public UpdateTaskAttchedFile() {
	}

	public UpdateTaskAttchedFile(Context context, String taskId) {

		this.context = context;
		this.taskId = taskId;
		Log.i(TAG, "onCreate() taskId :" + taskId);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.update_task_atteched_file_layout, container, false);

		try {

			// Created before the request starts because getTaskFilesJsonData shows it at once.
			progressDialogView = new ProgressDialogView(context);

			btn_cancel_list = (Button) rootView.findViewById(R.id.btn_cancel_list);
			btn_cancel_list.setOnClickListener(this);

			lv_file_list = (ListView) rootView.findViewById(R.id.list_view);

			getTaskFilesJsonData();

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Stored after the request is started; message 8 still sees it because the handler runs
		// queued messages only after this method returns on the main thread.
		this.inflater = inflater;
		return rootView;
	}

	/** Request server for getting task all files data saved in json, parses json data */
	private void getTaskFilesJsonData() {

		Log.i(TAG, "getTaskFilesJsonData() called . . .");

		try {

			// The fixed parent type is sent together with taskId in the files request.
			String parentType = "task";
			JSONHandler jsonHandler = new JSONHandler(context);
			progressDialogView.showDialog();
			jsonHandler.getTaskFilesData(new ReqResService() {

				@SuppressWarnings("unchecked")
				public void onResponce(Object resObj, Object resCode) {
					try {
						// Any resCode other than the exact string "success" counts as an error,
						// and resObj's text is shown in a dialog.
						if ("success".equals(resCode)) {
							HashMap<String, Object> hashMapFilesData = new HashMap<String, Object>();
							hashMapFilesData = (HashMap<String, Object>) (resObj);
							if (hashMapFilesData != null && hashMapFilesData.size() > 0) {

								Log.i(TAG, "getTaskFilesJsonData(), hashMapFilesData : " + hashMapFilesData.toString());

								// Replaces the whole list. A missing "filesData" entry
								// leaves it null, and message 8 then skips the adapter.
								taskFilesDataJsonDataList = (ArrayList<TaskFilesDataJsonData>) hashMapFilesData.get("filesData");

								if (taskFilesDataJsonDataList != null && taskFilesDataJsonDataList.size() > 0) {
									Log.i(TAG, "getTaskFilesJsonData(), taskFilesDataJsonDataList : " + taskFilesDataJsonDataList.toString());
								} else {
									Log.i(TAG, "getTaskFilesJsonData(), taskFilesDataJsonDataList is null or empty");
								}
							} else {
								Log.i(TAG, "getTaskFilesJsonData(), hashMapFilesData is null or empty");
							}
						} else {
							// The cast needs the fragment to have been built with an Activity
							// context.
							Helper.showOkDialog("92FiveApp", resObj.toString(), (Activity) context);
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {

						// Kept in finally so the dialog closes and message 8 is posted even when
						// parsing throws; message 8 does nothing for a null or empty list.
						progressDialogView.hideDialog();
						mHandler.sendEmptyMessage(8);
					}
				}

			}, taskId, parentType);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 8: set the files data to the list, 9: delete the file at the given position
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {

				case 8:

					if (taskFilesDataJsonDataList != null && taskFilesDataJsonDataList.size() > 0) {

						// The adapter gets mHandler and the list itself, so it can post messages
						// such as 9 back here.
						updateFilesAttachedTaskAdapter = new UpdateFilesAttachedTaskAdapter(context, inflater, mHandler, taskFilesDataJsonDataList);
						lv_file_list.setAdapter(updateFilesAttachedTaskAdapter);
					}

					break;

				case 9:

					Log.i(TAG, "handleMessage(), Constants.ServiceCode.SERVICE_DELETE");

					// obj must be an Integer index into the files list; a null obj or a negative
					// value such as -1 sends no request.
					if (msg.obj != null) {
						position = (Integer) msg.obj;
						Log.i(TAG, "handleMessage(), position : " + position);

						if (position >= 0) {
							getJsonDataFromServerDeleteFile();
						}
					}

					break;

				default:

					break;
			}
		}
	};

	/** Request server for Deleting attached file */
	private void getJsonDataFromServerDeleteFile() {

		Log.i(TAG, "getJsonDataFromServerDeleteFile() called . . .");

		try {

			JSONHandler jsonHandler = new JSONHandler(context);

			// Made here too in case onCreateView failed before creating it.
			if (progressDialogView == null) {
				progressDialogView = new ProgressDialogView(context);
			}

			progressDialogView.showDialog();

			// The file id is read from the list at the current position while the call is built;
			// an index past the end throws before sending and is caught below.
			jsonHandler.getDeleteFile(new ReqResService() {

				@Override
				public void onResponce(Object resObj, Object resCode) {

					try {
						if ("success".equals(resCode)) {

							// position is an int, so the remove(int) overload drops the entry at
							// that index; the field must still hold the index that was sent, so no
							// other delete should start before this response.
							taskFilesDataJsonDataList.remove(position);
							// Handing the list back and notifying redraws the ListView without the
							// removed row.
							updateFilesAttachedTaskAdapter.setTaskFilesDataJsonDataList(taskFilesDataJsonDataList);
							updateFilesAttachedTaskAdapter.notifyDataSetChanged();
						} else {
							// On failure the list is left as it was and resObj's text is shown as
							// a toast with the cross icon.
							Helper.showCustomToast(resObj.toString(), getResources().getDrawable(R.drawable.cross), context);
						}

					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						progressDialogView.hideDialog();
					}
				}

			}, taskId, taskFilesDataJsonDataList.get(position).getFileId());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.btn_cancel_list:

				// Cancel closes the whole hosting activity, not just this fragment.
				getActivity().finish();

				break;

			default:
				break;
		}
	}
}
