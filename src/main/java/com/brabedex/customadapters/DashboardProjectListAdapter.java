/*
 * Lists projects on the dashboard, with each row showing the project name, a remaining-task label
 * and a completion progress bar. Tapping the name opens the project's title screen. Tapping a
 * non-zero remaining-task label opens that project's tasks. Both taps set the dashboard refresh
 * flag and pass the project id as the "projectId" extra. The adapter keeps its own list, which
 * setDashboardProjectList replaces.
 */
package com.brabedex.customadapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.brabedex.R;
import com.brabedex.model.ProjectJsonData;
import com.brabedex.tasks.TaskActivity;
import com.brabedex.traingle_view.ProjectTitlesTriangle;
import com.brabedex.utils.Constants;

import java.util.ArrayList;

public class DashboardProjectListAdapter extends BaseAdapter    {

    private Context context;
    private LayoutInflater inflater;
    private static final String TAG = "[DashboardProjectListAdapter] : ";
    private ArrayList<ProjectJsonData> projectJsonDataList = new ArrayList<>();

    public DashboardProjectListAdapter(Context context, LayoutInflater inflater, ArrayList<ProjectJsonData> projectJsonDataList) {
        this.context = context;
        this.inflater = inflater;
        this.projectJsonDataList = new ArrayList<>();
        this.projectJsonDataList.addAll(projectJsonDataList);
    }

    /**
     * Points the field at a new list holding the given elements. notifyDataSetChanged is left to
     * the caller.
     */
    public void setDashboardProjectList(ArrayList<ProjectJsonData> projectJsonDataList)   {
        this.projectJsonDataList.clear();
        this.projectJsonDataList = new ArrayList<>();
        this.projectJsonDataList.addAll(projectJsonDataList);
    }

    @Override
    public int getCount() {
        return projectJsonDataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the project.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.dashboard_project_adapter, null);
            holder = new ViewHolder();

            holder.tv_Project_Name = (TextView) convertView.findViewById(R.id.tv_project_name);
            holder.tv_task_remaining = (TextView) convertView.findViewById(R.id.tv_task_remaining);
            holder.taskProgress = (RoundCornerProgressBar)  convertView.findViewById(R.id.task_progress);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        ProjectJsonData projectJsonData = projectJsonDataList.get(position);
        holder.tv_Project_Name.setText(projectJsonData.getProject_name());
        // The listener looks up the project by position at click time, so after a data swap it
        // opens whichever project holds that position then.
        holder.tv_Project_Name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the shared refresh flag before starting the next screen; code outside this
                // class reads it.
                Constants.Dashboard.refreshDashboard = true;
                Intent i = new Intent(context,ProjectTitlesTriangle.class);
                i.putExtra("projectId", projectJsonDataList.get(position).getId());
                context.startActivity(i);
            }
        });

        // Starts as the no-tasks string. A remaining count of zero or less keeps this text and
        // removes the click handler.
        String taskRemaining = context.getString(R.string.no_tasks_for_this_project);
        if(projectJsonData.getRemainTask() > 0)
        {
            // For example, 3 remaining tasks gives "( 3 " followed by the task_remaining text and
            // " )".
            taskRemaining = "( "+projectJsonData.getRemainTask() +" " + context.getString(R.string.task_remaining) + " )";
            holder.tv_task_remaining.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Constants.Dashboard.refreshDashboard = true;
                    Intent i = new Intent(context,TaskActivity.class);
                    i.putExtra("projectId", projectJsonDataList.get(position).getId());
                    context.startActivity(i);
                }
            });
        }
        else
        {
            // recycled rows must not keep the listener of a previous project
            holder.tv_task_remaining.setOnClickListener(null);
        }
        holder.tv_task_remaining.setText(taskRemaining);
        Log.i(TAG, "getView(), projectJsonData.getCompletionPercentage() :"+projectJsonData.getCompletionPercentage());
        // The completion percentage is passed to the bar unchanged, and it is logged on every bind
        // just above.
        holder.taskProgress.setProgress(projectJsonData.getCompletionPercentage());

        return convertView;
    }

    private class ViewHolder {

        TextView tv_Project_Name,tv_task_remaining;
        RoundCornerProgressBar taskProgress;

    }

}
