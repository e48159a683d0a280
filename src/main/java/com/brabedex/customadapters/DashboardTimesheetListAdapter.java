/*
 * Binds timesheet entries to dashboard rows. Each row shows the entry title, a duration built from
 * total_hours and total_minutes, and "from" and "till" texts taken from the start and end times.
 * The adapter owns a copied list, which setDashboardTimesheet clears and refills in place and
 * getDashboardTimesheet hands out directly. Any exception while binding is printed, not rethrown,
 * and the row is returned as far as it was filled.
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
import com.brabedex.model.TimesheetEntryJsonData;

import java.util.ArrayList;

public class DashboardTimesheetListAdapter extends BaseAdapter {

    private final static  String TAG = "[DashboardTimesheetListAdapter] : ";
    // Declare Variables
    Context context;
    private LayoutInflater inflater;
    private Handler mHandler;
    /**
     * The constructor replaces this initial list with its own copy, so the field is non-null once
     * the adapter exists.
     */
    private ArrayList<TimesheetEntryJsonData> timesheetJsonDataList = new ArrayList<TimesheetEntryJsonData>();

    /**
     * Shared between getView calls; it only refers to the row currently being bound.
     */
    private ViewHolder holder;

    public DashboardTimesheetListAdapter(Context context, LayoutInflater inflater, Handler mHandler, ArrayList<TimesheetEntryJsonData> timesheetJsonDataList) {
        this.context = context;
        this.inflater = inflater;
        this.mHandler = mHandler;
        // Keep a copy of the given timesheet entries
        this.timesheetJsonDataList = new ArrayList<TimesheetEntryJsonData>();
        this.timesheetJsonDataList.addAll(timesheetJsonDataList);
    }

    /**
     * Returns the internal list itself, so a caller's changes alter what getCount and getView
     * report.
     */
    public ArrayList<TimesheetEntryJsonData> getDashboardTimesheet() {
        return timesheetJsonDataList;
    }

    /**
     * Refills the list in place without notifying the view, so the caller must trigger the redraw.
     * If the argument is the list from getDashboardTimesheet, clear() empties it before addAll
     * copies anything.
     */
    public void setDashboardTimesheet(ArrayList<TimesheetEntryJsonData> timesheetJsonDataListt) {
        this.timesheetJsonDataList.clear();
        this.timesheetJsonDataList.addAll(timesheetJsonDataListt);
    }

    @Override
    public int getCount() {
        return timesheetJsonDataList.size();
    }

    /**
     * Returns the position as an Integer rather than the entry.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled row whose binding throws partway keeps the earlier entry's text in any fields
        // not yet set.
        try {
            if (convertView == null) {
                // Inflate the row layout
                view = inflater.inflate(R.layout.dashboard_timesheet_list_adapter, null);
                // Create ViewHolder object and initialize views
                holder = new ViewHolder();
                holder.tv_title_name = (TextView)view.findViewById(R.id.tv_title_name);
                holder.tv_hours_minutes = (TextView)view.findViewById(R.id.tv_hours_minutes);
                holder.tv_from_time = (TextView)view.findViewById(R.id.tv_from_time);
                holder.tv_till_time = (TextView)view.findViewById(R.id.tv_till_time);

                view.setTag(holder);
            }
            else {
                // reuse the holder of the recycled view
                holder = (ViewHolder)view.getTag();
            }
            // Set values for views
            final TimesheetEntryJsonData timesheetEntryJsonData = timesheetJsonDataList.get(position);
            holder.tv_title_name.setText(timesheetEntryJsonData.getTitle());


            // -1 marks a value that is missing or not a number. The text building below shows only
            // values of zero or more.
            int hours = -1, minutes = -1;

            // A null or empty string skips parsing and leaves hours at -1.
            if (timesheetEntryJsonData.getTotal_hours() != null && !"".equals(timesheetEntryJsonData.getTotal_hours()))
            {
                try {
                    hours = Integer.parseInt(timesheetEntryJsonData.getTotal_hours());
                }
                catch (Exception e)
                {
                    // parseInt throws before any assignment, so this only restates the -1 already
                    // held.
                    hours = -1;
                    e.printStackTrace();
                }

            }
            if (timesheetEntryJsonData.getTotal_minutes() != null && !"".equals(timesheetEntryJsonData.getTotal_minutes()))
            {
                try {
                    minutes = Integer.parseInt(timesheetEntryJsonData.getTotal_minutes());
                }
                catch (Exception e)
                {
                    minutes = -1;
                    e.printStackTrace();
                }
            }

            // Worked example: hours "2" and minutes "30" give "2 hours 30 minutes". An empty hours
            // value with minutes "45" gives " 45 minutes" with a leading space. A negative value
            // such as "-3" is treated as missing, and if both are missing the text is a single
            // space.
            String totalHoursString = "";
            if (hours >= 0) {
                totalHoursString = hours+" hours";
            }

            String totalMinsString = "";
            if (minutes >= 0) {
                totalMinsString = minutes+" minutes";
            }
            holder.tv_hours_minutes.setText(totalHoursString+" "+totalMinsString);

            // The start and end times are shown unformatted; a null value is printed as "null" by
            // string concatenation.
            holder.tv_from_time.setText("from "+timesheetEntryJsonData.getStart_time());
            holder.tv_till_time.setText(" till "+timesheetEntryJsonData.getEnd_time());

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return view;
    }

    private class ViewHolder {

        TextView tv_title_name;
        TextView tv_hours_minutes, tv_from_time, tv_till_time;
    }
}
