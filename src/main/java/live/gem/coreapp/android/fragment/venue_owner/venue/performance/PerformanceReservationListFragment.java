/*
 * Shows one list of bookings for a venue, filtered by customer type (GEM or WALK_IN) and arrival
 * view, with swipe-to-refresh and endless scrolling. refreshList pulls venue, date and search from
 * the parent PerformanceReservationsMainFragment and asks the Booking request for a first page.
 * Answers arrive over EventBus while the fragment is started, and only those whose status_code
 * equals this fragment's statusCode are shown, so lists sharing the bus ignore each other's pages.
 * A DataSetChanged event from the parent clears the adapter and reloads from the first page.
 */
package live.gem.coreapp.android.fragment.venue_owner.venue.performance;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import icepick.State;

import java.util.ArrayList;
import java.util.List;

import live.gem.coreapp.R;
import live.gem.coreapp.android.activity.venue_owner.VenuePerformanceActivity;
import live.gem.coreapp.android.adapter.GemReservationRecyclerViewAdapter;
import live.gem.coreapp.android.adapter.WalkInReservationRecyclerViewAdapter;
import live.gem.coreapp.data.model.api.BookingModel;
import live.gem.coreapp.server.request.Booking;
import live.gem.coreapp.vendor.android.base.BaseFragment;
import live.gem.coreapp.vendor.android.java.EndlessRecyclerViewScrollListener;
import live.gem.coreapp.vendor.server.request.APIRequest;
import live.gem.coreapp.vendor.server.transformer.CollectionTransformer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PerformanceReservationListFragment extends BaseFragment implements GemReservationRecyclerViewAdapter.ClickListener, SwipeRefreshLayout.OnRefreshListener, EndlessRecyclerViewScrollListener.Callback, WalkInReservationRecyclerViewAdapter.ClickListener {
    public static final String TAG = PerformanceReservationListFragment.class.getName().toString();

    @BindView(R.id.defaultRV)
    RecyclerView defaultRV;
    @BindView(R.id.pageSRL)
    SwipeRefreshLayout pageSRL;

    @State
    CustomerUserType customerUserType;
    @State
    ViewType viewType;
    @State
    String statusCode;

    private VenuePerformanceActivity venuePerformanceActivity;
    /**
     * Set by newInstance and lost when the fragment is recreated; refreshList then recovers it
     * from the parent fragment if that is the right type.
     */
    private PerformanceReservationsMainFragment performanceReservationsMainFragment;
    private WalkInReservationRecyclerViewAdapter walkInReservationRecyclerViewAdapter;
    private LinearLayoutManager linearLayoutManager;
    private EndlessRecyclerViewScrollListener endlessRecyclerViewScrollListener;
    /**
     * Kept so onLoadMore can ask the same request for its next page; it stays null until
     * refreshList has passed the venue check once.
     */
    private APIRequest apiRequest;

    public static PerformanceReservationListFragment newInstance(CustomerUserType customerUserType, ViewType viewType, PerformanceReservationsMainFragment performanceReservationsMainFragment) {
        PerformanceReservationListFragment performanceReservationListFragment = new PerformanceReservationListFragment();
        performanceReservationListFragment.customerUserType = customerUserType;
        performanceReservationListFragment.viewType = viewType;
        performanceReservationListFragment.performanceReservationsMainFragment = performanceReservationsMainFragment;
        return performanceReservationListFragment;
    }

    @Override
    public void onViewReady() {
        venuePerformanceActivity = (VenuePerformanceActivity) getContext();
        pageSRL.setOnRefreshListener(this);
        setUpListView();
        setPlaceholder(getResources().getString(R.string.you_do_not_have_any_reservations_yet), "", null);

        // statusCode is derived from both enums and must equal the status_code the server sends
        // back, e.g. WALK_IN with NOT_ARRIVED expects "NON_GEM_BOOKING_LIST_NOT_ARRIVED";
        // responses with any other code are dropped in onResponse.
        switch (customerUserType) {
            case GEM:
                switch (viewType) {
                    case ARRIVED:
                        statusCode = "GEM_BOOKING_LIST_ARRIVED";
                        break;
                    case NOT_ARRIVED:
                        statusCode = "GEM_BOOKING_LIST_NOT_ARRIVED";
                        break;
                    case ALL:
                        statusCode = "GEM_BOOKING_LIST";
                        break;
                }
                break;
            case WALK_IN:
                switch (viewType) {
                    case ARRIVED:
                        statusCode = "NON_GEM_BOOKING_LIST_ARRIVED";
                        break;
                    case NOT_ARRIVED:
                        statusCode = "NON_GEM_BOOKING_LIST_NOT_ARRIVED";
                        break;
                    case ALL:
                        statusCode = "NON_GEM_BOOKING_LIST";
                        break;
                }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On first show onResume runs after onViewReady, so statusCode is already set when the
        // first response can arrive.
        refreshList();
    }

    private void setUpListView() {
        // Both customer types use the walk-in adapter and the same list setup.
        switch (customerUserType) {
            case GEM:
            case WALK_IN:
                setUpWalkInListView();
                break;
        }
    }

    public void refreshList() {
        // userType is "1" for GEM and "0" otherwise; arrived and not-arrived views both ask for
        // "ongoing", so telling them apart rests on the statusCode match.
        String userType = customerUserType == CustomerUserType.GEM ? "1" : "0";
        String status = "";
        switch (viewType) {
            case ALL:
                status = "all";
                break;
            case NOT_ARRIVED:
            case ARRIVED:
                status = "ongoing";
                break;
        }

        if (performanceReservationsMainFragment == null && getParentFragment() instanceof PerformanceReservationsMainFragment) {
            performanceReservationsMainFragment = (PerformanceReservationsMainFragment) getParentFragment();
        }
        PerformanceReservationsMainFragment.BookingParameter bookingParameter = performanceReservationsMainFragment == null ? null : performanceReservationsMainFragment.getBookingParameter();
        // With no parent or a venue id of 0 (empty or missing tag), no request is made and the
        // spinner is stopped so the page does not keep spinning.
        if (bookingParameter == null || bookingParameter.venueID == 0) {
            pageSRL.setRefreshing(false);
            return;
        }
        apiRequest = Booking.getDefault().all(getContext(), pageSRL, bookingParameter.venueID, bookingParameter.date, bookingParameter.search, status, userType);
        // first() asks for the first page, and showSwipeRefreshLayout(true) lets the request show
        // the spinner on pageSRL.
        apiRequest.showSwipeRefreshLayout(true).first();
    }

    private void setUpWalkInListView() {
        walkInReservationRecyclerViewAdapter = new WalkInReservationRecyclerViewAdapter(getContext(), true);
        walkInReservationRecyclerViewAdapter.setClickListener(this);
        linearLayoutManager = new LinearLayoutManager(getContext());
        endlessRecyclerViewScrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager, this);
        defaultRV.addOnScrollListener(endlessRecyclerViewScrollListener);
        defaultRV.setLayoutManager(linearLayoutManager);
        defaultRV.setAdapter(walkInReservationRecyclerViewAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so responses that arrive while stopped are
        // lost; the refresh in onResume asks for them again.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe
    public void onResponse(Booking.BookingAllResponse bookingAllResponse) {
        CollectionTransformer collectionTransformer = bookingAllResponse.getData(CollectionTransformer.class);
        // Both a true status and a matching status_code are needed, since every started list
        // receives every BookingAllResponse.
        if (collectionTransformer.status && collectionTransformer.status_code.equals(statusCode)) {

            switch (customerUserType) {
                case GEM:
                case WALK_IN:
                    displayWalkInList((List<BookingModel>) collectionTransformer.data, bookingAllResponse.isNext());
                    break;
            }
        }
    }

    @Subscribe
    public void onResponse(DataSetChanged dataSetChanged) {
        // Clearing first removes rows for the old venue, date or search before the new first page
        // arrives.
        switch (customerUserType) {
            case GEM:
            case WALK_IN:
                walkInReservationRecyclerViewAdapter.clearData();
                break;
        }

        refreshList();
    }

    /**
     * isNext true means a later page, which is appended; otherwise the first page replaces the
     * list and the scroll listener is reset so its paging starts over. A null list becomes empty,
     * which shows the placeholder.
     */
    private void displayWalkInList(List<BookingModel> bookingModels, boolean isNext) {
        if (isNext) {
            walkInReservationRecyclerViewAdapter.addNewData(bookingModels);

        } else {
            endlessRecyclerViewScrollListener.reset();

            if (bookingModels == null) bookingModels = new ArrayList<>();
            walkInReservationRecyclerViewAdapter.setNewData(bookingModels);
            if (bookingModels.size() > 0) showPlaceholder(false);
            else showPlaceholder(true);
        }
    }

    @Override
    public void onItemClick(BookingModel bookingModel) {
        // Opens the booking's details by id through the activity.
        venuePerformanceActivity.startVenueTableReservationActivity("details", bookingModel.id, "");
    }

    @Override
    public void onRefresh() {
        refreshList();
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount) {
        apiRequest.nextPage();
    }

    @Override
    public int onLayoutSet() {
        return R.layout.fragment_recylerview_with_swiperefresh;
    }

    public enum CustomerUserType {
        GEM, WALK_IN
    }

    public enum ViewType {
        NOT_ARRIVED, ARRIVED, ALL
    }

    /**
     * Empty event the main fragment posts when venue, date or search changes.
     */
    public static class DataSetChanged {
    }
}
