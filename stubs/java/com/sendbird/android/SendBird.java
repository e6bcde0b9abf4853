// Stand-in for the SendBird Android SDK v3 (com.sendbird.sdk:sendbird-android-sdk, not on Maven Central): the connection, kept in memory; handlers are called back on the main thread.
package com.sendbird.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class SendBird {

	static final Handler MAIN = new Handler(Looper.getMainLooper());
	static User currentUser;
	static final Map<String, ChannelHandler> CHANNEL_HANDLERS = new LinkedHashMap<>();
	static final Map<String, ConnectionHandler> CONNECTION_HANDLERS = new LinkedHashMap<>();
	static String appId;
	static boolean autoBackgroundDetection = true;

	public interface ConnectHandler {
		void onConnected(User user, SendBirdException e);
	}

	public interface DisconnectHandler {
		void onDisconnected();
	}

	public interface ConnectionHandler {
		void onReconnectStarted();

		void onReconnectSucceeded();

		void onReconnectFailed();
	}

	/** Channel events; only onMessageReceived must be handled. */
	public abstract static class ChannelHandler {
		public abstract void onMessageReceived(BaseChannel channel, BaseMessage message);

		public void onMessageDeleted(BaseChannel channel, long msgId) {
		}

		public void onMessageUpdated(BaseChannel channel, BaseMessage message) {
		}

		public void onReadReceiptUpdated(GroupChannel channel) {
		}

		public void onTypingStatusUpdated(GroupChannel channel) {
		}
	}

	public static void init(String appId, Context context) {
		SendBird.appId = appId;
	}

	/** Signs the user in (an empty user id is refused); the access token is not checked here. */
	public static void connect(String userId, String accessToken, ConnectHandler handler) {
		MAIN.post(() -> {
			if (userId == null || userId.isEmpty()) {
				handler.onConnected(null, new SendBirdException("The user id is empty.", 400100));
				return;
			}
			if (currentUser == null || !currentUser.userId.equals(userId)) currentUser = new User(userId);
			handler.onConnected(currentUser, null);
		});
	}

	/** The signed-in user; null when not connected. */
	public static User getCurrentUser() {
		return currentUser;
	}

	public static void disconnect(DisconnectHandler handler) {
		currentUser = null;
		if (handler != null) MAIN.post(handler::onDisconnected);
	}

	/** Whether the connection closes while the app is in the background (kept only). */
	public static void setAutoBackgroundDetection(boolean autoBackgroundDetection) {
		SendBird.autoBackgroundDetection = autoBackgroundDetection;
	}

	public static void addChannelHandler(String id, ChannelHandler handler) {
		CHANNEL_HANDLERS.put(id, handler);
	}

	public static void removeChannelHandler(String id) {
		CHANNEL_HANDLERS.remove(id);
	}

	public static void addConnectionHandler(String id, ConnectionHandler handler) {
		CONNECTION_HANDLERS.put(id, handler);
	}

	public static void removeConnectionHandler(String id) {
		CONNECTION_HANDLERS.remove(id);
	}

	static Iterable<ChannelHandler> channelHandlers() {
		return new ArrayList<>(CHANNEL_HANDLERS.values());
	}
}
