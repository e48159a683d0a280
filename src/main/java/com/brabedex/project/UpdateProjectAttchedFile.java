/*
 * Fetches the files attached to one project, lists them, and deletes a chosen file on request.
 * onCreateView wires the views and starts the load. The load callback stores the response's
 * "filesData" list and, whatever the outcome, hides the progress dialog and sends message 8 to
 * mHandler, which builds the adapter when the list has entries. The adapter receives mHandler, and
 * a message 9 carrying an Integer in obj is handled as a delete request for that index. The index
 * is kept in position, and the delete callback removes that entry from the shared list and
 * refreshes the adapter.
 */
package com.brabedex.project;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.brabedex.R;
import com.brabedex.customadapters.UpdateFilesAttachedProjectAdapter;
import com.brabedex.helper.Helper;
import com.brabedex.model.ProjectFilesDataJsonData;
import com.brabedex.request_responce.JSONHandler;
import com.brabedex.request_responce.ReqResService;
import com.brabedex.utils.ProgressDialogView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * @category This class is used to get the files attached to a project from
 *           server and display them so they can be deleted.
 * 
 */
public class UpdateProjectAttchedFile extends Fragment implements
		View.OnClickListener {

	private static final String TAG = "[UpdateProjectAttchedFile] : ";
	private Context context;
	private LayoutInflater inflater = null;
	private String projectId = "";
	/**
	 * Index of the file being deleted. Message 9 sets it, and it is read both when the delete
	 * request is built and again in that request's success callback.
	 */
	private int position = 0;
	private ProgressDialogView progressDialogView = null;
	/**
	 * Each fragment keeps its own list, so one project's files never show for another. Each load
	 * response replaces it, and successful deletes shrink it by index.
	 */
	private ArrayList<ProjectFilesDataJsonData> projectFilesDataJsonDataList = new ArrayList<ProjectFilesDataJsonData>();
	/**
	 * The no-argument Handler binds to the looper of the thread that creates the fragment, so both
	 * cases run on that thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// files data loaded
			case 8:
				// With a null or empty list no adapter is set, so
				// updateFilesAttachedProjectAdapter stays null and the list view keeps whatever it
				// showed before.
				if (null != projectFilesDataJsonDataList
						&& projectFilesDataJsonDataList.size() > 0) {
					updateFilesAttachedProjectAdapter = new UpdateFilesAttachedProjectAdapter(
							context, inflater, mHandler, projectFilesDataJsonDataList);
					lv_file_list.setAdapter(updateFilesAttachedProjectAdapter);
				}
				break;

			// delete requested for the position in msg.obj
			case 9:
				Log.i(TAG, "handleMessage(), Constants.ServiceCode.SERVICE_DELETE");
				if (msg.obj != null) {
					position = (Integer) msg.obj;
					Log.i(TAG, "handleMessage(), position : " + position);
					// Negative indexes are ignored and send no request.
					if (position >= 0) {
						getJsonDataFromServerDeleteFile();
					}
				}
				break;
			}
		}
	};
	private Button btn_cancel_list;
	private ListView lv_file_list;
	private UpdateFilesAttachedProjectAdapter updateFilesAttachedProjectAdapter;
	

	public UpdateProjectAttchedFile() {
	}

	/**
	 * The two-argument constructor is the one that sets context, which serves JSONHandler, the
	 * adapter and dialogs. The error path casts it to Activity, so it should be an Activity. The
	 * no-argument constructor leaves context null and projectId empty.
	 */
	public UpdateProjectAttchedFile(Context context, String projectId) {
		this.context = context;
		this.projectId = projectId;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.update_project_atteched_file_layout, container, false);
		try {
			progressDialogView = new ProgressDialogView(getActivity());
			btn_cancel_list = (Button) rootView.findViewById(R.id.btn_cancel_list);
			btn_cancel_list.setOnClickListener(this);
			lv_file_list = (ListView) rootView.findViewById(R.id.list_view);
			getJsonDataFromServerUpdateProjectAttchedFile();
		} catch (Exception e) {
			e.printStackTrace();
		}

		this.inflater = inflater;
		return rootView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel_list:
			// Cancel finishes the hosting activity instead of popping this fragment.
			getActivity().finish();
			break;

		default:
			break;
		}

	}

	private void getJsonDataFromServerUpdateProjectAttchedFile() {
		Log.i(TAG, "getJsonDataFromServerUpdateProjectAttchedFile() called . . .");
		try {
			String parentType = "project";
			JSONHandler jsonHandler = new JSONHandler(context);
			progressDialogView.showDialog();
			jsonHandler.getProjectFilesData(new ReqResService() {

				@Override
				public void onResponce(Object resObj, Object resCode) {
					try {
						// Any other code, null included, counts as failure, and resObj's text is
						// shown in an OK dialog.
						if ("success".equals(resCode)) {
							HashMap<String, Object> hashMapFilesData = new HashMap<String, Object>();
							hashMapFilesData = (HashMap<String, Object>) resObj;
							if (hashMapFilesData != null
									&& hashMapFilesData.size() > 0) {
								Log.i(TAG,
										"getJsonDataFromServerUpdateProjectAttchedFile(), hashMapFilesData : "
												+ hashMapFilesData.toString());
								// Replaces the list. It becomes null if the response has no
								// "filesData" entry.
								projectFilesDataJsonDataList = (ArrayList<ProjectFilesDataJsonData>) hashMapFilesData
										.get("filesData");

								if (null != projectFilesDataJsonDataList
										&& projectFilesDataJsonDataList.size() > 0) {
									Log.i(TAG,
											"getJsonDataFromServerUpdateProjectAttchedFile(), projectFilesDataJsonDataList : "
													+ projectFilesDataJsonDataList
															.toString());

								} else {
									Log.i(TAG,
											"getJsonDataFromServerUpdateProjectAttchedFile(), projectFilesDataJsonDataList is null or empty");
								}

							} else {
								Log.i(TAG,
										"getJsonDataFromServerUpdateProjectAttchedFile(), hashMapFilesData is null or empty");
							}
						} else {
							Helper.showOkDialog("92FiveApp",
									resObj.toString(),
									(Activity) context);
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						progressDialogView.hideDialog();
						// Sent from finally, so the handler hears about every response. After a
						// failure it rebuilds from whatever list is current.
						mHandler.sendEmptyMessage(8);
					}

				}
			}, projectId, parentType);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void getJsonDataFromServerDeleteFile() {
		Log.i(TAG, "getJsonDataFromServerDeleteFile() called . . .");
		try {
			JSONHandler jsonHandler = new JSONHandler(context);

			// Normally created in onCreateView; this falls back to a dialog built on context.
			if (progressDialogView == null)
				progressDialogView = new ProgressDialogView(context);

			progressDialogView.showDialog();
			// The file id comes from the entry at position when the request is built. An
			// out-of-range index throws there, is caught below, and no request is sent.
			jsonHandler.getDeleteFile(new ReqResService() {
				@Override
				public void onResponce(Object resObj, Object resCode) {
					try {
						if ("success".equals(resCode)) {
							// Removes by the position value current when the response arrives.
							// Later entries shift down one place before the adapter is given the
							// list and redrawn.
							projectFilesDataJsonDataList.remove(position);
							updateFilesAttachedProjectAdapter.setProjectFilesDataJsonDataList(projectFilesDataJsonDataList);
							updateFilesAttachedProjectAdapter.notifyDataSetChanged();
						} else {
							Helper.showCustomToast(resObj.toString(), getResources().getDrawable(
											R.drawable.cross), context);
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						progressDialogView.hideDialog();
					}
				}
			}, projectId, projectFilesDataJsonDataList.get(position).getFileId());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
