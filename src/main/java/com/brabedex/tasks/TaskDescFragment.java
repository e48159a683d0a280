/*
 * Shows one task's details: its name, project, coloured status, note, start and end dates, and two
 * lists of assignee and follower name chips. All data arrive through the constructor. onCreateView
 * inflates the layout, binds the views, then fills them with setData, setAssignee and
 * setFollowers, which all need those views bound first. Tapping a name chip opens that user's
 * profile screen, and tapping the project name opens the project screen unless no project is set.
 */
package com.brabedex.tasks;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabedex.R;
import com.brabedex.helper.Helper;
import com.brabedex.model.TaskFollowersJsonData;
import com.brabedex.model.TaskUserNameJsonData;
import com.brabedex.model.TasksJsonData;
import com.brabedex.profile.ProfileFragmentActivityTitlesTraingle;
import com.brabedex.traingle_view.ProjectTitlesTriangle;

import java.util.ArrayList;
import java.util.Calendar;

public class TaskDescFragment extends Fragment implements View.OnClickListener {
	private final static String TAG = "[TaskDescFragment] : ";
	/**
	 * These stay null until onCreateView binds them, so the three fill methods can only run after
	 * that binding.
	 */
	private TextView tv_task_name, tv_project, tv_task_status, tv_note, tv_start_date, tv_end_date, tv_no_followers;
	private LinearLayout ll_followers_group, ll_assignee_group;
	private TasksJsonData tasksJsonData;
	private Context context;
	/**
	 * startDate and endtDate cache the formatted dates written by setData. They stay null when the
	 * task carries the placeholder date.
	 */
	private String startDate = null, endtDate = null, project_name = null;

	private ArrayList<TaskUserNameJsonData> taskUserNameJsonDataList = new ArrayList<TaskUserNameJsonData>();
	private ArrayList<TaskFollowersJsonData> taskFollowersJsonDataList = new ArrayList<TaskFollowersJsonData>();

	/**
	 * Leaves the task, context and project name null and the two lists empty.
	 */
	public TaskDescFragment() {
	}

	/**
	 * Keeps the given references as they are, without copying the lists. context is later used by
	 * onClick to start the project screen, and tasksJsonData must be non-null for setData.
	 */
	public TaskDescFragment(Context context, ArrayList<TaskUserNameJsonData> taskUserNameJsonDataList, ArrayList<TaskFollowersJsonData> taskFollowersJsonDataList, TasksJsonData tasksJsonData, String project_name) {
		Log.i(TAG, "TaskDescFragment(), called.. ");
		this.context = context;
		this.taskUserNameJsonDataList = taskUserNameJsonDataList;
		this.taskFollowersJsonDataList = taskFollowersJsonDataList;
		this.tasksJsonData = tasksJsonData;
		this.project_name = project_name;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.i(TAG, "onCreateView(), called.. ");
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View rootView = inflater.inflate(R.layout.task_description_layout, container, false);

		tv_task_name = (TextView) rootView.findViewById(R.id.tv_task_name);
		tv_project = (TextView) rootView.findViewById(R.id.tv_project);
		// setData removes this listener again when the task has no project.
		tv_project.setOnClickListener(this);
		tv_task_status = (TextView) rootView.findViewById(R.id.tv_task_status);
		tv_note = (TextView) rootView.findViewById(R.id.tv_note);
		tv_start_date = (TextView) rootView.findViewById(R.id.tv_start_date);
		tv_end_date = (TextView) rootView.findViewById(R.id.tv_end_date);
		tv_no_followers = (TextView) rootView.findViewById(R.id.tv_no_followers);
		ll_followers_group = (LinearLayout) rootView.findViewById(R.id.ll_followers_group);
		ll_assignee_group = (LinearLayout) rootView.findViewById(R.id.ll_assignee_group);

		setData();
		setAssignee();
		setFollowers();

		return rootView;
	}

	public void setData() {
		Log.i(TAG, "setData(), called.. ");
		// Only an exact match with this placeholder counts as "no date". Any other string is
		// handed to Helper to be parsed and reformatted.
		String NullDateFormat = "0000-00-00";
		if (tasksJsonData.getStart_date().equals(NullDateFormat)) {
			tv_start_date.setText(getResources().getString(R.string.no_start_Date_Specified));
		} else {
			Calendar startDateCal = Helper.parceDate(tasksJsonData.getStart_date());
			startDate = Helper.parceDateFormat(startDateCal);
			tv_start_date.setText(startDate);
		}

		if (tasksJsonData.getEnd_date().equals(NullDateFormat)) {
			tv_end_date.setText(getResources().getString(R.string.no_end_Date_Specified));
		} else {
			Calendar endtDateCal = Helper.parceDate(tasksJsonData.getEnd_date());
			endtDate = Helper.parceDateFormat(endtDateCal);
			tv_end_date.setText(endtDate);
		}

		// The white set here is always replaced by one of the four branches below. Any status
		// other than active, completed or delayed, including null, ends up gray, because the
		// literal-first equals checks never throw.
		int projectStatusTextColor = getResources().getColor(R.color.white);
		if ("active".equals(tasksJsonData.getStatus())) {
			projectStatusTextColor = getResources().getColor(R.color.status_active_yellow);
		} else if ("completed".equals(tasksJsonData.getStatus())) {
			projectStatusTextColor = getResources().getColor(R.color.status_completed_green);
		} else if ("delayed".equals(tasksJsonData.getStatus())) {
			projectStatusTextColor = getResources().getColor(R.color.status_delayed_red);
		} else {
			projectStatusTextColor = getResources().getColor(R.color.text_gray);
		}

		tv_task_name.setText(tasksJsonData.getName());

		// Null, empty, the text "null" in any case, and "0" all mean no project. For example,
		// "NULL" shows the no-project text in black and clears the listener, so tapping it does
		// nothing.
		if (project_name == null || project_name.isEmpty() || project_name.equalsIgnoreCase("null") || project_name.equals("0")) {
			tv_project.setText(getResources().getString(R.string.no_project_specified));
			tv_project.setTextColor(getActivity().getResources().getColor(R.color.black));
			tv_project.setOnClickListener(null);
		} else {
			tv_project.setText(project_name);
		}

		tv_task_status.setTextColor(projectStatusTextColor);
		tv_task_status.setText(Helper.capitalizeFirstLetter(tasksJsonData.getStatus()));

		// Every branch below replaces this text, choosing between the placeholder, plain text and
		// HTML.
		tv_note.setText(tasksJsonData.getNote());

		/** For checking if description is empty or having any embedded URL start. */
		if (tasksJsonData.getNote() == null || tasksJsonData.getNote().isEmpty()) {
			tv_note.setText(getResources().getString(R.string.empty_notes));
		} else {
			tv_note.setText(tasksJsonData.getNote());
			if (tasksJsonData.getNote().contains("http://") || tasksJsonData.getNote().contains("https://")) {
				tv_note.setText(Html.fromHtml(tasksJsonData.getNote()));
				tv_note.setMovementMethod(LinkMovementMethod.getInstance());
			}
		}
		/** For checking if description is empty or having any embedded URL end. */

	}

	public void setAssignee() {
		Log.i(TAG, "setAssignee(), called.. ");
		// Chips are packed two per horizontal row, and each full row is added to
		// ll_assignee_group.
		LinearLayout ll_assignee = new LinearLayout(getActivity());
		ll_assignee.setOrientation(LinearLayout.HORIZONTAL);

		int rowCount = 0;
		// Trace with three assignees: i=0 gives rowCount 1; i=1 gives 2, so the row is added and a
		// new one started; i=2 gives 1; the check after the loop adds that last one-chip row. An
		// empty list adds nothing and shows no placeholder.
		for (int i = 0; i < taskUserNameJsonDataList.size(); i++) {
			rowCount++;
			final TextView tv_Assignee = new TextView(getActivity());
			LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			ll.setMargins(0, 0, 10, 10);
			tv_Assignee.setLayoutParams(ll);
			tv_Assignee.setPadding(12, 12, 12, 12);
			tv_Assignee.setTextColor(getResources().getColor(R.color.white));
			tv_Assignee.setBackgroundColor(getActivity().getResources().getColor(R.color.circular_progress_default_progress));
			// The font is loaded from the asset file for each chip, then bold style is applied on
			// top of it.
			tv_Assignee.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/latoreg_webfont.ttf"));
			tv_Assignee.setTypeface(tv_Assignee.getTypeface(), Typeface.BOLD);
			tv_Assignee.setText(taskUserNameJsonDataList.get(i).getFullName());
			// The user id rides on the view's tag. The listener reads it back from the clicked
			// view and casts it to String; any exception there or when starting the activity is
			// caught and only printed.
			tv_Assignee.setTag(taskUserNameJsonDataList.get(i).getUserID());

			tv_Assignee.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						String taggedUserId = (String) v.getTag();
						Intent intent = new Intent(getActivity(), ProfileFragmentActivityTitlesTraingle.class);
						// The profile screen receives the user id under the "otherUserId" extra.
						intent.putExtra("otherUserId", taggedUserId);
						getActivity().startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			ll_assignee.addView(tv_Assignee);

			// Closes the row at two chips and starts a fresh horizontal row.
			if (rowCount >= 2) {
				ll_assignee_group.addView(ll_assignee);
				rowCount = 0;
				ll_assignee = new LinearLayout(getActivity());
				ll_assignee.setOrientation(LinearLayout.HORIZONTAL);
			}
		}

		// Adds a last row that holds only one chip.
		if (rowCount > 0) {
			ll_assignee_group.addView(ll_assignee);
		}

	}

	public void setFollowers() {
		Log.i(TAG, "setFollowers(), called.. ");
		LinearLayout ll_followers = new LinearLayout(getActivity());
		ll_followers.setOrientation(LinearLayout.HORIZONTAL);

		int rowCount1 = 0;
		// A null or empty list skips the loop and shows the no-followers text instead.
		if (taskFollowersJsonDataList != null && taskFollowersJsonDataList.size() > 0) {
			for (int i = 0; i < taskFollowersJsonDataList.size(); i++) {
				rowCount1++;
				final TextView tv_followers = new TextView(getActivity());
				LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				ll.setMargins(0, 0, 10, 10);
				tv_followers.setLayoutParams(ll);
				tv_followers.setPadding(12, 12, 12, 12);
				tv_followers.setTextColor(getResources().getColor(R.color.white));
				tv_followers.setBackgroundColor(getActivity().getResources().getColor(R.color.circular_progress_default_progress));
				tv_followers.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/latoreg_webfont.ttf"));
				tv_followers.setTypeface(tv_followers.getTypeface(), Typeface.BOLD);
				// Hides the no-followers text once at least one follower exists. This repeats for
				// each chip, with the same result.
				tv_no_followers.setVisibility(View.GONE);
				tv_followers.setText(taskFollowersJsonDataList.get(i).getFullName());
				tv_followers.setTag(taskFollowersJsonDataList.get(i).getUserID());

				tv_followers.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							String taggedUserId = (String) v.getTag();
							Intent intent = new Intent(getActivity(), ProfileFragmentActivityTitlesTraingle.class);
							intent.putExtra("otherUserId", taggedUserId);
							getActivity().startActivity(intent);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				});

				ll_followers.addView(tv_followers);

				if (rowCount1 >= 2) {
					ll_followers_group.addView(ll_followers);
					rowCount1 = 0;
					ll_followers = new LinearLayout(getActivity());
					ll_followers.setOrientation(LinearLayout.HORIZONTAL);
				}
			}
		} else {
			tv_no_followers.setVisibility(View.VISIBLE);
		}

		// Adds a last row holding one follower, as in setAssignee.
		if (rowCount1 > 0) {
			ll_followers_group.addView(ll_followers);
		}

	}

	@Override
	public void onClick(View v) {
		// Only tv_project is registered with this listener, so other ids fall through unhandled.
		switch (v.getId()) {
		case R.id.tv_project:
			Intent intent = new Intent(getActivity(), ProjectTitlesTriangle.class);
			intent.putExtra("projectId", tasksJsonData.getProject_id());
			// Starts the activity through the context given to the constructor, passing the task's
			// project id as "projectId".
			context.startActivity(intent);

			Log.i(TAG, "onClick(), tasksJsonData.getProject_id() : " + tasksJsonData.getProject_id());
			break;
		}
	}

}
