/*
 * Saves and restores the fragment's rawData and bookingID through a Bundle using Icepick's
 * Injector.Helper, whose keys carry the class-name prefix given to helper. save writes the
 * parent's state first and then the two fields; restore reads both fields and then defers to the
 * parent.
 */
package live.gem.coreapp.android.fragment.venue_owner.scanner;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class ScannedVenueProfileFragment$$Icepick<T extends ScannedVenueProfileFragment> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final Injector.Helper helper = new Injector.Helper("live.gem.coreapp.android.fragment.venue_owner.scanner.ScannedVenueProfileFragment$$Icepick.", BUNDLERS);
  @Override public void restore(T target, Bundle state) {
    // A null Bundle means nothing was saved, so both fields keep their current values.
    if (state == null) return;
    target.rawData = helper.getString(state, "rawData");
    target.bookingID = helper.getInt(state, "bookingID");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    helper.putString(state, "rawData", target.rawData );
    helper.putInt(state, "bookingID", target.bookingID);
  }
}
