// Stand-in for the app's REST server: the venue dashboard (venue, event, floor, counts of the day) and the performance check-in and sales statistics.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class DashboardRoutes {
	static void register(Router r, Store s) {
		r.on("/api/dashboard/initial_dashboard.json", q -> initial(s, q, true));
		r.on("/api/dashboard/initial.json", q -> initial(s, q, false));
		r.on("/api/dashboard/checkins.json", q -> stats(s, q, false));
		r.on("/api/dashboard/sales.json", q -> stats(s, q, true));
	}

	/** venue_id (0 = the caller's first venue), event_id (0 = the venue's event that day, or for initial.json its next/latest), floor_id (0 = the event's floor, else the floor for that weekday). */
	static Object initial(Store s, Req q, boolean day) {
		int vid = q.integer("venue_id");
		List<JsonObject> venues = s.venuesOf(q.user);
		JsonObject v = vid > 0 ? s.venueFor(q.user, vid) : venues.isEmpty() ? null : venues.get(0);
		if (v == null) return vid > 0 ? Res.notFound("Venue") : Res.fail("NOT_FOUND", "No venue is assigned to this account.");
		vid = J.i(v, "id");
		String date = q.bool("show_today") || !q.str("date").matches("\\d{4}-\\d{2}-\\d{2}.*") ? J.today() : J.day(q.str("date"));
		JsonObject ev = s.get("events", q.integer("event_id"));
		if (ev != null && J.i(ev, "venue_id") != vid) ev = null;
		List<JsonObject> events = s.where("events", "venue_id", vid);
		events.sort(Comparator.comparing(e -> J.s(e, "event_date")));
		for (JsonObject e : events)
			if (ev == null && (day ? J.day(J.s(e, "event_date")).compareTo(date) <= 0 && J.day(J.s(e, "event_date_end")).compareTo(date) >= 0
					: J.s(e, "event_date_end").compareTo(J.now()) >= 0)) ev = e;
		if (ev == null && !day && !events.isEmpty()) ev = events.get(events.size() - 1);
		JsonObject fl = s.get("floor_plans", q.integer("floor_id"));
		if (fl != null && J.i(fl, "venue_id") != vid) fl = null;
		if (fl == null && ev != null) fl = s.get("floor_plans", J.i(ev, "floor_plan_id"));
		if (fl == null) fl = floorOn(s, vid, date);
		JsonObject d = J.obj("venue", Render.venue(s, v), "event", Render.event(s, ev, date), "floor", Render.floor(s, fl, date),
				"currency", J.s(v, "currency"), "date", date);
		for (String kind : new String[]{"gem", "non_gem"}) {
			int count = 0, in = 0;
			double spent = 0;
			for (JsonObject b : s.where("bookings", "venue_id", vid)) {
				if (Render.cancelled(b) || J.b(b, "is_gem_booking") != kind.equals("gem")) continue;
				if (ev != null ? J.i(b, "event_id") != J.i(ev, "id") : !J.day(J.s(b, "booking_date")).equals(date)) continue;
				count++;
				if (Render.arrived(b)) in++;
				spent += Render.spent(s, b);
			}
			d.addProperty(kind + "_total_reservation", count);
			d.addProperty(kind + "_checked_in_count", in);
			d.addProperty(kind + "_total_spending", J.round(spent));
		}
		return Res.ok("Dashboard for " + date + ".", d);
	}

	/** The venue's floor for that weekday (available_days digits 1 = Monday ... 7 = Sunday), else its active floor, else its first. */
	static JsonObject floorOn(Store s, int venueId, String date) {
		String dow = String.valueOf(LocalDate.parse(date).getDayOfWeek().getValue());
		List<JsonObject> floors = s.where("floor_plans", "venue_id", venueId);
		for (JsonObject f : floors) if (List.of(J.s(f, "available_days").split(",")).contains(dow)) return f;
		for (JsonObject f : floors) if (J.b(f, "is_active")) return f;
		return floors.isEmpty() ? null : floors.get(0);
	}

	/** key = event_id|venue_id, value = its id, frequency = hourly|daily|weekly|monthly (an event's buckets end on its day, a venue's on today). */
	static Object stats(Store s, Req q, boolean sales) {
		int id = q.integer("value");
		boolean event = q.str("key").equals("event_id");
		JsonObject owner = s.get(event ? "events" : "venues", id);
		JsonObject v = owner == null ? null : s.venueFor(q.user, event ? J.i(owner, "venue_id") : id);
		if (v == null) return Res.notFound(event ? "Event" : "Venue");
		List<JsonObject> bookings = s.where("bookings", event ? "event_id" : "venue_id", id);
		LocalDate anchor = event ? J.time(J.s(owner, "event_date")).toLocalDate() : LocalDate.now();
		String f = q.str("frequency").toLowerCase();
		List<LocalDateTime> starts = new ArrayList<>();
		List<String> labels = new ArrayList<>();
		int n = f.equals("hourly") ? 24 : f.equals("daily") ? 7 : f.equals("weekly") ? 4 : 12;
		for (int k = n - 1; k >= 0; k--) {
			LocalDateTime t = f.equals("hourly") ? anchor.atStartOfDay().plusHours(23 - k) : f.equals("daily") ? anchor.minusDays(k).atStartOfDay()
					: f.equals("weekly") ? anchor.minusDays(7L * k + 6).atStartOfDay() : anchor.withDayOfMonth(1).minusMonths(k).atStartOfDay();
			starts.add(t);
			labels.add(t.format(DateTimeFormatter.ofPattern(f.equals("hourly") ? "HH:mm" : f.equals("monthly") ? "MMM yyyy" : "dd MMM", Locale.ENGLISH)));
		}
		LocalDateTime end = f.equals("monthly") ? anchor.withDayOfMonth(1).plusMonths(1).atStartOfDay() : anchor.plusDays(1).atStartOfDay();
		double[] sum = new double[n];
		double total = 0, gem = 0, nonGem = 0, pkg = 0;
		int reservations = 0, checkins = 0, male = 0, female = 0, unisex = 0, gemIn = 0, nonGemIn = 0;
		for (JsonObject b : bookings) {
			if (Render.cancelled(b)) continue;
			boolean isGem = J.b(b, "is_gem_booking");
			if (event || in(J.s(b, "booking_date"), starts.get(0), end)) {
				reservations++;
				if (isGem && J.i(b, "package_id") > 0) pkg += J.d(b, "package_price");
			}
			String at = J.s(b, "arrived_at").isEmpty() ? J.s(b, "booking_date") : J.s(b, "arrived_at");
			if (!sales && Render.arrived(b) && (event || in(at, starts.get(0), end))) {
				checkins++;
				male += J.i(b, "male_pax");
				female += J.i(b, "female_pax");
				unisex += J.i(b, "unisex_pax");
				if (isGem) gemIn++;
				else nonGemIn++;
				add(sum, starts, end, at, 1);
			}
			if (sales) for (JsonObject rc : s.where("receipts", "booking_id", J.i(b, "id"))) {
				if (!event && !in(J.s(rc, "created_at"), starts.get(0), end)) continue;
				double amount = J.d(rc, "actual_total");
				total += amount;
				if (isGem) gem += amount;
				else nonGem += amount;
				add(sum, starts, end, J.s(rc, "created_at"), amount);
			}
		}
		JsonArray summary = new JsonArray();
		for (int k = 0; k < n; k++) summary.add(J.obj("id", k + 1, "key", labels.get(k), "value", J.round(sum[k])));
		JsonObject d = sales ? J.obj("currency", J.s(v, "currency"), "total_spendings", J.round(total), "gem_total_spending", J.round(gem),
				"non_gem_total_spending", J.round(nonGem), "gem_total_package_spending", J.round(pkg))
				: J.obj("total_reservation", reservations, "total_checkins", checkins, "male_pax", male, "female_pax", female,
				"unisex_pax", unisex, "gem_checkins", gemIn, "non_gem_checkins", nonGemIn);
		d.add("summary", summary);
		return Res.ok((sales ? "Sales" : "Check-ins") + " of " + J.s(owner, event ? "name" : "venue_name") + ", " + f + ".", d);
	}

	static boolean in(String at, LocalDateTime from, LocalDateTime to) {
		if (at.isEmpty()) return false;
		LocalDateTime t = J.time(at);
		return !t.isBefore(from) && t.isBefore(to);
	}

	/** Adds the value to the bucket the time falls in (for hourly, by the hour of day). */
	static void add(double[] sum, List<LocalDateTime> starts, LocalDateTime end, String at, double value) {
		if (at.isEmpty()) return;
		LocalDateTime t = J.time(at);
		if (starts.size() == 24) {
			sum[t.getHour()] += value;
			return;
		}
		for (int k = starts.size() - 1; k >= 0; k--)
			if (!t.isBefore(starts.get(k)) && t.isBefore(end)) {
				sum[k] += value;
				return;
			}
	}
}
