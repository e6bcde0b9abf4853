/*
 * Fills the close view, the OK view and the package RecyclerView of a BookingPackageDialog from
 * its inflated layout, and fails at once if any id is missing. unbind nulls them so the dialog
 * holds no views afterwards.
 */
package live.gem.coreapp.android.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import live.gem.coreapp.R;

public class BookingPackageDialog_ViewBinding implements Unbinder {
  private BookingPackageDialog target;

  @UiThread
  public BookingPackageDialog_ViewBinding(BookingPackageDialog target, View source) {
    this.target = target;

    target.closeBTN = Utils.findRequiredView(source, R.id.closeBTN, "field 'closeBTN'");
    target.okBTN = Utils.findRequiredView(source, R.id.okBTN, "field 'okBTN'");
    target.defaultRV = Utils.findRequiredViewAsType(source, R.id.defaultRV, "field 'defaultRV'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookingPackageDialog target = this.target;
    // A second unbind throws here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeBTN = null;
    target.okBTN = null;
    target.defaultRV = null;
  }
}
