/*
 * Builds the detail view for one event: category, notes, location and a row of participant names,
 * plus edit and delete icons. The constructor inflates event_details_layout, wires up the icons
 * and hides both of them when the event's editdelete value is "no". getEventDetailsLayoutView then
 * fills in the fields and returns that same root view. Edit opens AddEditEvent with the event id.
 * Delete asks for confirmation through CustomAlertDialogue and then requests the deletion from the
 * server. On success it sets Constants.Event.refreshEventCalendar and sends message 9 to the
 * Handler the caller passed in.
 */
package com.brabedex.calender;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabedex.R;
import com.brabedex.helper.Helper;
import com.brabedex.model.EventsJsonData;
import com.brabedex.model.UsersJsonData;
import com.brabedex.request_responce.JSONHandler;
import com.brabedex.request_responce.ReqResService;
import com.brabedex.utils.Constants;
import com.brabedex.utils.CustomAlertDialogue;
import com.brabedex.utils.ProgressDialogView;

public class EventDetailsLayout {
	private static final String TAG = "[EventDetailsLayout] : " ;
	private Context context;
	private final LayoutInflater inflater;
	private final View rootView;
	
	private TextView tv_mycalender_event_details_category;
	private TextView tv_mycalender_event_details_note;
	private TextView tv_mycalender_event_details_location;
	
	private LinearLayout ll_event_details_people;
	
	private ImageView iv_event_details_edit;
	private ImageView iv_event_details_delete;
	
	private EventsJsonData eventsJsonData = null;
	
	private Handler mHandler = null;
	
	/**
	 * Closes the confirmation dialog without deleting; the Dialog is read from the clicked view's
	 * tag, so CustomAlertDialogue must store it there.
	 */
	View.OnClickListener btn1ClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Dialog d = (Dialog) v.getTag();
			d.dismiss();
		}
	};
	
	/**
	 * Dismisses the dialog first, then starts the server delete for the event given to the
	 * constructor.
	 */
	View.OnClickListener btn2ClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Dialog d = (Dialog) v.getTag();
			d.dismiss();
			try {
				getJsonDataFromServerEventDelete(eventsJsonData.getId());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	public EventDetailsLayout(View view, Handler mHandler, EventsJsonData eventsJsonData) {
		context = view.getContext();
		this.mHandler = mHandler;
		this.eventsJsonData = eventsJsonData;
		inflater =  (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent, so the caller must add the returned rootView to its own
		// container.
		rootView = (ViewGroup) inflater.inflate(R.layout.event_details_layout, null);
		
		tv_mycalender_event_details_category = (TextView) rootView.findViewById(R.id.tv_mycalender_event_details_category);
		tv_mycalender_event_details_note = (TextView) rootView.findViewById(R.id.tv_mycalender_event_details_note);
		tv_mycalender_event_details_location = (TextView) rootView.findViewById(R.id.tv_mycalender_event_details_location);
		
		ll_event_details_people = (LinearLayout) rootView.findViewById(R.id.ll_event_details_people);
		
		iv_event_details_edit = (ImageView) rootView.findViewById(R.id.iv_event_details_edit);
		iv_event_details_edit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, AddEditEvent.class);
				// AddEditEvent gets the event id under the extra key "eventId".
				intent.putExtra("eventId", EventDetailsLayout.this.eventsJsonData.getId());
				context.startActivity(intent);
			}
		});
		
		iv_event_details_delete = (ImageView) rootView.findViewById(R.id.iv_event_details_delete);
		iv_event_details_delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The confirm dialog gets the two listeners above: btn1ClickListener only closes
				// it, while btn2ClickListener closes it and deletes.
				CustomAlertDialogue.showAlert(context, context.getResources().getString(R.string.really), context.getResources().getString(R.string.confirm_delete_the_event), null, context.getResources().getString(R.string.no_thanks), context.getResources().getString(R.string.yes_please), btn1ClickListener, btn2ClickListener);
			}
		});
		
		// Only the exact string "no" hides the icons, and any other value shows them; a null value
		// throws NullPointerException out of the constructor.
		if(eventsJsonData.getEditdelete().equals("no")) {
			iv_event_details_edit.setVisibility(View.GONE);
			iv_event_details_delete.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Each call adds another set of name views to ll_event_details_people, which is never cleared,
	 * so call it once per instance.
	 */
	public View getEventDetailsLayoutView(EventsJsonData eventsJsonData) {
		Log.i(TAG, "getEventDetailsLayoutView(EventsJsonData eventsJsonData) called for eventsJsonData : " + eventsJsonData.toString());
		
		createEventDetailsLayout(eventsJsonData);
		
		return rootView;
	}

	private void createEventDetailsLayout(EventsJsonData eventsJsonData) {
		Log.i(TAG, "createEventDetailsLayout(EventsJsonData eventsJsonData) called for eventsJsonData : " + eventsJsonData.toString());
		try {	
			// Category
			if(eventsJsonData.getCategory() != null && !"".equals(eventsJsonData.getCategory())) {
				tv_mycalender_event_details_category.setText(eventsJsonData.getCategory());
			} else {
				tv_mycalender_event_details_category.setText(context.getResources().getString(R.string.none));
			}
			
			// Notes
			if(eventsJsonData.getNotes() != null && !"".equals(eventsJsonData.getNotes())) {
				tv_mycalender_event_details_note.setText(eventsJsonData.getNotes());
			} else {
				tv_mycalender_event_details_note.setText(context.getResources().getString(R.string.none));
			}
			
			//LOcation
			if(eventsJsonData.getLocation() != null && !"".equals(eventsJsonData.getLocation())) {
				tv_mycalender_event_details_location.setText(eventsJsonData.getLocation());
			} else {
				tv_mycalender_event_details_location.setText(context.getResources().getString(R.string.none));
			}
			
			// People
			for(int i = 0; i < eventsJsonData.getUsersJsonDataList().size(); i++) {
				TextView tv_users = new TextView(context);
				LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// setMargins and setPadding take pixels, so these spacings do not scale with
				// screen density.
				ll.setMargins(0, 0, 10, 10);
				tv_users.setLayoutParams(ll);
				tv_users.setPadding(12, 7, 12, 7);
				tv_users.setTextColor(context.getResources().getColor(R.color.mycalender_sky_blue));
				tv_users.setBackgroundColor(context.getResources().getColor(R.color.circular_progress_default_progress));
				tv_users.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/latoreg_webfont.ttf"));
				tv_users.setBackgroundColor(context.getResources().getColor(R.color.white));
				tv_users.setText(((UsersJsonData) eventsJsonData.getUsersJsonDataList().get(i)).getName());
				ll_event_details_people.addView(tv_users);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void setPeople() {
		Log.i(TAG, "setPeople(), called.. ");
	}
	
	/**
	 * The progress dialog is created on the first delete and reused by later ones.
	 */
	private void getJsonDataFromServerEventDelete(String eventId) {
		Log.i(TAG, "getJsonDataFromServerEventDelete(String) called for eventId : " + eventId);
		try {
			JSONHandler jsonHandler = new JSONHandler(context);
			
			if(progressDialogView == null){
				progressDialogView = new ProgressDialogView(context);
			}
			progressDialogView.showDialog();
			
			jsonHandler.getEventDeleteData(new ReqResService() {
				
				@Override
				public void onResponce(Object resObj, Object resCode) {
					try {
						if("success".equals(resCode)) {
							Helper.showCustomToast(resObj.toString(), context.getResources().getDrawable(R.drawable.check), (Activity) context);
							// The flag makes EventCalendar reload on its next onResume; the
							// caller's Handler is told with what = 9.
							Constants.Event.refreshEventCalendar = true;
							mHandler.sendEmptyMessage(9);
						} else {
							Helper.showOkDialog("92FiveApp", resObj.toString(), (Activity) context);
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						// Hidden after success, failure or an exception in the callback alike.
						progressDialogView.hideDialog();
					}
				}
			}, eventId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Although it is declared last, this field starts as null like any other and is set only in
	 * getJsonDataFromServerEventDelete.
	 */
	private ProgressDialogView progressDialogView = null;
}
