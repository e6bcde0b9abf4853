/*
 * Connects a dashboard venue row holder to its name text view when built and disconnects it in
 * unbind, which may run only once per binding object.
 */
package live.gem.coreapp.android.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import live.gem.coreapp.R;

public class DashboardVenueRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DashboardVenueRecyclerViewAdapter.ViewHolder target;

  @UiThread
  public DashboardVenueRecyclerViewAdapter$ViewHolder_ViewBinding(
      DashboardVenueRecyclerViewAdapter.ViewHolder target, View source) {
    this.target = target;

    target.nameTXT = Utils.findRequiredViewAsType(source, R.id.nameTXT, "field 'nameTXT'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DashboardVenueRecyclerViewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the holder's field means a later unbind call hits the check above and
    // throws instead of running again.
    this.target = null;

    target.nameTXT = null;
  }
}
