/*
 * Holds check-in statistics that Gson fills by SerializedName keys, all inside one "data" object.
 * It carries reservation and check-in counts, pax counts split into male, female and unisex, gem
 * versus non-gem check-ins, and a list of summary rows.
 */
package live.gem.coreapp.server.transformer;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import live.gem.coreapp.data.model.api.SummaryModel;
import live.gem.coreapp.vendor.server.transformer.BaseTransformer;

public class CheckInTransformer extends BaseTransformer {


    @SerializedName("data")
    public CheckIn data;


    public class CheckIn {
        /**
         * If the key is absent, Gson leaves this int at its default of 0.
         */
        @SerializedName("total_reservation")
        public int total_reservation;
        @SerializedName("total_checkins")
        public int total_checkins;
        @SerializedName("male_pax")
        public int male_pax;
        @SerializedName("female_pax")
        public int female_pax;
        @SerializedName("unisex_pax")
        public int unisex_pax;
        @SerializedName("gem_checkins")
        public int gem_checkins;
        @SerializedName("non_gem_checkins")
        public int non_gem_checkins;
        @SerializedName("summary")
        public List<SummaryModel> summary;


    }

}
