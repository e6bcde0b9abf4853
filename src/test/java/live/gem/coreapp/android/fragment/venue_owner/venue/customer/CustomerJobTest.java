/*
 * Robolectric tests of a venue's customer screens: the list with a walk-in page
 * (CustomerNonGemFragment) and a Gem page (CustomerGemFragment), search and preference filtering,
 * adding a customer from the list or while a reservation picks one, the customer card's edit,
 * delete and booking history, and the export to a workbook. Helpers find each page among the
 * showing fragment's child fragments and read its adapter's count, which the tests poll because
 * the pages fill after their requests return. Store records are read through customer, which
 * copies them under the store's lock.
 */
package live.gem.coreapp.android.fragment.venue_owner.venue.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static live.gem.coreapp.android.fragment.venue_owner.reservation.ReservationJobTest.dialogFragment;
import static live.gem.coreapp.android.fragment.venue_owner.reservation.ReservationJobTest.newReservation;
import static live.gem.coreapp.android.fragment.venue_owner.reservation.ReservationJobTest.press;
import static live.gem.coreapp.android.fragment.venue_owner.reservation.ReservationJobTest.tapRow;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.List;

import live.gem.coreapp.AppRun;
import live.gem.coreapp.R;
import live.gem.coreapp.android.dialog.ConfirmationDialog;
import live.gem.coreapp.android.fragment.venue_owner.venue.VenueRun;
import stub.server.J;

public class CustomerJobTest extends AppRun {

    /**
     * Returns the first child fragment of that class, or null while the page has not been created.
     */
    private static CustomerNonGemFragment walkIns(Activity list) {
        for (Fragment f : AppRun.showing(list).getChildFragmentManager().getFragments())
            if (f instanceof CustomerNonGemFragment) return (CustomerNonGemFragment) f;
        return null;
    }

    private static CustomerGemFragment gems(Activity list) {
        for (Fragment f : AppRun.showing(list).getChildFragmentManager().getFragments())
            if (f instanceof CustomerGemFragment) return (CustomerGemFragment) f;
        return null;
    }

    /**
     * A missing page gives -1, so waits for a count such as 2 cannot pass before the page exists;
     * the page is looked up a second time to reach its defaultRV.
     */
    private static int rows(Activity list, boolean gem) {
        Fragment page = gem ? gems(list) : walkIns(list);
        return page == null ? -1 : (gem ? gems(list).defaultRV : walkIns(list).defaultRV).getAdapter().getItemCount();
    }

    /** The owner's customer list of Skybar KL, from the venue's menu, once both pages are filled. */
    private static Activity customers() throws Exception {
        Activity list = VenueRun.open("Skybar KL", "CUSTOMER");
        // Both pages must hold their two rows, the counts the other tests start from.
        AppRun.waitUntil(() -> rows(list, false) == 2 && rows(list, true) == 2);
        return list;
    }

    /** Taps a walk-in customer; their card. */
    private static Activity card(Activity list, String name) throws Exception {
        tapRow(walkIns(list).defaultRV, name);
        return AppRun.next();
    }

    private JsonObject customer(int id) {
        // Locking the store and deep-copying gives the test a snapshot that later changes to the
        // store cannot alter.
        synchronized (server.store) {
            JsonObject c = server.store.get("customers", id);
            return c == null ? null : c.deepCopy();
        }
    }

    /**
     * Unlike VenueRun.choose, this clicks every item whose title matches and does nothing when
     * none match; with no popup shown, menu is null and the first call throws.
     */
    private static void choose(String title) {
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        for (int n = 0; n < menu.getMenu().size(); n++) {
            MenuItem item = menu.getMenu().getItem(n);
            if (item.getTitle().toString().equals(title)) shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(item);
        }
    }

    @Test
    public void theVenuesCustomersAreBrowsedSearchedAndFiltered() throws Exception {
        Activity list = customers();
        assertEquals("SKYBAR KL | CUSTOMER", text(list, R.id.activityTitleTXT));

        AppRun.type(list, R.id.searchET, "far");
        // The search text narrows the walk-in page to one row.
        AppRun.waitUntil(() -> rows(list, false) == 1);

        AppRun.click(list, R.id.gemTXT);
        AppRun.pass(20);
        AppRun.click(list, R.id.preferenceTXT);
        choose("Champagne");
        AppRun.waitUntil(() -> rows(list, true) == 1);
        // The walk-in page still shows its single search result, so filtering the Gem page by
        // preference leaves the search in place.
        assertEquals(1, rows(list, false));
    }

    @Test
    public void aCustomerAddedWhilePickingIsHandedToTheReservation() throws Exception {
        Activity create = newReservation();
        AppRun.click(create, R.id.customerTXT);
        // Robolectric does not carry results between activities, so the started intents are
        // captured here and the results are handed back by hand with receiveResult.
        Intent pick = shadowOf(create).getNextStartedActivityForResult().intent;
        Activity list = AppRun.next();
        AppRun.waitUntil(() -> rows(list, false) == 2);

        AppRun.click(list, R.id.addBTN);
        Intent add = shadowOf(list).getNextStartedActivityForResult().intent;
        Activity form = AppRun.next();
        AppRun.type(form, R.id.nameET, "Nadia Ismail");
        AppRun.type(form, R.id.contactET, "187654321");
        AppRun.click(form, R.id.saveBTN);
        AppRun.waitUntil(form::isFinishing);
        // The form's result goes to the list, which finishes and passes the new customer on; the
        // reservation screen then shows the customer's name.
        shadowOf(list).receiveResult(add, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        assertTrue(list.isFinishing());
        shadowOf(create).receiveResult(pick, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("Nadia Ismail", text(create, R.id.customerTXT));
    }

    @Test
    public void aWalkInCustomerIsAddedAfterOneMissingFieldAndIsExported() throws Exception {
        Activity list = customers();
        walkIns(list).addBTN.performClick();
        Activity form = AppRun.next();
        assertEquals("NEW CUSTOMER", text(form, R.id.activityTitleTXT));

        AppRun.type(form, R.id.contactET, "187654321");
        AppRun.click(form, R.id.saveBTN);
        AppRun.waitUntil(() -> ((TextView) form.findViewById(R.id.nameET)).getError() != null);
        // A missing name stops the save, so customer 9, the id the next customer takes as read
        // below, does not exist yet.
        assertNull(customer(9));

        AppRun.type(form, R.id.nameET, "Nadia Ismail");
        AppRun.click(form, R.id.maleTXT);
        AppRun.click(form, R.id.saveBTN);
        AppRun.waitUntil(form::isFinishing);
        JsonObject made = customer(9);
        assertEquals("Nadia Ismail", J.s(made, "name"));
        assertEquals(1, J.i(made, "venue_id"));
        // Only the number was typed, so "60" is the country code the app stores by default.
        assertEquals("60", J.s(made, "contact_country"));
        assertEquals("male", J.s(made, "gender"));

        List<List<String>> rows = export(list);
        // Row 0 is the header and column 2 holds names, so the name list below includes "Name"
        // itself.
        assertEquals("Name", rows.get(0).get(2));
        List<String> names = new ArrayList<>();
        for (List<String> row : rows) names.add(row.get(2));
        assertTrue(names.containsAll(List.of("Daniel Lim", "Nadia Ismail")));
        // The export holds this venue's customers, including the one just added, and leaves out
        // Kevin Ong.
        assertFalse(names.contains("Kevin Ong"));
    }

    @Test
    public void aCustomersCardShowsTheirVisitsAndIsEdited() throws Exception {
        Activity card = card(customers(), "DANIEL LIM");
        assertEquals("CUSTOMER INFO", text(card, R.id.activityTitleTXT));
        assertEquals("1", text(card, R.id.visitTXT));
        // Spending is shown formatted with a thousands separator, hence the check on "1,508".
        assertTrue(text(card, R.id.spentTXT).contains("1,508"));

        AppRun.type(card, R.id.notesET, "Birthday on 5 December");
        AppRun.click(card, R.id.saveBTN);
        AppRun.waitUntil(card::isFinishing);
        assertEquals("Birthday on 5 December", J.s(customer(3), "notes"));
        // Saving only the notes leaves the stored gender as it was.
        assertEquals("male", J.s(customer(3), "gender"));
    }

    @Test
    public void aCustomerIsDeleted() throws Exception {
        Activity card = card(customers(), "FARAH AZIZ");
        AppRun.click(card, R.id.deleteBTN);
        press(dialogFragment(card, ConfirmationDialog.TAG), R.id.okBTN);
        // The record is removed before the card closes, so both are awaited in that order.
        AppRun.waitUntil(() -> customer(4) == null);
        AppRun.waitUntil(card::isFinishing);
    }

    @Test
    public void aCustomersBookingHistoryIsListed() throws Exception {
        Activity card = card(customers(), "DANIEL LIM");
        AppRun.click(card, R.id.bookingHistoryBTN);
        AppRun.pass(0);
        CustomerHistoryFragment history = (CustomerHistoryFragment) AppRun.showing(card);
        AppRun.waitUntil(() -> history.defaultRV.getAdapter().getItemCount() == 2);
        assertEquals("Booking History", text(card, R.id.activityTitleTXT));
    }

    /** Exports the customer list, the workbook saved; its rows. */
    private List<List<String>> export(Activity list) throws Exception {
        AppRun.click(list, R.id.exportBTN);
        // The first permission asked for must be WRITE_EXTERNAL_STORAGE; it is granted on the
        // shadow application and the activity's callback is then called directly with
        // PERMISSION_GRANTED, since Robolectric does not answer the request itself.
        ShadowActivity.PermissionsRequest asked = shadowOf(list).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        list.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});

        ShadowDownloadManager downloads = shadowOf((DownloadManager) list.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        DownloadManager.Request request = null;
        // Request ids are not known, so ids are tried upward from 0; the loop only ends because
        // the count above proved that one request exists.
        for (long id = 0; request == null; id++) request = downloads.getRequest(id);
        // The workbook is fetched from the server's customer export for venue 1.
        assertEquals(server.url() + "api/customer/export.json?venue_id=1", shadowOf(request).getUri().toString());
        return AppRun.workbook(request);
    }
}
