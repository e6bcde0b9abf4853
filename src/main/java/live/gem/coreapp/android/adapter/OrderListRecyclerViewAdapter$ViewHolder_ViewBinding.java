/*
 * Copies the row views of an order-list view holder into its fields and later clears them. The
 * constructor looks up the container and the four text views in the row view `source` and stores
 * each one on `target`. `unbind` drops every one of those references and may run only once per
 * binding.
 */
package live.gem.coreapp.android.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import live.gem.coreapp.R;

public class OrderListRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderListRecyclerViewAdapter.ViewHolder target;

  @UiThread
  public OrderListRecyclerViewAdapter$ViewHolder_ViewBinding(
      OrderListRecyclerViewAdapter.ViewHolder target, View source) {
    this.target = target;

    // If a view is missing from `source` or has the wrong type, the lookup throws and names the
    // field in the message.
    target.adapterCON = Utils.findRequiredViewAsType(source, R.id.adapterCON, "field 'adapterCON'", LinearLayout.class);
    target.nameTXT = Utils.findRequiredViewAsType(source, R.id.nameTXT, "field 'nameTXT'", TextView.class);
    target.dateTXT = Utils.findRequiredViewAsType(source, R.id.dateTXT, "field 'dateTXT'", TextView.class);
    target.tableTXT = Utils.findRequiredViewAsType(source, R.id.tableTXT, "field 'tableTXT'", TextView.class);
    target.statusTXT = Utils.findRequiredViewAsType(source, R.id.statusTXT, "field 'statusTXT'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListRecyclerViewAdapter.ViewHolder target = this.target;
    // A second call fails here, because the first call already set `target` to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is set to null so the holder no longer keeps the row's views reachable.
    target.adapterCON = null;
    target.nameTXT = null;
    target.dateTXT = null;
    target.tableTXT = null;
    target.statusTXT = null;
  }
}
