/*
 * Looks up the list fragment's RecyclerView and SwipeRefreshLayout by id in the inflated view and
 * assigns them to its fields; unbind sets them back to null. findRequiredViewAsType fails binding
 * if an id is missing or has the wrong view type.
 */
package live.gem.coreapp.android.fragment.venue_owner.venue.performance;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import live.gem.coreapp.R;
import live.gem.coreapp.vendor.android.base.BaseFragment_ViewBinding;

public class PerformanceReservationListFragment_ViewBinding extends BaseFragment_ViewBinding {
  private PerformanceReservationListFragment target;

  @UiThread
  public PerformanceReservationListFragment_ViewBinding(PerformanceReservationListFragment target,
      View source) {
    super(target, source);

    this.target = target;

    target.defaultRV = Utils.findRequiredViewAsType(source, R.id.defaultRV, "field 'defaultRV'", RecyclerView.class);
    target.pageSRL = Utils.findRequiredViewAsType(source, R.id.pageSRL, "field 'pageSRL'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PerformanceReservationListFragment target = this.target;
    // Unbinding twice throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.defaultRV = null;
    target.pageSRL = null;

    super.unbind();
  }
}
