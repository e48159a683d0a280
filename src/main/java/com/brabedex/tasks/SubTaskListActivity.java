/*
 * Lists a task's subtasks, lets a user with edit rights add new ones and toggle their status, and
 * records the totals for other screens when the list is closed. onCreate reads the task id and
 * edit flag, sets up the views and starts the first load. That load fills the shared static list
 * and then posts message 8, whose handler builds the list adapter over that list and gives it the
 * handler. Message 15, carrying a row position, starts a status change that copies the adapter's
 * status for that row back into the list. An add request puts the new subtasks at the front of the
 * list. onBackPressed compares the list's size with the loaded count and counts the entries not
 * "completed" before finishing.
 */
package com.brabedex.tasks;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.brabedex.R;
import com.brabedex.customadapters.SubtaskListAdapter;
import com.brabedex.helper.Helper;
import com.brabedex.model.TaskSubTaskJsonData;
import com.brabedex.request_responce.JSONHandler;
import com.brabedex.request_responce.ReqResService;
import com.brabedex.utils.Constants;
import com.brabedex.utils.ProgressDialogView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class SubTaskListActivity extends Activity implements OnClickListener {

	private static final String TAG = "[SubTaskListActivity] : ";

	/**
	 * Starts as the activity, but onCreate swaps in the application context after the progress
	 * dialog has been built, so later requests, the adapter and any dialog made in
	 * getChangeSubTaskStatus use the application context.
	 */
	private Context context = this;
	private ImageView iv_close;
	private ListView lv_subTaskList;
	private EditText et_add_new_subtask;
	private SubtaskListAdapter subtaskListAdapter;
	private LayoutInflater inflater;
	private Calendar calendar;
    private TaskFragment taskFragment;
	private ProgressDialogView progressDialogView = null;
    private String taskId = "";
    private TaskSubTaskJsonData taskSubTaskJsonData;
	private String canEditSubTask = "";
	/**
	 * Row index taken from message 15; getChangeSubTaskStatus uses it to pick the subtask id to
	 * send and to find the row to update in its callback.
	 */
	private int position;
	private String updatedStatus = null;
	private String getTextSubTask = "";
	/**
	 * Stays -1 until a load returns a non-empty list, so onBackPressed always sees it differ from
	 * the size in that case: an empty load and no adds records 0 subtasks, since 0 is not -1.
	 */
	private int totalNoOfSubTasks = -1;
	/**
	 * Set only by a successful status change or add, and gates the remaining-subtask recount in
	 * onBackPressed.
	 */
	private boolean subTasksStatusChangedOrSubTaskAdded = false;

	/**
	 * Static, so every instance shares it and it outlives finish(). Each load starts it empty, and
	 * one that returns a "subTaskList" entry replaces it.
	 */
	private static ArrayList<TaskSubTaskJsonData> taskSubTaskJsonDataList = new ArrayList<TaskSubTaskJsonData>();
	

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE); // to remove title bar

		setContentView(R.layout.subtask_list_layout);

		try {
            // If the intent carries no extras this throws, and the catch at the end skips all the
            // setup below, the first load included.
            taskId  = getIntent().getExtras().getString("taskId");
            Log.i(TAG , "onCreate() taskId: "+taskId);

			// Compared with "yes" and "no" below; any other value leaves the field at its layout
			// visibility and attaches no listener, and null throws into the catch at the end.
			canEditSubTask = getIntent().getExtras().getString("canEditSubTask");
			Log.i(TAG, "onCreate() canEditSubTask: "+canEditSubTask);

			progressDialogView = new ProgressDialogView(context);   //to show progress dialog

			overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);

			// Runs after ProgressDialogView was built, so that dialog keeps the activity as its
			// context.
			context = getApplicationContext();
			inflater = LayoutInflater.from(this);

			calendar = Calendar.getInstance();          //getting current calendar instance
			Helper.getDayOfMonthSuffix(calendar.get(Calendar.DAY_OF_MONTH));

			/** Getting Current Date and Time Format */
			String dispalyDate = Helper.parceDateWithTime(calendar);            //formatting today date and month,day

            Log.i(TAG, "onCreate(), calendar , " + " dispalyDate : " + dispalyDate);

			iv_close = (ImageView) findViewById(R.id.iv_close);
            iv_close.setOnClickListener(this);

			/** Instanciating the Listview */
			lv_subTaskList = (ListView) findViewById(R.id.lv_subTaskList);
			// Shown while the list has no adapter or the adapter has no rows.
			lv_subTaskList.setEmptyView(findViewById(android.R.id.empty));      //add empty view to listview

			et_add_new_subtask = (EditText) findViewById(R.id.et_add_new_subtask);
			if(canEditSubTask.equals("yes")){
				et_add_new_subtask.setVisibility(View.VISIBLE);

				et_add_new_subtask.setOnEditorActionListener(new OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
						boolean handled = false;
						Log.i(TAG, "onEditorAction(), actionId : "+actionId);
						// Accepts the keyboard's Done action or an Enter key press, but only on
						// key-down, so the key-up of the same Enter press does not send a second
						// add request.
						if (((actionId == EditorInfo.IME_ACTION_DONE) || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
								&& (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
							// Blank or whitespace-only text is ignored and the event is left
							// unhandled; otherwise the text is sent untrimmed.
							if(et_add_new_subtask.getText()!=null && !et_add_new_subtask.getText().toString().trim().equals("")){
								getTextSubTask = et_add_new_subtask.getText().toString();
								Log.i(TAG, "onCreate(), getTextSubTask: "+getTextSubTask.toString());

								getAddSubTaskFromServer();
								handled = true;
							}
						}
						return handled;
					}
				});
			}
			else if(canEditSubTask.equals("no")){
				et_add_new_subtask.setVisibility(View.GONE);
			}

			//to get subTask json data
			getSubTaskJsonData();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_close:
			onBackPressed();
			break;
		default:
			break;
		}
	}// on click ends

	@Override
	public void onBackPressed() {
		super.onBackPressed();      //calling super class onBackPressed()

		// Written only when the size differs from the loaded count. Loading 3 and adding 1 stores
		// 4, while loading 3 and adding none leaves the stored value as it was.
		if(totalNoOfSubTasks != taskSubTaskJsonDataList.size()){
			Constants.Task.noOfSubTasksForTask = taskSubTaskJsonDataList.size();
		}

		// Counts every entry whose status is not "completed"; for example 5 subtasks with 2
		// completed gives 3.
		if(subTasksStatusChangedOrSubTaskAdded && taskSubTaskJsonDataList != null && taskSubTaskJsonDataList.size() > 0){
			int noOfRemainingSubTasks = 0;
			for (int i = 0; i < taskSubTaskJsonDataList.size(); i++) {
				if(!taskSubTaskJsonDataList.get(i).getStatus().equals("completed")){
					noOfRemainingSubTasks++;
				}
			}

			Constants.Task.noOfRemainingSubTasksForTask = noOfRemainingSubTasks;
		}

		finish();
		// Sets the exit animation for the finish just requested, mirroring the slide used on entry
		// in onCreate.
		overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
	}// onBackPressed ends

	/**
	 * Created on the main thread when the activity is constructed, so messages are handled there
	 * and the views can be touched.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 8: // show the loaded subtasks
				if(taskSubTaskJsonDataList != null ){
					// A new adapter is built over the shared list on each load, so the adapter and
					// this activity start from the same list object.
					subtaskListAdapter = new SubtaskListAdapter(context, inflater, mHandler,taskSubTaskJsonDataList , canEditSubTask);
					lv_subTaskList.setAdapter(subtaskListAdapter);
				}

				break;

			case 15: // subtask status toggled in the list
				Log.i(TAG, "handleMessage(), Constants.ServiceCode.SERVICE_STATUS");
				if(msg.obj!=null){
					// The sender puts the row position in msg.obj as an Integer; a message with no
					// object is ignored.
					position = (Integer)msg.obj;
					Log.i(TAG, "handleMessage(), position : "+position);

					getChangeSubTaskStatus();
				}
				break;
				
				
			default:
				break;
			}
		};
	};


	/**
	 * To get subtask data of the task from server
	 */
	private void getSubTaskJsonData() {
		Log.i(TAG, "getSubTaskJsonData() called . . .");
		// Reset before the request so a failed or non-success response leaves an empty list, not
		// rows from an earlier task; a success map without "subTaskList" leaves it null, and
		// message 8 then sets no adapter.
		taskSubTaskJsonDataList = new ArrayList<TaskSubTaskJsonData>();
		try {
			JSONHandler handler = new JSONHandler(context);  //Requesting Handler
			progressDialogView.showDialog();
			handler.getSubTasksData(new ReqResService() {   //Requesting to server
				@SuppressWarnings("unchecked")
				@Override
				public void onResponce(Object resObj, Object resCode) {
					try {
						if ("success".equals(resCode)) {
							HashMap<String, Object> hashMapSubTaskData = new HashMap<String, Object>();
                            hashMapSubTaskData = (HashMap<String, Object>) resObj;
							if(hashMapSubTaskData!=null && hashMapSubTaskData.size()>0){
								Log.i(TAG, "getSubTaskJsonData(), hashMapSubTaskData : "+hashMapSubTaskData.toString());

								taskSubTaskJsonDataList = (ArrayList<TaskSubTaskJsonData>) hashMapSubTaskData.get("subTaskList");
								if(taskSubTaskJsonDataList != null && taskSubTaskJsonDataList.size() > 0){
									Log.i(TAG, "getSubTaskJsonData(), taskSubTaskJsonDataList : "+ taskSubTaskJsonDataList.toString());

									totalNoOfSubTasks = taskSubTaskJsonDataList.size();
								}
								else{
									Log.i(TAG, "getSubTaskJsonData(), taskSubTaskJsonDataList is null or empty");
								}
							}
							else{
								Log.i(TAG, "getSubTaskJsonData(), hashMapSubTaskData is null or empty");
							}
						} else {
							// On any non-success code the response object is shown as the dialog's
							// message.
							Helper.showOkDialog("92FiveApp", resObj.toString(), SubTaskListActivity.this);
						}

					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						progressDialogView.hideDialog();
						// Posted whatever the outcome, so the list or its empty view is shown once
						// the load ends.
						mHandler.sendEmptyMessage(8);
					}
				}
			}, taskId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * To change subtask status on server
	 */
	private void getChangeSubTaskStatus() {
		Log.i(TAG, "getChangeSubTaskStatus() called . . .");
		try {
			JSONHandler handler = new JSONHandler(context);
            // Covers a status change that arrives when the dialog was never created, for example
            // when onCreate stopped before building it.
            if(progressDialogView == null){
                progressDialogView = new ProgressDialogView(context);
            }

			progressDialogView.showDialog();
			handler.getChangeSubTaskStatus(new ReqResService() {   //Requesting to server
				@SuppressWarnings("unchecked")
				@Override
				public void onResponce(Object resObj, Object resCode) {
					try {
						if ("success".equals(resCode)) {
							HashMap<String, Object> hashMapChangeSubTaskStatus = new HashMap<String, Object>();
							hashMapChangeSubTaskStatus = (HashMap<String, Object>) resObj;
							// The returned status is only logged; the row's new status is taken
							// from the adapter below.
							updatedStatus = (String) hashMapChangeSubTaskStatus.get("updatedStatus");
                            Log.i(TAG, "getChangeSubTaskStatus(), hashMapChangeSubTaskStatus , changeStatus :  "+ updatedStatus.toString());

                            if (position >= 0) {
								// Copies the status the adapter holds for that row into this
								// activity's list, which onBackPressed counts from; a negative
								// position skips the copy and leaves the flag unset.
								String status = subtaskListAdapter.getSubTaskDataList().get(position).getStatus();
								Log.i(TAG, "getChangeSubTaskStatus(), status : "+ status);
								taskSubTaskJsonDataList.get(position).setStatus(status);

								subTasksStatusChangedOrSubTaskAdded = true;
							}


						} else {
							Helper.showOkDialog("92FiveApp", resObj.toString(), SubTaskListActivity.this);
						}

					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						progressDialogView.hideDialog();
					}
				}
			},taskSubTaskJsonDataList.get(position).getId());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * To add new subtask for task on server
	 */
	private void getAddSubTaskFromServer() {
		Log.i(TAG, "getAddSubTaskFromServer() called . . .");
		try {
			JSONHandler handler = new JSONHandler(context);
			progressDialogView.showDialog();
			handler.getAddSubTask(new ReqResService() {   //Requesting to server
				@SuppressWarnings("unchecked")
				@Override
				public void onResponce(Object resObj, Object resCode) {
					try {
						if ("success".equals(resCode)) {
							HashMap<String, Object> hashMapAddSubTask = new HashMap<String, Object>();
                            hashMapAddSubTask = (HashMap<String, Object>) resObj;
							if(hashMapAddSubTask!=null && hashMapAddSubTask.size()>0){
								Log.i(TAG, "getAddSubTaskFromServer(), hashMapFilesData : "+hashMapAddSubTask.toString());

								ArrayList<TaskSubTaskJsonData> addSubTaskJsonDataList = new ArrayList<TaskSubTaskJsonData>();
								addSubTaskJsonDataList = (ArrayList<TaskSubTaskJsonData>) hashMapAddSubTask.get("subTaskData");
								if(addSubTaskJsonDataList != null && addSubTaskJsonDataList.size() > 0){
									Log.i(TAG, "getAddSubTaskFromServer(), addSubTaskJsonDataList : "+ addSubTaskJsonDataList.toString());

                                    // Inserting at index 0 puts new subtasks at the top, and
                                    // handing the list back to the adapter before notifying makes
                                    // the rows visible.
                                    taskSubTaskJsonDataList.addAll(0, addSubTaskJsonDataList);
									subtaskListAdapter.setSubTaskList(taskSubTaskJsonDataList);
									subtaskListAdapter.notifyDataSetChanged();

									// Cleared only after a successful add, so the typed text stays
									// in place for another attempt after a failure.
									et_add_new_subtask.setText("");

									//Hide Keyboard
									InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
									imm.hideSoftInputFromWindow(et_add_new_subtask.getWindowToken(), 0);

									subTasksStatusChangedOrSubTaskAdded = true;
								}
								else{
									Log.i(TAG, "getAddSubTaskFromServer(), taskFilesDataJsonDataList is null or empty");
								}
							}
							else{
								Log.i(TAG, "getAddSubTaskFromServer(), hashMapAddSubTask is null or empty");
							}
						} else {
							Helper.showOkDialog("92FiveApp", resObj.toString(), SubTaskListActivity.this);
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						progressDialogView.hideDialog();
					}
				}
			},taskId, getTextSubTask);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
