/*
 * Saves and restores DaysSelectionDialog's three @State fields in a Bundle, around the
 * superclass's own save and restore.
 */
package live.gem.coreapp.android.dialog;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

public class DaysSelectionDialog$$Icepick<T extends live.gem.coreapp.android.dialog.DaysSelectionDialog> extends Injector.Object<T> {
  private static final java.util.HashMap<java.lang.String, Bundler<?>> BUNDLERS = new java.util.HashMap<java.lang.String, Bundler<?>>();
  private static final Injector.Helper H = new Injector.Helper("live.gem.coreapp.android.dialog.DaysSelectionDialog$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // With no saved state, the fields keep the values set by the factory or their defaults.
    if (state == null) {
      return;
    }
    // The key strings match the field names and must stay equal to those used in save.
    target.selectedDays = H.getString(state, "selectedDays");
    target.takenDays = H.getString(state, "takenDays");
    target.floorPlanId = H.getInt(state, "floorPlanId");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putString(state, "selectedDays", target.selectedDays);
    H.putString(state, "takenDays", target.takenDays);
    H.putInt(state, "floorPlanId", target.floorPlanId);
  }
}
