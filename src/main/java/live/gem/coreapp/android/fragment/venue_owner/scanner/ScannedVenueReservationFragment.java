/*
 * Reads a GuestListModel from the "guest_list" JSON in the scanner activity's bundle and fills
 * text views from its booking. Without a booking it hides the button and shows the placeholder.
 * With one it keeps booking_id, formats date, time, pax, table and status, and the button later
 * opens that reservation's details through VenueScannerActivity.
 */
package live.gem.coreapp.android.fragment.venue_owner.scanner;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import live.gem.coreapp.R;
import live.gem.coreapp.android.activity.venue_owner.VenueScannerActivity;
import live.gem.coreapp.data.model.api.BookingModel;
import live.gem.coreapp.data.model.api.GuestListModel;
import live.gem.coreapp.vendor.android.base.BaseFragment;
import live.gem.coreapp.vendor.android.java.DateFormatter;
import live.gem.coreapp.vendor.android.java.StringFormatter;

/**
 * Summary of the scanned guest's booking, read from the "guest_list" JSON in the activity bundle.
 * The button opens the full reservation.
 */
public class ScannedVenueReservationFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = ScannedVenueReservationFragment.class.getName().toString();

    @BindView(R.id.nameTXT)
    TextView nameTXT;
    @BindView(R.id.dateTXT)
    TextView dateTXT;
    @BindView(R.id.timeTXT)
    TextView timeTXT;
    @BindView(R.id.paxTXT)
    TextView paxTXT;
    @BindView(R.id.tableTXT)
    TextView tableTXT;
    @BindView(R.id.statusTXT)
    TextView statusTXT;
    @BindView(R.id.reservationBTN)
    View reservationBTN;

    private VenueScannerActivity venueScannerActivity;
    /**
     * Stays 0 when there is no booking, but the button is hidden then, so the click never sends
     * it.
     */
    private int bookingID;

    public static ScannedVenueReservationFragment newInstance() {
        return new ScannedVenueReservationFragment();
    }

    @Override
    public int onLayoutSet() {
        return R.layout.fragment_scanned_reservation;
    }

    @Override
    public void onViewReady() {
        // The context is cast to VenueScannerActivity, so the fragment only works inside that
        // activity.
        venueScannerActivity = (VenueScannerActivity) getContext();
        venueScannerActivity.setTitle("RESERVATION");
        reservationBTN.setOnClickListener(this);

        // A missing or unreadable JSON gives null and takes the placeholder path below.
        GuestListModel guestListModel = new GuestListModel().convertFromJson(venueScannerActivity.getFragmentBundle().getString("guest_list"));
        // Without a booking only the placeholder shows.
        if (guestListModel == null || guestListModel.booking == null || guestListModel.booking.data == null) {
            reservationBTN.setVisibility(View.GONE);
            showPlaceholder(true);
            return;
        }

        bookingID = guestListModel.booking_id;
        BookingModel booking = guestListModel.booking.data;
        nameTXT.setText(booking.customer_name);
        // Both lines format the same booking_date; only the date line is uppercased.
        dateTXT.setText(DateFormatter.format(booking.booking_date, "dd MMM yyyy").toUpperCase());
        timeTXT.setText(DateFormatter.format(booking.booking_date, "hh:mm a"));
        paxTXT.setText(String.valueOf(booking.pax));
        // The same fallback text covers a missing table and is also handed to clean for the table
        // name.
        tableTXT.setText(booking.table != null && booking.table.data != null ? StringFormatter.clean(booking.table.data.name, "No table assigned.") : "No table assigned.");
        // Underscores become spaces before titleCase, so a status such as checked_in reaches it as
        // checked in.
        statusTXT.setText(StringFormatter.titleCase(StringFormatter.clean(booking.booking_status).replace("_", " ")));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reservationBTN:
                // Opens the reservation's details by booking id, passing an empty string as the
                // last argument.
                venueScannerActivity.startVenueTableReservationActivity("details", bookingID, "");
                break;
        }
    }
}
