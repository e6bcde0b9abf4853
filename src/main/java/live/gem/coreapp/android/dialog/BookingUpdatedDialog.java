/*
 * Shows a booking's pending change as old → new for pax and date, plus the requested remarks, and
 * reports the user's choice to a ConfirmationDialog.Listener. onViewReady reads
 * bookingModel.edit.data, so the booking passed to newInstance must carry a pending edit. Each
 * button dismisses the dialog and then calls one listener method with the same booking.
 */
package live.gem.coreapp.android.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import live.gem.coreapp.R;
import live.gem.coreapp.data.model.api.BookingModel;
import live.gem.coreapp.data.model.api.EditedReservationModel;
import live.gem.coreapp.vendor.android.base.BaseDialog;
import live.gem.coreapp.vendor.android.java.DateFormatter;
import live.gem.coreapp.vendor.android.java.Utils;

/**
 * Shows a customer's pending change next to the booking (pax, date, remarks). OK reports
 * onOkClicked (accept), cancel onCancelClicked (reject), close onClose; each passes the booking.
 */
public class BookingUpdatedDialog extends BaseDialog implements View.OnClickListener {

    public static final String TAG = BookingUpdatedDialog.class.getName().toString();

    /**
     * Both sides of the date line use this pattern so old and new read alike; the later
     * upper-casing turns am/pm into AM/PM.
     */
    private static final String DATE_FORMAT = "dd MMM yyyy hh:mm a";

    @BindView(R.id.paxTXT)
    TextView paxTXT;

    @BindView(R.id.dateTXT)
    TextView dateTXT;

    @BindView(R.id.remarksTXT)
    TextView remarksTXT;

    @BindView(R.id.okBTN)
    View okBTN;

    @BindView(R.id.cancelBTN)
    View cancelBTN;

    @BindView(R.id.closeBTN)
    View closeBTN;

    private BookingModel bookingModel;
    private ConfirmationDialog.Listener listener;

    public static BookingUpdatedDialog newInstance(BookingModel bookingModel, ConfirmationDialog.Listener listener) {
        BookingUpdatedDialog dialog = new BookingUpdatedDialog();
        dialog.bookingModel = bookingModel;
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public int onLayoutSet() {
        return R.layout.dialog_booking_updated;
    }

    @Override
    public void onViewReady() {
        okBTN.setOnClickListener(this);
        cancelBTN.setOnClickListener(this);
        closeBTN.setOnClickListener(this);

        // The requested booking_date is in seconds. For example pax 4 changed to 6 shows "4 \u2192 6".
        EditedReservationModel edit = bookingModel.edit.data;
        paxTXT.setText(bookingModel.pax + " \u2192 " + edit.pax);
        // The two sides go through different helpers: DateFormatter for the booking's own date and
        // the timestamp converter for the requested one.
        dateTXT.setText(DateFormatter.format(bookingModel.booking_date, DATE_FORMAT).toUpperCase()
                + " \u2192 " + Utils.convertTimestampToDate(edit.booking_date, DATE_FORMAT).toUpperCase());
        // Only the requested remarks are shown, not the old value.
        remarksTXT.setText(edit.remarks);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Full width, with the height of its content.
        setDialogLayoutParam(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {
        // As in ConfirmationDialog, dismissal is requested before the listener runs.
        dismiss();
        // With a null listener, every button still closes the dialog.
        if (listener == null) {
            return;
        }
        // Any other clicked id only dismisses.
        switch (v.getId()) {
            case R.id.okBTN:
                listener.onOkClicked(bookingModel);
                break;
            case R.id.cancelBTN:
                listener.onCancelClicked(bookingModel);
                break;
            case R.id.closeBTN:
                listener.onClose(bookingModel);
                break;
        }
    }
}
