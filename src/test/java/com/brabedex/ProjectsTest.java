/*
 * Covers the project screens hosted inside the main screen: the pager of project pages with its
 * status tabs, the searchable list mode, quick actions per page, the project view, the add and
 * edit form, comments, files and the client pages. projects() signs in, opens the Projects menu
 * and keeps the main screen in a field. backToMain uses that field to pause and resume the hosted
 * activity, and the lists show changes made by a finished form or screen only after that. Server
 * state is read through stored() under the Store's lock. Popups, date pickers and autocomplete
 * suggestions are reached through their content views, dialogs and listeners.
 */
package com.brabedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.datetimepicker.date.DatePickerDialog;
import com.brabedex.circularprogressbar.CircularProgressBar;
import com.brabedex.customclass.UserData;
import com.brabedex.project.AddEditProject;
import com.brabedex.project.ProjectActivity;
import com.brabedex.slidingmenu.SlidingMenuMainActivity;
import com.brabedex.stub.Store;
import com.brabedex.tabsstyled.TabsStyledProjectFiles;
import com.brabedex.traingle_view.ProjectTitlesTriangle;
import com.brabedex.utils.Constants;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ProjectsTest extends AppTestBase {

	/**
	 * Set by projects(), so backToMain works only after projects() has run in the same test.
	 */
	private SlidingMenuMainActivity main;

	private ProjectActivity projects(String email, String password) {
		main = signIn(email, password);
		openMenu(main, "Projects");
		// The Projects menu shows ProjectActivity inside the main screen rather than as a screen
		// of its own, so it is fetched from the host.
		return (ProjectActivity) hosted(main);
	}

	/** The project pages the pager shows, by name. */
	private static List<String> pages(Activity projects) {
		ViewPager pager = (ViewPager) projects.findViewById(R.id.pager);
		List<String> names = new ArrayList<String>();
		// Reads the pages the pager holds as child views, in child order, rather than asking its
		// adapter.
		for (int i = 0; i < pager.getChildCount(); i++) {
			names.add(text(pager.getChildAt(i), R.id.tv_project_name));
		}
		return names;
	}

	/** The projects of the list mode (the "List" tab), by name. */
	private static List<String> listed(Activity projects) {
		ListView list = (ListView) projects.findViewById(android.R.id.list);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(text(list.getAdapter().getView(i, null, list), R.id.tv_project_name));
		}
		return names;
	}

	private static View page(Activity projects, String name) {
		ViewPager pager = (ViewPager) projects.findViewById(R.id.pager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			if (name.equals(text(page, R.id.tv_project_name))) {
				return page;
			}
		}
		throw new AssertionError("no page " + name + " in " + pages(projects));
	}

	/** Opens the quick-action menu of a page and returns its item titles. */
	private static List<String> quickActions(View page) {
		click(page.findViewById(R.id.iv_fun));
		// The quick-action menu is the latest popup window the app showed, and each child of its
		// content view is read as one item title.
		ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < menu.getChildCount(); i++) {
			titles.add(((TextView) menu.getChildAt(i)).getText().toString());
		}
		return titles;
	}

	private static void quickAction(View page, String title) {
		// Reopens the menu to learn the item's position, then clicks the child at that position in
		// the popup just shown.
		int index = quickActions(page).indexOf(title);
		ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		click(menu.getChildAt(index));
	}

	/** The main screen comes back to the front, as after a screen it started finishes. */
	private void backToMain() {
		ActivityHostFragment host = (ActivityHostFragment) main.getFragmentManager().findFragmentById(R.id.frame_container);
		// Pausing and then resuming the activities held by the host fragment runs the hosted
		// project screen's resume handling, which the list checks after it rely on.
		host.getLocalActivityManager().dispatchPause(false);
		host.getLocalActivityManager().dispatchResume();
		settle();
	}

	/** Opens the date picker of a field, sets the date and presses "Done". */
	private static void pickDate(FragmentActivity activity, int fieldId, String tag, int year, int month, int day) {
		click(activity, fieldId);
		// The picker fragment is found by the tag the form shows it under, startdate or enddate
		// here.
		DatePickerDialog picker = (DatePickerDialog) activity.getSupportFragmentManager().findFragmentByTag(tag);
		AlertDialog dialog = (AlertDialog) picker.getDialog();
		((DatePicker) findDatePicker(dialog.getWindow().getDecorView())).updateDate(year, month, day);
		click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
	}

	private static View findDatePicker(View view) {
		// Depth-first search of the view tree for the first DatePicker; returns null when there is
		// none.
		if (view instanceof DatePicker) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = findDatePicker(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Types into the collaborator field and picks the one suggestion. */
	private static void pickCollaborator(AddEditProject form, String typed) {
		AutoCompleteTextView field = (AutoCompleteTextView) form.findViewById(R.id.et_collaborator_name);
		// Focus comes first, as it would for a user typing.
		field.requestFocus();
		field.setText(typed);
		awaitOneSuggestion(field);
		// a tap on the first suggestion (the drop-down list has no window here)
		field.getOnItemClickListener().onItemClick(null, null, 0, 0);
		settle();
	}

	/** The suggestions are filtered on a thread of their own: waits until one is left. */
	private static void awaitOneSuggestion(AutoCompleteTextView field) {
		// Loops against a 5-second deadline, settling between checks so the filter's result
		// reaches the adapter; on timeout it returns without failing, and the next pick or
		// assertion is left to show it.
		long end = System.currentTimeMillis() + 5000;
		while (field.getAdapter().getCount() != 1 && System.currentTimeMillis() < end) {
			settle();
		}
	}

	/** The collaborator chips of the form. */
	private static List<String> chips(Activity form) {
		List<String> names = new ArrayList<String>();
		collectText(form.findViewById(R.id.ll_collaborators_group), R.id.tv_name, names);
		return names;
	}

	private static void collectText(View view, int id, List<String> texts) {
		// A view with the wanted id is read as text and not searched further; other groups are
		// walked depth-first, so names come in layout order.
		if (view.getId() == id) {
			texts.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectText(((ViewGroup) view).getChildAt(i), id, texts);
			}
		}
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** The first item of a map of the server's state that matches. */
	private <T> T stored(Map<String, T> items, Predicate<T> matches) {
		// Holds the store's lock while the map is walked; returns the first match in the map's
		// iteration order, or null, which the deletion checks use to show an item is gone.
		synchronized (server.store()) {
			for (T item : items.values()) {
				if (matches.test(item)) {
					return item;
				}
			}
		}
		return null;
	}

	private Store.Project stored(String name) {
		return stored(server.store().projects, project -> project.name.equals(name));
	}

	@Test
	public void listsProjectsByStatusWithTheirProgress() {
		ProjectActivity projects = projects("admin@team.local", "admin123");
		// The pages come in the order the server lists the projects.
		assertEquals(Arrays.asList("Website Relaunch", "Mobile App", "Office Move"), pages(projects));
		View website = page(projects, "Website Relaunch");
		assertEquals("2", text(website, R.id.tv_total_task));
		assertEquals("1", text(website, R.id.tv_task_remaining));
		assertEquals("2", text(website, R.id.tv_comments));
		// After the main looper's clock moves three seconds, the progress bar reads 50, matching
		// one of Website Relaunch's two tasks done.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(50, ((CircularProgressBar) website.findViewById(R.id.circularprogressbar_project_details)).getProgress());
		// The admin gets all four quick actions.
		assertEquals(Arrays.asList("View", "Edit", "Delete", "Add Task"), quickActions(website));

		// Each status tab narrows the pager to that status: Mobile App is delayed, Office Move
		// completed and Website Relaunch active.
		click(projects, R.id.tv_delayed);
		assertEquals(Arrays.asList("Mobile App"), pages(projects));
		click(projects, R.id.tv_completed);
		assertEquals(Arrays.asList("Office Move"), pages(projects));
		click(projects, R.id.tv_active);
		assertEquals(Arrays.asList("Website Relaunch"), pages(projects));
	}

	@Test
	public void searchesTheListAndOpensTheProjectFound() {
		ProjectActivity projects = projects("admin@team.local", "admin123");
		click(projects, R.id.tv_list_view);
		// The trailing space in the query still matches Mobile App.
		type(projects, R.id.et_search, "Mobile App ");
		assertEquals(Arrays.asList("Mobile App"), listed(projects));
		ListView list = (ListView) projects.findViewById(android.R.id.list);
		View row = list.getAdapter().getView(0, null, list);
		// Clicking the row opens its details in place, where the toolbar shows the project's
		// status.
		list.performItemClick(row, 0, 0);
		assertEquals("Delayed", text(row.findViewById(R.id.project_toolbar), R.id.tv_project_details_status));
		// A query that matches nothing leaves the list empty.
		type(projects, R.id.et_search, "Nothing like it");
		assertEquals(Arrays.asList(), listed(projects));
	}

	@Test
	public void aUserMayOnlyViewTheProjectsTheyBelongTo() {
		ProjectActivity projects = projects("user@team.local", "user123");
		assertEquals(Arrays.asList("Website Relaunch"), pages(projects));
		// A plain user sees only Website Relaunch, cannot add projects, gets only View, and sees
		// no edit or delete on the view screen.
		assertEquals(View.GONE, projects.findViewById(R.id.tv_add_project).getVisibility());
		View website = page(projects, "Website Relaunch");
		assertEquals(Arrays.asList("View"), quickActions(website));
		quickAction(website, "View");
		Activity view = next(projects);
		assertEquals(View.GONE, view.findViewById(R.id.iv_edit).getVisibility());
		assertEquals(View.GONE, view.findViewById(R.id.iv_delete).getVisibility());
	}

	@Test
	public void viewsAProjectWithItsGraphsAndTimeline() {
		synchronized (server.store()) {
			// Adds eight timeline entries by user 2 to project 1, on top of the seeded ones, so
			// the timeline spans more than one page.
			for (int i = 1; i <= 8; i++) {
				Store.TimelineItem item = new Store.TimelineItem();
				item.id = String.valueOf(100 + i);
				item.parentType = "project";
				item.parentId = "1";
				item.userId = "2";
				item.text = "note " + i;
				item.createdAt = Store.now();
				server.store().timeline.put(item.id, item);
			}
		}
		ProjectActivity projects = projects("admin@team.local", "admin123");
		quickAction(page(projects, "Website Relaunch"), "View");
		ProjectTitlesTriangle view = (ProjectTitlesTriangle) next(projects);
		ViewPager pager = (ViewPager) view.findViewById(R.id.pager);
		assertEquals("Website Relaunch", text(pager, R.id.tv_project_name));
		assertEquals("Northwind Traders", text(pager, R.id.tv_client));
		assertEquals("New website for Northwind Traders.", text(pager, R.id.tv_desc));

		// Page 1 holds the task, comment and attachment counts, page 2 the timeline.
		pager.setCurrentItem(1);
		settle();
		assertEquals("2", text(pager, R.id.tv_total_task));
		assertEquals("2", text(pager, R.id.tv_comments));
		assertEquals("1", text(pager, R.id.tv_attached));

		pager.setCurrentItem(2);
		settle();
		ListView timeline = (ListView) pager.findViewById(android.R.id.list);
		// Footers are subtracted so only timeline rows count: 7 on the first page with the
		// load-more view at position 7; one click brings 12, and the next finds none, so the view
		// held from before shows the no-more text.
		assertEquals(7, timeline.getAdapter().getCount() - timeline.getFooterViewsCount());
		TextView loadMore = (TextView) timeline.getAdapter().getView(7, null, timeline);
		click(loadMore);
		assertEquals(12, timeline.getAdapter().getCount() - timeline.getFooterViewsCount());
		click(loadMore);
		assertEquals(view.getString(R.string.no_more_data_found), loadMore.getText().toString());
	}

	@Test
	public void addsAProject() {
		ProjectActivity projects = projects("admin@team.local", "admin123");
		click(projects, R.id.tv_add_project);
		AddEditProject form = (AddEditProject) next(projects);
		// The form starts with the signed-in admin as a collaborator.
		assertEquals(Arrays.asList("Adam Admin"), chips(form));
		type(form, R.id.et_project_name, "Intranet");
		type(form, R.id.et_description, "Internal wiki.");
		pickDate(form, R.id.et_start_date, "startdate", 2030, 0, 10);
		pickDate(form, R.id.et_end_date, "enddate", 2030, 2, 20);
		// "Mar" narrows the suggestions to Mary Manager alone, who is added as a second chip.
		pickCollaborator(form, "Mar");
		assertEquals(Arrays.asList("Adam Admin", "Mary Manager"), chips(form));
		Spinner client = (Spinner) form.findViewById(R.id.sp_client);
		// Spinner position 2 is saved as client id "2".
		client.setSelection(2);
		click(form, R.id.btn_done);
		assertTrue(form.isFinishing());

		Store.Project added = stored("Intranet");
		assertEquals("2030-01-10", added.startDate);
		assertEquals("2030-03-20", added.endDate);
		assertEquals("2", added.clientId);
		// Collaborators are saved as user ids in chip order: Adam Admin as 1, Mary Manager as 2.
		assertEquals(Arrays.asList("1", "2"), added.collaborators);
		backToMain();
		// After the hosted screen resumes, the list mode shows the new project last.
		assertEquals(Arrays.asList("Website Relaunch", "Mobile App", "Office Move", "Intranet"), listed(projects));
	}

	@Test
	public void refusesAnEmptyOrDuplicateProjectName() {
		ProjectActivity projects = projects("admin@team.local", "admin123");
		click(projects, R.id.tv_add_project);
		AddEditProject form = (AddEditProject) next(projects);
		click(form, R.id.btn_done);
		assertEquals(form.getString(R.string.enter_project_name), ShadowToast.getTextOfLatestToast());

		// "mobile app " clashes with Mobile App despite the case and the trailing space; the form
		// clears the name field and stays open, and the store keeps its 3 projects.
		type(form, R.id.et_project_name, "mobile app ");
		click(form, R.id.btn_done);
		assertEquals(form.getString(R.string.enter_unique_project_name), ShadowToast.getTextOfLatestToast());
		assertEquals("", text(form.getWindow().getDecorView(), R.id.et_project_name));
		assertFalse(form.isFinishing());
		synchronized (server.store()) {
			assertEquals(3, server.store().projects.size());
		}
	}

	@Test
	public void editsAProject() {
		ProjectActivity projects = projects("admin@team.local", "admin123");
		quickAction(page(projects, "Mobile App"), "Edit");
		AddEditProject form = (AddEditProject) next(projects);
		View screen = form.getWindow().getDecorView();
		assertEquals("Mobile App", text(screen, R.id.et_project_name));
		assertEquals(Arrays.asList("Adam Admin", "Leo Leader"), chips(form));
		assertEquals("Contoso Ltd", ((Spinner) form.findViewById(R.id.sp_client)).getSelectedItem().toString());
		// The form opens with the stored values: both collaborators, client Contoso Ltd and status
		// delayed.
		assertEquals("delayed", ((Spinner) form.findViewById(R.id.sp_status)).getSelectedItem().toString());

		type(form, R.id.et_project_name, "Mobile App 2");
		((Spinner) form.findViewById(R.id.sp_status)).setSelection(1);
		click(form, R.id.btn_done);
		assertTrue(form.isFinishing());
		Store.Project edited = stored("Mobile App 2");
		assertEquals("completed", edited.status);
		assertEquals(Store.day(-40), edited.startDate);

		backToMain();
		// The renamed project keeps its place in the pager, and the view opened next shows the new
		// name and the Completed status.
		assertEquals(Arrays.asList("Website Relaunch", "Mobile App 2", "Office Move"), pages(projects));
		quickAction(page(projects, "Mobile App 2"), "View");
		View description = ((ViewPager) next(projects).findViewById(R.id.pager)).getChildAt(0);
		assertEquals("Mobile App 2", text(description, R.id.tv_project_name));
		assertEquals("Completed", text(description, R.id.tv_project_details_status));
	}

	@Test
	public void theProjectViewShowsAnEditMadeFromIt() {
		ProjectActivity projects = projects("admin@team.local", "admin123");
		quickAction(page(projects, "Mobile App"), "View");
		ProjectTitlesTriangle view = (ProjectTitlesTriangle) next(projects);
		click(view, R.id.iv_edit);
		AddEditProject form = (AddEditProject) next(view);
		type(form, R.id.et_project_name, "Mobile App 2");
		click(form, R.id.btn_done);
		// Resuming the view by hand stands for its return to the front after the form finishes,
		// and its first page must then carry the new name.
		new Instrumentation().callActivityOnResume(view);
		settle();
		assertEquals("Mobile App 2", text(((ViewPager) view.findViewById(R.id.pager)).getChildAt(0), R.id.tv_project_name));
	}

	@Test
	public void deletesAProject() {
		ProjectActivity projects = projects("admin@team.local", "admin123");
		quickAction(page(projects, "Office Move"), "Delete");
		// Confirming in the dialog deletes the project on the server, and both the pager and the
		// list mode drop Office Move.
		clickInDialog(R.id.btn_alert_positive);
		assertNull(stored("Office Move"));
		assertEquals(Arrays.asList("Website Relaunch", "Mobile App"), pages(projects));
		assertEquals(Arrays.asList("Website Relaunch", "Mobile App"), listed(projects));
	}

	// ------------------------------------------------------------ comments, files, client pages

	private static ListView list(Activity screen, int id) {
		return (ListView) screen.findViewById(id);
	}

	private static View row(ListView list, int position) {
		// A null convertView makes the adapter build a fresh row from its current data on every
		// call.
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void postsTagsAndDeletesComments() {
		ProjectActivity projects = projects("admin@team.local", "admin123");
		click(page(projects, "Website Relaunch").findViewById(R.id.ll_comments));
		Activity comments = next(projects);
		ListView shown = list(comments, R.id.lv_comment_list);
		// Website Relaunch starts with 2 comments; the first, by Mary Manager, shows no delete
		// icon to the admin.
		assertEquals(2, shown.getAdapter().getCount());
		assertEquals("Mary Manager", text(row(shown, 0), R.id.tv_comment_by));
		assertEquals(View.GONE, row(shown, 0).findViewById(R.id.iv_cancel).getVisibility());

		click(comments, R.id.btn_submit);
		assertEquals(comments.getString(R.string.please_input_some_comment), ShadowToast.getTextOfLatestToast());

		MultiAutoCompleteTextView field = (MultiAutoCompleteTextView) comments.findViewById(R.id.multiAutoCompleteTextView_comment);
		field.requestFocus();
		// Typing "@" and then "Um" after it raises the mention suggestions, narrowed to Uma User.
		field.setText("@");
		field.setSelection(1);
		field.getText().append("Um");
		awaitOneSuggestion(field);
		assertEquals("Uma User", ((UserData) field.getAdapter().getItem(0)).getFullName());
		// what the field holds once the suggestion is picked
		field.setText("Uma User please check the dates");
		click(comments, R.id.btn_submit);
		Store.Comment posted = stored(server.store().comments, comment -> comment.text.equals("@[Uma User](contact:4) please check the dates"));
		assertEquals("4", posted.taggedUserIds);
		assertEquals(3, shown.getAdapter().getCount());

		// Leaving the comments and resuming the main screen raises the page's comment count to 3.
		comments.onBackPressed();
		backToMain();
		assertEquals("3", text(page(projects, "Website Relaunch"), R.id.tv_comments));

		click(page(projects, "Website Relaunch").findViewById(R.id.ll_comments));
		comments = next(projects);
		shown = list(comments, R.id.lv_comment_list);
		// The new comment, third in the list, has a delete icon; pressing it removes the comment
		// on the server and from the list.
		click(row(shown, 2).findViewById(R.id.iv_cancel));
		assertNull(stored(server.store().comments, comment -> comment.text.equals("@[Uma User](contact:4) please check the dates")));
		assertEquals(2, shown.getAdapter().getCount());
	}

	/** Saves "Done & add files" on the edit form of a project and returns the files screen it opens. */
	private TabsStyledProjectFiles filesScreen(String project) {
		ProjectActivity projects = projects("admin@team.local", "admin123");
		quickAction(page(projects, project), "Edit");
		Activity form = next(projects);
		// The edit form's "Done & add files" saves and then opens the files screen for that
		// project.
		click(form, R.id.btn_done_and_add_files);
		return (TabsStyledProjectFiles) next(form);
	}

	/** Picks a file of the given size in the host's chooser, as the "add files" tab asks for. */
	private static void chooseFile(TabsStyledProjectFiles files, String name, int size) throws IOException {
		click(files.findViewById(R.id.iv_upload));
		// The upload icon starts a chooser for a result with ACTION_GET_CONTENT; the answer is a
		// file of size bytes of 'x', written to the cache folder and returned as a file URI.
		Intent chooser = shadowOf(files).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		byte[] bytes = new byte[size];
		Arrays.fill(bytes, (byte) 'x');
		Files.write(file.toPath(), bytes);
		shadowOf(files).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		settle();
	}

	@Test
	public void uploadsAndDeletesFilesAndRefusesAnOversizedOne() throws IOException {
		TabsStyledProjectFiles files = filesScreen("Website Relaunch");
		// 3 × 1024 × 1024 = 3,145,728 bytes is refused with the large-file toast and not queued,
		// so the later 2000-byte file is the grid's only pending file.
		chooseFile(files, "big.bin", 3 * 1024 * 1024);
		assertEquals(files.getString(R.string.txt_large_file_size), ShadowToast.getTextOfLatestToast());
		chooseFile(files, "notes.txt", 2000);
		GridView grid = (GridView) files.findViewById(R.id.grid_view);
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals("notes.txt", text(grid.getAdapter().getView(0, null, grid), R.id.tv_file_name));

		// Update sends the queued file to project 1 with all 2000 bytes and shows the Done button.
		click(files.findViewById(R.id.btn_update_file));
		Store.FileItem uploaded = stored(server.store().files, file -> file.name.equals("notes.txt"));
		assertEquals("1", uploaded.parentId);
		assertEquals(2000, uploaded.bytes.length);
		assertNull(stored(server.store().files, file -> file.name.equals("big.bin")));
		assertEquals(View.VISIBLE, files.findViewById(R.id.btn_done).getVisibility());

		ListView attached = (ListView) files.findViewById(R.id.list_view);
		assertEquals("brief.txt", text(row(attached, 0), R.id.tv_file_name));
		// Deleting brief.txt, the project's only attached file, removes it on the server and
		// empties the list.
		click(row(attached, 0).findViewById(R.id.iv_delete));
		assertNull(stored(server.store().files, file -> file.name.equals("brief.txt")));
		assertEquals(0, attached.getAdapter().getCount());
	}

	@Test
	public void turnedProjectScreensShowTheirDataAgain() {
		signIn("admin@team.local", "admin123");
		Context app = RuntimeEnvironment.getApplication();
		// Each screen comes through turned(); afterwards the pager, the view and the files list
		// must show their project's data again.
		assertEquals(Arrays.asList("Website Relaunch", "Mobile App", "Office Move"), pages(turned(ProjectActivity.class, new Intent(app, ProjectActivity.class))));
		ProjectTitlesTriangle view = turned(ProjectTitlesTriangle.class, new Intent(app, ProjectTitlesTriangle.class).putExtra("projectId", "1"));
		assertEquals("Website Relaunch", text(((ViewPager) view.findViewById(R.id.pager)).getChildAt(0), R.id.tv_project_name));
		TabsStyledProjectFiles files = turned(TabsStyledProjectFiles.class, new Intent(app, TabsStyledProjectFiles.class).putExtra("projectId", "1"));
		assertEquals("brief.txt", text(row(list(files, R.id.list_view), 0), R.id.tv_file_name));

		// A project gone from the server shows none of the last one's files.
		synchronized (server.store()) {
			// With project 3 removed, the files screen for it leaves its list without an adapter
			// instead of showing files of the screen built before it.
			server.store().projects.remove("3");
		}
		Activity other = Robolectric.buildActivity(TabsStyledProjectFiles.class, new Intent(app, TabsStyledProjectFiles.class).putExtra("projectId", "3")).setup().get();
		settle();
		assertNull(list(other, R.id.list_view).getAdapter());
	}

	@Test
	public void listsAndDownloadsAProjectsFiles() throws Exception {
		ProjectActivity projects = projects("admin@team.local", "admin123");
		click(page(projects, "Website Relaunch").findViewById(R.id.ll_files_attached));
		Activity files = next(projects);
		ListView shown = list(files, R.id.file_attached_list);
		assertEquals(1, shown.getAdapter().getCount());
		assertEquals("brief.txt", text(row(shown, 0), R.id.tv_file_name));
		assertEquals("Adam Admin", text(row(shown, 0), R.id.tv_uploaded_by));

		// The download reports its state through a status-bar notification; the loop sleeps 20 ms,
		// runs the main looper and reads the first notification's text until it says the download
		// is complete or 10 seconds pass.
		click(row(shown, 0).findViewById(R.id.iv_download));
		NotificationManager notifications = (NotificationManager) files.getSystemService(Context.NOTIFICATION_SERVICE);
		long end = System.currentTimeMillis() + 10000;
		String state = null;
		while (!files.getString(R.string.user_message_download_complete).equals(state) && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			List<Notification> all = shadowOf(notifications).getAllNotifications();
			state = all.isEmpty() ? null : shadowOf(all.get(0)).getContentText().toString();
		}
		assertEquals(files.getString(R.string.user_message_download_complete), state);
		// The file lands under external storage plus the app's download path, with the same bytes
		// as the seeded brief.
		File downloaded = new File(Environment.getExternalStorageDirectory() + Constants.FILES_DOWNLOAD_PATH, "brief.txt");
		assertEquals("Project brief: relaunch the website.\n", new String(Files.readAllBytes(downloaded.toPath()), "UTF-8"));
	}

	@Test
	public void showsTheClientNoteFilesAndCheckList() {
		ProjectActivity projects = projects("admin@team.local", "admin123");
		View website = page(projects, "Website Relaunch");
		click(website.findViewById(R.id.ll_client_note));
		// Each client link opens its own screen: the client note, the one client file
		// contract.txt, and the two-item checklist.
		assertEquals("Prefers a weekly status call on Mondays.", text(next(projects).getWindow().getDecorView(), R.id.et_client_note));

		click(website.findViewById(R.id.ll_client_files));
		ListView clientFiles = list(next(projects), R.id.file_attached_list);
		assertEquals(1, clientFiles.getAdapter().getCount());
		assertEquals("contract.txt", text(row(clientFiles, 0), R.id.tv_file_name));

		click(website.findViewById(R.id.ll_check_client_list));
		ListView checkList = list(next(projects), R.id.lv_client_check_List);
		assertEquals(2, checkList.getAdapter().getCount());
		View invoice = row(checkList, 0);
		assertEquals("Send invoice", text(invoice, R.id.tv_title_desc));
		CheckBox tick = (CheckBox) invoice.findViewById(R.id.cb_client_status);
		assertFalse(tick.isChecked());
		// Ticking Send invoice sets checklist item 2 to completed on the server, and a checklist
		// opened again shows it ticked.
		click(tick);
		synchronized (server.store()) {
			assertEquals("completed", server.store().checklist.get("2").status);
		}
		click(website.findViewById(R.id.ll_check_client_list));
		checkList = list(next(projects), R.id.lv_client_check_List);
		assertTrue(((CheckBox) row(checkList, 0).findViewById(R.id.cb_client_status)).isChecked());
	}

	@Test
	public void aUserDoesNotSeeTheClientPages() {
		View website = page(projects("user@team.local", "user123"), "Website Relaunch");
		// For a plain user the client links are INVISIBLE, so they keep their space in the layout
		// but are neither shown nor clickable.
		assertEquals(View.INVISIBLE, website.findViewById(R.id.ll_client_note).getVisibility());
		assertEquals(View.INVISIBLE, website.findViewById(R.id.ll_client_files).getVisibility());
		assertEquals(View.INVISIBLE, website.findViewById(R.id.ll_check_client_list).getVisibility());
	}
}
