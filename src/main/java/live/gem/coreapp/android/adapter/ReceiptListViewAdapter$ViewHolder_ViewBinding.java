/*
 * Copies the five text views of a receipt-list row into a view holder's fields and clears them
 * again. The constructor finds each view by id in `source`. `unbind` sets each field to null and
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

public class ReceiptListViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ReceiptListViewAdapter.ViewHolder target;

  @UiThread
  public ReceiptListViewAdapter$ViewHolder_ViewBinding(ReceiptListViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A view that is missing or of the wrong type makes the lookup throw, and the message names
    // the field.
    target.nameTXT = Utils.findRequiredViewAsType(source, R.id.nameTXT, "field 'nameTXT'", TextView.class);
    target.currencyTXT = Utils.findRequiredViewAsType(source, R.id.currencyTXT, "field 'currencyTXT'", TextView.class);
    target.amountTXT = Utils.findRequiredViewAsType(source, R.id.amountTXT, "field 'amountTXT'", TextView.class);
    target.dateTXT = Utils.findRequiredViewAsType(source, R.id.dateTXT, "field 'dateTXT'", TextView.class);
    target.timeTXT = Utils.findRequiredViewAsType(source, R.id.timeTXT, "field 'timeTXT'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiptListViewAdapter.ViewHolder target = this.target;
    // `target` is null after the first unbind, so a repeat call is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTXT = null;
    target.currencyTXT = null;
    target.amountTXT = null;
    target.dateTXT = null;
    target.timeTXT = null;
  }
}
