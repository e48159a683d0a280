/*
 * Lists the files picked for a task update, showing each file's preview, name and size, and
 * colouring each row by whether its upload is done. Items are copied into an adapter-owned list,
 * and getCount, getItem and getView all read that list. The remove button is shown only for files
 * not yet uploaded. Pressing it deletes the item, redraws the list and sends the owning Handler a
 * message with what 17 and the row's index before removal.
 */
package com.brabedex.customadapters;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabedex.R;
import com.brabedex.model.UpdateFileAddData;

import java.util.ArrayList;

public class UpdateFileAddTaskAdapter extends ArrayAdapter<UpdateFileAddData> {
    private static final String TAG = "[UpdateFileAddTaskAdapter] : ";

    private LayoutInflater inflater;
    /**
     * One holder field serves every call; getView reassigns it before touching any view, so it is
     * only meaningful during a single getView.
     */
    private ViewHolder holder;

    /**
     * Target of the removal messages, so it must be non-null whenever a remove button can be
     * pressed.
     */
    private Handler mHandler;

    /**
     * Separate from the list handed to the constructor, so edits here never reach the caller's
     * list.
     */
    private ArrayList<UpdateFileAddData> updateFileAddTaskDataList = new ArrayList<UpdateFileAddData>();
    int layoutResourceId;
    Context context;


    public UpdateFileAddTaskAdapter(Context context, Handler mHandler, int layoutResourceId, ArrayList<UpdateFileAddData> updateFileAddTaskDataList) {
        super(context, layoutResourceId, updateFileAddTaskDataList);
        this.context = context;
        this.mHandler = mHandler;
        this.layoutResourceId = layoutResourceId;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.updateFileAddTaskDataList.clear();
        this.updateFileAddTaskDataList.addAll(updateFileAddTaskDataList);
    }

    public void setUpdateFileAddDataList(
            ArrayList<UpdateFileAddData> updateFileAddTaskDataList) {
        // Clearing runs first, so handing back the list from getUpdateFileAddDataList leaves the
        // adapter empty, because both are the same list.
        this.updateFileAddTaskDataList.clear();
        this.updateFileAddTaskDataList.addAll(updateFileAddTaskDataList);
        notifyDataSetChanged();
    }

    public ArrayList<UpdateFileAddData> getUpdateFileAddDataList() {
        // Hands out the live list, not a copy; any change to it shows after the next redraw.
        return updateFileAddTaskDataList;
    }

    private class ViewHolder{
        LinearLayout ll_main;
        ImageView iv_file_img;
        TextView tv_file_name, tv_file_size;
        Button btn_remove, btn_file_uploaded;

    }//ViewHolder()

    @Override
    public int getCount() {
        return updateFileAddTaskDataList.size();
    }

    @Override
    public UpdateFileAddData getItem(int position) {
        // Reads the adapter's own list, the same one getCount and getView use, so positions match
        // the rows on screen.
        return updateFileAddTaskDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the index, so ids of later items drop by one after a removal.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        //Assign root node to temp View
        View tempView = convertView;

        //Add new view if coming first time
        //Else update view
        if (convertView == null) {
            tempView = inflater.inflate(layoutResourceId, parent, false);

            holder = new ViewHolder();

            holder.ll_main = (LinearLayout) tempView.findViewById(R.id.ll_main);
            holder.iv_file_img = (ImageView) tempView.findViewById(R.id.iv_file_img);
            holder.tv_file_name = (TextView) tempView.findViewById(R.id.tv_file_name);
            holder.tv_file_size = (TextView) tempView.findViewById(R.id.tv_file_size);
            holder.btn_remove = (Button) tempView.findViewById(R.id.btn_remove);
            holder.btn_file_uploaded = (Button) tempView.findViewById(R.id.btn_file_uploaded);

            //Set holder
            tempView.setTag(holder);
        } else {
            holder = (ViewHolder) tempView.getTag();
        }//Else

        UpdateFileAddData updateFileAddData = updateFileAddTaskDataList.get(position);

        Log.i(TAG, "getView(), updateFileAddData : " + updateFileAddData);

        // Set before any bitmap, so a reused row whose new item has no image shows the placeholder
        // instead of the old picture.
        holder.iv_file_img.setImageResource(R.drawable.no_priview_available);
        holder.tv_file_name.setText(updateFileAddData.getFileName());

        // The concatenation makes the size a string; an int given straight to setText would be
        // treated as a resource id.
        holder.tv_file_size.setText(updateFileAddData.getFileSize() + "");
        if(updateFileAddData.getImage() != null){
            // If setting the bitmap throws, the error is printed and the row keeps the
            // placeholder.
            try{
                holder.iv_file_img.setImageBitmap(updateFileAddData.getImage());
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        //set onClickListener for btn_remove button
        holder.btn_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG,"btn_remove, onClick(), position : "+position);


                // Removal is by value, so the first equal item goes, which may be an earlier row
                // when equal duplicates exist. The redraw that follows rebinds visible rows,
                // giving their listeners updated indexes.
                updateFileAddTaskDataList.remove(updateFileAddTaskDataList.get(position));
                notifyDataSetChanged();

                //Tell the handler which file was removed (what = 17)
                Message message = Message.obtain(mHandler, 17,Integer.valueOf(position));
                // The Handler gets the pre-removal index: with 3 items, removing index 0 sends 0,
                // and the former index 1 is now index 0.
                mHandler.sendMessage(message);
            }
        });

        // Every property is set in both branches, so recycled rows never carry over colour or
        // button visibility.
        if(updateFileAddData.isUploadDone()){
            holder.ll_main.setBackgroundColor(context.getResources().getColor(R.color.status_completed_green));
            holder.btn_remove.setVisibility(View.GONE);
            holder.btn_file_uploaded.setVisibility(View.VISIBLE);
        }else{
            holder.ll_main.setBackgroundColor(context.getResources().getColor(R.color.status_delayed_red));
            holder.btn_remove.setVisibility(View.VISIBLE);
            holder.btn_file_uploaded.setVisibility(View.GONE);
        }

        return tempView;
    }//getView()
}
