/*
 * Tests the owner's reservation screens: the day's list split into tabs by customer type and
 * status, creating a booking, picking a table on the floor plan, editing, confirming, cancelling
 * and closing a booking, accepting a change request, receipts, the chat badge and serving package
 * items. The private helpers open the list from the dashboard and wait until its tabs have loaded.
 * The public static helpers (tapRow, has, dialogFragment, press and newReservation) can be reused
 * by other tests. Results from started activities are fed back by hand with receiveResult, and the
 * effects of saving are read as deep copies of store rows.
 */
package live.gem.coreapp.android.fragment.venue_owner.reservation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import com.google.gson.JsonObject;
import com.sendbird.android.GroupChannel;
import com.sendbird.android.SendBird;

import java.time.LocalDate;

import live.gem.coreapp.AppRun;
import live.gem.coreapp.R;
import live.gem.coreapp.android.activity.chat.GroupChatActivity;
import live.gem.coreapp.android.activity.venue_owner.VenueCustomerActivity;
import live.gem.coreapp.android.activity.venue_owner.VenueSalesReportActivity;
import live.gem.coreapp.android.activity.venue_owner.VenueTableReservationActivity;
import live.gem.coreapp.android.dialog.BookingPackageDialog;
import live.gem.coreapp.android.dialog.ConfirmationDialog;
import live.gem.coreapp.android.dialog.ReceiptListDialog;
import live.gem.coreapp.android.dialog.CalendarDialog;
import live.gem.coreapp.android.dialog.DashboardVenueDialog;
import live.gem.coreapp.android.fragment.venue_owner.reservation.ReservationContentFragment.CustomerUserType;
import live.gem.coreapp.android.fragment.venue_owner.reservation.ReservationContentFragment.ViewType;
import live.gem.coreapp.android.route.RouteActivity;
import live.gem.coreapp.data.model.api.BookingModel;
import live.gem.coreapp.vendor.android.base.RouteManager;
import stub.server.J;

public class ReservationJobTest extends AppRun {

    /** The list tab for a customer type and status. */
    private static ReservationContentFragment tab(Activity a, CustomerUserType user, ViewType view) {
        // Only the children of the shown fragment's child fragments are searched, two levels down.
        // A tab nested at any other depth is not found and null is returned.
        for (Fragment main : AppRun.showing(a).getChildFragmentManager().getFragments())
            for (Fragment f : main.getChildFragmentManager().getFragments())
                if (f instanceof ReservationContentFragment && ((ReservationContentFragment) f).customerUserType == user
                        && ((ReservationContentFragment) f).viewType == view)
                    return (ReservationContentFragment) f;
        return null;
    }

    /** The rows a tab shows, -1 while it loads. */
    private static int rows(Activity a, CustomerUserType user, ViewType view) {
        ReservationContentFragment tab = tab(a, user, view);
        // Both a missing tab and a tab whose pageSRL is refreshing give -1, so a wait for 0 rows
        // cannot pass early. For example, a tab still refreshing with 3 old rows reads -1, not 3.
        return tab == null || tab.pageSRL.isRefreshing() ? -1 : tab.defaultRV.getAdapter().getItemCount();
    }

    /** The owner's new reservation form from the dashboard's Add, once it shows the venue. */
    public static Activity newReservation() throws Exception {
        Activity main = AppRun.signIn("owner", "owner123");
        AppRun.click(main, R.id.addBTN);
        Activity create = AppRun.next();
        // The form is handed back only once its venue field shows the dashboard's venue.
        AppRun.waitUntil(() -> text(create, R.id.venueTXT).equals("Skybar KL"));
        return create;
    }

    /** Taps the shown row of a list that has the text. */
    public static void tapRow(RecyclerView list, String text) throws InterruptedException {
        View[] row = new View[1];
        AppRun.waitUntil(() -> {
            // pass(20) runs at the start of every poll, before the shown rows are scanned.
            AppRun.pass(20);
            for (int n = 0; n < list.getChildCount(); n++)
                if (has(list.getChildAt(n), text)) row[0] = list.getChildAt(n);
            return row[0] != null;
        });
        // The click goes to the row's root view.
        row[0].performClick();
    }

    public static boolean has(View view, String text) {
        // The TextView test comes first, so buttons and edit fields are matched by their text. An
        // empty search text matches any TextView.
        if (view instanceof TextView) return ((TextView) view).getText().toString().contains(text);
        // Groups are searched depth first. Any other kind of view gives false.
        if (view instanceof ViewGroup)
            for (int n = 0; n < ((ViewGroup) view).getChildCount(); n++)
                if (has(((ViewGroup) view).getChildAt(n), text)) return true;
        return false;
    }

    public static DialogFragment dialogFragment(Fragment owner, String tag) throws InterruptedException {
        // Only dialogs shown through the owner's child fragment manager are found here. The cast
        // throws if the tag names a fragment that is not a DialogFragment.
        AppRun.waitUntil(() -> owner.getChildFragmentManager().findFragmentByTag(tag) != null);
        return (DialogFragment) owner.getChildFragmentManager().findFragmentByTag(tag);
    }

    /** A dialog shown by the activity itself (fragments that show theirs through getFragmentManager()). */
    public static DialogFragment dialogFragment(Activity owner, String tag) throws InterruptedException {
        // The owner must be a FragmentActivity, because the cast here throws for any other
        // Activity.
        AppRun.waitUntil(() -> ((FragmentActivity) owner).getSupportFragmentManager().findFragmentByTag(tag) != null);
        return (DialogFragment) ((FragmentActivity) owner).getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Taps a button of a dialog. */
    public static void press(DialogFragment dialog, int button) {
        // getDialog() is null once the dialog has been dismissed, so a button can only be pressed
        // while the dialog is showing.
        dialog.getDialog().findViewById(button).performClick();
        AppRun.pass(0);
    }

    static void pickDate(Activity a, Fragment owner, LocalDate day) throws InterruptedException {
        // The date field is clicked on the activity, but the calendar is looked up in the given
        // fragment's child manager.
        AppRun.click(a, R.id.dateTXT);
        DialogFragment calendar = dialogFragment(owner, CalendarDialog.TAG);
        ((DatePicker) calendar.getDialog().findViewById(R.id.calendarDP)).updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        press(calendar, R.id.okBTN);
    }

    /** A booking row of the stand-in's store. */
    private JsonObject booking(int id) {
        synchronized (server.store) {
            // The copy is taken under the store's lock, so assertions work on a snapshot that the
            // server cannot change while they read it.
            return server.store.get("bookings", id).deepCopy();
        }
    }

    /** The owner's reservation list, from the dashboard's button, once its tabs are filled. */
    private Activity reservations() throws Exception {
        return reservationScreen().get();
    }

    private ActivityController<? extends Activity> reservationScreen() throws Exception {
        Activity main = AppRun.signIn("owner", "owner123");
        AppRun.click(main, R.id.reservationBTN);
        // Unlike AppRun.next, AppRun.following hands back a controller, which the list test uses
        // to pause the screen.
        ActivityController<? extends Activity> screen = AppRun.following();
        Activity list = screen.get();
        // rows gives -1 while a tab loads, so this wait also means that neither ALL tab is
        // refreshing: 3 GEM bookings and 2 walk-ins.
        AppRun.waitUntil(() -> rows(list, CustomerUserType.GEM, ViewType.ALL) == 3 && rows(list, CustomerUserType.WALK_IN, ViewType.ALL) == 2);
        return screen;
    }

    /** Taps a booking in a tab of the list; its details screen, once shown. */
    private Activity open(Activity list, CustomerUserType user, ViewType view, String name) throws Exception {
        tapRow(tab(list, user, view).defaultRV, name);
        // The details screen is awaited until its contentCON view becomes visible.
        return shown(AppRun.next());
    }

    private static Activity shown(Activity details) throws InterruptedException {
        ReservationDetailsFragment f = (ReservationDetailsFragment) AppRun.showing(details);
        AppRun.waitUntil(() -> f.contentCON.getVisibility() == View.VISIBLE);
        return details;
    }

    @Test
    public void theDaysReservationsListByTypeStatusSearchVenueAndDate() throws Exception {
        ActivityController<? extends Activity> screen = reservationScreen();
        Activity list = screen.get();
        assertTrue(list instanceof VenueTableReservationActivity);
        assertEquals("Skybar KL", text(list, R.id.venueTXT));
        // Each status tab holds one of the day's bookings that the ALL tabs listed.
        assertEquals(1, rows(list, CustomerUserType.GEM, ViewType.PENDING));
        assertEquals(1, rows(list, CustomerUserType.GEM, ViewType.CHECKED_IN));
        assertEquals(1, rows(list, CustomerUserType.WALK_IN, ViewType.CANCELLED));

        // a dialog over part of the screen pauses it without stopping it
        screen.pause().resume();
        AppRun.type(list, R.id.searchET, "daniel");
        // The search text leaves one walk-in and empties the GEM tab.
        AppRun.waitUntil(() -> rows(list, CustomerUserType.WALK_IN, ViewType.ALL) == 1 && rows(list, CustomerUserType.GEM, ViewType.ALL) == 0);
        // The search is cleared before the venue is changed, so the counts that follow are not
        // filtered.
        AppRun.type(list, R.id.searchET, "");

        AppRun.click(list, R.id.venueTXT);
        // The venue picker is a dialog of the shown fragment, and tapping the second venue must
        // reload the tabs for it.
        tapRow(dialogFragment(AppRun.showing(list), DashboardVenueDialog.TAG).getDialog().findViewById(R.id.defaultRV), "The Vault");
        AppRun.waitUntil(() -> rows(list, CustomerUserType.WALK_IN, ViewType.CHECKED_IN) == 1 && rows(list, CustomerUserType.GEM, ViewType.CONFIRMED) == 1);
        assertEquals("The Vault", text(list, R.id.venueTXT));

        // Four days ahead there are no bookings of either type.
        pickDate(list, AppRun.showing(list), LocalDate.now().plusDays(4));
        AppRun.waitUntil(() -> rows(list, CustomerUserType.WALK_IN, ViewType.ALL) == 0 && rows(list, CustomerUserType.GEM, ViewType.ALL) == 0);
    }

    @Test
    public void aReservationIsCreatedForAPickedCustomerAfterOneMissingField() throws Exception {
        Activity create = newReservation();

        AppRun.type(create, R.id.unisexET, "4");
        // Saving with only a head count typed must set an error on the customer field and leave
        // the form open.
        AppRun.click(create, R.id.saveBTN);
        AppRun.waitUntil(() -> ((TextView) create.findViewById(R.id.customerTXT)).getError() != null);
        assertFalse(create.isFinishing());

        AppRun.click(create, R.id.customerTXT);
        // Robolectric does not route a finished activity's result back, so the intent that was
        // asked for is kept and later passed to receiveResult.
        Intent asked = shadowOf(create).getNextStartedActivityForResult().intent;
        Activity customers = AppRun.next();
        assertTrue(customers instanceof VenueCustomerActivity);
        // The customer list shows names in capitals, while the form shows the chosen name in mixed
        // case after the result comes back.
        tapRow(customers.findViewById(R.id.defaultRV), "DANIEL LIM");
        assertTrue(customers.isFinishing());
        shadowOf(create).receiveResult(asked, shadowOf(customers).getResultCode(), shadowOf(customers).getResultIntent());
        assertEquals("Daniel Lim", text(create, R.id.customerTXT));

        AppRun.click(create, R.id.saveBTN);
        AppRun.waitUntil(create::isFinishing);
        // The new booking is row 14 of the store, saved with customer 3, 4 pax and today's date.
        JsonObject made = booking(14);
        assertEquals(3, J.i(made, "customer_id"));
        assertEquals(4, J.i(made, "pax"));
        assertEquals(J.today(), J.day(J.s(made, "booking_date")));
    }

    @Test
    public void aTableIsPickedOnTheFloorPlan() throws Exception {
        Activity create = newReservation();
        // The date is set to tomorrow before the floor plan is opened.
        pickDate(create, AppRun.showing(create), LocalDate.now().plusDays(1));

        AppRun.click(create, R.id.tableTXT);
        Intent asked = shadowOf(create).getNextStartedActivityForResult().intent;
        Activity floor = AppRun.next();
        WebView page = floor.findViewById(R.id.floorWV);
        ShadowWebView web = shadowOf(page);
        assertEquals("file:///android_asset/resources/book_floor_venue.html", web.getLastLoadedUrl());
        // Robolectric's WebView runs no page, so the test calls onPageFinished itself, after which
        // the screen must load a "javascript:init(" URL.
        web.getWebViewClient().onPageFinished(page, web.getLastLoadedUrl());
        AppRun.waitUntil(() -> web.getLastLoadedUrl().startsWith("javascript:init("));
        assertEquals("Main Floor", text(floor, R.id.floorBTN));

        // The bridge registered as "JSInterface" is taken from the shadow and called directly in
        // place of the page.
        ReservationFloorFragment.JavaScriptInterface js = (ReservationFloorFragment.JavaScriptInterface) web.getJavascriptInterface("JSInterface");
        assertTrue(js.tableData().contains("\"name\":\"T1\""));
        AppRun.click(floor, R.id.saveBTN);
        // Saving asks the page for its data through "javascript:getData()". The page's reply is
        // then given by calling getTableData(1), which finishes the screen.
        assertEquals("javascript:getData()", web.getLastLoadedUrl());
        js.getTableData(1);
        assertTrue(floor.isFinishing());
        shadowOf(create).receiveResult(asked, shadowOf(floor).getResultCode(), shadowOf(floor).getResultIntent());
        assertEquals("T1", text(create, R.id.tableTXT));
    }

    @Test
    public void aReservationOpensFromTheListAndIsEdited() throws Exception {
        Activity details = open(reservations(), CustomerUserType.GEM, ViewType.PENDING, "Aiman Rahman");
        assertEquals("2", text(details, R.id.unisexET));
        // The stored pax fields come back filled in as 2 unisex and 2 male.
        assertEquals("2", text(details, R.id.maleET));

        AppRun.type(details, R.id.notesTXT, "Window seat");
        AppRun.type(details, R.id.bottlesET, "3");
        AppRun.click(details, R.id.saveBTN);
        // The notes field is awaited first, so the reads that follow see the saved row.
        AppRun.waitUntil(() -> J.s(booking(1), "notes").equals("Window seat"));
        JsonObject saved = booking(1);
        assertEquals(3, J.i(saved, "minimum_bottles"));
        // pax stays 4, the same as the 2 unisex plus 2 male shown.
        assertEquals(4, J.i(saved, "pax"));
        assertEquals(2, J.i(saved, "unisex_pax"));
    }

    @Test
    public void aPendingBookingOpenedFromItsChatIsConfirmed() throws Exception {
        RouteActivity main = (RouteActivity) AppRun.signIn("owner", "owner123");
        // Routing from the chat first starts GroupChatActivity and then the booking's details
        // screen.
        main.startGroupChatActivityAndDetails("sendbird_group_channel_1_a1b2c3d4");
        assertEquals(GroupChatActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        Activity details = shown(AppRun.next());

        AppRun.click(details, R.id.confirmBookingBTN);
        // The confirmation here is looked up in the activity's support fragment manager.
        press(dialogFragment(details, ConfirmationDialog.TAG), R.id.okBTN);
        AppRun.waitUntil(() -> J.b(booking(1), "is_confirmed"));
        AppRun.waitUntil(() -> text(details, R.id.confirmBookingBTN).equals(details.getString(R.string.booking_confirmed)));
        // Once confirmed, the button shows the booking_confirmed text and is disabled.
        assertFalse(details.findViewById(R.id.confirmBookingBTN).isEnabled());
    }

    @Test
    public void aBookingIsCancelledAndItsListTabRefreshes() throws Exception {
        Activity list = reservations();
        Activity details = open(list, CustomerUserType.WALK_IN, ViewType.PENDING, "Daniel Lim");
        // The list's request for a result is read after the details screen has opened, so its
        // intent can be passed back with receiveResult.
        Intent asked = shadowOf(list).getNextStartedActivityForResult().intent;

        AppRun.click(details, R.id.cancelBTN);
        press(dialogFragment(details, ConfirmationDialog.TAG), R.id.okBTN);
        // After OK a second confirmation comes from the details fragment itself and is closed with
        // closeBTN, which finishes the screen.
        press(dialogFragment(AppRun.showing(details), ConfirmationDialog.TAG), R.id.closeBTN);
        assertTrue(details.isFinishing());
        // The store must record "CUSTOMER NO SHOW" as the reason for booking 4.
        assertEquals("CUSTOMER NO SHOW", J.s(booking(4), "cancellation_reason"));
        shadowOf(list).receiveResult(asked, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        // Once the result reaches the list, the walk-in pending tab must reload and show no rows.
        AppRun.waitUntil(() -> rows(list, CustomerUserType.WALK_IN, ViewType.PENDING) == 0);
    }

    @Test
    public void anArrivedGuestsTableIsClosed() throws Exception {
        Activity details = open(reservations(), CustomerUserType.GEM, ViewType.CHECKED_IN, "Aiman Rahman");
        // For a checked-in guest the close table button is enabled.
        assertTrue(details.findViewById(R.id.closeTableBTN).isEnabled());

        AppRun.click(details, R.id.closeTableBTN);
        press(dialogFragment(details, ConfirmationDialog.TAG), R.id.okBTN);
        // Confirming sets is_closed on booking 3, and the details screen then finishes.
        AppRun.waitUntil(() -> J.b(booking(3), "is_closed"));
        AppRun.waitUntil(details::isFinishing);
    }

    @Test
    public void aCustomersChangeRequestIsAccepted() throws Exception {
        Activity details = open(reservations(), CustomerUserType.GEM, ViewType.PENDING, "Aiman Rahman");
        // The pending strip is visible only while the booking has a change request.
        assertEquals(View.VISIBLE, details.findViewById(R.id.pendingCON).getVisibility());

        AppRun.click(details, R.id.pendingCON);
        DialogFragment change = dialogFragment(AppRun.showing(details), ConfirmationDialog.TAG);
        // The dialog shows the old and new pax joined by a right arrow.
        assertEquals("4 \u2192 6", ((TextView) change.getDialog().findViewById(R.id.paxTXT)).getText().toString());
        press(change, R.id.okBTN);
        AppRun.waitUntil(() -> J.i(booking(1), "pax") == 6);
        // Accepting moves pax to 6 and keeps the booking date at tomorrow, and the pending strip
        // is then hidden.
        assertEquals(LocalDate.now().plusDays(1).toString(), J.day(J.s(booking(1), "booking_date")));
        AppRun.waitUntil(() -> details.findViewById(R.id.pendingCON).getVisibility() == View.GONE);
    }

    @Test
    public void aBookingsReceiptsAreListedAndOneOpens() throws Exception {
        Activity list = reservations();
        // Five days back the GEM tab holds a single booking, which is the one with receipts.
        pickDate(list, AppRun.showing(list), LocalDate.now().minusDays(5));
        AppRun.waitUntil(() -> rows(list, CustomerUserType.GEM, ViewType.ALL) == 1);
        Activity details = open(list, CustomerUserType.GEM, ViewType.ALL, "Chloe Tan");
        assertEquals(View.VISIBLE, details.findViewById(R.id.receiptEHLV).getVisibility());
        assertTrue(has(details.findViewById(R.id.receiptEHLV), "RC-1003"));

        AppRun.click(details, R.id.packageCON);
        // This dialog is tagged with its class name, not with a TAG constant.
        DialogFragment receipts = dialogFragment(details, ReceiptListDialog.class.getName());
        // "#3" is matched by contains, and the tap must start the sales report with receipt_id 3
        // in the fragment bundle.
        tapRow(receipts.getDialog().findViewById(R.id.defaultRV), "#3");
        Intent sales = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VenueSalesReportActivity.class.getName(), sales.getComponent().getClassName());
        assertEquals(3, sales.getBundleExtra(RouteManager.FRAGMENT_BUNDLE).getInt("receipt_id"));
    }

    @Test
    public void theCustomersUnreadMessageShowsAndTheChatOpens() throws Exception {
        String url = "sendbird_group_channel_1_a1b2c3d4";
        // The message is sent only after connect succeeds and the channel is fetched. The callback
        // errors are ignored, so a failure leaves no message and the badge wait below cannot pass.
        SendBird.connect("member_6", "", (user, e) -> GroupChannel.getChannel(url, (channel, e2) -> channel.sendUserMessage("Can we bring a cake?", (m, e3) -> {
        })));
        AppRun.pass(0);
        Activity details = open(reservations(), CustomerUserType.GEM, ViewType.PENDING, "Aiman Rahman");
        View badge = details.findViewById(R.id.badgeTV);
        AppRun.waitUntil(() -> badge.getVisibility() == View.VISIBLE);

        AppRun.click(details, R.id.activityIconBTN);
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GroupChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat activity receives the channel URL as "channel_url" in the activity bundle.
        assertEquals(url, chat.getBundleExtra(RouteManager.ACTIVITY_BUNDLE).getString("channel_url"));
    }

    @Test
    public void packageItemsAreMarkedServed() throws Exception {
        Activity details = open(reservations(), CustomerUserType.GEM, ViewType.PENDING, "Aiman Rahman");
        ReservationDetailsFragment screen = (ReservationDetailsFragment) AppRun.showing(details);
        AppRun.click(details, R.id.menuCON);
        // The package dialog is shown through the details fragment's child manager.
        DialogFragment served = dialogFragment(screen, BookingPackageDialog.TAG);
        RecyclerView items = served.getDialog().findViewById(R.id.defaultRV);
        // Each tap toggles one item before OK sends the served counts.
        tapRow(items, "Macallan 12");
        tapRow(items, "Coke");
        press(served, R.id.okBTN);
        // getDialog() returning null means the dialog has been dismissed.
        AppRun.waitUntil(() -> served.getDialog() == null);
        synchronized (server.store) {
            assertEquals(1, J.i(server.store.get("booking_details", 1), "qty_served"));
            assertEquals(0, J.i(server.store.get("booking_details", 2), "qty_served"));
            // Booking details 1, 2 and 3 must read 1, 0 and 6 served.
            assertEquals(6, J.i(server.store.get("booking_details", 3), "qty_served"));
        }
        assertEquals(View.VISIBLE, details.findViewById(R.id.contentCON).getVisibility());
        // After the dialog closes, the details screen stays shown and the table field's tag still
        // holds booking 1.
        assertEquals(1, ((BookingModel) screen.tableETL.getTag()).id);
    }
}
