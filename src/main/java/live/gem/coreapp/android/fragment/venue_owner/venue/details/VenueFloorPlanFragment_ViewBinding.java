/*
 * Connects eleven views of VenueFloorPlanFragment from the inflated layout and clears them all on
 * unbind. Seven are bound as TextView or WebView, and four as plain View.
 */
package live.gem.coreapp.android.fragment.venue_owner.venue.details;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import live.gem.coreapp.R;
import live.gem.coreapp.vendor.android.base.BaseFragment_ViewBinding;

public class VenueFloorPlanFragment_ViewBinding extends BaseFragment_ViewBinding {
  private VenueFloorPlanFragment target;

  @UiThread
  public VenueFloorPlanFragment_ViewBinding(VenueFloorPlanFragment target, View source) {
    super(target, source);
    this.target = target;

    // Each findRequiredViewAsType call throws if the id is absent or the view cannot be cast to
    // the given class, so a layout change can break the binding at construction.
    target.toggleBTN = Utils.findRequiredViewAsType(source, R.id.toggleBTN, "field 'toggleBTN'", TextView.class);
    target.availableBTN = Utils.findRequiredViewAsType(source, R.id.availableBTN, "field 'availableBTN'", TextView.class);
    target.currentBTN = Utils.findRequiredViewAsType(source, R.id.currentBTN, "field 'currentBTN'", TextView.class);
    target.newTableBTN = Utils.findRequiredViewAsType(source, R.id.newTableBTN, "field 'newTableBTN'", TextView.class);
    target.floorBTN = Utils.findRequiredViewAsType(source, R.id.floorBTN, "field 'floorBTN'", TextView.class);
    // saveBTN, hintTXT, legendCON and footerCON use findRequiredView with no type check, so any
    // view kind under those ids is accepted.
    target.saveBTN = Utils.findRequiredView(source, R.id.saveBTN, "field 'saveBTN'");
    target.activateBTN = Utils.findRequiredViewAsType(source, R.id.activateBTN, "field 'activateBTN'", TextView.class);
    target.hintTXT = Utils.findRequiredView(source, R.id.hintTXT, "field 'hintTXT'");
    target.legendCON = Utils.findRequiredView(source, R.id.legendCON, "field 'legendCON'");
    target.footerCON = Utils.findRequiredView(source, R.id.footerCON, "field 'footerCON'");
    target.floorWV = Utils.findRequiredViewAsType(source, R.id.floorWV, "field 'floorWV'", WebView.class);
  }

  @Override
  public void unbind() {
    VenueFloorPlanFragment target = this.target;
    // A second unbind call throws because target is nulled on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toggleBTN = null;
    target.availableBTN = null;
    target.currentBTN = null;
    target.newTableBTN = null;
    target.floorBTN = null;
    target.saveBTN = null;
    target.activateBTN = null;
    target.hintTXT = null;
    target.legendCON = null;
    target.footerCON = null;
    target.floorWV = null;

    // The subclass fields are cleared before the base binding unbinds its own fields.
    super.unbind();
  }
}
