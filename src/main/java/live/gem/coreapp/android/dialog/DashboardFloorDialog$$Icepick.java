/*
 * Saves and restores the key, date and id fields of a DashboardFloorDialog in a Bundle, under keys
 * built from the helper's prefix. save writes the superclass state before these three fields.
 * restore reads these three fields first and then delegates to the superclass.
 */
package live.gem.coreapp.android.dialog;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class DashboardFloorDialog$$Icepick<T extends DashboardFloorDialog> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();

  private static final Injector.Helper H = new Injector.Helper("live.gem.coreapp.android.dialog.DashboardFloorDialog$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // A null bundle returns early and leaves key, date and id untouched.
    if (state == null) {
      return;
    }
    target.key = H.getString(state, "key");
    target.date = H.getString(state, "date");
    target.id = H.getInt(state, "id");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putString(state, "key", target.key);
    H.putString(state, "date", target.date);
    H.putInt(state, "id", target.id);
  }
}
