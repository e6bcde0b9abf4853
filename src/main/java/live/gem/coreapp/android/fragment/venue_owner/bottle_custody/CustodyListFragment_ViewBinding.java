/*
 * Looks up the fragment's two tab buttons and its ViewPager by id in the inflated view, stores
 * them in its fields, and clears them on unbind.
 */
package live.gem.coreapp.android.fragment.venue_owner.bottle_custody;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import live.gem.coreapp.R;
import live.gem.coreapp.vendor.android.base.BaseFragment_ViewBinding;

public class CustodyListFragment_ViewBinding extends BaseFragment_ViewBinding {
  private CustodyListFragment target;

  @UiThread
  public CustodyListFragment_ViewBinding(CustodyListFragment target, View source) {
    super(target, source);

    this.target = target;

    target.activeBtn = Utils.findRequiredView(source, R.id.activeBTN, "field 'activeBtn'");
    target.expiredBTN = Utils.findRequiredView(source, R.id.expiredBTN, "field 'expiredBTN'");
    target.bottleVP = Utils.findRequiredViewAsType(source, R.id.bottleVP, "field 'bottleVP'", ViewPager.class);
  }

  @Override
  public void unbind() {
    CustodyListFragment target = this.target;
    // A second unbind throws rather than passing silently, because the first one clears the stored
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activeBtn = null;
    target.expiredBTN = null;
    target.bottleVP = null;

    super.unbind();
  }
}
