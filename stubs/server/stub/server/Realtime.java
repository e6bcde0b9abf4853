// Stand-in for the app's realtime service (Pusher): the Pusher WebSocket protocol that pusher-java-client 1.8.2 speaks, on 127.0.0.1 at the port after the REST stand-in's; routes trigger events on channels when the store changes.
package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pusher.java_websocket.WebSocket;
import com.pusher.java_websocket.handshake.ClientHandshake;
import com.pusher.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class Realtime extends WebSocketServer {
	/** Pusher's close code that tells a client not to reconnect. */
	static final int NO_RECONNECT = 4000;

	final Map<String, Set<WebSocket>> channels = new ConcurrentHashMap<>();
	final AtomicInteger sockets = new AtomicInteger();

	Realtime(int port) {
		super(new InetSocketAddress("127.0.0.1", port));
	}

	@Override
	public void onOpen(WebSocket c, ClientHandshake h) {
		c.send(message("pusher:connection_established", null, J.obj("socket_id", sockets.incrementAndGet() + "." + c.hashCode(), "activity_timeout", 120)));
	}

	/** pusher:subscribe / pusher:unsubscribe with data.channel, and pusher:ping. */
	@Override
	public void onMessage(WebSocket c, String text) {
		JsonElement m = J.parse(text);
		if (!m.isJsonObject()) return;
		JsonElement d = m.getAsJsonObject().get("data");
		if (d != null && d.isJsonPrimitive()) d = J.parse(d.getAsString());
		String channel = d != null && d.isJsonObject() ? J.s(d.getAsJsonObject(), "channel") : "";
		switch (J.s(m.getAsJsonObject(), "event")) {
			case "pusher:subscribe":
				channels.computeIfAbsent(channel, k -> ConcurrentHashMap.newKeySet()).add(c);
				c.send(message("pusher_internal:subscription_succeeded", channel, new JsonObject()));
				break;
			case "pusher:unsubscribe":
				channels.getOrDefault(channel, ConcurrentHashMap.newKeySet()).remove(c);
				break;
			case "pusher:ping":
				c.send(message("pusher:pong", null, new JsonObject()));
				break;
		}
	}

	@Override
	public void onClose(WebSocket c, int code, String reason, boolean remote) {
		for (Set<WebSocket> l : channels.values()) l.remove(c);
	}

	@Override
	public void onError(WebSocket c, Exception e) {
		System.err.println("realtime: " + e);
	}

	/** Sends the event, its data as JSON text, to every client subscribed to the channel. */
	public void trigger(String channel, String event, Object data) {
		String m = message(event, channel, J.tree(data));
		for (WebSocket c : channels.getOrDefault(channel, ConcurrentHashMap.newKeySet()))
			if (c.isOpen()) c.send(m);
	}

	/** How many clients listen on the channel. */
	public int subscribers(String channel) {
		return channels.getOrDefault(channel, ConcurrentHashMap.newKeySet()).size();
	}

	static String message(String event, String channel, JsonElement data) {
		JsonObject o = J.obj("event", event);
		if (channel != null) o.addProperty("channel", channel);
		o.addProperty("data", J.GSON.toJson(data));
		return o.toString();
	}

	/** Closes every client with the code that stops its reconnecting, then the server. */
	void close() {
		List<WebSocket> open;
		synchronized (connections()) {
			open = new ArrayList<>(connections());
		}
		for (WebSocket c : open) c.close(NO_RECONNECT, "The server stopped.");
		try {
			stop(1000);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
