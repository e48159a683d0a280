package com.brabedex.stub;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One request of the app as the team server stand-in sees it: the form fields (url-encoded, or
 * the parts of the hand-built multipart body of /api/postFile), the headers and, once
 * authenticated, the user.
 */
class Req {

	/** A file part of a multipart body. */
	static class Part {
		String fileName;
		String contentType;
		byte[] bytes;
	}

	private static final Pattern NAME = Pattern.compile("[;\\s]name=\"([^\"]*)\"");
	private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

	final Map<String, String> params = new HashMap<String, String>();
	final Map<String, Part> files = new HashMap<String, Part>();
	private final HttpExchange exchange;
	/** Set by the server for every authenticated path. */
	Store.User user;

	private Req(HttpExchange exchange) {
		this.exchange = exchange;
	}

	static Req read(HttpExchange exchange) throws IOException {
		Req req = new Req(exchange);
		byte[] body = readAll(exchange.getRequestBody());
		String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
		if (contentType != null && contentType.toLowerCase().startsWith("multipart/form-data")) {
			String boundary = contentType.substring(contentType.indexOf("boundary=") + "boundary=".length()).trim();
			req.readMultipart(body, boundary);
		} else {
			req.readForm(new String(body, StandardCharsets.UTF_8));
		}
		return req;
	}

	/** A form field, "" when absent. */
	String p(String name) {
		String value = params.get(name);
		return value == null ? "" : value;
	}

	boolean has(String name) {
		return params.containsKey(name);
	}

	String header(String name) {
		return exchange.getRequestHeaders().getFirst(name);
	}

	/** The base URL as the client reached this server, for the file and image URLs in answers. */
	String baseUrl() {
		String host = header("Host");
		if (host == null) {
			host = "localhost:" + exchange.getLocalAddress().getPort();
		}
		return "http://" + host;
	}

	private void readForm(String body) throws IOException {
		if (body.isEmpty()) {
			return;
		}
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
			params.put(key, value);
		}
	}

	/**
	 * Parts start at "--boundary" (at the start of the body or after a CRLF), have header lines up
	 * to an empty line and end with a CRLF before the next delimiter.
	 */
	private void readMultipart(byte[] body, String boundary) {
		byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int start = indexOf(body, delimiter, 0);
		while (start >= 0) {
			int partStart = start + delimiter.length;
			if (partStart + 1 < body.length && body[partStart] == '-' && body[partStart + 1] == '-') {
				break;
			}
			partStart += 2;
			int next = nextDelimiter(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), partStart);
			if (next < 0) {
				break;
			}
			byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
			int headersEnd = indexOf(body, crlf2, partStart);
			if (headersEnd >= 0 && headersEnd < next) {
				String headers = new String(body, partStart, headersEnd - partStart, StandardCharsets.UTF_8);
				int dataStart = headersEnd + crlf2.length;
				byte[] data = new byte[next - dataStart];
				System.arraycopy(body, dataStart, data, 0, data.length);
				readPart(headers, data);
			}
			start = next + 2;
		}
	}

	/**
	 * The next CRLF + delimiter followed by CRLF or "--": the app's boundary is all hyphens, so a
	 * line of hyphens in a file is told apart by what follows it.
	 */
	private static int nextDelimiter(byte[] body, byte[] delimiter, int from) {
		int at = indexOf(body, delimiter, from);
		while (at >= 0) {
			int end = at + delimiter.length;
			if (end + 1 < body.length && (body[end] == '\r' && body[end + 1] == '\n'
					|| body[end] == '-' && body[end + 1] == '-')) {
				return at;
			}
			at = indexOf(body, delimiter, at + 1);
		}
		return -1;
	}

	private void readPart(String headers, byte[] data) {
		Matcher name = NAME.matcher(headers);
		if (!name.find()) {
			return;
		}
		Matcher fileName = FILE_NAME.matcher(headers);
		if (fileName.find()) {
			Part part = new Part();
			part.fileName = fileName.group(1);
			part.bytes = data;
			for (String line : headers.split("\r\n")) {
				if (line.toLowerCase().startsWith("content-type:")) {
					part.contentType = line.substring("content-type:".length()).trim();
				}
			}
			files.put(name.group(1), part);
		} else {
			params.put(name.group(1), new String(data, StandardCharsets.UTF_8));
		}
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = from; i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
