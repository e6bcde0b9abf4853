/*
 * One boost option from JSON. price and days arrive as strings rather than numbers, alongside a
 * title, a currency and a selected flag, and conversion in both directions goes through the
 * AndroidModel helpers.
 */
package live.gem.coreapp.data.model.api;

import com.google.gson.annotations.SerializedName;

import live.gem.coreapp.vendor.android.base.AndroidModel;

public class BoostSettingsModel extends AndroidModel {

    @SerializedName("price")
    public String price;

    @SerializedName("title")
    public String title;

    @SerializedName("days")
    public String days;

    @SerializedName("selected")
    public boolean selected;

    @SerializedName("currency")
    public String currency;

    @Override
    public String toString() {
        return convertToString(this);
    }

    @Override
    public BoostSettingsModel convertFromJson(String json) {
        return convertFromJson(json, BoostSettingsModel.class);
    }
}
