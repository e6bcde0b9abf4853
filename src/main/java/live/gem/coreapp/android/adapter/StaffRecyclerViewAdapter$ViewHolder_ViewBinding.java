/*
 * Binds the name, staff id and position text views of a staff row holder by id, and nulls them
 * again in unbind. The constructor must run first; unbind works once, since it clears the stored
 * target and a second call then throws.
 */
package live.gem.coreapp.android.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import live.gem.coreapp.R;

public class StaffRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StaffRecyclerViewAdapter.ViewHolder target;

  @UiThread
  public StaffRecyclerViewAdapter$ViewHolder_ViewBinding(StaffRecyclerViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the row layout lacks the id or the view is not a
    // TextView.
    target.nameTXT = Utils.findRequiredViewAsType(source, R.id.nameTXT, "field 'nameTXT'", TextView.class);
    target.staffIdTXT = Utils.findRequiredViewAsType(source, R.id.staffIdTXT, "field 'staffIdTXT'", TextView.class);
    target.positionTXT = Utils.findRequiredViewAsType(source, R.id.positionTXT, "field 'positionTXT'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StaffRecyclerViewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTXT = null;
    target.staffIdTXT = null;
    target.positionTXT = null;
  }
}
