/*
 * Tests the sign-in screen against the stub server: a successful sign-in that answers the
 * notifications question and stores an API key, and refusals for a wrong password and an empty
 * email. It also checks what is kept afterwards in default shared preferences and in the log, and
 * that a later launch skips straight to the main screen.
 */
package com.brabedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.brabedex.slidingmenu.SlidingMenuMainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestBase {

	/**
	 * The app's default shared preferences, where the sign-in state and switches are stored.
	 */
	private SharedPreferences preferences() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	@Test
	public void signsInAndOpensTheMainScreen() {
		Login login = registerUrl();
		type(login, R.id.et_email, "admin@team.local");
		type(login, R.id.et_password, "admin123");
		click(login, R.id.btnLogin);
		Dialog question = ShadowDialog.getLatestDialog();
		assertEquals(login.getString(R.string.enable_notifications),
				((TextView) question.findViewById(R.id.tv_alert_message)).getText().toString());
		// Answering yes to the notifications question must store the switch as on; the default of
		// false makes a missing key fail.
		clickInDialog(R.id.btn_alert_positive);
		assertTrue(preferences().getBoolean("notification_enabled", false));
		String apiKey = preferences().getString("userapikey", null);
		assertNotNull(apiKey);
		// The password is not kept, and the key is not in the log.
		assertNotEquals("admin123", preferences().getString("password", null));
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			assertFalse(item.msg, item.msg.contains(apiKey));
		}
		assertTrue(next(login) instanceof SlidingMenuMainActivity);

		// Starting again skips the URL and sign-in screens.
		Login again = (Login) next(launch(UrlLogin.class));
		assertTrue(next(again) instanceof SlidingMenuMainActivity);
	}

	@Test
	public void refusesAWrongPasswordAndAnEmptyEmail() {
		Login login = registerUrl();
		type(login, R.id.et_email, "admin@team.local");
		type(login, R.id.et_password, "wrong-password");
		click(login, R.id.btnLogin);
		AlertDialog refusal = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(refusal.isShowing());
		// The refusal dialog must carry some message, and no key may be stored.
		assertFalse(shadowOf(refusal).getMessage().toString().isEmpty());
		assertNull(preferences().getString("userapikey", null));

		type(login, R.id.et_email, "");
		click(login, R.id.btnLogin);
		assertEquals(login.getString(R.string.enter_email), ShadowToast.getTextOfLatestToast());
		// Neither the refused sign-in nor the empty email started any activity, so the queue of
		// started activities is still empty here.
		assertNull(shadowOf(login).getNextStartedActivity());
	}
}
