/*
 * Scans a QR code to find a bottle custody user. Each decoded text is sent to the server, and the
 * reply arrives through an EventBus subscriber. That reply either hands the returned user to the
 * callback given at creation or shows a message dialog. Closing the dialog calls startCamera.
 * onViewReady retitles the host BottleCustodyActivity and hides its icon button.
 */
package live.gem.coreapp.android.fragment.venue_owner.bottle_custody;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeResult;

import java.util.List;

import live.gem.coreapp.R;
import live.gem.coreapp.android.activity.venue_owner.BottleCustodyActivity;
import live.gem.coreapp.android.dialog.ConfirmationDialog;
import live.gem.coreapp.data.model.api.UserModel;
import live.gem.coreapp.server.request.BottleCustody;
import live.gem.coreapp.vendor.android.base.BaseScannerFragment;
import live.gem.coreapp.vendor.server.transformer.SingleTransformer;

import org.greenrobot.eventbus.Subscribe;

public class CustodyUserScannerFragment extends BaseScannerFragment {

    BottleCustodyActivity bottleCustodyActivity;

    /**
     * Set only through newInstance as a plain field. A fragment recreated through the no-argument
     * constructor has it null, and a found user is then not passed on.
     */
    onUserScannedInterface onUserScannedInterface;

    public static CustodyUserScannerFragment newInstance(onUserScannedInterface onUserScannedInterface) {
        CustodyUserScannerFragment custodyUserScannerFragment = new CustodyUserScannerFragment();
        custodyUserScannerFragment.onUserScannedInterface = onUserScannedInterface;

        return custodyUserScannerFragment;
    }

    @Override
    public void onViewReady() {
        super.onViewReady();

        bottleCustodyActivity = (BottleCustodyActivity)getActivity();
        if (bottleCustodyActivity != null) {
            bottleCustodyActivity.setTitle(getString(R.string.qr_scanner).toUpperCase());
            bottleCustodyActivity.showIconButton(false);
        }

    }

    @Subscribe
    public void onResponse(BottleCustody.UserScanResponse response) {
        // The payload is read as a raw SingleTransformer and assigned to a UserModel-typed
        // reference, so its data is taken to be a UserModel.
        SingleTransformer<UserModel> userModelSingleTransformer = response.getData(SingleTransformer.class);
        // There are three outcomes: success with a user goes to the callback, success without one
        // shows a fixed message, and failure shows the server's msg.
        if (userModelSingleTransformer.status) {
            if (userModelSingleTransformer.data != null) {
                if (onUserScannedInterface != null) {
                    onUserScannedInterface.onUserScanned(userModelSingleTransformer.data);
                }
            } else {
                ConfirmationDialog.showSimpleMessage(getChildFragmentManager(), "User is null", new ConfirmationDialog.Listener() {
                    @Override
                    public void onOkClicked(Object passingObject) {

                    }

                    @Override
                    public void onCancelClicked(Object passingObject) {

                    }

                    @Override
                    public void onClose(Object passingObject) {
                        // Only closing the dialog calls startCamera; the OK and cancel handlers do
                        // nothing.
                        startCamera();
                    }
                });
            }
        } else {
            ConfirmationDialog.showSimpleMessage(getChildFragmentManager(), userModelSingleTransformer.msg, new ConfirmationDialog.Listener() {
                @Override
                public void onOkClicked(Object passingObject) {

                }

                @Override
                public void onCancelClicked(Object passingObject) {

                }

                @Override
                public void onClose(Object passingObject) {
                    startCamera();
                }
            });
        }
    }

    @Override
    public void barcodeResult(BarcodeResult result) {
        // The decoded text is sent as is; the result comes back later through onResponse, not as a
        // return value.
        BottleCustody.getDefault().userScan(getContext(), result.getText());
    }

    @Override
    public void possibleResultPoints(List<ResultPoint> resultPoints) {

    }

    /**
     * Implemented by the creator to receive the user found by a successful scan.
     */
    public interface onUserScannedInterface {
        void onUserScanned(UserModel userModel);
    }
}
