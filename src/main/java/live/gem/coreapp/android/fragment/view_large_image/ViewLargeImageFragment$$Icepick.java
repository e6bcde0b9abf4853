/*
 * Copies the fragment's four @State fields into a saved-state Bundle and back, so the image
 * strings, bitmaps, start page and QR mode survive recreation; save stores the superclass state
 * first and then each field, while restore reads each field and then calls the superclass.
 */
package live.gem.coreapp.android.fragment.view_large_image;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class ViewLargeImageFragment$$Icepick<T extends ViewLargeImageFragment> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper H = new Injector.Helper("live.gem.coreapp.android.fragment.view_large_image.ViewLargeImageFragment$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // A null bundle means nothing was saved, so the fields keep the values they were given at
    // construction.
    if (state == null) return;
    target.images = H.getStringArray(state, "images");
    // The array comes back typed as Parcelable[], so toBitmaps retypes it to fit the Bitmap[]
    // field.
    target.imagesBitmap = toBitmaps(H.getParcelableArray(state, "imagesBitmap"));
    target.startingIndex = H.getInt(state, "startingIndex");
    target.useBitmap = H.getBoolean(state, "useBitmap");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putStringArray(state, "images", target.images);
    H.putParcelableArray(state, "imagesBitmap", target.imagesBitmap);
    H.putInt(state, "startingIndex", target.startingIndex);
    H.putBoolean(state, "useBitmap", target.useBitmap);
  }

  private static Bitmap[] toBitmaps(Parcelable[] array) {
    if (array == null) return null;
    Bitmap[] result = new Bitmap[array.length];
    // arraycopy checks each element at runtime, so a non-Bitmap element would throw
    // ArrayStoreException rather than be copied.
    System.arraycopy(array, 0, result, 0, array.length);
    return result;
  }
}
