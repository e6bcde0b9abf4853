/*
 * Finds the message text view and the OK and close views of an ImagePickerDialog in its inflated
 * layout and stores them in its fields. unbind clears them, and a second unbind throws.
 */
package live.gem.coreapp.android.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import live.gem.coreapp.R;

public class ImagePickerDialog_ViewBinding implements Unbinder {
  private ImagePickerDialog target;

  @UiThread
  public ImagePickerDialog_ViewBinding(ImagePickerDialog target, View source) {
    this.target = target;

    target.messageTXT = Utils.findRequiredViewAsType(source, R.id.messageTXT, "field 'messageTXT'", TextView.class);
    target.okBTN = Utils.findRequiredView(source, R.id.okBTN, "field 'okBTN'");
    target.closeBTN = Utils.findRequiredView(source, R.id.closeBTN, "field 'closeBTN'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ImagePickerDialog target = this.target;
    // target becomes null on the first call, so any repeat stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageTXT = null;
    target.okBTN = null;
    target.closeBTN = null;
  }
}
