/*
 * Supplies a list view with reminder rows. The adapter keeps its own copy of the ReminderJsonData
 * list, taken at construction and refilled by setMyToDoList. getView puts each entry's description
 * and a priority icon into a new or recycled row. The priority strings "1", "2" and "3" each
 * select a drawable, and any other value clears the icon. setMyToDoList does not call
 * notifyDataSetChanged, so the caller has to trigger the redraw after replacing the data.
 */
package com.brabedex.customadapters;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabedex.R;
import com.brabedex.model.ReminderJsonData;

import java.util.ArrayList;

public class DashboardReminderListAdapter extends BaseAdapter {

    private final static  String TAG = "[DashboardReminderListAdapter] : ";
    // Declare Variables
    Context context;
    private LayoutInflater inflater;
    private Handler mHandler;
    /**
     * The constructor replaces this initial list with a fresh copy, so the field is never null
     * after construction.
     */
    private ArrayList<ReminderJsonData> reminderJsonDataList = new ArrayList<ReminderJsonData>();

    /**
     * This field is shared across getView calls and only refers to the row bound most recently, so
     * it is meaningful only within a single getView call.
     */
    private ViewHolder holder;

    public DashboardReminderListAdapter(Context context, LayoutInflater inflater, Handler mHandler, ArrayList<ReminderJsonData> reminderJsonDataList) {
        this.context = context;
        this.inflater = inflater;
        this.mHandler = mHandler;
        // Keep a copy of the given reminders
        this.reminderJsonDataList = new ArrayList<ReminderJsonData>();
        this.reminderJsonDataList.addAll(reminderJsonDataList);
    }

    /**
     * This clears and refills the same list object, so any list obtained earlier from
     * getDashboardReminderDataList sees the new contents. Passing that same list here would clear
     * it before addAll and leave the adapter empty.
     */
    public void setMyToDoList(ArrayList<ReminderJsonData> reminderJsonDataList) {
        this.reminderJsonDataList.clear();
        this.reminderJsonDataList.addAll(reminderJsonDataList);
    }

    /**
     * Returns the live internal list, not a copy, so the caller's edits show up in the next
     * getCount and getView.
     */
    public ArrayList<ReminderJsonData> getDashboardReminderDataList(){
        return reminderJsonDataList;
    }

    @Override
    public int getCount() {
        return reminderJsonDataList.size();
    }

    /**
     * Returns the position as an Integer, not the reminder; the data itself comes from
     * getDashboardReminderDataList().get(position).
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
        // Every view inflated here carries a ViewHolder tag, which is why the cast in the recycle
        // branch holds.
        if (convertView == null) {
            // Inflate the row layout
            view = inflater.inflate(R.layout.dashboard_reminder_list_adapter, null);
            // Create ViewHolder object and initialize views
            holder = new ViewHolder();
            holder.tv_Reminder_Name = (TextView)view.findViewById(R.id.tv_reminder_name);
            holder.iv_Reminder_Priority = (ImageView)view.findViewById(R.id.iv_reminder_priority);
            view.setTag(holder);
        }
        else {
            // reuse the holder of the recycled view
            holder = (ViewHolder)view.getTag();
        }
        // Set values for views
        final ReminderJsonData reminderJsonData = reminderJsonDataList.get(position);
        holder.tv_Reminder_Name.setText(reminderJsonData.getDescription());

        // The constant-first equals lets a null priority fall through to the else branch instead
        // of throwing. For example, "2" shows the medium icon, while "4" or null shows none.
        if ("1".equals(reminderJsonData.getPriority())) {
            holder.iv_Reminder_Priority.setImageDrawable(context.getResources().getDrawable(R.drawable.low_priority));
        }
        else if ("2".equals(reminderJsonData.getPriority())) {
            holder.iv_Reminder_Priority.setImageDrawable(context.getResources().getDrawable(R.drawable.medium_priority));
        }
        else if ("3".equals(reminderJsonData.getPriority())) {
            holder.iv_Reminder_Priority.setImageDrawable(context.getResources().getDrawable(R.drawable.high_priority));
        }
        else {
            // Clearing the icon is needed because a recycled row would otherwise keep the icon of
            // the reminder it showed before.
            holder.iv_Reminder_Priority.setImageDrawable(null);
        }

        return view;
    }

    private class ViewHolder {

        TextView tv_Reminder_Name;
        ImageView iv_Reminder_Priority;
    }
}
