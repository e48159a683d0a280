/*
 * Shows a month grid, a CaldroidFragment placed into R.id.calendar1, with the days that have
 * events colored, and jumps to the event list when one of those days is tapped. When the activity
 * is created, and on resume while Constants.Event.refreshEventCalendar is set, it rebuilds the
 * calendar and requests the event dates from the server through JSONHandler. The response callback
 * stores todaysDateJsonData and eventDatesJsonDataList. In a finally block it then hides the
 * progress dialog and sends message 8 to mHandler, which colors the fetched dates. Tapping a date
 * that matches an event date posts a DateChangedEvent on EventBus and moves the EventActivity
 * pager to page 1.
 */
package com.brabedex.calender;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brabedex.R;
import com.brabedex.helper.Helper;
import com.brabedex.model.EventDatesJsonData;
import com.brabedex.model.TodaysDateJsonData;
import com.brabedex.request_responce.JSONHandler;
import com.brabedex.request_responce.ReqResService;
import com.brabedex.utils.Constants;
import com.brabedex.utils.ProgressDialogView;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class EventCalendar extends Fragment {
	private static final String TAG = "[EventCalendar] : ";

	private CaldroidFragment caldroidFragment;
	private View rootView;
	@SuppressWarnings("unused")
	private LayoutInflater inflater;
	Context context;
	private ProgressDialogView progressDialogView;
	private TodaysDateJsonData todaysDateJsonData = new TodaysDateJsonData();
	/**
	 * Replaced by the server response and possibly set to null by it; until the first fetch
	 * returns it is empty, so taps and coloring do nothing.
	 */
	private ArrayList<EventDatesJsonData> eventDatesJsonDataList = new ArrayList<EventDatesJsonData>();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		try {
			context = getActivity();
			progressDialogView = new ProgressDialogView(context);
			initializeCaldroidFragment();
			// The calendar has to be built first, because the fetch ends by coloring dates on
			// caldroidFragment.
			getJsonDataFromServerCalendar();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		PreferenceManager.getDefaultSharedPreferences(getActivity());
		rootView = inflater.inflate(R.layout.event_calendar_layout, container, false);
		this.inflater = inflater;
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.i(TAG, "onResume() called... : ");
		try {
			Log.i(TAG, "onResume(), Constants.Event.refreshEventCalendar : " + Constants.Event.refreshEventCalendar);
			if (Constants.Event.refreshEventCalendar) {
				initializeCaldroidFragment();
				getJsonDataFromServerCalendar();
				// Cleared after the reload starts, so later resumes fetch nothing until a delete
				// in EventDetailsLayout sets the flag again.
				Constants.Event.refreshEventCalendar = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initializeCaldroidFragment() {
		Log.i(TAG, "initializeCaldroidFragment() called");
		try {
			// Each call creates a new CaldroidFragment and replaces the previous one in the
			// container, so colors set on the old instance are lost until the next fetch applies
			// them again.
			caldroidFragment = new CaldroidFragment();
			Bundle args = new Bundle();
			Calendar calendar = Calendar.getInstance();
			// Calendar.MONTH counts from zero while Caldroid's MONTH argument counts from one: in
			// March get returns 2, which is passed as 3.
			args.putInt(CaldroidFragment.MONTH, calendar.get(Calendar.MONTH) + 1);
			args.putInt(CaldroidFragment.YEAR, calendar.get(Calendar.YEAR));
			args.putBoolean(CaldroidFragment.SHOW_NAVIGATION_ARROWS, true);
			args.putBoolean(CaldroidFragment.ENABLE_SWIPE, true);
			args.putBoolean(CaldroidFragment.SIX_WEEKS_IN_CALENDAR, true);
			
			caldroidFragment.setArguments(args);

			FragmentTransaction fragmentTrasaction = getActivity().getSupportFragmentManager().beginTransaction();
			fragmentTrasaction.replace(R.id.calendar1, caldroidFragment);
			fragmentTrasaction.commit();

			/**
			 * Setup listener
			 */
			final CaldroidListener caldroidListener = new CaldroidListener() {

				final SimpleDateFormat formatter = new SimpleDateFormat("dd MMMM yyyy");

				@Override
				public void onSelectDate(Date date, View view) {
					
					// Taps are ignored until event dates have loaded.
					if (eventDatesJsonDataList != null && eventDatesJsonDataList.size() > 0) {
						Calendar calendar = Calendar.getInstance();
						calendar.setTime(date);
						Log.i(TAG, "onSelectDate(), calendar : " + calendar.getTime());
						// The tapped day becomes a string through Helper.parceDate and is compared
						// with each event's date string, so both sides must use the same format to
						// match.
						String strDate = Helper.parceDate(calendar);
						Log.i(TAG, "onSelectDate(), strDate : " + strDate);
						for (int i = 0; i < eventDatesJsonDataList.size(); i++) {
							Log.i(TAG, "setCustomResourceForDates(), eventDatesJsonDataList.get(" + i + ").getDate() : " + eventDatesJsonDataList.get(i).getDate());
							// Only the first matching entry counts; the break stops duplicate
							// dates from posting the event and switching pages twice.
							if (eventDatesJsonDataList.get(i).getDate().equals(strDate)) {
								EventBus eventBus = EventBus.getDefault();
								// Subscribers get the tapped day's Calendar, posted before the
								// pager switches pages.
								eventBus.post(new DateChangedEvent(calendar));
								
								// Switch to the event list page (index 1)
								((EventActivity) getActivity()).getViewPager().setCurrentItem(1);
								((EventActivity) getActivity()).getCirclePageIndicator().setCurrentItem(1);
								break;
							}
						}
					}
				}

				@Override
				public void onChangeMonth(int month, int year) {
				}

				@Override
				public void onLongClickDate(Date date, View view) {
				}

				@Override
				public void onCaldroidViewCreated() {

				}
			};
			caldroidFragment.setCaldroidListener(caldroidListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.i(TAG, "initializeCaldroidFragment() ended");
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (caldroidFragment != null) {
			// Written only once a calendar has been built; Caldroid stores its state under this
			// key.
			caldroidFragment.saveStatesToKey(outState, "CALDROID_SAVED_STATE");
		}
	}

	/**
	 * Created along with the fragment, this Handler uses that thread's Looper, so
	 * setCustomResourceForDates runs on the UI thread even when the server callback comes from
	 * elsewhere.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			// Message 8 is sent only from the finally block of the calendar fetch callback.
			case 8:
				setCustomResourceForDates();
				break;

			default:
				break;
			}
		}
	};

	private void setCustomResourceForDates() {
		Log.i(TAG, "setCustomResourceForDates() called");
		try {
			Calendar cal = Calendar.getInstance();

			if (eventDatesJsonDataList != null && eventDatesJsonDataList.size() > 0) {
				Calendar todaysDate = Calendar.getInstance();
				// The time fields are set to zero so that calendar.equals can match a parsed event
				// date for today; Calendar.equals also compares time zone and lenient settings, so
				// those must agree too.
				todaysDate.set(Calendar.HOUR_OF_DAY, 0);
				todaysDate.set(Calendar.MINUTE, 0);
				todaysDate.set(Calendar.SECOND, 0);
				todaysDate.set(Calendar.MILLISECOND, 0);
				Log.i(TAG, "setCustomResourceForDates(), todaysDate : " + todaysDate.getTime());

				for (int i = 0; i < eventDatesJsonDataList.size(); i++) {
					Log.i(TAG, "setCustomResourceForDates(), eventDatesJsonDataList.get(" + i + ").getDate() : " + eventDatesJsonDataList.get(i).getDate());

					Calendar calendar = Helper.parceDate(eventDatesJsonDataList.get(i).getDate());
					Log.i(TAG, "setCustomResourceForDates(), calendar : " + (calendar != null ? calendar.getTime() : null));
					// A date string that fails to parse gives null and is skipped, as is every
					// date when no calendar exists yet.
					if (calendar != null && caldroidFragment != null) {
						caldroidFragment.setTextColorForDate(R.color.white, calendar.getTime());
						// An event falling on today gets a sky-blue background; every other event
						// day is light green.
						if (calendar.equals(todaysDate)) {
							caldroidFragment.setBackgroundResourceForDate(R.color.mycalender_sky_blue, calendar.getTime());
						} else {
							caldroidFragment.setBackgroundResourceForDate(R.color.mycalender_light_green, calendar.getTime());
						}
					}
				}
				// A single refresh after all dates are set redraws the grid with the new colors.
				caldroidFragment.refreshView();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void getJsonDataFromServerCalendar() {
		Log.i(TAG, "getJsonDataFromServerCalendar() called . . .");
		try {
			JSONHandler jsonHandler = new JSONHandler(context);
			// The dialog is shown before the request and hidden only in the callback's finally
			// block.
			progressDialogView.showDialog();
			jsonHandler.getCalendarData(new ReqResService() {

				@Override
				public void onResponce(Object resObj, Object resCode) {
					try {
						// Any other resCode shows the text of resObj in an OK dialog, with no
						// change to the stored data.
						if ("success".equals(resCode)) {
							HashMap<String, Object> hashMap = new HashMap<String, Object>();
							// This is an unchecked cast: a response that is not a map throws
							// ClassCastException, which the catch below handles, and the finally
							// block still runs.
							hashMap = (HashMap<String, Object>) resObj;
							if (hashMap != null && hashMap.size() > 0) {
								Log.i(TAG, "getJsonDataFromServerCalendar(), hashMap : " + hashMap.toString());
								// A missing key leaves the field null; the later readers of
								// eventDatesJsonDataList check for null.
								todaysDateJsonData = (TodaysDateJsonData) hashMap.get("todaysDate");
								if (todaysDateJsonData != null) {
									Log.i(TAG, "getJsonDataFromServerCalendar(), todaysDateJsonData : " + todaysDateJsonData.toString());
								}

								eventDatesJsonDataList = (ArrayList<EventDatesJsonData>) hashMap.get("eventDates");
								if (eventDatesJsonDataList != null && eventDatesJsonDataList.size() > 0) {
									Log.i(TAG, "getJsonDataFromServerCalendar(), eventDatesJsonDataList : " + eventDatesJsonDataList.toString());
								} else {
									Log.i(TAG, "getJsonDataFromServerCalendar(), eventDatesJsonDataList is null or empty");
								}
							} else {
								Log.i(TAG, "getJsonDataFromServerCalendar(), hashMap is null or empty");
							}
						} else {
							Helper.showOkDialog("92FiveApp", resObj.toString(), (Activity) context);
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						progressDialogView.hideDialog();
						// Sent even after a failure, so the calendar is colored from whatever list
						// is held at that moment.
						mHandler.sendEmptyMessage(8);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
