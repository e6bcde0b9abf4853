/*
 * Binds the contentVP pager of a ReservationMainFragment from its inflated view and clears it
 * again on unbind, with the base binding class doing the rest. unbind can run only once: a second
 * call throws IllegalStateException because target is already null.
 */
package live.gem.coreapp.android.fragment.venue_owner.reservation;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import live.gem.coreapp.R;
import live.gem.coreapp.vendor.android.base.BaseFragment_ViewBinding;

public class ReservationMainFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ReservationMainFragment target;

  @UiThread
  public ReservationMainFragment_ViewBinding(ReservationMainFragment target, View source) {
    super(target, source);

    this.target = target;

    target.contentVP = Utils.findRequiredViewAsType(source, R.id.contentVP, "field 'contentVP'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ReservationMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentVP = null;

    super.unbind();
  }
}
