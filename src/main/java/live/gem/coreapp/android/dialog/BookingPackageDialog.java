/*
 * Lets the user tick which package items of a booking were served and submits them. onViewReady
 * fills the list from the booking's cart, else from its details data, else with an empty list. OK
 * passes the adapter's rows to Booking.packageFulfill, and the answer comes back as a
 * Booking.BookingPackageResponse event to onResponse, which is subscribed only between onStart and
 * onStop. A successful answer goes to the listener and closes the dialog; a failed one shows its
 * message and leaves the dialog open for another try.
 */
package live.gem.coreapp.android.dialog;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import live.gem.coreapp.R;
import live.gem.coreapp.android.adapter.BookingPackageRecyclerViewAdapter;
import live.gem.coreapp.data.model.api.BookingModel;
import live.gem.coreapp.server.request.Booking;
import live.gem.coreapp.vendor.android.base.BaseDialog;
import live.gem.coreapp.vendor.server.transformer.SingleTransformer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Lists a booking's package items (its cart, else its details) for ticking the served ones. OK
 * sends them through Booking.packageFulfill; the updated booking goes to the listener.
 */
public class BookingPackageDialog extends BaseDialog implements View.OnClickListener {

    public interface PackageListener {
        void forPackageFulfill(BookingModel bookingModel);
    }

    public static final String TAG = BookingPackageDialog.class.getName().toString();

    @BindView(R.id.closeBTN)
    View closeBTN;

    @BindView(R.id.okBTN)
    View okBTN;

    @BindView(R.id.defaultRV)
    RecyclerView defaultRV;

    private BookingModel bookingModel;
    private PackageListener packageListener;
    private BookingPackageRecyclerViewAdapter bookingPackageRecyclerViewAdapter;

    public static BookingPackageDialog newInstance(BookingModel bookingModel, PackageListener packageListener) {
        BookingPackageDialog dialog = new BookingPackageDialog();
        dialog.bookingModel = bookingModel;
        dialog.packageListener = packageListener;
        return dialog;
    }

    @Override
    public int onLayoutSet() {
        return R.layout.dialog_booking_package;
    }

    @Override
    public void onViewReady() {
        closeBTN.setOnClickListener(this);
        okBTN.setOnClickListener(this);

        // cart wins whenever it is non-null, even if it is empty; details is read only when cart
        // is null.
        List<BookingModel.Details.Data> items = bookingModel.cart != null ? bookingModel.cart
                : bookingModel.details != null && bookingModel.details.data != null ? bookingModel.details.data : new ArrayList<>();
        // ReservationDetailsFragment.display has ticked the served items already.
        bookingPackageRecyclerViewAdapter = new BookingPackageRecyclerViewAdapter(getContext());
        defaultRV.setLayoutManager(new LinearLayoutManager(getContext()));
        defaultRV.setAdapter(bookingPackageRecyclerViewAdapter);
        bookingPackageRecyclerViewAdapter.setNewData(items);
    }

    @Override
    public void onStart() {
        super.onStart();
        setDialogMatchParent();
        // Registration lasts until onStop, so a response that arrives while the dialog is stopped
        // is not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.closeBTN:
                dismiss();
                break;
            case R.id.okBTN:
                // The adapter's own list is sent, so the ticks the user changed travel with the
                // items; the dialog stays open until onResponse.
                Booking.getDefault().packageFulfill(getContext(), bookingModel.id, bookingPackageRecyclerViewAdapter.getData());
                break;
        }
    }

    @Subscribe
    public void onResponse(Booking.BookingPackageResponse response) {
        SingleTransformer singleTransformer = response.getData(SingleTransformer.class);
        // On success, the response data is cast to the updated booking and handed to the listener
        // before the dialog is dismissed.
        if (singleTransformer.status) {
            if (packageListener != null) {
                packageListener.forPackageFulfill((BookingModel) singleTransformer.data);
            }
            dismiss();
        } else {
            // Shown as a child of this dialog, so the message sits above it while the list stays
            // editable.
            ConfirmationDialog.showSimpleMessage(getChildFragmentManager(), singleTransformer.msg);
        }
    }
}
