package live.gem.coreapp.data.model.api;

import live.gem.coreapp.vendor.android.base.AndroidModel;

/**
 * A picked location passed between the venue screens. edit tells whether one was already set.
 */
public class MapModel extends AndroidModel {
    public boolean edit;
    public double geoLat;
    public double geoLong;

    @Override
    public String toString() {
        return convertToString(this);
    }

    @Override
    public MapModel convertFromJson(String json) {
        return convertFromJson(json, MapModel.class);
    }
}
