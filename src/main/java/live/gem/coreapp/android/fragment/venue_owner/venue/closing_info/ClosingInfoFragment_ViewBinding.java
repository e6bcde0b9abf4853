/*
 * Looks up the five views that ClosingInfoFragment uses by resource id and assigns them to its
 * fields, then nulls those fields on unbind before the parent bindings are released.
 */
package live.gem.coreapp.android.fragment.venue_owner.venue.closing_info;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import live.gem.coreapp.R;
import live.gem.coreapp.vendor.android.base.BaseFragment_ViewBinding;

public class ClosingInfoFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ClosingInfoFragment target;

  @UiThread
  public ClosingInfoFragment_ViewBinding(ClosingInfoFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // requested class. The description string names the field in that error.
    target.pageSRL = Utils.findRequiredViewAsType(source, R.id.pageSRL, "field 'pageSRL'", SwipeRefreshLayout.class);
    target.dateTV = Utils.findRequiredViewAsType(source, R.id.dateTV, "field 'dateTV'", TextView.class);
    target.submitBTN = Utils.findRequiredViewAsType(source, R.id.submitBTN, "field 'submitBTN'", Button.class);
    target.defaultRV = Utils.findRequiredViewAsType(source, R.id.defaultRV, "field 'defaultRV'", RecyclerView.class);
    target.layoutCON = Utils.findRequiredViewAsType(source, R.id.layoutCON, "field 'layoutCON'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    ClosingInfoFragment target = this.target;
    // target is cleared on the first unbind, so a second call throws. All five fields are nulled
    // so the fragment no longer holds references to the released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pageSRL = null;
    target.dateTV = null;
    target.submitBTN = null;
    target.defaultRV = null;
    target.layoutCON = null;

    super.unbind();
  }
}
