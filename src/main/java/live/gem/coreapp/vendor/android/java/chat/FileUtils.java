/*
 * Gathers a Uri's local path, byte size and MIME type for chat attachments. A file Uri is read
 * from the file itself, and any other Uri from the first row of a content resolver query. A
 * generic binary type is used when no type can be found.
 */
package live.gem.coreapp.vendor.android.java.chat;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Hashtable;

public class FileUtils {

    /**
     * "path" (String, "" when the content has no file in local storage), "mime" (String) and
     * "size" (Integer, bytes) of a file or content Uri; null when the Uri cannot be read.
     */
    public static Hashtable<String, Object> getFileInfo(Context context, Uri uri) {
        Hashtable<String, Object> info = new Hashtable<>();
        // The resolver is asked for every kind of Uri; when it gives no type for a file Uri, the
        // extension look-up below fills it in.
        String mime = context.getContentResolver().getType(uri);
        if ("file".equals(uri.getScheme())) {
            File file = new File(uri.getPath());
            if (!file.exists()) return null;
            info.put("path", file.getAbsolutePath());
            // The length is stored as an Integer, as the cursor branch does, so callers read both
            // kinds the same way.
            info.put("size", (int) file.length());
            // For example, a Uri ending in "photo.jpg" gives the extension "jpg" and so
            // "image/jpeg".
            if (mime == null) mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()));
        } else {
            try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
                // A null cursor or one with no rows counts as unreadable.
                if (cursor == null || !cursor.moveToFirst()) return null;
                // getColumnIndex returns -1 for a column the provider lacks, so path becomes ""
                // and size 0.
                int data = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                int size = cursor.getColumnIndex(OpenableColumns.SIZE);
                String path = data < 0 ? null : cursor.getString(data);
                info.put("path", path == null ? "" : path);
                info.put("size", size < 0 ? 0 : cursor.getInt(size));
            } catch (Exception e) {
                // A query that throws is treated as unreadable.
                return null;
            }
        }
        info.put("mime", mime == null ? "application/octet-stream" : mime);
        return info;
    }
}
