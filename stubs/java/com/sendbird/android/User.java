// Stand-in for the SendBird Android SDK v3 (com.sendbird.sdk:sendbird-android-sdk, not on Maven Central): a chat user.
package com.sendbird.android;

public class User {

	final String userId;
	final String nickname;

	User(String userId) {
		this.userId = userId;
		this.nickname = userId;
	}

	public String getUserId() {
		return userId;
	}

	public String getNickname() {
		return nickname;
	}
}
