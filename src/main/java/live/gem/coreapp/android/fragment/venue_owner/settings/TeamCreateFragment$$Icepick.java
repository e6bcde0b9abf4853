/*
 * Writes TeamCreateFragment's id into a state Bundle and reads it back, so a recreated fragment
 * still knows which team member it edits. The Helper's key prefix keeps this entry apart from
 * other classes' keys.
 */
package live.gem.coreapp.android.fragment.venue_owner.settings;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class TeamCreateFragment$$Icepick<T extends TeamCreateFragment> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper H = new Injector.Helper("live.gem.coreapp.android.fragment.venue_owner.settings.TeamCreateFragment$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // A null bundle means there is no saved state, so id keeps whatever value it already has.
    if (state == null) return;
    target.id = H.getInt(state, "id");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putInt(state, "id", target.id);
  }
}
