/*
 * Connects the dialog's view fields to views in its inflated layout and clears them again. The
 * constructor looks up each id in the source view and assigns it to the matching field. Butter
 * Knife's findRequiredView throws if an id is missing or, for the EditText fields, has the wrong
 * type. unbind nulls every bound field.
 */
package live.gem.coreapp.android.dialog;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import live.gem.coreapp.R;

public class MenuItemAddDialog_ViewBinding implements Unbinder {
  private MenuItemAddDialog target;

  @UiThread
  public MenuItemAddDialog_ViewBinding(MenuItemAddDialog target, View source) {
    this.target = target;

    target.nameET = Utils.findRequiredViewAsType(source, R.id.nameET, "field 'nameET'", EditText.class);
    target.priceET = Utils.findRequiredViewAsType(source, R.id.priceET, "field 'priceET'", EditText.class);
    target.mainCategoryET = Utils.findRequiredViewAsType(source, R.id.mainCategoryET, "field 'mainCategoryET'", EditText.class);
    target.subCategoryET = Utils.findRequiredViewAsType(source, R.id.subCategoryET, "field 'subCategoryET'", EditText.class);
    target.closeBTN = Utils.findRequiredView(source, R.id.closeBTN, "field 'closeBTN'");
    target.cancelBTN = Utils.findRequiredView(source, R.id.cancelBTN, "field 'cancelBTN'");
    target.okBTN = Utils.findRequiredView(source, R.id.okBTN, "field 'okBTN'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuItemAddDialog target = this.target;
    // A second unbind finds the target already cleared and throws, so each binding may be unbound
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameET = null;
    target.priceET = null;
    target.mainCategoryET = null;
    target.subCategoryET = null;
    target.closeBTN = null;
    target.cancelBTN = null;
    target.okBTN = null;
  }
}
