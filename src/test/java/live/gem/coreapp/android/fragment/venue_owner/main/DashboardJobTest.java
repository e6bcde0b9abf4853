/*
 * Drives the owner's dashboard for a venue's chosen day. It covers the venue, event and floor
 * pickers, the reservation figures, the floor-plan WebView and its JavaScript bridge, the buttons
 * leading to other venue screens, and the order badge that updates on a push. dashboard waits for
 * the first replies, pick taps a row in a dialog's list, and day sets the calendar to a date
 * relative to today. Robolectric's WebView runs no page script, so the tests fire onPageFinished
 * themselves and call the JavaScript interface's methods as the page would.
 */
package live.gem.coreapp.android.fragment.venue_owner.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

import live.gem.coreapp.AppRun;
import live.gem.coreapp.R;
import live.gem.coreapp.android.dialog.CalendarDialog;
import live.gem.coreapp.android.dialog.DashboardEventDialog;
import live.gem.coreapp.android.dialog.DashboardFloorDialog;
import live.gem.coreapp.android.dialog.DashboardVenueDialog;
import live.gem.coreapp.android.dialog.FurnitureVenueDialog;
import live.gem.coreapp.android.dialog.TableQuickInfoDialog;
import live.gem.coreapp.android.fragment.venue_owner.bottle_custody.CustodyListFragment;
import live.gem.coreapp.android.fragment.venue_owner.order.OrderListFragment;
import live.gem.coreapp.android.fragment.venue_owner.reservation.ReservationCreateFragment;
import live.gem.coreapp.android.fragment.venue_owner.reservation.ReservationTableFragment;
import live.gem.coreapp.android.fragment.venue_owner.venue.details.VenueFloorPlanDashboardFragment;

public class DashboardJobTest extends AppRun {

    /** The dashboard once its first replies are in. */
    static Activity dashboard(String user, String password) throws Exception {
        Activity main = AppRun.signIn(user, password);
        // The dashboard is ready once the floor reads "Main Floor" and the GEM figure has text.
        AppRun.waitUntil(() -> text(main, R.id.floorTXT).equals("Main Floor") && text(main, R.id.gemTXT).length() > 0);
        return main;
    }

    /** Taps the row of a dialog's list that shows this name, once the list holds it. */
    static void pick(Fragment host, String tag, String name) throws InterruptedException {
        MainJobTest.row(dialog(host, tag).findViewById(R.id.defaultRV), name).performClick();
        AppRun.pass(0);
    }

    /** Picks the day so many days from today on the dashboard's calendar. */
    static void day(Activity main, int fromToday) throws InterruptedException {
        AppRun.click(main, R.id.dateTXT);
        LocalDate day = LocalDate.now().plusDays(fromToday);
        Dialog calendar = dialog(AppRun.showing(main), CalendarDialog.TAG);
        ((DatePicker) calendar.findViewById(R.id.calendarDP)).updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        tap(calendar, R.id.okBTN);
    }

    @Test
    public void theDayOfAVenueShowsWithItsEventFloorAndFigures() throws Exception {
        Activity main = dashboard("owner", "owner123");
        Fragment board = AppRun.showing(main);
        assertEquals("Skybar KL", text(main, R.id.venueTXT));
        assertEquals("No Events", text(main, R.id.eventTXT));
        // Venue 1 on today's date has 3 GEM bookings worth MYR 279.55 and 1 walk-in booking.
        assertEquals("out of 3 GEM reservation", text(main, R.id.totalGemTXT));
        assertEquals("MYR 279.55", text(main, R.id.gemSpentTXT));
        assertEquals("out of 1 walk-in reservation", text(main, R.id.totalNonGemTXT));

        WebView floor = main.findViewById(R.id.floorWV);
        // The page-finished callback is fired by hand, and the app answers by loading a
        // javascript:init( call into the floor plan.
        shadowOf(floor).getWebViewClient().onPageFinished(floor, "");
        assertTrue(shadowOf(floor).getLastLoadedUrl().startsWith("javascript:init("));

        // Two days ahead is a day on which the "Neon Saturday" event can be picked.
        day(main, 2);

        AppRun.click(main, R.id.eventTXT);
        pick(board, DashboardEventDialog.TAG, "Neon Saturday");
        AppRun.waitUntil(() -> text(main, R.id.eventTXT).equals("Neon Saturday"));
        // Picking the event moves the floor to Rooftop.
        AppRun.waitUntil(() -> text(main, R.id.floorTXT).equals("Rooftop"));

        AppRun.click(main, R.id.eventRemoveBTN);

        AppRun.click(main, R.id.floorTXT);
        pick(board, DashboardFloorDialog.TAG, "Main Floor");
        AppRun.waitUntil(() -> text(main, R.id.floorTXT).equals("Main Floor"));

        AppRun.click(main, R.id.venueTXT);
        pick(board, DashboardVenueDialog.TAG, "The Vault");
        // Switching venue to The Vault also switches the floor to its "Bar Floor".
        AppRun.waitUntil(() -> text(main, R.id.floorTXT).equals("Bar Floor"));
        assertEquals("The Vault", text(main, R.id.venueTXT));
    }

    @Test
    public void aTableOnTheFloorPlanIsOpenedEditedAndReserved() throws Exception {
        Activity main = dashboard("owner", "owner123");
        Fragment board = AppRun.showing(main);
        WebView floor = main.findViewById(R.id.floorWV);
        shadowOf(floor).getWebViewClient().onPageFinished(floor, "");
        // The object the app registered as "JSInterface" is fetched so the test can call it in the
        // page's place.
        VenueDashboardFragment.JavaScriptInterface page = (VenueDashboardFragment.JavaScriptInterface) shadowOf(floor).getJavascriptInterface("JSInterface");

        page.openDialog(1);
        Dialog quick = dialog(board, TableQuickInfoDialog.TAG);
        // Table 1 is reserved for 4 guests under AIMAN RAHMAN. OK on the quick info opens the
        // booking details for id 1.
        assertEquals("Reserved: AIMAN RAHMAN, 4 pax", ((TextView) quick.findViewById(R.id.statusTXT)).getText().toString());
        tap(quick, R.id.okBTN);
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("details", details.getStringExtra("fragment_name"));
        assertEquals(1, details.getBundleExtra("fragment_bundle").getInt("id"));

        page.openDialog(4);
        tap(dialog(board, TableQuickInfoDialog.TAG), R.id.editBTN);
        Dialog edit = dialog(board, FurnitureVenueDialog.TAG);
        // The edit dialog is ready once typeTXT carries a tag. The name is changed only after
        // that.
        AppRun.waitUntil(() -> edit.findViewById(R.id.typeTXT).getTag() != null);
        ((EditText) edit.findViewById(R.id.nameET)).setText("T3 Patio");
        tap(edit, R.id.okBTN);
        // Saving asks the page for its data through getData(). The test replies by passing
        // tableData() to getTableData, and the rename then reaches element 4 on the server.
        assertEquals("javascript:getData()", shadowOf(floor).getLastLoadedUrl());
        page.getTableData(page.tableData());
        AppRun.waitUntil(() -> server.store.get("elements", 4).get("name").getAsString().equals("T3 Patio"));

        day(main, 1);
        // On tomorrow's date table 4 has an empty reservation object, so its quick info offers to
        // make a booking.
        AppRun.waitUntil(() -> page.tableData().contains("\"table_reservation\":{},\"id\":4"));
        page.openDialog(4);
        tap(dialog(board, TableQuickInfoDialog.TAG), R.id.reservationBTN);
        Intent create = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("create", create.getStringExtra("fragment_name"));
        // The create screen gets the table as JSON, and that JSON already carries the new name "T3
        // Patio".
        assertTrue(create.getBundleExtra("fragment_bundle").getString("table").contains("T3 Patio"));
    }

    @Test
    public void theDashboardLeadsToTheVenuesOtherScreens() throws Exception {
        Activity main = dashboard("owner", "owner123");
        int[] buttons = {R.id.reservationBTN, R.id.addBTN, R.id.orderBTN, R.id.activityBackBTN, R.id.editBTN};
        Class<?>[] screens = {ReservationTableFragment.class, ReservationCreateFragment.class, OrderListFragment.class,
                CustodyListFragment.class, VenueFloorPlanDashboardFragment.class};
        for (int i = 0; i < buttons.length; i++) {
            AppRun.click(main, buttons[i]);
            Activity target = AppRun.next();
            assertEquals(screens[i], AppRun.showing(target).getClass());
            // The bundle key for venue 1 differs per screen: "id" for the first two buttons,
            // "venueId" for orders and "venue_id" for custody and the floor plan.
            assertEquals(1, target.getIntent().getBundleExtra("fragment_bundle").getInt(i == 2 ? "venueId" : i < 2 ? "id" : "venue_id"));
        }
    }

    @Test
    public void thePendingOrdersShowOnTheOrderButtonAndFollowAPush() throws Exception {
        Activity main = dashboard("owner", "owner123");
        AppRun.waitUntil(() -> main.findViewById(R.id.badgeTXT).getVisibility() == View.VISIBLE);
        // Receipt 1 has unserved lines, so the order button's badge shows 1.
        assertEquals("1", text(main, R.id.badgeTXT));

        // Every line of receipt 1 is marked served by copying its qty into qty_served.
        for (JsonObject line : server.store.where("booking_details", "receipt_id", 1))
            line.add("qty_served", line.get("qty"));
        Thread push = new Thread(() -> EventBus.getDefault().post(new VenueDashboardFragment.PushNotificationHandler(1)));
        push.start();
        // The push event is posted on another thread. Joining ensures the post has returned before
        // the test waits for the badge to be hidden.
        push.join();
        AppRun.waitUntil(() -> main.findViewById(R.id.badgeTXT).getVisibility() == View.GONE);
    }
}
