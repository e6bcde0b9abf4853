// Stand-in for the SendBird Android SDK v3 (com.sendbird.sdk:sendbird-android-sdk, not on Maven Central): a group channel, found by its url; channels are made on first use, since the app's server creates them.
package com.sendbird.android;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupChannel extends BaseChannel {

	private static final Map<String, GroupChannel> CHANNELS = new HashMap<>();
	private final List<Member> typingMembers = new ArrayList<>();
	/** Each member's user id and the id of the last message they have read. */
	private final Map<String, Long> lastRead = new HashMap<>();

	public interface GroupChannelGetHandler {
		void onResult(GroupChannel channel, SendBirdException e);
	}

	public interface GroupChannelRefreshHandler {
		void onResult(SendBirdException e);
	}

	GroupChannel(String url) {
		super(url);
	}

	public static void getChannel(String url, GroupChannelGetHandler handler) {
		SendBird.MAIN.post(() -> {
			if (SendBird.currentUser == null) handler.onResult(null, SendBirdException.notConnected());
			else if (url == null || url.isEmpty()) handler.onResult(null, new SendBirdException("The channel url is empty.", 400100));
			else synchronized (CHANNELS) {
				GroupChannel channel = CHANNELS.get(url);
				if (channel == null) CHANNELS.put(url, channel = new GroupChannel(url));
				channel.lastRead.putIfAbsent(SendBird.currentUser.userId, 0L);
				handler.onResult(channel, null);
			}
		});
	}

	/** The channel has no name of its own here, so its url is shown. */
	public String getName() {
		return url;
	}

	/** Messages from other users that the current user has not read. */
	public int getUnreadMessageCount() {
		User user = SendBird.currentUser;
		if (user == null) return 0;
		long read = lastRead.getOrDefault(user.userId, 0L);
		int count = 0;
		synchronized (messages) {
			for (BaseMessage message : messages) {
				if (message.messageId > read && message.sender != null && !message.sender.userId.equals(user.userId)) count++;
			}
		}
		return count;
	}

	/** Marks every message read by the current user and tells the channel handlers. */
	public void markAsRead() {
		User user = SendBird.currentUser;
		if (user == null) return;
		synchronized (messages) {
			lastRead.put(user.userId, messages.isEmpty() ? 0 : messages.get(messages.size() - 1).messageId);
		}
		for (SendBird.ChannelHandler handler : SendBird.channelHandlers()) handler.onReadReceiptUpdated(this);
	}

	/** How many members, the sender left out, have not read the message yet. */
	public int getReadReceipt(BaseMessage message) {
		int count = 0;
		for (Map.Entry<String, Long> member : lastRead.entrySet()) {
			if ((message.sender == null || !member.getKey().equals(message.sender.userId)) && member.getValue() < message.messageId) count++;
		}
		return count;
	}

	public void refresh(GroupChannelRefreshHandler handler) {
		SendBird.MAIN.post(() -> handler.onResult(SendBird.currentUser == null ? SendBirdException.notConnected() : null));
	}

	public void startTyping() {
		setTyping(true);
	}

	public void endTyping() {
		setTyping(false);
	}

	/** The members typing now, the current user left out. */
	public List<Member> getTypingMembers() {
		List<Member> members = new ArrayList<>();
		for (Member member : typingMembers) {
			if (SendBird.currentUser == null || !member.userId.equals(SendBird.currentUser.userId)) members.add(member);
		}
		return members;
	}

	private void setTyping(boolean typing) {
		User user = SendBird.currentUser;
		if (user == null) return;
		boolean changed = typingMembers.removeIf(member -> member.userId.equals(user.userId)) != typing;
		if (typing) typingMembers.add(new Member(user));
		if (changed) {
			for (SendBird.ChannelHandler handler : SendBird.channelHandlers()) handler.onTypingStatusUpdated(this);
		}
	}
}
