/*
 * Shows each timesheet entry's title in a single-text row, keeping its own copy of the entries and
 * redrawing the list whenever a new set is supplied.
 */
package com.brabedex.customadapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabedex.R;
import com.brabedex.model.TimesheetEntryJsonData;

import java.util.ArrayList;

public class TimesheetListAdapter extends BaseAdapter{
	
	private LayoutInflater inflater = null;
	private ArrayList<TimesheetEntryJsonData>  timesheetEntryJsonDataList;
	private static final String TAG="[TimesheetListAdapter] : ";

	public TimesheetListAdapter(LayoutInflater inflater, ArrayList<TimesheetEntryJsonData>  timesheetEntryJsonDataList) {
		this.inflater = inflater;
		this.timesheetEntryJsonDataList=new ArrayList<TimesheetEntryJsonData>();
		// Copying keeps the rows independent of later changes to the caller's list.
		this.timesheetEntryJsonDataList.addAll(timesheetEntryJsonDataList);
	}
	
	public void setTimesheetEntryJsonDataList(ArrayList<TimesheetEntryJsonData>  timesheetEntryJsonDataList){
		this.timesheetEntryJsonDataList.clear();
		this.timesheetEntryJsonDataList.addAll(timesheetEntryJsonDataList);
		// Unlike the constructor, this setter redraws the list itself, so callers need no separate
		// notifyDataSetChanged.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return timesheetEntryJsonDataList.size();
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
			// Only a new row is inflated; a recycled row gets its text view back from the tag.
			tempView = inflater.inflate(R.layout.timesheet_adapter_layout,null);
			holder=new ViewHolder();
			holder.tv_timesheet_Worked_on_name = (TextView)tempView.findViewById(R.id.tv_timesheet_Worked_on_name);
			tempView.setTag(holder);
		}
		else{
			holder=(ViewHolder)tempView.getTag();
		}
		TimesheetEntryJsonData timesheetEntryJsonData=timesheetEntryJsonDataList.get(position);
		holder.tv_timesheet_Worked_on_name.setText(timesheetEntryJsonData.getTitle());
		
		
		return tempView;
	}
	
	private class ViewHolder{
		TextView tv_timesheet_Worked_on_name;
	}
}
