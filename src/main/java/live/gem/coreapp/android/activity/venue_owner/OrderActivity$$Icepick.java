/*
 * Persists OrderActivity's venueId and receiptId in an instance-state Bundle through an Icepick
 * helper keyed by this class's name. save writes the parent's fields first and then both ids.
 * restore does nothing on a null Bundle; otherwise it reads both ids and then delegates to the
 * parent.
 */
package live.gem.coreapp.android.activity.venue_owner;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

import live.gem.coreapp.vendor.android.base.BaseActivity$$Icepick;

public class OrderActivity$$Icepick<T extends OrderActivity> extends BaseActivity$$Icepick<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper H = new Injector.Helper("live.gem.coreapp.android.activity.venue_owner.OrderActivity$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    if (state == null) return;
    target.venueId = H.getInt(state, "venueId");
    target.receiptId = H.getInt(state, "receiptId");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putInt(state, "venueId", target.venueId);
    H.putInt(state, "receiptId", target.receiptId);
  }
}
