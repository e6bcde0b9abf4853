/*
 * Shows the venue settings menu. It builds a list of entries that depends on the user's role, maps
 * each entry's numeric id to a settings screen opened by the host activity, and asks for
 * confirmation before signing out and clearing stored user data. From its first resume until it is
 * destroyed, it listens for the chat SDK's restore-id broadcast and sends the new id to the
 * profile endpoint. Login replies arriving on EventBus are only logged.
 */
package live.gem.coreapp.android.fragment.venue_owner.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;

import com.freshchat.consumer.sdk.Freshchat;

import java.util.ArrayList;
import java.util.List;

import live.gem.coreapp.R;
import live.gem.coreapp.android.activity.venue_owner.VenueMainActivity;
import live.gem.coreapp.android.adapter.SettingListViewAdapter;
import live.gem.coreapp.android.dialog.ConfirmationDialog;
import live.gem.coreapp.data.model.api.SettingsModel;
import live.gem.coreapp.data.preference.UserData;
import live.gem.coreapp.server.request.Auth;
import live.gem.coreapp.server.request.Profile;
import live.gem.coreapp.vendor.android.base.BaseFragment;
import live.gem.coreapp.vendor.android.widget.ExpandableHeightListView;
import live.gem.coreapp.vendor.server.transformer.BaseTransformer;
import live.gem.coreapp.vendor.server.transformer.SingleTransformer;
import live.gem.coreapp.android.adapter.MainMenuViewAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VenueSettingsFragment extends BaseFragment implements SettingListViewAdapter.ClickListener, View.OnClickListener {
    public static final String TAG = VenueSettingsFragment.class.getName().toString();

    @BindView(R.id.defaultLV)
    ExpandableHeightListView defaultLV;
    @BindView(R.id.signOutBTN)
    View signOutBTN;

    private VenueMainActivity venueMainActivity;
    private SettingListViewAdapter settingListViewAdapter;

    public static VenueSettingsFragment newInstance() {
        return new VenueSettingsFragment();
    }

    @Override
    public void onViewReady() {
        // The host must be VenueMainActivity or this cast throws; item clicks and sign-out rely on
        // it.
        venueMainActivity = (VenueMainActivity) getContext();
        venueMainActivity.setNavigationSelected(MainMenuViewAdapter.Menu.SETTINGS_ID);
        venueMainActivity.showBackButton(false);
        venueMainActivity.getActivityIconBTN().setVisibility(View.INVISIBLE);
        venueMainActivity.setTitle("SETTINGS");

        signOutBTN.setOnClickListener(this);

        setUpListView();
    }

    /**
     * The adapter reports taps back through onItemClick, which switches on each entry's id.
     */
    private void setUpListView() {
        settingListViewAdapter = new SettingListViewAdapter(getContext());
        settingListViewAdapter.setClickListener(this);
        settingListViewAdapter.setNewData(getDefaultData());
        defaultLV.setAdapter(settingListViewAdapter);
    }

    /**
     * Ids are keys, not positions: the list order is PROFILE(1), TEAM(2), SETTLEMENT(5), HELP(4).
     * For example, a manager without owner access sees PROFILE, TEAM and HELP, with ids 1, 2 and
     * 4.
     */
    private List<SettingsModel> getDefaultData() {
        List<SettingsModel> array = new ArrayList<>();

        SettingsModel settingsModel = new SettingsModel();
        settingsModel.id = 1;
        settingsModel.name = "PROFILE";
        array.add(settingsModel);

        // TEAM is offered to venue owners and to users holding the manager role.
        if (checkAccessVenue("venue_owner") || UserData.getUserModel().checkRole("manager")) {
            settingsModel = new SettingsModel();
            settingsModel.id = 2;
            settingsModel.name = "TEAM";
            array.add(settingsModel);
        }

        // SETTLEMENT is offered to venue owners only; its label comes from a string resource,
        // upper-cased in the default locale.
        if (checkAccessVenue("venue_owner")) {
            settingsModel = new SettingsModel();
            settingsModel.id = 5;
            settingsModel.name = getResources().getString(R.string.settlement).toUpperCase();
            array.add(settingsModel);
        }


        settingsModel = new SettingsModel();
        settingsModel.id = 4;
        settingsModel.name = "HELP";
        array.add(settingsModel);


        return array;
    }


    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe
    public void onResponse(Auth.LoginResponse response) {
        SingleTransformer transformer = response.getData(BaseTransformer.class);
        Log.e("Message", transformer.msg);
    }

    /**
     * Each id must match one built in getDefaultData; an id with no case here is ignored, so a new
     * entry needs both.
     */
    @Override
    public void onItemClick(SettingsModel data) {
        switch (data.id) {
            case 1:
                venueMainActivity.startVenueSettingsActivity("company_details");
                break;
            case 2:
                venueMainActivity.startVenueSettingsActivity("team_list");
                break;
            case 4:
                venueMainActivity.startVenueSettingsActivity("help");
                break;

            case 5:
                venueMainActivity.startVenueSettingsActivity("settlement");
                break;

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.signOutBTN:
                logout();
                break;
        }
    }

    /**
     * Reads the current restore id from the chat SDK and sends it for the stored user, using the
     * fragment's activity as context.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String restoreId = Freshchat.getInstance(getActivity()).getUser().getRestoreId();
            Log.d(TAG, "restoreId (broadcast receiver)->" + restoreId);
            Profile.getDefault().setRestoreId(getActivity(), UserData.getUserModel(), restoreId);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        String FRESHCHAT_RESTORE_ID_GENERATED_INTENT = "com.freshchat.consumer.sdk.UserRestoreIdGenerated";
        IntentFilter intentFilter = new IntentFilter(FRESHCHAT_RESTORE_ID_GENERATED_INTENT);
        // Unregistering first keeps repeated resumes from registering the receiver twice. The
        // receiver stays registered through pauses until onDestroy.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "restoreId - onDestroy");
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
    }

    private void logout() {
        // Only the positive button acts; cancel and close leave the user signed in.
        ConfirmationDialog.newInstance()
                .setMessage(getString(R.string.are_you_sure_you_want_to_sign_out))
                .setPositiveButton(getString(R.string.sign_out))
                .setNegativeButton(getString(R.string.cancel))
                .setListener(new ConfirmationDialog.Listener() {
                    @Override
                    public void onOkClicked(Object data) {
                        // The landing screen is started with "login" and the stored user data is
                        // cleared afterwards.
                        venueMainActivity.startLandingActivity("login");
                        UserData.clearData();
                    }

                    @Override
                    public void onCancelClicked(Object data) {

                    }

                    @Override
                    public void onClose(Object data) {

                    }
                }).show(getChildFragmentManager(), ConfirmationDialog.TAG);
    }

    @Override
    public int onLayoutSet() {
        return R.layout.fragment_venue_setting;
    }
}
