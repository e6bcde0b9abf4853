/*
 * Fills a small dialog from one VenueFurnitureModel and forwards each button to a QuickAction
 * host. onViewReady writes the name and a status line, hiding the reserve button when the table is
 * taken; onClick dismisses and then calls the matching host method; onDismiss tells the host the
 * dialog is gone. The close button has no action of its own, so it leads only to the dismiss
 * report. The host reference is held as a plain field set by newInstance.
 */
package live.gem.coreapp.android.dialog;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import live.gem.coreapp.R;
import live.gem.coreapp.data.model.api.BookingModel;
import live.gem.coreapp.data.model.api.VenueFurnitureModel;
import live.gem.coreapp.vendor.android.base.BaseDialog;
import live.gem.coreapp.vendor.android.java.StringFormatter;

/**
 * Quick view of a tapped table: its name and whether it is free or whose booking holds it, with
 * info, reserve (free tables only) and edit actions. Every way out reports quickTableDismiss.
 */
public class TableQuickInfoDialog extends BaseDialog implements View.OnClickListener {

    /**
     * quickTableDismiss arrives for every close; the other three arrive only for their buttons,
     * and quickTableReserve only for a table that was free when shown.
     */
    public interface QuickAction {
        void quickTableDismiss();

        void quickTableInfo(VenueFurnitureModel venueFurnitureModel);

        void quickTableEdit(VenueFurnitureModel venueFurnitureModel);

        void quickTableReserve(VenueFurnitureModel venueFurnitureModel);
    }

    public static final String TAG = TableQuickInfoDialog.class.getName().toString();

    @BindView(R.id.nameTXT)
    TextView nameTXT;

    @BindView(R.id.statusTXT)
    TextView statusTXT;

    @BindView(R.id.okBTN)
    View okBTN;

    @BindView(R.id.reservationBTN)
    View reservationBTN;

    @BindView(R.id.editBTN)
    View editBTN;

    @BindView(R.id.closeBTN)
    View closeBTN;

    private VenueFurnitureModel venueFurnitureModel;
    /**
     * May be null: the dialog then still shows and closes, but no host is told anything.
     */
    private QuickAction quickAction;

    public static TableQuickInfoDialog newInstance(VenueFurnitureModel venueFurnitureModel, QuickAction quickAction) {
        TableQuickInfoDialog dialog = new TableQuickInfoDialog();
        dialog.venueFurnitureModel = venueFurnitureModel;
        dialog.quickAction = quickAction;
        return dialog;
    }

    @Override
    public int onLayoutSet() {
        return R.layout.dialog_table_quick_info;
    }

    @Override
    public void onViewReady() {
        okBTN.setOnClickListener(this);
        reservationBTN.setOnClickListener(this);
        editBTN.setOnClickListener(this);
        closeBTN.setOnClickListener(this);

        // The furniture model is dereferenced directly, so newInstance must get a non-null one.
        nameTXT.setText(venueFurnitureModel.name);
        if (venueFurnitureModel.is_available) {
            statusTXT.setText("Available");
        } else {
            // With the button gone, the reserve action cannot reach the host for a taken table.
            reservationBTN.setVisibility(View.GONE);
            // A missing reservation and a reservation wrapper without data both end in the plain
            // "Reserved" text.
            BookingModel bookingModel = venueFurnitureModel.table_reservation != null ? venueFurnitureModel.table_reservation.data : null;
            // For example "Reserved: JOHN DOE, 4 pax".
            statusTXT.setText(bookingModel == null ? "Reserved"
                    : "Reserved: " + StringFormatter.upperCase(bookingModel.customer_name) + ", " + bookingModel.pax + " pax");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Full width but only as tall as its content, reapplied on each start.
        setDialogLayoutParam(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {
        // Every button closes the dialog first, the close button included, which has no case
        // below.
        dismiss();
        if (quickAction == null) {
            return;
        }
        // Only buttons bound in onViewReady reach here, so unknown ids cannot occur beyond the
        // close button.
        switch (v.getId()) {
            case R.id.okBTN:
                quickAction.quickTableInfo(venueFurnitureModel);
                break;
            case R.id.reservationBTN:
                quickAction.quickTableReserve(venueFurnitureModel);
                break;
            case R.id.editBTN:
                quickAction.quickTableEdit(venueFurnitureModel);
                break;
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Runs however the dialog closes, so the host hears of it even after back or an outside
        // tap.
        super.onDismiss(dialog);
        // The hosts allow one quick-info dialog at a time and clear their reference here.
        if (quickAction != null) {
            quickAction.quickTableDismiss();
        }
    }
}
