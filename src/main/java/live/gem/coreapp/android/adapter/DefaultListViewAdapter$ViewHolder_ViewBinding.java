/*
 * Ties the default list row holder's nameTXT field to the view with that id under the source view,
 * and releases it again in unbind.
 */
package live.gem.coreapp.android.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import live.gem.coreapp.R;

public class DefaultListViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DefaultListViewAdapter.ViewHolder target;

  @UiThread
  public DefaultListViewAdapter$ViewHolder_ViewBinding(DefaultListViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.nameTXT = Utils.findRequiredViewAsType(source, R.id.nameTXT, "field 'nameTXT'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DefaultListViewAdapter.ViewHolder target = this.target;
    // target is null only after an earlier unbind, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTXT = null;
  }
}
