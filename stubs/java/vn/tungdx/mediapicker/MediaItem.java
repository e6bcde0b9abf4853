// Stand-in for tungdx mediapicker (com.github.tungdx:mediapicker, not on Maven Central): one picked photo: where it came from and, when cropped, the cropped copy.
package vn.tungdx.mediapicker;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;

public class MediaItem implements Serializable {

	private final String uriOrigin;
	private final String uriCropped;

	public MediaItem(Uri uriOrigin, Uri uriCropped) {
		this.uriOrigin = uriOrigin.toString();
		this.uriCropped = uriCropped == null ? null : uriCropped.toString();
	}

	public Uri getUriOrigin() {
		return Uri.parse(uriOrigin);
	}

	/** The cropped copy if there is one, else the original; content is copied to a cache file. */
	public File getFile(Context context) throws IOException {
		Uri uri = Uri.parse(uriCropped != null ? uriCropped : uriOrigin);
		if ("file".equals(uri.getScheme())) return new File(uri.getPath());
		File file = new File(context.getCacheDir(), "media_" + System.currentTimeMillis() + "_" + uri.getLastPathSegment());
		try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
			if (in == null) throw new IOException("Cannot read " + uri);
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
		}
		return file;
	}
}
