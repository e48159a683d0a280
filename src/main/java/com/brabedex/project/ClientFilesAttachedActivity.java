/*
 * Shows the client files attached to one project, whose id arrives as the "projectId" intent
 * extra. onCreate wires the close, cancel and download controls, shows a progress view and asks
 * JSONHandler for the project's files under parent type "clientFile". The response callback stores
 * the returned list and always posts message 8 to mHandler, which then either fills the ListView
 * through ClientFilesAttachedAdapter or hides the download button. mHandler, which is also handed
 * to the adapter, drives a download ProgressDialog through messages 21 to 26: connecting, start,
 * progress, completion, cancel and error.
 */
package com.brabedex.project;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.brabedex.customadapters.ClientFilesAttachedAdapter;
import com.brabedex.helper.Helper;
import com.brabedex.model.ClientFilesDataJsonData;
import com.brabedex.request_responce.JSONHandler;
import com.brabedex.request_responce.ReqResService;
import com.brabedex.utils.ProgressDialogView;

import java.util.ArrayList;
import java.util.HashMap;

public class ClientFilesAttachedActivity extends Activity implements View.OnClickListener {
	
	private static final String TAG = "[ClientFilesAttachedActivity] : ";
	/**
	 * Kept as a field so the anonymous callback and the handler can reach the activity as a
	 * Context, and cast it to Activity for the error dialog.
	 */
	Context context = this;
	private ListView lv_FilesAttachedList;
	private ClientFilesAttachedAdapter clientFilesAttachedAdapter;
	private LayoutInflater inflater = null;
	private ImageView iv_close;
	private Button btn_cancel, btn_download;
	private String projectId = "";
	private ProgressDialogView progressDialogView;

	/** JSONData */
	private ClientFilesDataJsonData clientFilesDataJsonData;
	/**
	 * Starts as an empty list, so if the request fails or returns nothing, case 8 finds it empty
	 * and hides the download button; a response whose map lacks "filesData" leaves it null, with
	 * the same result.
	 */
	private ArrayList<ClientFilesDataJsonData> clientFilesDataJsonDataList = new ArrayList<ClientFilesDataJsonData>();

	private ProgressDialog	progressDialog;
	/**
	 * Interrupted by either cancel path; it is checked for null first, so a cancel with no running
	 * download still closes the dialog.
	 */
	private Thread	downloaderThread;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(TAG, "onCreate() called...");
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.client_files_attached_layout);
		try {
			Bundle bundle = getIntent().getExtras();
			// getExtras() must not be null here; if it is, the exception is caught below and the
			// request is never sent.
			projectId = bundle.getString("projectId");
			Log.i(TAG, "onCreate() projectId: " + projectId);
			overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);
			progressDialogView = new ProgressDialogView(context); //init ProgressDialog
			downloaderThread = null;
			progressDialog = null;

			inflater = LayoutInflater.from(this);
			iv_close = (ImageView) findViewById(R.id.iv_close);
			iv_close.setOnClickListener(this);

			btn_cancel = (Button) findViewById(R.id.btn_cancel);
			btn_cancel.setOnClickListener(this);

			btn_download = (Button) findViewById(R.id.btn_download);
			btn_download.setOnClickListener(this);

			lv_FilesAttachedList = (ListView) findViewById(R.id.file_attached_list);
			// The view with id android.R.id.empty is shown in place of the list while no adapter
			// has items.
			lv_FilesAttachedList.setEmptyView(findViewById(android.R.id.empty));

			//load Project Client Files Reference Data from Server
			getJsonDataFromServerProjectClientFileAttached();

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
		case R.id.btn_cancel:
			finish();
			break;
		case R.id.btn_download:
			// Only shows an informational toast; no download is started from this button.
			Helper.showCustomToast("Download All", getResources().getDrawable(
					R.drawable.information), getApplicationContext());
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// The slide-up transition is set after finish so the closing animation mirrors the
		// slide-down used on entry.
		super.onBackPressed();
		// Closing dialog
		finish();
		overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
	}

	// ---------------- getJsonDataFromServerProjectClientFileAttached --------------------


	private void getJsonDataFromServerProjectClientFileAttached() {
		Log.i(TAG, "getJsonDataFromServerProjectClientFileAttached() called . . .");

		try {
			String parentType = "clientFile";
			JSONHandler jsonHandler = new JSONHandler(context);
			// Paired with hideDialog in the callback's finally block, so the spinner is cleared
			// whatever the response.
			progressDialogView.showDialog();
			jsonHandler.getProjectClientFilesData(new ReqResService() {

				@Override
				public void onResponce(Object resObj, Object resCode) {					
					try {
						// Any code other than "success" is treated as failure, and resObj is shown
						// as the message text.
						if("success".equals(resCode)) {
							HashMap<String, Object> hashMapFilesData = new HashMap<String, Object>();
							// The cast assumes the success payload is a HashMap whose "filesData"
							// entry is an ArrayList of ClientFilesDataJsonData.
							hashMapFilesData = (HashMap<String, Object>) resObj;
							if(hashMapFilesData != null && hashMapFilesData.size() > 0) {
								Log.i(TAG, "getJsonDataFromServerProjectClientFileAttached(), hashMapFilesData : " + hashMapFilesData.toString());
								clientFilesDataJsonDataList = (ArrayList<ClientFilesDataJsonData>) hashMapFilesData.get("filesData");
								if(clientFilesDataJsonDataList != null && clientFilesDataJsonDataList.size() > 0) {
									Log.i(TAG, "getJsonDataFromServerProjectClientFileAttached(), projectFilesDataJsonDataList : " + clientFilesDataJsonDataList.toString());
								} else {
									Log.i(TAG, "getJsonDataFromServerProjectClientFileAttached(), projectFilesDataJsonDataList is null or empty");
								}
							} else {
								Log.i(TAG, "getJsonDataFromServerProjectClientFileAttached(), hashMapFilesData is null or empty");
							}
						} else {//else if fail
							Helper.showOkDialog("92FiveApp", resObj.toString(), (Activity)context);
						}

					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						progressDialogView.hideDialog();
						// Posting to mHandler moves the list and adapter work onto the thread the
						// handler belongs to, instead of the thread that ran the callback.
						mHandler.sendEmptyMessage(8);	
					}
				}
			}, projectId, parentType);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ---------------- UI Handler --------------------

	public Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			/** Files data loaded - fill the list */
			case 8:
				if(clientFilesDataJsonDataList != null && clientFilesDataJsonDataList.size() > 0) {
					// The adapter receives mHandler, so it can post the download messages handled
					// below.
					clientFilesAttachedAdapter = new ClientFilesAttachedAdapter(context, inflater, mHandler, clientFilesDataJsonDataList);
					lv_FilesAttachedList.setAdapter(clientFilesAttachedAdapter);
				}
				else {
					btn_download.setVisibility(View.GONE);
				}
				break;
			// -------------------  start : cases for ProgressDialog -------------------

			/** Download is starting - show the progress dialog */
			case 21:
				// arg1 carries the maximum progress value and obj the file name shown as the
				// dialog message.
				if ( msg.obj != null  &&
						msg.obj instanceof String )
				{
					int		maxValue 	= msg.arg1;
					String	fileName 	= (String) msg.obj;
					String	_pdTitle		= getString( R.string.progress_dialog_title_downloading);

					// Closing any earlier dialog first keeps only one dialog referenced by
					// progressDialog at a time.
					dismissCurrentProgressDialog();

					progressDialog = new ProgressDialog( ClientFilesAttachedActivity.this );
					progressDialog.setTitle( _pdTitle );
					progressDialog.setMessage( fileName );
					progressDialog.setProgressStyle( ProgressDialog.STYLE_HORIZONTAL );
					progressDialog.setProgress( 0 );
					progressDialog.setMax( maxValue );

					// A cancel message addressed to this same handler with code 24, so a dialog
					// cancel ends up in the cancel case below.
					Message  cancelMsg = Message.obtain(this, 24);

					progressDialog.setCancelMessage( cancelMsg );
					// With cancel disabled, the back key does not close the dialog, and the Cancel
					// button is the way out.
					progressDialog.setCancelable(false);

					progressDialog.setButton(	ProgressDialog.BUTTON_NEGATIVE,
							"Cancel",
							new DialogInterface.OnClickListener()
							{
						public void onClick(DialogInterface dialog, int whichButton) {				
							if (downloaderThread != null)
							{ downloaderThread.interrupt(); }

							dismissCurrentProgressDialog();
							displayMessage( getString(R.string.user_message_download_canceled) );
						}
							}
							);
				} // end: anything to show?

				progressDialog.show();
				break;   // end: case 21

			/** Download is complete - do dialog clean-up */
			case 22:
				dismissCurrentProgressDialog();
				displayMessage( getString(R.string.user_message_download_complete) );
				break;

			/** An update to the progress - set the progress bar value */
			case 23:
				// Ignored when no dialog is open, for example after a cancel has already dismissed
				// it.
				if (progressDialog != null  )
				{
					int currentProgress = msg.arg1;

					progressDialog.setProgress( currentProgress);
				}
				break;

			/** Cancel request received (from progress dialog) */
			case 24:
				if (downloaderThread != null)
				{ downloaderThread.interrupt(); }

				dismissCurrentProgressDialog();
				displayMessage( getString(R.string.user_message_download_canceled) );
				break;

			/** Connecting to server */
			case 25:
				if (    msg.obj != null &&
				msg.obj instanceof String )
				{
					String serverName = (String) msg.obj;

					// shorten the name (truncate)...
					if (serverName.length() > 16)
					{
						String tName = serverName.substring(0, 15);
						tName += "...";
						serverName = tName;
					}

					String _pdTitle   = getString(R.string.progress_dialog_title_connecting);
					String _pdMsg    = getString(R.string.progress_dialog_message_prefix_connecting);
					_pdMsg += " " + serverName;

					dismissCurrentProgressDialog();

					progressDialog = new ProgressDialog( ClientFilesAttachedActivity.this );

					progressDialog.setTitle( _pdTitle );
					progressDialog.setMessage( _pdMsg );
					progressDialog.setProgressStyle( ProgressDialog.STYLE_SPINNER );
					// Indeterminate because no size is known while connecting; case 21 later
					// replaces this dialog with a bar that has a maximum.
					progressDialog.setIndeterminate( true );

					// Unlike case 21, this dialog stays cancelable, so the back key sends message
					// 24.
					Message  cancelMsg = Message.obtain(this, 24);

					progressDialog.setCancelMessage( cancelMsg );

					progressDialog.show();
				}
				break;

			/** Error occured */
			case 26:
				if (    msg.obj != null &&
				msg.obj instanceof String )
				{
					String  errMsg = (String) msg.obj;

					dismissCurrentProgressDialog();
					displayMessage( errMsg );
				}
				break;

				// ------------------- end: cases for ProgressDialog -------------------

			}
		}
	};


	/**
	 * Remove the "current progress dialog" - handle nulls...
	 */
	public void dismissCurrentProgressDialog()
	{
		if ( progressDialog != null )
		{
			progressDialog.hide();
			progressDialog.dismiss();
			// Clearing the reference is what lets the null checks in cases 23 and 24 tell that no
			// dialog is open.
			progressDialog = null;
		}

		return;
	}	// end: dismissCurrentProgressDialog()


	/**
	 * Display a Toast-like message to the user
	 */
	public void  displayMessage( String   message )
	{
		// A null message is dropped silently, with no toast.
		if ( message != null )
		{
			Helper.showCustomToast(message, getResources().getDrawable(
					R.drawable.check), context);
		}

		return;
	}	// end: displayMessage()

}
