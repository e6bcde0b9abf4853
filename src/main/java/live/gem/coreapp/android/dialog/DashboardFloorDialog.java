/*
 * Shows a paged, pull-to-refresh list of floor plans related to a key, id and date in a dialog. A
 * tap passes the chosen floor plan to an optional listener and then dismisses the dialog.
 * onViewReady wires the list and builds the request, and each onResume loads the first page.
 * Reaching the end of the list asks for the next page. Results come back as EventBus events, which
 * onResponse receives only between onStart and onStop. A first page replaces the list and resets
 * the scroll listener; a next page is appended.
 */
package live.gem.coreapp.android.dialog;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import icepick.State;

import live.gem.coreapp.R;
import live.gem.coreapp.android.adapter.DashboardFloorRecyclerViewAdapter;
import live.gem.coreapp.data.model.api.FloorPlanModel;
import live.gem.coreapp.server.request.FloorPlan;
import live.gem.coreapp.vendor.android.base.BaseDialog;
import live.gem.coreapp.vendor.android.java.EndlessRecyclerViewScrollListener;
import live.gem.coreapp.vendor.server.request.APIRequest;
import live.gem.coreapp.vendor.server.transformer.CollectionTransformer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DashboardFloorDialog extends BaseDialog implements View.OnClickListener,
    SwipeRefreshLayout.OnRefreshListener, EndlessRecyclerViewScrollListener.Callback,
    DashboardFloorRecyclerViewAdapter.ClickListener {

  public static final String TAG = DashboardFloorDialog.class.getName().toString();

  /**
   * These three fields are the ones DashboardFloorDialog$$Icepick saves and restores.
   */
  @State
  String key;

  @State
  int id;

  @State
  String date;

  @BindView(R.id.closeBTN)
  View closeBTN;

  @BindView(R.id.defaultRV)
  RecyclerView defaultRV;
  @BindView (R.id.pageSRL)
  SwipeRefreshLayout pageSRL;

  private LinearLayoutManager linearLayoutManager;
  private APIRequest apiRequest;

  private DashboardFloorRecyclerViewAdapter dashboardFloorRecyclerViewAdapter;
  private EndlessRecyclerViewScrollListener endlessRecyclerViewScrollListener;

  public static DashboardFloorDialog newInstance(String key,int id,String date,FloorListener floorListener) {
    DashboardFloorDialog fragment = new DashboardFloorDialog();

    // Set directly on the instance. key, id and date are @State fields, but floorListener is not
    // among them.
    fragment.key = key;
    fragment.id = id;
    fragment.date = date;

    fragment.floorListener = floorListener;

    return fragment;
  }

  @Override
  public void onViewReady() {
    // Only the close button sends clicks to onClick.
    this.closeBTN.setOnClickListener(this);

    this.setUpListView();
    this.setupApiRequest();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Each resume requests the first page again, so the loaded pages are replaced rather than
    // kept.
    this.refreshList();
  }

  private void setupApiRequest() {
    // key, id and date are read once here, so the request keeps those values even if the fields
    // change later. refreshList and onLoadMore need this request to exist.
    this.apiRequest = FloorPlan.getDefault().getRelatedFloorPlans(getContext(),this.pageSRL,this.key,this.id,this.date);
  }

  public void refreshList() {
    // first() loads the first page with the spinner visible. Its response arrives with isNext()
    // false, which replaces the list in onResponse.
    this.apiRequest
        .showSwipeRefreshLayout(true)
        .first();
  }

  private void setUpListView() {
    this.pageSRL.setOnRefreshListener(this);

    this.dashboardFloorRecyclerViewAdapter = new DashboardFloorRecyclerViewAdapter(getContext());
    this.dashboardFloorRecyclerViewAdapter.setClickListener(this);

    this.linearLayoutManager = new LinearLayoutManager(getContext());
    // The endless scroll listener tracks positions through this layout manager and calls back
    // onLoadMore here.
    this.endlessRecyclerViewScrollListener = new EndlessRecyclerViewScrollListener(this.linearLayoutManager,this);

    this.defaultRV.addOnScrollListener(this.endlessRecyclerViewScrollListener);
    this.defaultRV.setLayoutManager(this.linearLayoutManager);
    this.defaultRV.setAdapter(this.dashboardFloorRecyclerViewAdapter);
  }

  @Subscribe
  public void onResponse(FloorPlan.FloorPlanAllResponse response) {
    CollectionTransformer collectionTransformer = response.getData(CollectionTransformer.class);

    // A response whose status is false changes nothing in the list.
    if(collectionTransformer.status) {
      if(response.isNext()) {
        this.dashboardFloorRecyclerViewAdapter.addNewData(collectionTransformer.data);
      } else {
        // Resetting before setNewData keeps the scroll listener's paging state in step with the
        // freshly replaced list.
        this.endlessRecyclerViewScrollListener.reset();
        this.dashboardFloorRecyclerViewAdapter.setNewData(collectionTransformer.data);
      }
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    this.setDialogMatchParent();

    // Registered only while started and unregistered in onStop, so responses that arrive while
    // stopped never reach onResponse.
    EventBus.getDefault().register(this);
  }

  @Override
  public void onStop() {
    EventBus.getDefault().unregister(this);
    super.onStop();
  }

  @Override
  public int onLayoutSet() {
    return R.layout.dialog_dashboard_floor;
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.closeBTN:
        this.dismiss();
        break;
    }
  }

  @Override
  public void onRefresh() {
    this.refreshList();
  }

  @Override
  public void onLoadMore(int pageLength, int itemLastIndex) {
    // The arguments are ignored; apiRequest keeps its own page position.
    this.apiRequest.nextPage();
  }

  @Override
  public void onItemClick(FloorPlanModel floorPlanModel) {
    // When no listener was given, the tap only dismisses the dialog.
    if(this.floorListener!=null) {
      this.floorListener.forFloorDisplay(floorPlanModel);
    }

    this.dismiss();
  }

  public interface FloorListener {
    void forFloorDisplay(FloorPlanModel floorPlanModel);
  }

  private FloorListener floorListener;
}
