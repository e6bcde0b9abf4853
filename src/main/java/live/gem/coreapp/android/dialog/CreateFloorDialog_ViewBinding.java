/*
 * Looks up the name field and the two buttons in the create-floor dialog's layout and stores them
 * in its fields, then nulls them on unbind. The constructor throws if an id is missing, or for the
 * name field if it is not an EditText. A second unbind throws IllegalStateException since the
 * first clears target.
 */
package live.gem.coreapp.android.dialog;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import live.gem.coreapp.R;

public class CreateFloorDialog_ViewBinding implements Unbinder {
  private CreateFloorDialog target;

  @UiThread
  public CreateFloorDialog_ViewBinding(CreateFloorDialog target, View source) {
    this.target = target;

    target.nameET = Utils.findRequiredViewAsType(source, R.id.nameET, "field 'nameET'", EditText.class);
    target.closeBTN = Utils.findRequiredView(source, R.id.closeBTN, "field 'closeBTN'");
    target.okBTN = Utils.findRequiredView(source, R.id.okBTN, "field 'okBTN'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateFloorDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameET = null;
    target.closeBTN = null;
    target.okBTN = null;
  }
}
