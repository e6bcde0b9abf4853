/*
 * Binds the option fragment's five radio buttons, two tap containers, two price fields and save
 * button from the inflated view, and nulls them all on unbind. Each lookup uses ButterKnife's
 * required-view helper, which fails when an id is missing, and the typed variant also checks that
 * the view is of the field's class.
 */
package live.gem.coreapp.android.fragment.venue_owner.venue.details;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import live.gem.coreapp.R;
import live.gem.coreapp.vendor.android.base.BaseFragment_ViewBinding;

public class VenueOptionFragment_ViewBinding extends BaseFragment_ViewBinding {
  private VenueOptionFragment target;

  @UiThread
  public VenueOptionFragment_ViewBinding(VenueOptionFragment target, View source) {
    super(target, source);
    this.target = target;

    // The quoted field name appears in the error if a view is absent or of the wrong type.
    target.freeCB = Utils.findRequiredViewAsType(source, R.id.freeCB, "field 'freeCB'", RadioButton.class);
    target.chargeCB = Utils.findRequiredViewAsType(source, R.id.chargeCB, "field 'chargeCB'", RadioButton.class);
    target.chargeCON = Utils.findRequiredView(source, R.id.chargeCON, "field 'chargeCON'");
    target.priceET = Utils.findRequiredViewAsType(source, R.id.priceET, "field 'priceET'", EditText.class);
    target.prePackageCB = Utils.findRequiredViewAsType(source, R.id.prePackageCB, "field 'prePackageCB'", RadioButton.class);
    target.freePlusPrePackageCB = Utils.findRequiredViewAsType(source, R.id.freePlusPrePackageCB, "field 'freePlusPrePackageCB'", RadioButton.class);
    target.chargePlusPrePackageCB = Utils.findRequiredViewAsType(source, R.id.chargePlusPrePackageCB, "field 'chargePlusPrePackageCB'", RadioButton.class);
    target.chargePlusPrePackageCON = Utils.findRequiredView(source, R.id.chargePlusPrePackageCON, "field 'chargePlusPrePackageCON'");
    target.price2ET = Utils.findRequiredViewAsType(source, R.id.price2ET, "field 'price2ET'", EditText.class);
    target.saveBTN = Utils.findRequiredView(source, R.id.saveBTN, "field 'saveBTN'");
  }

  @Override
  public void unbind() {
    VenueOptionFragment target = this.target;
    // Unbinding twice throws, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment outlive its view without holding onto it; any use of
    // them after this fails with a null reference.
    target.freeCB = null;
    target.chargeCB = null;
    target.chargeCON = null;
    target.priceET = null;
    target.prePackageCB = null;
    target.freePlusPrePackageCB = null;
    target.chargePlusPrePackageCB = null;
    target.chargePlusPrePackageCON = null;
    target.price2ET = null;
    target.saveBTN = null;

    super.unbind();
  }
}
