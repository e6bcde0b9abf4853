/*
 * Routes venue screens inside the shared default layout: path "menu" opens the venue menu fragment
 * and "create" opens the venue creation fragment. Other paths add nothing. Both open methods are
 * public, so they can also be called on the activity after the first route has been shown.
 */
package live.gem.coreapp.android.activity.venue_owner;

import live.gem.coreapp.R;
import live.gem.coreapp.android.fragment.venue_owner.venue.VenueCreateFragment;
import live.gem.coreapp.android.fragment.venue_owner.venue.VenueMenuFragment;
import live.gem.coreapp.android.route.RouteActivity;

public class VenueActivity extends RouteActivity {
    public static final String TAG = VenueActivity.class.getName().toString();

    @Override
    public void onViewReady() {
        registerBackPress(true);
    }

    @Override
    public void initialFragment(String route_name, String path) {
        // A null path throws here, as any switch on a String does.
        switch (path) {
            case "menu":
                openVenueMenuFragment();
                break;
            case "create":
                openVenueCreateFragment();
                break;
        }
    }

    @Override
    public int onLayoutSet() {
        return R.layout.activity_default;
    }

    public void openVenueMenuFragment() {
        switchFragment(VenueMenuFragment.newInstance());
    }

    public void openVenueCreateFragment() {
        switchFragment(VenueCreateFragment.newInstance());
    }
}
