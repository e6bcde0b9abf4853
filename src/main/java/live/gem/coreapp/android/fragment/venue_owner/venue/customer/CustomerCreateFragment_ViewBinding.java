/*
 * Connects CustomerCreateFragment's view fields to views in the inflated layout with Butter Knife,
 * and disconnects them again. The constructor lets the base class bind its own fields first, then
 * looks up each view id inside source. unbind nulls every field the constructor set and then hands
 * off to the base class.
 */
package live.gem.coreapp.android.fragment.venue_owner.venue.customer;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.cunoraz.tagview.TagView;

import live.gem.coreapp.R;
import live.gem.coreapp.vendor.android.base.BaseFragment_ViewBinding;

public class CustomerCreateFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Kept so that unbind knows which fragment to clear. Null after unbind, which marks the binding
   * as spent.
   */
  private CustomerCreateFragment target;

  @UiThread
  public CustomerCreateFragment_ViewBinding(CustomerCreateFragment target, View source) {
    super(target, source);

    this.target = target;

    // Optional lookups leave the field null when the id is absent from source. These five are the
    // fragment's @Nullable fields.
    target.firstVisitTXT = Utils.findOptionalViewAsType(source, R.id.firstVisitTXT, "field 'firstVisitTXT'", TextView.class);
    target.lastVisitTXT = Utils.findOptionalViewAsType(source, R.id.lastVisitTXT, "field 'lastVisitTXT'", TextView.class);
    target.visitTXT = Utils.findOptionalViewAsType(source, R.id.visitTXT, "field 'visitTXT'", TextView.class);
    target.spentTXT = Utils.findOptionalViewAsType(source, R.id.spentTXT, "field 'spentTXT'", TextView.class);
    target.deleteBTN = Utils.findOptionalViewAsType(source, R.id.deleteBTN, "field 'deleteBTN'", TextView.class);
    // Required lookups throw when the view is missing or has the wrong type. The quoted field name
    // is used in that error message.
    target.nameET = Utils.findRequiredViewAsType(source, R.id.nameET, "field 'nameET'", EditText.class);
    target.contactET = Utils.findRequiredViewAsType(source, R.id.contactET, "field 'contactET'", EditText.class);
    target.contactCodeTXT = Utils.findRequiredViewAsType(source, R.id.contactCodeTXT, "field 'contactCodeTXT'", TextView.class);
    target.contactCON = Utils.findRequiredView(source, R.id.contactCON, "field 'contactCON'");
    target.countryFlagIV = Utils.findRequiredViewAsType(source, R.id.countryFlagIV, "field 'countryFlagIV'", ImageView.class);
    target.emailET = Utils.findRequiredViewAsType(source, R.id.emailET, "field 'emailET'", EditText.class);
    target.notesET = Utils.findRequiredViewAsType(source, R.id.notesET, "field 'notesET'", EditText.class);
    target.birthdayTXT = Utils.findRequiredViewAsType(source, R.id.birthdayTXT, "field 'birthdayTXT'", TextView.class);
    target.unisexTXT = Utils.findRequiredViewAsType(source, R.id.unisexTXT, "field 'unisexTXT'", TextView.class);
    target.maleTXT = Utils.findRequiredViewAsType(source, R.id.maleTXT, "field 'maleTXT'", TextView.class);
    target.femaleTXT = Utils.findRequiredViewAsType(source, R.id.femaleTXT, "field 'femaleTXT'", TextView.class);
    target.preferenceCON = Utils.findRequiredView(source, R.id.preferenceCON, "field 'preferenceCON'");
    target.liquorTAG = Utils.findRequiredViewAsType(source, R.id.liquorTAG, "field 'liquorTAG'", TagView.class);
    target.vipCB = Utils.findRequiredViewAsType(source, R.id.vipCB, "field 'vipCB'", CheckBox.class);
    target.bookingHistoryBTN = Utils.findRequiredView(source, R.id.bookingHistoryBTN, "field 'bookingHistoryBTN'");
    target.saveBTN = Utils.findRequiredView(source, R.id.saveBTN, "field 'saveBTN'");
  }

  @Override
  public void unbind() {
    CustomerCreateFragment target = this.target;
    // A second unbind call fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Cleared before the fields so the binding never refers to a fragment whose views it has
    // released.
    this.target = null;

    target.firstVisitTXT = null;
    target.lastVisitTXT = null;
    target.visitTXT = null;
    target.spentTXT = null;
    target.deleteBTN = null;
    target.nameET = null;
    target.contactET = null;
    target.contactCodeTXT = null;
    target.contactCON = null;
    target.countryFlagIV = null;
    target.emailET = null;
    target.notesET = null;
    target.birthdayTXT = null;
    target.unisexTXT = null;
    target.maleTXT = null;
    target.femaleTXT = null;
    target.preferenceCON = null;
    target.liquorTAG = null;
    target.vipCB = null;
    target.bookingHistoryBTN = null;
    target.saveBTN = null;

    // The base class is unbound last, after this class's own fields are released.
    super.unbind();
  }
}
