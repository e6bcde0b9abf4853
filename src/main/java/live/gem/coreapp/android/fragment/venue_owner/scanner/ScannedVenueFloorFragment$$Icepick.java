/*
 * Keeps the floor fragment's tableID, floorID and webIsReady across re-creation by writing them
 * into a Bundle and reading them back. save stores the superclass state first and then the three
 * values. restore reads the values first and then hands the Bundle to the superclass.
 */
package live.gem.coreapp.android.fragment.venue_owner.scanner;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class ScannedVenueFloorFragment$$Icepick<T extends ScannedVenueFloorFragment> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final Injector.Helper H = new Injector.Helper("live.gem.coreapp.android.fragment.venue_owner.scanner.ScannedVenueFloorFragment$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // Without a saved Bundle, the fields keep what newInstance set or their default values.
    if (state == null) {
      return;
    }
    target.tableID = H.getInt(state, "tableID");
    target.floorID = H.getInt(state, "floorID");
    // webIsReady comes back as it was saved, even though the WebView in a re-created fragment
    // starts over and sets it again once its page finishes.
    target.webIsReady = H.getBoolean(state, "webIsReady");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putInt(state, "tableID", target.tableID);
    H.putInt(state, "floorID", target.floorID);
    H.putBoolean(state, "webIsReady", target.webIsReady);
  }
}
