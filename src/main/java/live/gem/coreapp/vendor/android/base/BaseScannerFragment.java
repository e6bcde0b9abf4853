/*
 * Hosts a camera barcode scanner that reads QR and Code 39 codes, gated by the camera permission.
 * onViewReady sets up the decoder and hides the viewfinder. onResume, a tap on the permission
 * button and a matching permission result all take the same step: if the permission check passes,
 * the camera starts and the button is hidden, otherwise the button is shown. onPause pauses the
 * scanner, and onStart and onStop register and unregister the fragment with the default EventBus.
 */
package live.gem.coreapp.vendor.android.base;

import android.Manifest;
import android.view.View;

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
import live.gem.coreapp.vendor.android.java.PermissionChecker;

import org.greenrobot.eventbus.EventBus;

public class BaseScannerFragment extends BaseFragment implements BarcodeCallback, View.OnClickListener {

    @BindView(R.id.scannerView)
    DecoratedBarcodeView scannerView;

    @BindView(R.id.permissionBTN)
    View permissionBTN;

    /**
     * Request code passed to the permission check and matched again in onRequestPermissionsResult.
     */
    private int PERMISSION_CAMERA = 787;

    @Override
    public int onLayoutSet() {
        return R.layout.fragment_scanner;
    }

    @Override
    public void onViewReady() {
        List<BarcodeFormat> formats = Arrays.asList(
                BarcodeFormat.QR_CODE, BarcodeFormat.CODE_39);
        // The framing rectangle is fixed at 1080 by 1920 pixels whatever the screen size.
        scannerView.getBarcodeView().setFramingRectSize(new Size(1080, 1920));
        scannerView.getBarcodeView().setDecoderFactory(
                new DefaultDecoderFactory(formats, null, null, 2));
        scannerView.getViewFinder().setVisibility(View.INVISIBLE);
        permissionBTN.setOnClickListener(this);
    }

    public void barcodeResult(BarcodeResult result) {

    }

    @Override
    public void possibleResultPoints(List<ResultPoint> resultPoints) {

    }

    protected void startCamera() {
        try{
            // If the status view is absent, findViewById returns null and this call throws; the
            // exception is caught and printed so the camera still starts.
            scannerView.findViewById(R.id.zxing_status_view).setVisibility(View.INVISIBLE);
        } catch (Exception e){
            e.printStackTrace();
        }
        if (scannerView != null){
            scannerView.resume();
            // decodeSingle delivers at most one result to barcodeResult. Scanning then stops until
            // startCamera runs again, for example on the next resume.
            scannerView.decodeSingle(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (PermissionChecker.checkPermissions(getActivity(), Manifest.permission.CAMERA, PERMISSION_CAMERA)){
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
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.permissionBTN){
            if (PermissionChecker.checkPermissions(getActivity(), Manifest.permission.CAMERA, PERMISSION_CAMERA)){
                startCamera();
                permissionBTN.setVisibility(View.GONE);
            } else {
                permissionBTN.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_CAMERA){
            // Casting assumes the host context is a BaseActivity; any other host throws
            // ClassCastException here.
            if (((BaseActivity)getContext()).isAllPermissionResultGranted(grantResults)){
                startCamera();
                permissionBTN.setVisibility(View.GONE);
            } else {
                permissionBTN.setVisibility(View.VISIBLE);
            }
        }
    }

}
