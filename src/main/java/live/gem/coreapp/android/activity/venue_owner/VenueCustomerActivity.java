/*
 * Manages a venue's customers, where a route path opens the customer list or a create/details form
 * for a customer taken from the fragment bundle. The venue travels as a JSON string: it is read
 * from the bundle when the view is ready, kept as Icepick state, and parsed into a fresh
 * VenueModel on each getVenueData call. openCustomerCreateFragment hands off to
 * startVenueCustomerActivity with the "create" path. By contrast,
 * openCustomerCreateFragmentFromActivity and openCustomerHistoryFragment replace the fragment in
 * place.
 */
package live.gem.coreapp.android.activity.venue_owner;

import icepick.State;

import live.gem.coreapp.R;
import live.gem.coreapp.android.fragment.venue_owner.venue.customer.CustomerCreateFragment;
import live.gem.coreapp.android.fragment.venue_owner.venue.customer.CustomerHistoryFragment;
import live.gem.coreapp.android.fragment.venue_owner.venue.customer.CustomerMainFragment;
import live.gem.coreapp.android.route.RouteActivity;
import live.gem.coreapp.data.model.api.CustomerModel;
import live.gem.coreapp.data.model.api.VenueModel;
import live.gem.coreapp.vendor.android.java.StringFormatter;

public class VenueCustomerActivity extends RouteActivity {
    public static final String TAG = VenueCustomerActivity.class.getName().toString();

    @State
    String venueData;

    @Override
    public void onViewReady() {
        registerBackPress(true);
        venueData = getFragmentBundle().getString("venue");
    }

    public VenueModel getVenueData() {
        // When the string is reported empty, a blank VenueModel is returned without parsing.
        if (StringFormatter.isEmpty(venueData)) {
            return new VenueModel();
        }
        return new VenueModel().convertFromJson(venueData);
    }

    public CustomerModel getCustomerModel() {
        String customerData = getFragmentBundle().getString("customer");
        // Without customer JSON, a new CustomerModel is tied to the current venue's id. If the
        // venue data is also empty, that id is whatever a blank VenueModel holds.
        if (StringFormatter.isEmpty(customerData)) {
            return new CustomerModel(getVenueData().id);
        }
        // The bundle is read again here and yields the same string checked above.
        return new CustomerModel().convertFromJson(getFragmentBundle().getString("customer"));
    }


    @Override
    public void initialFragment(String route_name, String path) {

        // Paths other than these three add no fragment.
        switch (path) {
            case "list":
                openCustomerMainFragment();
                break;
            case "create":
                // "create" and "details" show the form inside this activity.
                openCustomerCreateFragmentFromActivity(getCustomerModel());
                break;
            case "details":
                openCustomerCreateFragmentFromActivity(getCustomerModel());
                break;
        }
    }

    public void openCustomerMainFragment() {
        switchFragment(CustomerMainFragment.newInstance());
    }

    public void openCustomerCreateFragmentFromActivity(CustomerModel customer) {
        switchFragment(CustomerCreateFragment.newInstance(customer));
    }

    public void openCustomerCreateFragment(CustomerModel customer) {
        openCustomerCreateFragment(customer, false);
    }

    public void openCustomerCreateFragment(CustomerModel customer, boolean isFromCustomer) {
        // Passes the current venue along so the "create" route gets the same venue data.
        startVenueCustomerActivity("create", getVenueData(), customer, isFromCustomer);
    }

    public void openCustomerHistoryFragment(int customerId) {
        switchFragment(CustomerHistoryFragment.newInstance(customerId));
    }

    @Override
    public int onLayoutSet() {
        return R.layout.activity_default;
    }
}
