/*
 * Adapts a list of EventsJsonData to rows that show start time, end time and title. It keeps its
 * own ArrayList, filled by copying in the constructor and in setEventDataList. Changes to the
 * caller's list therefore appear only after setEventDataList, which also calls
 * notifyDataSetChanged.
 */
package com.brabedex.calender;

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

public class EventListAdapter extends BaseAdapter {

	private static final String TAG = "[EventListAdapter] : ";
	
	private LayoutInflater inflater;
	
	private ArrayList<EventsJsonData> eventsJsonDataList;
	
	/**
	 * A null list makes addAll throw NullPointerException.
	 */
	public EventListAdapter(LayoutInflater inflater, ArrayList<EventsJsonData> eventsJsonDataList) {
		
		this.inflater = inflater;
		
		this.eventsJsonDataList = new ArrayList<EventsJsonData>();
		
		this.eventsJsonDataList.addAll(eventsJsonDataList);
	}
	
	/**
	 * Replaces the shown rows with a copy of the given list and redraws them. An empty list blanks
	 * the list view.
	 */
	public void setEventDataList(ArrayList<EventsJsonData> eventsJsonDataList) {
		
		this.eventsJsonDataList.clear();
		
		this.eventsJsonDataList.addAll(eventsJsonDataList);
		
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return eventsJsonDataList.size();
	}

	@Override
	public Object getItem(int position) {
		
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Reuses convertView and its ViewHolder tag when one is given, so findViewById runs only for
	 * newly inflated rows. Both times are parsed by Helper.parceTime and formatted by
	 * Helper.parceTimeFormat.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		final ViewHolder viewHolder;
		
		Calendar calendar;
		
		if (convertView == null) {
			
			convertView = inflater.inflate(R.layout.event_adapter_layout, null);
			
			viewHolder = new ViewHolder();
			
			viewHolder.tv_start_time = (TextView) convertView.findViewById(R.id.tv_start_time);
			viewHolder.tv_end_time = (TextView) convertView.findViewById(R.id.tv_end_time);
			viewHolder.tv_event_name = (TextView) convertView.findViewById(R.id.tv_event_name);
			
			convertView.setTag(viewHolder);
			
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		final EventsJsonData eventsJsonData = eventsJsonDataList.get(position);
		
		calendar = Helper.parceTime(eventsJsonData.getStart_time());		
		viewHolder.tv_start_time.setText(Helper.parceTimeFormat(calendar));
		
		calendar = Helper.parceTime(eventsJsonData.getEnd_time());
		viewHolder.tv_end_time.setText(Helper.parceTimeFormat(calendar));
		
		viewHolder.tv_event_name.setText(eventsJsonData.getTitle());
		
		return convertView;
	}
	
	private class ViewHolder {
		TextView tv_start_time;
		TextView tv_end_time;
		TextView tv_event_name;
	}
}
