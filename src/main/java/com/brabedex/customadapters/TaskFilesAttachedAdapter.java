/*
 * Binds attached-file records to rows showing file name, size, upload date, uploader and
 * extension, each with a download icon. getView reuses inflated rows through a ViewHolder kept in
 * the view's tag and rebinds every field from the record at that position. Tapping the icon passes
 * that record's file path and name to Helper.dowloadFileInNotificationBar.
 */
package com.brabedex.customadapters;

import android.content.Context;
import android.os.Handler;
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

public class TaskFilesAttachedAdapter extends BaseAdapter {
	private static final String TAG = "[TaskFilesAttachedAdapter] : ";
	private Context context;
	private LayoutInflater inflater;
	private Handler mHandler;
	private ArrayList<TaskFilesDataJsonData> taskFilesDataJsonDataList;
	private Thread downloaderThread;

	/**
	 * Copies the given records into an adapter-owned list; setTaskFilesAttachedDataList later
	 * replaces its contents in place without calling notifyDataSetChanged.
	 */
	public TaskFilesAttachedAdapter(Context context, LayoutInflater inflater, Handler mHandler, ArrayList<TaskFilesDataJsonData> taskFilesDataJsonDataList) {
		this.context = context;
		this.inflater = inflater;
		this.mHandler = mHandler;
		this.taskFilesDataJsonDataList = new ArrayList<TaskFilesDataJsonData>();
		this.taskFilesDataJsonDataList.addAll(taskFilesDataJsonDataList);
	}
	
	public void setTaskFilesAttachedDataList(ArrayList<TaskFilesDataJsonData> taskFilesDataJsonDataList) {
		this.taskFilesDataJsonDataList.clear();
		this.taskFilesDataJsonDataList.addAll(taskFilesDataJsonDataList);
	}

	@Override
	public int getCount() {
		return taskFilesDataJsonDataList.size();
	}

	/**
	 * Returns the position, not the record.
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
		View tempView = convertView;
		ViewHolder holder = null;
		// Child views are looked up only when a row is inflated; recycled rows take them from the
		// tag.
		if (null == convertView) {
			tempView = inflater.inflate(R.layout.task_files_attached_adapter_layout, null);
			holder = new ViewHolder();
			holder.tv_FileName = (TextView) tempView.findViewById(R.id.tv_file_name);
			holder.tv_Bytes = (TextView) tempView.findViewById(R.id.tv_bytes);
			holder.tv_UploadedOn = (TextView) tempView.findViewById(R.id.tv_date);
			holder.tv_UploadedBy = (TextView) tempView.findViewById(R.id.tv_uploaded_by);
			holder.tv_file_exten = (TextView) tempView.findViewById(R.id.tv_file_exten);
			holder.iv_download = (ImageView) tempView.findViewById(R.id.iv_download);
			tempView.setTag(holder);
		} else {
			holder = (ViewHolder) tempView.getTag();
		}

		final TaskFilesDataJsonData taskFilesDataJsonData = taskFilesDataJsonDataList.get(position);
		holder.tv_FileName.setText(taskFilesDataJsonData.getFile_name());
		holder.tv_Bytes.setText(taskFilesDataJsonData.getSize());
		holder.tv_UploadedOn.setText(taskFilesDataJsonData.getUploaded_date());
		holder.tv_UploadedBy.setText(taskFilesDataJsonData.getFirst_name());
		// The extension is shown with a leading dot, so "report.pdf" displays ".pdf" when the
		// helper returns "pdf".
		holder.tv_file_exten.setText("." + Helper.getFileExtension(taskFilesDataJsonData.getFile_name()));
		// A new listener is set on every bind, capturing the record as a final local, so a
		// recycled row's icon downloads the file it now shows.
		holder.iv_download.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.i(TAG, "setOnClickListener(), onClick : " + position);
				String urlInput = taskFilesDataJsonData.getFile_path();
				String fileName = taskFilesDataJsonData.getFile_name();
				Helper.dowloadFileInNotificationBar(context, urlInput, fileName);
			}
		});

		return tempView;
	}

	/**
	 * Caches one row's child views so lookups happen once per inflated row.
	 */
	private class ViewHolder {
		TextView  tv_FileName, tv_Bytes, tv_file_exten, tv_UploadedOn, tv_UploadedBy;
		ImageView iv_download;
	}
}
