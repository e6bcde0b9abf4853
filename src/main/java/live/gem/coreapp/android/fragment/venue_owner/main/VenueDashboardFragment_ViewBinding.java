/*
 * Looks up the dashboard fragment's views by id in the inflated layout and stores them in its
 * fields. These are text views for venue, date, event, floor, badge, and the gem and non-gem
 * totals and spend. There are also a removal button typed as TextView, plain Views for the
 * reservation, order, add, refresh and edit buttons, and a WebView named for the floor. unbind
 * clears every field.
 */
package live.gem.coreapp.android.fragment.venue_owner.main;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import live.gem.coreapp.R;
import live.gem.coreapp.vendor.android.base.BaseFragment_ViewBinding;

public class VenueDashboardFragment_ViewBinding extends BaseFragment_ViewBinding {
  private VenueDashboardFragment target;

  @UiThread
  public VenueDashboardFragment_ViewBinding(VenueDashboardFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType checks both presence and class, so a layout missing any of these ids,
    // or holding another view type there, fails during binding rather than later in the fragment.
    target.venueTXT = Utils.findRequiredViewAsType(source, R.id.venueTXT, "field 'venueTXT'", TextView.class);
    target.dateTXT = Utils.findRequiredViewAsType(source, R.id.dateTXT, "field 'dateTXT'", TextView.class);
    target.eventTXT = Utils.findRequiredViewAsType(source, R.id.eventTXT, "field 'eventTXT'", TextView.class);
    target.eventRemoveBTN = Utils.findRequiredViewAsType(source, R.id.eventRemoveBTN, "field 'eventRemoveBTN'", TextView.class);
    target.floorTXT = Utils.findRequiredViewAsType(source, R.id.floorTXT, "field 'floorTXT'", TextView.class);
    target.gemTXT = Utils.findRequiredViewAsType(source, R.id.gemTXT, "field 'gemTXT'", TextView.class);
    target.totalGemTXT = Utils.findRequiredViewAsType(source, R.id.totalGemTXT, "field 'totalGemTXT'", TextView.class);
    target.nonGemTXT = Utils.findRequiredViewAsType(source, R.id.nonGemTXT, "field 'nonGemTXT'", TextView.class);
    target.totalNonGemTXT = Utils.findRequiredViewAsType(source, R.id.totalNonGemTXT, "field 'totalNonGemTXT'", TextView.class);
    target.gemSpentTXT = Utils.findRequiredViewAsType(source, R.id.gemSpentTXT, "field 'gemSpentTXT'", TextView.class);
    target.nonGemSpentTXT = Utils.findRequiredViewAsType(source, R.id.nonGemSpentTXT, "field 'nonGemSpentTXT'", TextView.class);
    // These buttons are bound as plain View, so the layout may use any view class for them.
    target.reservationBTN = Utils.findRequiredView(source, R.id.reservationBTN, "field 'reservationBTN'");
    target.orderBTN = Utils.findRequiredView(source, R.id.orderBTN, "field 'orderBTN'");
    target.addBTN = Utils.findRequiredView(source, R.id.addBTN, "field 'addBTN'");
    target.refreshBTN = Utils.findRequiredView(source, R.id.refreshBTN, "field 'refreshBTN'");
    target.editBTN = Utils.findRequiredView(source, R.id.editBTN, "field 'editBTN'");
    target.floorWV = Utils.findRequiredViewAsType(source, R.id.floorWV, "field 'floorWV'", WebView.class);
    target.badgeTXT = Utils.findRequiredViewAsType(source, R.id.badgeTXT, "field 'badgeTXT'", TextView.class);
  }

  @Override
  public void unbind() {
    VenueDashboardFragment target = this.target;
    // A second unbind throws, because the first one clears the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is set back to null, so the fragment keeps no reference
    // to views of the destroyed layout.
    target.venueTXT = null;
    target.dateTXT = null;
    target.eventTXT = null;
    target.eventRemoveBTN = null;
    target.floorTXT = null;
    target.gemTXT = null;
    target.totalGemTXT = null;
    target.nonGemTXT = null;
    target.totalNonGemTXT = null;
    target.gemSpentTXT = null;
    target.nonGemSpentTXT = null;
    target.reservationBTN = null;
    target.orderBTN = null;
    target.addBTN = null;
    target.refreshBTN = null;
    target.editBTN = null;
    target.floorWV = null;
    target.badgeTXT = null;

    super.unbind();
  }
}
