/*
 * Shows one project's details: its name, its status in a matching color, its description and note
 * as HTML with tappable links, its client, its start and end dates, and its collaborators as
 * tappable labels laid out two per row. The two-argument constructor stores the project and user
 * list in fields. onCreateView inflates the layout, binds the view fields, then runs setData and
 * setCollaborators, which both write into those bound views. Tapping a collaborator opens the
 * profile screen with that user's id.
 */
package com.brabedex.project;

import android.annotation.SuppressLint;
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
import com.brabedex.model.ProjectJsonData;
import com.brabedex.model.ProjectUserJsonData;
import com.brabedex.profile.ProfileFragmentActivityTitlesTraingle;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Lint's ValidFragment check is suppressed because of the argument constructor; data given there
 * lives only in fields, not in an arguments Bundle, so a Fragment re-created through the empty
 * constructor starts with the field defaults.
 */
@SuppressLint("ValidFragment")
public class ProjectDescFragment extends Fragment
{
private static final String TAG = "[ProjectDescFragment] : ";

private TextView tv_project_name,tv_start_date,tv_end_date,tv_desc;
private TextView tv_project_details_status,tv_note,tv_client;
Calendar calendar;
private ProjectJsonData projectJsonData=null;
private ProjectUserJsonData projectUserJsonData=null;
/**
 * Starts as an empty list and is replaced by the constructor's list; with an empty list,
 * setCollaborators adds no rows.
 */
private ArrayList<ProjectUserJsonData> projectUserJsonDataList = new ArrayList<ProjectUserJsonData>();

/**
 * Hold the display strings that setData derives from the project's start and end dates.
 */
String  startDate, endtDate;
private LinearLayout ll_collaborators_group;

	public ProjectDescFragment()
	{
	}

	public ProjectDescFragment(ProjectJsonData projectJsonData,ArrayList<ProjectUserJsonData> projectUserJsonDataList)
	{
		this.projectJsonData = projectJsonData;
		this.projectUserJsonDataList = projectUserJsonDataList;
		Log.i(TAG,"ProjectDescFragment() called for projectJsonData:"+projectJsonData);
		// Calling toString here means the list passed in must not be null.
		Log.i(TAG,"ProjectDescFragment() called for projectUserJsonDataList:"+projectUserJsonDataList.toString());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
	{
		  View rootView = inflater.inflate(R.layout.project_description_layout, container,false);        
	      calendar = Calendar.getInstance();	
	      tv_project_name =(TextView)rootView.findViewById(R.id.tv_project_name);
	      tv_project_details_status =(TextView)rootView.findViewById(R.id.tv_project_details_status);
	      tv_start_date =(TextView)rootView.findViewById(R.id.tv_start_date);
	      tv_end_date =(TextView)rootView.findViewById(R.id.tv_end_date);
	      tv_desc =(TextView)rootView.findViewById(R.id.tv_desc);
	      
	      tv_note =(TextView)rootView.findViewById(R.id.tv_note);
	      tv_client =(TextView)rootView.findViewById(R.id.tv_client);
	      ll_collaborators_group =(LinearLayout)rootView.findViewById(R.id.ll_collaborators_group);

		// Both calls need the view fields bound above, and setData needs projectJsonData to be
		// set.
		setData();
		setCollaborators();
		return rootView;
	}

	private void setData()
	{
		Log.i(TAG,"setData() called ..");
		
		// Each branch below overwrites this value, so an unknown or null status ends as black; for
		// example "on hold" shows black text.
		int statusTextColor = getResources().getColor(R.color.white);
		if("active".equals(projectJsonData.getStatus()))
		{
			statusTextColor =getResources().getColor(R.color.status_active_yellow);
		}
		else if("completed".equals(projectJsonData.getStatus()))
		{
			statusTextColor = getResources().getColor(R.color.status_completed_green);
		}
		else if("delayed".equals(projectJsonData.getStatus()))
		{
			statusTextColor =getResources().getColor(R.color.status_delayed_red);
		}
		else
		{
			statusTextColor =getResources().getColor(R.color.black);
		}
		
		tv_project_name.setText( projectJsonData.getProject_name());
		tv_project_details_status.setText(Helper.capitalizeFirstLetter(projectJsonData.getStatus()));
		tv_project_details_status.setTextColor(statusTextColor);
	
		if(projectJsonData.getDescription()!=null && !projectJsonData.getDescription().equals(""))
		{
			 // Html.fromHtml renders the markup, and LinkMovementMethod makes any anchors in it
			 // respond to taps.
			 tv_desc.setText(Html.fromHtml(projectJsonData.getDescription()));
			 tv_desc.setMovementMethod(LinkMovementMethod.getInstance());
		}
		else
		{
			tv_desc.setText(getResources().getString(R.string.no_description));
		}
		
		// getNote() must not return null here; an empty note shows the empty-notes string instead.
		if(projectJsonData.getNote().isEmpty())
		{
			tv_note.setText(getResources().getString(R.string.empty_notes));
		}
		else
		{
			tv_note.setText(Html.fromHtml(projectJsonData.getNote()));
			tv_note.setMovementMethod(LinkMovementMethod.getInstance());
		}
		
		if(projectJsonData.getFirm_name()!=null && !projectJsonData.getFirm_name().equals(""))
		{
			tv_client.setText(projectJsonData.getFirm_name());
		}
		else
		{
			tv_client.setText(getResources().getString(R.string.no_client_specified));
		}
		
		 // A date equal to this all-zero string counts as unset, the same as null or empty.
		 String NullDateFormat = "0000-00-00";
		
		 if(projectJsonData.getStart_date()!= null && !projectJsonData.getStart_date().equals("") && !projectJsonData.getStart_date().equals(NullDateFormat))
		 {
			 // Helper turns the raw string into a Calendar, then formats that Calendar as the
			 // shown text.
			 Calendar startDateCal=Helper.parceDate(projectJsonData.getStart_date());
				startDate=Helper.parceDateFormat(startDateCal);
			 tv_start_date.setText(startDate);
		 }
		 else
		 {
			 tv_start_date.setText(getResources().getString(R.string.no_start_Date_Specified));
		 }
		 
		 if(projectJsonData.getEnd_date()!=null && !projectJsonData.getEnd_date().equals("") && !projectJsonData.getEnd_date().equals(NullDateFormat))
		 {
		 			Calendar endtDateCal= Helper.parceDate(projectJsonData.getEnd_date());
		 			endtDate=Helper.parceDateFormat(endtDateCal);
		 			tv_end_date.setText(endtDate);
		 }
		 else
		 {
			 tv_end_date.setText(getResources().getString(R.string.no_end_Date_Specified));
		 }
	
	}
	
	
	/**
	 * Each collaborator becomes a bold label; labels go into horizontal rows of two, and each row
	 * is added to ll_collaborators_group.
	 */
	private void setCollaborators()
	{
		Log.i(TAG,"setCollaborators(), called.. ");
		
		try
		{
			
			// Counts the labels in the row being filled; it is reset to zero each time a row is
			// attached.
			int count = 0;
			
			LinearLayout ll_collaborators = new LinearLayout(getActivity());
			ll_collaborators.setOrientation(LinearLayout.HORIZONTAL);
			
		for (int projectUserCount = 0; projectUserCount < projectUserJsonDataList.size(); projectUserCount++)
		{
			count++;
			TextView textView = new TextView(getActivity());
			// Each label gets its own LayoutParams with a 10 px right and bottom margin, which
			// spaces the labels apart.
			LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			ll.setMargins(0, 0, 10, 10);
			textView.setLayoutParams(ll);
			textView.setPadding(10, 10, 10, 10);
			textView.setTextColor(getResources().getColor(R.color.white));
			textView.setBackgroundColor(getActivity().getResources().getColor(R.color.circular_progress_default_progress));
			// The font is loaded from assets for each label, and the next line applies bold on top
			// of it.
			textView.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/latoreg_webfont.ttf"));
			
			textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
			textView.setText(projectUserJsonDataList.get(projectUserCount).getFullName());
			// The user id is kept in the tag so the click handler reads it from the tapped view;
			// the cast there expects a String.
			textView.setTag(projectUserJsonDataList.get(projectUserCount).getUserID());
			textView.setOnClickListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					try
					{
					 String taggedUserId=	(String)v.getTag();
					 
						 Intent intent = new Intent(getActivity(), ProfileFragmentActivityTitlesTraingle.class);
							intent.putExtra("otherUserId", taggedUserId);
							getActivity().startActivity(intent);
					 
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			});
			
		
			ll_collaborators.addView(textView);
			// two collaborators per row
			if(count>=2)
			{
				// Once a row holds two labels it is attached and a new empty row is started; with
				// five users this gives rows of 2, 2, then 1.
				ll_collaborators_group.addView(ll_collaborators);
				count=0;
				ll_collaborators = new LinearLayout(getActivity());
				ll_collaborators.setOrientation(LinearLayout.HORIZONTAL);
			}
		}
		// Attaches the last, half-filled row when the count is odd.
		if(count>0)
		{
			ll_collaborators_group.addView(ll_collaborators);
		}
		
		}
		catch (Exception e)
		{
			// An exception stops the loop; any rows already attached stay on screen.
			e.printStackTrace();
		}
		
	}

}
