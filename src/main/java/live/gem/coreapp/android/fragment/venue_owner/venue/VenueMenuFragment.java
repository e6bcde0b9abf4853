/*
 * Shows a two-column grid of actions for one venue. The venue arrives as JSON in the host
 * VenueActivity's fragment bundle. Each action appears only if checkAccessVenue passes for its
 * list of roles. Tapping an item calls the VenueActivity start method that matches its numeric id.
 * After each pause, the venue is requested again by id. The reply reaches onResponse through
 * EventBus, which either replaces the model and title or leaves the screen.
 */
package live.gem.coreapp.android.fragment.venue_owner.venue;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import icepick.State;

import java.util.ArrayList;
import java.util.List;

import live.gem.coreapp.R;
import live.gem.coreapp.android.activity.venue_owner.VenueActivity;
import live.gem.coreapp.android.adapter.DefaultMenuRecyclerViewAdapter;
import live.gem.coreapp.data.model.api.DefaultMenuModel;
import live.gem.coreapp.data.model.api.VenueModel;
import live.gem.coreapp.server.request.Venue;
import live.gem.coreapp.vendor.android.base.BaseFragment;
import live.gem.coreapp.vendor.server.transformer.SingleTransformer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VenueMenuFragment extends BaseFragment implements DefaultMenuRecyclerViewAdapter.ClickListener {
    public static final String TAG = VenueMenuFragment.class.getName().toString();

    @BindView(R.id.defaultRV)
    RecyclerView defaultRV;

    private VenueActivity venueActivity;
    private DefaultMenuRecyclerViewAdapter defaultMenuRecyclerViewAdapter;
    private GridLayoutManager gridLayoutManager;
    private VenueModel venueModel;
    /**
     * Saved to and restored from the instance-state bundle, so onResume can still request the
     * venue by id.
     */
    @State
    int id;
    /**
     * Set by onPause and cleared by onResume just before it sends the venue request.
     */
    private boolean refreshOnResume;

    public static VenueMenuFragment newInstance() {
        VenueMenuFragment fragment = new VenueMenuFragment();
        return fragment;
    }

    @Override
    public void onViewReady() {
        // The cast throws ClassCastException unless the host is a VenueActivity, and every
        // navigation call in onItemClick depends on it.
        this.venueActivity = (VenueActivity) getContext();
        this.venueModel = new VenueModel().convertFromJson(venueActivity.getFragmentBundle().getString("venue"));
        venueActivity.setTitle(venueModel.venue_name);
        // This must run before setUpListView, because getMenuData checks access against id.
        // Copying id here also lets it survive in saved state through the Icepick injector.
        this.id = venueModel.id;
        setUpListView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause marks the venue for refresh, so every return to this screen requests the venue
        // again while the last one stays usable. The reply comes through onResponse, which relies
        // on the EventBus registration made in onStart.
        if (venueModel == null || refreshOnResume) {
            // The flag is cleared before the request, so a second onResume with no pause in
            // between does not send a duplicate request.
            refreshOnResume = false;
            Venue.getDefault().info(getContext(), id);
        }

    }

    @Override
    public void onPause() {
        // Every pause, including one caused by opening an activity from onItemClick, marks the
        // venue to be requested again on return.
        refreshOnResume = true;
        super.onPause();
    }

    private void setUpListView() {
        defaultMenuRecyclerViewAdapter = new DefaultMenuRecyclerViewAdapter(getContext());
        defaultMenuRecyclerViewAdapter.setClickListener(this);
        defaultMenuRecyclerViewAdapter.setNewData(getMenuData());

        // A span count of 2 places the menu items two per row.
        gridLayoutManager = new GridLayoutManager(getContext(), 2);
        defaultRV.setLayoutManager(gridLayoutManager);
        defaultRV.setAdapter(defaultMenuRecyclerViewAdapter);
    }

    /**
     * Each entry is added only when checkAccessVenue passes for its role array. The ids 1 to 7
     * must match the cases in onItemClick. Example: if only arrays containing "manager" pass, the
     * list holds ids 1, 5, 6 and 7. If nothing passes, the grid is empty.
     */
    private List<DefaultMenuModel> getMenuData() {
        List<DefaultMenuModel> menuList = new ArrayList<>();
        if (checkAccessVenue(id,new String[]{"venue_owner", "manager", "front_of_house", "floor_staff"})) {
            DefaultMenuModel editFloorPlan = new DefaultMenuModel();
            editFloorPlan.id = 1;
            editFloorPlan.icon = ActivityCompat.getDrawable(getContext(), R.drawable.icon_menu_edit_details);
            editFloorPlan.name = "EDIT FLOOR PLAN";
            menuList.add(editFloorPlan);
        }

        if (checkAccessVenue(id,new String[]{"venue_owner"})) {
            DefaultMenuModel menu = new DefaultMenuModel();
            menu.id = 2;
            menu.icon = ActivityCompat.getDrawable(getContext(), R.drawable.icon_menu_menu);
            menu.name = "MENU";
            menuList.add(menu);
        }

        if (checkAccessVenue(id,new String[]{"venue_owner"})) {
            DefaultMenuModel event = new DefaultMenuModel();
            event.id = 3;
            event.icon = ActivityCompat.getDrawable(getContext(), R.drawable.icon_menu_event_list);
            event.name = "EVENTS";
            menuList.add(event);
        }


        if (checkAccessVenue(id,new String[]{"venue_owner"})) {
            DefaultMenuModel performance = new DefaultMenuModel();
            performance.id = 4;
            performance.icon = ActivityCompat.getDrawable(getContext(), R.drawable.icon_menu_performance);
            performance.name = "PERFORMANCE";
            menuList.add(performance);
        }
        if (checkAccessVenue(id,new String[]{"venue_owner","manager","front_of_house"})) {
            DefaultMenuModel customer = new DefaultMenuModel();
            customer.id = 5;
            customer.icon = ActivityCompat.getDrawable(getContext(), R.drawable.icon_menu_customer_database);
            customer.name = "CUSTOMER";
            menuList.add(customer);
        }
        if (checkAccessVenue(id,new String[]{"venue_owner","manager"})) {
            DefaultMenuModel sales = new DefaultMenuModel();
            sales.id = 6;
            sales.icon = ActivityCompat.getDrawable(getContext(), R.drawable.icon_menu_performance);
            sales.name = "SALES";
            menuList.add(sales);
        }

        if (checkAccessVenue(id,new String[]{"venue_owner","manager"})) {
            DefaultMenuModel closingInfo = new DefaultMenuModel();
            closingInfo.id = 7;
            closingInfo.icon = ActivityCompat.getDrawable(getContext(), R.drawable.icon_menu_performance);
            // This label comes from a string resource and is upper-cased to match the hard-coded
            // labels above it.
            closingInfo.name = getString(R.string.closing_info).toUpperCase();
            menuList.add(closingInfo);
        }

        return menuList;
    }

    @Override
    public void onItemClick(DefaultMenuModel defaultMenuModel) {
        // Ids come from getMenuData, and an id with no case does nothing. Each start method
        // receives the latest venueModel, so a venue refreshed by onResponse is what gets passed
        // on.
        switch (defaultMenuModel.id) {
            case 1:
                venueActivity.startVenueDetailsActivity("floor", venueModel);
                break;
            case 2:
                venueActivity.startVenueMenuActivity("menu", venueModel);
                break;
            case 3:
                venueActivity.startVenueEventActivity("calendar", venueModel);
                break;
            case 4:
                venueActivity.startVenuePerformanceActivity("list", venueModel);
                break;
            case 5:
                venueActivity.startVenueCustomerActivity("list", venueModel, false);
                break;
            case 6:
                venueActivity.startVenueSalesReportActivity("list", venueModel);
                break;
            case 7:
                venueActivity.startClosingInfoActivity("form", venueModel);
                break;
        }
    }


    @Override
    public int onLayoutSet() {
        return R.layout.fragment_recylerview;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop. A venue reply that is posted while the
        // fragment is stopped is not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe
    public void onResponse(Venue.VenueShowResponse response) {
        SingleTransformer singleTransformer = response.getData(SingleTransformer.class);
        // On success the model and title are replaced, but the menu list is not rebuilt, so access
        // filtering stays as it was computed in setUpListView. On failure the activity's back
        // handling runs.
        if (singleTransformer.status) {
            venueModel = (VenueModel) singleTransformer.data;
            venueActivity.setTitle(venueModel.venue_name);
        } else {
            venueActivity.onBackPressed();
        }
    }


}
