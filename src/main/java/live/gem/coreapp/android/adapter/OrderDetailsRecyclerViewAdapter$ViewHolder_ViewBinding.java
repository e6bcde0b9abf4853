/*
 * Attaches the order detail row's views to the holder: the status, quantity, name and description
 * text, the logo and checkbox images, and two divider views. The constructor resolves each view by
 * id, using typed lookups for text and image views and untyped ones for the dividers. unbind nulls
 * the holder reference and then every field, and it throws if called again.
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

public class OrderDetailsRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderDetailsRecyclerViewAdapter.ViewHolder target;

  @UiThread
  public OrderDetailsRecyclerViewAdapter$ViewHolder_ViewBinding(
      OrderDetailsRecyclerViewAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or has the wrong type, so the layout
    // must keep all eight views.
    target.statusTXT = Utils.findRequiredViewAsType(source, R.id.statusTXT, "field 'statusTXT'", TextView.class);
    target.qtyTXT = Utils.findRequiredViewAsType(source, R.id.qtyTXT, "field 'qtyTXT'", TextView.class);
    target.logoIV = Utils.findRequiredViewAsType(source, R.id.logoIV, "field 'logoIV'", ImageView.class);
    target.nameTXT = Utils.findRequiredViewAsType(source, R.id.nameTXT, "field 'nameTXT'", TextView.class);
    target.checkboxIV = Utils.findRequiredViewAsType(source, R.id.checkboxIV, "field 'checkboxIV'", ImageView.class);
    target.descriptionTXT = Utils.findRequiredViewAsType(source, R.id.descriptionTXT, "field 'descriptionTXT'", TextView.class);
    // The dividers are only shown or hidden, so they are kept as plain View with no cast.
    target.dividerCON = Utils.findRequiredView(source, R.id.dividerCON, "field 'dividerCON'");
    target.dividerName = Utils.findRequiredView(source, R.id.divider_name, "field 'dividerName'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailsRecyclerViewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusTXT = null;
    target.qtyTXT = null;
    target.logoIV = null;
    target.nameTXT = null;
    target.checkboxIV = null;
    target.descriptionTXT = null;
    target.dividerCON = null;
    target.dividerName = null;
  }
}
