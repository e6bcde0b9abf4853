/*
 * Shows the guest-list entry that VenueScannerActivity hands over under the "guest_list" bundle
 * key, and routes four buttons to the activity's screens. onViewReady sets the click listeners,
 * copies the raw JSON into rawData and calls displayData. displayData reads the entry through
 * getGuestInfo, which parses rawData once into guestListModel. rawData and bookingID survive state
 * saves through Icepick. The fragment listens on the default EventBus only between onStart and
 * onStop.
 */
package live.gem.coreapp.android.fragment.venue_owner.scanner;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import icepick.State;

import live.gem.coreapp.R;
import live.gem.coreapp.android.activity.venue_owner.VenueScannerActivity;
import live.gem.coreapp.data.model.api.CustomerModel;
import live.gem.coreapp.data.model.api.GuestListModel;
import live.gem.coreapp.server.request.Auth;
import live.gem.coreapp.vendor.android.base.BaseFragment;
import live.gem.coreapp.vendor.android.java.GlideApp;
import live.gem.coreapp.vendor.android.java.StringFormatter;
import live.gem.coreapp.vendor.server.transformer.BaseTransformer;
import live.gem.coreapp.vendor.server.transformer.SingleTransformer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ScannedVenueProfileFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = ScannedVenueProfileFragment.class.getName().toString();

    public static ScannedVenueProfileFragment newInstance() {
        return new ScannedVenueProfileFragment();
    }

    @BindView(R.id.profileCIV)
    ImageView profileCIV;
    @BindView(R.id.nameTXT)
    TextView nameTXT;
    @BindView(R.id.levelTXT)
    TextView levelTXT;
    @BindView(R.id.descriptionTXT)
    TextView descriptionTXT;

    @BindView(R.id.reservationBTN)
    View reservationBTN;
    @BindView(R.id.analyticsBTN)
    View analyticsBTN;
    @BindView(R.id.floorBTN)
    View floorBTN;
    @BindView(R.id.customerBTN)
    View customerBTN;

    private VenueScannerActivity venueScannerActivity;
    /**
     * Set by displayData only when the parsed entry has an id above 0. Otherwise it keeps 0, or
     * its restored value, and is passed on unchanged to the reservation screen.
     */
    @State
    int bookingID;
    @State
    String rawData;
    private GuestListModel guestListModel;

    @Override
    public int onLayoutSet() {
        return R.layout.fragment_scanned_profile;
    }


    @Override
    public void onViewReady() {
        // The host must be a VenueScannerActivity; any other host throws ClassCastException here.
        venueScannerActivity = (VenueScannerActivity) getContext();
        venueScannerActivity.setTitle("");

        reservationBTN.setOnClickListener(this);
        analyticsBTN.setOnClickListener(this);
        floorBTN.setOnClickListener(this);
        customerBTN.setOnClickListener(this);

        // This is only read on the first parse, because getGuestInfo caches its result in
        // guestListModel.
        rawData = venueScannerActivity.getFragmentBundle().getString("guest_list");

        displayData();
    }


    /**
     * Parses rawData once and caches the result. If rawData is empty, or the conversion yields
     * null, an empty GuestListModel is cached instead, so callers get a non-null model and later
     * calls do not parse again.
     */
    private GuestListModel getGuestInfo() {
        if (guestListModel == null) {
            if (!StringFormatter.isEmpty(rawData)) {
                guestListModel = new GuestListModel().convertFromJson(rawData);
            }
        }

        if (guestListModel == null) guestListModel = new GuestListModel();

        return guestListModel;
    }


    private void displayData() {
        // An id of 0, as in the empty fallback model, skips all display and leaves the views as
        // the layout defines them.
        if (getGuestInfo().id > 0) {
            bookingID = guestListModel.booking_id;
            // Recipient data is read only when recipient_id > 0. In that case recipient.data and
            // membership.data are dereferenced without checks.
            if (guestListModel.recipient_id > 0) {
                GlideApp.with(getContext()).load(guestListModel.recipient.data.getAvatar()).
                        placeholder(R.drawable.placeholder_profile).
                        error(R.drawable.placeholder_profile).into(profileCIV);
                nameTXT.setText(guestListModel.recipient.data.name);
                levelTXT.setText(guestListModel.recipient.data.membership.data.membership);
                descriptionTXT.setText(guestListModel.recipient.data.description);
            }
        }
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

    @Subscribe
    public void onResponse(Auth.LoginResponse response) {
        SingleTransformer res = response.getData(BaseTransformer.class);
        Log.e("Message", res.msg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reservationBTN:
                // Passes bookingID as displayData set it, which is 0 when the entry had no id.
                venueScannerActivity.startVenueTableReservationActivity("details", bookingID, "");
                break;

            case R.id.analyticsBTN:
                venueScannerActivity.openScannedVenueAnalyticsFragment();
                break;
            case R.id.floorBTN:
                GuestListModel guestInfo = getGuestInfo();
                // Every link in booking.data.table.data is checked, so a partly filled booking
                // takes the else branch instead of throwing.
                if (guestInfo.booking != null && guestInfo.booking.data != null
                        && guestInfo.booking.data.table != null && guestInfo.booking.data.table.data != null) {
                    venueScannerActivity.openScannedVenueFloorFragment(guestInfo.booking.data.table.data.floor_plan_element_id, guestInfo.booking.data.table.data.floor_plan_id);
                } else {
                    // Without a table the floor screen shows its empty view.
                    venueScannerActivity.openScannedVenueFloorFragment(0, 0);
                }
                break;
            case R.id.customerBTN:
                openCustomer();
                break;
        }
    }

    /**
     * Both branches open the customer screen. A missing customer or customer.data is replaced by
     * an empty CustomerModel, and the second getGuestInfo call returns the same cached model.
     */
    private void openCustomer() {
        GuestListModel guestListModel = getGuestInfo();
        if (guestListModel.customer != null && guestListModel.customer.data != null) {
            venueScannerActivity.startVenueCustomerActivity("details", getGuestInfo().customer.data);
        } else {
            venueScannerActivity.startVenueCustomerActivity("details", new CustomerModel());
        }
    }
}
