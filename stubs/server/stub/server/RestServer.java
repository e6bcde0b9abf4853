// Stand-in for the app's REST server: a small working replacement on the JDK's HttpServer, data in memory, seeded from seed.json.
package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RestServer {
	public static final String SEED = "stubs/server/seed.json";

	public final Store store = new Store();
	public final Router router = new Router();
	HttpServer http;
	ExecutorService pool;
	boolean verbose;

	/** Every area registers its routes here. */
	static void routes(Router r, Store s) {
		AuthRoutes.register(r, s);
		ChatRoutes.register(r, s);
		CompanyRoutes.register(r, s);
		DashboardRoutes.register(r, s);
		NotificationRoutes.register(r, s);
		ReviewRoutes.register(r, s);
		TeamRoutes.register(r, s);
		VenueRoutes.register(r, s);
		ExportRoutes.register(r, s);
		PlaceRoutes.register(r, s);
		CustodyRoutes.register(r, s);
		CustomerRoutes.register(r, s);
		EventRoutes.register(r, s);
		FloorRoutes.register(r, s);
		MenuRoutes.register(r, s);
		PackageRoutes.register(r, s);
		BookingRoutes.register(r, s);
		OrderRoutes.register(r, s);
		ReceiptRoutes.register(r, s);
		SalesRoutes.register(r, s);
		ClosingInfoRoutes.register(r, s);
		StatisticsRoutes.register(r, s);
	}

	/** Starts on 127.0.0.1 (port 0 = a free port) with the seed from stubs/server/seed.json or the classpath. */
	public static RestServer start(int port) throws IOException {
		return start(port, SEED);
	}

	public static RestServer start(int port, String seedPath) throws IOException {
		RestServer s = new RestServer();
		s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		// The realtime service listens on the next port; a free port is picked so that the next one is free too.
		for (int n = 0; port == 0 && n < 50 && !free(s.http.getAddress().getPort() + 1); n++) {
			s.http.stop(0);
			s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		}
		s.store.realtime = new Realtime(s.http.getAddress().getPort() + 1);
		s.store.realtime.start();
		s.store.base = "http://127.0.0.1:" + s.http.getAddress().getPort() + "/";
		s.store.load(seedPath);
		routes(s.router, s.store);
		s.http.createContext("/", s::serve);
		s.pool = Executors.newCachedThreadPool();
		s.http.setExecutor(s.pool);
		s.http.start();
		return s;
	}

	/** "http://127.0.0.1:PORT/" */
	public String url() {
		return store.base;
	}

	public void stop() {
		store.realtime.close();
		http.stop(0);
		pool.shutdownNow();
	}

	static boolean free(int port) {
		try (java.net.ServerSocket probe = new java.net.ServerSocket(port, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public static void main(String[] args) throws IOException {
		RestServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, args.length > 1 ? args[1] : SEED);
		s.verbose = true;
		System.out.println(s.url());
	}

	void serve(HttpExchange x) throws IOException {
		try {
			URI u = x.getRequestURI();
			String path = Router.norm(URLDecoder.decode((u.getScheme() == null && u.getRawAuthority() != null ? "/" + u.getRawAuthority() : "") + u.getRawPath(), "UTF-8"));
			Req q = path.startsWith("/files/") ? null : parse(x, path);
			Object reply;
			synchronized (store) {
				if (q == null) {
					Req.Upload f = store.files.get(path.substring(7));
					reply = f == null ? Res.notFound("File") : new Res.Raw(f.type, null, f.bytes);
				} else {
					Router.Handler h = router.routes.get(path);
					q.user = store.userByToken(q.token);
					if (h == null) reply = Res.fail("NOT_FOUND", "No such path: " + path);
					else if (q.user == null && !router.open.contains(path)) reply = Res.fail("UNAUTHORIZED", "Unauthenticated.");
					else reply = handle(h, q);
				}
			}
			if (verbose) System.out.println(x.getRequestMethod() + " " + path + " -> " + (reply instanceof JsonObject ? J.s((JsonObject) reply, "status_code") : "file"));
			byte[] body;
			if (reply instanceof Res.Raw) {
				Res.Raw r = (Res.Raw) reply;
				x.getResponseHeaders().set("Content-Type", r.type == null ? "application/octet-stream" : r.type);
				if (r.filename != null) x.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + r.filename + "\"");
				body = r.body;
			} else {
				x.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
				body = J.GSON.toJson((JsonElement) reply).getBytes(StandardCharsets.UTF_8);
			}
			x.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
			try (OutputStream o = x.getResponseBody()) {
				o.write(body);
			}
		} finally {
			x.close();
		}
	}

	static Object handle(Router.Handler h, Req q) {
		try {
			Object r = h.handle(q);
			return r == null ? Res.fail("SERVER_ERROR", "No reply.") : r;
		} catch (Exception e) {
			e.printStackTrace();
			return Res.fail("SERVER_ERROR", String.valueOf(e));
		}
	}

	/** Merges the query string, a JSON object body, a form body or multipart parts into one map. */
	static Req parse(HttpExchange x, String path) throws IOException {
		Req q = new Req(x.getRequestMethod(), path);
		form(q.p, x.getRequestURI().getRawQuery());
		String auth = x.getRequestHeaders().getFirst("Authorization");
		if (auth != null) q.token = auth.trim().replaceFirst("(?i)^bearer\\s+", "");
		byte[] body = x.getRequestBody().readAllBytes();
		String type = String.valueOf(x.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
		String text = new String(body, StandardCharsets.UTF_8).trim();
		if (type.startsWith("multipart/")) multipart(q, body, x.getRequestHeaders().getFirst("Content-Type"));
		else if (text.startsWith("{")) {
			JsonElement j = J.parse(text);
			if (j.isJsonObject())
				for (Map.Entry<String, JsonElement> e : j.getAsJsonObject().entrySet())
					if (!e.getValue().isJsonNull()) q.p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
		} else if (type.contains("x-www-form-urlencoded")) form(q.p, text);
		return q;
	}

	static void form(Map<String, String> p, String s) throws IOException {
		if (s == null || s.isEmpty()) return;
		for (String kv : s.split("&")) {
			int n = kv.indexOf('=');
			if (n < 0) p.put(URLDecoder.decode(kv, "UTF-8"), "");
			else p.put(URLDecoder.decode(kv.substring(0, n), "UTF-8"), URLDecoder.decode(kv.substring(n + 1), "UTF-8"));
		}
	}

	static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
	static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
	static final Pattern FILE = Pattern.compile("filename=\"([^\"]*)\"");
	static final Pattern TYPE = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)");

	/** multipart/form-data: text parts become parameters, file parts uploads. */
	static void multipart(Req q, byte[] body, String contentType) {
		Matcher bm = BOUNDARY.matcher(contentType);
		if (!bm.find()) return;
		byte[] sep = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
		int at = indexOf(body, sep, 0);
		while (at >= 0) {
			int start = at + sep.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
			int next = indexOf(body, sep, start);
			if (next < 0) break;
			int head = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (head > 0 && head < next) {
				String headers = new String(body, start, head - start, StandardCharsets.UTF_8);
				byte[] content = Arrays.copyOfRange(body, head + 4, Math.max(head + 4, next - 2));
				Matcher n = NAME.matcher(headers), f = FILE.matcher(headers), t = TYPE.matcher(headers);
				if (n.find()) {
					if (f.find()) q.files.put(n.group(1), new Req.Upload(f.group(1), t.find() ? t.group(1).trim()
							: URLConnection.guessContentTypeFromName(f.group(1)), content));
					else q.p.put(n.group(1), new String(content, StandardCharsets.UTF_8));
				}
			}
			at = next;
		}
	}

	static int indexOf(byte[] a, byte[] b, int from) {
		outer:
		for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
			for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
			return i;
		}
		return -1;
	}
}
