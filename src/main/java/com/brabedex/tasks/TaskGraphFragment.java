/*
 * Shows a task's sub-task progress: counts of sub-tasks, remaining sub-tasks, comments and
 * attached files, a linear bar for the completion percentage, and a segmented circular chart. The
 * constructor receives a map of string values, and hashMapGetData parses it into int and String
 * fields. onCreateView binds the views, fills them through setData and sets the linear bar.
 * onResume takes fresh counts from static fields in Constants.Task when they are above -1, writes
 * them into both the map and the fields, recomputes completion, and redraws the bar and circular
 * chart if a sub-task count changed. Tapping the files, comments or sub-tasks row opens an
 * activity and passes it the task id and a permission string.
 */
package com.brabedex.tasks;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.brabedex.R;
import com.brabedex.circularprogressbar.CircularProgressBar;
import com.brabedex.utils.Constants;

import java.util.HashMap;

public class TaskGraphFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "[TaskGraphFragment] : ";
    Context context;
    private TextView tv_total_task,tv_task_remaining,tv_sub_task,tv_comments,tv_attached;
    private CircularProgressBar circularProgressBarProjectStatusGraph = null;
    private LinearLayout ll_no_sub_task_found,ll_circularprogressbar,ll_sub_task_key;
    private LinearLayout ll_subtasks,ll_files_attached,ll_comments;
    private RoundCornerProgressBar taskDetailsProgress;
    /**
     * Holds every value as a string under keys such as "totalSubTasks", "remainSubTask",
     * "completedSubTask", "completionPercentage", "totalComments", "totalFiles", "canComment" and
     * "canEditSubTask"; onResume writes updated counts back into it.
     */
    private HashMap<String, String> tasksViewHashMap = new HashMap<String, String>();

    private int completionPercentage = 0;
    private int remainDays = 0;
    private int totalSubTasks = 0;
    private int remainSubTask = 0;
    private int completedSubTask = 0;
    private int totalComments = 0;
    private int totalFiles = 0;

    private String taskId = "";
    private String canComment = "";
    private String canEditSubTask = "";
    private LayoutInflater inflater;


    public TaskGraphFragment() {
    }

    /**
     * hashMapGetData runs before taskId is assigned, but it catches its own exceptions, so taskId
     * is still set when the map is null or holds bad values.
     */
    public TaskGraphFragment(HashMap<String, String> tasksViewHashMap, String taskId) {
        try {
            this.tasksViewHashMap = tasksViewHashMap;
            hashMapGetData();
            this.taskId = taskId;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        PreferenceManager.getDefaultSharedPreferences(getActivity());

        // The findViewById calls and setData below depend on this layout, and setData must run
        // after the text views and layouts are bound or it only logs an exception.
        View rootView = inflater.inflate(R.layout.tasks_graphs_layout, container, false);

        tv_total_task = rootView.findViewById(R.id.tv_total_task);
        tv_task_remaining = rootView.findViewById(R.id.tv_task_remaining);
        tv_sub_task = rootView.findViewById(R.id.tv_sub_task);
        tv_comments = rootView.findViewById(R.id.tv_comments);
        tv_attached = rootView.findViewById(R.id.tv_attached);

        ll_no_sub_task_found = rootView.findViewById(R.id.ll_no_sub_task_found);
        ll_circularprogressbar = rootView.findViewById(R.id.ll_circularprogressbar);
        ll_sub_task_key = rootView.findViewById(R.id.ll_sub_task_key);
        ll_files_attached = rootView.findViewById(R.id.ll_files_attached);
        ll_comments = rootView.findViewById(R.id.ll_comments);
        ll_subtasks = rootView.findViewById(R.id.ll_subtasks);

        ll_files_attached.setOnClickListener(this);
        ll_comments.setOnClickListener(this);
        ll_subtasks.setOnClickListener(this);
        setData();

        circularProgressBarProjectStatusGraph = rootView.findViewById(R.id.circularprogressbar_project_status_graph);
        circularProgressBarProjectStatusGraph.setStrokeWidth(40);
        circularProgressBarProjectStatusGraph.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
        circularProgressBarProjectStatusGraph.setDuration(8);

        // taskDetailsProgress dereferences the bar directly, so the try keeps a missing bar from
        // breaking view creation.
        try{
            taskDetailsProgress = rootView.findViewById(R.id.task_details_progress);
            taskDetailsProgress();
        }catch (Exception e){
            e.printStackTrace();
        }

        this.inflater = inflater;
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.i(TAG, "onResume() called... : ");

        try {
            boolean refreshProgrssBar = false;
            Log.i(TAG, "onResume(), Constants.Task.noOfCommentsForTask : " + Constants.Task.noOfCommentsForTask);
            if(Constants.Task.noOfCommentsForTask > -1){

                // The loop body does not use i, so a non-empty map gives the same result as a
                // single pass, and an empty map leaves totalComments unchanged.
                for(int i=0; i<tasksViewHashMap.size(); i++) {

                    // Only the comment count changes here and refreshProgrssBar stays false, so
                    // the new value reaches tv_comments only on a later setData call.
                    tasksViewHashMap.put("totalComments", "" + Constants.Task.noOfCommentsForTask);

                    totalComments = Integer.parseInt(tasksViewHashMap.get("totalComments"));
                }
            }

            Log.i(TAG, "onResume(), Constants.Task.noOfSubTasksForTask : " + Constants.Task.noOfSubTasksForTask);
            if(Constants.Task.noOfSubTasksForTask > -1){
                refreshProgrssBar = true;
                // Remaining sub-tasks are derived from the new total and the old completed count.
                // For example, a total of 5 with 2 completed gives 3 remaining and 40 percent. A
                // total of 0 makes the float division NaN or Infinity, which Math.round turns into
                // 0 or Integer.MAX_VALUE.
                for(int i=0; i<tasksViewHashMap.size(); i++) {

                    tasksViewHashMap.put("totalSubTasks", "" + Constants.Task.noOfSubTasksForTask);

                    totalSubTasks = Integer.parseInt(tasksViewHashMap.get("totalSubTasks"));

                    remainSubTask = totalSubTasks - completedSubTask;
                    tasksViewHashMap.put("remainSubTask", "" + remainSubTask);

                    float compPer = ((completedSubTask * 100f) / totalSubTasks);
                    completionPercentage = Math.round(compPer);
                    tasksViewHashMap.put("completionPercentage", "" + completionPercentage);

                }
            }
            Log.i(TAG, "onResume(), Constants.Task.noOfRemainingSubTasksForTask : " + Constants.Task.noOfRemainingSubTasksForTask);
            // Runs after the total block, so completedSubTask is recomputed from the freshly set
            // total. For example, a total of 5 with 1 remaining gives 4 completed and 80 percent,
            // replacing the 40 computed just above.
            if(Constants.Task.noOfRemainingSubTasksForTask > -1){
                refreshProgrssBar = true;
                for(int i=0; i<tasksViewHashMap.size(); i++) {

                    tasksViewHashMap.put("remainSubTask", "" + Constants.Task.noOfRemainingSubTasksForTask);

                    remainSubTask = Integer.parseInt(tasksViewHashMap.get("remainSubTask"));

                    completedSubTask = totalSubTasks - remainSubTask;
                    tasksViewHashMap.put("completedSubTask", "" + completedSubTask);

                    float compPer = ((completedSubTask * 100f) / totalSubTasks);
                    completionPercentage = Math.round(compPer);
                    tasksViewHashMap.put("completionPercentage", "" + completionPercentage);

                }
            }
            // The comment count is shown by setData, but only sub-task changes trigger it, because
            // only they change the bars.
            if(refreshProgrssBar){
                setData();
                taskDetailsProgress();
                animateProgressBar();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads every key on each pass, so a missing key or a non-numeric value makes parseInt throw.
     * The catch then leaves that field and the ones parsed after it at their earlier values. The
     * loop does not use i, so repeating the body changes nothing, and an empty map parses nothing.
     */
    public void hashMapGetData(){
        Log.i(TAG, "hashMapGetData(), tasksViewHashMap : "+tasksViewHashMap);
        try{
            for (int i=0; i<tasksViewHashMap.size(); i++) {
                remainDays = Integer.parseInt(tasksViewHashMap.get("remainDays"));
                completionPercentage = Integer.valueOf(tasksViewHashMap.get("completionPercentage"));
                totalSubTasks = Integer.parseInt(tasksViewHashMap.get("totalSubTasks"));
                remainSubTask = Integer.parseInt(tasksViewHashMap.get("remainSubTask"));
                completedSubTask = Integer.parseInt(tasksViewHashMap.get("completedSubTask"));
                totalComments = Integer.parseInt(tasksViewHashMap.get("totalComments"));
                totalFiles = Integer.parseInt(tasksViewHashMap.get("totalFiles"));
                canComment = tasksViewHashMap.get("canComment");
                canEditSubTask = tasksViewHashMap.get("canEditSubTask");

            }

            Log.i(TAG, "hashMapGetData(), remainDays :"+remainDays);
            Log.i(TAG, "hashMapGetData(), completionPercentage :"+completionPercentage);
            Log.i(TAG, "hashMapGetData(), totalSubTasks :"+totalSubTasks);
            Log.i(TAG, "hashMapGetData(), remainSubTask :"+remainSubTask);
            Log.i(TAG, "hashMapGetData(), completedSubTask :"+completedSubTask);
            Log.i(TAG, "hashMapGetData(), totalComments :"+totalComments);
            Log.i(TAG, "hashMapGetData(), totalFiles :"+totalFiles);
            Log.i(TAG, "hashMapGetData(), canComment :"+canComment);
            Log.i(TAG, "hashMapGetData(), canEditSubTask :"+canEditSubTask);


        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * With no sub-tasks, the circular chart and its key are hidden and the "not found" layout
     * shows instead. Counts are written in either case, and the total sub-task count goes into
     * both tv_total_task and tv_sub_task.
     */
    public void setData() {
        Log.i(TAG, "setData(), Called...");
        try{
            if (totalSubTasks <= 0) {
                ll_no_sub_task_found.setVisibility(View.VISIBLE);
                ll_circularprogressbar.setVisibility(View.GONE);
                ll_sub_task_key.setVisibility(View.GONE);
            } else {
                ll_no_sub_task_found.setVisibility(View.GONE);
                ll_circularprogressbar.setVisibility(View.VISIBLE);
                ll_sub_task_key.setVisibility(View.VISIBLE);
            }
                tv_total_task.setText("" +totalSubTasks);
                tv_task_remaining.setText("" +remainSubTask);
                tv_sub_task.setText("" +totalSubTasks);
                tv_comments.setText("" +totalComments);
                tv_attached.setText("" +totalFiles);

        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Sets the linear bar to the stored completion percentage; this throws if the bar has not been
     * bound yet.
     */
    private void taskDetailsProgress() {
        taskDetailsProgress.setProgress(completionPercentage);
    }

    /**
     * Splits the circle into a completed part and a remaining part, each rounded to a whole
     * percent, then corrects the remaining part (or the completed part if no sub-tasks remain) so
     * the two add up to 100. For example, 1 completed and 7 remaining out of 8 give 12.5 and 87.5,
     * which round to 13 and 88. That totals 101, so the remaining part drops to 87. With 1 of 3
     * completed, 33 plus 67 is already 100.
     */
    public void animateProgressBar() {
        try {
            if (circularProgressBarProjectStatusGraph != null) {

                int iCompletedPercentage = 0, iActivePercentage = 0;

                try {
                    // When totalSubTasks is 0 or less, both parts stay 0, showMultipleProgress
                    // rejects the total of 0 and no arcs are drawn.
                    if(totalSubTasks > 0){
                        float fCompletedPercentage = ((float) completedSubTask * 100) / totalSubTasks;
                        float fActivePercentage = ((float) remainSubTask * 100) / totalSubTasks;

                        Log.i(TAG, "animateProgressBar(), fCompletedPercentage : " +fCompletedPercentage);
                        Log.i(TAG, "animateProgressBar(), fActivePercentage : " +fActivePercentage);

                        iCompletedPercentage = Math.round(fCompletedPercentage);
                        iActivePercentage = Math.round(fActivePercentage);

                        Log.i(TAG, "animateProgressBar(), iCompletedPercentage : " +iCompletedPercentage);
                        Log.i(TAG, "animateProgressBar(), iActivePercentage : " +iActivePercentage);

                        int totalPercentage = iCompletedPercentage + iActivePercentage;

                        Log.i(TAG, "animateProgressBar(), totalPercentage : " +totalPercentage);

                        // absorb rounding error so the parts add up to exactly 100
                        if(totalPercentage < 100){
                            if(iActivePercentage > 0){
                                iActivePercentage += (100 - totalPercentage);

                                Log.i(TAG, "animateProgressBar(), iActivePercentage : " +iActivePercentage);
                            }
                            else if(iCompletedPercentage > 0){
                                iCompletedPercentage += (100 - totalPercentage);

                                Log.i(TAG, "animateProgressBar(), iCompletedPercentage : " +iCompletedPercentage);
                            }
                        }

                        if(totalPercentage > 100){
                            if(iActivePercentage > 0){
                                iActivePercentage -= (totalPercentage - 100);

                                Log.i(TAG, "animateProgressBar(), iActivePercentage : " +iActivePercentage);
                            }
                            else if(iCompletedPercentage > 0){
                                iCompletedPercentage -= (totalPercentage - 100);

                                Log.i(TAG, "animateProgressBar(), iCompletedPercentage : " +iCompletedPercentage);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The third argument is always 0 here, so the delayed segment never adds any
                // length to the circle.
                showMultipleProgress(iCompletedPercentage, iActivePercentage, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // animate two or three progress
    private void showMultipleProgress(final int completedPercentage, final int activePercentage, final int delayedPercentage) {

        Log.i(TAG, "showMultipleProgress(int, int, int) called for completedPercentage : " + completedPercentage + ", activePercentage : " + activePercentage + ", delayedPercentage : " + delayedPercentage);

        int totalPercentage = completedPercentage + activePercentage + delayedPercentage;

        Log.i(TAG, "showMultipleProgress(), totalPercentage : " + totalPercentage);

        if (totalPercentage != 100) {
            Log.e(TAG, "showMultipleProgress(), totalPercentage must be equal to hundred");
            return;
        }
        try {
            // hides old arcs
            circularProgressBarProjectStatusGraph.oldArcDataList.clear();

            // set progressColor
            circularProgressBarProjectStatusGraph.setProgressColor(getActivity().getResources().getColor(R.color.completed_task));

            // animate completedPercentage
            circularProgressBarProjectStatusGraph.animateProgressTo(0, completedPercentage, new CircularProgressBar.ProgressAnimationListener() {

                @Override
                public void onAnimationStart() {}

                @Override
                public void onAnimationProgress(int progress) {}

                @Override
                public void onAnimationFinish() {
                    try {
                        // set data at circular progress bar
                        circularProgressBarProjectStatusGraph.setDataForOldArcs(0, completedPercentage, getActivity().getResources().getColor(R.color.completed_task));
                        // Draws a white sliver 0.3 wide just before the end of the completed arc,
                        // which shows as a gap between the completed and active colours.
                        circularProgressBarProjectStatusGraph.setDataForOldArcs(completedPercentage - .3f, .3f, getActivity().getResources().getColor(R.color.white));

                        // set progressColor
                        circularProgressBarProjectStatusGraph.setProgressColor(getActivity().getResources().getColor(R.color.active_task));

                        // animate activePercentage
                        circularProgressBarProjectStatusGraph.animateProgressTo(completedPercentage, completedPercentage + activePercentage, new CircularProgressBar.ProgressAnimationListener() {

                            @Override
                            public void onAnimationStart() {}

                            @Override
                            public void onAnimationProgress(int progress) {}

                            @Override
                            public void onAnimationFinish() {
                                try {
                                    // set data at circular progress bar
                                    circularProgressBarProjectStatusGraph.setDataForOldArcs(completedPercentage, activePercentage, getActivity().getResources().getColor(R.color.active_task));
                                    circularProgressBarProjectStatusGraph.setDataForOldArcs(completedPercentage + activePercentage - .3f, .3f, getActivity().getResources().getColor(R.color.white));
                                    // Because delayedPercentage is 0 from animateProgressBar, this
                                    // sliver falls at the same position as the one above.
                                    circularProgressBarProjectStatusGraph.setDataForOldArcs(completedPercentage + activePercentage + delayedPercentage - .3f, .3f, getActivity().getResources().getColor(R.color.white));

                                    // set progressColor
                                    circularProgressBarProjectStatusGraph.setProgressColor(getActivity().getResources().getColor(R.color.delayed_task));

                                    // animate delayedPercentage
                                    circularProgressBarProjectStatusGraph.animateProgressTo(completedPercentage + activePercentage, completedPercentage + activePercentage + delayedPercentage, new CircularProgressBar.ProgressAnimationListener() {

                                        @Override
                                        public void onAnimationStart() {}

                                        @Override
                                        public void onAnimationProgress(int progress) {}

                                        @Override
                                        public void onAnimationFinish() {}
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
    }

    @Override
    public void onClick(View v) {
        // The one intent variable is declared in the first case and reused by the others, which
        // Java allows because all cases share the switch's scope. Each row passes the taskId given
        // to the constructor, which is empty when the no-argument constructor was used.
        switch (v.getId()) {
            case R.id.ll_files_attached:
                Intent intent = new Intent(getActivity(), TaskFilesAttachedActivity.class);
                intent.putExtra("taskId", taskId);
                startActivity(intent);
                break;
            case R.id.ll_comments:
                intent = new Intent(getActivity(), TaskCommentsActivity.class);
                intent.putExtra("taskId", taskId);
                // Passes the "canComment" map value as read by hashMapGetData, which can be null
                // if parsing failed before that key was reached.
                intent.putExtra("canComment", canComment);
                startActivity(intent);
                break;
            case R.id.ll_subtasks:
                intent = new Intent(getActivity(), SubTaskListActivity.class);
                intent.putExtra("taskId", taskId);
                // Passes the "canEditSubTask" value, the last key hashMapGetData reads, so any
                // earlier parse failure leaves it at its initial empty string.
                intent.putExtra("canEditSubTask",canEditSubTask);
                startActivity(intent);
                break;
            default:
                break;
        }

    }

}
