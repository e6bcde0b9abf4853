/*
 * Hosts the venue owner's settings screens in one activity that shows one fragment at a time. The
 * inherited RouteActivity routing calls initialFragment with a menu key. The switch maps each key
 * to an open method, which builds its fragment with the fragment's newInstance factory and hands
 * it to switchFragment. The open methods are public, so other code holding this activity can move
 * to another settings screen the same way.
 */
package live.gem.coreapp.android.activity.venue_owner;

import androidx.annotation.NonNull;

import live.gem.coreapp.R;
import live.gem.coreapp.android.fragment.venue_owner.settings.CompanyDetailsFragment;
import live.gem.coreapp.android.fragment.venue_owner.settings.CompanyEditFragment;
import live.gem.coreapp.android.fragment.venue_owner.settings.HelpFragment;
import live.gem.coreapp.android.fragment.venue_owner.settings.SettlementFragment;
import live.gem.coreapp.android.fragment.venue_owner.settings.TeamCreateFragment;
import live.gem.coreapp.android.fragment.venue_owner.settings.TeamListFragment;
import live.gem.coreapp.android.route.RouteActivity;

public class VenueSettingsActivity extends RouteActivity {

    public static final String TAG = VenueSettingsActivity.class.getName().toString();

    @Override
    public void onViewReady() {
        // Passes true to the inherited back-press registration once the view is ready; what true
        // selects is decided in RouteActivity.
        registerBackPress(true);
    }

    @Override
    public void initialFragment(String command, @NonNull String menu) {
        // A menu key that matches no case leaves the switch without opening any fragment, and the
        // command argument is not read here.
        switch (menu) {

            case "company_details":
                openCompanyDetailsFragment();
                break;
            case "company_edit":
                openCompanyEditFragment();
                break;
            case "team_create":
                // The company id for the new team is read as the "id" int from the fragment
                // bundle, so whoever routes to "team_create" must put it there.
                openTeamCreateFragment(getFragmentBundle().getInt("id"));
                break;
            case "team_list":
                openTeamListFragment();
                break;
            case "help":
                openHelpFragment();
                break;
            case "settlement":
                openSettlementFragment();
                break;
        }
    }

    public void openSettlementFragment() {
        switchFragment(
                SettlementFragment.newInstance()
        );
    }

    public void openCompanyDetailsFragment() {
        switchFragment(
                CompanyDetailsFragment.newInstance()
        );
    }

    public void openCompanyEditFragment() {
        switchFragment(
                CompanyEditFragment.newInstance()
        );
    }

    public void openTeamCreateFragment(int companyId) {
        switchFragment(
                TeamCreateFragment.newInstance(companyId)
        );
    }

    public void openTeamListFragment() {
        switchFragment(
                TeamListFragment.newInstance()
        );
    }

    public void openHelpFragment() {
        switchFragment(
                HelpFragment.newInstance()
        );
    }

    @Override
    public int onLayoutSet() {
        // The layout resource returned to RouteActivity for this activity is activity_default, the
        // same for every settings screen.
        return R.layout.activity_default;
    }
}
