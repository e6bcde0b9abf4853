/*
 * Butter Knife binding that fills CustomerGemFragment's list and swipe-refresh fields from the
 * inflated view and clears them on unbind. The base binding runs first when binding and last when
 * unbinding.
 */
package live.gem.coreapp.android.fragment.venue_owner.venue.customer;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import live.gem.coreapp.R;
import live.gem.coreapp.vendor.android.base.BaseFragment_ViewBinding;

public class CustomerGemFragment_ViewBinding extends BaseFragment_ViewBinding {
  private CustomerGemFragment target;

  @UiThread
  public CustomerGemFragment_ViewBinding(CustomerGemFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type, so the
    // layout must contain both views.
    target.defaultRV = Utils.findRequiredViewAsType(source, R.id.defaultRV, "field 'defaultRV'", RecyclerView.class);
    target.pageSRL = Utils.findRequiredViewAsType(source, R.id.pageSRL, "field 'pageSRL'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CustomerGemFragment target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.defaultRV = null;
    target.pageSRL = null;

    super.unbind();
  }
}
