// Stand-in for the app's REST server: a venue's closing info (the day-end form, its values per venue and date).
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class ClosingInfoRoutes {
	static void register(Router r, Store s) {
		r.on("/api/venue/closing-info-form.json", q -> {
			JsonObject v = s.venueFor(q.user, q.integer("venue_id"));
			if (v == null) return Res.notFound("Venue");
			if (!q.str("date").matches("\\d{4}-\\d{2}-\\d{2}")) return Res.fail("REQUIREMENTS", "The date must be a date (yyyy-MM-dd).");
			return Res.ok("Closing info for " + q.str("date") + ".", form(s, J.i(v, "id"), q.str("date")));
		});
		r.on("/api/venue/submit-closing-info-form.json", q -> {
			JsonObject v = s.venueFor(q.user, q.integer("venue_id"));
			if (v == null) return Res.notFound("Venue");
			String date = q.str("date");
			JsonElement fields = J.parse(q.str("fields"));
			if (!date.matches("\\d{4}-\\d{2}-\\d{2}")) return Res.fail("REQUIREMENTS", "The date must be a date (yyyy-MM-dd).");
			if (date.compareTo(J.today()) > 0) return Res.fail("NOT_EDITABLE", "Closing info cannot be submitted for a future date.");
			if (!fields.isJsonArray() || fields.getAsJsonArray().size() == 0) return Res.fail("REQUIREMENTS", "The fields are required.");
			JsonObject ci = info(s, J.i(v, "id"), date);
			if (ci == null) ci = s.insert("closing_infos", J.obj("venue_id", J.i(v, "id"), "date", date, "values", new JsonObject()));
			for (JsonElement f : fields.getAsJsonArray()) {
				String p = J.s(f.getAsJsonObject(), "param_name");
				if (s.first("closing_fields", "param_name", p) != null) ci.getAsJsonObject("values").addProperty(p, J.s(f.getAsJsonObject(), "value").trim());
			}
			ci.addProperty("submitted_by", q.userId());
			ci.addProperty("submitted_at", J.now());
			return Res.ok("Closing info for " + date + " submitted.", form(s, J.i(v, "id"), date));
		});
	}

	static JsonObject info(Store s, int venueId, String date) {
		for (JsonObject c : s.where("closing_infos", "venue_id", venueId)) if (J.s(c, "date").equals(date)) return c;
		return null;
	}

	/** The template's fields with the values submitted for that venue and day; editable up to today. */
	static JsonObject form(Store s, int venueId, String date) {
		JsonObject ci = info(s, venueId, date);
		JsonArray fields = new JsonArray();
		for (JsonObject f : s.all("closing_fields"))
			fields.add(J.obj("id", J.i(f, "id"), "title", J.s(f, "title"), "param_name", J.s(f, "param_name"), "value", ci == null ? "" : J.s(ci.getAsJsonObject("values"), J.s(f, "param_name"))));
		return J.obj("venue_id", venueId, "date", date, "is_edit", ci != null, "is_editable", date.compareTo(J.today()) <= 0, "fields", fields);
	}
}
