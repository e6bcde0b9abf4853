/*
 * Screen that shows one or more images full size inside ViewLargeImageFragment. It reads an image
 * array under INTENT_IMAGES and a start position under INTENT_STARTING_INDEX from the fragment
 * bundle, and the id passed to initialFragment picks between the plain viewer and the QR variant.
 * The layout and back handling come through the RouteActivity hooks.
 */
package live.gem.coreapp.android.activity;

import live.gem.coreapp.R;
import live.gem.coreapp.android.fragment.view_large_image.ViewLargeImageFragment;
import live.gem.coreapp.android.route.RouteActivity;

/**
 * View large image activity screen
 * This activity contains:
 * - View large image fragment
 */
public class ViewLargeImageActivity extends RouteActivity {

    public static final String TAG = ViewLargeImageActivity.class.getName().toString();

    public static final String INTENT_IMAGES = "INTENT_IMAGES";
    public static final String INTENT_STARTING_INDEX = "INTENT_STARTING_INDEX";

    /**
     * Ids that initialFragment compares against to choose which fragment to open.
     */
    public static final String FM_NAME_QR = "FM_NAME_QR";
    public static final String FM_NAME_IMAGES = "FM_NAME_IMAGES";

    @Override
    public int onLayoutSet() {
        return R.layout.activity_default;
    }

    @Override
    public void onViewReady() {
        setTitle("");
        registerBackPress(true);
    }

    @Override
    public void initialFragment(String action, String id) {
        // The comparison ignores case, and any id that is not FM_NAME_QR, FM_NAME_IMAGES included,
        // opens the plain image viewer.
        if (id.equalsIgnoreCase(FM_NAME_QR)) {
            openViewLargeQRFragment();
        } else {
            openViewLargeFragment();
        }
    }

    public void openViewLargeFragment() {
        // If INTENT_STARTING_INDEX is missing from the bundle, Bundle.getInt returns 0, so the
        // viewer starts at the first image.
        switchFragment(ViewLargeImageFragment.newInstance(getFragmentBundle().getStringArray(INTENT_IMAGES), getFragmentBundle().getInt(INTENT_STARTING_INDEX)));
    }

    public void openViewLargeQRFragment() {
        switchFragment(ViewLargeImageFragment.newInstanceForQR(getFragmentBundle().getStringArray(INTENT_IMAGES), getFragmentBundle().getInt(INTENT_STARTING_INDEX)));
    }
}
