package live.gem.coreapp.android.activity.venue_owner;

import icepick.State;

import live.gem.coreapp.R;
import live.gem.coreapp.android.fragment.venue_owner.venue.performance.PerformanceEventCheckInFragment;
import live.gem.coreapp.android.fragment.venue_owner.venue.performance.PerformanceEventSalesFragment;
import live.gem.coreapp.android.fragment.venue_owner.venue.performance.PerformanceListFragment;
import live.gem.coreapp.android.fragment.venue_owner.venue.performance.PerformanceReservationsMainFragment;
import live.gem.coreapp.android.fragment.venue_owner.venue.performance.PerformanceTableCheckInFragment;
import live.gem.coreapp.android.fragment.venue_owner.venue.performance.PerformanceTableSalesFragment;
import live.gem.coreapp.android.route.RouteActivity;
import live.gem.coreapp.data.model.api.VenueModel;
import live.gem.coreapp.vendor.android.java.StringFormatter;

/**
 * Hosts the venue performance screens. The venue JSON arrives under the "venue" key.
 */
public class VenuePerformanceActivity extends RouteActivity
{

    public static final String TAG = VenuePerformanceActivity.class.getName().toString();

    @State
    String venueData;

    @Override
    public void onViewReady()
    {
        registerBackPress(true);
        venueData = getFragmentBundle().getString("venue");

    }

    /**
     * A missing or empty venueData yields an empty VenueModel instead of null. Every call parses
     * anew and returns a separate model.
     */
    public VenueModel getVenueData()
    {
        if (StringFormatter.isEmpty(venueData))
            return new VenueModel();
        else
            return new VenueModel().convertFromJson(venueData);
    }

    @Override
    public int onLayoutSet()
    {
        return R.layout.activity_default;
    }

    @Override
    public void initialFragment(String string_one, String string_two)
    {
        // Only "list", "reservation" and "event_reservation" can be the first screen, and any
        // other value opens nothing. The sales and reservations-main screens open only through
        // their public methods.
        switch (string_two)
        {
            case "list":
                openPerformanceListFragment();
                break;
            case "reservation":
                openPerformanceVenueReservationFragment();
                break;
            case "event_reservation":
                openPerformanceEventReservationFragment();
                break;
        }
    }

    public void openPerformanceListFragment()
    {
        switchFragment(PerformanceListFragment.newInstance());
    }

    /**
     * "reservation" maps to the table check-in screen, not to the reservations main screen.
     */
    public void openPerformanceVenueReservationFragment()
    {
        switchFragment(PerformanceTableCheckInFragment.newInstance());
    }

    public void openPerformanceVenueSalesFragment()
    {
        switchFragment(PerformanceTableSalesFragment.newInstance());
    }

    /**
     * "event_reservation" maps to the event check-in screen.
     */
    public void openPerformanceEventReservationFragment()
    {
        switchFragment(PerformanceEventCheckInFragment.newInstance());
    }

    public void openPerformanceEventSalesFragment()
    {
        switchFragment(PerformanceEventSalesFragment.newInstance());
    }

    public void openPerformanceReservationsMainFragment()
    {
        switchFragment(PerformanceReservationsMainFragment.newInstance());
    }
}
