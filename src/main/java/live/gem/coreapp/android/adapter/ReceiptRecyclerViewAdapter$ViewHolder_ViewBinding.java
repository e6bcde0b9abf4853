/*
 * Copies the id and price text views of a receipt row into a view holder and clears them again.
 * The constructor looks both views up in `source`. `unbind` may run only once.
 */
package live.gem.coreapp.android.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import live.gem.coreapp.R;

public class ReceiptRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ReceiptRecyclerViewAdapter.ViewHolder target;

  @UiThread
  public ReceiptRecyclerViewAdapter$ViewHolder_ViewBinding(ReceiptRecyclerViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The lookup throws if either view is absent or has the wrong type.
    target.idTXT = Utils.findRequiredViewAsType(source, R.id.idTXT, "field 'idTXT'", TextView.class);
    target.priceTXT = Utils.findRequiredViewAsType(source, R.id.priceTXT, "field 'priceTXT'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiptRecyclerViewAdapter.ViewHolder target = this.target;
    // A second unbind fails because `target` was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idTXT = null;
    target.priceTXT = null;
  }
}
