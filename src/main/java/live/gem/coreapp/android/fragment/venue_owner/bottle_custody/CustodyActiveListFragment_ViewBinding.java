/*
 * Binds the fragment's RecyclerView and SwipeRefreshLayout on top of what BaseFragment_ViewBinding
 * binds. The constructor lets the base bind first, and unbind clears this class's two fields
 * before handing over to the base.
 */
package live.gem.coreapp.android.fragment.venue_owner.bottle_custody;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import live.gem.coreapp.R;
import live.gem.coreapp.vendor.android.base.BaseFragment_ViewBinding;

public class CustodyActiveListFragment_ViewBinding extends BaseFragment_ViewBinding {
  private CustodyActiveListFragment target;

  @UiThread
  public CustodyActiveListFragment_ViewBinding(CustodyActiveListFragment target, View source) {
    super(target, source);

    this.target = target;

    target.defaultRV = Utils.findRequiredViewAsType(source, R.id.defaultRV, "field 'defaultRV'", RecyclerView.class);
    // Both lookups are typed and required, so a wrong type or missing id fails while binding.
    target.pageSRL = Utils.findRequiredViewAsType(source, R.id.pageSRL, "field 'pageSRL'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CustodyActiveListFragment target = this.target;
    // Throws on a second unbind, before the base unbind runs again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.defaultRV = null;
    target.pageSRL = null;

    super.unbind();
  }
}
