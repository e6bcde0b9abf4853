/*
 * Saves the fragment's id field into an instance-state Bundle under the key "id" and reads it back
 * on restore, passing through to the parent injector so that inherited saved state is handled as
 * well.
 */
package live.gem.coreapp.android.fragment.venue_owner.venue;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class VenueMenuFragment$$Icepick<T extends VenueMenuFragment> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();

  private static final Injector.Helper H = new Injector.Helper("live.gem.coreapp.android.fragment.venue_owner.venue.VenueMenuFragment$$Icepick.", BUNDLERS);

  @SuppressWarnings({"unchecked", "UnnecessaryLocalVariable"})
  @Override public void restore(T target, Bundle state) {
    // A null bundle means nothing was saved, so id keeps its current value and the parent restore
    // is skipped as well.
    if (state == null) {
      return;
    }
    target.id = H.getInt(state, "id");
    super.restore(target, state);

  }

  @SuppressWarnings({"unchecked", "UnnecessaryLocalVariable"})
  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putInt(state, "id", target.id);
  }
}
