package com.brabedex.customadapters;

import android.app.Activity;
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
import com.brabedex.model.TodoJsonData;
import com.brabedex.request_responce.JSONHandler;
import com.brabedex.request_responce.ReqResService;
import com.brabedex.utils.ProgressDialogView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

public class DashboardMyToDoListAdapter extends BaseAdapter {

    private static final String TAG = "[DashboardMyToDoListAdapter] : ";
    Context context;
    private LayoutInflater inflater;
    private ViewHolder holder;
    private Handler mHandler;
    private ProgressDialogView progressDialogView;
    /**
     * getView keeps this invariant: each name TextView appears under at most one key, namely the
     * position it was last bound to.
     */
    private TreeMap<Integer, TextView> textViewToDoNameMap;

    /**
     * The constructor replaces this initial list with its own copy.
     */
    private ArrayList<TodoJsonData> todoJsonDataList = new ArrayList<TodoJsonData>();

    public DashboardMyToDoListAdapter(Context context, LayoutInflater inflater, Handler mHandler, ArrayList<TodoJsonData> todoJsonDataList) {
        this.context = context;
        this.inflater = inflater;
        this.mHandler = mHandler;
        this.todoJsonDataList = new ArrayList<>();
        this.todoJsonDataList.addAll(todoJsonDataList);
        textViewToDoNameMap = new TreeMap<Integer, TextView>();
    }

    /**
     * Returns the adapter's own list, so statuses written on a server reply are visible to the
     * caller.
     */
    public ArrayList<TodoJsonData> getDashboardMyToDoList() {
        return todoJsonDataList;
    }

    /**
     * Replaces the contents in place without calling notifyDataSetChanged.
     */
    public void setDashboardMyToDoList(ArrayList<TodoJsonData> todoJsonDataList) {
        this.todoJsonDataList.clear();
        this.todoJsonDataList.addAll(todoJsonDataList);
    }

    @Override
    public int getCount() {
        return todoJsonDataList.size();
    }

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
            convertView = inflater.inflate(R.layout.dashboard_mytodo_list_adapter,
                    null);
            holder = new ViewHolder();

            holder.tv_Todo_Name = (TextView) convertView
                    .findViewById(R.id.tv_todo_name);
            holder.cb_MyToDo_Status = (CheckBox) convertView
                    .findViewById(R.id.cb_status);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Sets the TextView in ViewHolder
        final TodoJsonData todoJsonData = todoJsonDataList.get(position);
        holder.tv_Todo_Name.setText(todoJsonData.getText());
        // The click only starts the request. The checkbox flips its own checked state when
        // clicked, and the next bind resets it from the stored status.
        holder.cb_MyToDo_Status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "cb_MyToDo_Status, onClick(), position : " + position);
                // The id is read from the list at click time, so the request uses whichever item
                // holds this position at that moment.
                getJsonDataFromServerTodoChangeStatus(todoJsonDataList.get(position).getId(), position);
            }
        });

        // Both branches set the checked state, the strike-through flag and the color, because a
        // recycled row may still carry another item's styling.
        if (todoJsonData.getStatus().equals("completed")) {
            holder.cb_MyToDo_Status.setChecked(true);
            holder.tv_Todo_Name.setPaintFlags(holder.tv_Todo_Name.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tv_Todo_Name.setTextColor(context.getResources().getColor(R.color.checked_light_gray));
        } else {
            holder.cb_MyToDo_Status.setChecked(false);
            // Clears strike-through, so a recycled row loses an earlier one.
            holder.tv_Todo_Name.setPaintFlags(holder.tv_Todo_Name.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tv_Todo_Name.setTextColor(context.getResources().getColor(R.color.unchecked_dark_gray));
        }

        // A recycled name view can still be mapped from its old position, so it is unmapped before
        // being added again. For example, a view that showed position 0 and is now bound to 12
        // loses key 0 and gains key 12. A late reply for position 0 then finds no view and only
        // updates the data.
        textViewToDoNameMap.values().remove(holder.tv_Todo_Name);
        textViewToDoNameMap.put(position, holder.tv_Todo_Name);

        return convertView;
    }

    private class ViewHolder {

        TextView tv_Todo_Name;
        CheckBox cb_MyToDo_Status;

    }

    // Asks the server to toggle the todo's status and updates the row with the result
    private void getJsonDataFromServerTodoChangeStatus(String todoId, final int position) {

        // The position is fixed when the request is sent, and the reply applies to that index.
        Log.i(TAG, "getJsonDataFromServerTodoChangeStatus(String, int) called for todoId : " + todoId + ", position : " + position);
        try {

            JSONHandler jsonHandler = new JSONHandler(context);

            // The dialog is created once and reused for every request. Each reply hides it in the
            // finally block, whether or not the reply succeeded.
            if(progressDialogView==null)  {
                progressDialogView =  new ProgressDialogView(context);
            }
            progressDialogView.showDialog();

            jsonHandler.getTodoChangeStatus(new ReqResService() {

                @Override
                public void onResponce(Object resObj, Object resCode) {

                    try {
                        // Converting the response in HashMap :
                        if ("success".equals(resCode)) {
                            HashMap<String, Object> hashMap = new HashMap<String, Object>();
                            hashMap = (HashMap) resObj;
                            if (hashMap != null && hashMap.size() > 0) {
                                Log.i(TAG, "getJsonDataFromServerTodoChangeStatus(), hashMap : " + hashMap.toString());
                                TodoJsonData todoJsonData = (TodoJsonData) hashMap.get("statusOfTheTodoList");
                                if (todoJsonData != null) {
                                    Log.i(TAG, "getJsonDataFromServerTodoChangeStatus(), todoJsonData : " + todoJsonData.toString());
                                    TextView textView = textViewToDoNameMap.get(position);
                                    if (textView == null) {
                                        // No view shows this position now; the stored status below is used on rebind.
                                    } else if (todoJsonData.getStatus().equals("completed")) {
                                        textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                        textView.setTextColor(context.getResources().getColor(R.color.checked_light_gray));
                                    } else {
                                        textView.setPaintFlags(textView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                                        textView.setTextColor(context.getResources().getColor(R.color.unchecked_dark_gray));
                                    }
                                    // The status is stored even when no view is found, so the next
                                    // bind draws the server's value.
                                    todoJsonDataList.get(position).setStatus(todoJsonData.getStatus());
                                    // Sends what = 15 with the position as obj, after the list
                                    // already holds the new status.
                                    Message message = Message.obtain(mHandler, 15, position);
                                    mHandler.sendMessage(message);
                                } else {
                                    Log.i(TAG, "getJsonDataFromServerTodoChangeStatus(), todoJsonData is null");
                                }
                            } else {
                                Log.i(TAG, "getJsonDataFromServerTodoChangeStatus(), hashMap is null or empty");
                            }
                        } else {
                            Helper.showOkDialog("92FiveApp", resObj.toString(), (Activity) context);
                        }
                    }
                    catch (Exception e)
                    {
                        // Any exception in the reply handling is printed and swallowed; the
                        // finally block still hides the dialog.
                        e.printStackTrace();
                    }
                    finally
                    {
                        progressDialogView.hideDialog();
                    }

                }

            }, todoId);
        } catch (Exception e) {
            // Catches exceptions thrown while creating the handler or sending the request.
            e.printStackTrace();
        }
    }
}
