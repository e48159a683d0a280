/*
 * Shows a project's summary: counts of comments, attached files and tasks, plus two circular
 * progress bars for overall completion and for the completed/active/delayed split of tasks. The
 * constructor stores a string map of figures, the project status and the project id. onCreateView
 * then binds the views, parses the map into int fields (hashMapSetData) and writes them into the
 * layout (setData), so parsing must run before display. animateProgressBar is public and is not
 * called inside this class; it turns the counts into three whole percentages summing to 100 and
 * hands them to showMultipleProgress, which chains three arc animations. onResume refreshes the
 * comment count from a shared static value, and taps open other screens for the same project id.
 */
package com.brabedex.project;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabedex.R;
import com.brabedex.circularprogressbar.CircularProgressBar;
import com.brabedex.tasks.AddEditTask;
import com.brabedex.tasks.TaskActivity;
import com.brabedex.utils.Constants;

import java.util.HashMap;

public class ProjectGraphFragment extends Fragment implements View.OnClickListener
{
	/**
	 * Assigned only in onActivityCreated, so it is null until the fragment is attached to an
	 * activity.
	 */
	Context context;
	private LinearLayout ll_files_attached;
	private LinearLayout ll_task_key;
	private LinearLayout ll_comments;
	private LinearLayout ll_task;
	private LinearLayout ll_no_task_found;
	private LinearLayout ll_circularprogressbar;
	private static final String TAG = "[ProjectGraphFragment] : ";
	private CircularProgressBar circularProgressBarProjectGraph = null;
	private CircularProgressBar circularProgressBarProjectStatusGraph = null;
	private String projectStatus = null;
	private String clientName = null;
	private String getStorageLocation = null;
	private String getBucketName = null;
	/**
	 * Passed under the "projectId" extra to every screen opened from onClick.
	 */
	private String projectId = "";
	private LayoutInflater inflater;
	/**
	 * The count fields keep their zero defaults when the map is empty or a key fails to parse
	 * before they are reached.
	 */
	private int totalTask = 0;
	private int totalActiveTask = 0;
	private int totalCompletedTask = 0;
	private int totalDelayedTask = 0;
	private int completionTaskPercentage = 0;
	private int totalCommnet = 0;
	private int totalTimelineData = 0;
	private int totalAttachedFiles = 0;
	/**
	 * Starts as an empty map so that a fragment built with the no-arg constructor parses nothing
	 * rather than failing on null.
	 */
	private HashMap<String, String> projectViewHashMap = new HashMap<String, String>();
	private TextView tv_comments;
	private TextView tv_attached;
	private TextView tv_total_task;
	private TextView tv_task_remaining;
	private TextView tv_outof;
	private TextView tv_remining;
	private TextView tv_add_task;
		
	/**
	 * Android re-creates fragments through this no-arg constructor, and the values given to the
	 * other constructor are not restored in that case.
	 */
	public ProjectGraphFragment()
	{
	}
	
	/**
	 * The map, status and id are stored as given, with no copying or checking; hashMapSetData
	 * later reads this exact map.
	 */
	public ProjectGraphFragment(HashMap<String, String> projectViewHashMap, String projectStatus, String projectId)
	{
		try
		{
			this.projectViewHashMap = projectViewHashMap;
			this.projectStatus = projectStatus;
			Log.i(TAG, "ProjectGraphFragment(), projectStatus : " + projectStatus);
			this.projectId = projectId;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
		
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// getActivity() is only non-null once attached, which is why the context is taken here and
		// not in the constructor.
		context = getActivity();
	}
	
	@SuppressLint("ResourceAsColor")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		PreferenceManager.getDefaultSharedPreferences(getActivity());
		View v = inflater.inflate(R.layout.project_graphs_layout, container, false);
		
		ll_files_attached 		= (LinearLayout)v.findViewById(R.id.ll_files_attached);
		ll_comments 			= (LinearLayout)v.findViewById(R.id.ll_comments);
		ll_task 				= (LinearLayout)v.findViewById(R.id.ll_task);
		ll_circularprogressbar 	= (LinearLayout)v.findViewById(R.id.ll_circularprogressbar);
		ll_task_key 			= (LinearLayout)v.findViewById(R.id.ll_task_key);
		ll_no_task_found 		= (LinearLayout)v.findViewById(R.id.ll_no_task_found);
		tv_comments = (TextView)v.findViewById(R.id.tv_comments);
		tv_attached = (TextView)v.findViewById(R.id.tv_attached);
		tv_total_task = (TextView)v.findViewById(R.id.tv_total_task);
		tv_outof = (TextView)v.findViewById(R.id.tv_outof);
		tv_task_remaining = (TextView)v.findViewById(R.id.tv_task_remaining);
		tv_remining = (TextView)v.findViewById(R.id.tv_remining);
		tv_add_task = (TextView)v.findViewById(R.id.tv_add_task);
		// This fragment is the listener for all four tappable views; onClick tells them apart by
		// view id.
		tv_add_task.setOnClickListener(ProjectGraphFragment.this);
		
		ll_files_attached.setOnClickListener(ProjectGraphFragment.this);
		ll_comments.setOnClickListener(ProjectGraphFragment.this);
		ll_task.setOnClickListener(ProjectGraphFragment.this);
		
		// The overall completion bar shows a percentage title, so its title size and a light-gray
		// track behind the progress are set here.
		circularProgressBarProjectGraph = (CircularProgressBar)v.findViewById(R.id.circularprogressbar_project_graph);
		circularProgressBarProjectGraph.setTitleTextSize(30);
		circularProgressBarProjectGraph.setStrokeWidth(14);
		circularProgressBarProjectGraph.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
		circularProgressBarProjectGraph.setTitleColor(getActivity().getResources().getColor(R.color.circular_progress_default_progress));
		circularProgressBarProjectGraph.setHasProgressBackground(true);
		circularProgressBarProjectGraph.setProgressBackgroundColor(getActivity().getResources().getColor(R.color.background_light_gray));
		
		// The status bar uses a much thicker stroke because it shows three coloured segments drawn
		// by showMultipleProgress.
		circularProgressBarProjectStatusGraph = (CircularProgressBar)v.findViewById(R.id.circularprogressbar_project_status_graph);
		circularProgressBarProjectStatusGraph.setStrokeWidth(40);
		circularProgressBarProjectStatusGraph.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
		circularProgressBarProjectStatusGraph.setDuration(8);
		
		// Parsing must come first: setData only reads the int fields that hashMapSetData fills.
		hashMapSetData();
		setData();
		
		// Kept after the views are built; it is the inflater the framework passed to this call.
		this.inflater = inflater;
		return v;
	}
	
	@Override
	public void onResume() 
	{
		super.onResume();
		Log.i(TAG, "onResume() called... : ");
		try
		{
			Log.i(TAG, "onResume(), Constants.Project.noOfCommentsForProject : " + Constants.Project.noOfCommentsForProject);
			// A value of -1 or lower means no new comment count is available, so the count already
			// on screen stays.
			if(Constants.Project.noOfCommentsForProject > -1)
			{
				// The new count is written back into the shared map and parsed again, once per map
				// entry; with an empty map nothing is written and the old totalCommnet is shown
				// again.
				for(int i=0;i<projectViewHashMap.size();i++)
				{
					projectViewHashMap.put("totalCommnet", "" + Constants.Project.noOfCommentsForProject);
					totalCommnet = Integer.parseInt(projectViewHashMap.get("totalCommnet"));
				}
				tv_comments.setText(String.valueOf(totalCommnet));
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Set all data from projectViewHashMap.
	 * add named values:<br>
	 * "clientName", "totalTask", "totalActiveTask", "totalCompletedTask", "totalDelayedTask", "completionTaskPercentage", <br>
	 * "totalCommnet", "totalTimelineData", "getStorageLocation", "getBucketName", "totalAttachedFiles"<br>
	 * */
	public void hashMapSetData()
	{
		try
		{
			Log.i(TAG, "hashMapSetData(), projectViewHashMap : " + projectViewHashMap);
			// Every pass reads the same keys, so the loop body runs once per entry with identical
			// results, and never when the map is empty.
			for(int i=0;i<projectViewHashMap.size();i++)
			{
				clientName 					= projectViewHashMap.get("clientName");
				// Integer.parseInt throws NumberFormatException for a missing (null) or
				// non-numeric value; the catch below then stops parsing, so fields read before the
				// failing key hold new values and later ones keep their old values.
				totalTask 					= Integer.parseInt(projectViewHashMap.get("totalTask"));
				totalActiveTask 			= Integer.parseInt(projectViewHashMap.get("totalActiveTask"));
				totalCompletedTask			= Integer.parseInt(projectViewHashMap.get("totalCompletedTask"));
				totalDelayedTask			= Integer.parseInt(projectViewHashMap.get("totalDelayedTask"));
				completionTaskPercentage 	= Integer.parseInt(projectViewHashMap.get("completionTaskPercentage"));
				totalCommnet 				= Integer.parseInt(projectViewHashMap.get("totalCommnet"));
				totalTimelineData			= Integer.parseInt(projectViewHashMap.get("totalTimelineData"));
				getStorageLocation			= projectViewHashMap.get("getStorageLocation");
				getBucketName				= projectViewHashMap.get("getBucketName");
				// Read last, so any failing key earlier in this list leaves the attached-file
				// count unchanged.
				totalAttachedFiles			= Integer.parseInt(projectViewHashMap.get("totalAttachedFiles"));
				
				Log.i(TAG, "hashMapSetData() totalAttachedFiles : " + totalAttachedFiles);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Set all data in layout
	 * */
	public void setData()
	{
		Log.i(TAG, "setData() called...");
		try
		{
			tv_comments.setText(String.valueOf(totalCommnet));
			tv_attached.setText(String.valueOf(totalAttachedFiles));
			tv_total_task.setText(String.valueOf(totalTask));
			// Remaining tasks are total minus completed, e.g. 10 total and 4 completed shows 6.
			tv_task_remaining.setText(String.valueOf(totalTask-totalCompletedTask));
			getResources().getColor(R.color.white);
			getResources().getColor(R.color.white);
			
				// Status strings are compared with the constant first, so a null projectStatus
				// falls through to the final else branch without throwing.
				if("active".equals(projectStatus))
				{
					getResources().getColor(R.color.status_active_yellow);
				}
				else if("completed".equals(projectStatus))
				{
					getResources().getColor(R.color.status_completed_green);
					// For a completed project, the total, "out of", remaining and "remaining"
					// labels are all struck through and recoloured. The flag is OR-ed in, so
					// calling setData again keeps it set.
					tv_total_task.setPaintFlags(tv_total_task.getPaintFlags() |  Paint.STRIKE_THRU_TEXT_FLAG);
					tv_total_task.setTextColor(getActivity().getResources().getColor(R.color.date_field_blue));
					
					tv_outof.setPaintFlags(tv_outof.getPaintFlags() |  Paint.STRIKE_THRU_TEXT_FLAG);
					tv_outof.setTextColor(getActivity().getResources().getColor(R.color.date_field_blue));
					
					tv_task_remaining.setPaintFlags(tv_task_remaining.getPaintFlags() |  Paint.STRIKE_THRU_TEXT_FLAG);
					tv_task_remaining.setTextColor(getActivity().getResources().getColor(R.color.date_field_blue));
					
					tv_remining.setPaintFlags(tv_remining.getPaintFlags() |  Paint.STRIKE_THRU_TEXT_FLAG);
					tv_remining.setTextColor(getActivity().getResources().getColor(R.color.date_field_blue));
				}
				else if("delayed".equals(projectStatus))
				{
					getResources().getColor(R.color.status_delayed_red);
				}
				else
				{
					getResources().getColor(R.color.white);
					getResources().getColor(R.color.text_gray);
				}
			
			// Zero or negative totals show the "no task" panel in place of the chart and its
			// legend.
			if(totalTask<=0)
			{
				ll_no_task_found.setVisibility(View.VISIBLE);
				ll_circularprogressbar.setVisibility(View.GONE);
				ll_task_key.setVisibility(View.GONE);
			}
			else
			{
				ll_no_task_found.setVisibility(View.GONE);
				ll_circularprogressbar.setVisibility(View.VISIBLE);
				ll_task_key.setVisibility(View.VISIBLE);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Animate both progress bars with the current data.
	 * */
	public void animateProgressBar()
	{
		try
		{
			if(circularProgressBarProjectGraph != null)
			{
				// The completion bar animates from 0 to the stored percentage, and each progress
				// tick rewrites the title, e.g. "42 %".
				circularProgressBarProjectGraph.animateProgressTo(0, completionTaskPercentage, new CircularProgressBar.ProgressAnimationListener() 
				{
					@Override
					public void onAnimationStart() {}
					
					@Override
					public void onAnimationProgress(int progress) 
					{
						circularProgressBarProjectGraph.setTitle(progress+" %");
					}
					
					@Override
					public void onAnimationFinish() {}
				});
			}
			
			if(circularProgressBarProjectStatusGraph != null)
			{
				int iCompletedPercentage = 0;
				int iActivePercentage = 0;
				int iDelayedPercentage = 0;
				try
				{
					// With no tasks all three parts stay 0. They then sum to 0, so
					// showMultipleProgress rejects them and draws no segments.
					if(totalTask>0)
					{
						// Each share is count*100/total as a float, e.g. 1 of 3 tasks gives
						// 33.333.
						float fCompletedPercentage = (float) ((float) totalCompletedTask*100.0)/totalTask;
						float fActivePercentage = (float) ((float) totalActiveTask*100.0)/totalTask;
						float fDelayedPercentage = (float) ((float) totalDelayedTask*100.0)/totalTask;
						
						Log.i(TAG, "animateProgressBar(), fCompletedPercentage : " + fCompletedPercentage);
						Log.i(TAG, "animateProgressBar(), fActivePercentage : " + fActivePercentage);
						Log.i(TAG, "animateProgressBar(), fDelayedPercentage : " + fDelayedPercentage);
						
						iCompletedPercentage = Math.round(fCompletedPercentage);
						iActivePercentage = Math.round(fActivePercentage);
						iDelayedPercentage = Math.round(fDelayedPercentage);
						
						Log.i(TAG, "animateProgressBar(), iCompletedPercentage : " + iCompletedPercentage);
						Log.i(TAG, "animateProgressBar(), iActivePercentage : " + iActivePercentage);
						Log.i(TAG, "animateProgressBar(), iDelayedPercentage : " + iDelayedPercentage);
						
						// Correct rounding so that the three parts add up to 100
						int totalPercentage = iCompletedPercentage+iActivePercentage+iDelayedPercentage;
						Log.i(TAG, "animateProgressBar(), totalPercentage : " + totalPercentage);
						// Rounding can leave the sum short: 1, 1 and 1 of 3 tasks round to 33
						// each, sum 99, and delayed becomes 34. The missing amount goes to the
						// first non-zero part among delayed, active and completed, in that order.
						if(totalPercentage < 100)
						{
							if(iDelayedPercentage > 0)
							{
								iDelayedPercentage += (100-totalPercentage);
								Log.i(TAG, "animateProgressBar(), iDelayedPercentage : " + iDelayedPercentage);
							}
							else if(iActivePercentage > 0)
							{
								iActivePercentage += (100-totalPercentage);
								Log.i(TAG, "animateProgressBar(), iActivePercentage : " + iActivePercentage);
							}
							else if(iCompletedPercentage > 0)
							{
								iCompletedPercentage += (100-totalPercentage);
								Log.i(TAG, "animateProgressBar(), iCompletedPercentage : " + iCompletedPercentage);
							}
						}
						// Rounding can also overshoot: 1, 3 and 4 of 8 tasks give 12.5, 37.5 and
						// 50, which round to 13, 38 and 50, sum 101, so delayed drops to 49. Both
						// checks use the sum taken before any change, so at most one of them
						// adjusts a value.
						if(totalPercentage > 100)
						{
							if(iDelayedPercentage > 0)
							{
								iDelayedPercentage -= (totalPercentage-100);
								Log.i(TAG, "animateProgressBar(), iDelayedPercentage : " + iDelayedPercentage);
							}
							else if(iActivePercentage > 0)
							{
								iActivePercentage -= (totalPercentage-100);
								Log.i(TAG, "animateProgressBar(), iActivePercentage : " + iActivePercentage);
							}
							else if(iCompletedPercentage > 0)
							{
								iCompletedPercentage -= (totalPercentage-100);
								Log.i(TAG, "animateProgressBar(), iCompletedPercentage : " + iCompletedPercentage);
							}
						}
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				/*1st, 2nd and 3rd parameters must add up to 100*/
				showMultipleProgress(iCompletedPercentage, iActivePercentage, iDelayedPercentage);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Draw multiple progress bar with different color on circularProgressBarProjectStatusGraph.
	 * @param completedPercentage : to set color and percentage for completed task.
	 * @param activePercentage : to set color and percentage for active task.
	 * @param delayedPercentage : to set color and percentage for delayed task.
	 * 
	 * Note: all parameters Must be 'int' and total of all parameter value must be equal to hundred.
	 * */
	private void showMultipleProgress(final int completedPercentage, final int activePercentage, final int delayedPercentage)
	{
		Log.i(TAG, "showMultipleProgress(int, int, int) called for completedPercentage : " + completedPercentage + ", activePercentage : " + activePercentage +
				", delayedPercentage : " + delayedPercentage);
		
		// Only an exact total of 100 is drawn. Any other total, including all zeros, is logged and
		// the status bar is left as it was.
		int totalPercentage = completedPercentage+activePercentage+delayedPercentage;
		Log.i(TAG, "showMultipleProgress(), totalPercentage : " + totalPercentage);
		
		if(totalPercentage != 100)
		{
			Log.e(TAG, "showMultipleProgress(), totalPercentage must be equal to hundred");
		}
		else
		{
			try
			{
				// Clearing the stored arcs first means a second run does not add new segments on
				// top of the arcs kept from an earlier run.
				circularProgressBarProjectStatusGraph.oldArcDataList.clear();//reset the old arc
				
				// The colour is set before each animateProgressTo call, so each segment is drawn
				// in its own colour. Each later segment starts only in the previous animation's
				// finish callback, so the three run one after another.
				circularProgressBarProjectStatusGraph.setProgressColor(getActivity().getResources().getColor(R.color.completed_task));
				circularProgressBarProjectStatusGraph.animateProgressTo(0, completedPercentage, new CircularProgressBar.ProgressAnimationListener() 
				{
					@Override
					public void onAnimationStart() {}
					
					@Override
					public void onAnimationProgress(int progress) {}
					
					@Override
					public void onAnimationFinish() 
					{
						try 
						{
							// Once the completed sweep ends, it is stored as an old arc, given as
							// a start and a length, so it stays drawn. A 0.3-wide white arc at its
							// end acts as a separator before the active segment begins.
							circularProgressBarProjectStatusGraph.setDataForOldArcs(0, completedPercentage, getActivity().getResources().getColor(R.color.completed_task));
							circularProgressBarProjectStatusGraph.setDataForOldArcs(completedPercentage-0.3f, 0.3f, getActivity().getResources().getColor(R.color.white));
							circularProgressBarProjectStatusGraph.setProgressColor(getActivity().getResources().getColor(R.color.active_task));
							// The active segment runs from the end of the completed part to their
							// sum, e.g. from 33 to 66.
							circularProgressBarProjectStatusGraph.animateProgressTo(completedPercentage, (completedPercentage+activePercentage), 
									new CircularProgressBar.ProgressAnimationListener() 
							{
								@Override
								public void onAnimationStart() {}
								
								@Override
								public void onAnimationProgress(int progress) {}
								
								@Override
								public void onAnimationFinish() 
								{
									try 
									{
										// Stores the active arc plus two white separators, one
										// where delayed starts and one just before 100, where the
										// ring closes back at the start of the completed segment.
										circularProgressBarProjectStatusGraph.setDataForOldArcs(completedPercentage, activePercentage, getActivity().getResources().getColor(R.color.active_task));
										circularProgressBarProjectStatusGraph.setDataForOldArcs((completedPercentage+activePercentage)-0.3f, 0.3f, getActivity().getResources().getColor(R.color.white));
										circularProgressBarProjectStatusGraph.setDataForOldArcs((completedPercentage+activePercentage+delayedPercentage)-0.3f, 0.3f, getActivity().getResources().getColor(R.color.white));
										circularProgressBarProjectStatusGraph.setProgressColor(getActivity().getResources().getColor(R.color.delayed_task));
										// The delayed segment is the last animation and is not
										// stored with setDataForOldArcs; after this run it remains
										// only as the bar's current progress.
										circularProgressBarProjectStatusGraph.animateProgressTo((completedPercentage+activePercentage), (completedPercentage+activePercentage+delayedPercentage),
										new CircularProgressBar.ProgressAnimationListener() 
										{
											@Override
											public void onAnimationStart() {}
											@Override
											public void onAnimationProgress(int progress) {}
											@Override
											public void onAnimationFinish() {}
										});
									} 
									catch (Exception e) 
									{
										e.printStackTrace();
									}
								}
							});
						} 
						catch (Exception e) 
						{
							e.printStackTrace();
						}
					}
				});
			}
			catch (Exception e1) 
			{
				e1.printStackTrace();
			}
		}
	}
	
	@Override
	public void onClick(View v)
	{
		Intent i = null;
		// Each branch opens a screen for the same project by passing projectId under the
		// "projectId" extra; any other view id does nothing.
		switch (v.getId())
		{
			case R.id.tv_add_task:/*new task will be add on AddEditTask activity*/
			{
				i = new Intent(getActivity(), AddEditTask.class);
				i.putExtra("projectId", projectId);
				startActivity(i);
			}
			break;
			
			case R.id.ll_task:
			{
				i = new Intent(getActivity(), TaskActivity.class);
				i.putExtra("projectId", projectId);
				startActivity(i);
			}
			break;

			case R.id.ll_files_attached:
			{
				i = new Intent(getActivity(), ProjectFilesAttachedActivity.class);
				i.putExtra("projectId", projectId);
				startActivity(i);
			}
			break;
			
			case R.id.ll_comments:
			{
				i = new Intent(getActivity(), ProjectCommentsActivity.class);
				i.putExtra("projectId", projectId);
				startActivity(i);
			}
			break;
				
			default:
		}
	}
}
