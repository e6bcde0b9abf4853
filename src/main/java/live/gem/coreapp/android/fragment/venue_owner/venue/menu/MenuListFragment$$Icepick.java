/*
 * Saves MenuListFragment's defaultSelection into the instance-state Bundle and reads it back, so
 * the chosen starting tab survives recreation of the fragment.
 */
package live.gem.coreapp.android.fragment.venue_owner.venue.menu;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class MenuListFragment$$Icepick<T extends MenuListFragment> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final Injector.Helper H = new Injector.Helper("live.gem.coreapp.android.fragment.venue_owner.venue.menu.MenuListFragment$$Icepick.", MenuListFragment$$Icepick.BUNDLERS);
  @Override public void restore(T target, Bundle state) {
    // With no saved state, the field keeps whatever value newInstance set.
    if (state == null) return;
    target.defaultSelection = H.getInt(state, "defaultSelection");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    // The value is written with the same helper and key name that restore reads.
    H.putInt(state, "defaultSelection", target.defaultSelection);
  }
}
