/*
 * Finds each of the dialog's twelve views by id under a given root view and assigns them to its
 * fields, then clears all of them on unbind. The required-view lookups from the view-binding
 * library fail with an exception naming the field when an id is absent, or, for the typed lookups,
 * when the view is of the wrong class.
 */
package live.gem.coreapp.android.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import live.gem.coreapp.R;

public class FurnitureVenueDialog_ViewBinding implements Unbinder {
  private FurnitureVenueDialog target;

  @UiThread
  public FurnitureVenueDialog_ViewBinding(FurnitureVenueDialog target, View source) {
    this.target = target;

    target.nameET = Utils.findRequiredViewAsType(source, R.id.nameET, "field 'nameET'", EditText.class);
    target.codeET = Utils.findRequiredViewAsType(source, R.id.codeET, "field 'codeET'", EditText.class);
    target.widthET = Utils.findRequiredViewAsType(source, R.id.widthET, "field 'widthET'", EditText.class);
    target.heightET = Utils.findRequiredViewAsType(source, R.id.heightET, "field 'heightET'", EditText.class);
    target.sizeTXT = Utils.findRequiredViewAsType(source, R.id.sizeTXT, "field 'sizeTXT'", TextView.class);
    target.typeTXT = Utils.findRequiredViewAsType(source, R.id.typeTXT, "field 'typeTXT'", TextView.class);
    target.shapeTXT = Utils.findRequiredViewAsType(source, R.id.shapeTXT, "field 'shapeTXT'", TextView.class);
    target.closeBTN = Utils.findRequiredView(source, R.id.closeBTN, "field 'closeBTN'");
    target.lockCB = Utils.findRequiredViewAsType(source, R.id.lockCB, "field 'lockCB'", CheckBox.class);
    target.bookableBTN = Utils.findRequiredViewAsType(source, R.id.bookableBTN, "field 'bookableBTN'", CheckBox.class);
    target.okBTN = Utils.findRequiredView(source, R.id.okBTN, "field 'okBTN'");
    target.removeBTN = Utils.findRequiredView(source, R.id.removeBTN, "field 'removeBTN'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FurnitureVenueDialog target = this.target;
    // Unbinding works only once: target is nulled on the first call, so a second call throws.
    // After it, every view field of the dialog is null, so code that still touches them, such as
    // its listeners, must not run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameET = null;
    target.codeET = null;
    target.widthET = null;
    target.heightET = null;
    target.sizeTXT = null;
    target.typeTXT = null;
    target.shapeTXT = null;
    target.closeBTN = null;
    target.lockCB = null;
    target.bookableBTN = null;
    target.okBTN = null;
    target.removeBTN = null;
  }
}
