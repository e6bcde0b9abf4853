// Stand-in for the app's REST server: menu orders (a receipt's ordered booking lines), a customer's new order, their delivery (told on the realtime channel) and the venue's pending count.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class OrderRoutes {
	/** The realtime channel of a venue's orders (the app's Pusher.PUSHER_CHANNEL_PREFIX). */
	static final String CHANNEL = "menuorder.";
	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("dd MMM yyyy, hh:mm a", Locale.ENGLISH);

	static void register(Router r, Store s) {
		r.on("/api/booking/menu-order-list.json", q -> {
			JsonObject v = s.venueFor(q.user, q.integer("venue_id"));
			if (v == null) return Res.notFound("Venue");
			List<JsonObject> l = orders(s, J.i(v, "id"));
			l.removeIf(o -> !J.like(o, q.str("keyword"), "customer_name", "customer_contact", "table", "code"));
			l.sort(Comparator.comparing((JsonObject o) -> J.s(o, "created_at")).reversed());
			if (q.str("sort_type").equals("booking_detail.is_delivered")) l.sort(Comparator.comparing(o -> J.i(o, "pending_order_count") > 0 ? 0 : 1));
			return Res.page(q, "Menu orders.", l, o -> o);
		});
		r.on("/api/booking/menu-order-detail.json", q -> {
			JsonObject rc = s.get("receipts", q.integer("receipt_id")), b = rc == null ? null : s.atVenue(q.user, "bookings", J.i(rc, "booking_id"));
			if (b == null || lines(s, rc).isEmpty()) return Res.notFound("Order");
			JsonObject o = order(s, rc);
			JsonArray pending = new JsonArray(), done = new JsonArray();
			for (JsonObject d : lines(s, rc)) {
				JsonObject m = s.get("menu_items", J.i(d, "ref_id"));
				(J.i(d, "qty_served") < J.i(d, "qty") ? pending : done).add(J.obj("menu_id", J.i(d, "id"), "menu_name", J.s(d, "name"), "quantity", J.s(d, "qty"),
						"image", J.s(m, "image"), "addon_title", J.s(d, "option_title"), "addon_note", J.s(d, "addon_notes"), "addons", J.a(d, "add_on_menus")));
			}
			o.add("pending_orders", pending);
			o.add("fufilled_orders", done);
			return Res.ok("Menu order.", o);
		});
		r.on("/api/booking/delivered-order.json", q -> {
			JsonObject d = s.get("booking_details", q.integer("booking_detail_id")), b = d == null ? null : s.atVenue(q.user, "bookings", J.i(d, "booking_id"));
			if (b == null || !J.s(d, "kind").equals("order")) return Res.notFound("Order item");
			d.addProperty("qty_served", J.i(d, "qty"));
			String channel = CHANNEL + J.i(b, "venue_id");
			s.realtime.trigger(channel, "SingleOrderDelivered", J.obj("menu_id", J.i(d, "id"), "status", "Fulfilled"));
			JsonObject o = order(s, s.get("receipts", J.i(d, "receipt_id")));
			if (J.i(o, "pending_order_count") == 0) s.realtime.trigger(channel, "OrderDelivered", o);
			return Res.ok(J.s(d, "name") + " delivered.", J.obj("id", J.i(d, "id"), "menu_id", J.i(d, "id"), "receipt_id", J.i(d, "receipt_id"), "status", "Fulfilled"));
		});
		// What a customer's app sends to order from the menu at their booking: orders = [{"menu_id", "qty", "addon_notes"}]; a new receipt.
		r.on("/api/booking/menu-order-create.json", q -> {
			JsonObject b = s.get("bookings", q.integer("booking_id"));
			if (b == null || J.i(b, "user_id") != q.userId()) return Res.notFound("Booking");
			if (Render.cancelled(b) || J.b(b, "is_closed")) return Res.fail("CLOSED", "This booking takes no more orders.");
			JsonElement items = J.parse(q.str("orders"));
			if (!items.isJsonArray() || items.getAsJsonArray().size() == 0) return new Res.Errors().add("orders", "The orders field is required.").reply();
			for (JsonElement e : items.getAsJsonArray()) {
				JsonObject m = e.isJsonObject() ? s.get("menu_items", J.i(e.getAsJsonObject(), "menu_id")) : null;
				if (m == null || J.i(m, "venue_id") != J.i(b, "venue_id")) return Res.notFound("Menu item");
			}
			String now = J.now(), currency = J.s(s.get("venues", J.i(b, "venue_id")), "currency");
			JsonObject rc = s.insert("receipts", J.obj("booking_id", J.i(b, "id"), "currency", currency, "created_at", now, "date", J.day(now), "time", now.substring(11, 16)));
			double total = 0;
			for (JsonElement e : items.getAsJsonArray()) {
				JsonObject m = s.get("menu_items", J.i(e.getAsJsonObject(), "menu_id"));
				int qty = Math.max(1, J.i(e.getAsJsonObject(), "qty"));
				total += qty * J.d(m, "price");
				JsonObject d = s.insert("booking_details", J.obj("booking_id", J.i(b, "id"), "receipt_id", J.i(rc, "id"), "kind", "order", "ref_id", J.i(m, "id"),
						"name", J.s(m, "name"), "option_title", "", "pax", 0, "price", J.d(m, "price"), "orig_price", J.d(m, "price"), "discount_amount", 0,
						"sub_total", qty * J.d(m, "price"), "total_count", qty, "qty", qty, "qty_served", 0, "currency", currency, "add_on_menus", new JsonArray(),
						"addon_notes", J.s(e.getAsJsonObject(), "addon_notes"), "created_at", now));
				d.addProperty("detail_id", J.i(d, "id"));
			}
			double charge = Math.round(total * 10) / 100.0, tax = Math.round((total + charge) * 6) / 100.0;
			for (Object[] kv : new Object[][]{{"code", "RC-" + (1000 + J.i(rc, "id"))}, {"sub_total", total}, {"service_charge_rate", 10}, {"service_charge", charge},
					{"tax_rate", 6}, {"tax_amount", tax}, {"rounding", 0}, {"actual_total", total + charge + tax}, {"amount", total + charge + tax}})
				rc.add((String) kv[0], J.tree(kv[1]));
			JsonObject o = order(s, rc);
			s.realtime.trigger(CHANNEL + J.i(b, "venue_id"), "NewOrderCreated", o);
			return Res.ok("Your order is placed.", o);
		});
		r.on("/api/booking/pending-order-count.json", q -> {
			JsonObject v = s.venueFor(q.user, q.integer("venue_id"));
			if (v == null) return Res.notFound("Venue");
			long n = orders(s, J.i(v, "id")).stream().filter(o -> J.i(o, "pending_order_count") > 0).count();
			return Res.ok(n + " pending orders.", J.obj("id", 0, "pending_order_count", n));
		});
	}

	static List<JsonObject> lines(Store s, JsonObject rc) {
		return s.find("booking_details", d -> J.i(d, "receipt_id") == J.i(rc, "id") && J.s(d, "kind").equals("order"));
	}

	/** The venue's orders: one per receipt holding menu order lines. */
	static List<JsonObject> orders(Store s, int venueId) {
		List<JsonObject> l = new ArrayList<>();
		for (JsonObject rc : s.all("receipts"))
			if (J.i(s.get("bookings", J.i(rc, "booking_id")), "venue_id") == venueId && !lines(s, rc).isEmpty()) l.add(order(s, rc));
		return l;
	}

	/** An order row: customer, table name, order time (latest line), Pending while any line is undelivered. */
	static JsonObject order(Store s, JsonObject rc) {
		JsonObject b = s.get("bookings", J.i(rc, "booking_id"));
		String at = "";
		int pending = 0;
		for (JsonObject d : lines(s, rc)) {
			if (J.s(d, "created_at").compareTo(at) > 0) at = J.s(d, "created_at");
			if (J.i(d, "qty_served") < J.i(d, "qty")) pending++;
		}
		String table = J.s(Render.tableLink(s, J.i(b, "table_id")), "name");
		return J.obj("id", J.i(rc, "id"), "receipt_id", J.i(rc, "id"), "booking_id", J.i(b, "id"), "code", J.s(rc, "code"), "customer_name", J.s(b, "customer_name"),
				"customer_contact", J.s(b, "customer_contact"), "order_time", at.isEmpty() ? "" : J.time(at).format(TIME), "created_at", at,
				"table", table.isEmpty() ? "-" : table, "order_status", pending > 0 ? "Pending" : "Fulfilled", "pending_order_count", pending);
	}
}
