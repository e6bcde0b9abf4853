/*
 * Binds the dialog's close button and receipt RecyclerView from the inflated view into its fields,
 * and unbind clears them. Both lookups are required, so a layout missing either id fails at
 * binding time.
 */
package live.gem.coreapp.android.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import live.gem.coreapp.R;

public class ReceiptListDialog_ViewBinding implements Unbinder {
  private ReceiptListDialog target;

  @UiThread
  public ReceiptListDialog_ViewBinding(ReceiptListDialog target, View source) {
    this.target = target;

    target.closeBTN = Utils.findRequiredView(source, R.id.closeBTN, "field 'closeBTN'");
    target.defaultRV = Utils.findRequiredViewAsType(source, R.id.defaultRV, "field 'defaultRV'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiptListDialog target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeBTN = null;
    target.defaultRV = null;
  }
}
