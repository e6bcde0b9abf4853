/*
 * Saves and restores the customerUserType field of a ReservationMainFragment through a Bundle, as
 * a Serializable under the "customerUserType" key. It uses the Icepick helper with a key prefix
 * built from this class name, and both methods also call the Injector.Object superclass.
 */
package live.gem.coreapp.android.fragment.venue_owner.reservation;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class ReservationMainFragment$$Icepick<T extends ReservationMainFragment> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final Injector.Helper H = new Injector.Helper("live.gem.coreapp.android.fragment.venue_owner.reservation.ReservationMainFragment$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // A null Bundle means there is no saved state, so the field keeps whatever newInstance set.
    if (state == null) return;
    target.customerUserType = (live.gem.coreapp.android.fragment.venue_owner.reservation.ReservationContentFragment.CustomerUserType) H.getSerializable(state, "customerUserType");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putSerializable(state, "customerUserType", target.customerUserType);
  }
}
