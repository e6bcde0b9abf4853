/*
 * Describes a country by ISO code, dialing code and name, with its cities held as a list of
 * CityModel objects under a nested "data" key.
 */
package live.gem.coreapp.data.model.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import live.gem.coreapp.vendor.android.base.AndroidModel;

public class CountryModel extends AndroidModel {
    @SerializedName("iso")
    public String iso;

    @SerializedName("contact_code")
    public String contact_code;

    @SerializedName("country_name")
    public String country_name;

    @SerializedName("cities")
    public Cities cities;

    @Override
    public String toString() {
        return convertToString(this);
    }

    @Override
    public CountryModel convertFromJson(String json) {
        return convertFromJson(json, CountryModel.class);
    }

    /**
     * Wrapper that matches the response shape, where the city list sits under a "data" key, so
     * callers read cities.data rather than a list directly.
     */
    public class Cities {
        @SerializedName("data")
        public List<CityModel> data;
    }
}
