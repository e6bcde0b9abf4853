/*
 * Copies CustomerGemFragment's venueID, search and liquor fields into and out of a Bundle through
 * Icepick's Injector.Object, so they survive fragment recreation. Keys are the field names, handed
 * to a helper built with this class's qualified name as prefix.
 */
package live.gem.coreapp.android.fragment.venue_owner.venue.customer;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class CustomerGemFragment$$Icepick<T extends CustomerGemFragment> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper H = new Injector.Helper("live.gem.coreapp.android.fragment.venue_owner.venue.customer.CustomerGemFragment$$Icepick.", BUNDLERS);
  @Override public void restore(T target, Bundle state) {
    // A null Bundle means there is nothing to restore, so the fields keep their current values.
    if (state == null) return;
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
