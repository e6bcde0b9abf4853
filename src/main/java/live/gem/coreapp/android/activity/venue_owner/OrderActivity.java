/*
 * Shows either a venue's order list or one order's details, chosen by route path. Both ids come
 * from the fragment bundle and are kept as Icepick state. Back at the root of the task opens the
 * venue main screen instead.
 */
package live.gem.coreapp.android.activity.venue_owner;

import icepick.State;

import live.gem.coreapp.R;
import live.gem.coreapp.android.fragment.venue_owner.order.OrderDetailsFragment;
import live.gem.coreapp.android.fragment.venue_owner.order.OrderListFragment;
import live.gem.coreapp.android.route.RouteActivity;

public class OrderActivity extends RouteActivity {

    public static final String TAG = OrderActivity.class.getName().toString();
    @State
    int venueId, receiptId;

    @Override
    public void onViewReady() {
        registerBackPress(true);
    }


    @Override
    public void initialFragment(String route_name, String path) {
        // Without a fragment bundle the ids keep their current values, which are the restored
        // state or 0.
        if (getFragmentBundle() != null) {
            venueId = getFragmentBundle().getInt("venueId");
            receiptId = getFragmentBundle().getInt("receiptId");
        }
        // Paths other than these two open no fragment.
        switch (path) {
            case "order":
                openMenuOrderFragment(venueId);
                break;
            case "orderdetail":
                openOrderDetailsFragment(receiptId, venueId);
                break;
        }
    }


    @Override
    public int onLayoutSet() {
        return R.layout.activity_default;
    }


    @Override
    public void onBackPressed() {
        // At the task root a plain back would leave the task, so the venue main screen is started
        // with an empty argument.
        if (isTaskRoot()) {
            startVenueMainActivity("");
        } else {
            super.onBackPressed();
        }
    }

    public void openMenuOrderFragment(int venueId ) {
        switchFragment(OrderListFragment.newInstance(venueId));
    }

    public void openOrderDetailsFragment(int receiptId, int venueId) {
        switchFragment(OrderDetailsFragment.newInstance(receiptId, venueId));
    }

}
