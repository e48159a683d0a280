/*
 * Robolectric tests for the to-do and reminder lists, which are platform ListFragments hosted in
 * the main activity's frame container, and for the reminder form. openTodos and openReminders pick
 * a menu entry, settle, and take the fragment from the container through getFragmentManager, while
 * the reminder date picker is looked up in the form's support fragment manager. Row texts are read
 * by building each row through the adapter, and every check on the server Store reads it under the
 * store's lock. Reminder dates come from today's local Calendar and are compared in the
 * "yyyy-MM-dd" form.
 */
package com.brabedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Instrumentation;
import android.app.ListFragment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.datetimepicker.date.DatePickerDialog;
import com.brabedex.mytodos.MyTodoList;
import com.brabedex.reminders.AddEditReminder;
import com.brabedex.reminders.RemindersList;
import com.brabedex.slidingmenu.SlidingMenuMainActivity;
import com.brabedex.stub.Store;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class TodosAndRemindersTest extends AppTestBase {

	private MyTodoList openTodos(SlidingMenuMainActivity main) {
		openMenu(main, "My To-dos");
		settle();
		// The cast fails if the frame container holds another fragment, for example when the menu
		// entry did not open this list.
		return (MyTodoList) main.getFragmentManager().findFragmentById(R.id.frame_container);
	}

	/** The texts of the rows shown, top first, read from the view with this id in each row. */
	private static List<String> texts(ListFragment fragment, int id) {
		// Rows lacking the view with this id are skipped, so a footer is not counted. In the
		// load-more test the adapter holds 9 rows, 8 items plus the footer, while this returns 8
		// texts.
		ListView list = fragment.getListView();
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			TextView text = (TextView) list.getAdapter().getView(i, null, list).findViewById(id);
			if (text != null) {
				texts.add(text.getText().toString());
			}
		}
		return texts;
	}

	private static List<String> texts(MyTodoList todos) {
		return texts(todos, R.id.tv_title_desc);
	}

	private static void add(MyTodoList todos, String text) {
		EditText field = (EditText) todos.getView().findViewById(R.id.et_my_todo_what_has_to_be_done);
		field.setText(text);
		// Calling onEditorAction with IME_ACTION_DONE sends the same action as the keyboard's Done
		// key, which submits the text.
		field.onEditorAction(EditorInfo.IME_ACTION_DONE);
		settle();
	}

	@Test
	public void addsAToDoAtTheTopAndRefusesADuplicate() {
		MyTodoList todos = openTodos(signIn("admin@team.local", "admin123"));
		// Three to-dos are seeded and a new one goes to the top. "book meeting room" is refused as
		// a duplicate of the seeded "Book meeting room", so the check ignores case, and the count
		// stays at 4.
		assertEquals(3, texts(todos).size());
		add(todos, "Water the plants");
		assertEquals("Water the plants", texts(todos).get(0));
		add(todos, "book meeting room");
		assertEquals(todos.getString(R.string.entry_already_exists), ShadowToast.getTextOfLatestToast());
		assertEquals(4, texts(todos).size());
	}

	@Test
	public void loadsOlderToDosThroughLoadMore() {
		SlidingMenuMainActivity main = signIn("admin@team.local", "admin123");
		MyTodoList todos = openTodos(main);
		// 3 seeded plus 6 added gives 9 to-dos. Reopening shows 8 of them with one footer at
		// adapter position 8, the first tap loads the ninth, the oldest "Book meeting room", and a
		// second tap turns the footer text into the no-more-data message.
		for (int i = 1; i <= 6; i++) {
			add(todos, "Task " + i);
		}
		todos = openTodos(main);
		ListView list = todos.getListView();
		assertEquals(8, texts(todos).size());
		assertEquals(1, list.getFooterViewsCount());
		TextView loadMore = (TextView) list.getAdapter().getView(8, null, list);
		click(loadMore);
		assertEquals(9, texts(todos).size());
		assertEquals("Book meeting room", texts(todos).get(8));
		click(loadMore);
		assertEquals(todos.getString(R.string.no_more_data_found), loadMore.getText().toString());
	}

	@Test
	public void ticksAToDoCompletedAndActiveAgain() {
		MyTodoList todos = openTodos(signIn("admin@team.local", "admin123"));
		ListView list = todos.getListView();
		// "Order business cards", the newest, is at the top.
		View row = list.getAdapter().getView(0, null, list);
		click(row.findViewById(R.id.cb_status));
		synchronized (server.store()) {
			assertEquals("completed", server.store().todos.get("3").status);
		}
		row = list.getAdapter().getView(0, null, list);
		assertTrue(((CheckBox) row.findViewById(R.id.cb_status)).isChecked());
		click(row.findViewById(R.id.cb_status));
		synchronized (server.store()) {
			assertEquals("active", server.store().todos.get("3").status);
		}
	}

	@Test
	public void deletesOneToDo() {
		MyTodoList todos = openTodos(signIn("admin@team.local", "admin123"));
		ListView list = todos.getListView();
		// Deleting row 1 removes to-do id "2" and leaves the other two, newest first.
		click(list.getAdapter().getView(1, null, list).findViewById(R.id.iv_my_todo_delete));
		assertEquals(Arrays.asList("Order business cards", "Book meeting room"), texts(todos));
		synchronized (server.store()) {
			assertFalse(server.store().todos.containsKey("2"));
		}
	}

	@Test
	public void marksAllCompletedThenDeletesTheCompletedThenAll() {
		MyTodoList todos = openTodos(signIn("admin@team.local", "admin123"));
		add(todos, "Water the plants");
		click(todos.getView().findViewById(R.id.btn_my_todo_mark_all_completed));
		synchronized (server.store()) {
			for (Store.Todo todo : server.store().todos.values()) {
				assertEquals("completed", todo.status);
			}
		}
		ListView list = todos.getListView();
		// Row 3 is the oldest of the four rows and must be ticked after mark-all.
		assertTrue(((CheckBox) list.getAdapter().getView(3, null, list).findViewById(R.id.cb_status)).isChecked());

		// "Water the plants" becomes active again; the three others stay completed and go.
		click(list.getAdapter().getView(0, null, list).findViewById(R.id.cb_status));
		// Only the reactivated "Water the plants" survives delete-completed, so both the list and
		// the store hold one to-do.
		click(todos.getView().findViewById(R.id.btn_my_todo_delete_completed));
		assertEquals(Arrays.asList("Water the plants"), texts(todos));
		synchronized (server.store()) {
			assertEquals(1, server.store().todos.size());
		}

		add(todos, "Feed the cat");
		// Delete-all empties the list and store and hides its own button.
		click(todos.getView().findViewById(R.id.btn_my_todo_delete_all));
		assertEquals(0, texts(todos).size());
		assertEquals(View.GONE, todos.getView().findViewById(R.id.btn_my_todo_delete_all).getVisibility());
		synchronized (server.store()) {
			assertTrue(server.store().todos.isEmpty());
		}
	}

	private RemindersList openReminders(SlidingMenuMainActivity main) {
		openMenu(main, "Reminders");
		settle();
		return (RemindersList) main.getFragmentManager().findFragmentById(R.id.frame_container);
	}

	private static List<String> texts(RemindersList reminders) {
		return texts(reminders, R.id.tv_reminder_desctiption);
	}

	/** The date this many days from today, as a Calendar and as the server keeps it. */
	private static Calendar day(int days) {
		// Calendar.add carries over month and year ends, so day(1) on a month's last day gives the
		// next month's first day.
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, days);
		return day;
	}

	private static String serverDate(Calendar day) {
		// Formats as "yyyy-MM-dd" with an English locale so the digits match the strings stored on
		// the server reminders.
		return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(day.getTime());
	}

	/** Picks the date through the date picker that the "show me at" field opens. */
	private static void pick(AddEditReminder form, Calendar day) {
		click(form.findViewById(R.id.et_show_me_at));
		// The picker is a library DatePickerDialog found by the "duedate" tag, but its dialog is a
		// platform AlertDialog whose content view is a DatePicker.
		DatePickerDialog picker = (DatePickerDialog) form.getSupportFragmentManager().findFragmentByTag("duedate");
		AlertDialog dialog = (AlertDialog) picker.getDialog();
		((DatePicker) shadowOf(dialog).getView()).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH),
				day.get(Calendar.DAY_OF_MONTH));
		// Pressing the positive button confirms the date; a past date leaves the field empty and
		// shows a toast, as the refusal test checks.
		click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
	}

	/** Comes back to the main screen after the form closed, as the system would. */
	private static void back(SlidingMenuMainActivity main) {
		// Pausing and then resuming main makes its resume code run again, as when a form on top of
		// it closes.
		new Instrumentation().callActivityOnPause(main);
		new Instrumentation().callActivityOnResume(main);
		settle();
	}

	private AddEditReminder newReminder(RemindersList reminders) {
		// The form is taken from what the fragment's activity started, then settled so its fields
		// are ready.
		click(reminders.getView().findViewById(R.id.btn_create_new_reminder));
		AddEditReminder form = (AddEditReminder) next(reminders.getActivity());
		settle();
		return form;
	}

	/** Picks the priority at this position of the spinner (High, Medium, Low) and saves. */
	private static void save(AddEditReminder form, int priority) {
		((Spinner) form.findViewById(R.id.sp_priority)).setSelection(priority);
		// The positions map as High stored "3" and Low stored "1", as the add test (position 0)
		// and the edit test (position 2) check.
		click(form.findViewById(R.id.btn_save));
	}

	/** The form closed and the server keeps the reminder with these values. */
	private void assertSaved(AddEditReminder form, String id, String description, Calendar day, String priority) {
		// Looks the reminder up by id; a missing id gives null and fails with a
		// NullPointerException on the first field. The new reminder gets id "4" after the 3 seeded
		// ones.
		assertTrue(form.isFinishing());
		synchronized (server.store()) {
			Store.Reminder reminder = server.store().reminders.get(id);
			assertEquals(description, reminder.description);
			assertEquals(serverDate(day), reminder.date);
			assertEquals(priority, reminder.priority);
		}
	}

	@Test
	public void listsTheRemindersAndAddsOne() {
		SlidingMenuMainActivity main = signIn("admin@team.local", "admin123");
		RemindersList reminders = openReminders(main);
		// Seeded order is kept, and the new reminder, ten days ahead, is appended last.
		assertEquals(Arrays.asList("Submit expenses", "Call the client", "Renew domain"), texts(reminders));

		AddEditReminder form = newReminder(reminders);
		type(form, R.id.et_description, "Pay the rent");
		pick(form, day(10));
		save(form, 0);
		assertSaved(form, "4", "Pay the rent", day(10), "3");
		back(main);
		assertEquals(Arrays.asList("Submit expenses", "Call the client", "Renew domain", "Pay the rent"), texts(reminders));
	}

	@Test
	public void refusesAnEmptyDescriptionAPastDateAndADuplicate() {
		// An empty description is refused first. Yesterday is refused and the date field cleared.
		// A valid date with an existing description is refused as a duplicate, the form stays open
		// and the store keeps its 3 reminders.
		AddEditReminder form = newReminder(openReminders(signIn("admin@team.local", "admin123")));
		click(form.findViewById(R.id.btn_save));
		assertEquals(form.getString(R.string.enter_description), ShadowToast.getTextOfLatestToast());

		type(form, R.id.et_description, "Call the client");
		pick(form, day(-1));
		assertEquals(form.getString(R.string.date_should_not_be_smaller_than_current_date), ShadowToast.getTextOfLatestToast());
		assertEquals("", ((EditText) form.findViewById(R.id.et_show_me_at)).getText().toString());

		pick(form, day(1));
		click(form.findViewById(R.id.btn_save));
		assertEquals(form.getString(R.string.enter_unique_reminder), ShadowToast.getTextOfLatestToast());
		assertFalse(form.isFinishing());
		synchronized (server.store()) {
			assertEquals(3, server.store().reminders.size());
		}
	}

	@Test
	public void editsAReminder() {
		SlidingMenuMainActivity main = signIn("admin@team.local", "admin123");
		RemindersList reminders = openReminders(main);
		ListView list = reminders.getListView();
		// Row 1 opens in edit mode with priority position 0 (High). The date is not picked again,
		// so day(1) is expected to be kept, and saving at position 2 stores "1".
		click(list.getAdapter().getView(1, null, list).findViewById(R.id.iv_edit));
		AddEditReminder form = (AddEditReminder) next(main);
		settle();
		assertEquals(form.getString(R.string.edit_reminder), ((TextView) form.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("Call the client", ((EditText) form.findViewById(R.id.et_description)).getText().toString());
		assertEquals(0, ((Spinner) form.findViewById(R.id.sp_priority)).getSelectedItemPosition());

		type(form, R.id.et_description, "Call the client back");
		save(form, 2);
		assertSaved(form, "2", "Call the client back", day(1), "1");
		back(main);
		assertEquals(Arrays.asList("Submit expenses", "Call the client back", "Renew domain"), texts(reminders));
	}

	@Test
	public void deletesOneThenThePastThenAll() {
		RemindersList reminders = openReminders(signIn("admin@team.local", "admin123"));
		ListView list = reminders.getListView();
		// Deleting row 2 needs the dialog's confirmation. Delete-past then removes "Submit
		// expenses", so that one is dated before today, leaving only id "2" in the store before
		// delete-all empties both the list and the store.
		click(list.getAdapter().getView(2, null, list).findViewById(R.id.iv_delete));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_positive));
		assertEquals(Arrays.asList("Submit expenses", "Call the client"), texts(reminders));

		click(reminders.getView().findViewById(R.id.btn_delete_past_reminder));
		assertEquals(Arrays.asList("Call the client"), texts(reminders));
		synchronized (server.store()) {
			assertEquals(Arrays.asList("2"), new ArrayList<String>(server.store().reminders.keySet()));
		}

		click(reminders.getView().findViewById(R.id.btn_delete_all_reminder));
		assertEquals(0, texts(reminders).size());
		synchronized (server.store()) {
			assertTrue(server.store().reminders.isEmpty());
		}
	}
}
