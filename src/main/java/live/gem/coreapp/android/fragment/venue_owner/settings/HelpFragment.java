/*
 * Opens a Zopim chat inside the settings screen. onViewReady sets the title, places a
 * ZopimChatFragment for the "GEM X" department into chat_fragment_container, and fills the chat's
 * visitor info from the stored user. The lifecycle overrides only call super.
 */
package live.gem.coreapp.android.fragment.venue_owner.settings;

import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.zopim.android.sdk.api.ZopimChat;
import com.zopim.android.sdk.model.VisitorInfo;
import com.zopim.android.sdk.prechat.ZopimChatFragment;

import live.gem.coreapp.R;
import live.gem.coreapp.android.activity.venue_owner.VenueSettingsActivity;
import live.gem.coreapp.data.model.api.UserModel;
import live.gem.coreapp.data.preference.UserData;
import live.gem.coreapp.vendor.android.base.BaseFragment;

public class HelpFragment extends BaseFragment {
    public static final String TAG = HelpFragment.class.getName().toString();

    public static HelpFragment newInstance() {
        return new HelpFragment();
    }

    @BindView(R.id.chat_fragment_container)
    FrameLayout chat_fragment_container;

    private ZopimChatFragment fragment;
    private FragmentTransaction transaction;
    private ZopimChat zopimChat;
    private VenueSettingsActivity venueSettingsActivity;


    @Override
    public int onLayoutSet() {
        return R.layout.fragment_help;
    }


    @Override
    public void onViewReady() {
        venueSettingsActivity = (VenueSettingsActivity) getContext();
        venueSettingsActivity.setTitle("HELP");

        setUpChat();
        // Visitor info is set through a static ZopimChat call, separate from the chat fragment
        // instance created just before.
        sampleData();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void sampleData() {
        // UserData.getUserModel() must return a user here, because its name, email and contact
        // number are read without null checks.
        UserModel user = UserData.getUserModel();
        VisitorInfo visitorInfo = new VisitorInfo.Builder()
                .name(user.name)
                .email(user.email)
                .phoneNumber(user.contact_number).build();
        ZopimChat.setVisitorInfo(visitorInfo);
    }

    private void setUpChat(){
        fragment = ZopimChatFragment.newInstance(new ZopimChat.SessionConfig().department("GEM X"));
        // getFragmentManager() is the manager that holds this fragment, so the chat fragment is
        // added beside it rather than nested inside it, even though the container lives in this
        // fragment's layout.
        transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.chat_fragment_container, fragment, ZopimChatFragment.class.getName());
        // commit() only schedules the transaction, so the chat fragment is attached after
        // onViewReady returns.
        transaction.commit();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
