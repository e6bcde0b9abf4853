/*
 * Shows the closing-info form for a venue rebuilt from the JSON string stored under "venue_model"
 * in the fragment bundle. The route path makes no difference: "form" and every other path build
 * the same fragment.
 */
package live.gem.coreapp.android.activity.venue_owner;

import live.gem.coreapp.R;
import live.gem.coreapp.android.fragment.venue_owner.venue.closing_info.ClosingInfoFragment;
import live.gem.coreapp.android.route.RouteActivity;
import live.gem.coreapp.data.model.api.VenueModel;

public class VenueClosingInfoActivity extends RouteActivity {

    @Override
    public void onViewReady() {
        registerBackPress(true);
    }

    @Override
    public int onLayoutSet() {
        return R.layout.activity_default;
    }

    @Override
    public void initialFragment(String route_name, String path) {
        switch (path) {
            case "form":
                // The venue is parsed on each call and handed straight to the fragment, and no
                // field keeps it.
                switchFragment(ClosingInfoFragment.newInstance(new VenueModel().convertFromJson(getFragmentBundle().getString("venue_model"))));
                break;
            default:
                switchFragment(ClosingInfoFragment.newInstance(new VenueModel().convertFromJson(getFragmentBundle().getString("venue_model"))));
                break;
        }
    }
}
