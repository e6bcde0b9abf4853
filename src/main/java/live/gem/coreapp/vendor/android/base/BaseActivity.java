package live.gem.coreapp.vendor.android.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import icepick.Icepick;

import live.gem.coreapp.R;
import live.gem.coreapp.android.dialog.ConfirmationDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * Base of every screen. onCreate sets the layout from onLayoutSet(), binds its views, restores the
 * saved state and calls onViewReady(); on a first start it then calls initialFragment with the
 * route's activity tag and fragment name ("" when the intent has none). Fragments are shown in
 * activityLayoutCON.
 */
public abstract class BaseActivity extends FragmentActivity {

    private static final String ACCESS_LIMIT_MESSAGE = "You do not have access to this feature.";

    // Header views; a layout may leave any of them out.
    @Nullable
    @BindView(R.id.activityBackBTN)
    ImageView activityBackBTN;

    @Nullable
    @BindView(R.id.activityIconBTN)
    ImageView activityIconBTN;

    @Nullable
    @BindView(R.id.activityTitleTXT)
    TextView activityTitleTXT;

    @Nullable
    @BindView(R.id.activityLayoutCON)
    ViewGroup activityLayoutCON;

    private Unbinder unbinder;
    private Bundle fragmentBundle;
    private Bundle activityBundle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(onLayoutSet());
        unbinder = ButterKnife.bind(this);
        Icepick.restoreInstanceState(this, savedInstanceState);
        onViewReady();
        // After a recreation the fragment manager has already brought the fragments back.
        if (savedInstanceState == null) {
            initialFragment(getActivityTag(), getExtra(RouteManager.FRAGMENT_NAME));
        }
    }

    /**
     * The screen's layout. Every screen that is started gives its own.
     */
    public int onLayoutSet() {
        return 0;
    }

    public void onViewReady() {
    }

    /**
     * Opens the first fragment for the route; fragmentTag is "" when the intent names none.
     */
    public void initialFragment(String activityTag, String fragmentTag) {
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        Icepick.saveInstanceState(this, outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Screens with @Subscribe methods receive events while started. EventBus refuses the
        // others, which is all this catch is for.
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
        }
    }

    @Override
    protected void onStop() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * A result for a request that a fragment started itself goes to that fragment only. A result for
     * a request this activity started also goes to the fragment it is showing, since the fragments
     * start their pickers through the activity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (getActivityResultRegistry().dispatchResult(requestCode, resultCode, data)) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = getShowingFragment();
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Permissions are asked at activity level (PermissionChecker), so the answer is passed on to the
     * fragment that is showing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Fragment fragment = getShowingFragment();
        if (fragment != null) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public boolean isAllPermissionResultGranted(int[] grantResults) {
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Shows the fragment in activityLayoutCON, tagged with its class name. Every fragment after the
     * first goes on the back stack, so back returns to the one before and back on the first one
     * closes the screen.
     */
    public void switchFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        String tag = fragment.getClass().getName();
        FragmentTransaction transaction = fragmentManager.beginTransaction()
                .replace(R.id.activityLayoutCON, fragment, tag);
        if (getShowingFragment() != null) {
            transaction.addToBackStack(tag);
        }
        transaction.commit();
    }

    @Nullable
    private Fragment getShowingFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.activityLayoutCON);
    }

    public Context getContext() {
        return this;
    }

    public String getActivityTag() {
        return getExtra(RouteManager.ACTIVITY_TAG);
    }

    private String getExtra(String key) {
        String value = getIntent().getStringExtra(key);
        return value == null ? "" : value;
    }

    /**
     * Never null: an empty Bundle when the intent carries none.
     */
    public Bundle getFragmentBundle() {
        if (fragmentBundle == null) {
            fragmentBundle = getIntent().getBundleExtra(RouteManager.FRAGMENT_BUNDLE);
            if (fragmentBundle == null) fragmentBundle = new Bundle();
        }
        return fragmentBundle;
    }

    /**
     * Never null: an empty Bundle when the intent carries none.
     */
    public Bundle getActivityBundle() {
        if (activityBundle == null) {
            activityBundle = getIntent().getBundleExtra(RouteManager.ACTIVITY_BUNDLE);
            if (activityBundle == null) activityBundle = new Bundle();
        }
        return activityBundle;
    }

    //--------------------------------- Header ---------------------------------//

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (activityTitleTXT != null) {
            activityTitleTXT.setText(title);
        }
    }

    /**
     * With true, the header's back button acts as the back key.
     */
    public void registerBackPress(boolean register) {
        if (activityBackBTN != null) {
            activityBackBTN.setOnClickListener(register ? view -> onBackPressed() : null);
        }
    }

    public void showBackButton(boolean show) {
        if (activityBackBTN != null) {
            activityBackBTN.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void showIconButton(boolean show) {
        if (activityIconBTN != null) {
            activityIconBTN.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public ImageView getActivityBackBTN() {
        return activityBackBTN;
    }

    public ImageView getActivityIconBTN() {
        return activityIconBTN;
    }

    /**
     * Colours the header, which is the view holding the title.
     */
    public void setToolbarColor(int color) {
        if (activityTitleTXT != null) {
            ((View) activityTitleTXT.getParent()).setBackgroundColor(color);
        }
    }

    /**
     * Tells the user that their role at the venue does not allow what they asked for.
     */
    public void accessLimit() {
        ConfirmationDialog.showSimpleMessage(getSupportFragmentManager(), ACCESS_LIMIT_MESSAGE);
    }
}
