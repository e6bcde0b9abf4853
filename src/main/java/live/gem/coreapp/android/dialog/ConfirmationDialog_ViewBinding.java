/*
 * Finds the four views the confirmation dialog uses in its inflated layout and assigns them to its
 * fields, then nulls them again on unbind. The constructor fails through the Utils lookups if an
 * id is missing or, for the text views, of the wrong type. unbind works once; a second call finds
 * target null and throws IllegalStateException.
 */
package live.gem.coreapp.android.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import live.gem.coreapp.R;

public class ConfirmationDialog_ViewBinding implements Unbinder {
  private ConfirmationDialog target;

  @UiThread
  public ConfirmationDialog_ViewBinding(ConfirmationDialog target, View source) {
    this.target = target;

    target.messageTXT = Utils.findRequiredViewAsType(source, R.id.messageTXT, "field 'messageTXT'", TextView.class);
    target.okBTN = Utils.findRequiredViewAsType(source, R.id.okBTN, "field 'okBTN'", TextView.class);
    target.cancelBTN = Utils.findRequiredViewAsType(source, R.id.cancelBTN, "field 'cancelBTN'", TextView.class);
    target.closeBTN = Utils.findRequiredView(source, R.id.closeBTN, "field 'closeBTN'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmationDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes any later unbind throw.
    this.target = null;

    target.messageTXT = null;
    target.okBTN = null;
    target.cancelBTN = null;
    target.closeBTN = null;
  }
}
