/*
 * Shows a venue's menu items in a swipe-to-refresh list and lets the owner add, edit and delete
 * them. A list request goes out in onResume and on each pull-to-refresh, using the venue id from
 * the hosting VenueMenuActivity. List and delete replies come back as EventBus events, which reach
 * this fragment only between onStart and onStop. Adding and editing go through MenuItemAddDialog,
 * whose menuItemResponse callback feeds the saved item back into the adapter. Deletes are sent
 * only after a confirmation dialog, and after each add or delete the placeholder is shown when the
 * adapter holds no rows.
 */
package live.gem.coreapp.android.fragment.venue_owner.venue.menu;

import android.view.View;

import java.util.ArrayList;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import live.gem.coreapp.R;
import live.gem.coreapp.android.activity.venue_owner.VenueMenuActivity;
import live.gem.coreapp.android.adapter.MenuItemRecyclerViewAdapter;
import live.gem.coreapp.android.dialog.ConfirmationDialog;
import live.gem.coreapp.android.dialog.MenuItemAddDialog;
import live.gem.coreapp.data.model.api.CategorizedMenuModel;
import live.gem.coreapp.data.model.api.MenuItemModel;
import live.gem.coreapp.server.request.MenuItem;
import live.gem.coreapp.vendor.android.base.AndroidModel;
import live.gem.coreapp.vendor.android.base.BaseFragment;
import live.gem.coreapp.vendor.server.transformer.CollectionTransformer;
import live.gem.coreapp.vendor.server.transformer.SingleTransformer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MenuItemFragment extends BaseFragment implements MenuItemRecyclerViewAdapter.ClickListener, View.OnClickListener, MenuItemAddDialog.MenuItemCallback, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.defaultRV)
    RecyclerView defaultRV;

    @BindView(R.id.addBTN)
    View addBTN;

    @BindView(R.id.pageSRL)
    SwipeRefreshLayout pageSRL;

    public static final String TAG = MenuItemFragment.class.getName().toString();
    private LinearLayoutManager linearLayoutManager;
    private MenuItemRecyclerViewAdapter menuItemRecyclerViewAdapter;
    private VenueMenuActivity venueMenuActivity;

    public static MenuItemFragment newInstance() {
        MenuItemFragment menuItemFragment = new MenuItemFragment();
        return menuItemFragment;
    }

    @Override
    public int onLayoutSet() {
        return R.layout.fragment_menu_item;
    }

    @Override
    public void onViewReady() {
        // The host must be a VenueMenuActivity, or this cast fails; the stored reference supplies
        // the venue id for every request and for each new item.
        venueMenuActivity = (VenueMenuActivity) getContext();

        addBTN.setOnClickListener(this);
        setUpListView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume lets the list pick up changes made while the fragment was
        // away; by now onStart has registered the bus, so the reply can be received.
        refreshList();
    }

    @Override
    public void dataChanged(double total) {

    }

    private void setUpListView() {
        pageSRL.setOnRefreshListener(this);
        // The adapter must exist before the first refreshList call in onResume, because the
        // response handlers write straight into it.
        menuItemRecyclerViewAdapter = new MenuItemRecyclerViewAdapter(getContext());
        menuItemRecyclerViewAdapter.setClickListener(this);

        linearLayoutManager = new LinearLayoutManager(getContext());

        defaultRV.setLayoutManager(linearLayoutManager);
        defaultRV.setAdapter(menuItemRecyclerViewAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop, so a reply posted while the fragment is
        // stopped is not handled here; the next onResume asks for the list again.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    private void refreshList() {
        // Asks for the categorized menu of the host venue, passing pageSRL with
        // showSwipeRefreshLayout(true); nothing is returned here, and the reply arrives as a
        // MenuItemCategoryResponse event handled below.
        MenuItem.getDefault().categoryAll(getContext(), pageSRL, venueMenuActivity.getVenueData().id).showSwipeRefreshLayout(true).first();
    }

    /**
     * A false status changes neither the list nor the placeholder. Null or empty data shows the
     * placeholder and clears the adapter, so earlier rows do not stay in it.
     */
    @Subscribe
    public void onResponse(MenuItem.MenuItemCategoryResponse response) {
        CollectionTransformer<CategorizedMenuModel> collectionTransformer = response.getData(CollectionTransformer.class);
        if (collectionTransformer.status) {
            if (collectionTransformer.data != null && collectionTransformer.data.size() > 0) {
                showPlaceholder(false);
                menuItemRecyclerViewAdapter.setData(collectionTransformer.data);
            } else {
                menuItemRecyclerViewAdapter.setData(new ArrayList<>());
                showPlaceholder(true);
            }
        }
    }

    @Subscribe
    public void onResponse(MenuItem.MenuItemDeleteResponse response) {
        // On success the adapter drops the row matching the returned model, and the placeholder
        // appears if that was the last row; the server message is shown whether the delete
        // succeeded or not.
        SingleTransformer<AndroidModel> singleTransformer = response.getData(SingleTransformer.class);

        if (singleTransformer.status) {
            menuItemRecyclerViewAdapter.removeItem(singleTransformer.data);
            showPlaceholder(menuItemRecyclerViewAdapter.getItemCount() <= 0);
        }

        ConfirmationDialog.showSimpleMessage(getChildFragmentManager(), singleTransformer.msg);
    }

    @Override
    public void onItemClick(MenuItemModel menuItemModel) {
        // Opens the add dialog with the tapped model for editing; this fragment is passed as the
        // callback that receives the saved item.
        MenuItemAddDialog.newInstance(menuItemModel, this).show(getChildFragmentManager(), MenuItemAddDialog.TAG);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addBTN:
                // A new MenuItemModel built from the venue id opens the same dialog, this time for
                // creating an item.
                MenuItemAddDialog.newInstance(new MenuItemModel(venueMenuActivity.getVenueData().id), this).show(getChildFragmentManager(), MenuItemAddDialog.TAG);
                break;
        }
    }

    @Override
    public void onDeleteClick(MenuItemModel menuItemModel) {
        // Nothing is sent until the owner confirms; the delete request then goes out, and its
        // reply reaches the MenuItemDeleteResponse handler. Cancel and close leave the list
        // untouched.
        ConfirmationDialog.newInstance("Are you sure you want to delete " + menuItemModel.name + "?", "Delete", "Cancel", new ConfirmationDialog.Listener() {
            @Override
            public void onOkClicked(Object context) {
                MenuItem.getDefault().delete(MenuItemFragment.this.getContext(), menuItemModel.id);
            }

            @Override
            public void onCancelClicked(Object context) {

            }

            @Override
            public void onClose(Object context) {

            }
        }).show(getFragmentManager(), ConfirmationDialog.TAG);
    }

    @Override
    public void menuItemResponse(MenuItemModel menuItemModel) {
        // Both the edit path and the add path end here, passing the saved item to updateOrCreate;
        // the placeholder is then recomputed from the new row count.
        menuItemRecyclerViewAdapter.updateOrCreate(menuItemModel);
        showPlaceholder(menuItemRecyclerViewAdapter.getItemCount() <= 0);
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh reruns the same request that onResume sends.
        refreshList();
    }

}
