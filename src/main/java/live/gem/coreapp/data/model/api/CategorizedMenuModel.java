/*
 * Groups a list of MenuItemModel entries under one category string, with JSON conversion going
 * through the AndroidModel helpers.
 */
package live.gem.coreapp.data.model.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import live.gem.coreapp.vendor.android.base.AndroidModel;

public class CategorizedMenuModel extends AndroidModel {
    @SerializedName("category")
    public String category;
    @SerializedName("items")
    public List<MenuItemModel> items;

    @Override
    public String toString() {
        return convertToString(this);
    }

    @Override
    public CategorizedMenuModel convertFromJson(String json) {
        return convertFromJson(json, CategorizedMenuModel.class);
    }
}
