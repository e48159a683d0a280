/*
 * Loads the dashboard data from the server, keeps it in this activity's fields, then shows it as a
 * six-page ViewPager under a TitlePageIndicator with a triangle footer. onCreate and onResume both
 * call getJsonDataFromServerDashboardData. Its callback unpacks the response map into per-page
 * lists and a task-count map and updates the notification badge in the parent's action bar. Its
 * finally block then posts message 8 to mHandler, which calls initViewPager. initViewPager removes
 * the previous adapter's fragments before attaching a new adapter, whose getItem builds each page
 * fragment from the current field values.
 */
package com.brabedex.traingle_view;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabedex.R;
import com.brabedex.dashboard.DashboardMyTodoList;
import com.brabedex.dashboard.DashboardProjects;
import com.brabedex.dashboard.DashboardReminderList;
import com.brabedex.dashboard.DashboardTasks;
import com.brabedex.dashboard.DashboardTimesheet;
import com.brabedex.dashboard.DashboardTodaysAgenda;
import com.brabedex.helper.Helper;
import com.brabedex.model.EventsJsonData;
import com.brabedex.model.ProjectJsonData;
import com.brabedex.model.ReminderJsonData;
import com.brabedex.model.TimesheetEntryJsonData;
import com.brabedex.model.TodoJsonData;
import com.brabedex.request_responce.JSONHandler;
import com.brabedex.request_responce.ReqResService;
import com.brabedex.utils.Constants;
import com.brabedex.utils.ProgressDialogView;
import com.viewpagerindicator.PageIndicator;
import com.viewpagerindicator.TitlePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;

public class DashboardTitlesTriangle extends FragmentActivity {

	private static final String TAG = "[DashboardTitlesTriangle] : ";

	/**
	 * Doubles as the Activity passed to the error dialog, which casts it back.
	 */
	private Context context = DashboardTitlesTriangle.this;
	private ProgressDialogView progressDialogView;

	private DashboardFragmentAdapter dashboardFragmentAdapter;
	private ViewPager viewPager;
	private TitlePageIndicator titlePageIndicator;
	private PageIndicator mIndicator;

	private ImageView iv_notification;
	private TextView tv_total_unread_notification_counter;

	/**
	 * Starts as an empty map, not null, so mHandler still builds the pager after a failed first
	 * request. A non-success status leaves this map untouched, the handler sees it non-null, and
	 * the pages are built from the initial empty lists.
	 */
	private HashMap hashMap = new HashMap();
	/**
	 * The same instance is reused across reloads; each successful response overwrites its eight
	 * keys, and DashboardTasks receives this map itself.
	 */
	private HashMap<String, Integer> taskHashMap = new HashMap<String, Integer>();
	private ArrayList<ProjectJsonData> projectJsonDataList = new ArrayList<ProjectJsonData>();
	private ArrayList<EventsJsonData> eventJsonDataList = new ArrayList<EventsJsonData>();
	private ArrayList<TodoJsonData> todoJsonDataList = new ArrayList<TodoJsonData>();
	private ArrayList<ReminderJsonData> reminderJsonDataList = new ArrayList<ReminderJsonData>();
	private ArrayList<TimesheetEntryJsonData> timesheetJsonDataList = new ArrayList<TimesheetEntryJsonData>();

	private DashboardTasks dashboardTasks = null;
	private DashboardProjects dashboardProjects = null;
	private DashboardTodaysAgenda dashboardTodaysAgenda = null;
	private DashboardMyTodoList dashboardMyTodoList = null;
	private DashboardReminderList dashboardReminderList = null;
	private DashboardTimesheet dashboardTimesheet = null;

	private ArrayList<Fragment> dashboardFragmentList = new ArrayList<Fragment>();

	/**
	 * Index of the page the user last selected, written by dashboardPageChangeListener.
	 */
	private int position = 0;

	/**
	 * Builds no pager itself; the pager first appears once the data request's callback has run and
	 * message 8 has been handled.
	 */
	@Override
	protected void onCreate(Bundle arg0) {
		// The pages are built again from the data this screen loads, so the framework's
		// copies of the old ones, which hold none of it, are not restored.
		super.onCreate(null);

		setContentView(R.layout.titles);

		// Cleared here because this method already loads the data, so the onResume that follows
		// does not start a second request.
		Constants.Dashboard.refreshDashboard = false;

		progressDialogView = new ProgressDialogView(context);

		try {
			// The notification views live in the parent activity's custom action bar. If there is
			// no parent, the exception is caught and the badge fields stay null, so the callback
			// skips its badge updates.
			ActionBar actionBar = this.getParent().getActionBar();
			Log.i(TAG, "onCreate(), actionBar : " + actionBar);
			if (actionBar != null) {
				View actionBarView = actionBar.getCustomView();
				if (actionBarView != null) {
					iv_notification = (ImageView) actionBarView
							.findViewById(R.id.iv_notification);
					tv_total_unread_notification_counter = (TextView) actionBarView
							.findViewById(R.id.tv_total_unread_notification_counter);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		getJsonDataFromServerDashboardData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.i(TAG, "onResume() called... : ");
		try {
			Log.i(TAG, "onResume(), Constants.Dashboard.refreshDashboard : "
					+ Constants.Dashboard.refreshDashboard);
			// The flag is a shared static set elsewhere; it is cleared before fetching so each
			// setting causes exactly one reload.
			if (Constants.Dashboard.refreshDashboard) {
				Constants.Dashboard.refreshDashboard = false;
				getJsonDataFromServerDashboardData();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void initViewPager() {
		Log.i(TAG, "initViewPager() called...");
		// FragmentPagerAdapter reuses fragments already in the FragmentManager under its position
		// tags. Without this removal the new adapter would reattach the old fragments holding old
		// data, and getItem would not run for them.
		if (dashboardFragmentAdapter != null) {
			dashboardFragmentAdapter.removeAllOldFragments();
		}
		dashboardFragmentAdapter = new DashboardFragmentAdapter(
				getSupportFragmentManager());

		// The same pager and indicator views are looked up on every rebuild; only the adapter is
		// new.
		viewPager = (ViewPager) findViewById(R.id.pager);
		viewPager.setAdapter(dashboardFragmentAdapter);

		titlePageIndicator = (TitlePageIndicator) findViewById(R.id.indicator);
		titlePageIndicator.setViewPager(viewPager);

		titlePageIndicator
				.setFooterIndicatorStyle(TitlePageIndicator.IndicatorStyle.Triangle);
		titlePageIndicator
				.setTextColor(getResources().getColor(R.color.light_black));
		// 13.5 dp is converted to pixels so the title size matches across screen densities.
		titlePageIndicator.setTextSize(
				(float) Helper.convertDpToPixel(13.5f, this));
		titlePageIndicator.setSelectedColor(getResources().getColor(
				R.color.light_black));
		titlePageIndicator.setFooterColor(getResources().getColor(
				R.color.app_blue));
		titlePageIndicator
				.setTypeface(Typeface.createFromAsset(getAssets(),
						"fonts/latoreg_webfont.ttf"));
		// The listener goes on the indicator, not the pager, because the indicator registers
		// itself as the pager's listener and forwards page events. Setting one on the pager
		// directly would cut the indicator off.
		mIndicator = titlePageIndicator;
		mIndicator.setOnPageChangeListener(dashboardPageChangeListener);
	}

	ViewPager.OnPageChangeListener dashboardPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			Log.i(TAG,
					"dashboardPageChangeListener, onPageSelected(), position : "
							+ position);
			DashboardTitlesTriangle.this.position = position;
			// The fragment fields point to the most recently created fragment of each page and
			// stay null until getItem has built it. Only pages 0 and 1 react to selection.
			if (dashboardTasks != null && position == 0) {
				dashboardTasks.animateProgressBar();
			} else if (dashboardProjects != null && position == 1) {
				dashboardProjects.refrestList();
			}
		}
	};

	private void getJsonDataFromServerDashboardData() {
		Log.i(TAG, "getJsonDataFromServerDashboardData() called . . .");
		try {
			JSONHandler jsonHandler = new JSONHandler(context);
			progressDialogView.showDialog();
			jsonHandler.getDashboardData(new ReqResService() {

				@Override
				public void onResponce(Object jsonResponseObject,
						Object httpStatusObject) {
					try {
						// Any other status, including null, shows the response text in a dialog; a
						// null response then throws, which the catch absorbs.
						if ("success".equals(httpStatusObject)) {
							hashMap = (HashMap) jsonResponseObject;
							if (hashMap != null && hashMap.size() > 0) {
								Log.i(TAG,
										"getJsonDataFromServerDashboardData(), hashMap : "
												+ hashMap.toString());

								// Each list is replaced by the map's value without a check, so a
								// missing key leaves the field null and that page's fragment
								// receives null.
								projectJsonDataList = (ArrayList<ProjectJsonData>) hashMap
										.get("projectData");
								if (projectJsonDataList != null
										&& projectJsonDataList.size() > 0) {
									Log.i(TAG,
											"getJsonDataFromServerDashboardData(), projectJsonDataList : "
													+ projectJsonDataList
															.toString());
								} else {
									Log.i(TAG,
											"getJsonDataFromServerDashboardData(), projectJsonDataList is null or empty");
								}

								eventJsonDataList = (ArrayList<EventsJsonData>) hashMap
										.get("getTodayEvents");
								if (eventJsonDataList != null
										&& eventJsonDataList.size() > 0) {
									Log.i(TAG,
											"getJsonDataFromServerDashboardData(), eventJsonDataList : "
													+ eventJsonDataList
															.toString());
								} else {
									Log.i(TAG,
											"getJsonDataFromServerDashboardData(), eventJsonDataList is null or empty");
								}

								todoJsonDataList = (ArrayList<TodoJsonData>) hashMap
										.get("getMyTodo");
								if (todoJsonDataList != null
										&& todoJsonDataList.size() > 0) {
									Log.i(TAG,
											"getJsonDataFromServerDashboardData(), todoJsonDataList : "
													+ todoJsonDataList
															.toString());
								} else {
									Log.i(TAG,
											"getJsonDataFromServerDashboardData(), todoJsonDataList is null or empty");
								}

								reminderJsonDataList = (ArrayList<ReminderJsonData>) hashMap
										.get("getMyReminder");
								if (reminderJsonDataList != null
										&& reminderJsonDataList.size() > 0) {
									Log.i(TAG,
											"getJsonDataFromServerDashboardData(), reminderJsonDataList : "
													+ reminderJsonDataList
															.toString());
								} else {
									Log.i(TAG,
											"getJsonDataFromServerDashboardData(), reminderJsonDataList is null or empty");
								}

								timesheetJsonDataList = (ArrayList<TimesheetEntryJsonData>) hashMap
										.get("timesheetData");
								if (timesheetJsonDataList != null
										&& timesheetJsonDataList.size() > 0) {
									Log.i(TAG,
											"getJsonDataFromServerDashboardData(), timesheetJsonDataList : "
													+ timesheetJsonDataList
															.toString());
								} else {
									Log.i(TAG,
											"getJsonDataFromServerDashboardData(), timesheetJsonDataList is null or empty");
								}

								// Unboxing a missing count throws NullPointerException. The catch
								// then skips the rest of this block, so taskHashMap and the badge
								// keep their old values. The lists assigned above stay replaced,
								// and the finally block still triggers the rebuild.
								int totalTasksAssigned = (Integer) hashMap
										.get("totalTasksAssigned");
								int totalDelayedTasksAsAssignee = (Integer) hashMap
										.get("totalDelayedTasksAsAssignee");
								int totalTaskCompletedAsAssignee = (Integer) hashMap
										.get("totalTaskCompletedAsAssignee");
								int totalTaskActiveAsAssignee = (Integer) hashMap
										.get("totalTaskActiveAsAssignee");
								int totalTasksFollower = (Integer) hashMap
										.get("totalTasksFollower");
								int totalTaskCompletedAsFollower = (Integer) hashMap
										.get("totalTaskCompletedAsFollower");
								int totalTaskActiveAsFollower = (Integer) hashMap
										.get("totalTaskActiveAsFollower");
								int followingtaskCompletionPercentage = (Integer) hashMap
										.get("followingtaskCompletionPercentage");

								taskHashMap.put("totalTasksAssigned",
										totalTasksAssigned);
								taskHashMap.put("totalDelayedTasksAsAssignee",
										totalDelayedTasksAsAssignee);
								taskHashMap.put("totalTaskCompletedAsAssignee",
										totalTaskCompletedAsAssignee);
								taskHashMap.put("totalTaskActiveAsAssignee",
										totalTaskActiveAsAssignee);
								taskHashMap.put("totalTasksFollower",
										totalTasksFollower);
								taskHashMap.put("totalTaskCompletedAsFollower",
										totalTaskCompletedAsFollower);
								taskHashMap.put("totalTaskActiveAsFollower",
										totalTaskActiveAsFollower);
								taskHashMap.put(
										"followingtaskCompletionPercentage",
										followingtaskCompletionPercentage);

								Log.i(TAG,
										"getJsonDataFromServerDashboardData(), taskHashMap : "
												+ taskHashMap.toString());

								final int countTotalUnreadNotifications = (Integer) hashMap
										.get("countTotalUnreadNotifications");
								Log.i(TAG,
										"getJsonDataFromServerDashboardData(), countTotalUnreadNotifications : "
												+ countTotalUnreadNotifications);

								// The count is also kept in a shared static so other screens can
								// read it.
								Constants.TOTAL_UNREAD_NOTIFICATIONS = countTotalUnreadNotifications;
								if (tv_total_unread_notification_counter != null) {
									// For example, a count of 3 shows the full icon and a visible
									// badge reading "3". A count of 0 or less shows the plain icon
									// and hides the badge.
									if (countTotalUnreadNotifications > 0) {
										iv_notification
												.setImageDrawable(getResources()
														.getDrawable(
																R.drawable.notification_icon_full_white));
										tv_total_unread_notification_counter
												.setVisibility(View.VISIBLE);

										tv_total_unread_notification_counter
												.setText(countTotalUnreadNotifications
														+ "");
									} else {
										iv_notification
												.setImageDrawable(getResources()
														.getDrawable(
																R.drawable.notification_icon_white));
										tv_total_unread_notification_counter
												.setVisibility(View.GONE);
									}
								}
							} else {
								Log.i(TAG,
										"getJsonDataFromServerDashboardData(), hashMap is null or empty");
							}
						} else {
							Helper.showOkDialog("92FiveApp",
									jsonResponseObject.toString(),
									(Activity) context);
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					} finally {
						// Runs on success, failure and exception alike, so the dialog always
						// closes and a rebuild is always requested once the callback runs.
						progressDialogView.hideDialog();
						// Rebuilding goes through mHandler so initViewPager runs on the looper of
						// the thread that created the activity.
						mHandler.sendEmptyMessage(8);
					}
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Created without a Looper argument during construction, so it binds to the looper of the
	 * thread building the activity.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 8:
				// Null only when a success response carried a null map; then no pager is built.
				if (hashMap != null) {
					initViewPager();
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * An inner class, so getItem reads the outer activity's data fields at the moment a page is
	 * created, not when the adapter is constructed.
	 */
	public class DashboardFragmentAdapter extends FragmentPagerAdapter {

		private static final String TAG = "[DashboardFragmentAdapter] : ";
		private String[] displayTitles;
		private FragmentManager fragmentManager;

		/**
		 * Last position getItem was asked for, which can differ from the visible page. For
		 * example, selecting page 2 can make the pager preload page 3 and set this to 3.
		 */
		private int position = 0;

		/**
		 * Six titles, so getCount is 6 and positions 0 to 5 map to the six cases below.
		 */
		private final String DASHBOARD_TITLES[] = { "Tasks", "Projects",
				"Today's Agenda", "My To-do List", "Reminders", "Timesheet" };

		public DashboardFragmentAdapter(FragmentManager fm) {
			super(fm);
			fragmentManager = fm;
			displayTitles = DASHBOARD_TITLES;
		}

		public int getPosition() {
			return position;
		}

		@Override
		public Fragment getItem(int position) {
			Log.i(TAG, "getItem(int) for position : " + position);
			this.position = position;
			Fragment fragmentItem = null;
			switch (position) {
			case 0:
				// A fresh fragment is built on every call; the field is overwritten so the page
				// listener reaches the newest instance.
				dashboardTasks = new DashboardTasks(taskHashMap);
				// Appended in creation order, which need not match page positions. The list only
				// records fragments for later removal.
				dashboardFragmentList.add(dashboardTasks);
				fragmentItem = dashboardTasks;
				break;

			case 1:
				dashboardProjects = new DashboardProjects(projectJsonDataList);
				dashboardFragmentList.add(dashboardProjects);
				fragmentItem = dashboardProjects;
				break;

			case 2:
				dashboardTodaysAgenda = new DashboardTodaysAgenda(
						eventJsonDataList);
				dashboardFragmentList.add(dashboardTodaysAgenda);
				fragmentItem = dashboardTodaysAgenda;
				break;

			case 3:
				dashboardMyTodoList = new DashboardMyTodoList(todoJsonDataList);
				dashboardFragmentList.add(dashboardMyTodoList);
				fragmentItem = dashboardMyTodoList;
				break;

			case 4:
				dashboardReminderList = new DashboardReminderList(
						reminderJsonDataList);
				dashboardFragmentList.add(dashboardReminderList);
				fragmentItem = dashboardReminderList;
				break;

			case 5:
				dashboardTimesheet = new DashboardTimesheet(
						timesheetJsonDataList);
				dashboardFragmentList.add(dashboardTimesheet);
				fragmentItem = dashboardTimesheet;
				break;

			// Reached only for positions outside 0 to 5, which the pager does not request while
			// getCount is 6.
			default:
				fragmentItem = new Fragment();
				dashboardFragmentList.add(fragmentItem);
			}

			return fragmentItem;
		}

		/**
		 * Removes every fragment this activity created, then empties the list so getItem can
		 * refill it.
		 */
		public void removeAllOldFragments() {
			Log.i(TAG, "removeAllOldFragments() called ");
			try {
				// Each fragment is removed in its own transaction. Committing with state loss lets
				// this run even after the activity's state has been saved.
				for (int i = 0; i < dashboardFragmentList.size(); i++) {
					Fragment prevFragment = dashboardFragmentList.get(i);
					fragmentManager.beginTransaction().remove(prevFragment)
							.commitAllowingStateLoss();
				}
				// Applies the removals now, so the new adapter set right after finds no stale
				// fragments. If an exception interrupts the loop, the list is not cleared.
				fragmentManager.executePendingTransactions();
				dashboardFragmentList.clear();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		@Override
		public int getCount() {
			// Page count comes from the title array, keeping titles and pages in step.
			return displayTitles.length;
		}

		@Override
		public CharSequence getPageTitle(int pos) {
			// The modulo keeps the index in range; positions 0 to 5 map to themselves, while, for
			// example, 7 % 6 maps to 1.
			return displayTitles[pos % displayTitles.length];
		}
	}
}
