/*
 * Connects a DashboardEventRecyclerViewAdapter row holder to its single name text view and later
 * detaches it. The constructor looks the view up in the row by id, and unbind nulls it and rejects
 * a second call.
 */
package live.gem.coreapp.android.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import live.gem.coreapp.R;

public class DashboardEventRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DashboardEventRecyclerViewAdapter.ViewHolder target;

  @UiThread
  public DashboardEventRecyclerViewAdapter$ViewHolder_ViewBinding(
      DashboardEventRecyclerViewAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing or non-TextView child fails here with an exception quoting the field description.
    target.nameTXT = Utils.findRequiredViewAsType(source, R.id.nameTXT, "field 'nameTXT'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DashboardEventRecyclerViewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTXT = null;
  }
}
