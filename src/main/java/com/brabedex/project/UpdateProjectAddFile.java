/*
 * Lets the user pick files, copies each into a local upload folder, lists them in a grid and
 * uploads them to a project one at a time. onActivityCreated reads the upload size limit from
 * preferences and empties the upload folder. Each pick returns through onActivityResult, which
 * copies the file, rejects it if it is over the limit, and otherwise builds an entry with a size
 * label, the file's bytes and an optional thumbnail, then posts message 8 to refresh the grid. The
 * update button uploads the first pending entry. Each success posts message 27, which marks that
 * entry done and starts the next pending one, until the done button replaces the upload controls.
 * The adapter receives mHandler and can send message 17 to delete an entry.
 */
package com.brabedex.project;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.brabedex.R;
import com.brabedex.customadapters.UpdateFileAddProjectAdapter;
import com.brabedex.helper.Helper;
import com.brabedex.model.UpdateFileAddData;
import com.brabedex.request_responce.JSONHandler;
import com.brabedex.request_responce.ReqResService;
import com.brabedex.utils.ProgressDialogView;

import java.io.File;
import java.util.ArrayList;

import org.apache.commons.io.FileUtils;

public class UpdateProjectAddFile extends Fragment implements View.OnClickListener {

    private static final String TAG = "[UpdateProjectAddFile] : ";
    private UpdateFileAddProjectAdapter updateFileAddProjectAdapter;
    private LayoutInflater inflater = null;
    private ProgressDialogView progressDialogView = null;
    private Context context;
    private ImageView iv_upload;
    private Button btn_update_file, btn_done, btn_update_cancel;
    private GridView gv_file_list;
    private int position;
    /**
     * Index of the entry whose upload is in flight. It is set before each request and read by
     * message 27 to mark that entry done.
     */
    private int fileUploadCounter = 0;
    private String projectId = "";
    /**
     * Recomputed by the scan in message 27 on every successful upload.
     */
    private boolean isAllFilesUploadDone = false;
    /**
     * -1 means no limit applies. Otherwise it holds the preference value converted to bytes.
     */
    private long lMaxFileUploadSize = -1;

    public UpdateProjectAddFile() {
    }

    /**
     * The context given here is used for preferences, the progress dialog, requests and the
     * adapter.
     */
    public UpdateProjectAddFile(Context context, String projectId) {
        this.context = context;
        this.projectId = projectId;

    }

    /**
     * Entries are kept in the order they were picked, and uploads proceed in that same order.
     */
    private ArrayList<UpdateFileAddData> updateFileAddProjectDataList = new ArrayList<UpdateFileAddData>();

    // refreshes the file grid, removes deleted files and uploads the next pending file
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Sent after each successful upload. Take three files: once file 0 succeeds it is
                // marked done and the scan finds file 1 pending, so the counter becomes 1 and file
                // 1 is uploaded. After file 2 succeeds, the scan finds nothing pending and the
                // flag ends true.
                case 27:

                    if (updateFileAddProjectDataList != null && updateFileAddProjectDataList.size() > 0) {
                        updateFileAddProjectDataList.get(fileUploadCounter).setUploadDone(true);
                        if (updateFileAddProjectAdapter != null) {
                            updateFileAddProjectAdapter.setUpdateFileAddDataList(updateFileAddProjectDataList);
                        } else {
                            updateFileAddProjectAdapter = new UpdateFileAddProjectAdapter(context, mHandler, R.layout.update_file_add_adapter_layout, updateFileAddProjectDataList);
                        }
                        gv_file_list.setAdapter(updateFileAddProjectAdapter);
                        scrollMyListViewToPosition(fileUploadCounter);

                        // The loop stops at the first pending entry with the flag false, so the
                        // flag is left true only when every entry is done.
                        for (int i = 0; i < updateFileAddProjectDataList.size(); i++) {
                            if (updateFileAddProjectDataList.get(i).isUploadDone()) {
                                isAllFilesUploadDone = true;
                            } else {
                                fileUploadCounter = i;
                                Log.i(TAG, "handleMessage(), Constants.ServiceCode.SERVICE_FILE_UPLOADED, fileUploadCounter : " + fileUploadCounter);
                                getJsonDataFromServerProjectPostFile(updateFileAddProjectDataList.get(i));
                                isAllFilesUploadDone = false;
                                break;
                            }
                        }

                        Log.i(TAG, "handleMessage(), Constants.ServiceCode.SERVICE_FILE_UPLOADED, isAllFilesUploadDone : " + isAllFilesUploadDone);
                        // Once all files are done, the pick and update controls are hidden and
                        // only the done button remains.
                        if (isAllFilesUploadDone) {
                            iv_upload.setVisibility(View.GONE);
                            btn_update_file.setVisibility(View.GONE);
                            btn_done.setVisibility(View.VISIBLE);

                        }
                    }

                    break;

                // Sent after a file is picked. It rebinds the grid and scrolls to the newest
                // entry, which sits at the end of the list.
                case 8:
                    if (updateFileAddProjectDataList != null && updateFileAddProjectDataList.size() > 0) {
                        if (updateFileAddProjectAdapter != null) {
                            updateFileAddProjectAdapter.setUpdateFileAddDataList(updateFileAddProjectDataList);
                        } else {
                            updateFileAddProjectAdapter = new UpdateFileAddProjectAdapter(context, mHandler, R.layout.update_file_add_adapter_layout, updateFileAddProjectDataList);
                        }
                        gv_file_list.setAdapter(updateFileAddProjectAdapter);
                        scrollMyListViewToPosition(updateFileAddProjectDataList.size() - 1);
                    }
                    break;

                // The adapter sends this message with the row position as an Integer in msg.obj.
                // The local copy of the file is deleted before the entry is removed, and negative
                // positions are ignored.
                case 17:
                    Log.i(TAG, "handleMessage(), Constants.ServiceCode.SERVICE_DELETE");

                    if (msg.obj != null) {
                        int position = (Integer) msg.obj;
                        Log.i(TAG, "handleMessage(), position : " + position);
                        if (position >= 0) {
                            UpdateFileAddData updateFileAddProjectData = updateFileAddProjectDataList.get(position);
                            if (updateFileAddProjectData != null) {
                                Helper.deleteFile(updateFileAddProjectData.getFileNameWithPath());
                                updateFileAddProjectDataList.remove(position);
                            }
                        }
                    }
                    break;
            }

        }
    };


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The "max-upload-file-size" preference is stored as text and converted to bytes by
        // Helper.getSizeInBytes. onActivityResult later checks the result against -1.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String maxFileUploadSize = prefs.getString("max-upload-file-size", null);
        Log.i(TAG, "onCreate(), maxFileUploadSize : " + maxFileUploadSize);

        lMaxFileUploadSize = Helper.getSizeInBytes(maxFileUploadSize);
        progressDialogView = new ProgressDialogView(context);

        // Commons IO cleanDirectory deletes the folder's contents but keeps the folder, so copies
        // from earlier sessions are removed before new ones arrive.
        File fileDir = new File(Environment.getExternalStorageDirectory()
                .toString(), "/BrabeDex/files_upload_92five");
        if (fileDir.exists() && fileDir.isDirectory()) {
            try {
                FileUtils.cleanDirectory(fileDir); //to delete all files
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.update_project_add_file_layout, container, false);

        Log.i(TAG, "onCreateView() called ");
        try {

            gv_file_list = (GridView) rootView.findViewById(R.id.grid_view);
            gv_file_list.setOnItemClickListener(new ItemClickListener());

            iv_upload = (ImageView) rootView.findViewById(R.id.iv_upload);
            iv_upload.setOnClickListener(this);

            btn_update_file = (Button) rootView.findViewById(R.id.btn_update_file);
            btn_update_file.setOnClickListener(this);

            btn_done = (Button) rootView.findViewById(R.id.btn_done);
            btn_done.setOnClickListener(this);

            btn_update_cancel = (Button) rootView.findViewById(R.id.btn_update_cancel);
            btn_update_cancel.setOnClickListener(this);

        } catch (Exception e) {
            e.printStackTrace();
        }

        this.inflater = inflater;

        return rootView;
    }

    /**
     * Tapping a grid item only scrolls to it and records the position in this listener's own
     * field.
     */
    class ItemClickListener implements AdapterView.OnItemClickListener {

        private int position;

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            this.position = position;
            scrollMyListViewToPosition(position);

        }


    }

    /**
     * Posting the call lets the selection apply after the grid has laid out the adapter just set
     * on it.
     */
    private void scrollMyListViewToPosition(final int position) {
        gv_file_list.post(new Runnable() {
            public void run() {
                gv_file_list.setSelection(position);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_upload:
                selectFile();
                break;
            // Starts the chain with the first entry not yet uploaded. Nothing happens if the list
            // is empty or every entry is done. Later files are handled by message 27.
            case R.id.btn_update_file:

                if (updateFileAddProjectDataList != null && updateFileAddProjectDataList.size() > 0) {

                    for (int i = 0; i < updateFileAddProjectDataList.size(); i++) {
                        if (!updateFileAddProjectDataList.get(i).isUploadDone()) {
                            fileUploadCounter = i;
                            Log.i(TAG, "onClick(), R.id.btn_update_file, fileUploadCounter : " + fileUploadCounter);
                            getJsonDataFromServerProjectPostFile(updateFileAddProjectDataList.get(i));

                            break;

                        }

                    }

                }
                break;
            case R.id.btn_done:
                // Both the done and cancel buttons simply finish the hosting activity.
                getActivity().finish();

                break;
            case R.id.btn_update_cancel:
                getActivity().finish();

                break;

        }

    }

    /**
     * Uploads the given file to the project and, on success, moves on to the next pending file.
     */
    private void getJsonDataFromServerProjectPostFile(UpdateFileAddData updateFileAddProjectData) {
        Log.i(TAG, "getJsonDataFromServerProjectPostFile(UpdateFileAddProjectData) called for updateFileAddProjectData : " + updateFileAddProjectData);

        try {
            // The file is attached to the project identified by projectId, with "project" as its
            // parent type.
            String parentType = "project";
            JSONHandler jsonHandler = new JSONHandler(context);
            progressDialogView.showDialog();

            jsonHandler.getProjectPostFile(new ReqResService() {
                                               @Override
                                               public void onResponce(Object resObj, Object resCode) {
                                                   try {
                                                       if ("success".equals(resCode)) {
                                                           Helper.showCustomToast(resObj.toString(), getResources().getDrawable(R.drawable.check), context);
                                                           // Only a success advances the chain. After a failure
                                                           // the dialog is shown and uploading stops until the
                                                           // update button is pressed again, which resumes at
                                                           // the first pending entry.
                                                           mHandler.sendEmptyMessage(27);


                                                       } else {
                                                           Helper.showOkDialog("92FiveApp", resObj.toString(), (Activity) context);
                                                       }
                                                   } catch (Exception e) {
                                                       e.printStackTrace();
                                                   } finally {
                                                       progressDialogView.hideDialog();
                                                   }
                                               }
                                           }, projectId, parentType, updateFileAddProjectData
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void selectFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        // Request code 1 is the one onActivityResult checks for, and any MIME type may be picked.
        startActivityForResult(intent, 1);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        Activity activity = getActivity();

        // Cancelled picks and other request codes are ignored.
        if (resultCode == Activity.RESULT_OK
                && requestCode == 1) {
            Uri selectedFileURI = data.getData();
            String selectedFilePath = Helper.getPath(getActivity(), selectedFileURI);
            Log.i(TAG, "onActivityResult(), selectedFilePath : " + selectedFilePath);

            // Helper.saveFile returns the path of the local copy. When it returns null, the pick
            // is dropped without adding an entry.
            String fileNameWithPath = Helper.saveFile(selectedFilePath, getActivity());
            if (fileNameWithPath != null) {
                UpdateFileAddData updateFileAddData = new UpdateFileAddData();
                File file = new File(fileNameWithPath);

                long fileSize = Helper.getFileSize(file);

                // An oversized copy is deleted straight away and is never added to the list.
                if (lMaxFileUploadSize != -1) {
                    if (fileSize > lMaxFileUploadSize) {
                        Helper.deleteFile(fileNameWithPath);
                        Helper.showCustomToast(context.getResources().getString(R.string.txt_large_file_size), getResources().getDrawable(R.drawable.cross), context);
                        return;
                    }
                }

                long freeHeapSize = Helper.getFreeHeapMemory();


                // The size is converted to whole KB, and shown in MB once it reaches 1024 KB. For
                // example, 3,500,000 bytes gives 3417 KB, labelled "3 MB", while 500,000 bytes
                // gives "488 KB".
                fileSize = fileSize / 1024;
                String fileSizeStr = "";
                if (fileSize >= 1024) {
                    fileSizeStr = (fileSize / 1024) + " MB";
                } else {
                    fileSizeStr = fileSize + " KB";
                }

                updateFileAddData.setFileName(file.getName());
                updateFileAddData.setFileExtension(Helper.getFileExtension(file.getName()));
                updateFileAddData.setMimeType(Helper.getMimeType(context, fileNameWithPath));
                // The whole file is read into memory here, and these bytes are what the upload
                // later sends.
                updateFileAddData.setFileByteData(Helper.getBytesFromFile(file));
                updateFileAddData.setFileSize(fileSizeStr);
                updateFileAddData.setFileNameWithPath(fileNameWithPath);


                if (Helper.isFileAnImage(file)) {
                    try {

                        // The thumbnail is stretched to 200 by 180 dp converted to pixels, without
                        // keeping the aspect ratio. If decoding fails or runs out of memory, the
                        // entry simply has no image.
                        Bitmap yourSelectedImage = BitmapFactory.decodeFile(fileNameWithPath);

                        //convert dp to pixel for xPixel &yPixel
                        int xPixelsToDp = (int) Helper.convertDpToPixel(200, context);
                        int yPixelsToDp = (int) Helper.convertDpToPixel(180, context);


                        Bitmap resizedBitmap = Bitmap.createScaledBitmap(
                                yourSelectedImage, xPixelsToDp, yPixelsToDp, false);
                        updateFileAddData.setImage(resizedBitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    }

                }

                Log.i(TAG, "onActivityResult(), updateFileAddData : " + updateFileAddData.toString());
                // The new entry is appended before message 8 is sent, so the refreshed grid
                // includes it.
                updateFileAddProjectDataList.add(updateFileAddData);
                mHandler.sendEmptyMessage(8);


            }
        }
    }
}
