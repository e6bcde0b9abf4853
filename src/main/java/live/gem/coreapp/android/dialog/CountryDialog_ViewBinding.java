/*
 * Assigns the search field, list and close button from the country dialog's inflated layout to its
 * fields and nulls them in unbind. A missing id or wrong type fails in the constructor. A second
 * unbind throws IllegalStateException because the first clears target.
 */
package live.gem.coreapp.android.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import live.gem.coreapp.R;

public class CountryDialog_ViewBinding implements Unbinder {
  private CountryDialog target;

  @UiThread
  public CountryDialog_ViewBinding(CountryDialog target, View source) {
    this.target = target;

    target.searchET = Utils.findRequiredViewAsType(source, R.id.searchET, "field 'searchET'", EditText.class);
    target.countryLV = Utils.findRequiredViewAsType(source, R.id.countryLV, "field 'countryLV'", ListView.class);
    target.closeBTN = Utils.findRequiredView(source, R.id.closeBTN, "field 'closeBTN'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CountryDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchET = null;
    target.countryLV = null;
    target.closeBTN = null;
  }
}
