// Stand-in for nodes filepicker (dk.nodes.filepicker:filepicker, not on Maven Central): turns the picked Uri into a File (content is copied into the cache under its display name).
package dk.nodes.filepicker.uriHelper;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FilePickerUriHelper {

	/** Null when the result has no Uri or its content cannot be read. */
	public static File getFile(Context context, Intent data) {
		Uri uri = data == null ? null : data.getData();
		if (uri == null) return null;
		if ("file".equals(uri.getScheme())) return new File(uri.getPath());
		String name = uri.getLastPathSegment();
		try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
			if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) name = cursor.getString(0);
		} catch (Exception ignored) {
		}
		File file = new File(context.getCacheDir(), new File(name == null ? "picked_file" : name).getName());
		try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
			if (in == null) return null;
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
			return file;
		} catch (Exception e) {
			return null;
		}
	}
}
