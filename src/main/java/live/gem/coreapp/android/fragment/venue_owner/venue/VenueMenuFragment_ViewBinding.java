/*
 * Finds the RecyclerView with id defaultRV in the inflated view and assigns it to the fragment's
 * field, then clears that field on unbind before the parent bindings are released.
 */
package live.gem.coreapp.android.fragment.venue_owner.venue;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import live.gem.coreapp.R;
import live.gem.coreapp.vendor.android.base.BaseFragment_ViewBinding;

public class VenueMenuFragment_ViewBinding extends BaseFragment_ViewBinding {
  private VenueMenuFragment target;

  @UiThread
  public VenueMenuFragment_ViewBinding(VenueMenuFragment target, View source) {
    super(target, source);

    this.target = target;

    target.defaultRV = Utils.findRequiredViewAsType(source, R.id.defaultRV, "field 'defaultRV'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VenueMenuFragment target = this.target;
    // target is set to null on the first unbind, so any second call throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.defaultRV = null;

    super.unbind();
  }
}
