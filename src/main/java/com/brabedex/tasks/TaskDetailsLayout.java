/*
 * Builds a details panel for one task. The layout is inflated once in the constructor and refilled
 * by getTaskDetailsLayoutView for each task passed in, then returned for the caller to place. The
 * panel shows the project name and dates, and its icons open screens for files, comments, subtasks
 * and timesheets, each given the task id. A quick-action popup offers View, plus Edit and Delete
 * when the task grants that permission. Delete asks for confirmation, sends the delete request,
 * and on success posts the deleted task to the constructor's handler.
 */
package com.brabedex.tasks;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import com.brabedex.helper.Helper;
import com.brabedex.model.TasksJsonData;
import com.brabedex.project.quickactions.MenuItem;
import com.brabedex.project.quickactions.QuickActionMenu;
import com.brabedex.request_responce.JSONHandler;
import com.brabedex.request_responce.ReqResService;
import com.brabedex.timesheet.AddEditTimesheet;
import com.brabedex.traingle_view.ProjectTitlesTriangle;
import com.brabedex.traingle_view.TaskTitlesTriangle;
import com.brabedex.utils.CustomAlertDialogue;
import com.brabedex.utils.ProgressDialogView;

import java.util.Calendar;

public class TaskDetailsLayout implements View.OnClickListener, QuickActionMenu.OnItemSelectedListener {
	private static final String TAG = "[TaskDetailsLayout] : ";
	private final View rootView;
	private TextView tv_project_name, tv_start_date, tv_end_date;
	private LinearLayout ll_project, ll_start_date, ll_end_date, ll_date_not_selected;
	private ImageView iv_files_attached, iv_comments, iv_sub_task, iv_add_timesheet, iv_fun;
	private Context context;
	/**
	 * Null until getTaskDetailsLayoutView sets it. onClick, onItemSelected and the delete request
	 * all read it, so that method must run before the panel is used.
	 */
	private TasksJsonData tasksJsonData = null;

	QuickActionMenu quickActionMenu;
	/**
	 * Each value serves as both the item id and the order passed to QuickActionMenu.add, and
	 * onItemSelected switches on the same id.
	 */
	private static final int VIEW = 0;
	private static final int EDIT = 1;
	private static final int DELETE = 2;
	private ProgressDialogView progressDialogView;
	private Handler mHandler;

	/**
	 * The passed view supplies only its context. The handler later receives the notice of a
	 * successful delete.
	 */
	public TaskDetailsLayout(View view, Handler mHandler) {
		this.context = view.getContext();
		this.mHandler = mHandler;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent; the caller attaches the returned view where it needs it.
		rootView = (ViewGroup) inflater.inflate(R.layout.task_details_layout, null);

		ll_project = (LinearLayout) rootView.findViewById(R.id.ll_project);
		ll_start_date = (LinearLayout) rootView.findViewById(R.id.ll_start_date);
		ll_end_date = (LinearLayout) rootView.findViewById(R.id.ll_end_date);
		ll_date_not_selected = (LinearLayout) rootView.findViewById(R.id.ll_date_not_selected);

		tv_project_name = (TextView) rootView.findViewById(R.id.tv_project_name);
		tv_start_date = (TextView) rootView.findViewById(R.id.tv_start_date);
		tv_end_date = (TextView) rootView.findViewById(R.id.tv_end_date);

		iv_files_attached = (ImageView) rootView.findViewById(R.id.iv_files_attached);
		iv_comments = (ImageView) rootView.findViewById(R.id.iv_comments);
		iv_sub_task = (ImageView) rootView.findViewById(R.id.iv_sub_task);
		iv_add_timesheet = (ImageView) rootView.findViewById(R.id.iv_add_timesheet);
		iv_fun = (ImageView) rootView.findViewById(R.id.iv_fun);

		// These five icons share this listener. ll_project is registered later, and only when the
		// task has a project.
		iv_files_attached.setOnClickListener(this);
		iv_comments.setOnClickListener(this);
		iv_sub_task.setOnClickListener(this);
		iv_add_timesheet.setOnClickListener(this);
		iv_fun.setOnClickListener(this);
	}

	/**
	 * May be called again with another task on the same instance. It refills and returns the same
	 * rootView each time.
	 */
	public View getTaskDetailsLayoutView(TasksJsonData tasksJsonData) {
		Log.i(TAG, "getTaskDetailsLayoutView(TasksJsonData) called for tasksJsonData : " + tasksJsonData);
		this.tasksJsonData = tasksJsonData;
		createTaskDetailsLayout();
		return rootView;
	}

	private void createTaskDetailsLayout() {
		Log.i(TAG, "createTaskDetailsLayout() called ");
		try {
			// Runs first inside the try. If it throws, the project and date setup below is skipped
			// and those views keep their previous content.
			prepareQuickActionsMenu();

			// A null, empty or "0" project id counts as no project. The row's listener is then
			// cleared, so tapping it does nothing; otherwise the row opens the project screen.
			if (tasksJsonData.getProject_id() == null || tasksJsonData.getProject_id().isEmpty() || tasksJsonData.getProject_id().equals("0")) {
				tv_project_name.setText(context.getResources().getString(R.string.no_project_specified));
				tv_project_name.setTextColor(context.getResources().getColor(R.color.black));
				ll_project.setOnClickListener(null);
			} else {
				tv_project_name.setText(tasksJsonData.getProject_name());
				ll_project.setOnClickListener(this);
			}

			String NullDateFormat = "0000-00-00";
			// Both date rows show when at least one date is non-null and not the placeholder. Both
			// dates are then parsed, even one that is null or the placeholder, and if Helper
			// throws on it the catch below leaves the remaining views as they were.
			if ((tasksJsonData.getStart_date() != null && !tasksJsonData.getStart_date().equals(NullDateFormat)) || (tasksJsonData.getEnd_date() != null && !tasksJsonData.getEnd_date().equals(NullDateFormat))) {

				ll_start_date.setVisibility(View.VISIBLE);
				ll_end_date.setVisibility(View.VISIBLE);
				ll_date_not_selected.setVisibility(View.GONE);

				Calendar startDateCal = Helper.parceDate(tasksJsonData.getStart_date());
				String startDate = Helper.parceDateFormat(startDateCal);

				tv_start_date.setText(startDate);

				Calendar endtDateCal = Helper.parceDate(tasksJsonData.getEnd_date());
				String endtDate = Helper.parceDateFormat(endtDateCal);

				tv_end_date.setText(endtDate);
			} else {
				ll_start_date.setVisibility(View.GONE);
				ll_end_date.setVisibility(View.GONE);
				ll_date_not_selected.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.iv_files_attached:
			Intent intent = new Intent(context, TaskFilesAttachedActivity.class);
			// Every screen opened from this panel gets the task id under the "taskId" extra.
			intent.putExtra("taskId", tasksJsonData.getId());
			context.startActivity(intent);
			break;
		case R.id.iv_comments:
			Intent comment = new Intent(context, TaskCommentsActivity.class);
			comment.putExtra("taskId", tasksJsonData.getId());
			comment.putExtra("canComment", tasksJsonData.getCanComment());
			context.startActivity(comment);
			break;
		case R.id.iv_fun:
			// The icon shows its pressed image while the popup is open; the dismiss listener below
			// restores the normal one.
			iv_fun.setImageResource(R.drawable.quick_action_pressed_new);
			quickActionMenu.show(iv_fun);
			break;
		case R.id.ll_project:
			Intent projectIntent = new Intent(context, ProjectTitlesTriangle.class);
			projectIntent.putExtra("projectId", tasksJsonData.getProject_id());
			context.startActivity(projectIntent);
			break;
		case R.id.iv_sub_task:
			Intent subtaskList = new Intent(context, SubTaskListActivity.class);
			subtaskList.putExtra("taskId", tasksJsonData.getId());
			subtaskList.putExtra("canEditSubTask", tasksJsonData.getCanEditSubTask());
			context.startActivity(subtaskList);
			break;
		case R.id.iv_add_timesheet:
			Intent addTimeSheet = new Intent(context, AddEditTimesheet.class);
			addTimeSheet.putExtra("taskId", tasksJsonData.getId());
			context.startActivity(addTimeSheet);

			break;
		}
	}

	private void prepareQuickActionsMenu() {
		// A fresh menu is built on every refill, so its items match the current task's permission.
		quickActionMenu = new QuickActionMenu(context);
		quickActionMenu.setOnItemSelectedListener(this);
		quickActionMenu.setQuickActionOnDismissListener(quickActionOnDismissListener);
		quickActionMenu.add(VIEW, R.string.quick_action_view, VIEW);

		// Only the exact string "yes" adds Edit and Delete. Any other value, including null,
		// leaves View alone.
		if ("yes".equals(tasksJsonData.getChangeStatusOrEditDeletePermission())) {
			quickActionMenu.add(EDIT, R.string.quick_action_edit, EDIT);
			quickActionMenu.add(DELETE, R.string.quick_action_delete, DELETE);
		}
	}

	PopupWindow.OnDismissListener quickActionOnDismissListener = new PopupWindow.OnDismissListener() {

		@Override
		public void onDismiss() {
			// Runs whenever the popup closes, whether or not an item was picked.
			iv_fun.setImageResource(R.drawable.quick_action_new);
		}
	};

	@Override
	public void onItemSelected(MenuItem menuItem) {
		switch (menuItem.getItemId()) {
		case VIEW:
			Intent intent = new Intent(context, TaskTitlesTriangle.class);
			intent.putExtra("taskId", tasksJsonData.getId());
			intent.putExtra("projectId", tasksJsonData.getProject_id());
			Log.i(TAG, "onItemSelected(), taskId: " + tasksJsonData.getId());
			context.startActivity(intent);
			break;
		case EDIT:
			Intent intentEdit = new Intent(context, AddEditTask.class);
			intentEdit.putExtra("taskId", tasksJsonData.getId());
			intentEdit.putExtra("projectId", tasksJsonData.getProject_id());
			Log.i(TAG, "onItemSelected(), taskId: " + tasksJsonData.getId());
			context.startActivity(intentEdit);
			break;
		case DELETE:
			// The first button ("no thanks") only closes the dialog; the second ("yes please")
			// confirms the delete through the listeners below.
			CustomAlertDialogue.showAlert(context, context.getResources().getString(R.string.delete_task), context.getResources().getString(R.string.confirm_delete_the_task), context.getResources().getString(R.string.all_tasks_and_related_files_will_be_removed), context.getResources().getString(R.string.no_thanks), context.getResources().getString(R.string.yes_please), btn1ClickListener, btn2ClickListener);
			break;
		}
	}

	View.OnClickListener btn1ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Both listeners read the dialog from the clicked button's tag and cast it.
			Dialog d = (Dialog) v.getTag();
			d.dismiss();
		}
	};

	View.OnClickListener btn2ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Dialog d = (Dialog) v.getTag();
			d.dismiss();
			// The dialog is dismissed first, then the delete request starts with its own progress
			// dialog.
			getJsonDataTaskDelete();
		}
	};

	private void getJsonDataTaskDelete() {
		Log.i(TAG, "getJsonDataTaskDelete() called . . .");
		try {
			// Captures the task now, so the success message carries the task that was deleted even
			// if a refill replaces tasksJsonData before the response arrives.
			final TasksJsonData deletedTask = tasksJsonData;
			JSONHandler jsonHandler = new JSONHandler(context);
			// The progress dialog is created once and reused by later deletes.
			if (progressDialogView == null) {
				progressDialogView = new ProgressDialogView(context);
			}
			progressDialogView.showDialog();
			jsonHandler.getTaskDeleteData(new ReqResService() {
				@Override
				public void onResponce(Object resObj, Object resCode) {
					try {
						// On "success" the response text appears in a toast. Any other code shows
						// it in an OK dialog, which needs the context to be an Activity.
						if ("success".equals(resCode)) {
							Helper.showCustomToast(resObj.toString(), context.getResources().getDrawable(R.drawable.check), context);
							// Notify the handler that this task was deleted
							Message message = Message.obtain(mHandler, 9, deletedTask);
							// Message.obtain makes mHandler the target, with what set to 9 and the
							// deleted task as obj; sendMessage queues it for the handler's thread.
							mHandler.sendMessage(message);
						} else {
							Helper.showOkDialog("92FiveApp", resObj.toString(), (Activity) context);
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						// The finally block hides the progress dialog on both outcomes, even when
						// showing the toast or dialog throws.
						progressDialogView.hideDialog();
					}
				}
			}, String.valueOf(tasksJsonData.getId()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
