/*
 * Lists the events the user created. Each row shows the title, category, date, start and end time,
 * note and location, with resource placeholder text when category, note or location is empty, plus
 * edit and delete icons. Edit opens AddEditEvent with the event id. Delete asks for confirmation
 * through CustomAlertDialogue, then sends JSONHandler.getEventDeleteData with a progress dialog
 * showing. On a "success" response the adapter shows a toast, sets the two Constants.Event refresh
 * flags and sends message 9, carrying the row position, to the supplied Handler; it never removes
 * the item from its own list.
 */
package com.brabedex.customadapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import com.brabedex.calender.AddEditEvent;
import com.brabedex.helper.Helper;
import com.brabedex.model.EventsCreatedByMeJsonData;
import com.brabedex.request_responce.JSONHandler;
import com.brabedex.request_responce.ReqResService;
import com.brabedex.utils.Constants;
import com.brabedex.utils.CustomAlertDialogue;
import com.brabedex.utils.ProgressDialogView;

import java.util.ArrayList;
import java.util.Calendar;

public class EventsCreatedByMeListAdapter extends BaseAdapter {

    private final static  String TAG = "[EventsCreatedByMeListAdapter] : ";
    // Declare Variables
    Context context;
    private LayoutInflater inflater;
    private Handler mHandler;
    /**
     * Assigned only in the constructor and then refilled in place by setEventDataList.
     */
    private ArrayList<EventsCreatedByMeJsonData> eventsCreatedByMeJsonDataList;

    /**
     * Reassigned on every getView call. The click listeners read the event id and position from
     * their own view tags, not from this field, so they stay correct after rows are recycled.
     */
    private ViewHolder holder;

    /**
     * Created on the first delete and reused for later deletes.
     */
    private ProgressDialogView progressDialogView;


    public EventsCreatedByMeListAdapter(Context context, LayoutInflater inflater, Handler mHandler, ArrayList<EventsCreatedByMeJsonData> eventsCreatedByMeJsonDataList) {

        // A null list makes addAll throw; the exception is printed and the adapter starts with an
        // empty, non-null list.
        try {
            this.context = context;
            this.inflater = inflater;
            this.mHandler = mHandler;
            // Keep a copy of the given events
            this.eventsCreatedByMeJsonDataList = new ArrayList<EventsCreatedByMeJsonData>();
            this.eventsCreatedByMeJsonDataList.clear();
            this.eventsCreatedByMeJsonDataList.addAll(eventsCreatedByMeJsonDataList);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Clears and refills the same list, then notifies, so the list view redraws at once.
     */
    public void setEventDataList(ArrayList<EventsCreatedByMeJsonData> eventsCreatedByMeJsonDataList) {
        this.eventsCreatedByMeJsonDataList.clear();
        this.eventsCreatedByMeJsonDataList.addAll(eventsCreatedByMeJsonDataList);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<EventsCreatedByMeJsonData> getEventDataList() {
        return eventsCreatedByMeJsonDataList;
    }

    @Override
    public int getCount() {
        return eventsCreatedByMeJsonDataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as an Integer rather than the event.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        if (convertView == null) {
            // Inflate the row layout
            view = inflater.inflate(R.layout.event_created_by_me_list_adapter, null);
            // Create ViewHolder object and initialize views
            holder = new ViewHolder();

            holder.tv_event_name = (TextView)view.findViewById(R.id.tv_event_name);
            holder.tv_category = (TextView)view.findViewById(R.id.tv_category);
            holder.tv_date = (TextView)view.findViewById(R.id.tv_date);
            holder.tv_start_time = (TextView)view.findViewById(R.id.tv_start_time);
            holder.tv_end_time = (TextView)view.findViewById(R.id.tv_end_time);
            holder.tv_note = (TextView)view.findViewById(R.id.tv_note);
            holder.tv_location = (TextView)view.findViewById(R.id.tv_location);

            holder.iv_edit = (ImageView) view.findViewById(R.id.iv_edit);
            holder.iv_delete = (ImageView)view.findViewById(R.id.iv_delete);

            // Set holder as a tag to view object
            view.setTag(holder);
        }
        else {
            // reuse the holder of the recycled view
            holder = (ViewHolder)view.getTag();
        }

        // If any step of binding throws, the remaining fields and listeners for this row are not
        // updated, but the row is still returned.
        try {
            // Set values for views
            final EventsCreatedByMeJsonData eventsCreatedByMeJsonData = eventsCreatedByMeJsonDataList.get(position);
            Log.i(TAG, "getView(), eventsCreatedByMeJsonData : "+eventsCreatedByMeJsonData);
            holder.tv_event_name.setText(eventsCreatedByMeJsonData.getTitle());
            // Null or empty falls back to the placeholder string; the note and location checks
            // below follow the same rule.
            if( eventsCreatedByMeJsonData.getCategory() != null && !"".equals(eventsCreatedByMeJsonData.getCategory()) ) {
                holder.tv_category.setText(eventsCreatedByMeJsonData.getCategory());
            }
            else {
                holder.tv_category.setText(context.getResources().getString(R.string.no_category_specified));
            }

            // Each Helper parse turns the stored string into a Calendar, which the matching format
            // call turns into display text. An exception here skips the note, location and both
            // listeners for this row.
            Calendar dateCalendar = Helper.parceDate(eventsCreatedByMeJsonData.getDate());
            holder.tv_date.setText(Helper.parceDateFormat(dateCalendar));

            dateCalendar = Helper.parceTime(eventsCreatedByMeJsonData.getStart_time());
            holder.tv_start_time.setText(Helper.parceTimeFormat(dateCalendar));
            dateCalendar = Helper.parceTime(eventsCreatedByMeJsonData.getEnd_time());
            holder.tv_end_time.setText(Helper.parceTimeFormat(dateCalendar));

            if( eventsCreatedByMeJsonData.getNotes() != null && !"".equals(eventsCreatedByMeJsonData.getNotes()) ) {
                holder.tv_note.setText(eventsCreatedByMeJsonData.getNotes());
            }
            else {
                holder.tv_note.setText(context.getResources().getString(R.string.no_note_specified));
            }

            if( eventsCreatedByMeJsonData.getLocation() != null && !"".equals(eventsCreatedByMeJsonData.getLocation()) ) {
                holder.tv_location.setText(eventsCreatedByMeJsonData.getLocation());
            }
            else{
                holder.tv_location.setText(context.getResources().getString(R.string.no_location_specified));
            }

            // The event id travels on the icon's tag, and each bind installs a new listener, so a
            // recycled row never acts on its previous event.
            holder.iv_edit.setTag(eventsCreatedByMeJsonData.getId() );
            holder.iv_edit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    try {
                        // The tag is read back as a String; any other type makes the cast throw,
                        // and the exception is printed.
                        String eventId = (String) view.getTag();
                        Intent in = new Intent(context, AddEditEvent.class);
                        in.putExtra("eventId",eventId);
                        context.startActivity(in);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            holder.iv_delete.setTag( eventsCreatedByMeJsonData.getId() );
            // A keyed tag holds the position next to the plain tag holding the id, because the
            // delete flow needs both.
            holder.iv_delete.setTag(R.id.view_position, position);

            holder.iv_delete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    try {
                        final String eventId = (String) view.getTag();
                        // This hides the getView parameter of the same name; the value is the row
                        // position recorded at bind time.
                        final int position = (Integer )view.getTag(R.id.view_position);
                        Log.i(TAG, "holder.iv_delete.setOnClickListener, onClick(), position : "+position);
                        // Both button listeners expect the clicked view's tag to be the Dialog,
                        // which each one dismisses.
                        CustomAlertDialogue.showAlert(context,
                                context.getResources().getString(R.string.really),
                                context.getResources().getString(R.string.confirm_delete_the_event),
                                null,
                                context.getResources().getString(R.string.no_thanks),
                                context.getResources().getString(R.string.yes_please),
                                new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        Dialog d = (Dialog)v.getTag();
                                        d.dismiss();
                                    }
                                },
                                new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        Dialog d = (Dialog)v.getTag();
                                        // The dialog is closed before the request, so the progress
                                        // dialog is the only one left on screen during the delete.
                                        d.dismiss();
                                        try {
                                            getJsonDataFromServerEventDelete(eventId, position);
                                        }
                                        catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Shows the progress dialog, then sends the delete request. The response callback hides the
     * dialog in its finally block, whether the server reports success or not.
     */
    private void getJsonDataFromServerEventDelete(String eventId, final int position) {
        Log.i(TAG, "getJsonDataFromServerEventDelete(String, int) called for eventId : "+eventId+", position : "+position);
        try {
            JSONHandler jsonHandler = new JSONHandler(context);
            if (progressDialogView == null ){
				progressDialogView = new ProgressDialogView(context);
			}
			progressDialogView.showDialog();
            jsonHandler.getEventDeleteData(new ReqResService() {
                @Override
                public void onResponce(Object resObj, Object resCode) {
                    try {
                        // Any response code other than "success" shows the response text in an OK
                        // dialog; on success the same text becomes the toast message.
                        if ("success".equals(resCode)) {
                            // The cast requires the adapter's context to be an Activity. If it is
                            // not, the exception is caught, no refresh flags are set, and the
                            // finally block still hides the dialog.
                            Helper.showCustomToast(resObj.toString(), context.getResources().getDrawable(R.drawable.check), (Activity) context);
                            // flag the calendar view for refresh
                            Constants.Event.refreshEventCalendar = true;
                            // flag the event list for refresh
                            Constants.Event.refreshEventList = true;
                            // pass the deleted item's position to the handler
                            Message message = Message.obtain( mHandler, 9, position );
                            mHandler.sendMessage(message);
                        }
                        else {
                            Helper.showOkDialog("92FiveApp", resObj.toString(), (Activity)context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
		            	// Running in finally keeps the progress dialog from staying up when the
		            	// toast, the OK dialog or the message send throws.
		            	progressDialogView.hideDialog();
		            }
                }
            }, eventId);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }


    private class ViewHolder {

        TextView tv_event_name, tv_category, tv_date, tv_start_time, tv_end_time, tv_note, tv_location;
        ImageView iv_edit, iv_delete;
    }

}
