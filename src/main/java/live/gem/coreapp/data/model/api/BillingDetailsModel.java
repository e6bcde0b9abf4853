/*
 * One billing line parsed from JSON: a title, a description, a double amount and its currency
 * code. toString and convertFromJson delegate to AndroidModel's helpers for this class.
 */
package live.gem.coreapp.data.model.api;

import com.google.gson.annotations.SerializedName;

import live.gem.coreapp.vendor.android.base.AndroidModel;

public class BillingDetailsModel extends AndroidModel {
    @SerializedName("description")
    public String description;

    @SerializedName("amount")
    public double amount;

    @SerializedName("title")
    public String title;

    @SerializedName("currency")
    public String currency;

    @Override
    public String toString() {
        return convertToString(this);
    }

    @Override
    public BillingDetailsModel convertFromJson(String json) {
        return convertFromJson(json, BillingDetailsModel.class);
    }
}
