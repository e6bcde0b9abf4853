/*
 * Fills the scanner fragment's two view fields from the inflated layout by id, failing with the
 * quoted field name if either view is missing, and clears them on unbind.
 */
package live.gem.coreapp.android.fragment.venue_owner.main;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import live.gem.coreapp.R;
import live.gem.coreapp.vendor.android.base.BaseFragment_ViewBinding;

public class VenueScannerFragment_ViewBinding extends BaseFragment_ViewBinding {
    private VenueScannerFragment target;

    @UiThread
    public VenueScannerFragment_ViewBinding(VenueScannerFragment target, View source) {
        super(target, source);

        this.target = target;

        target.scannerView = Utils.findRequiredViewAsType(source, R.id.scannerView, "field 'scannerView'", DecoratedBarcodeView.class);
        target.permissionBTN = Utils.findRequiredView(source, R.id.permissionBTN, "field 'permissionBTN'");
    }

    @Override
    public void unbind() {
        VenueScannerFragment target = this.target;
        // The target is nulled before the fields are cleared, so a second unbind throws
        // IllegalStateException instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scannerView = null;
        target.permissionBTN = null;

        super.unbind();
    }
}
