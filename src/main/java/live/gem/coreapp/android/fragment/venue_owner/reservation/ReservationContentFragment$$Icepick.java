/*
 * Copies the fragment's three @State fields (customer type, view type, status code) into a Bundle
 * and back, using the field names as keys and the shared helper for typed access. save writes its
 * fields after the superclass injector has saved its own, and restore reads its fields before
 * chaining to the superclass.
 */
package live.gem.coreapp.android.fragment.venue_owner.reservation;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class ReservationContentFragment$$Icepick<T extends ReservationContentFragment> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS  = new HashMap();

  private static final Injector.Helper         H         = new Injector.Helper("live.gem.coreapp.android.fragment.venue_owner.reservation.ReservationContentFragment$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // With no saved state, restore leaves the fields as they are, such as the values newInstance
    // assigned.
    if (state == null) {
      return;
    }

    target.customerUserType = (ReservationContentFragment.CustomerUserType) H.getSerializable(state, "customerUserType");
    target.viewType = (ReservationContentFragment.ViewType) H.getSerializable(state, "viewType");
    target.statusCode = H.getString(state, "statusCode");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);

    H.putSerializable(state, "customerUserType", target.customerUserType);
    H.putSerializable(state, "viewType", target.viewType);
    H.putString(state, "statusCode", target.statusCode);
  }
}
