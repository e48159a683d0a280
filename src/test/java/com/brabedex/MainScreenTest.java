/*
 * Tests the signed-in main screen: its sliding menu and the sections it opens, the settings rows,
 * sign-out, URL reset, password recovery, the unread-notification counter, the rate prompt on
 * leaving, and error mails through ACRA. Each test signs in against the stub server and then acts
 * through the menu, the action bar or dialogs. Server state is read or changed under the store's
 * monitor, and results are checked in shared preferences, started intents, dialogs and toasts.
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
import android.app.Dialog;
import android.app.Fragment;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brabedex.calender.EventActivity;
import com.brabedex.mytodos.MyTodoList;
import com.brabedex.notifications.NotificationListActivity;
import com.brabedex.profile.ProfileFragmentActivityTitlesTraingle;
import com.brabedex.project.ProjectActivity;
import com.brabedex.reminders.RemindersList;
import com.brabedex.request_responce.JSONHandler;
import com.brabedex.request_responce.ReqResService;
import com.brabedex.service.NotificationService;
import com.brabedex.slidingmenu.SlidingMenuMainActivity;
import com.brabedex.slidingmenu.model.NavDrawerItem;
import com.brabedex.stub.Store;
import com.brabedex.tasks.TaskActivity;
import com.brabedex.timesheet.TimesheetActivity;
import com.brabedex.traingle_view.DashboardTitlesTriangle;
import com.brabedex.utils.Constants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.acra.ACRA;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class MainScreenTest extends AppTestBase {

	private SharedPreferences preferences() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	private static ShadowApplication application() {
		return shadowOf(RuntimeEnvironment.getApplication());
	}

	/**
	 * Reads the menu titles through the adapter's items, so it checks the data the menu holds, not
	 * the drawn rows.
	 */
	private static List<String> menuTitles(SlidingMenuMainActivity main) {
		ListView list = (ListView) main.findViewById(R.id.list_slidermenu);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			titles.add(((NavDrawerItem) list.getAdapter().getItem(i)).getTitle());
		}
		return titles;
	}

	private static Fragment shown(SlidingMenuMainActivity main) {
		return main.getFragmentManager().findFragmentById(R.id.frame_container);
	}

	/** Picks the menu entry and checks what it shows: the hosted activity, or else the fragment. */
	private static void assertOpens(SlidingMenuMainActivity main, String title, Class<?> section) {
		openMenu(main, title);
		// Sections that host an activity are checked by the hosted activity's class; any other
		// section by the fragment's own class.
		Object shown = shown(main) instanceof ActivityHostFragment ? hosted(main) : shown(main);
		assertEquals(section, shown.getClass());
	}

	/** A view of the main screen's action bar (title, quick note, bell, counter). */
	private static View inActionBar(SlidingMenuMainActivity main, int id) {
		return main.getActionBar().getCustomView().findViewById(id);
	}

	private static View inSettings(SlidingMenuMainActivity main, int id) {
		return shown(main).getView().findViewById(id);
	}

	/** Picks Settings and clicks one of its rows. */
	private static void clickInSettings(SlidingMenuMainActivity main, int id) {
		// Settings is opened only when it is not already shown, so repeated clicks act on the same
		// fragment instead of a fresh one.
		if (!(shown(main) instanceof SettingsFragment)) {
			openMenu(main, "Settings");
		}
		click(inSettings(main, id));
	}

	private static String startedClass(Activity from) {
		// Consumes the next started intent; if nothing was started it throws instead of returning
		// a class name.
		return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void menuOpensEverySectionAndBackReturnsToTheDashboard() {
		SlidingMenuMainActivity main = signIn("admin@team.local", "admin123");
		// The menu must hold the titles of the resource array, in the same order.
		assertEquals(Arrays.asList(main.getResources().getStringArray(R.array.nav_drawer_items)), menuTitles(main));
		assertTrue(hosted(main) instanceof DashboardTitlesTriangle);
		Object[][] sections = { { "Projects", ProjectActivity.class }, { "Tasks", TaskActivity.class },
				{ "Calendar", EventActivity.class }, { "Timesheet", TimesheetActivity.class },
				{ "My To-dos", MyTodoList.class }, { "Reminders", RemindersList.class }, { "Settings", SettingsFragment.class } };
		for (Object[] section : sections) {
			assertOpens(main, (String) section[0], (Class<?>) section[1]);
		}
		// Back from a section returns to the dashboard rather than finishing the main screen.
		main.onBackPressed();
		settle();
		assertTrue(hosted(main) instanceof DashboardTitlesTriangle);
		assertFalse(main.isFinishing());

		click(main, R.id.ll_logged_in_username);
		assertEquals(ProfileFragmentActivityTitlesTraingle.class.getName(), startedClass(main));
		click(inActionBar(main, R.id.iv_notification));
		assertEquals(NotificationListActivity.class.getName(), startedClass(main));

		click(inActionBar(main, R.id.iv_quick_note));
		// The popup is taken from the application shadow as the latest one opened; cancelling it
		// must close it.
		PopupWindow quickNote = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(quickNote.isShowing());
		click(quickNote.getContentView().findViewById(R.id.iv_quick_note_cancel));
		assertFalse(quickNote.isShowing());
	}

	@Test
	public void featuresTheServerTurnsOffAreLeftOutOfTheMenu() {
		// Turning the three features off before sign-in drops Calendar, Timesheet and Reminders
		// from the menu built after sign-in.
		synchronized (server.store()) {
			server.store().features.put("calendar", "0");
			server.store().features.put("timesheet", "0");
			server.store().features.put("reminders", "0");
		}
		SlidingMenuMainActivity main = signIn("user@team.local", "user123");
		assertEquals(Arrays.asList("Dashboard", "Projects", "Tasks", "My To-dos", "Settings", "Logout"), menuTitles(main));
		assertOpens(main, "My To-dos", MyTodoList.class);
		assertOpens(main, "Settings", SettingsFragment.class);
		openMenu(main, "Logout");
		assertEquals(main.getString(R.string.are_you_sure_you_want_to_logout),
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_alert_message)).getText().toString());
	}

	@Test
	public void settingsKeepTheSwitchesAndHandOnTheirIntents() {
		SlidingMenuMainActivity main = signIn("admin@team.local", "admin123");
		// Each click toggles the stored switch; every check passes the opposite value as the
		// default, so a missing key fails it.
		clickInSettings(main, R.id.cb_notifications);
		assertTrue(preferences().getBoolean("notification_enabled", false));
		clickInSettings(main, R.id.cb_notifications);
		assertFalse(preferences().getBoolean("notification_enabled", true));
		// The main screen's polling puts nothing in the status bar while the switch is off.
		Robolectric.buildService(NotificationService.class, application().getNextStartedService()).create().startCommand(0, 1);
		settle();
		NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(0, shadowOf(manager).getAllNotifications().size());
		clickInSettings(main, R.id.cb_mail_error_log);
		assertTrue(preferences().getBoolean("error_log_mail_enabled", false));

		// Shown again, Settings reads what is stored.
		openMenu(main, "Dashboard");
		openMenu(main, "Settings");
		assertFalse(((CheckBox) inSettings(main, R.id.cb_notifications)).isChecked());
		assertTrue(((CheckBox) inSettings(main, R.id.cb_mail_error_log)).isChecked());

		clickInSettings(main, R.id.ll_rate);
		Intent rate = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=com.brabedex", rate.getDataString());
		clickInSettings(main, R.id.ll_email_us);
		Intent email = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, email.getAction());
		// The e-mail row starts a chooser that wraps a "mailto" intent.
		assertEquals("mailto", ((Intent) email.getParcelableExtra(Intent.EXTRA_INTENT)).getData().getScheme());
		clickInSettings(main, R.id.ll_privacy_policy);
		assertEquals("Privacy policy", ShadowToast.getTextOfLatestToast());
		clickInSettings(main, R.id.ll_terms);
		assertEquals("Terms And Conditions", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void signsOutFromTheMenuAndFromSettings() {
		SlidingMenuMainActivity main = signIn("user@team.local", "user123");
		// The key from before sign-out is kept to show below that the server no longer accepts it.
		String oldKey = preferences().getString("userapikey", null);
		openMenu(main, "Logout");
		clickInDialog(R.id.btn_alert_positive);
		Login login = (Login) next(main);
		assertTrue(main.isFinishing());
		// Sign-out must clear the stored key and user name and remove the session on the server.
		assertNull(preferences().getString("userapikey", null));
		assertNull(preferences().getString("username", null));
		synchronized (server.store()) {
			assertFalse(server.store().sessions.containsKey(oldKey));
		}

		// A call with the old key is refused.
		preferences().edit().putString("userapikey", oldKey).putString("username", "user@team.local").commit();
		// The array lets the anonymous callback hand the response and its code back to the test;
		// the old key must yield the code "error".
		final Object[] answer = new Object[2];
		new JSONHandler(login).getNotificationUnreadData(new ReqResService() {
			@Override
			public void onResponce(Object resObj, Object resCode) {
				answer[0] = resObj;
				answer[1] = resCode;
			}
		});
		settle();
		assertEquals("error", answer[1]);
		// The key and user name are removed again so the next sign-in starts without stored
		// credentials.
		preferences().edit().remove("userapikey").remove("username").commit();

		type(login, R.id.et_email, "user@team.local");
		type(login, R.id.et_password, "user123");
		click(login, R.id.btnLogin);
		// Declining the notifications question still leads to the main screen; signing out from
		// Settings must then leave the server with no sessions.
		clickInDialog(R.id.btn_alert_negative);
		main = (SlidingMenuMainActivity) next(login);
		clickInSettings(main, R.id.tv_logout);
		clickInDialog(R.id.btn_alert_positive);
		assertTrue(next(main) instanceof Login);
		assertNull(preferences().getString("userapikey", null));
		synchronized (server.store()) {
			assertTrue(server.store().sessions.isEmpty());
		}
	}

	@Test
	public void resetsTheUrlFromSettingsAndFromLogin() {
		SlidingMenuMainActivity main = signIn("admin@team.local", "admin123");
		// Resetting the URL clears the stored URL, secret key and API key, and the server forgets
		// its secret key and sessions.
		clickInSettings(main, R.id.tv_reset_url);
		clickInDialog(R.id.btn_alert_positive);
		UrlLogin urlLogin = (UrlLogin) next(main);
		assertNull(preferences().getString("baseurl", null));
		assertNull(preferences().getString("urlsecretkey", null));
		assertNull(preferences().getString("userapikey", null));
		synchronized (server.store()) {
			assertNull(server.store().secretKey);
			assertTrue(server.store().sessions.isEmpty());
		}

		// Registers the URL again, then the reset offered on the sign-in screen must clear the
		// secret key in the same way.
		type(urlLogin, R.id.et_url, server.url());
		click(urlLogin, R.id.btn_submit);
		Login login = (Login) next(urlLogin);
		click(login, R.id.tv_reset_url);
		clickInDialog(R.id.btn_alert_positive);
		assertTrue(next(login) instanceof UrlLogin);
		assertNull(preferences().getString("urlsecretkey", null));
		synchronized (server.store()) {
			assertNull(server.store().secretKey);
		}
	}

	@Test
	public void forgotPasswordAnswersAKnownEmailAndRefusesOthers() {
		Login login = registerUrl();
		click(login, R.id.tv_forgot_password);
		ForgotPassword forgot = (ForgotPassword) next(login);

		// An address the server does not know gets the server's refusal in a dialog; a malformed
		// one is caught locally with a toast and the screen stays open.
		type(forgot, R.id.et_email, "nobody@team.local");
		click(forgot, R.id.btnRecover);
		AlertDialog refusal = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("No account uses this e-mail address.", shadowOf(refusal).getMessage().toString());
		type(forgot, R.id.et_email, "nobody-at-team.local");
		click(forgot, R.id.btnRecover);
		assertEquals(forgot.getString(R.string.enter_a_valid_email_address), ShadowToast.getTextOfLatestToast());
		assertFalse(forgot.isFinishing());

		type(forgot, R.id.et_email, "user@team.local");
		click(forgot, R.id.btnRecover);
		// A known address gets a confirmation toast, returns to the sign-in screen and is recorded
		// once by the server.
		assertEquals("A link to reset your password has been sent to user@team.local.", ShadowToast.getTextOfLatestToast());
		assertTrue(next(forgot) instanceof Login);
		assertTrue(forgot.isFinishing());
		synchronized (server.store()) {
			assertEquals(Arrays.asList("user@team.local"), server.store().passwordRecoveries);
		}
	}

	@Test
	public void unreadCounterFollowsTheServer() {
		SlidingMenuMainActivity main = signIn("admin@team.local", "admin123");
		// The service intent the main screen started on sign-in is run once to fill the counter.
		Intent start = application().getNextStartedService();
		assertEquals(NotificationService.class.getName(), start.getComponent().getClassName());
		Robolectric.buildService(NotificationService.class, start).create().startCommand(0, 1);
		settle();
		TextView counter = (TextView) inActionBar(main, R.id.tv_total_unread_notification_counter);
		assertEquals(View.VISIBLE, counter.getVisibility());
		assertEquals("5", counter.getText().toString());
		assertEquals(5, Constants.TOTAL_UNREAD_NOTIFICATIONS);

		synchronized (server.store()) {
			Store.Notification notification = new Store.Notification();
			notification.id = "100";
			notification.userId = "1";
			notification.text = "Mary Manager added you to a task";
			notification.parentType = "task";
			notification.parentId = "1";
			notification.createdAt = Store.now();
			server.store().notifications.put(notification.id, notification);
		}
		// Advancing the looper by five minutes must trigger another poll, which picks up the added
		// notification and raises the count from 5 to 6.
		ShadowLooper.idleMainLooper(5, TimeUnit.MINUTES);
		settle();
		assertEquals("6", counter.getText().toString());
	}

	@Test
	public void backFromTheDashboardLeavesWithTheRatePromptOnlyWhenDue() {
		SlidingMenuMainActivity main = signIn("admin@team.local", "admin123");
		SharedPreferences rate = RuntimeEnvironment.getApplication().getSharedPreferences("RateThisApp", Context.MODE_PRIVATE);
		// Each case is days since install, launch count and whether back shows the prompt; 4 days
		// with 3 launches, or 1 day with 10, leave without it, while 4 days with 4 launches
		// prompt.
		long day = 24L * 60 * 60 * 1000;
		Object[][] cases = { { 4, 3, false }, { 1, 10, false }, { 4, 4, true } };
		for (Object[] c : cases) {
			rate.edit().putLong("rta_install_date", System.currentTimeMillis() - (Integer) c[0] * day)
					.putInt("rta_launch_times", (Integer) c[1]).commit();
			Dialog before = ShadowDialog.getLatestDialog();
			main.onBackPressed();
			settle();
			// A prompt is detected by the latest dialog changing; when one appears, the main
			// screen must not finish.
			boolean prompted = ShadowDialog.getLatestDialog() != before;
			assertEquals(c[2], prompted);
			assertEquals(!prompted, main.isFinishing());
			if (prompted) {
				assertEquals("Rate now", ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
			}
			// A new main screen is launched for each case, since leaving may have finished the
			// previous one.
			main = launch(SlidingMenuMainActivity.class);
		}
	}

	@Test
	public void aFailedRequestIsMailedThroughAcraWhenErrorMailsAreOn() {
		SlidingMenuMainActivity main = signIn("admin@team.local", "admin123");
		clickInSettings(main, R.id.cb_mail_error_log);
		// The custom entry is removed first so a value left by earlier requests cannot satisfy the
		// final check.
		ACRA.getErrorReporter().removeCustomData("[AsyncTaskView] : ");
		// With the server stopped, the logout request fails: an error dialog shows, the main
		// screen stays, and the mailed error data names the logout path.
		server.stop();
		openMenu(main, "Logout");
		clickInDialog(R.id.btn_alert_positive);
		AlertDialog failure = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(failure.isShowing());
		assertNotNull(shadowOf(failure).getMessage());
		assertFalse(main.isFinishing());
		assertTrue(ACRA.getErrorReporter().getCustomData("[AsyncTaskView] : ").contains("/api/logout"));
	}
}
