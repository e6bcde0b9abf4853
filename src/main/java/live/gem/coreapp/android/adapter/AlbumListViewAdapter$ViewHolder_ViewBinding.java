/*
 * Binds the album row's name TextView into a ViewHolder and releases it on unbind. The lookup is
 * required, so a row layout lacking nameTXT fails at binding time instead of leaving a null field.
 */
package live.gem.coreapp.android.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import live.gem.coreapp.R;

public class AlbumListViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AlbumListViewAdapter.ViewHolder target;

  @UiThread
  public AlbumListViewAdapter$ViewHolder_ViewBinding(AlbumListViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.nameTXT = Utils.findRequiredViewAsType(source, R.id.nameTXT, "field 'nameTXT'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumListViewAdapter.ViewHolder target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTXT = null;
  }
}
