package live.gem.coreapp.vendor.android.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import icepick.Icepick;

import live.gem.coreapp.R;
import live.gem.coreapp.data.model.api.UserModel;
import live.gem.coreapp.data.preference.UserData;
import live.gem.coreapp.vendor.android.java.Log;
import live.gem.coreapp.vendor.android.java.StringFormatter;

/**
 * Base of every screen fragment. The view comes from onLayoutSet(); once it is bound, onViewReady()
 * runs. Saved state goes through Icepick. Lists show the optional placeholder when they are empty.
 */
public abstract class BaseFragment extends Fragment {

    // Placeholder views; a layout may leave them out.
    @Nullable
    @BindView(R.id.placeholderCON)
    View placeholderCON;

    @Nullable
    @BindView(R.id.placeholderTXT)
    TextView placeholderTXT;

    @Nullable
    @BindView(R.id.placeholderHintTXT)
    TextView placeholderHintTXT;

    private Unbinder unbinder;

    public abstract int onLayoutSet();

    public abstract void onViewReady();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Icepick.restoreInstanceState(this, savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(onLayoutSet(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        onViewReady();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        Icepick.saveInstanceState(this, outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    //--------------------------------- Placeholder ---------------------------------//

    /**
     * The hint is hidden when empty; the listener, if any, answers taps on it.
     */
    public void setPlaceholder(String title, String hint, View.OnClickListener hintListener) {
        if (placeholderTXT != null) {
            placeholderTXT.setText(title);
        }
        if (placeholderHintTXT != null) {
            placeholderHintTXT.setText(hint);
            placeholderHintTXT.setVisibility(StringFormatter.isEmpty(hint) ? View.GONE : View.VISIBLE);
            placeholderHintTXT.setOnClickListener(hintListener);
        }
    }

    public void showPlaceholder(boolean show) {
        if (placeholderCON != null) {
            placeholderCON.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public boolean isPlaceholderShow() {
        return placeholderCON != null && placeholderCON.getVisibility() == View.VISIBLE;
    }

    //--------------------------------- Access ---------------------------------//

    /**
     * True when the signed-in user's role at the venue is one of the roles. A venue id of 0 or less
     * names no venue, and then a role at any venue counts.
     */
    public boolean checkAccessVenue(int venueId, String... roles) {
        if (venueId <= 0) {
            return checkAccessVenue(roles);
        }
        String role = UserData.getUserModel().getRoles(venueId);
        for (String item : roles) {
            if (item.equals(role)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the signed-in user holds one of the roles at any venue.
     */
    public boolean checkAccessVenue(String... roles) {
        UserModel user = UserData.getUserModel();
        for (String item : roles) {
            if (user.checkRole(item)) {
                return true;
            }
        }
        return false;
    }

    public void accessLimit() {
        ((BaseActivity) getActivity()).accessLimit();
    }

    public void dd(Object message) {
        Log.dd(getClass().getSimpleName(), message);
    }
}
