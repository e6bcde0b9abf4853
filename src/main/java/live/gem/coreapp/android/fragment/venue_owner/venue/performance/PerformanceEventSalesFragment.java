/*
 * Shows sales totals and a sales line chart for one event of the host venue, and lets the user
 * pick the event and an hourly, daily, weekly or monthly frequency. Each resume asks the server
 * for the venue's event list. That reply arrives over EventBus, stores the current event id in
 * eventTXT's tag and triggers a sales request. The sales reply fills the currency, the totals,
 * three spending breakdowns and the chart. Every sales request reads two pieces of shared state,
 * eventTXT's tag and the selected state of the four frequency buttons, and replies are received
 * only between onStart and onStop.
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
import live.gem.coreapp.android.dialog.DashboardEventDialog;
import live.gem.coreapp.data.model.api.DashboardModel;
import live.gem.coreapp.data.model.api.EventModel;
import live.gem.coreapp.data.model.api.SummaryModel;
import live.gem.coreapp.server.request.Dashboard;
import live.gem.coreapp.server.transformer.SalesTransformer;
import live.gem.coreapp.vendor.android.base.BaseFragment;
import live.gem.coreapp.vendor.android.java.CurrencyFormatter;
import live.gem.coreapp.vendor.android.java.StringFormatter;
import live.gem.coreapp.vendor.server.transformer.SingleTransformer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PerformanceEventSalesFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, DashboardEventDialog.EventListener, View.OnClickListener{

    public static final String TAG = PerformanceEventSalesFragment.class.getName().toString();

    @Override
    public int onLayoutSet() {
        return R.layout.fragment_performance_event_sales;
    }

    public static PerformanceEventSalesFragment newInstance(){
        return  new PerformanceEventSalesFragment();
    }


    @BindView(R.id.hourBTN)
    View hourBTN;
    @BindView(R.id.dayBTN)
    View dayBTN;
    @BindView(R.id.weekBTN)
    View weekBTN;
    @BindView(R.id.monthBTN)
    View monthBTN;
    @BindView(R.id.currencyTXT)
    TextView currencyTXT;
    @BindView(R.id.totalTXT)
    TextView totalTXT;
    @BindView(R.id.hourTXT)
    TextView hourTXT;
    @BindView(R.id.dayTXT)
    TextView dayTXT;
    @BindView(R.id.weekTXT)
    TextView weekTXT;
    @BindView(R.id.monthTXT)
    TextView monthTXT;
    @BindView(R.id.gemSpentTXT)
    TextView gemSpentTXT;
    @BindView(R.id.gemPackageSpentTXT)
    TextView gemPackageSpentTXT;
    @BindView(R.id.nonGemSpentTXT)
    TextView nonGemSpentTXT;
    @BindView(R.id.eventTXT)
    TextView eventTXT;
    @BindView(R.id.salesLC)
    LineChart salesLC;

    /**
     * Cast from the context in onViewReady, so the fragment must be hosted by a
     * VenuePerformanceActivity or that cast throws ClassCastException.
     */
    private VenuePerformanceActivity venuePerformanceActivity;

    @Override
    public void onViewReady() {
        venuePerformanceActivity = (VenuePerformanceActivity) getContext();
        venuePerformanceActivity.setTitle("Performance");
        // The host's shared toolbar icon becomes a refresh button whose clicks come back to
        // onClick here.
        venuePerformanceActivity.getActivityIconBTN().setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.icon_refresh));
        venuePerformanceActivity.getActivityIconBTN().setVisibility(View.VISIBLE);
        venuePerformanceActivity.getActivityIconBTN().setOnClickListener(this);


        hourBTN.setOnClickListener(this);
        dayBTN.setOnClickListener(this);
        weekBTN.setOnClickListener(this);
        monthBTN.setOnClickListener(this);

        hourTXT.setOnClickListener(this);
        dayTXT.setOnClickListener(this);
        weekTXT.setOnClickListener(this);
        monthTXT.setOnClickListener(this);
        eventTXT.setOnClickListener(this);

        // Order matters: setUpSales selects the hour button, which calls refreshList while
        // eventTXT has no tag yet, so getIntegerVal returns 0 and no request is sent; setUpEvent
        // then sets the "0" placeholder.
        setUpSales();
        setUpEvent();
    }

    private void setUpEvent(){
        eventTXT.setText("No Events");
        // The tag "0" is the no-event marker: refreshList parses it to 0 and skips the request,
        // and openDashboardEventDialog refuses to open.
        eventTXT.setTag("0");
    }

    private void setUpEvent(EventModel eventModel){
        // Ids of zero or less fall back to the placeholder; otherwise the id is stored as a string
        // tag, so id 42 becomes "42", which refreshList parses back.
        if(eventModel.id>0){
            eventTXT.setText(eventModel.name);
            eventTXT.setTag(String.valueOf(eventModel.id));
        }else{
            setUpEvent();
        }
    }




    private void requestInitial(){
        // The reply comes back as a DashboardEventListResponse on EventBus and is handled by
        // onResponse below, which picks the event.
        Dashboard.getDefault().getEventLists(getContext(), venuePerformanceActivity.getVenueData().id,0,0, "");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onStart has registered with EventBus, so the event-list reply can reach this
        // fragment; each return to the screen reloads the list.
        requestInitial();
    }

    private void refreshList(){
        // Without a positive event id there is nothing to chart, so no request is made; the sales
        // reply arrives as a DashboardSalesResponse.
        int eventID = getIntegerVal(eventTXT.getTag());
        if(eventID>0){
            Dashboard.getDefault().sales(getContext(), "event_id", eventID,getFrequency());
        }
    }

    /**
     * Reads a view tag as an int: null and empty both give 0 and a numeric string is parsed, so
     * "17" gives 17; any other text throws NumberFormatException.
     */
    private int getIntegerVal(Object val){
        if(val == null){
            return 0;
        }
        if(StringFormatter.isEmpty(val.toString())){
            return 0;
        }
        return Integer.parseInt(val.toString());
    }


    /**
     * Checks the buttons in hour, day, week order and falls back to "monthly", so the month button
     * needs no check, and a state with nothing selected also reads as monthly.
     */
    private String getFrequency(){
        if(hourBTN.isSelected()){
            return "hourly";
        }
        if(dayBTN.isSelected()){
            return "daily";
        }
        if(weekBTN.isSelected()){
            return "weekly";
        }
        return "monthly";
    }



    /**
     * Both y-axes start at 0 so the chart does not move its floor up to the smallest value.
     */
    private void setUpSales(){
        setSelected(R.id.hourBTN);
        int whiteColor = ActivityCompat.getColor(getContext(), R.color.white);

        salesLC.getXAxis().setTextColor(whiteColor);
        salesLC.getAxisLeft().setTextColor(whiteColor);
        salesLC.getAxisRight().setTextColor(whiteColor);
        salesLC.getAxisLeft().setAxisMinimum(0);
        salesLC.getAxisRight().setAxisMinimum(0);
        salesLC.setNoDataTextColor(whiteColor);
        salesLC.getLegend().setEnabled(false);
    }

    /**
     * Each summary becomes a point with its id as x and its value as y, so ids act as x positions;
     * the x-axis formatter turns those numbers back into the summary keys.
     */
    private void displaySales(final List<SummaryModel> data){
        List<Entry> entries = new ArrayList<Entry>();

        for(SummaryModel summaryModel : data){
            entries.add(new Entry(summaryModel.id, summaryModel.value));
        }

        // The label only matters to the legend, which setUpSales disables.
        LineDataSet dataSet = new LineDataSet(entries, "Check Ins");
        dataSet.setCircleColor(ActivityCompat.getColor(getContext(), R.color.text_blue));
        dataSet.setCircleColorHole(ActivityCompat.getColor(getContext(), R.color.text_blue));
        dataSet.setColor(ActivityCompat.getColor(getContext(), R.color.white));

        LineData lineData = new LineData(dataSet);

        lineData.setValueTextColor(ActivityCompat.getColor(getContext(), R.color.white));

        // Granularity 1 keeps axis labels on whole numbers, so the (int) cast in the formatter
        // lands on real ids; for example, x 3 looks up the summary with id 3 and shows its key.
        salesLC.getXAxis().setGranularity(1f);
        salesLC.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return getSummaryLabelById((int) value, data);
            }
        });

        salesLC.setData(lineData);
        // Forces a redraw with the new data.
        salesLC.invalidate();

    }

    private void displayIndividual(float gemTotal, float gemPackageTotal, float nonGemTotal){
        gemSpentTXT.setText(CurrencyFormatter.format(gemTotal));
        gemPackageSpentTXT.setText(CurrencyFormatter.format(gemPackageTotal));
        nonGemSpentTXT.setText(CurrencyFormatter.format(nonGemTotal));
    }



    /**
     * Linear search that returns the first matching key; an x position with no summary gets an
     * empty label.
     */
    private String getSummaryLabelById(int id, List<SummaryModel> summaryModels){
        for(SummaryModel summaryModel : summaryModels){
            if(summaryModel.id == id){
                return summaryModel.key;
            }
        }
        return "";
    }





    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so server replies that arrive while
        // the fragment is stopped are not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }



    //ServerResponse
    @Subscribe
    public void onResponse(Dashboard.DashboardSalesResponse dashboardSalesResponse){
        SalesTransformer salesTransformer = dashboardSalesResponse.getData(SalesTransformer.class);
        // A false status leaves the previous totals and chart on screen.
        if(salesTransformer.status){
            currencyTXT.setText(salesTransformer.data.currency);
            totalTXT.setText(CurrencyFormatter.format(salesTransformer.data.total_spendings));
            displaySales(salesTransformer.data.summary);
            displayIndividual(salesTransformer.data.gem_total_spending, salesTransformer.data.gem_total_package_spending, salesTransformer.data.non_gem_total_spending);
        }
    }

    @Subscribe
    public void onResponse(Dashboard.DashboardEventListResponse dashboardEventListResponse){
        SingleTransformer<DashboardModel> dashboardEventLists = dashboardEventListResponse.getData(SingleTransformer.class);
        // On success the reply's event becomes current and sales are requested for it; on failure
        // the placeholder is shown, which also blocks later sales requests and the event dialog.
        if(dashboardEventLists.status){
           setUpEvent(dashboardEventLists.data.event);
           //Request Analytics
            refreshList();
        }else{
            setUpEvent();
        }
    }







    @Override
    public void onRefresh() {
        refreshList();
    }

    @Override
    public void onClick(View v) {
        // Each frequency button shares a case with its text label, so tapping either one selects
        // the button, which in turn reloads sales.
        switch (v.getId()){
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
            case R.id.activityIconBTN:
                refreshList();
                break;
            case R.id.eventTXT:
                openDashboardEventDialog();
                break;
        }
    }


    private void openDashboardEventDialog(){
        // Tag "0" means no event was loaded, so there is nothing to choose from and the dialog
        // stays closed.
        if(!eventTXT.getTag().equals("0")){

            // This fragment is passed as the listener, and the chosen event comes back through
            // forEventDisplay.
            DashboardEventDialog.newInstance(venuePerformanceActivity.getVenueData().id, "", this).show(getChildFragmentManager(), DashboardEventDialog.TAG);
        }
    }

    /**
     * Selects only the button whose id matches and deselects the other three, then reloads sales
     * for the new frequency.
     */
    private void setSelected(int id){
        for(View selectionView : new View[]{
                hourBTN, dayBTN, weekBTN, monthBTN
        }){
            selectionView.setSelected(selectionView.getId() == id);
        }
        refreshList();
    }

    /**
     * Called by DashboardEventDialog with the picked event, which replaces the current one before
     * sales are reloaded.
     */
    @Override
    public void forEventDisplay(EventModel eventModel) {
        setUpEvent(eventModel);
        refreshList();
    }
}
