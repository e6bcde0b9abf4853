/*
 * Hosts a venue's event screens. The route path opens the event calendar, the event floor plan or
 * the event creation form, and openEventEditFragment swaps in an editor for a given event. The
 * venue's JSON string comes from the fragment bundle under "venue" once the view is ready and
 * survives recreation as Icepick state. getVenueData parses it into a new VenueModel on every
 * call.
 */
package live.gem.coreapp.android.activity.venue_owner;

import icepick.State;

import live.gem.coreapp.R;
import live.gem.coreapp.android.fragment.venue_owner.venue.event.EventCalendarFragment;
import live.gem.coreapp.android.fragment.venue_owner.venue.event.EventCreateFragment;
import live.gem.coreapp.android.fragment.venue_owner.venue.event.EventEditFragment;
import live.gem.coreapp.android.fragment.venue_owner.venue.event.EventFloorPlanFragment;
import live.gem.coreapp.android.route.RouteActivity;
import live.gem.coreapp.data.model.api.EventModel;
import live.gem.coreapp.data.model.api.VenueModel;
import live.gem.coreapp.vendor.android.java.StringFormatter;

public class VenueEventActivity extends RouteActivity {
    public static final String TAG = VenueEventActivity.class.getName().toString();

    @State
    String venueData;

    @Override
    public void onViewReady() {
        registerBackPress(true);
        venueData = getFragmentBundle().getString("venue");
    }

    public VenueModel getVenueData() {
        // An empty string gives a blank VenueModel instead of a parse.
        if (StringFormatter.isEmpty(venueData)) {
            return new VenueModel();
        }
        return new VenueModel().convertFromJson(venueData);
    }

    @Override
    public void initialFragment(String route_name, String path) {
        // Editing has no path here and is reached only by calling openEventEditFragment. Other
        // paths show nothing.
        switch (path) {
            case "calendar":
                openEventCalendarFragment();
                break;
            case "floor_plan":
                openEventFloorPlanFragment();
                break;
            case "create":
                openEventCreateFragment();
                break;
        }
    }

    public void openEventCalendarFragment() {
        switchFragment(EventCalendarFragment.newInstance());
    }

    public void openEventCreateFragment() {
        switchFragment(EventCreateFragment.newInstance());
    }

    /**
     * The event model is passed as given to the fragment factory.
     */
    public void openEventEditFragment(EventModel eventModel) {
        switchFragment(EventEditFragment.newInstance(eventModel));
    }

    public void openEventFloorPlanFragment() {
        switchFragment(EventFloorPlanFragment.newInstance());
    }

    @Override
    public int onLayoutSet() {
        return R.layout.activity_default;
    }
}
