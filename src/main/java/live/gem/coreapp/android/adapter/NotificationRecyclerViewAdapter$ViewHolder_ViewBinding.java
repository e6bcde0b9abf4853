/*
 * Connects the notification row's image and text views to the holder's fields, and later releases
 * them. Lookups by id cast the views to ImageView and TextView. unbind clears the holder reference
 * before the fields, and a repeated call throws IllegalStateException.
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

public class NotificationRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NotificationRecyclerViewAdapter.ViewHolder target;

  @UiThread
  public NotificationRecyclerViewAdapter$ViewHolder_ViewBinding(
      NotificationRecyclerViewAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if coreCIV is absent from the row layout or is not an ImageView.
    target.coreCIV = Utils.findRequiredViewAsType(source, R.id.coreCIV, "field 'coreCIV'", ImageView.class);
    target.nameTXT = Utils.findRequiredViewAsType(source, R.id.nameTXT, "field 'nameTXT'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationRecyclerViewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coreCIV = null;
    target.nameTXT = null;
  }
}
