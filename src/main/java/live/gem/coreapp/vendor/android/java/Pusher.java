/*
 * Wraps a realtime Pusher client bound to one channel. The constructor builds the connection
 * options, creates the client and subscribes to the named channel. Callers then attach handlers
 * with bindEvent, open the socket with connect and close it with disconnect. Connection state
 * changes and errors go only to the Android log.
 */
package live.gem.coreapp.vendor.android.java;

import com.pusher.client.PusherOptions;
import com.pusher.client.channel.Channel;
import com.pusher.client.channel.SubscriptionEventListener;
import com.pusher.client.connection.ConnectionEventListener;
import com.pusher.client.connection.ConnectionStateChange;

import live.gem.coreapp.vendor.server.request.APIRequest;

public class Pusher {

    // Cloud
    private static final String PUSHER_API_KEY = "YOUR_PUSHER_API_KEY";
    private static final String PUSHER_CLUSTER = "ap1";

    // Channel
    public static final String PUSHER_CHANNEL_PREFIX = "menuorder.";

    // Event
    public static final String PUSHER_EVENT_NEW_ORDER = "NewOrderCreated";
    public static final String PUSHER_EVENT_ORDER_DELIVERED = "OrderDelivered";
    public static final String PUSHER_EVENT_SINGLE_ORDER_DELIVERED = "SingleOrderDelivered";

    private com.pusher.client.Pusher pusher;
    private Channel channel;

    public static Pusher newInstance(String channelName) {
        return new Pusher(channelName);
    }

    public Pusher(String channelName) {
        PusherOptions options = new PusherOptions();
        options.setCluster(PUSHER_CLUSTER);
        // With the app.server.url setting, the realtime service is on that machine, at the next port
        // (after the scheme's default port when the setting names none).
        java.net.URI server = java.net.URI.create(System.getProperty(APIRequest.SERVER_URL, ""));
        // When the URL names no port, the port falls back to the scheme's default. An https URL
        // without a port gives 443 and so websocket port 444, while an http URL with port 8000
        // gives 8001. With the property unset, the empty URI has no scheme, so 80 is picked but
        // never used.
        int port = server.getPort() != -1 ? server.getPort() : "https".equalsIgnoreCase(server.getScheme()) ? 443 : 80;
        // An empty or hostless setting leaves only the cluster option in place; when a host
        // exists, the client connects to it over an unencrypted websocket.
        if (server.getHost() != null)
            options.setHost(server.getHost()).setWsPort(port + 1).setEncrypted(false);

        pusher = new com.pusher.client.Pusher(PUSHER_API_KEY, options);
        // The channel is assigned here, before connect, so bindEvent can be called on any instance
        // right after construction.
        channel = pusher.subscribe(channelName);
    }

    public void bindEvent(String eventName, SubscriptionEventListener subscriptionEventListener) {
        channel.bind(eventName, subscriptionEventListener);
    }

    public void unBindEvent(String eventName, SubscriptionEventListener subscriptionEventListener) {
        channel.unbind(eventName, subscriptionEventListener);
    }

    /**
     * Opens the socket; the listener only logs state transitions and error messages and passes
     * nothing back to callers.
     */
    public void connect() {
        // Connect client
        pusher.connect(new ConnectionEventListener() {
            @Override
            public void onConnectionStateChange(ConnectionStateChange change) {
                android.util.Log.d("Pusher", "State changed to " + change.getCurrentState() + " from " + change.getPreviousState());
            }

            @Override
            public void onError(String message, String code, Exception e) {
                android.util.Log.e("Pusher", message);
            }
        });
    }

    public void disconnect() {
        pusher.disconnect();
    }

}
