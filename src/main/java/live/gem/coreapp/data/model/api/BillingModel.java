/*
 * Billing record parsed from JSON, holding who and when, status fields, currency and total_amount.
 * The company and the list of BillingDetailsModel lines are each nested one level under a data
 * key, and AndroidModel's helpers handle conversion in both directions.
 */
package live.gem.coreapp.data.model.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import live.gem.coreapp.vendor.android.base.AndroidModel;

public class BillingModel extends AndroidModel {

    @SerializedName("name")
    public String name;

    @SerializedName("timestamp")
    public String timestamp;
    @SerializedName("user_id")
    public int user_id;

    @SerializedName("company")
    public Company company;

    @SerializedName("company_id")
    public int company_id;

    @SerializedName("transaction_status")
    public String transaction_status;

    @SerializedName("currency")
    public String currency;

    @SerializedName("date")
    public String date;
    @SerializedName("time_passed")
    public String time_passed;

    @SerializedName("payment_status")
    public String payment_status;

    @SerializedName("total_amount")
    public double total_amount;

    @SerializedName("details")
    public Details details;

    @Override
    public String toString() {
        return convertToString(this);
    }

    @Override
    public BillingModel convertFromJson(String json) {
        return convertFromJson(json, BillingModel.class);
    }

    /**
     * Mirrors {"company":{"data":{...}}}, so the company record is read as billing.company.data.
     */
    public class Company {

        @SerializedName("data")
        public CompanyModel data;
    }


    /**
     * Line items arrive as {"details":{"data":[...]}}, and each entry carries its own currency,
     * separate from the record's currency.
     */
    public class Details {
        @SerializedName("data")
        public List<BillingDetailsModel> data;
    }
}
