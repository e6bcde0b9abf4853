// Stand-in for the app's REST server: the in-memory data (tables of JSON rows with auto-increment ids), seeded from seed.json, plus tokens and uploaded files.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class Store {
	public static final List<String> ROLES = Arrays.asList("venue_owner", "venue_manager", "manager", "front_of_house", "floor_staff");
	static final Pattern TODAY = Pattern.compile("TODAY([+-]\\d+)?");

	public final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
	/** Top-level seed entries that are not tables (e.g. "version"). */
	public final JsonObject settings = new JsonObject();
	public final Map<String, Integer> tokens = new HashMap<>();
	public final Map<String, Req.Upload> files = new HashMap<>();
	/** The server's base address, "http://127.0.0.1:PORT/". */
	public String base = "http://127.0.0.1/";
	/** The realtime service (Pusher protocol) that the routes tell about changes. */
	public Realtime realtime;

	/** Loads the seed from a file path, or else from the classpath resource seed.json. */
	public void load(String path) throws IOException {
		byte[] b;
		if (path != null && Files.exists(Paths.get(path))) b = Files.readAllBytes(Paths.get(path));
		else try (InputStream in = Store.class.getClassLoader().getResourceAsStream("seed.json")) {
			if (in == null) throw new IOException("seed.json not found: " + path);
			b = in.readAllBytes();
		}
		JsonObject seed = dates(J.parse(new String(b, StandardCharsets.UTF_8))).getAsJsonObject();
		for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
			if (e.getValue().isJsonArray()) {
				List<JsonObject> rows = new ArrayList<>();
				for (JsonElement r : e.getValue().getAsJsonArray()) rows.add(r.getAsJsonObject());
				tables.put(e.getKey(), rows);
			} else settings.add(e.getKey(), e.getValue());
		}
	}

	/** Seed dates relative to the day the server starts: "TODAY", "TODAY+3", "TODAY-1 21:00:00"; "#epoch <date time>" becomes epoch seconds. */
	static JsonElement dates(JsonElement e) {
		if (e.isJsonObject()) for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) x.setValue(dates(x.getValue()));
		else if (e.isJsonArray()) {
			JsonArray a = e.getAsJsonArray();
			for (int n = 0; n < a.size(); n++) a.set(n, dates(a.get(n)));
		} else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
			Matcher m = TODAY.matcher(e.getAsString());
			StringBuffer b = new StringBuffer();
			while (m.find()) m.appendReplacement(b, LocalDate.now().plusDays(m.group(1) == null ? 0 : Integer.parseInt(m.group(1).replace("+", ""))).toString());
			String s = m.appendTail(b).toString();
			return s.startsWith("#epoch ") ? new JsonPrimitive(J.epoch(s.substring(7))) : new JsonPrimitive(s);
		}
		return e;
	}

	public List<JsonObject> all(String table) {
		return tables.computeIfAbsent(table, k -> new ArrayList<>());
	}

	public List<JsonObject> find(String table, Predicate<JsonObject> p) {
		return all(table).stream().filter(p).collect(Collectors.toList());
	}

	/** Rows whose field equals the value (compared as text). */
	public List<JsonObject> where(String table, String field, Object value) {
		return find(table, o -> J.s(o, field).equals(String.valueOf(value)));
	}

	public JsonObject first(String table, String field, Object value) {
		List<JsonObject> l = where(table, field, value);
		return l.isEmpty() ? null : l.get(0);
	}

	public JsonObject get(String table, int id) {
		return id > 0 ? first(table, "id", id) : null;
	}

	/** Adds the row with the next id and returns it. */
	public JsonObject insert(String table, JsonObject row) {
		int id = 0;
		for (JsonObject o : all(table)) id = Math.max(id, J.i(o, "id"));
		row.addProperty("id", id + 1);
		all(table).add(row);
		return row;
	}

	public boolean delete(String table, int id) {
		return all(table).removeIf(o -> J.i(o, "id") == id);
	}

	public String issueToken(JsonObject user) {
		String t = UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", "");
		tokens.put(t, J.i(user, "id"));
		return t;
	}

	public JsonObject userByToken(String token) {
		Integer id = token == null ? null : tokens.get(token);
		return id == null ? null : get("users", id);
	}

	/** Keeps an uploaded file and returns the URL it is served back at. */
	public String saveFile(Req.Upload u) {
		String name = UUID.randomUUID().toString().substring(0, 8) + "-" + u.name.replaceAll("[^A-Za-z0-9._-]", "_");
		files.put(name, u);
		return base + "files/" + name;
	}

	/** The venues a user works at: those of their positions, and every venue of the company for an owner. */
	public List<JsonObject> venuesOf(JsonObject user) {
		boolean owner = J.s(user, "type").equals("venue_owner");
		return find("venues", v -> owner && J.i(v, "company_id") == J.i(user, "company_id")
				|| !find("positions", p -> J.i(p, "user_id") == J.i(user, "id") && J.i(p, "venue_id") == J.i(v, "id")).isEmpty());
	}

	/** The venue if the user works there, else null. */
	public JsonObject venueFor(JsonObject user, int venueId) {
		for (JsonObject v : venuesOf(user)) if (J.i(v, "id") == venueId) return v;
		return null;
	}

	/** The ids of the user's venues, or only venueId's when it is > 0. */
	public List<Integer> venueIds(JsonObject user, int venueId) {
		return venuesOf(user).stream().map(v -> J.i(v, "id")).filter(id -> venueId <= 0 || id == venueId).collect(Collectors.toList());
	}

	/** The table's row with that id if it is at one of the user's venues (its venue_id), else null. */
	public JsonObject atVenue(JsonObject user, String table, int id) {
		JsonObject o = get(table, id);
		return o != null && venueFor(user, J.i(o, "venue_id")) != null ? o : null;
	}

	/** The user's role key at a venue ("" when none). */
	public String roleAt(JsonObject user, int venueId) {
		for (JsonObject p : where("positions", "user_id", J.i(user, "id"))) if (J.i(p, "venue_id") == venueId) return J.s(p, "type");
		return J.s(user, "type").equals("venue_owner") && venueFor(user, venueId) != null ? "venue_owner" : "";
	}
}
