/*
 * Binds the name, arrival, pax, table and two status views of a
 * WalkInReservationRecyclerViewAdapter.ViewHolder to its row layout, and clears all six fields
 * again in unbind(), which may run only once.
 */
package live.gem.coreapp.android.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import live.gem.coreapp.R;

public class WalkInReservationRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WalkInReservationRecyclerViewAdapter.ViewHolder target;

  @UiThread
  public WalkInReservationRecyclerViewAdapter$ViewHolder_ViewBinding(
      WalkInReservationRecyclerViewAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the row or is not a TextView, and names the
    // field in the message. All six must be present.
    target.nameTXT = Utils.findRequiredViewAsType(source, R.id.nameTXT, "field 'nameTXT'", TextView.class);
    target.arrivalTXT = Utils.findRequiredViewAsType(source, R.id.arrivalTXT, "field 'arrivalTXT'", TextView.class);
    target.paxTXT = Utils.findRequiredViewAsType(source, R.id.paxTXT, "field 'paxTXT'", TextView.class);
    target.tableTXT = Utils.findRequiredViewAsType(source, R.id.tableTXT, "field 'tableTXT'", TextView.class);
    target.statusLBL = Utils.findRequiredViewAsType(source, R.id.statusLBL, "field 'statusLBL'", TextView.class);
    target.statusTXT = Utils.findRequiredViewAsType(source, R.id.statusTXT, "field 'statusTXT'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalkInReservationRecyclerViewAdapter.ViewHolder target = this.target;
    // A second unbind() call throws here, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTXT = null;
    target.arrivalTXT = null;
    target.paxTXT = null;
    target.tableTXT = null;
    target.statusLBL = null;
    target.statusTXT = null;
  }
}
