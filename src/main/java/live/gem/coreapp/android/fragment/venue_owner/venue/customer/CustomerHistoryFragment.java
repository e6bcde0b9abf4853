/*
 * Lists booking history for the id given to newInstance at the host activity's venue, with
 * pull-to-refresh. onViewReady sets up the list and builds one history request, and onResume and
 * onRefresh rerun that request from the first page. Results arrive as EventBus events while the
 * fragment is started, and they replace or extend the adapter's data.
 */
package live.gem.coreapp.android.fragment.venue_owner.venue.customer;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import icepick.State;

import live.gem.coreapp.R;
import live.gem.coreapp.android.activity.venue_owner.VenueCustomerActivity;
import live.gem.coreapp.android.adapter.CustomerHistoryRecyclerViewAdapter;
import live.gem.coreapp.server.request.Customer;
import live.gem.coreapp.vendor.android.base.BaseFragment;
import live.gem.coreapp.vendor.server.request.APIRequest;
import live.gem.coreapp.vendor.server.transformer.CollectionTransformer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CustomerHistoryFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = CustomerHistoryFragment.class.getName().toString();

    @BindView(R.id.defaultRV)
    RecyclerView defaultRV;

    @BindView(R.id.pageSRL)
    SwipeRefreshLayout pageSRL;

    @State
    int id;

    private LinearLayoutManager linearLayoutManager;
    private CustomerHistoryRecyclerViewAdapter customerHistoryRecyclerViewAdapter;
    private APIRequest apiRequest;
    private VenueCustomerActivity venueCustomerActivity;

    public CustomerHistoryFragment(){}

    public static CustomerHistoryFragment newInstance(int id) {
        CustomerHistoryFragment customerHistoryFragment = new CustomerHistoryFragment();
        customerHistoryFragment.id = id;
        return customerHistoryFragment;
    }

    @Override
    public int onLayoutSet() {
        return R.layout.fragment_recylerview_with_swiperefresh;
    }

    @Override
    public void onViewReady() {
        venueCustomerActivity = (VenueCustomerActivity) getContext();
        // Hides the host's action icon and changes its title while this list is showing.
        venueCustomerActivity.getActivityIconBTN().setVisibility(View.INVISIBLE);
        venueCustomerActivity.setTitle("Booking History");

        setUpListView();
        // Builds the request only once. refreshList depends on it, so onViewReady must run before
        // onResume or onRefresh.
        setupApiRequest();
    }

    private void setupApiRequest() {
        // Reads venue_id from the host's customer model, so the host must hold one by the time
        // this view is ready.
        apiRequest = Customer.getDefault().history(getContext(), pageSRL, id, venueCustomerActivity.getCustomerModel().venue_id);
    }

    public void onResume() {
        super.onResume();
        refreshList();
    }

    public void refreshList(){
        // Reissues the same request from its first page; no filter can change here.
        apiRequest.showSwipeRefreshLayout(true).first();

    }

    private void setUpListView(){
        pageSRL.setOnRefreshListener(this);

        customerHistoryRecyclerViewAdapter = new CustomerHistoryRecyclerViewAdapter(getContext());

        // No endless scroll listener is attached, so this fragment never requests later pages
        // itself.
        linearLayoutManager = new LinearLayoutManager(getContext());

        defaultRV.setLayoutManager(linearLayoutManager);
        defaultRV.setAdapter(customerHistoryRecyclerViewAdapter);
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
    public void onResponse(Customer.CustomerHistoryResponse response){
        CollectionTransformer collectionTransformer = response.getData(CollectionTransformer.class);
        // Only the status flag is checked; a failed response leaves the list unchanged and shows
        // no message.
        if(collectionTransformer.status) {
            // Responses marked isNext append; all others replace the whole list.
            if(response.isNext())
                customerHistoryRecyclerViewAdapter.addNewData(collectionTransformer.data);
            else
                customerHistoryRecyclerViewAdapter.setNewData(collectionTransformer.data);
        }
    }

    @Override
    public void onRefresh() {
        refreshList();
    }
}
