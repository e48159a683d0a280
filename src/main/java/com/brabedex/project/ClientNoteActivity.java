/*
 * Shows a client note, passed in the "client_note" intent extra, inside an EditText. The screen
 * slides down when it opens, and the close icon or the back key slides it up again. Edits made to
 * the text are not read back anywhere in this class.
 */
package com.brabedex.project;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;

import com.brabedex.R;
import com.brabedex.model.ProjectClientNoteJsonData;
import com.brabedex.utils.ProgressDialogView;

import java.util.ArrayList;

public class ClientNoteActivity extends Activity implements View.OnClickListener {
	
	private static final String TAG = "[ClientNoteActivity] : ";
	private Context context = this;
	private ImageView iv_close;
	private EditText et_client_note;
	private String client_note;


	private ProgressDialogView progressDialogView;

	/** JSONData */
	private ProjectClientNoteJsonData projectClientNoteJsonData;
	private ArrayList<ProjectClientNoteJsonData> projectClientNoteJsonDataList = new ArrayList<ProjectClientNoteJsonData>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(TAG, "onCreate called... : ");
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.client_note_layout);
		try {			
			progressDialogView = new ProgressDialogView(context); //init ProgressDialog
			overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);
		
			et_client_note = (EditText) findViewById(R.id.et_client_note);

			iv_close = (ImageView) findViewById(R.id.iv_close);
			iv_close.setOnClickListener(this);

			Bundle bundle = getIntent().getExtras();
			if(bundle != null) {
				// If the extras bundle is absent, client_note stays null and setData leaves the
				// field as the layout defines it.
				client_note = bundle.getString("client_note");
				Log.i(TAG, "onCreate(), client_note :" + client_note);
			}
			
			//set Data in View
			setData();						

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Only writes the text when a note was supplied, so a missing extra never puts the text "null"
	 * in the field.
	 */
	private void setData() {
		if(client_note !=  null) {
			et_client_note.setText(client_note);
		}		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_close:
			// Routed through onBackPressed so the close icon gets the same finish and slide-up
			// animation as the back key.
			onBackPressed();
			break;

		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Closing dialog
		finish();
		overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
	}



}
