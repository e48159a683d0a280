/*
 * Binds a list of user timeline entries to ListView rows, each showing the author's name, the
 * entry text, two date labels and a profile picture. The constructor and setUserTimelineDataList
 * copy the given entries into the adapter's own list, so later changes to the caller's list don't
 * show until the setter is called again. The setter doesn't call notifyDataSetChanged, so the
 * caller must do that afterwards. getView reuses rows through a ViewHolder kept in each row's tag.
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
import com.brabedex.model.UserTimelineJsonData;

import java.util.ArrayList;
import java.util.Calendar;

public class ProfileTimelineAdapter extends BaseAdapter
{
	private final static String TAG = "[ProfileTimelineAdapter] : ";

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Owned by the adapter and only ever cleared and refilled, never replaced, so the reference
	 * stays the same for the adapter's whole life.
	 */
	private ArrayList<UserTimelineJsonData> userTimelineJsonDataList;

	public ProfileTimelineAdapter(Context context, LayoutInflater inflater,
			ArrayList<UserTimelineJsonData> userTimelineJsonDataList)
	{
		super();
		this.context = context;
		this.inflater = inflater;
		this.userTimelineJsonDataList = new ArrayList<UserTimelineJsonData>();
		this.userTimelineJsonDataList.addAll(userTimelineJsonDataList);
	}

	public void setUserTimelineDataList(ArrayList<UserTimelineJsonData> userTimelineJsonDataList)
	{
		this.userTimelineJsonDataList.clear();
		this.userTimelineJsonDataList.addAll(userTimelineJsonDataList);
	}

	@Override
	public int getCount()
	{
		return this.userTimelineJsonDataList.size();
	}

	@Override
	public Object getItem(int position)
	{
		// Returns the position itself, boxed as an Integer, not the timeline entry.
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewgroup)
	{
		View tempView = convertView;
		final ViewHolder holder;
		// A row is inflated only when no recycled one is offered. Its child views are looked up
		// once and cached in the tag, so recycled rows skip findViewById.
		if (convertView == null)
		{
			tempView = inflater.inflate(R.layout.project_time_line_adapter, null);

			holder = new ViewHolder();
			holder.tv_profile_date = (TextView) tempView.findViewById(R.id.tv_profile_date);
			holder.tv_name = (TextView) tempView.findViewById(R.id.tv_name);
			holder.tv_time_line = (TextView) tempView.findViewById(R.id.tv_time_line);
			holder.tv_date = (TextView) tempView.findViewById(R.id.tv_date);
			holder.iv_logged_in_user = (ImageView) tempView.findViewById(R.id.iv_logged_in_user);

			tempView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) tempView.getTag();
		}

		final UserTimelineJsonData userTimelineJsonData = userTimelineJsonDataList.get(position);

		Log.i(TAG, "getView(), userTimelineJsonData : " + userTimelineJsonData.toString());

		// When a short date is supplied, it is shown as is, next to the raw created_at. Otherwise
		// both labels are derived from the parsed created_at, and the long one is joined as date +
		// " , " + time.
		if (userTimelineJsonData.getShortCreatedAt() != null)
		{
			holder.tv_profile_date.setText(userTimelineJsonData.getShortCreatedAt());
			holder.tv_date.setText(userTimelineJsonData.getCreated_at());
		}
		else
		{
			Calendar calender = Helper.parceDateWithTime(userTimelineJsonData.getCreated_at());
			String date = Helper.parceDateFormat(calender);
			String time = Helper.parceTimeFormat(calender);
			String monthDate = Helper.parceDateFormatMMM(calender);
			holder.tv_profile_date.setText(monthDate);
			holder.tv_date.setText(date + " , " + time);
		}

		holder.tv_name.setText(userTimelineJsonData.getFirst_name() + " " + userTimelineJsonData.getLast_name());
		holder.tv_time_line.setText(userTimelineJsonData.getText());

		// With no image name the placeholder is set directly, which also resets a recycled row
		// that last showed another user's picture.
		if (userTimelineJsonData.getProfile_image_name() != null)
		{
			try
			{
				Helper.displayImageUsingImageLoader(this.context, userTimelineJsonData.getProfile_image_name(),
						holder.iv_logged_in_user, R.drawable.profile_bg, null);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			holder.iv_logged_in_user.setImageDrawable(context.getResources().getDrawable(R.drawable.profile_bg));
		}

		return tempView;
	}

	/**
	 * Caches one inflated row's child views and is stored as that row's tag.
	 */
	private class ViewHolder
	{
		TextView tv_profile_date;
		TextView tv_name;
		TextView tv_time_line;
		TextView tv_date;
		ImageView iv_logged_in_user;

	}
}
