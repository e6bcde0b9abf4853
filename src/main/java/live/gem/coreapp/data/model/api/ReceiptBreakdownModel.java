package live.gem.coreapp.data.model.api;

import java.util.List;

import live.gem.coreapp.vendor.android.base.AndroidModel;

/**
 * One ordered line of a sales report receipt, with its add-ons in addons_order.
 */
public class ReceiptBreakdownModel extends AndroidModel {
    public String name;
    public double price;
    public String currency;
    public int quantity;
    public boolean isAddOn;
    public List<ReceiptBreakdownModel> addons_order;

    @Override
    public String toString() {
        return convertToString(this);
    }

    @Override
    public ReceiptBreakdownModel convertFromJson(String json) {
        return convertFromJson(json, ReceiptBreakdownModel.class);
    }
}
