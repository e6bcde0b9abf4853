/*
 * Assigns CustomerMainFragment's view fields from the inflated layout by matching id, and clears
 * them again on unbind. Every lookup is required, so a layout without one of these ids fails at
 * bind time with an exception that names the field. After unbind the fields are null, which is why
 * CustomerMainFragment's posted page change checks mainVP for null.
 */
package live.gem.coreapp.android.fragment.venue_owner.venue.customer;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import live.gem.coreapp.R;
import live.gem.coreapp.vendor.android.base.BaseFragment_ViewBinding;

public class CustomerMainFragment_ViewBinding extends BaseFragment_ViewBinding {
  private CustomerMainFragment target;

  /**
   * The base binding runs first and then each field is assigned; the typed lookups also check the
   * view's class.
   */
  @UiThread
  public CustomerMainFragment_ViewBinding(CustomerMainFragment target, View source) {
    super(target, source);

    this.target = target;

    target.addBTN = Utils.findRequiredView(source, R.id.addBTN, "field 'addBTN'");
    target.exportBTN = Utils.findRequiredView(source, R.id.exportBTN, "field 'exportBTN'");
    target.searchET = Utils.findRequiredViewAsType(source, R.id.searchET, "field 'searchET'", EditText.class);
    target.nonGemTXT = Utils.findRequiredViewAsType(source, R.id.nonGemTXT, "field 'nonGemTXT'", TextView.class);
    target.gemTXT = Utils.findRequiredViewAsType(source, R.id.gemTXT, "field 'gemTXT'", TextView.class);
    target.preferenceTXT = Utils.findRequiredViewAsType(source, R.id.preferenceTXT, "field 'preferenceTXT'", TextView.class);
    target.mainVP = Utils.findRequiredViewAsType(source, R.id.mainVP, "field 'mainVP'", ViewPager.class);
  }

  @Override
  public void unbind() {
    CustomerMainFragment target = this.target;
    // A second unbind throws here because the first call cleared target; the fields are nulled
    // before the base unbind runs.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addBTN = null;
    target.exportBTN = null;
    target.searchET = null;
    target.nonGemTXT = null;
    target.gemTXT = null;
    target.preferenceTXT = null;
    target.mainVP = null;

    super.unbind();
  }
}
