/*
 * Binds the floor plan WebView onto the fragment after the base class binds its views, and on
 * unbind nulls it before the base class clears its own; the lookup throws if the layout lacks the
 * id or the view is not a WebView.
 */
package live.gem.coreapp.android.fragment.venue_owner.venue.event;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import live.gem.coreapp.R;
import live.gem.coreapp.vendor.android.base.BaseFragment_ViewBinding;

public class EventFloorPlanFragment_ViewBinding extends BaseFragment_ViewBinding {
  private EventFloorPlanFragment target;

  @UiThread
  public EventFloorPlanFragment_ViewBinding(EventFloorPlanFragment target, View source) {
    super(target, source);

    this.target = target;

    target.floorWV = Utils.findRequiredViewAsType(source, R.id.floorWV, "field 'floorWV'", WebView.class);
  }

  @Override
  public void unbind() {
    EventFloorPlanFragment target = this.target;
    // The first unbind clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.floorWV = null;

    super.unbind();
  }
}
