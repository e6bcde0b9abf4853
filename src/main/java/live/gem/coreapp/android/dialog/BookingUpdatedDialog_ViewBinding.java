/*
 * Looks up the three text views and three buttons of a BookingUpdatedDialog in its inflated layout
 * and stores them in the dialog's fields. Every lookup is required, so a layout without one of the
 * ids fails at bind time. unbind clears the six fields so the dialog no longer holds the views.
 */
package live.gem.coreapp.android.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import live.gem.coreapp.R;

public class BookingUpdatedDialog_ViewBinding implements Unbinder {
  private BookingUpdatedDialog target;

  @UiThread
  public BookingUpdatedDialog_ViewBinding(BookingUpdatedDialog target, View source) {
    this.target = target;

    target.paxTXT = Utils.findRequiredViewAsType(source, R.id.paxTXT, "field 'paxTXT'", TextView.class);
    target.dateTXT = Utils.findRequiredViewAsType(source, R.id.dateTXT, "field 'dateTXT'", TextView.class);
    target.remarksTXT = Utils.findRequiredViewAsType(source, R.id.remarksTXT, "field 'remarksTXT'", TextView.class);
    target.okBTN = Utils.findRequiredView(source, R.id.okBTN, "field 'okBTN'");
    target.cancelBTN = Utils.findRequiredView(source, R.id.cancelBTN, "field 'cancelBTN'");
    target.closeBTN = Utils.findRequiredView(source, R.id.closeBTN, "field 'closeBTN'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BookingUpdatedDialog target = this.target;
    // Only the first unbind succeeds; target is set to null next, so later calls throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.paxTXT = null;
    target.dateTXT = null;
    target.remarksTXT = null;
    target.okBTN = null;
    target.cancelBTN = null;
    target.closeBTN = null;
  }
}
