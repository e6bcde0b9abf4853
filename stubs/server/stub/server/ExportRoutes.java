// Stand-in for the app's REST server: the team and customer exports, as Excel workbooks (.xlsx) made from the stored records.
package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class ExportRoutes {
	static void register(Router r, Store s) {
		r.on("/api/team/export.json", q -> {
			JsonObject v = s.venueFor(q.user, q.integer("venue_id"));
			if (v == null) return Res.notFound("Venue");
			if (!s.roleAt(q.user, J.i(v, "id")).equals("venue_owner")) return Res.fail("FORBIDDEN", "Only the venue owner can export the team.");
			List<List<Object>> rows = new ArrayList<>();
			rows.add(Arrays.asList("ID", "Name", "Username", "Email", "Contact Number", "Role", "Position", "Status"));
			for (JsonObject u : TeamRoutes.staff(s, q.user, J.i(v, "id"), "")) {
				JsonObject p = Render.user(s, u, J.i(v, "id")).getAsJsonObject("venues").getAsJsonArray("data").get(0).getAsJsonObject();
				rows.add(Arrays.asList(J.i(u, "id"), J.s(u, "name"), J.s(u, "username"), J.s(u, "email"), J.s(u, "contact_number"),
						J.s(p, "type"), J.s(p, "position"), J.s(u, "is_active").equals("false") ? "inactive" : "active"));
			}
			return Res.xlsx("Team-" + J.s(v, "venue_name").replaceAll("\\W+", "_") + ".xlsx", "Team", rows);
		});
		r.on("/api/customer/export.json", q -> {
			int vid = q.integer("venue_id");
			if (vid > 0 && s.venueFor(q.user, vid) == null) return Res.notFound("Venue");
			List<Integer> venues = s.venueIds(q.user, vid);
			List<List<Object>> rows = new ArrayList<>();
			rows.add(Arrays.asList("ID", "Venue", "Name", "Email", "Contact Number", "Gender", "Birthdate", "VIP", "GEM Member",
					"Liquor Preference", "Visits", "Lifetime Spent", "Last Visit", "Notes"));
			for (JsonObject c : s.find("customers", c -> venues.contains(J.i(c, "venue_id")))) {
				JsonObject st = Render.customerStats(s, c, "");
				List<String> liquor = new ArrayList<>();
				for (JsonElement x : J.a(c, "liquor_preference")) liquor.add(x.getAsString());
				rows.add(Arrays.asList(J.i(c, "id"), J.s(s.get("venues", J.i(c, "venue_id")), "venue_name"), J.s(c, "name"), J.s(c, "email"),
						J.s(c, "contact_country") + J.s(c, "contact"), J.s(c, "gender"), J.s(c, "birthdate"), J.b(c, "is_vip") ? "yes" : "no",
						J.i(c, "user_id") > 0 ? "yes" : "no", String.join(", ", liquor), J.i(st, "no_of_visits"),
						J.s(st, "currency") + " " + String.format("%.2f", J.d(st, "lifetime_spent")), J.s(st, "last_visit"), J.s(c, "notes")));
			}
			return Res.xlsx("Customers.xlsx", "Customers", rows);
		});
	}
}
