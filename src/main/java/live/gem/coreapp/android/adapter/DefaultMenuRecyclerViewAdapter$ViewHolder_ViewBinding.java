/*
 * Ties a menu row holder's icon image and name text fields to their views under the source view
 * and releases both in unbind; a second unbind call throws.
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

public class DefaultMenuRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DefaultMenuRecyclerViewAdapter.ViewHolder target;

  @UiThread
  public DefaultMenuRecyclerViewAdapter$ViewHolder_ViewBinding(
      DefaultMenuRecyclerViewAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the row layout or the view has another type, so
    // a layout without iconIV fails before nameTXT is looked up.
    target.iconIV = Utils.findRequiredViewAsType(source, R.id.iconIV, "field 'iconIV'", ImageView.class);
    target.nameTXT = Utils.findRequiredViewAsType(source, R.id.nameTXT, "field 'nameTXT'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DefaultMenuRecyclerViewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconIV = null;
    target.nameTXT = null;
  }
}
