/*
 * Looks up the six views by id after the base class has bound its own views, and stores them in
 * the fragment's fields. Unbinding nulls those fields so the fragment holds no references to a
 * discarded view hierarchy.
 */
package live.gem.coreapp.android.fragment.venue_owner.venue.event;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import live.gem.coreapp.R;
import live.gem.coreapp.vendor.android.base.BaseFragment_ViewBinding;
import live.gem.coreapp.vendor.android.widget.ExpandableHeightGridView;
import live.gem.coreapp.vendor.android.widget.ExpandableHeightListView;

public class EventCalendarFragment_ViewBinding extends BaseFragment_ViewBinding {
  private EventCalendarFragment target;

  @UiThread
  public EventCalendarFragment_ViewBinding(EventCalendarFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the given
    // type, naming the field in the message.
    target.calendarGV = Utils.findRequiredViewAsType(source, R.id.calendarGV, "field 'calendarGV'", ExpandableHeightGridView.class);
    target.eventLV = Utils.findRequiredViewAsType(source, R.id.eventLV, "field 'eventLV'", ExpandableHeightListView.class);
    target.dateTXT = Utils.findRequiredViewAsType(source, R.id.dateTXT, "field 'dateTXT'", TextView.class);
    target.createTXT = Utils.findRequiredViewAsType(source, R.id.createTXT, "field 'createTXT'", TextView.class);
    target.noEventTXT = Utils.findRequiredViewAsType(source, R.id.noEventTXT, "field 'noEventTXT'", TextView.class);
    target.eventTXT = Utils.findRequiredViewAsType(source, R.id.eventTXT, "field 'eventTXT'", TextView.class);
  }

  @Override
  public void unbind() {
    EventCalendarFragment target = this.target;
    // A second unbind finds target already null and fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's fields are cleared before the base class unbinds its own views.
    target.calendarGV = null;
    target.eventLV = null;
    target.dateTXT = null;
    target.createTXT = null;
    target.noEventTXT = null;
    target.eventTXT = null;

    super.unbind();
  }
}
