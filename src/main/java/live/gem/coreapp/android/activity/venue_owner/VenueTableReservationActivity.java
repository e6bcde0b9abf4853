/*
 * Hosts the venue owner's table reservation screens: the table view, creating a reservation,
 * reservation details and the floor plan. initialFragment maps a page key to an open method, and
 * each open method builds its fragment from values in the fragment bundle. Every switch goes
 * through the overridden switchFragment, which also sets the screen orientation. The floor
 * fragment may rotate as the user's settings allow, and all other fragments lock the screen to
 * portrait. The optional badge view is handed out through getBadgeTV.
 */
package live.gem.coreapp.android.activity.venue_owner;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import live.gem.coreapp.R;
import live.gem.coreapp.android.fragment.venue_owner.reservation.ReservationCreateFragment;
import live.gem.coreapp.android.fragment.venue_owner.reservation.ReservationDetailsFragment;
import live.gem.coreapp.android.fragment.venue_owner.reservation.ReservationFloorFragment;
import live.gem.coreapp.android.fragment.venue_owner.reservation.ReservationTableFragment;
import live.gem.coreapp.android.route.RouteActivity;
import live.gem.coreapp.data.model.api.VenueFurnitureModel;

public class VenueTableReservationActivity extends RouteActivity {

    public static final String TAG = VenueTableReservationActivity.class.getName().toString();

    /**
     * Nullable because the binding looks badgeTV up as optional, so it stays null when the layout
     * has no view with that id.
     */
    @Nullable
    @BindView(R.id.badgeTV)
    TextView badgeTV;

    @Override
    public void onViewReady() {
        registerBackPress(true);
    }

    @Override
    public void initialFragment(String collection, @NonNull String page) {
        // An unmatched page key opens nothing, and the collection argument is not read here.
        switch (page) {
            case "reservation":
                openTableReservationFragment();
                break;
            case "create":
                openCreateReservationFragment();
                break;
            // Details can be opened by numeric id or by channel URL, both read from the bundle;
            // openReservationDetailsFragment chooses between them.
            case "details":
                openReservationDetailsFragment(
                        getFragmentBundle().getInt("id"),
                        getFragmentBundle().getString("channel_url")
                );
                break;
            case "floor":
                openReservationFloorFragment(
                        getFragmentBundle().getInt("id"),
                        getFragmentBundle().getString("key")
                );
                break;
        }
    }

    @Override
    public void switchFragment(Fragment fragment) {
        // The fragment is switched first and the orientation requested after it, so every entry
        // point, including direct calls to the open methods, gets the orientation rule.
        super.switchFragment(fragment);

        if (fragment instanceof ReservationFloorFragment) {
            // FULL_USER lets the floor screen rotate to any orientation the user's rotation
            // settings permit.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public void openTableReservationFragment() {
        switchFragment(
                ReservationTableFragment.newInstance()
        );
    }

    public void openCreateReservationFragment() {
        // The "table" string from the bundle is parsed by a fresh VenueFurnitureModel's
        // convertFromJson, with the given default used when the key is absent.
        VenueFurnitureModel model = new VenueFurnitureModel();
        switchFragment(
                ReservationCreateFragment.newInstance(
                        model.convertFromJson(getFragmentBundle().getString("table", ""))
                )
        );
    }

    public void openReservationDetailsFragment(int id, String channelUrl) {
        // A positive id wins: id 42 opens the details by id and ignores channelUrl, while id 0 or
        // below opens them by channelUrl instead.
        if (id > 0) {
            switchFragment(
                    ReservationDetailsFragment.newInstance(id)
            );
        } else {
            switchFragment(
                    ReservationDetailsFragment.newInstance(channelUrl)
            );
        }
    }

    public void openReservationFloorFragment(int venueId, String key) {
        switchFragment(
                ReservationFloorFragment.newInstance(venueId, key)
        );
    }

    /**
     * Returned as View rather than TextView, and null when the layout had no badgeTV.
     */
    public View getBadgeTV() {
        return badgeTV;
    }

    @Override
    public int onLayoutSet() {
        return R.layout.activity_venue_reservation;
    }
}
