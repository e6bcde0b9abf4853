/*
 * Robolectric tests of the venue owner's performance reports: table check-ins, table sales,
 * reservation sales with search, event check-ins and event sales. Most tests open the report list
 * and tap a row through `report`, then switch period or event and compare the shown text with
 * values from the seeded store. `showing` waits for a field to reach the expected text and reports
 * a plain expected-versus-shown failure if it never does. One test instead reaches the event
 * check-ins from a calendar day's performance button.
 */
package live.gem.coreapp.android.fragment.venue_owner.venue.performance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

import live.gem.coreapp.AppRun;
import live.gem.coreapp.R;
import live.gem.coreapp.android.activity.venue_owner.VenueTableReservationActivity;
import live.gem.coreapp.android.dialog.DashboardEventDialog;
import live.gem.coreapp.android.fragment.venue_owner.venue.VenueRun;

public class PerformanceJobTest extends AppRun {

    /** The performance screen's report of that row in its list. */
    private static Activity report(String row) throws Exception {
        // Waits for the row to load before tapping it, then returns the same activity now showing
        // the report.
        Activity performance = VenueRun.open("Skybar KL", "PERFORMANCE");
        assertTrue(AppRun.showing(performance) instanceof PerformanceListFragment);
        VenueRun.await(() -> VenueRun.find(performance, row) != null);
        VenueRun.tap(performance, row);
        return performance;
    }

    private static String shownText(Activity activity, int id) {
        // Trims the text, so padding in the layout does not affect comparisons.
        return ((TextView) activity.findViewById(id)).getText().toString().trim();
    }

    private static void showing(Activity activity, int id, String text) throws InterruptedException {
        // VenueRun.await ends in an AssertionError when the text never matches. Catching it and
        // calling assertEquals replaces that with a message showing both values.
        try {
            VenueRun.await(() -> text.equals(shownText(activity, id)));
        } catch (AssertionError e) {
            assertEquals(text, shownText(activity, id));
        }
    }

    /** Picks the event in the event list that the event name opens. */
    private static void pickEvent(Activity report, String name) throws InterruptedException {
        // Waits for loading to settle before opening the event list.
        VenueRun.settled(report);
        AppRun.click(report, R.id.eventTXT);
        View list = VenueRun.dialog(AppRun.showing(report), DashboardEventDialog.TAG);
        VenueRun.await(() -> VenueRun.find(list, name) != null);
        VenueRun.tap(VenueRun.find(list, name), name);
    }

    @Test
    public void tableCheckInsShowForTheChosenPeriod() throws Exception {
        Activity report = report("TABLE RESERVATION CHECK-INS");
        assertTrue(AppRun.showing(report) instanceof PerformanceTableCheckInFragment);
        // Day view: four reservations and one check-in.
        showing(report, R.id.reservationTXT, "/ 4 CHECK-INS");
        assertEquals("1", shownText(report, R.id.checkInTXT));
        // The check-in chart's x-axis label at index 1 is expected to be "00:00".
        assertEquals("00:00", ((LineChart) report.findViewById(R.id.checkInLC)).getXAxis().label(1));

        VenueRun.settled(report);
        AppRun.click(report, R.id.weekBTN);
        // The week period widens this to seven reservations and four check-ins.
        showing(report, R.id.reservationTXT, "/ 7 CHECK-INS");
        assertEquals("4", shownText(report, R.id.checkInTXT));

        // Locks the store while marking every booking pending, so the stub server does not read it
        // halfway through the change.
        synchronized (server.store) {
            for (JsonObject booking : server.store.all("bookings")) booking.addProperty("arrival_status", "pending");
        }
        // Reloading after this change must show zero check-ins, and both pie charts must have no
        // data.
        AppRun.click(report, R.id.activityIconBTN);
        showing(report, R.id.checkInTXT, "0");
        assertNull(((PieChart) report.findViewById(R.id.checkInTotalPC)).getData());
        assertNull(((PieChart) report.findViewById(R.id.genderPC)).getData());
    }

    @Test
    public void tableSalesShowForTheChosenPeriod() throws Exception {
        Activity report = report("TABLE SALES");
        assertTrue(AppRun.showing(report) instanceof PerformanceTableSalesFragment);
        showing(report, R.id.currencyTXT, "MYR");
        assertEquals("279.55", shownText(report, R.id.totalTXT));
        assertEquals("4,000.00", shownText(report, R.id.gemPackageSpentTXT));

        VenueRun.settled(report);
        AppRun.click(report, R.id.monthBTN);
        showing(report, R.id.totalTXT, "6,063.30");
    }

    @Test
    public void reservationSalesListTheDaysArrivedGemBookingsAndOpenOne() throws Exception {
        Activity report = report("RESERVATION SALES");
        assertTrue(AppRun.showing(report) instanceof PerformanceReservationsMainFragment);
        VenueRun.await(() -> VenueRun.find(report, "Aiman Rahman") != null);
        assertEquals("Skybar KL", shownText(report, R.id.venueTXT));

        AppRun.type(report, R.id.searchET, "Chloe");
        // Waits 700 ms of looper time so the search, which is debounced, runs. "Chloe" must hide
        // Aiman Rahman, and lowercase "aiman" must bring the row back.
        AppRun.pass(700);
        VenueRun.await(() -> VenueRun.find(report, "Aiman Rahman") == null);
        AppRun.type(report, R.id.searchET, "aiman");
        AppRun.pass(700);
        VenueRun.await(() -> VenueRun.find(report, "Aiman Rahman") != null);
        VenueRun.tap(report, "Aiman Rahman");

        // Tapping the booking starts VenueTableReservationActivity with booking id 3 in its
        // fragment bundle.
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VenueTableReservationActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(3, details.getBundleExtra("fragment_bundle").getInt("id"));
    }

    @Test
    public void theEventChosenInTheCalendarShowsItsCheckInsAndAnotherCanBePicked() throws Exception {
        Activity events = VenueRun.open("Skybar KL", "EVENTS");
        // The event five days back opens its check-in report from the first row of that day.
        ListView day = VenueRun.showDay(events, LocalDate.now().minusDays(5));
        day.getChildAt(0).findViewById(R.id.performanceBTN).performClick();
        Activity report = AppRun.next();
        assertTrue(AppRun.showing(report) instanceof PerformanceEventCheckInFragment);

        showing(report, R.id.reservationTXT, "/ 2 CHECK-INS");
        assertEquals("Techno Tuesday", shownText(report, R.id.eventTXT));
        assertEquals("2", shownText(report, R.id.checkInTXT));
        PieChart pie = report.findViewById(R.id.checkInTotalPC);
        assertNotNull(pie.getData());

        // Switching to Neon Saturday must show one reservation and no check-ins, and the pie's
        // data must be cleared.
        pickEvent(report, "Neon Saturday");
        showing(report, R.id.reservationTXT, "/ 1 CHECK-INS");
        assertEquals("0", shownText(report, R.id.checkInTXT));
        assertNull(pie.getData());
    }

    @Test
    public void eventSalesShowForThePickedEvent() throws Exception {
        Activity report = report("EVENT TICKETS SALES");
        assertTrue(AppRun.showing(report) instanceof PerformanceEventSalesFragment);
        showing(report, R.id.eventTXT, "Neon Saturday");
        showing(report, R.id.currencyTXT, "MYR");

        // Picking Techno Tuesday must replace the default event's totals with its own.
        pickEvent(report, "Techno Tuesday");
        showing(report, R.id.totalTXT, "4,408.00");
        assertEquals("Techno Tuesday", shownText(report, R.id.eventTXT));
    }
}
