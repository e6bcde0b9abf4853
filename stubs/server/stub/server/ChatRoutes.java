// Stand-in for the app's REST server: chat (SendBird) identities for staff and chat channels for bookings.
package stub.server;

import com.google.gson.JsonObject;

import java.util.UUID;

final class ChatRoutes {
	static void register(Router r, Store s) {
		r.on("/api/sendbird/create-user.json", q -> {
			JsonObject c = s.first("chat_users", "user_id", q.userId());
			// Random local token; no SendBird user is created.
			if (c == null) c = s.insert("chat_users", J.obj("user_id", q.userId(), "chat_user_id", "staff_" + q.userId(),
					"nickname", J.s(q.user, "name"), "access_token", UUID.randomUUID().toString().replace("-", "")));
			return Res.ok("Chat user ready.", J.obj("user_id", J.s(c, "chat_user_id"), "access_token", J.s(c, "access_token")));
		});
		r.on("/api/sendbird/create-channel.json", q -> {
			JsonObject b = s.atVenue(q.user, "bookings", q.integer("booking_id"));
			if (b == null) return Res.notFound("Booking");
			// Local made-up URL; no SendBird channel is created.
			if (J.s(b, "sendbird_channel_url").isEmpty())
				b.addProperty("sendbird_channel_url", "sendbird_group_channel_" + J.i(b, "id") + "_" + UUID.randomUUID().toString().substring(0, 8));
			return Res.ok("Chat channel ready.", J.obj("channel_url", J.s(b, "sendbird_channel_url")));
		});
	}
}
