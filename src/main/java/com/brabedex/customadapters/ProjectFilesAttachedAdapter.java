/*
 * Binds a project's attached files to list rows showing the file name, size, upload date, uploader
 * and extension, with a download button on each row. The constructor and setFilesAttachedDataList
 * copy the entries into the adapter's own list. The setter doesn't call notifyDataSetChanged, so
 * the caller must. Tapping a row's download icon passes that file's path and name to
 * Helper.dowloadFileInNotificationBar.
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
import com.brabedex.model.ProjectFilesDataJsonData;

import java.util.ArrayList;

public class ProjectFilesAttachedAdapter extends BaseAdapter
{
	private final static String TAG = "[ProjectFilesAttachedAdapter] : ";

	private Context context;
	private LayoutInflater inflater;
	private Handler mHandler;
	private ArrayList<ProjectFilesDataJsonData> projectFilesDataJsonDataList = null;
	private Thread downloaderThread;

	public ProjectFilesAttachedAdapter(Context context, LayoutInflater inflater, Handler mHandler,
			ArrayList<ProjectFilesDataJsonData> projectFilesDataJsonDataList)
	{
		super();
		this.context = context;
		this.inflater = inflater;
		this.mHandler = mHandler;
		this.projectFilesDataJsonDataList = new ArrayList<ProjectFilesDataJsonData>();
		this.projectFilesDataJsonDataList.addAll(projectFilesDataJsonDataList);
	}

	public void setFilesAttachedDataList(ArrayList<ProjectFilesDataJsonData> projectFilesDataJsonDataList)
	{
		// The list is cleared and refilled, so the reference held since construction stays the
		// same.
		this.projectFilesDataJsonDataList.clear();
		this.projectFilesDataJsonDataList.addAll(projectFilesDataJsonDataList);
	}

	@Override
	public int getCount()
	{
		return this.projectFilesDataJsonDataList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewgroup)
	{
		View tempView = convertView;
		final ViewHolder holder;
		// A row is inflated only when no recycled one is offered, and its child views are cached
		// in the tag for reuse.
		if (convertView == null)
		{
			tempView = inflater.inflate(R.layout.files_attached_adapter_layout, null);

			holder = new ViewHolder();
			holder.tv_FileName = (TextView) tempView.findViewById(R.id.tv_file_name);
			holder.tv_Bytes = (TextView) tempView.findViewById(R.id.tv_bytes);
			holder.tv_UploadedOn = (TextView) tempView.findViewById(R.id.tv_date);
			holder.tv_UploadedBy = (TextView) tempView.findViewById(R.id.tv_uploaded_by);
			holder.tv_file_exten = (TextView) tempView.findViewById(R.id.tv_file_exten);
			holder.iv_download = (ImageView) tempView.findViewById(R.id.iv_download);

			tempView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) tempView.getTag();
		}

		// Declared final so the click listener below can capture the entry bound to this row.
		final ProjectFilesDataJsonData projectFilesDataJsonData = projectFilesDataJsonDataList.get(position);

		holder.tv_FileName.setText(projectFilesDataJsonData.getFile_name());
		holder.tv_Bytes.setText(projectFilesDataJsonData.getSize());
		holder.tv_UploadedOn.setText(projectFilesDataJsonData.getUploaded_date());
		holder.tv_UploadedBy.setText(projectFilesDataJsonData.getFirst_name() + " "
				+ projectFilesDataJsonData.getLast_name());
		// The extension label is "." followed by what Helper.getFileExtension returns for the file
		// name.
		holder.tv_file_exten.setText("." + Helper.getFileExtension(projectFilesDataJsonData.getFile_name()));

		// Each bind sets a new listener in place of the one from the row's previous use, so a
		// recycled row downloads the file it now shows.
		holder.iv_download.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				String urlInput = projectFilesDataJsonData.getFile_path();
				String fileName = projectFilesDataJsonData.getFile_name();
				Helper.dowloadFileInNotificationBar(context, urlInput, fileName);
			}

		});

		return tempView;
	}

	private class ViewHolder
	{
		TextView tv_FileName;
		TextView tv_Bytes;
		TextView tv_UploadedOn;
		TextView tv_UploadedBy;
		TextView tv_file_exten;
		ImageView iv_download;
	}

}
