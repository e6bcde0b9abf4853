// Stand-in for the app's REST server: the places look-up the app's PlaceAPI calls, answered from the addresses in the store.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

final class PlaceRoutes {
	static void register(Router r, Store s) {
		// Any key parameter is ignored here, unlike Google's Places Autocomplete, which answers
		// REQUEST_DENIED without a valid key; a missing input gives ZERO_RESULTS here rather than
		// INVALID_REQUEST.
		r.open("/maps/api/place/autocomplete/json", q -> {
			Map<String, String> places = new LinkedHashMap<>();
			for (JsonObject v : s.all("venues")) {
				JsonObject i = v.has("info") ? v.getAsJsonObject("info") : new JsonObject();
				JsonObject country = s.first("countries", "iso", J.s(i, "country"));
				String a = String.join(", ", J.s(i, "street_address"), (J.s(i, "postal_code") + " " + J.s(i, "city")).trim(), J.s(i, "state"),
						J.s(country, "country_name")).replaceAll("(, )+", ", ").replaceAll("^, |, $", "");
				places.putIfAbsent(a, "venue-" + J.i(v, "id"));
			}
			for (JsonObject c : s.all("companies")) places.putIfAbsent(J.s(c, "address"), "company-" + J.i(c, "id"));
			for (JsonObject c : s.all("countries"))
				for (int n = 0; n < J.a(c, "cities").size(); n++) {
					String city = J.s(J.a(c, "cities").get(n).getAsJsonObject(), "name") + ", " + J.s(c, "country_name");
					places.putIfAbsent(city, "city-" + J.i(c, "id") + "-" + (n + 1));
				}
			JsonArray out = new JsonArray();
			String[] words = q.str("input").toLowerCase().trim().split("[\\s,]+");
			for (Map.Entry<String, String> p : places.entrySet()) {
				boolean all = !p.getKey().isEmpty() && q.has("input");
				for (String w : words) all &= p.getKey().toLowerCase().contains(w);
				if (all && out.size() < 5) out.add(J.obj("description", p.getKey(), "place_id", p.getValue()));
			}
			return J.obj("status", out.size() > 0 ? "OK" : "ZERO_RESULTS", "predictions", out);
		});
	}
}
