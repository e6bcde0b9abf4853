/*
 * Connects a CustomerGemRecyclerViewAdapter row holder to the three child views it displays and
 * later detaches them. The constructor fills the holder's avatar and two text fields from the row
 * view, and unbind nulls them again.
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

public class CustomerGemRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CustomerGemRecyclerViewAdapter.ViewHolder target;

  @UiThread
  public CustomerGemRecyclerViewAdapter$ViewHolder_ViewBinding(
      CustomerGemRecyclerViewAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup finds the child by id inside source and checks its type; a missing or mismatched
    // view fails here with an exception quoting the field description.
    target.profileCIV = Utils.findRequiredViewAsType(source, R.id.profileCIV, "field 'profileCIV'", ImageView.class);
    target.nameTXT = Utils.findRequiredViewAsType(source, R.id.nameTXT, "field 'nameTXT'", TextView.class);
    target.membershipTXT = Utils.findRequiredViewAsType(source, R.id.membershipTXT, "field 'membershipTXT'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerGemRecyclerViewAdapter.ViewHolder target = this.target;
    // Clearing target before nulling the fields makes a second unbind call fail rather than run
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profileCIV = null;
    target.nameTXT = null;
    target.membershipTXT = null;
  }
}
