// Stand-in for the SendBird Android SDK v3 (com.sendbird.sdk:sendbird-android-sdk, not on Maven Central): a channel with its messages, kept in memory.
package com.sendbird.android;

import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseChannel {

	final String url;
	final List<BaseMessage> messages = new ArrayList<>();

	public interface SendUserMessageHandler {
		void onSent(UserMessage message, SendBirdException e);
	}

	public interface SendFileMessageWithProgressHandler {
		void onProgress(int bytesSent, int totalBytesSent, int totalBytesToSend);

		void onSent(FileMessage message, SendBirdException e);
	}

	BaseChannel(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	/** Pages through the channel's sent messages from the newest back. */
	public PreviousMessageListQuery createPreviousMessageListQuery() {
		return new PreviousMessageListQuery(this);
	}

	/**
	 * Returns the message at once (it has its request id but no message id yet); the handler
	 * gets it back, now sent and kept in the channel, or the error.
	 */
	public UserMessage sendUserMessage(String message, SendUserMessageHandler handler) {
		UserMessage userMessage = new UserMessage(this, message, "", "");
		SendBird.MAIN.post(() -> handler.onSent(userMessage, send(userMessage)));
		return userMessage;
	}

	/**
	 * As sendUserMessage; the file stays where it is and the message's url points at it.
	 * Progress is reported once, when the whole file is taken.
	 */
	public FileMessage sendFileMessage(File file, String name, String type, int size, String data, String customType,
			List<FileMessage.ThumbnailSize> thumbnailSizes, SendFileMessageWithProgressHandler handler) {
		FileMessage fileMessage = new FileMessage(this, Uri.fromFile(file).toString(), name, type, size, data, customType, thumbnailSizes);
		SendBird.MAIN.post(() -> {
			SendBirdException e = file.isFile() ? send(fileMessage) : new SendBirdException("The file cannot be read.", 800200);
			if (e == null) handler.onProgress(size, size, size);
			handler.onSent(fileMessage, e);
		});
		return fileMessage;
	}

	private SendBirdException send(BaseMessage message) {
		if (SendBird.currentUser == null) return SendBirdException.notConnected();
		message.sent();
		synchronized (messages) {
			messages.add(message);
		}
		return null;
	}
}
