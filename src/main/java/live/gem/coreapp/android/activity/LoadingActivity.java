/*
 * Entry screen that sets up the Freshchat support SDK when created and then shows the splash
 * fragment full screen. The layout, the full-screen flag and the first fragment are supplied
 * through the RouteActivity hooks that this class overrides.
 */
package live.gem.coreapp.android.activity;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.freshchat.consumer.sdk.Freshchat;
import com.freshchat.consumer.sdk.FreshchatConfig;

import live.gem.coreapp.R;
import live.gem.coreapp.android.fragment.loading.LoadingFragment;
import live.gem.coreapp.android.route.RouteActivity;

public class LoadingActivity extends RouteActivity {

    public static final String TAG = LoadingActivity.class.getName().toString();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Freshchat is configured with camera capture and gallery selection enabled, and init is
        // given the application context.
        FreshchatConfig freshchatConfig = new FreshchatConfig("FRESHCHAT_APP_ID", "FRESHCHAT_APP_KEY");
        freshchatConfig.setCameraCaptureEnabled(true);
        freshchatConfig.setGallerySelectionEnabled(true);
        Freshchat.getInstance(getApplicationContext()).init(freshchatConfig);
    }

    @Override
    public int onLayoutSet() {
        return R.layout.activity_loading;
    }

    @Override
    public void onViewReady() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void initialFragment(String action, String id) {
        // The switch has only a default branch, so every id opens the splash fragment.
        switch (id) {
            default:
                openSplashFragment();
                break;
        }
    }

    /**
     * Replace the current fragment with splash screen
     */
    public void openSplashFragment() {
        switchFragment(LoadingFragment.newInstance());
    }
}
