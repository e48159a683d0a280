package com.brabedex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.brabedex.request_responce.URL;
import com.brabedex.slidingmenu.SlidingMenuMainActivity;
import com.brabedex.slidingmenu.model.NavDrawerItem;
import com.brabedex.stub.TeamServer;

import de.greenrobot.event.EventBus;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the server replacement in-process for each test and drives the screens as a person
 * would: type, click, then let the request finish.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { ShadowSdkSandboxActivityAuthority.class, ShadowHostedActivity.class })
public abstract class AppTestBase {

	protected TeamServer server;

	/** Requests handed to AsyncTask and not yet finished. */
	private static final AtomicInteger requests = new AtomicInteger();

	@Before
	public void startServer() {
		AsyncTask.setDefaultExecutor(new Executor() {
			@Override
			public void execute(final Runnable request) {
				requests.incrementAndGet();
				AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
					@Override
					public void run() {
						try {
							request.run();
						} finally {
							requests.decrementAndGet();
						}
					}
				});
			}
		});
		// -Dlog=1 prints the app's Log output.
		if (System.getProperty("log") != null) {
			ShadowLog.stream = System.out;
		}
		server = TeamServer.start(0);
		URL.APP_THROTTLE_URL = server.url() + "/appthrottle";
		// EventBus is a static of the test process: drop the lists that earlier tests registered.
		ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
	}

	@After
	public void stopServer() {
		AsyncTask.setDefaultExecutor(AsyncTask.SERIAL_EXECUTOR);
		server.stop();
	}

	/** Runs the main looper until no request is in flight and nothing is left to run. */
	protected static void settle() {
		long end = System.currentTimeMillis() + 15000;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			if (requests.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle()) {
				return;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		} while (System.currentTimeMillis() < end);
		throw new AssertionError("requests still running");
	}

	protected static <T extends Activity> T launch(Class<T> cls) {
		T activity = Robolectric.buildActivity(cls).setup().get();
		settle();
		return activity;
	}

	/** Starts the screen and turns it, as a rotation would: the system builds it again from its saved state. */
	protected static <T extends Activity> T turned(Class<T> cls, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
		settle();
		controller.recreate();
		settle();
		return controller.get();
	}

	/** Starts the activity that the given one started last, as the system would. */
	protected static Activity next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			throw new AssertionError("no activity started by " + from);
		}
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
			settle();
			return activity;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	protected static void click(View view) {
		view.performClick();
		settle();
	}

	protected static void click(Activity activity, int id) {
		click(activity.findViewById(id));
	}

	/** Clicks a button of the dialog shown last. */
	protected static void clickInDialog(int id) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		click(dialog.findViewById(id));
	}

	/** Registers the server's URL on UrlLogin and returns the Login screen that opens. */
	protected Login registerUrl() {
		UrlLogin urlLogin = launch(UrlLogin.class);
		type(urlLogin, R.id.et_url, server.url());
		click(urlLogin, R.id.btn_submit);
		return (Login) next(urlLogin);
	}

	/** Registers the URL and signs in on Login, answering the notifications question. */
	protected SlidingMenuMainActivity signIn(String email, String password) {
		Login login = registerUrl();
		type(login, R.id.et_email, email);
		type(login, R.id.et_password, password);
		click(login, R.id.btnLogin);
		clickInDialog(R.id.btn_alert_negative);
		return (SlidingMenuMainActivity) next(login);
	}

	/** Picks the drawer entry with this title on the main screen, as a tap on it would. */
	protected static void openMenu(SlidingMenuMainActivity main, String title) {
		ListView list = (ListView) main.findViewById(R.id.list_slidermenu);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (title.equals(((NavDrawerItem) list.getAdapter().getItem(i)).getTitle())) {
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
				settle();
				return;
			}
		}
		throw new AssertionError("no menu entry " + title);
	}

	/** The activity that the main screen shows in its current section (Dashboard, Projects, ...). */
	protected static Activity hosted(SlidingMenuMainActivity main) {
		ActivityHostFragment host = (ActivityHostFragment) main.getFragmentManager().findFragmentById(R.id.frame_container);
		return host.getLocalActivityManager().getCurrentActivity();
	}
}
