/*
 * Connects DaysSelectionDialog's close and OK buttons and its seven day text views to views found
 * by id in a layout, and clears them on unbind.
 */
package live.gem.coreapp.android.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import live.gem.coreapp.R;

public class DaysSelectionDialog_ViewBinding implements Unbinder {
  private DaysSelectionDialog target;

  @UiThread
  public DaysSelectionDialog_ViewBinding(DaysSelectionDialog target, View source) {
    this.target = target;

    // Both buttons are looked up as plain views; a lookup fails with a message naming the field
    // when the id is absent.
    target.closeBTN = Utils.findRequiredView(source, R.id.closeBTN, "field 'closeBTN'");
    target.okBTN = Utils.findRequiredView(source, R.id.okBTN, "field 'okBTN'");
    // The day views are fetched as TextView, so a layout that uses another view class for these
    // ids fails here rather than later.
    target.sunTXT = Utils.findRequiredViewAsType(source, R.id.sunTXT, "field 'sunTXT'", TextView.class);
    target.monTXT = Utils.findRequiredViewAsType(source, R.id.monTXT, "field 'monTXT'", TextView.class);
    target.tueTXT = Utils.findRequiredViewAsType(source, R.id.tueTXT, "field 'tueTXT'", TextView.class);
    target.wedTXT = Utils.findRequiredViewAsType(source, R.id.wedTXT, "field 'wedTXT'", TextView.class);
    target.thuTXT = Utils.findRequiredViewAsType(source, R.id.thuTXT, "field 'thuTXT'", TextView.class);
    target.friTXT = Utils.findRequiredViewAsType(source, R.id.friTXT, "field 'friTXT'", TextView.class);
    target.satTXT = Utils.findRequiredViewAsType(source, R.id.satTXT, "field 'satTXT'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DaysSelectionDialog target = this.target;
    // target is cleared first, so a second call to unbind throws rather than repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be released while the dialog object lives on.
    target.closeBTN = null;
    target.okBTN = null;
    target.sunTXT = null;
    target.monTXT = null;
    target.tueTXT = null;
    target.wedTXT = null;
    target.thuTXT = null;
    target.friTXT = null;
    target.satTXT = null;
  }
}
