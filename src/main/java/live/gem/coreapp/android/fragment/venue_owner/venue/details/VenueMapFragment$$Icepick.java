/*
 * Saves and restores the two stored coordinates of a VenueMapFragment through a Bundle, using the
 * Icepick helper with keys prefixed by this class name so they do not collide with other saved
 * state.
 */
package live.gem.coreapp.android.fragment.venue_owner.venue.details;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class VenueMapFragment$$Icepick<T extends VenueMapFragment> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();

  private static final Injector.Helper H = new Injector.Helper("live.gem.coreapp.android.fragment.venue_owner.venue.details.VenueMapFragment$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // A null bundle leaves both fields at their initial values.
    if (state == null) return;
    target.lastGeoLat = H.getDouble(state, "lastGeoLat");
    target.lastGeoLong = H.getDouble(state, "lastGeoLong");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putDouble(state, "lastGeoLat", target.lastGeoLat);
    H.putDouble(state, "lastGeoLong", target.lastGeoLong);
  }
}
