/*
 * Lists a venue's orders for its owner, with sorting, search, paging and live updates. refreshList
 * builds a first-page request from the current sort tag and search text and keeps it in
 * apiRequest, which scroll-triggered paging then continues. Responses return through an EventBus
 * subscriber that either appends a page or replaces the list. A Pusher channel for the venue adds
 * new orders at the top and marks delivered ones, both applied on the UI thread. Tapping an order
 * opens OrderDetailsFragment in the host activity.
 */
package live.gem.coreapp.android.fragment.venue_owner.order;

import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.GsonBuilder;
import com.pusher.client.channel.SubscriptionEventListener;

import java.util.ArrayList;

import live.gem.coreapp.R;
import live.gem.coreapp.android.activity.venue_owner.OrderActivity;
import live.gem.coreapp.android.adapter.OrderListRecyclerViewAdapter;
import live.gem.coreapp.data.model.api.OrderModel;
import live.gem.coreapp.server.request.Order;
import live.gem.coreapp.vendor.android.base.BaseFragment;
import live.gem.coreapp.vendor.android.java.EndlessRecyclerViewScrollListener;
import live.gem.coreapp.vendor.android.java.PopupOtherOption;
import live.gem.coreapp.vendor.android.java.Pusher;
import live.gem.coreapp.vendor.android.java.SearchEditTextManager;
import live.gem.coreapp.vendor.android.java.StringFormatter;
import live.gem.coreapp.vendor.server.request.APIRequest;
import live.gem.coreapp.vendor.server.transformer.CollectionTransformer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderListFragment extends BaseFragment implements OrderListRecyclerViewAdapter.ClickListener, EndlessRecyclerViewScrollListener.Callback, SwipeRefreshLayout.OnRefreshListener, SearchEditTextManager.SearchCallback, SubscriptionEventListener {

    public static final String TAG = OrderListFragment.class.getName().toString();

    private OrderActivity orderActivity;
    private int venueId;

    /**
     * These are the server sort keys. A sort menu item's id indexes this array, and the chosen
     * element itself is stored as sortTXT's tag.
     */
    private final String[] sortTypeParam = new String[]{"booking_detail.created_at", "booking_detail.is_delivered"};

    private Pusher pusher;
    private APIRequest apiRequest;
    private PopupOtherOption popupSort;
    private SearchEditTextManager searchEditTextManager;

    @BindView(R.id.defaultRV)
    RecyclerView defaultRV;
    @BindView(R.id.pageSRL)
    SwipeRefreshLayout pageSRL;
    @BindView(R.id.sortTXT)
    TextView sortTXT;
    @BindView(R.id.searchET)
    EditText searchET;

    private OrderListRecyclerViewAdapter orderListRecyclerViewAdapter;
    private EndlessRecyclerViewScrollListener endlessRecyclerViewScrollListener;

    @Override
    public int onLayoutSet() {
        return R.layout.fragment_order_list;
    }

    @Override
    public void onViewReady() {
        if (getArguments() != null)
            this.venueId = getArguments().getInt("venue_id", this.venueId);
        // The host must be an OrderActivity, or this cast fails.
        this.orderActivity = (OrderActivity) getContext();
        this.orderActivity.showBackButton(true);
        this.orderActivity.setTitle(getString(R.string.menu_ordering));
        this.orderActivity.showIconButton(false);
        setPlaceholder(getString(R.string.you_do_not_have_any_order_yet), "", null);

        setupPusher();
        setUpSort();
        setUpListView();
        searchEditTextManager = SearchEditTextManager.newInstance(searchET, this);
    }

    /**
     * The venue id goes into the arguments bundle as well as the field, so onViewReady can restore
     * it after the system recreates the fragment.
     */
    public static OrderListFragment newInstance(int venueId) {
        OrderListFragment orderListFragment = new OrderListFragment();
        orderListFragment.venueId = venueId;
        Bundle args = new Bundle();
        args.putInt("venue_id", venueId);
        orderListFragment.setArguments(args);
        return orderListFragment;
    }

    private void setupPusher() {
        // This uses the same channel naming as the details screen, such as "menuorder.12" for
        // venue 12, but listens for order creation and venue-wide delivery.
        pusher = new Pusher("menuorder." + this.venueId);
        pusher.bindEvent("NewOrderCreated", this);
        pusher.bindEvent("OrderDelivered", this);
    }

    private void setUpListView() {
        pageSRL.setOnRefreshListener(this);

        orderListRecyclerViewAdapter = new OrderListRecyclerViewAdapter(getContext());
        orderListRecyclerViewAdapter.setClickListener(this);

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        endlessRecyclerViewScrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager, this);

        defaultRV.addOnScrollListener(endlessRecyclerViewScrollListener);
        defaultRV.setLayoutManager(linearLayoutManager);
        defaultRV.setAdapter(orderListRecyclerViewAdapter);
    }

    private void setUpSort() {
        sortTXT.setText(getString(R.string.order_time));
        // The default sort is order time, the first key.
        sortTXT.setTag(sortTypeParam[0]);

        popupSort = new PopupOtherOption(getContext(), sortTXT);
        popupSort.setOnEditText(true);

        String[] orderSortBy = getResources().getStringArray(R.array.sort_by_data);
        // Menu item ids are the array positions, so sort_by_data must have no more entries than
        // sortTypeParam. Otherwise, picking an extra item would index past its end.
        for (int i = 0; i < orderSortBy.length; i++)
            popupSort.addItem(i, orderSortBy[i].toUpperCase());

        // Choosing a sort updates the label and tag and reloads from the first page.
        popupSort.setOnMenuItemClickListener(menuItem -> {
            sortTXT.setText(StringFormatter.first(menuItem.getTitle().toString()));
            sortTXT.setTag(sortTypeParam[menuItem.getItemId()]);
            refreshList();
        });

    }

    @OnClick(R.id.sortTXT)
    public void openSortMenu() {
        popupSort.show();
    }

    /**
     * Fragment Life Cycle
     **/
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

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads the list from the first page, covering orders created or delivered
        // while Pusher was disconnected.
        refreshList();
        pusher.connect();
    }

    @Override
    public void onPause() {
        pusher.disconnect();

        super.onPause();
    }

    /**
     * List Controls
     **/
    private void refreshList() {

        // If the views are unbound, the request falls back to empty sort and search strings. The
        // request is kept for onLoadMore, so paging relies on a refresh having run first.
        if (sortTXT != null && searchET != null) {
            apiRequest = Order.getDefault().all(getContext(), pageSRL, venueId, (String) sortTXT.getTag(), searchET.getText().toString());
        } else {
            apiRequest = Order.getDefault().all(getContext(), pageSRL, venueId, "", "");
        }

        apiRequest.showSwipeRefreshLayout(true).first();
    }

    @Subscribe
    public void onResponse(Order.OrderItemAll orderItemAll) {

        CollectionTransformer response = orderItemAll.getData(CollectionTransformer.class);

        if (response.status) {

            // Page results are appended. A first-page result resets the scroll listener, treats
            // null data as empty and shows the placeholder only for an empty list.
            if (orderItemAll.isNext()) {
                orderListRecyclerViewAdapter.addNewData(response.data);
            } else {
                endlessRecyclerViewScrollListener.reset();
                if (response.data == null)
                    response.data = new ArrayList<>();
                orderListRecyclerViewAdapter.setNewData(response.data);

                if (orderListRecyclerViewAdapter.getItemCount() > 0)
                    showPlaceholder(false);
                else
                    showPlaceholder(true);
            }
        }
    }

    @Override
    public void onEvent(String channel, String event, String data) {

        OrderModel incomingOrder = new GsonBuilder().create().fromJson(data, OrderModel.class);

        // Events missing any field that the list or the search check needs are dropped and logged.
        if (incomingOrder != null && incomingOrder.receipt_id > 0 && incomingOrder.customer_name != null && incomingOrder.customer_contact != null
                && incomingOrder.order_time != null && incomingOrder.table != null && incomingOrder.order_status != null) {
            switch (event) {
                case "NewOrderCreated":

                    orderActivity.runOnUiThread(() -> {

                        // While a search is active, a new order is added only if its name, contact
                        // or table contains the text, case-sensitively. For example, search "T5"
                        // admits table "T5" but not "t5".
                        if (searchET.getText().length() > 0) {
                            String search = searchET.getText().toString();

                            if (!incomingOrder.customer_name.contains(search) &&
                                    !incomingOrder.customer_contact.contains(search) &&
                                    !incomingOrder.table.contains(search)) {
                                return;
                            }
                        }

                        if (isPlaceholderShow())
                            showPlaceholder(false);

                        // New orders always go to the top, and the list scrolls there whatever
                        // sort is chosen.
                        orderListRecyclerViewAdapter.addNewDataAt(incomingOrder, 0);
                        defaultRV.scrollToPosition(0);
                    });
                    break;
                case "OrderDelivered":

                    orderActivity.runOnUiThread(() -> {
                        // The tag holds the array element itself, so this identity check is true
                        // only when sorting by delivery status. In that case, when fulFilledOrder
                        // returns true, the list is reloaded because the order's position may
                        // change.
                        if (orderListRecyclerViewAdapter.fulFilledOrder(incomingOrder)
                                && sortTXT.getTag() == sortTypeParam[1]) {
                            refreshList();
                        }
                    });
                    break;
            }
        } else {
            Log.e(TAG, "onEvent: Invalid response");
        }
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount) {
        // This continues whichever request the latest refreshList created, so further pages keep
        // its sort and search.
        apiRequest.nextPage();
    }

    @Override
    public void onItemClick(OrderModel orderModel) {
        orderActivity.switchFragment(OrderDetailsFragment.newInstance(orderModel.receipt_id, venueId));
    }

    @Override
    public void searchCallback(String searchString) {
        // This is posted to the UI thread because refreshList reads the search and sort views.
        orderActivity.runOnUiThread(() -> refreshList());
    }

    @Override
    public void onRefresh() {
        refreshList();
    }
}
