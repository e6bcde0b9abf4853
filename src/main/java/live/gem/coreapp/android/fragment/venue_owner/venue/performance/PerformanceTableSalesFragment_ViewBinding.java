/*
 * Connects a PerformanceTableSalesFragment to the views of its inflated layout and later releases
 * them. The constructor first lets the base binding handle its own fields. It then looks up each
 * view by id and stores it in the matching fragment field. unbind clears those fields and then
 * hands over to the base class, so the two must run in that order, and unbind only once per
 * binding.
 */
package live.gem.coreapp.android.fragment.venue_owner.venue.performance;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;

import live.gem.coreapp.R;
import live.gem.coreapp.vendor.android.base.BaseFragment_ViewBinding;

public class PerformanceTableSalesFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Holds the bound fragment until unbind; null afterwards marks the binding as cleared.
   */
  private PerformanceTableSalesFragment target;

  @UiThread
  public PerformanceTableSalesFragment_ViewBinding(PerformanceTableSalesFragment target,
      View source) {
    super(target, source);
    this.target = target;

    // Each lookup throws if the id is absent from source, naming the field in the quoted text; the
    // TextView and LineChart lookups also cast the view to that type.
    target.currencyTXT = Utils.findRequiredViewAsType(source, R.id.currencyTXT, "field 'currencyTXT'", TextView.class);
    target.totalTXT = Utils.findRequiredViewAsType(source, R.id.totalTXT, "field 'totalTXT'", TextView.class);
    target.salesLC = Utils.findRequiredViewAsType(source, R.id.salesLC, "field 'salesLC'", LineChart.class);
    // The four period buttons are kept as plain View, so no cast is made for them.
    target.hourBTN = Utils.findRequiredView(source, R.id.hourBTN, "field 'hourBTN'");
    target.dayBTN = Utils.findRequiredView(source, R.id.dayBTN, "field 'dayBTN'");
    target.weekBTN = Utils.findRequiredView(source, R.id.weekBTN, "field 'weekBTN'");
    target.monthBTN = Utils.findRequiredView(source, R.id.monthBTN, "field 'monthBTN'");
    target.hourTXT = Utils.findRequiredViewAsType(source, R.id.hourTXT, "field 'hourTXT'", TextView.class);
    target.dayTXT = Utils.findRequiredViewAsType(source, R.id.dayTXT, "field 'dayTXT'", TextView.class);
    target.weekTXT = Utils.findRequiredViewAsType(source, R.id.weekTXT, "field 'weekTXT'", TextView.class);
    target.monthTXT = Utils.findRequiredViewAsType(source, R.id.monthTXT, "field 'monthTXT'", TextView.class);
    target.gemSpentTXT = Utils.findRequiredViewAsType(source, R.id.gemSpentTXT, "field 'gemSpentTXT'", TextView.class);
    target.gemPackageSpentTXT = Utils.findRequiredViewAsType(source, R.id.gemPackageSpentTXT, "field 'gemPackageSpentTXT'", TextView.class);
    target.nonGemSpentTXT = Utils.findRequiredViewAsType(source, R.id.nonGemSpentTXT, "field 'nonGemSpentTXT'", TextView.class);
  }

  @Override
  public void unbind() {
    PerformanceTableSalesFragment target = this.target;
    // A second unbind throws here instead of clearing the fragment twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.currencyTXT = null;
    target.totalTXT = null;
    target.salesLC = null;
    target.hourBTN = null;
    target.dayBTN = null;
    target.weekBTN = null;
    target.monthBTN = null;
    target.hourTXT = null;
    target.dayTXT = null;
    target.weekTXT = null;
    target.monthTXT = null;
    target.gemSpentTXT = null;
    target.gemPackageSpentTXT = null;
    target.nonGemSpentTXT = null;

    super.unbind();
  }
}
