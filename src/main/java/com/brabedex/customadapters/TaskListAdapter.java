/*
 * Binds a list of task records to list rows that show the task name, a colored status, a
 * completion date and a checkbox, and lets permitted users change a task's status from that
 * checkbox. The adapter keeps its own copy of the list. getView reads rows from that copy by
 * position, and the checkbox listener passes the row's task id and position to
 * getJsonDataChangeTaskStatus. That method shows a shared progress dialog and sends the request
 * through JSONHandler. On success it writes the returned status into the stored task and posts the
 * task to the owning Handler as message 15; on failure it rebinds the rows and shows an error
 * dialog.
 */
package com.brabedex.customadapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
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
import com.brabedex.model.TasksJsonData;
import com.brabedex.request_responce.JSONHandler;
import com.brabedex.request_responce.ReqResService;
import com.brabedex.utils.ProgressDialogView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class TaskListAdapter extends BaseAdapter{

	private Context context = null;
	private LayoutInflater inflater = null;
	/**
	 * Created on the first status request and reused for later ones, so the dialog that is shown
	 * and the dialog that is hidden are the same object.
	 */
	private ProgressDialogView progressDialogView;
	private ArrayList<TasksJsonData> tasksJsonDataList = new ArrayList<TasksJsonData>();
	private ViewHolder holder;
	/**
	 * Receives message 15 carrying the updated task after a successful status change.
	 */
	private Handler mHandler;
	private static final String TAG="[TaskListAdapter] : ";

	public TaskListAdapter(Context context, LayoutInflater inflater, Handler mHandler, ArrayList<TasksJsonData> tasksJsonDataList) {
		this.context = context;
		this.inflater = inflater;
		this.mHandler = mHandler;
		this.tasksJsonDataList = new ArrayList<TasksJsonData>();
		// Copying into a fresh list means later changes to the caller's list do not alter the rows
		// until setTaskList is called.
		this.tasksJsonDataList.addAll(tasksJsonDataList);
	}
	
	public void setTaskList(ArrayList<TasksJsonData> tasksJsonDataList){
		// Because clear runs on the current list, the argument must not be the object returned by
		// getTaskList, or it is emptied first and the adapter ends up with no rows.
		this.tasksJsonDataList.clear();
		this.tasksJsonDataList=new ArrayList<TasksJsonData>();
		// Rows are not redrawn here; the caller has to call notifyDataSetChanged for the new list
		// to appear.
		this.tasksJsonDataList.addAll(tasksJsonDataList);
	}

	public ArrayList<TasksJsonData> getTaskList(){
		// Returns the live internal list, so a status written by a successful request is visible
		// through it.
		return this.tasksJsonDataList;
	}

	@Override
	public int getCount() {
		return tasksJsonDataList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position index itself, not the task at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View tempView = convertView;
		if(convertView==null){
			// A row is inflated only when no recycled view is offered; its child views are looked
			// up once and kept in the tag.
			tempView = inflater.inflate(R.layout.task_list_adapter,null);
			holder=new ViewHolder();
			holder.tv_task_name = (TextView)tempView.findViewById(R.id.tv_task_name);
			holder.tv_task_status = (TextView)tempView.findViewById(R.id.tv_task_status);
			holder.tv_completed_on = (TextView)tempView.findViewById(R.id.tv_completed_on);
			holder.cb_task = (CheckBox)tempView.findViewById(R.id.cb_task);
			tempView.setTag(holder);
		}
		else{
			holder=(ViewHolder)tempView.getTag();
		}
		
		TasksJsonData tasksJsonData = tasksJsonDataList.get(position);
		holder.tv_task_name.setText(tasksJsonData.getName());
		// The status must be non-null because equals is called on it. A value other than the three
		// handled here leaves the checkbox, strike-through and date visibility as the recycled row
		// had them.
		if(tasksJsonData.getStatus().equals("completed")){
			holder.cb_task.setChecked(true);
			holder.tv_task_status.setText(context.getResources().getString(R.string.completed));
			holder.tv_task_status.setTextColor(context.getResources().getColor(R.color.status_completed_green));
			// OR keeps the existing paint flags and adds strike-through. The other branches clear
			// only the strike-through flag.
			holder.tv_task_name.setPaintFlags(holder.tv_task_name.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			holder.tv_task_name.setTextColor(context.getResources().getColor(R.color.black));
			holder.tv_completed_on.setVisibility(View.VISIBLE);
		}
		else if(tasksJsonData.getStatus().equals("active")){
			holder.cb_task.setChecked(false);
			holder.tv_task_status.setText(context.getResources().getString(R.string.active));
			holder.tv_task_status.setTextColor(context.getResources().getColor(R.color.status_active_yellow));
			holder.tv_task_name.setPaintFlags(holder.tv_task_name.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
			holder.tv_task_name.setTextColor(context.getResources().getColor(R.color.black));
			holder.tv_completed_on.setVisibility(View.GONE);
		}
		else if(tasksJsonData.getStatus().equals("delayed")){
			holder.cb_task.setChecked(false);
			holder.tv_task_status.setText(context.getResources().getString(R.string.delayed));
			holder.tv_task_status.setTextColor(context.getResources().getColor(R.color.status_delayed_red));
			holder.tv_task_name.setPaintFlags(holder.tv_task_name.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
			holder.tv_task_name.setTextColor(context.getResources().getColor(R.color.black));
			holder.tv_completed_on.setVisibility(View.GONE);
		}
		
		int color = context.getResources().getColor(R.color.white);
		int projectStatusTextColor;
		// This second pass runs for every row and overwrites the status color and text set above.
		// A status outside the three known values gets the gray color, and the text is the raw
		// status with its first letter capitalized by Helper.
		if("active".equals(tasksJsonData.getStatus())){
			projectStatusTextColor = (int) context.getResources().getColor(R.color.status_active_yellow);
		}else if("completed".equals(tasksJsonData.getStatus())){
			projectStatusTextColor = (int) context.getResources().getColor(R.color.status_completed_green);
		}else if("delayed".equals(tasksJsonData.getStatus())){
			projectStatusTextColor = (int) context.getResources().getColor(R.color.status_delayed_red);
		}else{
			projectStatusTextColor = (int) context.getResources().getColor(R.color.text_gray);
		}
		holder.tv_task_status.setTextColor(projectStatusTextColor);
		holder.tv_task_status.setText(Helper.capitalizeFirstLetter(tasksJsonData.getStatus()));
		
		// The permission value must be non-null. A recycled row may still carry a listener from an
		// earlier binding, but the checkbox is disabled here, so it does not deliver the click.
		if(tasksJsonData.getChangeStatusOrEditDeletePermission().equals("yes")){
			holder.cb_task.setEnabled(true);
			holder.cb_task.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.i(TAG, "onClick() called");
					// The position is fixed when the row is bound; getView runs again when a row
					// is reused, so the listener is replaced with one for the new position.
					getJsonDataChangeTaskStatus(tasksJsonDataList.get(position).getId(),position);
				}
			});
		}else{
			holder.cb_task.setEnabled(false);
		}
		
		// The completion date is parsed and formatted for every row, even where tv_completed_on is
		// hidden.
		Calendar calender = Helper.parceDateWithTime(tasksJsonData.getCompleted_on());
		String day_sufix = Helper.getDayOfMonthSuffix(calender.get(Calendar.DAY_OF_MONTH));
		// The suffix sits in single quotes so SimpleDateFormat prints it as literal text; for day
		// 21 with a suffix of "st", the day part reads "21st".
		String pattern = "dd'" + day_sufix+"' MMMM, yyyy";
		final SimpleDateFormat dateFormat=new SimpleDateFormat(pattern);
		String dispalyDate=Helper.parceDate(calender, dateFormat);
		holder.tv_completed_on.setText(context.getResources().getString(R.string.on)+" "+dispalyDate);
		return tempView;
	}

	private class ViewHolder {
		TextView tv_task_name, tv_task_status,tv_completed_on;
		CheckBox cb_task;
	}
	
	/**
	 * Runs after a checkbox click. The click has already toggled the box, so the row shows the new
	 * state while the request is pending.
	 */
	private void getJsonDataChangeTaskStatus(String taskId, final int position){
		Log.i(TAG, "getJsonDataChangeTaskStatus(String, int) called for taskId : "+taskId+", position : " + position);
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
						// Only the exact string "success" counts; any other code, including null,
						// takes the failure branch.
						if("success".equals(resCode)){
							HashMap<String, String> hashMapChangeTaskStatus = new HashMap<String, String>();
							hashMapChangeTaskStatus = (HashMap<String, String>) resObj;
							// The response map must hold a non-null "taskStatus". Otherwise the
							// exception is caught below and the stored status stays as it was.
							String taskStatus = (String) hashMapChangeTaskStatus.get("taskStatus");
							Log.i(TAG, "getJsonDataChangeTaskStatus(), hashMapChangeTaskStatus , taskStatus :  " + taskStatus.toString());
							tasksJsonDataList.get(position).setStatus(taskStatus);
							// The message object is the updated task itself, so the handler can
							// read its new status.
							Message message = Message.obtain(mHandler, 15, tasksJsonDataList.get(position));
							mHandler.sendMessage(message);
						}else{
							// Status change failed: rebind rows so the checkbox matches the stored status
							notifyDataSetChanged();
							Helper.showOkDialog("92FiveApp", resObj.toString(), (Activity)context);
						}
					}catch (Exception e) {
						e.printStackTrace();
					}finally{
						// Runs after either branch and after any exception, so the dialog shown
						// before the request is hidden once onResponce is called.
						progressDialogView.hideDialog();
					}
				}
			};
			jsonHandler.getChangeTaskStatusData(reqResService, taskId);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
