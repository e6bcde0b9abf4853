/*
 * Shows one venue's non-GEM customer list with pull-to-refresh, endless paging, a liquor
 * preference filter and an add button. refreshList starts a paged request from venueID, search and
 * liquor. Results arrive as EventBus events, which fill or extend the adapter and toggle the
 * placeholder. The fragment is registered on the bus only between onStart and onStop. In request
 * mode, set by the host activity's is_request flag, tapping a customer returns it to the calling
 * activity instead of opening it for editing.
 */
package live.gem.coreapp.android.fragment.venue_owner.venue.customer;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import icepick.State;

import java.util.ArrayList;

import live.gem.coreapp.R;
import live.gem.coreapp.android.activity.venue_owner.VenueCustomerActivity;
import live.gem.coreapp.android.adapter.CustomerRecyclerViewAdapter;
import live.gem.coreapp.android.dialog.ConfirmationDialog;
import live.gem.coreapp.data.model.api.CustomerModel;
import live.gem.coreapp.data.preference.LiquorData;
import live.gem.coreapp.server.request.Customer;
import live.gem.coreapp.vendor.android.base.AndroidModel;
import live.gem.coreapp.vendor.android.base.BaseFragment;
import live.gem.coreapp.vendor.android.java.EndlessRecyclerViewScrollListener;
import live.gem.coreapp.vendor.android.java.PopupOtherOption;
import live.gem.coreapp.vendor.server.request.APIRequest;
import live.gem.coreapp.vendor.server.transformer.CollectionTransformer;
import live.gem.coreapp.vendor.server.transformer.SingleTransformer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CustomerNonGemFragment extends BaseFragment implements
        View.OnClickListener,
        CustomerRecyclerViewAdapter.ClickListener,
        EndlessRecyclerViewScrollListener.Callback,
        SwipeRefreshLayout.OnRefreshListener {
    public static final String TAG = CustomerNonGemFragment.class.getName().toString();

    public static CustomerNonGemFragment newInstance(int venueID){
        CustomerNonGemFragment customerNonGemFragment = new CustomerNonGemFragment();
        customerNonGemFragment.venueID = venueID;
        return customerNonGemFragment;
    }

    private VenueCustomerActivity venueCustomerActivity;
    private CustomerRecyclerViewAdapter customerRecyclerViewAdapter;
    private LinearLayoutManager linearLayoutManager;
    private EndlessRecyclerViewScrollListener endlessRecyclerViewScrollListener;

    @BindView(R.id.defaultRV) RecyclerView defaultRV;
    @BindView(R.id.pageSRL) SwipeRefreshLayout pageSRL;
    @BindView(R.id.addBTN) View addBTN;
    @BindView(R.id.preferenceTXT) TextView preferenceTXT;

    /**
     * venueID, search and liquor are sent with every list request; CustomerMainFragment reads
     * search and liquor back when this page is selected.
     */
    @State int venueID = 0;
    @State String search;
    @State String liquor;

    /**
     * Holds the most recent list request. onLoadMore asks it for the next page, so paging needs
     * refreshList to have run first, which happens in onResume.
     */
    private APIRequest apiRequest;

    @Override public int onLayoutSet() { return R.layout.fragment_walk_in_customer_list; }
    @Override
    public void onViewReady() {
        venueCustomerActivity = (VenueCustomerActivity) getContext();

        setUpListView();

        addBTN.setOnClickListener(this);
        preferenceTXT.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the list reflects changes made on screens opened from here.
        refreshList();
    }

    private void setUpListView(){
        pageSRL.setOnRefreshListener(this);

        customerRecyclerViewAdapter = new CustomerRecyclerViewAdapter(getContext());
        customerRecyclerViewAdapter.setClickListener(this);

        linearLayoutManager = new LinearLayoutManager(getContext());

        // The scroll listener is given the same layout manager as the RecyclerView and calls back
        // into onLoadMore; onResponse resets it when a first page arrives.
        endlessRecyclerViewScrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager, this);
        defaultRV.addOnScrollListener(endlessRecyclerViewScrollListener);

        defaultRV.setLayoutManager(linearLayoutManager);
        defaultRV.setAdapter(customerRecyclerViewAdapter);
    }

    /**
     * Each filter change stores the new value and restarts the list through refreshList.
     */
    public void searchCustomer(String search){
        this.search = search;
        refreshList();
    }

    public void searchPreference(String liquor){
        this.liquor = liquor;
        refreshList();
    }

    public String getSearch() {return search;}
    public String getLiquor() {return liquor;}

    public void refreshList(){
        try {
            // A new request replaces apiRequest each time, and the final false is passed through
            // as is. Errors while building or starting the request are printed, and the list stays
            // as it was.
            apiRequest = Customer.getDefault().all(getActivity(), pageSRL, venueID,search, liquor, false);
            apiRequest.showSwipeRefreshLayout(true).first();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.addBTN:
                venueCustomerActivity.openCustomerCreateFragment(new CustomerModel(venueCustomerActivity.getVenueData().id), venueCustomerActivity.getFragmentBundle().getBoolean("is_request"));
                break;

            case R.id.preferenceTXT:
                preferenceMenu();
                break;
        }
    }

    /**
     * Same popup as in CustomerMainFragment: id 1 is "---", liquors take ids from 2 upward, and
     * picking "---" sends an empty preference.
     */
    private void preferenceMenu() {
        PopupOtherOption popupOtherOption = PopupOtherOption.newInstance(getContext(), preferenceTXT).setOnEditText(true);
        popupOtherOption.addItem(1, "---");

        int menuID = 1;
        for (String liquor : LiquorData.getLiquor())
            popupOtherOption.addItem(++menuID, liquor);

        popupOtherOption.setOnMenuItemClickListener(new PopupOtherOption.MenuItemClickListener() {
            @Override
            public void onMenuItemClick(MenuItem item) {
                String liquor = item.getTitle().toString().replace("---", "");
                preferenceTXT.setText(liquor);
                searchPreference(liquor);
            }
        }).show();
    }

    @Override
    public void onItemClick(CustomerModel data) {
        // In request mode the tapped customer is returned to the caller; otherwise it is opened in
        // the create screen.
        if(venueCustomerActivity.getFragmentBundle().getBoolean("is_request"))
            submitCallback(data);
        else
            venueCustomerActivity.openCustomerCreateFragment(data);
    }

    /**
     * Acts only in request mode. The customer is put in the "customer" extra in its toString form,
     * the result is set to OK and the activity closes. CustomerMainFragment.onActivityResult reads
     * that extra back with convertFromJson.
     */
    public void submitCallback(CustomerModel data){
        if(venueCustomerActivity.getFragmentBundle().getBoolean("is_request")) {
            Intent data1 = new Intent();
            data1.putExtra("customer", data.toString());
            venueCustomerActivity.setResult(Activity.RESULT_OK, data1);
            venueCustomerActivity.finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events are delivered only while the fragment is registered, so the subscriber methods
        // below run only between onStart and onStop.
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

        // Responses whose status_code contains "GEM" are ignored by this list, and so are
        // responses whose status is false.
        if(collectionTransformer.status_code.contains("GEM"))
            return;

        if(!collectionTransformer.status)
            return;

        // A next-page response is appended. A first-page response resets the scroll listener,
        // replaces the list (null data counts as empty) and shows the placeholder only when the
        // list is empty; a first page of 0 items shows it, and one of 5 hides it.
        if(response.isNext()){
            customerRecyclerViewAdapter.addNewData(collectionTransformer.data);

        }else {
            endlessRecyclerViewScrollListener.reset();

            if(collectionTransformer.data == null)
                collectionTransformer.data = new ArrayList<>();

            customerRecyclerViewAdapter.setNewData(collectionTransformer.data);
            if(collectionTransformer.data.size() > 0){
                showPlaceholder(false);

            }else{
                showPlaceholder(true);
            }
        }
    }

    @Subscribe
    public void onResponse(Customer.CustomerShowResponse response){
        SingleTransformer singleTransformer = response.getData(SingleTransformer.class);

        ConfirmationDialog.showSimpleMessage(getChildFragmentManager(), singleTransformer.msg);
    }

    @Subscribe
    public void onResponse(Customer.CustomerDeleteResponse response){
        SingleTransformer singleTransformer = response.getData(SingleTransformer.class);

        // The deleted item is removed only on success, but the server message is shown either way.
        if(singleTransformer.status){
            customerRecyclerViewAdapter.removeItem((AndroidModel)singleTransformer.data);
        }

        ConfirmationDialog.showSimpleMessage(getChildFragmentManager(), singleTransformer.msg);
    }

    @Override
    public void onRefresh() {
        refreshList();
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount) {
        // Paging continues the last request, which keeps its venue and filters.
        apiRequest.nextPage();
    }
}
