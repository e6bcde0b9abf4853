/*
 * Copies the confirmation dialog's four @State fields into a Bundle and back. These are three
 * strings and the cancel background resource id, so the text and cancel styling survive
 * recreation. Keys carry the helper's class-name prefix. save writes the superclass state before
 * these fields. restore reads these fields and then lets the superclass restore its own.
 */
package live.gem.coreapp.android.dialog;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class ConfirmationDialog$$Icepick<T extends live.gem.coreapp.android.dialog.ConfirmationDialog> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final Injector.Helper H = new Injector.Helper("live.gem.coreapp.android.dialog.ConfirmationDialog$$Icepick.", BUNDLERS);
  @Override public void restore(T target, Bundle state) {
    // A null Bundle means a fresh start, so the fields keep whatever newInstance or the setters
    // gave them.
    if (state == null) {
      return;
    }
    target.message = H.getString(state, "message");
    target.positiveButton = H.getString(state, "positiveButton");
    target.negativeButton = H.getString(state, "negativeButton");
    target.cancelButtonBackgroundResId = H.getInt(state, "cancelButtonBackgroundResId");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putString(state, "message", target.message);
    H.putString(state, "positiveButton", target.positiveButton);
    H.putString(state, "negativeButton", target.negativeButton);
    H.putInt(state, "cancelButtonBackgroundResId", target.cancelButtonBackgroundResId);
  }
}
