/*
 * Looks up each bound view of a ReservationTableFragment by id, failing if one is missing or has
 * the wrong type. It also wires cancelledTXT to cancelledTXTAction through a debouncing click
 * listener. unbind clears those fields and the listener, and it can run only once.
 */
package live.gem.coreapp.android.fragment.venue_owner.reservation;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import live.gem.coreapp.R;
import live.gem.coreapp.vendor.android.base.BaseFragment_ViewBinding;

public class ReservationTableFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ReservationTableFragment target;

  /**
   * Kept so unbind can detach the click listener from the same view after target.cancelledTXT has
   * been cleared.
   */
  private View cancelledTXTView;

  @UiThread
  public ReservationTableFragment_ViewBinding(final ReservationTableFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.venueTXT = Utils.findRequiredViewAsType(source, R.id.venueTXT, "field 'venueTXT'", TextView.class);
    target.dateTXT = Utils.findRequiredViewAsType(source, R.id.dateTXT, "field 'dateTXT'", TextView.class);
    target.searchET = Utils.findRequiredViewAsType(source, R.id.searchET, "field 'searchET'", EditText.class);
    target.nonGemTXT = Utils.findRequiredViewAsType(source, R.id.nonGemTXT, "field 'nonGemTXT'", TextView.class);
    target.gemTXT = Utils.findRequiredViewAsType(source, R.id.gemTXT, "field 'gemTXT'", TextView.class);
    target.pendingTXT = Utils.findRequiredViewAsType(source, R.id.pendingTXT, "field 'pendingTXT'", TextView.class);
    target.confirmedTXT = Utils.findRequiredViewAsType(source, R.id.confirmedTXT, "field 'confirmedTXT'", TextView.class);
    target.checkedInTXT = Utils.findRequiredViewAsType(source, R.id.checkedInTXT, "field 'checkedInTXT'", TextView.class);
    // Fetched as a plain View first, so the same instance can be cast to TextView for the field
    // and also receive the click listener.
    view = Utils.findRequiredView(source, R.id.cancelledTXT, "field 'cancelledTXT' and method 'cancelledTXTAction'");
    target.cancelledTXT = Utils.castView(view, R.id.cancelledTXT, "field 'cancelledTXT'", TextView.class);
    cancelledTXTView = view;
    // DebouncingOnClickListener drops clicks that come too soon after one already handled, then
    // calls cancelledTXTAction.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelledTXTAction();
      }
    });
    target.allTXT = Utils.findRequiredViewAsType(source, R.id.allTXT, "field 'allTXT'", TextView.class);
    target.mainVP = Utils.findRequiredViewAsType(source, R.id.mainVP, "field 'mainVP'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ReservationTableFragment target = this.target;
    // A second call throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.venueTXT = null;
    target.dateTXT = null;
    target.searchET = null;
    target.nonGemTXT = null;
    target.gemTXT = null;
    target.pendingTXT = null;
    target.confirmedTXT = null;
    target.checkedInTXT = null;
    target.cancelledTXT = null;
    target.allTXT = null;
    target.mainVP = null;

    // Removes the listener so the view no longer calls back into the fragment after unbinding.
    cancelledTXTView.setOnClickListener(null);
    cancelledTXTView = null;

    super.unbind();
  }
}
