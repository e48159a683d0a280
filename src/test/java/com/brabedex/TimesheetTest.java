/*
 * Robolectric tests for the timesheet screens: a day's entries, moving to another week, adding,
 * editing, deleting and approving entries. The day-cell, row, picker and started-activity helpers
 * come from CalendarTest. openTimesheet signs in and sets `main`, which startedBy and comeBack
 * then receive as the parent activity, so it must run first in each test. Assertions compare what
 * the views show with the entries in the server Store's timesheet map.
 */
package com.brabedex;

import static com.brabedex.CalendarTest.comeBack;
import static com.brabedex.CalendarTest.dayCell;
import static com.brabedex.CalendarTest.openRow;
import static com.brabedex.CalendarTest.pickDate;
import static com.brabedex.CalendarTest.pickTime;
import static com.brabedex.CalendarTest.select;
import static com.brabedex.CalendarTest.startedBy;
import static com.brabedex.CalendarTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;

import com.brabedex.slidingmenu.SlidingMenuMainActivity;
import com.brabedex.stub.Store;
import com.brabedex.timesheet.AddEditTimesheet;
import com.brabedex.timesheet.TimesheetActivity;
import com.brabedex.timesheet.UnapprovedTimesheetActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class TimesheetTest extends AppTestBase {

	/**
	 * Set by openTimesheet and passed to startedBy and comeBack; it stays null until a test has
	 * signed in.
	 */
	private SlidingMenuMainActivity main;

	private TimesheetActivity openTimesheet(String email, String password) {
		main = signIn(email, password);
		openMenu(main, "Timesheet");
		return (TimesheetActivity) hosted(main);
	}

	private static ListView entryList(TimesheetActivity timesheet) {
		return (ListView) timesheet.findViewById(android.R.id.list);
	}

	/**
	 * Builds each row fresh with getView(i, null, list) and reads its title view, so the result
	 * follows adapter order, not what is on screen.
	 */
	private static List<String> titles(ListView list) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			titles.add(text(list.getAdapter().getView(i, null, list), R.id.tv_timesheet_Worked_on_name));
		}
		return titles;
	}

	/** Taps the entry with this title and returns its details. */
	private static View openEntry(ListView list, String title) {
		// Passes the title view id and the timesheet_toolbar id to openRow and returns whatever
		// openRow returns.
		return openRow(list, R.id.tv_timesheet_Worked_on_name, R.id.timesheet_toolbar, title);
	}

	private Store.TimesheetEntry storedEntry(String title) {
		// Reads the map under the store object's lock and returns the first entry with this title,
		// or null when none matches.
		synchronized (server.store()) {
			for (Store.TimesheetEntry entry : server.store().timesheet.values()) {
				if (entry.title.equals(title)) {
					return entry;
				}
			}
		}
		return null;
	}

	@Test
	public void showsADaysEntriesAndMovesToAnotherWeekThroughTheDatePicker() {
		TimesheetActivity timesheet = openTimesheet("admin@team.local", "admin123");
		// Tapping today's cell moves the pager to item 1. Its entry runs from 9:00 AM to 12:30 PM,
		// which is 3.5 hours and is shown as "3 hours 30 minutes", and its unapproved row is
		// visible.
		click(dayCell(timesheet, Store.today()));
		assertEquals(1, timesheet.getViewPager().getCurrentItem());
		assertEquals(Arrays.asList("Home page layout"), titles(entryList(timesheet)));
		View details = openEntry(entryList(timesheet), "Home page layout");
		assertEquals("3 hours 30 minutes", text(details, R.id.tv_timesheet_time));
		assertEquals("9:00 AM", text(details, R.id.tv_timesheet_from));
		assertEquals("12:30 PM", text(details, R.id.tv_timesheet_till));
		assertEquals("Design home page", text(details, R.id.tv_timesheet_task));
		assertEquals(View.VISIBLE, details.findViewById(R.id.ll_un_approved).getVisibility());

		// The date field sits on pager item 0, so the pager is moved back before each custom date
		// is picked. Picking a date 8 days back shows that day's cell, today's cell is then absent
		// (dayCell gives null), and that day lists no entries.
		timesheet.getViewPager().setCurrentItem(0);
		click(timesheet, R.id.et_timesheet_custom_date_view);
		pickDate(timesheet, "customdate", Store.day(-8));
		click(timesheet, R.id.btn_timesheet_custom_date_view);
		assertNotNull(dayCell(timesheet, Store.day(-8)));
		assertNull(dayCell(timesheet, Store.today()));
		assertEquals(0, entryList(timesheet).getAdapter().getCount());

		timesheet.getViewPager().setCurrentItem(0);
		click(timesheet, R.id.et_timesheet_custom_date_view);
		pickDate(timesheet, "customdate", Store.day(-1));
		click(timesheet, R.id.btn_timesheet_custom_date_view);
		// Yesterday's single entry is approved, and its details name Mary Manager as the approver.
		assertEquals(Arrays.asList("Login bug analysis"), titles(entryList(timesheet)));
		details = openEntry(entryList(timesheet), "Login bug analysis");
		assertEquals(View.VISIBLE, details.findViewById(R.id.ll_approved).getVisibility());
		assertEquals("Mary Manager", text(details, R.id.tv_approved_by));
	}

	@Test
	public void addsAnEntryThatThenShowsOnItsDay() {
		TimesheetActivity timesheet = openTimesheet("admin@team.local", "admin123");
		click(timesheet, R.id.btn_timesheet_add_new_entry);
		AddEditTimesheet add = (AddEditTimesheet) startedBy(timesheet, main);
		type(add, R.id.et_title, "CI pipeline");
		click(add, R.id.et_date);
		pickDate(add, "date", Store.today());
		// 14:00 to 15:45 is stored as "14:00:00" and "15:45:00", and the list later shows "1 hours
		// 45 minutes"; "Set up CI" is stored as task id "4".
		pickTime(add, R.id.et_from, 14, 0);
		pickTime(add, R.id.et_till, 15, 45);
		select(add, R.id.sp_task, "Set up CI");
		type(add, R.id.et_details, "Build and test jobs.");
		click(add, R.id.btn_submit);
		assertTrue(add.isFinishing());

		Store.TimesheetEntry entry = storedEntry("CI pipeline");
		assertEquals(Store.today(), entry.date);
		assertEquals("14:00:00", entry.startTime);
		assertEquals("15:45:00", entry.endTime);
		assertEquals("4", entry.taskId);
		assertEquals("Build and test jobs.", entry.details);

		// comeBack(main) runs before the list is read again; the new entry then appears after the
		// seeded "Home page layout" on today's list.
		comeBack(main);
		assertEquals(Arrays.asList("Home page layout", "CI pipeline"), titles(entryList(timesheet)));
		assertEquals("1 hours 45 minutes", text(openEntry(entryList(timesheet), "CI pipeline"), R.id.tv_timesheet_time));
	}

	@Test
	public void refusesAnEmptyTitleADateAfterTodayAndAnEndBeforeTheStart() {
		TimesheetActivity timesheet = openTimesheet("admin@team.local", "admin123");
		click(timesheet, R.id.btn_timesheet_add_new_entry);
		AddEditTimesheet add = (AddEditTimesheet) startedBy(timesheet, main);
		// The empty title is refused first. A date one day ahead is refused and its field cleared,
		// and a till time before the from time is refused and its field cleared. The form stays
		// open and the store keeps its 3 entries.
		click(add, R.id.btn_submit);
		assertEquals(add.getString(R.string.enter_title), ShadowToast.getTextOfLatestToast());

		click(add, R.id.et_date);
		pickDate(add, "date", Store.day(1));
		assertEquals(add.getString(R.string.date_should_not_be_greater_than_current_date), ShadowToast.getTextOfLatestToast());
		assertEquals("", text(add, R.id.et_date));

		pickTime(add, R.id.et_from, 14, 0);
		pickTime(add, R.id.et_till, 13, 0);
		assertEquals(add.getString(R.string.from_time_should_not_be_greater_than_till_time), ShadowToast.getTextOfLatestToast());
		assertEquals("", text(add, R.id.et_till));
		assertFalse(add.isFinishing());
		assertEquals(3, server.store().timesheet.size());
	}

	@Test
	public void editsAndDeletesAnEntryFromItsDetails() {
		TimesheetActivity timesheet = openTimesheet("admin@team.local", "admin123");
		click(dayCell(timesheet, Store.today()));
		// The edit form shows the stored 09:00:00 as "9:00 AM". Only the title and till time
		// change, so the start and task id "1" stay as they were.
		click(openEntry(entryList(timesheet), "Home page layout").findViewById(R.id.iv_timesheet_edit));
		AddEditTimesheet edit = (AddEditTimesheet) startedBy(timesheet, main);
		assertEquals("Home page layout", text(edit, R.id.et_title));
		assertEquals("9:00 AM", text(edit, R.id.et_from));
		assertEquals("Design home page", ((Spinner) edit.findViewById(R.id.sp_task)).getSelectedItem());
		type(edit, R.id.et_title, "Home page hero");
		pickTime(edit, R.id.et_till, 13, 15);
		click(edit, R.id.btn_submit);
		assertTrue(edit.isFinishing());
		Store.TimesheetEntry entry = storedEntry("Home page hero");
		assertEquals("09:00:00", entry.startTime);
		assertEquals("13:15:00", entry.endTime);
		assertEquals("1", entry.taskId);

		comeBack(main);
		assertEquals(Arrays.asList("Home page hero"), titles(entryList(timesheet)));
		// Deleting needs the dialog's positive button; afterwards today's list is empty, since
		// this was its only entry.
		click(openEntry(entryList(timesheet), "Home page hero").findViewById(R.id.iv_timesheet_delete));
		clickInDialog(R.id.btn_alert_positive);
		assertNull(storedEntry("Home page hero"));
		assertEquals(0, entryList(timesheet).getAdapter().getCount());
	}

	/** Picks the project in the project dialog and shows its unapproved entries. */
	private static void viewProject(String project) {
		// Every item equal to the project name is selected, so the last match wins; the items must
		// be Strings for equals to match. The looper is idled so the selection is delivered before
		// submit is clicked.
		Dialog dialog = ShadowDialog.getLatestDialog();
		Spinner spinner = (Spinner) dialog.findViewById(R.id.sp_project);
		for (int i = 0; i < spinner.getCount(); i++) {
			if (project.equals(spinner.getItemAtPosition(i))) {
				spinner.setSelection(i);
			}
		}
		ShadowLooper.idleMainLooper();
		click(dialog.findViewById(R.id.btn_submit));
	}

	@Test
	public void approvesOneEntryThenAllOfAProject() {
		// As manager the project lists two unapproved entries. Approving the first stores approved
		// and disables its checkbox, and reopening the project then lists only "Wireframes".
		// Approve-all approves that one too and finishes the screen.
		TimesheetActivity timesheet = openTimesheet("manager@team.local", "manager123");
		click(timesheet, R.id.btn_view_unapproved_timesheet);
		UnapprovedTimesheetActivity unapproved = (UnapprovedTimesheetActivity) startedBy(timesheet, main);
		viewProject("Website Relaunch");
		ListView list = (ListView) unapproved.findViewById(android.R.id.list);
		assertEquals(Arrays.asList("Home page layout", "Wireframes"), titles(list));
		assertEquals("Uma User", text(openRow(list, R.id.tv_timesheet_Worked_on_name, R.id.timesheet_toolbar, "Wireframes"),
				R.id.tv_created_by));

		click(list.getAdapter().getView(0, null, list).findViewById(R.id.cb_approve_timesheet));
		assertTrue(storedEntry("Home page layout").approved);
		assertFalse(((CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.cb_approve_timesheet)).isEnabled());

		click(unapproved, R.id.btn_view_unapproved_timesheet);
		viewProject("Website Relaunch");
		assertEquals(Arrays.asList("Wireframes"), titles(list));

		click(unapproved, R.id.btn_approve_all_timesheet);
		assertTrue(storedEntry("Wireframes").approved);
		assertTrue(unapproved.isFinishing());
	}

	@Test
	public void aUserWithoutTheApprovalPrivilegeHasNoUnapprovedTimesheets() {
		// Without the approval privilege the view-unapproved button is gone, while adding entries
		// stays visible.
		TimesheetActivity timesheet = openTimesheet("user@team.local", "user123");
		assertEquals(View.GONE, timesheet.findViewById(R.id.btn_view_unapproved_timesheet).getVisibility());
		assertEquals(View.VISIBLE, timesheet.findViewById(R.id.btn_timesheet_add_new_entry).getVisibility());
	}
}
