/*
 * Carries app settings that Gson fills by key: lists of currencies and countries, and a "version"
 * object holding an integer Android version.
 */
package live.gem.coreapp.server.transformer;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import live.gem.coreapp.data.model.api.CountryModel;
import live.gem.coreapp.data.model.api.CurrencyModel;
import live.gem.coreapp.vendor.server.transformer.BaseTransformer;

public class SettingsTransformer extends BaseTransformer {


    @SerializedName("currencies")
    public List<CurrencyModel> currencies;
    @SerializedName("countries")
    public List<CountryModel> countries;
    @SerializedName("version")
    public Version version;

    public class Version {
        /**
         * Stays 0 if the key is missing.
         */
        @SerializedName("android")
        public int android;

    }

}
