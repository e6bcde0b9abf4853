/*
 * Saves four fields of VenueFloorPlanDashboardFragment (venue id, event id, selected date and the
 * page-ready flag) into a Bundle and reads them back. The helper is given a class-name prefix and
 * the shared bundler map. Keys are the field names.
 */
package live.gem.coreapp.android.fragment.venue_owner.venue.details;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class VenueFloorPlanDashboardFragment$$Icepick<T extends VenueFloorPlanDashboardFragment> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper H = new Injector.Helper(
          "live.gem.coreapp.android.fragment.venue_owner.venue.details.VenueFloorPlanDashboardFragment$$Icepick.",
          BUNDLERS);

  @Override
  public void restore(T target, Bundle state) {
    // A null Bundle means there is no saved state, so the fields keep their current values and the
    // superclass restore is skipped as well.
    if (state == null) {
      return;
    }
    target.venueID = H.getInt(state, "venueID");
    target.eventID = H.getInt(state, "eventID");
    target.selectedDate = H.getString(state, "selectedDate");
    target.webIsReady = H.getBoolean(state, "webIsReady");
    super.restore(target, state);
  }

  @Override
  public void save(T target, Bundle state) {
    // The superclass writes its state first and this class's four keys follow. restore reads them
    // back in the opposite order.
    super.save(target, state);
    H.putInt(state, "venueID", target.venueID);
    H.putInt(state, "eventID", target.eventID);
    H.putString(state, "selectedDate", target.selectedDate);
    H.putBoolean(state, "webIsReady", target.webIsReady);
  }
}
