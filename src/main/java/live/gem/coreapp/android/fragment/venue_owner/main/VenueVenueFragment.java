/*
 * Lists the user's venues with pull-to-refresh and endless paging. One APIRequest is built at view
 * setup and reused: it fetches the first page on each resume or swipe, and the next page when the
 * scroll listener asks. Replies arrive as EventBus events while the fragment is started.
 * First-page replies replace the adapter contents and reset the scroll listener; next-page replies
 * append. Tapping a venue opens its menu, and the add button, shown only to venue owners, opens
 * the create screen.
 */
package live.gem.coreapp.android.fragment.venue_owner.main;

import android.view.View;

import java.util.ArrayList;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import live.gem.coreapp.R;
import live.gem.coreapp.android.activity.venue_owner.VenueMainActivity;
import live.gem.coreapp.android.adapter.VenueRecyclerViewAdapter;
import live.gem.coreapp.data.model.api.VenueModel;
import live.gem.coreapp.server.request.Venue;
import live.gem.coreapp.vendor.android.base.BaseFragment;
import live.gem.coreapp.vendor.android.java.EndlessRecyclerViewScrollListener;
import live.gem.coreapp.vendor.server.request.APIRequest;
import live.gem.coreapp.vendor.server.transformer.CollectionTransformer;
import live.gem.coreapp.android.adapter.MainMenuViewAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VenueVenueFragment extends BaseFragment implements VenueRecyclerViewAdapter.ClickListener,
        SwipeRefreshLayout.OnRefreshListener, EndlessRecyclerViewScrollListener.Callback, View.OnClickListener {
    public static final String TAG = VenueVenueFragment.class.getName().toString();

    @BindView(R.id.defaultRV)
    RecyclerView defaultRV;
    @BindView(R.id.pageSRL)
    SwipeRefreshLayout pageSRL;
    @BindView(R.id.addBTN)
    View addBTN;

    private VenueMainActivity venueMainActivity;
    private VenueRecyclerViewAdapter venueRecyclerViewAdapter;
    private LinearLayoutManager linearLayoutManager;
    private EndlessRecyclerViewScrollListener endlessRecyclerViewScrollListener;
    private APIRequest apiRequest;

    public static VenueVenueFragment newInstance() {
        return new VenueVenueFragment();
    }

    @Override
    public void onViewReady() {
        // The host must be VenueMainActivity or this cast throws; clicks use it to open venue
        // screens.
        venueMainActivity = (VenueMainActivity) getContext();
        venueMainActivity.setNavigationSelected(MainMenuViewAdapter.Menu.VENUE_ID);
        venueMainActivity.showBackButton(false);
        venueMainActivity.getActivityIconBTN().setVisibility(View.INVISIBLE);
        venueMainActivity.setTitle("MANAGE VENUE");

        addBTN.setOnClickListener(this);
        // Owner access is checked with index 0; users without it never see the add button.
        addBTN.setVisibility(checkAccessVenue(0, "venue_owner") ? View.VISIBLE : View.GONE);

        setUpListView();
        setupApiRequest();
    }


    private void setupApiRequest() {
        // The request is tied to pageSRL so it can drive the refresh spinner. It must exist before
        // refreshList runs in onResume.
        apiRequest = Venue.getDefault().all(getContext(), pageSRL);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshList();
    }

    private void setUpListView() {
        pageSRL.setOnRefreshListener(this);
        venueRecyclerViewAdapter = new VenueRecyclerViewAdapter(getContext());
        venueRecyclerViewAdapter.setClickListener(this);
        linearLayoutManager = new LinearLayoutManager(getContext());
        // The scroll listener calls onLoadMore when the list nears its end; reset() below restarts
        // its count after a first-page reply.
        endlessRecyclerViewScrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager, this);
        defaultRV.addOnScrollListener(endlessRecyclerViewScrollListener);
        defaultRV.setLayoutManager(linearLayoutManager);
        defaultRV.setAdapter(venueRecyclerViewAdapter);
    }

    public void refreshList() {
        // Shows the spinner and asks for the first page; the reply lands in onResponse with isNext
        // false.
        apiRequest.showSwipeRefreshLayout(true).first();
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
    public void onResponse(Venue.VenueAllResponse response) {
        CollectionTransformer<VenueModel> transformer = response.getData(CollectionTransformer.class);

        if (transformer.status) {
            // A next-page reply appends its items to the adapter and leaves the placeholder as it
            // is.
            if (response.isNext()) {
                venueRecyclerViewAdapter.addNewData(transformer.data);
            } else {
                // After a first-page reply, the scroll listener starts counting again from the
                // top.
                endlessRecyclerViewScrollListener.reset();
                // A null or empty first page clears the list and shows the placeholder. A reply
                // with a false status changes nothing.
                if (transformer.data != null && transformer.data.size() > 0) {
                    venueRecyclerViewAdapter.setNewData(transformer.data);
                    showPlaceholder(false);
                } else {
                    venueRecyclerViewAdapter.setNewData(new ArrayList<>());
                    showPlaceholder(true);
                }
            }
        }
    }

    @Override
    public void onItemClick(VenueModel data) {
        venueMainActivity.startVenueActivity("menu", data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addBTN:
                venueMainActivity.startVenueActivity("create", null);
                break;
        }
    }

    @Override
    public void onRefresh() {
        refreshList();
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount) {
        // The page and count passed by the listener are not used; the request advances to the
        // following page itself.
        apiRequest.nextPage();
    }

    @Override
    public int onLayoutSet() {
        return R.layout.fragment_venue_venue;
    }
}
