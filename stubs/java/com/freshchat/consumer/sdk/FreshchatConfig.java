// Stand-in for the Freshchat SDK (com.freshchat.consumer:sdk, not on Maven Central): the app's credentials and which attachment sources chat offers.
package com.freshchat.consumer.sdk;

public class FreshchatConfig {

	final String appId;
	final String appKey;
	boolean cameraCaptureEnabled;
	boolean gallerySelectionEnabled;

	public FreshchatConfig(String appId, String appKey) {
		this.appId = appId;
		this.appKey = appKey;
	}

	public void setCameraCaptureEnabled(boolean cameraCaptureEnabled) {
		this.cameraCaptureEnabled = cameraCaptureEnabled;
	}

	public void setGallerySelectionEnabled(boolean gallerySelectionEnabled) {
		this.gallerySelectionEnabled = gallerySelectionEnabled;
	}
}
