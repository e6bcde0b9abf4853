/*
 * Shows a venue's menu items in a swipe-refreshable list where the user sets quantities, then
 * returns the picked items to the hosting activity. On every resume and pull-to-refresh it first
 * copies the current picks into selectedMenuJSON and then requests the venue's items. The
 * event-bus reply hands the fresh list to the adapter together with that string, so picks outlive
 * reloads and recreation. Tapping a row or the add button opens an edit dialog whose result
 * updates or inserts a row. The select button packs the rows with quantity above zero into the
 * result intent and finishes the activity.
 */
package live.gem.coreapp.android.fragment.venue_owner.venue.menu;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import icepick.State;

import java.util.ArrayList;

import live.gem.coreapp.R;
import live.gem.coreapp.android.activity.venue_owner.VenueMenuActivity;
import live.gem.coreapp.android.adapter.MenuItemRecyclerViewAdapter;
import live.gem.coreapp.android.dialog.ConfirmationDialog;
import live.gem.coreapp.android.dialog.MenuItemAddDialog;
import live.gem.coreapp.data.model.api.MenuItemModel;
import live.gem.coreapp.server.request.MenuItem;
import live.gem.coreapp.vendor.android.base.AndroidModel;
import live.gem.coreapp.vendor.android.base.BaseFragment;
import live.gem.coreapp.vendor.server.transformer.CollectionTransformer;
import live.gem.coreapp.vendor.server.transformer.SingleTransformer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SelectMenuItemFragment extends BaseFragment implements MenuItemRecyclerViewAdapter.ClickListener,
        View.OnClickListener, MenuItemAddDialog.MenuItemCallback, SwipeRefreshLayout.OnRefreshListener
{
    /**
     * Variables
     */
    public static final String TAG = SelectMenuItemFragment.class.getName().toString();
    /**
     * Set in onViewReady by casting the context, so the host must be a VenueMenuActivity. It
     * supplies the venue id and receives the result.
     */
    private VenueMenuActivity venueMenuActivity;

    /**
     * Bind Views
     */
    @BindView(R.id.defaultRV)
    RecyclerView defaultRV;
    @BindView(R.id.addBTN)
    View addBTN;
    @BindView(R.id.selectBTN)
    View selectBTN;
    @BindView(R.id.pageSRL)
    SwipeRefreshLayout pageSRL;

    /**
     * Recycler Views
     */
    private MenuItemRecyclerViewAdapter menuItemRecyclerViewAdapter;
    private LinearLayoutManager linearLayoutManager;

    /**
     * Restore State
     */
    @State
    String selectedMenuJSON = "";

    /**
     * New Instance
     */
    public static SelectMenuItemFragment newInstance(String selectedMenuJSON)
    {
        // The passed string is the starting selection. It is only applied to rows once the first
        // item reply reaches setData.
        SelectMenuItemFragment selectMenuItemFragment = new SelectMenuItemFragment();
        selectMenuItemFragment.selectedMenuJSON = selectedMenuJSON;
        return selectMenuItemFragment;
    }

    @Override
    public int onLayoutSet()
    {
        return R.layout.fragment_select_menu_item;
    }

    @Override
    public void onViewReady()
    {
        // Throws ClassCastException if the fragment is hosted by any other activity.
        venueMenuActivity = (VenueMenuActivity) getContext();
        venueMenuActivity.setTitle(getResources().getString(R.string.select_menu));
        addBTN.setOnClickListener(this);
        selectBTN.setOnClickListener(this);
        selectBTN.setVisibility(View.VISIBLE);
        // keepSelection dereferences the adapter created here, so this must run before the first
        // onResume or onPause.
        setUpListView();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Reloads each time the fragment comes back to the foreground, saving the current picks
        // first through refreshList.
        refreshList();
    }

    @Override
    public void onPause()
    {
        // Copies the picks before state is saved, so the bundle written for selectedMenuJSON holds
        // the latest quantities.
        keepSelection();
        super.onPause();
    }

    /**
     * Stores the quantities picked on this screen so a reload or recreation keeps them
     */
    private void keepSelection()
    {
        // An empty adapter leaves the string untouched. This keeps a selection passed to
        // newInstance from being wiped before the first reply fills the list.
        if (menuItemRecyclerViewAdapter.getItemCount() > 0)
        {
            ArrayList<MenuItemModel> menuItemModels = new ArrayList<>();
            for (int x = 0; x < menuItemRecyclerViewAdapter.getItemCount(); x++)
            {
                if (menuItemRecyclerViewAdapter.getItem(x).quantity > 0)
                {
                    menuItemModels.add(menuItemRecyclerViewAdapter.getItem(x));
                }
            }
            // The value is the ArrayList's toString, which wraps each model's toString in brackets
            // joined by commas. An adapter with rows but no positive quantities yields the string
            // for an empty list.
            selectedMenuJSON = menuItemModels.toString();
        }
    }

    private void setUpListView()
    {
        pageSRL.setOnRefreshListener(this);
        menuItemRecyclerViewAdapter = new MenuItemRecyclerViewAdapter(getContext(), true);
        menuItemRecyclerViewAdapter.setClickListener(this);
        linearLayoutManager = new LinearLayoutManager(getContext());
        defaultRV.setLayoutManager(linearLayoutManager);
        defaultRV.setAdapter(menuItemRecyclerViewAdapter);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Registered only between onStart and onStop, so item and delete replies that arrive while
        // stopped are not handled here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop()
    {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Refresh menu item list
     */
    private void refreshList()
    {
        // Captures the picks before the reload replaces the rows, so the reply can reapply them.
        keepSelection();
        // Uses the host's venue id and this fragment's swipe layout. The reply is handled by the
        // MenuItemCategoryResponse subscriber below.
        MenuItem.getDefault().categoryAll(getContext(), pageSRL, venueMenuActivity.getVenueData().id).showSwipeRefreshLayout(true).first();
    }

    @Subscribe
    public void onResponse(MenuItem.MenuItemCategoryResponse menuItemCategoryResponse)
    {
        CollectionTransformer collectionTransformer = menuItemCategoryResponse.getData(CollectionTransformer.class);
        if (collectionTransformer.status)
        {
            // The latest selection string is passed along with the fresh list. On a failed status
            // the current list stays as it is.
            menuItemRecyclerViewAdapter.setData(collectionTransformer.data, selectedMenuJSON);
        }
    }

    @Subscribe
    public void onResponse(MenuItem.MenuItemDeleteResponse menuItemDeleteResponse)
    {
        SingleTransformer singleTransformer = menuItemDeleteResponse.getData(SingleTransformer.class);
        if (singleTransformer.status)
        {
            // Only a successful delete removes the row, but the server message is shown in either
            // case.
            menuItemRecyclerViewAdapter.removeItem((AndroidModel) singleTransformer.data);
        }
        ConfirmationDialog.showSimpleMessage(getChildFragmentManager(), singleTransformer.msg);
    }

    @Override
    public void onItemClick(MenuItemModel menuItemModel)
    {
        // Edits the tapped item. The dialog reports back through menuItemResponse.
        MenuItemAddDialog.newInstance(menuItemModel, this).show(getChildFragmentManager(), MenuItemAddDialog.TAG);
    }

    @Override
    public void onDeleteClick(MenuItemModel menuItemModel)
    {

    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.addBTN:
                // A blank model tied to the current venue. Saving it in the dialog inserts a new
                // row through updateOrCreate.
                MenuItemAddDialog.newInstance(new MenuItemModel(venueMenuActivity.getVenueData().id), this).show(getChildFragmentManager(), MenuItemAddDialog.TAG);
                break;
            case R.id.selectBTN:
                // Uses the same quantity filter as keepSelection. The caller receives the list's
                // string form under "EXTRA_RESULT" with RESULT_OK.
                ArrayList<MenuItemModel> menuItemModels = new ArrayList<>();
                for (int x = 0; x < menuItemRecyclerViewAdapter.getItemCount(); x++)
                {
                    if (menuItemRecyclerViewAdapter.getItem(x).quantity > 0)
                    {
                        menuItemModels.add(menuItemRecyclerViewAdapter.getItem(x));
                    }
                }
                Intent returnIntent = new Intent();
                returnIntent.putExtra("EXTRA_RESULT", menuItemModels.toString());
                venueMenuActivity.setResult(Activity.RESULT_OK, returnIntent);
                venueMenuActivity.finish();
                break;
        }
    }

    /**
     * Interface Implementations
     */
    @Override
    public void menuItemResponse(MenuItemModel menuItemModel)
    {
        // The dialog's saved model replaces the matching row or is added as a new one.
        menuItemRecyclerViewAdapter.updateOrCreate(menuItemModel);
    }

    @Override
    public void onRefresh()
    {
        refreshList();
    }

    @Override
    public void dataChanged(double count)
    {

    }
}
