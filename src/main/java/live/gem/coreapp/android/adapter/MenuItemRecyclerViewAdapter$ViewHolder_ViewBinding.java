/*
 * Finds one menu-item row's views inside a source view and stores them on its holder, then clears
 * them in unbind. Only nameTXT is required. The other five use optional lookups and stay null when
 * the inflated layout lacks them, which lets one holder type serve layouts of different shapes.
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

public class MenuItemRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MenuItemRecyclerViewAdapter.ViewHolder target;

  @UiThread
  public MenuItemRecyclerViewAdapter$ViewHolder_ViewBinding(
      MenuItemRecyclerViewAdapter.ViewHolder target, View source) {
    this.target = target;

    target.nameTXT = Utils.findRequiredViewAsType(source, R.id.nameTXT, "field 'nameTXT'", TextView.class);
    // An optional lookup leaves the field null instead of failing when the id is absent, so
    // callers must check the row type before touching these fields.
    target.priceTXT = Utils.findOptionalViewAsType(source, R.id.priceTXT, "field 'priceTXT'", TextView.class);
    target.settingIV = Utils.findOptionalViewAsType(source, R.id.settingIV, "field 'settingIV'", ImageView.class);
    target.addBTN = Utils.findOptionalViewAsType(source, R.id.addBTN, "field 'addBTN'", ImageView.class);
    target.minusBTN = Utils.findOptionalViewAsType(source, R.id.minusBTN, "field 'minusBTN'", ImageView.class);
    target.qtyTXT = Utils.findOptionalViewAsType(source, R.id.qtyTXT, "field 'qtyTXT'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuItemRecyclerViewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind throws above instead of running again.
    this.target = null;

    target.nameTXT = null;
    target.priceTXT = null;
    target.settingIV = null;
    target.addBTN = null;
    target.minusBTN = null;
    target.qtyTXT = null;
  }
}
