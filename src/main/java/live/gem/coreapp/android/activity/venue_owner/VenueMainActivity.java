package live.gem.coreapp.android.activity.venue_owner;

import android.util.Log;
import android.view.View;

import butterknife.BindView;

import icepick.State;

import live.gem.coreapp.R;
import live.gem.coreapp.android.adapter.MainMenuViewAdapter;
import live.gem.coreapp.android.fragment.venue_owner.main.VenueDashboardFragment;
import live.gem.coreapp.android.fragment.venue_owner.main.VenueNotificationFragment;
import live.gem.coreapp.android.fragment.venue_owner.main.VenueScannerFragment;
import live.gem.coreapp.android.fragment.venue_owner.main.VenueSettingsFragment;
import live.gem.coreapp.android.fragment.venue_owner.main.VenueVenueFragment;
import live.gem.coreapp.android.route.RouteActivity;
import live.gem.coreapp.data.preference.UserData;
import live.gem.coreapp.server.request.Notification;
import live.gem.coreapp.vendor.android.widget.HorizontalListView;
import live.gem.coreapp.vendor.server.transformer.UnreadTransformer;

import org.greenrobot.eventbus.Subscribe;

/**
 * Main screen for venue owners. A horizontal menu bar switches between tab fragments, and
 * currentTab records which tab is open so the badge handlers can skip the notification tab.
 */
public class VenueMainActivity extends RouteActivity implements
        MainMenuViewAdapter.ClickListener
{

    public static final String TAG = VenueMainActivity.class.getName().toString();

    @BindView(R.id.menuHLV)
    HorizontalListView menuHLV;

    private MainMenuViewAdapter mainMenuViewAdapter;

    /**
     * Tab indices are 0 venue, 1 dashboard, 2 notification, 3 settings and 4 scanner. The same
     * numbers serve as menu ids in onItemClick and as the badge slot in onResponse, so they must
     * stay in step.
     */
    @State
    int currentTab = MainMenuViewAdapter.Menu.VENUE_ID;

    @State
    int venueId;

    /**
     * Posted through the event bus. Only TYPE_NOTIFICATION changes the badge here; TYPE_MESSAGE
     * and the default type 0 are ignored.
     */
    public static class PushNotificationResponse
    {
        public final static int TYPE_MESSAGE = 1;
        public final static int TYPE_NOTIFICATION = 2;

        public int type = 0;

        public PushNotificationResponse(int type)
        {
            this.type = type;
        }
    }

    @Override
    public void onViewReady()
    {
        registerBackPress(true);
        setupListView();
    }

    private void setupListView()
    {
        mainMenuViewAdapter = new MainMenuViewAdapter(getContext(), MainMenuViewAdapter.VENUE);
        mainMenuViewAdapter.setClickListener(this);
        menuHLV.setAdapter(mainMenuViewAdapter);
    }

    @Override
    public int onLayoutSet()
    {
        return R.layout.activity_main;
    }

    @Override
    public void initialFragment(String string_one, String string_two)
    {
        Log.e(TAG, "initialFragment: " + string_two);

        // string_two picks the opening tab, and unknown values, including an empty string, fall
        // back to the dashboard. A null string_two throws, because a switch on a String calls
        // hashCode.
        switch (string_two)
        {
            case "venue":
                openVenueVenueFragment();
                break;
            case "notification":
                openVenueNotificationFragment();
                break;
            case "settings":
                openVenueSettingsFragment();
                break;
            case "scanner":
                openVenueScannerFragment();
                break;
            // The dashboard tab is set before the order screen starts, so currentTab is 1 behind
            // it. Missing "venueId" or "receiptId" keys read as 0.
            case "orderdetail":
                openVenueDashboardFragment();
                openOrderActivity(getFragmentBundle().getInt("venueId"), getFragmentBundle().getInt("receiptId"));
                break;
            default:
                openVenueDashboardFragment();
                break;
        }
    }

    public void openVenueVenueFragment()
    {
        currentTab = MainMenuViewAdapter.Menu.VENUE_ID;
        switchFragment(VenueVenueFragment.newInstance());
    }

    public void openVenueDashboardFragment()
    {
        currentTab = MainMenuViewAdapter.Menu.DASHBOARD_ID;
        switchFragment(VenueDashboardFragment.newInstance());
    }

    public void openVenueScannerFragment()
    {
        currentTab = MainMenuViewAdapter.Menu.SCANNER_ID;
        switchFragment(VenueScannerFragment.newInstance());
    }

    public void openVenueNotificationFragment()
    {
        currentTab = MainMenuViewAdapter.Menu.NOTIFICATION_ID;
        switchFragment(VenueNotificationFragment.newInstance());
    }

    public void openVenueSettingsFragment()
    {
        currentTab = MainMenuViewAdapter.Menu.SETTINGS_ID;
        switchFragment(VenueSettingsFragment.newInstance());
    }

    /**
     * Does nothing until setupListView has created the adapter.
     */
    public void setNavigationSelected(int menuId)
    {
        if (mainMenuViewAdapter != null)
            mainMenuViewAdapter.setSelected(menuId);
    }


    public void openOrderActivity(int venueId, int receiptId)
    {
        startOrderMenuActivity("orderdetail", venueId, receiptId);
    }

    public int getVenueId()
    {
        return venueId;
    }

    public void setVenueId(int venueId)
    {
        this.venueId = venueId;
    }

    /**
     * Menu ids match the tab indices above. Any other id, including 1, opens the dashboard.
     */
    @Override
    public void onItemClick(MainMenuViewAdapter.Menu menu)
    {
        switch (menu.id)
        {
            case MainMenuViewAdapter.Menu.VENUE_ID:
                openVenueVenueFragment();
                break;
            case MainMenuViewAdapter.Menu.NOTIFICATION_ID:
                openVenueNotificationFragment();
                break;
            case MainMenuViewAdapter.Menu.SETTINGS_ID:
                openVenueSettingsFragment();
                break;
            case MainMenuViewAdapter.Menu.SCANNER_ID:
                openVenueScannerFragment();
                break;
            default:
                openVenueDashboardFragment();
                break;
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Badges are refreshed only for logged-in users. The count is handled later in
        // onResponse(UnreadNotificationResponse).
        if (UserData.isLogin())
            refreshBadge();
    }

    public void refreshBadge()
    {
        Notification.getDefault().unreadCount(getContext());
    }

    @Override
    public void showBackButton(boolean visible)
    {
        // INVISIBLE rather than GONE keeps the button's space, so the header does not shift.
        if (getActivityBackBTN() != null)
            getActivityBackBTN().setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Subscribe
    public void onResponse(Notification.UnreadNotificationResponse response)
    {
        // Login is checked again because the response can arrive after the user has logged out.
        if (UserData.isLogin())
        {
            UnreadTransformer data = response.getData(UnreadTransformer.class);
            // A false status leaves the badge unchanged. A count of 0 or less clears it, and a
            // positive count adds it unless the notification tab is open.
            if (data.status)
            {
                if (data.unread > 0)
                {
                    if (currentTab != MainMenuViewAdapter.Menu.NOTIFICATION_ID)
                    {

                        mainMenuViewAdapter.putBadge(MainMenuViewAdapter.Menu.NOTIFICATION_ID);
                    }
                } else
                {
                    mainMenuViewAdapter.removeBadge(MainMenuViewAdapter.Menu.NOTIFICATION_ID);
                }
            }
        }
    }

    @Subscribe
    public void onResponse(PushNotificationResponse response)
    {
        // Exceptions are printed and swallowed, so a failing handler does not reach the bus that
        // delivered the event.
        try
        {
            if (response.type == PushNotificationResponse.TYPE_NOTIFICATION)
            {
                if (currentTab != MainMenuViewAdapter.Menu.NOTIFICATION_ID)
                {
                    // Posted to the UI thread because, by default, the bus delivers events on the
                    // posting thread, which may not be the UI thread.
                    runOnUiThread(() -> mainMenuViewAdapter.putBadge(MainMenuViewAdapter.Menu.NOTIFICATION_ID));
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

}
