/*
 * Holds a gallery item's name, date and absolute file path, with an isCamera flag that defaults to
 * false; its JSON keys are camelCase, and toString and convertFromJson delegate to inherited
 * helpers.
 */
package live.gem.coreapp.data.model.api;

import com.google.gson.annotations.SerializedName;

import live.gem.coreapp.vendor.android.base.AndroidModel;

public class GalleryModel extends AndroidModel {
    @SerializedName("name")
    public String name;

    @SerializedName("date")
    public String date;

    @SerializedName("absolutePath")
    public String absolutePath;

    @SerializedName("isCamera")
    public boolean isCamera = false;

    @Override
    public String toString() {
        return convertToString(this);
    }

    @Override
    public GalleryModel convertFromJson(String json) {
        return convertFromJson(json, GalleryModel.class);
    }
}
