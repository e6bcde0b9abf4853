/*
 * Finds the activity's optional badge view under the given root and assigns it to the activity's
 * field. On unbind it clears that field before the base binding runs its own unbind.
 */
package live.gem.coreapp.android.activity.venue_owner;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import live.gem.coreapp.R;
import live.gem.coreapp.vendor.android.base.BaseActivity_ViewBinding;

public class VenueTableReservationActivity_ViewBinding extends BaseActivity_ViewBinding {
  private VenueTableReservationActivity target;

  @UiThread
  public VenueTableReservationActivity_ViewBinding(VenueTableReservationActivity target) {
    // Without an explicit root, views are searched from the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VenueTableReservationActivity_ViewBinding(VenueTableReservationActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // An optional lookup: a layout without R.id.badgeTV leaves the field null instead of failing.
    target.badgeTV = Utils.findOptionalViewAsType(source, R.id.badgeTV, "field 'badgeTV'", TextView.class);
  }

  @Override
  public void unbind() {
    VenueTableReservationActivity target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.badgeTV = null;

    super.unbind();
  }
}
