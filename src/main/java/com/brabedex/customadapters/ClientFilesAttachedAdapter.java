/*
 * Shows the files attached for a client as list rows with name, size, upload date, uploader and
 * extension, plus a download icon. The adapter copies the list it is given, and
 * setFilesAttachedDataList swaps the contents in place. Tapping the icon passes the row's file
 * path and name to a helper that runs the download from the notification bar, so the adapter keeps
 * no download state of its own.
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
import com.brabedex.helper.Helper;
import com.brabedex.model.ClientFilesDataJsonData;

import java.util.ArrayList;

public class ClientFilesAttachedAdapter extends BaseAdapter {

    private static final String TAG = "[ClientFilesAttachedAdapter] : ";
    private Context context;
    private LayoutInflater inflater;
    private Handler mHandler;
    private Thread downloaderThread;
    private ArrayList<ClientFilesDataJsonData> clientFilesDataJsonDataList;

    public ClientFilesAttachedAdapter(Context context, LayoutInflater inflater, Handler mHandler, ArrayList<ClientFilesDataJsonData> clientFilesDataJsonDataList) {
        this.context = context;
        this.inflater = inflater;
        this.mHandler = mHandler;
        this.clientFilesDataJsonDataList = new ArrayList<>();
        // Copies the elements, so the setter's clear/addAll never alters the caller's list.
        this.clientFilesDataJsonDataList.addAll(clientFilesDataJsonDataList);
    }

    /**
     * Replaces the contents in place and does not call notifyDataSetChanged; the caller must do
     * that.
     */
    public void setFilesAttachedDataList(ArrayList<ClientFilesDataJsonData> clientFilesDataJsonDataList)    {
        this.clientFilesDataJsonDataList.clear();
        this.clientFilesDataJsonDataList.addAll(clientFilesDataJsonDataList);

    }

    @Override
    public int getCount() {
        return clientFilesDataJsonDataList.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {

        // Local to this call, so each bind fills its own row's holder.
        final ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.client_files_attached_adapter_layout, null);
            holder = new ViewHolder();

            holder.tv_FileName = (TextView) convertView.findViewById(R.id.tv_file_name);
            holder.tv_Bytes = (TextView) convertView.findViewById(R.id.tv_bytes);
            holder.tv_UploadedOn = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tv_UploadedBy = (TextView) convertView.findViewById(R.id.tv_uploaded_by);
            holder.tv_file_exten = (TextView) convertView.findViewById(R.id.tv_file_exten);
            holder.iv_download = (ImageView) convertView.findViewById(R.id.iv_download);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ClientFilesDataJsonData projectFilesDataJsonData = clientFilesDataJsonDataList.get(position);
        holder.tv_FileName.setText(projectFilesDataJsonData.getFile_name());
        // The size string is shown exactly as stored, with no unit formatting here.
        holder.tv_Bytes.setText(projectFilesDataJsonData.getSize());
        holder.tv_UploadedOn.setText(projectFilesDataJsonData.getUploaded_date());
        // The uploader's first and last names are joined with one space.
        holder.tv_UploadedBy.setText(projectFilesDataJsonData.getFirst_name() + " " + projectFilesDataJsonData.getLast_name());
        // The helper's extension is shown after a dot. For example, a result of pdf displays as
        // ".pdf".
        holder.tv_file_exten.setText("."+Helper.getFileExtension(projectFilesDataJsonData.getFile_name()));

        // The listener is re-set on every bind and captures this row's data object, so a recycled
        // icon downloads the file the row now shows.
        holder.iv_download.setOnClickListener(new View.OnClickListener() {    // download icon click
            public void onClick(View v) {

                String urlInput = projectFilesDataJsonData.getFile_path();
                String fileName = projectFilesDataJsonData.getFile_name();

                // The stored file path is passed unchanged as the download URL, together with the
                // file name.
                Helper.dowloadFileInNotificationBar(context, urlInput, fileName);

            }
        });

        return convertView;
    } // end getView(int, View, ViewGroup)

    private class ViewHolder {

        TextView tv_FileName, tv_Bytes, tv_UploadedOn, tv_UploadedBy, tv_file_exten;
        ImageView iv_download;
    }

}
