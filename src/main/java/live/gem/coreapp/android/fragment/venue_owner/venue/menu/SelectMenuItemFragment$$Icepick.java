/*
 * Saves and restores the fragment's selectedMenuJSON string in a Bundle through Icepick's helper,
 * which is built with this class's qualified name and an empty bundler map. restore returns early
 * on a null bundle. save lets the superclass write first, while restore reads the field before it
 * delegates.
 */
package live.gem.coreapp.android.fragment.venue_owner.venue.menu;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class SelectMenuItemFragment$$Icepick<T extends SelectMenuItemFragment> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();

  private static final Injector.Helper H = new Injector.Helper("live.gem.coreapp.android.fragment.venue_owner.venue.menu.SelectMenuItemFragment$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    if (state == null) {
      return;
    }
    target.selectedMenuJSON = H.getString(state, "selectedMenuJSON");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putString(state, "selectedMenuJSON", target.selectedMenuJSON);
  }
}
