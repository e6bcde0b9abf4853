/*
 * Binds the dialog's two text views and four buttons from the inflated view into its fields, and
 * unbind sets all six back to null. Each lookup is required, so a layout missing any of these ids
 * fails while binding rather than leaving a field null for onViewReady to dereference. The text
 * views are bound as TextView; the buttons are kept as plain View because only clicks and
 * visibility are used on them.
 */
package live.gem.coreapp.android.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import live.gem.coreapp.R;

public class TableQuickInfoDialog_ViewBinding implements Unbinder {
  private TableQuickInfoDialog target;

  @UiThread
  public TableQuickInfoDialog_ViewBinding(TableQuickInfoDialog target, View source) {
    this.target = target;

    // Typed lookups also fail at binding time if the view with that id is not a TextView.
    target.nameTXT = Utils.findRequiredViewAsType(source, R.id.nameTXT, "field 'nameTXT'", TextView.class);
    target.statusTXT = Utils.findRequiredViewAsType(source, R.id.statusTXT, "field 'statusTXT'", TextView.class);
    target.okBTN = Utils.findRequiredView(source, R.id.okBTN, "field 'okBTN'");
    target.reservationBTN = Utils.findRequiredView(source, R.id.reservationBTN, "field 'reservationBTN'");
    target.editBTN = Utils.findRequiredView(source, R.id.editBTN, "field 'editBTN'");
    target.closeBTN = Utils.findRequiredView(source, R.id.closeBTN, "field 'closeBTN'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TableQuickInfoDialog target = this.target;
    // Clearing target first makes a second unbind throw instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTXT = null;
    target.statusTXT = null;
    target.okBTN = null;
    target.reservationBTN = null;
    target.editBTN = null;
    target.closeBTN = null;
  }
}
