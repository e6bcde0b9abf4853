/*
 * Saves the fragment's customerData string into a Bundle and reads it back through the Icepick
 * helper. restore returns at once on a null bundle, which leaves the field as it is. Both methods
 * also call the superclass, so state from parent classes is handled too.
 */
package live.gem.coreapp.android.fragment.venue_owner.venue.customer;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class CustomerCreateFragment$$Icepick<T extends CustomerCreateFragment> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final Injector.Helper H = new Injector.Helper("live.gem.coreapp.android.fragment.venue_owner.venue.customer.CustomerCreateFragment$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    if (state == null) {
      return;
    }
    target.customerData = H.getString(state, "customerData");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putString(state, "customerData", target.customerData);
  }
}
