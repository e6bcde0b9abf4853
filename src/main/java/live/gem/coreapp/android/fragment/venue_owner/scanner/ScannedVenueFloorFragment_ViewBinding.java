/*
 * Wires ScannedVenueFloorFragment's WebView and empty-state container to views in the inflated
 * layout, and clears both on unbind. The container is bound as a plain View with no type check,
 * while the WebView lookup also checks its class. unbind nulls both fields before calling the
 * superclass.
 */
package live.gem.coreapp.android.fragment.venue_owner.scanner;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import live.gem.coreapp.R;
import live.gem.coreapp.vendor.android.base.BaseFragment_ViewBinding;

public class ScannedVenueFloorFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ScannedVenueFloorFragment target;

  @UiThread
  public ScannedVenueFloorFragment_ViewBinding(ScannedVenueFloorFragment target, View source) {
    super(target, source);

    this.target = target;

    target.floorWV = Utils.findRequiredViewAsType(source, R.id.floorWV, "field 'floorWV'", WebView.class);
    target.emptyCon = Utils.findRequiredView(source, R.id.emptyCON, "field 'emptyCon'");
  }

  @Override
  public void unbind() {
    ScannedVenueFloorFragment target = this.target;
    // A second unbind throws, because the first call has already set the target reference to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.floorWV = null;
    target.emptyCon = null;

    super.unbind();
  }
}
