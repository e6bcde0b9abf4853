/*
 * One named business-hour entry from JSON: an enabled flag, with opening and closing times kept as
 * strings. JSON conversion is delegated to the AndroidModel helpers.
 */
package live.gem.coreapp.data.model.api;

import com.google.gson.annotations.SerializedName;

import live.gem.coreapp.vendor.android.base.AndroidModel;

public class BusinessHourModel extends AndroidModel {
    @SerializedName("name")
    public String name;
    @SerializedName("enabled")
    public boolean enabled;
    @SerializedName("opening")
    public String opening;
    @SerializedName("closing")
    public String closing;

    @Override
    public String toString() {
        return convertToString(this);
    }

    @Override
    public BusinessHourModel convertFromJson(String json) {
        return convertFromJson(json, BusinessHourModel.class);
    }
}
