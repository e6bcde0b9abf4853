/*
 * Connects a SalesReportMainFragment to its date label, total label, list, refresh layout and
 * search field, and later releases them. The constructor binds the base fields, then looks up each
 * view by id with a type cast. unbind clears the five fields, then calls the base unbind, and
 * throws if called again.
 */
package live.gem.coreapp.android.fragment.venue_owner.venue.sales;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import live.gem.coreapp.R;
import live.gem.coreapp.vendor.android.base.BaseFragment_ViewBinding;

public class SalesReportMainFragment_ViewBinding extends BaseFragment_ViewBinding {
  private SalesReportMainFragment target;

  @UiThread
  public SalesReportMainFragment_ViewBinding(SalesReportMainFragment target, View source) {
    super(target, source);
    this.target = target;

    // A missing id or a view of another type throws here, naming the field in the message.
    target.dateTV = Utils.findRequiredViewAsType(source, R.id.dateTV, "field 'dateTV'", TextView.class);
    target.totalSalesTV = Utils.findRequiredViewAsType(source, R.id.totalSalesTV, "field 'totalSalesTV'", TextView.class);
    target.mainRV = Utils.findRequiredViewAsType(source, R.id.mainRV, "field 'mainRV'", RecyclerView.class);
    target.mainSRL = Utils.findRequiredViewAsType(source, R.id.mainSRL, "field 'mainSRL'", SwipeRefreshLayout.class);
    target.searchET = Utils.findRequiredViewAsType(source, R.id.searchET, "field 'searchET'", EditText.class);
  }

  @Override
  public void unbind() {
    SalesReportMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateTV = null;
    target.totalSalesTV = null;
    target.mainRV = null;
    target.mainSRL = null;
    target.searchET = null;

    super.unbind();
  }
}
