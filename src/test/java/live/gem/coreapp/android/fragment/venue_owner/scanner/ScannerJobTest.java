/*
 * Tests the door scanner of the owner's app against the stub server. scanner() signs in, waits for
 * the venue to load, grants the camera and opens the second menu entry. scan() then hands that
 * fragment a decoded QR text directly, as the camera library would. A scan of booking code
 * GEMB0001 opens the guest's profile screen. From its buttons the tests reach the reservation,
 * floor plan, statistics and customer record, checking both what is shown and the data stored on
 * the server.
 */
package live.gem.coreapp.android.fragment.venue_owner.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import live.gem.coreapp.AppRun;
import live.gem.coreapp.R;
import live.gem.coreapp.android.activity.venue_owner.VenueMainActivity;
import live.gem.coreapp.android.activity.venue_owner.VenueScannerActivity;
import live.gem.coreapp.android.activity.venue_owner.VenueTableReservationActivity;
import live.gem.coreapp.android.dialog.ConfirmationDialog;
import live.gem.coreapp.android.fragment.venue_owner.main.VenueScannerFragment;
import live.gem.coreapp.android.fragment.venue_owner.reservation.ReservationDetailsFragment;
import live.gem.coreapp.android.fragment.venue_owner.venue.customer.CustomerCreateFragment;
import stub.server.J;

public class ScannerJobTest extends AppRun {

    /** The scanner tab of the owner's main screen, as the camera reads a code. */
    private static VenueScannerFragment scanner() throws Exception {
        Activity main = AppRun.signIn("owner", "owner123");
        // Waits until the main screen reports venue id 1 before switching tabs.
        AppRun.waitUntil(() -> ((VenueMainActivity) main).getVenueId() == 1);
        // The camera permission is granted through the shadow application before the scanner tab
        // is opened.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.menuHLV)).getChildAt(0)).getChildAt(1).performClick();
        AppRun.pass(0);
        return (VenueScannerFragment) AppRun.showing(main);
    }

    /**
     * Calls the fragment's scan callback itself. The result carries only the text and the QR_CODE
     * format, with no raw bytes, points or source image.
     */
    private static void scan(VenueScannerFragment scanner, String text) {
        scanner.barcodeResult(new BarcodeResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null));
    }

    /** The profile of the guest whose booking code GEMB0001 was scanned at the door. */
    private static Activity profile() throws Exception {
        scan(scanner(), "gem://qr?type=booking&code=GEMB0001");
        return AppRun.next();
    }

    @Test
    public void aGuestIsCheckedInByTheirCodeAndACodeThatIsNoBookingIsRefused() throws Exception {
        VenueScannerFragment scanner = scanner();
        // A phone number's code has no query to read the type from.
        for (String code : new String[]{"gem://qr?type=booking&code=XYZ123", "tel:60123000001"}) {
            scan(scanner, code);
            // The dialog is looked up in the scanner fragment's child fragment manager, not the
            // activity's.
            AppRun.waitUntil(() -> scanner.getChildFragmentManager().findFragmentByTag(ConfirmationDialog.TAG) != null);
            DialogFragment message = (DialogFragment) scanner.getChildFragmentManager().findFragmentByTag(ConfirmationDialog.TAG);
            assertEquals("Booking not found.", ((TextView) message.getDialog().findViewById(R.id.messageTXT)).getText().toString());
            // peekNextStartedActivity returning null shows that the refused code launched no
            // screen.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
            // The dialog is dismissed and the queue run before the next code. Otherwise the wait
            // above would find the old dialog at once and read its text.
            message.dismiss();
            AppRun.pass(0);
        }

        scan(scanner, "gem://qr?type=booking&code=GEMB0001");
        Activity profile = AppRun.next();
        assertTrue(profile instanceof VenueScannerActivity);
        assertTrue(AppRun.showing(profile) instanceof ScannedVenueProfileFragment);
        assertEquals("Aiman Rahman", text(profile, R.id.nameTXT));
        // The accepted scan also marks booking 1 as arrived in the stub server's store, not only
        // on screen.
        assertEquals("arrived", J.s(server.store.get("bookings", 1), "arrival_status"));
    }

    @Test
    public void theScannedGuestsReservationOpens() throws Exception {
        AppRun.click(profile(), R.id.reservationBTN);
        Activity reservation = AppRun.next();

        assertTrue(reservation instanceof VenueTableReservationActivity);
        assertTrue(AppRun.showing(reservation) instanceof ReservationDetailsFragment);
        AppRun.waitUntil(() -> text(reservation, R.id.customerTXT).contains("Aiman Rahman"));
    }

    @Test
    public void theScannedGuestsTableShowsOnTheFloorPlan() throws Exception {
        Activity profile = profile();
        AppRun.click(profile, R.id.floorBTN);
        assertTrue(AppRun.showing(profile) instanceof ScannedVenueFloorFragment);
        WebView floor = profile.findViewById(R.id.floorWV);
        // Robolectric's WebView loads no page, so the page-finished callback is called by hand
        // with the last URL. This lets the fragment go on to load its javascript:init( call.
        shadowOf(floor).getWebViewClient().onPageFinished(floor, shadowOf(floor).getLastLoadedUrl());
        AppRun.waitUntil(() -> shadowOf(floor).getLastLoadedUrl().startsWith("javascript:init("));

        // The table data is read through the same object registered on the WebView as
        // "JSInterface", the one the page script would call.
        String tables = ((ScannedVenueFloorFragment.JavaScriptInterface) shadowOf(floor).getJavascriptInterface("JSInterface")).tableData();
        // Each table's is_available must be false exactly when its id is 1, the guest's table, and
        // true for every other; table 1 expects false, table 2 expects true.
        for (JsonElement t : J.parse(tables).getAsJsonArray())
            assertEquals(J.i(t.getAsJsonObject(), "id") != 1, J.b(t.getAsJsonObject(), "is_available"));
        // More than one table is required, so the loop above also checks tables that should stay
        // available.
        assertTrue(((JsonArray) J.parse(tables)).size() > 1);
    }

    @Test
    public void theScannedGuestsStatisticsShowByRange() throws Exception {
        Activity profile = profile();
        AppRun.click(profile, R.id.analyticsBTN);
        assertTrue(AppRun.showing(profile) instanceof ScannedVenueAnalyticsFragment);
        WebView page = profile.findViewById(R.id.analyticsWV);
        // Opening the statistics page loads it with range=today for customer 1 before any range
        // button is pressed.
        assertEquals(server.url() + "statistics/customer?range=today&customer_id=1", shadowOf(page).getLastLoadedUrl());

        AppRun.click(profile, R.id.monthBTN);
        String month = shadowOf(page).getLastLoadedUrl();
        assertEquals(server.url() + "statistics/customer?range=month&customer_id=1", month);
        // The month URL is fetched over plain java.net from the stub server to check the page body
        // itself, which the shadowed WebView never renders.
        assertTrue(new String(new URL(month).openStream().readAllBytes(), StandardCharsets.UTF_8).contains("Visits: 3"));
    }

    @Test
    public void theScannedGuestsCustomerRecordOpensAndBackReturnsToTheProfile() throws Exception {
        Activity profile = profile();
        AppRun.click(profile, R.id.customerBTN);
        Activity customer = AppRun.next();

        assertTrue(AppRun.showing(customer) instanceof CustomerCreateFragment);
        AppRun.waitUntil(() -> text(customer, R.id.nameET).equals("Aiman Rahman"));
        // Back on the customer record finishes that screen without starting another. The profile
        // fragment is still the one shown.
        customer.onBackPressed();
        AppRun.pass(0);
        assertTrue(customer.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertTrue(AppRun.showing(profile) instanceof ScannedVenueProfileFragment);
    }
}
