/*
 * Shows one tab of a venue's reservations as a pull-to-refresh, endlessly scrolling list of
 * bookings for one customer type (GEM or walk-in) and one status view. onViewReady wires the
 * adapter for the customer type and derives the status code this tab expects. refreshList cancels
 * any running request and starts a new booking query from the venue, date and search held by the
 * enclosing ReservationTableFragment. Results arrive as EventBus events, received only while the
 * fragment is started, and each tab keeps only responses whose status code matches its own and
 * whose message contains the selected date.
 */
package live.gem.coreapp.android.fragment.venue_owner.reservation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import icepick.State;

import java.util.ArrayList;
import java.util.List;

import live.gem.coreapp.R;
import live.gem.coreapp.android.activity.venue_owner.VenueTableReservationActivity;
import live.gem.coreapp.android.adapter.GemReservationRecyclerViewAdapter;
import live.gem.coreapp.android.adapter.WalkInReservationRecyclerViewAdapter;
import live.gem.coreapp.data.model.api.BookingModel;
import live.gem.coreapp.server.request.Booking;
import live.gem.coreapp.vendor.android.base.BaseFragment;
import live.gem.coreapp.vendor.android.java.EndlessRecyclerViewScrollListener;
import live.gem.coreapp.vendor.server.request.APIRequest;
import live.gem.coreapp.vendor.server.transformer.CollectionTransformer;
import live.gem.coreapp.android.route.RouteActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ReservationContentFragment extends BaseFragment implements
        GemReservationRecyclerViewAdapter.ClickListener,
        SwipeRefreshLayout.OnRefreshListener,
        EndlessRecyclerViewScrollListener.Callback,
        WalkInReservationRecyclerViewAdapter.ClickListener {

    /**
     * Payload-free event; each started instance that receives it empties its list and queries
     * again.
     */
    public static class DataSetChanged{
        public DataSetChanged(){}
    }

    public enum CustomerUserType{
        GEM, WALK_IN
    }

    public enum ViewType{
        PENDING,CONFIRMED,CHECKED_IN,CANCELLED,ALL
    }

    /**
     * Both type fields are switched on in onViewReady, so they must be non-null by then, because a
     * switch on a null enum throws NullPointerException.
     */
    @State
    CustomerUserType customerUserType;
    @State
    ViewType viewType;

    /**
     * Derived from the two type fields in onViewReady and matched against each response's
     * status_code.
     */
    @State
    String statusCode;

    public static final String TAG = ReservationContentFragment.class.getName().toString();

    /**
     * customerUserType and viewType survive recreation through instance state;
     * reservationTableFragment is found again through the parent fragments.
     */
    public static ReservationContentFragment newInstance(CustomerUserType customerUserType,
                                                         ViewType viewType,
                                                         ReservationTableFragment reservationTableFragment){
        ReservationContentFragment reservationContentFragment = new ReservationContentFragment();
        reservationContentFragment.customerUserType = customerUserType;
        reservationContentFragment.viewType = viewType;
        reservationContentFragment.reservationTableFragment = reservationTableFragment;
        return reservationContentFragment;
    }
    private LinearLayoutManager linearLayoutManager;
    private EndlessRecyclerViewScrollListener endlessRecyclerViewScrollListener;
    /**
     * Set only by newInstance, so it is null after recreation until onViewReady finds the
     * grandparent fragment again.
     */
    private ReservationTableFragment reservationTableFragment;
    private VenueTableReservationActivity venueTableReservationActivity;

    private GemReservationRecyclerViewAdapter gemReservationRecyclerViewAdapter;
    private WalkInReservationRecyclerViewAdapter walkInReservationRecyclerViewAdapter;
    /**
     * The request currently in use; refreshList replaces it, and onLoadMore asks it for further
     * pages.
     */
    private APIRequest apiRequest;

    @BindView(R.id.defaultRV)
    RecyclerView defaultRV;

    @BindView(R.id.pageSRL)
    SwipeRefreshLayout pageSRL;

    @Override
    public int onLayoutSet() {
        return R.layout.fragment_recylerview_with_swiperefresh;
    }

    @Override
    public void onViewReady() {
        // The cast assumes the host activity is a VenueTableReservationActivity and throws
        // ClassCastException otherwise.
        venueTableReservationActivity = (VenueTableReservationActivity) getContext();
        if (reservationTableFragment == null && getParentFragment() != null
                && getParentFragment().getParentFragment() instanceof ReservationTableFragment)
            reservationTableFragment = (ReservationTableFragment) getParentFragment().getParentFragment();

        pageSRL.setOnRefreshListener(this);
        setUpListView();

        // Shown or hidden later by the display methods, depending on whether the first page is
        // empty.
        setPlaceholder(getResources().getString(R.string.you_do_not_have_any_reservations_yet),"", null);

        // Runs on every onViewReady and overwrites any restored value; for example, GEM with
        // CONFIRMED gives "GEM_BOOKING_LIST_CONFIRMED", and WALK_IN with the same view gives
        // "NON_GEM_BOOKING_LIST_CONFIRMED".
        switch (customerUserType){
            case GEM:
                switch (viewType){
                    case PENDING:
                        statusCode = "GEM_BOOKING_LIST_PENDING";
                        break;
                    case CONFIRMED:
                        statusCode = "GEM_BOOKING_LIST_CONFIRMED";
                        break;
                    case CHECKED_IN:
                        statusCode = "GEM_BOOKING_LIST_CHECKED_IN";
                        break;
                    case CANCELLED:
                        statusCode = "GEM_BOOKING_LIST_CANCELLED";
                        break;
                    case ALL:
                        statusCode = "GEM_BOOKING_LIST_ALL";
                        break;
                }
                break;
            case WALK_IN:
                switch (viewType){
                    case PENDING:
                        statusCode = "NON_GEM_BOOKING_LIST_PENDING";
                        break;
                    case CONFIRMED:
                        statusCode = "NON_GEM_BOOKING_LIST_CONFIRMED";
                        break;
                    case CHECKED_IN:
                        statusCode = "NON_GEM_BOOKING_LIST_CHECKED_IN";
                        break;
                    case CANCELLED:
                        statusCode = "NON_GEM_BOOKING_LIST_CANCELLED";
                        break;
                    case ALL:
                        statusCode = "NON_GEM_BOOKING_LIST_ALL";
                        break;
                }
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Creates only the adapter for the current customer type; the other adapter field stays null,
     * so any code that touches an adapter has to switch on customerUserType as well.
     */
    private void setUpListView(){

        switch (customerUserType){
            case GEM:
                setUpGemListView();
                break;
            case WALK_IN:
                setUpWalkInListView();
                break;
        }

    }

    /**
     * Returns without starting the spinner or sending anything when there is no table fragment, no
     * booking parameter, or a venue id of 0.
     */
    public void refreshList(){
        String viewTypeName = viewType.toString();
        // The view name is sent as the enum constant's name, for example "CHECKED_IN", and GEM
        // maps to the flag "1", walk-in to "0".
        String userTypeFlag = customerUserType == CustomerUserType.GEM? "1" : "0";

        ReservationTableFragment rf = reservationTableFragment;
        if(rf == null){
            return;
        }

        ReservationTableFragment.BookingParameter bp = rf.getBookingParameter();
        if(bp == null){
            return;
        }

        if(bp.venueID == 0){
            return;
        }

        // Cancelling first keeps an older request from going on to load pages; any exception from
        // the cancel is only printed.
        try {
            APIRequest api = apiRequest;
            if(api != null){
                api.cancelRequest();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        apiRequest = Booking.getDefault().all(
                getContext(),null,
                bp.venueID,
                bp.date,
                bp.search,
                viewTypeName, userTypeFlag);


        // The spinner stops only when a response passes the filter in onResponse.
        pageSRL.setRefreshing(true);
        // Nothing is sent until first() is called; later pages come through nextPage() in
        // onLoadMore.
        apiRequest.first();
    }

    private void setUpGemListView(){
        gemReservationRecyclerViewAdapter = new GemReservationRecyclerViewAdapter(getContext());
        gemReservationRecyclerViewAdapter.setClickListener(this);
        linearLayoutManager = new LinearLayoutManager(getContext());
        // The listener calls back into onLoadMore as the list nears its end and is reset whenever
        // a first page replaces the data.
        endlessRecyclerViewScrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager,ReservationContentFragment.this);
        defaultRV.addOnScrollListener(endlessRecyclerViewScrollListener);
        defaultRV.setLayoutManager(linearLayoutManager);
        defaultRV.setAdapter(gemReservationRecyclerViewAdapter);
    }

    /**
     * Same wiring as the GEM list except for the adapter and its click listener.
     */
    private void setUpWalkInListView(){
        walkInReservationRecyclerViewAdapter = new WalkInReservationRecyclerViewAdapter(getContext());
        walkInReservationRecyclerViewAdapter.setClickListener(this);
        linearLayoutManager = new LinearLayoutManager(getContext());
        endlessRecyclerViewScrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager,ReservationContentFragment.this);
        defaultRV.addOnScrollListener(endlessRecyclerViewScrollListener);
        defaultRV.setLayoutManager(linearLayoutManager);
        defaultRV.setAdapter(walkInReservationRecyclerViewAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events arrive only between onStart and onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        // Pairs with the registration in onStart, so no events are delivered while stopped.
        EventBus.getDefault().unregister(this);
        super.onStop();

    }

    /**
     * Every registered instance receives every BookingAllResponse, including those meant for other
     * tabs, which is why the status code and date are checked.
     */
    @Subscribe
    public void onResponse(Booking.BookingAllResponse bookingAllResponse){

        Log.d(TAG, customerUserType + " | " + viewType + " onresponse called");

        CollectionTransformer response = bookingAllResponse.getData(CollectionTransformer.class);
        Log.e(TAG, response.status_code);
        if(response.status){
            // only accept responses meant for this tab and the currently selected date
            if (response.status_code.equals(statusCode) &&
                response.msg.contains(reservationTableFragment.getBookingParameter().date)){
                // Stopping the spinner here, not before the filter, keeps it running until this
                // tab's own response arrives.
                switch (customerUserType){
                    case GEM:
                        pageSRL.setRefreshing(false);
                        displayGemList(response.data, bookingAllResponse.isNext());
                        break;
                    case WALK_IN:
                        pageSRL.setRefreshing(false);
                        displayWalkInList(response.data, bookingAllResponse.isNext());
                        break;
                }
            }

            if(statusCode.equals("NON_GEM_BOOKING_LIST") &&
                    response.status_code.equals("NON_GEM_BOOKING_LIST") &&
                    response.msg.contains(reservationTableFragment.getBookingParameter().date)){
                Log.d(TAG,"caught!");
            }

        }

    }

    @Subscribe
    public void onResponse(DataSetChanged dataSetChanged){
        switch (customerUserType){
            case GEM:
                gemReservationRecyclerViewAdapter.clearData();
                break;
            case WALK_IN:
                walkInReservationRecyclerViewAdapter.clearData();
                break;
        }

        refreshList();
    }

    /**
     * A response marked as a next page is appended; any other is taken as a first page, which
     * resets paging, replaces the data (a null list becomes empty) and shows the placeholder only
     * when there are no bookings, for example 0 rows.
     */
    private void displayGemList(List<BookingModel> bookingModels, boolean hasNext){
        if(hasNext){
            gemReservationRecyclerViewAdapter.addNewData(bookingModels);
        }else{
            endlessRecyclerViewScrollListener.reset();
            if(bookingModels == null){
                bookingModels = new ArrayList<>();
            }
            gemReservationRecyclerViewAdapter.setNewData(bookingModels);

            if(bookingModels.size() > 0){
                showPlaceholder(false);
            }else{
                showPlaceholder(true);
            }
        }
    }

    /**
     * Same rules as displayGemList, applied to the walk-in adapter.
     */
    private void displayWalkInList(List<BookingModel> bookingModels, boolean hasNext){
        if(hasNext){
            walkInReservationRecyclerViewAdapter.addNewData(bookingModels);
        }else{
            endlessRecyclerViewScrollListener.reset();
            if(bookingModels == null){
                bookingModels = new ArrayList<>();
            }

            walkInReservationRecyclerViewAdapter.setNewData(bookingModels);

            if(bookingModels.size() > 0){
                showPlaceholder(false);
            }else{
                showPlaceholder(true);
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads only when the detail screen opened by onItemClick finishes with RESULT_OK.
        if(resultCode == Activity.RESULT_OK && requestCode == RouteActivity.RESERVATION_DETAIL){
            refreshList();
        }

    }

    @Override
    public void onItemClick(BookingModel bookingModel) {
        Bundle b = new Bundle();
        b.putInt("id", bookingModel.id);
        b.putString("date","");
        b.putString("table","{}");

        Intent intent = new Intent(getContext(),VenueTableReservationActivity.class);
        intent.putExtra("activity_tag","reservation");
        intent.putExtra("fragment_name","details");
        intent.putExtra("fragment_bundle",b);
        startActivityForResult(intent, RouteActivity.RESERVATION_DETAIL);
    }


    @Override
    public void onRefresh() {
        refreshList();
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount) {

        try {
            apiRequest.nextPage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
