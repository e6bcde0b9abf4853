/*
 * Binds the booking package row's text view and radio button into a ViewHolder and clears both on
 * unbind. Both lookups are required, so a row layout missing either id fails during binding.
 */
package live.gem.coreapp.android.adapter;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import live.gem.coreapp.R;

public class BookingPackageRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BookingPackageRecyclerViewAdapter.ViewHolder target;

  @UiThread
  public BookingPackageRecyclerViewAdapter$ViewHolder_ViewBinding(
      BookingPackageRecyclerViewAdapter.ViewHolder target, View source) {
    this.target = target;

    target.nameTXT = Utils.findRequiredViewAsType(source, R.id.nameTXT, "field 'nameTXT'", TextView.class);
    // Found as a RadioButton because the adapter sets its tag, click handler and checked state.
    target.selectedRB = Utils.findRequiredViewAsType(source, R.id.selectedRB, "field 'selectedRB'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookingPackageRecyclerViewAdapter.ViewHolder target = this.target;
    // Throws on a second unbind, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTXT = null;
    target.selectedRB = null;
  }
}
