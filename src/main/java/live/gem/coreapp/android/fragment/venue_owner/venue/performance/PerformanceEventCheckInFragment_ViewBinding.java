/*
 * Looks up the check-in screen's text labels, two charts and four frequency buttons in the given
 * source view and assigns them to the fragment's fields, then clears those fields again on unbind.
 * The constructor runs on the UI thread after the base binding has bound its own views, and unbind
 * works in the opposite order: this class's fields first, the base class last.
 */
package live.gem.coreapp.android.fragment.venue_owner.venue.performance;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;

import live.gem.coreapp.R;
import live.gem.coreapp.vendor.android.base.BaseFragment_ViewBinding;

public class PerformanceEventCheckInFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * Held only until unbind; setting it to null is what marks the binding as spent.
     */
    private PerformanceEventCheckInFragment target;


    @UiThread
    public PerformanceEventCheckInFragment_ViewBinding(PerformanceEventCheckInFragment target, View source) {
        super(target, source);
        this.target = target;

        // The quoted description names the field in the lookup's error if the id is absent from
        // the source view or the view is not of the given class, so each id here must exist in the
        // layout.
        target.checkInTXT = Utils.findRequiredViewAsType(source, R.id.checkInTXT, "field 'checkInTXT'", TextView.class);
        target.reservationTXT = Utils.findRequiredViewAsType(source, R.id.reservationTXT, "field 'reservationTXT'", TextView.class);
        target.checkInLC = Utils.findRequiredViewAsType(source, R.id.checkInLC, "field 'checkInLC'", LineChart.class);
        target.checkInTotalPC = Utils.findRequiredViewAsType(source, R.id.checkInTotalPC, "field 'checkInTotalPC'", PieChart.class);
        // The buttons are looked up as plain View with no cast, matching fields that take any
        // View.
        target.hourBTN = Utils.findRequiredView(source, R.id.hourBTN, "field 'hourBTN'");
        target.dayBTN = Utils.findRequiredView(source, R.id.dayBTN, "field 'dayBTN'");
        target.weekBTN = Utils.findRequiredView(source, R.id.weekBTN, "field 'weekBTN'");
        target.monthBTN = Utils.findRequiredView(source, R.id.monthBTN, "field 'monthBTN'");
        target.hourTXT = Utils.findRequiredViewAsType(source, R.id.hourTXT, "field 'hourTXT'", TextView.class);
        target.dayTXT = Utils.findRequiredViewAsType(source, R.id.dayTXT, "field 'dayTXT'", TextView.class);
        target.weekTXT = Utils.findRequiredViewAsType(source, R.id.weekTXT, "field 'weekTXT'", TextView.class);
        target.monthTXT = Utils.findRequiredViewAsType(source, R.id.monthTXT, "field 'monthTXT'", TextView.class);
        target.eventTXT = Utils.findRequiredViewAsType(source, R.id.eventTXT, "field 'eventTXT'", TextView.class);
    }

    @Override
    public void unbind() {
        PerformanceEventCheckInFragment target = this.target;
        // A second unbind call fails here instead of nulling the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.checkInTXT = null;
        target.reservationTXT = null;
        target.checkInLC = null;
        target.checkInTotalPC = null;
        target.hourBTN = null;
        target.dayBTN = null;
        target.weekBTN = null;
        target.monthBTN = null;
        target.hourTXT = null;
        target.dayTXT = null;
        target.weekTXT = null;
        target.monthTXT = null;
        target.eventTXT = null;

        // Runs last so the base binding releases its views only after this class's fields are
        // gone.
        super.unbind();
    }
}
