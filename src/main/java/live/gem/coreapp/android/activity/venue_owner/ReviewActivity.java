/*
 * Hosts review creation. The route path "view" opens the review-create fragment in the default
 * layout, and any other path shows no fragment. Back handling is registered with the route base
 * once the view is ready.
 */
package live.gem.coreapp.android.activity.venue_owner;

import live.gem.coreapp.R;
import live.gem.coreapp.android.fragment.venue_owner.review.ReviewCreateFragment;
import live.gem.coreapp.android.route.RouteActivity;

public class ReviewActivity extends RouteActivity {
    public static final String TAG = ReviewActivity.class.getName().toString();

    @Override
    public void onViewReady() {
        registerBackPress(true);
    }

    @Override
    public void initialFragment(String route_name, String path) {
        switch (path) {
            case "view":
                openReviewCreateFragment();
                break;
        }
    }

    @Override
    public int onLayoutSet() {
        return R.layout.activity_default;
    }

    public void openReviewCreateFragment() {
        switchFragment(ReviewCreateFragment.newInstance());
    }
}
