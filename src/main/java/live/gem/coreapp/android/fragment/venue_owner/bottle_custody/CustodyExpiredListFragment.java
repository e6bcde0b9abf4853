/*
 * Reuses the custody list screen it extends to show expired custodies for one venue. It swaps in
 * an "expired" filter on the list request and its own handling of the shared response event.
 */
package live.gem.coreapp.android.fragment.venue_owner.bottle_custody;

import live.gem.coreapp.server.request.BottleCustody;
import live.gem.coreapp.vendor.server.transformer.CollectionTransformer;

import org.greenrobot.eventbus.Subscribe;

public class CustodyExpiredListFragment extends CustodyActiveListFragment {

  /**
   * Only venueId is set; the other list state comes from the parent class.
   */
  public static CustodyExpiredListFragment newInstance(int venueId) {
    CustodyExpiredListFragment fragment = new CustodyExpiredListFragment();
    fragment.venueId = venueId;

    return fragment;
  }

  @Override
  protected void refreshList(String attribute) {
    // The request keeps the swipe layout and the attribute of the parent, and asks for the
    // "expired" set. first() starts loading from the first page.
    apiRequest = BottleCustody.getDefault().all(getContext(), pageSRL, venueId, attribute, "expired");
    apiRequest.first();
  }

  @Subscribe
  @Override
  public void onResponse(BottleCustody.BottleCustodyAllResponse response) {
    CollectionTransformer collectionTransformer = response.getData(CollectionTransformer.class);

    // All list replies share this event type, so replies whose status_code is not EXPIRED_LIST
    // (compared ignoring case) are ignored. Because this method overrides the parent's, the
    // parent's handling does not run for this fragment.
    if (collectionTransformer.status && collectionTransformer.status_code.equalsIgnoreCase("EXPIRED_LIST")) {
      // A next-page reply is appended. Any other reply resets the endless-scroll listener and
      // replaces the list, so paging starts again from the top.
      if (response.isNext()) {
        custodyListAdapter.addNewData(collectionTransformer.data);
      } else {
        endlessRecyclerViewScrollListener.reset();
        custodyListAdapter.setNewData(collectionTransformer.data);
      }
    }
  }
}
