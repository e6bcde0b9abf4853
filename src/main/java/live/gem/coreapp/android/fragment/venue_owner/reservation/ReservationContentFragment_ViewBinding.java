/*
 * Looks up the fragment's RecyclerView and SwipeRefreshLayout in the inflated view by id and
 * assigns them to its fields, throwing if either is missing or of the wrong type. unbind throws if
 * called a second time, and otherwise nulls this fragment's view fields before the base binding
 * clears its own.
 */
package live.gem.coreapp.android.fragment.venue_owner.reservation;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import live.gem.coreapp.R;
import live.gem.coreapp.vendor.android.base.BaseFragment_ViewBinding;

public class ReservationContentFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ReservationContentFragment target;

  @UiThread
  public ReservationContentFragment_ViewBinding(ReservationContentFragment target, View source) {
    super(target, source);

    this.target = target;

    target.defaultRV = Utils.findRequiredViewAsType(source, R.id.defaultRV, "field 'defaultRV'", RecyclerView.class);
    target.pageSRL = Utils.findRequiredViewAsType(source, R.id.pageSRL, "field 'pageSRL'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ReservationContentFragment target = this.target;
    // The target is cleared before the fields so that a second unbind fails here instead of
    // touching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.defaultRV = null;
    target.pageSRL = null;

    super.unbind();
  }
}
