// Stand-in for the app's REST server: a venue's customers (GEM and walk-in lists, search, create, edit, delete, booking history).
package stub.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class CustomerRoutes {
	static void register(Router r, Store s) {
		r.on("/api/customer/all.json", q -> {
			JsonObject v = s.venueFor(q.user, q.integer("venue_id"));
			if (v == null) return Res.notFound("Venue");
			boolean gem = q.bool("is_gem");
			String liquor = q.str("liquor_preference").trim(), phone = CustodyRoutes.digits(q.str("keyword"));
			List<JsonObject> l = s.find("customers", c -> J.i(c, "venue_id") == J.i(v, "id") && (J.i(c, "user_id") > 0) == gem
					&& (J.like(c, q.str("keyword"), "name", "email", "contact") || !phone.isEmpty() && (J.s(c, "contact_country") + J.s(c, "contact")).contains(phone))
					&& (liquor.isEmpty() || J.a(c, "liquor_preference").toString().toLowerCase().contains("\"" + liquor.toLowerCase() + "\"")));
			l.sort((a, b) -> J.s(a, "name").compareToIgnoreCase(J.s(b, "name")));
			JsonObject reply = Res.page(q, gem ? "GEM customers." : "Walk-in customers.", l, c -> render(s, c));
			reply.addProperty("status_code", gem ? "GEM_CUSTOMER_LIST" : "WALKIN_CUSTOMER_LIST");
			return reply;
		});
		r.on("/api/customer/create.json", q -> {
			JsonObject v = s.venueFor(q.user, q.integer("venue_id"));
			return v == null ? Res.notFound("Venue") : save(s, q, J.obj("venue_id", J.i(v, "id"), "entries", 0));
		});
		r.on("/api/customer/edit.json", q -> {
			JsonObject c = customer(s, q);
			return c == null ? Res.notFound("Customer") : save(s, q, c);
		});
		r.on("/api/customer/delete.json", q -> {
			JsonObject c = customer(s, q);
			if (c == null) return Res.notFound("Customer");
			JsonObject out = render(s, c);
			s.delete("customers", J.i(c, "id"));
			return Res.ok(J.s(c, "name") + " has been deleted.", out);
		});
		r.on("/api/customer/history.json", q -> {
			JsonObject c = customer(s, q);
			if (c == null) return Res.notFound("Customer");
			List<JsonObject> l = s.find("bookings", b -> J.i(b, "customer_id") == J.i(c, "id") && (!q.has("venue_id") || J.i(b, "venue_id") == q.integer("venue_id")));
			l.sort((a, b) -> J.s(b, "booking_date").compareTo(J.s(a, "booking_date")));
			return Res.page(q, "Booking history of " + J.s(c, "name") + ".", l, b -> booking(s, b));
		});
	}

	/** The customer_id's customer if it belongs to one of the caller's venues. */
	static JsonObject customer(Store s, Req q) {
		return s.atVenue(q.user, "customers", q.integer("customer_id"));
	}

	static Object save(Store s, Req q, JsonObject c) {
		String contact = CustodyRoutes.digits(q.str("contact")), dial = CustodyRoutes.digits(q.str("contact_country"));
		Res.Errors e = new Res.Errors().require(q, "name", "contact").email(q, "email", "email");
		if (q.has("contact") && !contact.matches("\\d{6,15}")) e.add("contact", "The contact format is invalid.");
		for (JsonObject x : s.where("customers", "venue_id", J.i(c, "venue_id")))
			if (x != c && q.has("contact") && (J.s(x, "contact_country") + J.s(x, "contact")).equals(dial + contact)) e.add("contact", "This contact number is already registered at this venue.");
		if (q.str("notes").length() > 500) e.add("notes", "The notes may not be greater than 500 characters.");
		if (e.any()) return e.reply();
		List<String> liquor = new ArrayList<>();
		for (String x : q.str("liquor_preference").split(",")) if (!x.trim().isEmpty()) liquor.add(x.trim());
		String gender = q.str("gender").toLowerCase();
		c.addProperty("name", q.str("name").trim());
		c.addProperty("email", q.str("email").trim());
		c.addProperty("contact", contact);
		c.addProperty("edit_contact_number", contact);
		c.addProperty("contact_country", dial);
		c.addProperty("contact_iso", q.str("contact_iso").toUpperCase());
		c.addProperty("gender", gender.matches("male|female|all") ? gender : "all");
		c.addProperty("birthdate", q.str("birthdate").matches("\\d{4}-\\d{2}-\\d{2}") ? q.str("birthdate") : "");
		c.addProperty("is_vip", q.bool("is_vip"));
		c.add("liquor_preference", J.tree(liquor));
		c.addProperty("preference", String.join(", ", liquor));
		c.addProperty("notes", q.str("notes").trim());
		JsonObject u = CustodyRoutes.member(s, dial + contact);
		c.addProperty("user_id", J.i(u, "id"));
		if (!c.has("id")) s.insert("customers", c);
		return Res.ok(q.path.endsWith("create.json") ? "Customer created." : "Customer updated.", render(s, c));
	}

	/** A customer with its GEM user (id 0 for walk-ins) and statistics. */
	static JsonObject render(Store s, JsonObject c) {
		JsonObject o = c.deepCopy(), u = s.get("users", J.i(c, "user_id"));
		o.add("liquor_preference", J.a(c, "liquor_preference"));
		o.add("user", J.wrap(u == null ? J.obj("id", 0) : Render.user(s, u, J.i(c, "venue_id"))));
		o.add("statistics", J.wrap(Render.customerStats(s, c, "")));
		return o;
	}

	/** A booking of the history list with its event, venue, customer, user, table, receipts and logs. */
	static JsonObject booking(Store s, JsonObject b) {
		JsonObject o = b.deepCopy(), c = s.get("customers", J.i(b, "customer_id")), u = s.get("users", J.i(b, "user_id")), v = s.get("venues", J.i(b, "venue_id"));
		o.addProperty("is_past", J.day(J.s(b, "booking_date")).compareTo(J.today()) < 0);
		o.add("event", J.wrap(Render.event(s, s.get("events", J.i(b, "event_id")), J.day(J.s(b, "booking_date")))));
		o.add("venue", J.wrap(v == null ? null : Render.venue(s, v)));
		o.add("customer", J.wrap(c == null ? J.obj("id", 0, "name", J.s(b, "customer_name")) : render(s, c)));
		o.add("user", J.wrap(u == null ? J.obj("id", 0) : Render.user(s, u, J.i(b, "venue_id"))));
		o.add("table", J.wrap(Render.tableLink(s, J.i(b, "table_id"))));
		for (String[] k : new String[][]{{"receipts", "receipts"}, {"logs", "booking_logs"}, {"details", "booking_details"}})
			o.add(k[0], J.wrap(J.tree(s.where(k[1], "booking_id", J.i(b, "id"))).deepCopy()));
		return o;
	}
}
