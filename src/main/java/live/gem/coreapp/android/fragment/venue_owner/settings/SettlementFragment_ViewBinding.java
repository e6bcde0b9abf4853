/*
 * Looks up the settlement screen's swipe layout and recycler view, assigns them to
 * SettlementFragment's fields, and nulls them on unbind before the base binding releases its own
 * views.
 */
package live.gem.coreapp.android.fragment.venue_owner.settings;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import live.gem.coreapp.R;
import live.gem.coreapp.vendor.android.base.BaseFragment_ViewBinding;

public class SettlementFragment_ViewBinding extends BaseFragment_ViewBinding {
  private SettlementFragment target;

  @UiThread
  public SettlementFragment_ViewBinding(SettlementFragment target, View source) {
    super(target, source);
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so a layout that drops either id fails at bind time.
    target.pageSRL = Utils.findRequiredViewAsType(source, R.id.pageSRL, "field 'pageSRL'", SwipeRefreshLayout.class);
    target.defaultRV = Utils.findRequiredViewAsType(source, R.id.defaultRV, "field 'defaultRV'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SettlementFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pageSRL = null;
    target.defaultRV = null;

    super.unbind();
  }
}
