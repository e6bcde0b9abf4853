/*
 * Saves and restores the fragment's two @State flags, webIsReady and showToday, to and from a
 * Bundle through Icepick, each under a key prefixed with this helper's class name.
 */
package live.gem.coreapp.android.fragment.venue_owner.main;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class VenueDashboardFragment$$Icepick<T extends VenueDashboardFragment> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final Injector.Helper H = new Injector.Helper("live.gem.coreapp.android.fragment.venue_owner.main.VenueDashboardFragment$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // A null Bundle means nothing was saved, so both fields keep their declared defaults.
    if (state == null) {
      return;
    }
    target.webIsReady = H.getBoolean(state, "webIsReady");
    target.showToday = H.getBoolean(state, "showToday");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putBoolean(state, "webIsReady", target.webIsReady);
    H.putBoolean(state, "showToday", target.showToday);
  }
}
