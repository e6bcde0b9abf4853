package live.gem.coreapp.android.activity.venue_owner;

import icepick.State;

import live.gem.coreapp.R;
import live.gem.coreapp.android.fragment.venue_owner.venue.menu.MenuListFragment;
import live.gem.coreapp.android.fragment.venue_owner.venue.menu.SelectMenuItemFragment;
import live.gem.coreapp.android.route.RouteActivity;
import live.gem.coreapp.data.model.api.VenueModel;
import live.gem.coreapp.vendor.android.java.StringFormatter;

public class VenueMenuActivity extends RouteActivity
{

    public static final String TAG = VenueMenuActivity.class.getName().toString();

    @State
    String venueData;

    @Override
    public void onViewReady()
    {
        registerBackPress(true);
        // The venue JSON arrives under the "venue" key. After recreation, Icepick also restores it
        // from saved state.
        venueData = getFragmentBundle().getString("venue");
    }

    /**
     * Parses on every call, so each caller gets its own model. A missing or empty string yields an
     * empty VenueModel instead of null.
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
        // "menu" opens list type 1 and "menu-package" opens type 2. Any other value opens no
        // fragment.
        switch (string_two)
        {
            case "menu":
                openMenuAllFragment(1);
                break;
            case "menu-package":
                openMenuAllFragment(2);
                break;
            case "select-menu":
                openSelectMenuFragment();
                break;
        }
    }

    public void openSelectMenuFragment()
    {
        switchFragment(SelectMenuItemFragment.newInstance(getFragmentBundle().getString("selected_menu_json")));
    }

    public void openMenuAllFragment(int type)
    {
        switchFragment(MenuListFragment.newInstance(type));
    }

}
