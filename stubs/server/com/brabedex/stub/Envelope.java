package com.brabedex.stub;

import org.codehaus.jackson.map.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The answer envelope every parser of the app reads: "status" ("success" or "error") and
 * "message" always, "data" where the parser reads it. JSON is written with Jackson 1.
 */
final class Envelope {

	private static final ObjectMapper MAPPER = new ObjectMapper();

	private Envelope() {
	}

	/** A success with a data object. */
	static Map<String, Object> ok(String message, Object data) {
		Map<String, Object> answer = obj("status", "success", "message", message);
		answer.put("data", data);
		return answer;
	}

	/** A success the parser reads only the message of. */
	static Map<String, Object> ok(String message) {
		return obj("status", "success", "message", message);
	}

	static Map<String, Object> error(String message) {
		return obj("status", "error", "message", message);
	}

	/** An ordered JSON object from key, value, key, value, ... */
	static Map<String, Object> obj(Object... keysAndValues) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
			map.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return map;
	}

	static List<Object> list() {
		return new ArrayList<Object>();
	}

	static byte[] toJson(Map<String, Object> answer) throws IOException {
		return MAPPER.writeValueAsBytes(answer);
	}
}
