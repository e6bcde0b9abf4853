/*
 * Shows a venue's check-in performance as one line chart over time and two pie charts: one splits
 * check-ins into GEM and non-GEM, the other splits guests by gender. A period selector (hour, day,
 * week, month) sets the frequency sent with each request. Choosing a period, tapping the host
 * activity's refresh icon or resuming the fragment asks the dashboard request for fresh numbers.
 * Replies come back as EventBus events, which reach this fragment only between onStart and onStop,
 * and a successful one fills the counters and redraws all three charts. Chart styling is set once
 * in onViewReady, before any data arrives.
 */
package live.gem.coreapp.android.fragment.venue_owner.venue.performance;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;

import java.util.ArrayList;
import java.util.List;

import live.gem.coreapp.R;
import live.gem.coreapp.android.activity.venue_owner.VenuePerformanceActivity;
import live.gem.coreapp.data.model.api.SummaryModel;
import live.gem.coreapp.server.request.Dashboard;
import live.gem.coreapp.server.transformer.CheckInTransformer;
import live.gem.coreapp.vendor.android.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as click listener for the period controls and the activity's icon, and as swipe-refresh
 * listener, so every trigger ends in the same refreshList call.
 */
public class PerformanceTableCheckInFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,View.OnClickListener{

    public static final String TAG = PerformanceTableCheckInFragment.class.getName().toString();
    /**
     * Host activity, cast from the context in onViewReady. refreshList reads the venue id from it,
     * so it must be assigned before the first refresh.
     */
    private VenuePerformanceActivity venuePerformanceActivity;

    @BindView(R.id.checkInTXT)              TextView checkInTXT;
    @BindView(R.id.reservationTXT)          TextView reservationTXT;

    @BindView(R.id.checkInLC)               LineChart checkInLC;
    @BindView(R.id.checkInTotalPC)          PieChart checkInTotalPC;
    @BindView(R.id.genderPC)                PieChart genderPC;

    @BindView(R.id.hourBTN)                 View hourBTN;
    @BindView(R.id.dayBTN)                  View dayBTN;
    @BindView(R.id.weekBTN)                 View weekBTN;
    @BindView(R.id.monthBTN)                View monthBTN;

    @BindView(R.id.hourTXT)                 TextView hourTXT;
    @BindView(R.id.dayTXT)                  TextView dayTXT;
    @BindView(R.id.weekTXT)                 TextView weekTXT;
    @BindView(R.id.monthTXT)                TextView monthTXT;

    public static PerformanceTableCheckInFragment newInstance()
    {
        return new PerformanceTableCheckInFragment();
    }

    @Override
    public int onLayoutSet() {
        return R.layout.fragment_performance_venue_reservation;
    }

    @Override
    public void onViewReady() {
        // A host of any other type makes this cast throw ClassCastException.
        venuePerformanceActivity = (VenuePerformanceActivity) getContext();
        venuePerformanceActivity.setTitle("Performance");
        venuePerformanceActivity.getActivityIconBTN().setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.icon_refresh));
        venuePerformanceActivity.getActivityIconBTN().setVisibility(View.VISIBLE);
        // The activity's shared icon button is pointed at this fragment, so its clicks now reach
        // onClick below as activityIconBTN.
        venuePerformanceActivity.getActivityIconBTN().setOnClickListener(this);

        hourBTN.setOnClickListener(this);
        dayBTN.setOnClickListener(this);
        weekBTN.setOnClickListener(this);
        monthBTN.setOnClickListener(this);

        // The text labels share the listener so that tapping a label selects its button.
        hourTXT.setOnClickListener(this);
        dayTXT.setOnClickListener(this);
        weekTXT.setOnClickListener(this);
        monthTXT.setOnClickListener(this);

        // setUpCheckIn selects the hour button, which already sends the first request, so this
        // only works because venuePerformanceActivity was assigned above.
        setUpCheckIn();
        setUpVenueCheckIn();
        setUpGenderCheckIn();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume sends another request with the currently selected period, so data reloads
        // after returning to the screen.
        refreshList();
    }

    private void refreshList() {
        // Nothing is returned here; the reply arrives later through the EventBus subscriber
        // onResponse.
        Dashboard.getDefault().checkIns(getContext(), "venue_id", venuePerformanceActivity.getVenueData().id, getFrequency());
    }

    /**
     * Checks the buttons in the order hour, day, week, month and takes the first one selected.
     * With none selected it falls back to monthly.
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

    private void setUpCheckIn() {
        setSelected(R.id.hourBTN);

        int white = ActivityCompat.getColor(getContext(), R.color.white);
        checkInLC.getXAxis().setTextColor(white);
        checkInLC.getAxisLeft().setTextColor(white);
        checkInLC.getAxisRight().setTextColor(white);
        checkInLC.setNoDataTextColor(white);

        // Both Y axes start at zero, so counts are drawn from a zero baseline rather than from the
        // smallest value.
        checkInLC.getAxisLeft().setAxisMinimum(0);
        checkInLC.getAxisRight().setAxisMinimum(0);

        checkInLC.getLegend().setEnabled(false);

        checkInLC.getDescription().setEnabled(false);
    }

    private void setUpVenueCheckIn(){
        int white = ActivityCompat.getColor(getContext(), R.color.white);
        checkInTotalPC.setTransparentCircleColor(Color.TRANSPARENT);
        checkInTotalPC.setHoleColor(Color.TRANSPARENT);
        checkInTotalPC.getLegend().setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        checkInTotalPC.setDrawEntryLabels(false);
        checkInTotalPC.setCenterText(getResources().getString(R.string.check_ins));
        checkInTotalPC.setCenterTextColor(white);
        checkInTotalPC.setNoDataTextColor(white);
        checkInTotalPC.getDescription().setEnabled(false);
    }

    private void setUpGenderCheckIn() {
        int white = ActivityCompat.getColor(getContext(), R.color.white);
        genderPC.setTransparentCircleColor(Color.TRANSPARENT);
        genderPC.setHoleColor(Color.TRANSPARENT);
        genderPC.getLegend().setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        genderPC.setDrawEntryLabels(false);
        genderPC.setCenterText(getResources().getString(R.string.gender));
        genderPC.setCenterTextColor(white);
        genderPC.setNoDataTextColor(white);
        genderPC.getDescription().setEnabled(false);
    }

    /**
     * Each summary item becomes a point at x = id, y = value, and the X axis labels map back to
     * the item's key. With an empty list nothing changes and the chart keeps what it showed
     * before.
     */
    private void displayCheckIn(final List<SummaryModel> data){
        if(!data.isEmpty()){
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

            // Granularity 1 keeps axis labels at whole steps, because the formatter truncates the
            // float to an int id; for example, 2.7 would be labelled with the key of id 2.
            checkInLC.getXAxis().setGranularity(1);
            checkInLC.getXAxis().setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    // The formatter holds this call's list, so labels follow the most recently
                    // displayed data.
                    return getSummaryLabelById((int) value, data);
                }
            });
            checkInLC.setData(lineData);
            checkInLC.invalidate();
        }
    }

    /**
     * Linear search that returns the key of the first item with a matching id, or an empty label
     * when no item has that id.
     */
    private String getSummaryLabelById(int id, List<SummaryModel> data){
        for (SummaryModel sm : data) {
            if(sm.id == id){
                return sm.key;
            }
        }
        return "";
    }

    /**
     * Turns the two counts into percentages of their sum; for gem 3 and nonGem 1 the total is 4,
     * giving slices of 75 and 25.
     */
    private void displayCheckInByType(int gem, int nonGem)
    {
        float total = (gem + nonGem);
        // A zero total would mean dividing by zero. In that case the pie is cleared.
        if (total > 0) {
            float gem_mark = (((float) gem / total) * 100);
            float non_gem_mark = (((float) nonGem / total) * 100);
            dd(gem_mark);
            dd(non_gem_mark);

            int white = ActivityCompat.getColor(getContext(), R.color.white);
            List<PieEntry> entries = new ArrayList<>();
            entries.add(new PieEntry(gem_mark, "GEM"));
            entries.add(new PieEntry(non_gem_mark, "NON GEM"));

            PieDataSet pieDataSet = new PieDataSet(entries, "");

            // Colors are applied in entry order, so the first color belongs to the GEM slice and
            // the second to NON GEM.
            int[] arr_color = {ActivityCompat.getColor(getContext(), R.color.pie_gem), ActivityCompat.getColor(getContext(), R.color.pie_non_gem)};

            pieDataSet.setValueTextSize(14);
            pieDataSet.setColors(arr_color);
            pieDataSet.setValueTextColor(white);
            // PercentFormatter adds a percent sign to values that are already percentages here.
            pieDataSet.setValueFormatter(new PercentFormatter());

            PieData pieData = new PieData(pieDataSet);

            checkInTotalPC.setData(pieData);
            checkInTotalPC.invalidate();
        } else {
            checkInTotalPC.clear();
        }
    }

    /**
     * Same percentage approach for three groups: unisex 1, male 2 and female 1 give a total of 4
     * and slices of 25, 50 and 25. A zero total clears the pie instead of dividing by zero.
     */
    private void displayGender(int unisex, int male, int female)
    {
        float total = (unisex + male + female);
        if (total > 0) {
            float mark_unisex = (((float) unisex / total) * 100);
            float mark_male = (((float) male / total) * 100);
            float mark_female = (((float) female / total) * 100);

            int white = ActivityCompat.getColor(getContext(), R.color.white);
            List<PieEntry> entries = new ArrayList<>();
            entries.add(new PieEntry(mark_unisex, "Unisex"));
            entries.add(new PieEntry(mark_male, "Male"));
            entries.add(new PieEntry(mark_female, "Female"));

            PieDataSet pieDataSet = new PieDataSet(entries, "");

            // Color order must match the entry order unisex, male, female.
            int[] arr_color = {ActivityCompat.getColor(getContext(), R.color.gender_unisex),
                    ActivityCompat.getColor(getContext(), R.color.gender_male),
                    ActivityCompat.getColor(getContext(), R.color.gender_female)};

            pieDataSet.setValueTextSize(14);
            pieDataSet.setColors(arr_color);
            pieDataSet.setValueTextColor(white);
            pieDataSet.setValueFormatter(new PercentFormatter());

            PieData pieData = new PieData(pieDataSet);

            genderPC.setData(pieData);
            genderPC.invalidate();
        } else {
            genderPC.clear();
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Registration is tied to the started state, so responses that arrive while the fragment
        // is stopped are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop()
    {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Handles check-in replies posted through the dashboard request. When status is false, nothing
     * on screen changes.
     */
    @Subscribe
    public void onResponse(Dashboard.DashboardCheckInResponse response) {
        CheckInTransformer model = response.getData(CheckInTransformer.class);
        if(model.status){
            checkInTXT.setText(String.valueOf(model.data.total_checkins));
            // Builds the suffix under the check-in count; with 12 reservations it reads "/ 12
            // CHECK-INS".
            reservationTXT.setText("/ "+model.data.total_reservation + " CHECK-INS");

            displayCheckIn(model.data.summary);
            displayCheckInByType(model.data.gem_checkins, model.data.non_gem_checkins);
            displayGender(model.data.unisex_pax, model.data.male_pax, model.data.female_pax);
        }
    }

    @Override
    public void onRefresh() {
        refreshList();
    }

    @Override
    public void onClick(View view) {
        // The activity's refresh icon only reloads. Each period button or its label goes to
        // setSelected, which also reloads.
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
     * Marks only the view with the matching id as selected and clears the rest, so getFrequency
     * sees one choice. It then requests data for that period.
     */
    private void setSelected(int id){
        for (View view:  new View[]{hourBTN, dayBTN, weekBTN,monthBTN}) {
            view.setSelected(view.getId() == id);
        }
        refreshList();
    }
}
