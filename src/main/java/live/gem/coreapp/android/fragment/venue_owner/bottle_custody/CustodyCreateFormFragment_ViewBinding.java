/*
 * Binds the views of the custody form layout into the fields of a CustodyCreateFormFragment, and
 * later releases them. The constructor first runs the base binding, then looks up each required
 * view by id and stores it in its field. unbind nulls the same fields and then calls the base
 * unbind. The two lists must match: a field missing from the constructor is never set, and a field
 * missing from unbind keeps its view alive after the layout is gone.
 */
package live.gem.coreapp.android.fragment.venue_owner.bottle_custody;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import live.gem.coreapp.R;
import live.gem.coreapp.vendor.android.base.BaseFragment_ViewBinding;

public class CustodyCreateFormFragment_ViewBinding extends BaseFragment_ViewBinding {
  private CustodyCreateFormFragment target;

  @UiThread
  public CustodyCreateFormFragment_ViewBinding(CustodyCreateFormFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view has another type, and the
    // quoted field name is used in the message. A layout edit therefore fails as soon as the
    // fragment binds, not later when the field is first used.
    target.contactTXT = Utils.findRequiredViewAsType(source, R.id.contactTXT, "field 'contactTXT'", TextView.class);
    target.customerNameET = Utils.findRequiredViewAsType(source, R.id.customerNameET, "field 'customerNameET'", EditText.class);
    // The bottleIdET field takes the view with id bottleIdTXT, typed as a plain TextView, so the
    // layout must keep that id.
    target.bottleIdET = Utils.findRequiredViewAsType(source, R.id.bottleIdTXT, "field 'bottleIdET'", TextView.class);
    target.bottleNameET = Utils.findRequiredViewAsType(source, R.id.bottleNameET, "field 'bottleNameET'", EditText.class);
    target.volumeET = Utils.findRequiredViewAsType(source, R.id.volumeET, "field 'volumeET'", EditText.class);
    target.remarksET = Utils.findRequiredViewAsType(source, R.id.remarksET, "field 'remarksET'", EditText.class);
    target.imageIV = Utils.findRequiredViewAsType(source, R.id.imageIV, "field 'imageIV'", ImageView.class);
    target.saveBTN = Utils.findRequiredViewAsType(source, R.id.saveBTN, "field 'saveBTN'", Button.class);
    target.scrollViewCON = Utils.findRequiredViewAsType(source, R.id.scrollViewCON, "field 'scrollViewCON'", ScrollView.class);
  }

  @Override
  public void unbind() {
    CustodyCreateFormFragment target = this.target;
    // The target is dropped on the first call, so a second unbind on the same binding throws
    // instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contactTXT = null;
    target.customerNameET = null;
    target.bottleIdET = null;
    target.bottleNameET = null;
    target.volumeET = null;
    target.remarksET = null;
    target.imageIV = null;
    target.saveBTN = null;
    target.scrollViewCON = null;

    super.unbind();
  }
}
