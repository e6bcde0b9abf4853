/*
 * Shows a paged, pull-to-refresh list of customers for one venue, filtered by an optional search
 * text and liquor preference. Requests go out through Customer.getDefault().all, and results come
 * back as EventBus events that the onResponse overloads apply to the adapter; they are received
 * only between onStart and onStop. A tap either returns the customer to the calling activity or
 * opens it for editing, depending on the host's is_request flag. Icepick keeps venueID, search and
 * liquor across recreation.
 */
package live.gem.coreapp.android.fragment.venue_owner.venue.customer;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import icepick.State;

import java.util.ArrayList;

import live.gem.coreapp.R;
import live.gem.coreapp.android.activity.venue_owner.VenueCustomerActivity;
import live.gem.coreapp.android.adapter.CustomerGemRecyclerViewAdapter;
import live.gem.coreapp.android.dialog.ConfirmationDialog;
import live.gem.coreapp.data.model.api.CustomerModel;
import live.gem.coreapp.server.request.Customer;
import live.gem.coreapp.vendor.android.base.AndroidModel;
import live.gem.coreapp.vendor.android.base.BaseFragment;
import live.gem.coreapp.vendor.android.java.EndlessRecyclerViewScrollListener;
import live.gem.coreapp.vendor.server.request.APIRequest;
import live.gem.coreapp.vendor.server.transformer.CollectionTransformer;
import live.gem.coreapp.vendor.server.transformer.SingleTransformer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CustomerGemFragment extends BaseFragment implements View.OnClickListener, CustomerGemRecyclerViewAdapter.ClickListener, EndlessRecyclerViewScrollListener.Callback, SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = CustomerGemFragment.class.getName().toString();

    @BindView(R.id.defaultRV)
    RecyclerView defaultRV;

    @BindView(R.id.pageSRL)
    SwipeRefreshLayout pageSRL;

    @State
    int venueID = 0;

    @State
    String search;

    @State
    String liquor;

    private EndlessRecyclerViewScrollListener endlessRecyclerViewScrollListener;
    private LinearLayoutManager linearLayoutManager;
    private CustomerGemRecyclerViewAdapter customerRecyclerViewAdapter;
    private APIRequest apiRequest;
    private VenueCustomerActivity venueCustomerActivity;

    public CustomerGemFragment(){}

    public static CustomerGemFragment newInstance(int venueID){
        CustomerGemFragment customerGemFragment = new CustomerGemFragment();
        customerGemFragment.venueID = venueID;
        return customerGemFragment;
    }

    @Override
    public int onLayoutSet() {
        return R.layout.fragment_customer_list;
    }

    @Override
    public void onViewReady() {
        // The host must be a VenueCustomerActivity, because any other host makes this cast throw.
        venueCustomerActivity = (VenueCustomerActivity) getContext();

        setUpListView();
    }

    /**
     * Each filter change restarts from the first page with both current filters. For example,
     * searchPreference("gin") followed by searchCustomer("ann") queries with both values.
     */
    public void searchCustomer(String search){
        this.search = search;
        refreshList();
    }

    public void searchPreference(String liquor){
        this.liquor = liquor;
        refreshList();
    }

    public String getSearch(){
        return search;
    }

    public String getLiquor(){
        return liquor;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshList();
    }

    private void setUpListView(){
        pageSRL.setOnRefreshListener(this);

        customerRecyclerViewAdapter = new CustomerGemRecyclerViewAdapter(getContext());
        customerRecyclerViewAdapter.setClickListener(this);

        linearLayoutManager = new LinearLayoutManager(getContext());
        // The scroll listener calls onLoadMore as the user nears the end of the list; onResponse
        // resets it whenever a first page arrives.
        endlessRecyclerViewScrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager, this);

        defaultRV.addOnScrollListener(endlessRecyclerViewScrollListener);
        defaultRV.setLayoutManager(linearLayoutManager);
        defaultRV.setAdapter(customerRecyclerViewAdapter);
    }

    /**
     * Builds a fresh request each time so filter changes take effect, replacing the request that
     * onLoadMore pages from. Nothing is sent while pageSRL is unbound, as when a filter is set
     * before the view exists. Any exception is printed and swallowed, and the list stays as it
     * was.
     */
    public void refreshList(){
        try {
            if (pageSRL != null) {
                apiRequest = Customer.getDefault().all(getContext(), pageSRL, venueID, search, liquor, true);
                apiRequest.showSwipeRefreshLayout(true).first();
            }
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(CustomerModel customerModel) {
        // With is_request true the chosen customer goes back to the caller; otherwise it opens in
        // the customer create fragment.
        if (venueCustomerActivity.getFragmentBundle().getBoolean("is_request"))
            submitCallback(customerModel);
        else
            venueCustomerActivity.openCustomerCreateFragment(customerModel);

    }

    public void submitCallback(CustomerModel customerModel) {
        // Rechecks the flag, so a direct call does nothing unless the host is in request mode. The
        // customer travels as its toString() text under the "customer" extra.
        if (venueCustomerActivity.getFragmentBundle().getBoolean("is_request")) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("customer", customerModel.toString());
            venueCustomerActivity.setResult(Activity.RESULT_OK, returnIntent);
            venueCustomerActivity.finish();
        }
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
    public void onResponse(Customer.CustomerAllResponse response){
        CollectionTransformer collectionTransformer = response.getData(CollectionTransformer.class);
        // Only successful responses whose status_code contains "GEM" change the list; any other
        // response is dropped without a message.
        if(collectionTransformer.status_code.contains("GEM") && collectionTransformer.status) {
            // Follow-up pages are appended. A first page replaces the list and resets paging, so
            // page counting starts again after a refresh.
            if(response.isNext())
                customerRecyclerViewAdapter.addNewData(collectionTransformer.data);
            else{
                endlessRecyclerViewScrollListener.reset();
                // A missing data list is treated as empty: null becomes zero rows, and the
                // placeholder is shown.
                if(collectionTransformer.data == null)
                    collectionTransformer.data = new ArrayList<>();

                customerRecyclerViewAdapter.setNewData(collectionTransformer.data);

                if(collectionTransformer.data.size() > 0)
                    showPlaceholder(false);
                else
                    showPlaceholder(true);
            }
        }

    }

    @Subscribe
    public void onResponse(Customer.CustomerShowResponse response) {
        SingleTransformer singleTransformer = response.getData(SingleTransformer.class);
        boolean status = singleTransformer.status;

        // The server message is shown whatever the outcome.
        ConfirmationDialog.showSimpleMessage(getChildFragmentManager(), singleTransformer.msg);
    }

    @Subscribe
    public void onResponse(Customer.CustomerDeleteResponse response){
        SingleTransformer singleTransformer = response.getData(SingleTransformer.class);
        boolean status = singleTransformer.status;

        // The row is removed only on success; the message is shown either way.
        if(status)
            customerRecyclerViewAdapter.removeItem((AndroidModel) singleTransformer.data);

        ConfirmationDialog.showSimpleMessage(getChildFragmentManager(), singleTransformer.msg);
    }


    @Override
    public void onRefresh() {
        refreshList();
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount) {
        // Pages the request built by the latest refreshList, so later pages keep its venue and
        // filters.
        apiRequest.nextPage();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }
}
