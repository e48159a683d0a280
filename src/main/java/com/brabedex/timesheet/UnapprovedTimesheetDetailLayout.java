/*
 * Builds a detail view for one timesheet entry from its raw string fields. The constructor
 * inflates the layout once and looks up its text views; getTimesheetDetailsLayoutView then fills
 * those same views from the given entry and returns the shared root, so one instance shows one
 * entry at a time. Times and the update timestamp are reformatted where they parse; otherwise the
 * raw text stays. Exceptions are printed and swallowed, so a failure can leave fields holding
 * earlier text.
 */
package com.brabedex.timesheet;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brabedex.R;
import com.brabedex.helper.Helper;
import com.brabedex.model.UnapprovedTimesheetEntryJsonData;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class UnapprovedTimesheetDetailLayout {

	private static final String TAG = "[UnapprovedTimesheetDetailLayout] : ";
	
	private Context context;
	private final View rootView;
	private final LayoutInflater inflater;
	
	private TextView tv_timesheet_time;
	private TextView tv_timesheet_from;
	private TextView tv_timesheet_till;
	private TextView tv_approved_or_unapproved;
	private TextView tv_timesheet_details;
	private TextView tv_timesheet_task;
	private TextView tv_timesheet_remarks;
	private TextView tv_created_by;
	private TextView tv_timesheet_updated_on;
	
	
	private UnapprovedTimesheetEntryJsonData unapprovedTimesheetEntryJsonData = null;
	
	/**
	 * The passed view supplies only the context. The layout is inflated with a null parent, so the
	 * root gets layout params only from whatever container it is later added to.
	 */
	public UnapprovedTimesheetDetailLayout(View view) {
		this.context = view.getContext();
		this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// The cast requires the layout's root element to be a ViewGroup, or a ClassCastException
		// is thrown here.
		rootView = (ViewGroup)this.inflater.inflate(R.layout.unapproved_timesheet_detail_layout, null);
		
		tv_timesheet_time = (TextView)rootView.findViewById(R.id.tv_timesheet_time);
		tv_timesheet_from = (TextView)rootView.findViewById(R.id.tv_timesheet_from);

		tv_timesheet_till = (TextView)rootView.findViewById(R.id.tv_timesheet_till);

		tv_approved_or_unapproved = (TextView)rootView.findViewById(R.id.tv_approved_or_unapproved);
		tv_timesheet_details = (TextView)rootView.findViewById(R.id.tv_timesheet_details);
		tv_timesheet_task = (TextView)rootView.findViewById(R.id.tv_timesheet_task);
		tv_timesheet_remarks = (TextView)rootView.findViewById(R.id.tv_timesheet_remarks);
		tv_created_by = (TextView)rootView.findViewById(R.id.tv_created_by);
		tv_timesheet_updated_on = (TextView)rootView.findViewById(R.id.tv_timesheet_updated_on);
		
	}
	
	/**
	 * The same rootView object is returned on every call, so it can sit in only one parent at a
	 * time.
	 */
	public View getTimesheetDetailsLayoutView(UnapprovedTimesheetEntryJsonData unapprovedTimesheetEntryJsonData) {
		Log.i(TAG, "getTimesheetDetailsLayoutView(TimesheetEntryJsonData) called for unapprovedTimesheetEntryJsonData : " + unapprovedTimesheetEntryJsonData);
				
		this.unapprovedTimesheetEntryJsonData = unapprovedTimesheetEntryJsonData;
		
		createTimesheetDetailsLayout(unapprovedTimesheetEntryJsonData);

		return rootView;
	}
	
	private void createTimesheetDetailsLayout(UnapprovedTimesheetEntryJsonData unapprovedTimesheetEntryJsonData) {
		Log.i(TAG, "createTimesheetDetailsLayout(TimesheetEntryJsonData) called for unapprovedTimesheetEntryJsonData : " + unapprovedTimesheetEntryJsonData);
		// This outer try also covers a null entry: the first getter call throws, the exception is
		// printed, and every view keeps its previous text.
		try {
			// -1 means absent or unparsable, and only values of zero or more are shown, so a
			// parsed negative number such as "-2" is hidden as well.
			int hrsint=-1;
			int minint=-1;
			
			if(unapprovedTimesheetEntryJsonData.getTotal_hours()!=null && !"".equals(unapprovedTimesheetEntryJsonData.getTotal_hours()))
			{
				try
				{
					hrsint=Integer.parseInt(unapprovedTimesheetEntryJsonData.getTotal_hours());
				}
				catch(Exception ex)
				{
					hrsint=-1;
					ex.printStackTrace();
				}
			}
			
			if(unapprovedTimesheetEntryJsonData.getTotal_minutes()!=null && !"".equals(unapprovedTimesheetEntryJsonData.getTotal_minutes()))
			{
				try
				{
					minint=Integer.parseInt(unapprovedTimesheetEntryJsonData.getTotal_minutes());
				}
				catch(Exception ex)
				{
					minint=-1;
					ex.printStackTrace();
				}
			}
			
			String hours="";
			if(hrsint>=0)
			{
				hours=hrsint+" hours";
		
			}
			String minutes="";
			if(minint>=0)
			{
				minutes=minint+" minutes";
			}
			
			// Both parts are always joined with a space. For example, hours "3" with empty minutes
			// gives "3 hours " with a trailing space, and hours "abc" with minutes "45" gives " 45
			// minutes".
			tv_timesheet_time.setText(hours+" "+minutes);
			
			// The raw value is set first so it stays visible if the reformatting below throws.
			tv_timesheet_from.setText(unapprovedTimesheetEntryJsonData.getStart_time());
			
			if(unapprovedTimesheetEntryJsonData.getStart_time()!=null && !"".equals(unapprovedTimesheetEntryJsonData.getStart_time()))
			{
				try {
					
					// A 24-hour string becomes a Calendar and is then written back with a 12-hour
					// pattern. For example, "14:05:00" becomes "2:05 PM" and then "2:05 pm". Both
					// formats use the default locale, so the replace only changes English AM/PM
					// markers.
					Calendar startTime = Helper.parceDate(unapprovedTimesheetEntryJsonData.getStart_time(), new SimpleDateFormat("HH:mm:ss"));
					
					String start_time = Helper.parceDate(startTime, new SimpleDateFormat("h:mm aa"));
					
					//I want am/pm instead of AM/PM so below
					start_time = start_time.replace("AM", "am").replace("PM", "pm");
					
					tv_timesheet_from.setText(start_time);
					
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			
			tv_timesheet_till.setText(unapprovedTimesheetEntryJsonData.getEnd_time());
			
			if(unapprovedTimesheetEntryJsonData.getEnd_time()!=null && !"".equals(unapprovedTimesheetEntryJsonData.getEnd_time()))
			{
			try {
					
					// This is the same 24-hour to lower-case 12-hour conversion as the start time,
					// applied to the end time.
					Calendar end_time = Helper.parceDate(unapprovedTimesheetEntryJsonData.getEnd_time(), new SimpleDateFormat("HH:mm:ss"));
					
					String endTime = Helper.parceDate(end_time, new SimpleDateFormat("h:mm aa"));
					
					//I want am/pm instead of AM/PM so below
					endTime = endTime.replace("AM", "am").replace("PM", "pm");
					
					tv_timesheet_till.setText(endTime);
					
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			// Only the exact string "1" counts as approved; null, "0" or any other value shows the
			// unapproved label.
			if("1".equals(unapprovedTimesheetEntryJsonData.getApproved()))
			{
				tv_approved_or_unapproved.setText(context.getResources().getString(R.string.approved));
			}
			else
			{
				tv_approved_or_unapproved.setText(context.getResources().getString(R.string.unapproved_with_brackets));
			}
						
			// Null or empty details fall back to a placeholder string resource. Task and remarks
			// below follow the same rule with their own placeholders.
			if(unapprovedTimesheetEntryJsonData.getDetails()!=null && !"".equals(unapprovedTimesheetEntryJsonData.getDetails()))
			{
				tv_timesheet_details.setText(unapprovedTimesheetEntryJsonData.getDetails());
			}
			else
			{
				tv_timesheet_details.setText(context.getResources().getString(R.string.no_details));
			}
			
			if(unapprovedTimesheetEntryJsonData.getTask()!=null && !"".equals(unapprovedTimesheetEntryJsonData.getTask()))
			{
				tv_timesheet_task.setText(unapprovedTimesheetEntryJsonData.getTask());
			}
			else
			{
				tv_timesheet_task.setText(context.getResources().getString(R.string.no_task));
			}
			
			if(unapprovedTimesheetEntryJsonData.getRemarks()!=null && !"".equals(unapprovedTimesheetEntryJsonData.getRemarks()))
			{
				tv_timesheet_remarks.setText(unapprovedTimesheetEntryJsonData.getRemarks());
			}
			else
			{
				tv_timesheet_remarks.setText(context.getResources().getString(R.string.no_remarks));
			}
			
			// Java string concatenation turns a null name part into the text "null".
			tv_created_by.setText(unapprovedTimesheetEntryJsonData.getFirst_name() + " " +unapprovedTimesheetEntryJsonData.getLast_name());
	        
			tv_timesheet_updated_on.setText(unapprovedTimesheetEntryJsonData.getUpdated_at());
			if(unapprovedTimesheetEntryJsonData.getUpdated_at()!=null && !"".equals(unapprovedTimesheetEntryJsonData.getUpdated_at()))
			{
			try {
					
					// The full date-and-time string is reformatted as day, full month name, year
					// and 12-hour time. Unlike the from and till fields, the AM/PM marker is not
					// lower-cased here.
					java.util.Calendar timesheet_updated_on = Helper.parceDate(unapprovedTimesheetEntryJsonData.getUpdated_at(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
					
					String time_and_date = Helper.parceDate(timesheet_updated_on, new SimpleDateFormat("dd MMMM, yyyy h:mm a"));
						
					
					tv_timesheet_updated_on.setText(time_and_date);
					
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
