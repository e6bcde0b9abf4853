/*
 * Wires the four view fields of a sales report row holder to views looked up by id in the row's
 * root view, and clears them again in unbind. The constructor fills the holder; unbind hands back
 * ownership by nulling both the stored target and every field it set.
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

public class SalesReportListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SalesReportListAdapter.ViewHolder target;

  @UiThread
  public SalesReportListAdapter$ViewHolder_ViewBinding(SalesReportListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is absent or the view has
    // another type, so a layout mismatch fails here instead of leaving a null field.
    target.imageIV = Utils.findRequiredViewAsType(source, R.id.imageIV, "field 'imageIV'", ImageView.class);
    target.receiptTV = Utils.findRequiredViewAsType(source, R.id.receiptTV, "field 'receiptTV'", TextView.class);
    target.arrivalTimeTV = Utils.findRequiredViewAsType(source, R.id.arrivalTimeTV, "field 'arrivalTimeTV'", TextView.class);
    target.amountTV = Utils.findRequiredViewAsType(source, R.id.amountTV, "field 'amountTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SalesReportListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes unbind one-shot: any later call hits the
    // check above and throws.
    this.target = null;

    target.imageIV = null;
    target.receiptTV = null;
    target.arrivalTimeTV = null;
    target.amountTV = null;
  }
}
