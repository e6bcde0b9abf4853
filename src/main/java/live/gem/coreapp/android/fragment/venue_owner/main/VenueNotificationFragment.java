/*
 * Shows the venue owner's notifications inside VenueMainActivity as a list with pull-to-refresh
 * and endless scrolling. onViewReady configures the host, builds the list, creates one request
 * object and loads the first page. Pulling to refresh reloads page one, and reaching the end of
 * the list asks for the next page. Replies arrive on the event bus while the fragment is started:
 * a first page replaces the list or shows the empty placeholder, and later pages are appended.
 * Tapping an item marks it read, then opens the screen for its type.
 */
package live.gem.coreapp.android.fragment.venue_owner.main;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import live.gem.coreapp.R;
import live.gem.coreapp.android.activity.venue_owner.VenueMainActivity;
import live.gem.coreapp.android.adapter.NotificationRecyclerViewAdapter;
import live.gem.coreapp.data.model.api.NotificationModel;
import live.gem.coreapp.server.request.Notification;
import live.gem.coreapp.vendor.android.base.BaseFragment;
import live.gem.coreapp.vendor.android.java.EndlessRecyclerViewScrollListener;
import live.gem.coreapp.vendor.server.request.APIRequest;
import live.gem.coreapp.vendor.server.transformer.CollectionTransformer;
import live.gem.coreapp.vendor.server.transformer.SingleTransformer;
import live.gem.coreapp.android.adapter.MainMenuViewAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VenueNotificationFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        EndlessRecyclerViewScrollListener.Callback,
        NotificationRecyclerViewAdapter.ClickListener {

    @BindView(R.id.defaultRV)
    RecyclerView defaultRV;
    @BindView(R.id.pageSRL)
    SwipeRefreshLayout pageSRL;

    public static final String TAG = VenueNotificationFragment.class.getName().toString();
    private NotificationRecyclerViewAdapter notificationRecyclerViewAdapter;
    private LinearLayoutManager linearLayoutManager;
    private EndlessRecyclerViewScrollListener endlessRecyclerViewScrollListener;
    /**
     * Built once in setupApiRequest and reused by refreshList and onLoadMore, so both paging calls
     * depend on onViewReady having run.
     */
    private APIRequest apiRequest;
    private VenueMainActivity venueMainActivity;

    public static VenueNotificationFragment newInstance() {
        VenueNotificationFragment venueNotificationFragment = new VenueNotificationFragment();
        return venueNotificationFragment;
    }

    @Override
    public int onLayoutSet() {
        return R.layout.fragment_recylerview_with_swiperefresh;
    }

    @Override
    public void onViewReady() {
        // getContext() is cast directly, so a host other than VenueMainActivity throws
        // ClassCastException here.
        venueMainActivity = (VenueMainActivity) getContext();
        venueMainActivity.setNavigationSelected(MainMenuViewAdapter.Menu.NOTIFICATION_ID);
        venueMainActivity.showBackButton(false);
        venueMainActivity.getActivityIconBTN().setVisibility(View.INVISIBLE);
        venueMainActivity.setTitle("NOTIFICATIONS");
        setUpListView();
        setupApiRequest();
        // The list and the request must exist before this call, because refreshList calls first()
        // on the request and the reply fills the adapter.
        refreshList();
        setPlaceholder(getResources().getString(R.string.empty_notification), "", null);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void setUpListView() {
        pageSRL.setOnRefreshListener(this);
        notificationRecyclerViewAdapter = new NotificationRecyclerViewAdapter(getContext());
        notificationRecyclerViewAdapter.setClickListener(this);
        linearLayoutManager = new LinearLayoutManager(getContext());
        endlessRecyclerViewScrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager, this);
        defaultRV.addOnScrollListener(endlessRecyclerViewScrollListener);
        defaultRV.setLayoutManager(linearLayoutManager);
        defaultRV.setAdapter(notificationRecyclerViewAdapter);
    }

    private void setupApiRequest() {
        apiRequest = Notification.getDefault().all(getContext(), pageSRL);
    }

    public void refreshList() {
        apiRequest.showSwipeRefreshLayout(true).first();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Because the fragment registers in onStart and unregisters in onStop, replies that arrive
        // while it is stopped are not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe
    public void onResponse(Notification.NotificationAllResponse response) {
        CollectionTransformer<NotificationModel> notificationModelCollectionTransformer = response.getData(CollectionTransformer.class);
        // A failed status changes nothing, so the current list stays as it is.
        if (notificationModelCollectionTransformer.status) {
            // isNext separates appended pages from a first page. Only a first page resets the
            // scroll listener, matching the list being replaced.
            if (response.isNext()) {
                notificationRecyclerViewAdapter.addNewData(notificationModelCollectionTransformer.data);
            } else {
                endlessRecyclerViewScrollListener.reset();
                // A null or empty first page clears the list and shows the placeholder. For
                // example, a refresh that returns 0 items after 20 were shown leaves the list
                // empty.
                if (notificationModelCollectionTransformer.data == null || !(notificationModelCollectionTransformer.data.size() > 0)) {
                    notificationRecyclerViewAdapter.clearData();
                    showPlaceholder(true);
                } else {
                    showPlaceholder(false);
                    notificationRecyclerViewAdapter.setNewData(notificationModelCollectionTransformer.data);
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        refreshList();
    }

    @Override
    public void onItemClick(int position) {
        NotificationModel notificationModel = notificationRecyclerViewAdapter.getItem(position);

        // The read flag and the row are updated right away, without waiting for the server, so a
        // second tap on the same item skips the markAsRead call.
        if (!notificationModel.is_read) {
            Notification.getDefault().markAsRead(getActivity(), notificationModel.code);
            notificationModel.is_read = true;
            notificationRecyclerViewAdapter.notifyItemChanged(position);
        }

        // The type string picks both the screen and the ids passed to it. Types not listed here
        // are still marked read but open nothing.
        switch (notificationModel.type){
            case "ORDER_MADE":
            case "ORDER_DELIVERED":
            case "SINGLE_ORDER_DELIVERED":
                venueMainActivity.startOrderMenuActivity("orderdetail", notificationModel.getReferenceID(), notificationModel.getExtraID());
                break;

            case "BOOKING_DETAILS":
            case "ORDER_PLACED":
                venueMainActivity.startVenueTableReservationActivity("details", notificationModel.getExtraID(), "");
                break;

            case "VENUE_REVIEW_CREATED":
                venueMainActivity.startReviewActivity("view", notificationModel.getExtraID());
                break;

            case "SENDBIRD_MESSAGE_RECEIVED":
                venueMainActivity.startGroupChatActivityAndDetails(String.valueOf(notificationModel.getExtraIDString()));
                break;

            case "BOTTLE_DETAILS":
                venueMainActivity.startBottleCustodyBottleActivity("details", notificationModel.getReferenceID(), notificationModel.getExtraID());
                break;
        }
    }

    @Subscribe
    public void onResponse(Notification.NotificationShowResponse response) {
        SingleTransformer<NotificationModel> notificationModelCollectionTransformer = response.getData(SingleTransformer.class);
    }


    @Override
    public void onLoadMore(int page, int totalItemsCount) {
        // Neither argument is passed on; nextPage() takes none, so the request object chooses the
        // next page.
        apiRequest.nextPage();
    }
}
