package live.gem.coreapp.android.activity;

import android.view.View;

import live.gem.coreapp.R;
import live.gem.coreapp.android.fragment.landing.ForgotPasswordFragment;
import live.gem.coreapp.android.fragment.landing.LoginFragment;
import live.gem.coreapp.android.route.RouteActivity;

/**
 * Landing Page activity screen
 * This activity contains:
 * - Login fragment
 * - Forgot password fragment
 */
public class LandingActivity extends RouteActivity {
    public static final String TAG = LandingActivity.class.getName().toString();

    @Override
    public int onLayoutSet() {
        return R.layout.activity_default;
    }

    @Override
    public void onViewReady() {
        registerBackPress(true);
    }

    @Override
    public void initialFragment(String action, String id) {
        // Only "login" opens a fragment; any other id leaves the container empty. A null id throws
        // NullPointerException, because this is a switch on a String.
        switch (id) {
            case "login":
                openLoginFragment();
                break;
        }
    }

    /**
     * Replace the current fragment with the provided login fragment
     */
    public void openLoginFragment() {
        switchFragment(LoginFragment.newInstance());
    }
    
    /**
     * Replace the current fragment with the provided forgot password fragment
     */
    public void openForgotPasswordFragment() {
        switchFragment(ForgotPasswordFragment.newInstance());
    }

    @Override
    public void showBackButton(boolean isShow) {
        // The back button may be absent from the layout, so it is only touched when found.
        // INVISIBLE keeps its space so the title does not shift.
        if (getActivityBackBTN() != null) {
            getActivityBackBTN().setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
