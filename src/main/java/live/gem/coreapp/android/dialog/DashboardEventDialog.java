/*
 * Shows a paged, pull-to-refresh list of events for a given id and date in a dialog. Tapping an
 * event hands it to an optional listener and closes the dialog. onViewReady builds the list and
 * the request, and every onResume reloads the first page. Scrolling toward the end asks for the
 * next page. Responses arrive as EventBus events, but only while the dialog is between onStart and
 * onStop. onResponse appends a next page, or replaces the list and resets the scroll listener for
 * a first page.
 */
package live.gem.coreapp.android.dialog;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import icepick.State;

import live.gem.coreapp.R;
import live.gem.coreapp.android.adapter.DashboardEventRecyclerViewAdapter;
import live.gem.coreapp.data.model.api.EventModel;
import live.gem.coreapp.server.request.Event;
import live.gem.coreapp.vendor.android.base.BaseDialog;
import live.gem.coreapp.vendor.android.java.EndlessRecyclerViewScrollListener;
import live.gem.coreapp.vendor.server.request.APIRequest;
import live.gem.coreapp.vendor.server.transformer.CollectionTransformer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DashboardEventDialog extends BaseDialog implements View.OnClickListener,
    SwipeRefreshLayout.OnRefreshListener, EndlessRecyclerViewScrollListener.Callback,
    DashboardEventRecyclerViewAdapter.ClickListener {
  public static final String TAG = DashboardEventDialog.class.getName().toString();

  /**
   * These three fields are the ones DashboardEventDialog$$Icepick writes to and reads from a
   * Bundle.
   */
  @State
  int id;
  @State
  String date;
  @State
  boolean showNoEvent;

  @BindView(R.id.closeBTN)
  View closeBTN;

  @BindView(R.id.defaultRV)
  RecyclerView defaultRV;
  @BindView (R.id.pageSRL)
  SwipeRefreshLayout pageSRL;

  private LinearLayoutManager linearLayoutManager;
  private APIRequest apiRequest;

  private DashboardEventRecyclerViewAdapter dashboardEventRecyclerViewAdapter;
  private EndlessRecyclerViewScrollListener endlessRecyclerViewScrollListener;

  /**
   * Delegates with isNoEvent set to false.
   */
  public static DashboardEventDialog newInstance(int id,String date,EventListener eventListener) {
    return newInstance(id,date,eventListener,false);
  }

  public static DashboardEventDialog newInstance(int id,String date,EventListener eventListener,boolean isNoEvent) {
    DashboardEventDialog fragment = new DashboardEventDialog();

    // Fields are assigned directly, not through an arguments bundle. Only id, date and showNoEvent
    // are @State fields; eventListener is not among them.
    fragment.id = id;
    fragment.showNoEvent = isNoEvent;
    fragment.date = date;
    fragment.eventListener = eventListener;

    return fragment;
  }

  @Override
  public void onViewReady() {
    // closeBTN is the only view that routes clicks to onClick.
    this.closeBTN.setOnClickListener(this);

    this.setUpListView();
    this.setupApiRequest();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Every resume reloads from the first page, so coming back to the dialog replaces the list
    // rather than keeping the pages loaded so far.
    this.refreshList();
  }

  private void setupApiRequest() {
    // id and date are captured when the request is built, so later changes to those fields do not
    // change what this request fetches. refreshList and onLoadMore both rely on this having run.
    this.apiRequest = Event.getDefault().all(getContext(),pageSRL,id,date);
  }

  public void refreshList() {
    // first() requests the first page with the refresh spinner shown. Its response reaches
    // onResponse with isNext() false.
    this.apiRequest
        .showSwipeRefreshLayout(true)
        .first();
  }

  private void setUpListView() {
    this.pageSRL.setOnRefreshListener(this);

    this.dashboardEventRecyclerViewAdapter = new DashboardEventRecyclerViewAdapter(getContext());
    this.dashboardEventRecyclerViewAdapter.setClickListener(this);

    this.linearLayoutManager = new LinearLayoutManager(getContext());
    // The scroll listener reads positions from this layout manager and calls onLoadMore on this
    // dialog.
    this.endlessRecyclerViewScrollListener = new EndlessRecyclerViewScrollListener(this.linearLayoutManager,this);

    this.defaultRV.addOnScrollListener(this.endlessRecyclerViewScrollListener);
    this.defaultRV.setLayoutManager(this.linearLayoutManager);
    this.defaultRV.setAdapter(this.dashboardEventRecyclerViewAdapter);
  }

  @Subscribe
  public void onResponse(Event.EventAllResponse response) {
    CollectionTransformer collectionTransformer = response.getData(CollectionTransformer.class);

    // When status is false the response is ignored and the list is left unchanged.
    if(collectionTransformer.status) {
      if(response.isNext()) {
        this.dashboardEventRecyclerViewAdapter.addNewData(collectionTransformer.data);
      } else {
        // A first-page response resets the scroll listener before the adapter data is replaced, so
        // paging restarts from the new list.
        this.endlessRecyclerViewScrollListener.reset();
        this.dashboardEventRecyclerViewAdapter.setNewData(collectionTransformer.data);
      }
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    this.setDialogMatchParent();

    // Registering here pairs with unregistering in onStop, so onResponse runs only while the
    // dialog is started.
    EventBus.getDefault().register(this);
  }

  @Override
  public void onStop() {
    EventBus.getDefault().unregister(this);
    super.onStop();
  }

  @Override
  public int onLayoutSet() {
    return R.layout.dialog_dashboard_event;
  }

  @Override
  public void onClick(View view) {
    // Only closeBTN has this dialog as its click listener, so any other id falls through with no
    // effect.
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
    // The page size and last index are not used; apiRequest decides which page comes next.
    this.apiRequest.nextPage();
  }

  @Override
  public void onItemClick(EventModel eventModel) {
     // A null listener is skipped, and the dialog still dismisses after the tap.
     if(this.eventListener!=null) {
       this.eventListener.forEventDisplay(eventModel);
     }

     this.dismiss();
  }

  public interface EventListener {
    void forEventDisplay(EventModel eventModel);
  }

  private EventListener eventListener;
}
