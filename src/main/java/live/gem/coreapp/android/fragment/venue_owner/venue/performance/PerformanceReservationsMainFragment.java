/*
 * Hosts the reservation header (venue, date, search, GEM and non-GEM tabs) above a ViewPager of
 * PerformanceReservationListFragment pages, and holds the filter those pages query with. Pages
 * call getBookingParameter, which reads the venue id from venueTXT's tag, the shown date converted
 * from "dd MMM yyyy" to "yyyy-MM-dd", and the search text. A change of date, venue or search posts
 * a DataSetChanged event, and each started list clears and reloads. At start it also asks the
 * Dashboard request for venue data; success sets the venue, failure shows the message and leaves.
 */
package live.gem.coreapp.android.fragment.venue_owner.venue.performance;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import java.text.SimpleDateFormat;
import java.util.Date;

import live.gem.coreapp.R;
import live.gem.coreapp.android.activity.venue_owner.VenuePerformanceActivity;
import live.gem.coreapp.android.dialog.CalendarDialog;
import live.gem.coreapp.android.dialog.ConfirmationDialog;
import live.gem.coreapp.android.dialog.DashboardVenueDialog;
import live.gem.coreapp.android.fragment.venue_owner.reservation.ReservationMainFragment;
import live.gem.coreapp.data.model.api.DashboardModel;
import live.gem.coreapp.data.model.api.VenueModel;
import live.gem.coreapp.server.request.Dashboard;
import live.gem.coreapp.vendor.android.base.BaseFragment;
import live.gem.coreapp.vendor.android.java.DateFormatter;
import live.gem.coreapp.vendor.android.java.FragmentViewPagerAdapter;
import live.gem.coreapp.vendor.android.java.SearchEditTextManager;
import live.gem.coreapp.vendor.android.java.StringFormatter;
import live.gem.coreapp.vendor.server.transformer.SingleTransformer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PerformanceReservationsMainFragment extends BaseFragment implements View.OnClickListener, CalendarDialog.DatePickerListener, DashboardVenueDialog.VenueListener, ViewPager.OnPageChangeListener, SearchEditTextManager.SearchCallback {
    public static final String TAG = PerformanceReservationsMainFragment.class.getName().toString();

    @BindView(R.id.venueTXT)
    TextView venueTXT;
    @BindView(R.id.dateTXT)
    TextView dateTXT;
    @BindView(R.id.searchET)
    EditText searchET;
    @BindView(R.id.nonGemTXT)
    TextView nonGemTXT;
    @BindView(R.id.gemTXT)
    TextView gemTXT;
    @BindView(R.id.mainVP)
    ViewPager mainVP;
    @BindView(R.id.arrivalStatusCON)
    View arrivalStatusCON;

    private VenuePerformanceActivity venuePerformanceActivity;
    private FragmentViewPagerAdapter fragmentViewPagerAdapter;
    private SearchEditTextManager searchEditTextManager;

    public static PerformanceReservationsMainFragment newInstance() {
        return new PerformanceReservationsMainFragment();
    }

    @Override
    public void onViewReady() {
        // The context is cast to VenuePerformanceActivity, so this fragment only runs inside that
        // activity.
        venuePerformanceActivity = (VenuePerformanceActivity) getContext();
        venuePerformanceActivity.setTitle(getString(R.string.reservation_sales));
        ((View) gemTXT.getParent()).setVisibility(View.GONE);

        venueTXT.setCompoundDrawables(null, null, null, null);
        dateTXT.setOnClickListener(this);
        nonGemTXT.setOnClickListener(this);
        gemTXT.setOnClickListener(this);

        searchEditTextManager = SearchEditTextManager.newInstance(searchET, this);

        arrivalStatusCON.setVisibility(View.GONE);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) searchET.getLayoutParams();
        layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.default_dimen);

        // Order matters: setUpVenue writes the venue id to venueTXT's tag, which requestInitial
        // reads, and setUpDateTime fills dateTXT before any page builds a BookingParameter.
        setUpVenue();
        setUpDateTime();
        setupViewPager();
        requestInitial();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        // The null check covers a pause that comes before onViewReady has built the manager.
        if (searchEditTextManager != null) searchEditTextManager.onPause();

        super.onPause();
    }

    private void setupViewPager() {
        fragmentViewPagerAdapter = new FragmentViewPagerAdapter(getChildFragmentManager());
        // One GEM/ARRIVED page is added, and passing this fragment lets it read the filter without
        // a lookup.
        fragmentViewPagerAdapter.addFragment(PerformanceReservationListFragment.newInstance(PerformanceReservationListFragment.CustomerUserType.GEM, PerformanceReservationListFragment.ViewType.ARRIVED, this));

        mainVP.setPageMargin(20);
        mainVP.setPageMarginDrawable(null);
        mainVP.setAdapter(fragmentViewPagerAdapter);
        mainVP.addOnPageChangeListener(this);
        // Keeps up to two pages on each side alive, so their lists and EventBus registrations
        // outlast swipes.
        mainVP.setOffscreenPageLimit(2);
        gemActive();
    }

    private void setUpVenue() {
        VenueModel venueModel = venuePerformanceActivity.getVenueData();
        int venueID = venueModel.id;
        // An id of 0 or less leaves text and tag unset, so getInteger returns 0 and the lists skip
        // their requests until a venue is set.
        if (venueID > 0) {
            venueTXT.setText(venuePerformanceActivity.getVenueData().venue_name);
            venueTXT.setTag(String.valueOf(venueID));
        }
    }

    private void setUpDateTime() {
        long now = new Date().getTime();
        // Uses the same "dd MMM yyyy" pattern that openCalendarPicker and getBookingParameter
        // parse the text with.
        String dateString = new SimpleDateFormat("dd MMM yyyy").format(now);
        dateTXT.setText(dateString.toUpperCase());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dateTXT:
                openCalendarPicker();
                break;
            case R.id.gemTXT:
                gemActive();
                break;
            case R.id.nonGemTXT:
                walkInActive();
                break;
            case R.id.venueTXT:
                openDashboardVenueDialog();
                break;
        }
    }

    private void openCalendarPicker(){
        // Passes the shown text and its pattern so the calendar starts on the shown date; the
        // choice comes back through forDateDisplay.
        CalendarDialog.newInstance(this, dateTXT.getText().toString(), "dd MMM yyyy").show(getChildFragmentManager(), CalendarDialog.TAG);
    }

    private void openDashboardVenueDialog() {
        DashboardVenueDialog.newInstance(this).show(getChildFragmentManager(), DashboardVenueDialog.TAG);
    }

    @Override
    public int onLayoutSet() {
        return R.layout.fragment_table_reservation;
    }

    @Override
    public void forDateDisplay(String date) {
        // The new text changes what getBookingParameter returns, and the broadcast makes every
        // started list reload with it.
        dateTXT.setText(date.toUpperCase());
        broadcastDataSetChanged();
    }

    @Override
    public void forVenueDisplay(VenueModel venueModel) {
        venueTXT.setText(venueModel.venue_name);
        venueTXT.setTag(String.valueOf(venueModel.id));
        broadcastDataSetChanged();
    }


    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Page 0 maps to the GEM tab and page 1 to non-GEM; other positions change nothing.
        switch (i) {
            case 0:
                gemActive();
                break;
            case 1:
                walkInActive();
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Tabs and pager call each other: a tap moves the pager, and onPageSelected calls back here to
     * update the tabs.
     */
    public void gemActive() {
        nonGemTXT.setSelected(false);
        gemTXT.setSelected(true);

        setCurrentItem(0);

    }

    public void walkInActive() {
        nonGemTXT.setSelected(true);
        gemTXT.setSelected(false);

        setCurrentItem(1);
    }

    private ReservationMainFragment getCurrentReservationFragment() {
        ReservationMainFragment reservationMainFragment = (ReservationMainFragment) fragmentViewPagerAdapter.getItem(mainVP.getCurrentItem());
        return reservationMainFragment;
    }

    private void setActiveTextView(TextView textView, boolean isActive) {
        textView.setSelected(isActive);
        textView.setTextColor(ActivityCompat.getColor(getContext(), isActive ? R.color.white : R.color.hint));
    }

    private void setChildActiveTextView(TextView textView, boolean isActive) {
        textView.setSelected(isActive);
        textView.setTextColor(ActivityCompat.getColor(getContext(), isActive ? R.color.white : R.color.text_hint_gray));
    }

    private void setCurrentItem(int position) {
        // Posting defers the change until the pager's queued work runs; the null check skips it if
        // unbind cleared mainVP in the meantime.
        mainVP.post(new Runnable() {
            @Override
            public void run() {
                if (mainVP != null) {
                    mainVP.setCurrentItem(position);
                }
            }
        });
    }

    private void requestInitial() {
        int venueId = getInteger(venueTXT.getTag());
        Dashboard.getDefault().initialSub(getContext(), venueId, 0, 0, "");
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe
    public void onResponse(Dashboard.DashboardShowSubResponse dashboardShowSubResponse) {
        SingleTransformer singleTransformer = dashboardShowSubResponse.getData(SingleTransformer.class);
        // On success the dashboard's venue becomes the shown venue and lists reload; on failure
        // OK, cancel and close all leave through onBackPressed.
        if (singleTransformer.status) {
            DashboardModel dashboardModel = (DashboardModel) singleTransformer.data;
            forVenueDisplay(dashboardModel.venue);
        } else {
            ConfirmationDialog.showSimpleMessage(getChildFragmentManager(), singleTransformer.msg, new ConfirmationDialog.Listener() {
                @Override
                public void onOkClicked(Object o) {
                    venuePerformanceActivity.onBackPressed();
                }

                @Override
                public void onCancelClicked(Object o) {
                    venuePerformanceActivity.onBackPressed();
                }

                @Override
                public void onClose(Object o) {
                    venuePerformanceActivity.onBackPressed();
                }
            });
        }
    }

    public BookingParameter getBookingParameter() {
        // Built fresh on each call from the current views, so edits show up at once.
        return new BookingParameter(getInteger(venueTXT.getTag()), DateFormatter.format(dateTXT.getText().toString(), "dd MMM yyyy", "yyyy-MM-dd"), searchET.getText().toString());
    }

    /**
     * A null or empty tag gives 0, which the lists treat as no venue; a non-numeric tag makes
     * parseInt throw NumberFormatException.
     */
    private int getInteger(Object tag) {
        if (tag == null) return 0;

        String object = tag.toString();
        if (StringFormatter.isEmpty(object)) return 0;

        return Integer.parseInt(object);
    }

    @Override
    public void searchCallback(String searchString) {
        // EventBus's default posting mode runs subscribers on the posting thread, so posting from
        // the UI thread lets the lists touch their views.
        this.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                broadcastDataSetChanged();
            }
        });
    }

    private void broadcastDataSetChanged() {
        EventBus.getDefault().post(new PerformanceReservationListFragment.DataSetChanged());
    }

    /**
     * A non-static inner class, so each instance holds a reference to this fragment; venueID 0
     * means no venue is chosen.
     */
    public class BookingParameter {
        public String date, search;
        public int venueID;

        public BookingParameter(int venueID, String date, String search) {
            this.venueID = venueID;
            this.date = date;
            this.search = search;
        }
    }
}
