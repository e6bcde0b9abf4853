/*
 * Gson maps a billing response onto these fields by their SerializedName keys: billing records
 * under "data", plus payment details under "meta".
 */
package live.gem.coreapp.server.transformer;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import live.gem.coreapp.data.model.api.BillingModel;
import live.gem.coreapp.vendor.server.transformer.BaseTransformer;

public class BillingTransformer extends BaseTransformer {

    @SerializedName("data")
    public List<BillingModel> data;
    @SerializedName("meta")
    public Meta meta;

    public class Meta {

        @SerializedName("currency")
        public String currency;
        /**
         * Kept as a raw string; nothing here parses it as a number or a date.
         */
        @SerializedName("amount_to_pay")
        public String amount_to_pay;
        @SerializedName("due_date")
        public String due_date;
    }
}
