/*
 * Looks up the name label, enable checkbox and opening and closing labels of a business-hour row
 * by id, stores them in the holder's fields, and sets them back to null on unbind.
 */
package live.gem.coreapp.android.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import live.gem.coreapp.R;

public class BusinessHourListViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets this to null, which marks the bindings as cleared.
   */
  private BusinessHourListViewAdapter.ViewHolder target;

  @UiThread
  public BusinessHourListViewAdapter$ViewHolder_ViewBinding(
      BusinessHourListViewAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the row view lacks the id or the view is not of the given class, so
    // the row layout must contain all four views.
    target.nameTXT = Utils.findRequiredViewAsType(source, R.id.nameTXT, "field 'nameTXT'", TextView.class);
    target.enableCB = Utils.findRequiredViewAsType(source, R.id.enableCB, "field 'enableCB'", CheckBox.class);
    target.openingTXT = Utils.findRequiredViewAsType(source, R.id.openingTXT, "field 'openingTXT'", TextView.class);
    target.closingTXT = Utils.findRequiredViewAsType(source, R.id.closingTXT, "field 'closingTXT'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessHourListViewAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTXT = null;
    target.enableCB = null;
    target.openingTXT = null;
    target.closingTXT = null;
  }
}
