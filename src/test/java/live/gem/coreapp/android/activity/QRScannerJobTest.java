/*
 * Checks that a code read by QRScannerActivity returns to the custody form that started the
 * scanner and fills its contact field. The owner signs in and opens the new custody form, and the
 * form asks for the scanner. The test then starts that requested intent itself, feeds it one scan
 * and hands the scanner's result back to the form.
 */
package live.gem.coreapp.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import live.gem.coreapp.AppRun;
import live.gem.coreapp.R;
import live.gem.coreapp.android.route.RouteActivity;

public class QRScannerJobTest extends AppRun {

    /** No code starts the scanner: it is started as RouteActivity.startQRScannerActivity does, from the new custody form. */
    @Test
    public void theScannedTextGoesBackToTheScreenThatAsked() throws Exception {
        ((RouteActivity) AppRun.signIn("owner", "owner123")).startBottleCustodyCreateBottle("create", 1, "");
        // The form started by startBottleCustodyCreateBottle; the scanner is asked for from this
        // activity, so its result must come back here.
        Activity form = AppRun.next();
        ((RouteActivity) form).startQRScannerActivity();
        // The request the form made, kept so its intent can start the scanner and later be matched
        // when the result is delivered.
        ShadowActivity.IntentForResult asked = shadowOf(form).getNextStartedActivityForResult();
        // The camera permission is granted before the scanner starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        QRScannerActivity scanner = (QRScannerActivity) AppRun.start(asked.intent);
        scanner.barcodeResult(new BarcodeResult(new Result("60123456789", null, null, BarcodeFormat.QR_CODE), null));

        // One scan is enough: the scanner finishes right after the result comes in.
        assertTrue(scanner.isFinishing());
        // Robolectric does not route results between activities, so the scanner's result code and
        // intent are passed to the form by hand.
        shadowOf(form).receiveResult(asked.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertEquals("60123456789", ((TextView) form.findViewById(R.id.contactET)).getText().toString());
    }
}
