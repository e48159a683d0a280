/*
 * Drives the calendar end to end. Each test signs in through AppTestBase, opens a screen from the
 * drawer, acts on its views, and settles so the requests to the in-process server finish before it
 * asserts. Results are checked twice: in the views, and in the server's Store, whose seeded events
 * sit at days counted from Store.today(). The main field links the steps: openCalendar sets it,
 * and startedBy and comeBack need it, because a hosted screen may start the next activity through
 * the main screen.
 */
package com.brabedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.datetimepicker.date.DatePickerDialog;
import com.brabedex.calender.AddEditEvent;
import com.brabedex.calender.EventActivity;
import com.brabedex.calender.EventsCreatedByMeListActivity;
import com.brabedex.dashboard.DashboardTodaysAgenda;
import com.brabedex.slidingmenu.SlidingMenuMainActivity;
import com.brabedex.stub.Store;
import com.brabedex.traingle_view.DashboardTitlesTriangle;
import com.roomorama.caldroid.CaldroidFragment;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The calendar through its screens. The package-private static helpers (pickers, rows, the
 * request executor) serve TimesheetTest as well.
 */
public class CalendarTest extends AppTestBase {

	/**
	 * Null until openCalendar or a test's own signIn sets it; startedBy(Activity) and comeBack
	 * need it set first.
	 */
	private SlidingMenuMainActivity main;

	private EventActivity openCalendar(String email, String password) {
		main = signIn(email, password);
		openMenu(main, "Calendar");
		// The cast fails if the Calendar entry hosts another screen.
		return (EventActivity) hosted(main);
	}

	static View dayCell(FragmentActivity activity, String date) {
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
			if (fragment instanceof CaldroidFragment) {
				// The cell is found by its tag, which must equal the date string exactly; a
				// missing cell gives null here, not an error. Only the first CaldroidFragment
				// found is searched.
				return fragment.getView().findViewWithTag(date);
			}
		}
		throw new AssertionError("no calendar");
	}

	/** Taps a day on the month view; the pager turns to that day's events. */
	private static void pickDay(EventActivity events, String date) {
		click(dayCell(events, date));
	}

	private static ListView eventList(EventActivity events) {
		return (ListView) events.findViewById(android.R.id.list);
	}

	/** The titles of the rows of the day's list. */
	private static List<String> titles(ListView list) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row is inflated fresh (no convertView), so this works without the list being
			// measured or laid out.
			View row = list.getAdapter().getView(i, null, list);
			// Builds "name start-end", e.g. "Client call 2:00 PM-3:00 PM" as asserted below.
			titles.add(((TextView) row.findViewById(R.id.tv_event_name)).getText() + " "
					+ ((TextView) row.findViewById(R.id.tv_start_time)).getText() + "-"
					+ ((TextView) row.findViewById(R.id.tv_end_time)).getText());
		}
		return titles;
	}

	private static View openRow(ListView list, String title) {
		return openRow(list, R.id.tv_event_name, R.id.event_toolbar, title);
	}

	/** Taps the row whose titleId view shows this title and returns its toolbarId view. */
	static View openRow(ListView list, int titleId, int toolbarId, String title) {
		// Unlike titles(), this needs real child views, and a ListView makes them only when laid
		// out. A 480 by 2000 box is used, so only rows that fit in 2000 pixels are searched.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 2000);
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (text(row, titleId).equals(title)) {
				// The child index is passed as the position. This matches the adapter position
				// only while the first row is at the top.
				list.performItemClick(row, i, i);
				settle();
				// Looked up after settle, so the toolbar shows whatever the tap opened.
				return row.findViewById(toolbarId);
			}
		}
		throw new AssertionError("no row " + title);
	}

	static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	static String text(View parent, int id) {
		// Throws if the id is missing or is not a TextView, which fails the test at the step that
		// looked.
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** The main screen pauses and resumes, as when a screen it started is closed. */
	static void comeBack(SlidingMenuMainActivity main) {
		// Runs onPause and then onResume on the same instance without finishing it. The settle
		// lets any reload made on resume answer before the test asserts.
		ReflectionHelpers.callInstanceMethod(main, "performPause");
		ReflectionHelpers.callInstanceMethod(main, "performResume", ReflectionHelpers.ClassParameter.from(boolean.class, false),
				ReflectionHelpers.ClassParameter.from(String.class, "test"));
		settle();
	}

	@Test
	public void marksEventDaysAndListsADaysEventsWithTheirDetails() {
		EventActivity events = openCalendar("admin@team.local", "admin123");
		// Today's cell and a day with events get different colours; a day with no events has no
		// background at all.
		assertEquals(events.getResources().getColor(R.color.mycalender_sky_blue),
				((ColorDrawable) dayCell(events, Store.today()).getBackground()).getColor());
		assertEquals(events.getResources().getColor(R.color.mycalender_light_green),
				((ColorDrawable) dayCell(events, Store.day(1)).getBackground()).getColor());
		assertNull(dayCell(events, Store.day(2)).getBackground());

		pickDay(events, Store.today());
		// After a day is tapped, the pager shows page 1 (the day's list). Page 0 is the month
		// view.
		assertEquals(1, events.getViewPager().getCurrentItem());
		ListView list = eventList(events);
		assertEquals(Arrays.asList("Team stand-up 9:30 AM-9:45 AM", "Client call 2:00 PM-3:00 PM"), titles(list));

		View details = openRow(list, "Client call");
		assertEquals("Call", text(details, R.id.tv_mycalender_event_details_category));
		assertEquals("Phone", text(details, R.id.tv_mycalender_event_details_location));
		ViewGroup people = (ViewGroup) details.findViewById(R.id.ll_event_details_people);
		assertEquals("Adam Admin", ((TextView) people.getChildAt(0)).getText().toString());
		// Mary Manager created it: no edit or delete for admin.
		assertEquals(View.GONE, details.findViewById(R.id.iv_event_details_edit).getVisibility());

		// The month grid is on page 0, so the pager goes back there before another day is tapped.
		events.getViewPager().setCurrentItem(0);
		pickDay(events, Store.day(-1));
		assertEquals(Arrays.asList("Sprint planning 10:00 AM-11:00 AM"), titles(eventList(events)));
	}

	/** Picks the date on the date picker that the field opened. */
	static void pickDate(FragmentActivity activity, String tag, String date) {
		// Settling after the lookup lets the fragment build its dialog before getDialog is read.
		DatePickerDialog picker = (DatePickerDialog) activity.getSupportFragmentManager().findFragmentByTag(tag);
		settle();
		AlertDialog dialog = (AlertDialog) picker.getDialog();
		// "year-month-day" split on '-'; the month is lowered by one because DatePicker counts
		// months from 0, so month 3 is passed as 2.
		String[] parts = date.split("-");
		findDatePicker(dialog.getWindow().getDecorView())
				.updateDate(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
	}

	static DatePicker findDatePicker(View view) {
		// Depth-first through the dialog's views; returns the first DatePicker found, or null.
		if (view instanceof DatePicker) {
			return (DatePicker) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				DatePicker picker = findDatePicker(((ViewGroup) view).getChildAt(i));
				if (picker != null) {
					return picker;
				}
			}
		}
		return null;
	}

	/** Taps a time field and sets the time on the time picker it opens. */
	static void pickTime(Activity activity, int field, int hour, int minute) {
		click(activity, field);
		// Assumes the field's click opened a TimePickerDialog as the latest dialog. The positive
		// button runs its listener, so pickTime(edit, R.id.et_till, 13, 0) later shows "1:00 PM".
		TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateTime(hour, minute);
		dialog.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
		settle();
	}

	/** Types the start of a name into the people field and picks the first suggestion. */
	private static void invite(Activity activity, String name) {
		AutoCompleteTextView field = (AutoCompleteTextView) activity.findViewById(R.id.et_collaborator_name);
		field.setText(name);
		long end = System.currentTimeMillis() + 5000;
		// Suggestions arrive through filtering posted to the main looper, so it is idled and the
		// drop-down asked for again until the popup shows, for at most 5 seconds.
		while (!field.isPopupShowing() && System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			field.showDropDown();
		}
		// The popup's list is reached through the private mPopup field, and its first suggestion
		// is clicked.
		ListView suggestions = ((android.widget.ListPopupWindow) ReflectionHelpers.getField(field, "mPopup")).getListView();
		suggestions.performItemClick(suggestions.getAdapter().getView(0, null, suggestions), 0, 0);
		settle();
	}

	static void select(Activity activity, int spinnerId, String item) {
		Spinner spinner = (Spinner) activity.findViewById(spinnerId);
		for (int i = 0; i < spinner.getCount(); i++) {
			// Matches with equals, so only spinners whose items equal the given string are found.
			if (item.equals(spinner.getItemAtPosition(i))) {
				spinner.setSelection(i);
				return;
			}
		}
		throw new AssertionError("no item " + item);
	}

	private Activity startedBy(Activity activity) {
		return startedBy(activity, main);
	}

	/** The screen that an activity hosted by the main screen started. */
	static Activity startedBy(Activity hosted, SlidingMenuMainActivity main) {
		// Peeking does not consume the intent; next() then takes it from whichever activity
		// started it, the hosted screen first.
		return shadowOf(hosted).peekNextStartedActivity() != null ? next(hosted) : next(main);
	}

	private Store.Event storedEvent(String title) {
		// Holds the store's lock while iterating, so the loop does not run alongside code that
		// locks the store as well. Returns the first exact title match, or null.
		synchronized (server.store()) {
			for (Store.Event event : server.store().events.values()) {
				if (event.title.equals(title)) {
					return event;
				}
			}
		}
		return null;
	}

	@Test
	public void addsAnEventThatThenShowsOnItsDay() {
		EventActivity events = openCalendar("admin@team.local", "admin123");
		pickDay(events, Store.today());
		click(events, R.id.btn_mycalender_event_details_add_event);
		AddEditEvent add = (AddEditEvent) startedBy(events);
		type(add, R.id.et_title, "Budget review");
		click(add, R.id.et_date);
		pickDate(add, "date", Store.day(1));
		pickTime(add, R.id.et_from, 10, 0);
		pickTime(add, R.id.et_till, 11, 30);
		select(add, R.id.sp_category, "Review");
		type(add, R.id.et_location, "Room 3");
		type(add, R.id.et_note, "Numbers for Q3.");
		invite(add, "Uma");
		click(add, R.id.btn_submit);
		// The form finishes only when the save went through, so this shows that the submit was
		// accepted.
		assertTrue(add.isFinishing());

		Store.Event event = storedEvent("Budget review");
		assertEquals(Store.day(1), event.date);
		assertEquals("10:00:00", event.startTime);
		assertEquals("11:30:00", event.endTime);
		assertEquals("Review", event.category);
		assertEquals("Room 3", event.location);
		assertEquals(Arrays.asList("1", "4"), event.collaborators);

		// The new event shows only after the screen resumes and reloads, as it would after the
		// form closed.
		comeBack(main);
		events.getViewPager().setCurrentItem(0);
		pickDay(events, Store.day(1));
		assertEquals(Arrays.asList("Budget review 10:00 AM-11:30 AM", "Design review 11:00 AM-12:00 PM"),
				titles(eventList(events)));
	}

	@Test
	public void editsAnEventFromItsDetails() {
		EventActivity events = openCalendar("admin@team.local", "admin123");
		pickDay(events, Store.day(1));
		click(openRow(eventList(events), "Design review").findViewById(R.id.iv_event_details_edit));
		AddEditEvent edit = (AddEditEvent) startedBy(events);
		assertEquals("Design review", text(edit, R.id.et_title));
		assertEquals("11:00 AM", text(edit, R.id.et_from));
		assertEquals("Review", ((Spinner) edit.findViewById(R.id.sp_category)).getSelectedItem());
		assertEquals("Uma User", text(edit.findViewById(R.id.ll_people), R.id.tv_name));

		type(edit, R.id.et_title, "Design sign-off");
		pickTime(edit, R.id.et_till, 13, 0);
		click(edit, R.id.btn_submit);
		assertTrue(edit.isFinishing());
		Store.Event event = storedEvent("Design sign-off");
		assertEquals(Store.day(1), event.date);
		assertEquals("11:00:00", event.startTime);
		assertEquals("13:00:00", event.endTime);
		assertEquals("Review", event.category);

		comeBack(main);
		// The pager was left on day(1)'s list, so the resumed list shows the renamed event with
		// its new end time.
		assertEquals(Arrays.asList("Design sign-off 11:00 AM-1:00 PM"), titles(eventList(events)));
	}

	@Test
	public void deletesAnEventFromItsDetailsAfterConfirmation() {
		EventActivity events = openCalendar("admin@team.local", "admin123");
		pickDay(events, Store.day(1));
		click(openRow(eventList(events), "Design review").findViewById(R.id.iv_event_details_delete));
		// The positive ("Yes") button of CustomAlertDialogue confirms the delete.
		clickInDialog(R.id.btn_alert_positive);
		assertNull(storedEvent("Design review"));
		assertEquals(0, eventList(events).getAdapter().getCount());

		events.getViewPager().setCurrentItem(0);
		settle();
		// The day's only event is gone, so its month cell loses the marking background.
		assertNull(dayCell(events, Store.day(1)).getBackground());
	}

	@Test
	public void listsTheEventsCreatedByMeToEditOrDelete() {
		EventActivity events = openCalendar("admin@team.local", "admin123");
		pickDay(events, Store.today());
		click(events, R.id.btn_mycalender_event_details_events_created_by_me);
		EventsCreatedByMeListActivity mine = (EventsCreatedByMeListActivity) startedBy(events);
		ListView list = (ListView) mine.findViewById(R.id.list);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			titles.add(text(list.getAdapter().getView(i, null, list), R.id.tv_event_name));
		}
		// Only events made by the signed-in user are listed here, so Client call is absent.
		assertEquals(Arrays.asList("Sprint planning", "Team stand-up", "Design review"), titles);

		click(list.getAdapter().getView(1, null, list).findViewById(R.id.iv_edit));
		assertEquals("Team stand-up", text(next(mine), R.id.et_title));

		click(list.getAdapter().getView(0, null, list).findViewById(R.id.iv_delete));
		clickInDialog(R.id.btn_alert_positive);
		assertNull(storedEvent("Sprint planning"));
		// The same adapter drops the deleted row at once, so row 0 becomes Team stand-up.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Team stand-up", text(list.getAdapter().getView(0, null, list), R.id.tv_event_name));
	}

	@Test
	public void refusesAnEmptyTitleBadTimesAndADuplicateTitleOnTheDay() {
		EventActivity events = openCalendar("admin@team.local", "admin123");
		pickDay(events, Store.today());
		click(events, R.id.btn_mycalender_event_details_add_event);
		AddEditEvent add = (AddEditEvent) startedBy(events);
		// An empty title is refused first, with a toast.
		click(add, R.id.btn_submit);
		assertEquals(add.getString(R.string.enter_title), ShadowToast.getTextOfLatestToast());

		// A start at 6:30 is refused and the field cleared. An end before the start is refused and
		// cleared the same way.
		pickTime(add, R.id.et_from, 6, 30);
		assertEquals(add.getString(R.string.calendar_time_between_7am_9pm), ShadowToast.getTextOfLatestToast());
		assertEquals("", text(add, R.id.et_from));
		pickTime(add, R.id.et_from, 11, 0);
		pickTime(add, R.id.et_till, 10, 0);
		assertEquals(add.getString(R.string.from_time_should_not_be_greater_than_till_time), ShadowToast.getTextOfLatestToast());
		assertEquals("", text(add, R.id.et_till));
		pickTime(add, R.id.et_till, 12, 0);

		// Lower case on purpose: "design review" on day(1) clashes with the stored "Design
		// review", so the duplicate check ignores case. The title is cleared, the form stays open
		// and nothing is stored.
		type(add, R.id.et_title, "design review");
		click(add, R.id.et_date);
		pickDate(add, "date", Store.day(1));
		int before = server.store().events.size();
		click(add, R.id.btn_submit);
		assertEquals(add.getString(R.string.enter_unique_event_name), ShadowToast.getTextOfLatestToast());
		assertEquals("", text(add, R.id.et_title));
		assertFalse(add.isFinishing());
		assertEquals(before, server.store().events.size());
	}

	@Test
	public void theDashboardAgendaOpensTodaysEvents() {
		main = signIn("admin@team.local", "admin123");
		DashboardTitlesTriangle dashboard = (DashboardTitlesTriangle) hosted(main);
		((ViewPager) dashboard.findViewById(R.id.pager)).setCurrentItem(2);
		settle();
		for (Fragment fragment : dashboard.getSupportFragmentManager().getFragments()) {
			if (fragment instanceof DashboardTodaysAgenda) {
				ListView agenda = ((DashboardTodaysAgenda) fragment).getListView();
				agenda.performItemClick(agenda.getAdapter().getView(0, null, agenda), 0, 0);
				settle();
			}
		}
		// Tapping an agenda row starts a new main screen, which hosts the calendar already turned
		// to the day's list (page 1).
		EventActivity events = (EventActivity) hosted((SlidingMenuMainActivity) startedBy(dashboard));
		assertEquals(1, events.getViewPager().getCurrentItem());
		assertEquals(Arrays.asList("Team stand-up 9:30 AM-9:45 AM", "Client call 2:00 PM-3:00 PM"), titles(eventList(events)));
	}
}
