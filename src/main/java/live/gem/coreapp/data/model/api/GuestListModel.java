package live.gem.coreapp.data.model.api;

import live.gem.coreapp.vendor.android.base.AndroidModel;

/**
 * A guest list entry found by a scanned QR code. Related objects arrive wrapped in "data".
 */
public class GuestListModel extends AndroidModel {
    public int booking_id;
    public int recipient_id;
    public Recipient recipient;
    public Customer customer;
    public Booking booking;

    public class Recipient {
        public UserModel data;
    }

    public class Customer {
        public CustomerModel data;
    }

    public class Booking {
        public BookingModel data;
    }

    @Override
    public String toString() {
        return convertToString(this);
    }

    @Override
    public GuestListModel convertFromJson(String json) {
        return convertFromJson(json, GuestListModel.class);
    }
}
