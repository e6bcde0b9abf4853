// Stand-in for the app's REST server: the route table (path -> handler); paths with or without a leading or trailing slash are one route.
package stub.server;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Router {
	public interface Handler {
		Object handle(Req q) throws Exception;
	}

	final Map<String, Handler> routes = new HashMap<>();
	final Set<String> open = new HashSet<>();

	/** A route that needs a valid token; the method (GET/POST) does not matter. */
	public void on(String path, Handler h) {
		routes.put(norm(path), h);
	}

	/** A route that needs no token. */
	public void open(String path, Handler h) {
		on(path, h);
		open.add(norm(path));
	}

	public static String norm(String path) {
		String p = ("/" + path).replaceAll("/+", "/");
		return p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
	}
}
