/*
 * Hosts a two-page ViewPager with a circle indicator: page 0 shows the EventCalendar fragment and
 * page 1 the EventList. The inner adapter creates or recovers each page fragment and stores it in
 * the activity's eventCalendar and eventList fields. The page listener reads those fields to call
 * onResume on the page just selected. Both refresh flags in Constants.Event are cleared on
 * creation. EventCalendar reaches back through getViewPager and getCirclePageIndicator to switch
 * to the list page.
 */
package com.brabedex.calender;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.ViewGroup;

import com.brabedex.R;
import com.brabedex.utils.Constants;
import com.viewpagerindicator.CirclePageIndicator;
import com.viewpagerindicator.PageIndicator;

public class EventActivity extends FragmentActivity {
	private static final String TAG = "[EventActivity] : ";
	private ViewPager viewPager;
	private PageIndicator pageIndicator;
	private CalendarFragmentAdapter mAdapter;
	private int position = 0;
	private EventCalendar eventCalendar = null;
	private EventList eventList = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.event_activity);

		// EventCalendar.onResume reloads only while refreshEventCalendar is true, so clearing the
		// flag here stops a leftover value from forcing a reload on the first resume; the list
		// flag is reset the same way.
		Constants.Event.refreshEventCalendar = false;
		Constants.Event.refreshEventList = false;

		mAdapter = new CalendarFragmentAdapter(getSupportFragmentManager());

		viewPager = (ViewPager) findViewById(R.id.pager);
		viewPager.setAdapter(mAdapter);

		// Bind the page indicator to the view pager
		pageIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
		pageIndicator.setViewPager(viewPager);
		// Page selections reach eventPageChangeListener through the indicator bound to the pager
		// on the line above.
		pageIndicator.setOnPageChangeListener(eventPageChangeListener);
	}

	ViewPager.OnPageChangeListener eventPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int i) {
			Log.i(TAG, "eventPageChangeListener, onPageSelected(), position : " + i);
			position = i;
			try {
				// Calls onResume by hand because FragmentPagerAdapter keeps both pages resumed, so
				// swiping never runs a page's own onResume; this lets a page act on a refresh flag
				// set while the other page was showing. A field that is still null, because its
				// page has not been created yet, is skipped.
				if (position == 0 && eventCalendar != null) {
					eventCalendar.onResume();
				} else if (position == 1 && eventList != null) {
					eventList.onResume();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	};

	public ViewPager getViewPager() {
		return viewPager;
	}

	public PageIndicator getCirclePageIndicator() {
		return pageIndicator;
	}

	public class CalendarFragmentAdapter extends FragmentPagerAdapter {
		private static final String TAG = "[CalendarFragmentAdapter] : ";
		private final String[] CALENDER_TITLES = new String[] { "Event Calendar", "Event List" };
		private String[] displayTitles = CALENDER_TITLES;

		public CalendarFragmentAdapter(FragmentManager supportFragmentManager) {
			super(supportFragmentManager);
		}

		@Override
		public Fragment getItem(int i) {
			// Keeps a reference to each page so onPageSelected can reach it. FragmentPagerAdapter
			// calls this only when the fragment manager holds no fragment for the position, so a
			// restored fragment is picked up in instantiateItem instead.
			Fragment fragment = null;
			switch (i) {
			case 0:
				eventCalendar = new EventCalendar();
				fragment = eventCalendar;
				break;
			case 1:
				eventList = new EventList();
				fragment = eventList;
				break;

			default:
				fragment = new Fragment();
				break;
			}
			return fragment;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int i) {
			// Whatever super returns, new or restored, replaces the stored reference, so
			// onPageSelected never calls into a fragment from an earlier instance of the activity.
			Object item = super.instantiateItem(container, i);
			if (item instanceof EventCalendar) {
				eventCalendar = (EventCalendar) item;
			} else if (item instanceof EventList) {
				eventList = (EventList) item;
			}
			return item;
		}

		@Override
		public CharSequence getPageTitle(int i) {
			// The modulo keeps any index inside the array: with two titles, i = 3 gives index 1,
			// "Event List".
			return displayTitles[i % displayTitles.length];
		}

		@Override
		public int getCount() {
			// The page count follows the titles array, so the pager asks getItem only for
			// positions 0 and 1.
			return displayTitles.length;
		}
	}
}
