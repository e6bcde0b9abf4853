/*
 * Connects a CustomerHistoryRecyclerViewAdapter row holder to its four text views and later
 * detaches them. The constructor assigns each field from the row view, and unbind nulls them and
 * may succeed only once per binding.
 */
package live.gem.coreapp.android.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import live.gem.coreapp.R;

public class CustomerHistoryRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CustomerHistoryRecyclerViewAdapter.ViewHolder target;

  @UiThread
  public CustomerHistoryRecyclerViewAdapter$ViewHolder_ViewBinding(
      CustomerHistoryRecyclerViewAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup searches source by id and checks the view is a TextView; a missing view fails
    // immediately with an exception that names the quoted field.
    target.nameTXT = Utils.findRequiredViewAsType(source, R.id.nameTXT, "field 'nameTXT'", TextView.class);
    target.bookedByTXT = Utils.findRequiredViewAsType(source, R.id.bookedByTXT, "field 'bookedByTXT'", TextView.class);
    target.checkInTXT = Utils.findRequiredViewAsType(source, R.id.checkInTXT, "field 'checkInTXT'", TextView.class);
    target.addedTXT = Utils.findRequiredViewAsType(source, R.id.addedTXT, "field 'addedTXT'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerHistoryRecyclerViewAdapter.ViewHolder target = this.target;
    // A cleared target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTXT = null;
    target.bookedByTXT = null;
    target.checkInTXT = null;
    target.addedTXT = null;
  }
}
