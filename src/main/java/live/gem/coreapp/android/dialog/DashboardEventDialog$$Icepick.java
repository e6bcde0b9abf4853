/*
 * Saves and restores the id, date and showNoEvent fields of a DashboardEventDialog in a Bundle,
 * under keys built from the helper's prefix. save writes the superclass state first and then these
 * three fields. restore reads the three fields before delegating to the superclass.
 */
package live.gem.coreapp.android.dialog;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class DashboardEventDialog$$Icepick<T extends DashboardEventDialog> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();

  private static final Injector.Helper H = new Injector.Helper("live.gem.coreapp.android.dialog.DashboardEventDialog$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // A null bundle leaves the fields exactly as they already were.
    if (state == null) {
      return;
    }
    target.id = H.getInt(state, "id");
    target.date = H.getString(state, "date");
    target.showNoEvent = H.getBoolean(state, "showNoEvent");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putInt(state, "id", target.id);
    H.putString(state, "date", target.date);
    H.putBoolean(state, "showNoEvent", target.showNoEvent);
  }
}
