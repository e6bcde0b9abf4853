/*
 * Connects a CustomerNonGemRecyclerViewAdapter row holder to its name and gender texts, status
 * container and settings icon, and later detaches them. unbind nulls every field and throws if it
 * is called a second time.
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

public class CustomerNonGemRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CustomerNonGemRecyclerViewAdapter.ViewHolder target;

  @UiThread
  public CustomerNonGemRecyclerViewAdapter$ViewHolder_ViewBinding(
      CustomerNonGemRecyclerViewAdapter.ViewHolder target, View source) {
    this.target = target;

    target.nameTXT = Utils.findRequiredViewAsType(source, R.id.nameTXT, "field 'nameTXT'", TextView.class);
    target.genderTXT = Utils.findRequiredViewAsType(source, R.id.genderTXT, "field 'genderTXT'", TextView.class);
    // statusCON is bound with findRequiredView and no type check because the holder declares it as
    // a plain View.
    target.statusCON = Utils.findRequiredView(source, R.id.statusCON, "field 'statusCON'");
    target.settingIV = Utils.findRequiredViewAsType(source, R.id.settingIV, "field 'settingIV'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerNonGemRecyclerViewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeat unbind detectable and rejected.
    this.target = null;

    target.nameTXT = null;
    target.genderTXT = null;
    target.statusCON = null;
    target.settingIV = null;
  }
}
