/*
 * Copies the quantity, name and price text views of a sales-report row into a view holder and
 * clears them again. The constructor finds each view in `source`. `unbind` nulls the fields and
 * may run only once.
 */
package live.gem.coreapp.android.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import live.gem.coreapp.R;

public class SalesReportDetailsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SalesReportDetailsAdapter.ViewHolder target;

  @UiThread
  public SalesReportDetailsAdapter$ViewHolder_ViewBinding(
      SalesReportDetailsAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing or mistyped view makes the lookup throw, and the message names the field.
    target.quantityTXT = Utils.findRequiredViewAsType(source, R.id.quantityTXT, "field 'quantityTXT'", TextView.class);
    target.nameTXT = Utils.findRequiredViewAsType(source, R.id.nameTXT, "field 'nameTXT'", TextView.class);
    target.priceTXT = Utils.findRequiredViewAsType(source, R.id.priceTXT, "field 'priceTXT'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SalesReportDetailsAdapter.ViewHolder target = this.target;
    // After the first unbind `target` is null, so another call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.quantityTXT = null;
    target.nameTXT = null;
    target.priceTXT = null;
  }
}
