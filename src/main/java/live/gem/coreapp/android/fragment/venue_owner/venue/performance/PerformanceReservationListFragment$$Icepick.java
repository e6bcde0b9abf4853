/*
 * Saves and restores the list fragment's customer type, view type and status code through a
 * Bundle, so a recreated fragment keeps which list it shows and which response code it accepts.
 * Each key is the field name, which the helper joins to the class-name prefix it was built with.
 */
package live.gem.coreapp.android.fragment.venue_owner.venue.performance;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class PerformanceReservationListFragment$$Icepick<T extends live.gem.coreapp.android.fragment.venue_owner.venue.performance.PerformanceReservationListFragment> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper HELPER = new Injector.Helper("live.gem.coreapp.android.fragment.venue_owner.venue.performance.PerformanceReservationListFragment$$Icepick.", BUNDLERS);

  /**
   * A null Bundle means a fresh start, so the fields keep the values newInstance gave them;
   * restore reads this class's fields first and the superclass's last, the reverse of save.
   */
  @Override public void restore(T target, Bundle state) {
    if (state == null) return;
    target.customerUserType = (live.gem.coreapp.android.fragment.venue_owner.venue.performance.PerformanceReservationListFragment.CustomerUserType) HELPER.getSerializable(state, "customerUserType");
    target.viewType = (live.gem.coreapp.android.fragment.venue_owner.venue.performance.PerformanceReservationListFragment.ViewType) HELPER.getSerializable(state, "viewType");
    target.statusCode = HELPER.getString(state, "statusCode");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    HELPER.putSerializable(state, "customerUserType", target.customerUserType);
    HELPER.putSerializable(state, "viewType", target.viewType);
    HELPER.putString(state, "statusCode", target.statusCode);
  }
}
