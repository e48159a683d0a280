/*
 * Builds a detail panel for one project. The constructor inflates the panel layout once, using the
 * context of the view passed in, and looks up its status, date and circular progress views.
 * getProjectDetailsLayoutView fills those views from a DashboardProjectData and returns the same
 * root view on every call. The status string picks one colour that is shared by the label, the
 * status text and the progress bar. The bar then animates from 0 up to the project's completion
 * percentage and shows the running value as its title.
 */
package com.brabedex.dashboard;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brabedex.R;
import com.brabedex.circularprogressbar.CircularProgressBar;
import com.brabedex.customclass.DashboardProjectData;

public class DashboardProjectDetailsLayout {

	private static final String TAG = "[DashboardProjectDetailsLayout] : ";

	private Context context;
	private final LayoutInflater inflater;
	private final View rootView;
	private CircularProgressBar circularProgressBar = null;
	private TextView tv_project_details_status_label;
	private TextView tv_project_details_status;
	private TextView tv_project_details_start_date;
	private TextView tv_project_details_end_date;

	public DashboardProjectDetailsLayout(View mainView) {

		this.context = mainView.getContext();

		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent, so the panel is attached nowhere until the caller adds the
		// returned view to a container.
		rootView = (ViewGroup) inflater.inflate(R.layout.dashboard_project_details_layout, null);

		circularProgressBar = (CircularProgressBar) rootView.findViewById(R.id.circularprogressbar_project_details);
		tv_project_details_status_label = (TextView) rootView.findViewById(R.id.tv_project_details_status_label);
		tv_project_details_status = (TextView) rootView.findViewById(R.id.tv_project_details_status);
		tv_project_details_start_date = (TextView) rootView.findViewById(R.id.tv_project_details_start_date);
		tv_project_details_end_date = (TextView) rootView.findViewById(R.id.tv_project_details_end_date);

	}

	public View getProjectDetailsLayoutView(DashboardProjectData dashboardProjectData){
		// dashboardProjectData must not be null, because calling toString() on it here throws
		// before any view is filled.
		Log.i(TAG, "getProjectDetailsLayoutView(DashboardProjectData) called for dashboardProjectData : "+dashboardProjectData.toString());
		createProjectDetailsLayout(dashboardProjectData);
		return rootView;
	}

	private void createProjectDetailsLayout(DashboardProjectData dashboardProjectData){
		Log.i(TAG, "createProjectDetailsLayout(DashboardProjectData) called for dashboardProjectData : "+dashboardProjectData.toString());

		try {
			tv_project_details_status.setText(dashboardProjectData.getStatus());

			// Only "active", "completed" and "delayed" recolour the views; any other status,
			// including null, leaves whatever colours the layout or an earlier call on these same
			// views set.
			if("active".equals(dashboardProjectData.getStatus())){
				tv_project_details_status_label.setTextColor(context.getResources().getColor(R.color.status_active_yellow));
				tv_project_details_status.setTextColor(context.getResources().getColor(R.color.status_active_yellow));
				circularProgressBar.setProgressColor(context.getResources().getColor(R.color.status_active_yellow));
				circularProgressBar.setTitleColor(context.getResources().getColor(R.color.status_active_yellow));
			}
			else if("completed".equals(dashboardProjectData.getStatus())){
				tv_project_details_status_label.setTextColor(context.getResources().getColor(R.color.status_completed_green));
				tv_project_details_status.setTextColor(context.getResources().getColor(R.color.status_completed_green));
				circularProgressBar.setProgressColor(context.getResources().getColor(R.color.status_completed_green));
				circularProgressBar.setTitleColor(context.getResources().getColor(R.color.status_completed_green));
			}
			else if("delayed".equals(dashboardProjectData.getStatus())){
				tv_project_details_status_label.setTextColor(context.getResources().getColor(R.color.status_delayed_red));
				tv_project_details_status.setTextColor(context.getResources().getColor(R.color.status_delayed_red));
				circularProgressBar.setProgressColor(context.getResources().getColor(R.color.status_delayed_red));
				circularProgressBar.setTitleColor(context.getResources().getColor(R.color.status_delayed_red));
			}

			tv_project_details_start_date.setText(dashboardProjectData.getStartDate());
			tv_project_details_end_date.setText(dashboardProjectData.getEndDate());

			// These style settings do not depend on the data and are applied again on every call,
			// after the status colours.
			circularProgressBar.setTitleTextSize(30);
			circularProgressBar.setStrokeWidth(10);
			circularProgressBar.setBackgroundColor(context.getResources().getColor(R.color.white));
			circularProgressBar.setHasProgressBackground(true);
			circularProgressBar.setProgressBackgroundColor(context.getResources().getColor(R.color.background_light_gray));

			// The listener rewrites the title with each progress value the bar reports, formatted
			// like "37 %", while the bar climbs from 0 to getPercentageCompleted().
			circularProgressBar.animateProgressTo(0, dashboardProjectData.getPercentageCompleted(), new CircularProgressBar.ProgressAnimationListener() {

				@Override
				public void onAnimationStart() {
				}

				@Override
				public void onAnimationProgress(int progress) {
					circularProgressBar.setTitle(progress+" %");

				}

				@Override
				public void onAnimationFinish() {
				}
			});
		} catch (Exception e) {
			// An exception while filling the views is printed and swallowed, so the panel may be
			// only partly filled, but the root view is still returned.
			e.printStackTrace();
		}
	}
}
