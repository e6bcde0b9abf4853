package live.gem.coreapp.android.activity.venue_owner;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

import live.gem.coreapp.vendor.android.base.BaseActivity$$Icepick;

/**
 * Saves and restores currentTab and venueId in the instance-state Bundle. Keys carry this class
 * name as a prefix, so they cannot clash with the base class's keys.
 */
public class VenueMainActivity$$Icepick<T extends live.gem.coreapp.android.activity.venue_owner.VenueMainActivity> extends BaseActivity$$Icepick<T> { 
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper H = new Injector.Helper("live.gem.coreapp.android.activity.venue_owner.VenueMainActivity$$Icepick.", BUNDLERS);

  @SuppressWarnings("unchecked")
  public void restore(T target, Bundle state) {
    // There is no saved state on first launch, so the field defaults of 0 stay.
    if (state == null) {
      return;
    }
    // Keys here must match the strings used in save. Fields are restored before the base class,
    // and saved after it.
    target.currentTab = H.getInt(state, "currentTab");
    target.venueId = H.getInt(state, "venueId");
    super.restore(target, state);
  }

  @SuppressWarnings("unchecked")
  public void save(T target, Bundle state) {
    super.save(target, state);
    H.putInt(state, "currentTab", target.currentTab);
    H.putInt(state, "venueId", target.venueId);
  }

}
