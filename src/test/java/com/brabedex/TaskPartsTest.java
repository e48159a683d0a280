/*
 * Robolectric tests that sign in as the admin, open the Tasks section of the main screen and reach
 * a task's sub-tasks, comments, edit form and files through the first task card. Each test checks
 * both what the screens show and what the fake server's store then holds. Store reads lock on the
 * store object around each loop. openTasks must run before nextFromHosted, which reads the main
 * screen it saves. The download test reuses the task screen saved by openEditForm after the files
 * screen is closed.
 */
package com.brabedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;

import android.app.Instrumentation;

import com.brabedex.slidingmenu.SlidingMenuMainActivity;
import com.brabedex.stub.Store;
import com.brabedex.tasks.AddEditTask;
import com.brabedex.tabsstyled.TabsStyledTaskFiles;
import com.brabedex.tasks.SubTaskListActivity;
import com.brabedex.tasks.TaskActivity;
import com.brabedex.tasks.TaskCommentsActivity;
import com.brabedex.tasks.TaskFilesAttachedActivity;
import com.brabedex.utils.Constants;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A task's sub-tasks, comments and files. */
public class TaskPartsTest extends AppTestBase {

	/**
	 * Set by openTasks and read by nextFromHosted, so a test must open the tasks first.
	 */
	private SlidingMenuMainActivity main;

	/**
	 * Set by openComments and openEditForm, so a test can come back to the same task screen and
	 * its cards later.
	 */
	private TaskActivity tasks;

	private TaskActivity openTasks() {
		main = signIn("admin@team.local", "admin123");
		openMenu(main, "Tasks");
		return (TaskActivity) hosted(main);
	}

	/** The first task card ("Design home page"). */
	private static View firstCard(FragmentActivity tasks) {
		// FragmentPagerAdapter tags each page fragment "android:switcher:<pager id>:<position>",
		// so position 0 is the first card's fragment.
		return tasks.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0").getView();
	}

	private Activity nextFromHosted(Activity hosted) {
		// A screen started from a hosted section can be recorded on the section or on the main
		// screen that hosts it. Peeking does not consume the section's queue, so next can still
		// take it.
		return shadowOf(hosted).peekNextStartedActivity() != null ? next(hosted) : next(main);
	}

	/**
	 * Each entry is "text:status", in the order the store's map iterates. The assertions depend on
	 * that order, in which a new sub-task comes after the seeded ones.
	 */
	private List<String> subTaskTexts(String taskId) {
		List<String> texts = new ArrayList<String>();
		synchronized (server.store()) {
			for (Store.SubTask subTask : server.store().subTasks.values()) {
				if (subTask.taskId.equals(taskId)) {
					texts.add(subTask.text + ":" + subTask.status);
				}
			}
		}
		return texts;
	}

	private static List<String> rows(android.widget.AbsListView list, int textId) {
		List<String> texts = new ArrayList<String>();
		// Each row is built fresh with no view to reuse, so this works even when the list was
		// never laid out.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(textId)).getText().toString());
		}
		return texts;
	}

	@Test
	public void addsAndTicksSubTasksAndTheTaskCountsFollow() {
		TaskActivity tasks = openTasks();
		click(firstCard(tasks).findViewById(R.id.ll_subtask_list));
		SubTaskListActivity subTasks = (SubTaskListActivity) nextFromHosted(tasks);
		ListView list = (ListView) subTasks.findViewById(R.id.lv_subTaskList);
		assertEquals(java.util.Arrays.asList("Wireframes", "Colour palette"), rows(list, R.id.tv_sub_task));

		EditText field = (EditText) subTasks.findViewById(R.id.et_add_new_subtask);
		field.setText("Pick fonts");
		// The new sub-task is shown first in the list, while the store lists it last.
		field.onEditorAction(EditorInfo.IME_ACTION_DONE);
		settle();
		assertEquals(java.util.Arrays.asList("Pick fonts", "Wireframes", "Colour palette"), rows(list, R.id.tv_sub_task));

		// After the add, row 2 is "Colour palette", which was still active. Ticking it leaves only
		// "Pick fonts" active.
		View row = list.getAdapter().getView(2, null, list);
		click(row.findViewById(R.id.cb_sub_task_status));
		assertEquals(java.util.Arrays.asList("Wireframes:completed", "Colour palette:completed", "Pick fonts:active"), subTaskTexts("1"));

		click(subTasks, R.id.iv_close);
		// Calling onResume directly makes the task screen reload its cards: 3 sub-tasks in all, 1
		// of them remaining.
		new Instrumentation().callActivityOnResume(tasks);
		settle();
		assertEquals("3", ((TextView) firstCard(tasks).findViewById(R.id.tv_total_task)).getText().toString());
		assertEquals("1", ((TextView) firstCard(tasks).findViewById(R.id.tv_task_remaining)).getText().toString());

		// Another task that is gone from the server shows none of the first one's sub-tasks, and the server's error.
		synchronized (server.store()) {
			server.store().tasks.remove("4");
		}
		Intent gone = new Intent(RuntimeEnvironment.getApplication(), SubTaskListActivity.class).putExtra("taskId", "4").putExtra("canEditSubTask", "yes");
		// setup runs the screen through create, start, resume and visible, as a launch would.
		SubTaskListActivity other = Robolectric.buildActivity(SubTaskListActivity.class, gone).setup().get();
		settle();
		assertEquals(0, ((ListView) other.findViewById(R.id.lv_subTaskList)).getAdapter().getCount());
		// The server's error is shown as a dialog.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void theEditFormAddsAndDeletesSubTasksAndRefusesAnEmptyOne() {
		AddEditTask edit = openEditForm();
		EditText field = (EditText) edit.findViewById(R.id.et_sub_task_name);

		// Enter on the empty field only shows a toast and adds nothing to the store.
		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertEquals(edit.getString(R.string.enter_sub_task), ShadowToast.getTextOfLatestToast());

		field.setText("Pick fonts");
		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		settle();
		assertEquals(java.util.Arrays.asList("Wireframes:completed", "Colour palette:active", "Pick fonts:active"), subTaskTexts("1"));
		ViewGroup group = (ViewGroup) edit.findViewById(R.id.ll_sub_task);
		// Each sub-task is a chip in this group, so the new one makes three.
		assertEquals(3, group.getChildCount());

		// the chips: "Pick fonts", "Wireframes", "Colour palette"
		click(((ViewGroup) group.getChildAt(1)).getChildAt(0).findViewById(R.id.iv_delete));
		// Deleting "Wireframes" removes it from the store and its chip from the form, while the
		// form stays open.
		assertEquals(java.util.Arrays.asList("Colour palette:active", "Pick fonts:active"), subTaskTexts("1"));
		assertEquals(2, group.getChildCount());
		assertTrue(!edit.isFinishing());
	}

	private TaskCommentsActivity openComments() {
		tasks = openTasks();
		click(firstCard(tasks).findViewById(R.id.ll_comments));
		return (TaskCommentsActivity) nextFromHosted(tasks);
	}

	/** The text and tagged users of each comment of the task on the server. */
	private List<String> taskComments(String taskId) {
		List<String> texts = new ArrayList<String>();
		synchronized (server.store()) {
			for (Store.Comment comment : server.store().comments.values()) {
				if (comment.parentType.equals("task") && comment.parentId.equals(taskId)) {
					// An untagged comment leaves nothing after the colon.
					texts.add(comment.text + ":" + comment.taggedUserIds);
				}
			}
		}
		return texts;
	}

	/** Waits for the suggestions of the typed "@" name and picks the one named so in the drop-down. */
	private static void pickSuggestion(MultiAutoCompleteTextView field, String name) {
		// Polls for at most 5 seconds, settling on each pass, until exactly one suggestion is
		// loaded. On timeout the asserts below fail rather than hang.
		long end = System.currentTimeMillis() + 5000;
		while (field.getAdapter().getCount() != 1 && System.currentTimeMillis() < end) {
			settle();
		}
		// the suggestions drop down once the window has the focus, which it never gets here
		field.showDropDown();
		// The drop-down is the latest popup window, and its content is the suggestion list.
		ListView suggestions = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals(name, ((TextView) suggestions.getAdapter().getView(0, null, suggestions).findViewById(R.id.tv_full_name)).getText().toString());
		// Clicking position 0 puts the picked name in place of the typed "@Um".
		suggestions.performItemClick(suggestions.getAdapter().getView(0, null, suggestions), 0, 0);
		settle();
	}

	/** The text of each comment row: its author, then its words and names. */
	private static List<String> commentRows(ListView list) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			// The author comes first, then each word view of each line, joined by spaces. A tagged
			// name is a single view, so it reads as "Uma User".
			StringBuilder text = new StringBuilder(((TextView) row.findViewById(R.id.tv_comment_by)).getText() + ":");
			ViewGroup lines = (ViewGroup) row.findViewById(R.id.ll_comment);
			for (int l = 0; l < lines.getChildCount(); l++) {
				ViewGroup line = (ViewGroup) lines.getChildAt(l);
				for (int w = 0; w < line.getChildCount(); w++) {
					text.append(" ").append(((TextView) line.getChildAt(w)).getText());
				}
			}
			texts.add(text.toString());
		}
		return texts;
	}

	@Test
	public void postsATaggedCommentDeletesItAndRefusesAnEmptyOne() {
		TaskCommentsActivity comments = openComments();
		ListView list = (ListView) comments.findViewById(R.id.lv_comment_list);
		assertEquals(java.util.Arrays.asList("Uma User: Wireframes are ready."), commentRows(list));
		// The seeded comment is another user's, so its delete icon is hidden. The admin's own
		// comment in row 1 shows one.
		assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.iv_cancel).getVisibility());

		click(comments, R.id.btn_submit);
		// An empty submit only shows a toast.
		assertEquals(comments.getString(R.string.please_input_some_comment), ShadowToast.getTextOfLatestToast());

		MultiAutoCompleteTextView field = (MultiAutoCompleteTextView) comments.findViewById(R.id.multiAutoCompleteTextView_comment);
		field.requestFocus();
		field.setText("Looks good @Um");
		// Focus and a caret at the end let the tokenizer treat "@Um" as the token being typed.
		field.setSelection(field.length());
		pickSuggestion(field, "Uma User");
		field.append("thanks");
		click(comments, R.id.btn_submit);
		assertEquals(java.util.Arrays.asList("Uma User: Wireframes are ready.", "Adam Admin: Looks good Uma User thanks"), commentRows(list));
		// The stored text keeps the mention markup around the name, and the tag list holds the
		// picked user's id, 4.
		assertEquals(java.util.Arrays.asList("Wireframes are ready.:", "Looks good @[Uma User](contact:4) thanks:4"), taskComments("1"));

		// Row 1 is the admin's own comment, which is removed from both the list and the store.
		click(list.getAdapter().getView(1, null, list).findViewById(R.id.iv_cancel));
		assertEquals(java.util.Arrays.asList("Uma User: Wireframes are ready."), commentRows(list));
		assertEquals(java.util.Arrays.asList("Wireframes are ready.:"), taskComments("1"));
	}

	/** Opens the first task's edit form through its quick-action menu. */
	private AddEditTask openEditForm() {
		tasks = openTasks();
		click(firstCard(tasks).findViewById(R.id.iv_fun));
		ViewGroup items = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// Item 1 of the card's quick-action popup opens the edit form.
		click(items.getChildAt(1));
		return (AddEditTask) nextFromHosted(tasks);
	}

	/** Opens the task's edit form and its "update and add files" screen. */
	private TabsStyledTaskFiles openTaskFiles() {
		AddEditTask edit = openEditForm();
		click(edit, R.id.btn_done_and_add_files);
		// The "done and add files" button starts the files screen from the edit form itself.
		return (TabsStyledTaskFiles) next(edit);
	}

	private static View tab(FragmentActivity files, int index) {
		// Same tag scheme as firstCard. Tab 0 holds the files chosen for upload and tab 1 the
		// files already attached.
		return files.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + index).getView();
	}

	/** Taps the upload icon and answers the system's chooser with a new file of these bytes. */
	private static void choose(TabsStyledTaskFiles files, String name, byte[] bytes) throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		FileUtils.writeByteArrayToFile(file, bytes);
		click(tab(files, 0).findViewById(R.id.iv_upload));
		// The upload icon starts an ACTION_GET_CONTENT request for a result. The test answers it
		// with a file URI, as the system chooser would.
		Intent chooser = shadowOf(files).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
		shadowOf(files).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		settle();
	}

	/** Name and bytes of each file of the task on the server. */
	private List<String> taskFiles(String taskId) {
		List<String> files = new ArrayList<String>();
		synchronized (server.store()) {
			for (Store.FileItem file : server.store().files.values()) {
				if (file.parentType.equals("task") && file.parentId.equals(taskId)) {
					// Bytes are decoded as UTF-8, so the seeded file's text, trailing newline
					// included, is compared as written.
					files.add(file.name + ":" + new String(file.bytes, StandardCharsets.UTF_8));
				}
			}
		}
		return files;
	}

	@Test
	public void uploadsChosenFilesUnderTheSizeLimitAndDeletesOne() throws Exception {
		TabsStyledTaskFiles files = openTaskFiles();
		ListView attached = (ListView) tab(files, 1).findViewById(R.id.list_view);
		assertEquals(java.util.Arrays.asList("wireframe.txt"), rows(attached, R.id.tv_file_name));

		// the login's max-upload-file-size is 2M
		choose(files, "video.bin", new byte[2 * 1024 * 1024 + 1]);
		// 2 * 1024 * 1024 + 1 = 2,097,153 bytes is one byte over the limit. It is refused with a
		// toast and never reaches the chosen grid.
		assertEquals(files.getString(R.string.txt_large_file_size), ShadowToast.getTextOfLatestToast());
		choose(files, "notes.txt", "Fonts: Lato".getBytes(StandardCharsets.UTF_8));
		choose(files, "plan.txt", "Week 1: layout".getBytes(StandardCharsets.UTF_8));
		GridView chosen = (GridView) tab(files, 0).findViewById(R.id.grid_view);
		assertEquals(java.util.Arrays.asList("notes.txt", "plan.txt"), rows(chosen, R.id.tv_file_name));

		click(tab(files, 0).findViewById(R.id.btn_update_file));
		// Uploading adds both chosen files after the seeded one.
		assertEquals(java.util.Arrays.asList("wireframe.txt:Header, hero, three columns, footer.\n", "notes.txt:Fonts: Lato",
				"plan.txt:Week 1: layout"), taskFiles("1"));
		// The done button appears only once the upload has finished.
		assertEquals(View.VISIBLE, tab(files, 0).findViewById(R.id.btn_done).getVisibility());

		click(attached.getAdapter().getView(0, null, attached).findViewById(R.id.iv_delete));
		assertEquals(java.util.Arrays.asList("notes.txt:Fonts: Lato", "plan.txt:Week 1: layout"), taskFiles("1"));
		// Deleting "wireframe.txt" leaves the attached list empty. It does not take in the files
		// just uploaded.
		assertEquals(0, attached.getAdapter().getCount());
	}

	@Test
	public void aTurnedFilesScreenShowsTheTasksFilesAndAnotherTaskNoneOfThem() {
		signIn("admin@team.local", "admin123");
		Context app = RuntimeEnvironment.getApplication();
		// The screen comes from the turned helper, for task 1. Its attached tab still lists the
		// seeded file.
		TabsStyledTaskFiles files = turned(TabsStyledTaskFiles.class, new Intent(app, TabsStyledTaskFiles.class).putExtra("taskId", "1"));
		assertEquals(java.util.Arrays.asList("wireframe.txt"), rows((ListView) tab(files, 1).findViewById(R.id.list_view), R.id.tv_file_name));

		// A task gone from the server shows none of the last one's files.
		synchronized (server.store()) {
			server.store().tasks.remove("4");
		}
		TabsStyledTaskFiles other = Robolectric.buildActivity(TabsStyledTaskFiles.class, new Intent(app, TabsStyledTaskFiles.class).putExtra("taskId", "4")).setup().get();
		settle();
		// For a task the server no longer has, the list gets no adapter at all rather than an
		// empty one.
		assertNull(((ListView) tab(other, 1).findViewById(R.id.list_view)).getAdapter());
	}

	@Test
	public void listsTheTaskFilesAndDownloadsOneWithItsNotification() throws Exception {
		TabsStyledTaskFiles files = openTaskFiles();
		choose(files, "notes.txt", "Fonts: Lato".getBytes(StandardCharsets.UTF_8));
		click(tab(files, 0).findViewById(R.id.btn_update_file));
		// Done closes the files screen, so the saved task screen is reused to reach the card
		// again.
		click(tab(files, 0).findViewById(R.id.btn_done));

		click(firstCard(tasks).findViewById(R.id.ll_files_attached));
		TaskFilesAttachedActivity attached = (TaskFilesAttachedActivity) nextFromHosted(tasks);
		ListView list = (ListView) attached.findViewById(R.id.file_attached_list);
		assertEquals(java.util.Arrays.asList("wireframe.txt", "notes.txt"), rows(list, R.id.tv_file_name));

		click(list.getAdapter().getView(1, null, list).findViewById(R.id.iv_download));
		// The download is saved under the external storage directory plus FILES_DOWNLOAD_PATH,
		// with the file's own name.
		File downloaded = new File(Environment.getExternalStorageDirectory() + Constants.FILES_DOWNLOAD_PATH, "notes.txt");
		NotificationManager notifications = (NotificationManager) attached.getSystemService(Context.NOTIFICATION_SERVICE);
		String text = "";
		// Polls for at most 10 seconds, settling after each pass, until the first notification's
		// text is the completion message. Having no notification counts as empty text, so the loop
		// runs at least once.
		for (long end = System.currentTimeMillis() + 10000; !attached.getString(R.string.user_message_download_complete).equals(text)
				&& System.currentTimeMillis() < end; settle()) {
			List<Notification> shown = shadowOf(notifications).getAllNotifications();
			text = shown.isEmpty() ? "" : String.valueOf(shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT));
		}
		assertEquals(attached.getString(R.string.user_message_download_complete), text);
		assertEquals("Fonts: Lato", FileUtils.readFileToString(downloaded, StandardCharsets.UTF_8));
	}
}
