/*
 * Hosts the venue detail screens, namely menu, details, floor plan, map, options and floor-plan
 * dashboard, chosen by route path. The venue is kept as a JSON string. It is read from the "venue"
 * bundle key when the view is ready, replaced by setVenueData, and stored as Icepick state, and
 * getVenueData parses it into a new VenueModel each time it is called. Every fragment change goes
 * through the switchFragment override. The two floor-plan screens follow the sensor's orientation
 * there, and all other screens are locked to portrait.
 */
package live.gem.coreapp.android.activity.venue_owner;

import android.content.pm.ActivityInfo;

import androidx.fragment.app.Fragment;

import icepick.State;

import live.gem.coreapp.R;
import live.gem.coreapp.android.fragment.venue_owner.venue.VenueMenuFragment;
import live.gem.coreapp.android.fragment.venue_owner.venue.details.VenueDetailsFragment;
import live.gem.coreapp.android.fragment.venue_owner.venue.details.VenueFloorPlanDashboardFragment;
import live.gem.coreapp.android.fragment.venue_owner.venue.details.VenueFloorPlanFragment;
import live.gem.coreapp.android.fragment.venue_owner.venue.details.VenueMapFragment;
import live.gem.coreapp.android.fragment.venue_owner.venue.details.VenueOptionFragment;
import live.gem.coreapp.android.route.RouteActivity;
import live.gem.coreapp.data.model.api.VenueModel;
import live.gem.coreapp.vendor.android.java.StringFormatter;

public class VenueDetailsActivity extends RouteActivity {
    public static final String TAG = VenueDetailsActivity.class.getName().toString();

    @State
    String venueData;

    @Override
    public void onViewReady() {
        registerBackPress(true);
        venueData = getFragmentBundle().getString("venue");
    }

    /**
     * Each call parses anew, so changes made to a returned model are lost unless passed back
     * through setVenueData.
     */
    public VenueModel getVenueData() {
        if (StringFormatter.isEmpty(venueData)) {
            return new VenueModel();
        }
        return new VenueModel().convertFromJson(venueData);
    }

    public void setVenueData(VenueModel venue){
        // Stores the model's toString output. getVenueData later parses this with convertFromJson,
        // so the round trip holds only if toString produces JSON that the parser accepts.
        venueData = venue.toString();
    }

    @Override
    public void initialFragment(String route_name, String path) {
        // Unknown paths add no fragment.
        switch (path) {
            case "menu":
                VenueDetailsMenuFragment();
                break;
            case "details":
                openVenueDetailsFragment();
                break;
            case "floor":
                openFloorPlanFragment();
                break;
            case "map":
                openVenueMapFragment();
                break;
            case "option":
                openVenueOptionFragment();
                break;
            case "floor_dashboard":
                openVenueFloorPlanDashboardFragment();
                break;
        }
    }

    @Override
    public void switchFragment(Fragment fragment) {
        // The parent performs the switch first, and the orientation is then set for the new
        // fragment.
        super.switchFragment(fragment);
        // Example: openFloorPlanFragment arrives here with a VenueFloorPlanFragment, so rotation
        // follows the sensor, and a later openVenueMapFragment locks the screen to portrait again.
        if (fragment instanceof VenueFloorPlanFragment
                || fragment instanceof VenueFloorPlanDashboardFragment) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public int onLayoutSet() {
        return R.layout.activity_default;
    }

    /**
     * Serves the "menu" path with the same VenueMenuFragment that VenueActivity opens.
     */
    public void VenueDetailsMenuFragment() {
        switchFragment(VenueMenuFragment.newInstance());
    }

    public void openVenueDetailsFragment() {
        switchFragment(VenueDetailsFragment.newInstance());
    }

    public void openFloorPlanFragment() {
        switchFragment(VenueFloorPlanFragment.newInstance());
    }

    public void openVenueMapFragment() {
        switchFragment(VenueMapFragment.newInstance());
    }

    public void openVenueOptionFragment() {
        switchFragment(VenueOptionFragment.newInstance());
    }

    public void openVenueFloorPlanDashboardFragment() {
        switchFragment(VenueFloorPlanDashboardFragment.newInstance());
    }
}
