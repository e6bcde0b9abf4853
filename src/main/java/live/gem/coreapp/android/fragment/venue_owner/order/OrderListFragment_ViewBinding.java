/*
 * Binds the order list fragment's views with Butter Knife and wires the sort label's click to
 * openSortMenu. The constructor assigns the list, refresh layout, sort label and search field to
 * the fragment. It also keeps the sort label's view so that unbind can detach its listener after
 * clearing the fragment's fields.
 */
package live.gem.coreapp.android.fragment.venue_owner.order;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import live.gem.coreapp.R;
import live.gem.coreapp.vendor.android.base.BaseFragment_ViewBinding;

public class OrderListFragment_ViewBinding extends BaseFragment_ViewBinding {

    private OrderListFragment target;

    private View sortTXTView;


    @UiThread
    public OrderListFragment_ViewBinding(OrderListFragment target, View source) {
        super(target, source);

        this.target = target;

        target.defaultRV = Utils.findRequiredViewAsType(source, R.id.defaultRV, "field 'defaultRV'", RecyclerView.class);
        target.pageSRL = Utils.findRequiredViewAsType(source, R.id.pageSRL, "field 'pageSRL'", SwipeRefreshLayout.class);

        View pattern;
        // The sort label is looked up once as a plain view, cast to TextView for the field, and
        // given a debouncing listener that ignores rapid repeat taps before calling openSortMenu.
        pattern = Utils.findRequiredView(source, R.id.sortTXT, "field 'sortTXT' and method 'openSortMenu'");
        target.sortTXT = Utils.castView(pattern, R.id.sortTXT, "field 'sortTXT'", TextView.class);
        sortTXTView = pattern;
        pattern.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.openSortMenu();
            }
        });

        target.searchET = Utils.findRequiredViewAsType(source, R.id.searchET, "field 'searchET'", EditText.class);
    }

    @Override
    public void unbind() {
        OrderListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.defaultRV = null;
        target.pageSRL = null;
        target.sortTXT = null;
        target.searchET = null;

        // Removing the listener keeps the view from holding a reference back to the fragment after
        // unbind.
        sortTXTView.setOnClickListener(null);
        sortTXTView = null;

        super.unbind();
    }
}
