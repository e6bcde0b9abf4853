/*
 * Looks up the sales screen's fifteen views and assigns them to the fragment's package-visible
 * fields: the currency and total labels, the sales line chart, four frequency buttons with their
 * four labels, three spending labels and the event label. It nulls them again on unbind.
 * PerformanceEventSalesFragment uses these fields without null checks, so they are usable only
 * while this binding is live.
 */
package live.gem.coreapp.android.fragment.venue_owner.venue.performance;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;

import live.gem.coreapp.R;
import live.gem.coreapp.vendor.android.base.BaseFragment_ViewBinding;

public class PerformanceEventSalesFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * Cleared in unbind; a null value marks the binding as already released.
     */
    private PerformanceEventSalesFragment target;


    @UiThread
    public PerformanceEventSalesFragment_ViewBinding(PerformanceEventSalesFragment target, View source) {
        super(target, source);
        this.target = target;

        // Each lookup fails with the quoted field name if the id is absent from the source view or
        // the view is not of the given class.
        target.currencyTXT = Utils.findRequiredViewAsType(source, R.id.currencyTXT, "field 'currencyTXT'", TextView.class);
        target.totalTXT = Utils.findRequiredViewAsType(source, R.id.totalTXT, "field 'totalTXT'", TextView.class);
        target.salesLC = Utils.findRequiredViewAsType(source, R.id.salesLC, "field 'salesLC'", LineChart.class);
        // The buttons stay plain View, matching the fragment's field types; the fragment uses only
        // their id, selected state and click listener.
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
        target.eventTXT = Utils.findRequiredViewAsType(source, R.id.eventTXT, "field 'eventTXT'", TextView.class);
    }

    @Override
    public void unbind() {
        PerformanceEventSalesFragment target = this.target;
        // Guards against a second unbind.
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
        target.eventTXT = null;

        // The base class releases its own bindings after this class has cleared its fields.
        super.unbind();
    }
}
