// Stand-in for the SendBird Android SDK v3 (com.sendbird.sdk:sendbird-android-sdk, not on Maven Central): a user as a member of a group channel.
package com.sendbird.android;

public class Member extends User {

	Member(User user) {
		super(user.userId);
	}
}
