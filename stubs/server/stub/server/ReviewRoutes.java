// Stand-in for the app's REST server: customers' reviews of the caller's venues.
package stub.server;

import com.google.gson.JsonObject;

final class ReviewRoutes {
	static void register(Router r, Store s) {
		r.on("/api/review/show.json", q -> {
			JsonObject v = s.atVenue(q.user, "reviews", q.integer("review_id"));
			if (v == null) return Res.notFound("Review");
			JsonObject o = v.deepCopy();
			JsonObject u = s.get("users", J.i(v, "user_id"));
			o.add("user", J.wrap(u == null ? null : Render.user(s, u, 0)));
			return Res.ok("Review.", o);
		});
	}
}
