/*
 * Describes one cover charge option for a venue: title, gender, price, headcount and a start/end
 * time window on a given day, parsed from JSON through @SerializedName keys.
 */
package live.gem.coreapp.data.model.api;

import com.google.gson.annotations.SerializedName;

import live.gem.coreapp.vendor.android.base.AndroidModel;

public class CoverTypeModel extends AndroidModel {
    @SerializedName("venue_id")
    public int venue_id;

    @SerializedName("title")
    public String title;

    @SerializedName("gender")
    public String gender;

    /**
     * Kept as a String, so any arithmetic on it needs parsing by the caller.
     */
    @SerializedName("price")
    public String price;

    @SerializedName("pax")
    public int pax;

    @SerializedName("time_start")
    public String time_start;

    @SerializedName("time_end")
    public String time_end;

    @SerializedName("day")
    public String day;

    @Override
    public String toString() {
        return convertToString(this);
    }

    @Override
    public CoverTypeModel convertFromJson(String json) {
        return convertFromJson(json, CoverTypeModel.class);
    }
}
