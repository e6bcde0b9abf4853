/*
 * Shows a full-screen dialog listing venues, loaded page by page from the venue API, and hands the
 * tapped venue back to the caller. onViewReady wires the close button, the list, swipe refresh and
 * the request object. onResume and pull-to-refresh ask for the first page, and scrolling near the
 * end asks for the next one. Results arrive as EventBus events, which reach onResponse only
 * between onStart and onStop, and either replace or extend the adapter's data.
 */
package live.gem.coreapp.android.dialog;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import live.gem.coreapp.R;
import live.gem.coreapp.android.adapter.DashboardVenueRecyclerViewAdapter;
import live.gem.coreapp.data.model.api.VenueModel;
import live.gem.coreapp.server.request.Venue;
import live.gem.coreapp.vendor.android.base.BaseDialog;
import live.gem.coreapp.vendor.android.java.EndlessRecyclerViewScrollListener;
import live.gem.coreapp.vendor.server.request.APIRequest;
import live.gem.coreapp.vendor.server.transformer.CollectionTransformer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DashboardVenueDialog extends BaseDialog implements View.OnClickListener , SwipeRefreshLayout.OnRefreshListener,
        EndlessRecyclerViewScrollListener.Callback, DashboardVenueRecyclerViewAdapter.ClickListener {

    public final static String TAG = DashboardVenueDialog.class.getName().toString();

    @BindView(R.id.closeBTN)
    View closeBTN;

    @BindView(R.id.defaultRV)
    RecyclerView defaultRV;

    @BindView(R.id.pageSRL)
    SwipeRefreshLayout pageSRL;

    /**
     * Each factory sets just one of these two listeners and leaves the other null, which is why
     * onItemClick checks both.
     */
    private VenueListener venueListener;
    private VenueExtraListener venueExtraListener;
    /**
     * Opaque value from the second factory, passed back untouched to VenueExtraListener along with
     * the chosen venue.
     */
    private Object object;

    public static DashboardVenueDialog newInstance(VenueListener venueListener){
        DashboardVenueDialog dialog = new DashboardVenueDialog();
        dialog.venueListener = venueListener;
        return dialog;
    }

    public static DashboardVenueDialog newInstance(VenueExtraListener venueExtraListener, Object object){
        DashboardVenueDialog dialog = new DashboardVenueDialog();
        dialog.venueExtraListener = venueExtraListener;
        dialog.object = object;
        return dialog;
    }

    /**
     * Created once in onViewReady and reused for first-page, refresh and next-page calls.
     */
    private APIRequest apiRequest;
    private DashboardVenueRecyclerViewAdapter dashboardVenueRecyclerViewAdapter;
    private LinearLayoutManager linearLayoutManager;
    private EndlessRecyclerViewScrollListener endlessRecyclerViewScrollListener;

    public interface VenueListener {
        void forVenueDisplay(VenueModel venueModel);
    }

    public interface VenueExtraListener {
        void forVenueDisplay(VenueModel venueModel, Object object);
    }

    @Override
    public int onLayoutSet() {
        return R.layout.dialog_dashboard_venue;
    }

    @Override
    public void onViewReady() {
        closeBTN.setOnClickListener(this);

        setUpListView();

        setupApiRequest();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads the first page on every resume; this needs apiRequest to have been set by
        // setupApiRequest beforehand.
        refreshList();
    }

    private void setupApiRequest(){
        // pageSRL is handed to the request with the context; refreshList then asks the request to
        // show that spinner.
        apiRequest = Venue.getDefault().all(getContext(), pageSRL);
    }

    public void refreshList(){
        apiRequest.showSwipeRefreshLayout(true).first();
    }

    private void setUpListView(){
        pageSRL.setOnRefreshListener(this);

        dashboardVenueRecyclerViewAdapter = new DashboardVenueRecyclerViewAdapter(getContext());
        dashboardVenueRecyclerViewAdapter.setClickListener(this);

        linearLayoutManager = new LinearLayoutManager(getContext());
        // The scroll listener watches the same layout manager the RecyclerView uses and calls
        // onLoadMore on this dialog.
        endlessRecyclerViewScrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager, this);

        defaultRV.addOnScrollListener(endlessRecyclerViewScrollListener);
        defaultRV.setLayoutManager(linearLayoutManager);
        defaultRV.setAdapter(dashboardVenueRecyclerViewAdapter);
    }

    @Subscribe
    public void onResponse(Venue.VenueAllResponse response){
        CollectionTransformer collectionTransformer = response.getData(CollectionTransformer.class);

        // A failed status leaves the list as it was.
        if(collectionTransformer.status){
            // A next-page response appends. Any other response counts as a fresh first page, so
            // the scroll listener is reset before the data is replaced and load-more can start
            // over.
            if(response.isNext()){
                dashboardVenueRecyclerViewAdapter.addNewData(collectionTransformer.data);
            }else{
                endlessRecyclerViewScrollListener.reset();
                dashboardVenueRecyclerViewAdapter.setNewData(collectionTransformer.data);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        setDialogMatchParent();
        // Because of this pairing with onStop, a response that arrives while the dialog is stopped
        // never reaches onResponse.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.closeBTN:
                dismiss();
                break;
        }
    }

    @Override
    public void onItemClick(VenueModel venueModel) {
        // If both listeners were set, both would be notified; the dialog closes after every pick.
        if(venueListener != null)
            venueListener.forVenueDisplay(venueModel);

        if(venueExtraListener != null)
            venueExtraListener.forVenueDisplay(venueModel, object);

        dismiss();
    }

    @Override
    public void onRefresh() {
        refreshList();
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount) {
        // page and totalItemsCount are ignored; the request object decides which page comes next.
        apiRequest.nextPage();
    }
}
