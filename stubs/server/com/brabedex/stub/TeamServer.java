package com.brabedex.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A stand-in for the team's project-management server, which cannot be had. It is written from
 * the app's callers (request_responce.JSONHandler: what each request method sends and what the
 * parser of its answer reads) and keeps its state in memory, seeded at start (see {@link Store}).
 * <p>
 * Every request of the app is a POST to a path (form fields, or multipart for /api/postFile) and
 * every answer is the envelope {"status","message","data"} the parsers read. Files and profile
 * images are served back with plain GETs at the URLs the answers give.
 * <p>
 * Tests start it in-process: {@code TeamServer server = TeamServer.start(0);} then point the app
 * at {@link #url()}, read or change the state through {@link #store()} (synchronize on it), and
 * call {@link #stop()}. Each start builds fresh seeded state, so instances are independent.
 * From the command line: {@code java com.brabedex.stub.TeamServer [port]} (default 8080).
 */
public class TeamServer {

	private static final String TAG = "[TeamServer] : ";

	/** One request path and the code that answers it; the answer is the JSON envelope. */
	interface Route {
		Map<String, Object> handle(Req req) throws Exception;
	}

	/** Paths answered without the 92five-auth-user / user-api-key pair. */
	private static final Set<String> PUBLIC_PATHS = new HashSet<String>();
	static {
		PUBLIC_PATHS.add("/apiinit");
		PUBLIC_PATHS.add("/appthrottle");
		PUBLIC_PATHS.add("/apilogin");
		PUBLIC_PATHS.add("/apiresetapp");
		PUBLIC_PATHS.add("/forgotPassword");
		// After a change of e-mail the app logs out with the old one; the key alone ends the session.
		PUBLIC_PATHS.add("/api/logout");
	}

	/** The two view parsers read a top-level "role" before they look at the status. */
	private static final Set<String> ROLE_PATHS = new HashSet<String>();
	static {
		ROLE_PATHS.add("/api/projects/view");
		ROLE_PATHS.add("/api/tasks/view");
	}

	private final HttpServer httpServer;
	private final Store store;
	private final Map<String, Route> routes = new HashMap<String, Route>();
	private boolean verbose = false;

	private TeamServer(int port) throws IOException {
		store = new Store();
		new SetupApi(store).register(routes);
		new DashboardApi(store).register(routes);
		new ProjectsApi(store).register(routes);
		new SharedApi(store).register(routes);
		new TasksApi(store).register(routes);
		new CalendarApi(store).register(routes);
		new TimesheetApi(store).register(routes);
		new TodosApi(store).register(routes);
		new RemindersApi(store).register(routes);
		new ProfileApi(store).register(routes);
		new NotificationsApi(store).register(routes);
		httpServer = HttpServer.create(new InetSocketAddress(port), 0);
		httpServer.createContext("/", this::exchange);
		httpServer.start();
	}

	/**
	 * Starts a server with fresh seeded state.
	 *
	 * @param port the port to listen on, 0 for a free one
	 */
	public static TeamServer start(int port) {
		try {
			return new TeamServer(port);
		} catch (IOException e) {
			throw new IllegalStateException("cannot start the team server on port " + port, e);
		}
	}

	public int port() {
		return httpServer.getAddress().getPort();
	}

	/** The base URL the app's URL screen takes, e.g. http://127.0.0.1:8080 (no trailing slash). */
	public String url() {
		return "http://127.0.0.1:" + port();
	}

	/** The server's state; synchronize on it when reading from another thread. */
	public Store store() {
		return store;
	}

	public void stop() {
		httpServer.stop(0);
	}

	private void exchange(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		try {
			if ("GET".equals(exchange.getRequestMethod())) {
				download(exchange, path);
				return;
			}
			Req req = Req.read(exchange);
			Map<String, Object> answer;
			synchronized (store) {
				answer = answer(req, path);
			}
			if (verbose) {
				System.out.println(TAG + "POST " + path + " -> " + answer.get("status") + " (" + answer.get("message") + ")");
			}
			send(exchange, routes.containsKey(path) ? 200 : 404, "application/json; charset=utf-8",
					Envelope.toJson(answer));
		} catch (Exception e) {
			e.printStackTrace();
			send(exchange, 500, "application/json; charset=utf-8",
					Envelope.toJson(Envelope.error("Server error: " + e)));
		}
	}

	private Map<String, Object> answer(Req req, String path) throws Exception {
		Route route = routes.get(path);
		if (route == null) {
			return Envelope.error("Unknown request " + path);
		}
		boolean open = PUBLIC_PATHS.contains(path);
		if (!open) {
			req.user = store.userBySession(req.header("92five-auth-user"), req.header("user-api-key"));
		}
		Map<String, Object> answer;
		if (!open && req.user == null) {
			answer = Envelope.error("Your session has expired. Please log in again.");
		} else {
			answer = route.handle(req);
		}
		if (ROLE_PATHS.contains(path)) {
			answer.put("role", req.user == null ? "" : req.user.role);
		}
		return answer;
	}

	/** Serves a stored file (/files/{id}/{name}) or a profile image (/images/profile/{userId}). */
	private void download(HttpExchange exchange, String path) throws IOException {
		String[] parts = path.split("/");
		byte[] bytes = null;
		String contentType = null;
		synchronized (store) {
			if (parts.length >= 3 && "files".equals(parts[1])) {
				Store.FileItem file = store.files.get(parts[2]);
				if (file != null) {
					bytes = file.bytes;
					contentType = file.mimeType;
				}
			} else if (parts.length >= 4 && "images".equals(parts[1]) && "profile".equals(parts[2])) {
				Store.User user = store.users.get(parts[3]);
				if (user != null) {
					bytes = user.imageBytes != null ? user.imageBytes : Store.DEFAULT_PROFILE_IMAGE;
					contentType = user.imageBytes != null ? user.imageMimeType : "image/png";
				}
			}
		}
		if (bytes == null) {
			send(exchange, 404, "text/plain", "Not found".getBytes("UTF-8"));
		} else {
			send(exchange, 200, contentType == null ? "application/octet-stream" : contentType, bytes);
		}
	}

	private static void send(HttpExchange exchange, int code, String contentType, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.sendResponseHeaders(code, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/** Starts the server on args[0] (default 8080) and runs until killed. */
	public static void main(String[] args) {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		TeamServer server = start(port);
		server.verbose = true;
		System.out.println(TAG + "listening at " + server.url()
				+ " (type this URL in the app's URL screen; the app's APP_THROTTLE_URL is "
				+ server.url() + "/appthrottle)");
		System.out.println(TAG + "accounts (e-mail / password / role):");
		for (Store.User user : server.store().users.values()) {
			System.out.println("    " + user.email + " / " + user.password + " / " + user.role);
		}
	}
}
