/*
 * Shows check-in statistics for one event of the host venue: a total against reservations, a line
 * chart at an hourly, daily, weekly or monthly frequency, and a pie of the GEM against non-GEM
 * share. The chosen event id is kept as a numeric string tag on eventTXT. It is seeded from the
 * host's fragment bundle, or set to "0" when there is none. Each resume requests the venue's event
 * list. That reply fills in an event when none is chosen and calls refreshList, whose check-in
 * reply draws the totals and both charts. Frequency taps, the refresh icon and the event dialog
 * all end in refreshList, and replies are handled only between onStart and onStop.
 */
package live.gem.coreapp.android.fragment.venue_owner.venue.performance;

import android.annotation.SuppressLint;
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

import icepick.State;

import java.util.ArrayList;
import java.util.List;

import live.gem.coreapp.R;
import live.gem.coreapp.android.activity.venue_owner.VenuePerformanceActivity;
import live.gem.coreapp.android.dialog.DashboardEventDialog;
import live.gem.coreapp.data.model.api.DashboardModel;
import live.gem.coreapp.data.model.api.EventModel;
import live.gem.coreapp.data.model.api.SummaryModel;
import live.gem.coreapp.server.request.Dashboard;
import live.gem.coreapp.server.transformer.CheckInTransformer;
import live.gem.coreapp.vendor.android.base.BaseFragment;
import live.gem.coreapp.vendor.android.java.StringFormatter;
import live.gem.coreapp.vendor.server.transformer.SingleTransformer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PerformanceEventCheckInFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        DashboardEventDialog.EventListener, View.OnClickListener
{
    /**
     * Variables
     */
    public static final String TAG = PerformanceEventCheckInFragment.class.getName().toString();
    /**
     * Set in onViewReady by casting the context. The host supplies the venue id, the fragment
     * bundle and the icon button.
     */
    private VenuePerformanceActivity venuePerformanceActivity;

    /**
     * Bind Views
     */
    @BindView(R.id.eventTXT)
    TextView eventTXT;
    @BindView(R.id.hourBTN)
    View hourBTN;
    @BindView(R.id.dayBTN)
    View dayBTN;
    @BindView(R.id.weekBTN)
    View weekBTN;
    @BindView(R.id.monthBTN)
    View monthBTN;
    @BindView(R.id.hourTXT)
    TextView hourTXT;
    @BindView(R.id.dayTXT)
    TextView dayTXT;
    @BindView(R.id.weekTXT)
    TextView weekTXT;
    @BindView(R.id.monthTXT)
    TextView monthTXT;
    @BindView(R.id.checkInTXT)
    TextView checkInTXT;
    @BindView(R.id.reservationTXT)
    TextView reservationTXT;
    @BindView(R.id.checkInLC)
    LineChart checkInLC;
    @BindView(R.id.checkInTotalPC)
    PieChart checkInTotalPC;

    /**
     * Persist State
     */
    @State
    boolean initial = true;

    /**
     * New Instance
     */
    public static PerformanceEventCheckInFragment newInstance()
    {
        return new PerformanceEventCheckInFragment();
    }


    @Override
    public int onLayoutSet()
    {
        return R.layout.fragment_performance_event_reservation;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewReady()
    {
        venuePerformanceActivity = (VenuePerformanceActivity) getContext();
        venuePerformanceActivity.setTitle("Performance");
        // The host's icon button becomes a refresh button. Its clicks arrive in onClick under
        // activityIconBTN.
        venuePerformanceActivity.getActivityIconBTN().setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.icon_refresh));
        venuePerformanceActivity.getActivityIconBTN().setVisibility(View.VISIBLE);
        venuePerformanceActivity.getActivityIconBTN().setOnClickListener(this);
        hourBTN.setOnClickListener(this);
        dayBTN.setOnClickListener(this);
        weekBTN.setOnClickListener(this);
        monthBTN.setOnClickListener(this);
        // Each label forwards to the same frequency as its button, through shared cases in
        // onClick.
        hourTXT.setOnClickListener(this);
        dayTXT.setOnClickListener(this);
        weekTXT.setOnClickListener(this);
        monthTXT.setOnClickListener(this);
        eventTXT.setOnClickListener(this);
        // setUpCheckIn selects the hourly button before displayData sets the event tag. While
        // initial is true, that selection sends no request.
        setUpCheckIn();
        displayData();
        setUpVenueCheckIn();
    }

    private void displayData()
    {
        // A bundle id of 12, for example, shows the bundled name and stores the tag "12". A
        // missing or non-positive id shows "No Events" with tag "0".
        int eventID = venuePerformanceActivity.getFragmentBundle().getInt("id", 0);
        if (eventID > 0)
        {
            eventTXT.setText(venuePerformanceActivity.getFragmentBundle().getString("name", ""));
            eventTXT.setTag(String.valueOf(eventID));
        }
        else
        {
            setUpEvent();
        }
    }

    private void setUpEvent()
    {
        eventTXT.setText("No Events");
        eventTXT.setTag("0");
    }

    private void setUpEvent(EventModel eventModel)
    {
        // An id of zero or below falls back to "No Events" and tag "0".
        if (eventModel.id > 0)
        {
            eventTXT.setText(eventModel.name);
            eventTXT.setTag(String.valueOf(eventModel.id));
        }
        else
        {
            setUpEvent();
        }
    }

    /**
     * Request Set up event
     */
    private void requestInitial()
    {
        // The event list reply sets the shown event, when none is chosen yet, and then loads its
        // check-ins.
        Dashboard.getDefault().getEventLists(getContext(), venuePerformanceActivity.getVenueData().id, 0, 0, "");
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Cleared before the request, so from now on every frequency tap in setSelected reloads.
        // The saved flag then stays false across recreation.
        initial = false;
        requestInitial();
    }

    private void refreshList()
    {
        int eventID = getIntegerVal(eventTXT.getTag());
        dd(eventID);

        // A positive id requests that event's check-ins at the selected frequency. Otherwise the
        // venue-level initial request is sent instead.
        if (eventID > 0)
        {
            Dashboard.getDefault().checkIns(getContext(), "event_id", eventID, getFrequency());
        }
        else
        {
            Dashboard.getDefault().initial(getContext(), venuePerformanceActivity.getVenueData().id, 0, 0, "");
        }
    }

    private int getIntegerVal(Object object)
    {
        // A null or empty tag counts as 0. Any other text goes to parseInt, and every tag set in
        // this class is a String.valueOf of an int or "0".
        if (object == null)
        {
            return 0;
        }
        if (StringFormatter.isEmpty(object.toString()))
        {
            return 0;
        }
        return Integer.parseInt(object.toString());
    }

    private String getFrequency()
    {
        // Checked in the order hour, day, week. "monthly" covers both the month button and the
        // case where none is selected.
        if (hourBTN.isSelected())
        {
            return "hourly";
        }
        if (dayBTN.isSelected())
        {
            return "daily";
        }
        if (weekBTN.isSelected())
        {
            return "weekly";
        }
        return "monthly";
    }

    private void setUpCheckIn()
    {
        // Hourly is the default frequency on every new view.
        setSelected(R.id.hourBTN);
        int color = ActivityCompat.getColor(getContext(), R.color.white);
        checkInLC.getXAxis().setTextColor(color);
        checkInLC.getAxisLeft().setTextColor(color);
        checkInLC.getAxisRight().setTextColor(color);
        checkInLC.setNoDataTextColor(color);
        // Both y axes start at zero, so the counts always rise from a zero baseline.
        checkInLC.getAxisLeft().setAxisMinimum(0f);
        checkInLC.getAxisRight().setAxisMinimum(0f);
        checkInLC.getLegend().setEnabled(false);
        checkInLC.getDescription().setEnabled(false);
    }

    private void setUpVenueCheckIn()
    {
        int color = ActivityCompat.getColor(getContext(), R.color.white);
        checkInTotalPC.setTransparentCircleColor(Color.TRANSPARENT);
        checkInTotalPC.setHoleColor(Color.TRANSPARENT);
        checkInTotalPC.getLegend().setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        checkInTotalPC.setDrawEntryLabels(false);
        checkInTotalPC.setCenterText(getResources().getString(R.string.check_ins));
        checkInTotalPC.setCenterTextColor(color);
        checkInTotalPC.setNoDataTextColor(color);
        checkInTotalPC.getDescription().setEnabled(false);
    }

    private void displayCheckIn(List<SummaryModel> summaryModels)
    {
        // An empty summary leaves whatever chart was drawn before.
        if (!summaryModels.isEmpty())
        {
            List<Entry> entries = new ArrayList<>();
            for (SummaryModel summaryModel : summaryModels)
            {
                // Each summary's id is its x position. A summary with id 3 is plotted at x = 3,
                // and the formatter below labels that point with its key.
                entries.add(new Entry(summaryModel.id, summaryModel.value));
            }
            LineDataSet dataSet = new LineDataSet(entries, "Check Ins");
            dataSet.setCircleColor(ActivityCompat.getColor(getContext(), R.color.text_blue));
            dataSet.setCircleColorHole(ActivityCompat.getColor(getContext(), R.color.text_blue));
            dataSet.setColor(ActivityCompat.getColor(getContext(), R.color.white));
            LineData lineData = new LineData(dataSet);
            lineData.setValueTextColor(ActivityCompat.getColor(getContext(), R.color.white));
            // Granularity 1 keeps labels on whole-number steps, matching the integer ids. The
            // formatter truncates the float to an int before the lookup.
            checkInLC.getXAxis().setGranularity(1f);
            checkInLC.getXAxis().setValueFormatter(new IAxisValueFormatter()
            {
                @Override
                public String getFormattedValue(float value, AxisBase axis)
                {
                    return getSummaryLabelById((int) value, summaryModels);
                }
            });
            checkInLC.setData(lineData);
            checkInLC.invalidate();
        }
    }

    /**
     * Linear search over the current summary list. An x value with no matching id gets an empty
     * label.
     */
    private String getSummaryLabelById(int id, List<SummaryModel> summaryModels)
    {
        for (SummaryModel summaryModel : summaryModels)
        {
            if (summaryModel.id == id)
            {
                return summaryModel.key;
            }
        }
        return "";
    }

    private void displayCheckInByType(int gem, int nonGem)
    {
        /**
         * Display Checkins
         */
        float total = gem + nonGem;
        // A zero total clears the pie and avoids dividing by zero.
        if (total > 0)
        {
            // Uses float division because total is a float. For example, gem 3 and nonGem 1 give a
            // total of 4, so the slices are 75 and 25.
            float gemPercent = (gem / total) * 100;
            float nonGemPercent = (nonGem / total) * 100;
            dd(gemPercent);
            dd(nonGemPercent);

            int color = ActivityCompat.getColor(getContext(), R.color.white);
            List<PieEntry> pieEntries = new ArrayList<>();
            pieEntries.add(new PieEntry(gemPercent, "GEM"));
            pieEntries.add(new PieEntry(nonGemPercent, "NON GEM"));
            PieDataSet dataSet = new PieDataSet(pieEntries, "");
            // The color order matches the entry order: the first color is for GEM and the second
            // for NON GEM.
            int[] colors = {ActivityCompat.getColor(getContext(), R.color.pie_gem), ActivityCompat.getColor(getContext(), R.color.pie_non_gem)};
            dataSet.setValueTextSize(14f);
            dataSet.setColors(colors);
            dataSet.setValueTextColor(color);
            // The values are already percentages, so PercentFormatter only adds the percent sign
            // to them.
            dataSet.setValueFormatter(new PercentFormatter());
            PieData pieData = new PieData(dataSet);
            checkInTotalPC.setData(pieData);
            checkInTotalPC.invalidate();
        }
        else
        {
            checkInTotalPC.clear();
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Registered only between onStart and onStop, so Dashboard replies that arrive while
        // stopped are dropped by this fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop()
    {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe
    public void onResponse(Dashboard.DashboardEventListResponse dashboardEventListResponse)
    {
        SingleTransformer singleTransformer = dashboardEventListResponse.getData(SingleTransformer.class);
        if (singleTransformer.status)
        {
            DashboardModel dashboardModel = (DashboardModel) singleTransformer.data;
            // The reply's event is used only when the tag is 0, so an event taken from the bundle
            // or the dialog is kept. The check-ins reload in either case.
            if (getIntegerVal(eventTXT.getTag()) == 0) setUpEvent(dashboardModel.event);
            refreshList();
        }
        else
        {
            // On failure the screen shows "No Events" and no check-in request is sent.
            setUpEvent();
        }
    }

    @Subscribe
    public void onResponse(Dashboard.DashboardCheckInResponse dashboardCheckInResponse)
    {
        // A failed status leaves the previous totals and charts as they are.
        CheckInTransformer checkInTransformer = dashboardCheckInResponse.getData(CheckInTransformer.class);
        if (checkInTransformer.status)
        {
            /**
             * Displaying Checkins
             */
            checkInTXT.setText(String.valueOf(checkInTransformer.data.total_checkins));
            // For example, 8 check-ins out of 20 reservations shows "8" beside "/ 20 CHECK-INS".
            reservationTXT.setText("/ " + checkInTransformer.data.total_reservation + " CHECK-INS");

            displayCheckIn(checkInTransformer.data.summary);
            displayCheckInByType(checkInTransformer.data.gem_checkins, checkInTransformer.data.non_gem_checkins);
        }
    }

    @Override
    public void onRefresh()
    {
        refreshList();
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            // The refresh icon set up on the host in onViewReady.
            case R.id.activityIconBTN:
                refreshList();
                break;
            // Each button and its label share a case, so either one selects the same frequency.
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
            case R.id.eventTXT:
                openDashboardEventDialog();
                break;
        }
    }

    private void openDashboardEventDialog()
    {
        // The event picker opens only while an event is shown. A tag of "0" means "No Events".
        if (!eventTXT.getTag().equals("0"))
        {
            DashboardEventDialog.newInstance(venuePerformanceActivity.getVenueData().id, "", this).show(getChildFragmentManager(), DashboardEventDialog.TAG);
        }
    }

    private void setSelected(int id)
    {
        // Leaves exactly one of the four frequency buttons selected, which getFrequency relies on.
        for (View view : new View[]{hourBTN, dayBTN, weekBTN, monthBTN})
        {
            if (view.getId() == id)
            {
                view.setSelected(true);
            }
            else
            {
                view.setSelected(false);
            }
        }
        // Skips the request until onResume has cleared initial. This keeps the default selection
        // in setUpCheckIn from loading before the event is known.
        if (!initial)
        {
            refreshList();
        }
    }

    @Override
    public void forEventDisplay(EventModel eventModel)
    {
        // The dialog's event replaces the tag before the reload. An event with an id of zero or
        // below shows "No Events", and refreshList then sends the venue-level request.
        setUpEvent(eventModel);
        refreshList();
    }
}
