/*
 * Drives a camera code scanner for venue staff. Once camera permission is held, it starts the
 * preview and asks for one decode, then sends the decoded text to a server request chosen by the
 * text's "type" query parameter. Server replies arrive as EventBus events while the fragment is
 * started. Each reply either opens a follow-up screen through the hosting activity or shows a
 * message dialog. Because each decode fires only once, every path that ends in a result, a dialog
 * button or a dialog close calls startCamera again to arm the next scan.
 */
package live.gem.coreapp.android.fragment.venue_owner.main;

import android.Manifest;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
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
import java.util.Locale;

import live.gem.coreapp.R;
import live.gem.coreapp.android.activity.venue_owner.VenueMainActivity;
import live.gem.coreapp.android.dialog.ConfirmationDialog;
import live.gem.coreapp.data.model.api.BottleCustodyModel;
import live.gem.coreapp.data.model.api.GuestListModel;
import live.gem.coreapp.server.request.Auth;
import live.gem.coreapp.server.request.Booking;
import live.gem.coreapp.server.request.BottleCustody;
import live.gem.coreapp.vendor.android.base.BaseActivity;
import live.gem.coreapp.vendor.android.base.BaseFragment;
import live.gem.coreapp.vendor.android.java.PermissionChecker;
import live.gem.coreapp.vendor.server.transformer.BaseTransformer;
import live.gem.coreapp.vendor.server.transformer.SingleTransformer;
import live.gem.coreapp.android.adapter.MainMenuViewAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VenueScannerFragment extends BaseFragment implements ConfirmationDialog.Listener, View.OnClickListener, BarcodeCallback {
    public static final String TAG = VenueScannerFragment.class.getName().toString();

    @BindView(R.id.scannerView)
    DecoratedBarcodeView scannerView;
    @BindView(R.id.permissionBTN)
    View permissionBTN;

    private VenueMainActivity venueMainActivity;
    /**
     * Request code passed to the permission check and matched again in onRequestPermissionsResult;
     * the two uses must agree, or a grant never starts the camera.
     */
    private int PERMISSION_CAMERA = 787;

    public static VenueScannerFragment newInstance() {
        return new VenueScannerFragment();
    }

    @Override
    public void onViewReady() {
        // The host must be VenueMainActivity or this cast throws; the stored reference is what the
        // response handlers use to open follow-up screens.
        venueMainActivity = (VenueMainActivity) getContext();
        venueMainActivity.setNavigationSelected(MainMenuViewAdapter.Menu.SCANNER_ID);
        venueMainActivity.showBackButton(false);
        venueMainActivity.getActivityIconBTN().setVisibility(View.INVISIBLE);
        venueMainActivity.setTitle("QR SCANNER");

        permissionBTN.setOnClickListener(this);
        // Starts hidden; onResume, the permission result and the button's own click show it only
        // while the camera permission is missing.
        permissionBTN.setVisibility(View.GONE);
        // Only QR and Code 39 symbols are decoded; other barcode types are ignored.
        List<BarcodeFormat> codeFormats = Arrays.asList(BarcodeFormat.QR_CODE, BarcodeFormat.CODE_39);

        scannerView.getBarcodeView().setFramingRectSize(new Size(1080, 1920));
        scannerView.getBarcodeView().setDecoderFactory(new DefaultDecoderFactory(codeFormats, null, null, 2));
        // Hiding the viewfinder overlay leaves the raw preview with no framing box drawn over it.
        scannerView.getViewFinder().setVisibility(View.INVISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the check returns true, the preview starts and the retry button hides; otherwise
        // the button stays visible, and a later permission result or a tap on it retries.
        if (PermissionChecker.checkPermissions(getActivity(), Manifest.permission.CAMERA, PERMISSION_CAMERA)) {
            startCamera();
            permissionBTN.setVisibility(View.GONE);
        } else permissionBTN.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_CAMERA) {
            // The host is cast to BaseActivity, which decides whether every entry in grantResults
            // is a grant.
            boolean isAllGranted = ((BaseActivity) getContext()).isAllPermissionResultGranted(grantResults);

            if (isAllGranted) {
                startCamera();
                permissionBTN.setVisibility(View.GONE);
            } else permissionBTN.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the library's status text, resumes the preview and arms a single decode with this
     * fragment as callback. Because decodeSingle reports one result only, this is called again
     * after each scan and after each dialog closes.
     */
    private void startCamera() {
        // The try covers only hiding the status view, so a failure there is printed and the camera
        // still starts.
        try {
            scannerView.findViewById(R.id.zxing_status_view).setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (scannerView != null) {
            scannerView.resume();
            scannerView.decodeSingle(this);
        }
    }

    /**
     * Passing this as listener means dismissing the message in any way restarts scanning through
     * the three dialog callbacks below.
     */
    private void showErrorMessage(String message) {
        ConfirmationDialog.showSimpleMessage(getChildFragmentManager(), message, this);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pausing releases the preview while the fragment is not in front; startCamera resumes it.
        scannerView.pause();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts only from onStart to onStop, so server replies are handled only while
        // the fragment is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // Unregistering here keeps the pair balanced, since EventBus rejects registering the same
        // subscriber twice.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe
    public void onResponse(Auth.LoginResponse response) {
        // Login replies are only logged here.
        SingleTransformer transformer = response.getData(BaseTransformer.class);
        Log.e("Message", transformer.msg);
    }

    @Subscribe
    public void onResponse(Booking.BookingCheckInQRResponse response) {
        // On success the guest record opens the profile screen. On failure the server message is
        // shown with this as listener, so closing it re-arms the scanner.
        SingleTransformer<GuestListModel> transformer = response.getData(SingleTransformer.class);
        if (transformer.status) {
            venueMainActivity.startVenueScannerActivity("profile", transformer.data);
        } else {
            ConfirmationDialog.showSimpleMessage(getChildFragmentManager(), transformer.msg, this);
        }
    }

    @Subscribe
    public void onResponse(BottleCustody.BottleCustodyScanResponse response) {
        SingleTransformer<BottleCustodyModel> transformer = response.getData(SingleTransformer.class);
        if (transformer.status) {
            // The code is upper-cased with Locale.ROOT so matching ignores case, e.g.
            // "bottle_info" becomes "BOTTLE_INFO". A code matching no case does nothing: no screen
            // and no dialog.
            String status = transformer.status_code.toUpperCase(Locale.ROOT);
            switch (status) {
                // For an existing custody record, the TAC requirement is switched off before the
                // details screen opens; plain bottle info in the next case keeps the flag as the
                // server sent it.
                case "BOTTLE_CUSTODY_INFO":
                    if (status.equals("BOTTLE_CUSTODY_INFO")) {
                        transformer.data.isTACRequired = false;
                    }
                    venueMainActivity.startBottleCustodyBottleActivity("details", transformer.data);
                    break;
                case "BOTTLE_INFO":
                    venueMainActivity.startBottleCustodyBottleActivity("details", transformer.data);
                    break;
                // An unknown bottle first asks for confirmation. All three dialog outcomes restart
                // the camera, and only OK opens the create screen.
                case "NEW_BOTTLE":
                    ConfirmationDialog.newInstance(getString(R.string.proceed_add_bottle_custody), getString(R.string.ok), getString(R.string.cancel), new ConfirmationDialog.Listener() {
                        @Override
                        public void onOkClicked(Object data) {
                            // Falls back to an empty code when the reply has no data or no
                            // bottle_qr, so the create screen opens either way.
                            if (transformer.data != null && !TextUtils.isEmpty(transformer.data.bottle_qr)) {
                                venueMainActivity.startBottleCustodyCreateBottle("create", venueMainActivity.getVenueId(), transformer.data.bottle_qr);
                            } else {
                                venueMainActivity.startBottleCustodyCreateBottle("create", venueMainActivity.getVenueId(), "");
                            }

                            startCamera();
                        }

                        @Override
                        public void onCancelClicked(Object data) {
                            startCamera();
                        }

                        @Override
                        public void onClose(Object data) {
                            startCamera();
                        }
                    }).show(getChildFragmentManager(), ConfirmationDialog.TAG);
                    break;
            }
        } else {
            ConfirmationDialog.showSimpleMessage(getChildFragmentManager(), transformer.msg, this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.permissionBTN:
                // Same permission flow as onResume, run again when the user taps the retry button.
                if (PermissionChecker.checkPermissions(getActivity(), Manifest.permission.CAMERA, PERMISSION_CAMERA)) {
                    startCamera();
                    permissionBTN.setVisibility(View.GONE);
                } else permissionBTN.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * These three callbacks serve the simple message dialogs shown with this as listener; any way
     * of leaving the dialog re-arms scanning.
     */
    @Override
    public void onOkClicked(Object data) {
        startCamera();
    }

    @Override
    public void onCancelClicked(Object data) {
        startCamera();
    }

    @Override
    public void onClose(Object data) {
        startCamera();
    }

    @Override
    public void barcodeResult(BarcodeResult result) {
        Uri uri = Uri.parse(result.getText());
        String type = uri.isHierarchical() ? uri.getQueryParameter("type") : null;
        if (!TextUtils.isEmpty(type)) {

            // A type value outside the three cases, e.g. "promo", sends no request, but the
            // scanner is still re-armed below.
            switch (type) {
                case "custody":
                    BottleCustody.getDefault().custodyScan(getContext(), result.getText());
                    break;
                case "booking":
                    Booking.getDefault().checkIn(getContext(), result.getText());
                    break;
                case "bottle":
                    BottleCustody.getDefault().bottleScan(getContext(), result.getText());
                    break;
            }
        } else {
            // no type parameter: treat the code as a booking check-in
            Booking.getDefault().checkIn(getContext(), result.getText());
        }


        // The scanner is re-armed as soon as the request is sent, without waiting for the server
        // reply.
        startCamera();
    }

    /**
     * Candidate points are not drawn, so this callback is left empty.
     */
    @Override
    public void possibleResultPoints(List<ResultPoint> resultPoints) {

    }


    @Override
    public int onLayoutSet() {
        // The layout must contain scannerView and permissionBTN, which are bound by id before
        // onViewReady runs.
        return R.layout.fragment_venue_scanner;
    }
}
