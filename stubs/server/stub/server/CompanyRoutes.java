// Stand-in for the app's REST server: the caller's company and its settlements (merchant transactions).
package stub.server;

import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

final class CompanyRoutes {
	static void register(Router r, Store s) {
		r.on("/api/company/show.json", q -> {
			JsonObject c = s.get("companies", J.i(q.user, "company_id"));
			return c == null ? Res.notFound("Company") : Res.ok("Company details.", Render.company(c));
		});
		r.on("/api/company/edit.json", q -> {
			JsonObject c = s.get("companies", J.i(q.user, "company_id"));
			if (c == null) return Res.notFound("Company");
			Res.Errors e = new Res.Errors().require(q, "name", "address");
			if (!q.has("email_address")) e.add("email", "The email field is required.");
			e.email(q, "email_address", "email");
			if (!q.has("contact")) e.add("mobile", "The mobile field is required.");
			else if (!q.str("contact").replaceAll("[\\s()+-]", "").matches("\\d{6,15}")) e.add("mobile", "The mobile format is invalid.");
			if (e.any()) return e.reply();
			for (String k : new String[]{"name", "email_address", "contact", "address"}) c.addProperty(k, q.str(k).trim());
			if (q.files.containsKey("logo")) c.addProperty("logo", s.saveFile(q.files.get("logo")));
			return Res.ok("Company updated.", Render.company(c));
		});
		r.on("api/merchant-transaction/show.json", q -> {
			List<JsonObject> l = s.where("settlements", "company_id", J.i(q.user, "company_id"));
			l.sort(Comparator.comparing((JsonObject o) -> J.s(o, "payment_date")).reversed());
			return Res.list("Settlements.", l, o -> o);
		});
	}
}
