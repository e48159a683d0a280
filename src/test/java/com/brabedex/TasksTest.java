/*
 * Robolectric tests for the task screens: the list, a task's view, the add/edit form, deletes and
 * status changes. Each test signs in through the shared base class and opens the task list from
 * the menu. It then drives the widgets and checks both what the views show and what the server's
 * Store holds. The helpers find cards in the ViewPager by fragment tag or by task-name text, read
 * the quick-action popup, and fill the form's spinner, date pickers, user auto-complete fields and
 * sub-task field. The `main` field is set only by openTasks, so nextFromHosted and the menu
 * reopening in the edit test need openTasks to have run first.
 */
package com.brabedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.brabedex.slidingmenu.SlidingMenuMainActivity;
import com.brabedex.stub.Store;
import com.brabedex.tasks.AddEditTask;
import com.brabedex.tasks.TaskActivity;
import com.brabedex.traingle_view.TaskTitlesTriangle;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The task list, a task's view, adding, editing, deleting and status changes. */
public class TasksTest extends AppTestBase {

	/**
	 * Holds the signed-in main activity from the last openTasks call; it stays null until then,
	 * and nextFromHosted falls back to it.
	 */
	private SlidingMenuMainActivity main;

	/**
	 * Signs in, picks the "Tasks" menu entry and casts whatever hosted returns, so a different
	 * hosted screen fails here with a ClassCastException.
	 */
	private TaskActivity openTasks(String email, String password) {
		main = signIn(email, password);
		openMenu(main, "Tasks");
		return (TaskActivity) hosted(main);
	}

	private static ViewPager pager(Activity activity) {
		return (ViewPager) activity.findViewById(R.id.pager);
	}

	/** The task card with this name among the cards the pager has built. */
	private static View card(Activity tasks, String name) {
		// Only the pages the pager has already built are its children, so a card far from the
		// current item is not found and this throws; the delete test moves to item 3 before
		// looking up "Set up CI".
		ViewPager pager = pager(tasks);
		for (int i = 0; i < pager.getChildCount(); i++) {
			TextView tv = (TextView) pager.getChildAt(i).findViewById(R.id.tv_task_name);
			// getText returns a CharSequence that need not be a String, so contentEquals compares
			// the characters where String.equals would fail on any other CharSequence type.
			if (tv != null && name.contentEquals(tv.getText())) {
				return pager.getChildAt(i);
			}
		}
		throw new AssertionError("no card " + name);
	}

	/** The view of the pager's page at this position, if built. */
	private static View page(FragmentActivity activity, int position) {
		// The tag has the form "android:switcher:<pager id>:<position>"; a page whose fragment
		// does not exist under that tag gives null rather than throwing.
		android.support.v4.app.Fragment fragment = activity.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
		return fragment == null ? null : fragment.getView();
	}

	private static String firstCardName(FragmentActivity tasks) {
		// Throws a NullPointerException if page 0 is not built or has no task-name view.
		return ((TextView) page(tasks, 0).findViewById(R.id.tv_task_name)).getText().toString();
	}

	private static List<String> quickActions(View card) {
		// Tapping the card's iv_fun view opens a popup, and the latest popup window recorded for
		// the application is then read; every child of its content view is cast to TextView.
		click(card.findViewById(R.id.iv_fun));
		ViewGroup items = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < items.getChildCount(); i++) {
			titles.add(((TextView) items.getChildAt(i)).getText().toString());
		}
		return titles;
	}

	private static void quickAction(View card, String title) {
		// quickActions opens the popup and returns its titles, and the same latest popup is read
		// again to click the matching item; a missing title gives index -1, and getChildAt(-1)
		// returns null.
		int index = quickActions(card).indexOf(title);
		ViewGroup items = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		click(items.getChildAt(index));
	}

	/** Starts what the hosted activity started; the system records it on it or on its parent. */
	private Activity nextFromHosted(Activity hosted) {
		// peekNextStartedActivity reads the next recorded intent without consuming it, so next can
		// still take it; when the hosted activity has none, the start is looked for on main.
		Intent intent = shadowOf(hosted).peekNextStartedActivity();
		return intent != null ? next(hosted) : next(main);
	}

	private static List<String> chips(Activity activity, int groupId) {
		LinearLayout group = (LinearLayout) activity.findViewById(groupId);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < group.getChildCount(); i++) {
			// Children without a tv_name view are skipped, so the list holds only the named chips,
			// in layout order.
			TextView name = (TextView) group.getChildAt(i).findViewById(R.id.tv_name);
			if (name != null) {
				names.add(name.getText().toString());
			}
		}
		return names;
	}

	/** Types a name into a user auto-complete field and taps the one suggestion. */
	private static void pickUser(Activity activity, int id, String name) {
		AutoCompleteTextView field = (AutoCompleteTextView) activity.findViewById(id);
		// Focus is requested before the text is set, and the loop below then waits for the
		// filtered suggestions.
		field.requestFocus();
		field.setText(name);
		// Settles up to 100 times until the adapter holds exactly one suggestion; the assertion
		// after the loop then fails on zero or several matches, so the typed name must match a
		// single user.
		for (int i = 0; i < 100 && field.getAdapter().getCount() != 1; i++) {
			settle();
		}
		assertEquals(1, field.getAdapter().getCount());
		// The listener is called directly with a null parent, the field as the view, position 0
		// and id 0, not through a tap on a dropdown row.
		field.getOnItemClickListener().onItemClick(null, field, 0, 0);
		settle();
	}

	/** Opens the date picker of the field and picks the date (month 0-based). */
	private static void pickDate(FragmentActivity activity, int fieldId, String tag, int year, int month, int day) {
		click(activity, fieldId);
		// DialogFragment.show commits its transaction asynchronously, so the looper is idled
		// before the picker is looked up by its tag.
		shadowOf(Looper.getMainLooper()).idle();
		DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
		AlertDialog dialog = (AlertDialog) picker.getDialog();
		// The month is 0-based, so (2030, 0, 10) is the tenth of January, which the add test
		// expects back as "2030-01-10".
		findDatePicker(dialog.getWindow().getDecorView()).updateDate(year, month, day);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
	}

	/**
	 * Searches depth-first in child order and returns the first DatePicker found, or null when the
	 * tree has none.
	 */
	private static DatePicker findDatePicker(View view) {
		if (view instanceof DatePicker) {
			return (DatePicker) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				DatePicker found = findDatePicker(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static void selectItem(Spinner spinner, String text) {
		// Selects the first item whose toString equals the text and throws when no item matches.
		for (int i = 0; i < spinner.getCount(); i++) {
			if (text.equals(spinner.getItemAtPosition(i).toString())) {
				spinner.setSelection(i);
				settle();
				return;
			}
		}
		throw new AssertionError("no item " + text);
	}

	private Store.Task storedTask(String name) {
		// Iterates under the store object's lock and returns the first task with this name, or
		// null when none matches, which the delete test relies on.
		synchronized (server.store()) {
			for (Store.Task task : server.store().tasks.values()) {
				if (task.name.equals(name)) {
					return task;
				}
			}
		}
		return null;
	}

	/**
	 * As admin the assigned list starts with 5 tasks; the status filters then split them 1
	 * completed + 1 delayed + 3 active = 5. The following list holds 1 task, and the following tab
	 * stays visible after switching back to assigned.
	 */
	@Test
	public void listsMyTasksByStatusAndTheTasksIFollow() {
		TaskActivity tasks = openTasks("admin@team.local", "admin123");
		assertEquals(5, pager(tasks).getAdapter().getCount());
		assertEquals("Design home page", firstCardName(tasks));
		// The progress bar must read 50 within 0.1, and the card's total count reads "2".
		assertEquals(50f, ((RoundCornerProgressBar) card(tasks, "Design home page").findViewById(R.id.task_progress)).getProgress(), 0.1f);
		assertEquals("2", ((TextView) card(tasks, "Design home page").findViewById(R.id.tv_total_task)).getText().toString());
		assertEquals(java.util.Arrays.asList("View", "Edit", "Delete"), quickActions(card(tasks, "Design home page")));

		click(tasks, R.id.tv_completed);
		assertEquals(1, pager(tasks).getAdapter().getCount());
		assertEquals("Write content", firstCardName(tasks));
		click(tasks, R.id.tv_delayed);
		assertEquals(1, pager(tasks).getAdapter().getCount());
		assertEquals("Fix login bug", firstCardName(tasks));
		click(tasks, R.id.tv_active);
		assertEquals(3, pager(tasks).getAdapter().getCount());

		click(tasks, R.id.tv_task_following);
		assertEquals(1, pager(tasks).getAdapter().getCount());
		assertEquals("Set up CI", firstCardName(tasks));
		click(tasks, R.id.tv_task_assigned);
		assertEquals(5, pager(tasks).getAdapter().getCount());
		assertEquals(View.VISIBLE, tasks.findViewById(R.id.tv_task_following).getVisibility());
	}

	@Test
	public void searchesTheTaskList() {
		TaskActivity tasks = openTasks("admin@team.local", "admin123");
		ListView list = (ListView) tasks.findViewById(android.R.id.list);
		// The query ends in a space and must still match exactly one row; a query that matches
		// nothing leaves the adapter empty.
		type(tasks, R.id.et_search, "Write content ");
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Write content", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_task_name)).getText().toString());
		type(tasks, R.id.et_search, "Nothing like it");
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void offersOnlyViewToWhoMayNotEditTheTask() {
		// This user sees a single card whose popup offers only View and whose status checkbox is
		// disabled.
		TaskActivity tasks = openTasks("user@team.local", "user123");
		assertEquals(1, pager(tasks).getAdapter().getCount());
		assertEquals(java.util.Arrays.asList("View"), quickActions(card(tasks, "Design home page")));
		assertFalse(card(tasks, "Design home page").findViewById(R.id.cb_task).isEnabled());
	}

	@Test
	public void viewsATaskWithItsGraphsAndTimeline() {
		TaskActivity tasks = openTasks("admin@team.local", "admin123");
		// Six timeline items for task "1" by user "4" are put into the store under its lock before
		// the view opens, so they are present when the timeline loads.
		synchronized (server.store()) {
			for (int i = 0; i < 6; i++) {
				Store.TimelineItem item = new Store.TimelineItem();
				item.id = String.valueOf(100 + i);
				item.parentType = "task";
				item.parentId = "1";
				item.userId = "4";
				item.text = "worked on it " + i;
				item.createdAt = Store.now();
				server.store().timeline.put(item.id, item);
			}
		}
		quickAction(card(tasks, "Design home page"), "View");
		TaskTitlesTriangle view = (TaskTitlesTriangle) nextFromHosted(tasks);
		View description = page(view, 0);
		assertEquals("Design home page", ((TextView) description.findViewById(R.id.tv_task_name)).getText().toString());
		assertEquals("Website Relaunch", ((TextView) description.findViewById(R.id.tv_project)).getText().toString());
		assertEquals("Follow the new brand guide.", ((TextView) description.findViewById(R.id.tv_note)).getText().toString());

		// setCurrentItem followed by an idle loop lets the pager build the page's fragment before
		// page() looks it up.
		pager(view).setCurrentItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		View graphs = page(view, 1);
		assertEquals("2", ((TextView) graphs.findViewById(R.id.tv_total_task)).getText().toString());
		assertEquals("1", ((TextView) graphs.findViewById(R.id.tv_comments)).getText().toString());

		pager(view).setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		ListView timeline = (ListView) page(view, 2).findViewById(android.R.id.list);
		// The + 1 counts the last row, which the test taps to load more; after the tap the count
		// grows from 7 + 1 to 11 + 1.
		assertEquals(7 + 1, timeline.getCount());
		click(timeline.getAdapter().getView(timeline.getCount() - 1, null, timeline));
		assertEquals(11 + 1, timeline.getCount());
	}
	private static void typeSubTask(Activity activity, String text) {
		EditText field = (EditText) activity.findViewById(R.id.et_sub_task_name);
		field.setText(text);
		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		settle();
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void turnedTaskScreensShowTheirDataAgain() {
		signIn("admin@team.local", "admin123");
		// Each screen is built through turned and must still show the seeded data: the first card
		// on the list, then for task id "1" its name on page 0 and a total of "2" on page 1.
		assertEquals("Design home page", firstCardName(turned(TaskActivity.class, new Intent(RuntimeEnvironment.getApplication(), TaskActivity.class))));
		TaskTitlesTriangle view = turned(TaskTitlesTriangle.class, new Intent(RuntimeEnvironment.getApplication(), TaskTitlesTriangle.class).putExtra("taskId", "1"));
		assertEquals("Design home page", ((TextView) page(view, 0).findViewById(R.id.tv_task_name)).getText().toString());
		assertEquals("2", ((TextView) page(view, 1).findViewById(R.id.tv_total_task)).getText().toString());
	}

	@Test
	public void addsATaskWithDatesPeopleAndSubTasks() {
		TaskActivity tasks = openTasks("admin@team.local", "admin123");
		click(tasks, R.id.tv_add_task);
		// The add form can be recorded as started by either the hosted activity or main, which
		// nextFromHosted handles.
		AddEditTask add = (AddEditTask) nextFromHosted(tasks);
		type(add, R.id.et_task_name, "Launch checklist");
		selectItem((Spinner) add.findViewById(R.id.sp_project), "Website Relaunch");
		pickDate(add, R.id.et_start_date, "startdate", 2030, 0, 10);
		pickDate(add, R.id.et_end_date, "enddate", 2030, 0, 20);
		type(add, R.id.et_note, "Everything before go-live.");
		pickUser(add, R.id.et_assignee_name, "Uma");
		pickUser(add, R.id.et_followers_name, "Mary");
		typeSubTask(add, "Check links");
		typeSubTask(add, "Check forms");
		click(add, R.id.btn_done);

		// Expected ids: project "1" for Website Relaunch, assignee "4" for Uma and follower "2"
		// for Mary; the 0-based picker months come back as "2030-01-10" and "2030-01-20".
		Store.Task task = storedTask("Launch checklist");
		assertNotNull(task);
		assertEquals("1", task.projectId);
		assertEquals("2030-01-10", task.startDate);
		assertEquals("2030-01-20", task.endDate);
		assertEquals("Everything before go-live.", task.note);
		assertEquals(java.util.Arrays.asList("4"), task.assignees);
		assertEquals(java.util.Arrays.asList("2"), task.followers);
		synchronized (server.store()) {
			// Counts the stored sub-tasks that point at the new task's id; the two typed names
			// give 2.
			assertEquals(2, server.store().subTasks.values().stream().filter(s -> s.taskId.equals(task.id)).count());
		}
		assertTrue(add.isFinishing());
	}

	@Test
	public void refusesADuplicateNameInTheProjectAndAnEmptyName() {
		TaskActivity tasks = openTasks("admin@team.local", "admin123");
		click(tasks, R.id.tv_add_task);
		AddEditTask add = (AddEditTask) nextFromHosted(tasks);
		// The store size taken before any submit must be unchanged at the end, which proves that
		// no attempt saved a task.
		int before = server.store().tasks.size();
		click(add, R.id.btn_done);
		assertEquals(add.getString(R.string.enter_task_name), toast());

		selectItem((Spinner) add.findViewById(R.id.sp_project), "Website Relaunch");
		type(add, R.id.et_task_name, "Design home page");
		// leaving the name field checks it
		pickUser(add, R.id.et_assignee_name, "Uma");
		// The duplicate-name check clears the field, so the following Done finds an empty name and
		// shows the empty-name message instead.
		assertEquals(add.getString(R.string.enter_unique_task_name), toast());
		assertEquals("", ((EditText) add.findViewById(R.id.et_task_name)).getText().toString());
		click(add, R.id.btn_done);
		assertEquals(add.getString(R.string.enter_task_name), toast());
		assertEquals(before, server.store().tasks.size());
		assertFalse(add.isFinishing());
	}

	@Test
	public void editsATaskAndTheChangeShowsInTheListAndView() {
		TaskActivity tasks = openTasks("admin@team.local", "admin123");
		quickAction(card(tasks, "Design home page"), "Edit");
		AddEditTask edit = (AddEditTask) nextFromHosted(tasks);
		assertEquals("Design home page", ((EditText) edit.findViewById(R.id.et_task_name)).getText().toString());
		assertEquals("Follow the new brand guide.", ((EditText) edit.findViewById(R.id.et_note)).getText().toString());
		assertEquals(java.util.Arrays.asList("Adam Admin", "Uma User"), chips(edit, R.id.ll_assignee_group));
		assertEquals(java.util.Arrays.asList("Mary Manager"), chips(edit, R.id.ll_followers_group));
		assertEquals("Website Relaunch", ((Spinner) edit.findViewById(R.id.sp_project)).getSelectedItem().toString());
		// The start date is read before the edit so the test can check that renaming leaves it
		// unchanged.
		String start = storedTask("Design home page").startDate;

		type(edit, R.id.et_task_name, "Design landing page");
		click(edit, R.id.btn_done);
		Store.Task task = storedTask("Design landing page");
		assertNotNull(task);
		assertEquals(start, task.startDate);
		// The assignee ids "1" and "4" follow the order of the chips Adam Admin and Uma User.
		assertEquals(java.util.Arrays.asList("1", "4"), task.assignees);

		// Opening Dashboard and then Tasks hosts a new task list, so the renamed card is read from
		// a freshly built screen.
		openMenu(main, "Dashboard");
		openMenu(main, "Tasks");
		tasks = (TaskActivity) hosted(main);
		quickAction(card(tasks, "Design landing page"), "View");
		TaskTitlesTriangle view = (TaskTitlesTriangle) nextFromHosted(tasks);
		assertEquals("Design landing page", ((TextView) page(view, 0).findViewById(R.id.tv_task_name)).getText().toString());
	}

	@Test
	public void deletesATaskAndTogglesItsStatusBetweenThePages() {
		TaskActivity tasks = openTasks("admin@team.local", "admin123");
		// Page 3 is made current and the looper idled so that the "Set up CI" card is built before
		// card() searches for it; after the confirmed delete the list drops from 5 to 4.
		pager(tasks).setCurrentItem(3);
		shadowOf(Looper.getMainLooper()).idle();
		quickAction(card(tasks, "Set up CI"), "Delete");
		clickInDialog(R.id.btn_alert_positive);
		assertNull(storedTask("Set up CI"));
		assertEquals(4, pager(tasks).getAdapter().getCount());

		pager(tasks).setCurrentItem(0);
		shadowOf(Looper.getMainLooper()).idle();
		// Ticking the checkbox stores "completed" and the completed list grows from 1 to 2;
		// unticking there stores "active" and shows the remaining-days row, and the final active
		// count of 2 is taken after the delete and both toggles.
		click(card(tasks, "Design home page").findViewById(R.id.cb_task));
		assertEquals("completed", storedTask("Design home page").status);
		click(tasks, R.id.tv_completed);
		assertEquals(2, pager(tasks).getAdapter().getCount());

		click(card(tasks, "Design home page").findViewById(R.id.cb_task));
		assertEquals("active", storedTask("Design home page").status);
		assertEquals(View.VISIBLE, card(tasks, "Design home page").findViewById(R.id.ll_remaining_days).getVisibility());
		click(tasks, R.id.tv_active);
		assertEquals(2, pager(tasks).getAdapter().getCount());
	}

	@Test
	public void theOlderAddTaskFormShowsItsValidationMessages() {
		// AddTask is built directly through Robolectric rather than from the menu. Each submit
		// reports only the first missing value in the order name, start date, note, then the last
		// message; the end date is typed without its own message being checked, and cancel
		// finishes the form.
		AddTask add = Robolectric.buildActivity(AddTask.class).setup().get();
		click(add, R.id.btn_submit);
		assertEquals(add.getString(R.string.enter_task_name), toast());
		type(add, R.id.et_task, "Order chairs");
		click(add, R.id.btn_submit);
		assertEquals(add.getString(R.string.enter_start_date), toast());
		type(add, R.id.et_start_date, "2030-01-10");
		type(add, R.id.et_end_date, "2030-01-12");
		click(add, R.id.btn_submit);
		assertEquals(add.getString(R.string.enter_note), toast());
		type(add, R.id.et_note, "Ten chairs");
		click(add, R.id.btn_submit);
		assertEquals(add.getString(R.string.enter_add_name), toast());
		click(add, R.id.btn_cancle);
		assertTrue(add.isFinishing());
	}
}
