/*
 * Connects the three row views of a menu package item to the holder's fields, and later
 * disconnects them. The constructor looks up each view by id in the row and casts it to the
 * field's type. unbind clears the holder reference first and then nulls the fields, so a second
 * call throws.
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

public class MenuPackageRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MenuPackageRecyclerViewAdapter.ViewHolder target;

  @UiThread
  public MenuPackageRecyclerViewAdapter$ViewHolder_ViewBinding(
      MenuPackageRecyclerViewAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or names a view of another type, so the
    // layout must keep all three views.
    target.nameTXT = Utils.findRequiredViewAsType(source, R.id.nameTXT, "field 'nameTXT'", TextView.class);
    target.priceTXT = Utils.findRequiredViewAsType(source, R.id.priceTXT, "field 'priceTXT'", TextView.class);
    target.settingIV = Utils.findRequiredViewAsType(source, R.id.settingIV, "field 'settingIV'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuPackageRecyclerViewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTXT = null;
    target.priceTXT = null;
    target.settingIV = null;
  }
}
