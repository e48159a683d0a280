/*
 * Builds a project summary view that is not a Fragment. It shows a circular progress bar animated
 * up to the completion percentage, task counts, a colored status, icons that open the task, file,
 * comment and client screens, and a quick-action menu for view, edit and delete. The constructor
 * inflates the layout, binds the views, and hides client icons the user has no privilege for.
 * getProjectDetailLayoutView must be called before any click, because every handler reads the
 * projectJsonData it stores. Delete runs as confirmation dialog, then server request, then a
 * Message to the owner's Handler on success.
 */
package com.brabedex.project;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brabedex.R;
import com.brabedex.circularprogressbar.CircularProgressBar;
import com.brabedex.helper.Helper;
import com.brabedex.model.ProjectJsonData;
import com.brabedex.project.quickactions.MenuItem;
import com.brabedex.project.quickactions.QuickActionMenu;
import com.brabedex.request_responce.JSONHandler;
import com.brabedex.request_responce.ReqResService;
import com.brabedex.tasks.TaskActivity;
import com.brabedex.traingle_view.ProjectTitlesTriangle;
import com.brabedex.utils.CustomAlertDialogue;
import com.brabedex.utils.ProgressDialogView;

public class ProjectDetailLayout implements View.OnClickListener, QuickActionMenu.OnItemSelectedListener
{
    private static final String TAG = "[ProjectDetailLayout] : ";
    /**
     * These values serve both as quick-action item ids and as their order, and onItemSelected
     * switches on the same ids.
     */
    private static final int VIEW = 0;
    private static final int EDIT = 1;
    private static final int DELETE = 2;

    private LinearLayout ll_task;
    private LayoutInflater inflater;
    private View rootView;
    private ImageView iv_fun, iv_files_attached, iv_comments, iv_client_note, iv_check_client_list, iv_client_files;
    private TextView tv_task_remaining, tv_project_details_status, tv_total_task,tv_outof, tv_remining;
    private ProjectJsonData projectJsonData = null;
    private CircularProgressBar circularProgressBar = null;
    /**
     * Created on the first delete request and reused after that.
     */
    private ProgressDialogView progressDialogView;

    /**
     * Supplied by the owner; it receives the message sent after a successful delete.
     */
    private Handler mHandler = null;
    private Context context;
    
	/*VIEW,EDIT,DELETE*/
    QuickActionMenu quickActionMenu;

    //------------CONSTRUCTOR----------------------------------------------------------------------
    public ProjectDetailLayout(View view, Handler mHandler)
    {
        // The view's context is used for inflation, resources and starting activities; the delete
        // callback casts it to Activity, so it must be an Activity context.
        this.context = view.getContext();
        this.mHandler = mHandler; 
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated without a parent, so the caller has to add the returned view to
        // its own hierarchy.
        rootView = (ViewGroup) inflater.inflate(R.layout.project_detail_layout, null);
        
        circularProgressBar = (CircularProgressBar) rootView.findViewById(R.id.circularprogressbar_project_details);
        tv_project_details_status = (TextView) rootView.findViewById(R.id.tv_project_details_status);
        tv_task_remaining = (TextView) rootView.findViewById(R.id.tv_task_remaining);
        tv_total_task = (TextView) rootView.findViewById(R.id.tv_total_task);
        tv_outof = (TextView) rootView.findViewById(R.id.tv_outof);
        tv_remining = (TextView) rootView.findViewById(R.id.tv_remaining);

      /*Paramount Object Reffrences START*/

        ll_task = (LinearLayout) rootView.findViewById(R.id.ll_task);
        // This object is the listener for every clickable view here, and onClick tells them apart
        // by view id.
        ll_task.setOnClickListener(this);

        tv_total_task = (TextView) rootView.findViewById(R.id.tv_total_task);
        
        tv_outof = (TextView) rootView.findViewById(R.id.tv_outof);
        
        tv_task_remaining = (TextView) rootView.findViewById(R.id.tv_task_remaining);
        
        tv_remining = (TextView) rootView.findViewById(R.id.tv_remining);
      
        iv_fun = (ImageView) rootView.findViewById(R.id.iv_fun);
        iv_fun.setOnClickListener(this);
        
        iv_files_attached = (ImageView) rootView.findViewById(R.id.iv_files_attached);
        iv_files_attached.setOnClickListener(this);
       
        iv_comments = (ImageView) rootView.findViewById(R.id.iv_comments);
        iv_comments.setOnClickListener(this);
     
	     iv_client_note = (ImageView) rootView.findViewById(R.id.iv_client_note);
	     iv_client_note.setOnClickListener(this);
     
        // The privilege value is cast to Boolean and unboxed, so the map must hold this key; a
        // missing key would throw a NullPointerException here.
        if(!(Boolean)Helper.getUserPrivilegesMap().get("project_view_client_note"))
		{
        	// INVISIBLE rather than GONE keeps the icon's space, so the other icons in the row
        	// stay where they are.
        	iv_client_note.setVisibility(View.INVISIBLE);
		}
        
          iv_check_client_list = (ImageView) rootView.findViewById(R.id.iv_check_client_list);
          iv_check_client_list.setOnClickListener(this);
         
          if(!(Boolean)Helper.getUserPrivilegesMap().get("project_view_client_check_list"))
  		{
        	  iv_check_client_list.setVisibility(View.INVISIBLE);
  		}
          
          iv_client_files = (ImageView) rootView.findViewById(R.id.iv_client_files);
          iv_client_files.setOnClickListener(this);
          
          if(!(Boolean)Helper.getUserPrivilegesMap().get("project_view_client_files"))
      	  {
        	  iv_client_files.setVisibility(View.INVISIBLE);
      	  }
          
          
    /*Paramount Object Reffrences END*/
    	
    }

    //----------- METHOD TO GET PROJECT DETAIL VIEW -----------------------
    public View getProjectDetailLayoutView(ProjectJsonData projectJsonData)
    {
        // projectJsonData must not be null, since toString is called on it.
        Log.i(TAG, "getProjectDetailLayoutView(ProjectJsonData) called for ProjectJsonData : " + projectJsonData.toString());
        // Stored before building, because onClick, onItemSelected, the animation and the delete
        // request all read this field.
        this.projectJsonData = projectJsonData;
        createProjectDetailLayout(projectJsonData);
        return rootView;
    }

    private void createProjectDetailLayout(ProjectJsonData projectJsonData)
    {
        Log.i(TAG, "createProjectDetLayout(ProjectJsonData) called for projectJsonData : " + projectJsonData.toString());
        try
        {
        	
        	 // The menu is rebuilt on every call, so the privileges are read afresh each time.
        	 prepareQuickActionsMenu();
        	
            // Remaining equals total minus completed; for example 12 total and 5 completed shows
            // "7". The empty-string prefix turns the int into text.
            tv_task_remaining.setText("" + (projectJsonData.getTotalTasks() - projectJsonData.getCompletedTask()));
            tv_total_task.setText("" +(projectJsonData.getTotalTasks()));
            
            // A client that is null, empty or "0" counts as no client, and the three client icons
            // are hidden whatever the privileges say.
            if(projectJsonData.getProject_client() == null || "".equals(projectJsonData.getProject_client()) ||"0".equals(projectJsonData.getProject_client()))
            {
            	 iv_client_note.setVisibility(View.INVISIBLE);
            	 iv_check_client_list.setVisibility(View.INVISIBLE);
                 iv_client_files.setVisibility(View.INVISIBLE);
            }
         
            // For a status other than these three, the bar's progress and title colors are left as
            // they were.
            if("active".equals(projectJsonData.getStatus()))
			{
            	circularProgressBar.setProgressColor(context.getResources().getColor(R.color.status_active_yellow));
            	circularProgressBar.setTitleColor(context.getResources().getColor(R.color.status_active_yellow));
			}
            else if("completed".equals(projectJsonData.getStatus()))
            {
              circularProgressBar.setProgressColor(context.getResources().getColor(R.color.status_completed_green));
              circularProgressBar.setTitleColor(context.getResources().getColor(R.color.status_completed_green));
              // OR-ing in STRIKE_THRU_TEXT_FLAG keeps the other paint flags while striking through
              // the task counts of a completed project.
              tv_total_task.setPaintFlags(tv_total_task.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
              tv_total_task.setTextColor(context.getResources().getColor(R.color.date_field_blue));
              tv_outof.setPaintFlags(tv_outof.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
              tv_outof.setTextColor(context.getResources().getColor(R.color.date_field_blue));
              tv_task_remaining.setPaintFlags(tv_task_remaining.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
              tv_task_remaining.setTextColor(context.getResources().getColor(R.color.date_field_blue));
              tv_remining.setPaintFlags(tv_remining.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
              tv_remining.setTextColor(context.getResources().getColor(R.color.date_field_blue));
			}
			else if("delayed".equals(projectJsonData.getStatus()))
			{
				circularProgressBar.setProgressColor(context.getResources().getColor(R.color.status_delayed_red));
				circularProgressBar.setTitleColor(context.getResources().getColor(R.color.status_delayed_red));
			}

            tv_project_details_status.setText(Helper.capitalizeFirstLetter(projectJsonData.getStatus()));
            
            // Each branch below overwrites this default; an unknown status ends as white.
            int statusTextColor= context.getResources().getColor(R.color.text_gray);
            if("active".equals(projectJsonData.getStatus()))
            {
            	statusTextColor = context.getResources().getColor(R.color.status_active_yellow);
            }
            else if("completed".equals(projectJsonData.getStatus()))
            {
            	statusTextColor = context.getResources().getColor(R.color.status_completed_green );
            }
            else if("delayed".equals(projectJsonData.getStatus()))
            {
            	statusTextColor = context.getResources().getColor(R.color.status_delayed_red);
            }
            else
            {
            	statusTextColor = context.getResources().getColor(R.color.white);
            }
           
            tv_project_details_status.setTextColor(statusTextColor);

            circularProgressBar = (CircularProgressBar) rootView.findViewById(R.id.circularprogressbar_project_details);
            // The bar is styled here, before the animation starts.
            circularProgressBar.setTitleTextSize(25);
            circularProgressBar.setStrokeWidth(10);
            circularProgressBar.setBackgroundColor(context.getResources().getColor(R.color.white));
            circularProgressBar.setHasProgressBackground(true);
            circularProgressBar.setProgressBackgroundColor(context.getResources().getColor(R.color.background_light_gray));
            animateProgressBar();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    //-----------METHOD TO ANIMATE PROGRESS BAR VALUE-------------------------------------------------
    public void animateProgressBar()
    {
        if (circularProgressBar != null)
        {
              // The bar animates from 0 to the completion percentage, and each step sets its
              // title, for example "40 %".
              circularProgressBar.animateProgressTo(0, projectJsonData.getCompletionPercentage(), new CircularProgressBar.ProgressAnimationListener()
            {

                @Override
                public void onAnimationStart()
                {
                }

                @Override
                public void onAnimationProgress(int progress)
                {
                    circularProgressBar.setTitle(progress + " %");
                }

                @Override
                public void onAnimationFinish()
                {
                }
            });
          
        }
    }

    //------------- OnClick METHOD ----------------------------------------------------------------
    @Override
    public void onClick(View v)
    {
      Intent intent;
      
      switch(v.getId())
      {
      	case R.id.ll_task:
     		// Each target screen gets the project id as the "projectId" extra, except the
     		// client-note screen, which gets the note text itself.
     		intent = new Intent(context, TaskActivity.class);
    		intent.putExtra("projectId", projectJsonData.getId());
    		context.startActivity(intent);
      		break;
     
      	case R.id.iv_files_attached:
      		intent = new Intent(context, ProjectFilesAttachedActivity.class);
    		intent.putExtra("projectId", projectJsonData.getId());
    		context.startActivity(intent);
    		break;
    		
      	case R.id.iv_comments:
        		intent = new Intent(context, ProjectCommentsActivity.class);
        		intent.putExtra("projectId", projectJsonData.getId());        		
        		context.startActivity(intent);
        		break;
        				
      	case R.id.iv_client_note:
    	  intent = new Intent(context, ClientNoteActivity.class);
    	  intent.putExtra("client_note", projectJsonData.getClient_note());
      		context.startActivity(intent);
      		break;
      		
      	case R.id.iv_check_client_list:
	        	intent = new Intent(context, CheckClientListActivity.class);
	        	intent.putExtra("projectId", projectJsonData.getId());        		
	        	context.startActivity(intent);
	        	break;
      	
      	case R.id.iv_client_files:
      		intent = new Intent(context, ClientFilesAttachedActivity.class);
    		intent.putExtra("projectId", projectJsonData.getId());        		
    		context.startActivity(intent);
    		break;
      
      	case R.id.iv_fun:
      		 // The icon switches to its pressed image; quickActionOnDismissListener puts the
      		 // normal image back when the menu closes.
      		 iv_fun.setImageResource(R.drawable.quick_action_pressed_new);
      		   quickActionMenu.show(iv_fun); 
      		break;
      }
    }
    
   
    private void prepareQuickActionsMenu()
	{
		  	// A new menu replaces the old one, and this object is registered for item selection
		  	// and the dismiss listener for closing.
		  	quickActionMenu=new QuickActionMenu(context);
	        quickActionMenu.setOnItemSelectedListener(this);   
	        quickActionMenu.setQuickActionOnDismissListener(quickActionOnDismissListener);
	        
	        // View is always offered; edit and delete are added only when the matching privilege
	        // is true.
	        quickActionMenu.add(VIEW, R.string.quick_action_view, VIEW);
	        
	        if((Boolean)Helper.getUserPrivilegesMap().get("project_update"))
			{
	        	 quickActionMenu.add(EDIT, R.string.quick_action_edit, EDIT);  
			}
	        
	        if((Boolean)Helper.getUserPrivilegesMap().get("project_delete"))
			{
	        	quickActionMenu.add(DELETE, R.string.quick_action_delete,DELETE);  
			}
	        
	}
	 
	/*Interface Method QuickAction Item Selected*/
	@Override
	public void onItemSelected(MenuItem menuItem)
	{
		Intent intent;
		switch (menuItem.getItemId())
		{
			case VIEW:
					intent = new Intent(context, ProjectTitlesTriangle.class);
					intent.putExtra("projectId", projectJsonData.getId());
					context.startActivity(intent);
				break;
				
			case EDIT:
					intent = new Intent(context, AddEditProject.class);
					intent.putExtra("projectId", projectJsonData.getId());
					context.startActivity(intent);
				break;
				
			case DELETE:
					// The confirmation dialog wires btn1ClickListener to the decline button and
					// btn2ClickListener to the confirm button.
					CustomAlertDialogue.showAlert(context,
							context.getResources().getString(R.string.really),
							context.getResources().getString(R.string.confirm_delete_the_project),
							context.getResources().getString(R.string.all_tasks_and_related_files_will_be_removed),
							context.getResources().getString(R.string.no_thanks),
							context.getResources().getString(R.string.yes_please),
							btn1ClickListener, btn2ClickListener);
				break;
		}
		
	}
	
	PopupWindow.OnDismissListener quickActionOnDismissListener = new PopupWindow.OnDismissListener()
	{
		@Override
		public void onDismiss()
		{
			 // Puts back the normal quick-action image that the click on iv_fun replaced.
			 iv_fun.setImageResource(R.drawable.quick_action_new);
		}
	};
	
	 View.OnClickListener btn1ClickListener = new View.OnClickListener()	/*No Thanks*/
		{
			@Override
			public void onClick(View v)
			{
				// The view's tag must hold the Dialog that shows the button, so the handler can
				// dismiss it.
				Dialog d= (Dialog) v.getTag();
				d.dismiss();
			}
		};
		
	View.OnClickListener btn2ClickListener = new View.OnClickListener() /*Yes Please*/
		{
			@Override
			public void onClick(View v) 
			{
				Dialog d= (Dialog) v.getTag();
				d.dismiss();
				// The dialog is dismissed before the delete request starts.
				getJsonDataProjectDelete();
			}
		};   
		
	
	

	 
	private void getJsonDataProjectDelete()
	{
		Log.i(TAG, "getJsonDataProjectDelete() called . . .");
		try 
		{
			JSONHandler jsonHandler=new JSONHandler(context);
			
		
			// Lazily created, then shown before the request and hidden in the callback's finally
			// block.
			if(progressDialogView==null)
			{
				progressDialogView=new ProgressDialogView(context);
			}
			
			progressDialogView.showDialog();
			
			// The server's answer comes back in onResponce; the project id is sent as a string.
			jsonHandler.getProjectDeleteData(new ReqResService()
			{
				@Override
				public void onResponce(Object resObj, Object resCode)
				{
					try
					{
						// Only a code equal to "success" counts as deleted; any other code shows
						// the response text in an OK dialog.
						if("success".equals(resCode))
						{
							Helper.showCustomToast(resObj.toString(), context.getResources().getDrawable(R.drawable.check),(Activity)context);
							// 9: project deleted
							Message message = Message.obtain(mHandler, 9,projectJsonData);
	            			mHandler.sendMessage(message);
						}
						else
						{
							Helper.showOkDialog("92FiveApp", resObj.toString(), (Activity)context);
						}
						
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					finally
					{
						// Because this is a finally block, the progress dialog is hidden on
						// success, on failure and when the callback throws.
						progressDialogView.hideDialog();
					}
				}
			}, String.valueOf(projectJsonData.getId()));
			
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
}
