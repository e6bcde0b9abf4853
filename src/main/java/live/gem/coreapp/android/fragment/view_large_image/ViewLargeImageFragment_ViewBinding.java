/*
 * Connects the fragment's viewPager field to the R.id.viewPager view in the inflated layout after
 * the base binding runs, and nulls it again on unbind before the base unbind.
 */
package live.gem.coreapp.android.fragment.view_large_image;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import live.gem.coreapp.R;
import live.gem.coreapp.vendor.android.base.BaseFragment_ViewBinding;

public class ViewLargeImageFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ViewLargeImageFragment target;

  @UiThread
  public ViewLargeImageFragment_ViewBinding(ViewLargeImageFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the view is absent or of another type; the string names the
    // field in that error.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ViewLargeImageFragment target = this.target;
    // target is nulled on the first unbind, so a second call is detected here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;

    super.unbind();
  }
}
