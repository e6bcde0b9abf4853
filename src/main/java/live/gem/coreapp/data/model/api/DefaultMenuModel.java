/*
 * Pairs a menu name read from JSON with an Android Drawable icon.
 */
package live.gem.coreapp.data.model.api;

import android.graphics.drawable.Drawable;

import com.google.gson.annotations.SerializedName;

import live.gem.coreapp.vendor.android.base.AndroidModel;

public class DefaultMenuModel extends AndroidModel {
    @SerializedName("name")
    public String name;

    public Drawable icon;

    @Override
    public String toString() {
        return convertToString(this);
    }

    @Override
    public DefaultMenuModel convertFromJson(String json) {
        return convertFromJson(json, DefaultMenuModel.class);
    }
}
