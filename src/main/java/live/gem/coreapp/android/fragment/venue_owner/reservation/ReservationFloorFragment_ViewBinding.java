/*
 * Binds the floor fragment's web view, floor button, hint, footer and save views from the inflated
 * layout, and nulls them again on unbind, releasing the base binding last.
 */
package live.gem.coreapp.android.fragment.venue_owner.reservation;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import live.gem.coreapp.R;
import live.gem.coreapp.vendor.android.base.BaseFragment_ViewBinding;

public class ReservationFloorFragment_ViewBinding extends BaseFragment_ViewBinding {
    private ReservationFloorFragment target;

    @UiThread
    public ReservationFloorFragment_ViewBinding(ReservationFloorFragment target, View source) {
        super(target, source);

        this.target = target;

        // floorWV and floorBTN are checked against WebView and TextView. The other three views
        // only need to exist under their ids.
        target.floorWV  = Utils.findRequiredViewAsType(source, R.id.floorWV, "field 'floorWV'", WebView.class);
        target.floorBTN = Utils.findRequiredViewAsType(source, R.id.floorBTN, "field 'floorBTN'", TextView.class);
        target.hintTXT  = Utils.findRequiredView(source, R.id.hintTXT, "field 'hintTXT'");
        target.footerCON  = Utils.findRequiredView(source, R.id.footerCON, "field 'footerCON'");
        target.saveBTN  = Utils.findRequiredView(source, R.id.saveBTN, "field 'saveBTN'");
    }

    @Override
    public void unbind() {
        ReservationFloorFragment target = this.target;
        // Unbinding twice throws, since target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.floorWV = null;
        target.floorBTN = null;
        target.hintTXT  = null;
        target.footerCON = null;
        target.saveBTN  = null;

        // Base fields are released after this class's own fields are nulled.
        super.unbind();
    }
}
