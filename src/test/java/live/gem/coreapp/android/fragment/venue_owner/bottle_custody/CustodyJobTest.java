/*
 * Walks the bottle custody screens of venue 1 for the signed-in owner. The list shows three active
 * rows and one expired. Tests cover opening a record, creating a custody for a customer found by
 * phone number or by a scanned code, redeeming with an SMS code or a scanned custody card, and
 * putting a redeemed bottle back. Helpers build on each other: dashboard signs in, custodyList
 * opens the list and waits for both pages to fill, and recordScreen taps a row and keeps the
 * activity controller. Keeping the controller lets a test recreate the activity. Outcomes are
 * checked against the server store through custody, which returns a deep copy taken under the
 * store's lock.
 */
package live.gem.coreapp.android.fragment.venue_owner.bottle_custody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import live.gem.coreapp.AppRun;
import live.gem.coreapp.R;
import live.gem.coreapp.android.activity.venue_owner.BottleCustodyActivity;
import live.gem.coreapp.android.activity.venue_owner.VenueMainActivity;
import live.gem.coreapp.android.dialog.ConfirmationDialog;
import live.gem.coreapp.android.dialog.CustodyVerificationDialog;
import live.gem.coreapp.android.fragment.venue_owner.main.VenueScannerFragment;
import stub.server.J;

public class CustodyJobTest extends AppRun {

    /**
     * The scanner callbacks only need the decoded text and the QR format, so the raw bytes, points
     * and source image are null.
     */
    static BarcodeResult scan(String text) {
        return new BarcodeResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null);
    }

    /** The owner's main screen, on the dashboard of Skybar KL. */
    static Activity dashboard() throws Exception {
        Activity main = AppRun.signIn("owner", "owner123");
        // The dashboard first loads the owner's venues; the wait ensures venue 1 is selected
        // before anything else is tapped.
        AppRun.waitUntil(() -> ((VenueMainActivity) main).getVenueId() == 1);
        return main;
    }

    /** The custody list, from the dashboard's bottle button. */
    private static Activity custodyList() throws Exception {
        // The dashboard's activityBackBTN is the button that opens the custody list.
        AppRun.click(dashboard(), R.id.activityBackBTN);
        Activity list = AppRun.next();
        // Both pages load separately; rows reports -1 until a page exists, so the wait covers a
        // page that is not yet attached as well as one that is still empty.
        AppRun.waitUntil(() -> rows(list, CustodyActiveListFragment.class) == 3 && rows(list, CustodyExpiredListFragment.class) == 1);
        return list;
    }

    private static CustodyActiveListFragment page(Activity a, Class<?> type) {
        for (Fragment f : AppRun.showing(a).getChildFragmentManager().getFragments())
            if (f.getClass() == type) return (CustodyActiveListFragment) f;
        return null;
    }

    private static int rows(Activity a, Class<?> type) {
        CustodyActiveListFragment page = page(a, type);
        // -1 stands for a page or adapter that does not exist yet, which keeps the polling waits
        // from failing on null.
        return page == null || page.custodyListAdapter == null ? -1 : page.custodyListAdapter.getItemCount();
    }

    /** The record of the active list's row (4 Moet, REDEEMED; 2 Grey Goose; 1 Macallan). */
    private static Activity record(int position) throws Exception {
        return recordScreen(position).get();
    }

    private static ActivityController<? extends Activity> recordScreen(int position) throws Exception {
        Activity list = custodyList();
        // A short pass lets the list bind its rows; otherwise findViewHolderForAdapterPosition
        // could return null.
        AppRun.pass(100);
        page(list, CustodyActiveListFragment.class).defaultRV.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The controller is returned instead of the activity so a test can recreate the details
        // screen, as on a device rotation.
        ActivityController<? extends Activity> screen = AppRun.following();
        // The record is loaded once the bottle name field has text.
        AppRun.waitUntil(() -> ((TextView) screen.get().findViewById(R.id.bottleNameTXT)).length() > 0);
        return screen;
    }

    private static boolean shows(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private JsonObject custody(int id) {
        synchronized (server.store) {
            // deepCopy gives the test a snapshot, so later changes in the store do not alter what
            // it asserts on.
            return server.store.get("bottle_custodies", id).deepCopy();
        }
    }

    @Test
    public void theVenuesBottlesListActiveAndExpired() throws Exception {
        Activity list = custodyList();

        assertTrue(list instanceof BottleCustodyActivity);
        assertEquals("Grey Goose", page(list, CustodyActiveListFragment.class).custodyListAdapter.getItem(1).bottle_name);
        assertEquals("Johnnie Walker Black", page(list, CustodyExpiredListFragment.class).custodyListAdapter.getItem(0).bottle_name);
        AppRun.click(list, R.id.expiredBTN);
        assertTrue(list.findViewById(R.id.expiredBTN).isSelected());
    }

    @Test
    public void aCustomerFoundByNumberHasABottlePutIntoCustody() throws Exception {
        Activity list = custodyList();
        AppRun.click(list, R.id.activityIconBTN);
        // Peeking leaves the intent queued. The test keeps it so it can later deliver the create
        // screen's result to the list for that very request.
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        Activity create = AppRun.next();
        AppRun.type(create, R.id.contactET, "123456789");
        AppRun.click(create, R.id.proceedBTN);

        AppRun.waitUntil(() -> AppRun.showing(create) instanceof CustodyCreateFormFragment);
        // The number is typed as 123456789 and shown as 60123456789, with the 60 prefix added by
        // the app or server lookup.
        assertEquals("60123456789", text(create.getWindow().getDecorView(), R.id.contactTXT));
        assertEquals("Aiman Rahman", text(create.getWindow().getDecorView(), R.id.customerNameET));
        AppRun.type(create, R.id.bottleNameET, "Hennessy VSOP");
        AppRun.type(create, R.id.volumeET, "80%");
        AppRun.click(create, R.id.saveBTN);
        AppRun.waitUntil(create::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
        // The saved custody is record 6 in the store and belongs to venue 1.
        JsonObject added = custody(6);
        assertEquals("Hennessy VSOP", J.s(added, "bottle_name"));
        assertEquals(1, J.i(added, "venue_id"));
        // Handing RESULT_OK back to the list makes it reload, and the active page grows from 3
        // rows to 4.
        shadowOf(list).receiveResult(asked, Activity.RESULT_OK, null);
        AppRun.waitUntil(() -> rows(list, CustodyActiveListFragment.class) == 4);
    }

    @Test
    public void aCustomerFoundByScanningTheirCodeAfterAllowingTheCamera() throws Exception {
        AppRun.click(custodyList(), R.id.activityIconBTN);
        Activity create = AppRun.next();
        AppRun.click(create, R.id.activityIconBTN);
        CustodyUserScannerFragment scanner = (CustodyUserScannerFragment) AppRun.showing(create);
        // Before the camera is allowed, the scanner shows its permission button. After the grant
        // and a tap on it, the button is hidden.
        assertTrue(shows(create, R.id.permissionBTN));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AppRun.click(create, R.id.permissionBTN);
        assertFalse(shows(create, R.id.permissionBTN));
        // Scanning the customer code GEMU0007 finds Chloe Tan and moves on to the custody form.
        scanner.barcodeResult(scan("GEMU0007"));

        AppRun.waitUntil(() -> AppRun.showing(create) instanceof CustodyCreateFormFragment);
        assertEquals("Chloe Tan", text(create.getWindow().getDecorView(), R.id.customerNameET));
    }

    @Test
    public void aCustodyRecordOpensFromTheList() throws Exception {
        Activity details = record(1);

        assertTrue(AppRun.showing(details) instanceof CustodyDetailsFragment);
        assertEquals("Daniel Lim", text(details.getWindow().getDecorView(), R.id.customerNameTXT));
        assertEquals("60162223344", text(details.getWindow().getDecorView(), R.id.contactTXT));
        // Row 1, the Grey Goose record, has two history entries. Since it is in custody, only the
        // redeem button is shown.
        assertEquals(2, ((CustodyDetailsFragment) AppRun.showing(details)).defaultRV.getAdapter().getItemCount());
        assertTrue(shows(details, R.id.redeemBTN));
        assertFalse(shows(details, R.id.custodyBTN));
    }

    @Test
    public void aBottleIsRedeemedWithTheSmsCodeAfterAWrongCode() throws Exception {
        ActivityController<? extends Activity> screen = recordScreen(1);
        AppRun.click(screen.get(), R.id.redeemBTN);
        // the device is turned while the code is asked for
        Activity details = screen.recreate().get();
        AppRun.pass(0);
        DialogFragment verify = (DialogFragment) ((FragmentActivity) details).getSupportFragmentManager().findFragmentByTag(CustodyVerificationDialog.class.getName());
        Dialog dialog = verify.getDialog();
        dialog.findViewById(R.id.sendBTN).performClick();
        // The send button makes the server store one custody_tacs row; its tac_code is the code
        // the customer would get by SMS.
        AppRun.waitUntil(() -> server.store.all("custody_tacs").size() == 1);
        String tac = J.s(server.store.all("custody_tacs").get(0), "tac_code");

        // The wrong code is the right one plus one, wrapped to four digits: "0420" becomes "0421",
        // and "9999" wraps to "0000".
        String wrong = String.format("%04d", (Integer.parseInt(tac) + 1) % 10000);
        // Each of the four fields takes one digit of the code, in order.
        for (int n = 0; n < 4; n++)
            ((EditText) dialog.findViewById(new int[]{R.id.code1ET, R.id.code2ET, R.id.code3ET, R.id.code4ET}[n])).setText(wrong.substring(n, n + 1));
        dialog.findViewById(R.id.verifyBTN).performClick();
        AppRun.waitUntil(() -> verify.getChildFragmentManager().findFragmentByTag(ConfirmationDialog.TAG) != null);
        DialogFragment message = (DialogFragment) verify.getChildFragmentManager().findFragmentByTag(ConfirmationDialog.TAG);
        assertEquals("The verification code is invalid.", text(message.getDialog().getWindow().getDecorView(), R.id.messageTXT));
        // The wrong code leaves record 2 in CUSTODY.
        assertEquals("CUSTODY", J.s(custody(2), "status"));
        // The error message is dismissed before the right code is entered.
        message.dismiss();

        for (int n = 0; n < 4; n++)
            ((EditText) dialog.findViewById(new int[]{R.id.code1ET, R.id.code2ET, R.id.code3ET, R.id.code4ET}[n])).setText(tac.substring(n, n + 1));
        dialog.findViewById(R.id.verifyBTN).performClick();
        // After a successful redeem the screen swaps to the custody button, the store shows
        // REDEEMED and the activity sets RESULT_OK for the list.
        AppRun.waitUntil(() -> shows(details, R.id.custodyBTN));
        assertEquals("REDEEMED", J.s(custody(2), "status"));
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
    }

    @Test
    public void aScannedCustodyCardRedeemsWithoutACode() throws Exception {
        Activity main = dashboard();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ((android.view.ViewGroup) ((android.view.ViewGroup) main.findViewById(R.id.menuHLV)).getChildAt(0)).getChildAt(1).performClick();
        AppRun.pass(0);
        ((VenueScannerFragment) AppRun.showing(main)).barcodeResult(scan("gem://qr?type=custody&code=CST0001"));
        Activity details = AppRun.next();
        assertEquals("Macallan 12", text(details.getWindow().getDecorView(), R.id.bottleNameTXT));

        // A record opened from a scanned card redeems on one tap, without the SMS code dialog.
        AppRun.click(details, R.id.redeemBTN);
        AppRun.waitUntil(() -> shows(details, R.id.custodyBTN));
        assertEquals("REDEEMED", J.s(custody(1), "status"));
    }

    @Test
    public void aRedeemedBottleGoesBackIntoCustody() throws Exception {
        // Row 0 is the redeemed Moet, so it shows the custody button instead of redeem.
        Activity details = record(0);
        assertTrue(shows(details, R.id.custodyBTN));
        AppRun.click(details, R.id.custodyBTN);
        // The intent is peeked and kept, so the form's result can later be delivered to the
        // details screen for this request.
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        Activity form = AppRun.next();

        // The form opens pre-filled with the record's bottle name and contact; only the volume is
        // entered.
        assertEquals("Moet Imperial", text(form.getWindow().getDecorView(), R.id.bottleNameET));
        assertEquals("60198765432", text(form.getWindow().getDecorView(), R.id.contactTXT));
        AppRun.type(form, R.id.volumeET, "90%");
        AppRun.click(form, R.id.saveBTN);
        AppRun.waitUntil(form::isFinishing);
        assertEquals("CUSTODY", J.s(custody(4), "status"));
        assertEquals("90%", J.s(custody(4), "bottle_volume"));

        // Delivering RESULT_OK makes the details screen reload. It then shows the redeem button
        // and a third history entry.
        shadowOf(details).receiveResult(asked, Activity.RESULT_OK, null);
        AppRun.waitUntil(() -> shows(details, R.id.redeemBTN));
        assertEquals(3, ((CustodyDetailsFragment) AppRun.showing(details)).defaultRV.getAdapter().getItemCount());
    }
}
