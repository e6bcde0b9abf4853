/*
 * Holds one settlement's payment date, destination bank account, status, reference and total as
 * JSON-mapped fields, converted through the AndroidModel helpers.
 */
package live.gem.coreapp.data.model.api;

import live.gem.coreapp.vendor.android.base.AndroidModel;

/**
 * A payout to the company.
 */
public class SettlementModel extends AndroidModel {
    public String payment_date;
    public String bank_name;
    public String bank_account_no;
    public String status;
    public String reference_number;
    /**
     * The total is a plain double, and no currency field sits alongside it.
     */
    public double total_amount;

    @Override
    public String toString() {
        return convertToString(this);
    }

    @Override
    public SettlementModel convertFromJson(String json) {
        return convertFromJson(json, SettlementModel.class);
    }
}
