/*
 * Looks up the fragment's eight views by id in the inflated root, assigns them to its fields, and
 * clears them on unbind. Utils.findRequiredView and findRequiredViewAsType fail on a missing or
 * wrongly typed view, quoting the field description string. unbind nulls the stored target first,
 * so a second call throws IllegalStateException. It then drops each view reference before the base
 * class unbinds.
 */
package live.gem.coreapp.android.fragment.venue_owner.scanner;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import live.gem.coreapp.R;
import live.gem.coreapp.vendor.android.base.BaseFragment_ViewBinding;

public class ScannedVenueProfileFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ScannedVenueProfileFragment target;

  @UiThread
  public ScannedVenueProfileFragment_ViewBinding(ScannedVenueProfileFragment target, View source) {
    super(target, source);

    this.target = target;

    target.profileCIV = Utils.findRequiredViewAsType(source, R.id.profileCIV, "field 'profileCIV'", ImageView.class);
    target.nameTXT = Utils.findRequiredViewAsType(source, R.id.nameTXT, "field 'nameTXT'", TextView.class);
    target.levelTXT = Utils.findRequiredViewAsType(source, R.id.levelTXT, "field 'levelTXT'", TextView.class);
    target.descriptionTXT = Utils.findRequiredViewAsType(source, R.id.descriptionTXT, "field 'descriptionTXT'", TextView.class);
    // The four buttons are bound as plain View because the fragment only sets click listeners on
    // them.
    target.reservationBTN = Utils.findRequiredView(source, R.id.reservationBTN, "field 'reservationBTN'");
    target.analyticsBTN = Utils.findRequiredView(source, R.id.analyticsBTN, "field 'analyticsBTN'");
    target.floorBTN = Utils.findRequiredView(source, R.id.floorBTN, "field 'floorBTN'");
    target.customerBTN = Utils.findRequiredView(source, R.id.customerBTN, "field 'customerBTN'");
  }

  @Override
  public void unbind() {
    ScannedVenueProfileFragment target = this.target;
    // The target reference is the only marker of a live binding, so a second unbind is rejected
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profileCIV = null;
    target.nameTXT = null;
    target.levelTXT = null;
    target.descriptionTXT = null;
    target.reservationBTN = null;
    target.analyticsBTN = null;
    target.floorBTN = null;
    target.customerBTN = null;

    super.unbind();
  }
}
