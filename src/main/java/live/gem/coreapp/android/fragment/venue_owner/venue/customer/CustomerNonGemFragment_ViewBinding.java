/*
 * Assigns CustomerNonGemFragment's list, refresh layout, add button and preference label from the
 * inflated layout by id, and clears them on unbind. Every lookup is required, so a missing id
 * throws at bind time and names the field. A second unbind throws because target is already null.
 */
package live.gem.coreapp.android.fragment.venue_owner.venue.customer;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import live.gem.coreapp.R;
import live.gem.coreapp.vendor.android.base.BaseFragment_ViewBinding;

public class CustomerNonGemFragment_ViewBinding extends BaseFragment_ViewBinding {
  private CustomerNonGemFragment target;

  @UiThread
  public CustomerNonGemFragment_ViewBinding(CustomerNonGemFragment target, View source) {
    super(target, source);

    this.target = target;

    target.defaultRV = Utils.findRequiredViewAsType(source, R.id.defaultRV, "field 'defaultRV'", RecyclerView.class);
    target.pageSRL = Utils.findRequiredViewAsType(source, R.id.pageSRL, "field 'pageSRL'", SwipeRefreshLayout.class);
    target.addBTN = Utils.findRequiredView(source, R.id.addBTN, "field 'addBTN'");
    target.preferenceTXT = Utils.findRequiredViewAsType(source, R.id.preferenceTXT, "field 'preferenceTXT'", TextView.class);
  }

  @Override
  public void unbind() {
    CustomerNonGemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared before the base binding unbinds.
    target.defaultRV = null;
    target.pageSRL = null;
    target.addBTN = null;
    target.preferenceTXT = null;

    super.unbind();
  }
}
