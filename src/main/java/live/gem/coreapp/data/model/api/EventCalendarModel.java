/*
 * Holds one calendar entry, an event date string and the number of events on it, parsed from JSON;
 * toString and convertFromJson delegate to inherited helpers.
 */
package live.gem.coreapp.data.model.api;

import com.google.gson.annotations.SerializedName;

import live.gem.coreapp.vendor.android.base.AndroidModel;

public class EventCalendarModel extends AndroidModel {
    @SerializedName("event_date")
    public String event_date;

    @SerializedName("events_count")
    public int events_count;

    @Override
    public String toString() {
        return convertToString(this);
    }

    @Override
    public EventCalendarModel convertFromJson(String json) {
        return convertFromJson(json, EventCalendarModel.class);
    }
}
