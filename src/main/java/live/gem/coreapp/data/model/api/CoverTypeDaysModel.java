/*
 * Groups the CoverTypeModel entries offered under one day label, parsed from JSON; toString and
 * convertFromJson delegate to the inherited AndroidModel helpers, and the latter passes
 * CoverTypeDaysModel.class.
 */
package live.gem.coreapp.data.model.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import live.gem.coreapp.vendor.android.base.AndroidModel;

public class CoverTypeDaysModel extends AndroidModel {
    @SerializedName("day")
    public String day;

    @SerializedName("cover_types")
    public List<CoverTypeModel> cover_types;

    //custom field for front end
    public boolean isSelected;

    @Override
    public String toString() {
        return convertToString(this);
    }

    @Override
    public CoverTypeDaysModel convertFromJson(String json) {
        return convertFromJson(json, CoverTypeDaysModel.class);
    }
}
