/*
 * Looks up the company details fragment's seven views by id, assigns them to its fields, and
 * clears them on unbind. A missing or wrongly typed view makes the Utils lookups fail with the
 * field description in the message. unbind nulls the stored target first, so a second call throws
 * IllegalStateException. It then drops each view reference and lets the base binding unbind last.
 */
package live.gem.coreapp.android.fragment.venue_owner.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import live.gem.coreapp.R;
import live.gem.coreapp.vendor.android.base.BaseFragment_ViewBinding;

public class CompanyDetailsFragment_ViewBinding extends BaseFragment_ViewBinding {
  private CompanyDetailsFragment target;

  @UiThread
  public CompanyDetailsFragment_ViewBinding(CompanyDetailsFragment target, View source) {
    super(target, source);

    this.target = target;

    target.profileCIV = Utils.findRequiredViewAsType(source, R.id.profileCIV, "field 'profileCIV'", ImageView.class);
    target.nameTXT = Utils.findRequiredViewAsType(source, R.id.nameTXT, "field 'nameTXT'", TextView.class);
    target.contactTXT = Utils.findRequiredViewAsType(source, R.id.contactTXT, "field 'contactTXT'", TextView.class);
    target.addressTXT = Utils.findRequiredViewAsType(source, R.id.addressTXT, "field 'addressTXT'", TextView.class);
    // contentCON and editBTN are bound as plain View because the fragment only toggles visibility
    // or sets a click listener on them.
    target.contentCON = Utils.findRequiredView(source, R.id.contentCON, "field 'contentCON'");
    target.editBTN = Utils.findRequiredView(source, R.id.editBTN, "field 'editBTN'");
    target.pageSRL = Utils.findRequiredViewAsType(source, R.id.pageSRL, "field 'pageSRL'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CompanyDetailsFragment target = this.target;
    // The target reference is the only marker of a live binding, so a second unbind is rejected
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profileCIV = null;
    target.nameTXT = null;
    target.contactTXT = null;
    target.addressTXT = null;
    target.contentCON = null;
    target.editBTN = null;
    target.pageSRL = null;

    super.unbind();
  }
}
