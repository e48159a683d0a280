/*
 * Shows a list of project timeline entries, one row per entry, in an AdapterView. The adapter
 * keeps its own copy of the entry list. The constructor fills it and setProjectTimelineDataList
 * replaces it. getView binds the entry at a position to a recycled or newly inflated row, using a
 * ViewHolder kept in the row's tag. Each row shows the author's name, the entry text, two date
 * labels and a profile image loaded through Helper.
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
import com.brabedex.model.ProjectTimelineDataJsonData;

import java.util.ArrayList;
import java.util.Calendar;

public class ProjectTimelineAdapter extends BaseAdapter {

	private static final String TAG = "[ProjectTimelineAdapter] : ";
	private LayoutInflater inflater;
	private Context context;

	/**
	 * Private copy of the entries. getCount and getView read only this list, so later changes to
	 * the caller's list are not seen until that list is passed in again.
	 */
	private ArrayList<ProjectTimelineDataJsonData> projectTimelineDataJsonDataList;

	/**
	 * Holds the row's child views so a recycled row skips the findViewById lookups; it is stored
	 * in the row's tag.
	 */
	private class ViewHolder {
		TextView tv_profile_date;
		TextView tv_name;
		TextView tv_time_line;
		TextView tv_date;
		ImageView iv_logged_in_user;
	}

	public ProjectTimelineAdapter(Context context,LayoutInflater inflater, ArrayList<ProjectTimelineDataJsonData> projectTimelineDataJsonDataList) {
		this.context=context;
		this.inflater = inflater;
		this.projectTimelineDataJsonDataList = new ArrayList<ProjectTimelineDataJsonData>();
		this.projectTimelineDataJsonDataList.addAll(projectTimelineDataJsonDataList);
	}

	/**
	 * Replaces the contents in place without notifying observers, so the caller must call
	 * notifyDataSetChanged for the list to redraw.
	 */
	public void setProjectTimelineDataList(ArrayList<ProjectTimelineDataJsonData> projectTimelineDataJsonDataList) {
		this.projectTimelineDataJsonDataList.clear();
		this.projectTimelineDataJsonDataList.addAll(projectTimelineDataJsonDataList);
	}

	@Override
	public int getCount() {
		return projectTimelineDataJsonDataList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the entry; getView reads entries from the list
		// directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		ViewHolder holder = null;
		// A null view means no row is available for recycling, so one is inflated and its holder
		// attached as the tag; otherwise the holder saved earlier is reused.
		if (view == null) {
			view = inflater.inflate(R.layout.project_time_line_adapter, null);
			holder = new ViewHolder();

			holder.tv_profile_date = (TextView) view.findViewById(R.id.tv_profile_date);
			holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
			holder.tv_time_line = (TextView) view.findViewById(R.id.tv_time_line);
			holder.tv_date = (TextView) view.findViewById(R.id.tv_date);
			holder.iv_logged_in_user = (ImageView) view.findViewById(R.id.iv_logged_in_user);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		ProjectTimelineDataJsonData projectTimelineDataJsonData = projectTimelineDataJsonDataList.get(position);
		Log.i(TAG, "getView(), projectTimelineDataJsonData : " + projectTimelineDataJsonData.toString());

		// When the short created-at string is present, both labels use the server strings as they
		// are. Otherwise created_at is parsed into a Calendar and formatted by Helper, giving a
		// month-style label for the profile date and "date , time" for the date label.
		if(projectTimelineDataJsonData.getShortCreatedAt()!=null){
			holder.tv_profile_date.setText(projectTimelineDataJsonData.getShortCreatedAt());
			holder.tv_date.setText(projectTimelineDataJsonData.getCreated_at());
		}else{
			Calendar calender = Helper.parceDateWithTime(projectTimelineDataJsonData.getCreated_at());
			String date = Helper.parceDateFormat(calender);
			String time = Helper.parceTimeFormat(calender);

			String monthDate = Helper.parceDateFormatMMM(calender);
			holder.tv_profile_date.setText(monthDate);
			holder.tv_date.setText(date + " , "+ time);
		}

		holder.tv_name.setText(projectTimelineDataJsonData.getFirst_name()+" "+projectTimelineDataJsonData.getLast_name());
		holder.tv_time_line.setText(projectTimelineDataJsonData.getText());


		// With an image name, Helper loads it with profile_bg as the fallback drawable, and any
		// failure is only printed. Without one, the row is set to profile_bg, so a recycled row
		// does not keep the previous entry's picture.
		if(projectTimelineDataJsonData.getProfile_image_name() !=null){
			try {
				Helper.displayImageUsingImageLoader( context,
						projectTimelineDataJsonData.getProfile_image_name(), holder.iv_logged_in_user,
						R.drawable.profile_bg,null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		else{
			holder.iv_logged_in_user.setImageDrawable(context.getResources().getDrawable(R.drawable.profile_bg));
		}
		return view;
	}

}
