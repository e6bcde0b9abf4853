/*
 * Copies the fragment's month and year fields into a Bundle when state is saved and back out when
 * it is restored, under the keys "month" and "year".
 */
package live.gem.coreapp.android.fragment.venue_owner.venue.event;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class EventCalendarFragment$$Icepick<T extends EventCalendarFragment> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();

  private static final Injector.Helper
      H =
      new Injector.Helper("live.gem.coreapp.android.fragment.venue_owner.venue.event.EventCalendarFragment$$Icepick.",
                          BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // A null Bundle means there is nothing to restore, so month stays 0, which the fragment reads
    // as "not chosen yet".
    if (state == null) {
      return;
    }
    target.month = H.getInt(state, "month");
    target.year = H.getInt(state, "year");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    // Saving runs the parent step first, while restoring runs it last.
    super.save(target, state);
    H.putInt(state, "month", target.month);
    H.putInt(state, "year", target.year);
  }
}
