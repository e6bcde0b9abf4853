/*
 * Writes the fragment's id, venueID and sendBirdChannelURL into a Bundle under those key names and
 * reads them back. save stores the superclass state first and then these fields; restore sets
 * these fields first and then hands the bundle to the superclass.
 */
package live.gem.coreapp.android.fragment.venue_owner.reservation;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class ReservationDetailsFragment$$Icepick<T extends ReservationDetailsFragment> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper HELPER = new Injector.Helper("live.gem.coreapp.android.fragment.venue_owner.reservation.ReservationDetailsFragment$$Icepick.", BUNDLERS);
  @Override public void restore(T target, Bundle state) {
    // A null bundle means no state was saved, so the fields keep the values newInstance gave them.
    if (state == null) return;
    target.id = HELPER.getInt(state, "id");
    target.venueID = HELPER.getInt(state, "venueID");
    target.sendBirdChannelURL = HELPER.getString(state, "sendBirdChannelURL");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    HELPER.putInt(state, "id", target.id);
    HELPER.putInt(state, "venueID", target.venueID);
    HELPER.putString(state, "sendBirdChannelURL", target.sendBirdChannelURL);
  }
}
