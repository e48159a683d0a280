package com.brabedex.stub;

import static com.brabedex.stub.Envelope.error;
import static com.brabedex.stub.Envelope.obj;
import static com.brabedex.stub.Envelope.ok;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Server URL registration and sign-in: /apiinit, the registration service (/appthrottle, what the
 * app's URL.APP_THROTTLE_URL points at), /apilogin, /api/logout, /apiresetapp, /forgotPassword.
 */
class SetupApi {

	/** What JSONHandler.urlLogin encrypts into the token. */
	static final String APP_TOKEN_TEXT = "Nine2FiveApp";

	private final Store store;

	SetupApi(Store store) {
		this.store = store;
	}

	void register(Map<String, TeamServer.Route> routes) {
		routes.put("/apiinit", this::init);
		routes.put("/appthrottle", this::throttle);
		routes.put("/apilogin", this::login);
		routes.put("/api/logout", this::logout);
		routes.put("/apiresetapp", this::reset);
		routes.put("/forgotPassword", this::forgotPassword);
	}

	/** Header token = hex + iv(16) + key(16); the hex must decrypt to the app's text. */
	private Map<String, Object> init(Req req) {
		String token = req.header("token");
		String plain = null;
		if (token != null && token.length() > 2 * Crypt.KEY_LENGTH) {
			int ivStart = token.length() - 2 * Crypt.KEY_LENGTH;
			int keyStart = token.length() - Crypt.KEY_LENGTH;
			try {
				plain = Crypt.decrypt(token.substring(0, ivStart), token.substring(keyStart),
						token.substring(ivStart, keyStart));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (!APP_TOKEN_TEXT.equals(plain)) {
			return error("This app could not be verified by the server.");
		}
		if (store.secretKey == null) {
			store.secretKey = Crypt.newKey();
		}
		return ok("The server URL is valid.", obj("key", store.secretKey));
	}

	private Map<String, Object> throttle(Req req) {
		store.registrations.add(new HashMap<String, String>(req.params));
		return ok("The app is registered.");
	}

	/** Header 92five-auth-pw = hex + iv(16), encrypted with the key /apiinit handed out. */
	private Map<String, Object> login(Req req) {
		if (store.secretKey == null) {
			return error("This app is not registered with the server. Please enter the server URL again.");
		}
		Store.User user = store.userByEmail(req.header("92five-auth-user"));
		String password = Crypt.decryptWithTrailingIv(req.header("92five-auth-pw"), store.secretKey);
		if (user == null || password == null || !password.equals(user.password)) {
			return error("Invalid e-mail address or password.");
		}
		String apiKey = Crypt.newHex(16);
		store.sessions.put(apiKey, user.id);
		Map<String, Object> features = new LinkedHashMap<String, Object>(store.features);
		features.put("approve-timesheet", "user".equals(user.role) ? "0" : "1");
		return ok("Login successful.", obj("user-api-key", apiKey, "logged-user-id", user.id,
				"user-role", user.role, "first-name", user.firstName, "last-name", user.lastName,
				"profile-pic", Views.imageUrl(req, user), "max-upload-file-size", "2M",
				"features", features));
	}

	private Map<String, Object> logout(Req req) {
		store.sessions.remove(req.header("user-api-key"));
		return ok("You have been logged out.");
	}

	/** Header key = the registered key: forgets the registration and its sessions. */
	private Map<String, Object> reset(Req req) {
		if (store.secretKey == null || !store.secretKey.equals(req.header("key"))) {
			return error("This app is not registered with the server.");
		}
		store.secretKey = null;
		store.sessions.clear();
		return ok("The app has been reset.");
	}

	private Map<String, Object> forgotPassword(Req req) {
		Store.User user = store.userByEmail(req.p("recover-email"));
		if (user == null) {
			return error("No account uses this e-mail address.");
		}
		// Only the address is recorded here and no mail goes out, although the reply says a link
		// has been sent.
		store.passwordRecoveries.add(user.email);
		return ok("A link to reset your password has been sent to " + user.email + ".");
	}
}
