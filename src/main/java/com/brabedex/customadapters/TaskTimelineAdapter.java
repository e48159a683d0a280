/*
 * Binds timeline entries to rows that show the author's name, the entry text, a date and a profile
 * picture. The adapter keeps its own copy of the entries. getView takes each entry by position and
 * either shows its pre-formatted dates or derives them from its creation timestamp through Helper.
 * It then loads the picture by name, or falls back to a placeholder drawable.
 */
package com.brabedex.customadapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabedex.R;
import com.brabedex.helper.Helper;
import com.brabedex.model.TasksTimelineDataJsonData;

import java.util.ArrayList;
import java.util.Calendar;

public class TaskTimelineAdapter extends BaseAdapter{

	private Context context;
	private LayoutInflater inflater;
	private ArrayList<TasksTimelineDataJsonData> tasksTimelineDataJsonDataList;
	private static final String TAG = "[TaskTimelineAdapter] : ";

	public TaskTimelineAdapter(Context context, LayoutInflater inflater,
			ArrayList<TasksTimelineDataJsonData> tasksTimelineDataJsonDataList) {
		this.context = context;
		this.inflater = inflater;
		this.tasksTimelineDataJsonDataList = new ArrayList<TasksTimelineDataJsonData>();
		// Copying means later changes to the caller's list do not reach the rows until
		// setTaskTimelineDataList is called.
		this.tasksTimelineDataJsonDataList.addAll(tasksTimelineDataJsonDataList);
	}
	
	public void setTaskTimelineDataList(
			ArrayList<TasksTimelineDataJsonData> tasksTimelineDataJsonDataList) {
		this.tasksTimelineDataJsonDataList.clear();
		// Rows are not redrawn here; the caller has to call notifyDataSetChanged afterwards.
		this.tasksTimelineDataJsonDataList.addAll(tasksTimelineDataJsonDataList);
	}

	@Override
	public int getCount() {
		return tasksTimelineDataJsonDataList.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		View tempView = convertView;
		ViewHolder holder;
		
		if(tempView == null){
			
			tempView = inflater.inflate(R.layout.task_time_line_adapter, null);
			holder = new ViewHolder();
			
			holder.tv_profile_date = (TextView) tempView.findViewById(R.id.tv_profile_date);
			holder.tv_name = (TextView) tempView.findViewById(R.id.tv_name);
			holder.tv_time_line = (TextView) tempView.findViewById(R.id.tv_time_line);
			holder.tv_date = (TextView) tempView.findViewById(R.id.tv_date);
			holder.iv_logged_in_user = (ImageView) tempView.findViewById(R.id.iv_logged_in_user);
			
			tempView.setTag(holder);
		}else{
			holder = (ViewHolder) tempView.getTag();
		}
		
		TasksTimelineDataJsonData tasksTimelineDataJsonData = tasksTimelineDataJsonDataList.get(position);
		Log.i(TAG, "getView(), tasksTimelineDataJsonData : " + tasksTimelineDataJsonData.toString());
		
		// When a short date is present, both labels use the entry's strings as given. Only when it
		// is null is created_at parsed and split into a month-style date for the profile label and
		// a "date , time" string for the date label.
		if(tasksTimelineDataJsonData.getShortCreatedAt() != null){
			holder.tv_profile_date.setText(tasksTimelineDataJsonData.getShortCreatedAt());
			holder.tv_date.setText(tasksTimelineDataJsonData.getCreated_at());
		}else{
			Calendar calender = Helper.parceDateWithTime(tasksTimelineDataJsonData.getCreated_at());
			String date = Helper.parceDateFormat(calender);
			String time = Helper.parceTimeFormat(calender);
			String monthDate = Helper.parceDateFormatMMM(calender);
			holder.tv_profile_date.setText(monthDate);
			holder.tv_date.setText(date + " , " + time);
		}
		// A null first or last name is printed as the text "null", since string concatenation
		// converts it.
		holder.tv_name.setText(tasksTimelineDataJsonData.getFirst_name() + " " + tasksTimelineDataJsonData.getLast_name());
		holder.tv_time_line.setText(tasksTimelineDataJsonData.getText());
		if(tasksTimelineDataJsonData.getProfile_image_name()!=null){
			try {
				// Loading failures are caught and printed so the row is still returned; profile_bg
				// is passed as the placeholder image.
				Helper.displayImageUsingImageLoader(context, tasksTimelineDataJsonData.getProfile_image_name(), holder.iv_logged_in_user, R.drawable.profile_bg,null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			// Setting the placeholder here replaces any picture left on a recycled row.
			holder.iv_logged_in_user.setImageDrawable(context.getResources().getDrawable(R.drawable.profile_bg));
		}
		return tempView;
	}
	
	private class ViewHolder{
		TextView tv_profile_date, tv_name, tv_time_line, tv_date;
		ImageView iv_logged_in_user;
	}
}
