// Stand-in for the app's REST server: log in, forgot password, app settings and the own profile.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.UUID;

final class AuthRoutes {
	static void register(Router r, Store s) {
		r.open("/api/auth/login.json", q -> {
			Res.Errors e = new Res.Errors().require(q, "username", "password");
			if (e.any()) return e.reply();
			String name = q.str("username").trim();
			JsonObject u = s.all("users").stream().filter(x -> Store.ROLES.contains(J.s(x, "type"))
					&& (J.s(x, "username").equalsIgnoreCase(name) || J.s(x, "email").equalsIgnoreCase(name))).findFirst().orElse(null);
			if (u == null || !J.s(u, "password").equals(q.str("password")))
				return Res.fail("INVALID_CREDENTIALS", "These credentials do not match our records.");
			if (J.s(u, "is_active").equals("false")) return Res.fail("DEACTIVATED", "This account has been deactivated.");
			JsonObject reply = Res.ok("Logged in successfully.", Render.user(s, u, 0));
			reply.addProperty("token", s.issueToken(u));
			return reply;
		});
		r.open("/api/auth/forgot-password.json", q -> {
			Res.Errors e = new Res.Errors().require(q, "email").email(q, "email", "email");
			if (e.any()) return e.reply();
			String email = q.str("email").trim();
			JsonObject u = s.all("users").stream().filter(x -> J.s(x, "email").equalsIgnoreCase(email)).findFirst().orElse(null);
			if (u == null) return Res.fail("NOT_FOUND", "We can't find a user with that email address.");
			s.insert("password_resets", J.obj("user_id", J.i(u, "id"), "email", email, "token", UUID.randomUUID().toString(), "created_at", J.now()));
			return Res.ok("We have e-mailed your password reset link to " + email + ".", J.obj("email", email));
		});
		r.open("/api/setting/app.json", q -> {
			JsonArray countries = new JsonArray();
			for (JsonObject c : s.all("countries")) {
				JsonObject o = c.deepCopy();
				o.add("cities", J.wrap(J.a(c, "cities")));
				countries.add(o);
			}
			JsonObject reply = Res.ok("App settings.", new JsonObject());
			reply.add("countries", countries);
			reply.add("currencies", J.tree(s.all("currencies")));
			reply.add("version", s.settings.get("version"));
			return reply;
		});

		r.on("/api/profile/edit.json", q -> {
			JsonObject u = q.user;
			Res.Errors e = new Res.Errors().email(q, "email", "email");
			for (JsonObject x : s.all("users"))
				if (q.has("email") && x != u && J.s(x, "email").equalsIgnoreCase(q.str("email").trim())) e.add("email", "The email has already been taken.");
			if (q.p.containsKey("fname") && !q.has("fname")) e.add("name", "The first name field is required.");
			if (e.any()) return e.reply();
			for (String k : new String[]{"fname", "lname", "email", "birthdate", "gender", "city", "contact_iso", "contact_country", "description", "freshdesk_restore_id"})
				if (q.p.containsKey(k)) u.addProperty(k, q.str(k).trim());
			if (q.p.containsKey("fname") || q.p.containsKey("lname")) u.addProperty("name", (J.s(u, "fname") + " " + J.s(u, "lname")).trim());
			if (q.has("contact_number")) phone(u, q.str("contact_number"));
			return Res.ok("Profile updated.", Render.user(s, u, 0));
		});
		r.on("/api/profile/account.json", q -> Res.ok("Account details.", Render.user(s, q.user, 0)));
		r.on("/api/profile/change-last-seen.json", q -> {
			q.user.addProperty("last_seen", q.str("status"));
			q.user.addProperty("last_seen_at", J.now());
			return Res.ok("Status updated.", Render.user(s, q.user, 0));
		});
		r.on("/api/profile/info.json", q -> {
			JsonObject u = s.get("users", q.integer("user_id"));
			return u == null ? Res.notFound("User") : Res.ok("User details.", Render.user(s, u, 0));
		});
		r.on("/api/profile/change-avatar.json", q -> {
			Req.Upload f = q.files.get("file");
			if (f == null) return new Res.Errors().add("file", "The file field is required.").reply();
			q.user.addProperty("avatar", s.saveFile(f));
			return Res.ok("Avatar updated.", Render.user(s, q.user, 0));
		});
		r.on("/api/user/via-invite-code.json", q -> {
			for (JsonObject u : s.all("users"))
				if (q.has("invite_code") && J.s(u, "invite_code").equalsIgnoreCase(q.str("invite_code").trim())) return Res.ok("User found.", Render.user(s, u, 0));
			return Res.notFound("User");
		});
	}

	/** Stores a phone number sent with or without the dial code: contact_number = code + local part, edit_contact_number = local part. */
	static void phone(JsonObject u, String number) {
		String cc = J.s(u, "contact_country").replaceAll("\\D", ""), n = number.replaceAll("\\D", "");
		String local = !cc.isEmpty() && n.startsWith(cc) && n.length() > cc.length() + 6 ? n.substring(cc.length()) : n;
		u.addProperty("edit_contact_number", local);
		u.addProperty("contact_number", cc + local);
	}
}
