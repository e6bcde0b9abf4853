/*
 * ButterKnife binding that fills the scanner view and permission button fields of
 * QRScannerActivity and clears them again on unbind, extending the base activity binding.
 */
package live.gem.coreapp.android.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import live.gem.coreapp.R;
import live.gem.coreapp.vendor.android.base.BaseActivity_ViewBinding;

public class QRScannerActivity_ViewBinding extends BaseActivity_ViewBinding {
  private QRScannerActivity target;

  @UiThread
  public QRScannerActivity_ViewBinding(QRScannerActivity target) {
    // With no source view given, the views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QRScannerActivity_ViewBinding(QRScannerActivity target, View source) {
    super(target, source);

    this.target = target;

    // Both views are required, so a layout that lacks either id fails at bind time instead of
    // leaving a null field.
    target.scannerView = Utils.findRequiredViewAsType(source, R.id.scannerView, "field 'scannerView'", DecoratedBarcodeView.class);
    target.permissionBTN = Utils.findRequiredView(source, R.id.permissionBTN, "field 'permissionBTN'");
  }

  @Override
  public void unbind() {
    QRScannerActivity target = this.target;
    // A second unbind throws because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scannerView = null;
    target.permissionBTN = null;

    super.unbind();
  }
}
