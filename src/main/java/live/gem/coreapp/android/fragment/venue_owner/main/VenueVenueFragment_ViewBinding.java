/*
 * Binds the venue list fragment's views with Butter Knife. The constructor finds the recycler
 * view, the add button and the swipe-refresh layout in the inflated source view and writes them
 * into the fragment's fields, and unbind clears those fields before the base binding releases its
 * own.
 */
package live.gem.coreapp.android.fragment.venue_owner.main;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import live.gem.coreapp.R;
import live.gem.coreapp.vendor.android.base.BaseFragment_ViewBinding;

public class VenueVenueFragment_ViewBinding extends BaseFragment_ViewBinding {

    private VenueVenueFragment target;

    @UiThread
    public VenueVenueFragment_ViewBinding(VenueVenueFragment target, View source) {
        super(target, source);

        this.target = target;

        target.defaultRV = Utils.findRequiredViewAsType(source, R.id.defaultRV, "field 'defaultRV'", RecyclerView.class);
        target.addBTN = Utils.findRequiredView(source, R.id.addBTN, "field 'addBTN'");
        target.pageSRL = Utils.findRequiredViewAsType(source, R.id.pageSRL, "field 'pageSRL'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        VenueVenueFragment target = this.target;
        // A second unbind finds target already null and throws, so each binding can be unbound
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.defaultRV = null;
        target.addBTN = null;
        target.pageSRL = null;

        super.unbind();
    }
}
