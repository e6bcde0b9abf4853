// Stand-in for the SendBird Android SDK v3 (com.sendbird.sdk:sendbird-android-sdk, not on Maven Central): what messages share: the ids, the channel, the sender and the time.
package com.sendbird.android;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public abstract class BaseMessage {

	private static final AtomicLong LAST_MESSAGE_ID = new AtomicLong();

	final String requestId = UUID.randomUUID().toString();
	final String channelUrl;
	final User sender;
	long messageId;
	long createdAt = System.currentTimeMillis();

	BaseMessage(BaseChannel channel) {
		channelUrl = channel.url;
		sender = SendBird.currentUser;
	}

	/** Gives the message its id once the channel has taken it. */
	void sent() {
		messageId = LAST_MESSAGE_ID.incrementAndGet();
	}

	/** Set when the message is made, so a message still being sent can be matched to its result. */
	public String getRequestId() {
		return requestId;
	}

	/** 0 until the channel has taken the message. */
	public long getMessageId() {
		return messageId;
	}

	public User getSender() {
		return sender;
	}

	/** In milliseconds since the epoch. */
	public long getCreatedAt() {
		return createdAt;
	}
}
