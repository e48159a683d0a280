/*
 * Lets the user pick files, keeps a local copy of each, shows them in a grid and uploads them to a
 * task one at a time. On activity creation it reads a maximum size from preferences and empties a
 * local upload folder. Each picked file is saved through Helper and then checked: if it is over
 * the limit it is deleted, otherwise it becomes an UpdateFileAddData with name, type, bytes, a
 * size label and an optional preview, and message 8 redraws the grid. The upload button starts the
 * first entry not yet marked done. Each successful response posts message 27, which marks that
 * entry done and starts the next pending one; when none is left, the pick and upload controls hide
 * and Done shows. Message 17, carrying a position, deletes an entry's saved copy and removes it
 * from the list.
 */
package com.brabedex.tasks;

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
import com.brabedex.customadapters.UpdateFileAddTaskAdapter;
import com.brabedex.helper.Helper;
import com.brabedex.model.UpdateFileAddData;
import com.brabedex.request_responce.JSONHandler;
import com.brabedex.request_responce.ReqResService;
import com.brabedex.utils.ProgressDialogView;

import java.io.File;
import java.util.ArrayList;

import org.apache.commons.io.FileUtils;

public class UpdateTaskAddFile extends Fragment implements View.OnClickListener
{
	private static final String TAG = "[UpdateTaskAddFile] : ";
	private ImageView iv_upload;
	private Button btn_update_file,btn_update_cancel,btn_done;
	private int position;
	private LayoutInflater inflater = null;
	private GridView gv_file_list;
	private Context context;
	private ProgressDialogView progressDialogView = null;
	private UpdateFileAddTaskAdapter updateFileAddTaskAdapter;
	/**
	 * Index of the entry currently being uploaded. Message 27 marks this index done, so it must be
	 * set before each upload request is sent.
	 */
	private int fileUploadCounter = 0;
	private String taskId = "";
	/**
	 * True only after message 27 finds no pending entry; it then switches the buttons to the Done
	 * state.
	 */
	private boolean isAllFilesUploadDone = false;
	/**
	 * Byte limit for one file; -1 turns the size check off. It is replaced by
	 * Helper.getSizeInBytes in onActivityCreated.
	 */
	private long lMaxFileUploadSize = -1;
	
	private ArrayList<UpdateFileAddData> updateFileAddTaskDataList = new ArrayList<UpdateFileAddData>();
	
	public UpdateTaskAddFile()
	{
	}

	/**
	 * The context given here is used for preferences, dialogs and requests instead of
	 * getActivity(). The system's no-argument constructor leaves it and taskId unset.
	 */
	public UpdateTaskAddFile(Context context, String taskId)
    {
		this.context = context;
		this.taskId = taskId;
    }
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) 
	{
		super.onActivityCreated(savedInstanceState);
		
		//get the max upload size from preferences
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// If the key is absent, null is passed on to Helper.getSizeInBytes.
		String maxFileUploadSize = prefs.getString("max-upload-file-size", null);
		
		Log.i(TAG, "onCreate(), maxFileUploadSize : " + maxFileUploadSize);
		// convert to bytes
		lMaxFileUploadSize = Helper.getSizeInBytes(maxFileUploadSize);
		
		progressDialogView = new ProgressDialogView(context);
		
		// Every file in this external-storage folder is deleted each time the activity is created;
		// a failure is logged and ignored.
		File fileDir = new File(
		   Environment.getExternalStorageDirectory()+"/BrabeDex/files_upload_92five");
		
		if(fileDir.exists() && fileDir.isDirectory())
		{
			try
			{
				FileUtils.cleanDirectory(fileDir);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		View rootView = inflater.inflate(R.layout.update_task_add_file_layout, container, false);
		
		Log.i(TAG, "onCreateView() called ");
		
		try
		{
			gv_file_list = (GridView) rootView.findViewById(R.id.grid_view);
			gv_file_list.setOnItemClickListener(new ItemClickListener());
				
			iv_upload = (ImageView)rootView.findViewById(R.id.iv_upload);
			iv_upload.setOnClickListener(this);
			
			btn_update_file = (Button)rootView.findViewById(R.id.btn_update_file);
			btn_update_file.setOnClickListener(this);
			
			btn_done = (Button)rootView.findViewById(R.id.btn_done);
			btn_done.setOnClickListener(this);
			
			btn_update_cancel = (Button)rootView.findViewById(R.id.btn_update_cancel);
			btn_update_cancel.setOnClickListener(this);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		this.inflater = inflater;
		return rootView;
	}
	
	/**
	 * Posted so setSelection runs after the grid has handled the adapter set just before.
	 */
	private void scrollMyListViewToPosition(final int position) 
	{
		gv_file_list.post(new Runnable()
		{
	        @Override
	        public void run() 
	        {
	        	gv_file_list.setSelection(position);
	        }
	    });
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btn_done:
			getActivity().finish();
			break;
		case R.id.iv_upload:
			selectFile();
			break;
			
		// Only the first entry not marked done is sent here; the rest are chained from message 27.
		// If every entry is already done, or the list is empty, nothing is sent.
		case R.id.btn_update_file:
			if(updateFileAddTaskDataList != null && updateFileAddTaskDataList.size() > 0)
			{
				for(int i = 0; i < updateFileAddTaskDataList.size(); i++)
				{
					if(updateFileAddTaskDataList.get(i).isUploadDone() == false)
					{
						fileUploadCounter = i;
						Log.i(TAG, "onClick(), R.id.btn_update_file, fileUploadCounter : " + fileUploadCounter);
						
						getJsonDataFromServerTaskPostFile(updateFileAddTaskDataList.get(i));
						break;
					}
				}
			}
			break;

		case R.id.btn_update_cancel:
			getActivity().finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Sends the file with parent type "task" and the stored taskId. Success shows a toast and
	 * posts message 27 to continue the chain; failure shows the server text and stops it, so the
	 * next tap of the upload button resumes from the first pending entry.
	 */
	private void getJsonDataFromServerTaskPostFile(UpdateFileAddData updateFileAddData)
	{
		Log.i(TAG, "getJsonDataFromServerTaskPostFile(UpdateFileAddData) called for updateFileAddData : " + updateFileAddData);
        try
        {
        	String parentType = "task";
        	JSONHandler jsonHandler = new JSONHandler(context);
			progressDialogView.showDialog();
			jsonHandler.getTaskPostFile(new ReqResService()
			{	
				@Override
				public void onResponce(Object resObj, Object resCode) 
				{
					try
					{
						if("success".equals(resCode))
						{
							Helper.showCustomToast(resObj.toString(), UpdateTaskAddFile.this.getResources().getDrawable(R.drawable.check), context);
							
							mHandler.sendEmptyMessage(27);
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
						progressDialogView.hideDialog();	
					}
				}
			}, taskId, parentType, updateFileAddData);
        }
        catch(Exception e)
        {
        	e.printStackTrace();
        }
	}
	
	/**
	 * Tapping a cell only scrolls the grid to select it.
	 */
	class ItemClickListener implements AdapterView.OnItemClickListener 
	{
		private int position;

		public void onItemClick(AdapterView<?> adapterView, View view,
				int position, long id) 
		{
			this.position = position;
			
			scrollMyListViewToPosition(position);
		}
	}
	
	/**
	 * Accepts any MIME type; request code 1 is the code onActivityResult checks.
	 */
	private void selectFile()
	{
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
	    intent.setType("*/*");
	    startActivityForResult(intent, 1);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		Activity activityObj = getActivity();
		
	    if (resultCode == Activity.RESULT_OK) 
	    {
	        if (requestCode == 1) 
	        {
	        	Uri selectedFileURI = data.getData();
	            String selectedFilePath = Helper.getPath(getActivity(), selectedFileURI);
	            Log.i(TAG,  "onActivityResult(), selectedFilePath : " + selectedFilePath);
	            
	            // Every step below works on the path this returns; null ends the handling with no
	            // message to the user.
	            String fileNameWithPath = Helper.saveFile(selectedFilePath, getActivity());
	            
	            //check and proceed if not null only
	            if (fileNameWithPath != null)
	            {
	            	UpdateFileAddData updateFileAddData = new UpdateFileAddData();
	            	
	            	File file = new File(fileNameWithPath);
		            long fileSize = Helper.getFileSize(file);
		            
		            //if max file size is set and file exceeds it, show a message and abandon creation of model
		            if (lMaxFileUploadSize != -1 && fileSize > lMaxFileUploadSize)
		            {
		            	Helper.deleteFile(fileNameWithPath);
		            	//show error message to user when file upload size is restricted
		            	Helper.showCustomToast(context.getResources().getString(R.string.txt_large_file_size), 
		            						   getResources().getDrawable(R.drawable.cross), 
		            						   context);
		            }
		            else
		            {
		            	Helper.getFreeHeapMemory();
		            	
		            	//format the file size as a label
		            	fileSize /= 1024; //from bytes to kilobytes
			        	
		            	String fileSizeStr = "";
		            	
			        	if (fileSize >= 1024) //if kilobytes goes higher than 1024 convert to megabyte
			        	{
			        		fileSize = fileSize / 1024;
			        		fileSizeStr = fileSize + " MB";
			        	}
			        	else
			        	{
			        		fileSizeStr = fileSize + " KB";
			        	}
		            	
		            	updateFileAddData.setFileName(file.getName());
		            	updateFileAddData.setFileExtension(Helper.getFileExtension(file.getName()));
		            	updateFileAddData.setMimeType(Helper.getMimeType(context, fileNameWithPath));
		            	// The whole file is read into memory and kept in the model for the upload
		            	// request.
		            	updateFileAddData.setFileByteData(Helper.getBytesFromFile(file));
		            	updateFileAddData.setFileSize(fileSizeStr);
		            	updateFileAddData.setFileNameWithPath(fileNameWithPath);
		            	
		            	//if file is an image, decode it, scale it and set it
		            	if (Helper.isFileAnImage(file))
		            	{
		            		try {
		            			Bitmap yourSelectedImage = BitmapFactory.decodeFile(fileNameWithPath);
		            			
		            			int xPixelsToDp = (int) Helper.convertDpToPixel(200, context);
		            			int yPixelsToDp = (int) Helper.convertDpToPixel(180, context);
		            			// Scales to a fixed 200 × 180 dp without keeping the aspect ratio.
		            			// Any exception, or running out of memory, while decoding or
		            			// scaling is caught and logged, leaving the entry without a preview.
		            			Bitmap resizedBitmap = Bitmap.createScaledBitmap(yourSelectedImage, xPixelsToDp, yPixelsToDp, false);
		            			
		            			updateFileAddData.setImage(resizedBitmap);
		            		} catch (Exception e) {
		            			e.printStackTrace();
		            		} catch (OutOfMemoryError e) {
		            			e.printStackTrace();
		            		}
		            	}
		            	
		            	Log.i(TAG, "onActivityResult(), updateFileAddData : " + updateFileAddData.toString());
		            	
		            	// The entry is added before message 8 is sent, because the handler builds
		            	// or refreshes the adapter from this list.
		            	updateFileAddTaskDataList.add(updateFileAddData);
		            	mHandler.sendEmptyMessage(8);
		            }	                        
	            }            
	        }
	    }
	}
	
	/**
	 * Handle application of logics based on message received.
	 */
	private Handler mHandler = new Handler() 
	{
		public void handleMessage(Message msg) 
		{
			switch (msg.what) 
			{
				// The existing adapter is reused if there is one. It is set on the grid again,
				// then the grid scrolls to the last index: with 3 entries, position 2.
				case 8:
					
					if(updateFileAddTaskDataList != null && updateFileAddTaskDataList.size() > 0)
					{
						if(updateFileAddTaskAdapter != null)
						{
							updateFileAddTaskAdapter.setUpdateFileAddDataList(updateFileAddTaskDataList);
						}
						else
						{
							updateFileAddTaskAdapter = new UpdateFileAddTaskAdapter(context, mHandler,
																	  	            R.layout.update_file_add_adapter_layout, updateFileAddTaskDataList);
						}				
						
						gv_file_list.setAdapter(updateFileAddTaskAdapter);
						
						scrollMyListViewToPosition(updateFileAddTaskDataList.size()-1); //-1 to set it to last index
					}							
				break;
				
				// msg.obj must be an Integer position. A negative position is ignored; otherwise
				// the saved copy is deleted from storage and the entry removed.
				case 17:
					
					Log.i(TAG, "handleMessage(), Constants.ServiceCode.SERVICE_DELETE");
					
					if(msg.obj != null)
					{
						int position = (Integer)msg.obj;
						Log.i(TAG, "handleMessage(), position : " + position);
						
						if(position >= 0)
						{
							UpdateFileAddData updateFileAddData = updateFileAddTaskDataList.get(position);
							
							if(updateFileAddData != null)
							{
								//delete the saved copy of the file and remove it from the list
								Helper.deleteFile(updateFileAddData.getFileNameWithPath());
								
								updateFileAddTaskDataList.remove(position);
							}
						}
					}
				break;
				
				case 27:
					
					if(updateFileAddTaskDataList != null && updateFileAddTaskDataList.size() > 0)
					{
						// Marks the entry whose upload just succeeded; fileUploadCounter was set
						// when its request was sent.
						updateFileAddTaskDataList.get(fileUploadCounter).setUploadDone(true);
						
						//update it...
						if(updateFileAddTaskAdapter != null)
						{
							updateFileAddTaskAdapter.setUpdateFileAddDataList(updateFileAddTaskDataList);
						}
						else
						{
							updateFileAddTaskAdapter = new UpdateFileAddTaskAdapter(context, mHandler,
																	  	            R.layout.update_file_add_adapter_layout, updateFileAddTaskDataList);
						}				
						
						gv_file_list.setAdapter(updateFileAddTaskAdapter);
						
						//scroll to the current position...
						scrollMyListViewToPosition(fileUploadCounter);
				        
				        //call the file upload service for next file if available and not done...
				        for(int i = 0; i < updateFileAddTaskDataList.size(); i++)
						{
				        	//mark the flag to true
				        	isAllFilesUploadDone = (updateFileAddTaskDataList.get(i).isUploadDone() == true) ? true : false; 
				        	
				        	//if this file upload is done, skip the turn to next index
				        	if(updateFileAddTaskDataList.get(i).isUploadDone() == true)
				        	{
				        		// The flag is overwritten on each pass, so it ends true only when
				        		// the loop finishes without meeting a pending entry.
				        		continue;
				        	}
				        	else
				        	{
				        		//set fileuploadCounter to this index...
				        		fileUploadCounter = i;
				        		
				        		//mark the flag to false
				        		isAllFilesUploadDone = false;
				        		
				        		Log.i(TAG, "handleMessage(), Constants.ServiceCode.SERVICE_FILE_UPLOADED, fileUploadCounter : " + fileUploadCounter);
								
								// The next upload starts from inside the handler, and its success
								// posts 27 again, so files go one per response. With [done, done,
								// pending], the counter becomes 2 and that file is sent.
								getJsonDataFromServerTaskPostFile(updateFileAddTaskDataList.get(i));
				        		
				        		break; //will break out if not all files are uploaded...
				        	}							
						}
				        Log.i(TAG, "handleMessage(), Constants.ServiceCode.SERVICE_FILE_UPLOADED, isAllFilesUploadDone : " + isAllFilesUploadDone);
				        
				        //check that is it all done?
				        if (isAllFilesUploadDone)
				        {
				        	// With every entry uploaded, picking and uploading are hidden and only
				        	// Done remains; Done finishes the activity.
				        	iv_upload.setVisibility(View.GONE);
							btn_update_file.setVisibility(View.GONE);
							btn_done.setVisibility(View.VISIBLE);
				        }			        
					}							
				break;
			}
		}
	};
}
