/*
 * Robolectric tests of the venue owner's main screen: switching tabs, the unread badge, the venue
 * list, the settings list for each role, signing out and reading codes with the scanner. Each test
 * signs in through AppRun.signIn with a seeded account, taps views and then checks the fragment
 * AppRun.showing reports, an extra of the started activity or a row of the server's store. The
 * static helpers tab, open and row are package-visible so other tests of the main screen can reuse
 * them. The scanner helper signs in by itself, so a test calling it must not sign in first.
 */
package live.gem.coreapp.android.fragment.venue_owner.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import io.realm.Realm;
import live.gem.coreapp.AppRun;
import live.gem.coreapp.R;
import live.gem.coreapp.android.activity.venue_owner.VenueMainActivity;
import live.gem.coreapp.android.dialog.ConfirmationDialog;
import live.gem.coreapp.android.fragment.landing.LoginFragment;
import live.gem.coreapp.android.fragment.venue_owner.bottle_custody.CustodyCreateFragment;
import live.gem.coreapp.android.fragment.venue_owner.scanner.ScannedVenueProfileFragment;
import live.gem.coreapp.android.fragment.venue_owner.settings.CompanyDetailsFragment;
import live.gem.coreapp.android.fragment.venue_owner.venue.VenueCreateFragment;
import live.gem.coreapp.android.fragment.venue_owner.venue.VenueMenuFragment;
import live.gem.coreapp.data.model.db.CurrencyLocal;
import live.gem.coreapp.data.preference.UserData;
import stub.server.J;

public class MainJobTest extends AppRun {

    /** The main menu's entry at a position: 0 venue, 1 scanner, 2 dashboard, 3 notifications, 4 settings. */
    static View tab(Activity main, int position) {
        // The menu view holds one inner ViewGroup whose children are the entries in order, so
        // position indexes that inner group. An index outside it makes getChildAt return null, and
        // the caller then fails on its first use of the result.
        return ((ViewGroup) ((ViewGroup) main.findViewById(R.id.menuHLV)).getChildAt(0)).getChildAt(position);
    }

    static void open(Activity main, int position) {
        // The click goes to the entry's own view, the one a user's tap would reach, and pass(0) is
        // called before any caller checks which fragment is showing.
        tab(main, position).performClick();
        AppRun.pass(0);
    }

    /** The row of a list that shows this name, once the list holds it. */
    static View row(ViewGroup list, String name) throws InterruptedException {
        // A one-element array holds the match because a lambda can only capture locals that are
        // effectively final.
        View[] row = new View[1];
        AppRun.waitUntil(() -> {
            // The loop has no break, so when several rows show the name the last one is kept. A
            // row found in an earlier poll also stays in row[0].
            for (int i = 0; i < list.getChildCount(); i++)
                if (text(list.getChildAt(i), R.id.nameTXT).equals(name)) row[0] = list.getChildAt(i);
            return row[0] != null;
        });
        return row[0];
    }

    @Test
    public void theTabsSwitchAndTheUnreadNotificationsShowABadge() throws Exception {
        Activity main = AppRun.signIn("owner", "owner123");
        // The badge on entry 3, notifications, has to become visible after sign-in before any tab
        // is touched.
        AppRun.waitUntil(() -> tab(main, 3).findViewById(R.id.badgeV).getVisibility() == View.VISIBLE);

        // Entries are visited as 0, 1, 3, 4, 2, so each switch starts from a different tab and the
        // test ends on the dashboard.
        open(main, 0);
        assertTrue(AppRun.showing(main) instanceof VenueVenueFragment);
        open(main, 1);
        assertTrue(AppRun.showing(main) instanceof VenueScannerFragment);
        open(main, 3);
        assertTrue(AppRun.showing(main) instanceof VenueNotificationFragment);
        // Only the notifications tab has the activity title checked.
        assertEquals("NOTIFICATIONS", main.getTitle().toString());
        open(main, 4);
        assertTrue(AppRun.showing(main) instanceof VenueSettingsFragment);
        open(main, 2);
        assertTrue(AppRun.showing(main) instanceof VenueDashboardFragment);

        // A fresh start with activity_tag "main" and fragment_name "scanner" has to open on the
        // scanner directly, with no tab click.
        Activity scanner = AppRun.start(new Intent(main, VenueMainActivity.class).putExtra("activity_tag", "main").putExtra("fragment_name", "scanner"));
        assertTrue(AppRun.showing(scanner) instanceof VenueScannerFragment);
    }

    @Test
    public void myVenuesListAndOneOpensOrANewOneIsAdded() throws Exception {
        Activity main = AppRun.signIn("owner", "owner123");
        open(main, 0);
        // Tapping a venue row starts a separate activity, which AppRun.next hands back.
        row(main.findViewById(R.id.defaultRV), "The Vault").performClick();
        Activity venue = AppRun.next();
        assertTrue(AppRun.showing(venue) instanceof VenueMenuFragment);
        // The venue travels as JSON text under "venue" in fragment_bundle, and the check only
        // looks for the id field with value 2 inside that text.
        assertTrue(venue.getIntent().getBundleExtra("fragment_bundle").getString("venue").contains("\"id\":2"));

        // addBTN is clicked on the main activity, not on the venue activity started above.
        AppRun.click(main, R.id.addBTN);
        assertTrue(AppRun.showing(AppRun.next()) instanceof VenueCreateFragment);
    }

    /** A floor staff member sees only their profile and help; owners see every section (below). */
    @Test
    public void theSettingsMenuFollowsTheRoleAndOpensASection() throws Exception {
        Activity main = AppRun.signIn("floor", "floor123");
        open(main, 4);
        // Waiting for the HELP row makes sure the list is filled before its children are counted.
        row(main.findViewById(R.id.defaultLV), "HELP");
        assertEquals(2, ((ViewGroup) main.findViewById(R.id.defaultLV)).getChildCount());

        row(main.findViewById(R.id.defaultLV), "PROFILE").performClick();
        assertTrue(AppRun.showing(AppRun.next()) instanceof CompanyDetailsFragment);
    }

    @Test
    public void signingOutReturnsToTheLoginForm() throws Exception {
        Activity main = AppRun.signIn("owner", "owner123");
        open(main, 4);
        // A row that only owners get is awaited first, so the count of 4 is taken on a full list.
        row(main.findViewById(R.id.defaultLV), "SETTLEMENT");
        assertEquals(4, ((ViewGroup) main.findViewById(R.id.defaultLV)).getChildCount());
        AppRun.click(main, R.id.signOutBTN);
        // The confirmation is looked up by ConfirmationDialog.TAG through the fragment that is
        // showing.
        Dialog ask = dialog(AppRun.showing(main), ConfirmationDialog.TAG);
        assertEquals(main.getString(R.string.are_you_sure_you_want_to_sign_out), text(ask.getWindow().getDecorView(), R.id.messageTXT));
        tap(ask, R.id.okBTN);
        Activity landing = AppRun.next();

        // After OK the stored login flag must read false and the landing activity must show the
        // login form.
        assertFalse(UserData.isLogin());
        assertTrue(AppRun.showing(landing) instanceof LoginFragment);
        // After landing, Realm's default instance has to come to hold at least one CurrencyLocal
        // row.
        AppRun.waitUntil(() -> Realm.getDefaultInstance().where(CurrencyLocal.class).findAll().size() > 0);
        // No activity has been started after the landing one.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The scanner tab once the dashboard has chosen the venue, with the camera allowed. */
    static VenueScannerFragment scanner() throws Exception {
        Activity main = AppRun.signIn("owner", "owner123");
        // The venue id is awaited before the tab opens, so the scanner starts with venue 1 already
        // set.
        AppRun.waitUntil(() -> ((VenueMainActivity) main).getVenueId() == 1);
        // The camera permission is granted on Robolectric's shadow application before the tab is
        // opened, not after.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        open(main, 1);
        return (VenueScannerFragment) AppRun.showing(main);
    }

    /** The camera reads a code. */
    static void scan(VenueScannerFragment scanner, String text) {
        // The camera is bypassed: barcodeResult gets a ZXing Result with the text, no raw bytes,
        // no result points and the QR_CODE format, wrapped with a null source image.
        scanner.barcodeResult(new BarcodeResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null));
    }

    @Test
    public void aGuestsBookingCodeChecksThemIn() throws Exception {
        scan(scanner(), "gem://qr?code=GEMB0002");
        Activity profile = AppRun.next();

        assertTrue(AppRun.showing(profile) instanceof ScannedVenueProfileFragment);
        // Reading the code must have changed booking 2 in the server's store to arrival_status
        // "arrived".
        assertEquals("arrived", J.s(server.store.get("bookings", 2), "arrival_status"));
    }

    @Test
    public void aBottlesCodeOpensItsCustodyOrStartsANewOne() throws Exception {
        VenueScannerFragment scanner = scanner();
        // A bottle code the store knows opens a custody screen, which is matched by its bottle
        // name label.
        scan(scanner, "gem://qr?type=bottle&code=BTL0004");
        Activity known = AppRun.next();
        AppRun.waitUntil(() -> text(known.getWindow().getDecorView(), R.id.bottleNameTXT).equals("Moet Imperial"));

        // An unknown bottle code opens no screen. Instead a confirmation appears on the scanner
        // fragment itself.
        scan(scanner, "gem://qr?type=bottle&code=BTL0099");
        Dialog ask = dialog(scanner, ConfirmationDialog.TAG);
        assertEquals(scanner.getString(R.string.proceed_add_bottle_custody), text(ask.getWindow().getDecorView(), R.id.messageTXT));
        tap(ask, R.id.okBTN);
        Activity create = AppRun.next();
        assertTrue(AppRun.showing(create) instanceof CustodyCreateFragment);
        // After OK the scanned code is handed to the create screen as "bottle_qr" in
        // fragment_bundle.
        assertEquals("BTL0099", create.getIntent().getBundleExtra("fragment_bundle").getString("bottle_qr"));
    }
}
