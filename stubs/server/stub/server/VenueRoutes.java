// Stand-in for the app's REST server: the caller's venues, their details, booking options and new venues.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class VenueRoutes {
	static final List<String> TYPES = Arrays.asList("club", "bar", "restaurant");
	static final List<String> OPTIONS = Arrays.asList("free", "pre_authorized", "pre_package", "free_pre_package", "pre_authorized_pre_package");
	static final String[] DAYS = {"monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday"};

	static void register(Router r, Store s) {
		r.on("/api/venue/all.json", q -> Res.page(q, "Venues.", s.venuesOf(q.user), v -> Render.venue(s, v)));
		r.on("/api/venue/show.json", q -> {
			JsonObject v = s.venueFor(q.user, q.integer("venue_id"));
			return v == null ? Res.notFound("Venue") : Res.ok("Venue details.", Render.venue(s, v));
		});
		r.on("/api/venue/edit-booking-options.json", q -> {
			JsonObject v = s.venueFor(q.user, q.integer("venue_id"));
			if (v == null) return Res.notFound("Venue");
			String option = q.str("booking_options").trim().toLowerCase();
			Res.Errors e = new Res.Errors();
			if (!OPTIONS.contains(option)) e.add("type", "The selected booking option is invalid.");
			if (option.contains("pre_authorized") && q.num("pre_authorized_price") <= 0) e.add("price", "The pre-authorized price must be greater than 0.");
			if (e.any()) return e.reply();
			v.addProperty("booking_options", option);
			v.addProperty("pre_authorized_price", option.contains("pre_authorized") ? q.num("pre_authorized_price") : 0);
			return Res.ok("Booking options updated.", Render.venue(s, v));
		});
		r.on("/api/venue/edit.json", q -> edit(s, q));
		r.on("/api/venue/create.json", q -> {
			Res.Errors e = new Res.Errors().require(q, "name", "type");
			if (q.has("type") && !TYPES.contains(q.str("type").toLowerCase())) e.add("type", "The selected type is invalid.");
			Req.Upload doc = q.files.get("document");
			if (doc != null && !doc.name.toLowerCase().matches(".*\\.(pdf|png|jpe?g|gif|webp|txt|docx?)$")) e.add("document", "The document must be a pdf, image or text file.");
			if (e.any()) return e.reply();
			String country = q.str("country").toUpperCase();
			JsonArray hours = new JsonArray();
			for (String d : DAYS) hours.add(J.obj("name", d, "enabled", false, "opening", q.has("opening") ? q.str("opening") : "18:00", "closing", q.has("closing") ? q.str("closing") : "02:00"));
			JsonObject info = J.obj("geo_lat", q.num("geo_lat"), "geo_long", q.num("geo_long"), "timezone", country.equals("PH") ? "Asia/Manila" : "Asia/Kuala_Lumpur",
					"email", "", "mobile", "", "facebook_url", "", "twitter_url", "", "instagram_url", "", "short_description", "", "description", "",
					"dress_code", new JsonArray(), "music", new JsonArray(), "crowd", new JsonArray(), "default_min_age", "18", "default_cutoff_time", "",
					"livestream", false, "opening", q.str("opening"), "closing", q.str("closing"), "business_hours", hours);
			for (String k : new String[]{"street_address", "city", "state", "country", "postal_code"}) info.addProperty(k, q.str(k));
			JsonObject v = s.insert("venues", J.obj("company_id", J.i(q.user, "company_id"), "venue_name", q.str("name").trim(), "type", q.str("type").toLowerCase(),
					"currency", country.equals("PH") ? "PHP" : "MYR", "logo", "", "banner", "", "document", doc == null ? "" : s.saveFile(doc),
					"dining_slot_interval", 30, "table_holding_time", 15, "max_seating_capacity", 0, "booking_options", "free", "pre_authorized_price", 0, "info", info));
			s.insert("positions", J.obj("user_id", q.userId(), "venue_id", J.i(v, "id"), "type", "venue_owner", "position", "Owner"));
			return Res.ok("Venue created.", Render.venue(s, v));
		});
	}

	static Object edit(Store s, Req q) {
		JsonObject v = s.venueFor(q.user, q.integer("venue_id"));
		if (v == null) return Res.notFound("Venue");
		Res.Errors e = new Res.Errors().require(q, "street_address", "city", "country").email(q, "email", "email");
		if (q.p.containsKey("name") && !q.has("name")) e.add("name", "The name field is required.");
		if (q.has("type") && !TYPES.contains(q.str("type").toLowerCase())) e.add("type", "The selected type is invalid.");
		if (q.has("country") && s.first("countries", "iso", q.str("country").toUpperCase()) == null) e.add("country", "The selected country is invalid.");
		if (q.has("mobile") && !q.str("mobile").replaceAll("[\\s()+-]", "").matches("\\d{6,15}")) e.add("mobile", "The mobile format is invalid.");
		for (String k : new String[]{"facebook_url", "twitter_url", "instagram_url"})
			if (q.has(k) && !q.str(k).trim().matches("(?i)https?://\\S+")) e.add(k, "The " + k.replace('_', ' ') + " format is invalid.");
		if (q.has("default_min_age") && !q.str("default_min_age").trim().matches("\\d{1,2}")) e.add("default_min_age", "The default min age must be a number.");
		if (q.has("timezone") && !ZoneId.getAvailableZoneIds().contains(q.str("timezone").trim())) e.add("timezone", "The timezone must be a valid zone.");
		if (q.has("default_cutoff_time") && !q.str("default_cutoff_time").trim().matches("([01]\\d|2[0-3]):[0-5]\\d")) e.add("default_cutoff_time", "The default cutoff time must be a time (HH:mm).");
		if (e.any()) return e.reply();
		if (q.has("name")) v.addProperty("venue_name", q.str("name").trim());
		if (q.has("type")) v.addProperty("type", q.str("type").toLowerCase());
		for (String k : new String[]{"dining_slot_interval", "max_seating_capacity", "table_holding_time"}) if (q.has(k)) v.addProperty(k, q.integer(k));
		if (q.files.containsKey("logo")) v.addProperty("logo", s.saveFile(q.files.get("logo")));
		if (q.files.containsKey("banner")) v.addProperty("banner", s.saveFile(q.files.get("banner")));
		JsonObject info = v.has("info") ? v.getAsJsonObject("info") : new JsonObject();
		v.add("info", info);
		for (String k : new String[]{"street_address", "city", "state", "country", "postal_code", "email", "mobile", "facebook_url", "twitter_url",
				"instagram_url", "short_description", "description", "default_min_age", "timezone", "default_cutoff_time"})
			if (q.p.containsKey(k)) info.addProperty(k, k.equals("country") ? q.str(k).toUpperCase() : q.str(k).trim());
		for (String k : new String[]{"geo_lat", "geo_long"}) if (q.has(k)) info.addProperty(k, q.num(k));
		if (q.p.containsKey("livestream")) info.addProperty("livestream", q.bool("livestream"));
		for (String k : new String[]{"dress_code", "music", "crowd"})
			if (q.p.containsKey(k)) {
				JsonArray a = new JsonArray();
				for (String x : q.str(k).split(",")) if (!x.trim().isEmpty()) a.add(x.trim());
				info.add(k, a);
			}
		JsonArray hours = J.a(info, "business_hours");
		Set<String> seen = new HashSet<>();
		for (JsonElement h : hours) seen.add(hour(h.getAsJsonObject(), q));
		for (String k : new ArrayList<>(q.p.keySet()))
			if (k.endsWith("_enabled") && seen.add(k.substring(0, k.length() - 8))) {
				JsonObject h = J.obj("name", k.substring(0, k.length() - 8));
				hour(h, q);
				hours.add(h);
			}
		info.add("business_hours", hours);
		return Res.ok("Venue updated.", Render.venue(s, v));
	}

	/** Sets a business-hour row from <key>_enabled/_opening/_closing (key = the row name with spaces as "_"); returns the key. */
	static String hour(JsonObject h, Req q) {
		String k = J.s(h, "name").replace(" ", "_");
		if (q.p.containsKey(k + "_enabled")) h.addProperty("enabled", q.bool(k + "_enabled"));
		if (q.p.containsKey(k + "_opening")) h.addProperty("opening", q.str(k + "_opening"));
		if (q.p.containsKey(k + "_closing")) h.addProperty("closing", q.str(k + "_closing"));
		return k;
	}
}
