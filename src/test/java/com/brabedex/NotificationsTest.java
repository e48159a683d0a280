/*
 * Drives the notification screens against a stub server whose state lives in a shared Store, and
 * checks both what the screens show and what the store holds. Helpers open the bell list and build
 * its rows. They also start the polling service the main screen asks for and move the clock
 * forward so a poll runs. Store reads and writes take the store's own lock. One test pages through
 * the bell list and follows its links, one opens a status-bar notification, and one marks and
 * deletes entries while the bar counter changes only after a poll.
 */
package com.brabedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.brabedex.notifications.NotificationListActivity;
import com.brabedex.service.NotificationService;
import com.brabedex.slidingmenu.SlidingMenuMainActivity;
import com.brabedex.stub.Store;
import com.brabedex.traingle_view.ProjectTitlesTriangle;
import com.brabedex.traingle_view.TaskTitlesTriangle;
import com.brabedex.utils.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

public class NotificationsTest extends AppTestBase {

	/** Starts the polling service as the system would for the main screen's request. */
	private static void startPolling(SlidingMenuMainActivity main) {
		// The main screen must already have asked for the service, because the next started
		// service is taken and checked by class; this helper therefore follows whatever step makes
		// that request.
		Intent intent = shadowOf(main).getNextStartedService();
		assertEquals(NotificationService.class.getName(), intent.getComponent().getClassName());
		// Builds the service from that same intent and delivers one start command with flags 0 and
		// start id 1, as the system would after the request.
		Robolectric.buildService(NotificationService.class, intent).create().startCommand(0, 1);
		settle();
	}

	private static void poll() {
		// Moves the main looper's clock forward five minutes and runs whatever was posted for that
		// span, so a poll scheduled within it happens before the counter is read.
		ShadowLooper.idleMainLooper(5, TimeUnit.MINUTES);
		settle();
	}

	private static View bar(SlidingMenuMainActivity main, int id) {
		return main.getActionBar().getCustomView().findViewById(id);
	}

	private static NotificationListActivity openBell(SlidingMenuMainActivity main) {
		// The bell in the action bar's custom view opens the list, and the screen it starts is the
		// one returned.
		click(bar(main, R.id.iv_notification));
		return (NotificationListActivity) next(main);
	}

	private static ListView list(Activity notifications) {
		return (ListView) notifications.findViewById(R.id.ls_notification);
	}

	private static View row(ListView list, int position) {
		// A null convertView makes the adapter build a new row from its current data on every
		// call, so rows read after a click show the updated state rather than the view that was
		// clicked.
		return list.getAdapter().getView(position, null, list);
	}

	/** The row whose link reads the given name. */
	private static View rowLinking(ListView list, String name) {
		// Scans every adapter position, the load-more row included; rows without a link view are
		// skipped, and the first row whose link text equals the name wins.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = row(list, i);
			TextView link = (TextView) row.findViewById(R.id.tv_notification_type);
			if (link != null && name.equals(link.getText().toString())) {
				return row;
			}
		}
		throw new AssertionError("no notification about " + name);
	}

	private static List<Store.Notification> notificationsOf(Store store, String userId) {
		List<Store.Notification> list = new ArrayList<Store.Notification>();
		// Walks the store under its monitor, the same lock the writers here take, and copies the
		// matches out so callers iterate without holding it; the order follows the notifications
		// map's iteration.
		synchronized (store) {
			for (Store.Notification notification : store.notifications.values()) {
				if (notification.userId.equals(userId)) {
					list.add(notification);
				}
			}
		}
		return list;
	}

	private static int unread(Store store, String userId) {
		int count = 0;
		for (Store.Notification notification : notificationsOf(store, userId)) {
			// Each unread entry adds one and each read entry adds zero.
			count += notification.read ? 0 : 1;
		}
		return count;
	}

	/** Records comments of the manager on project 1 for the admin, beyond one page of the list. */
	private void addComments(int count) {
		Store store = server.store();
		synchronized (store) {
			for (int i = 0; i < count; i++) {
				Store.Notification notification = new Store.Notification();
				// Ids run 100, 101, … up to 100 + count − 1; a put under an id already in the map
				// replaces that entry.
				notification.id = String.valueOf(100 + i);
				// User id 1 is the admin account the tests sign in with, so these land in the
				// admin's list.
				notification.userId = "1";
				notification.parentType = Constants.NotificationType.COMMENT;
				notification.parentId = "1";
				notification.text = "Mary Manager commented on the project <a href='/project/1'>Website Relaunch</a>";
				notification.createdAt = Store.now();
				store.notifications.put(notification.id, notification);
			}
		}
	}

	@Test
	public void listsWithLoadMoreAndOpensWhatOneIsAbout() {
		addComments(12);
		SlidingMenuMainActivity main = signIn("admin@team.local", "admin123");
		NotificationListActivity notifications = openBell(main);
		ListView list = list(notifications);
		// With 12 added comments the first page fills 15 rows, and a load-more row sits after them
		// at position 15.
		assertEquals(15 + 1, list.getAdapter().getCount());
		View loadMore = row(list, 15);
		click(loadMore);
		// One click appends 3 more, giving 18 rows plus the footer; the next click finds nothing
		// new and changes the text of that same footer view, which is why the view taken before
		// the clicks is read.
		assertEquals(18 + 1, list.getAdapter().getCount());
		click(loadMore);
		assertEquals(notifications.getString(R.string.no_more_data_found), ((TextView) loadMore).getText().toString());

		// Each link opens the screen of what the notification is about: a task link passes taskId,
		// a project link projectId, and a calendar link opens the main screen at the calendar menu
		// index, after which the list closes.
		click(rowLinking(list, "Fix login bug").findViewById(R.id.tv_notification_type));
		Intent task = shadowOf(notifications).getNextStartedActivity();
		assertEquals(TaskTitlesTriangle.class.getName(), task.getComponent().getClassName());
		assertEquals("3", task.getStringExtra("taskId"));
		click(rowLinking(list, "Office Move").findViewById(R.id.tv_notification_type));
		Intent project = shadowOf(notifications).getNextStartedActivity();
		assertEquals(ProjectTitlesTriangle.class.getName(), project.getComponent().getClassName());
		assertEquals("3", project.getStringExtra("projectId"));
		click(rowLinking(list, "Client call").findViewById(R.id.tv_notification_type));
		Intent calendar = shadowOf(notifications).getNextStartedActivity();
		assertEquals(SlidingMenuMainActivity.class.getName(), calendar.getComponent().getClassName());
		assertEquals(Constants.SlidingMenuIndex.CALENDAR_INDEX, calendar.getIntExtra("menu_index", -1));
		assertTrue(notifications.isFinishing());
	}

	@Test
	public void opensOneFromTheStatusBarAndMarksItRead() {
		SlidingMenuMainActivity main = signIn("leader@team.local", "leader123");
		openMenu(main, "Settings");
		// Ticking the settings box turns notifications on, which makes the main screen request the
		// polling service that startPolling takes next.
		click(((SettingsFragment) main.getFragmentManager().findFragmentById(R.id.frame_container)).getView()
				.findViewById(R.id.cb_notifications));
		startPolling(main);
		NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> shown = shadowOf(manager).getAllNotifications();
		// The leader has 8 stored notifications, all unread, and one status-bar notification is
		// posted for each.
		assertEquals(8, shown.size());
		List<Store.Notification> stored = notificationsOf(server.store(), "3");
		// The oldest, last in the list.
		Store.Notification oldest = stored.get(0);
		Notification tapped = null;
		// Finds the posted notification whose content intent carries the oldest stored id; if none
		// matches, tapped stays null and the build below fails.
		for (Notification notification : shown) {
			Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
			if (oldest.id.equals(intent.getStringExtra("notificationId"))) {
				tapped = notification;
			}
		}
		// Starting the list from the saved content intent mimics a tap on the notification, and
		// that marks it read on the server.
		Activity notifications = Robolectric.buildActivity(NotificationListActivity.class,
				shadowOf(tapped.contentIntent).getSavedIntent()).setup().get();
		settle();
		assertTrue(oldest.read);
		// 8 minus the tapped one leaves 7 unread; the oldest sits last, at position 7, so that row
		// is ticked and the newest, at 0, is not.
		assertEquals(7, unread(server.store(), "3"));
		assertTrue(((CheckBox) row(list(notifications), 7).findViewById(R.id.cb_notification_status)).isChecked());
		assertFalse(((CheckBox) row(list(notifications), 0).findViewById(R.id.cb_notification_status)).isChecked());
	}

	@Test
	public void marksReadDeletesReadAndAllWhileTheCounterFollows() {
		SlidingMenuMainActivity main = signIn("admin@team.local", "admin123");
		startPolling(main);
		TextView counter = (TextView) bar(main, R.id.tv_total_unread_notification_counter);
		// The admin starts with 5 unread.
		assertEquals("5", counter.getText().toString());
		NotificationListActivity notifications = openBell(main);
		ListView list = list(notifications);

		CheckBox first = (CheckBox) row(list, 0).findViewById(R.id.cb_notification_status);
		assertFalse(first.isChecked());
		// Ticking a row marks it read on the server at once, while the bar counter keeps its old
		// value until the next poll sets it to 4.
		click(first);
		assertEquals(4, unread(server.store(), "1"));
		assertTrue(((CheckBox) row(list, 0).findViewById(R.id.cb_notification_status)).isChecked());
		poll();
		assertEquals("4", counter.getText().toString());

		// Delete-read removes the entry just marked together with any that were read already,
		// leaving the 4 unread ones both stored and listed.
		click(notifications, R.id.btn_delete_all_read_notification);
		assertEquals(4, notificationsOf(server.store(), "1").size());
		assertEquals(4, list.getAdapter().getCount());

		click(notifications, R.id.btn_mark_all_as_read);
		assertEquals(0, unread(server.store(), "1"));
		assertTrue(((CheckBox) row(list, 3).findViewById(R.id.cb_notification_status)).isChecked());
		poll();
		// At zero unread the counter is hidden rather than showing 0.
		assertEquals(View.GONE, counter.getVisibility());

		click(notifications, R.id.btn_delete_all_notification);
		assertEquals(0, notificationsOf(server.store(), "1").size());
		assertEquals(0, list.getAdapter().getCount());
		// With nothing left to delete, the delete-all button hides itself.
		assertEquals(View.GONE, notifications.findViewById(R.id.btn_delete_all_notification).getVisibility());
	}
}
