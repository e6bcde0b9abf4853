// Stand-in for the app's REST server: stored rows rendered in the shapes the app reads (relations in {"data": ...} wrappers, images as objects).
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

public final class Render {
	/** A user with avatar, membership and their venue positions in both "venues" and "roles"; firstVenue's position comes first. */
	public static JsonObject user(Store s, JsonObject u, int firstVenue) {
		JsonObject o = u.deepCopy();
		o.remove("password");
		String avatar = J.s(u, "avatar");
		o.add("avatar", J.image(avatar));
		o.addProperty("avatar_url", avatar);
		o.add("membership", J.wrap(J.obj("membership", J.s(u, "membership"))));
		o.addProperty("is_active", !J.s(u, "is_active").equals("false"));
		JsonArray pos = new JsonArray();
		List<JsonObject> l = s.where("positions", "user_id", J.i(u, "id"));
		l.sort(Comparator.comparing(p -> J.i(p, "venue_id") == firstVenue ? 0 : 1));
		for (JsonObject p : l) {
			int v = J.i(p, "venue_id");
			pos.add(J.obj("id", v, "venue_id", v, "venue_name", J.s(s.get("venues", v), "venue_name"), "type", J.s(p, "type"), "position", J.s(p, "position")));
		}
		o.add("venues", J.wrap(pos));
		o.add("roles", J.wrap(pos));
		return o;
	}

	/** A venue with logo/banner objects and info wrapped as info.data. */
	public static JsonObject venue(Store s, JsonObject v) {
		JsonObject o = v.deepCopy();
		o.add("logo", J.image(J.s(v, "logo")));
		o.add("banner", J.image(J.s(v, "banner")));
		o.add("info", J.wrap(v.has("info") ? v.get("info").deepCopy() : new JsonObject()));
		return o;
	}

	public static JsonObject company(JsonObject c) {
		JsonObject o = c.deepCopy();
		o.add("logo", J.image(J.s(c, "logo")));
		return o;
	}

	/** A floor plan with its elements; with a date each element says whether it is free then, and which booking holds it. */
	public static JsonObject floor(Store s, JsonObject fp, String date) {
		if (fp == null) return J.obj("id", 0, "name", "", "available_days", "", "image", J.image(""), "elements", J.wrap(new JsonArray()));
		JsonObject o = fp.deepCopy();
		o.add("image", J.image(J.s(fp, "image")));
		JsonArray els = new JsonArray();
		for (JsonObject el : s.where("elements", "floor_plan_id", J.i(fp, "id"))) els.add(element(s, el, date));
		o.add("elements", J.wrap(els));
		return o;
	}

	public static JsonObject element(Store s, JsonObject el, String date) {
		JsonObject o = el.deepCopy(), b = date == null ? null : tableBooking(s, J.i(el, "id"), date);
		o.addProperty("is_available", b == null);
		o.add("table_reservation", J.wrap(b == null ? null : bookingBrief(b)));
		return o;
	}

	/** The live (not cancelled, not closed) booking holding the element on that date, or null. */
	public static JsonObject tableBooking(Store s, int elementId, String date) {
		for (JsonObject b : s.where("bookings", "table_id", elementId))
			if (J.day(J.s(b, "booking_date")).equals(date) && !cancelled(b) && !J.b(b, "is_closed")) return b;
		return null;
	}

	public static boolean cancelled(JsonObject b) {
		return J.s(b, "booking_status").equalsIgnoreCase("CANCELLED") || J.s(b, "transaction_status").equals("cancelled");
	}

	public static boolean arrived(JsonObject b) {
		return J.s(b, "arrival_status").equals("arrived");
	}

	public static JsonObject bookingBrief(JsonObject b) {
		JsonObject o = new JsonObject();
		for (String k : new String[]{"id", "code", "venue_id", "event_id", "user_id", "customer_id", "customer_name", "customer_contact", "booking_date",
				"pax", "booking_status", "arrival_status", "arrived_at", "is_gem_booking", "is_confirmed", "package_id", "package_name"})
			if (b.has(k)) o.add(k, b.get(k));
		return o;
	}

	/** A booking's table link: id (0 = no table), name, floor_plan_element_id, floor_plan_id. */
	public static JsonObject tableLink(Store s, int elementId) {
		JsonObject el = s.get("elements", elementId);
		return el == null ? J.obj("id", 0, "name", "", "floor_plan_element_id", 0, "floor_plan_id", 0)
				: J.obj("id", elementId, "name", J.s(el, "name"), "code", J.s(el, "code"), "floor_plan_element_id", elementId, "floor_plan_id", J.i(el, "floor_plan_id"));
	}

	/** An event with logo/banner objects, its floor plan (with elements, free/taken on date) and its venue. */
	public static JsonObject event(Store s, JsonObject e, String date) {
		if (e == null) return J.obj("id", 0, "name", "", "floor_plan", J.wrap(floor(s, null, null)));
		JsonObject o = e.deepCopy(), v = s.get("venues", J.i(e, "venue_id"));
		o.add("logo", J.image(J.s(e, "logo")));
		o.add("banner", J.image(J.s(e, "banner")));
		o.add("floor_plan", J.wrap(floor(s, s.get("floor_plans", J.i(e, "floor_plan_id")), date)));
		o.addProperty("venue_name", J.s(v, "venue_name"));
		o.add("venue", J.wrap(v == null ? null : venue(s, v)));
		return o;
	}

	public static JsonObject notification(JsonObject n) {
		JsonObject o = n.deepCopy();
		o.addProperty("image", J.s(n, "thumbnail"));
		o.addProperty("is_read", J.b(n, "is_read"));
		return o;
	}

	/** The booking's receipts' total. */
	public static double spent(Store s, JsonObject b) {
		double t = 0;
		for (JsonObject rc : s.where("receipts", "booking_id", J.i(b, "id"))) t += J.d(rc, "actual_total");
		return t;
	}

	/** A venue customer's visits and spending since the day from ("" = all time), computed from their bookings and receipts. */
	public static JsonObject customerStats(Store s, JsonObject c, String from) {
		int visits = 0;
		double spent = 0;
		String first = "", last = "";
		for (JsonObject b : s.where("bookings", "customer_id", J.i(c, "id"))) {
			String at = J.s(b, "arrived_at").isEmpty() ? J.s(b, "booking_date") : J.s(b, "arrived_at");
			if (!arrived(b) || J.day(at).compareTo(from) < 0) continue;
			visits++;
			if (first.isEmpty() || at.compareTo(first) < 0) first = at;
			if (at.compareTo(last) > 0) last = at;
			spent += spent(s, b);
		}
		return J.obj("currency", J.s(s.get("venues", J.i(c, "venue_id")), "currency"), "no_of_visits", visits,
				"lifetime_spent", J.round(spent), "first_visit", first, "last_visit", last);
	}
}
