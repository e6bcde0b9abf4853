/*
 * Saves the create-floor dialog's key and value into a Bundle and restores them, so a recreated
 * dialog still sends the same pair when ok is pressed. Superclass state is written before these
 * fields and restored after them, and a null Bundle is ignored.
 */
package live.gem.coreapp.android.dialog;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class CreateFloorDialog$$Icepick<T extends live.gem.coreapp.android.dialog.CreateFloorDialog> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final Injector.Helper H = new Injector.Helper("live.gem.coreapp.android.dialog.CreateFloorDialog$$Icepick.", BUNDLERS);
  @Override public void restore(T target, Bundle state) {
    if (state == null) {
      return;
    }
    target.key = H.getString(state, "key");
    target.value = H.getInt(state, "value");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putString(state, "key", target.key);
    H.putInt(state, "value", target.value);
  }
}
