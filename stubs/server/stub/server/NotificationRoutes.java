// Stand-in for the app's REST server: the caller's notifications, read marks, unread count and push token.
package stub.server;

import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

final class NotificationRoutes {
	static void register(Router r, Store s) {
		r.on("/api/notification/all.json", q -> Res.page(q, "Notifications.", mine(s, q), Render::notification));
		r.on("/api/notification/show.json", q -> {
			JsonObject n = find(s, q);
			if (n == null && !q.has("notification_id") && !mine(s, q).isEmpty()) n = mine(s, q).get(0);
			return n == null ? Res.notFound("Notification") : Res.ok("Notification.", Render.notification(n));
		});
		r.on("/api/notification/read.json", q -> {
			JsonObject n = find(s, q);
			if (n == null) return Res.notFound("Notification");
			n.addProperty("is_read", true);
			return Res.ok("Notification marked as read.", Render.notification(n));
		});
		r.on("/api/notification/unread-count.json", q -> {
			int n = (int) mine(s, q).stream().filter(o -> !J.b(o, "is_read")).count();
			JsonObject reply = Res.ok(n + " unread notifications.", J.obj("unread", n));
			reply.addProperty("unread", n);
			return reply;
		});
		r.on("/api/notification/update_reg_id.json", q -> {
			Res.Errors e = new Res.Errors().require(q, "device_reg_id");
			if (e.any()) return e.reply();
			q.user.addProperty("device_reg_id", q.str("device_reg_id"));
			return Res.ok("Device registered.", J.obj("id", 0));
		});
	}

	/** The caller's notifications, newest first. */
	static List<JsonObject> mine(Store s, Req q) {
		List<JsonObject> l = s.where("notifications", "user_id", q.userId());
		l.sort(Comparator.comparing((JsonObject o) -> J.s(o, "created_at")).reversed());
		return l;
	}

	/** By notification_id, which the app fills with the notification's code (or an id). */
	static JsonObject find(Store s, Req q) {
		for (JsonObject n : mine(s, q))
			if (q.has("notification_id") && (J.s(n, "code").equals(q.str("notification_id")) || J.s(n, "id").equals(q.str("notification_id")))) return n;
		return null;
	}
}
