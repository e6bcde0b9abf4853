/*
 * Binds MenuListFragment's two tab TextViews and its ViewPager by id, and clears those fields
 * again on unbind.
 */
package live.gem.coreapp.android.fragment.venue_owner.venue.menu;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import live.gem.coreapp.R;
import live.gem.coreapp.vendor.android.base.BaseFragment_ViewBinding;

public class MenuListFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MenuListFragment target;

  @UiThread
  public MenuListFragment_ViewBinding(MenuListFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each view is required and must have the stated type; a missing id makes ButterKnife throw
    // with the field name in the message.
    target.alaCarteBTN = Utils.findRequiredViewAsType(source, R.id.alaCarteBTN, "field 'alaCarteBTN'", TextView.class);
    target.gemBTN = Utils.findRequiredViewAsType(source, R.id.gemBTN, "field 'gemBTN'", TextView.class);
    target.menuVP = Utils.findRequiredViewAsType(source, R.id.menuVP, "field 'menuVP'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MenuListFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of releasing the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.alaCarteBTN = null;
    target.gemBTN = null;
    target.menuVP = null;

    super.unbind();
  }
}
