/*
 * Keeps the review screen's bookingID and reviewID ints across fragment re-creation by writing
 * them into a Bundle and reading them back. save stores the superclass state first and then the
 * two ints. restore reads the ints first and then hands the Bundle to the superclass.
 */
package live.gem.coreapp.android.fragment.venue_owner.review;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class ReviewCreateFragment$$Icepick<T extends ReviewCreateFragment> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final Injector.Helper H = new Injector.Helper("live.gem.coreapp.android.fragment.venue_owner.review.ReviewCreateFragment$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // A null Bundle means there is no saved state, so the fields keep the values they already
    // hold.
    if (state == null) {
      return;
    }
    target.bookingID = H.getInt(state, "bookingID");
    target.reviewID = H.getInt(state, "reviewID");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putInt(state, "bookingID", target.bookingID);
    H.putInt(state, "reviewID", target.reviewID);
  }
}
