/*
 * Binds a VenueRecyclerViewAdapter.ViewHolder's name field to the nameTXT view in its row, and
 * clears it again in unbind(), which may run only once.
 */
package live.gem.coreapp.android.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import live.gem.coreapp.R;

public class VenueRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VenueRecyclerViewAdapter.ViewHolder target;

  @UiThread
  public VenueRecyclerViewAdapter$ViewHolder_ViewBinding(VenueRecyclerViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the row has no nameTXT view or that view is not a TextView; the quoted field name
    // goes into the message.
    target.nameTXT = Utils.findRequiredViewAsType(source, R.id.nameTXT, "field 'nameTXT'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VenueRecyclerViewAdapter.ViewHolder target = this.target;
    // Clearing target here makes any later unbind() call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTXT = null;
  }
}
