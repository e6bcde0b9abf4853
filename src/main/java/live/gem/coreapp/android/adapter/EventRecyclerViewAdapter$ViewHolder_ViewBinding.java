/*
 * Ties an event row holder's logo image and its name, date and time text fields to their views
 * under the source view, and clears all four in unbind.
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

public class EventRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EventRecyclerViewAdapter.ViewHolder target;

  @UiThread
  public EventRecyclerViewAdapter$ViewHolder_ViewBinding(EventRecyclerViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Lookups run in field order and each throws if its id is absent or of another type, so the
    // first missing view stops the rest.
    target.imageIV = Utils.findRequiredViewAsType(source, R.id.imageIV, "field 'imageIV'", ImageView.class);
    target.nameTXT = Utils.findRequiredViewAsType(source, R.id.nameTXT, "field 'nameTXT'", TextView.class);
    target.dateTXT = Utils.findRequiredViewAsType(source, R.id.dateTXT, "field 'dateTXT'", TextView.class);
    target.timeTXT = Utils.findRequiredViewAsType(source, R.id.timeTXT, "field 'timeTXT'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventRecyclerViewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw at the check above.
    this.target = null;

    target.imageIV = null;
    target.nameTXT = null;
    target.dateTXT = null;
    target.timeTXT = null;
  }
}
