/*
 * Shows today's agenda. Each row gets an event title and a time range of the form "start - end",
 * with each time run through Helper.parceTime and then Helper.parceTimeFormat. The event list is a
 * private copy, refilled in place by setDashboardTodaysAgendaList, which does not notify the view.
 * The ViewHolder is a local variable, so no row state is kept between getView calls.
 */
package com.brabedex.customadapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabedex.R;
import com.brabedex.helper.Helper;
import com.brabedex.model.EventsJsonData;

import java.util.ArrayList;
import java.util.Calendar;

public class DashboardTodaysAgendaListAdapter extends BaseAdapter {

    private final static  String TAG = "[DashboardTodaysAgendaListAdapter] : ";
    // Declare Variables
    private Context context;
    private LayoutInflater inflater;
    /**
     * The constructor replaces this initial list with its own copy.
     */
    private ArrayList<EventsJsonData> eventJsonDataList = new ArrayList<EventsJsonData>();

    public DashboardTodaysAgendaListAdapter(Context context, LayoutInflater inflater, ArrayList<EventsJsonData> eventJsonDataList) {
        this.context = context;
        this.inflater = inflater;
        // Keep a copy of the given events
        this.eventJsonDataList = new ArrayList<EventsJsonData>();
        this.eventJsonDataList.addAll(eventJsonDataList);
    }

    /**
     * Clears and refills the same list without calling notifyDataSetChanged, so the caller must
     * trigger the redraw.
     */
    public void setDashboardTodaysAgendaList(ArrayList<EventsJsonData> eventJsonDataList) {
        this.eventJsonDataList.clear();
        this.eventJsonDataList.addAll(eventJsonDataList);
    }

    @Override
    public int getCount() {
        return eventJsonDataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as an Integer, not the event.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // The try also covers inflation and the holder lookup, so any failure while building the
        // row is printed rather than propagated.
        try {
            // Local to each call, unlike a field, so one row's holder can never be seen by another
            // call.
            ViewHolder holder;
            if (convertView == null) {
                // Inflate the row layout
                view = inflater.inflate(R.layout.dashboard_todays_agenda_adapter, null);
                // Create ViewHolder object and initialize views
                holder = new ViewHolder();
                holder.tv_Agenda_Name = (TextView) view.findViewById(R.id.tv_agenda_name);
                holder.tv_Time = (TextView)view.findViewById(R.id.tv_time);
                view.setTag(holder);
            } else {
                // reuse the holder of the recycled view
                holder = (ViewHolder) view.getTag();
            }
            // Set values for views
            final EventsJsonData eventsJsonData = eventJsonDataList.get(position);
            holder.tv_Agenda_Name.setText(eventsJsonData.getTitle());


            Calendar dateCalendar;
            String startTime = null, endTime = null;

            // dateCalendar is reused for the start time and then the end time. tv_Time is set only
            // after both have been converted, so an exception from either leaves the time text
            // empty.
            holder.tv_Time.setText("");
            dateCalendar = Helper.parceTime(eventsJsonData.getStart_time());
            startTime = Helper.parceTimeFormat(dateCalendar);

            dateCalendar = Helper.parceTime(eventsJsonData.getEnd_time());
            endTime = Helper.parceTimeFormat(dateCalendar);

            // The range is the formatted start, a spaced hyphen, then the formatted end; it is
            // written only if both conversions succeeded.
            holder.tv_Time.setText(startTime+" - "+endTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    private class ViewHolder {

        TextView tv_Agenda_Name;
        TextView tv_Time;
    }
}
