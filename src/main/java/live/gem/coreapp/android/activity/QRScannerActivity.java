/*
 * Full-screen camera scanner that reads one QR or Code 39 barcode and hands its text back to the
 * calling activity as a result. The camera starts only when the camera permission is granted;
 * onResume, the permission button and the permission callback all run the same check and then
 * either start the camera or show the button again. Each time the camera starts, one decode is
 * armed, and the first result sets RESULT_OK with the text in EXTRA_RESULT_TEXT and closes the
 * screen. onPause pauses the scanner view, and the next onResume restarts it.
 */
package live.gem.coreapp.android.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.DefaultDecoderFactory;
import com.journeyapps.barcodescanner.Size;

import java.util.Arrays;
import java.util.List;

import live.gem.coreapp.R;
import live.gem.coreapp.android.route.RouteActivity;
import live.gem.coreapp.vendor.android.base.BaseActivity;
import live.gem.coreapp.vendor.android.java.PermissionChecker;

/**
 * QR scanner activity screen which returns the scanned text as result
 */
public class QRScannerActivity extends RouteActivity implements BarcodeCallback, View.OnClickListener {
    public static final String EXTRA_RESULT_TEXT = "EXTRA_RESULT_TEXT";

    /**
     * Request code that links checkPermissions calls to the matching onRequestPermissionsResult
     * branch.
     */
    private int PERMISSION_CAMERA = 787;

    // Layout Views
    @BindView(R.id.scannerView) DecoratedBarcodeView scannerView;
    @BindView(R.id.permissionBTN) View permissionBTN;

    @Override
    public int onLayoutSet() {
        return R.layout.activity_qr_scanner;
    }

    @Override
    public void onViewReady() {
        registerBackPress(true);
        permissionBTN.setOnClickListener(this);
        setTitle(getString(R.string.qr_scanner).toUpperCase());
        showIconButton(false);

        // Decoding is limited to QR and Code 39, so barcodes in other formats do not produce a
        // result.
        List<BarcodeFormat> formats = Arrays.asList(BarcodeFormat.QR_CODE, BarcodeFormat.CODE_39);
        scannerView.getBarcodeView().setFramingRectSize(new Size(1080, 1920));
        scannerView.getBarcodeView().setDecoderFactory(new DefaultDecoderFactory(formats, null, null, 2));
        // The viewfinder overlay is hidden, so the camera preview shows without the framing
        // decoration.
        scannerView.getViewFinder().setVisibility(View.INVISIBLE);
    }

    /**
     * Resumes the camera preview and arms a single decode with this activity as the callback, so
     * at most one barcodeResult call follows each start.
     */
    private void startCamera() {
        // The status view lookup is wrapped in a try block, so a missing view inside the scanner
        // layout is only logged and the camera still starts.
        try {
            scannerView.findViewById(R.id.zxing_status_view).setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        scannerView.resume();
        scannerView.decodeSingle(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (PermissionChecker.checkPermissions(this, Manifest.permission.CAMERA, PERMISSION_CAMERA)) {
            startCamera();
            permissionBTN.setVisibility(View.GONE);
        } else {
            permissionBTN.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        scannerView.pause();
    }

    @Override
    public void barcodeResult(BarcodeResult result) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_RESULT_TEXT, result.getText());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void possibleResultPoints(List<ResultPoint> resultPoints) { }

    @Override
    public void onClick(View view) {
        // The permission button runs the same check as onResume, so the user can retry after
        // refusing the permission.
        switch (view.getId()) {
            case R.id.permissionBTN:
                if (PermissionChecker.checkPermissions(this, Manifest.permission.CAMERA, PERMISSION_CAMERA)) {
                    startCamera();
                    permissionBTN.setVisibility(View.GONE);
                } else {
                    permissionBTN.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only responses to the camera request code are handled; other request codes pass through
        // to the superclass alone.
        if (requestCode == PERMISSION_CAMERA) {
            if (((BaseActivity) getContext()).isAllPermissionResultGranted(grantResults)) {
                startCamera();
                permissionBTN.setVisibility(View.GONE);
            } else {
                permissionBTN.setVisibility(View.VISIBLE);
            }
        }
    }
}
