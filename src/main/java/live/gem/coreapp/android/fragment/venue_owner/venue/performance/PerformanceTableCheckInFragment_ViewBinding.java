/*
 * Looks up each view the check-in fragment needs by id in the inflated layout and stores it in the
 * fragment's fields, then clears those fields on unbind. Butter Knife's required lookups throw
 * when an id is missing or the view has the wrong type, and the quoted field description is used
 * in that error message.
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

public class PerformanceTableCheckInFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * Held only until unbind; a null value marks the bindings as cleared.
     */
    private PerformanceTableCheckInFragment target;

    @UiThread
    public PerformanceTableCheckInFragment_ViewBinding(PerformanceTableCheckInFragment target, View source)
    {
        super(target, source);
        this.target = target;

        target.checkInTXT = Utils.findRequiredViewAsType(source, R.id.checkInTXT, "field 'checkInTXT'", TextView.class);
        target.reservationTXT = Utils.findRequiredViewAsType(source, R.id.reservationTXT, "field 'reservationTXT'", TextView.class);

        target.checkInLC = Utils.findRequiredViewAsType(source, R.id.checkInLC, "field 'checkInLC'", LineChart.class);
        target.checkInTotalPC = Utils.findRequiredViewAsType(source, R.id.checkInTotalPC, "field 'checkInTotalPC'", PieChart.class);
        target.genderPC = Utils.findRequiredViewAsType(source, R.id.genderPC, "field 'genderPC'", PieChart.class);

        // The period buttons are looked up without a type check because their fields are plain
        // View.
        target.hourBTN = Utils.findRequiredView(source, R.id.hourBTN, "field 'hourBTN'");
        target.dayBTN = Utils.findRequiredView(source, R.id.dayBTN, "field 'dayBTN'");
        target.weekBTN = Utils.findRequiredView(source, R.id.weekBTN, "field 'weekBTN'");
        target.monthBTN = Utils.findRequiredView(source, R.id.monthBTN, "field 'monthBTN'");

        target.hourTXT = Utils.findRequiredViewAsType(source, R.id.hourTXT, "field 'hourTXT'", TextView.class);
        target.dayTXT = Utils.findRequiredViewAsType(source, R.id.dayTXT, "field 'dayTXT'", TextView.class);
        target.weekTXT = Utils.findRequiredViewAsType(source, R.id.weekTXT, "field 'weekTXT'", TextView.class);
        target.monthTXT = Utils.findRequiredViewAsType(source, R.id.monthTXT, "field 'monthTXT'", TextView.class);
    }

    @Override
    public void unbind()
    {
        PerformanceTableCheckInFragment target = this.target;
        // A second unbind throws instead of running the cleanup again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.checkInTXT = null;
        target.reservationTXT = null;

        target.checkInLC = null;
        target.checkInTotalPC = null;
        target.genderPC = null;

        target.hourBTN = null;
        target.dayBTN = null;
        target.weekBTN = null;
        target.monthBTN = null;

        target.hourTXT = null;
        target.dayTXT = null;
        target.weekTXT = null;
        target.monthTXT = null;

        // The base binding clears its own fields after this class has nulled the fields it set.
        super.unbind();
    }
}
