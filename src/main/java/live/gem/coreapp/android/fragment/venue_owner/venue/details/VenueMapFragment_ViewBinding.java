/*
 * Binds the map fragment's address field and its clear and done buttons from the inflated view,
 * and clears them on unbind; ButterKnife's required-view lookup fails when an id is missing from
 * the layout.
 */
package live.gem.coreapp.android.fragment.venue_owner.venue.details;

import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import live.gem.coreapp.R;
import live.gem.coreapp.vendor.android.base.BaseFragment_ViewBinding;

public class VenueMapFragment_ViewBinding extends BaseFragment_ViewBinding {
  private VenueMapFragment target;

  @UiThread
  public VenueMapFragment_ViewBinding(VenueMapFragment target, View source) {
    super(target, source);
    this.target = target;

    target.addressET = Utils.findRequiredViewAsType(source, R.id.addressET, "field 'addressET'", AutoCompleteTextView.class);
    target.clearBTN = Utils.findRequiredView(source, R.id.clearBTN, "field 'clearBTN'");
    target.doneBTN = Utils.findRequiredView(source, R.id.doneBTN, "field 'doneBTN'");
  }

  @Override
  public void unbind() {
    VenueMapFragment target = this.target;
    // A second unbind throws, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressET = null;
    target.clearBTN = null;
    target.doneBTN = null;

    super.unbind();
  }
}
