// Stand-in for the app's REST server: the sales report (a venue's receipts of a day with their total, and one receipt's breakdown).
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZoneId;
import java.util.Comparator;
import java.util.List;

final class SalesRoutes {
	static void register(Router r, Store s) {
		// from/to: a day as epoch milliseconds (seconds and microseconds are told apart by size); every receipt of those local days.
		r.on("/api/sales-report/all.json", q -> {
			JsonObject v = s.venueFor(q.user, q.integer("venue_id"));
			if (v == null) return Res.notFound("Venue");
			String from = day(q, "from"), to = q.has("to") ? day(q, "to") : from;
			List<JsonObject> l = s.find("receipts", rc -> {
				JsonObject b = s.get("bookings", J.i(rc, "booking_id"));
				String d = J.day(J.s(rc, "created_at"));
				return J.i(b, "venue_id") == J.i(v, "id") && d.compareTo(from) >= 0 && d.compareTo(to) <= 0
						&& (J.like(b, q.str("keyword"), "customer_name") || J.like(rc, q.str("keyword"), "code", "id"));
			});
			l.sort(Comparator.comparing((JsonObject rc) -> J.s(rc, "created_at")).reversed());
			double total = 0;
			for (JsonObject rc : l) total += J.d(rc, "actual_total");
			String msg = "Sales of " + J.s(v, "venue_name") + (from.equals(to) ? " on " + from : " from " + from + " to " + to) + ".";
			JsonObject page = Res.page(q, msg, l, rc -> report(s, rc)), reply = Res.ok(msg, J.obj("currency", J.s(v, "currency"),
					"total_sales", J.round(total), "receipts", page.get("data")));
			reply.add("meta", page.get("meta"));
			return reply;
		});
		r.on("/api/sales-report/show.json", q -> {
			JsonObject rc = s.get("receipts", q.integer("receipt_id")), b = rc == null ? null : s.atVenue(q.user, "bookings", J.i(rc, "booking_id"));
			if (b == null) return Res.notFound("Receipt");
			return Res.ok("Receipt " + J.s(rc, "code") + ".", report(s, rc));
		});
	}

	/** The local day of an epoch value in s, ms or µs. */
	static String day(Req q, String k) {
		double t = q.num(k);
		long ms = (long) (t > 1e14 ? t / 1000 : t > 1e11 ? t : t * 1000);
		return ms <= 0 ? J.today() : Instant.ofEpochMilli(ms).atZone(ZoneId.systemDefault()).toLocalDate().toString();
	}

	/** One receipt as a sales report row: the customer, the order time (epoch s), the charges, the GEM member's avatar and the orders (the details screen reads them from the row). */
	static JsonObject report(Store s, JsonObject rc) {
		JsonObject b = s.get("bookings", J.i(rc, "booking_id")), u = s.get("users", J.i(b, "user_id"));
		JsonObject o = J.obj("id", J.i(rc, "id"), "receipt_id", J.i(rc, "id"), "booking_id", J.i(b, "id"), "code", J.s(rc, "code"), "user_name", J.s(b, "customer_name"),
				"arrival_time", J.epoch(J.s(rc, "created_at")), "avatar", J.image(J.s(u, "avatar")));
		for (String k : new String[]{"currency", "sub_total", "tax_rate", "tax_amount", "service_charge_rate", "service_charge", "rounding", "actual_total"}) o.add(k, rc.get(k));
		JsonArray orders = new JsonArray();
		for (JsonObject d : s.where("booking_details", "receipt_id", J.i(rc, "id"))) {
			JsonArray addons = new JsonArray();
			for (JsonElement a : J.a(d, "add_on_menus"))
				addons.add(J.obj("name", J.s(a.getAsJsonObject(), "name"), "price", J.d(a.getAsJsonObject(), "price"), "currency", J.s(d, "currency"),
						"quantity", J.i(a.getAsJsonObject(), "total_count")));
			orders.add(J.obj("name", J.s(d, "name"), "price", J.d(d, "price"), "currency", J.s(d, "currency"), "quantity", J.i(d, "qty"), "addons_order", addons));
		}
		o.add("orders", orders);
		return o;
	}
}
