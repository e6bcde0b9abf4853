// Stand-in for the app's web server page of a venue customer's statistics (visits and spending over today, the last 7 or 30 days, or all time), as HTML.
package stub.server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

final class StatisticsRoutes {
	static void register(Router r, Store s) {
		// A web page: the app's WebView loads it without a token.
		r.open("/statistics/customer", q -> {
			JsonObject c = s.get("customers", q.integer("customer_id"));
			String range = q.str("range"), from = range.equals("today") ? J.today() : range.equals("week") ? LocalDate.now().minusDays(6).toString()
					: range.equals("month") ? LocalDate.now().minusDays(29).toString() : "";
			JsonObject st = c == null ? null : Render.customerStats(s, c, from);
			String html = c == null ? "<html><body><p>No statistics for this guest.</p></body></html>"
					: String.format("<html><body><h1>%s</h1><p class=\"range\">%s</p><p class=\"visits\">Visits: %d</p><p class=\"spent\">Spent: %s %.2f</p></body></html>",
					J.s(c, "name"), range, J.i(st, "no_of_visits"), J.s(st, "currency"), J.d(st, "lifetime_spent"));
			return new Res.Raw("text/html; charset=utf-8", null, html.getBytes(StandardCharsets.UTF_8));
		});
	}
}
