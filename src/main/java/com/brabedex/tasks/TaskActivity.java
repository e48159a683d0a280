/*
 * Loads the user's tasks from the server and shows them either as a swipeable pager of
 * TaskFragment pages or as an expandable, searchable list. Three lists hold the data:
 * tasksJsonDataList is the full result of the last fetch, tasksJsonDataListByStatus is the subset
 * shown by the pager after an All/Active/Completed/Delayed filter, and tasksJsonSearchDataList is
 * what the list view shows after a search. Both fetch methods end by sending message 8 to
 * mHandler, which rebuilds the pager, the list adapter and the project spinner. Fragments, rows
 * and detail layouts get the same handler and may post 9 (a task was removed) or 15 (a task's
 * status changed). onResume applies comment and sub-task counts that other screens leave in
 * Constants.Task.
 */
package com.brabedex.tasks;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.brabedex.R;
import com.brabedex.customadapters.TaskListAdapter;
import com.brabedex.helper.Helper;
import com.brabedex.model.TasksJsonData;
import com.brabedex.model.TasksProjectListJsonData;
import com.brabedex.request_responce.JSONHandler;
import com.brabedex.request_responce.ReqResService;
import com.brabedex.utils.Constants;
import com.brabedex.utils.ProgressDialogView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

public class TaskActivity extends FragmentActivity implements
		View.OnClickListener {
	/**
	 * Set when the activity object is built; it is passed to the JSON handler, the progress dialog
	 * and every TaskFragment.
	 */
	Context context = TaskActivity.this;

	private static final String TAG = "[TaskActivity] : ";

	public static boolean isTasksAddedOrUpdated = false;

	private TextView tv_all, tv_active, tv_completed, tv_delayed,
			tv_task_following, tv_task_assigned, tv_add_task,
			tv_project_filter_or_task_following, tv_task_list_view;

	private ViewPager viewPager;
	/**
	 * Replaced whenever the pager's list changes, always after removeAllOldFragments on the
	 * previous one so the new adapter starts from empty fragment tags.
	 */
	private TaskDetailsFragmentAdapter taskDetailsFragmentAdapter = null;

	private Spinner sp_project_filter;

	/**
	 * Holds the fragment last built by getItem, or the one picked in onPageSelected.
	 */
	private TaskFragment tasksFragment = null;

	/**
	 * Index of the selected pager page or of the last tapped list row. onResume uses it to index
	 * the list shown.
	 */
	private int position = 0;

	/**
	 * Index i holds the fragment for pager page i; getItem fills it, and removeAllOldFragments
	 * empties it. onPageSelected relies on that index match.
	 */
	private ArrayList<TaskFragment> tasksFragmentList = new ArrayList<TaskFragment>();

	/**
	 * Replaced by reference on each successful response, so it may become null if the response has
	 * no "tasks" entry; every reader checks for null first.
	 */
	private ArrayList<TasksJsonData> tasksJsonDataList = new ArrayList<TasksJsonData>();

	/**
	 * Holds the same task objects as the full list, not copies, so a setter called through either
	 * list changes both.
	 */
	private ArrayList<TasksJsonData> tasksJsonDataListByStatus = new ArrayList<TasksJsonData>();

	private LayoutInflater inflater;

	private EditText et_search;

	private ListView lv_List;

	/**
	 * Reset to the full list on message 8, then narrowed by the search box; row indexes in the
	 * list view refer to this list.
	 */
	private ArrayList<TasksJsonData> tasksJsonSearchDataList = new ArrayList<TasksJsonData>();

	/******* Array list will be use when we get projects data *********/
	private ArrayList<TasksProjectListJsonData> tasksProjectListJsonDataList = new ArrayList<TasksProjectListJsonData>();

	/**
	 * Both maps are filled together in setDataProjectFilter. If two projects share a name, the
	 * later one's id replaces the earlier one here.
	 */
	private TreeMap<String, String> getIdByProjectNameMap = new TreeMap<String, String>();

	private TreeMap<String, String> getProjectNameByIdMap = new TreeMap<String, String>();

	/**
	 * Stays false until the spinner's first selection callback, which fires when its adapter is
	 * set. While false, message 8 rebuilds the spinner; once true, it is left alone.
	 */
	private boolean isSpinnerValueChanged = false;

	/**
	 * Null means no project filter; it is passed to every tasks request and to each new
	 * TaskFragment.
	 */
	private String projectId = null;

	private LinearLayout ll_project_filter, ll_task_not_found, ll_view_pager,
			ll_list_view;

	private TaskListAdapter taskListAdapter = null;

	/**
	 * Set to true by the list-view button. No shown code sets it back, so later reloads keep the
	 * list layout.
	 */
	private boolean isListView = false;

	/**
	 * old_toolbar is the details strip of the row that is currently expanded, or null when none
	 * is. Each place that sets it also sets old_iv_Arrow_Up_Down, so the arrow is non-null
	 * whenever the toolbar is.
	 */
	private LinearLayout old_toolbar = null, new_toolbar = null;

	private ImageView old_iv_Arrow_Up_Down = null, new_iv_Arrow_Up_Down = null;

	private TaskDetailsLayout taskDetailsLayout = null;

	private TasksJsonData tasksJsonData;
	
	/**
	 * Shown when a request starts and hidden in the response's finally block.
	 */
	private ProgressDialogView progressDialogView;

	public void onCreate(Bundle savedInstanceState) {
		Log.i(TAG, "onCreate called... : ");
		// The pages are built again from the data this screen loads, so the framework's
		// copies of the old ones, which hold none of it, are not restored.
		super.onCreate(null);
		setContentView(R.layout.activity_task);
		try {
			// Clears flags left by earlier visits. A -1 count means "nothing to apply", so
			// onResume does not patch a task with a stale number right after this load.
			Constants.Task.refreshTasks = false;
			Constants.Task.noOfCommentsForTask = -1;
			Constants.Task.noOfSubTasksForTask = -1;
			Constants.Task.noOfRemainingSubTasksForTask = -1;
			
			inflater = LayoutInflater.from(this);
			progressDialogView= new ProgressDialogView(context);
			// The action bar icon and title are set only when the starting intent carries extras.
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				projectId = extras.getString("projectId", null);
				getActionBar().setIcon(R.drawable.tasks);
				getActionBar().setTitle(getResources().getString(R.string.tasks));
			}
			Log.i(TAG,
					"onCreate(), projectId: "
							+ projectId);
			
			/***** Get data from server *****/
			getJsonDataFromServerTasks(projectId);

			tv_all = (TextView) findViewById(R.id.tv_all);
			/**** Set all option selected while activity start **/
			tv_all.setBackgroundColor(getResources().getColor(R.color.blue));
			tv_all.setOnClickListener(this);

			tv_active = (TextView) findViewById(R.id.tv_active);
			tv_active.setOnClickListener(this);

			tv_completed = (TextView) findViewById(R.id.tv_completed);
			tv_completed.setOnClickListener(this);

			tv_delayed = (TextView) findViewById(R.id.tv_delayed);
			tv_delayed.setOnClickListener(this);

			tv_task_following = (TextView) findViewById(R.id.tv_task_following);
			tv_task_following.setOnClickListener(this);

			tv_task_assigned = (TextView) findViewById(R.id.tv_task_assigned);
			tv_task_assigned.setOnClickListener(this);

			tv_task_list_view = (TextView) findViewById(R.id.tv_task_list_view);
			tv_task_list_view.setOnClickListener(this);

			tv_add_task = (TextView) findViewById(R.id.tv_add_task);
			tv_add_task.setOnClickListener(this);

			tv_project_filter_or_task_following = (TextView) findViewById(R.id.tv_project_filter_or_task_following);

			sp_project_filter = (Spinner) findViewById(R.id.sp_project_filter);

			ll_project_filter = (LinearLayout) findViewById(R.id.ll_project_filter);

			ll_task_not_found = (LinearLayout) findViewById(R.id.ll_task_not_found);

			ll_view_pager = (LinearLayout) findViewById(R.id.ll_view_pager);

			ll_list_view = (LinearLayout) findViewById(R.id.ll_list_view);

			lv_List = (ListView) findViewById(android.R.id.list);
			lv_List.setOnItemClickListener(onTaskItemClickListener);
			lv_List.setEmptyView(findViewById(android.R.id.empty));
			lv_List.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					// Collapses the expanded row once it scrolls out of sight. For example, with
					// position 12, first visible row 3 and 8 visible rows, rows 3 to 10 are on
					// screen, so row 12's toolbar is cleared and its arrow points down again.
					if ((position < firstVisibleItem || position >= firstVisibleItem
							+ visibleItemCount)
							&& old_toolbar != null) {
						old_toolbar.removeAllViews();
						old_toolbar.setVisibility(View.GONE);
						old_toolbar = null;
						old_iv_Arrow_Up_Down.setImageDrawable(getResources()
								.getDrawable(R.drawable.arrow_down));
					}
				}
			});

			et_search = (EditText) findViewById(R.id.et_search);
			et_search.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {

					// When the full list is null or empty, typing leaves the shown results
					// unchanged.
					if (tasksJsonDataList != null
							&& tasksJsonDataList.size() > 0) {

						// Each keystroke rebuilds the results from the full list rather than
						// narrowing the previous results, so deleting characters widens the match
						// again. For example, the query " ab " becomes "AB", which matches a task
						// named "Lab report".
						tasksJsonSearchDataList.clear();

						for (int i = 0; i < tasksJsonDataList.size(); i++) {
							// The match ignores case and uses the trimmed query. Names shorter
							// than the trimmed query text are skipped.
							if (et_search.getText().toString().trim().length() <= tasksJsonDataList
									.get(i).getName().length()
									&& tasksJsonDataList.get(i).getName()
											.toUpperCase()
											.contains(et_search.getText().toString().toUpperCase().trim())) {
								tasksJsonSearchDataList.add(tasksJsonDataList
										.get(i));
							}
						}
						// The adapter is updated with the results, which may be empty.
						if (tasksJsonSearchDataList != null) {
							Log.i(TAG,
									"onTextChanged(), tasksJsonSearchDataList : "
											+ tasksJsonSearchDataList
													.toString());

							// The shared adapter is pointed at the result list, so rows tapped
							// afterwards index tasksJsonSearchDataList.
							taskListAdapter
									.setTaskList(tasksJsonSearchDataList);
							taskListAdapter.notifyDataSetChanged();
						}
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
				}

			});

			// Keeps the soft keyboard closed when the screen opens, even though it contains the
			// search box.
			getWindow()
					.setSoftInputMode(
							WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		} catch (Exception e) {
			// Any failure during setup is only printed, and the activity stays open with whatever
			// views were wired up.
			e.printStackTrace();
		}
	}

	/**
	 * Builds the spinner entries with index 0 as the "all assigned" label and then the project
	 * names in server order, and fills both lookup maps. Message 8 calls it only while
	 * isSpinnerValueChanged is false.
	 */
	private void setDataProjectFilter() {
		Log.i(TAG, "setDataProjectFilter() called...");
		ArrayList<String> projectList = new ArrayList<String>();
		projectList.add(getResources().getString(R.string.projects_all_assigned));
		for (int i = 0; i < tasksProjectListJsonDataList.size(); i++) {
			projectList.add(tasksProjectListJsonDataList.get(i)
					.getProject_name());
			getIdByProjectNameMap.put(tasksProjectListJsonDataList.get(i)
					.getProject_name(), tasksProjectListJsonDataList.get(i)
					.getId());
			getProjectNameByIdMap.put(tasksProjectListJsonDataList.get(i)
					.getId(), tasksProjectListJsonDataList.get(i)
					.getProject_name());
		}

		// Creating adapter for spinner
		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
				this, R.layout.spinner_text, projectList);
		sp_project_filter.setAdapter(spinnerArrayAdapter);
		sp_project_filter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				// The first callback comes from setting the adapter, not from the user, so it only
				// arms the flag. Without this step, opening the screen would trigger a second
				// fetch.
				if (!isSpinnerValueChanged) {
					isSpinnerValueChanged = true;
				} else {
					// The field projectId takes the chosen project for refreshes and new
					// fragments.
					if (position == 0) {
						projectId = null;
					} else {
						String projectName = (String) sp_project_filter
								.getSelectedItem();
						Log.i(TAG,
								"setDataProjectFilter(), setOnItemSelectedListener(), onItemSelected(), projectName : "
										+ projectName);
						projectId = getIdByProjectNameMap.get(projectName);
					}
					Log.i(TAG,
							"setDataProjectFilter(), setOnItemSelectedListener(), onItemSelected(), projectId : "
									+ projectId);

					// The refetch ends with message 8. Because the flag is now true, the spinner
					// is not rebuilt and keeps the user's choice.
					getJsonDataFromServerTasks(projectId);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// When the activity was opened for one project, that project's name is selected so the
		// spinner matches the fetched data.
		if (projectId != null) {
			Helper.selectSpinnerItemByValue(sp_project_filter,
					getProjectNameByIdMap.get(projectId));
		}
	}

	/**
	 * Other screens report changes through Constants.Task. refreshTasks asks for a full reload,
	 * and the three counts, when they are 0 or more, patch the task at position without a server
	 * call.
	 */
	protected void onResume() {
		super.onResume();
		Log.i(TAG, "onResume() called... : ");
		try {
			Log.i(TAG, "onResume(), Constants.Task.refreshTasks : "
					+ Constants.Task.refreshTasks);
			if (Constants.Task.refreshTasks) {
				// A reload shows the unfiltered list, so the All button is shown pressed and the
				// other three are reset.
				tv_all.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.all_bg_pressed));
				tv_active.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.active_bg_normal));
				tv_completed.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.completed_bg_normal));
				tv_delayed.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.delayed_bg_normal));
				getJsonDataFromServerTasks(projectId);
				// The counts are cleared right after the reload starts, so the patches below are
				// skipped for this resume.
				Constants.Task.refreshTasks = false;
				Constants.Task.noOfCommentsForTask = -1;
				Constants.Task.noOfSubTasksForTask = -1;
				Constants.Task.noOfRemainingSubTasksForTask = -1;
			}
			boolean reloadFragments = false;
			// In list view, position is a row of tasksJsonSearchDataList, which the adapter shows.
			ArrayList<TasksJsonData> shownTasksList = isListView ? tasksJsonSearchDataList
					: tasksJsonDataListByStatus;
			Log.i(TAG,
					"onResume(), Constants.Task.noOfCommentsForTask : "
							+ Constants.Task.noOfCommentsForTask);
			// -1 means no count was reported back. Any value from 0 up is applied to the task at
			// position in the filtered list and, matched by id, in the full list. This needs
			// position to still be valid for shownTasksList.
			if (Constants.Task.noOfCommentsForTask > -1) {
				shownTasksList.get(position).setTotalComments(
						Constants.Task.noOfCommentsForTask);
				for (int i = 0; i < tasksJsonDataList.size(); i++) {
					if (tasksJsonDataList.get(i).getId()
							.equals(shownTasksList.get(position).getId())) {
						tasksJsonDataList.get(i).setTotalComments(
								Constants.Task.noOfCommentsForTask);
						break;
					}
				}
				reloadFragments = true;
				Constants.Task.noOfCommentsForTask = -1;
			}

			Log.i(TAG, "onResume(), Constants.Task.noOfSubTasksForTask : "
					+ Constants.Task.noOfSubTasksForTask);
			if (Constants.Task.noOfSubTasksForTask > -1) {
				// A change in the total shifts the remaining count by the same amount. For
				// example, an old total of 4 with 2 remaining and a new total of 5 gives 3
				// remaining, 2 completed and 2*100/5 = 40 percent.
				int oldTotalSubTasks = shownTasksList.get(position)
						.getTotalSubTasks();
				shownTasksList.get(position).setTotalSubTasks(
						Constants.Task.noOfSubTasksForTask);

				int totalSubTasks = shownTasksList.get(position)
						.getTotalSubTasks();

				int remainingSubTasks = shownTasksList
						.get(position).getRemainSubTask()
						+ (totalSubTasks - oldTotalSubTasks);

				int completedSubTasks = totalSubTasks - remainingSubTasks;

				shownTasksList.get(position).setRemainSubTask(
						remainingSubTasks);
				// The product is computed as a double, then cast to float; Math.round of a float
				// yields the int percentage stored on the task.
				float completionPercentage = ((float) (completedSubTasks * 100.0) / totalSubTasks);
				shownTasksList.get(position).setCompletionPercentage(Math.round(completionPercentage));

				for (int i = 0; i < tasksJsonDataList.size(); i++) {
					if (tasksJsonDataList.get(i).getId()
							.equals(shownTasksList.get(position).getId())) {
						tasksJsonDataList.get(i).setTotalSubTasks(
								Constants.Task.noOfSubTasksForTask);
						tasksJsonDataList.get(i).setRemainSubTask(
								remainingSubTasks);
						tasksJsonDataList.get(i).setCompletionPercentage(
								Math.round(completionPercentage));
						break;
					}
				}
				reloadFragments = true;
				Constants.Task.noOfSubTasksForTask = -1;
			}

			Log.i(TAG,
					"onResume(), Constants.Task.noOfRemainingSubTasksForTask : "
							+ Constants.Task.noOfRemainingSubTasksForTask);
			if (Constants.Task.noOfRemainingSubTasksForTask > -1) {
				// Here the total stays as it is and only the remaining count is replaced. For
				// example, a total of 5 with 1 remaining gives 4 completed, or 80 percent.
				shownTasksList.get(position).setRemainSubTask(
						Constants.Task.noOfRemainingSubTasksForTask);

				/***** Here calculate completion percentage ******/

				int totalSubTasks = shownTasksList.get(position)
						.getTotalSubTasks();

				int remainingSubTasks = shownTasksList
						.get(position).getRemainSubTask();

				int completedSubTasks = totalSubTasks - remainingSubTasks;
				float completionPercentage = ((float) (completedSubTasks * 100.0) / totalSubTasks);
				shownTasksList.get(position).setCompletionPercentage(Math.round(completionPercentage));

				for (int i = 0; i < tasksJsonDataList.size(); i++) {
					if (tasksJsonDataList.get(i).getId()
							.equals(shownTasksList.get(position).getId())) {
						tasksJsonDataList.get(i).setRemainSubTask(
								Constants.Task.noOfRemainingSubTasksForTask);
						tasksJsonDataList.get(i).setCompletionPercentage(
								Math.round(completionPercentage));
						break;

					}
				}
				reloadFragments = true;
				Constants.Task.noOfRemainingSubTasksForTask = -1;
			}

			Log.i(TAG, "onResume(), reloadFragments : " + reloadFragments);

			if (reloadFragments) {
				// The pager is rebuilt from tasksJsonDataListByStatus so the pages show the
				// patched numbers, then returns to the same page.
				taskDetailsFragmentAdapter.removeAllOldFragments();
				taskDetailsFragmentAdapter = new TaskDetailsFragmentAdapter(
						getSupportFragmentManager(), tasksJsonDataListByStatus);
				viewPager.setAdapter(taskDetailsFragmentAdapter);

				if (position > 0) {
					// Keeps up to position+1 pages alive on each side of the current page, so the
					// page at position is built before it is selected; for example, position 3
					// gives a limit of 4.
					viewPager.setOffscreenPageLimit(position + 1);
				}

				viewPager.setCurrentItem(position);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Raises the project refresh flag after the activity has handled the back press.
		Constants.Project.refreshProjects = true;
	}

	/**
	 * Rebuilds the pager from tasksJsonDataListByStatus and shows page 0. Message 8 calls it after
	 * each fetch.
	 */
	private void initViewPager() {
		Log.i(TAG, "initViewPager() called... : ");
		try {
			// The adapter is null on the first load, so there are no old fragments to remove.
			if (taskDetailsFragmentAdapter != null)
				taskDetailsFragmentAdapter.removeAllOldFragments();

			taskDetailsFragmentAdapter = new TaskDetailsFragmentAdapter(
					getSupportFragmentManager(), tasksJsonDataListByStatus);
			viewPager = (ViewPager) findViewById(R.id.pager);
			// With clipping off, neighbouring pages draw into the padding. The right padding of 90
			// on page 0 lets the next page show at the edge when there is more than one task.
			viewPager.setClipToPadding(false);
			if (tasksJsonDataListByStatus.size() > 1) {
				viewPager.setPadding(0, 15, 90, 5);
			} else {
				viewPager.setPadding(0, 15, 0, 5);
			}
			viewPager.setClipChildren(false);
			viewPager.setPageMargin(10);
			viewPager.setAdapter(taskDetailsFragmentAdapter);
			viewPager.setCurrentItem(0);
			viewPager.setOnPageChangeListener(taskPageChangeListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Toggles the details strip of the tapped row. Another row that is already expanded is
	 * collapsed first, so at most one row is open. Row indexes refer to tasksJsonSearchDataList.
	 */
	AdapterView.OnItemClickListener onTaskItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			try {
				Log.i(TAG,
						"onTaskItemClickListener, onItemClick(), position : "
								+ position);
				new_toolbar = (LinearLayout) view.findViewById(R.id.task_toolbar);
				new_iv_Arrow_Up_Down = (ImageView) view
						.findViewById(R.id.iv_arrow_up_dowm);
				// Tapping the row that is already expanded skips this step, so the toggle below
				// collapses it instead.
				if (old_toolbar != null && TaskActivity.this.position != position) {
					old_toolbar.removeAllViews();
					old_toolbar.setVisibility(View.GONE);
					old_toolbar = null;
					old_iv_Arrow_Up_Down.setImageDrawable(getResources()
							.getDrawable(R.drawable.arrow_down));
				}
				old_toolbar = new_toolbar;
				old_iv_Arrow_Up_Down = new_iv_Arrow_Up_Down;
				TaskActivity.this.position = position;
				// Posted so setSelection runs after the current layout pass, when the row's new
				// height is known.
				scrollMyListViewToPosition(position);
				// A GONE strip is expanded with a new TaskDetailsLayout for that task, which gets
				// mHandler so it can post updates back.
				if (new_toolbar.getVisibility() == View.GONE) {
					taskDetailsLayout = new TaskDetailsLayout(view, mHandler);
					new_toolbar.addView(taskDetailsLayout
							.getTaskDetailsLayoutView(tasksJsonSearchDataList
									.get(position)));
					new_toolbar.setVisibility(View.VISIBLE);
					new_iv_Arrow_Up_Down.setImageDrawable(getResources()
							.getDrawable(R.drawable.arrow_up));
				} else {
					new_toolbar.removeAllViews();
					new_toolbar.setVisibility(View.GONE);
					new_iv_Arrow_Up_Down.setImageDrawable(getResources()
							.getDrawable(R.drawable.arrow_down));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	/**
	 * Scrolls so the given row sits at the top of the list.
	 */
	private void scrollMyListViewToPosition(final int itemIndex) {
		lv_List.post(new Runnable() {
			@Override
			public void run() {
				lv_List.setSelection(itemIndex);
			}
		});
	}

	/**
	 * Records the page as position, which onResume uses. It then sets the padding by page: for 5
	 * pages, page 0 gets right padding 90, pages 1 to 3 get 50 on each side, and page 4 gets left
	 * padding 100. A single page gets no side padding.
	 */
	ViewPager.OnPageChangeListener taskPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			Log.i(TAG,
					"taskPageChangeListener, onPageSelected(), position : "
							+ position);
			
			TaskActivity.this.position = position;
			// The last-page test comes after the page-0 test, so with 2 pages page 1 falls into
			// the final branch.
			if (position > 0
					&& (position != tasksJsonDataListByStatus.size() - 1)) {
				Log.i(TAG, "taskPageChangeListener >>>>if > curPosition: "
						+ position);
				viewPager.setPadding(50, 15, 50, 5);
			} else if (position == 0) {
				Log.i(TAG, "taskPageChangeListener >>>>else > curPosition: "
						+ position);
				if (tasksJsonDataListByStatus.size() > 1) {
					viewPager.setPadding(0, 15, 90, 5);
				} else {
					viewPager.setPadding(0, 15, 0, 5);
				}
			} else if (position == tasksJsonDataListByStatus.size() - 1) {
				Log.i(TAG,
						"taskPageChangeListener >>>>else End > curPosition: "
								+ position);
				viewPager.setPadding(100, 15, 0, 5);
			}

			if (tasksFragmentList != null && tasksFragmentList.size() > 0) {
				// Relies on tasksFragmentList index i being page i, which getItem maintains by
				// inserting at the page index.
				tasksFragment = tasksFragmentList.get(position);
				if (tasksFragment != null) {
					tasksFragment.taskProgress();
				}
			}
		}

		@Override
		public void onPageScrolled(int page, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	};

	/**
	 * Copies the given list's references into its own list in the constructor, so later clears of
	 * the activity's list do not change getCount. Fragments are created in the activity's support
	 * fragment manager and recorded in the activity's tasksFragmentList.
	 */
	public class TaskDetailsFragmentAdapter extends FragmentPagerAdapter {

		private static final String TAG = "[TaskDetailsFragmentAdapter] : ";
		private ArrayList<TasksJsonData> tasksJsonDataListByStatus = new ArrayList<TasksJsonData>();
		/**
		 * Records the page last requested from getItem and is returned by getPosition.
		 */
		private int position = 0;
		private FragmentManager fragmentManager;

		public TaskDetailsFragmentAdapter(FragmentManager fm,
				ArrayList<TasksJsonData> tasksJsonDataList) {
			super(fm);
			this.fragmentManager = fm;
			tasksJsonDataListByStatus.clear();
			tasksJsonDataListByStatus.addAll(tasksJsonDataList);
			Log.i(TAG,
					"TaskDetailsFragmentAdapter(),  tasksJsonDataListByStatus.size() : "
							+ tasksJsonDataListByStatus.size());
		}

		public int getPosition() {
			return position;
		}

		/**
		 * Each removal is its own transaction; they are run at once so that the next adapter does
		 * not find the old fragments under their tags. The list cleared here is shared with the
		 * activity.
		 */
		public void removeAllOldFragments() {
			Log.i(TAG, "removeAllOldFragments() called ");
			try {
				for (int i = 0; i < tasksFragmentList.size(); i++) {
					fragmentManager.beginTransaction()
							.remove(tasksFragmentList.get(i)).commit();
				}
				fragmentManager.executePendingTransactions();
				tasksFragmentList.clear();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * FragmentPagerAdapter calls this only for a page whose fragment is not yet in the
		 * manager. Each new TaskFragment gets the task, mHandler and the projectId current at that
		 * moment.
		 */
		@Override
		public Fragment getItem(int position) {
			Log.i(TAG, "getItem(int) called for position : " + position);
			this.position = position;

			tasksFragment = new TaskFragment(context,
					tasksJsonDataListByStatus.get(position),mHandler,projectId);
			tasksFragmentList.add(position, tasksFragment);
			return tasksFragment;
		}

		/**
		 * Returns the size of the list copied in the constructor.
		 */
		public int getCount() {
			Log.i(TAG,
					"getCount(),  tasksJsonDataListByStatus.size() : "
							+ tasksJsonDataListByStatus.size());
			return tasksJsonDataListByStatus.size();
		}

	}

	/**
	 * The four status buttons highlight themselves and refilter the pager; All passes null, which
	 * means no filter.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_all:
			tv_all.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.all_bg_pressed));
			tv_active.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.active_bg_normal));
			tv_completed.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.completed_bg_normal));
			tv_delayed.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.delayed_bg_normal));

			parseTaskListByStatus(null);

			break;
		case R.id.tv_active:
			tv_all.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.all_bg_normal));
			tv_active.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.active_bg_pressed));
			tv_completed.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.completed_bg_normal));
			tv_delayed.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.delayed_bg_normal));

			parseTaskListByStatus("active");

			break;

		case R.id.tv_completed:
			tv_all.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.all_bg_normal));
			tv_active.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.active_bg_normal));
			tv_completed.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.completed_bg_pressed));
			tv_delayed.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.delayed_bg_normal));

			parseTaskListByStatus("completed");

			break;

		case R.id.tv_delayed:
			tv_all.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.all_bg_normal));
			tv_active.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.active_bg_normal));
			tv_completed.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.completed_bg_normal));
			tv_delayed.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.delayed_bg_pressed));

			parseTaskListByStatus("delayed");

			break;

		case R.id.tv_task_following:
			/**** For getting task following data ****/
			getJsonDataFromServerTaskFollowing();
			break;

		case R.id.tv_task_assigned:
			getJsonDataFromServerTasks(projectId);
			break;

		case R.id.tv_task_list_view:
			// Switches to list mode. The list keeps showing tasksJsonSearchDataList, and the
			// filter buttons are hidden because they only affect the pager.
			isListView = true;
			tv_task_list_view.setVisibility(View.GONE);
			tv_all.setVisibility(View.GONE);
			tv_active.setVisibility(View.GONE);
			tv_completed.setVisibility(View.GONE);
			tv_delayed.setVisibility(View.GONE);

			ll_view_pager.setVisibility(View.GONE);
			ll_list_view.setVisibility(View.VISIBLE);

			break;
		case R.id.tv_add_task:
			tv_all.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.all_bg_normal));
			tv_active.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.active_bg_normal));
			tv_completed.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.completed_bg_normal));
			tv_delayed.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.delayed_bg_normal));

			// Clears every filter highlight before opening the task editor.
			Intent intent = new Intent(TaskActivity.this, AddEditTask.class);
			intent.putExtra("projectId", "0");
			startActivity(intent);
			break;
		}

	}

	/**
	 * Refilters the pager from the full list by exact match on the status string, with null
	 * keeping every task. It then replaces the adapter, returns to page 0 and resets position so
	 * onResume indexes the new list.
	 */
	private void parseTaskListByStatus(String taskStatus) {
		Log.i(TAG, "parseTaskListByStatus(String) called for taskStatus : "
				+ taskStatus);
		try {
			tasksJsonDataListByStatus.clear();
			if (taskStatus != null) {
				for (int i = 0; i < tasksJsonDataList.size(); i++) {
					if (tasksJsonDataList.get(i).getStatus()
							.equals(taskStatus)) {
						Log.i(TAG, "parseTaskListByStatus(String), projectJsonDataList.get(" + i + ") : " + tasksJsonDataList.get(i));
						tasksJsonDataListByStatus.add(tasksJsonDataList
								.get(i));
						tasksJsonDataList.get(i).getId();
					}
				}
			} else {
				tasksJsonDataListByStatus.addAll(tasksJsonDataList);
			}
			Log.i(TAG,
					"parseTaskListByStatus(String), tasksJsonDataListByStatus : "
							+ tasksJsonDataListByStatus);
			
			// Old fragments are removed before the new adapter is set, so the pager does not reuse
			// pages that belong to the previous filter.
			taskDetailsFragmentAdapter.removeAllOldFragments();
			taskDetailsFragmentAdapter = new TaskDetailsFragmentAdapter(
					getSupportFragmentManager(), tasksJsonDataListByStatus);
			viewPager.setAdapter(taskDetailsFragmentAdapter);
			viewPager.setCurrentItem(0);
			position = 0;

			// Uses the same padding rule as initViewPager: there is a right margin for a peek at
			// the next page only when there is more than one task.
			if (tasksJsonDataListByStatus.size() > 1) {
				viewPager.setPadding(0, 15, 90, 5);
			} else {
				viewPager.setPadding(0, 15, 0, 5);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the progress dialog and requests the tasks, filtered by projectId when it is not null.
	 * On success, it takes "tasks" and "projects" from the response map and switches the header to
	 * project-filter mode. On any other code, it shows resObj's text in a dialog. An empty or null
	 * map leaves both task lists as they were.
	 */
	private void getJsonDataFromServerTasks(final String projectId) {
		Log.i(TAG, "getJsonDataFromServerTasks(String) called for projectId : " + projectId);
		try {
			JSONHandler jsonHandler = new JSONHandler(context);
			progressDialogView.showDialog();
			jsonHandler.getTaskData(new ReqResService() {
				@Override
				public void onResponce(Object resObj, Object resCode) {
					HashMap<String, Object> hashMapTasksData = new HashMap<String,Object>();
					try {
						// With the literal first, a null resCode goes to the error branch instead
						// of throwing.
						if ("success".equals(resCode)) {
							
							hashMapTasksData = (HashMap<String, Object>) resObj;
							if (hashMapTasksData != null
									&& hashMapTasksData.size() > 0) {
								Log.i(TAG,
										"getJsonDataFromServerTasks(), hashMapTasksData : "
												+ hashMapTasksData.toString());
								// The field now refers to the response's list. Message 8 later
								// hands this same list to the list adapter.
								tasksJsonDataList = (ArrayList<TasksJsonData>) hashMapTasksData
										.get("tasks");
								if (tasksJsonDataList != null
										&& tasksJsonDataList.size() > 0) {

									try {
										Log.i(TAG,
												"getJsonDataFromServerTasks(), tasksJsonDataList : "
														+ tasksJsonDataList
																.toString());
										tasksJsonDataListByStatus.clear();
										tasksJsonDataListByStatus
												.addAll(tasksJsonDataList);
									} catch (Exception e) {
										e.printStackTrace();
									}

								} else {
									try {
										Log.i(TAG,
												"getJsonDataFromServerTasks(), tasksJsonDataList is null or empty");
										tasksJsonDataListByStatus.clear();
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
								Log.i(TAG,
										"getJsonDataFromServerTasks(), tasksJsonDataListByStatus : "
												+ tasksJsonDataListByStatus);

								/**** For getting project list ****/
								tasksProjectListJsonDataList = (ArrayList<TasksProjectListJsonData>) hashMapTasksData
										.get("projects");
								if (tasksProjectListJsonDataList != null
										&& tasksProjectListJsonDataList.size() > 0) {
									Log.i(TAG,
											"getJsonDataFromServerTasks(), tasksProjectListJsonDataList : "
													+ tasksProjectListJsonDataList
															.toString());
								} else {
									Log.i(TAG,
											"getJsonDataFromServerTasks(), tasksProjectListJsonDataList is null or empty");
								}

							} else {
								Log.i(TAG,
										"getJsonDataFromServerTasks(), hashMapTasksData is null or empty");
							}

							// Project-filter mode: the "following" button and the spinner are
							// shown, and the "assigned" button is hidden.
							tv_task_following.setVisibility(View.VISIBLE);
							tv_task_assigned.setVisibility(View.GONE);
							tv_project_filter_or_task_following
									.setText(getResources().getString(
											R.string.project_filter));
							sp_project_filter.setVisibility(View.VISIBLE);
						} else {
							Helper.showOkDialog("92FiveApp",
									resObj.toString(), TaskActivity.this);
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						// Runs after success, error or exception, so the dialog always closes and
						// message 8 always rebuilds the views from whatever the lists now hold.
						progressDialogView.hideDialog();
						mHandler.sendEmptyMessage(8);
					}
				}
			}, projectId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Follows the same pattern as getJsonDataFromServerTasks, but it uses no project filter. On
	 * success, the header switches to the following label and the spinner is hidden. The
	 * "project_name" and "fromTasksFollowing" entries are read only for logging.
	 */
	private void getJsonDataFromServerTaskFollowing() {
		Log.i(TAG, "getJsonDataFromServerTaskFollowing() called . . .");
		try {
			JSONHandler jsonHandler = new JSONHandler(context);
			progressDialogView.showDialog();
			jsonHandler.getTaskFollowingData(new ReqResService() {
				@Override
				public void onResponce(Object resObj, Object resCode) {
					HashMap<String, Object> hashMapTaskFollowing = new HashMap<String,Object>();
					try {
						if ("success".equals(resCode)) {
							
							hashMapTaskFollowing = (HashMap<String, Object>) resObj;
							if (hashMapTaskFollowing != null && hashMapTaskFollowing.size() > 0) {
								Log.i(TAG,
										"getJsonDataFromServerTaskFollowing(), hashMapTaskFollowing : "
												+ hashMapTaskFollowing.toString());
								tasksJsonDataList = (ArrayList<TasksJsonData>) hashMapTaskFollowing
										.get("tasks");
								if (tasksJsonDataList != null
										&& tasksJsonDataList.size() > 0) {

									Log.i(TAG,
											"getJsonDataFromServerTaskFollowing(), tasksJsonDataList : "
													+ tasksJsonDataList
															.toString());
									tasksJsonDataListByStatus.clear();
									tasksJsonDataListByStatus
											.addAll(tasksJsonDataList);
								} else {
									Log.i(TAG,
											"getJsonDataFromServerTaskFollowing(), tasksJsonDataList is null or empty");
									tasksJsonDataListByStatus.clear();
								}

								/**** For getting project list ****/
								tasksProjectListJsonDataList = (ArrayList<TasksProjectListJsonData>) hashMapTaskFollowing
										.get("projects");
								if (tasksProjectListJsonDataList != null
										&& tasksProjectListJsonDataList.size() > 0) {
									Log.i(TAG,
											"getJsonDataFromServerTaskFollowing(), tasksProjectListJsonDataList : "
													+ tasksProjectListJsonDataList
															.toString());
								} else {
									Log.i(TAG,
											"getJsonDataFromServerTaskFollowing(), tasksProjectListJsonDataList is null or empty");
								}

								String project_name = (String) hashMapTaskFollowing
										.get("project_name");
								String fromTasksFollowing = (String) hashMapTaskFollowing
										.get("fromTasksFollowing");

								Log.i(TAG,
										"getJsonDataFromServerTaskFollowing(), project_name : "
												+ project_name);
								Log.i(TAG,
										"getJsonDataFromServerTaskFollowing(), fromTasksFollowing : "
												+ fromTasksFollowing);
							} else {
								Log.i(TAG,
										"getJsonDataFromServerTaskFollowing(), hashMapTaskFollowing is null or empty");
							}

							tv_task_following.setVisibility(View.GONE);
							tv_task_assigned.setVisibility(View.VISIBLE);
							tv_project_filter_or_task_following
									.setText(getResources().getString(
											R.string.tasks_following_colon));
							sp_project_filter.setVisibility(View.GONE);
						} else {
							Helper.showOkDialog("92FiveApp", resObj.toString(), TaskActivity.this);
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally{
						progressDialogView.hideDialog();
						// As in the assigned fetch, message 8 is sent even when the request
						// failed.
						mHandler.sendEmptyMessage(8);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, so the
	 * view work below runs there.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 8:
				// After a fetch, the search results are reset to the full list, which drops any
				// earlier query. The pager is rebuilt, and the layout matching isListView is
				// shown.
				if (tasksJsonDataList != null && tasksJsonDataList.size() > 0) {
					tasksJsonSearchDataList.clear();
					tasksJsonSearchDataList.addAll(tasksJsonDataList);
					initViewPager();
					ll_task_not_found.setVisibility(View.GONE);
					
					if(!isListView){
						ll_view_pager.setVisibility(View.VISIBLE);
						ll_list_view.setVisibility(View.GONE); 
						tv_task_list_view.setVisibility(View.VISIBLE);
						tv_all.setVisibility(View.VISIBLE);
						tv_active.setVisibility(View.VISIBLE);
						tv_completed.setVisibility(View.VISIBLE);
						tv_delayed.setVisibility(View.VISIBLE);
					} else {
						ll_view_pager.setVisibility(View.GONE);
						ll_list_view.setVisibility(View.VISIBLE); 
						tv_task_list_view.setVisibility(View.GONE);
						tv_all.setVisibility(View.GONE);
						tv_active.setVisibility(View.GONE);
						tv_completed.setVisibility(View.GONE);
						tv_delayed.setVisibility(View.GONE);
					}
					if (taskListAdapter == null) {
						// The list adapter is created once and then reused. Here it gets the full
						// list, which holds the same items as tasksJsonSearchDataList at this
						// point, so tapped row indexes still match.
						taskListAdapter = new TaskListAdapter(TaskActivity.this.context, inflater,mHandler ,
								tasksJsonDataList);
						lv_List.setAdapter(taskListAdapter);
					} else {
						taskListAdapter.setTaskList(tasksJsonDataList);
						taskListAdapter.notifyDataSetChanged();
					}
					// A strip expanded before the reload belongs to rows that may now show other
					// tasks, so it is collapsed.
					if (old_toolbar != null) {
						old_toolbar.removeAllViews();
						old_toolbar.setVisibility(View.GONE);
						old_toolbar = null;
						old_iv_Arrow_Up_Down.setImageDrawable(getResources()
								.getDrawable(R.drawable.arrow_down));
					}
				} else {
					ll_task_not_found.setVisibility(View.VISIBLE);
					ll_view_pager.setVisibility(View.GONE);
					ll_list_view.setVisibility(View.GONE);
					tv_task_list_view.setVisibility(View.GONE);
				}

				// The spinner is built only until the first selection callback arms
				// isSpinnerValueChanged, so a fetch started from the spinner does not reset it.
				if (!isSpinnerValueChanged && tasksProjectListJsonDataList != null) {
					setDataProjectFilter();
				}
				break;
				
			case 9:
				// Message 9 carries a removed task in msg.obj. The task is dropped from the full
				// list and the search list by equals, the expanded row is collapsed, and
				// onClick(tv_all) rebuilds the pager unfiltered with All highlighted.
				if (tasksJsonDataList != null && tasksJsonDataList.size() > 0) {
						if (old_toolbar != null) {
								old_toolbar.removeAllViews();
								old_toolbar.setVisibility(View.GONE);
								old_toolbar = null;
								old_iv_Arrow_Up_Down.setImageDrawable(getResources().getDrawable(R.drawable.arrow_down));
							}
						if(msg.obj != null) {
							TasksJsonData tasksJsonData = (TasksJsonData) msg.obj;
							Log.i(TAG,"handleMessage(), tasksJsonData : " + tasksJsonData);
							if (tasksJsonData != null) {
								tasksJsonDataList.remove(tasksJsonData);
								tasksJsonSearchDataList.remove(tasksJsonData);
								onClick(tv_all);
								if (!isListView) {
									// The adapter gets the list that matches the current mode: the
									// full list for pager mode, or the search results for list
									// mode.
									taskListAdapter.setTaskList(tasksJsonDataList);
								} else {
									taskListAdapter.setTaskList(tasksJsonSearchDataList);
								}
								taskListAdapter.notifyDataSetChanged();
								
								// If this removal emptied the list, the "not found" panel replaces
								// both layouts.
								if (tasksJsonDataList != null && tasksJsonDataList.size() > 0) {
									ll_task_not_found.setVisibility(View.GONE);
									if(!isListView){
										ll_view_pager.setVisibility(View.VISIBLE);
										ll_list_view.setVisibility(View.GONE);
										tv_task_list_view.setVisibility(View.VISIBLE);
										tv_all.setVisibility(View.VISIBLE);
										tv_active.setVisibility(View.VISIBLE);
										tv_completed.setVisibility(View.VISIBLE);
										tv_delayed.setVisibility(View.VISIBLE);
									} else {
										ll_view_pager.setVisibility(View.GONE);
										ll_list_view.setVisibility(View.VISIBLE);
										tv_task_list_view.setVisibility(View.GONE);
										tv_all.setVisibility(View.GONE);
										tv_active.setVisibility(View.GONE);
										tv_completed.setVisibility(View.GONE);
										tv_delayed.setVisibility(View.GONE);
									}
								} else {
									ll_task_not_found.setVisibility(View.VISIBLE);
									ll_view_pager.setVisibility(View.GONE);
									ll_list_view.setVisibility(View.GONE);
									tv_task_list_view.setVisibility(View.GONE);
								}
							}
						}
				}
				break;
				
			case 15:
				// Message 15 carries a task whose status changed. The status is copied by id onto
				// the full list's entry, and then the view for the current mode is refreshed.
				if (tasksJsonDataList != null && tasksJsonDataList.size() > 0) {
					if(msg.obj != null) {
						TasksJsonData tasksJsonData = (TasksJsonData) msg.obj;
						if (tasksJsonData != null) {
							for (int i = 0; i < tasksJsonDataList.size(); i++) {
								if (tasksJsonDataList.get(i).getId().equals(tasksJsonData.getId())) {
									tasksJsonDataList.get(i).setStatus(tasksJsonData.getStatus());
									break;
								}
							}
							if(!isListView) {
								taskListAdapter.setTaskList(tasksJsonDataList);
								taskListAdapter.notifyDataSetChanged();
							} else {
								// In list mode, the pager list is also rebuilt unfiltered, and the
								// matching search-list entry is updated by id before the adapter
								// is refreshed.
								parseTaskListByStatus(null);
								for (int i = 0; i < tasksJsonSearchDataList.size(); i++) {
									if (tasksJsonSearchDataList.get(i).getId().equals(tasksJsonData.getId())) {
										tasksJsonSearchDataList.get(i).setStatus(tasksJsonData.getStatus());
										taskListAdapter.setTaskList(tasksJsonSearchDataList);
										taskListAdapter.notifyDataSetChanged();
										break;
									}
								}
							}
						}
					}
				}
				break;

			}
		}
	};
}
