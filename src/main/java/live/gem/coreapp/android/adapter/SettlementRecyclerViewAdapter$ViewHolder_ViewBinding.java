/*
 * Connects the six text views of a settlement row holder to views found by id in the row view, and
 * nulls them all in unbind. The holder's fields are valid only between construction and unbind;
 * unbind may run once, as the nulled target makes a repeat call throw.
 */
package live.gem.coreapp.android.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import live.gem.coreapp.R;

public class SettlementRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SettlementRecyclerViewAdapter.ViewHolder target;

  @UiThread
  public SettlementRecyclerViewAdapter$ViewHolder_ViewBinding(
      SettlementRecyclerViewAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the layout lacks the id or the view is not a
    // TextView.
    target.dateTXT = Utils.findRequiredViewAsType(source, R.id.dateTXT, "field 'dateTXT'", TextView.class);
    target.bankNameTXT = Utils.findRequiredViewAsType(source, R.id.bankNameTXT, "field 'bankNameTXT'", TextView.class);
    target.amountTXT = Utils.findRequiredViewAsType(source, R.id.amountTXT, "field 'amountTXT'", TextView.class);
    target.accountNumberTXT = Utils.findRequiredViewAsType(source, R.id.accountNumberTXT, "field 'accountNumberTXT'", TextView.class);
    target.statusTXT = Utils.findRequiredViewAsType(source, R.id.statusTXT, "field 'statusTXT'", TextView.class);
    target.remarkTXT = Utils.findRequiredViewAsType(source, R.id.remarkTXT, "field 'remarkTXT'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettlementRecyclerViewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind fails the null check instead of touching the
    // holder again.
    this.target = null;

    target.dateTXT = null;
    target.bankNameTXT = null;
    target.amountTXT = null;
    target.accountNumberTXT = null;
    target.statusTXT = null;
    target.remarkTXT = null;
  }
}
