/*
 * Attaches the gallery row's two image views to a GalleryListViewAdapter.ViewHolder by id and
 * detaches them again. The constructor looks up each view under the given source view, and unbind
 * may run only once after that.
 */
package live.gem.coreapp.android.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import live.gem.coreapp.R;

public class GalleryListViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GalleryListViewAdapter.ViewHolder target;

  @UiThread
  public GalleryListViewAdapter$ViewHolder_ViewBinding(GalleryListViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup requires the layout to hold this id with an ImageView, so both ids must exist in
    // the row layout passed as source.
    target.imageIV = Utils.findRequiredViewAsType(source, R.id.imageIV, "field 'imageIV'", ImageView.class);
    target.cameraIV = Utils.findRequiredViewAsType(source, R.id.cameraIV, "field 'cameraIV'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryListViewAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageIV = null;
    target.cameraIV = null;
  }
}
