/*
 * Attaches a BaseScannerFragment to its layout: after the parent binding runs, the constructor
 * finds the scanner view and the permission button by id. unbind clears both and then delegates
 * upward.
 */
package live.gem.coreapp.vendor.android.base;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import live.gem.coreapp.R;

public class BaseScannerFragment_ViewBinding extends BaseFragment_ViewBinding {
  private BaseScannerFragment target;

  @UiThread
  public BaseScannerFragment_ViewBinding(BaseScannerFragment target, View source) {
    super(target, source);

    this.target = target;

    target.scannerView = Utils.findRequiredViewAsType(source, R.id.scannerView, "field 'scannerView'", DecoratedBarcodeView.class);
    target.permissionBTN = Utils.findRequiredView(source, R.id.permissionBTN, "field 'permissionBTN'");
  }

  @Override
  public void unbind() {
    BaseScannerFragment target = this.target;
    // A second unbind throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scannerView = null;
    target.permissionBTN = null;

    super.unbind();
  }
}
