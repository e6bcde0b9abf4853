/*
 * Bottle-custody record and its claim history mapped from JSON, plus a status-to-colour lookup
 * shared by the record and each claim entry. Several fields are read from renamed keys:
 * customer_contact_number, qr_code and custody_details.
 */
package live.gem.coreapp.data.model.api;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import live.gem.coreapp.R;
import live.gem.coreapp.vendor.android.base.AndroidModel;

public class BottleCustodyModel extends AndroidModel {
    public static final String STATUS_CUSTODY = "CUSTODY";
    public static final String STATUS_REDEEMED = "REDEEMED";

    public int bottle_custody_id, customer_id, venue_id;
    public String bottle_name, customer_name;
    @SerializedName("customer_contact_number")
    public String customer_contact;
    public String bottle_volume;
    public String status;
    public String remarks;
    public long expiry_date;
    public String image;

    @SerializedName("qr_code")
    public String bottle_qr;

    @SerializedName("custody_details")
    public List<ClaimModel> claims;

    /**
     * Starts as true for instances built by the constructor, and nothing in this class changes it.
     */
    public boolean isTACRequired = true;

    /**
     * Upper-cases status before the switch, so custody and CUSTODY both give blue_00. REDEEMED,
     * any unknown value and a null or empty status all fall through to green_01. TextUtils.isEmpty
     * keeps a null status away from the toUpperCase call.
     */
    public static int getStatusColor(Context context, String status) {
        if (!TextUtils.isEmpty(status)) {
            switch (status.toUpperCase()) {
                case STATUS_CUSTODY:
                    return context.getResources().getColor(R.color.blue_00);
                case STATUS_REDEEMED:
                default:
                    return context.getResources().getColor(R.color.green_01);
            }
        }
        return context.getResources().getColor(R.color.green_01);
    }

    @Override
    public String toString() {
        return convertToString(this);
    }

    @Override
    public BottleCustodyModel convertFromJson(String json) {
        return convertFromJson(json, BottleCustodyModel.class);
    }

    public static class ClaimModel extends AndroidModel {
        public long datetime;
        public String remarks;
        public String image;
        public String status;

        @SerializedName("quantity")
        public String bottle_volume;

        @SerializedName("managed_by")
        public String staff_name;

        /**
         * Delegates to the static lookup, so claims colour their status exactly as custody records
         * do.
         */
        public int getStatusColor(Context context) {
            return BottleCustodyModel.getStatusColor(context, status);
        }
    }
}
