/*
 * Binds a calendar cell's day label, background container and event indicator from the cell view
 * into the holder, and nulls them again on unbind.
 */
package live.gem.coreapp.android.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import live.gem.coreapp.R;

public class CalendarAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CalendarAdapter.ViewHolder target;

  @UiThread
  public CalendarAdapter$ViewHolder_ViewBinding(CalendarAdapter.ViewHolder target, View source) {
    this.target = target;

    target.dayTXT = Utils.findRequiredViewAsType(source, R.id.dayTXT, "field 'dayTXT'", TextView.class);
    // backgroundCON and eventIND are looked up as plain Views, so any view class is accepted for
    // them.
    target.backgroundCON = Utils.findRequiredView(source, R.id.backgroundCON, "field 'backgroundCON'");
    target.eventIND = Utils.findRequiredView(source, R.id.eventIND, "field 'eventIND'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, since target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dayTXT = null;
    target.backgroundCON = null;
    target.eventIND = null;
  }
}
