/*
 * Robolectric tests of the floor-plan designer and the live floor dashboard. Each screen loads a
 * local HTML asset into floorWV; the tests fire onPageFinished by hand to start the app's setup,
 * act as the page by calling the JSInterface object's methods, and read the last javascript: URL
 * (lastScript) to see which command the app sent to the page. Dialogs are reached through AppRun's
 * dialog and tap helpers, and saved results are checked in the stub store's elements, floor_plans
 * and events.
 */
package live.gem.coreapp.android.fragment.venue_owner.venue.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.List;

import live.gem.coreapp.AppRun;
import live.gem.coreapp.R;
import live.gem.coreapp.android.activity.venue_owner.VenueTableReservationActivity;
import live.gem.coreapp.android.dialog.ConfirmationDialog;
import live.gem.coreapp.android.dialog.CreateFloorDialog;
import live.gem.coreapp.android.dialog.DaysSelectionDialog;
import live.gem.coreapp.android.dialog.FurnitureVenueDialog;
import live.gem.coreapp.android.dialog.TableQuickInfoDialog;
import live.gem.coreapp.android.fragment.venue_owner.venue.VenueJobTest;
import live.gem.coreapp.android.route.RouteActivity;
import live.gem.coreapp.vendor.android.base.RouteManager;
import stub.server.J;

/** The floor-plan pages run no script here: the tests play the page through its JSInterface. */
public class FloorPlanJobTest extends AppRun {

    /** Owner: Venue tab, Skybar KL, EDIT FLOOR PLAN; the page loads and the first floor opens. */
    static Activity designer() throws Exception {
        // Row 0 of the Venue tab is Skybar KL and row 0 of its menu is EDIT FLOOR PLAN.
        VenueJobTest.tapRow(VenueJobTest.venueTab("owner", "owner123"), R.id.defaultRV, 0);
        VenueJobTest.tapRow(AppRun.next(), R.id.defaultRV, 0);
        return loaded(AppRun.next(), "Main Floor");
    }

    /** The designer's page has loaded and the floor opened. */
    static Activity loaded(Activity a, String floor) throws Exception {
        assertTrue(AppRun.showing(a) instanceof VenueFloorPlanFragment);
        WebView page = a.findViewById(R.id.floorWV);
        assertEquals("file:///android_asset/resources/floor_venue.html", shadowOf(page).getLastLoadedUrl());
        // The page's own load never completes here, so this call is what lets the fragment send
        // init and open the first floor.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        AppRun.waitUntil(() -> text(a, R.id.floorBTN).equals(floor));
        return a;
    }

    static String lastScript(Activity a) {
        // The designer sends its commands to the page as javascript: URLs, so the last loaded URL
        // is the last command.
        return shadowOf((WebView) a.findViewById(R.id.floorWV)).getLastLoadedUrl();
    }

    static VenueFloorPlanFragment.JavaScriptInterface page(Activity a) {
        // The app registers its bridge under the name JSInterface; calling its methods stands in
        // for the page's script.
        return (VenueFloorPlanFragment.JavaScriptInterface) shadowOf((WebView) a.findViewById(R.id.floorWV)).getJavascriptInterface("JSInterface");
    }

    List<String> stored(int floorId) {
        List<String> names = new ArrayList<>();
        for (JsonObject e : server.store.where("elements", "floor_plan_id", floorId)) names.add(J.s(e, "name"));
        return names;
    }

    @Test
    public void tablesArePlacedEditedRemovedUnlockedAndSaved() throws Exception {
        Activity a = designer();
        Fragment plan = AppRun.showing(a);
        assertEquals("javascript:init(\"/\")", lastScript(a));
        // Main Floor holds 5 tables and Rooftop 2; in the floor popup, item ids 1 and 2 pick those
        // floors and id 0 creates a floor.
        assertEquals(5, JsonParser.parseString(page(a).tableData()).getAsJsonArray().size());
        AppRun.click(a, R.id.floorBTN);
        VenueJobTest.pick(2);
        assertEquals("Rooftop", text(a, R.id.floorBTN));
        assertEquals(2, JsonParser.parseString(page(a).tableData()).getAsJsonArray().size());
        AppRun.click(a, R.id.floorBTN);
        VenueJobTest.pick(1);

        AppRun.click(a, R.id.newTableBTN);
        Dialog table = dialog(plan, FurnitureVenueDialog.TAG);
        // The type field is filled after the dialog opens, so the name is only set once it shows
        // text.
        AppRun.waitUntil(() -> ((TextView) table.findViewById(R.id.typeTXT)).getText().length() > 0);
        ((EditText) table.findViewById(R.id.nameET)).setText("T1");
        tap(table, R.id.okBTN);
        // The name T1 yields the code T1, already in use, and the error is shown on the code
        // field.
        assertEquals("The code must be unique.", ((EditText) table.findViewById(R.id.codeET)).getError().toString());
        ((EditText) table.findViewById(R.id.nameET)).setText("VIP 2");
        // The code is derived from the name with spaces turned to underscores: "VIP 2" gives
        // "VIP_2".
        assertEquals("VIP_2", ((EditText) table.findViewById(R.id.codeET)).getText().toString());
        tap(table, R.id.okBTN);
        assertFalse(table.isShowing());
        assertEquals("javascript:redraw()", lastScript(a));

        // openDialog passes an element id and its x and y; the 210 given here is the position_x
        // stored on save.
        page(a).openDialog(2, 210, 70);
        Dialog edit = dialog(plan, FurnitureVenueDialog.TAG);
        assertEquals("T2", ((EditText) edit.findViewById(R.id.nameET)).getText().toString());
        ((EditText) edit.findViewById(R.id.nameET)).setText("T2 Window");
        tap(edit, R.id.okBTN);
        assertTrue(lastScript(a).startsWith("javascript:updateFurniture(") && lastScript(a).contains("T2 Window"));
        page(a).openDialog(4, 40, 220);
        tap(dialog(plan, FurnitureVenueDialog.TAG), R.id.removeBTN);
        assertTrue(lastScript(a).startsWith("javascript:removeFurniture("));

        AppRun.click(a, R.id.toggleBTN);
        // Unlocking sends unlockObject and flips the button label to the opposite action.
        assertEquals("javascript:unlockObject()", lastScript(a));
        assertEquals("Lock objects", text(a, R.id.toggleBTN));

        AppRun.click(a, R.id.saveBTN);
        assertEquals("javascript:getData()", lastScript(a));
        // Stands in for the page answering getData by handing the table data back to the app,
        // which then saves it.
        page(a).getTableData(page(a).tableData());
        assertEquals("Floor plan saved.", VenueJobTest.message(plan));
        // Element names on floor 1 after saving: T2 renamed, VIP 2 added and element 4 removed.
        assertEquals("[T1, T2 Window, VIP 1, Bar, VIP 2]", stored(1).toString());
        assertEquals(210, J.i(server.store.get("elements", 2), "position_x"));
    }

    @Test
    public void aFloorIsCreatedUnderANewName() throws Exception {
        Activity a = designer();
        Fragment plan = AppRun.showing(a);
        AppRun.click(a, R.id.floorBTN);
        VenueJobTest.pick(0);
        Dialog create = dialog(plan, CreateFloorDialog.TAG);
        ((EditText) create.findViewById(R.id.nameET)).setText("Rooftop");
        tap(create, R.id.okBTN);
        // The duplicate name is rejected by the server's reply, so the error appears only after a
        // wait.
        AppRun.waitUntil(() -> ((EditText) create.findViewById(R.id.nameET)).getError() != null);
        assertEquals("The name has already been taken.", ((EditText) create.findViewById(R.id.nameET)).getError().toString());

        ((EditText) create.findViewById(R.id.nameET)).setText("Terrace");
        tap(create, R.id.okBTN);
        AppRun.waitUntil(() -> text(a, R.id.floorBTN).equals("Terrace"));
        assertFalse(create.isShowing());
        // A newly created floor is opened at once, which sends init again.
        assertEquals("javascript:init(\"/\")", lastScript(a));
        assertNotNull(server.store.first("floor_plans", "name", "Terrace"));
    }

    @Test
    public void eachFloorGetsItsOwnWeekdays() throws Exception {
        Activity a = designer();
        Fragment plan = AppRun.showing(a);
        AppRun.click(a, R.id.activateBTN);
        Dialog days = dialog(plan, DaysSelectionDialog.TAG);
        tap(days, R.id.satTXT);
        tap(days, R.id.sunTXT);
        tap(days, R.id.okBTN);
        DialogFragment picker = (DialogFragment) plan.getChildFragmentManager().findFragmentByTag(DaysSelectionDialog.TAG);
        assertEquals("Available days updated.", VenueJobTest.message(picker));
        tap(dialog(picker, ConfirmationDialog.TAG), R.id.closeBTN);
        // After the Saturday and Sunday taps Main Floor keeps days "1,2,3,4,5".
        assertEquals("1,2,3,4,5", J.s(server.store.get("floor_plans", 1), "available_days"));

        AppRun.click(a, R.id.floorBTN);
        VenueJobTest.pick(2);
        AppRun.click(a, R.id.newTableBTN);
        // A floor with no active days refuses new tables; closing that message opens the days
        // dialog for the floor.
        assertEquals(a.getString(R.string.no_activated_days_error), VenueJobTest.message(plan));
        tap(dialog(plan, ConfirmationDialog.TAG), R.id.closeBTN);
        Dialog rooftop = dialog(plan, DaysSelectionDialog.TAG);
        // Monday is disabled on Rooftop because Main Floor already holds it.
        assertFalse(rooftop.findViewById(R.id.monTXT).isEnabled());
        tap(rooftop, R.id.satTXT);
        tap(rooftop, R.id.sunTXT);
        tap(rooftop, R.id.okBTN);
        AppRun.waitUntil(() -> J.s(server.store.get("floor_plans", 2), "available_days").equals("7,6"));
    }

    @Test
    public void anEventsActiveFloorIsSet() throws Exception {
        RouteActivity main = (RouteActivity) AppRun.signIn("owner", "owner123");
        // Opens the designer straight from the main activity for an event whose active floor is
        // Rooftop, as the label and popup title below show.
        main.startVenueDetailsActivity("floor", VenueDetailsJobTest.venue(server), 1, 2);
        Activity a = loaded(AppRun.next(), "Rooftop");
        assertEquals("Floor is Active", text(a, R.id.activateBTN));
        AppRun.click(a, R.id.floorBTN);
        assertEquals("Rooftop (active)", ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(2).getTitle().toString());
        VenueJobTest.pick(1);
        assertEquals("Set Active", text(a, R.id.activateBTN));

        AppRun.click(a, R.id.activateBTN);
        // This confirmation dialog lives in the activity's fragment manager, not the fragment's.
        tap(((DialogFragment) ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag(ConfirmationDialog.TAG)).getDialog(), R.id.okBTN);
        assertEquals("Main Floor is now the floor plan of Neon Saturday.", VenueJobTest.message(AppRun.showing(a)));
        assertEquals("Floor is Active", text(a, R.id.activateBTN));
        // Setting Main Floor active stores floor plan 1 on event 1.
        assertEquals(1, J.i(server.store.get("events", 1), "floor_plan_id"));
    }

    @Test
    public void theLiveFloorOfTheDayOpensABookedTable() throws Exception {
        Activity main = AppRun.signIn("owner", "owner123");
        // The main screen shows the day's floor before its edit button opens the dashboard.
        AppRun.waitUntil(() -> text(main, R.id.floorTXT).equals("Main Floor"));
        AppRun.click(main, R.id.editBTN);
        Activity a = AppRun.next();
        Fragment live = AppRun.showing(a);
        assertTrue(live instanceof VenueFloorPlanDashboardFragment);
        WebView page = a.findViewById(R.id.floorWV);
        assertEquals("file:///android_asset/resources/dashboard_floor_venue.html", shadowOf(page).getLastLoadedUrl());
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        AppRun.waitUntil(() -> text(a, R.id.floorBTN).equals("Main Floor"));
        // The dashboard sends commands with evaluateJavascript, so its last script is read without
        // the javascript: prefix.
        assertEquals("init(\"/\")", shadowOf(page).getLastEvaluatedJavascript());

        VenueFloorPlanDashboardFragment.JavaScriptInterface js = (VenueFloorPlanDashboardFragment.JavaScriptInterface) shadowOf(page).getJavascriptInterface("JSInterface");
        js.showNotBookable();
        assertEquals("Table is not bookable.", VenueJobTest.message(live));
        js.openDialog(1);
        Dialog info = dialog(live, TableQuickInfoDialog.TAG);
        // Table 1 is booked, so its quick info shows the reservation's name and party size.
        assertEquals("Reserved: AIMAN RAHMAN, 4 pax", ((TextView) info.findViewById(R.id.statusTXT)).getText().toString());
        tap(info, R.id.okBTN);
        // Confirming opens VenueTableReservationActivity on its details fragment with the table's
        // id 1 in the bundle.
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VenueTableReservationActivity.class.getName(), asked.getComponent().getClassName());
        assertEquals("details", asked.getStringExtra(RouteManager.FRAGMENT_NAME));
        assertEquals(1, asked.getBundleExtra(RouteManager.FRAGMENT_BUNDLE).getInt("id"));
    }
}
