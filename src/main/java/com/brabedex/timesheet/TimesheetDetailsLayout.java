/*
 * Builds the expanded detail panel for one timesheet entry and fills it from a
 * TimesheetEntryJsonData. The constructor inflates the layout and looks up its views, then
 * getTimesheetDetailsLayoutView stores the entry, fills those views and wires the edit and delete
 * icons. Edit opens AddEditTimesheet with the entry id. Delete asks for confirmation in a
 * two-button alert, and its second button sends a delete request for the stored entry. When the
 * server reports success, the owner is told by message 9 on the Handler passed to the constructor,
 * and the owner updates its own list.
 */
package com.brabedex.timesheet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabedex.R;
import com.brabedex.helper.Helper;
import com.brabedex.model.TimesheetEntryJsonData;
import com.brabedex.request_responce.JSONHandler;
import com.brabedex.request_responce.ReqResService;
import com.brabedex.utils.CustomAlertDialogue;
import com.brabedex.utils.ProgressDialogView;

public class TimesheetDetailsLayout {
	private static final String TAG = "[TimesheetDetailsLayout] : ";
	
	private Context context = null;
	/**
	 * Inflated without a parent, so the caller must add it to a container itself; every call to
	 * getTimesheetDetailsLayoutView returns this same view.
	 */
	private final View rootView;
	private final LayoutInflater inflater;
	/**
	 * Owner's handler, which gets message 9 once the server confirms a delete.
	 */
	private Handler mHandler = null;
	/**
	 * Entry shown most recently. The click listeners read its id when clicked rather than keeping
	 * the parameter.
	 */
	private TimesheetEntryJsonData timesheetEntryJsonData = null;
	
	/**
	 * At most one of these two rows is visible, and neither is when approval is turned off for the
	 * entry.
	 */
	private LinearLayout ll_approved = null;
	private LinearLayout ll_un_approved = null;

	private TextView tv_timesheet_time = null;
	private TextView tv_timesheet_from = null;
	private TextView tv_timesheet_till = null;
	private TextView tv_approved_by = null;
	
	private TextView tv_approved_on = null;
	private TextView tv_timesheet_details = null;
	private TextView tv_timesheet_task = null;
	private TextView tv_timesheet_remarks = null;
	private TextView tv_timesheet_updated_on = null;
	private ImageView iv_timesheet_edit = null;
	private ImageView iv_timesheet_delete = null;
	
	
	public TimesheetDetailsLayout(View parentView, Handler mHandler) {
		
		// The parent view's context is later cast to Activity when the delete response is shown,
		// so the row must live in an Activity.
		context = parentView.getContext();
		this.mHandler = mHandler;
		
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Views are looked up once here and reused for every entry this instance shows.
		rootView = (ViewGroup)inflater.inflate(R.layout.timesheet_details_layout, null);
		
		// initializing the view
		ll_approved = (LinearLayout)rootView.findViewById(R.id.ll_approved);
		ll_un_approved = (LinearLayout)rootView.findViewById(R.id.ll_un_approved);
		tv_timesheet_time = (TextView)rootView.findViewById(R.id.tv_timesheet_time);
		tv_timesheet_from = (TextView)rootView.findViewById(R.id.tv_timesheet_from);
		tv_timesheet_till = (TextView)rootView.findViewById(R.id.tv_timesheet_till);
		tv_approved_by = (TextView)rootView.findViewById(R.id.tv_approved_by);
		tv_approved_on = (TextView)rootView.findViewById(R.id.tv_approved_on);
		tv_timesheet_details = (TextView)rootView.findViewById(R.id.tv_timesheet_details);
		tv_timesheet_task = (TextView)rootView.findViewById(R.id.tv_timesheet_task);
		tv_timesheet_remarks = (TextView)rootView.findViewById(R.id.tv_timesheet_remarks);
		tv_timesheet_updated_on = (TextView)rootView.findViewById(R.id.tv_timesheet_updated_on);
		iv_timesheet_edit = (ImageView)rootView.findViewById(R.id.iv_timesheet_edit);
		iv_timesheet_delete = (ImageView)rootView.findViewById(R.id.iv_timesheet_delete);
	}
	
	public View getTimesheetDetailsLayoutView(TimesheetEntryJsonData timesheetEntryJsonData) {
		Log.i(TAG, "getTimesheetDetailsLayoutView(TimesheetEntryJsonData) called for timesheetEntryJsonData : " + timesheetEntryJsonData);
		
		// Stored before the views are filled so that later edit and delete clicks act on this
		// entry.
		this.timesheetEntryJsonData = timesheetEntryJsonData;
		
		createTimesheetDetailsLayout(timesheetEntryJsonData);
		
		return rootView;
	}
	
	/**
	 * An exception while filling, such as a null entry, is printed and can leave the views partly
	 * set.
	 */
	private void createTimesheetDetailsLayout(TimesheetEntryJsonData timesheetEntryJsonData) {
		Log.i(TAG, "createTimesheetDetailsLayout(TimesheetEntryJsonData) called for timesheetEntryJsonData : " + timesheetEntryJsonData);
		
		try {
		
		// -1 means "missing or not a number", and that part is then left out of the time text.
		int hrs = -1;
		int mins = -1;
		String total_time = "";
		
		
		if (timesheetEntryJsonData.getTotal_hours() != null && !"".equals(timesheetEntryJsonData.getTotal_hours())) {
			
			try {
				// A value that does not parse, such as "2.5", throws and resets hrs to -1 instead
				// of failing the whole fill.
				hrs = Integer.parseInt(timesheetEntryJsonData.getTotal_hours());
			} catch (Exception e) {
				hrs = -1;
				e.printStackTrace();
			}
		}
		
		if (timesheetEntryJsonData.getTotal_minutes() != null && !"".equals(timesheetEntryJsonData.getTotal_minutes())) {
			
			try {
				mins = Integer.parseInt(timesheetEntryJsonData.getTotal_minutes());
			} catch (Exception e) {
				mins = -1;
				e.printStackTrace();
			}
		}
		
		String hours = "";
		String minutes = "";
		
		// For example, hours "3" and minutes "15" give "3 hours 15 minutes". Missing hours with
		// minutes "15" give " 15 minutes" with a leading space, because the separator is always
		// added.
		if (hrs >= 0) {
			hours = Integer.toString(hrs) + " hours";
		}
			
		if (mins >= 0) {
			minutes = Integer.toString(mins) + " minutes";
		}			
		
		total_time = hours + " " + minutes;
		
		tv_timesheet_time.setText(total_time);
		
		tv_timesheet_from.setText(timesheetEntryJsonData.getStart_time());

		tv_timesheet_till.setText(timesheetEntryJsonData.getEnd_time());
		
		// Two flags decide the rows. approve_enable must be the int 1, and then approved must be
		// the string "1" to show approver and date; any other value shows the unapproved row.
		if (timesheetEntryJsonData.getApprove_enable() == 1) {
			
			if ("1".equals(timesheetEntryJsonData.getApproved())) {
				
				ll_approved.setVisibility(View.VISIBLE);
				ll_un_approved.setVisibility(View.GONE);
				
				tv_approved_by.setText(timesheetEntryJsonData.getApproved_by());
				tv_approved_on.setText(timesheetEntryJsonData.getApprove_on());
				
			} else {
				
				ll_approved.setVisibility(View.GONE);
				ll_un_approved.setVisibility(View.VISIBLE);
			}
			
		} else {
			
			ll_approved.setVisibility(View.GONE);
			ll_un_approved.setVisibility(View.GONE);
		}
		
		
		// Null or empty details, task and remarks fall back to placeholder strings from resources,
		// so no field is left blank.
		if (timesheetEntryJsonData.getDetails() != null && !"".equals(timesheetEntryJsonData.getDetails())) {
			
			tv_timesheet_details.setText(timesheetEntryJsonData.getDetails());
			
		} else {
			
			tv_timesheet_details.setText(context.getResources().getString(R.string.no_details));
		}
		
		
		if (timesheetEntryJsonData.getTask() != null && !"".equals(timesheetEntryJsonData.getTask())) {
			
			tv_timesheet_task.setText(timesheetEntryJsonData.getTask());
			
		} else {
			
			tv_timesheet_task.setText(context.getResources().getString(R.string.no_task));
		}
		
		
		if (timesheetEntryJsonData.getRemarks() != null && !"".equals(timesheetEntryJsonData.getRemarks())) {
			
			tv_timesheet_remarks.setText(timesheetEntryJsonData.getRemarks());
			
		} else {
			
			tv_timesheet_remarks.setText(context.getResources().getString(R.string.no_remarks));
		}
		
		
		tv_timesheet_updated_on.setText(timesheetEntryJsonData.getUpdated_at());
		
		
		// setOnClickListener replaces any earlier listener, so filling the view again does not
		// stack handlers.
		iv_timesheet_edit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(context, AddEditTimesheet.class);
				// Reads the field rather than the method parameter, so the id of the entry shown
				// last is sent.
				intent.putExtra("entryId", TimesheetDetailsLayout.this.timesheetEntryJsonData.getId());
				context.startActivity(intent);
			}
		});
		
		
		iv_timesheet_delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The two listeners below serve the dialog's buttons in order: the first only
				// dismisses, the second dismisses and deletes.
				CustomAlertDialogue.showAlert(context, 
												context.getResources().getString(R.string.really), 
												context.getResources().getString(R.string.confirm_delete_the_entry), 
												null, 
												context.getResources().getString(R.string.no_thanks), 
												context.getResources().getString(R.string.yes_please), 
												btn1ClickListener, 
												btn2ClickListener);
			}
		});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Gets the Dialog from the clicked button's tag, which the alert helper is expected to set. It
	 * only closes the dialog.
	 */
	View.OnClickListener btn1ClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// No, Thanks button

			Dialog d = (Dialog) v.getTag();
			d.dismiss();
		}
	};
	
	/**
	 * Closes the dialog first, then starts the delete for the stored entry's id; a failure while
	 * starting is only printed.
	 */
	View.OnClickListener btn2ClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Yes, Please button: delete the entry

			Dialog d = (Dialog) v.getTag();
			d.dismiss();
			
			try {
				
				getJsonDataFromServerTimesheetDelete(TimesheetDetailsLayout.this.timesheetEntryJsonData.getId());
				
			} catch (Exception e) {
				
				e.printStackTrace();
			}
		}
	};
	
	/**
	 * Shows a progress dialog, created once and reused, before starting the request. The callback
	 * hides it in finally whatever the outcome.
	 */
	private void getJsonDataFromServerTimesheetDelete(String id) {
		Log.i(TAG, "getJsonDataFromServerTimesheetDelete(String) called for entryId : " + id);
		
		try {
			
			JSONHandler jsonHandler = new JSONHandler(context);
			
			if (progressDialogView == null) {
				progressDialogView = new ProgressDialogView(context);
			}
			
			progressDialogView.showDialog();
			
			jsonHandler.getTimesheetDeleteEntryData(new ReqResService() {
				
				@Override
				public void onResponce(Object response, Object code) {
					
					try {
						
						// Only the code "success" counts. In both branches the message shown to
						// the user is the response's own text.
						if ("success".equals(code)) {
							
							Helper.showCustomToast(response.toString(), 
									context.getResources().getDrawable(R.drawable.check), 
									(Activity)context);
							
							// notify the list that the entry was deleted
							mHandler.sendEmptyMessage(9);
							
						} else {
							// show error dialog
							
							Helper.showOkDialog("92FiveApp", response.toString(), (Activity)context);
						}
						
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						// Runs after either branch or an exception, so the progress dialog never
						// stays on screen after a response.
						progressDialogView.hideDialog();
					}
				}
			}, id);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Created on the first delete and reused by later ones.
	 */
	private ProgressDialogView progressDialogView = null;
}
