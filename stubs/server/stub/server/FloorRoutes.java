// Stand-in for the app's REST server: floor plans and their tables (lists with availability per date, create, save tables and days, activate).
package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class FloorRoutes {
	static final String[] FIELDS = {"name", "code", "shape", "width", "height", "position_x", "position_y", "position_lock", "is_bookable", "ref_id", "ref_type"};

	static void register(Router r, Store s) {
		r.on("/api/floor-plan/all.json", q -> floors(s, q, false));
		r.on("/api/floor-plan/related-floor-plans.json", q -> floors(s, q, true));
		r.on("/api/floor-plan/show.json", q -> {
			JsonObject fp = floor(s, q);
			if (fp == null && !q.has("floor_plan_id") && s.venueFor(q.user, q.integer("venue_id")) != null) fp = DashboardRoutes.floorOn(s, q.integer("venue_id"), day(q));
			return fp == null ? Res.notFound("Floor plan") : Res.ok("Floor plan details.", Render.floor(s, fp, day(q)));
		});
		r.on("/api/floor-plan/create.json", q -> {
			JsonObject v = s.venueFor(q.user, q.integer(q.has("value") ? "value" : "venue_id"));
			if (v == null) return Res.notFound("Venue");
			Res.Errors e = new Res.Errors().require(q, "name");
			for (JsonObject x : s.where("floor_plans", "venue_id", J.i(v, "id")))
				if (J.s(x, "name").equalsIgnoreCase(q.str("name").trim())) e.add("name", "The name has already been taken.");
			if (e.any()) return e.reply();
			int no = 0;
			for (JsonObject x : s.where("floor_plans", "venue_id", J.i(v, "id"))) no = Math.max(no, J.i(x, "floor_no"));
			JsonObject fp = s.insert("floor_plans", J.obj("venue_id", J.i(v, "id"), "name", q.str("name").trim(), "floor_no", no + 1, "available_days", "",
					"status", "inactive", "is_active", false, "image", ""));
			return save(s, q, fp, "Floor plan created.");
		});
		r.on("/api/floor-plan/edit.json", q -> {
			JsonObject fp = floor(s, q);
			return fp == null ? Res.notFound("Floor plan") : save(s, q, fp, q.p.containsKey("data") ? "Floor plan saved." : "Available days updated.");
		});
		r.on("/api/floor-plan/activate.json", q -> {
			JsonObject fp = floor(s, q);
			if (fp == null) return Res.notFound("Floor plan");
			for (JsonObject x : s.where("floor_plans", "venue_id", J.i(fp, "venue_id"))) {
				x.addProperty("is_active", x == fp);
				x.addProperty("status", x == fp ? "active" : "inactive");
			}
			return Res.ok(J.s(fp, "name") + " is now the active floor plan.", Render.floor(s, fp, day(q)));
		});
	}

	/** The floor_plan_id's floor if it is at one of the caller's venues. */
	static JsonObject floor(Store s, Req q) {
		return s.atVenue(q.user, "floor_plans", q.integer("floor_plan_id"));
	}

	/** The date param's day, else today. */
	static String day(Req q) {
		return q.str("date").matches("\\d{4}-\\d{2}-\\d{2}.*") ? J.day(q.str("date")) : J.today();
	}

	/** key venue_id|event_id, value; related: an event's floor (else the venue's floor that day), a venue's floors used on the date's weekday. */
	static Object floors(Store s, Req q, boolean related) {
		boolean event = q.str("key").equals("event_id");
		JsonObject e = event ? s.get("events", q.integer("value")) : null;
		int vid = event ? J.i(e, "venue_id") : q.integer("value");
		if (s.venueFor(q.user, vid) == null) return Res.notFound(event ? "Event" : "Venue");
		String date = event && !q.has("date") ? J.day(J.s(e, "event_date")) : day(q);
		List<JsonObject> l = s.where("floor_plans", "venue_id", vid);
		if (event && s.get("floor_plans", J.i(e, "floor_plan_id")) != null) l = Arrays.asList(s.get("floor_plans", J.i(e, "floor_plan_id")));
		else if (related && q.has("date")) {
			String dow = String.valueOf(LocalDate.parse(date).getDayOfWeek().getValue());
			l = s.find("floor_plans", f -> J.i(f, "venue_id") == vid && Arrays.asList(J.s(f, "available_days").split(",")).contains(dow));
			if (l.isEmpty() && DashboardRoutes.floorOn(s, vid, date) != null) l = Arrays.asList(DashboardRoutes.floorOn(s, vid, date));
		}
		return Res.page(q, "Floor plans.", l, f -> Render.floor(s, f, q.has("date") || related || event ? date : null));
	}

	/** Sets available_days (when sent) and syncs the tables with data (when sent): id <= 0 or unknown = new, missing = removed. */
	static Object save(Store s, Req q, JsonObject fp, String msg) {
		Res.Errors e = new Res.Errors();
		Set<String> days = PackageRoutes.days(q.str("available_days"));
		for (String d : days) {
			if (!d.matches("[1-7]")) e.add("available", "The available days must be weekday numbers 1 to 7.");
			for (JsonObject x : s.where("floor_plans", "venue_id", J.i(fp, "venue_id")))
				if (x != fp && Arrays.asList(J.s(x, "available_days").split(",")).contains(d)) e.add("available", "Day " + d + " is already used by " + J.s(x, "name") + ".");
		}
		JsonElement data = J.parse(q.str("data").isEmpty() ? "[]" : q.str("data"));
		if (!data.isJsonArray()) e.add("data", "The data must be a list of tables.");
		List<JsonObject> items = new ArrayList<>();
		Set<String> codes = new LinkedHashSet<>();
		if (data.isJsonArray()) for (JsonElement x : data.getAsJsonArray()) {
			JsonObject el = x.getAsJsonObject();
			if (J.s(el, "code").trim().isEmpty()) el.addProperty("code", J.s(el, "name").trim().toUpperCase().replaceAll("\\W+", "_"));
			if (J.s(el, "name").trim().isEmpty()) e.add("name", "Every table needs a name.");
			else if (!codes.add(J.s(el, "code").trim().toUpperCase())) e.add("code", "The code " + J.s(el, "code") + " is used by more than one table.");
			items.add(el);
		}
		if (e.any()) return e.reply();
		if (q.p.containsKey("available_days")) fp.addProperty("available_days", String.join(",", days));
		if (q.p.containsKey("data")) {
			List<Integer> keep = new ArrayList<>();
			for (JsonObject el : items) {
				JsonObject row = s.get("elements", J.i(el, "id"));
				if (row == null || J.i(row, "floor_plan_id") != J.i(fp, "id")) row = s.insert("elements", J.obj("floor_plan_id", J.i(fp, "id")));
				for (String k : FIELDS) if (el.has(k) && !el.get(k).isJsonNull()) row.add(k, el.get(k));
				if (!row.has("ref_type")) row.addProperty("ref_type", "package");
				keep.add(J.i(row, "id"));
			}
			s.all("elements").removeIf(x -> J.i(x, "floor_plan_id") == J.i(fp, "id") && !keep.contains(J.i(x, "id")));
		}
		return Res.ok(msg, Render.floor(s, fp, day(q)));
	}
}
