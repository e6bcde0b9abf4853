package live.gem.coreapp.android.activity.venue_owner;

import icepick.State;

import live.gem.coreapp.R;
import live.gem.coreapp.android.fragment.venue_owner.scanner.ScannedVenueAnalyticsFragment;
import live.gem.coreapp.android.fragment.venue_owner.scanner.ScannedVenueFloorFragment;
import live.gem.coreapp.android.fragment.venue_owner.scanner.ScannedVenueProfileFragment;
import live.gem.coreapp.android.fragment.venue_owner.scanner.ScannedVenueReservationFragment;
import live.gem.coreapp.android.route.RouteActivity;
import live.gem.coreapp.data.model.api.UserModel;
import live.gem.coreapp.vendor.android.java.StringFormatter;

/**
 * Hosts the screens reached after a scan. The profile, reservation, analytics and floor screens
 * share this activity.
 */
public class VenueScannerActivity extends RouteActivity
{
    public static final String TAG = VenueScannerActivity.class.getName().toString();

    /**
     * Set here only by restoring saved state. While it is empty, getUserData returns a new empty
     * UserModel.
     */
    @State
    String userData;

    @Override
    public void onViewReady()
    {
        registerBackPress(true);
    }

    @Override
    public void initialFragment(String string_one, String string_two)
    {
        // Only "profile" and "reservation" can be the first screen, and other values open nothing.
        // The analytics and floor screens open through their public methods.
        switch (string_two)
        {
            case "profile":
                openScannedProfileFragment();
                break;
            case "reservation":
                openScannedReservationFragment();
                break;
        }
    }


    public UserModel getUserData()
    {
        if (StringFormatter.isEmpty(userData))
            return new UserModel();
        else
            return new UserModel().convertFromJson(userData);
    }

    @Override
    public int onLayoutSet()
    {
        return R.layout.activity_default;
    }

    public void openScannedProfileFragment()
    {
        switchFragment(ScannedVenueProfileFragment.newInstance());
    }

    public void openScannedReservationFragment()
    {
        switchFragment(ScannedVenueReservationFragment.newInstance());
    }

    public void openScannedVenueAnalyticsFragment()
    {
        switchFragment(ScannedVenueAnalyticsFragment.newInstance());
    }

    /**
     * Both values go straight to the floor fragment and are not checked here.
     */
    public void openScannedVenueFloorFragment(int activeFloorNumber, int type)
    {
        switchFragment(ScannedVenueFloorFragment.newInstance(activeFloorNumber, type));
    }


}
