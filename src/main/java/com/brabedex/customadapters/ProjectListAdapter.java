/*
 * Binds projects to list rows showing the project name and its status, capitalised and coloured by
 * value. setProjectList swaps in a fresh copy of the given list, and getProjectList returns the
 * adapter's current list. A list obtained from getProjectList before a setProjectList call is
 * emptied by that call and no longer tracks the adapter. As with the other adapters, the caller
 * must call notifyDataSetChanged after setting the list.
 */
package com.brabedex.customadapters;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabedex.R;
import com.brabedex.helper.Helper;
import com.brabedex.model.ProjectJsonData;

import java.util.ArrayList;

public class ProjectListAdapter extends BaseAdapter
{
	private final static String TAG = "[ProjectListAdapter] : ";

	private LayoutInflater inflater;
	private Context context;
	private Handler mHandler;

	private ArrayList<ProjectJsonData> projectJsonDataList = new ArrayList<ProjectJsonData>();
	/**
	 * Held as a field rather than a local, so it always refers to the holder of the row bound
	 * last.
	 */
	private ViewHolder holder;

	public ProjectListAdapter(Context context, LayoutInflater inflater,
			Handler mHandler, ArrayList<ProjectJsonData> projectJsonDataList)
	{
		super();
		this.context = context;
		this.inflater = inflater;
		this.mHandler = mHandler;
		this.projectJsonDataList = new ArrayList<ProjectJsonData>();
		this.projectJsonDataList.addAll(projectJsonDataList);
	}

	public void setProjectList(ArrayList<ProjectJsonData> projectJsonDataList)
	{

		// The copy is made before the clear, so passing in the list from getProjectList still
		// works; clearing first would also empty the source.
		ArrayList<ProjectJsonData> newList = new ArrayList<ProjectJsonData>();
		newList.addAll(projectJsonDataList);
		this.projectJsonDataList.clear();
		this.projectJsonDataList = newList;
	}

	public ArrayList<ProjectJsonData> getProjectList()
	{
		return projectJsonDataList;
	}

	@Override
	public int getCount()
	{
		return this.projectJsonDataList.size();
	}

	@Override
	public Object getItem(int position)
	{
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
		try
		{
			if (convertView == null)
			{
				tempView = inflater.inflate(R.layout.project_list_adapter, null);

				holder = new ViewHolder();

				holder.tv_project_name = (TextView) tempView.findViewById(R.id.tv_project_name);

				holder.tv_project_details_status = (TextView) tempView.findViewById(R.id.tv_project_details_status);

				tempView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) tempView.getTag();
			}

			ProjectJsonData projectJsonData = projectJsonDataList.get(position);

			holder.tv_project_name.setText(projectJsonData.getProject_name());
			holder.tv_project_details_status.setText(Helper.capitalizeFirstLetter(projectJsonData.getStatus()));

			int textColor = context.getResources().getColor(R.color.text_gray);

			// Status colours: "active" is yellow, "completed" green and "delayed" red. Anything
			// else, including null or a different letter case, is white. The literal is compared
			// first, so a null status doesn't throw.
			if ("active".equals(projectJsonData.getStatus()))
			{
				textColor = context.getResources().getColor(R.color.status_active_yellow);
			}
			else if ("completed".equals(projectJsonData.getStatus()))
			{
				textColor = context.getResources().getColor(R.color.status_completed_green);
			}

			else if ("delayed".equals(projectJsonData.getStatus()))
			{
				textColor = context.getResources().getColor(R.color.status_delayed_red);
			}
			else
			{
				textColor = context.getResources().getColor(R.color.white);
			}
			holder.tv_project_details_status.setTextColor(textColor);

		}
		catch (Exception e)
		{
			// A failure while binding is only printed, and the row is returned with whatever was
			// set before the failure.
			e.printStackTrace();
		}
		return tempView;
	}

	private class ViewHolder
	{
		TextView tv_project_name;
		TextView tv_project_details_status;
	}

}
