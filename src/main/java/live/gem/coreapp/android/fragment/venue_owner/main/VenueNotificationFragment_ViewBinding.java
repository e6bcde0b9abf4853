/*
 * Finds the notification fragment's RecyclerView and SwipeRefreshLayout by id, checking their
 * types, and clears both on unbind.
 */
package live.gem.coreapp.android.fragment.venue_owner.main;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import live.gem.coreapp.R;
import live.gem.coreapp.vendor.android.base.BaseFragment_ViewBinding;

public class VenueNotificationFragment_ViewBinding extends BaseFragment_ViewBinding {
  private VenueNotificationFragment target;

  @UiThread
  public VenueNotificationFragment_ViewBinding(VenueNotificationFragment target, View source) {
    super(target, source);

    this.target = target;

    target.defaultRV = Utils.findRequiredViewAsType(source, R.id.defaultRV, "field 'defaultRV'", RecyclerView.class);
    target.pageSRL = Utils.findRequiredViewAsType(source, R.id.pageSRL, "field 'pageSRL'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    VenueNotificationFragment target = this.target;
    // A second unbind throws, because the first one clears the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.defaultRV = null;
    target.pageSRL = null;

    super.unbind();
  }
}
