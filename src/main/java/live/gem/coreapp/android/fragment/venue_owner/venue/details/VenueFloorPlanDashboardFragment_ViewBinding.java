/*
 * Connects the floor button and the WebView of VenueFloorPlanDashboardFragment to views in the
 * inflated layout, and clears them on unbind. Each lookup throws if the id is missing or the view
 * has the wrong type.
 */
package live.gem.coreapp.android.fragment.venue_owner.venue.details;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import live.gem.coreapp.R;
import live.gem.coreapp.vendor.android.base.BaseFragment_ViewBinding;

public class VenueFloorPlanDashboardFragment_ViewBinding extends BaseFragment_ViewBinding {
  private VenueFloorPlanDashboardFragment target;

  @UiThread
  public VenueFloorPlanDashboardFragment_ViewBinding(VenueFloorPlanDashboardFragment target,
      View source) {
    super(target, source);
    this.target = target;

    target.floorBTN = Utils.findRequiredViewAsType(source, R.id.floorBTN, "field 'floorBTN'", TextView.class);
    target.floorWV = Utils.findRequiredViewAsType(source, R.id.floorWV, "field 'floorWV'", WebView.class);
  }

  @Override
  public void unbind() {
    VenueFloorPlanDashboardFragment target = this.target;
    // Binding is single-use: a second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a failure further down cannot lead to a second
    // unbind.
    this.target = null;

    target.floorBTN = null;
    target.floorWV = null;

    super.unbind();
  }
}
