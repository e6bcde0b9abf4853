// Stand-in for the app's REST server: JSON and date helpers shared by every routes class.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Collection;

public final class J {
	public static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
	public static final DateTimeFormatter DT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	/** The field as text; "" when missing or null. */
	public static String s(JsonObject o, String k) {
		JsonElement e = o == null ? null : o.get(k);
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	public static double d(JsonObject o, String k) {
		try {
			return Double.parseDouble(s(o, k).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public static int i(JsonObject o, String k) {
		return (int) d(o, k);
	}

	public static boolean b(JsonObject o, String k) {
		String v = s(o, k);
		return v.equals("true") || v.equals("1");
	}

	/** Rounded to cents. */
	public static double round(double x) {
		return Math.round(x * 100) / 100.0;
	}

	public static JsonArray a(JsonObject o, String k) {
		JsonElement e = o == null ? null : o.get(k);
		return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
	}

	/** Case-insensitive "contains" on any of the fields. */
	public static boolean like(JsonObject o, String keyword, String... fields) {
		String k = keyword == null ? "" : keyword.trim().toLowerCase();
		if (k.isEmpty()) return true;
		for (String f : fields) if (s(o, f).toLowerCase().contains(k)) return true;
		return false;
	}

	/** Any value as a JSON tree: JSON elements as they are, collections as arrays. */
	public static JsonElement tree(Object v) {
		if (v == null) return JsonNull.INSTANCE;
		if (v instanceof JsonElement) return (JsonElement) v;
		if (v instanceof String) return new JsonPrimitive((String) v);
		if (v instanceof Number) return new JsonPrimitive((Number) v);
		if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
		if (v instanceof Collection) {
			JsonArray a = new JsonArray();
			for (Object x : (Collection<?>) v) a.add(tree(x));
			return a;
		}
		return GSON.toJsonTree(v);
	}

	/** obj("id", 1, "name", "x") */
	public static JsonObject obj(Object... kv) {
		JsonObject o = new JsonObject();
		for (int n = 0; n + 1 < kv.length; n += 2) o.add((String) kv[n], tree(kv[n + 1]));
		return o;
	}

	/** The {"data": ...} wrapper the app reads relations through. */
	public static JsonObject wrap(Object data) {
		return obj("data", data);
	}

	public static JsonElement parse(String json) {
		try {
			return JsonParser.parseString(json);
		} catch (RuntimeException e) {
			return JsonNull.INSTANCE;
		}
	}

	/** An image field in the app's shape, from a stored URL. */
	public static JsonObject image(String url) {
		String name = url.substring(url.lastIndexOf('/') + 1);
		return obj("directory", "files", "filename", name, "path", url.isEmpty() ? "" : "files/" + name,
				"full_path", url, "thumb_path", url);
	}

	public static String today() {
		return LocalDate.now().toString();
	}

	public static String now() {
		return LocalDateTime.now().format(DT);
	}

	/** The date part of a "yyyy-MM-dd HH:mm:ss" (or "yyyy-MM-dd") value. */
	public static String day(String dateTime) {
		return dateTime.length() >= 10 ? dateTime.substring(0, 10) : dateTime;
	}

	public static LocalDateTime time(String dateTime) {
		String t = dateTime.trim();
		if (t.length() == 10) t += " 00:00:00";
		if (t.length() == 16) t += ":00";
		return LocalDateTime.parse(t, DT);
	}

	public static long epoch(String dateTime) {
		return time(dateTime).atZone(ZoneId.systemDefault()).toEpochSecond();
	}
}
