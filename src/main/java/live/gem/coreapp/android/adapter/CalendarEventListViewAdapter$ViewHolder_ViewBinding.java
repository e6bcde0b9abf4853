/*
 * Connects the calendar event row's holder to its views and later disconnects it. The constructor
 * looks up the image, three text buttons and the edit control in the row view by id and stores
 * them in the holder's fields. unbind() clears those fields.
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

public class CalendarEventListViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields were filled. It is null once unbind() has run.
   */
  private CalendarEventListViewAdapter.ViewHolder target;

  @UiThread
  public CalendarEventListViewAdapter$ViewHolder_ViewBinding(
      CalendarEventListViewAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imageIV = Utils.findRequiredViewAsType(source, R.id.imageIV, "field 'imageIV'", ImageView.class);
    target.floorBTN = Utils.findRequiredViewAsType(source, R.id.floorBTN, "field 'floorBTN'", TextView.class);
    target.reservationBTN = Utils.findRequiredViewAsType(source, R.id.reservationBTN, "field 'reservationBTN'", TextView.class);
    target.performanceBTN = Utils.findRequiredViewAsType(source, R.id.performanceBTN, "field 'performanceBTN'", TextView.class);
    // The edit control is fetched as a plain View with no type check, which matches the holder's
    // View-typed field.
    target.editBTN = Utils.findRequiredView(source, R.id.editBTN, "field 'editBTN'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarEventListViewAdapter.ViewHolder target = this.target;
    // A second unbind() fails here rather than silently clearing an already-cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding stops holding the
    // holder in every case after the guard.
    this.target = null;

    target.imageIV = null;
    target.floorBTN = null;
    target.reservationBTN = null;
    target.performanceBTN = null;
    target.editBTN = null;
  }
}
