/*
 * Binds a client checklist to list rows. Each row shows an item's text, the date and time of its
 * last update and who made it, plus a checkbox for its status. The adapter keeps its own copy of
 * the items, and getCheckClientListData returns that copy, so status changes made by clicks reach
 * the caller through it. A click flips the stored status between "completed" and "active",
 * restyles the title, redraws the list and posts the row position to the owner's handler. The
 * user's privileges map decides whether the checkbox can be clicked.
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
import com.brabedex.model.ProjectClientCheckListJsonData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TreeMap;

public class CheckClientListAdapter extends BaseAdapter    {

    Context context;
    private LayoutInflater inflater;
    /**
     * This is a field, so every getView call overwrites it and it only ever holds the row bound
     * last.
     */
    private ViewHolder holder;
    private Handler mHandler;
    /**
     * Maps each position to the title TextView last bound to it. Click listeners look up their
     * row's title here because the shared holder field would point at a different row by click
     * time.
     */
    private TreeMap<Integer,TextView> textViewCheckClientListMap;

    private ArrayList<ProjectClientCheckListJsonData> projectClientCheckListJsonDataList;
    private static final String TAG = "[CheckClientListListAdapter] : ";

    public CheckClientListAdapter(Context context, LayoutInflater inflater, Handler mHandler, ArrayList<ProjectClientCheckListJsonData> projectClientCheckListJsonDataList) {
        this.context = context;
        this.inflater = inflater;
        this.mHandler = mHandler;
        this.projectClientCheckListJsonDataList = new ArrayList<>();
        // The elements are copied, so later clear/addAll calls in the setter leave the caller's
        // list untouched.
        this.projectClientCheckListJsonDataList.addAll(projectClientCheckListJsonDataList);
        textViewCheckClientListMap = new TreeMap<Integer, TextView>();
    }

    /**
     * The contents are replaced in place. This method does not call notifyDataSetChanged.
     */
    public void setCheckClientListJsonData(ArrayList<ProjectClientCheckListJsonData> projectClientCheckListJsonDataList)   {
        this.projectClientCheckListJsonDataList.clear();
        this.projectClientCheckListJsonDataList.addAll(projectClientCheckListJsonDataList);
    }

    public ArrayList<ProjectClientCheckListJsonData> getCheckClientListData()   {
        return projectClientCheckListJsonDataList;
    }

    @Override
    public int getCount() {
        return projectClientCheckListJsonDataList.size();
    }

    /**
     * Returns the position itself rather than the checklist item, so callers get an Integer.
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        // ViewHolder pattern: Optimizing on the listdata...
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.check_client_list_adapter,
                    null);
            holder = new ViewHolder();

            holder.tv_title_desc = (TextView) convertView
                    .findViewById(R.id.tv_title_desc);
            holder.tv_updated_on = (TextView) convertView
                    .findViewById(R.id.tv_updated_on);
            holder.tv_updated_by = (TextView) convertView
                    .findViewById(R.id.tv_updated_by);
            holder.cb_client_status = (CheckBox) convertView.findViewById(R.id.cb_client_status);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Sets the TextView in ViewHolder
        final ProjectClientCheckListJsonData projectClientCheckListJsonData = projectClientCheckListJsonDataList.get(position);
        TextView view = textViewCheckClientListMap.get(position);

        // Parses updated_at into one Calendar and formats both the date and the time from it. The
        // row shows them as " date, time", with a leading space.
        Calendar calender = Helper.parceDateWithTime(projectClientCheckListJsonData.getUpdated_at());
        String date = Helper.parceDateFormat(calender);
        String time = Helper.parceTimeFormat(calender);

        holder.tv_title_desc.setText(projectClientCheckListJsonData.getText());
        holder.tv_updated_on.setText(" "+date+ ", "+time);
        holder.tv_updated_by.setText(projectClientCheckListJsonData.getUpdatedByName());

        // The privileges map must hold a Boolean under this key. A missing entry unboxes null and
        // throws a NullPointerException.
        boolean project_update_client_check_list = (Boolean) Helper.getUserPrivilegesMap().get("project_update_client_check_list");
        if(project_update_client_check_list)
            holder.cb_client_status.setEnabled(true);
        else
            holder.cb_client_status.setEnabled(false);

        // A new listener is set on every bind, so a recycled checkbox drops the listener of its
        // previous row. It captures the final position parameter of this bind.
        holder.cb_client_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "cb_client_status, onClick(), position : "+position);
                TextView textView = textViewCheckClientListMap.get(position);
                Log.i(TAG, "onClick(), textView.getText() : "+textView.getText());
                // v is the clicked checkbox itself, so this lookup returns v. Its checked state
                // has already flipped by the time onClick runs.
                CheckBox cb_client_status = (CheckBox) v.findViewById(R.id.cb_client_status);
                if(cb_client_status.isChecked())    {
                    projectClientCheckListJsonDataList.get(position).setStatus("completed");
                    textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    textView.setTextColor(context.getResources().getColor(R.color.black));
                }
                else    {
                    projectClientCheckListJsonDataList.get(position).setStatus("active");
                    // Clears only strike-through and keeps the other paint flags.
                    textView.setPaintFlags(textView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                    textView.setTextColor(context.getResources().getColor(R.color.black));
                }
                // Triggers getView again, which re-derives the checkbox state and the
                // strike-through from the updated status.
                notifyDataSetChanged();
                // Sends what = 15 with the position as obj to the handler given at construction.
                // The list already holds the new status when the receiver reads it.
                Message message = Message.obtain(mHandler, 15, position);
                mHandler.sendMessage(message);
            }
        });

        // Records this position's title before the styling below, so a click that comes before the
        // next bind finds this row's view.
        textViewCheckClientListMap.put(position, holder.tv_title_desc);

        // getStatus must not return null. Any value other than "completed" shows as unchecked with
        // no strike-through. Both branches set the checked state and the paint flags, because a
        // recycled row may carry the styling of another item.
        if(projectClientCheckListJsonData.getStatus().equals("completed"))  {
            holder.cb_client_status.setChecked(true);
            holder.tv_title_desc.setPaintFlags(holder.tv_title_desc.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tv_title_desc.setTextColor(context.getResources().getColor(R.color.black));
        }
        else    {
            holder.cb_client_status.setChecked(false);
            holder.tv_title_desc.setPaintFlags(holder.tv_title_desc.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tv_title_desc.setTextColor(context.getResources().getColor(R.color.black));
        }

        return convertView;
    }

    private class ViewHolder {

        TextView tv_title_desc, tv_updated_on, tv_updated_by;
        CheckBox cb_client_status;

    }

}
