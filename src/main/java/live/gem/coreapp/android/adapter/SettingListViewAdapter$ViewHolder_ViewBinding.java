/*
 * Binds the single name text view of a settings row holder by id and clears it in unbind. After
 * the first unbind the stored target is null, so a second call throws IllegalStateException.
 */
package live.gem.coreapp.android.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import live.gem.coreapp.R;

public class SettingListViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SettingListViewAdapter.ViewHolder target;

  @UiThread
  public SettingListViewAdapter$ViewHolder_ViewBinding(SettingListViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws, naming the field, if the row view has no TextView with this id.
    target.nameTXT = Utils.findRequiredViewAsType(source, R.id.nameTXT, "field 'nameTXT'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingListViewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTXT = null;
  }
}
