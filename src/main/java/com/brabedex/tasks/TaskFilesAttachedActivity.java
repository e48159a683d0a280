/*
 * Shows the files attached to one task. onCreate reads the task id from the intent extras, finds
 * the views and asks JSONHandler.getTaskFilesData for the files of parent type "task" while a
 * progress dialog shows. The response callback stores the "filesData" list in
 * taskFilesDataJsonDataList, hides the dialog and sends message 8 to mHandler. The handler then
 * either gives the list to a new TaskFilesAttachedAdapter or hides the download button, so the
 * field must be set before that message is sent.
 */
package com.brabedex.tasks;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.brabedex.R;
import com.brabedex.customadapters.TaskFilesAttachedAdapter;
import com.brabedex.helper.Helper;
import com.brabedex.model.TaskFilesDataJsonData;
import com.brabedex.request_responce.JSONHandler;
import com.brabedex.request_responce.ReqResService;
import com.brabedex.utils.ProgressDialogView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows the files attached to the task named by the "taskId" extra; each file downloads through
 * the notification bar (TaskFilesAttachedAdapter).
 */
public class TaskFilesAttachedActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "[TaskFilesAttachedActivity] : ";
    /**
     * The response callback casts this back to Activity to show its error dialog.
     */
    Context context = this;
    private ImageView iv_close;
    private Button btn_cancel, btn_download;
    private ListView lv_FilesAttachedList;
    private TaskFilesAttachedAdapter taskFilesAttachedAdapter;
    private LayoutInflater inflater = null;
    private String taskId = "";
    private TaskFilesDataJsonData taskFilesDataJsonData;
    /**
     * Starts empty, so if no response ever sets it, message 8 hides the download button. It
     * becomes null when the answer has no "filesData" key.
     */
    private ArrayList<TaskFilesDataJsonData> taskFilesDataJsonDataList = new ArrayList<TaskFilesDataJsonData>();
    private ProgressDialogView progressDialogView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate() called...");
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.files_attached_layout);
        try {
            // from the bundle , which is sent by intent object
            taskId = getIntent().getExtras().getString("taskId");
            Log.i(TAG, "onCreate() taskId: " + taskId);

            // Entry slides down; onBackPressed pairs it with a slide-up exit.
            overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);

            progressDialogView = new ProgressDialogView(context);

            inflater = LayoutInflater.from(this);
            iv_close = (ImageView) findViewById(R.id.iv_close);
            iv_close.setOnClickListener(this);
            btn_cancel = (Button) findViewById(R.id.btn_cancel);
            btn_cancel.setOnClickListener(this);
            btn_download = (Button) findViewById(R.id.btn_download);
            btn_download.setOnClickListener(this);
            lv_FilesAttachedList = (ListView) findViewById(R.id.file_attached_list);
            // The empty view shows until an adapter with rows is set.
            lv_FilesAttachedList.setEmptyView(findViewById(android.R.id.empty));

            // call service to get data from server
            getJsonDataFromServerTaskFileAttached();
        } catch (Exception e) {
            // Anything thrown above skips the remaining setup steps, including the request.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                // The close icon goes through onBackPressed to get the slide-up exit animation;
                // the cancel button finishes without overriding the transition.
                onBackPressed();
                break;
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_download:
                // The download button only shows a toast here.
                Helper.showCustomToast("Download All",
                        getResources().getDrawable(R.drawable.information), getApplicationContext());
                break;
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed already finishes the activity. The transition override still has to
        // follow the finish to replace the default exit animation.
        finish();
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }

    // method to call getTaskFilesData service which will return data in the form of hash map.
    private void getJsonDataFromServerTaskFileAttached() {
        Log.i(TAG, "getJsonDataFromServerTaskFileAttached() called . . .");
        try {
            String parentType = "task";
            JSONHandler jsonHandler = new JSONHandler(context);
            // Shown before the request; the finally block in the callback hides it whatever the
            // outcome.
            progressDialogView.showDialog();
            jsonHandler.getTaskFilesData(new ReqResService() {

                @Override
                public void onResponce(Object resObj, Object resCode) {
                    try {
                        if ("success".equals(resCode)) {
                            HashMap<String, Object> hashMapFilesData = new HashMap<String, Object>();
                            // The empty map built on the line above is thrown away and replaced by
                            // the cast response.
                            hashMapFilesData = (HashMap<String, Object>) resObj;
                            if (hashMapFilesData != null && hashMapFilesData.size() > 0) {
                                Log.i(TAG, "getJsonDataFromServerTaskFileAttached(), hashMapFilesData : " + hashMapFilesData.toString());
                                // assign data to ArrayList.
                                taskFilesDataJsonDataList = (ArrayList<TaskFilesDataJsonData>) hashMapFilesData.get("filesData");

                                if (taskFilesDataJsonDataList != null && taskFilesDataJsonDataList.size() > 0) {
                                    Log.i(TAG, "getJsonDataFromServerTaskFileAttached(), taskFilesDataJsonDataList : " + taskFilesDataJsonDataList.toString());
                                } else {
                                    Log.i(TAG, "getJsonDataFromServerTaskFileAttached(), taskFilesDataJsonDataList is null or empty");
                                }
                            } else {
                                Log.i(TAG, "getJsonDataFromServerTaskFileAttached(), hashMapFilesData is null or empty");
                            }
                        } else {
                            // On failure resObj carries the message text. The list keeps its
                            // earlier value, which on a first load is empty, so the download
                            // button is hidden.
                            Helper.showOkDialog("92FiveApp", resObj.toString(), (Activity) context);
                        }// end of if-else to check response code
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Runs even when reading the response throws, so the dialog always closes
                        // and the list always refreshes.
                        progressDialogView.hideDialog();
                        // 8: update the list
                        mHandler.sendEmptyMessage(8);
                    }
                }
            }, taskId, parentType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Handler method
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Built without a Looper argument, the handler uses the looper of the thread that
            // creates the activity. The adapter receives this same handler.
            switch (msg.what) {
                // update the list
                case 8:
                    // Each message 8 builds a fresh adapter. A null or empty list sets no adapter,
                    // so the empty view stays and the download button is removed.
                    if (taskFilesDataJsonDataList != null && taskFilesDataJsonDataList.size() > 0) {
                        //update the adapter
                        taskFilesAttachedAdapter = new TaskFilesAttachedAdapter(context, inflater, mHandler, taskFilesDataJsonDataList);
                        lv_FilesAttachedList.setAdapter(taskFilesAttachedAdapter);
                    }else{
                        // hide the download button if no data is there...
                        btn_download.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };
}
