/*
 * Holds sales statistics that Gson fills by SerializedName keys, all inside one "data" object. It
 * carries a currency, float spending totals (overall, gem, non-gem and gem package) and a list of
 * summary rows.
 */
package live.gem.coreapp.server.transformer;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import live.gem.coreapp.data.model.api.SummaryModel;
import live.gem.coreapp.vendor.server.transformer.BaseTransformer;

public class SalesTransformer extends BaseTransformer {


    @SerializedName("data")
    public Sales data;


    public class Sales {
        @SerializedName("currency")
        public String currency;
        @SerializedName("total_spendings")
        public float total_spendings;
        @SerializedName("gem_total_spending")
        public float gem_total_spending;
        @SerializedName("non_gem_total_spending")
        public float non_gem_total_spending;
        @SerializedName("gem_total_package_spending")
        public float gem_total_package_spending;
        /**
         * Null when the key is absent from the response.
         */
        @SerializedName("summary")
        public List<SummaryModel> summary;


    }

}
