// Stand-in for the SendBird Android SDK v3 (com.sendbird.sdk:sendbird-android-sdk, not on Maven Central): a text message, with its custom type and data.
package com.sendbird.android;

public class UserMessage extends BaseMessage {

	final String message;
	final String data;
	final String customType;

	UserMessage(BaseChannel channel, String message, String data, String customType) {
		super(channel);
		this.message = message;
		this.data = data;
		this.customType = customType;
	}

	public String getMessage() {
		return message;
	}

	public String getCustomType() {
		return customType;
	}

	public String getData() {
		return data;
	}
}
