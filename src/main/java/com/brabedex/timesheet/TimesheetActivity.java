/*
 * Hosts the timesheet screen as a two-page ViewPager with a circle indicator, the calendar at page
 * 0 and the list at page 1. The inner adapter stores each calendar or list fragment it creates, or
 * that the fragment manager restores, in fields of the activity. The page-change listener uses
 * those fields to call onResume on the page just selected. getViewPager and getCirclePageIndicator
 * let a page change the current page itself.
 */
package com.brabedex.timesheet;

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

public class TimesheetActivity extends FragmentActivity {

	private TimesheetFragmentAdapter mAdapter;
	private ViewPager viewPager;
	private PageIndicator pageIndicator;
	private static final String TAG = "[TimesheetActivity] : ";
	/**
	 * Most recently selected page index, written by the page-change listener.
	 */
	private int position = 0;
	/**
	 * Null until the adapter creates or restores the matching page.
	 */
	private TimesheetCalendar timesheetCalendar = null;
	private TimesheetList timesheetList = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.timesheet_activity);

		// A shared static flag, cleared each time this activity is created.
		Constants.Timesheet.refreshTimesheetList = false;
		mAdapter = new TimesheetFragmentAdapter(getSupportFragmentManager());

		viewPager = (ViewPager) findViewById(R.id.pager);
		viewPager.setAdapter(mAdapter);

		pageIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
		pageIndicator.setViewPager(viewPager);
		// The listener goes on the indicator because setViewPager makes the indicator the pager's
		// own page listener, and the indicator forwards events to this one.
		pageIndicator.setOnPageChangeListener(timesheetPageChangeListener);
	}

	public ViewPager getViewPager() {
		return viewPager;
	}

	public PageIndicator getCirclePageIndicator() {
		return pageIndicator;
	}

	ViewPager.OnPageChangeListener timesheetPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {

			Log.i(TAG, "timesheetPageChangeListener, onPageSelected(), position : " + position);

			// Stored before the resume call, so it holds the new page even if that call throws.
			TimesheetActivity.this.position = position;

			try {
				// Both pages stay attached, so swiping does not run the lifecycle onResume. It is
				// called here by hand, and a page not yet instantiated is skipped.
				if (position == 0) {
					if (timesheetCalendar != null) {
						timesheetCalendar.onResume();
					}
				} else if (position == 1) {
					if (timesheetList != null) {
						timesheetList.onResume();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onPageScrolled(int page, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};

	public class TimesheetFragmentAdapter extends FragmentPagerAdapter {

		private final String[] TIMESHEET_TITLES = { "Timesheet Calendar", "Timesheet List" };
		private String[] displayTitles = TIMESHEET_TITLES;
		private static final String TAG = "[TimesheetFragmentAdapter] : ";

		public TimesheetFragmentAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		@Override
		public Fragment getItem(int position) {

			Fragment fragment = null;
			switch (position) {

				case 0:

					// getItem runs only when the manager holds no fragment for the page. A restored
					// page is kept by instantiateItem instead.
					timesheetCalendar = new TimesheetCalendar();
					fragment = timesheetCalendar;
					break;

				case 1:

					timesheetList = new TimesheetList();
					fragment = timesheetList;
					break;

				default:
					fragment = new Fragment();
					break;
			}
			return fragment;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// On restore, super returns the fragment the manager already holds without calling
			// getItem, so the fields are pointed at that instance here.
			Object item = super.instantiateItem(container, position);
			if (item instanceof TimesheetCalendar) {
				timesheetCalendar = (TimesheetCalendar) item;
			} else if (item instanceof TimesheetList) {
				timesheetList = (TimesheetList) item;
			}
			return item;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps any index in range; with two titles, position 3 gives index 1,
			// "Timesheet List".
			return displayTitles[position % displayTitles.length];
		}

		@Override
		public int getCount() {
			// Two titles give two pages, so getItem is asked only for positions 0 and 1 and its
			// default branch is not reached.
			return displayTitles.length;
		}
	}
}
