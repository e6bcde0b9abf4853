/*
 * Shows a venue's sales performance: a total with its currency, separate spending amounts for GEM,
 * GEM package and non-GEM, and a line chart of sales over the selected period. The period buttons,
 * the host activity's refresh icon and resuming the fragment each send a sales request with the
 * current frequency. The reply comes back as an EventBus event that fills the text and redraws the
 * chart. Chart styling is applied once in onViewReady, where the hour period is also selected and
 * the first request sent.
 */
package live.gem.coreapp.android.fragment.venue_owner.venue.performance;

import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

import live.gem.coreapp.R;
import live.gem.coreapp.android.activity.venue_owner.VenuePerformanceActivity;
import live.gem.coreapp.data.model.api.SummaryModel;
import live.gem.coreapp.server.request.Dashboard;
import live.gem.coreapp.server.transformer.SalesTransformer;
import live.gem.coreapp.vendor.android.base.BaseFragment;
import live.gem.coreapp.vendor.android.java.CurrencyFormatter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PerformanceTableSalesFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,View.OnClickListener{

    public static final String TAG = PerformanceTableSalesFragment.class.getName().toString();
    /**
     * Set in onViewReady from the context. refreshList needs its venue id, so it must be assigned
     * before a period is selected.
     */
    private VenuePerformanceActivity venuePerformanceActivity;

    @BindView(R.id.currencyTXT)             TextView currencyTXT;
    @BindView(R.id.totalTXT)                TextView totalTXT;
    @BindView(R.id.gemSpentTXT)             TextView gemSpentTXT;
    @BindView(R.id.gemPackageSpentTXT)      TextView gemPackageSpentTXT;
    @BindView(R.id.nonGemSpentTXT)          TextView nonGemSpentTXT;

    @BindView(R.id.salesLC)                 LineChart salesLC;

    @BindView(R.id.hourBTN)                 View hourBTN;
    @BindView(R.id.dayBTN)                  View dayBTN;
    @BindView(R.id.weekBTN)                 View weekBTN;
    @BindView(R.id.monthBTN)                View monthBTN;

    @BindView(R.id.hourTXT)                 TextView hourTXT;
    @BindView(R.id.dayTXT)                  TextView dayTXT;
    @BindView(R.id.weekTXT)                 TextView weekTXT;
    @BindView(R.id.monthTXT)                TextView monthTXT;

    public static PerformanceTableSalesFragment newInstance()
    {
        return new PerformanceTableSalesFragment();
    }

    @Override
    public int onLayoutSet() {
        return R.layout.fragment_performance_venue_sales;
    }

    @Override
    public void onViewReady() {
        venuePerformanceActivity = (VenuePerformanceActivity) getContext();
        venuePerformanceActivity.setTitle("Performance");
        venuePerformanceActivity.getActivityIconBTN().setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.icon_refresh));
        venuePerformanceActivity.getActivityIconBTN().setVisibility(View.VISIBLE);
        // Points the activity's shared icon button at this fragment so its clicks reach onClick as
        // activityIconBTN.
        venuePerformanceActivity.getActivityIconBTN().setOnClickListener(this);

        hourBTN.setOnClickListener(this);
        dayBTN.setOnClickListener(this);
        weekBTN.setOnClickListener(this);
        monthBTN.setOnClickListener(this);

        hourTXT.setOnClickListener(this);
        dayTXT.setOnClickListener(this);
        weekTXT.setOnClickListener(this);
        monthTXT.setOnClickListener(this);

        setUpSales();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume sends a fresh request for the selected period.
        refreshList();
    }

    private void refreshList() {
        // The reply is handled later in onResponse, not returned here.
        Dashboard.getDefault().sales(getContext(), "venue_id", venuePerformanceActivity.getVenueData().id, getFrequency());
    }

    /**
     * The first selected button wins, in the order hour, day, week, month; with nothing selected
     * the result is monthly.
     */
    private String getFrequency(){
        String frequency;
        if(hourBTN.isSelected()){
            frequency = "hourly";
        }else if(dayBTN.isSelected()){
            frequency = "daily";
        }else if(weekBTN.isSelected()){
            frequency = "weekly";
        }else{
            frequency = "monthly";
        }
        return frequency;
    }

    private void setUpSales() {
        // Selecting hour here sends the first request, so venuePerformanceActivity must already be
        // assigned.
        setSelected(R.id.hourBTN);

        int white = ActivityCompat.getColor(getContext(), R.color.white);
        salesLC.getXAxis().setTextColor(white);
        salesLC.getAxisLeft().setTextColor(white);
        salesLC.getAxisRight().setTextColor(white);

        // Both Y axes start at zero, so sales are drawn from a zero baseline.
        salesLC.getAxisLeft().setAxisMinimum(0);
        salesLC.getAxisRight().setAxisMinimum(0);

        salesLC.setNoDataTextColor(white);
        salesLC.getLegend().setEnabled(false);
    }

    /**
     * Each summary item becomes a point at x = id, y = value. An empty list still replaces the
     * chart data, with a set that has no points.
     */
    private void displaySales(final List<SummaryModel> data) {
        List<Entry> entries = new ArrayList<>();
        for (SummaryModel f: data) {
            entries.add(new Entry(f.id, f.value));
        }

        LineDataSet lineDataSet = new LineDataSet(entries, "Check Ins");
        lineDataSet.setCircleColor(ActivityCompat.getColor(getContext(), R.color.text_blue));
        lineDataSet.setCircleColorHole(ActivityCompat.getColor(getContext(), R.color.text_blue));
        lineDataSet.setColor(ActivityCompat.getColor(getContext(), R.color.white));

        LineData lineData = new LineData(lineDataSet);
        lineData.setValueTextColor(ActivityCompat.getColor(getContext(), R.color.white));

        // Granularity 1 keeps labels on whole ids, which fits the int truncation in the formatter
        // below.
        salesLC.getXAxis().setGranularity(1);
        salesLC.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return getSummaryLabelById((int) value, data);
            }
        });
        salesLC.setData(lineData);
        salesLC.invalidate();
    }

    /**
     * Each amount goes through the same CurrencyFormatter as the total, so all four figures share
     * one format.
     */
    private void displayIndividual(float gem, float gem_package, float non_gem)
    {
        gemSpentTXT.setText(CurrencyFormatter.format(gem));
        gemPackageSpentTXT.setText(CurrencyFormatter.format(gem_package));
        nonGemSpentTXT.setText(CurrencyFormatter.format(non_gem));
    }

    /**
     * Returns the key of the first item whose id matches, or an empty label for an id with no
     * item.
     */
    private String getSummaryLabelById(int id, List<SummaryModel> data){
        for (SummaryModel sm : data) {
            if(sm.id == id){
                return sm.key;
            }
        }
        return "";
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Registered only while started, so replies that arrive after onStop are not delivered
        // here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop()
    {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Handles sales replies; when status is false, the screen keeps its previous values.
     */
    @Subscribe
    public void onResponse(Dashboard.DashboardSalesResponse response) {
        SalesTransformer model = response.getData(SalesTransformer.class);
        if(model.status){
            currencyTXT.setText(model.data.currency);
            totalTXT.setText(CurrencyFormatter.format(model.data.total_spendings));

            displaySales(model.data.summary);
            displayIndividual(model.data.gem_total_spending, model.data.gem_total_package_spending, model.data.non_gem_total_spending);
        }
    }

    @Override
    public void onRefresh() {
        refreshList();
    }

    @Override
    public void onClick(View view) {
        // The refresh icon only reloads. Each period button or its label goes to setSelected,
        // which also reloads.
        switch (view.getId()){
            case R.id.activityIconBTN: refreshList();break;
            case R.id.hourBTN:
            case R.id.hourTXT:
                setSelected(R.id.hourBTN);
                break;
            case R.id.dayBTN:
            case R.id.dayTXT:
                setSelected(R.id.dayBTN);
                break;
            case R.id.weekBTN:
            case R.id.weekTXT:
                setSelected(R.id.weekBTN);
                break;
            case R.id.monthBTN:
            case R.id.monthTXT:
                setSelected(R.id.monthBTN);
                break;
        }
    }

    /**
     * Leaves only the matching button selected so getFrequency reads a single period, then
     * requests data for it.
     */
    private void setSelected(int id){
        for (View view:  new View[]{hourBTN, dayBTN, weekBTN,monthBTN}) {
            view.setSelected(view.getId() == id);
        }
        refreshList();
    }
}
