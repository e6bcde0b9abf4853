/*
 * Saves and restores CustomerNonGemFragment's venueID, search and liquor in a Bundle, under keys
 * prefixed through the helper H with this class's name, so the page keeps its venue and filters
 * across saved state.
 */
package live.gem.coreapp.android.fragment.venue_owner.venue.customer;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class CustomerNonGemFragment$$Icepick<T extends CustomerNonGemFragment> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();

  private static final Injector.Helper H = new Injector.Helper("live.gem.coreapp.android.fragment.venue_owner.venue.customer.CustomerNonGemFragment$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // A null Bundle means there is no saved state, and the fields keep their current values.
    if (state == null) {
      return;
    }
    target.venueID = H.getInt(state, "venueID");
    target.search = H.getString(state, "search");
    target.liquor = H.getString(state, "liquor");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putInt(state, "venueID", target.venueID);
    H.putString(state, "search", target.search);
    H.putString(state, "liquor", target.liquor);
  }
}
