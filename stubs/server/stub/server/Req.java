// Stand-in for the app's REST server: one request with its query, JSON and multipart parameters merged, its files and its caller.
package stub.server;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class Req {
	public static class Upload {
		public final String name, type;
		public final byte[] bytes;

		public Upload(String name, String type, byte[] bytes) {
			this.name = name;
			this.type = type;
			this.bytes = bytes;
		}
	}

	public final String method, path;
	public final Map<String, String> p = new LinkedHashMap<>();
	public final Map<String, Upload> files = new LinkedHashMap<>();
	/** The logged-in user (a row of the users table), null on open routes without a token. */
	public JsonObject user;
	public String token;

	public Req(String method, String path) {
		this.method = method;
		this.path = path;
	}

	/** The value, with a missing value or the text "null" read as "". */
	public String str(String k) {
		String v = p.get(k);
		return v == null || v.equals("null") ? "" : v;
	}

	public boolean has(String k) {
		return !str(k).trim().isEmpty();
	}

	public int integer(String k) {
		return (int) num(k);
	}

	public double num(String k) {
		try {
			return Double.parseDouble(str(k).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public boolean bool(String k) {
		String v = str(k).trim().toLowerCase();
		return v.equals("true") || v.equals("1") || v.equals("yes") || v.equals("on");
	}

	public int page() {
		return Math.max(1, integer("page"));
	}

	public int perPage() {
		int n = has("per_page") ? integer("per_page") : integer("limit");
		return n > 0 ? n : 15;
	}

	public int userId() {
		return J.i(user, "id");
	}
}
