/*
 * Binds the six views of CustodyCreateFragment's layout into its fields, and later releases them.
 * The constructor runs the base binding first and then fills each field. unbind nulls the same six
 * fields before calling the base unbind. Any view field added to the fragment needs a line in both
 * places.
 */
package live.gem.coreapp.android.fragment.venue_owner.bottle_custody;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import live.gem.coreapp.R;
import live.gem.coreapp.vendor.android.base.BaseFragment_ViewBinding;

public class CustodyCreateFragment_ViewBinding extends BaseFragment_ViewBinding {
  private CustodyCreateFragment target;

  @UiThread
  public CustodyCreateFragment_ViewBinding(CustodyCreateFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing from the layout or the
    // view is not of the given type.
    target.contactET = Utils.findRequiredViewAsType(source, R.id.contactET, "field 'contactET'", EditText.class);
    target.proceedBTN = Utils.findRequiredViewAsType(source, R.id.proceedBTN, "field 'proceedBTN'", Button.class);
    target.contactCodeTXT = Utils.findRequiredViewAsType(source, R.id.contactCodeTXT, "field 'contactCodeTXT'", TextView.class);
    target.countryFlagIV = Utils.findRequiredViewAsType(source, R.id.countryFlagIV, "field 'countryFlagIV'", ImageView.class);
    target.contactCON = Utils.findRequiredViewAsType(source, R.id.contactCON, "field 'contactCON'", ViewGroup.class);
    target.instructionsTXT = Utils.findRequiredViewAsType(source, R.id.instructionsTXT, "field 'instructionsTXT'", TextView.class);
  }

  @Override
  public void unbind() {
    CustodyCreateFragment target = this.target;
    // The stored target is cleared on the first unbind, so a second call fails here instead of
    // nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contactET = null;
    target.proceedBTN = null;
    target.contactCodeTXT = null;
    target.countryFlagIV = null;
    target.contactCON = null;
    target.instructionsTXT = null;

    super.unbind();
  }
}
