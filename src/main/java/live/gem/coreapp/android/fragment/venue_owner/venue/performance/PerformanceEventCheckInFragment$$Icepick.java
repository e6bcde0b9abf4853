/*
 * Saves and restores the fragment's initial flag in a Bundle through Icepick's helper, built with
 * this class's qualified name. restore skips a null bundle, so the field keeps its default of
 * true. save lets the superclass write first, while restore reads the flag before it delegates.
 */
package live.gem.coreapp.android.fragment.venue_owner.venue.performance;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class PerformanceEventCheckInFragment$$Icepick<T extends PerformanceEventCheckInFragment> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();

  private static final Injector.Helper H = new Injector.Helper("live.gem.coreapp.android.fragment.venue_owner.venue.performance.PerformanceEventCheckInFragment$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    if (state == null) {
      return;
    }
    target.initial = H.getBoolean(state, "initial");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putBoolean(state, "initial", target.initial);
  }
}
