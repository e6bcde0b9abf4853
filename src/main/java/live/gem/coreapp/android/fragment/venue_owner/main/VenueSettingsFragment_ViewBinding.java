/*
 * Fills the settings fragment's list and sign-out fields from the inflated layout by id, failing
 * with the quoted field name if either view is missing, and clears them on unbind.
 */
package live.gem.coreapp.android.fragment.venue_owner.main;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import live.gem.coreapp.R;
import live.gem.coreapp.vendor.android.base.BaseFragment_ViewBinding;
import live.gem.coreapp.vendor.android.widget.ExpandableHeightListView;

public class VenueSettingsFragment_ViewBinding extends BaseFragment_ViewBinding {
    private VenueSettingsFragment target;

    @UiThread
    public VenueSettingsFragment_ViewBinding(VenueSettingsFragment target, View source) {
        super(target, source);

        this.target = target;

        target.defaultLV = Utils.findRequiredViewAsType(source, R.id.defaultLV, "field 'defaultLV'", ExpandableHeightListView.class);
        target.signOutBTN = Utils.findRequiredView(source, R.id.signOutBTN, "field 'signOutBTN'");
    }

    @Override
    public void unbind() {
        VenueSettingsFragment target = this.target;
        // The target is nulled before the fields are cleared, so a second unbind throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.defaultLV = null;
        target.signOutBTN = null;

        super.unbind();
    }
}
