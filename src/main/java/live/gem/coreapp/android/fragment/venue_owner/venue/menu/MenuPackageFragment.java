/*
 * Lists a venue's menu packages with swipe-to-refresh and lets the owner add, edit and delete
 * them, in the same way as the menu item screen. The package list is requested in onResume and on
 * pull-to-refresh with the host venue's id. Replies come back as EventBus events while the
 * fragment is between onStart and onStop. A list reply either appends a further page or replaces
 * all rows. MenuPackageAddDialog returns saved packages through packageResponse, and deletes run
 * only after a confirmation dialog.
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
import live.gem.coreapp.android.adapter.MenuPackageRecyclerViewAdapter;
import live.gem.coreapp.android.dialog.ConfirmationDialog;
import live.gem.coreapp.android.dialog.MenuPackageAddDialog;
import live.gem.coreapp.data.model.api.PackageModel;
import live.gem.coreapp.vendor.android.base.AndroidModel;
import live.gem.coreapp.vendor.android.base.BaseFragment;
import live.gem.coreapp.vendor.server.transformer.CollectionTransformer;
import live.gem.coreapp.vendor.server.transformer.SingleTransformer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MenuPackageFragment extends BaseFragment implements MenuPackageRecyclerViewAdapter.ClickListener, View.OnClickListener, MenuPackageAddDialog.PackageCallback, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.defaultRV)
    RecyclerView defaultRV;

    @BindView(R.id.addBTN)
    View addBTN;

    @BindView(R.id.pageSRL)
    SwipeRefreshLayout pageSRL;

    public static final String TAG = MenuPackageFragment.class.getName().toString();
    private LinearLayoutManager linearLayoutManager;
    private MenuPackageRecyclerViewAdapter menuPackageRecyclerViewAdapter;
    private VenueMenuActivity venueMenuActivity;

    public static MenuPackageFragment newInstance() {
        MenuPackageFragment menuPackageFragment = new MenuPackageFragment();
        return menuPackageFragment;
    }

    @Override
    public int onLayoutSet() {
        return R.layout.fragment_menu_package;
    }

    @Override
    public void onViewReady() {
        // The host must be a VenueMenuActivity; its venue data supplies the id used for requests,
        // for new packages and for edits.
        venueMenuActivity = (VenueMenuActivity) getContext();

        addBTN.setOnClickListener(this);
        setUpListView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on each resume; the bus registration from onStart is already active, so the
        // reply reaches onResponse.
        refreshList();
    }

    private void setUpListView() {
        pageSRL.setOnRefreshListener(this);
        // The adapter must exist before the first request in onResume, since the response handlers
        // write into it directly.
        menuPackageRecyclerViewAdapter = new MenuPackageRecyclerViewAdapter(getContext());
        menuPackageRecyclerViewAdapter.setClickListener(this);

        linearLayoutManager = new LinearLayoutManager(getContext());

        defaultRV.setLayoutManager(linearLayoutManager);
        defaultRV.setAdapter(menuPackageRecyclerViewAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events posted while the fragment is stopped are not handled here; the next onResume asks
        // for the list again.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onRefresh() {
        refreshList();
    }

    private void refreshList() {
        // Requests all packages for the host venue with the refresh spinner shown; the reply
        // arrives as a PackageAllResponse event instead of a return value.
        live.gem.coreapp.server.request.Package.getDefault().all(getContext(), pageSRL, venueMenuActivity.getVenueData().id).showSwipeRefreshLayout(true).first();
    }

    @Subscribe
    public void onResponse(live.gem.coreapp.server.request.Package.PackageAllResponse response) {
        CollectionTransformer<PackageModel> collectionTransformer = response.getData(CollectionTransformer.class);
        if (collectionTransformer.status) {
            // A follow-up page (isNext) is appended as it arrives, with no empty check and no
            // change to the placeholder. A first page replaces the rows, and null or empty data
            // clears the adapter and shows the placeholder.
            if (response.isNext()) {
                menuPackageRecyclerViewAdapter.addNewData(collectionTransformer.data);
            } else {
                if (collectionTransformer.data != null && collectionTransformer.data.size() > 0) {
                    menuPackageRecyclerViewAdapter.setNewData(collectionTransformer.data);
                    showPlaceholder(false);
                } else {
                    menuPackageRecyclerViewAdapter.setNewData(new ArrayList<>());
                    showPlaceholder(true);
                }
            }
        }
    }

    @Subscribe
    public void onResponse(live.gem.coreapp.server.request.Package.PackageDeleteResponse response) {
        // A successful delete removes the row matching the returned model and shows the
        // placeholder once no rows remain; the server's message is displayed in both outcomes.
        SingleTransformer<AndroidModel> singleTransformer = response.getData(SingleTransformer.class);

        if (singleTransformer.status) {
            menuPackageRecyclerViewAdapter.removeItem(singleTransformer.data);
            showPlaceholder(menuPackageRecyclerViewAdapter.getItemCount() <= 0);
        }

        ConfirmationDialog.showSimpleMessage(getChildFragmentManager(), singleTransformer.msg);
    }

    @Override
    public void onItemClick(PackageModel packageModel) {
        // The tapped model is given the host venue's id before the dialog opens, so an edit
        // carries the same venue id that a new package gets.
        packageModel.venue_id = venueMenuActivity.getVenueData().id;
        MenuPackageAddDialog.newInstance(packageModel, this).show(getChildFragmentManager(), MenuPackageAddDialog.TAG);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addBTN:
                // A new PackageModel built from the venue id opens the same dialog for creating a
                // package.
                MenuPackageAddDialog.newInstance(new PackageModel(venueMenuActivity.getVenueData().id), this).show(getChildFragmentManager(), MenuPackageAddDialog.TAG);
                break;
        }
    }

    @Override
    public void onDeleteClick(PackageModel packageModel) {
        // The delete request is sent only on confirm, and its result returns as a
        // PackageDeleteResponse event; cancel and close leave everything as it was.
        ConfirmationDialog.newInstance("Are you sure you want to delete " + packageModel.name + "?", "Delete", "Cancel", new ConfirmationDialog.Listener() {
            @Override
            public void onOkClicked(Object context) {
                live.gem.coreapp.server.request.Package.getDefault().delete(MenuPackageFragment.this.getContext(), packageModel.id);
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
    public void packageResponse(PackageModel packageModel) {
        // Serves both edits and additions; after the adapter merge, the placeholder follows the
        // row count.
        menuPackageRecyclerViewAdapter.updateOrCreate(packageModel);
        showPlaceholder(menuPackageRecyclerViewAdapter.getItemCount() <= 0);
    }
}
