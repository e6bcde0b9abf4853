/*
 * Finds the fragment's list, add button, select button and swipe layout in the inflated view and
 * assigns them to its fields; each lookup fails if its id is missing or has the wrong type. The
 * constructor lets the base class bind its views first, then binds these four. unbind nulls these
 * fields and then delegates.
 */
package live.gem.coreapp.android.fragment.venue_owner.venue.menu;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import live.gem.coreapp.R;
import live.gem.coreapp.vendor.android.base.BaseFragment_ViewBinding;

public class SelectMenuItemFragment_ViewBinding extends BaseFragment_ViewBinding {
  private SelectMenuItemFragment target;

  @UiThread
  public SelectMenuItemFragment_ViewBinding(SelectMenuItemFragment target, View source) {
    super(target, source);

    this.target = target;

    target.defaultRV = Utils.findRequiredViewAsType(source, R.id.defaultRV, "field 'defaultRV'", RecyclerView.class);
    target.addBTN = Utils.findRequiredView(source, R.id.addBTN, "field 'addBTN'");
    target.selectBTN = Utils.findRequiredView(source, R.id.selectBTN, "field 'selectBTN'");
    target.pageSRL = Utils.findRequiredViewAsType(source, R.id.pageSRL, "field 'pageSRL'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SelectMenuItemFragment target = this.target;
    // The target is dropped on the first call, so a second unbind throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.defaultRV = null;
    target.addBTN = null;
    target.selectBTN = null;
    target.pageSRL = null;

    super.unbind();
  }
}
