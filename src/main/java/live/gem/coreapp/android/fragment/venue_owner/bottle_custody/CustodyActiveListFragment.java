/*
 * Requests the venue's "active" custody entries page by page through BottleCustody and shows them
 * in CustodyListAdapter. Each refresh replaces apiRequest and asks for the first page; scrolling
 * near the end asks the same request for its next page; both kinds of answer come back as
 * BottleCustodyAllResponse events on EventBus. A first-page answer resets the scroll listener and
 * replaces the rows, while a next-page answer appends. Events are received only between onStart
 * and onStop.
 */
package live.gem.coreapp.android.fragment.venue_owner.bottle_custody;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import live.gem.coreapp.R;
import live.gem.coreapp.android.activity.venue_owner.BottleCustodyActivity;
import live.gem.coreapp.android.adapter.CustodyListAdapter;
import live.gem.coreapp.data.model.api.BottleCustodyModel;
import live.gem.coreapp.server.request.BottleCustody;
import live.gem.coreapp.vendor.android.base.BaseFragment;
import live.gem.coreapp.vendor.android.java.EndlessRecyclerViewScrollListener;
import live.gem.coreapp.vendor.server.request.APIRequest;
import live.gem.coreapp.vendor.server.transformer.CollectionTransformer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The venue's bottles in custody ("active"), with pull-to-refresh and endless paging. A tap opens
 * the bottle's details. Reloads on every resume, so it is current after the details screen.
 */
public class CustodyActiveListFragment extends BaseFragment implements CustodyListAdapter.ClickListener,
    EndlessRecyclerViewScrollListener.Callback, SwipeRefreshLayout.OnRefreshListener {

  @BindView(R.id.defaultRV)
  RecyclerView defaultRV;
  @BindView(R.id.pageSRL)
  SwipeRefreshLayout pageSRL;

  /**
   * Set only through newInstance; a fragment created any other way queries venue 0.
   */
  int venueId;
  /**
   * Replaced on every refresh, so nextPage always continues the latest query.
   */
  APIRequest apiRequest;
  CustodyListAdapter custodyListAdapter;
  EndlessRecyclerViewScrollListener endlessRecyclerViewScrollListener;

  public static CustodyActiveListFragment newInstance(int venueId) {
    CustodyActiveListFragment fragment = new CustodyActiveListFragment();
    fragment.venueId = venueId;

    return fragment;
  }

  @Override
  public int onLayoutSet() {
    return R.layout.fragment_recylerview_with_swiperefresh;
  }

  @Override
  public void onViewReady() {
    pageSRL.setOnRefreshListener(this);

    custodyListAdapter = new CustodyListAdapter(getContext());
    custodyListAdapter.setClickListener(this);

    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
    // The scroll listener watches the same layout manager the list uses, so its end-of-list check
    // sees the real rows.
    endlessRecyclerViewScrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager, this);

    defaultRV.addOnScrollListener(endlessRecyclerViewScrollListener);
    defaultRV.setLayoutManager(linearLayoutManager);
    defaultRV.setAdapter(custodyListAdapter);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Reloading here, while registered for events since onStart, also picks up changes made on the
    // details screen.
    refreshList("");
  }

  /**
   * attribute is the search keyword. Loads the first page of the active entries.
   */
  protected void refreshList(String attribute) {
    // The "active" status is the filter; an empty attribute means no keyword.
    apiRequest = BottleCustody.getDefault().all(getContext(), pageSRL, venueId, attribute, "active");
    apiRequest.first();
  }

  @Override
  public void onStart() {
    super.onStart();
    // Registered only while started, so answers arriving while stopped are dropped; the onResume
    // reload makes up for them.
    EventBus.getDefault().register(this);
  }

  @Override
  public void onStop() {
    EventBus.getDefault().unregister(this);
    super.onStop();
  }

  @Subscribe
  public void onResponse(BottleCustody.BottleCustodyAllResponse response) {
    // Both checks below read the transformer, so a failed answer changes no rows.
    CollectionTransformer collectionTransformer = response.getData(CollectionTransformer.class);

    // The expired tab's responses share this event type and are left to it.
    if (collectionTransformer.status && !"EXPIRED_LIST".equalsIgnoreCase(collectionTransformer.status_code)) {
      // Next-page answers extend the list; any other successful answer is treated as a new first
      // page.
      if (response.isNext()) {
        custodyListAdapter.addNewData(collectionTransformer.data);
      } else {
        // Resetting before replacing lets paging start again from the top of the new list.
        endlessRecyclerViewScrollListener.reset();
        custodyListAdapter.setNewData(collectionTransformer.data);
      }
    }
  }

  @Override
  public void onItemClick(BottleCustodyModel model) {
    // Assumes the host activity is a BottleCustodyActivity; the details screen is keyed by the
    // entry's custody id.
    startActivity(((BottleCustodyActivity) getActivity()).getBottleCustodyBottleActivity("details", model.bottle_custody_id));
  }

  @Override
  public void onRefresh() {
    refreshList("");
  }

  @Override
  public void onLoadMore(int page, int totalItemsCount) {
    // The page numbers are ignored: the current apiRequest keeps its own position, and onResume
    // has set it before any scroll can call this.
    apiRequest.nextPage();
  }
}
