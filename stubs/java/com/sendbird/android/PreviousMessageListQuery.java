// Stand-in for the SendBird Android SDK v3 (com.sendbird.sdk:sendbird-android-sdk, not on Maven Central): pages through a channel's messages kept in memory, newest page first.
package com.sendbird.android;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PreviousMessageListQuery {

	private final BaseChannel channel;
	/** Index in the channel's messages where the next (older) page ends; -1 before the first load. */
	private int end = -1;
	private boolean loading;

	public interface MessageListQueryResult {
		void onResult(List<BaseMessage> messages, SendBirdException e);
	}

	PreviousMessageListQuery(BaseChannel channel) {
		this.channel = channel;
	}

	public boolean isLoading() {
		return loading;
	}

	public boolean hasMore() {
		return end != 0;
	}

	/**
	 * The next limit messages older than those already loaded: with reverse the newest comes first,
	 * otherwise the oldest.
	 */
	public void load(int limit, boolean reverse, MessageListQueryResult handler) {
		loading = true;
		SendBird.MAIN.post(() -> {
			loading = false;
			if (SendBird.currentUser == null) {
				handler.onResult(null, SendBirdException.notConnected());
				return;
			}
			List<BaseMessage> page;
			synchronized (channel.messages) {
				if (end < 0) end = channel.messages.size();
				int start = Math.max(0, end - limit);
				page = new ArrayList<>(channel.messages.subList(start, end));
				end = start;
			}
			if (reverse) Collections.reverse(page);
			handler.onResult(page, null);
		});
	}
}
