/*
 * Stores the close view, the OK text view and the DatePicker of a CalendarDialog, found by id in
 * its inflated layout; a missing or wrongly typed view fails the bind. unbind nulls them once.
 */
package live.gem.coreapp.android.dialog;

import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import live.gem.coreapp.R;

public class CalendarDialog_ViewBinding implements Unbinder {
  private CalendarDialog target;

  @UiThread
  public CalendarDialog_ViewBinding(CalendarDialog target, View source) {
    this.target = target;

    target.closeBTN = Utils.findRequiredView(source, R.id.closeBTN, "field 'closeBTN'");
    target.okBTN = Utils.findRequiredViewAsType(source, R.id.okBTN, "field 'okBTN'", TextView.class);
    target.calendarDP = Utils.findRequiredViewAsType(source, R.id.calendarDP, "field 'calendarDP'", DatePicker.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarDialog target = this.target;
    // target is cleared right after this check, which makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeBTN = null;
    target.okBTN = null;
    target.calendarDP = null;
  }
}
