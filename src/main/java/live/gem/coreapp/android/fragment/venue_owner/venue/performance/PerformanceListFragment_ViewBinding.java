/*
 * Looks up the single RecyclerView for PerformanceListFragment and assigns it to defaultRV, then
 * clears it on unbind before the base binding releases its own views.
 */
package live.gem.coreapp.android.fragment.venue_owner.venue.performance;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import live.gem.coreapp.R;
import live.gem.coreapp.vendor.android.base.BaseFragment_ViewBinding;

public class PerformanceListFragment_ViewBinding extends BaseFragment_ViewBinding {
    private PerformanceListFragment target;


    @UiThread
    public PerformanceListFragment_ViewBinding(PerformanceListFragment target, View source) {
        super(target, source);
        this.target = target;


        target.defaultRV = Utils.findRequiredViewAsType(source, R.id.defaultRV, "field 'defaultRV'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        PerformanceListFragment target = this.target;
        // A second unbind throws here instead of clearing the field again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.defaultRV = null;

        super.unbind();
    }
}
