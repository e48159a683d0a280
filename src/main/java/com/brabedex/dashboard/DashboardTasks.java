/*
 * Shows a dashboard panel of task statistics taken from a map of counts passed to the constructor.
 * The constructor copies the counts into int fields. onCreateView writes five of them into text
 * views, styles the circular chart and calls animateProgressBar. That method turns the assigned
 * counts into three whole-number percentages that sum to 100. showMultipleProgress draws them as
 * completed, active and delayed segments, starting each animation from the previous one's finish
 * callback, while taskDetailsProgress fills a separate bar with the follower completion
 * percentage.
 */
package com.brabedex.dashboard;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.brabedex.R;
import com.brabedex.circularprogressbar.CircularProgressBar;

import java.util.HashMap;

public class DashboardTasks extends Fragment {

	private static final String TAG = "[DashboardTasks] : ";

	/* UI Objects */
	private LayoutInflater inflater;
	private TextView tv_task_assigned_completed, tv_task_assigned_active,
			tv_task_assigned_delayed, tv_task_following_completed,
			tv_task_following_total;

	private RoundCornerProgressBar taskDetailsProgress;
	private CircularProgressBar circularProgressBar = null;

	private HashMap<String, Integer> taskHashMap = new HashMap<String, Integer>();

	Context context;
	/**
	 * Denominator for all three assigned percentages; while it is 0 the percentages stay 0 and no
	 * chart is drawn.
	 */
	private int totalTasksAssigned = 0;
	private int totalTaskCompletedAsAssignee = 0;
	private int totalTaskActiveAsAssignee = 0;
	private int totalDelayedTasksAsAssignee = 0;

	private int totalTasksFollower = 0;
	private int totalTaskCompletedAsFollower = 0;
	private int totalTaskActiveAsFollower = 0;
	/**
	 * Shown on the follower bar exactly as read from the map; it is not derived from the follower
	 * counts held here.
	 */
	private int followingtaskCompletionPercentage = 0;

	/**
	 * Android uses this constructor when it recreates the fragment, in which case every count
	 * stays 0 and the chart is not drawn.
	 */
	public DashboardTasks() {
	}

	public DashboardTasks(HashMap<String, Integer> taskHashMap) {
		try {
			this.taskHashMap = taskHashMap;

			// Each get returns an Integer that is unboxed into an int. A missing key returns null,
			// and the NullPointerException is caught below, so that field and every field after it
			// in this order keep their default 0.
			totalTasksAssigned = taskHashMap.get("totalTasksAssigned");
			totalDelayedTasksAsAssignee = taskHashMap
					.get("totalDelayedTasksAsAssignee");
			totalTaskCompletedAsAssignee = taskHashMap
					.get("totalTaskCompletedAsAssignee");
			totalTaskActiveAsAssignee = taskHashMap
					.get("totalTaskActiveAsAssignee");
			totalTasksFollower = taskHashMap.get("totalTasksFollower");
			totalTaskCompletedAsFollower = taskHashMap
					.get("totalTaskCompletedAsFollower");
			totalTaskActiveAsFollower = taskHashMap
					.get("totalTaskActiveAsFollower");
			followingtaskCompletionPercentage = taskHashMap
					.get("followingtaskCompletionPercentage");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView in the fragment lifecycle, so context is still null while the
		// views are built; onCreateView calls getActivity() instead.
		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		PreferenceManager.getDefaultSharedPreferences(getActivity());

		View rootView = inflater.inflate(R.layout.dashboard_task_layout,
				container, false);

		tv_task_assigned_completed = (TextView) rootView
				.findViewById(R.id.tv_task_assigned_completed);
		// The + "" turns the count into text; passing a bare int to setText would be treated as a
		// string resource id.
		tv_task_assigned_completed.setText(totalTaskCompletedAsAssignee + "");

		tv_task_assigned_active = (TextView) rootView
				.findViewById(R.id.tv_task_assigned_active);
		tv_task_assigned_active.setText(totalTaskActiveAsAssignee + "");

		tv_task_assigned_delayed = (TextView) rootView
				.findViewById(R.id.tv_task_assigned_delayed);
		tv_task_assigned_delayed.setText(totalDelayedTasksAsAssignee + "");

		tv_task_following_completed = (TextView) rootView
				.findViewById(R.id.tv_task_following_completed);
		tv_task_following_completed.setText(totalTaskCompletedAsFollower + "");

		tv_task_following_total = (TextView) rootView
				.findViewById(R.id.tv_task_following_total);
		tv_task_following_total.setText(totalTasksFollower + "");

		circularProgressBar = (CircularProgressBar) rootView
				.findViewById(R.id.circularprogressbar_assigned_task_status);
		circularProgressBar.setStrokeWidth(40);
		circularProgressBar.setBackgroundColor(getActivity().getResources()
				.getColor(R.color.white));
		circularProgressBar.setDuration(8);

		// Called only after the chart has been found and styled; animateProgressBar does nothing
		// while circularProgressBar is null.
		animateProgressBar();
		// Kept in its own try so a failure with the follower bar still lets the inflated view be
		// returned.
		try {
			taskDetailsProgress = (RoundCornerProgressBar) rootView
					.findViewById(R.id.following_task_progress);
			taskDetailsProgress();
		} catch (Exception e) {
			e.printStackTrace();
		}

		this.inflater = inflater;

		return rootView;
	}

	/**
	 * Needs the taskDetailsProgress field to be set first, which onCreateView does just before
	 * calling it.
	 */
	private void taskDetailsProgress() {

		Log.i(TAG, "taskDetailsProgress(), followingtaskCompletionPercentage before :" + followingtaskCompletionPercentage);

		taskDetailsProgress
				.setProgress(followingtaskCompletionPercentage);

		Log.i(TAG, "taskDetailsProgress(), followingtaskCompletionPercentage after : " + followingtaskCompletionPercentage);

	}

	/*
	 * This method is used for animation similar to CircularProgress View having
	 * different PieChart portions. It works similar to Pie Chart.
	 */
	public void animateProgressBar() {
		try {
			if (circularProgressBar != null) {
				int iCompletedPercentage = 0;
				int iActivePercentage = 0;
				int iDelayedPercentage = 0;
				float fCompletedPercentage = 0.0f;
				float fActivePercentage = 0.0f;
				float fDelayedPercentage = 0.0f;
				int totalPercentage = 0;

				// percentage calculation
				try {
					// With no assigned tasks all three shares stay 0, so showMultipleProgress
					// receives a total of 0 and only logs an error.
					if (totalTasksAssigned > 0) {
						// Float division keeps the fraction; for example, 1 of 3 tasks gives
						// 33.333.
						fCompletedPercentage = (float) (((float) totalTaskCompletedAsAssignee * 100) / ((float) totalTasksAssigned));
						fActivePercentage = (float) (((float) totalTaskActiveAsAssignee * 100) / ((float) totalTasksAssigned));
						fDelayedPercentage = (float) (((float) totalDelayedTasksAsAssignee * 100) / ((float) totalTasksAssigned));

						Log.i(TAG, "animateProgressBar(), fCompletedPercentage : " + fCompletedPercentage);
						Log.i(TAG, "animateProgressBar(), fActivePercentage : " + fActivePercentage);
						Log.i(TAG, "animateProgressBar(), fDelayedPercentage : " + fDelayedPercentage);

						// Rounding each share separately can make the three miss 100: shares of 1,
						// 1 and 1 out of 3 become 33 + 33 + 33 = 99.
						iCompletedPercentage = Math.round(fCompletedPercentage);
						iActivePercentage = Math.round(fActivePercentage);
						iDelayedPercentage = Math.round(fDelayedPercentage);

						Log.i(TAG, "animateProgressBar(), iCompletedPercentage : " + iCompletedPercentage);
						Log.i(TAG, "animateProgressBar(), iActivePercentage : " + iActivePercentage);
						Log.i(TAG, "animateProgressBar(), iDelayedPercentage : " + iDelayedPercentage);

						totalPercentage = iCompletedPercentage + iActivePercentage + iDelayedPercentage;
						Log.i(TAG, "animateProgressBar(), totalPercentage : " + totalPercentage);

						// if percentage is less than 100 Percentage then
						// adjust
						// it to 100%.
						// making either completed , active or delayed equal to
						// remaining percentage.
						if (totalPercentage < 100) {
							// first priority goes to delayed task check
							if (iDelayedPercentage > 0) {
								// Gives the whole shortfall to the delayed share, so for 1, 1, 1
								// of 3 delayed becomes 34. The gap is not limited to rounding: if
								// the three counts add up to less than totalTasksAssigned, the
								// first nonzero share in the order delayed, active, completed
								// absorbs all of it.
								iDelayedPercentage = iDelayedPercentage + (100 - totalPercentage);

								Log.i(TAG, "animateProgressBar(), iDelayedPercentage : " + iDelayedPercentage);
							}
							// second priority goes to active task check.
							else if (iActivePercentage > 0) {
								iActivePercentage = iActivePercentage + (100 - totalPercentage);

								Log.i(TAG, "animateProgressBar(), iActivePercentage : " + iActivePercentage);
							}
							// last priority goes to completed Task Check.
							else if (iCompletedPercentage > 0) {
								iCompletedPercentage = iCompletedPercentage + (100 - totalPercentage);

								Log.i(TAG, "animateProgressBar(), iCompletedPercentage : " + iCompletedPercentage);
							}
						}

						// if total percentage is greater than 100 Percentage
						// then
						// adjust
						// it to 100%.
						// making either completed , active or delayed equal to
						// remaining percentage.
						if (totalPercentage > 100) {
							// first priority goes to delayed task check
							if (iDelayedPercentage > 0) {
								// Takes the excess off the delayed share. For 1 completed, 1
								// active and 4 delayed out of 6, the rounded shares are 17 + 17 +
								// 67 = 101, and delayed becomes 66.
								iDelayedPercentage = iDelayedPercentage - (totalPercentage - 100);

								Log.i(TAG, "animateProgressBar(), iDelayedPercentage : " + iDelayedPercentage);
							}
							// second priority goes to active task check.
							else if (iActivePercentage > 0) {
								iActivePercentage = iActivePercentage - (totalPercentage - 100);

								Log.i(TAG, "animateProgressBar(), iActivePercentage : " + iActivePercentage);
							}
							// last priority goes to completed Task Check.
							else if (iCompletedPercentage > 0) {
								iCompletedPercentage = iCompletedPercentage - (totalPercentage - 100);

								Log.i(TAG, "animateProgressBar(), iCompletedPercentage : " + iCompletedPercentage);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Called even if the percentage step threw, with the shares holding whatever
				// values they had reached.
				showMultipleProgress(iCompletedPercentage, iActivePercentage,
						iDelayedPercentage);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This method is used for showing multiple progress bars one after
	 * another in a circular progress bar: completed, then active, then
	 * delayed percentage, each in its own color.
	 * 
	 * @param completedPercentage
	 * @param activePercentage
	 * @param delayedPercentage
	 */
	private void showMultipleProgress(final int completedPercentage,
			final int activePercentage, final int delayedPercentage) {
		Log.i(TAG, "showMultipleProgress(int, int, int) " + "called for "
				+ "completedPercentage : " + completedPercentage
				+ ", activePercentage : " + activePercentage
				+ ", delayedPercentage : " + delayedPercentage);
		// Only a total of exactly 100 is drawn, so any gap left uncorrected above means no chart
		// at all.
		int totalPercentage = completedPercentage + activePercentage
				+ delayedPercentage;

		Log.i(TAG, "showMultipleProgress(), totalPercentage : "
				+ totalPercentage);

		if (totalPercentage == 100) {
			try {
				// Emptied before the first segment starts so arcs recorded by an earlier run are
				// not kept alongside the new ones.
				circularProgressBar.oldArcDataList.clear();
				circularProgressBar.setProgressColor((getActivity()
						.getResources().getColor(R.color.completed_task)));
				// Animates the completed segment from 0. The next segment begins only in this
				// listener's onAnimationFinish, so the three segments draw one after another
				// rather than together.
				circularProgressBar.animateProgressTo(0, completedPercentage,
						new CircularProgressBar.ProgressAnimationListener() {
							@Override
							public void onAnimationStart() {
							}

							@Override
							public void onAnimationProgress(int progress) {
							}

							@Override
							public void onAnimationFinish() {
								// getActivity() returns null once the fragment is detached; the
								// resulting exception lands in the matching catch and ends the
								// animation chain.
								try {
									// Records the finished completed segment in its own color,
									// then a 0.3 white sliver ending at its boundary that
									// separates it from the active segment.
									circularProgressBar
											.setDataForOldArcs(
													0,
													completedPercentage,
													getActivity()
															.getResources()
															.getColor(
																	R.color.completed_task));

									circularProgressBar
											.setDataForOldArcs(
													completedPercentage - 0.3f,
													0.3f,
													getActivity()
															.getResources()
															.getColor(
																	R.color.white));
									// Completed bar of progress set in above
									// lines of code..

									// Now the active bar of progress will start
									// after completion of the completed bar.
									// preparing for progress
									circularProgressBar
											.setProgressColor((getActivity()
													.getResources()
													.getColor(R.color.active_task)));

									// Starts where the completed segment ended; for shares of 34,
									// 33 and 33 it animates from 34 to 67.
									circularProgressBar
											.animateProgressTo(
													completedPercentage,
													completedPercentage
															+ activePercentage,
													new CircularProgressBar.ProgressAnimationListener() {
														@Override
														public void onAnimationStart() {
														}

														@Override
														public void onAnimationProgress(
																int progress) {
														}

														@Override
														public void onAnimationFinish() {
															try {
																circularProgressBar
																		.setDataForOldArcs(
																				completedPercentage,
																				activePercentage,
																				getActivity()
																						.getResources()
																						.getColor(
																								R.color.active_task));
																// Adds white separators at the active boundary and
																// at the end of the delayed segment before the
																// delayed animation runs; with shares summing to
																// 100, the latter sits at 99.7.
																circularProgressBar
																		.setDataForOldArcs(
																				completedPercentage
																						+ activePercentage
																						- 0.3f,
																				0.3f,
																				getActivity()
																						.getResources()
																						.getColor(
																								R.color.white));

																// Active bar of
																// progress set
																// in
																// above lines
																// of code..

																circularProgressBar
																		.setDataForOldArcs(
																				completedPercentage
																						+ activePercentage
																						+ delayedPercentage
																						- 0.3f,
																				0.3f,
																				getActivity()
																						.getResources()
																						.getColor(
																								R.color.white));
																// Now the
																// delayed bar
																// of progress
																// will start
																// after
																// completion of
																// the active
																// bar.
																// preparing for
																// progress

																circularProgressBar
																		.setProgressColor((getActivity()
																				.getResources()
																				.getColor(
																						R.color.delayed_task)));

																// Final segment, running from completed plus active
																// up to 100. Its finish callback does nothing, so no
																// arc is recorded for it.
																circularProgressBar
																		.animateProgressTo(
																				completedPercentage
																						+ activePercentage,
																				completedPercentage
																						+ activePercentage
																						+ delayedPercentage,
																				new CircularProgressBar.ProgressAnimationListener() {
																					@Override
																					public void onAnimationStart() {
																					}

																					@Override
																					public void onAnimationProgress(
																							int progress) {
																					}

																					@Override
																					public void onAnimationFinish() {
																					}
																				});
															} catch (Exception e) {
																e.printStackTrace();
															}
														}

													});
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Log.e(TAG,
					"showMultipleProgress(), totalPercentage must be equal to hundred");
		}

	}

}
