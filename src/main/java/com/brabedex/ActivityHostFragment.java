package com.brabedex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;

import com.brabedex.calender.EventActivity;
import com.brabedex.project.ProjectActivity;
import com.brabedex.tasks.TaskActivity;
import com.brabedex.timesheet.TimesheetActivity;
import com.brabedex.traingle_view.DashboardTitlesTriangle;
import com.brabedex.utils.Constants;

/**
 * Hosts the window of a child activity as this fragment's view. Subclasses pick which activity
 * through getActivityClass().
 */
public abstract class ActivityHostFragment extends ActivityManagerFragment {

	private static final String TAG                    = "[ActivityHostFragment] : ";

	private static final String ACTIVITY_TAG           = "hosted_list";

	private View                view                   = null;

	private static int          menuIndex              = 0;

	private static final String ARG_MENU_INDEX         = "menu_index";

	public ActivityHostFragment() {
		// Keeps this fragment instance, and with it the view field, across configuration changes.
		setRetainInstance(true);
		
		setHasOptionsMenu(true);
	}

	/**
	 * Method can be used to create a new instance of this ActivityHostFragment.
	 * 
	 * @param subLevelMenuIndex
	 *            menu index for which ActivityHostFragment is exists.
	 * @return return a new instance of this ActivityHostFragment.
	 */
	public static ActivityHostFragment newInstance(int subLevelMenuIndex) {
		// menuIndex is static and follows the most recent newInstance() call. Each instance keeps
		// its own index in its arguments, which the framework restores on recreation.
		menuIndex = subLevelMenuIndex;
		ActivityHostFragment fragment = new MenuActivityHostFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_MENU_INDEX, subLevelMenuIndex);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * The fragment that newInstance() returns. It is named, public and static because the
	 * framework refuses to add an anonymous fragment class.
	 */
	public static class MenuActivityHostFragment extends ActivityHostFragment {

		@Override
		protected Class<? extends Activity> getActivityClass() {
			Bundle args = getArguments();
			int menuIndex = args != null ? args.getInt(ARG_MENU_INDEX, ActivityHostFragment.menuIndex) : ActivityHostFragment.menuIndex;

			// Maps the menu index to an activity. Any index not listed here falls through to
			// plain Activity.class.
			return (menuIndex == Constants.SlidingMenuIndex.DASHBOARD_INDEX ? DashboardTitlesTriangle.class
					: ((menuIndex == Constants.SlidingMenuIndex.PROJECTS_INDEX ? ProjectActivity.class : ((menuIndex == Constants.SlidingMenuIndex.TASKS_INDEX ? TaskActivity.class : ((menuIndex == Constants.SlidingMenuIndex.CALENDAR_INDEX ? EventActivity.class : ((menuIndex == Constants.SlidingMenuIndex.TIMESHEET_INDEX ? TimesheetActivity.class : Activity.class)))) )))));
		}

	}

	public static int getMenuIndex() {
		return menuIndex;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		Log.i(TAG, "onCreateView() called . . .");

		try {

			Intent i = new Intent(getActivity(), getActivityClass());

			Window w = getLocalActivityManager().startActivity(ACTIVITY_TAG, i);

			view = w != null ? w.getDecorView() : null;

			if (view != null) {

				ViewParent vpg = view.getParent();

				// A view can have only one parent. The decor view is detached here so the
				// container can add it without an IllegalStateException.
				if (vpg != null) {

					ViewGroup parent = (ViewGroup) vpg;
					parent.removeView(view);
				}

				view.setVisibility(View.VISIBLE);

				view.setFocusableInTouchMode(true);

				// Child views get the first chance at focus. The decor view takes focus only when
				// none of them does.
				if (view instanceof ViewGroup) {

					((ViewGroup) view).setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
				}

			}
		}
		catch (Exception e) {
			Log.e(TAG, "onCreateView(), Exception occured : " + e, e);
		}

		// This is null when no window was started or an exception was caught.
		return view;
	}

	protected abstract Class<? extends Activity> getActivityClass();
}
