/*
 * Saves and restores the floor fragment's id and key fields in a Bundle so they survive
 * recreation. The helper is built with this class's name as its key prefix.
 */
package live.gem.coreapp.android.fragment.venue_owner.reservation;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class ReservationFloorFragment$$Icepick<T extends ReservationFloorFragment> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper H = new Injector.Helper("live.gem.coreapp.android.fragment.venue_owner.reservation.ReservationFloorFragment$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // With no saved state, the fields keep whatever newInstance set.
    if (state == null) return;
    target.id = H.getInt(state, "id");
    target.key = H.getString(state, "key");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putInt(state, "id", target.id);
    H.putString(state, "key", target.key);
  }
}
