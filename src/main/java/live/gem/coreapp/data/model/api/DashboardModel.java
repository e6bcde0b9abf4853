/*
 * Carries a dashboard snapshot: the current venue, event and floor plan, a currency, and paired
 * counters for gem and non-gem check-ins, reservations and spending. Counts are ints and spending
 * totals are doubles, so each reads as 0 when its key is absent.
 */
package live.gem.coreapp.data.model.api;

import com.google.gson.annotations.SerializedName;

import live.gem.coreapp.vendor.android.base.AndroidModel;

public class DashboardModel extends AndroidModel {
    @SerializedName("venue")
    public VenueModel venue;

    @SerializedName("event")
    public EventModel event;

    /**
     * Maps the "floor" key to a FloorPlanModel, so its image and furniture go through that class's
     * null-filling getters.
     */
    @SerializedName("floor")
    public FloorPlanModel floor;

    @SerializedName("currency")
    public String currency;

    @SerializedName("gem_checked_in_count")
    public int gem_checked_in_count;

    @SerializedName("gem_total_reservation")
    public int gem_total_reservation;

    @SerializedName("gem_total_spending")
    public double gem_total_spending;

    @SerializedName("non_gem_checked_in_count")
    public int non_gem_checked_in_count;

    @SerializedName("non_gem_total_reservation")
    public int non_gem_total_reservation;

    @SerializedName("non_gem_total_spending")
    public double non_gem_total_spending;

    @Override
    public String toString() {
        return convertToString(this);
    }

    @Override
    public DashboardModel convertFromJson(String json) {
        return convertFromJson(json, DashboardModel.class);
    }
}
