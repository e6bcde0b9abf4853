// Stand-in for the app's REST server: a venue's events (month calendar, day and timeframe lists, create/edit/delete with logo and banner, the event's floor plan).
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.Month;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class EventRoutes {
	static final String[] DATES = {"event_date", "event_date_end", "cutoff_date"};

	static void register(Router r, Store s) {
		r.on("/api/event/calendar.json", q -> {
			JsonObject v = s.venueFor(q.user, q.integer("venue_id"));
			if (v == null) return Res.notFound("Venue");
			String m = q.str("month").trim().toUpperCase();
			int month = m.matches("\\d{1,2}") ? q.integer("month") : 0;
			for (Month x : Month.values()) if (!m.isEmpty() && x.name().startsWith(m)) month = x.getValue();
			if (month < 1 || month > 12 || !q.str("year").trim().matches("\\d{4}")) return new Res.Errors().add("event_date", "The month and year must be valid.").reply();
			String prefix = q.str("year").trim() + "-" + (month < 10 ? "0" : "") + month;
			Map<String, Integer> days = new TreeMap<>();
			for (JsonObject e : s.where("events", "venue_id", J.i(v, "id")))
				if (J.s(e, "event_date").startsWith(prefix)) days.merge(J.day(J.s(e, "event_date")), 1, Integer::sum);
			JsonArray a = new JsonArray();
			days.forEach((d, n) -> a.add(J.obj("event_date", d, "events_count", n)));
			return Res.ok("Events of " + prefix + ".", a);
		});
		r.on("/api/event/all.json", q -> {
			List<Integer> venues = s.venueIds(q.user, q.integer("venue_id"));
			if (venues.isEmpty()) return Res.notFound("Venue");
			String date = J.day(q.str("date").trim()), tf = q.str("timeframe").toLowerCase();
			List<JsonObject> l = s.find("events", e -> venues.contains(J.i(e, "venue_id")) && (date.isEmpty() || J.day(J.s(e, "event_date")).equals(date))
					&& (!tf.equals("upcoming") || J.s(e, "event_date_end").compareTo(J.now()) >= 0) && (!tf.equals("past") || J.s(e, "event_date_end").compareTo(J.now()) < 0));
			l.sort((a, b) -> date.isEmpty() && !tf.equals("upcoming") ? J.s(b, "event_date").compareTo(J.s(a, "event_date")) : J.s(a, "event_date").compareTo(J.s(b, "event_date")));
			return Res.page(q, date.isEmpty() ? "Events." : "Events of " + date + ".", l, e -> render(s, e));
		});
		r.on("/api/event/show.json", q -> {
			JsonObject e = event(s, q, q.has("event_id") ? "event_id" : "venue_id");
			return e == null ? Res.notFound("Event") : Res.ok("Event details.", render(s, e));
		});
		r.on("/api/event/create.json", q -> {
			JsonObject v = s.venueFor(q.user, q.integer("venue_id"));
			return v == null ? Res.notFound("Venue") : save(s, q, J.obj("venue_id", J.i(v, "id"), "floor_plan_id", 0, "logo", "", "banner", "", "is_active", true,
					"is_bookable", true, "likes", 0, "payment_currency", J.s(v, "currency")));
		});
		r.on("/api/event/edit.json", q -> {
			JsonObject e = event(s, q, "event_id");
			return e == null ? Res.notFound("Event") : save(s, q, e);
		});
		r.on("/api/event/delete.json", q -> {
			JsonObject e = event(s, q, "event_id");
			if (e == null) return Res.notFound("Event");
			if (!s.where("bookings", "event_id", J.i(e, "id")).isEmpty()) return Res.fail("FORBIDDEN", "This event has reservations and cannot be deleted.");
			JsonObject out = render(s, e);
			s.delete("events", J.i(e, "id"));
			return Res.ok(J.s(e, "name") + " has been deleted.", out);
		});
		r.on("/api/event/attach-floor-plan.json", q -> {
			JsonObject e = event(s, q, "event_id");
			if (e == null) return Res.notFound("Event");
			JsonObject fp = s.get("floor_plans", q.integer("floor_plan_id"));
			if (fp == null || J.i(fp, "venue_id") != J.i(e, "venue_id")) return Res.notFound("Floor plan");
			e.addProperty("floor_plan_id", J.i(fp, "id"));
			return Res.ok(J.s(fp, "name") + " is now the floor plan of " + J.s(e, "name") + ".", render(s, e));
		});
	}

	/** The event whose id is in param, if it is at one of the caller's venues. */
	static JsonObject event(Store s, Req q, String param) {
		return s.atVenue(q.user, "events", q.integer(param));
	}

	/** An event with its floor plan's tables free or taken on the event's day. */
	static JsonObject render(Store s, JsonObject e) {
		return Render.event(s, e, J.day(J.s(e, "event_date")));
	}

	/** Create or edit: fields not sent keep their value; dates "yyyy-MM-dd HH:mm" are stored with seconds. */
	static Object save(Store s, Req q, JsonObject e) {
		boolean create = !e.has("id");
		Res.Errors x = new Res.Errors();
		for (String k : new String[]{"name", "short_description", "description", "event_date", "event_date_end"})
			if ((create || q.p.containsKey(k)) && !q.has(k)) x.require(q, k);
		LocalDateTime[] t = new LocalDateTime[3];
		for (int n = 0; n < 3; n++) {
			String d = q.p.containsKey(DATES[n]) ? q.str(DATES[n]) : J.s(e, DATES[n]);
			try {
				t[n] = d.trim().isEmpty() ? null : J.time(d);
			} catch (RuntimeException ex) {
				x.add(DATES[n], "The " + DATES[n].replace('_', ' ') + " is not a valid date.");
			}
		}
		if (t[0] != null && t[1] != null && !t[1].isAfter(t[0])) x.add("event_date_end", "The end date must be after the start date.");
		if (t[0] != null && t[2] != null && t[2].isAfter(t[0])) x.add("cutoff_date", "The cut-off date must not be after the start date.");
		if (x.any()) return x.reply();
		for (String k : new String[]{"name", "short_description", "description"}) if (q.p.containsKey(k)) e.addProperty(k, q.str(k).trim());
		if (create || q.p.containsKey("type")) e.addProperty("type", q.has("type") ? q.str("type").trim().toLowerCase() : "event");
		for (int n = 0; n < 3; n++) e.addProperty(DATES[n], t[n] == null ? "" : t[n].format(J.DT));
		for (String k : new String[]{"logo", "banner"}) if (q.files.containsKey(k)) e.addProperty(k, s.saveFile(q.files.get(k)));
		if (create) s.insert("events", e);
		return Res.ok(create ? "Event created." : "Event updated.", render(s, e));
	}
}
