// Stand-in for the SendBird Android SDK v3 (com.sendbird.sdk:sendbird-android-sdk, not on Maven Central): a message carrying a file, with its name, type (mime) and url.
package com.sendbird.android;

import java.util.List;

public class FileMessage extends BaseMessage {

	final String url;
	final String name;
	final String type;
	final int size;
	final String data;
	final String customType;
	final List<ThumbnailSize> thumbnailSizes;

	/** The largest width and height of a thumbnail asked for. */
	public static class ThumbnailSize {
		final int maxWidth;
		final int maxHeight;

		public ThumbnailSize(int maxWidth, int maxHeight) {
			this.maxWidth = maxWidth;
			this.maxHeight = maxHeight;
		}
	}

	FileMessage(BaseChannel channel, String url, String name, String type, int size, String data, String customType, List<ThumbnailSize> thumbnailSizes) {
		super(channel);
		this.url = url;
		this.name = name;
		this.type = type;
		this.size = size;
		this.data = data;
		this.customType = customType;
		this.thumbnailSizes = thumbnailSizes;
	}

	public String getUrl() {
		return url;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}
}
