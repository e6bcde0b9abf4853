/*
 * Copies the dialog's three state-annotated fields (edit flag, venue id, selected days) into and
 * out of a Bundle, so they survive the dialog being recreated; the other fields of the dialog are
 * not saved here.
 */
package live.gem.coreapp.android.dialog;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class FurnitureVenueDialog$$Icepick<T extends FurnitureVenueDialog> extends Injector.Object<T>{
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper H = new Injector.Helper("live.gem.coreapp.android.dialog.FurnitureVenueDialog$$Icepick.", BUNDLERS);

  /**
   * A null bundle leaves the target untouched, and the parent restore runs last, after these three
   * fields are set.
   */
  @Override public void restore(T target, Bundle state) {
    if (state == null) {
      return;
    }
    target.isEdit = H.getBoolean(state, "isEdit");
    target.venueID = H.getInt(state, "venueID");
    target.selectedDays = H.getString(state, "selectedDays");
    super.restore(target, state);
  }

  /**
   * The parent's entries are written first, then the three fields under the helper's key prefix.
   */
  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putBoolean(state, "isEdit", target.isEdit);
    H.putInt(state, "venueID", target.venueID);
    H.putString(state, "selectedDays", target.selectedDays);
  }
}
