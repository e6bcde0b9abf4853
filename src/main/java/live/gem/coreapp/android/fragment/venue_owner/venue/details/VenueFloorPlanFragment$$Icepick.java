/*
 * Saves the fragment's tempID, eventID, floorID and takenDays into a Bundle and restores them from
 * it, so these fields survive the fragment being recreated; a null Bundle leaves the fields at
 * their declared values, such as tempID 5.
 */
package live.gem.coreapp.android.fragment.venue_owner.venue.details;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class VenueFloorPlanFragment$$Icepick<T extends VenueFloorPlanFragment> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper H = new Injector.Helper("live.gem.coreapp.android.fragment.venue_owner.venue.details.VenueFloorPlanFragment$$Icepick.", BUNDLERS);

  /**
   * Reads the four fields before handing off to super.restore, which is the reverse of save, where
   * super.save runs first; the keys must match those written in save.
   */
  @Override public void restore(T target, Bundle state) {
    if (state == null) {
      return;
    }
    target.tempID = H.getInt(state, "tempID");
    target.eventID = H.getInt(state, "eventID");
    target.floorID = H.getInt(state, "floorID");
    target.takenDays = H.getString(state, "takenDays");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putInt(state, "tempID", target.tempID);
    H.putInt(state, "eventID", target.eventID);
    H.putInt(state, "floorID", target.floorID);
    H.putString(state, "takenDays", target.takenDays);
  }
}
