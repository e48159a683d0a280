/*
 * Shows a task's subtasks, each with a completion checkbox, the subtask text, the time of the last
 * update and who made it. The adapter keeps its own copy of the list. getView binds each row and
 * enables or disables the checkbox according to the canEditSubTask flag. Ticking or clearing a
 * checkbox writes completed or active into the model, adds or removes the strike-through, redraws
 * the list and posts a message with the position to the Handler from the constructor. textViewMap
 * ties each position to the text view last bound for it, so the click listener can restyle that
 * row.
 */
package com.brabedex.customadapters;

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
import com.brabedex.model.TaskSubTaskJsonData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TreeMap;

public class SubtaskListAdapter extends BaseAdapter {

	private static final String TAG = "[SubtaskListAdapter] : ";
	private LayoutInflater inflater;
	private ViewHolder holder;
	/**
	 * Compared with "yes" and "no" in getView; any other value leaves the checkbox's enabled state
	 * as it is.
	 */
	private String canEditSubTask="";
	/**
	 * Maps a position to the subtask TextView last bound for it; each bind of that position
	 * overwrites the entry.
	 */
	private TreeMap<Integer, TextView> textViewMap;
	Context context;

	private ArrayList<TaskSubTaskJsonData> taskSubTaskJsonDataList;
	private Handler mHandler;

	private class ViewHolder {
		TextView tv_sub_task;
		TextView tv_updated_at;
		TextView tv_updated_by;
		CheckBox cb_sub_task_status;
	}

	public SubtaskListAdapter(Context context,LayoutInflater inflater,Handler mHandler, ArrayList<TaskSubTaskJsonData> taskSubTaskJsonDataList,String canEditSubTask) {
		this.context = context;
		this.inflater = inflater;
		this.mHandler = mHandler;
		this.taskSubTaskJsonDataList = new ArrayList<TaskSubTaskJsonData>();
		this.taskSubTaskJsonDataList.addAll(taskSubTaskJsonDataList);
		this.canEditSubTask = canEditSubTask;
		textViewMap = new TreeMap<Integer, TextView>();
		Log.i(TAG, "SubtaskListAdapter(), canEditSubTask : "+canEditSubTask);
	}

	/**
	 * Replaces the entries in place without notifying observers; the caller refreshes with
	 * notifyDataSetChanged.
	 */
	public void setSubTaskList(ArrayList<TaskSubTaskJsonData> taskSubTaskJsonDataList) {
		this.taskSubTaskJsonDataList.clear();
		this.taskSubTaskJsonDataList.addAll(taskSubTaskJsonDataList);
	}

	/**
	 * Exposes the internal list, so status changes made by the checkbox listener are visible to
	 * the caller through it.
	 */
	public ArrayList<TaskSubTaskJsonData> getSubTaskDataList() {
		return taskSubTaskJsonDataList;
	}

	@Override
	public int getCount() {
		return taskSubTaskJsonDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		if (view == null) {
			view = inflater.inflate(R.layout.sub_task_list_adapter, null);
			holder = new ViewHolder();

			holder.tv_sub_task = (TextView) view.findViewById(R.id.tv_sub_task);
			holder.tv_updated_at = (TextView) view.findViewById(R.id.tv_updated_at);
			holder.tv_updated_by = (TextView) view.findViewById(R.id.tv_updated_by);
			holder.cb_sub_task_status = (CheckBox) view.findViewById(R.id.cb_sub_task_status);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		TaskSubTaskJsonData taskSubTaskJsonData = taskSubTaskJsonDataList.get(position);
		Log.i(TAG, "getView(), taskSubTaskJsonData : "+taskSubTaskJsonData);

		if(canEditSubTask.equals("yes")){
			holder.cb_sub_task_status.setEnabled(true);
		}else if(canEditSubTask.equals("no")){
			holder.cb_sub_task_status.setEnabled(false);
		}

		// updated_at is parsed once and formatted into separate date and time strings, shown as "
		// date, time" with a leading space.
		Calendar calender = Helper.parceDateWithTime(taskSubTaskJsonData.getUpdated_at());
		String date = Helper.parceDateFormat(calender);
		String time = Helper.parceTimeFormat(calender);

		holder.tv_sub_task.setText(taskSubTaskJsonData.getText());
		holder.tv_updated_at.setText(" " + date + ", " + time);
		holder.tv_updated_by.setText(taskSubTaskJsonData.getUpdatedByName());
		holder.cb_sub_task_status.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Log.i(TAG, "cb_sub_task_status, onClick(), position : "+position);

				TextView textView = textViewMap.get(position);
				Log.i(TAG, "onClick(), textView.getText() : "+textView.getText());

				// v is the checkbox itself, and findViewById returns the view it is called on when
				// the id matches, so cb is the clicked box.
				CheckBox cb=(CheckBox)v.findViewById(R.id.cb_sub_task_status);
				if (cb.isChecked() ) 
				{
					taskSubTaskJsonDataList.get(position).setStatus("completed");
					// OR sets only the strike-through bit and AND with its complement clears only
					// that bit, so any other paint flags on the text view are kept.
					textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
					textView.setTextColor(context.getResources().getColor(R.color.black));
				} 
				else 
				{
					taskSubTaskJsonDataList.get(position).setStatus("active");
					textView.setPaintFlags(textView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
					textView.setTextColor(context.getResources().getColor(R.color.black));
				}
				// Redraws so that every row's checkbox and strike-through are reapplied from the
				// updated model.
				notifyDataSetChanged();

				// Message what 15 carries the clicked position as its obj.
				Message toMainUiThread = Message.obtain(mHandler, 15, position); 
				mHandler.sendMessage(toMainUiThread);
			}
		});

		// Recorded before the styling below so the click listener installed above can find this
		// row's text view by position.
		textViewMap.put(position, holder.tv_sub_task);
		// The checkbox state and strike-through are set from the model on each bind, so a recycled
		// row shows this subtask's status and not the previous one's.
		if(taskSubTaskJsonData.getStatus().equals("completed")){
			holder.cb_sub_task_status.setChecked(true);
			holder.tv_sub_task.setPaintFlags(holder.tv_sub_task.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			holder.tv_sub_task.setTextColor(context.getResources().getColor(R.color.black));
		}
		else{ 
			holder.cb_sub_task_status.setChecked(false);
			holder.tv_sub_task.setPaintFlags(holder.tv_sub_task.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
			holder.tv_sub_task.setTextColor(context.getResources().getColor(R.color.black));      
		}

		return view;
	}
}
