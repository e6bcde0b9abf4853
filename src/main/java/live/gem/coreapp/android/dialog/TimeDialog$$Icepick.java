/*
 * Saves and restores TimeDialog's selectedTime and format strings through a Bundle, so the chosen
 * time and its pattern survive the dialog being recreated. H is given this class's qualified name
 * along with the bundler map.
 */
package live.gem.coreapp.android.dialog;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class TimeDialog$$Icepick<T extends TimeDialog> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final Injector.Helper H = new Injector.Helper("live.gem.coreapp.android.dialog.TimeDialog$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // A null Bundle means a fresh start, so the fields keep whatever newInstance set.
    if (state == null) {
      return;
    }
    target.selectedTime = H.getString(state, "selectedTime");
    target.format = H.getString(state, "format");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putString(state, "selectedTime", target.selectedTime);
    H.putString(state, "format", target.format);
  }
}
