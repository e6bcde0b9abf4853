/*
 * Binds the three views that MenuItemFragment declares with @BindView, looking each one up by id
 * in the inflated layout, and clears them again on unbind.
 */
package live.gem.coreapp.android.fragment.venue_owner.venue.menu;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import live.gem.coreapp.R;
import live.gem.coreapp.vendor.android.base.BaseFragment_ViewBinding;

public class MenuItemFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MenuItemFragment target;

  @UiThread
  public MenuItemFragment_ViewBinding(MenuItemFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup is required: if the layout lacks the id or the view has the wrong type,
    // ButterKnife throws with the field name in the message.
    target.defaultRV = Utils.findRequiredViewAsType(source, R.id.defaultRV, "field 'defaultRV'", RecyclerView.class);
    target.addBTN = Utils.findRequiredView(source, R.id.addBTN, "field 'addBTN'");
    target.pageSRL = Utils.findRequiredViewAsType(source, R.id.pageSRL, "field 'pageSRL'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MenuItemFragment target = this.target;
    // Clearing target before anything else makes a second unbind throw instead of running twice;
    // nulling the fields stops the fragment from holding views after they are gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.defaultRV = null;
    target.addBTN = null;
    target.pageSRL = null;

    super.unbind();
  }
}
