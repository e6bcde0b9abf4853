/*
 * Hosts the bottle custody screens, where a route path picks one of four fragments and shows it
 * through switchFragment. Once the view is ready, the venue id is read from the fragment bundle
 * and kept as Icepick state, and fragments can fetch it with getVenueId. The create and
 * create-form screens also take their inputs from that fragment bundle. Successful results for
 * request code 3000 are passed on to the list fragment if one is attached.
 */
package live.gem.coreapp.android.activity.venue_owner;

import android.content.Intent;
import android.os.Bundle;

import icepick.State;

import live.gem.coreapp.R;
import live.gem.coreapp.android.fragment.venue_owner.bottle_custody.CustodyCreateFormFragment;
import live.gem.coreapp.android.fragment.venue_owner.bottle_custody.CustodyCreateFragment;
import live.gem.coreapp.android.fragment.venue_owner.bottle_custody.CustodyDetailsFragment;
import live.gem.coreapp.android.fragment.venue_owner.bottle_custody.CustodyListFragment;
import live.gem.coreapp.android.route.RouteActivity;
import live.gem.coreapp.data.model.api.UserModel;
import live.gem.coreapp.vendor.android.base.BaseFragment;

public class BottleCustodyActivity extends RouteActivity{

    /**
     * Saved and restored by the Icepick pair. Bundle.getInt yields 0 when the "venue_id" key is
     * absent.
     */
    @State int venueId;

    @Override
    public void onViewReady() {
        registerBackPress(true);
        venueId = getFragmentBundle().getInt("venue_id");
    }


    @Override
    public void initialFragment(String route_name, String path) {

        // path must not be null, since a switch on a null String throws. Any path other than the
        // four below falls back to the list screen.
        switch (path) {
            case "list":
                openCustodyListFragment();
                break;
            case "create":
                openCustodyCreateFragment();
                break;
            case "create_form":
                openCustodyCreateFormFragment();
                break;
            case "details":
                openCustodyDetailsFragment();
                break;
            default:
                openCustodyListFragment();
                break;
        }
    }

    private void openCustodyCreateFragment() {
        Bundle bundle = getFragmentBundle();
        // A missing "bottle_qr" gives an empty string rather than null.
        String bottleQR = bundle.getString("bottle_qr","");
        // The flag defaults to false when absent. The two branches differ only in the boolean
        // handed to the fragment.
        if (bundle.getBoolean("showDetailsAfterCustody",false)) {
            switchFragment(CustodyCreateFragment.newInstance(true, bottleQR));
        } else {
            switchFragment(CustodyCreateFragment.newInstance(false, bottleQR));
        }
    }

    public int getVenueId(){
        return venueId;
    }

    private void openCustodyListFragment() {
        switchFragment(CustodyListFragment.newInstance());
    }

    private void openCustodyDetailsFragment() {
        switchFragment(CustodyDetailsFragment.newInstance());
    }

    private void openCustodyCreateFormFragment() {
        String userJson = getFragmentBundle().getString("user_model");
        UserModel user = new UserModel().convertFromJson(userJson);
        // A null parse result opens the form with no user instead of a prefilled one.
        if (user != null) {
            switchFragment(CustodyCreateFormFragment.newInstance(user,true));
        } else {
            switchFragment(CustodyCreateFormFragment.newInstance());
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // Only RESULT_OK with request code 3000 is forwarded. The lookup uses the list
            // fragment's class name as its tag, and if no fragment carries that tag the result is
            // dropped.
            if (requestCode == 3000) {
                BaseFragment baseFragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag(CustodyListFragment.class.getName());
                if (baseFragment != null) {
                    baseFragment.onActivityResult(requestCode,resultCode,data);
                }
            }
        }
    }

    @Override
    public int onLayoutSet() {
        return R.layout.activity_default;
    }
}
