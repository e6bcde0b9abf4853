/*
 * Connects the order details fragment to its layout with Butter Knife. The constructor finds the
 * name, date, table and status text views, the item list and the swipe-refresh layout in the
 * source view and writes them into the fragment's package-visible fields. unbind clears the same
 * fields in the same order.
 */
package live.gem.coreapp.android.fragment.venue_owner.order;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import live.gem.coreapp.R;
import live.gem.coreapp.vendor.android.base.BaseFragment_ViewBinding;

public class OrderDetailsFragment_ViewBinding extends BaseFragment_ViewBinding {

    private OrderDetailsFragment target;

    @UiThread
    public OrderDetailsFragment_ViewBinding(OrderDetailsFragment target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if the layout lacks the id or the view has another type, so the
        // layout must hold all six views.
        target.nameTXT = Utils.findRequiredViewAsType(source, R.id.nameTXT, "field 'nameTXT'", TextView.class);
        target.dateTXT = Utils.findRequiredViewAsType(source, R.id.dateTXT, "field 'dateTXT'", TextView.class);
        target.tableTXT = Utils.findRequiredViewAsType(source, R.id.tableTXT, "field 'tableTXT'", TextView.class);
        target.statusTXT = Utils.findRequiredViewAsType(source, R.id.statusTXT, "field 'statusTXT'", TextView.class);
        target.defaultRV = Utils.findRequiredViewAsType(source, R.id.defaultRV, "field 'defaultRV'", RecyclerView.class);
        target.pageSRL = Utils.findRequiredViewAsType(source, R.id.pageSRL, "field 'pageSRL'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        OrderDetailsFragment target = this.target;
        // Unbinding twice throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nameTXT = null;
        target.dateTXT = null;
        target.tableTXT = null;
        target.statusTXT = null;
        target.defaultRV = null;
        target.pageSRL = null;

        // The fragment's own fields are cleared before the base binding is released.
        super.unbind();
    }
}
