// Stand-in for the app's REST server: table reservations (lists, details, create, edit, confirm, check-in, cancel, close, change requests, package fulfilment).
package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.Function;

final class BookingRoutes {
	static void register(Router r, Store s) {
		r.on("/api/booking/all.json", q -> {
			JsonObject v = s.venueFor(q.user, q.integer("venue_id"));
			if (v == null) return Res.notFound("Venue");
			String date = q.has("date") ? q.str("date") : J.today(), st = q.str("status");
			List<JsonObject> l = s.find("bookings", b -> J.i(b, "venue_id") == J.i(v, "id") && J.day(J.s(b, "booking_date")).equals(date)
					&& (!q.has("is_gem") || J.b(b, "is_gem_booking") == q.bool("is_gem")) && status(b, st)
					&& (J.like(b, q.str("keyword"), "customer_name", "customer_contact", "code") || J.like(Render.tableLink(s, J.i(b, "table_id")), q.str("keyword"), "name")));
			l.sort(Comparator.comparing(b -> J.s(b, "booking_date")));
			JsonObject reply = Res.page(q, "Bookings for " + date + ".", l, b -> render(s, b));
			reply.addProperty("status_code", (q.bool("is_gem") ? "GEM" : "NON_GEM") + "_BOOKING_LIST"
					+ (st.equals("all") ? "" : st.equals("ongoing") ? "_ARRIVED" : "_" + (st.isEmpty() ? "ALL" : st.toUpperCase())));
			return reply;
		});
		r.on("/api/booking/show.json", q -> act(s, q, b -> Res.ok("Booking details.", render(s, b))));
		r.on("/api/sendbird/booking-details.json", q -> {
			for (JsonObject b : s.where("bookings", "sendbird_channel_url", q.str("channel_url")))
				if (q.has("channel_url") && s.venueFor(q.user, J.i(b, "venue_id")) != null) return Res.ok("Booking details.", render(s, b));
			return Res.notFound("Booking");
		});
		r.on("/api/booking/create.json", q -> {
			JsonObject v = s.venueFor(q.user, q.integer("venue_id"));
			return v == null ? Res.notFound("Venue") : save(s, q, v, null);
		});
		r.on("/api/booking/edit.json", q -> act(s, q, b -> live(b) != null ? live(b) : save(s, q, s.get("venues", J.i(b, "venue_id")), b)));
		r.on("/api/booking/confirm-booking.json", q -> act(s, q, b -> {
			if (live(b) != null) return live(b);
			if (J.b(b, "is_confirmed")) return Res.fail("ALREADY_CONFIRMED", "This booking is already confirmed.");
			b.addProperty("is_confirmed", true);
			if (!Render.arrived(b)) b.addProperty("booking_status", "CONFIRMED");
			return done(s, q, b, "Booking confirmed", "The booking was confirmed.", "confirmed");
		}));
		r.on("/api/booking/check-in.json", q -> act(s, q, b -> {
			JsonObject err = checkIn(s, q, b);
			return err != null ? err : Res.ok("Checked in.", render(s, b));
		}));
		r.on("/api/booking/check-in-qr.json", q -> {
			JsonObject b = s.first("bookings", "code", CustodyRoutes.code(q.str("qr_code")));
			if (b == null || s.venueFor(q.user, J.i(b, "venue_id")) == null) return Res.notFound("Booking");
			JsonObject err = checkIn(s, q, b);
			if (err != null) return err;
			JsonObject u = s.get("users", J.i(b, "user_id"));
			return Res.ok(J.s(b, "customer_name") + " is checked in.", J.obj("id", J.i(b, "id"), "booking_id", J.i(b, "id"), "recipient_id", u == null ? 0 : J.i(u, "id"),
					"recipient", J.wrap(u == null ? null : Render.user(s, u, 0)), "customer", J.wrap(customer(s, b)),
					"booking", J.wrap(render(s, b)), "venue", J.wrap(Render.venue(s, s.get("venues", J.i(b, "venue_id"))))));
		});
		r.on("/api/booking/cancel.json", q -> act(s, q, b -> {
			if (live(b) != null) return live(b);
			if (Render.arrived(b)) return Res.fail("CHECKED_IN", "A checked-in booking cannot be cancelled.");
			b.addProperty("transaction_status", "cancelled");
			b.addProperty("booking_status", "CANCELLED");
			b.addProperty("cancellation_reason", q.str("cancellation_reason"));
			return done(s, q, b, "Booking cancelled", q.has("cancellation_reason") ? q.str("cancellation_reason") : "The booking was cancelled.", "cancelled");
		}));
		r.on("/api/booking/close-table.json", q -> act(s, q, b -> {
			if (live(b) != null) return live(b);
			if (!Render.arrived(b)) return Res.fail("NOT_ARRIVED", "The guests have not checked in yet.");
			b.addProperty("is_closed", true);
			b.addProperty("transaction_status", "completed");
			return done(s, q, b, "Table closed", "The table was closed.", "closed");
		}));
		r.on("/api/booking/confirm-edit-booking.json", q -> act(s, q, b -> {
			String st = q.str("status");
			JsonObject e = null;
			for (JsonObject x : s.where("booking_edits", "booking_id", J.i(b, "id"))) if (J.s(x, "status").equals("pending")) e = x;
			if (e == null) return Res.fail("NOT_FOUND", "There is no pending change request.");
			if (!st.equals("accepted") && !st.equals("rejected")) return Res.fail("REQUIREMENTS", "The status must be accepted or rejected.");
			if (st.equals("accepted")) {
				int pax = J.i(e, "pax"), mf = J.i(b, "male_pax") + J.i(b, "female_pax");
				if (mf > pax) for (String k : new String[]{"male_pax", "female_pax"}) b.addProperty(k, 0);
				b.addProperty("unisex_pax", mf > pax ? pax : pax - mf);
				b.addProperty("pax", pax);
				b.addProperty("booking_date", Instant.ofEpochSecond(J.i(e, "booking_date")).atZone(ZoneId.systemDefault()).toLocalDateTime().format(J.DT));
				JsonObject t = Render.tableBooking(s, J.i(b, "table_id"), J.day(J.s(b, "booking_date")));
				if (t != null && t != b) b.addProperty("table_id", 0);
			}
			e.addProperty("status", st);
			b.addProperty("is_edited", false);
			return done(s, q, b, "Change request " + st, "The customer's change request was " + st + ".", "edit_" + st);
		}));
		r.on("/api/booking/fulfill-orders.json", q -> act(s, q, b -> {
			JsonElement list = J.parse(q.str("booking_details"));
			if (!list.isJsonArray()) return new Res.Errors().add("qty", "The booking details must be a list of items.").reply();
			for (JsonElement x : list.getAsJsonArray()) {
				JsonObject d = s.get("booking_details", J.i(x.getAsJsonObject(), "id"));
				if (d == null || J.i(d, "booking_id") != J.i(b, "id")) return new Res.Errors().add("qty", "The selected item is invalid.").reply();
			}
			for (JsonElement x : list.getAsJsonArray()) {
				JsonObject d = s.get("booking_details", J.i(x.getAsJsonObject(), "id"));
				d.addProperty("qty_served", Math.max(0, Math.min(J.i(d, "qty"), J.i(x.getAsJsonObject(), "qty_served"))));
			}
			return done(s, q, b, "Package served", "The served package items were updated.", "fulfilled");
		}));
	}

	/** Runs the action on booking_id's booking when the caller works at its venue. */
	static Object act(Store s, Req q, Function<JsonObject, Object> a) {
		JsonObject b = s.atVenue(q.user, "bookings", q.integer("booking_id"));
		return b == null ? Res.notFound("Booking") : a.apply(b);
	}

	/** The failure for a booking that can no longer change, else null. */
	static JsonObject live(JsonObject b) {
		return Render.cancelled(b) ? Res.fail("CANCELLED", "This booking is cancelled.") : J.b(b, "is_closed") ? Res.fail("CLOSED", "This table is closed.") : null;
	}

	/** Checks the booking in (null), or the failure. */
	static JsonObject checkIn(Store s, Req q, JsonObject b) {
		if (live(b) != null) return live(b);
		if (Render.arrived(b)) return null;
		b.addProperty("arrival_status", "arrived");
		b.addProperty("arrived_at", J.now());
		b.addProperty("booking_status", "CHECKED_IN");
		log(s, q, b, "Checked in", "The guests arrived.", "checked_in");
		return null;
	}

	static void log(Store s, Req q, JsonObject b, String title, String content, String action) {
		s.insert("booking_logs", J.obj("booking_id", J.i(b, "id"), "title", title, "content", content, "action", action, "user_name", J.s(q.user, "name"), "date", J.now()));
	}

	static JsonObject done(Store s, Req q, JsonObject b, String title, String content, String action) {
		log(s, q, b, title, content, action);
		return Res.ok(title + ".", render(s, b));
	}

	/** Status filter: the reservation tabs' PENDING, CONFIRMED, CHECKED_IN, CANCELLED, ALL; the performance list's ongoing and all. */
	static boolean status(JsonObject b, String st) {
		boolean c = Render.cancelled(b), in = Render.arrived(b);
		switch (st) {
			case "PENDING": return !c && !in && !J.b(b, "is_confirmed");
			case "CONFIRMED": return !c && !in && J.b(b, "is_confirmed");
			case "CHECKED_IN": return !c && in;
			case "CANCELLED": return c;
			case "ongoing": return !c && in && !J.b(b, "is_closed");
			default: return true;
		}
	}

	/** The booking's receipts' total, kept in grand_total. */
	static void total(Store s, JsonObject b) {
		b.addProperty("grand_total", J.round(Render.spent(s, b)));
	}

	/** A booking with its relations: user, customer, table, event, venue, package lines (details), receipts, logs and the latest change request (edit). */
	static JsonObject render(Store s, JsonObject b) {
		total(s, b);
		JsonObject o = b.deepCopy(), u = s.get("users", J.i(b, "user_id")), e = null;
		int id = J.i(b, "id");
		String day = J.day(J.s(b, "booking_date"));
		o.addProperty("is_past", day.compareTo(J.today()) < 0);
		o.addProperty("date", day);
		o.add("user", J.wrap(u == null ? J.obj("id", 0, "name", J.s(b, "customer_name"), "avatar", J.image(""), "avatar_url", "") : Render.user(s, u, J.i(b, "venue_id"))));
		o.add("customer", J.wrap(customer(s, b)));
		o.add("table", J.wrap(Render.tableLink(s, J.i(b, "table_id"))));
		o.add("event", J.wrap(Render.event(s, s.get("events", J.i(b, "event_id")), day)));
		o.add("venue", J.wrap(Render.venue(s, s.get("venues", J.i(b, "venue_id")))));
		o.add("details", J.wrap(s.find("booking_details", d -> J.i(d, "booking_id") == id && J.s(d, "kind").equals("package"))));
		o.add("receipts", J.wrap(s.where("receipts", "booking_id", id)));
		o.add("logs", J.wrap(s.where("booking_logs", "booking_id", id)));
		for (JsonObject x : s.where("booking_edits", "booking_id", id)) e = x;
		o.add("edit", J.wrap(e));
		return o;
	}

	static JsonObject customer(Store s, JsonObject b) {
		JsonObject c = s.get("customers", J.i(b, "customer_id"));
		return c == null ? null : CustomerRoutes.render(s, c);
	}

	/** Creates a walk-in booking (b null) or edits b, after checking the fields, the event and the table. */
	static Object save(Store s, Req q, JsonObject v, JsonObject b) {
		Res.Errors err = new Res.Errors();
		int vid = J.i(v, "id"), pax = 0;
		JsonObject c = s.get("customers", q.integer("customer_id")), ev = s.get("events", q.integer("event_id"));
		String date = b == null ? "" : J.s(b, "booking_date");
		if (b == null) {
			if (c == null || J.i(c, "venue_id") != vid) err.add("customer_id", q.integer("customer_id") > 0 ? "The selected customer is invalid." : "The customer field is required.");
			try {
				date = LocalDate.parse(q.str("booking_date")) + " ";
			} catch (Exception x) {
				err.add("booking_date", "The booking date must be a date (yyyy-MM-dd).");
			}
			try {
				String t = q.str("arrival_time").trim().toUpperCase();
				date += LocalTime.parse(t, DateTimeFormatter.ofPattern(t.matches(".*[AP]M") ? "hh:mm a" : "H:mm", Locale.ENGLISH)) + ":00";
			} catch (Exception x) {
				err.add("arrived_at", "The arrival time must be a time such as 08:30 PM.");
			}
		}
		for (String k : new String[]{"unisex_pax", "male_pax", "female_pax"}) {
			if (q.has(k) && !q.str(k).trim().matches("\\d+")) err.add(k, "The " + k.replace('_', ' ') + " must be a whole number.");
			pax += Math.max(0, q.integer(k));
		}
		if (pax < 1) err.add("unisex_pax", "There must be at least 1 guest.");
		if (q.has("minimum_spend") && !q.str("minimum_spend").trim().matches("\\d+(\\.\\d+)?")) err.add("minimum_spend", "The minimum spend must be an amount.");
		if (q.has("minimum_bottles") && !q.str("minimum_bottles").trim().matches("\\d+")) err.add("minimum_bottles", "The minimum bottles must be a whole number.");
		if (q.has("payment_by") && !q.str("payment_by").matches("host|guest")) err.add("payment_by", "The payment must be by host or guest.");
		if (q.integer("event_id") > 0 && (ev == null || J.i(ev, "venue_id") != vid)) err.add("booking_date", "The selected event is invalid.");
		JsonObject el = s.get("elements", q.integer("table_id")), fp = el == null ? null : s.get("floor_plans", J.i(el, "floor_plan_id"));
		if (q.integer("table_id") > 0 && (b == null || q.integer("table_id") != J.i(b, "table_id"))) {
			JsonObject t = el == null || date.length() < 10 ? null : Render.tableBooking(s, J.i(el, "id"), J.day(date));
			if (fp == null || J.i(fp, "venue_id") != vid || !J.b(el, "is_bookable")) err.add("table_id", "The selected table is invalid.");
			else if (t != null && t != b) err.add("table_id", J.s(el, "name") + " is already booked on " + J.day(date) + ".");
		}
		if (err.any()) return err.reply();
		if (b == null) {
			b = s.insert("bookings", J.obj("venue_id", vid, "user_id", 0, "customer_id", J.i(c, "id"), "admin_id", q.userId(), "customer_name", J.s(c, "name"),
					"customer_contact", J.s(c, "contact_country") + J.s(c, "contact"), "booking_date", date, "arrival_status", "not_arrived", "arrived_at", "",
					"booking_status", "PENDING", "transaction_status", "pending", "is_confirmed", false, "is_closed", false, "is_gem_booking", false, "is_edited", false,
					"special_request", "", "cancellation_reason", "", "currency", J.s(v, "currency"), "grand_total", 0, "package_id", 0, "package_name", "", "package_price", "",
					"sendbird_channel_url", "", "timestamp", J.now()));
			b.addProperty("code", String.format("WALK%04d", J.i(b, "id")));
		}
		for (String k : new String[]{"unisex_pax", "male_pax", "female_pax", "minimum_bottles", "event_id", "table_id"}) b.addProperty(k, Math.max(0, q.integer(k)));
		b.addProperty("pax", pax);
		b.addProperty("minimum_spend", q.num("minimum_spend"));
		b.addProperty("notes", q.str("notes").trim());
		b.addProperty("payment_by", q.str("payment_by"));
		return q.path.endsWith("create.json") ? done(s, q, b, "Booking created", J.s(b, "customer_name") + " booked for " + pax + " pax.", "created")
				: done(s, q, b, "Booking updated", "The booking details were changed.", "updated");
	}
}
