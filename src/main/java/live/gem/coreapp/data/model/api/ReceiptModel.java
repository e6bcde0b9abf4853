package live.gem.coreapp.data.model.api;

import live.gem.coreapp.vendor.android.base.AndroidModel;

/**
 * A receipt of a booking. amount is boxed, so it stays null when absent.
 */
public class ReceiptModel extends AndroidModel {
    public int booking_id;
    public String code;
    public Double amount;
    public String currency;
    public String date;
    public String time;
    public double actual_total;

    @Override
    public String toString() {
        return convertToString(this);
    }

    @Override
    public ReceiptModel convertFromJson(String json) {
        return convertFromJson(json, ReceiptModel.class);
    }
}
