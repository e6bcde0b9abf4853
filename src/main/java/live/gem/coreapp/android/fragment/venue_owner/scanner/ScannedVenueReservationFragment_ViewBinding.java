/*
 * Binds the scanned reservation screen's views onto the fragment's fields and clears them again.
 * The constructor lets the base class bind first, then looks up six text views and one plain view
 * in the inflated layout and stores them on the target. unbind nulls the same fields, then lets
 * the base class clear its own bindings.
 */
package live.gem.coreapp.android.fragment.venue_owner.scanner;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import live.gem.coreapp.R;
import live.gem.coreapp.vendor.android.base.BaseFragment_ViewBinding;

public class ScannedVenueReservationFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ScannedVenueReservationFragment target;

  @UiThread
  public ScannedVenueReservationFragment_ViewBinding(ScannedVenueReservationFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the layout lacks this id or the view is not a TextView, so
    // removing one of these ids from the layout fails here on binding.
    target.nameTXT = Utils.findRequiredViewAsType(source, R.id.nameTXT, "field 'nameTXT'", TextView.class);
    target.dateTXT = Utils.findRequiredViewAsType(source, R.id.dateTXT, "field 'dateTXT'", TextView.class);
    target.timeTXT = Utils.findRequiredViewAsType(source, R.id.timeTXT, "field 'timeTXT'", TextView.class);
    target.paxTXT = Utils.findRequiredViewAsType(source, R.id.paxTXT, "field 'paxTXT'", TextView.class);
    target.tableTXT = Utils.findRequiredViewAsType(source, R.id.tableTXT, "field 'tableTXT'", TextView.class);
    target.statusTXT = Utils.findRequiredViewAsType(source, R.id.statusTXT, "field 'statusTXT'", TextView.class);
    // This is bound as a plain View, so the layout may use any widget type for this id.
    target.reservationBTN = Utils.findRequiredView(source, R.id.reservationBTN, "field 'reservationBTN'");
  }

  @Override
  public void unbind() {
    ScannedVenueReservationFragment target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTXT = null;
    target.dateTXT = null;
    target.timeTXT = null;
    target.paxTXT = null;
    target.tableTXT = null;
    target.statusTXT = null;
    target.reservationBTN = null;

    // The base class is cleared last, the reverse of the constructor, where it binds first.
    super.unbind();
  }
}
