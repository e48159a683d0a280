/*
 * Lists files already attached to a task, showing each file's name, size, upload date, the
 * uploader's first name and the file extension. Items are copied into the adapter's own list by
 * the constructor and by setTaskFilesDataJsonDataList, and getView reads them by position. The
 * delete icon does not remove anything itself. It sends the owning Handler a message with what 9
 * and the row index, and that Handler's owner decides what to do.
 */
package com.brabedex.customadapters;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabedex.R;
import com.brabedex.helper.Helper;
import com.brabedex.model.TaskFilesDataJsonData;

import java.util.ArrayList;

public class UpdateFilesAttachedTaskAdapter extends BaseAdapter {
    private static final String TAG = "[UpdateFilesAttachedTaskAdapter] : ";

    private Context context;
    private LayoutInflater inflater;
    /**
     * A private copy of the caller's items, so the caller's list can change without affecting the
     * rows.
     */
    private ArrayList<TaskFilesDataJsonData> taskFilesDataJsonDataList;

    /**
     * Receives delete messages, so it must not be null when a delete icon is tapped.
     */
    private Handler mHandler;

    public UpdateFilesAttachedTaskAdapter(Context context, LayoutInflater inflater, Handler mHandler, ArrayList<TaskFilesDataJsonData> taskFilesDataJsonDataList) {
        this.context = context;
        this.inflater = inflater;

        this.mHandler = mHandler;

        this.taskFilesDataJsonDataList = new ArrayList<TaskFilesDataJsonData>();
        this.taskFilesDataJsonDataList.addAll(taskFilesDataJsonDataList);
    }//UpdateFilesAttachedTaskAdapter

    /**
     * Does not call notifyDataSetChanged, so the caller has to notify after this for the rows to
     * update.
     */
    public void setTaskFilesDataJsonDataList(ArrayList<TaskFilesDataJsonData> taskFilesDataJsonDataList) {
        this.taskFilesDataJsonDataList.clear();
        this.taskFilesDataJsonDataList.addAll(taskFilesDataJsonDataList);
    }//setTaskFilesDataJsonDataList()

    @Override
    public int getCount() {
        return taskFilesDataJsonDataList.size();
    }//getCount()

    @Override
    public Object getItem(int position) {
        // Gives back the boxed index, not the task file data.
        return position;
    }//getItem()

    @Override
    public long getItemId(int position) {
        return position;
    }//getItemId()

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        //Temp View
        View tempView = convertView;
        // A local holder, taken from a new ViewHolder or from the recycled row's tag.
        ViewHolder holder;

        if (tempView == null) {
            tempView = inflater.inflate(R.layout.update_files_attached_task_adapter_layout, null);
            holder = new ViewHolder();

            holder.tv_FileName = (TextView) tempView.findViewById(R.id.tv_file_name);
            holder.tv_Bytes = (TextView) tempView.findViewById(R.id.tv_bytes);
            holder.tv_UploadedOn = (TextView) tempView.findViewById(R.id.tv_date);
            holder.tv_UploadedBy = (TextView) tempView.findViewById(R.id.tv_uploaded_by);
            holder.tv_file_exten = (TextView) tempView.findViewById(R.id.tv_file_exten);
            holder.iv_delete = (ImageView) tempView.findViewById(R.id.iv_delete);

            //Set holder to the tempView
            tempView.setTag(holder);
        } else {
            holder = (ViewHolder) tempView.getTag();
        }//Else

        // Positions stay in range because getCount reports this same list's size.
        TaskFilesDataJsonData taskFilesDataJsonData = taskFilesDataJsonDataList.get(position);

        holder.tv_FileName.setText(taskFilesDataJsonData.getFile_name());
        holder.tv_Bytes.setText(taskFilesDataJsonData.getSize());
        holder.tv_UploadedOn.setText(taskFilesDataJsonData.getUploaded_date());
        // Only the first name is shown for the uploader here.
        holder.tv_UploadedBy.setText(taskFilesDataJsonData.getFirst_name());
        // A dot is put before the helper's result, so a result of "png" shows as ".png".
        holder.tv_file_exten.setText("." + Helper.getFileExtension(taskFilesDataJsonData.getFile_name()));

        holder.iv_delete.setImageResource(R.drawable.delete_update);

        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "setOnClickListener(), onClick : " + position);
                //Tell the handler which file to delete (what = 9)
                Message message = Message.obtain(mHandler, 9, Integer.valueOf(position));
                mHandler.sendMessage(message);
            }//onClick()
        });

        return tempView;
    }//getView()

    private class ViewHolder {
        TextView tv_FileName, tv_Bytes, tv_UploadedOn, tv_UploadedBy, tv_file_exten;
        ImageView iv_delete;
    }//ViewHolder
}//UpdateFilesAttachedTaskAdapter
