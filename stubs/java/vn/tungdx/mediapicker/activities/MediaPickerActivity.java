// Stand-in for tungdx mediapicker (com.github.tungdx:mediapicker, not on Maven Central): picks one photo through the system's content picker (ACTION_GET_CONTENT), crops it to the asked aspect when cropping is on, and returns the picked items.
package vn.tungdx.mediapicker.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;

public class MediaPickerActivity extends Activity {

	public static final String EXTRA_MEDIA_OPTIONS = "extra_media_options";
	public static final String EXTRA_MEDIA_SELECTED = "extra_media_selected";
	private static final int REQUEST_CONTENT = 1;

	public static void open(Activity activity, int requestCode, MediaOptions options) {
		activity.startActivityForResult(intent(activity, options), requestCode);
	}

	public static void open(Fragment fragment, int requestCode, MediaOptions options) {
		fragment.startActivityForResult(intent(fragment.getContext(), options), requestCode);
	}

	private static Intent intent(Context context, MediaOptions options) {
		return new Intent(context, MediaPickerActivity.class).putExtra(EXTRA_MEDIA_OPTIONS, options);
	}

	/** The items of a picker result; empty when nothing was picked. */
	@SuppressWarnings("unchecked")
	public static List<MediaItem> getMediaItemSelected(Intent data) {
		List<MediaItem> items = data == null ? null : (List<MediaItem>) data.getSerializableExtra(EXTRA_MEDIA_SELECTED);
		return items == null ? new ArrayList<>() : items;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			// The system's content picker opens in place of the tungdx picker's own gallery screen
			// of the device's media.
			startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE), REQUEST_CONTENT);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Uri uri = resultCode == RESULT_OK && data != null ? data.getData() : null;
		if (uri == null) {
			setResult(RESULT_CANCELED);
		} else {
			MediaOptions options = (MediaOptions) getIntent().getSerializableExtra(EXTRA_MEDIA_OPTIONS);
			ArrayList<MediaItem> items = new ArrayList<>();
			items.add(new MediaItem(uri, options != null && options.isCropped() ? crop(uri, options) : null));
			setResult(RESULT_OK, new Intent().putExtra(EXTRA_MEDIA_SELECTED, items));
		}
		finish();
	}

	/** The largest centred part of the photo with the asked aspect, saved in the options' format; null if the photo cannot be read. */
	private Uri crop(Uri uri, MediaOptions options) {
		try (InputStream in = getContentResolver().openInputStream(uri)) {
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			if (bitmap == null) return null;
			int width = bitmap.getWidth(), height = bitmap.getHeight();
			// The crop is cut from the centre with no screen for adjusting it, unlike the tungdx
			// picker, whose crop screen lets the user place it.
			if (options.getAspectX() > 0 && options.getAspectY() > 0) {
				width = Math.min(width, height * options.getAspectX() / options.getAspectY());
				height = Math.min(height, width * options.getAspectY() / options.getAspectX());
			}
			Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);
			File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + "." + options.getCompressFormat().name().toLowerCase());
			try (OutputStream out = new FileOutputStream(file)) {
				cropped.compress(options.getCompressFormat(), 90, out);
			}
			return Uri.fromFile(file);
		} catch (Exception e) {
			return null;
		}
	}
}
