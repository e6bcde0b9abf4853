// Stand-in for the Freshchat SDK (com.freshchat.consumer:sdk, not on Maven Central): the support chat client, kept in memory: config, user, identity, push token and the pushes it was handed.
package com.freshchat.consumer.sdk;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Freshchat {

	/** Sent through LocalBroadcastManager when identifyUser gives the user a new restore id. */
	public static final String FRESHCHAT_USER_RESTORE_ID_GENERATED = "com.freshchat.consumer.sdk.UserRestoreIdGenerated";

	private static Freshchat instance;
	private Context context;
	private FreshchatConfig config;
	private FreshchatUser user = new FreshchatUser();
	private String pushToken;
	private final List<RemoteMessage> messages = new ArrayList<>();

	private Freshchat(Context context) {
		this.context = context;
	}

	public static synchronized Freshchat getInstance(Context context) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (instance == null) instance = new Freshchat(app);
		instance.context = app;
		return instance;
	}

	/** A push that Freshchat sent: its data names Freshchat as the source. */
	public static boolean isFreshchatNotification(RemoteMessage remoteMessage) {
		return "freshchat".equals(remoteMessage.getData().get("source"));
	}

	public void init(FreshchatConfig config) {
		this.config = config;
	}

	public FreshchatUser getUser() {
		return user;
	}

	public void setUser(FreshchatUser user) {
		this.user = user;
	}

	/**
	 * Ties the user to the app's id. With no restore id to bring back, a new one is made and
	 * announced by FRESHCHAT_USER_RESTORE_ID_GENERATED.
	 */
	public void identifyUser(String externalId, String restoreId) {
		user.externalId = externalId;
		if (restoreId != null && !restoreId.isEmpty()) {
			user.restoreId = restoreId;
			return;
		}
		user.restoreId = UUID.randomUUID().toString();
		LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(FRESHCHAT_USER_RESTORE_ID_GENERATED));
	}

	public void setPushRegistrationToken(String token) {
		pushToken = token;
	}

	public void handleFcmMessage(RemoteMessage remoteMessage) {
		messages.add(remoteMessage);
	}
}
