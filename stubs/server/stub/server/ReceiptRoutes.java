// Stand-in for the app's REST server: a booking's receipts (list, add, edit, delete), which make up its grand total.
package stub.server;

import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.List;

final class ReceiptRoutes {
	static void register(Router r, Store s) {
		r.on("/api/booking-receipt/all.json", q -> {
			JsonObject b = s.atVenue(q.user, "bookings", q.integer("booking_id"));
			return b == null ? Res.notFound("Booking") : Res.page(q, "Receipts.", s.where("receipts", "booking_id", J.i(b, "id")), rc -> rc);
		});
		r.on("/api/booking-receipt/create.json", q -> {
			JsonObject b = s.atVenue(q.user, "bookings", q.integer("booking_id"));
			return b == null ? Res.notFound("Booking") : save(s, q, b, null);
		});
		r.on("/api/booking-receipt/edit.json", q -> {
			JsonObject rc = s.get("receipts", q.integer("receipt_id")), b = rc == null ? null : s.atVenue(q.user, "bookings", J.i(rc, "booking_id"));
			return b == null ? Res.notFound("Receipt") : save(s, q, b, rc);
		});
		// By receipt_id one receipt; by booking_id (what the app sends) all of the booking's receipts. Their lines stay with the booking, unbilled.
		r.on("/api/booking-receipt/delete.json", q -> {
			JsonObject one = s.get("receipts", q.integer("receipt_id"));
			JsonObject b = s.atVenue(q.user, "bookings", one != null ? J.i(one, "booking_id") : q.has("receipt_id") ? 0 : q.integer("booking_id"));
			if (b == null) return Res.notFound(q.has("receipt_id") ? "Receipt" : "Booking");
			List<JsonObject> gone = one != null ? Collections.singletonList(one) : s.where("receipts", "booking_id", J.i(b, "id"));
			for (JsonObject rc : gone) {
				s.delete("receipts", J.i(rc, "id"));
				for (JsonObject d : s.where("booking_details", "receipt_id", J.i(rc, "id"))) d.addProperty("receipt_id", 0);
			}
			BookingRoutes.total(s, b);
			return Res.ok(gone.size() + " receipt(s) deleted.", gone.isEmpty() ? J.obj("id", 0) : gone.get(0));
		});
	}

	/** Adds (rc null) or edits a receipt: code (unique) and amount; the amount is split into sub total, service charge and tax at the receipt's rates. */
	static Object save(Store s, Req q, JsonObject b, JsonObject rc) {
		Res.Errors e = new Res.Errors().require(q, "code", "amount");
		if (q.has("amount") && !(q.num("amount") > 0)) e.add("amount", "The amount must be greater than 0.");
		for (JsonObject x : s.all("receipts")) if (x != rc && q.has("code") && J.s(x, "code").equalsIgnoreCase(q.str("code").trim())) e.add("code", "The code has already been taken.");
		if (e.any()) return e.reply();
		if (rc == null) rc = s.insert("receipts", J.obj("booking_id", J.i(b, "id"), "currency", J.s(b, "currency"), "service_charge_rate", 0, "tax_rate", 0,
				"created_at", J.now(), "date", J.today(), "time", J.now().substring(11, 16)));
		double a = J.round(q.num("amount")), sub = J.round(a / (1 + (J.d(rc, "service_charge_rate") + J.d(rc, "tax_rate")) / 100));
		double sc = J.round(sub * J.d(rc, "service_charge_rate") / 100), tax = J.round(sub * J.d(rc, "tax_rate") / 100);
		rc.addProperty("code", q.str("code").trim());
		for (String k : new String[]{"amount", "actual_total"}) rc.addProperty(k, a);
		rc.addProperty("sub_total", sub);
		rc.addProperty("service_charge", sc);
		rc.addProperty("tax_amount", tax);
		rc.addProperty("rounding", J.round(a - sub - sc - tax));
		BookingRoutes.total(s, b);
		return Res.ok(q.path.endsWith("create.json") ? "Receipt added." : "Receipt updated.", rc);
	}
}
