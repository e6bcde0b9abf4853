/*
 * Binds a TeamPositionListViewAdapter.ViewHolder to its row layout and clears that binding later.
 * The constructor finds the venue, type, position and remove views in the inflated row and stores
 * them in the holder's fields. unbind() sets those fields back to null and may run only once.
 */
package live.gem.coreapp.android.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import live.gem.coreapp.R;

public class TeamPositionListViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TeamPositionListViewAdapter.ViewHolder target;

  @UiThread
  public TeamPositionListViewAdapter$ViewHolder_ViewBinding(
      TeamPositionListViewAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing from the row or has the wrong view
    // type, and the quoted field name goes into that message. removeBTN is also looked up as a
    // TextView to match its field.
    target.venueTXT = Utils.findRequiredViewAsType(source, R.id.venueTXT, "field 'venueTXT'", TextView.class);
    target.typeTXT = Utils.findRequiredViewAsType(source, R.id.typeTXT, "field 'typeTXT'", TextView.class);
    target.positionTXT = Utils.findRequiredViewAsType(source, R.id.positionTXT, "field 'positionTXT'", TextView.class);
    target.removeBTN = Utils.findRequiredViewAsType(source, R.id.removeBTN, "field 'removeBTN'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamPositionListViewAdapter.ViewHolder target = this.target;
    // Nulling target first makes a second unbind() throw here instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.venueTXT = null;
    target.typeTXT = null;
    target.positionTXT = null;
    target.removeBTN = null;
  }
}
