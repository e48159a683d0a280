/*
 * Robolectric tests for the URL entry screen. A reachable server URL must be stored with a secret
 * key and the throttle flag and open Login, without the key appearing in any log line. Empty,
 * malformed, schemeless or unreachable URLs must store nothing and start no activity.
 */
package com.brabedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.brabedex.helper.MCrypt;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class UrlLoginTest extends AppTestBase {

	/**
	 * Reads the application's default preferences, the same store the activity writes to.
	 */
	private SharedPreferences preferences() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	@Test
	public void registersTheServerUrlAndOpensLogin() throws Exception {
		Login login = registerUrl();
		assertNotNull(login);
		assertEquals(server.url(), preferences().getString("baseurl", null));
		String secretKey = preferences().getString("urlsecretkey", null);
		assertNotNull(secretKey);
		assertTrue(preferences().getBoolean("app_throtTle_done", false));
		// The key is not in the log, and the token's first key is not a built-in one.
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			assertFalse(item.msg, item.msg.contains(secretKey));
		}
		assertNotEquals(new String(new MCrypt().getSecretKeySpec().getEncoded()), new String(new MCrypt().getSecretKeySpec().getEncoded()));
	}

	@Test
	public void refusesEmptyMalformedAndSchemelessUrls() {
		UrlLogin urlLogin = launch(UrlLogin.class);
		// Each case pairs an input with the id of its expected message, kept as text so both fit
		// in one String array.
		String[][] cases = {
				{ "", R.string.enter_url + "" },
				{ "not a url", R.string.enter_a_valid_url + "" },
				{ "localhost.example.com", R.string.url_should_contain_http_or_https + "" } };
		for (String[] c : cases) {
			type(urlLogin, R.id.et_url, c[0]);
			click(urlLogin, R.id.btn_submit);
			// c[1] is parsed back to an id to look up the toast text.
			assertEquals(urlLogin.getString(Integer.parseInt(c[1])), ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(urlLogin).getNextStartedActivity());
		}
		// None of the three refusals may have written a key.
		assertNull(preferences().getString("urlsecretkey", null));
	}

	@Test
	public void noServerAtTheUrlStoresNothing() {
		// With the server stopped, its URL points at nothing, so submitting it exercises the
		// unreachable-server path.
		server.stop();
		UrlLogin urlLogin = launch(UrlLogin.class);
		type(urlLogin, R.id.et_url, server.url());
		click(urlLogin, R.id.btn_submit);
		assertNull(shadowOf(urlLogin).getNextStartedActivity());
		assertNull(preferences().getString("urlsecretkey", null));
		assertFalse(preferences().getBoolean("app_throtTle_done", false));
	}
}
