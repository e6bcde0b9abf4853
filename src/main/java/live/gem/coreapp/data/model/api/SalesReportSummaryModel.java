/*
 * Pairs a period's total sales with the receipts listed for it, parsed from JSON through the
 * AndroidModel helpers.
 */
package live.gem.coreapp.data.model.api;

import java.util.List;

import live.gem.coreapp.vendor.android.base.AndroidModel;

/**
 * Sales total of a period and its receipts.
 */
public class SalesReportSummaryModel extends AndroidModel {
    /**
     * The total is read as sent and is not summed from receipts here.
     */
    public double total_sales;
    public List<SalesReportModel> receipts;

    @Override
    public String toString() {
        return convertToString(this);
    }

    @Override
    public SalesReportSummaryModel convertFromJson(String json) {
        return convertFromJson(json, SalesReportSummaryModel.class);
    }
}
