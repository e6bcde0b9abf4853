/*
 * Shows the venue's settlements in a pull-to-refresh RecyclerView. onViewReady sets up the list
 * and builds one reusable APIRequest tied to the swipe layout. Every onResume and every swipe
 * calls refreshList, which asks that request for its first page. Results come back over EventBus
 * to onResponse, which only receives them between onStart and onStop. onResponse either appends a
 * next page or replaces the list and toggles the empty placeholder.
 */
package live.gem.coreapp.android.fragment.venue_owner.settings;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import butterknife.BindView;

import live.gem.coreapp.R;
import live.gem.coreapp.android.activity.venue_owner.VenueSettingsActivity;
import live.gem.coreapp.android.adapter.SettlementRecyclerViewAdapter;
import live.gem.coreapp.server.request.Settlement;
import live.gem.coreapp.vendor.android.base.BaseFragment;
import live.gem.coreapp.vendor.server.request.APIRequest;
import live.gem.coreapp.vendor.server.transformer.CollectionTransformer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SettlementFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{

    public static final String TAG = SettlementFragment.class.getName().toString();

    @BindView(R.id.pageSRL)     SwipeRefreshLayout  pageSRL;
    @BindView(R.id.defaultRV)   RecyclerView        defaultRV;

    private APIRequest                      apiRequest;

    private LinearLayoutManager             linearLayoutManager;
    private SettlementRecyclerViewAdapter   settlementRecyclerViewAdapter;

    private VenueSettingsActivity           venueSettingsActivity;

    public static SettlementFragment newInstance() {

        SettlementFragment fragment = new SettlementFragment();
        return fragment;
    }

    @Override
    public int onLayoutSet() {
        return R.layout.fragment_venue_settlement;
    }

    @Override
    public void onViewReady() {

        // The cast assumes the host activity is a VenueSettingsActivity; any other host throws
        // ClassCastException here.
        venueSettingsActivity   = (VenueSettingsActivity)getContext();
        venueSettingsActivity.setTitle(getResources().getString(R.string.settlement).toUpperCase());

        setUpListView();
        // refreshList dereferences apiRequest, so this has to have run before the first onResume
        // or swipe calls it.
        setupApiRequest();
    }

    //--------------------------------- Request ---------------------------------//
    private void setupApiRequest(){
        apiRequest          = Settlement.getDefault().all(getContext(), pageSRL);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refetches the first page, so the list reflects the server each
        // time the screen comes back.
        refreshList();
    }

    public void refreshList(){
        apiRequest
            .showSwipeRefreshLayout(true)
            .first();
    }

    private void setUpListView(){
        pageSRL.setOnRefreshListener(this);
        settlementRecyclerViewAdapter   = new SettlementRecyclerViewAdapter(getContext());
        linearLayoutManager             = new LinearLayoutManager(getContext());
        defaultRV.setLayoutManager(linearLayoutManager);
        defaultRV.setAdapter(settlementRecyclerViewAdapter);
    }

    //--------------------------------- Override ---------------------------------//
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
    public void onResponse(Settlement.SettlementAllResponse event){
        CollectionTransformer   response    = event.getData(CollectionTransformer.class);

        // A response with a false status leaves the current rows and placeholder as they were.
        if(response.status){
            // A next-page event appends rows and leaves the placeholder alone. A first-page event
            // replaces the data: with zero rows it swaps in an empty list and shows the
            // placeholder, so no stale rows stay on screen.
            if(event.isNext()){
                settlementRecyclerViewAdapter.addNewData(response.data);
            }else{
                if(response.data != null && response.data.size() > 0) {
                    settlementRecyclerViewAdapter.setNewData(response.data);
                    showPlaceholder(false);
                }else{
                    settlementRecyclerViewAdapter.setNewData(new ArrayList<>());
                    showPlaceholder(true);
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        refreshList();
    }
}
