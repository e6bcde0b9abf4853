/*
 * Maps a company's contact and address details from JSON, with the logo nested as an object that
 * holds full_path; toString and convertFromJson delegate to inherited AndroidModel helpers.
 */
package live.gem.coreapp.data.model.api;

import com.google.gson.annotations.SerializedName;

import live.gem.coreapp.vendor.android.base.AndroidModel;

public class CompanyModel extends AndroidModel {
    @SerializedName("name")
    public String name;

    @SerializedName("address")
    public String address;

    @SerializedName("city")
    public String city;

    @SerializedName("postal_code")
    public String postal_code;

    @SerializedName("contact")
    public String contact;

    @SerializedName("email_address")
    public String email_address;

    @SerializedName("website_url")
    public String website_url;

    /**
     * Stays null when the response has no logo object, so callers check it before reading
     * full_path.
     */
    @SerializedName("logo")
    public Logo logo;

    public class Logo {
        @SerializedName("full_path")
        public String full_path;
    }

    @Override
    public String toString() {
        return convertToString(this);
    }

    @Override
    public CompanyModel convertFromJson(String json) {
        return convertFromJson(json, CompanyModel.class);
    }
}
