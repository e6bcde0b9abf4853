/*
 * Finds the main fragment's header views and pager by id in the inflated layout and stores them in
 * its fields, then clears them on unbind. Each lookup is required, so a missing id or wrong view
 * type fails binding; arrivalStatusCON is bound as a plain View, so any view type fits there.
 */
package live.gem.coreapp.android.fragment.venue_owner.venue.performance;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import live.gem.coreapp.R;
import live.gem.coreapp.vendor.android.base.BaseFragment_ViewBinding;

public class PerformanceReservationsMainFragment_ViewBinding extends BaseFragment_ViewBinding {
  private PerformanceReservationsMainFragment target;

  @UiThread
  public PerformanceReservationsMainFragment_ViewBinding(PerformanceReservationsMainFragment target,
      View source) {
    super(target, source);

    this.target = target;

    target.venueTXT = Utils.findRequiredViewAsType(source, R.id.venueTXT, "field 'venueTXT'", TextView.class);
    target.dateTXT = Utils.findRequiredViewAsType(source, R.id.dateTXT, "field 'dateTXT'", TextView.class);
    target.searchET = Utils.findRequiredViewAsType(source, R.id.searchET, "field 'searchET'", EditText.class);
    target.nonGemTXT = Utils.findRequiredViewAsType(source, R.id.nonGemTXT, "field 'nonGemTXT'", TextView.class);
    target.gemTXT = Utils.findRequiredViewAsType(source, R.id.gemTXT, "field 'gemTXT'", TextView.class);
    target.mainVP = Utils.findRequiredViewAsType(source, R.id.mainVP, "field 'mainVP'", ViewPager.class);
    target.arrivalStatusCON = Utils.findRequiredView(source, R.id.arrivalStatusCON, "field 'arrivalStatusCON'");
  }

  @Override
  public void unbind() {
    PerformanceReservationsMainFragment target = this.target;
    // Unbind runs once; after target is nulled a second call throws. Nulling mainVP is what lets
    // the posted runnable in setCurrentItem see null and skip its page change.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.venueTXT = null;
    target.dateTXT = null;
    target.searchET = null;
    target.nonGemTXT = null;
    target.gemTXT = null;
    target.mainVP = null;
    target.arrivalStatusCON = null;

    super.unbind();
  }
}
