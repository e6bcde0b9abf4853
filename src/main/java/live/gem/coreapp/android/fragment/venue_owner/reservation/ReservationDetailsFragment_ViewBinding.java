/*
 * Looks up each view the reservation details screen needs in the inflated layout and stores it in
 * the matching field of the fragment, then clears those fields again on unbind. Each lookup is
 * required, so a missing id or a view of the wrong class stops binding with an exception that
 * names the field. The base binding runs first in the constructor and last in unbind.
 */
package live.gem.coreapp.android.fragment.venue_owner.reservation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import live.gem.coreapp.R;
import live.gem.coreapp.vendor.android.base.BaseFragment_ViewBinding;
import live.gem.coreapp.vendor.android.widget.ExpandableHeightListView;

public class ReservationDetailsFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * The fragment whose fields are filled. It is held until unbind so the same object can be
     * cleared, then set to null to mark this binding as spent.
     */
    private ReservationDetailsFragment target;

    @UiThread
    public ReservationDetailsFragment_ViewBinding(ReservationDetailsFragment target, View source) {
        // Lets the base binding fill the fields declared on BaseFragment before the fields below
        // are set.
        super(target, source);

        this.target = target;

        // Each lookup finds the view by id under source and casts it to the given class. The
        // quoted text is used only in the error raised when the view is absent or has another
        // type.
        target.confirmBookingBTN = Utils.findRequiredViewAsType(source, R.id.confirmBookingBTN, "field 'confirmBookingBTN'", TextView.class);
        target.closeTableBTN     = Utils.findRequiredViewAsType(source, R.id.closeTableBTN, "field 'closeTableBTN'", TextView.class);
        target.cancelBTN         = Utils.findRequiredViewAsType(source, R.id.cancelBTN, "field 'cancelBTN'", TextView.class);
        target.statusTXT         = Utils.findRequiredViewAsType(source, R.id.statusTXT, "field 'statusTXT'", TextView.class);
        target.customerTXT       = Utils.findRequiredViewAsType(source, R.id.customerTXT, "field 'customerTXT'", TextView.class);
        target.bookingTypeTXT    = Utils.findRequiredViewAsType(source, R.id.bookingTypeTXT, "field 'bookingTypeTXT'", TextView.class);
        target.eventTXT          = Utils.findRequiredViewAsType(source, R.id.eventTXT, "field 'eventTXT'", TextView.class);
        target.dateTXT           = Utils.findRequiredViewAsType(source, R.id.dateTXT, "field 'dateTXT'", TextView.class);
        target.timeTXT           = Utils.findRequiredViewAsType(source, R.id.timeTXT, "field 'timeTXT'", TextView.class);
        target.unisexET          = Utils.findRequiredViewAsType(source, R.id.unisexET, "field 'unisexET'", EditText.class);
        target.maleET            = Utils.findRequiredViewAsType(source, R.id.maleET, "field 'maleET'", EditText.class);
        target.femaleET          = Utils.findRequiredViewAsType(source, R.id.femaleET, "field 'femaleET'", EditText.class);
        target.tableTXT          = Utils.findRequiredViewAsType(source, R.id.tableTXT, "field 'tableTXT'", TextView.class);
        // tableETL, packageCON, specialRequestCON, menuCON, contentCON, receiptCON, logsLBL and
        // saveBTN are kept as plain View, so no class is checked for them.
        target.tableETL          = Utils.findRequiredView(source, R.id.tableETL, "field 'tableETL'");
        target.spendET           = Utils.findRequiredViewAsType(source, R.id.spendET, "field 'spendET'", EditText.class);
        target.bottlesET         = Utils.findRequiredViewAsType(source, R.id.bottlesET, "field 'bottlesET'", EditText.class);
        target.paymentTXT        = Utils.findRequiredViewAsType(source, R.id.paymentTXT, "field 'paymentTXT'", TextView.class);
        target.packageCON        = Utils.findRequiredView(source, R.id.packageCON, "field 'packageCON'");
        target.packageNameTXT    = Utils.findRequiredViewAsType(source, R.id.packageNameTXT, "field 'packageNameTXT'", TextView.class);
        target.packagePriceTXT   = Utils.findRequiredViewAsType(source, R.id.packagePriceTXT, "field 'packagePriceTXT'", TextView.class);
        target.packagesTXT       = Utils.findRequiredViewAsType(source, R.id.packagesTXT, "field 'packagesTXT'", TextView.class);
        target.specialRequestCON = Utils.findRequiredView(source, R.id.specialRequestCON, "field 'specialRequestCON'");
        target.specialRequestTXT = Utils.findRequiredViewAsType(source, R.id.specialRequestTXT, "field 'specialRequestTXT'", TextView.class);
        // notesTXT is checked as an EditText, not a TextView, so the layout view with this id must
        // be editable.
        target.notesTXT          = Utils.findRequiredViewAsType(source, R.id.notesTXT, "field 'notesTXT'", EditText.class);
        target.menuCON           = Utils.findRequiredView(source, R.id.menuCON, "field 'menuCON'");
        target.contentCON        = Utils.findRequiredView(source, R.id.contentCON, "field 'contentCON'");
        // The pull-to-refresh container must be a SwipeRefreshLayout, or binding fails here.
        target.pageSRL           = Utils.findRequiredViewAsType(source, R.id.pageSRL, "field 'pageSRL'", SwipeRefreshLayout.class);
        target.receiptCON        = Utils.findRequiredView(source, R.id.receiptCON, "field 'receiptCON'");
        // The receipt list and the log list must both be the app's ExpandableHeightListView
        // widget.
        target.receiptEHLV       = Utils.findRequiredViewAsType(source, R.id.receiptEHLV, "field 'receiptEHLV'", ExpandableHeightListView.class);
        target.logsLBL           = Utils.findRequiredView(source, R.id.logsLBL, "field 'logsLBL'");
        target.logsEHLV          = Utils.findRequiredViewAsType(source, R.id.logsEHLV, "field 'logsEHLV'", ExpandableHeightListView.class);
        target.saveBTN           = Utils.findRequiredView(source, R.id.saveBTN, "field 'saveBTN'");
        // pendingCON only has to be some ViewGroup, so any container layout meets this check.
        target.pendingCON        = Utils.findRequiredViewAsType(source, R.id.pendingCON, "field 'pendingCON'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        // Copies the field into a local so the field can be nulled first while the fragment stays
        // reachable for clearing.
        ReservationDetailsFragment target = this.target;
        // A second unbind call finds target already null and throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled here, so the fragment stops referencing
        // views of a destroyed layout. A field added to the constructor needs a matching line in
        // this list.
        target.confirmBookingBTN = null;
        target.closeTableBTN     = null;
        target.cancelBTN         = null;
        target.statusTXT         = null;
        target.customerTXT       = null;
        target.bookingTypeTXT    = null;
        target.eventTXT          = null;
        target.dateTXT           = null;
        target.timeTXT           = null;
        target.unisexET          = null;
        target.maleET            = null;
        target.femaleET          = null;
        target.tableTXT          = null;
        target.tableETL          = null;
        target.spendET           = null;
        target.bottlesET         = null;
        target.paymentTXT        = null;
        target.packageCON        = null;
        target.packageNameTXT    = null;
        target.packagePriceTXT   = null;
        target.packagesTXT       = null;
        target.specialRequestCON = null;
        target.specialRequestTXT = null;
        target.notesTXT          = null;
        target.menuCON           = null;
        target.contentCON        = null;
        target.pageSRL           = null;
        target.receiptCON        = null;
        target.receiptEHLV       = null;
        target.logsLBL           = null;
        target.logsEHLV          = null;
        target.saveBTN           = null;
        target.pendingCON        = null;

        // The base binding is released last, after all subclass fields are cleared.
        super.unbind();
    }
}
