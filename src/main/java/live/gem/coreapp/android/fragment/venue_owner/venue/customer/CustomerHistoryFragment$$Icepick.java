/*
 * Saves and restores CustomerHistoryFragment's id field in a Bundle via Icepick, under the key
 * "id" with this class's qualified name as prefix, so the value outlives fragment recreation.
 */
package live.gem.coreapp.android.fragment.venue_owner.venue.customer;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class CustomerHistoryFragment$$Icepick<T extends CustomerHistoryFragment> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper H = new Injector.Helper("live.gem.coreapp.android.fragment.venue_owner.venue.customer.CustomerHistoryFragment$$Icepick.", BUNDLERS);
  @Override public void restore(T target, Bundle state) {
    // With no saved state, id keeps the value newInstance gave it.
    if (state == null) return;
    target.id = H.getInt(state, "id");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putInt(state, "id", target.id);
  }
}
