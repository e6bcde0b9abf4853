/*
 * Looks up the company edit fragment's six views by id, assigns them to its fields, and clears
 * them on unbind. A missing or wrongly typed view makes the Utils lookups fail with the field
 * description in the message. unbind nulls the stored target first, so a second call throws
 * IllegalStateException, and the base binding unbinds last.
 */
package live.gem.coreapp.android.fragment.venue_owner.settings;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import live.gem.coreapp.R;
import live.gem.coreapp.vendor.android.base.BaseFragment_ViewBinding;

public class CompanyEditFragment_ViewBinding extends BaseFragment_ViewBinding {
  private CompanyEditFragment target;

  @UiThread
  public CompanyEditFragment_ViewBinding(CompanyEditFragment target, View source) {
    super(target, source);

    this.target = target;

    target.profileCIV = Utils.findRequiredViewAsType(source, R.id.profileCIV, "field 'profileCIV'", ImageView.class);
    target.nameET = Utils.findRequiredViewAsType(source, R.id.nameET, "field 'nameET'", EditText.class);
    target.emailET = Utils.findRequiredViewAsType(source, R.id.emailET, "field 'emailET'", EditText.class);
    target.contactET = Utils.findRequiredViewAsType(source, R.id.contactET, "field 'contactET'", EditText.class);
    target.addressET = Utils.findRequiredViewAsType(source, R.id.addressET, "field 'addressET'", EditText.class);
    target.saveBTN = Utils.findRequiredView(source, R.id.saveBTN, "field 'saveBTN'");
  }

  @Override
  public void unbind() {
    CompanyEditFragment target = this.target;
    // The target reference is the only marker of a live binding, so a second unbind is rejected
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profileCIV = null;
    target.nameET = null;
    target.emailET = null;
    target.contactET = null;
    target.addressET = null;
    target.saveBTN = null;

    super.unbind();
  }
}
