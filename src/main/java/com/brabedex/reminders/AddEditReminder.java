/*
 * Screen for creating a reminder or, when the launching intent carries a reminderId, editing one
 * loaded from the server. The user types a description, picks a show-at date in a date picker
 * dialog and picks a priority from a spinner. Saving checks the fields, asks the server whether
 * the description is unique for that date, then sends an add or update request. All server calls
 * go through JSONHandler with ReqResService callbacks and share one progress dialog. The
 * reminderNameAvailable flag links these steps: touching a field clears it, a matching successful
 * uniqueness reply sets it, and saving goes ahead only once it is true.
 */
package com.brabedex.reminders;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.datetimepicker.date.DatePickerDialog;
import com.android.datetimepicker.date.DatePickerDialog.OnDateSetListener;
import com.brabedex.R;
import com.brabedex.helper.Helper;
import com.brabedex.model.ReminderJsonData;
import com.brabedex.request_responce.JSONHandler;
import com.brabedex.request_responce.ReqResService;
import com.brabedex.utils.Constants;
import com.brabedex.utils.ProgressDialogView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class AddEditReminder extends FragmentActivity implements OnClickListener {
	private static final String TAG = "[AddEditReminder] : ";
	
	private DatePickerDialog datePickerDialog;
	/**
	 * Working date of the picker. The listener writes the chosen day into it, keeping the time of
	 * day it was created with, and setDate formats and checks it.
	 */
	private Calendar calendar ;
	/**
	 * Accepted show-at date, or null when the field is cleared. setDate, setData and the duplicate
	 * check update it together with et_show_me_at, and its formatted value is what gets checked
	 * and saved.
	 */
	private Calendar dueDateCalendar;
	/**
	 * Created by the first server call that needs it and reused by every later one.
	 */
	private ProgressDialogView progressDialogView;
	private TextView tv_title;
	private EditText et_description;
	private EditText et_show_me_at;
	private Spinner sp_priority;
	private Button btn_save;
	private ImageView iv_close;
	
	Context context = this;
	
	private String userId = null;
	private String reminderId = null;
	private ReminderJsonData reminderJsonData = null;
	/**
	 * True only after a uniqueness reply that matched the current description and date said the
	 * name is free. Touching either field, or any failed check, sets it back to false.
	 */
	private boolean reminderNameAvailable = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.add_edit_reminder_layout);
		try
		{
			// The user id stored under "userid" in the default preferences goes into every saved
			// reminder. It stays null if none is stored.
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
			userId = sharedPreferences.getString("userid", null);
			Log.i(TAG, "onCreate(), userId : " + userId);
			
			Bundle bundle = getIntent().getExtras();
			
			if(bundle!= null){
				reminderId = bundle.getString("reminderId", null);
			}
			
			Log.i(TAG, "onCreate(), reminderId: " + reminderId);
			
			initData();	
			
			// Edit mode: the reminder is fetched asynchronously and the form is filled later from
			// mHandler, so until then the fields show the defaults set by initData.
			if(reminderId != null){
				getJsonDataFromServerReminderEdit();
				tv_title.setText(getResources().getString(R.string.edit_reminder));
			}
			else{
				tv_title.setText(getResources().getString(R.string.create_reminder));
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private void initData(){
		try
		{
			calendar = Calendar.getInstance();
			dueDateCalendar = Calendar.getInstance();
			// The picker opens on today. The listener treats -1 in any field as a request to clear
			// the date; otherwise it stores the day in calendar before setDate checks it.
			// view.getTag() returns the fragment tag given to show(), which is "duedate" here.
			datePickerDialog = DatePickerDialog.newInstance(
						new OnDateSetListener() {						
							@Override
							public void onDateSet(	DatePickerDialog view,
													int year, int monthOfYear,
													int dayOfMonth) {
								boolean clearDate = false;
								if(year == -1 || monthOfYear == -1 || dayOfMonth == -1){
									clearDate = true;
								}
								else{
									calendar.set(year, monthOfYear, dayOfMonth);									
								}
								setDate(view.getTag(), clearDate);
							}
						},
						calendar.get(Calendar.YEAR),
						calendar.get(Calendar.MONTH),
						calendar.get(Calendar.DAY_OF_MONTH),
						true);
			
			datePickerDialog.setVibrate(true);
			datePickerDialog.setYearRange(1985, 2028);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		iv_close = (ImageView) findViewById(R.id.iv_close);
		iv_close.setOnClickListener(this);
		
		btn_save = (Button) findViewById(R.id.btn_save);
		btn_save.setOnClickListener(this);		
		
		tv_title = (TextView) findViewById(R.id.tv_title);
		et_description = (EditText) findViewById(R.id.et_description);
		
		// Leaving the description with both fields filled starts a uniqueness check without
		// saving, so a clash is reported early. The check uses the same formatted dueDateCalendar
		// that saveReminder would send.
		et_description.setOnFocusChangeListener(new OnFocusChangeListener() {
		    public void onFocusChange(View v, boolean hasFocus) {
		    	Log.i(TAG, "initData(), onFocusChange(),  hasFocus : " + hasFocus);
		    	if(!hasFocus){
		        	if(et_description.getText() != null && !et_description.getText().toString().trim().equals("") &&
		        			et_show_me_at.getText() != null && !et_show_me_at.getText().toString().trim().equals("")){
		        		getJsonDataFromServerCheckDuplicateReminderName(et_description.getText().toString().trim(), reminderId, Helper.parceDate(dueDateCalendar), false);
		        	}
		        }
		    	Log.i(TAG, "initData(), et_description, onFocusChange(), reminderNameAvailable : " + reminderNameAvailable);
		    }
		});	
		
		// Any touch may change the text, so the earlier uniqueness result is dropped. Returning
		// false lets normal touch handling continue.
		et_description.setOnTouchListener(new OnTouchListener() {
		    public boolean onTouch(View v, MotionEvent event) {
		    	reminderNameAvailable = false;
		    	Log.i(TAG, "initData(), et_description, onTouch(), reminderNameAvailable : " + reminderNameAvailable);
		    	return false;
		    }
		});	
		
		et_show_me_at = (EditText) findViewById(R.id.et_show_me_at);
		et_show_me_at.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Reopens the picker on the accepted date, or on the last picked day when the
				// field was cleared.
				if(dueDateCalendar != null){
					datePickerDialog.setCalendar(
							dueDateCalendar.get(Calendar.YEAR), 
							dueDateCalendar.get(Calendar.MONTH), 
							dueDateCalendar.get(Calendar.DAY_OF_MONTH));
				}
				else{
					datePickerDialog.setCalendar(
							calendar.get(Calendar.YEAR), 
							calendar.get(Calendar.MONTH), 
							calendar.get(Calendar.DAY_OF_MONTH));
				}
				
				datePickerDialog.show(getSupportFragmentManager(), "duedate");	
			}
		});	
		
		// Same early check as the description's focus listener, so changing the date and moving on
		// re-checks the pair.
		et_show_me_at.setOnFocusChangeListener(new OnFocusChangeListener() {
		    public void onFocusChange(View v, boolean hasFocus) {
		    	Log.i(TAG, "initData(), onFocusChange(),  hasFocus : " + hasFocus);
		    	if(!hasFocus){
		    		if(et_description.getText() != null && !et_description.getText().toString().trim().equals("") &&
		        			et_show_me_at.getText() != null && !et_show_me_at.getText().toString().trim().equals("")){
		    			getJsonDataFromServerCheckDuplicateReminderName(et_description.getText().toString().trim(), reminderId, Helper.parceDate(dueDateCalendar), false);
		    		}
		        }
		    	Log.i(TAG, "initData(), et_show_me_at, onFocusChange(), reminderNameAvailable : " + reminderNameAvailable);
		    }
		});	
		
		et_show_me_at.setOnTouchListener(new OnTouchListener() {
		    public boolean onTouch(View v, MotionEvent event) {
		    	reminderNameAvailable = false;
		    	Log.i(TAG, "initData(), et_show_me_at, onTouch(), reminderNameAvailable : " + reminderNameAvailable);
		    	return false;
		    }
		});
				
		// Fills the date field with today at startup. calendar holds the current time, which is
		// not before today's midnight, so the value is accepted and copied into dueDateCalendar.
		setDate("duedate", false);
		
		sp_priority = (Spinner) findViewById(R.id.sp_priority);		
	}
	
	/**
	 * Copies the loaded reminder into the form. It runs from mHandler after the edit request
	 * finishes and needs reminderJsonData to be set.
	 */
	private void setData(){
		Log.i(TAG, "setData() called...");
		try
		{
			et_description.setText(reminderJsonData.getDescription());
			if(reminderJsonData.getShow_at_datetime() != null){
				try
				{
					// A date the server returns that cannot be parsed falls back to now, so the
					// field still shows a date.
					dueDateCalendar = Helper.parceDate(reminderJsonData.getShow_at_datetime());
				}
				catch(Exception e)
				{
					dueDateCalendar = Calendar.getInstance();
					e.printStackTrace();
				}
				String daySuffix = Helper.getDayOfMonthSuffix(dueDateCalendar.get(Calendar.DATE));
				String dispalyDate = Helper.parceDate(dueDateCalendar, new SimpleDateFormat("dd'" + daySuffix + "' MMMM, yyyy"));
				et_show_me_at.setText(dispalyDate);
			}
			// Server priorities map to spinner positions in reverse order: "1" to 2, "2" to 1 and
			// "3" to 0, the inverse of saveReminder. Any other value leaves the spinner as it is.
			if("1".equals(reminderJsonData.getPriority())){
				sp_priority.setSelection(2);
			}
			else if("2".equals(reminderJsonData.getPriority())){
				sp_priority.setSelection(1);
			}
			else if("3".equals(reminderJsonData.getPriority())){
				sp_priority.setSelection(0);
			}
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}		
	}
	
	/**
	 * Checks the picked day held in calendar. For the "duedate" tag it either clears the field,
	 * rejects a past day, or shows and stores the day; any other tag changes nothing.
	 */
	private void setDate(String tag, boolean clearDate) {
		Log.i(TAG, "setDate(String, boolean) called tag : " + tag + ", clearDate : " + clearDate);
		String daySuffix = Helper.getDayOfMonthSuffix(calendar.get(Calendar.DATE));
		String dispalyDate = Helper.parceDate(calendar, new SimpleDateFormat("dd'" + daySuffix + "' MMMM, yyyy"));		
		if(tag != null && "duedate".equals(tag)){
			// Midnight today is the cut-off. calendar keeps the time of day it was created with,
			// so picking today gives, for example, today 14:30, which is not before today 00:00
			// and is accepted. Yesterday 14:30 is before it and is rejected with a toast.
			Calendar currentDateCalendar = Calendar.getInstance();
			currentDateCalendar.set(Calendar.HOUR_OF_DAY, 0);
			currentDateCalendar.set(Calendar.MINUTE, 0);
			currentDateCalendar.set(Calendar.SECOND, 0);
			currentDateCalendar.set(Calendar.MILLISECOND, 0);
			
			if(clearDate){
				et_show_me_at.setText("");
				dueDateCalendar = null;
			}
			else if(calendar.before(currentDateCalendar)){
				et_show_me_at.setText("");
				dueDateCalendar = null;
				Helper.showCustomToast(getResources().getString(R.string.date_should_not_be_smaller_than_current_date),getResources().getDrawable(R.drawable.cross), getApplicationContext());
			}
			else{
				et_show_me_at.setText(dispalyDate);
				// A clone, so later picks that change calendar leave the accepted date alone until
				// setDate accepts them.
				dueDateCalendar = (Calendar) calendar.clone();
			}
		}
	}

	/**
	 * Runs twice on a normal save. The first call checks the fields and, if no uniqueness result
	 * is held, starts a check and returns. The check's callback disables the save button and calls
	 * this method again, which then builds the reminder and sends the add or update.
	 */
	public void saveReminder(){
		Log.i(TAG, "saveReminder() called : ");
		try
		{
			if(et_description.getText() == null || et_description.getText().toString().trim().equals("")){
				Helper.showCustomToast(getResources().getString(R.string.enter_description),getResources().getDrawable(R.drawable.cross), this);
				et_description.requestFocus();
				return;
			}
			
			if( et_show_me_at.getText() == null || et_show_me_at.getText().toString().trim().equals("")){
				Helper.showCustomToast(getResources().getString(R.string.enter_date),getResources().getDrawable(R.drawable.cross), this);
				et_show_me_at.requestFocus();
				return;
			}
			
			// Focus moves to the description in the meantime. If the name is taken, the callback
			// clears both fields instead of saving.
			if(!reminderNameAvailable){
				 getJsonDataFromServerCheckDuplicateReminderName(et_description.getText().toString().trim(), reminderId, Helper.parceDate(dueDateCalendar), true);
				 et_description.requestFocus();
		      	 return;
		    }
			
			reminderJsonData = new ReminderJsonData();
			String description = et_description.getText().toString().trim();
			String showMeAtDateTime = "";
			if(dueDateCalendar != null){
				showMeAtDateTime = Helper.parceDate(dueDateCalendar);
			}
			
			// Spinner position 0 sends "3", 1 sends "2" and 2 sends "1". "2" is the default for
			// any other position.
			String priority = "2";
			if(sp_priority.getSelectedItemPosition() == 0){
				priority = "3";
			}
			else if(sp_priority.getSelectedItemPosition() == 1){
				priority = "2";
			}
			else if(sp_priority.getSelectedItemPosition() == 2){
				priority = "1";
			}
			
			reminderJsonData.setUser_id(userId);
			reminderJsonData.setDescription(description);
			reminderJsonData.setShow_at_datetime(showMeAtDateTime);
			reminderJsonData.setPriority(priority);
			
			Log.i(TAG, "saveReminder(), reminderJsonData :" + reminderJsonData.toString());
			
			// An id marks the request as an update of the loaded reminder; without one, a new
			// reminder is added.
			if(reminderId != null){
				reminderJsonData.setId(reminderId);
				getJsonDataFromServerUpdateReminderData();
			}
			else{
				getJsonDataFromServerAddReminderData();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// Re-enables the button that the uniqueness callback disabled before calling this
			// method.
			btn_save.setEnabled(true);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_close:
			finish();
			break;
			
		case R.id.btn_save:
			saveReminder();		
			break;
			
		default:
			break;
		}
	}	
	
	/**
	 * Loads the reminder to edit by reminderId. The reply is expected to be a map whose
	 * "reminderData" entry is a list, and only its first element is used.
	 */
	private void getJsonDataFromServerReminderEdit(){
		Log.i(TAG, "getJsonDataFromServerReminderEdit() called . . .");
		try
		{
			JSONHandler jsonHandler = new JSONHandler(context);
			
			if(progressDialogView == null){
				progressDialogView = new ProgressDialogView(context);
			}
			progressDialogView.showDialog();
			
			jsonHandler.getReminderEditData(new ReqResService() {
				@Override
				public void onResponce(Object resObj, Object resCode) {
					HashMap<String, Object> hashMap;
					ArrayList<ReminderJsonData> reminderJsonDataList;
					try
					{
						if ("success".equals(resCode)) {							
							hashMap = new HashMap<String, Object>();
							hashMap = (HashMap<String, Object>) resObj;
							if(hashMap != null && hashMap.size() > 0){
								Log.i(TAG, "getJsonDataFromServerReminderEdit(), hashMap : " + hashMap.toString());
								reminderJsonDataList = (ArrayList<ReminderJsonData>) hashMap.get("reminderData");
								if(reminderJsonDataList != null && reminderJsonDataList.size() > 0){
									reminderJsonData = reminderJsonDataList.get(0);
									Log.i(TAG, "getJsonDataFromServerReminderEdit(), reminderJsonData : " + reminderJsonData);
								}
								else{
									Log.i(TAG, "getJsonDataFromServerReminderEdit(), reminderJsonDataList is null");
								}								
							}
							else{
								Log.i(TAG, "getJsonDataFromServerEditEvent(), hashMap is null or empty");
							}
						}
						else {
							// On failure, resObj carries the message shown to the user.
							Helper.showOkDialog("92FiveApp", resObj.toString(), (Activity)context);
						}
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
					finally{
						// Runs on success and failure alike. Message 8 makes mHandler call
						// setData, which it skips if nothing was loaded.
						progressDialogView.hideDialog();
						mHandler.sendEmptyMessage(8);						
					}
				}
			}, reminderId);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Asks the server whether reminderName is free for selectedDate, excluding exceptId so an
	 * edited reminder does not clash with itself. The answer is stored in reminderNameAvailable.
	 */
	private void getJsonDataFromServerCheckDuplicateReminderName(final String reminderName, String exceptId, final String selectedDate, final boolean isSaveReminderCalled){
		Log.i(TAG, "getJsonDataFromServerCheckDuplicateReminderName(String, String, boolean) called" +
				" for reminderName : " + reminderName + 
				", exceptId : " + exceptId + 
				", selectedDate : " + selectedDate + 
				", isSaveReminderCalled : " + isSaveReminderCalled);
		try
		{
			JSONHandler jsonHandler = new JSONHandler(context);
			
			if(progressDialogView == null){
				progressDialogView = new ProgressDialogView(context);				
			}
			progressDialogView.showDialog();
			
			jsonHandler.checkDuplicateReminderName(new ReqResService() {
				@Override
				public void onResponce(Object resObj, Object resCode){					
					try 
					{
						if("success".equals(resCode)){							
							// A reply for a name or date that no longer matches the form is ignored.
							if(!TextUtils.equals(reminderName, et_description.getText().toString().trim())
									|| !TextUtils.equals(selectedDate, dueDateCalendar != null ? Helper.parceDate(dueDateCalendar) : null)){
								reminderNameAvailable = false;
								// The return still passes through finally, so the progress dialog
								// is hidden.
								return;
							}
							reminderNameAvailable = (Boolean) resObj;
							if (!reminderNameAvailable) {
								// A taken name clears the description, the date field and
								// dueDateCalendar together, so the user must enter both again.
								et_description.setText("");
								et_show_me_at.setText("");
								dueDateCalendar = null;
								Helper.showCustomToast(getResources().getString(R.string.enter_unique_reminder),getResources().getDrawable(R.drawable.cross), getApplicationContext());
							}
							else{
								if(isSaveReminderCalled){
									// Disabling first keeps the button off during the add or
									// update request; their callbacks turn it back on.
									btn_save.setEnabled(false);
									saveReminder();
								}
							}
						}
						else {
							// A non-success reply shows resObj as the message and blocks saving
							// until another check succeeds.
							Helper.showCustomToast(resObj.toString(),getResources().getDrawable(R.drawable.cross), getApplicationContext());
							reminderNameAvailable = false;
						}
					} 
					catch (Exception e) {
						reminderNameAvailable = false;
						e.printStackTrace();
					}
					finally{
						progressDialogView.hideDialog();
					}
				}
			},reminderName, exceptId, selectedDate, "reminder");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Sends the reminder built by saveReminder as a new entry.
	 */
	private void getJsonDataFromServerAddReminderData(){
		Log.i(TAG, "getJsonDataFromServerAddReminderData() called . . .");
		try
		{
			JSONHandler jsonHandler = new JSONHandler(context);
			
			if(progressDialogView == null){
				progressDialogView = new ProgressDialogView(context);
			}
			progressDialogView.showDialog();
			
			jsonHandler.addReminderData(new ReqResService() {
				@Override
				public void onResponce(Object resObj, Object resCode) {
					try
					{
						if ("success".equals(resCode)) {
							Helper.showCustomToast(resObj.toString(),getResources().getDrawable(R.drawable.check), (Activity)context);
							// Sets the static Constants.Reminder.refreshReminderList flag, then
							// closes this screen.
							Constants.Reminder.refreshReminderList = true;
							finish();
						}
						else {
							Helper.showOkDialog("92FiveApp", resObj.toString(), (Activity)context);
						}
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
					finally{
						progressDialogView.hideDialog();
						// The button is re-enabled whatever the outcome, so a failed request can
						// be retried.
						btn_save.setEnabled(true);
					}
				}
			}, reminderJsonData);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Same flow as the add request, but sends an update, with the loaded id already set on
	 * reminderJsonData.
	 */
	private void getJsonDataFromServerUpdateReminderData(){
		Log.i(TAG, "getJsonDataFromServerUpdateReminderData() called . . .");
		try
		{
			JSONHandler jsonHandler = new JSONHandler(context);
			
			if(progressDialogView == null){
				progressDialogView = new ProgressDialogView(context);
			}
			progressDialogView.showDialog();
			
			jsonHandler.updateReminderData(new ReqResService() {
				@Override
				public void onResponce(Object resObj, Object resCode) {
					try
					{
						if ("success".equals(resCode)) {
							Helper.showCustomToast(resObj.toString(),getResources().getDrawable(R.drawable.check), (Activity)context);
							Constants.Reminder.refreshReminderList = true;
							finish();
						}
						else {
							Helper.showOkDialog("92FiveApp", resObj.toString(), (Activity)context);
						}
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
					finally{
						progressDialogView.hideDialog();
						btn_save.setEnabled(true);
					}
				}
			}, reminderJsonData);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Bound to the thread that creates the activity, so setData runs there after the edit
	 * request's callback sends message 8. It fills the form only when a reminder was loaded in
	 * edit mode.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 8:
				if(reminderJsonData != null && reminderId != null)
					setData();	
				break;
			}
		}
	};
}
