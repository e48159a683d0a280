package com.brabedex.request_responce;

/**
 * Server addresses. Same-package callers use it unqualified; it is never imported.
 */
public class URL {

	/**
	 * Root of the team server the user entered on the URL screen (endpoints such as "/apiinit"
	 * are appended). Set by JSONHandler from the "baseurl" preference or at URL login; null
	 * before the first URL login.
	 */
	public static String BASE_URL = null;

	/**
	 * Absolute address of the registration ("app throttle") service, posted once after a URL
	 * login. It is a setting: the system property brabedex.throttle.url, by default the server
	 * replacement on this machine. Not final, so tests can point it at an in-process server.
	 */
	public static String APP_THROTTLE_URL = System.getProperty("brabedex.throttle.url",
			"http://localhost:8080/appthrottle");
}
