package live.gem.coreapp.android.fragment.loading;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import live.gem.coreapp.android.route.RouteActivity;
import live.gem.coreapp.vendor.android.base.BaseFragment;

/**
 * Splash: after a short pause it sends the user on to the landing screen's login, which signs a
 * stored user straight in. Leaving the splash before then cancels the move.
 */
public class LoadingFragment extends BaseFragment {

    private static final long SPLASH_DURATION = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable openLanding = () -> ((RouteActivity) getActivity()).startLandingActivity("login");

    public static LoadingFragment newInstance() {
        return new LoadingFragment();
    }

    /**
     * No layout of its own: the splash is drawn by activity_loading, see onCreateView.
     */
    @Override
    public int onLayoutSet() {
        return 0;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return new View(getContext());
    }

    @Override
    public void onViewReady() {
    }

    @Override
    public void onResume() {
        super.onResume();
        handler.postDelayed(openLanding, SPLASH_DURATION);
    }

    @Override
    public void onPause() {
        handler.removeCallbacks(openLanding);
        super.onPause();
    }
}
