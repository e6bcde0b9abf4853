/*
 * Copies BottleCustodyActivity's venueId into an instance-state Bundle and back, through an
 * Icepick helper whose keys carry this class's name as prefix. save writes the parent's fields
 * first and then venueId. restore returns at once on a null Bundle, skipping the parent too, and
 * otherwise reads venueId before the parent restores.
 */
package live.gem.coreapp.android.activity.venue_owner;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

import live.gem.coreapp.vendor.android.base.BaseActivity$$Icepick;

public class BottleCustodyActivity$$Icepick<T extends BottleCustodyActivity> extends BaseActivity$$Icepick<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper H = new Injector.Helper("live.gem.coreapp.android.activity.venue_owner.BottleCustodyActivity$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    if (state == null) return;
    target.venueId = H.getInt(state, "venueId");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putInt(state, "venueId", target.venueId);
  }
}
