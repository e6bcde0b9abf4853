package live.gem.coreapp.vendor.android.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Intent extras of a route. BaseActivity reads them back: the activity tag and the fragment name
 * pick the first fragment, and the two bundles carry the arguments. Intents built by hand must use
 * the same keys.
 */
public class RouteManager {

    public static final String ACTIVITY_TAG = "activity_tag";
    public static final String FRAGMENT_NAME = "fragment_name";
    public static final String FRAGMENT_BUNDLE = "fragment_bundle";
    public static final String ACTIVITY_BUNDLE = "activity_bundle";

    /**
     * Builds the intent for one activity. Parts that are never added are left out of the intent,
     * and the activity then reads them as "" or an empty Bundle.
     */
    public static class Route {

        private Context context;
        private Class<?> activityClass;
        private String activityTag;
        private String fragmentTag;
        private Bundle fragmentBundle;
        private Bundle activityBundle;

        private Route(Context context) {
            this.context = context;
        }

        public static Route with(Context context) {
            return new Route(context);
        }

        public Route addActivityClass(Class<?> activityClass) {
            this.activityClass = activityClass;
            return this;
        }

        public Route addActivityTag(String activityTag) {
            this.activityTag = activityTag;
            return this;
        }

        public Route addFragmentTag(String fragmentTag) {
            this.fragmentTag = fragmentTag;
            return this;
        }

        public Route addFragmentBundle(Bundle fragmentBundle) {
            this.fragmentBundle = fragmentBundle;
            return this;
        }

        public Route addActivityBundle(Bundle activityBundle) {
            this.activityBundle = activityBundle;
            return this;
        }

        public Intent getIntent() {
            Intent intent = new Intent(context, activityClass);
            if (activityTag != null) intent.putExtra(ACTIVITY_TAG, activityTag);
            if (fragmentTag != null) intent.putExtra(FRAGMENT_NAME, fragmentTag);
            if (fragmentBundle != null) intent.putExtra(FRAGMENT_BUNDLE, fragmentBundle);
            if (activityBundle != null) intent.putExtra(ACTIVITY_BUNDLE, activityBundle);
            return intent;
        }

        public Intent getIntent(int flags) {
            return getIntent().addFlags(flags);
        }

        public void startActivity() {
            context.startActivity(getIntent());
        }

        public void startActivity(int flags) {
            context.startActivity(getIntent(flags));
        }

        /**
         * The result comes back to the activity given to with(), which must be an Activity;
         * BaseActivity hands it on to the fragment it is showing.
         */
        public void startActivityResult(int requestCode) {
            ((Activity) context).startActivityForResult(getIntent(), requestCode);
        }
    }
}
