// Stand-in for the app's REST server: bottle custody (lists, new custody and add-ons, redeem with or without an SMS code, QR look-ups).
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class CustodyRoutes {
	static final int DAYS = 30;
	static final Pattern CODE = Pattern.compile("[?&]code=([^&#]+)");
	static final Random RANDOM = new Random();

	static void register(Router r, Store s) {
		r.on("/api/bottle-custody/all.json", q -> {
			JsonObject v = s.venueFor(q.user, q.integer("venue_id"));
			if (v == null) return Res.notFound("Venue");
			boolean expired = q.str("type").equalsIgnoreCase("expired");
			List<JsonObject> l = s.find("bottle_custodies", c -> J.i(c, "venue_id") == J.i(v, "id") && expired(c) == expired
					&& J.like(c, q.str("keyword"), "bottle_name", "customer_name", "customer_contact_number", "qr_code", "custody_code"));
			l.sort((a, b) -> J.i(b, "id") - J.i(a, "id"));
			JsonObject reply = Res.page(q, (expired ? "Expired" : "Active") + " bottle custodies.", l, CustodyRoutes::render);
			reply.addProperty("status_code", expired ? "EXPIRED_LIST" : "ACTIVE_LIST");
			return reply;
		});
		r.on("/api/bottle-custody/show.json", q -> {
			JsonObject c = custody(s, q);
			return c == null ? Res.notFound("Bottle custody") : Res.ok("Bottle custody details.", render(c));
		});
		r.on("/api/bottle-custody/create.json", q -> {
			JsonObject v = s.venueFor(q.user, q.integer("venue_id"));
			if (v == null) return Res.notFound("Venue");
			Res.Errors e = new Res.Errors().require(q, "customer_name", "bottle_name", "quantity");
			if (!q.has("customer_contact_number")) e.add("customer_contact", "The customer contact number field is required.");
			String qr = code(q.str("qr_code"));
			for (JsonObject c : s.where("bottle_custodies", "qr_code", qr))
				if (!qr.isEmpty() && active(c)) e.add("bottle_name", "This bottle is already in custody.");
			if (e.any()) return e.reply();
			String phone = digits(q.str("customer_contact_number"));
			int n = s.all("bottle_custodies").size() + 1;
			JsonObject u = member(s, phone);
			JsonObject cu = s.find("customers", x -> J.i(x, "venue_id") == J.i(v, "id") && digits(J.s(x, "contact_country") + J.s(x, "contact")).equals(phone)).stream().findFirst().orElse(null);
			JsonObject c = s.insert("bottle_custodies", J.obj("venue_id", J.i(v, "id"), "customer_id", J.i(cu, "id"), "user_id", J.i(u, "id"),
					"bottle_name", q.str("bottle_name").trim(), "customer_name", q.str("customer_name").trim(), "customer_contact_number", phone,
					"bottle_volume", q.str("quantity"), "status", "CUSTODY", "remarks", q.str("remarks"), "expiry_date", expiry(),
					"image", "", "qr_code", qr.isEmpty() ? String.format("BTL%04d", n) : qr, "custody_code", String.format("CST%04d", n), "custody_details", new JsonArray()));
			claim(s, q, c, "CUSTODY", q.str("quantity"));
			return Res.ok("The bottle is now in custody.", render(c));
		});
		r.on("/api/bottle-custody/addon-create.json", q -> {
			JsonObject c = custody(s, q);
			if (c == null) return Res.notFound("Bottle custody");
			Res.Errors e = new Res.Errors().require(q, "quantity");
			if (active(c)) e.add("bottle_name", "This bottle is still in custody.");
			if (e.any()) return e.reply();
			c.addProperty("status", "CUSTODY");
			c.addProperty("bottle_volume", q.str("quantity"));
			c.addProperty("remarks", q.str("remarks"));
			c.addProperty("expiry_date", expiry());
			claim(s, q, c, "CUSTODY", q.str("quantity"));
			return Res.ok("The bottle is back in custody.", render(c));
		});
		r.on("/api/bottle-custody/redeem-bottle.json", q -> redeem(s, q, custody(s, q)));
		r.on("/api/bottle-custody/verify-contact.json", q -> {
			JsonObject c = custody(s, q);
			if (c == null) return Res.notFound("Bottle custody");
			if (!digits(q.str("contact_number")).equals(J.s(c, "customer_contact_number")))
				return Res.fail("INVALID_CONTACT", "The contact number does not match this custody.");
			s.all("custody_tacs").removeIf(t -> J.i(t, "bottle_custody_id") == J.i(c, "id"));
			String tac = String.format("%04d", RANDOM.nextInt(10000));
			s.insert("custody_tacs", J.obj("bottle_custody_id", J.i(c, "id"), "contact_number", J.s(c, "customer_contact_number"), "tac_code", tac, "created_at", J.now()));
			// The code is only printed to standard output, so no SMS is sent here, though the
			// reply below says the code was sent.
			System.out.println("SMS to +" + J.s(c, "customer_contact_number") + ": your bottle custody code is " + tac);
			return Res.ok("A verification code has been sent to +" + J.s(c, "customer_contact_number") + ".", render(c));
		});
		r.on("/api/bottle-custody/verify-tac.json", q -> {
			JsonObject c = custody(s, q);
			if (c == null) return Res.notFound("Bottle custody");
			JsonObject t = s.first("custody_tacs", "bottle_custody_id", J.i(c, "id"));
			if (t == null || !J.s(t, "tac_code").equals(q.str("tac_code").trim()) || !digits(q.str("contact_number")).equals(J.s(t, "contact_number")))
				return Res.fail("INVALID_TAC", "The verification code is invalid.");
			Object reply = redeem(s, q, c);
			s.delete("custody_tacs", J.i(t, "id"));
			return reply;
		});
		r.on("/api/bottle-custody/check-user-contact.json", q -> {
			String phone = digits(q.str("contact_number"));
			if (phone.length() < 6) return new Res.Errors().add("contact_number", "The contact number format is invalid.").reply();
			JsonObject u = member(s, phone);
			if (u != null) return Res.ok("GEM member found.", Render.user(s, u, 0));
			return Res.ok("No GEM member has this number.", J.obj("id", 0, "contact_number", phone, "contact_iso", q.str("contact_iso"), "contact_country", q.str("contact_country")));
		});
		r.on("/api/bottle-custody/qr-get-user.json", q -> {
			String code = code(q.str("qr_code"));
			for (JsonObject u : s.where("users", "type", "member"))
				if (!code.isEmpty() && (J.s(u, "qr_code").equalsIgnoreCase(code) || J.s(u, "invite_code").equalsIgnoreCase(code)))
					return Res.ok("GEM member found.", Render.user(s, u, 0));
			return Res.fail("NOT_FOUND", "This QR code does not belong to a GEM member.");
		});
		r.on("/api/bottle-custody/qr-bottle.json", q -> scan(s, q, "qr_code"));
		r.on("/api/bottle-custody/qr-custody.json", q -> scan(s, q, "custody_code"));
	}

	/** The bottle_custody_id's custody if it is at one of the caller's venues. */
	static JsonObject custody(Store s, Req q) {
		return s.atVenue(q.user, "bottle_custodies", q.integer("bottle_custody_id"));
	}

	/** A bottle QR known with an active custody: BOTTLE_CUSTODY_INFO; known otherwise: BOTTLE_INFO; unknown: NEW_BOTTLE. A custody card must be known. */
	static Object scan(Store s, Req q, String field) {
		String code = code(q.str("qr_code"));
		List<JsonObject> l = s.find("bottle_custodies", c -> !code.isEmpty() && J.s(c, field).equalsIgnoreCase(code) && s.venueFor(q.user, J.i(c, "venue_id")) != null);
		l.sort(Comparator.comparing((JsonObject c) -> !active(c)).thenComparing(c -> -J.i(c, "id")));
		if (l.isEmpty()) return field.equals("qr_code") ? info("NEW_BOTTLE", "This bottle is not in custody yet.", J.obj("id", 0, "bottle_custody_id", 0, "qr_code", code))
				: Res.fail("NOT_FOUND", "This custody card is not known.");
		JsonObject c = l.get(0);
		return active(c) || field.equals("custody_code") ? info("BOTTLE_CUSTODY_INFO", "Bottle in custody.", render(c)) : info("BOTTLE_INFO", "Bottle details.", render(c));
	}

	static JsonObject info(String code, String msg, JsonObject data) {
		JsonObject reply = Res.ok(msg, data);
		reply.addProperty("status_code", code);
		return reply;
	}

	static Object redeem(Store s, Req q, JsonObject c) {
		if (c == null) return Res.notFound("Bottle custody");
		if (!J.s(c, "status").equals("CUSTODY")) return Res.fail("REDEEMED", "This bottle has already been redeemed.");
		c.addProperty("status", "REDEEMED");
		claim(s, q, c, "REDEEMED", J.s(c, "bottle_volume"));
		return Res.ok("The bottle has been redeemed.", render(c));
	}

	/** Appends a custody_details row managed by the caller, with the uploaded image (if any) as the custody's image too. */
	static void claim(Store s, Req q, JsonObject c, String status, String quantity) {
		Req.Upload f = q.files.get("image");
		String image = f == null ? "" : s.saveFile(f);
		if (!image.isEmpty()) c.addProperty("image", image);
		JsonArray rows = J.a(c, "custody_details");
		rows.add(J.obj("id", rows.size() + 1, "datetime", System.currentTimeMillis() / 1000, "remarks", q.str("remarks"), "image", image,
				"status", status, "quantity", quantity, "managed_by", J.s(q.user, "name")));
		c.add("custody_details", rows);
	}

	static JsonObject render(JsonObject c) {
		JsonObject o = c.deepCopy();
		o.addProperty("bottle_custody_id", J.i(c, "id"));
		o.addProperty("isTACRequired", true);
		o.addProperty("is_expired", expired(c));
		return o;
	}

	static boolean expired(JsonObject c) {
		return J.d(c, "expiry_date") < System.currentTimeMillis() / 1000.0;
	}

	static boolean active(JsonObject c) {
		return J.s(c, "status").equals("CUSTODY") && !expired(c);
	}

	static long expiry() {
		return J.epoch(java.time.LocalDate.now().plusDays(DAYS) + " 23:59:59");
	}

	/** The code query parameter of a scanned text, or the whole text when it has none. */
	static String code(String text) {
		Matcher m = CODE.matcher(text);
		return (m.find() ? m.group(1) : text).trim();
	}

	/** The GEM member whose phone number has those digits, or null. */
	static JsonObject member(Store s, String phone) {
		for (JsonObject u : s.where("users", "type", "member")) if (digits(J.s(u, "contact_number")).equals(phone)) return u;
		return null;
	}

	static String digits(String phone) {
		return phone.replaceAll("\\D", "");
	}
}
