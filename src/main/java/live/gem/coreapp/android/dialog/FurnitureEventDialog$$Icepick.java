package live.gem.coreapp.android.dialog;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

// Generated code from Icepick. Do not modify!
public class FurnitureEventDialog$$Icepick<T extends FurnitureEventDialog> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper H = new Injector.Helper("live.gem.coreapp.android.dialog.FurnitureEventDialog$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // A null Bundle means no saved state, so the field keeps the value set in newInstance.
    if (state == null) return;
    // Only isEdit goes through the Bundle. The model and lists come back from the arguments, the
    // callback from the parent fragment.
    target.isEdit = H.getBoolean(state, "isEdit");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putBoolean(state, "isEdit", target.isEdit);
  }
}
