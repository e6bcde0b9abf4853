// Stand-in for the app's REST server: a venue's packages (list, those for given weekdays, create/edit with banner upload and menu items, delete).
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class PackageRoutes {
	static void register(Router r, Store s) {
		r.on("/api/package/all.json", q -> {
			JsonObject v = s.venueFor(q.user, q.integer("venue_id"));
			return v == null ? Res.notFound("Venue") : Res.page(q, "Packages.", s.where("packages", "venue_id", J.i(v, "id")), PackageRoutes::render);
		});
		r.on("/api/package/related-packages.json", q -> {
			JsonObject v = s.venueFor(q.user, q.integer("venue_id"));
			if (v == null) return Res.notFound("Venue");
			Set<String> days = days(q.str("selected_day"));
			List<JsonObject> l = s.find("packages", p -> J.i(p, "venue_id") == J.i(v, "id") && (days.isEmpty() || days.stream().anyMatch(days(J.s(p, "available_days"))::contains)));
			return l.isEmpty() ? Res.fail("NOT_FOUND", "No package is available on these days. Create one first.") : Res.page(q, "Packages for the selected days.", l, PackageRoutes::render);
		});
		r.on("/api/package/create.json", q -> {
			JsonObject v = s.venueFor(q.user, q.integer("venue_id"));
			return v == null ? Res.notFound("Venue") : save(s, q, J.obj("venue_id", J.i(v, "id"), "currency", J.s(v, "currency"), "banner", ""));
		});
		r.on("/api/package/edit.json", q -> {
			JsonObject p = pack(s, q);
			return p == null ? Res.notFound("Package") : save(s, q, p);
		});
		r.on("/api/package/delete.json", q -> {
			JsonObject p = pack(s, q);
			if (p == null) return Res.notFound("Package");
			JsonObject out = render(p);
			s.delete("packages", J.i(p, "id"));
			for (JsonObject el : s.where("elements", "ref_id", J.i(p, "id"))) el.addProperty("ref_id", 0);
			return Res.ok(J.s(p, "name") + " has been deleted.", out);
		});
	}

	/** The package_id's package if it is at one of the caller's venues. */
	static JsonObject pack(Store s, Req q) {
		return s.atVenue(q.user, "packages", q.integer("package_id"));
	}

	static Set<String> days(String list) {
		Set<String> d = new LinkedHashSet<>();
		for (String x : list.split(",")) if (!x.trim().isEmpty()) d.add(x.trim());
		return d;
	}

	static Object save(Store s, Req q, JsonObject p) {
		Res.Errors e = new Res.Errors().require(q, "name", "price", "pax");
		if (q.has("price") && !q.str("price").trim().matches("\\d+(\\.\\d+)?")) e.add("price", "The price must be a number of at least 0.");
		if (q.has("pax") && !q.str("pax").trim().matches("0*[1-9]\\d*")) e.add("pax", "The pax must be at least 1.");
		Set<String> days = days(q.str("available_days"));
		if (!days.stream().allMatch(d -> d.matches("[1-7]"))) e.add("available", "The available days must be weekday numbers 1 to 7.");
		JsonElement sel = J.parse(q.has("selected_items") ? q.str("selected_items") : "[]");
		if (!sel.isJsonArray()) e.add("menu_items", "The selected items must be a list.");
		if (e.any()) return e.reply();
		JsonArray items = new JsonArray();
		if (sel.isJsonArray()) for (JsonElement x : sel.getAsJsonArray()) {
			JsonObject m = s.get("menu_items", J.i(x.getAsJsonObject(), "id"));
			if (m == null || J.i(m, "venue_id") != J.i(p, "venue_id")) continue;
			JsonObject o = m.deepCopy();
			o.remove("venue_id");
			o.addProperty("quantity", Math.max(1, J.i(x.getAsJsonObject(), "quantity")));
			items.add(o);
		}
		String type = q.str("type").trim().toLowerCase();
		p.addProperty("name", q.str("name").trim());
		p.addProperty("type", List.of("normal", "credit").contains(type) ? type : "normal");
		p.addProperty("price", q.num("price"));
		p.addProperty("pax", q.integer("pax"));
		p.addProperty("available_days", String.join(",", days));
		p.addProperty("inclusions", q.str("inclusions").trim());
		p.add("menu_items", items);
		if (q.files.containsKey("banner")) p.addProperty("banner", s.saveFile(q.files.get("banner")));
		else if (q.str("banner_delete").equals("yes")) p.addProperty("banner", "");
		boolean create = !p.has("id");
		if (create) s.insert("packages", p);
		return Res.ok(create ? "Package created." : "Package updated.", render(p));
	}

	/** A package with its banner as an image object. */
	static JsonObject render(JsonObject p) {
		JsonObject o = p.deepCopy();
		o.add("banner", J.image(J.s(p, "banner")));
		return o;
	}
}
