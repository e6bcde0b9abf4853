/*
 * Robolectric tests of the venue owner's event screens: the calendar, a day's list, creating,
 * editing and deleting events, opening an event's reservations and drawing its floor plan. Screens
 * are reached through VenueRun helpers. The tests then drive time pickers and confirmation
 * dialogs, and check both the calendar's day lists and the "events" rows in `server.store`. NEON
 * ties the expected seeded event to a date relative to today.
 */
package live.gem.coreapp.android.fragment.venue_owner.venue.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;

import live.gem.coreapp.AppRun;
import live.gem.coreapp.R;
import live.gem.coreapp.android.activity.venue_owner.VenueActivity;
import live.gem.coreapp.android.activity.venue_owner.VenueEventActivity;
import live.gem.coreapp.android.dialog.ConfirmationDialog;
import live.gem.coreapp.android.dialog.TimeDialog;
import live.gem.coreapp.android.fragment.venue_owner.reservation.ReservationTableFragment;
import live.gem.coreapp.android.fragment.venue_owner.venue.VenueRun;
import live.gem.coreapp.data.model.api.EventModel;
import live.gem.coreapp.data.model.api.VenueModel;

public class EventJobTest extends AppRun {

    /**
     * The date on which the seeded store is expected to hold "Neon Saturday". It is computed once,
     * when the class loads.
     */
    private static final LocalDate NEON = LocalDate.now().plusDays(2);

    /** Taps the event row's button (Floor, Reservations, Performance, Edit). */
    private static void rowButton(ListView list, int id) {
        // Always uses the first row, so the day must list the target event at index 0.
        list.getChildAt(0).findViewById(id).performClick();
        AppRun.pass(0);
    }

    /** Plays the time picker that the field opens: the hour set, then OK. */
    private static void pickTime(Fragment form, int field, int hour) throws InterruptedException {
        // Clicking the field opens the TimeDialog found under `form`. The minute is forced to 0,
        // so each pick is a whole hour; hour 1 becomes the "01:00:00" checked after the create.
        form.getView().findViewById(field).performClick();
        View picker = VenueRun.dialog(form, TimeDialog.TAG);
        ((TimePicker) picker.findViewById(R.id.timerDP)).setHour(hour);
        ((TimePicker) picker.findViewById(R.id.timerDP)).setMinute(0);
        picker.findViewById(R.id.okBTN).performClick();
        AppRun.pass(0);
    }

    /**
     * Reads the text of the ConfirmationDialog shown under `host`, where validation and result
     * messages appear.
     */
    private static String message(Fragment host) throws InterruptedException {
        return ((TextView) VenueRun.dialog(host, ConfirmationDialog.TAG).findViewById(R.id.messageTXT)).getText().toString();
    }

    @Test
    public void theCalendarMarksEventDaysAndADayListsItsEvents() throws Exception {
        Activity events = VenueRun.open("Skybar KL", "EVENTS");
        assertTrue(AppRun.showing(events) instanceof EventCalendarFragment);

        ListView list = VenueRun.showDay(events, NEON);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Neon Saturday", ((EventModel) list.getAdapter().getItem(0)).name);
    }

    @Test
    public void aPickedMonthKeepsItsEventsWhenTheCalendarComesBack() throws Exception {
        Activity grid = VenueRun.grid("Skybar KL");
        VenueRun.tap(grid, "EVENTS");
        // Takes the controller of the activity just started, so the test can drive its lifecycle
        // below.
        ActivityController<? extends Activity> events = AppRun.following();
        // Moves event 1 to the 10th of next month. It is then marked only after the calendar pages
        // forward, which showDay does here.
        LocalDate next = LocalDate.now().plusMonths(1).withDayOfMonth(10);
        server.store.get("events", 1).addProperty("event_date", next + " 22:00:00");
        server.store.get("events", 1).addProperty("event_date_end", next + " 23:00:00");
        VenueRun.showDay(events.get(), next);

        // A full pause, stop and restart cycle. Afterwards the calendar must still be on the
        // picked month with the date marked.
        events.pause().stop().restart().start().resume();
        VenueRun.await(() -> VenueRun.marked(events.get(), next));
        // The header is the month's first three enum letters plus the year. For example, March
        // gives "MAR" followed by the year.
        assertEquals(next.getMonth().name().substring(0, 3) + " " + next.getYear(), ((TextView) events.get().findViewById(R.id.dateTXT)).getText());
    }

    @Test
    public void anEventIsCreatedOnceItsNameIsGiven() throws Exception {
        Activity events = VenueRun.open("Skybar KL", "EVENTS");
        // Waits until today's cell is in the grid before starting the create form.
        VenueRun.await(() -> VenueRun.cell(events, LocalDate.now()) >= 0);
        AppRun.click(events, R.id.createTXT);
        Fragment form = AppRun.showing(events);
        assertTrue(form instanceof EventCreateFragment);
        // Cutoff 00:00, start 01:00 and end 03:00 on today's date. The start becomes `event_date`,
        // checked below as today plus " 01:00:00".
        pickTime(form, R.id.cutOffTimeTXT, 0);
        pickTime(form, R.id.startTimeTXT, 1);
        pickTime(form, R.id.endTimeTXT, 3);
        AppRun.type(events, R.id.shortDescriptionET, "Sunday brunch");
        AppRun.type(events, R.id.longDescriptionET, "Brunch with a DJ.");
        AppRun.click(events, R.id.saveBTN);

        // A save with no name is refused, with the message in the dialog and as the name field's
        // error. The second save, after typing a name, goes through.
        assertEquals("The name field is required.", message(form));
        assertEquals("The name field is required.", ((EditText) events.findViewById(R.id.nameET)).getError().toString());
        AppRun.type(events, R.id.nameET, "Rooftop Brunch");
        AppRun.click(events, R.id.saveBTN);

        VenueRun.await(() -> AppRun.showing(events) instanceof EventCalendarFragment);
        ListView list = VenueRun.showDay(events, LocalDate.now());
        assertEquals("Rooftop Brunch", ((EventModel) list.getAdapter().getItem(0)).name);
        assertEquals(LocalDate.now() + " 01:00:00", ((EventModel) list.getAdapter().getItem(0)).event_date);
    }

    @Test
    public void anEventIsEdited() throws Exception {
        Activity events = VenueRun.open("Skybar KL", "EVENTS");
        rowButton(VenueRun.showDay(events, NEON), R.id.editBTN);
        assertTrue(AppRun.showing(events) instanceof EventEditFragment);
        assertEquals("Neon Saturday", ((EditText) events.findViewById(R.id.nameET)).getText().toString());
        AppRun.type(events, R.id.nameET, "Neon Night");
        // A later start on the same night leaves the next morning's end as it is.
        pickTime(AppRun.showing(events), R.id.startTimeTXT, 23);
        AppRun.click(events, R.id.saveBTN);

        VenueRun.await(() -> AppRun.showing(events) instanceof EventCalendarFragment);
        ListView list = VenueRun.showDay(events, NEON);
        assertEquals("Neon Night", ((EventModel) list.getAdapter().getItem(0)).name);
        assertEquals("Neon Night", server.store.get("events", 1).get("name").getAsString());
        // The new start moves to 23:00 on NEON, and the end is expected to stay at 03:00 the
        // following day.
        assertEquals(NEON + " 23:00:00", server.store.get("events", 1).get("event_date").getAsString());
        assertEquals(NEON.plusDays(1) + " 03:00:00", server.store.get("events", 1).get("event_date_end").getAsString());
    }

    @Test
    public void anEventWithoutReservationsIsDeleted() throws Exception {
        // The Vault's event four days ahead has no reservations, so delete is allowed. Its store
        // id is 3.
        Activity events = VenueRun.open("The Vault", "EVENTS");
        LocalDate jazz = LocalDate.now().plusDays(4);
        rowButton(VenueRun.showDay(events, jazz), R.id.editBTN);
        Fragment edit = AppRun.showing(events);
        AppRun.click(events, R.id.deleteBTN);
        VenueRun.dialog(edit, ConfirmationDialog.TAG).findViewById(R.id.okBTN).performClick();

        VenueRun.await(() -> AppRun.showing(events) instanceof EventCalendarFragment);
        // A negative cell index means the date is not in the displayed month. This happens when
        // today plus four falls in the next month, so the test pages there before checking the
        // mark.
        if (VenueRun.cell(events, jazz) < 0) VenueRun.pickMonth(events, jazz);
        VenueRun.settled(events);
        assertFalse(VenueRun.marked(events, jazz));
        assertNull(server.store.get("events", 3));
    }

    @Test
    public void anEventsReservationsOpenOnItsDay() throws Exception {
        Activity events = VenueRun.open("Skybar KL", "EVENTS");
        rowButton(VenueRun.showDay(events, NEON), R.id.reservationBTN);

        Activity reservations = AppRun.next();
        assertTrue(AppRun.showing(reservations) instanceof ReservationTableFragment);
        // Builds the expected header. %02d zero-pads the day (5 becomes "05"), and %S upper-cases
        // the three-letter month.
        assertEquals(String.format("%02d %S %d", NEON.getDayOfMonth(), NEON.getMonth().name().substring(0, 3), NEON.getYear()),
                ((TextView) reservations.findViewById(R.id.dateTXT)).getText().toString());
    }

    @Test
    public void theEventFloorPlanRouteDrawsTheActiveFloor() throws Exception {
        VenueActivity grid = (VenueActivity) VenueRun.grid("Skybar KL");
        // The grid's fragment bundle holds the venue as JSON. It is parsed back into a VenueModel
        // and passed with the "floor_plan" route.
        grid.startVenueEventActivity("floor_plan", new VenueModel().convertFromJson(grid.getFragmentBundle().getString("venue")));
        Activity events = AppRun.next();
        assertTrue(events instanceof VenueEventActivity);
        WebView page = events.findViewById(R.id.floorWV);
        // The shadow WebView never fires onPageFinished on its own, so the test calls it with the
        // last loaded URL to let the fragment run its setup.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());

        // Setup is complete once the fragment loads a "javascript:init(" URL.
        VenueRun.await(() -> shadowOf(page).getLastLoadedUrl().startsWith("javascript:init("));
        EventFloorPlanFragment.JavaScriptInterface js = (EventFloorPlanFragment.JavaScriptInterface) shadowOf(page).getJavascriptInterface("JSInterface");
        // The table data must hold VIP_1 and not R1, meaning only the active floor's tables are
        // sent. The data is passed as the failure message so a mismatch shows what was sent.
        assertTrue(js.tableData(), js.tableData().contains("\"VIP_1\"") && !js.tableData().contains("\"R1\""));
    }
}
