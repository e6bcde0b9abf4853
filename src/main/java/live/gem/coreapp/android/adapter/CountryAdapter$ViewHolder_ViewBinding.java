/*
 * Connects the country row holder to its name label, dialling-code label and flag image by id.
 * unbind() releases all three.
 */
package live.gem.coreapp.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import live.gem.coreapp.R;

public class CountryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CountryAdapter.ViewHolder target;

  @UiThread
  public CountryAdapter$ViewHolder_ViewBinding(CountryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.countyNameTXT = Utils.findRequiredViewAsType(source, R.id.countyNameTXT, "field 'countyNameTXT'", TextView.class);
    target.countyCodeTXT = Utils.findRequiredViewAsType(source, R.id.countyCodeTXT, "field 'countyCodeTXT'", TextView.class);
    target.countryFlagIV = Utils.findRequiredViewAsType(source, R.id.countryFlagIV, "field 'countryFlagIV'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountryAdapter.ViewHolder target = this.target;
    // A second unbind() throws here, because the bindings were already released the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countyNameTXT = null;
    target.countyCodeTXT = null;
    target.countryFlagIV = null;
  }
}
