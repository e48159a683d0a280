/*
 * Drives the signed-in dashboard and checks each of its six pager pages against the stub server's
 * store, which is the source for every expected value. The helpers turn the pager to a page, read
 * its fragment's list, and build rows through the list adapter, so each row is a fresh view made
 * from the adapter's current data. The first test seeds a timesheet entry, signs in and walks
 * every page in turn, following the links some rows open. The other tests cover a dashboard
 * obtained through `turned()`, an account with no data, and a session the server has dropped.
 */
package com.brabedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static java.util.stream.Collectors.toList;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.brabedex.circularprogressbar.CircularProgressBar;
import com.brabedex.slidingmenu.SlidingMenuMainActivity;
import com.brabedex.stub.Store;
import com.brabedex.tasks.TaskActivity;
import com.brabedex.traingle_view.DashboardTitlesTriangle;
import com.brabedex.traingle_view.ProjectTitlesTriangle;
import com.brabedex.utils.Constants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

public class DashboardTest extends AppTestBase {

	/**
	 * Pager positions of the pages, in the order the dashboard's pager holds them; a loop goes
	 * from TASKS to TIMESHEET, so every page must stay in this range.
	 */
	private static final int TASKS = 0, PROJECTS = 1, AGENDA = 2, TODOS = 3, REMINDERS = 4, TIMESHEET = 5;

	/** Turns the dashboard to the page, as a swipe would, and returns the page's fragment. */
	private static Fragment page(DashboardTitlesTriangle dashboard, int position) {
		// The page is selected without smooth scrolling, and `settle()` runs before the lookup, so
		// the fragment for that position can be attached before it is searched for.
		ViewPager pager = (ViewPager) dashboard.findViewById(R.id.pager);
		pager.setCurrentItem(position, false);
		settle();
		// Uses the tag format the support `FragmentPagerAdapter` gives the fragments it adds,
		// "android:switcher:" + pager id + ":" + position, so this lookup relies on the
		// dashboard's pager using that adapter.
		return dashboard.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
	}

	/**
	 * Only for list pages; the tasks page is not a `ListFragment` and would fail this cast.
	 */
	private static ListView list(DashboardTitlesTriangle dashboard, int position) {
		return ((ListFragment) page(dashboard, position)).getListView();
	}

	private static View row(ListView list, int position) {
		// Passing a null convert view makes the adapter inflate a new row each call, so a row
		// fetched after a data change shows the new state, and a click on a row built here does
		// not act on a view held by the list itself.
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** The text of the given view in each row of the list. */
	private static List<String> column(ListView list, int id) {
		// Iterates up to the adapter's count, so an empty list gives an empty result rather than
		// failing.
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			texts.add(text(row(list, i), id));
		}
		return texts;
	}

	private static Intent started(Activity activity) {
		// Taking the next started intent removes it from the shadow's queue, so each call returns
		// the following activity start.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void showsTheServersDataOnEachPageAndOpensWhatItLists() {
		// The entry is dated today and belongs to admin, so it joins the timesheet page; the page
		// should list it as row 1, and its 14:00 to 15:15 span becomes 75 minutes, shown as "1
		// hours 15 minutes".
		Store store = server.store();
		Store.User admin = store.userByEmail("admin@team.local");
		Store.TimesheetEntry entry = new Store.TimesheetEntry();
		entry.id = "100";
		entry.userId = admin.id;
		entry.title = "Client call notes";
		entry.date = Store.today();
		entry.startTime = "14:00:00";
		entry.endTime = "15:15:00";
		entry.taskId = "1";
		entry.details = "";
		entry.remarks = "";
		entry.updatedAt = Store.now();
		// The store is changed before `signIn`, so the data the dashboard loads at sign-in already
		// includes this entry.
		store.timesheet.put(entry.id, entry);

		SlidingMenuMainActivity main = signIn("admin@team.local", "admin123");
		DashboardTitlesTriangle dashboard = (DashboardTitlesTriangle) hosted(main);

		// Counts admin's unread notifications straight from the store; the checks below require
		// that same number in the shared static counter and in the action bar's badge.
		int unread = (int) store.notifications.values().stream().filter(n -> n.userId.equals(admin.id) && !n.read).count();
		assertTrue(unread > 0);
		assertEquals(unread, Constants.TOTAL_UNREAD_NOTIFICATIONS);
		assertEquals(unread + "", text(main.getActionBar().getCustomView(), R.id.tv_total_unread_notification_counter));

		// Tasks: admin is assignee of tasks 1 and 6 (open), 2 (completed) and 3 (past due), and
		// follows task 4 (open).
		View tasks = page(dashboard, TASKS).getView();
		assertEquals("1", text(tasks, R.id.tv_task_assigned_completed));
		assertEquals("2", text(tasks, R.id.tv_task_assigned_active));
		assertEquals("1", text(tasks, R.id.tv_task_assigned_delayed));
		assertEquals("0", text(tasks, R.id.tv_task_following_completed));
		assertEquals("1", text(tasks, R.id.tv_task_following_total));
		CircularProgressBar ring = (CircularProgressBar) tasks.findViewById(R.id.circularprogressbar_assigned_task_status);
		// Advances the main looper by ten seconds so posted animation steps run before the ring's
		// progress and arcs are read.
		ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
		assertEquals(100, ring.getProgress());
		assertEquals(5, ring.oldArcDataList.size());

		ListView projects = list(dashboard, PROJECTS);
		// The expected names keep the store's iteration order, so the list must show projects in
		// that same order.
		assertEquals(store.projects.values().stream().map(p -> p.name).collect(toList()), column(projects, R.id.tv_project_name));
		// Website Relaunch: one of its two tasks done; Office Move: its one task done.
		assertEquals("( 1 " + dashboard.getString(R.string.task_remaining) + " )", text(row(projects, 0), R.id.tv_task_remaining));
		assertEquals(50f, ((RoundCornerProgressBar) row(projects, 0).findViewById(R.id.task_progress)).getProgress(), 0);
		// Row 2 shows the no-tasks message while its bar stands at 100, so the label and the bar
		// are checked separately.
		assertEquals(dashboard.getString(R.string.no_tasks_for_this_project), text(row(projects, 2), R.id.tv_task_remaining));
		assertEquals(100f, ((RoundCornerProgressBar) row(projects, 2).findViewById(R.id.task_progress)).getProgress(), 0);
		// Both links of row 1 carry that project's id "2": the name opens the project screen, and
		// the remaining-count opens the task list filtered to the project.
		row(projects, 1).findViewById(R.id.tv_project_name).performClick();
		Intent project = started(dashboard);
		assertEquals(ProjectTitlesTriangle.class.getName(), project.getComponent().getClassName());
		assertEquals("2", project.getStringExtra("projectId"));
		row(projects, 1).findViewById(R.id.tv_task_remaining).performClick();
		Intent projectTasks = started(dashboard);
		assertEquals(TaskActivity.class.getName(), projectTasks.getComponent().getClassName());
		assertEquals("2", projectTasks.getStringExtra("projectId"));
		// Back from the link, the dashboard reloads with all its pages.
		ActivityHostFragment host = (ActivityHostFragment) main.getFragmentManager().findFragmentById(R.id.frame_container);
		// Pausing and resuming the hosted activities through the host fragment's
		// `LocalActivityManager` reproduces a return from the opened screen, after which every
		// page must be attached again.
		host.getLocalActivityManager().dispatchPause(false);
		host.getLocalActivityManager().dispatchResume();
		settle();
		for (int position = TASKS; position <= TIMESHEET; position++) {
			assertTrue(page(dashboard, position).isAdded());
		}

		ListView agenda = list(dashboard, AGENDA);
		// Expected agenda: today's events that admin created or collaborates on, in store order.
		assertEquals(store.events.values().stream().filter(e -> e.date.equals(Store.today())
				&& (e.creatorId.equals(admin.id) || e.collaborators.contains(admin.id))).map(e -> e.title).collect(toList()),
				column(agenda, R.id.tv_agenda_name));
		// Times show in 12-hour form; the first event runs 9:30 to 9:45.
		assertEquals("9:30 AM - 9:45 AM", text(row(agenda, 0), R.id.tv_time));
		// An item click on row 1 must restart the main screen at the calendar entry; the default
		// of -1 makes a missing extra fail the check.
		agenda.performItemClick(row(agenda, 1), 1, 1);
		Intent calendar = started(dashboard);
		assertEquals(SlidingMenuMainActivity.class.getName(), calendar.getComponent().getClassName());
		assertEquals(Constants.SlidingMenuIndex.CALENDAR_INDEX, calendar.getIntExtra("menu_index", -1));

		ListView todos = list(dashboard, TODOS);
		List<String> todoTexts = store.todos.values().stream().filter(t -> t.userId.equals(admin.id)).map(t -> t.text).collect(toList());
		// The list shows admin's to-dos newest first, the reverse of the store's order, so the
		// last row is the oldest.
		Collections.reverse(todoTexts);
		assertEquals(todoTexts, column(todos, R.id.tv_todo_name));
		assertTrue(((CheckBox) row(todos, 1).findViewById(R.id.cb_status)).isChecked());
		// Ticking the oldest to-do (the last row, still open) completes it on the server and strikes it through.
		click(row(todos, 2).findViewById(R.id.cb_status));
		assertEquals("completed", store.todos.get("1").status);
		assertTrue((((TextView) row(todos, 2).findViewById(R.id.tv_todo_name)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);

		ListView reminders = list(dashboard, REMINDERS);
		// Reminders count only if dated today or later; the dates are compared as strings, so this
		// relies on `Store.today()` producing dates that sort in text order.
		assertEquals(store.reminders.values().stream().filter(r -> r.userId.equals(admin.id) && r.date.compareTo(Store.today()) >= 0)
				.map(r -> r.description).collect(toList()), column(reminders, R.id.tv_reminder_name));

		ListView timesheet = list(dashboard, TIMESHEET);
		assertEquals(store.timesheet.values().stream().filter(t -> t.userId.equals(admin.id) && t.date.equals(Store.today()))
				.map(t -> t.title).collect(toList()), column(timesheet, R.id.tv_title_name));
		// Row 1 is the entry added at the start of this test: 14:00 and 15:15 show as "2:00 PM"
		// and "3:15 PM".
		View call = row(timesheet, 1);
		assertEquals("1 hours 15 minutes", text(call, R.id.tv_hours_minutes));
		assertEquals("from 2:00 PM", text(call, R.id.tv_from_time));
		assertEquals(" till 3:15 PM", text(call, R.id.tv_till_time));
	}

	@Test
	public void aTurnedDashboardBuildsItsPagesAgainWithTheirData() {
		signIn("admin@team.local", "admin123");
		// The dashboard comes from `turned()` rather than from the main screen; all six pages must
		// still be added and filled, with the task counts and the three projects admin sees.
		DashboardTitlesTriangle dashboard = turned(DashboardTitlesTriangle.class, new Intent(RuntimeEnvironment.getApplication(), DashboardTitlesTriangle.class));
		for (int position = TASKS; position <= TIMESHEET; position++) {
			assertTrue(page(dashboard, position).isAdded());
		}
		assertEquals("1", text(page(dashboard, TASKS).getView(), R.id.tv_task_assigned_completed));
		assertEquals(3, list(dashboard, PROJECTS).getAdapter().getCount());
	}

	@Test
	public void showsEmptyPagesForAnEmptyAccountAndTheServersError() {
		SlidingMenuMainActivity main = signIn("empty@team.local", "empty123");
		DashboardTitlesTriangle dashboard = (DashboardTitlesTriangle) hosted(main);
		// Either no dialog has been shown, or the latest one is closed, so loading an empty
		// account raises no visible error.
		Dialog latest = ShadowDialog.getLatestDialog();
		assertTrue(latest == null || !latest.isShowing());
		assertEquals(0, Constants.TOTAL_UNREAD_NOTIFICATIONS);
		View tasks = page(dashboard, TASKS).getView();
		assertEquals("0", text(tasks, R.id.tv_task_assigned_completed));
		assertEquals("0", text(tasks, R.id.tv_task_following_total));
		// Each list page must have no rows and show its empty view instead.
		for (int position : new int[] { PROJECTS, AGENDA, TODOS, REMINDERS, TIMESHEET }) {
			ListView list = list(dashboard, position);
			assertEquals(0, list.getAdapter().getCount());
			assertEquals(View.VISIBLE, list.getEmptyView().getVisibility());
		}

		// The store is changed while holding its monitor, as everywhere in these tests, so it is
		// not interleaved with other code that locks the same store.
		synchronized (server.store()) {
			server.store().sessions.clear();
		}
		// With every session gone, reopening the dashboard sends the old key, and the server's
		// refusal must appear as a dialog with the session-expired message.
		openMenu(main, "Dashboard");
		AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(error.isShowing());
		assertEquals("Your session has expired. Please log in again.", shadowOf(error).getMessage().toString());
	}
}
