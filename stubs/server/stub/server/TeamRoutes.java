// Stand-in for the app's REST server: the company's staff (team members) and their venue positions.
package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class TeamRoutes {
	static void register(Router r, Store s) {
		r.on("/api/team/all.json", q -> {
			int vid = q.integer("venue_id");
			if (vid > 0 && s.venueFor(q.user, vid) == null) return Res.notFound("Venue");
			return Res.page(q, "Team members.", staff(s, q.user, vid, q.str("keyword")), u -> Render.user(s, u, vid));
		});
		r.on("/api/team/show.json", q -> {
			JsonObject u = member(s, q);
			return u == null ? Res.notFound("Team member") : Res.ok("Team member.", Render.user(s, u, 0));
		});
		r.on("/api/team/delete.json", q -> {
			JsonObject u = member(s, q);
			if (u == null) return Res.notFound("Team member");
			if (u == q.user) return Res.fail("FORBIDDEN", "You cannot delete your own account.");
			JsonObject out = Render.user(s, u, 0);
			s.all("positions").removeIf(p -> J.i(p, "user_id") == J.i(u, "id"));
			s.tokens.values().removeIf(id -> id == J.i(u, "id"));
			s.delete("users", J.i(u, "id"));
			return Res.ok(J.s(u, "name") + " has been removed from the team.", out);
		});
		r.on("/api/team/deactivate.json", q -> {
			JsonObject u = member(s, q);
			if (u == null) return Res.notFound("Team member");
			if (u == q.user) return Res.fail("FORBIDDEN", "You cannot deactivate your own account.");
			u.addProperty("is_active", false);
			s.tokens.values().removeIf(id -> id == J.i(u, "id"));
			return Res.ok(J.s(u, "name") + " has been deactivated.", Render.user(s, u, 0));
		});
		r.on("/api/team/create.json", q -> save(s, q, null));
		r.on("/api/team/edit.json", q -> {
			JsonObject u = member(s, q);
			return u == null ? Res.notFound("Team member") : save(s, q, u);
		});
	}

	/** Staff with a position at the venue (or at any of the caller's venues when 0), filtered by keyword. */
	static List<JsonObject> staff(Store s, JsonObject caller, int venueId, String keyword) {
		List<Integer> venues = s.venueIds(caller, venueId);
		return s.find("users", u -> J.like(u, keyword, "name", "username", "email")
				&& !s.find("positions", p -> J.i(p, "user_id") == J.i(u, "id") && venues.contains(J.i(p, "venue_id"))).isEmpty());
	}

	/** The user_id's user if they belong to the caller's company. */
	static JsonObject member(Store s, Req q) {
		JsonObject u = s.get("users", q.integer("user_id"));
		return u != null && Store.ROLES.contains(J.s(u, "type")) && J.i(u, "company_id") == J.i(q.user, "company_id") ? u : null;
	}

	static Object save(Store s, Req q, JsonObject u) {
		Res.Errors e = new Res.Errors().require(q, "name", "username").email(q, "email", "email");
		for (JsonObject x : s.all("users")) {
			if (x == u) continue;
			if (q.has("username") && J.s(x, "username").equalsIgnoreCase(q.str("username").trim())) e.add("username", "The username has already been taken.");
			if (q.has("email") && J.s(x, "email").equalsIgnoreCase(q.str("email").trim())) e.add("email", "The email has already been taken.");
		}
		if (q.str("username").trim().contains(" ")) e.add("username", "The username may not contain spaces.");
		if (u == null && !q.has("password")) e.add("password", "The password field is required.");
		if (q.has("password") && q.str("password").length() < 6) e.add("password", "The password must be at least 6 characters.");
		if (q.has("password") && !q.str("password").equals(q.str("password_confirmation")))
			e.add("password_confirmation", "The password confirmation does not match.");
		if (q.has("contact_number") && !q.str("contact_number").replaceAll("[\\s-]", "").matches("\\d{6,15}"))
			e.add("contact_number", "The contact number format is invalid.");
		List<JsonObject> positions = new ArrayList<>();
		JsonElement list = J.parse(q.str("user_venues"));
		if (list.isJsonArray()) for (JsonElement x : list.getAsJsonArray()) {
			JsonObject p = x.getAsJsonObject();
			int vid = J.i(p, "venue_id") > 0 ? J.i(p, "venue_id") : J.i(p, "id");
			if (s.venueFor(q.user, vid) != null && Store.ROLES.contains(J.s(p, "type")) && positions.stream().noneMatch(o -> J.i(o, "venue_id") == vid))
				positions.add(J.obj("venue_id", vid, "type", J.s(p, "type"), "position", J.s(p, "position")));
		}
		if (positions.isEmpty()) e.add("user_venues", "Please give the team member a position at one of your venues.");
		if (e.any()) return e.reply();
		if (u == null) u = s.insert("users", J.obj("company_id", J.i(q.user, "company_id"), "is_active", true, "avatar", ""));
		String name = q.str("name").trim();
		u.addProperty("name", name);
		u.addProperty("fname", name.contains(" ") ? name.substring(0, name.indexOf(' ')) : name);
		u.addProperty("lname", name.contains(" ") ? name.substring(name.indexOf(' ') + 1) : "");
		u.addProperty("username", q.str("username").trim());
		for (String k : new String[]{"email", "notes", "contact_iso", "contact_country"}) u.addProperty(k, q.str(k).trim());
		AuthRoutes.phone(u, q.str("contact_number"));
		if (q.has("password")) u.addProperty("password", q.str("password"));
		int best = Store.ROLES.size();
		for (JsonObject p : positions) best = Math.min(best, Store.ROLES.indexOf(J.s(p, "type")));
		u.addProperty("type", Store.ROLES.get(best));
		int id = J.i(u, "id");
		s.all("positions").removeIf(p -> J.i(p, "user_id") == id);
		for (JsonObject p : positions) {
			p.addProperty("user_id", id);
			s.insert("positions", p);
		}
		return Res.ok(q.path.endsWith("create.json") ? "Team member created." : "Team member updated.", Render.user(s, u, 0));
	}
}
