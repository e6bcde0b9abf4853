/*
 * Holds a city's name and active flag, read from JSON keys through Gson @SerializedName; toString
 * and convertFromJson both delegate to inherited AndroidModel helpers, and the latter passes
 * CityModel.class.
 */
package live.gem.coreapp.data.model.api;

import com.google.gson.annotations.SerializedName;

import live.gem.coreapp.vendor.android.base.AndroidModel;

public class CityModel extends AndroidModel {
    @SerializedName("name")
    public String name;

    @SerializedName("is_active")
    public boolean is_active;

    @Override
    public String toString() {
        return convertToString(this);
    }

    @Override
    public CityModel convertFromJson(String json) {
        return convertFromJson(json, CityModel.class);
    }
}
