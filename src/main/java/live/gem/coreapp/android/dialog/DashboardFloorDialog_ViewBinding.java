/*
 * Looks up the close button, list and refresh layout of a DashboardFloorDialog by id in a source
 * view hierarchy and assigns them to the dialog's fields. unbind clears those fields and the
 * binding's own reference to the dialog. A second unbind throws IllegalStateException because the
 * target is already null.
 */
package live.gem.coreapp.android.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import live.gem.coreapp.R;

public class DashboardFloorDialog_ViewBinding implements Unbinder {
  private DashboardFloorDialog target;

  @UiThread
  public DashboardFloorDialog_ViewBinding(DashboardFloorDialog target, View source) {
    this.target = target;

    // Bound as a plain View with no cast, since the dialog only needs it for click handling.
    target.closeBTN = Utils.findRequiredView(source, R.id.closeBTN, "field 'closeBTN'");
    target.defaultRV = Utils.findRequiredViewAsType(source, R.id.defaultRV, "field 'defaultRV'", RecyclerView.class);
    target.pageSRL = Utils.findRequiredViewAsType(source, R.id.pageSRL, "field 'pageSRL'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DashboardFloorDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the check above instead of nulling the
    // fields twice.
    this.target = null;

    target.closeBTN = null;
    target.defaultRV = null;
    target.pageSRL = null;
  }
}
