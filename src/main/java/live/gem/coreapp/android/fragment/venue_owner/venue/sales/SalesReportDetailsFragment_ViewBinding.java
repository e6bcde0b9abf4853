/*
 * Connects a SalesReportDetailsFragment to the views of its inflated layout and later releases
 * them. The constructor binds the base fields first, then looks up each view by id, casts it and
 * stores it in the fragment. unbind clears the same fields, then lets the base class clear its
 * own, and may run only once.
 */
package live.gem.coreapp.android.fragment.venue_owner.venue.sales;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import live.gem.coreapp.R;
import live.gem.coreapp.vendor.android.base.BaseFragment_ViewBinding;

public class SalesReportDetailsFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Non-null from construction until unbind, which uses null to detect a repeated call.
   */
  private SalesReportDetailsFragment target;

  @UiThread
  public SalesReportDetailsFragment_ViewBinding(SalesReportDetailsFragment target, View source) {
    super(target, source);
    this.target = target;

    // Each lookup throws if the layout lacks the id, using the quoted field name in the message,
    // so a missing view fails here rather than later in the fragment.
    target.defaultRV = Utils.findRequiredViewAsType(source, R.id.defaultRV, "field 'defaultRV'", RecyclerView.class);
    target.totalTV = Utils.findRequiredViewAsType(source, R.id.totalTV, "field 'totalTV'", TextView.class);
    target.taxLabelTV = Utils.findRequiredViewAsType(source, R.id.taxLabelTV, "field 'taxLabelTV'", TextView.class);
    target.taxTV = Utils.findRequiredViewAsType(source, R.id.taxTV, "field 'taxTV'", TextView.class);
    target.serviceChargeLabelTV = Utils.findRequiredViewAsType(source, R.id.serviceChargeLabelTV, "field 'serviceChargeLabelTV'", TextView.class);
    target.serviceChargeTV = Utils.findRequiredViewAsType(source, R.id.serviceChargeTV, "field 'serviceChargeTV'", TextView.class);
    target.grandTotalTV = Utils.findRequiredViewAsType(source, R.id.grandTotalTV, "field 'grandTotalTV'", TextView.class);
    target.customerNameTV = Utils.findRequiredViewAsType(source, R.id.customerNameTV, "field 'customerNameTV'", TextView.class);
    target.arrivalTimeTV = Utils.findRequiredViewAsType(source, R.id.arrivalTimeTV, "field 'arrivalTimeTV'", TextView.class);
    target.roundingTV = Utils.findRequiredViewAsType(source, R.id.roundingTV, "field 'roundingTV'", TextView.class);
  }

  @Override
  public void unbind() {
    SalesReportDetailsFragment target = this.target;
    // A second unbind throws instead of clearing the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.defaultRV = null;
    target.totalTV = null;
    target.taxLabelTV = null;
    target.taxTV = null;
    target.serviceChargeLabelTV = null;
    target.serviceChargeTV = null;
    target.grandTotalTV = null;
    target.customerNameTV = null;
    target.arrivalTimeTV = null;
    target.roundingTV = null;

    super.unbind();
  }
}
