/*
 * Lists timesheet entries awaiting approval, each with a checkbox that sends an approval request
 * for that entry. getView binds the title and enables the checkbox only for entries whose approved
 * value is "0". A click passes the entry id and position to getJsonDataFromServerTimesheetApprove,
 * which shows a shared progress dialog and sends the request through JSONHandler. On success it
 * shows a toast and posts the row position to the owning Handler as message 15; on failure it
 * shows an error dialog and rebinds the rows.
 */
package com.brabedex.customadapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brabedex.R;
import com.brabedex.helper.Helper;
import com.brabedex.model.UnapprovedTimesheetEntryJsonData;
import com.brabedex.request_responce.JSONHandler;
import com.brabedex.request_responce.ReqResService;
import com.brabedex.utils.ProgressDialogView;

import java.util.ArrayList;

public class UnapprovedTimesheetListAdapter extends BaseAdapter{
	
	private Context context = null;
	private LayoutInflater inflater = null;
	private ArrayList<UnapprovedTimesheetEntryJsonData> unapprovedTimesheetEntryJsonDataList;
	/**
	 * Receives message 15 with the approved row's position as its object.
	 */
	private Handler mHandler;
	/**
	 * Created on first use and reused, so one dialog object is shown and hidden across requests.
	 */
	private ProgressDialogView progressDialogView;
	private static final String TAG = "[UnapprovedTimesheetListAdapter] : ";

	public UnapprovedTimesheetListAdapter(Context context, LayoutInflater inflater, Handler mHandler,
			ArrayList<UnapprovedTimesheetEntryJsonData> unapprovedTimesheetEntryJsonDataList) {
		this.context = context;
		this.inflater = inflater;
		this.mHandler = mHandler;
		this.unapprovedTimesheetEntryJsonDataList = new ArrayList<UnapprovedTimesheetEntryJsonData>();
		this.unapprovedTimesheetEntryJsonDataList.addAll(unapprovedTimesheetEntryJsonDataList);
	}
	
	public void setUnapprovedTimesheetEntryJsonDataList(ArrayList<UnapprovedTimesheetEntryJsonData>  unapprovedTimesheetEntryJsonDataList){
		this.unapprovedTimesheetEntryJsonDataList.clear();
		this.unapprovedTimesheetEntryJsonDataList.addAll(unapprovedTimesheetEntryJsonDataList);
		// Redraws the list itself after replacing the entries.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return unapprovedTimesheetEntryJsonDataList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position index, not the entry.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View tempView = convertView;
		ViewHolder holder;
		if(tempView==null){
			tempView = inflater.inflate(R.layout.unapproved_timesheet_adapter_layout,null);
			holder=new ViewHolder();
			holder.tv_timesheet_Worked_on_name = (TextView)tempView.findViewById(R.id.tv_timesheet_Worked_on_name);
			holder.cb_approve_timesheet = (CheckBox)tempView.findViewById(R.id.cb_approve_timesheet);
			tempView.setTag(holder);
		}
		else{
			holder=(ViewHolder)tempView.getTag();
		}
		final UnapprovedTimesheetEntryJsonData unapprovedTimesheetEntryJsonData = unapprovedTimesheetEntryJsonDataList.get(position);
		holder.tv_timesheet_Worked_on_name.setText(unapprovedTimesheetEntryJsonData.getTitle());
		
		// The listener is set on every bind, whether or not the box ends up enabled; a disabled
		// checkbox does not deliver the click.
		holder.cb_approve_timesheet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i(TAG, "cb_MyToDo_Status, onClick(), position : " + position);
				// The entry is looked up by the captured position when the click happens, so it
				// reads whatever sits at that index at that moment.
				getJsonDataFromServerTimesheetApprove(unapprovedTimesheetEntryJsonDataList.get(position).getId(), position);
			}
		});
		
		// Only an approved value of exactly "0" enables the checkbox, unticked; an approved entry
		// shows ticked. The value must be non-null.
		if(unapprovedTimesheetEntryJsonData.getApproved().equals("0")){
			holder.cb_approve_timesheet.setEnabled(true);
			holder.cb_approve_timesheet.setChecked(false);
		}else{
			holder.cb_approve_timesheet.setEnabled(false);
			holder.cb_approve_timesheet.setChecked(true);
		}
		return tempView;
	}	
	
	private class ViewHolder{
		TextView tv_timesheet_Worked_on_name;
		CheckBox cb_approve_timesheet;
	}
	
	/**
	 * synchronized covers only this method body, which builds the callback and starts the request.
	 */
	private synchronized void getJsonDataFromServerTimesheetApprove(String timesheetEntryId, final int position){
		Log.i(TAG, "getJsonDataFromServerTimesheetApprove(String, int) called for timesheetEntryId : " + timesheetEntryId + ", position : " + position);
		try{
			JSONHandler jsonHandler = new JSONHandler(context);
			if (progressDialogView == null) {
				progressDialogView = new ProgressDialogView(context);
			}
			progressDialogView.showDialog();
			ReqResService reqResService =new ReqResService() {
				@Override
				public void onResponce(Object resObj, Object resCode) {
					try{
						if("success".equals(resCode)){
							// The response object's text becomes the toast message with a check
							// icon; context must be an Activity for the cast.
							Helper.showCustomToast(resObj.toString(), context.getResources().getDrawable(R.drawable.check), (Activity)context);
							// The position is boxed into an Integer as the message object; the
							// handler decides what happens to the row.
							Message message = Message.obtain(mHandler, 15, position);
							mHandler.sendMessage(message);
						}else{
							Helper.showOkDialog("92FiveApp", resObj.toString(), (Activity)context);
							// Rebinding resets the checkbox, which the click had ticked, to match
							// the entry's approved value, which is unchanged on failure.
							notifyDataSetChanged();
						}
					}catch (Exception e) {
						e.printStackTrace();
					}finally{
						// Hides the dialog after either branch and after any exception in the
						// callback.
						progressDialogView.hideDialog();
					}
				}
			};
			jsonHandler.getTimesheetApproveEntryData(reqResService, timesheetEntryId);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
