/*
 * Drives the screen where a venue owner adds a table reservation. On view setup it fills the
 * venue, table and date from the host activity's bundle and then requests the venue's dashboard
 * data. Venue, event, table and customer are picked through dialogs or other activities; each
 * choice's id is kept as a string tag on its TextView. Picking a venue, date or event clears the
 * choices that depend on it. Save reads those tags and the inputs into a booking request, and the
 * server reply comes back through EventBus while the fragment is started.
 */
package live.gem.coreapp.android.fragment.venue_owner.reservation;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import java.text.SimpleDateFormat;
import java.util.Date;

import live.gem.coreapp.R;
import live.gem.coreapp.android.activity.venue_owner.VenueTableReservationActivity;
import live.gem.coreapp.android.dialog.CalendarDialog;
import live.gem.coreapp.android.dialog.ConfirmationDialog;
import live.gem.coreapp.android.dialog.DashboardEventDialog;
import live.gem.coreapp.android.dialog.DashboardVenueDialog;
import live.gem.coreapp.android.dialog.TimeDialog;
import live.gem.coreapp.data.model.api.CustomerModel;
import live.gem.coreapp.data.model.api.DashboardModel;
import live.gem.coreapp.data.model.api.EventModel;
import live.gem.coreapp.data.model.api.VenueFurnitureModel;
import live.gem.coreapp.data.model.api.VenueModel;
import live.gem.coreapp.server.request.Booking;
import live.gem.coreapp.server.request.Dashboard;
import live.gem.coreapp.vendor.android.base.BaseFragment;
import live.gem.coreapp.vendor.android.java.CurrencyFormatter;
import live.gem.coreapp.vendor.android.java.DateFormatter;
import live.gem.coreapp.vendor.android.java.PopupOtherOption;
import live.gem.coreapp.vendor.android.java.StringFormatter;
import live.gem.coreapp.vendor.server.transformer.SingleTransformer;
import live.gem.coreapp.vendor.server.util.ErrorResponseManger;
import live.gem.coreapp.android.route.RouteActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ReservationCreateFragment extends BaseFragment implements
        View.OnClickListener,
        CalendarDialog.DatePickerListener,
        TimeDialog.TimePickerListener,
        DashboardVenueDialog.VenueListener,
        DashboardEventDialog.EventListener {

    /**
     * Holds the fully qualified class name.
     */
    public static final String TAG = ReservationCreateFragment.class.getName().toString();

    @BindView(R.id.venueTXT)
    TextView venueTXT;
    @BindView(R.id.currentDateTXT)
    TextView currentDateTXT;
    @BindView(R.id.dateTXT)
    TextView dateTXT;
    @BindView(R.id.customerTXT)
    TextView customerTXT;
    @BindView(R.id.eventTXT)
    TextView eventTXT;
    @BindView(R.id.timeTXT)
    TextView timeTXT;
    @BindView(R.id.unisexET)
    EditText unisexET;
    @BindView(R.id.tableTXT)
    TextView tableTXT;
    @BindView(R.id.spendET)
    EditText spendET;
    @BindView(R.id.bottlesET)
    EditText bottlesET;
    @BindView(R.id.notesET)
    EditText notesET;
    @BindView(R.id.paymentTXT)
    TextView paymentTXT;
    @BindView(R.id.confirmationCB)
    CheckBox confirmationCB;
    @BindView(R.id.saveBTN)
    View saveBTN;
    @BindView(R.id.minimumSpendBTN)
    TextView minimumSpendBTN;
    @BindView(R.id.minimumSpendCON)
    View minimumSpendCON;
    @BindView(R.id.removeTableBTN)
    View removeTableBTN;

    /**
     * Host activity, set by casting getContext() in onViewReady, so this fragment must be hosted
     * by VenueTableReservationActivity or the cast throws.
     */
    private VenueTableReservationActivity venueTableReservationActivity;
    /**
     * Table to preselect. newInstance sets it directly rather than through fragment arguments;
     * setUpVenue falls back to the bundle's table when it is null, and the dashboard response
     * writes it back into tableTXT after the venue display has cleared the table.
     */
    VenueFurnitureModel venueFurnitureModel;

    public static ReservationCreateFragment newInstance() {
        return newInstance(new VenueFurnitureModel());
    }

    public static ReservationCreateFragment newInstance(VenueFurnitureModel venueFurnitureModel) {
        ReservationCreateFragment fragment = new ReservationCreateFragment();
        fragment.venueFurnitureModel = venueFurnitureModel;
        return fragment;
    }

    @Override
    public int onLayoutSet() {
        return R.layout.fragment_reservation_create;
    }

    @Override
    public void onViewReady() {
        // The activity must be assigned first, because the setUp methods read its fragment bundle.
        venueTableReservationActivity = (VenueTableReservationActivity) getContext();
        venueTableReservationActivity.setTitle("ADD NEW TABLE RESERVATION");

        timeTXT.setOnClickListener(this);
        paymentTXT.setOnClickListener(this);
        saveBTN.setOnClickListener(this);
        venueTXT.setOnClickListener(this);
        dateTXT.setOnClickListener(this);
        customerTXT.setOnClickListener(this);
        eventTXT.setOnClickListener(this);
        tableTXT.setOnClickListener(this);
        currentDateTXT.setOnClickListener(this);
        minimumSpendBTN.setOnClickListener(this);
        removeTableBTN.setOnClickListener(this);

        // Order matters: setUpVenue puts the venue id into venueTXT's tag, and requestInitial
        // reads that tag.
        setUpVenue();
        setUpDateTime();
        setUpEvent();
        setUpCurrency();
        requestInitial();
    }


    private void requestInitial() {
        // The reply arrives in onResponse(DashboardShowSubResponse). A venue tag of "0" sends 0.
        Dashboard.getDefault().initialSub(getContext(), getIntegerVal(venueTXT.getTag()), 0, 0, "");
    }

    private void setUpVenue() {
        venueTXT.setText("Venue");
        // Tag "0" means no venue selected, and getIntegerVal turns it into 0.
        venueTXT.setTag("0");

        if (venueTableReservationActivity.getFragmentBundle() != null) {
            int venue_id = venueTableReservationActivity.getFragmentBundle().getInt("id", 0);
            if (venue_id > 0) {
                venueTXT.setTag(String.valueOf(venue_id));
            }

            // Parsed from the bundle's "table" JSON string; the id check below uses this local
            // copy, not the field.
            VenueFurnitureModel venueFurnitureModel = new VenueFurnitureModel().convertFromJson(venueTableReservationActivity.getFragmentBundle().getString("table"));
            // After the system recreates this fragment, the table comes from the bundle alone.
            if (this.venueFurnitureModel == null)
                this.venueFurnitureModel = venueFurnitureModel;
            if (venueFurnitureModel.id > 0) {
                tableTXT.setText(venueFurnitureModel.name);
                tableTXT.setTag(String.valueOf(venueFurnitureModel.id));
            }

        }
    }

    private void setUpDateTime() {
        Date date = new Date();
        // The current moment formatted as day, short month name and year; dateTXT may be
        // overridden below, but currentDateTXT keeps today.
        String sDate = new SimpleDateFormat("dd MMM yyyy").format(date.getTime());

        dateTXT.setText(sDate.toUpperCase());
        currentDateTXT.setText(sDate.toUpperCase());
        // Shows the current time in 12-hour form, e.g. 7:30 in the evening becomes "07:30 PM".
        // addTable parses this same "hh:mm a" pattern back.
        timeTXT.setText(new SimpleDateFormat("hh:mm a").format(date.getTime()).toUpperCase());

        if (venueTableReservationActivity.getFragmentBundle() != null) {
            // The current date string is the default, so a bundle without "date" keeps today's
            // value.
            sDate = venueTableReservationActivity.getFragmentBundle().getString("date", sDate);
            dd(sDate);
            if (!StringFormatter.isEmpty(sDate)) {
                // Reformats the bundle date to the "dd MMM yyyy" display pattern that getDateDB
                // and the calendar picker parse.
                dateTXT.setText(DateFormatter.format(sDate, "dd MMM yyyy").toUpperCase());
            }
        }

    }

    private void setUpEvent() {
        eventTXT.setText("Event");
        eventTXT.setTag("0");
    }

    private void setUpCurrency() {
        // The spend field shows formatted currency while unfocused and plain digits while editing.
        spendET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The view may already be unbound when focus changes, so null is checked first.
                if (spendET != null) {
                    String sText = StringFormatter.clean(spendET.getText().toString());
                    if (hasFocus) {
                        // Gaining focus strips grouping commas, so "1,500" becomes "1500" for
                        // editing.
                        spendET.setText(spendET.getText().toString().replace(",", ""));
                    } else {
                        // Losing focus formats the cleaned text with CurrencyFormatter.
                        spendET.setText(CurrencyFormatter.format(sText));
                    }
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so server replies that arrive while stopped
        // are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe
    public void onResponse(Dashboard.DashboardShowSubResponse event) {
        SingleTransformer singleTransformer = event.getData(SingleTransformer.class);

        if (singleTransformer.status) {
            // forVenueDisplay clears customer, table and event, so the preselected table is
            // written back afterwards.
            forVenueDisplay(((DashboardModel) singleTransformer.data).venue);

            if (venueFurnitureModel != null && venueFurnitureModel.id > 0) {
                tableTXT.setText(venueFurnitureModel.name);
                tableTXT.setTag(String.valueOf(venueFurnitureModel.id));
            }
        } else {
            // A failed dashboard load offers no retry: OK, cancel and close all leave the screen
            // through onBackPressed.
            ConfirmationDialog.showSimpleMessage(getChildFragmentManager(), singleTransformer.msg, new ConfirmationDialog.Listener() {
                @Override
                public void onOkClicked(Object extra) {
                    venueTableReservationActivity.onBackPressed();
                }

                @Override
                public void onCancelClicked(Object extra) {
                    venueTableReservationActivity.onBackPressed();
                }

                @Override
                public void onClose(Object extra) {
                    venueTableReservationActivity.onBackPressed();
                }
            });
        }
    }

    @Subscribe
    public void onResponse(Booking.BookingShowResponse event) {
        SingleTransformer singleTransformer = event.getData(SingleTransformer.class);
        if (singleTransformer.status) {
            // A successful booking closes the whole host activity.
            venueTableReservationActivity.finish();
        } else {
            // Field errors are shown only when the reply carries them. ErrorResponseManger.first
            // attaches an error to the view that holds each value.
            if (singleTransformer.hasRequirements()) {
                ErrorResponseManger.first(tableTXT, singleTransformer.errors.table_id);
                ErrorResponseManger.first(customerTXT, singleTransformer.errors.customer_id);
                ErrorResponseManger.first(dateTXT, singleTransformer.errors.booking_date);
                ErrorResponseManger.first(timeTXT, singleTransformer.errors.arrival_time);
                ErrorResponseManger.first(spendET, singleTransformer.errors.minimum_spend);
                ErrorResponseManger.first(bottlesET, singleTransformer.errors.minimum_bottles);
                ErrorResponseManger.first(unisexET, singleTransformer.errors.unisex_pax);
                ErrorResponseManger.first(notesET, singleTransformer.errors.notes);
                ErrorResponseManger.first(paymentTXT, singleTransformer.errors.payment_by);
            }
        }
        // Runs for both outcomes, so the server message is shown on success and on failure.
        ConfirmationDialog.showSimpleMessage(getChildFragmentManager(), singleTransformer.msg);
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id; a click on a registered view with no case here does nothing.
        switch (view.getId()) {
            case R.id.saveBTN:
                save();
                break;
            case R.id.tableTXT:
                addTable();
                break;
            case R.id.paymentTXT:
                paymentMenu();
                break;
            case R.id.dateTXT:
                openCalendarPicker();
                break;
            case R.id.timeTXT:
                openTimePicker();
                break;
            case R.id.venueTXT:
                openDashboardVenueDialog();
                break;
            case R.id.eventTXT:
                openDashboardEventDialog();
                break;
            case R.id.minimumSpendBTN:
                toggleMinimumSpend();
                break;
            case R.id.removeTableBTN:
                removeTable();
                break;
            case R.id.customerTXT:
                addCustomer();
                break;
        }
    }

    private void removeCustomer() {
        customerTXT.setText("");
        // A null tag makes getIntegerVal return 0, so a cleared selection is submitted as id 0.
        customerTXT.setTag(null);
    }

    private void removeTable() {
        tableTXT.setText("");
        tableTXT.setTag(null);
    }

    private void removeEvent() {
        eventTXT.setText("");
        eventTXT.setTag(null);
    }

    private void toggleMinimumSpend() {
        // Flips the minimum-spend section between VISIBLE and GONE, then sets the caret icon from
        // the new state: the reversed caret while open, the plain caret while closed.
        minimumSpendCON.setVisibility(minimumSpendCON.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        minimumSpendBTN.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(minimumSpendCON.getVisibility() == View.VISIBLE ? getActivity() : getActivity(), minimumSpendCON.getVisibility() == View.VISIBLE ? R.drawable.icon_carret_reverse : R.drawable.icon_carret), null);
    }

    private void addTable() {
        int eventId = 0;

        try {
            // getIntegerVal throws NumberFormatException on non-numeric tags; any exception here
            // leaves eventId at 0, so the venue id is used.
            eventId = getIntegerVal(eventTXT.getTag());
        } catch (Exception e) {
        }

        // Opens the floor plan scoped by event when one is chosen, else by venue. The last
        // argument joins the stored date with the time converted to 24-hour form, e.g. "07:30 PM"
        // becomes "19:30:00". The picked table returns in onActivityResult.
        venueTableReservationActivity.startVenueTableReservationActivity(
                "floor",
                eventId > 0 ? "event_id" : "venue_id",
                eventId > 0 ? eventId : getIntegerVal(venueTXT.getTag()),
                getDateDB() + " " + DateFormatter.format(timeTXT.getText().toString(), "hh:mm a", "HH:mm:ss")
        );
    }

    public String getDateDB(){
        // Converts the displayed "dd MMM yyyy" text into the "yyyy-MM-dd" form that addTable, the
        // event dialog and save send.
        return DateFormatter.format(dateTXT.getText().toString(), "dd MMM yyyy", "yyyy-MM-dd");
    }

    private void paymentMenu() {
        PopupOtherOption.newInstance(getContext(), paymentTXT).setOnEditText(true)
                .addItem(1, "HOST")
                .addItem(2, "GUEST")
                .setOnMenuItemClickListener(new PopupOtherOption.MenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(MenuItem item) {
                        // Stored in upper case for display; save lower-cases it, so "HOST" is sent
                        // as "host".
                        paymentTXT.setText(item.getTitle().toString().toUpperCase());
                    }
                })
                .show();
    }


    private void openCalendarPicker() {
        // The current text and its pattern go to the dialog, which reports back through
        // forDateDisplay.
        CalendarDialog calendarDialog = CalendarDialog.newInstance(this, dateTXT.getText().toString(), "dd MMM yyyy");
        // The current moment is the minimum, so earlier days cannot be chosen.
        calendarDialog.setMinDate(new Date().getTime());
        calendarDialog.show(getChildFragmentManager(), CalendarDialog.TAG);
    }


    private void openTimePicker() {
        TimeDialog.newInstance(this, timeTXT.getText().toString()).show(getChildFragmentManager(), TimeDialog.TAG);
    }

    private void openDashboardVenueDialog() {
        DashboardVenueDialog.newInstance(this).show(getChildFragmentManager(), DashboardVenueDialog.TAG);
    }

    private void openDashboardEventDialog() {
        // Events are listed for the chosen venue and date, and the chosen event comes back through
        // forEventDisplay.
        DashboardEventDialog.newInstance(
                getIntegerVal(venueTXT.getTag()),
                getDateDB(),
                this,
                true).show(getChildFragmentManager(), DashboardEventDialog.TAG);
    }

    private void addCustomer(){
        // Only the id is filled in; the chosen customer returns in onActivityResult under
        // CUSTOMER_CODE.
        VenueModel venueModel = new VenueModel();
        venueModel.id = getIntegerVal(venueTXT.getTag());
        venueTableReservationActivity.startVenueCustomerActivity("list", venueModel, true);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 3000: customer picked, 4000: table picked
        if (requestCode == RouteActivity.CUSTOMER_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // The result carries the customer as a JSON string in "customer"; its id goes into
                // the tag that save reads.
                CustomerModel customerModel = new CustomerModel().convertFromJson(data.getStringExtra("customer"));
                customerTXT.setText(customerModel.name);
                customerTXT.setTag(String.valueOf(customerModel.id));
            }
        }
        else if(requestCode == RouteActivity.FLOOR_PLAN){
            if(resultCode == Activity.RESULT_OK){
                // The picked table arrives as a JSON string in "table"; only the TextView is
                // updated, not the venueFurnitureModel field.
                VenueFurnitureModel venueFurnitureModel =  new VenueFurnitureModel().convertFromJson(data.getStringExtra("table"));
                tableTXT.setText(venueFurnitureModel.name);
                tableTXT.setTag(String.valueOf(venueFurnitureModel.id));
            }
        }

    }

    private void save() {
        // Sends each selection as an int id, 0 where none is set. The date goes in "yyyy-MM-dd",
        // the time as its displayed "hh:mm a" text, and spend without commas because the field
        // holds formatted currency while unfocused. The reply comes back in
        // onResponse(BookingShowResponse).
        Booking.getDefault().create(getContext(),
                getIntegerVal(venueTXT.getTag()),
                getIntegerVal(eventTXT.getTag()),
                getIntegerVal(tableTXT.getTag()),
                getIntegerVal(customerTXT.getTag()),
                getDateDB(),
                timeTXT.getText().toString(),
                spendET.getText().toString().replace(",", ""),
                bottlesET.getText().toString(),
                getIntegerVal(unisexET.getText()),
                0,
                0,
                notesET.getText().toString(),
                paymentTXT.getText().toString().toLowerCase());
    }

    /**
     * Tags are stored as strings. Null and empty text both give 0, and "12" gives 12; any other
     * non-numeric text throws NumberFormatException from Integer.parseInt.
     */
    private int getIntegerVal(Object object) {
        if (object == null)
            return 0;

        int finalValue = 0;
        if (!StringFormatter.isEmpty(object.toString())) {
            finalValue = Integer.parseInt(object.toString());
        }

        return finalValue;
    }


    @Override
    public void forDateDisplay(String date) {
        // Called by CalendarDialog. The table and event depend on the date, so both are cleared.
        dateTXT.setText(date.toUpperCase());
        removeTable();
        removeEvent();
    }

    @Override
    public void forVenueDisplay(VenueModel venueModel) {
        // Called by the venue dialog and by the dashboard response. Customer, table and event all
        // belong to the old venue, so all three are cleared.
        venueTXT.setTag(String.valueOf(venueModel.id));
        venueTXT.setText(venueModel.venue_name);

        removeCustomer();
        removeTable();
        removeEvent();
    }

    @Override
    public void forEventDisplay(EventModel eventModel) {
        // A new event clears the table, because addTable scopes the floor plan by event id.
        eventTXT.setTag(String.valueOf(eventModel.id));
        eventTXT.setText(eventModel.name);

        removeTable();
    }

    @Override
    public void forTimeDisplay(String display) {
        // Changing the time leaves the table and event as they are.
        timeTXT.setText(display);
    }

}
