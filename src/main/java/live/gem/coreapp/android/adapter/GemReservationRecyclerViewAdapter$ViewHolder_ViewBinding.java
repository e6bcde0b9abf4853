/*
 * Attaches the nine views of a reservation row to a GemReservationRecyclerViewAdapter.ViewHolder
 * by id and releases them in unbind. The constructor needs a source view that contains every one
 * of these ids. unbind may run only once per instance, and afterwards all nine holder fields are
 * null.
 */
package live.gem.coreapp.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import live.gem.coreapp.R;

public class GemReservationRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GemReservationRecyclerViewAdapter.ViewHolder target;

  @UiThread
  public GemReservationRecyclerViewAdapter$ViewHolder_ViewBinding(
      GemReservationRecyclerViewAdapter.ViewHolder target, View source) {
    this.target = target;

    target.profileCIV = Utils.findRequiredViewAsType(source, R.id.profileCIV, "field 'profileCIV'", ImageView.class);
    target.bookingTypeTXT = Utils.findRequiredViewAsType(source, R.id.bookingTypeTXT, "field 'bookingTypeTXT'", TextView.class);
    target.nameTXT = Utils.findRequiredViewAsType(source, R.id.nameTXT, "field 'nameTXT'", TextView.class);
    target.timeTXT = Utils.findRequiredViewAsType(source, R.id.timeTXT, "field 'timeTXT'", TextView.class);
    target.paxTXT = Utils.findRequiredViewAsType(source, R.id.paxTXT, "field 'paxTXT'", TextView.class);
    target.tableTXT = Utils.findRequiredViewAsType(source, R.id.tableTXT, "field 'tableTXT'", TextView.class);
    // statusCON is looked up as a plain View with no type check, because the holder declares it as
    // View.
    target.statusCON = Utils.findRequiredView(source, R.id.statusCON, "field 'statusCON'");
    target.statusTXT = Utils.findRequiredViewAsType(source, R.id.statusTXT, "field 'statusTXT'", TextView.class);
    target.timeLabelTXT = Utils.findRequiredViewAsType(source, R.id.timeLabelTXT, "field 'timeLabelTXT'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GemReservationRecyclerViewAdapter.ViewHolder target = this.target;
    // Guards against a second unbind; the target is dropped before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profileCIV = null;
    target.bookingTypeTXT = null;
    target.nameTXT = null;
    target.timeTXT = null;
    target.paxTXT = null;
    target.tableTXT = null;
    target.statusCON = null;
    target.statusTXT = null;
    target.timeLabelTXT = null;
  }
}
