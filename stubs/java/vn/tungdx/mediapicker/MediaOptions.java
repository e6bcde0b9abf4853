// Stand-in for tungdx mediapicker (com.github.tungdx:mediapicker, not on Maven Central): what the picker may pick and how a picked photo is cropped and saved.
package vn.tungdx.mediapicker;

import android.graphics.Bitmap;

import java.io.Serializable;

public class MediaOptions implements Serializable {

	boolean isCropped;
	int aspectX;
	int aspectY;
	Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;

	public void setCompressFormat(Bitmap.CompressFormat compressFormat) {
		this.compressFormat = compressFormat;
	}

	public Bitmap.CompressFormat getCompressFormat() {
		return compressFormat;
	}

	public boolean isCropped() {
		return isCropped;
	}

	public int getAspectX() {
		return aspectX;
	}

	public int getAspectY() {
		return aspectY;
	}

	public static class Builder {
		private final MediaOptions options = new MediaOptions();

		/** Photos are all this picker picks. */
		public Builder selectPhoto() {
			return this;
		}

		/** This picker picks one photo at a time. */
		public Builder canSelectMultiPhoto(boolean canSelectMultiPhoto) {
			return this;
		}

		public Builder setIsCropped(boolean isCropped) {
			options.isCropped = isCropped;
			return this;
		}

		public Builder setAspectX(int aspectX) {
			options.aspectX = aspectX;
			return this;
		}

		public Builder setAspectY(int aspectY) {
			options.aspectY = aspectY;
			return this;
		}

		/** Whether the user may change the crop's aspect; this picker has no crop screen and always keeps it. */
		public Builder setFixAspectRatio(boolean fixAspectRatio) {
			return this;
		}

		public MediaOptions build() {
			return options;
		}
	}
}
