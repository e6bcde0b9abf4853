package live.gem.coreapp.data.model.api;

import live.gem.coreapp.vendor.android.base.AndroidModel;

/**
 * A staff member's role (type) and free-text position at one venue.
 */
public class VenuePositionModel extends AndroidModel {
    public int venue_id;
    public String venue_name;
    public String type;
    public String position;

    @Override
    public String toString() {
        return convertToString(this);
    }

    @Override
    public VenuePositionModel convertFromJson(String json) {
        return convertFromJson(json, VenuePositionModel.class);
    }
}
