/*
 * Shows one receipt's order items for a venue owner and keeps them current. The receipt and venue
 * ids come in through newInstance and the arguments bundle, and onViewReady sets up the host
 * OrderActivity, the list and a Pusher channel. Updates arrive two ways: Order responses through
 * EventBus handlers, registered only between onStart and onStop, and Pusher events, received only
 * between onResume and onPause. Both paths move items from pending to fulfilled in the adapter and
 * count down pendingCount. Once no pending items remain, the whole receipt is fetched again.
 */
package live.gem.coreapp.android.fragment.venue_owner.order;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.gson.GsonBuilder;
import com.pusher.client.channel.SubscriptionEventListener;

import java.util.ArrayList;
import java.util.List;

import live.gem.coreapp.R;
import live.gem.coreapp.android.activity.venue_owner.OrderActivity;
import live.gem.coreapp.android.adapter.OrderDetailsRecyclerViewAdapter;
import live.gem.coreapp.data.model.api.OrderModel;
import live.gem.coreapp.server.request.Order;
import live.gem.coreapp.vendor.android.base.BaseFragment;
import live.gem.coreapp.vendor.android.java.Pusher;
import live.gem.coreapp.vendor.server.transformer.SingleTransformer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderDetailsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OrderDetailsRecyclerViewAdapter.ClickListener, SubscriptionEventListener {

    public static final String TAG = OrderDetailsFragment.class.getName().toString();

    private OrderActivity orderActivity;

    private Pusher pusher;
    /**
     * pendingCount is the number of pending items in the adapter. It is set when a detail response
     * loads, lowered on each delivery, and triggers a full reload once it drops below one.
     */
    private int venueId, pendingCount = 0, receiptId;

    @BindView(R.id.nameTXT)
    TextView nameTXT;
    @BindView(R.id.dateTXT)
    TextView dateTXT;
    @BindView(R.id.tableTXT)
    TextView tableTXT;
    @BindView(R.id.statusTXT)
    TextView statusTXT;
    @BindView(R.id.defaultRV)
    RecyclerView defaultRV;
    @BindView(R.id.pageSRL)
    SwipeRefreshLayout pageSRL;

    private OrderDetailsRecyclerViewAdapter orderDetailsRecyclerViewAdapter;
    private LinearLayoutManager linearLayoutManager;

    /**
     * The ids go both into fields and into the arguments bundle. onViewReady prefers the bundle,
     * so the ids survive when the system recreates the fragment and only the bundle is restored.
     */
    public static OrderDetailsFragment newInstance(int receiptId, int venueId) {
        OrderDetailsFragment orderDetailsFragment = new OrderDetailsFragment();
        orderDetailsFragment.receiptId = receiptId;
        orderDetailsFragment.venueId = venueId;
        Bundle args = new Bundle();
        args.putInt("receipt_id", receiptId);
        args.putInt("venue_id", venueId);
        orderDetailsFragment.setArguments(args);
        return orderDetailsFragment;
    }

    @Override
    public int onLayoutSet() {
        return R.layout.fragment_order_details;
    }

    @Override
    public void onViewReady() {
        if (getArguments() != null) {
            this.receiptId = getArguments().getInt("receipt_id", this.receiptId);
            this.venueId = getArguments().getInt("venue_id", this.venueId);
        }
        // The host must be an OrderActivity, or this cast fails. The toolbar icon opens the sales
        // report for this receipt.
        this.orderActivity = (OrderActivity) getContext();
        this.orderActivity.showBackButton(true);
        this.orderActivity.setTitle(getString(R.string.menu_details));
        this.orderActivity.getActivityIconBTN().setVisibility(View.VISIBLE);
        this.orderActivity.getActivityIconBTN().setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.icon_receipt));
        this.orderActivity.getActivityIconBTN().setOnClickListener(v -> {
            this.orderActivity.startVenueSalesReportActivity("details", receiptId);
        });

        setUpListView();
        setUpPusher();
    }

    /**
     * Null models are ignored. Only "Pending" and "Fulfilled" change the status view's selected
     * state; any other status leaves it as it was.
     */
    private void displayData(OrderModel orderModel) {

        if (orderModel == null)
            return;

        this.nameTXT.setText(orderModel.customer_name);
        this.dateTXT.setText(String.format(getContext().getString(R.string.order_time_value_value), orderModel.order_time));
        this.tableTXT.setText(String.format(getContext().getString(R.string.table_value), orderModel.table));
        this.statusTXT.setText(orderModel.order_status);

        switch (orderModel.order_status) {
            case "Pending":
                statusTXT.setSelected(false);
                break;
            case "Fulfilled":
                statusTXT.setSelected(true);
                break;
        }
    }

    private void setUpListView() {
        pageSRL.setOnRefreshListener(this);

        orderDetailsRecyclerViewAdapter = new OrderDetailsRecyclerViewAdapter(getContext());
        orderDetailsRecyclerViewAdapter.setClickListener(this);

        linearLayoutManager = new LinearLayoutManager(getContext());

        defaultRV.setLayoutManager(linearLayoutManager);
        defaultRV.setAdapter(orderDetailsRecyclerViewAdapter);
    }

    private void setUpPusher() {
        // The channel name is built from the venue id, so venue 12 gives "menuorder.12". Only
        // SingleOrderDelivered is bound here, and the connection waits for onResume.
        pusher = new Pusher("menuorder." + this.venueId);
        pusher.bindEvent("SingleOrderDelivered", this);
    }

    /**
     * Fragment Life Cycle
     **/
    @Override
    public void onStart() {
        super.onStart();
        // Order responses that arrive while the fragment is stopped are not delivered to the
        // handlers below.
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
        // The receipt is fetched on every resume because deliveries made during the pause were
        // missed while Pusher was disconnected.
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
        // Asks for the first page of this receipt's detail and passes pageSRL so the request can
        // show its spinner.
        Order.getDefault().detail(getContext(), pageSRL, this.receiptId).showSwipeRefreshLayout(true).first();
    }

    @Subscribe
    public void onResponse(Order.OrderItemDetail orderItemDetail) {

        // A failed status leaves the screen unchanged. A successful one with no data shows the
        // placeholder.
        SingleTransformer response = orderItemDetail.getData(SingleTransformer.class);

        if (response.status) {

            if (response.data != null) {

                OrderModel orderModel = (OrderModel) response.data;
                displayData((OrderModel) response.data);

                // Pending items are listed first and fulfilled ones after. Each is stamped with
                // the status that the delivery handlers check. For example, 2 pending and 3
                // fulfilled give a list of 5 with pendingCount 2.
                List<OrderModel.Data> allData = new ArrayList<>();
                this.pendingCount = 0;
                if (orderModel.pending_orders != null) {
                    for (OrderModel.Data data : orderModel.pending_orders) {
                        data.status = "Pending";
                        allData.add(data);
                        this.pendingCount++;
                    }
                }

                if (orderModel.fufilled_orders != null) {
                    for (OrderModel.Data data : orderModel.fufilled_orders) {
                        data.status = "Fulfilled";
                        allData.add(data);
                    }
                }

                orderDetailsRecyclerViewAdapter.setNewData(allData);
                showPlaceholder(false);
            } else {
                showPlaceholder(true);
            }

        }
    }

    @Subscribe
    public void onResponse(Order.DeliveredOrder deliveredOrder) {

        SingleTransformer response = deliveredOrder.getData(SingleTransformer.class);

        if (response.status) {

            // The delivered item is found by the id in the response. The count drops only if the
            // item was still pending, so a repeated report for the same item does not count twice.
            OrderModel.Data data = orderDetailsRecyclerViewAdapter.getObjectById(((OrderModel) response.data).id);

            if (data != null && data.status.equals("Pending")) {
                orderDetailsRecyclerViewAdapter.movePendingToFulfilled(((OrderModel) response.data).id);
                pendingCount--;

                // When the last pending item is delivered (pendingCount going from 1 to 0), the
                // receipt is reloaded so the header status is fetched again from the server.
                if (pendingCount < 1)
                    refreshList();
            }
        }
    }

    @Override
    public void onEvent(String channel, String event, String data) {

        // Pusher delivers this off the main thread; the payload's menu_id picks the item, and the
        // lookup and adapter change are posted to the UI thread below.
        OrderModel.Data incomingOrderData = new GsonBuilder().create().fromJson(data, OrderModel.Data.class);

        orderActivity.runOnUiThread(() -> {
            OrderModel.Data orderData = orderDetailsRecyclerViewAdapter.getObjectById(incomingOrderData.menu_id);

            if (orderData != null && orderData.status.equals("Pending")) {
                this.orderDetailsRecyclerViewAdapter.movePendingToFulfilled(incomingOrderData.menu_id);
                pendingCount--;

                if (pendingCount < 1)
                    refreshList();
            }
        });
    }

    @Override
    public void onRefresh() {
        refreshList();
    }

    @Override
    public void onItemClick(OrderModel.Data data) {
        // This only sends the deliver request. The list changes later, when a DeliveredOrder
        // response or a Pusher event reports the delivery.
        Order.getDefault().deliverOrder(getContext(), data.menu_id);
    }
}
