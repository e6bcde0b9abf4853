/*
 * Connects each @BindView field of TeamCreateFragment to its view in the inflated staff form,
 * casting it to the declared widget type. On unbind it nulls all of them before the base binding
 * releases its own views.
 */
package live.gem.coreapp.android.fragment.venue_owner.settings;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import live.gem.coreapp.R;
import live.gem.coreapp.vendor.android.base.BaseFragment_ViewBinding;
import live.gem.coreapp.vendor.android.widget.ExpandableHeightListView;

public class TeamCreateFragment_ViewBinding extends BaseFragment_ViewBinding {
  private TeamCreateFragment target;

  @UiThread
  public TeamCreateFragment_ViewBinding(TeamCreateFragment target, View source) {
    super(target, source);
    this.target = target;

    // Each lookup throws if its id is missing from the layout, and the typed lookups also throw if
    // the view is not the expected class, so binding fails at once rather than on first use.
    target.nameET = Utils.findRequiredViewAsType(source, R.id.nameET, "field 'nameET'", EditText.class);
    target.usernameET = Utils.findRequiredViewAsType(source, R.id.usernameET, "field 'usernameET'", EditText.class);
    target.notesET = Utils.findRequiredViewAsType(source, R.id.notesET, "field 'notesET'", EditText.class);
    target.emailET = Utils.findRequiredViewAsType(source, R.id.emailET, "field 'emailET'", EditText.class);
    target.passwordET = Utils.findRequiredViewAsType(source, R.id.passwordET, "field 'passwordET'", EditText.class);
    target.confirmET = Utils.findRequiredViewAsType(source, R.id.confirmET, "field 'confirmET'", EditText.class);
    target.positionTXT = Utils.findRequiredViewAsType(source, R.id.positionTXT, "field 'positionTXT'", TextView.class);
    target.venueTXT = Utils.findRequiredViewAsType(source, R.id.venueTXT, "field 'venueTXT'", TextView.class);
    target.positionEHLV = Utils.findRequiredViewAsType(source, R.id.positionEHLV, "field 'positionEHLV'", ExpandableHeightListView.class);
    // addBTN, contactCON, saveBTN, updateCON, deleteBTN and updateBTN need no cast, because the
    // fragment only sets listeners or visibility on them.
    target.addBTN = Utils.findRequiredView(source, R.id.addBTN, "field 'addBTN'");
    target.contactET = Utils.findRequiredViewAsType(source, R.id.contactET, "field 'contactET'", EditText.class);
    target.contactCodeTXT = Utils.findRequiredViewAsType(source, R.id.contactCodeTXT, "field 'contactCodeTXT'", TextView.class);
    target.contactCON = Utils.findRequiredView(source, R.id.contactCON, "field 'contactCON'");
    target.countryFlagIV = Utils.findRequiredViewAsType(source, R.id.countryFlagIV, "field 'countryFlagIV'", ImageView.class);
    target.saveBTN = Utils.findRequiredView(source, R.id.saveBTN, "field 'saveBTN'");
    target.updateCON = Utils.findRequiredView(source, R.id.updateCON, "field 'updateCON'");
    target.deleteBTN = Utils.findRequiredView(source, R.id.deleteBTN, "field 'deleteBTN'");
    target.updateBTN = Utils.findRequiredView(source, R.id.updateBTN, "field 'updateBTN'");
  }

  @Override
  public void unbind() {
    TeamCreateFragment target = this.target;
    // Calling unbind twice throws; setting target to null first marks this binding as used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the released views be collected while the fragment object lives on.
    // Fragment code that touches these views after unbind would hit null.
    target.nameET = null;
    target.usernameET = null;
    target.notesET = null;
    target.emailET = null;
    target.passwordET = null;
    target.confirmET = null;
    target.positionTXT = null;
    target.venueTXT = null;
    target.positionEHLV = null;
    target.addBTN = null;
    target.contactET = null;
    target.contactCodeTXT = null;
    target.contactCON = null;
    target.countryFlagIV = null;
    target.saveBTN = null;
    target.updateCON = null;
    target.deleteBTN = null;
    target.updateBTN = null;

    super.unbind();
  }
}
