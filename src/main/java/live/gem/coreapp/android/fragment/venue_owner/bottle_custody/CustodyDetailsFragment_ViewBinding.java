/*
 * Binds the seven views of CustodyDetailsFragment's layout, including the claims RecyclerView and
 * both action buttons, into its fields. The constructor runs the base binding and then fills each
 * field. unbind nulls the same fields before calling the base unbind. Every view field of the
 * fragment must appear in both lists.
 */
package live.gem.coreapp.android.fragment.venue_owner.bottle_custody;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import live.gem.coreapp.R;
import live.gem.coreapp.vendor.android.base.BaseFragment_ViewBinding;

public class CustodyDetailsFragment_ViewBinding extends BaseFragment_ViewBinding {
  private CustodyDetailsFragment target;

  @UiThread
  public CustodyDetailsFragment_ViewBinding(CustodyDetailsFragment target, View source) {
    super(target, source);

    this.target = target;

    // A missing id or a wrong view type throws here, and the quoted field name is used in the
    // message, so layout mismatches fail when the fragment binds.
    target.customerNameTXT = Utils.findRequiredViewAsType(source, R.id.customerNameTXT, "field 'customerNameTXT'", TextView.class);
    target.contactTXT = Utils.findRequiredViewAsType(source, R.id.contactTXT, "field 'contactTXT'", TextView.class);
    target.bottleNameTXT = Utils.findRequiredViewAsType(source, R.id.bottleNameTXT, "field 'bottleNameTXT'", TextView.class);
    target.defaultRV = Utils.findRequiredViewAsType(source, R.id.defaultRV, "field 'defaultRV'", RecyclerView.class);
    target.redeemBTN = Utils.findRequiredViewAsType(source, R.id.redeemBTN, "field 'redeemBTN'", Button.class);
    target.custodyBTN = Utils.findRequiredViewAsType(source, R.id.custodyBTN, "field 'custodyBTN'", Button.class);
    target.expiryTXT = Utils.findRequiredViewAsType(source, R.id.expiryTXT, "field 'expiryTXT'", TextView.class);
  }

  @Override
  public void unbind() {
    CustodyDetailsFragment target = this.target;
    // Clearing the target on the first unbind makes a repeated unbind throw instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customerNameTXT = null;
    target.contactTXT = null;
    target.bottleNameTXT = null;
    target.defaultRV = null;
    target.redeemBTN = null;
    target.custodyBTN = null;
    target.expiryTXT = null;

    super.unbind();
  }
}
