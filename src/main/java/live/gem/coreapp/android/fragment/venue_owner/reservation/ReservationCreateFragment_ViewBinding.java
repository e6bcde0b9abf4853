/*
 * Binds the reservation fragment's view fields to views in its inflated layout and releases them
 * again. The constructor looks up each view by id and assigns it to the matching field, typed
 * where the field is a TextView, EditText or CheckBox. unbind then sets every one of those fields
 * to null and hands off to the base binding. One binding instance can be unbound only once.
 */
package live.gem.coreapp.android.fragment.venue_owner.reservation;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import live.gem.coreapp.R;
import live.gem.coreapp.vendor.android.base.BaseFragment_ViewBinding;

public class ReservationCreateFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * The fragment whose fields are bound; it is set to null by unbind, which marks the binding as
   * released.
   */
  private ReservationCreateFragment target;

  @UiThread
  public ReservationCreateFragment_ViewBinding(ReservationCreateFragment target, View source) {
    super(target, source);
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type; the quoted
    // field name is only used in that error message.
    target.venueTXT = Utils.findRequiredViewAsType(source, R.id.venueTXT, "field 'venueTXT'", TextView.class);
    target.currentDateTXT = Utils.findRequiredViewAsType(source, R.id.currentDateTXT, "field 'currentDateTXT'", TextView.class);
    target.dateTXT = Utils.findRequiredViewAsType(source, R.id.dateTXT, "field 'dateTXT'", TextView.class);
    target.customerTXT = Utils.findRequiredViewAsType(source, R.id.customerTXT, "field 'customerTXT'", TextView.class);
    target.eventTXT = Utils.findRequiredViewAsType(source, R.id.eventTXT, "field 'eventTXT'", TextView.class);
    target.timeTXT = Utils.findRequiredViewAsType(source, R.id.timeTXT, "field 'timeTXT'", TextView.class);
    target.unisexET = Utils.findRequiredViewAsType(source, R.id.unisexET, "field 'unisexET'", EditText.class);
    target.tableTXT = Utils.findRequiredViewAsType(source, R.id.tableTXT, "field 'tableTXT'", TextView.class);
    target.spendET = Utils.findRequiredViewAsType(source, R.id.spendET, "field 'spendET'", EditText.class);
    target.bottlesET = Utils.findRequiredViewAsType(source, R.id.bottlesET, "field 'bottlesET'", EditText.class);
    target.notesET = Utils.findRequiredViewAsType(source, R.id.notesET, "field 'notesET'", EditText.class);
    target.paymentTXT = Utils.findRequiredViewAsType(source, R.id.paymentTXT, "field 'paymentTXT'", TextView.class);
    target.confirmationCB = Utils.findRequiredViewAsType(source, R.id.confirmationCB, "field 'confirmationCB'", CheckBox.class);
    // Plain View fields are looked up without a type check.
    target.saveBTN = Utils.findRequiredView(source, R.id.saveBTN, "field 'saveBTN'");
    target.minimumSpendBTN = Utils.findRequiredViewAsType(source, R.id.minimumSpendBTN, "field 'minimumSpendBTN'", TextView.class);
    target.minimumSpendCON = Utils.findRequiredView(source, R.id.minimumSpendCON, "field 'minimumSpendCON'");
    target.removeTableBTN = Utils.findRequiredView(source, R.id.removeTableBTN, "field 'removeTableBTN'");
  }

  @Override
  public void unbind() {
    ReservationCreateFragment target = this.target;
    // A second unbind call throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to the old view tree.
    target.venueTXT = null;
    target.currentDateTXT = null;
    target.dateTXT = null;
    target.customerTXT = null;
    target.eventTXT = null;
    target.timeTXT = null;
    target.unisexET = null;
    target.tableTXT = null;
    target.spendET = null;
    target.bottlesET = null;
    target.notesET = null;
    target.paymentTXT = null;
    target.confirmationCB = null;
    target.saveBTN = null;
    target.minimumSpendBTN = null;
    target.minimumSpendCON = null;
    target.removeTableBTN = null;

    // Runs last, so the base binding releases its own fields after these.
    super.unbind();
  }
}
