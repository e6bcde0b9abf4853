/*
 * Saves VenueEventActivity's venueData string into an instance-state Bundle and restores it,
 * through an Icepick helper using this class's name as its key prefix. save lets the parent write
 * first. restore does nothing for a null Bundle and otherwise reads the string and then calls the
 * parent.
 */
package live.gem.coreapp.android.activity.venue_owner;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

import live.gem.coreapp.vendor.android.base.BaseActivity$$Icepick;

public class VenueEventActivity$$Icepick<T extends VenueEventActivity> extends BaseActivity$$Icepick<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper H = new Injector.Helper("live.gem.coreapp.android.activity.venue_owner.VenueEventActivity$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    if (state == null) return;
    target.venueData = H.getString(state, "venueData");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putString(state, "venueData", target.venueData);
  }
}
