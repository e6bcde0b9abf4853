/*
 * Looks up the close button, the list and the refresh layout of a DashboardEventDialog by id in a
 * source view hierarchy and stores them in the dialog's fields. unbind nulls those fields and
 * drops the binding's reference to the dialog. It works once; a second call throws
 * IllegalStateException.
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

public class DashboardEventDialog_ViewBinding implements Unbinder {
  private DashboardEventDialog target;

  @UiThread
  public DashboardEventDialog_ViewBinding(DashboardEventDialog target, View source) {
    this.target = target;

    // Bound as a plain View, so any view type with this id works for the close action.
    target.closeBTN = Utils.findRequiredView(source, R.id.closeBTN, "field 'closeBTN'");
    target.defaultRV = Utils.findRequiredViewAsType(source, R.id.defaultRV, "field 'defaultRV'", RecyclerView.class);
    target.pageSRL = Utils.findRequiredViewAsType(source, R.id.pageSRL, "field 'pageSRL'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DashboardEventDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the binding keeps no reference to the dialog
    // once unbind returns.
    this.target = null;

    target.closeBTN = null;
    target.defaultRV = null;
    target.pageSRL = null;
  }
}
