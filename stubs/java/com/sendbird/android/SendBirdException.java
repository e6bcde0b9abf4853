// Stand-in for the SendBird Android SDK v3 (com.sendbird.sdk:sendbird-android-sdk, not on Maven Central): an error reported to a handler, with its code.
package com.sendbird.android;

public class SendBirdException extends Exception {

	static final int NOT_CONNECTED = 800101;
	private final int code;

	public SendBirdException(String message, int code) {
		super(message);
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	static SendBirdException notConnected() {
		return new SendBirdException("Connection must be made first.", NOT_CONNECTED);
	}
}
