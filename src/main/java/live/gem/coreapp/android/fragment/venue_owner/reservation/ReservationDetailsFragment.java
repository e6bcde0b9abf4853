/*
 * Shows one table reservation to venue staff and lets them edit it, confirm it, cancel it, close
 * the table or chat with the customer. onViewReady wires the click listeners and requests the
 * booking either by id or by chat channel URL. Replies arrive as EventBus events in the onResponse
 * methods, and most of them pass the returned BookingModel to display. display is where the views
 * are filled and where controls are enabled from the booking's state and the user's role at the
 * venue. It also stores the model in view tags that the click handlers read back later. EventBus
 * delivery runs only between onStart and onStop, and the SendBird handlers only between onResume
 * and onPause.
 */
package live.gem.coreapp.android.fragment.venue_owner.reservation;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.sendbird.android.BaseChannel;
import com.sendbird.android.BaseMessage;
import com.sendbird.android.GroupChannel;
import com.sendbird.android.SendBird;

import icepick.State;

import live.gem.coreapp.R;
import live.gem.coreapp.android.activity.venue_owner.VenueTableReservationActivity;
import live.gem.coreapp.android.adapter.LogsListViewAdapter;
import live.gem.coreapp.android.adapter.ReceiptListViewAdapter;
import live.gem.coreapp.android.dialog.BookingPackageDialog;
import live.gem.coreapp.android.dialog.BookingUpdatedDialog;
import live.gem.coreapp.android.dialog.ConfirmationDialog;
import live.gem.coreapp.android.dialog.DashboardEventDialog;
import live.gem.coreapp.android.dialog.ReceiptListDialog;
import live.gem.coreapp.data.model.api.BookingModel;
import live.gem.coreapp.data.model.api.ChatChannel;
import live.gem.coreapp.data.model.api.ChatUserModel;
import live.gem.coreapp.data.model.api.EventModel;
import live.gem.coreapp.data.model.api.ReceiptModel;
import live.gem.coreapp.data.model.api.VenueFurnitureModel;
import live.gem.coreapp.data.preference.ChatUserData;
import live.gem.coreapp.data.preference.UserData;
import live.gem.coreapp.server.request.Booking;
import live.gem.coreapp.server.request.Chat;
import live.gem.coreapp.server.request.Receipt;
import live.gem.coreapp.vendor.android.base.BaseFragment;
import live.gem.coreapp.vendor.android.java.CurrencyFormatter;
import live.gem.coreapp.vendor.android.java.DateFormatter;
import live.gem.coreapp.vendor.android.java.PopupOtherOption;
import live.gem.coreapp.vendor.android.java.StringFormatter;
import live.gem.coreapp.vendor.android.widget.ExpandableHeightListView;
import live.gem.coreapp.vendor.server.transformer.CollectionTransformer;
import live.gem.coreapp.vendor.server.transformer.SingleTransformer;
import live.gem.coreapp.vendor.server.util.ErrorResponseManger;
import live.gem.coreapp.android.route.RouteActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ReservationDetailsFragment extends BaseFragment implements View.OnClickListener, ReceiptListViewAdapter.ClickListener, SwipeRefreshLayout.OnRefreshListener, BookingPackageDialog.PackageListener, DashboardEventDialog.EventListener {
    /**
     * Ids for the SendBird handlers added in onResume; onPause removes them by the same ids, so
     * the two places must stay in sync.
     */
    private final String CHANNEL_HANDLER_ID = "RESERVATION_DETAILS_CHANNEL_HANDLER";
    private static final String CONNECTION_HANDLER_ID = "RESERVATION_HANDLER_GROUP_CHAT";

    public static final String TAG = ReservationDetailsFragment.class.getName();

    /**
     * Booking id sent with confirm, cancel, close, update, info and receipt requests. A value of 0
     * or less means the booking is not known yet and must be found by channel URL. It is
     * overwritten from the show and package responses.
     */
    @State
    int id;

    /**
     * Set from the loaded booking in display and passed to the event picker; it stays 0 until the
     * first booking has been displayed.
     */
    @State
    int venueID;

    /**
     * Chat channel of this booking. It can come from newInstance, from the booking reply or from a
     * channel fetched on demand. While it is empty, tapping chat asks whether to open a channel
     * first.
     */
    @State
    String sendBirdChannelURL;

    /**
     * UI
     */
    @BindView(R.id.contentCON)
    View contentCON;

    @BindView(R.id.dateTXT)
    TextView dateTXT;

    @BindView(R.id.timeTXT)
    TextView timeTXT;

    @BindView(R.id.pageSRL)
    SwipeRefreshLayout pageSRL;

    @BindView(R.id.unisexET)
    EditText unisexET;

    @BindView(R.id.pendingCON)
    ViewGroup pendingCON;

    @BindView(R.id.maleET)
    EditText maleET;

    @BindView(R.id.femaleET)
    EditText femaleET;

    @BindView(R.id.paymentTXT)
    TextView paymentTXT;

    @BindView(R.id.notesTXT)
    EditText notesTXT;

    @BindView(R.id.bottlesET)
    EditText bottlesET;

    @BindView(R.id.spendET)
    EditText spendET;

    @BindView(R.id.closeTableBTN)
    TextView closeTableBTN;

    @BindView(R.id.cancelBTN)
    TextView cancelBTN;

    @BindView(R.id.customerTXT)
    TextView customerTXT;

    @BindView(R.id.specialRequestCON)
    View specialRequestCON;

    @BindView(R.id.specialRequestTXT)
    TextView specialRequestTXT;

    @BindView(R.id.confirmBookingBTN)
    TextView confirmBookingBTN;

    @BindView(R.id.bookingTypeTXT)
    TextView bookingTypeTXT;

    @BindView(R.id.logsLBL)
    View logsLBL;

    @BindView(R.id.logsEHLV)
    ExpandableHeightListView logsEHLV;

    @BindView(R.id.receiptEHLV)
    ExpandableHeightListView receiptEHLV;

    @BindView(R.id.receiptCON)
    View receiptCON;

    @BindView(R.id.statusTXT)
    TextView statusTXT;

    @BindView(R.id.saveBTN)
    View saveBTN;

    @BindView(R.id.tableTXT)
    TextView tableTXT;

    @BindView(R.id.tableETL)
    View tableETL;

    @BindView(R.id.menuCON)
    View menuCON;

    @BindView(R.id.packageNameTXT)
    TextView packageNameTXT;

    @BindView(R.id.packagesTXT)
    TextView packagesTXT;

    @BindView(R.id.packagePriceTXT)
    TextView packagePriceTXT;

    @BindView(R.id.eventTXT)
    TextView eventTXT;

    @BindView(R.id.packageCON)
    View packageCON;

    private LogsListViewAdapter logsListViewAdapter;
    private ReceiptListViewAdapter receiptListViewAdapter;

    /**
     * Cast from getContext in onViewReady, so this fragment can only be hosted by
     * VenueTableReservationActivity; any other host throws ClassCastException there.
     */
    private VenueTableReservationActivity venueTableReservationActivity;

    /**
     * Opens a booking whose id is known; onViewReady then loads it through refreshData.
     */
    public static ReservationDetailsFragment newInstance(int id) {
        final ReservationDetailsFragment reservationDetailsFragment = new ReservationDetailsFragment();
        reservationDetailsFragment.id = id;
        return reservationDetailsFragment;
    }

    /**
     * Opens a booking reached from a chat channel. With id left at 0, onViewReady looks the
     * booking up by this URL instead of by id.
     */
    public static ReservationDetailsFragment newInstance(String sendBirdChannelURL) {
        final ReservationDetailsFragment reservationDetailsFragment = new ReservationDetailsFragment();
        reservationDetailsFragment.sendBirdChannelURL = sendBirdChannelURL;
        return reservationDetailsFragment;
    }

    @Override
    public int onLayoutSet() {
        return R.layout.fragment_reservation_details;
    }

    @Override
    public void onViewReady() {
        // Takes over the host's title and icon button; the icon's clicks route to onClick under
        // activityIconBTN, which opens chat.
        venueTableReservationActivity = (VenueTableReservationActivity) getContext();
        venueTableReservationActivity.setTitle("TABLE");
        venueTableReservationActivity.getActivityIconBTN().setImageResource(R.drawable.icon_chat);
        venueTableReservationActivity.getActivityIconBTN().setOnClickListener(this);

        closeTableBTN.setOnClickListener(this);
        cancelBTN.setOnClickListener(this);
        paymentTXT.setOnClickListener(this);
        tableTXT.setOnClickListener(this);
        saveBTN.setOnClickListener(this);
        pageSRL.setOnRefreshListener(this);
        packageCON.setOnClickListener(this);
        eventTXT.setOnClickListener(this);
        confirmBookingBTN.setOnClickListener(this);
        pendingCON.setOnClickListener(this);
        menuCON.setOnClickListener(this);

        // The menu and content stay hidden until display has a booking to fill them with, so blank
        // fields are never shown.
        menuCON.setVisibility(View.GONE);
        contentCON.setVisibility(View.INVISIBLE);

        setUpListView();

        setUpCurrency();

        // Looks the booking up by channel URL only when no id is known. Otherwise refreshData
        // fetches by id and also starts the chat user fetch. Example: newInstance with a URL
        // leaves id at 0 and takes the first branch. After recreation, the restored id set by the
        // first reply is above 0 and takes the second.
        if (sendBirdChannelURL != null && id <= 0) {
            Booking.getDefault().getBookingDetails(getContext(), sendBirdChannelURL, pageSRL);
        } else {
            refreshData();
        }
    }

    /**
     * Binds the receipt and log adapters once. display later only swaps their data through
     * setNewData.
     */
    private void setUpListView() {
        receiptListViewAdapter = new ReceiptListViewAdapter(getContext());
        receiptEHLV.setAdapter(receiptListViewAdapter);
        receiptListViewAdapter.setClickListener(this);

        logsListViewAdapter = new LogsListViewAdapter(getContext());
        logsEHLV.setAdapter(logsListViewAdapter);
    }

    /**
     * While the spend field has focus its grouping commas are stripped so a plain number can be
     * typed; on focus loss it is reformatted. Example: "1,500" becomes "1500" on focus. The null
     * check skips the change if the bound view has been cleared by then.
     */
    private void setUpCurrency() {
        spendET.setOnFocusChangeListener((view, hasFocus) -> {
            if (spendET != null) {
                if (hasFocus) {
                    spendET.setText(spendET.getText().toString().replace(",", ""));
                } else {
                    spendET.setText(CurrencyFormatter.format(spendET.getText().toString()));
                }
            }
        });
    }

    /* ************************************************************** */
    /* ************************** DISPLAY *************************** */
    /* ************************************************************** */
    private void display(BookingModel bookingModel) {
        // The package menu shows only for a booking that is neither closed nor cancelled and whose
        // date plus one day (86400000 ms) is still ahead. Example: a booking at 10 PM keeps the
        // menu until 10 PM the next day.
        menuCON.setVisibility(!bookingModel.is_closed && !bookingModel.isCancelled() && DateFormatter.parseDate(bookingModel.booking_date).getTime() + 86400000L > System.currentTimeMillis() ? View.VISIBLE : View.GONE);

        contentCON.setVisibility(View.VISIBLE);

        // Captured here so that the event picker, opened later, lists events for this booking's
        // own venue.
        venueID = bookingModel.venue_id;

        customerTXT.setText(bookingModel.customer_name);

        dateTXT.setText(DateFormatter.format(bookingModel.booking_date, "dd MMM yyyy").toUpperCase());

        timeTXT.setText(DateFormatter.format(bookingModel.booking_date, "hh:mm a"));

        // A count of 0 shows as an empty field rather than "0"; save turns an empty field back
        // into 0 through getIntegerVal.
        unisexET.setText(String.valueOf(bookingModel.unisex_pax == 0 ? "" : bookingModel.unisex_pax));

        maleET.setText(String.valueOf(bookingModel.male_pax == 0 ? "" : bookingModel.male_pax));

        femaleET.setText(String.valueOf(bookingModel.female_pax == 0 ? "" : bookingModel.female_pax));

        paymentTXT.setText(StringFormatter.upperCase(bookingModel.payment_by));

        notesTXT.setText(bookingModel.notes);

        // The booking-type label appears only when a package is attached, that is, when package_id
        // is nonzero.
        bookingTypeTXT.setVisibility(bookingModel.package_id == 0 ? View.GONE : View.VISIBLE);

        if (!StringFormatter.isEmpty(bookingModel.special_request)) {
            specialRequestTXT.setText(bookingModel.special_request);
            specialRequestCON.setVisibility(View.VISIBLE);
        } else {
            specialRequestCON.setVisibility(View.GONE);
        }

        notesTXT.setText(bookingModel.notes);

        // Spend and bottles are written only when positive. A zero value leaves the field's
        // current text, which may be left over from an earlier display.
        if (bookingModel.minimum_spend > 0.0) {
            spendET.setText(CurrencyFormatter.format(bookingModel.minimum_spend));
        }

        if (bookingModel.minimum_bottles > 0) {
            bottlesET.setText(String.valueOf(bookingModel.minimum_bottles));
        }

        // A confirmed booking shows a disabled "confirmed" label; later status checks can still
        // disable the button even when the booking is unconfirmed.
        if (bookingModel.is_confirmed) {
            enableButton(confirmBookingBTN, false);
            confirmBookingBTN.setText(getString(R.string.booking_confirmed));
        } else {
            enableButton(confirmBookingBTN, true);
            confirmBookingBTN.setText(R.string.confirm_booking);
        }

        // A closed or cancelled booking is read-only for every role: all edit fields and actions
        // are disabled and save is hidden.
        if (bookingModel.is_closed || bookingModel.isCancelled()) {
            statusTXT.setVisibility(View.VISIBLE);

            saveBTN.setVisibility(View.GONE);
            enableButton(confirmBookingBTN, false);
            enableButton(closeTableBTN, false);
            enableButton(cancelBTN, false);

            unisexET.setEnabled(false);
            maleET.setEnabled(false);
            femaleET.setEnabled(false);
            tableTXT.setEnabled(false);
            spendET.setEnabled(false);
            bottlesET.setEnabled(false);
            paymentTXT.setEnabled(false);
            notesTXT.setEnabled(false);
            eventTXT.setEnabled(false);

            saveBTN.setVisibility(View.GONE);

            // If a booking is both closed and cancelled, the cancellation text below overwrites
            // "TABLE CLOSED".
            if (bookingModel.is_closed) {
                statusTXT.setText("TABLE CLOSED");
            }

            if (bookingModel.isCancelled()) {
                if (!StringFormatter.isEmpty(bookingModel.cancellation_reason)) {
                    statusTXT.setText(String.format("BOOKING CANCELLED : \n%1$s", bookingModel.cancellation_reason.toUpperCase()));
                } else {
                    statusTXT.setText("BOOKING CANCELLED");
                }
            }
        } else {
            // The banner shows when the customer has an edit waiting for review. The model goes
            // into its tag so that onClick can pass it to the review dialog.
            pendingCON.setVisibility(bookingModel.hasEditedReservation() ? View.VISIBLE : View.GONE);

            pendingCON.setTag(bookingModel);

            statusTXT.setVisibility(View.GONE);

            // The role is looked up per venue. Owners, front of house and managers get editable
            // fields and save; floor staff get read-only fields. Any other role string matches no
            // case and leaves the enabled states as they were.
            String roles = UserData.getUserModel().getRoles(bookingModel.venue_id);

            switch (roles) {
                case "venue_owner":
                case "front_of_house":
                case "manager":
                    unisexET.setEnabled(true);
                    maleET.setEnabled(true);
                    femaleET.setEnabled(true);
                    tableTXT.setEnabled(true);
                    bottlesET.setEnabled(true);
                    spendET.setEnabled(true);
                    paymentTXT.setEnabled(true);
                    notesTXT.setEnabled(true);
                    eventTXT.setEnabled(true);

                    saveBTN.setVisibility(View.VISIBLE);
                    break;

                case "floor_staff":
                    unisexET.setEnabled(false);
                    maleET.setEnabled(false);
                    femaleET.setEnabled(false);
                    tableTXT.setEnabled(false);
                    bottlesET.setEnabled(false);
                    spendET.setEnabled(false);
                    paymentTXT.setEnabled(false);
                    notesTXT.setEnabled(false);
                    eventTXT.setEnabled(false);

                    saveBTN.setVisibility(View.GONE);
                    break;
            }

            // Only an arrived guest's table can be closed, and then confirm and cancel are off.
            // Otherwise close is off, and cancel is allowed only for bookings that are not past
            // and only if checkAccessVenue passes for one of the three editing roles.
            switch (bookingModel.arrival_status) {
                case "arrived":
                    enableButton(confirmBookingBTN, false);
                    enableButton(closeTableBTN, true);
                    enableButton(cancelBTN, false);
                    break;

                default:
                    enableButton(closeTableBTN, false);
                    if (bookingModel.is_past) {
                        enableButton(cancelBTN, false);
                    } else {
                        enableButton(cancelBTN, checkAccessVenue(bookingModel.venue_id, new String[]{"venue_owner", "front_of_house", "manager"}));
                    }
                    break;
            }
        }

        // The whole model is kept on tableETL; addTable and the package menu read it back from
        // there, so they depend on display having run first.
        tableETL.setTag(bookingModel);

        // A booking already tied to an event keeps that event fixed. This runs after the status
        // and role checks, so the enabled state set here replaces theirs. A tag of 0 means no
        // event, and save sends it as 0.
        if (bookingModel.event_id > 0) {
            eventTXT.setText(bookingModel.event.data.name);
            eventTXT.setTag(bookingModel.event_id);
            eventTXT.setEnabled(false);
        } else {
            eventTXT.setTag(0);
            eventTXT.setEnabled(true);
        }

        // The tag holds the floor-plan element id, which save sends as the table; 0 means no
        // table.
        if (bookingModel.table.data.id > 0) {
            tableTXT.setText(bookingModel.table.data.name);
            tableTXT.setTag(bookingModel.table.data.floor_plan_element_id);
        } else {
            tableTXT.setText("");
            tableTXT.setTag(0);
        }

        // showView returns its flag, so an adapter receives data only when its section is visible.
        if (showView(bookingModel.receipts.data.size() > 0, receiptCON, receiptEHLV)) {
            receiptListViewAdapter.setNewData(bookingModel.receipts.data);
        }

        if (showView(bookingModel.logs.data.size() > 0, logsLBL, logsEHLV)) {
            logsListViewAdapter.setNewData(bookingModel.logs.data);
        }

        // The package section appears only when a package name is present; its line items come
        // from cart if set, otherwise from details.
        if (StringFormatter.isEmpty(bookingModel.package_name)) {
            packageCON.setVisibility(View.GONE);
        } else {
            packageNameTXT.setText(bookingModel.package_name);
            packagePriceTXT.setText(CurrencyFormatter.format(bookingModel.currency, bookingModel.package_price));
            packageCON.setVisibility(View.VISIBLE);

            packageCON.setTag(bookingModel.cart != null ? bookingModel.cart : bookingModel.details != null ? bookingModel.details.data : null);

            StringBuilder stringBuilder = new StringBuilder();

            // Cart lines are rewritten into the details shape: id comes from detail_id, qty from
            // total_count, and the line is marked selected once everything ordered has been
            // served. Example: total_count 3 with qty_served 3 gives selected; 3 with 2 does not.
            // These model objects are also the ones stored in packageCON's tag.
            if (bookingModel.cart != null) {
                stringBuilder.append("<ul>");
                for (BookingModel.Details.Data packageDetail : bookingModel.cart) {
                    packageDetail.isSelected = packageDetail.total_count == packageDetail.qty_served;
                    packageDetail.id = packageDetail.detail_id;
                    packageDetail.qty = packageDetail.total_count;

                    // Each cart line becomes an HTML list item with its count and name, followed
                    // by optional add-on options and notes.
                    stringBuilder.append("<li><big>").append(packageDetail.total_count).append(" X ").append(packageDetail.name).append("</big><br>");

                    if (packageDetail.add_on_menus != null && packageDetail.add_on_menus.size() > 0) {
                        stringBuilder.append("<font color='#809fdd'>").append(packageDetail.option_title).append("</font><br>");

                        for (BookingModel.Details.AddOnDetail addOnMenu : packageDetail.add_on_menus) {
                            stringBuilder.append("-   ").append(addOnMenu.name).append("<br>");
                        }
                    }

                    if (!StringFormatter.isEmpty(packageDetail.addon_notes)) {
                        stringBuilder.append("<font color='#809fdd'>").append("Note").append("</font><br>");
                        stringBuilder.append("*   ").append(packageDetail.addon_notes).append("<br>");
                    }
                }

                stringBuilder.append("</ul>");
            } else if (bookingModel.details != null) {
                stringBuilder.append("<ul>");
                for (BookingModel.Details.Data packageDetail : bookingModel.details.data) {
                    packageDetail.isSelected = packageDetail.qty == packageDetail.qty_served;
                    stringBuilder.append("<li><big>&nbsp;").append(packageDetail.qty).append(" X ").append(packageDetail.name).append("</big><br>");
                }
                stringBuilder.append("</ul>");
            }

            // The markup built above becomes styled text through Html.fromHtml; if neither cart
            // nor details is set, an empty string is rendered.
            packagesTXT.setText(Html.fromHtml(stringBuilder.toString()));
        }
    }

    /**
     * Sets all the given views to visible or gone together and returns the flag, so a caller can
     * load data in the same if.
     */
    private boolean showView(boolean isDisplay, View... views) {
        for (View view : views) {
            view.setVisibility(isDisplay ? View.VISIBLE : View.GONE);
        }
        return isDisplay;
    }

    /**
     * Colour and enabled state change together, so a button's look always matches whether it
     * accepts clicks.
     */
    private void enableButton(@NonNull View view, boolean isEnable) {
        view.setBackgroundColor(ActivityCompat.getColor(getContext(), isEnable ? R.color.text_blue : R.color.colorSecondary));
        view.setEnabled(isEnable);
    }

    /**
     * Only OK sends the confirm request; the reply is handled by an onResponse method, and the
     * other buttons do nothing.
     */
    private void confirmBooking() {
        ConfirmationDialog.newInstance("Are you sure you want to confirm this booking?", getString(R.string.confirm_booking), getString(R.string.cancel), new ConfirmationDialog.Listener() {
            @Override
            public void onOkClicked(Object data) {
                Booking.getDefault().confirm(getContext(), id);
            }

            @Override
            public void onCancelClicked(Object data) {

            }

            @Override
            public void onClose(Object data) {

            }
        }).show(getFragmentManager(), ConfirmationDialog.TAG);
    }

    /**
     * With a known channel, chat opens at once. Otherwise the user is asked first, the booking's
     * channel is requested, and onResponse(SendBirdChannelResponse) stores the URL and opens chat.
     */
    private void openGroupChat() {
        if (!TextUtils.isEmpty(sendBirdChannelURL)) {
            venueTableReservationActivity.startGroupChatActivity(sendBirdChannelURL);
        } else {
            ConfirmationDialog.newInstance(getString(R.string.do_you_want_to_chat_with_the_customer), getString(R.string.yes), getString(R.string.no), new ConfirmationDialog.Listener() {
                @Override
                public void onOkClicked(Object data) {
                    Chat.getDefault().getGroupChannel(getContext(), id);
                }

                @Override
                public void onCancelClicked(Object data) {

                }

                @Override
                public void onClose(Object data) {

                }
            }).show(getChildFragmentManager(), ConfirmationDialog.TAG);
        }
    }

    /**
     * Requests this booking's receipts with a loading dialog; onResponse(ReceiptAllResponse) shows
     * them in a list dialog.
     */
    private void openReceiptList() {
        Receipt.getDefault().all(getContext(), null, id).showLoadingDialog(getContext()).first();
    }

    @Override
    public void onItemClick(ReceiptModel receiptModel) {

    }

    /**
     * Opens the floor plan for this booking's venue and date. A table picked there is applied in
     * onActivityResult under RouteActivity.FLOOR_PLAN.
     */
    private void addTable() {
        BookingModel bookingModel = (BookingModel) tableETL.getTag();
        venueTableReservationActivity.startVenueTableReservationActivity("floor", "venue_id", bookingModel.venue_id, bookingModel.booking_date);
    }

    /**
     * Sends the form as it stands. Event and table ids come from view tags, pax counts go through
     * getIntegerVal so empty means 0, spend loses its grouping commas, and payment is lower-cased.
     * Example: spend "1,200" is sent as "1200" and payment "HOST" as "host".
     */
    private void save() {
        Booking.getDefault().update(getContext(), id, getIntegerVal(eventTXT.getTag()), getIntegerVal((tableTXT).getTag()), getIntegerVal(unisexET.getText()), getIntegerVal(maleET.getText()), getIntegerVal(femaleET.getText()), spendET.getText().toString().replace(",", ""), bottlesET.getText().toString(), paymentTXT.getText().toString().toLowerCase(), notesTXT.getText().toString());
    }

    /**
     * Null or empty gives 0; any other value must be a whole number or Integer.parseInt throws.
     * Both Integer and String tags work, since each goes through toString.
     */
    private int getIntegerVal(Object value) {
        return value == null ? 0 : StringFormatter.isEmpty(value.toString()) ? 0 : Integer.parseInt(value.toString());
    }

    /**
     * Only HOST or GUEST can be chosen. The pick fills the field and clears any server error that
     * the update handler set on it.
     */
    private void paymentMenu() {
        PopupOtherOption.newInstance(getContext(), paymentTXT).setOnEditText(true).addItem(1, "HOST").addItem(2, "GUEST").setOnMenuItemClickListener(item -> {
            paymentTXT.setText(item.getTitle().toString().toUpperCase());
            paymentTXT.setError(null);
        }).show();
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    /**
     * Reloads the booking by id with pageSRL as the refresh indicator and fetches the chat user;
     * both replies come back through onResponse handlers.
     */
    private void refreshData() {
        Booking.getDefault().info(getContext(), pageSRL, id);
        Chat.getDefault().getUser(getContext());
    }

    /**
     * Both dialog buttons cancel the booking and differ only in the reason sent: OK sends CUSTOMER
     * NO SHOW, the other button sends BOOKING IS CANCELLED. Only closing the dialog backs out.
     */
    private void cancel() {
        ConfirmationDialog.newInstance("Are you sure you want to cancel your customer's booking?", "Customer no show", "Booking is cancelled", new ConfirmationDialog.Listener() {
            @Override
            public void onOkClicked(Object data) {
                Booking.getDefault().cancel(getContext(), id, "CUSTOMER NO SHOW");
            }

            @Override
            public void onCancelClicked(Object data) {
                Booking.getDefault().cancel(getContext(), id, "BOOKING IS CANCELLED");
            }

            @Override
            public void onClose(Object data) {

            }
        }).setCancelButtonBackgrondResId(R.drawable.bg_popup_ok_button).show(getFragmentManager(), ConfirmationDialog.TAG);
    }

    /**
     * The close request is sent only on OK; its reply is handled by
     * onResponse(BookingCloseTableResponse).
     */
    private void closeTable() {
        ConfirmationDialog.newInstance("Are you sure you want to close this table?", "Close Table", "Cancel", new ConfirmationDialog.Listener() {
            @Override
            public void onOkClicked(Object data) {
                Booking.getDefault().closeTable(getContext(), id);
            }

            @Override
            public void onCancelClicked(Object data) {

            }

            @Override
            public void onClose(Object data) {

            }
        }).show(getFragmentManager(), ConfirmationDialog.TAG);
    }

    /**
     * Lists events for the booking's venue on the date currently shown; the chosen event comes
     * back through forEventDisplay.
     */
    private void openDashboardEventDialog() {
        DashboardEventDialog.newInstance(venueID, getDateDB(), this, true).show(getChildFragmentManager(), DashboardEventDialog.TAG);
    }

    /**
     * Turns the shown date back into yyyy-MM-dd by parsing it with the same dd MMM yyyy pattern
     * display wrote, so it depends on dateTXT holding display's text.
     */
    public String getDateDB() {
        return DateFormatter.format(dateTXT.getText().toString(), "dd MMM yyyy", "yyyy-MM-dd");
    }

    /**
     * Stores the event id as a String tag, which save parses, then clears the table; unless a new
     * table is picked, save sends table 0.
     */
    @Override
    public void forEventDisplay(EventModel eventModel) {
        eventTXT.setTag(String.valueOf(eventModel.id));
        eventTXT.setText(eventModel.name);
        removeTable();
    }

    /**
     * The package dialog passes back an updated booking, which is redrawn in full.
     */
    @Override
    public void forPackageFulfill(BookingModel bookingModel) {
        display(bookingModel);
    }

    /**
     * A null tag is read as 0 by getIntegerVal, so save sends no table.
     */
    private void removeTable() {
        tableTXT.setText("");
        tableTXT.setTag(null);
    }

    /**
     * The review dialog's OK accepts the customer's pending edit and its other button rejects it;
     * either way pageSRL is passed along with the request.
     */
    private void showEditBookingDialog(BookingModel bookingModel) {
        BookingUpdatedDialog.newInstance(bookingModel, new ConfirmationDialog.Listener() {
            @Override
            public void onOkClicked(Object data) {
                Booking.getDefault().confirmEditBooking(getContext(), bookingModel.id, "accepted", pageSRL);
            }

            @Override
            public void onCancelClicked(Object data) {
                Booking.getDefault().confirmEditBooking(getContext(), bookingModel.id, "rejected", pageSRL);
            }

            @Override
            public void onClose(Object data) {

            }
        }).show(getChildFragmentManager(), ConfirmationDialog.TAG);
    }

    /* ************************************************************** */
    /* *************************** CLICK **************************** */
    /* ************************************************************** */
    @Override
    public void onClick(View view) {
        // Routes clicks by view id; every listener set in onViewReady ends here, including the
        // host activity's chat icon.
        switch (view.getId()) {
            case R.id.activityIconBTN:
                openGroupChat();
                break;

            case R.id.paymentTXT:
                paymentMenu();
                break;

            case R.id.saveBTN:
                save();
                break;

            case R.id.tableTXT:
                addTable();
                break;

            case R.id.confirmBookingBTN:
                confirmBooking();
                break;

            case R.id.cancelBTN:
                cancel();
                break;

            case R.id.closeTableBTN:
                closeTable();
                break;

            case R.id.packageCON:
                openReceiptList();
                break;

            case R.id.eventTXT:
                openDashboardEventDialog();
                break;

            case R.id.pendingCON:
                // The model was stored on pendingCON by display only when the booking is open.
                showEditBookingDialog((BookingModel) pendingCON.getTag());
                break;

            case R.id.menuCON:
                // The package dialog receives the model stored by display, and its result returns
                // through forPackageFulfill.
                BookingPackageDialog.newInstance((BookingModel) tableETL.getTag(), this).show(getChildFragmentManager(), BookingPackageDialog.TAG);
                break;
        }
    }

    @Subscribe
    public void onResponse(Booking.BookingShowResponse response) {
        // On success the server's id is adopted, which matters when the booking was found by
        // channel URL with id still 0, and the booking is displayed. The channel URL is replaced
        // only when the reply carries one, so a URL passed to newInstance survives an empty one.
        // On failure the message is shown, and any way of dismissing it leaves the screen.
        SingleTransformer singleTransformer = response.getData(SingleTransformer.class);

        if (singleTransformer.status) {
            id = ((BookingModel) singleTransformer.data).id;
            display((BookingModel) singleTransformer.data);

            if (!TextUtils.isEmpty(((BookingModel) singleTransformer.data).sendbird_channel_url)) {
                sendBirdChannelURL = ((BookingModel) singleTransformer.data).sendbird_channel_url;
            }
        } else {
            ConfirmationDialog.showSimpleMessage(getChildFragmentManager(), singleTransformer.msg, new ConfirmationDialog.Listener() {
                @Override
                public void onOkClicked(Object data) {
                    venueTableReservationActivity.onBackPressed();
                }

                @Override
                public void onCancelClicked(Object data) {
                    venueTableReservationActivity.onBackPressed();
                }

                @Override
                public void onClose(Object data) {
                    venueTableReservationActivity.onBackPressed();
                }
            });
        }
    }

    @Subscribe
    public void onResponse(Booking.BookingUpdateResponse response) {
        // On success the saved booking is redrawn. On validation failure each field shows the
        // first server error for it. The message dialog appears in both cases.
        SingleTransformer singleTransformer = response.getData(SingleTransformer.class);

        if (singleTransformer.status) {
            display((BookingModel) singleTransformer.data);
        } else if (singleTransformer.hasRequirements()) {
            ErrorResponseManger.first(tableTXT, singleTransformer.errors.table_id);
            ErrorResponseManger.first(customerTXT, singleTransformer.errors.customer_id);
            ErrorResponseManger.first(dateTXT, singleTransformer.errors.booking_date);
            ErrorResponseManger.first(timeTXT, singleTransformer.errors.arrival_time);
            ErrorResponseManger.first(spendET, singleTransformer.errors.minimum_spend);
            ErrorResponseManger.first(bottlesET, singleTransformer.errors.minimum_bottles);
            ErrorResponseManger.first(unisexET, singleTransformer.errors.unisex_pax);
            ErrorResponseManger.first(femaleET, singleTransformer.errors.female_pax);
            ErrorResponseManger.first(maleET, singleTransformer.errors.male_pax);
            ErrorResponseManger.first(notesTXT, singleTransformer.errors.notes);
            ErrorResponseManger.first(paymentTXT, singleTransformer.errors.payment_by);
        }

        ConfirmationDialog.showSimpleMessage(getChildFragmentManager(), singleTransformer.msg);
    }

    @Subscribe
    public void onResponse(Booking.BookingCheckInResponse response) {
        // The booking is redrawn only on success, but the server message is shown either way.
        SingleTransformer singleTransformer = response.getData(SingleTransformer.class);

        if (singleTransformer.status) {
            display((BookingModel) singleTransformer.data);
        }

        ConfirmationDialog.showSimpleMessage(getChildFragmentManager(), singleTransformer.msg);
    }

    @Subscribe
    public void onResponse(Booking.BookingCancelResponse response) {
        // The status is not checked. Any way of dismissing the message finishes the host with
        // RESULT_OK.
        SingleTransformer singleTransformer = response.getData(SingleTransformer.class);

        ConfirmationDialog.showSimpleMessage(getChildFragmentManager(), singleTransformer.msg, new ConfirmationDialog.Listener() {
            @Override
            public void onOkClicked(Object data) {
                venueTableReservationActivity.setResult(Activity.RESULT_OK);
                venueTableReservationActivity.finish();
            }

            @Override
            public void onCancelClicked(Object data) {
                venueTableReservationActivity.setResult(Activity.RESULT_OK);
                venueTableReservationActivity.finish();
            }

            @Override
            public void onClose(Object data) {
                venueTableReservationActivity.setResult(Activity.RESULT_OK);
                venueTableReservationActivity.finish();
            }
        });
    }

    @Subscribe
    public void onResponse(Booking.BookingCloseTableResponse response) {
        // Goes back at once, before the message is shown, and again when the message dialog is
        // dismissed in any way.
        venueTableReservationActivity.onBackPressed();

        SingleTransformer singleTransformer = response.getData(SingleTransformer.class);
        ConfirmationDialog.showSimpleMessage(getChildFragmentManager(), singleTransformer.msg, new ConfirmationDialog.Listener() {
            @Override
            public void onOkClicked(Object data) {
                venueTableReservationActivity.onBackPressed();
            }

            @Override
            public void onCancelClicked(Object data) {
                venueTableReservationActivity.onBackPressed();
            }

            @Override
            public void onClose(Object data) {
                venueTableReservationActivity.onBackPressed();
            }
        });
    }

    @Subscribe
    public void onResponse(Receipt.ReceiptShowResponse response) {
        // A successful receipt reply triggers a full reload, so the receipts and logs sections
        // reflect it.
        SingleTransformer singleTransformer = response.getData(SingleTransformer.class);
        if (singleTransformer.status) {
            refreshData();
        }
    }

    @Subscribe
    public void onResponse(Booking.BookingPackageResponse response) {
        // Adopts the returned id and redraws, in the same way as the show reply but with no
        // failure dialog.
        SingleTransformer singleTransformer = response.getData(SingleTransformer.class);
        if (singleTransformer.status) {
            id = ((BookingModel) singleTransformer.data).id;
            display((BookingModel) singleTransformer.data);
        }
    }

    @Subscribe
    public void onResponse(Receipt.ReceiptAllResponse response) {
        // Shows the receipts in a list; tapping one opens the sales report details for that
        // receipt id.
        CollectionTransformer collectionTransformer = response.getData(CollectionTransformer.class);
        ReceiptListDialog receiptListDialog = ReceiptListDialog.newInstance(collectionTransformer.data, data -> {
            venueTableReservationActivity.startVenueSalesReportActivity("details", ((ReceiptModel) data).id);
        });
        receiptListDialog.show(getFragmentManager(), receiptListDialog.getClass().getName());
    }

    @Subscribe
    public void onResponse(Chat.SendBirdUserResponse response) {
        // Caches the chat user so onResume can reconnect later, then connects; the unread badge is
        // checked only when the connection returns a user.
        SingleTransformer singleTransformer = response.getData(SingleTransformer.class);

        if (singleTransformer.status && singleTransformer.data != null) {
            ChatUserData.insert((ChatUserModel) singleTransformer.data);

            SendBird.connect(((ChatUserModel) singleTransformer.data).user_id, ((ChatUserModel) singleTransformer.data).access_token, (user, e) -> {
                if (user != null) {
                    getUnreadMessages();
                }
            });
        }
    }

    @Subscribe
    public void onResponse(Chat.SendBirdChannelResponse response) {
        // Stores the new channel URL so later chat taps open it directly instead of asking again.
        SingleTransformer singleTransformer = response.getData(SingleTransformer.class);

        if (singleTransformer.status) {
            String channelURL = sendBirdChannelURL = ((ChatChannel) singleTransformer.data).channel_url;
            venueTableReservationActivity.startGroupChatActivity(channelURL);
        }
    }

    // Check for unread messages by current group-channel
    private void getUnreadMessages() {
        // The badge is changed only when the channel lookup returns a channel without error; it
        // shows for any unread count above 0 and hides at 0.
        GroupChannel.getChannel(sendBirdChannelURL, (groupChannel, e) -> {
            if (e == null && groupChannel != null) {
                venueTableReservationActivity.getBadgeTV().setVisibility(groupChannel.getUnreadMessageCount() > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // With a cached chat login, reconnects and checks unread messages whatever the connect
        // result is. Otherwise it fetches the chat user, whose reply connects.
        final ChatUserModel chatUserModel = ChatUserData.getChatUserModel();

        if (ChatUserData.isLogin()) {
            SendBird.connect(chatUserModel.user_id, chatUserModel.access_token, (user, e) -> {
                getUnreadMessages();
            });
        } else {
            Chat.getDefault().getUser(getContext());
        }

        // After a dropped connection is restored, the badge is checked again because messages may
        // have arrived while it was down.
        SendBird.addConnectionHandler(CONNECTION_HANDLER_ID, new SendBird.ConnectionHandler() {
            @Override
            public void onReconnectStarted() {

            }

            @Override
            public void onReconnectSucceeded() {
                getUnreadMessages();
            }

            @Override
            public void onReconnectFailed() {

            }
        });

        // A new message on this booking's channel turns the badge on directly, without checking
        // the unread count again.
        SendBird.addChannelHandler(CHANNEL_HANDLER_ID, new SendBird.ChannelHandler() {
            @Override
            public void onMessageReceived(BaseChannel baseChannel, BaseMessage baseMessage) {
                if (!TextUtils.isEmpty(sendBirdChannelURL) && baseChannel.getUrl().equals(sendBirdChannelURL)) {
                    venueTableReservationActivity.getBadgeTV().setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onPause() {
        // Removes both handlers by the ids they were added with, so no chat callbacks reach the
        // paused fragment.
        SendBird.removeConnectionHandler(CONNECTION_HANDLER_ID);
        SendBird.removeChannelHandler(CHANNEL_HANDLER_ID);
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means replies that arrive while the
        // fragment is stopped are not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Ends the chat connection that onResume or the chat user reply opened.
        SendBird.disconnect(null);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful floor-plan pick is handled. The table arrives as JSON under "table",
        // and its id goes into the tag as a String that save parses.
        if (requestCode == RouteActivity.FLOOR_PLAN && resultCode == Activity.RESULT_OK) {
            VenueFurnitureModel venueFurnitureModel = new VenueFurnitureModel().convertFromJson(data.getStringExtra("table"));

            tableTXT.setText(venueFurnitureModel.name);
            tableTXT.setTag(String.valueOf(venueFurnitureModel.id));
        }
    }
}
