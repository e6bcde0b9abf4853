/*
 * Binds the dialog's list and two buttons from the inflated view into its package-visible fields,
 * and unbind sets them back to null. The lookups are required ones, so a layout missing any of
 * these ids fails while binding instead of leaving a null field.
 */
package live.gem.coreapp.android.dialog;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import live.gem.coreapp.R;

public class LiquorPreferenceDialog_ViewBinding implements Unbinder {
  private LiquorPreferenceDialog target;

  @UiThread
  public LiquorPreferenceDialog_ViewBinding(LiquorPreferenceDialog target, View source) {
    this.target = target;

    target.defaultLV = Utils.findRequiredViewAsType(source, R.id.defaultLV, "field 'defaultLV'", ListView.class);
    target.okBTN = Utils.findRequiredView(source, R.id.okBTN, "field 'okBTN'");
    target.closeBTN = Utils.findRequiredView(source, R.id.closeBTN, "field 'closeBTN'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LiquorPreferenceDialog target = this.target;
    // Unbinding is single-use: a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.defaultLV = null;
    target.okBTN = null;
    target.closeBTN = null;
  }
}
