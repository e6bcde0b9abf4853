/*
 * Maps one sales report receipt from JSON: its charge breakdown, the customer's avatar path and
 * its ordered lines, each of which may nest add-ons.
 */
package live.gem.coreapp.data.model.api;

import java.util.List;

import live.gem.coreapp.vendor.android.base.AndroidModel;

/**
 * One receipt of the sales report with its charges and ordered lines. arrival_time is in epoch
 * seconds.
 */
public class SalesReportModel extends AndroidModel {
    public int receipt_id;
    public String user_name;
    /**
     * This field is a long holding epoch seconds; java.util.Date takes milliseconds, so multiply
     * by 1000 first, as in 1,700,000,000 s becoming 1,700,000,000,000 ms.
     */
    public long arrival_time;
    public String currency;
    public double sub_total;
    /**
     * Each rate and its amount are separate fields; nothing here derives one from the other or
     * checks that they add up to actual_total.
     */
    public double tax_rate;
    public double tax_amount;
    public double service_charge_rate;
    public double service_charge;
    public double rounding;
    public double actual_total;
    public Avatar avatar;
    public List<ReceiptBreakdownModel> orders;

    public class Avatar {
        public String full_path;
    }

    @Override
    public String toString() {
        return convertToString(this);
    }

    @Override
    public SalesReportModel convertFromJson(String json) {
        return convertFromJson(json, SalesReportModel.class);
    }
}
