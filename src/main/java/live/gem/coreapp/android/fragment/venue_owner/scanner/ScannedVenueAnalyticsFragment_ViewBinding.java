/*
 * Wires ScannedVenueAnalyticsFragment's WebView and four tab TextViews to views in the inflated
 * layout by resource id, and clears them on unbind. Binding happens after the superclass has bound
 * its own views. unbind clears the target reference and these five fields before calling the
 * superclass, so the fragment holds no stale views after its view is destroyed.
 */
package live.gem.coreapp.android.fragment.venue_owner.scanner;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import live.gem.coreapp.R;
import live.gem.coreapp.vendor.android.base.BaseFragment_ViewBinding;

public class ScannedVenueAnalyticsFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ScannedVenueAnalyticsFragment target;

  @UiThread
  public ScannedVenueAnalyticsFragment_ViewBinding(ScannedVenueAnalyticsFragment target,
      View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the requested
    // class, such as a WebView here.
    target.analyticsWV = Utils.findRequiredViewAsType(source, R.id.analyticsWV, "field 'analyticsWV'", WebView.class);
    target.todayBTN = Utils.findRequiredViewAsType(source, R.id.todayBTN, "field 'todayBTN'", TextView.class);
    target.weekBTN = Utils.findRequiredViewAsType(source, R.id.weekBTN, "field 'weekBTN'", TextView.class);
    target.monthBTN = Utils.findRequiredViewAsType(source, R.id.monthBTN, "field 'monthBTN'", TextView.class);
    target.allTimeBTN = Utils.findRequiredViewAsType(source, R.id.allTimeBTN, "field 'allTimeBTN'", TextView.class);
  }

  @Override
  public void unbind() {
    ScannedVenueAnalyticsFragment target = this.target;
    // Unbinding twice fails here, because the target reference is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.analyticsWV = null;
    target.todayBTN = null;
    target.weekBTN = null;
    target.monthBTN = null;
    target.allTimeBTN = null;

    super.unbind();
  }
}
