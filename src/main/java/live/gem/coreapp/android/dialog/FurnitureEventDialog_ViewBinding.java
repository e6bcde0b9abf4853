/*
 * Butter Knife binding that finds each view by id in the inflated source and assigns it to the
 * matching FurnitureEventDialog field. The required-view lookups fail when a view is missing or of
 * the wrong type. unbind reverses the binding by clearing every field.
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

public class FurnitureEventDialog_ViewBinding implements Unbinder {
  private FurnitureEventDialog target;

  @UiThread
  public FurnitureEventDialog_ViewBinding(FurnitureEventDialog target, View source) {
    this.target = target;

    target.nameET = Utils.findRequiredViewAsType(source, R.id.nameET, "field 'nameET'", EditText.class);
    target.codeET = Utils.findRequiredViewAsType(source, R.id.codeET, "field 'codeET'", EditText.class);
    target.widthET = Utils.findRequiredViewAsType(source, R.id.widthET, "field 'widthET'", EditText.class);
    target.heightET = Utils.findRequiredViewAsType(source, R.id.heightET, "field 'heightET'", EditText.class);
    target.typeTXT = Utils.findRequiredViewAsType(source, R.id.typeTXT, "field 'typeTXT'", TextView.class);
    target.shapeTXT = Utils.findRequiredViewAsType(source, R.id.shapeTXT, "field 'shapeTXT'", TextView.class);
    // closeBTN and okBTN are plain View fields, so no type check is needed.
    target.closeBTN = Utils.findRequiredView(source, R.id.closeBTN, "field 'closeBTN'");
    target.lockCB = Utils.findRequiredViewAsType(source, R.id.lockCB, "field 'lockCB'", CheckBox.class);
    target.bookableBTN = Utils.findRequiredViewAsType(source, R.id.bookableBTN, "field 'bookableBTN'", CheckBox.class);
    target.okBTN = Utils.findRequiredView(source, R.id.okBTN, "field 'okBTN'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FurnitureEventDialog target = this.target;
    // A second unbind call throws. The target is cleared first so the binding no longer holds the
    // dialog.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameET = null;
    target.codeET = null;
    target.widthET = null;
    target.heightET = null;
    target.typeTXT = null;
    target.shapeTXT = null;
    target.closeBTN = null;
    target.lockCB = null;
    target.bookableBTN = null;
    target.okBTN = null;
  }
}
