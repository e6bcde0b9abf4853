// Stand-in for the app's REST server: a venue's menu items (list, grouped by category, create, edit, delete; packages keep their copies in step).
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

final class MenuRoutes {
	static void register(Router r, Store s) {
		r.on("/api/menu-item/all.json", q -> {
			JsonObject v = s.venueFor(q.user, q.integer("venue_id"));
			return v == null ? Res.notFound("Venue") : Res.page(q, "Menu items.", s.where("menu_items", "venue_id", J.i(v, "id")), JsonObject::deepCopy);
		});
		r.on("/api/menu-item/categorized.json", q -> {
			JsonObject v = s.venueFor(q.user, q.integer("venue_id"));
			if (v == null) return Res.notFound("Venue");
			Map<String, JsonObject> groups = new LinkedHashMap<>();
			for (JsonObject o : s.where("menu_items", "venue_id", J.i(v, "id")))
				groups.computeIfAbsent(J.s(o, "category"), c -> J.obj("category", c, "items", new JsonArray())).getAsJsonArray("items").add(o.deepCopy());
			return Res.page(q, "Menu items by category.", new ArrayList<>(groups.values()), o -> o);
		});
		r.on("/api/menu-item/create.json", q -> {
			JsonObject v = s.venueFor(q.user, q.integer("venue_id"));
			return v == null ? Res.notFound("Venue") : save(s, q, J.obj("venue_id", J.i(v, "id"), "currency", J.s(v, "currency")));
		});
		r.on("/api/menu-item/edit.json", q -> {
			JsonObject o = item(s, q);
			return o == null ? Res.notFound("Menu item") : save(s, q, o);
		});
		r.on("/api/menu-item/delete.json", q -> {
			JsonObject o = item(s, q);
			if (o == null) return Res.notFound("Menu item");
			s.delete("menu_items", J.i(o, "id"));
			for (JsonObject p : s.where("packages", "venue_id", J.i(o, "venue_id"))) {
				JsonArray a = new JsonArray();
				for (JsonElement x : J.a(p, "menu_items")) if (J.i(x.getAsJsonObject(), "id") != J.i(o, "id")) a.add(x);
				p.add("menu_items", a);
			}
			return Res.ok(J.s(o, "name") + " has been deleted.", o);
		});
	}

	/** The item_id's menu item if it is at one of the caller's venues. */
	static JsonObject item(Store s, Req q) {
		return s.atVenue(q.user, "menu_items", q.integer("item_id"));
	}

	static Object save(Store s, Req q, JsonObject o) {
		Res.Errors e = new Res.Errors().require(q, "name", "category", "price");
		if (q.has("price") && !q.str("price").trim().matches("\\d+(\\.\\d+)?")) e.add("price", "The price must be a number of at least 0.");
		for (JsonObject x : s.where("menu_items", "venue_id", J.i(o, "venue_id")))
			if (x != o && J.s(x, "name").equalsIgnoreCase(q.str("name").trim())) e.add("name", "The name has already been taken.");
		if (e.any()) return e.reply();
		o.addProperty("name", q.str("name").trim());
		o.addProperty("price", q.num("price"));
		o.addProperty("category", q.str("category").trim());
		boolean create = !o.has("id");
		if (create) s.insert("menu_items", o);
		for (JsonObject p : s.where("packages", "venue_id", J.i(o, "venue_id")))
			for (JsonElement x : J.a(p, "menu_items"))
				if (J.i(x.getAsJsonObject(), "id") == J.i(o, "id")) for (String k : new String[]{"name", "price", "category"}) x.getAsJsonObject().add(k, o.get(k));
		return Res.ok(create ? "Menu item created." : "Menu item updated.", o.deepCopy());
	}
}
