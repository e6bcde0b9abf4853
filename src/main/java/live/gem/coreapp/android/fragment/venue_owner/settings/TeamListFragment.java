/*
 * Shows the staff list of one venue, with search, paging, pull-to-refresh, venue switching,
 * spreadsheet export and links to the create or edit staff screen. On each resume a Dashboard
 * request runs, and its DashboardShowResponse reaches onResponse through EventBus. forVenueDisplay
 * then stores the venue id in venueTXT's tag and calls refreshList, whose TeamAllResponse fills
 * the adapter. That tag holds the shared state: the list request, the export URL and the staff
 * access check all read the venue id from it. Responses are only received between onStart and
 * onStop, while the fragment is registered.
 */
package live.gem.coreapp.android.fragment.venue_owner.settings;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import java.util.ArrayList;

import live.gem.coreapp.R;
import live.gem.coreapp.android.activity.venue_owner.VenueSettingsActivity;
import live.gem.coreapp.android.adapter.StaffRecyclerViewAdapter;
import live.gem.coreapp.android.dialog.ConfirmationDialog;
import live.gem.coreapp.android.dialog.DashboardVenueDialog;
import live.gem.coreapp.config.Url;
import live.gem.coreapp.data.model.api.DashboardModel;
import live.gem.coreapp.data.model.api.UserModel;
import live.gem.coreapp.data.model.api.VenueModel;
import live.gem.coreapp.server.request.Dashboard;
import live.gem.coreapp.server.request.Team;
import live.gem.coreapp.vendor.android.base.BaseFragment;
import live.gem.coreapp.vendor.android.java.DownloadFileManager;
import live.gem.coreapp.vendor.android.java.EndlessRecyclerViewScrollListener;
import live.gem.coreapp.vendor.android.java.SearchEditTextManager;
import live.gem.coreapp.vendor.android.java.StringFormatter;
import live.gem.coreapp.vendor.server.request.APIRequest;
import live.gem.coreapp.vendor.server.transformer.CollectionTransformer;
import live.gem.coreapp.vendor.server.transformer.SingleTransformer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TeamListFragment extends BaseFragment implements View.OnClickListener , SwipeRefreshLayout.OnRefreshListener, StaffRecyclerViewAdapter.ClickListener, EndlessRecyclerViewScrollListener.Callback, SearchEditTextManager.SearchCallback, DashboardVenueDialog.VenueListener, DownloadFileManager.DownloadCallback{

    public static final String TAG = TeamListFragment.class.getName().toString();

    /**
     * These view fields are assigned by TeamListFragment_ViewBinding and set back to null when it
     * unbinds.
     */
    @BindView(R.id.defaultRV) RecyclerView defaultRV;
    @BindView(R.id.exportTXT) TextView exportTXT;
    @BindView(R.id.venueTXT) TextView venueTXT;
    @BindView(R.id.staffBTN) View staffBTN;
    @BindView(R.id.searchET) EditText searchET;
    @BindView(R.id.pageSRL) SwipeRefreshLayout pageSRL;

    /**
     * Holds the latest list request so onLoadMore can ask it for the next page with the same venue
     * and keyword. Each refreshList replaces it.
     */
    private APIRequest apiRequest;

    private VenueSettingsActivity venueSettingsActivity;
    private StaffRecyclerViewAdapter staffRecyclerViewAdapter;
    private LinearLayoutManager linearLayoutManager;
    private EndlessRecyclerViewScrollListener endlessRecyclerViewScrollListener;
    private SearchEditTextManager searchEditTextManager;
    private DownloadFileManager downloadFileManager;

    public static TeamListFragment newInstance() {
        return new TeamListFragment();
    }

    @Override
    public int onLayoutSet() {
        return R.layout.fragment_team_list;
    }

    @Override
    public void onViewReady() {
        // Assumes the host activity is a VenueSettingsActivity; any other host makes this cast
        // throw ClassCastException.
        this.venueSettingsActivity = (VenueSettingsActivity)this.getContext();

        this.venueSettingsActivity.setTitle("TEAM LIST");
        this.exportTXT.setOnClickListener(this);
        this.venueTXT.setOnClickListener(this);
        this.staffBTN.setOnClickListener(this);
        // The export link is enabled only when checkAccessVenue accepts the venue_owner role.
        this.exportTXT.setEnabled(this.checkAccessVenue(new String[]{"venue_owner"}));
        this.searchEditTextManager = SearchEditTextManager.newInstance(this.searchET, this);
        // The download file name is "Team" followed by a random name ending in ".xlsx", fixed once
        // per view.
        this.downloadFileManager = DownloadFileManager.newInstance(this.getContext(), "Team" + DownloadFileManager.generateRandomName(".xlsx"), this);

        this.setUpListView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is not loaded here directly: the dashboard response leads to forVenueDisplay,
        // which calls refreshList.
        this.requestInitial();
    }

    private void requestInitial() {
        // Sends the venue id currently stored in venueTXT's tag.
        Dashboard.getDefault().initial(this.getContext(), StringFormatter.parseInt(this.venueTXT.getTag()), 0, 0, "");
    }

    private void setUpListView() {
        this.pageSRL.setOnRefreshListener(this);
        this.staffRecyclerViewAdapter = new StaffRecyclerViewAdapter(this.getContext());
        this.staffRecyclerViewAdapter.setClickListener(this);
        this.linearLayoutManager = new LinearLayoutManager(this.getContext());
        // The scroll listener shares linearLayoutManager with the RecyclerView, so it reads
        // positions from the same layout that draws the list.
        this.endlessRecyclerViewScrollListener = new EndlessRecyclerViewScrollListener(this.linearLayoutManager, this);
        this.defaultRV.addOnScrollListener(this.endlessRecyclerViewScrollListener);
        this.defaultRV.setLayoutManager(this.linearLayoutManager);
        this.defaultRV.setAdapter(this.staffRecyclerViewAdapter);
    }

    /**
     * Starts a first-page request for the tagged venue and the given keyword. It keeps the request
     * so later pages continue the same query.
     */
    public void refreshList(String keyword) {
        this.apiRequest = Team.getDefault().all(this.getContext(), this.pageSRL, StringFormatter.parseInt(this.venueTXT.getTag()), keyword);
        this.apiRequest.showSwipeRefreshLayout(true).first();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registration is paired with onStop, so responses that arrive while the fragment is
        // stopped are not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);

        super.onStop();
    }

    @Subscribe
    public void onResponse(Team.TeamAllResponse response) {
        CollectionTransformer collectionTransformer = response.getData(CollectionTransformer.class);

        if (collectionTransformer.status) {
            if (response.isNext()) {
                this.staffRecyclerViewAdapter.addNewData(collectionTransformer.data);
            } else {
                // Resets the endless-scroll state so paging starts over for the new first page.
                this.endlessRecyclerViewScrollListener.reset();

                // Turns null data into an empty list so the adapter and the size check below both
                // get a list. For example, a search with no matches shows the placeholder.
                if (collectionTransformer.data == null) {
                    collectionTransformer.data = new ArrayList<>();
                }

                this.staffRecyclerViewAdapter.setNewData(collectionTransformer.data);

                if (collectionTransformer.data.size() > 0) {
                    showPlaceholder(false);
                } else {
                    showPlaceholder(true);
                }
            }
        }
    }

    @Subscribe
    public void onResponse(Dashboard.DashboardShowResponse response) {
        // Casts the data to DashboardModel and uses only its venue, which triggers the list load.
        SingleTransformer singleTransformer = response.getData(SingleTransformer.class);

        if (singleTransformer.status) {
            this.forVenueDisplay(((DashboardModel)singleTransformer.data).venue);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exportTXT :
                this.export();
                break;
            case R.id.staffBTN :
                this.staff();
                break;
            case R.id.venueTXT :
                this.openDashboardVenueDialog();
                break;
        }
    }

    private void export() {
        // Checks the venue_owner role again at click time and calls accessLimit when it fails.
        if (this.checkAccessVenue(new String[]{"venue_owner"})) {
            // Builds the export URL from the server URL plus the tagged venue id; a tag of "12"
            // gives "...?venue_id=12".
            String url = APIRequest.getServerUrl(Url.getTeamExport()) + "?venue_id=" + StringFormatter.parseInt(this.venueTXT.getTag());

            this.downloadFileManager.downloadWithPermissionGranted(url);
        } else {
            this.accessLimit();
        }
    }

    private void staff() {
        // Unlike export, this check is made against the selected venue id and also accepts the
        // manager role.
        if (this.checkAccessVenue(StringFormatter.parseInt(this.venueTXT.getTag()), new String[]{"venue_owner", "manager"})) {
            // Passing no user id opens the team_create screen for a new member; onItemClick passes
            // a member's id to the same screen.
            this.venueSettingsActivity.startVenueSettingsActivity("team_create");
        } else {
            this.accessLimit();
        }
    }

    private void openDashboardVenueDialog() {
        // The dialog gets this fragment as its VenueListener, so picking a venue comes back
        // through forVenueDisplay.
        DashboardVenueDialog.newInstance(this).show(this.getChildFragmentManager(), DashboardVenueDialog.TAG);
    }

    @Override
    public void forVenueDisplay(VenueModel venueModel) {
        // The id is stored as a String tag and read back with StringFormatter.parseInt by every
        // request that needs it.
        this.venueTXT.setTag(String.valueOf(venueModel.id));
        this.venueTXT.setText(venueModel.venue_name);
        // Reloads the list for the new venue and keeps the current search text.
        this.refreshList(this.searchET.getText().toString());
    }

    @Override
    public void onRefresh() {
        this.refreshList(this.searchET.getText().toString());
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount) {
        // Relies on refreshList having stored apiRequest first.
        this.apiRequest.nextPage();
    }

    @Override
    public void onItemClick(UserModel userModel) {
        this.venueSettingsActivity.startVenueSettingsActivity("team_create", userModel.id);
    }

    @Override
    public void searchCallback(final String keyword) {
        // Posts the refresh to the UI thread because refreshList changes views such as the
        // SwipeRefreshLayout.
        this.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TeamListFragment.this.refreshList(keyword);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result on so DownloadFileManager can act on the answer to its own permission
        // request.
        this.downloadFileManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onFileDownloadCompleted() {
        // Shown when the export file has finished downloading.
        ConfirmationDialog.showSimpleMessage(this.getChildFragmentManager(), "Download completed.");
    }
}
