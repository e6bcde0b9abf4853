// Stand-in for the app's REST server: the reply envelope (status, status_code, msg, data, errors), paging, validation errors and file replies.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.dhatim.fastexcel.Workbook;
import org.dhatim.fastexcel.Worksheet;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Pattern;

public final class Res {
	static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");

	public static JsonObject ok(String msg, Object data) {
		return J.obj("status", true, "status_code", "SUCCESS", "msg", msg, "data", data);
	}

	public static JsonObject fail(String code, String msg) {
		return J.obj("status", false, "status_code", code, "msg", msg);
	}

	public static JsonObject notFound(String what) {
		return fail("NOT_FOUND", what + " not found.");
	}

	/** A whole list, rendered, without paging. */
	public static JsonObject list(String msg, List<JsonObject> rows, Function<JsonObject, ?> render) {
		JsonArray a = new JsonArray();
		for (JsonObject o : rows) a.add(J.tree(render.apply(o)));
		return ok(msg, a);
	}

	/** One page of rows (params page, per_page), rendered, with meta.pagination; past the last page data is []. */
	public static JsonObject page(Req q, String msg, List<JsonObject> rows, Function<JsonObject, ?> render) {
		int per = q.perPage(), page = q.page(), total = rows.size();
		int from = Math.min(total, (page - 1) * per), to = Math.min(total, from + per);
		JsonObject r = list(msg, rows.subList(from, to), render);
		r.add("meta", J.obj("pagination", J.obj("total", total, "count", to - from, "per_page", per,
				"current_page", page, "total_pages", (total + per - 1) / per)));
		return r;
	}

	/** Validation errors keyed as ErrorModel reads them; reply() gives status false, REQUIREMENTS. */
	public static class Errors {
		final Map<String, List<String>> map = new LinkedHashMap<>();

		public Errors add(String field, String msg) {
			map.computeIfAbsent(field, k -> new ArrayList<>()).add(msg);
			return this;
		}

		public Errors require(Req q, String... keys) {
			for (String k : keys) if (!q.has(k)) add(k, "The " + k.replace('_', ' ') + " field is required.");
			return this;
		}

		/** An optional e-mail value read from param, reported under field. */
		public Errors email(Req q, String param, String field) {
			if (q.has(param) && !EMAIL.matcher(q.str(param).trim()).matches()) add(field, "The email must be a valid email address.");
			return this;
		}

		public boolean any() {
			return !map.isEmpty();
		}

		public JsonObject reply() {
			JsonObject r = fail("REQUIREMENTS", map.values().iterator().next().get(0));
			r.add("errors", J.tree(map));
			return r;
		}
	}

	/** A non-JSON reply (file download). */
	public static class Raw {
		public final String type, filename;
		public final byte[] body;

		public Raw(String type, String filename, byte[] body) {
			this.type = type;
			this.filename = filename;
			this.body = body;
		}
	}

	/** An Excel workbook of one sheet with the rows, numbers as numbers. */
	public static Raw xlsx(String filename, String sheet, List<List<Object>> rows) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			Workbook book = new Workbook(out, "Core", "1.0");
			Worksheet ws = book.newWorksheet(sheet);
			for (int r = 0; r < rows.size(); r++)
				for (int c = 0; c < rows.get(r).size(); c++) {
					Object v = rows.get(r).get(c);
					if (v instanceof Number) ws.value(r, c, (Number) v);
					else ws.value(r, c, v == null ? "" : v.toString());
				}
			book.finish();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return new Raw("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", filename, out.toByteArray());
	}
}
