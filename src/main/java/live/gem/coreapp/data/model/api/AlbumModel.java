/*
 * Gson-annotated holder for an album entry's id, date, album and thumbnail strings. toString and
 * convertFromJson hand the JSON conversion in both directions to AndroidModel's helpers.
 */
package live.gem.coreapp.data.model.api;

import com.google.gson.annotations.SerializedName;

import live.gem.coreapp.vendor.android.base.AndroidModel;

public class AlbumModel extends AndroidModel {
    @SerializedName("id")
    public String id;
    @SerializedName("date")
    public String date;
    @SerializedName("album")
    public String album;
    @SerializedName("thumbnail")
    public String thumbnail;

    @Override
    public String toString() {
        return convertToString(this);
    }

    @Override
    public AlbumModel convertFromJson(String json) {
        return convertFromJson(json, AlbumModel.class);
    }
}
