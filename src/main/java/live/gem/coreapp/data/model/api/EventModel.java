/*
 * Holds an event's details, location, dates, settings and media as parsed from JSON, with venue,
 * floor plan and statistics each nested under a "data" wrapper. getLogo and getBanner replace a
 * missing image object with an empty one and return "/" when StringFormatter.isEmpty judges the
 * full path empty. createNoEventObj builds an event with id 0 and an empty name.
 */
package live.gem.coreapp.data.model.api;

import com.google.gson.annotations.SerializedName;

import live.gem.coreapp.vendor.android.base.AndroidModel;
import live.gem.coreapp.vendor.android.java.StringFormatter;

public class EventModel extends AndroidModel {
    @SerializedName("name")
    public String name;

    @SerializedName("short_description")
    public String short_description;

    @SerializedName("description")
    public String description;

    @SerializedName("facebook")
    public String facebook;

    @SerializedName("twitter")
    public String twitter;

    @SerializedName("instagram")
    public String instagram;

    @SerializedName("type")
    public String type;

    @SerializedName("venue_id")
    public int venue_id;

    @SerializedName("venue_name")
    public String venue_name;

    @SerializedName("organizer_name")
    public String organizer_name;

    @SerializedName("organizer_description")
    public String organizer_description;

    @SerializedName("street_address")
    public String street_address;

    /**
     * Coordinates are primitive doubles, so an absent key reads as 0.0 rather than null.
     */
    @SerializedName("geo_lat")
    public double geo_lat;

    @SerializedName("geo_long")
    public double geo_long;

    @SerializedName("postal_code")
    public String postal_code;

    @SerializedName("city")
    public String city;

    @SerializedName("state")
    public String state;

    @SerializedName("country")
    public String country;

    @SerializedName("event_date")
    public String event_date;

    @SerializedName("event_date_end")
    public String event_date_end;

    @SerializedName("cutoff_date")
    public String cutoff_date;

    @SerializedName("event_password")
    public String event_password;

    @SerializedName("event_setting")
    public String event_setting;

    @SerializedName("payment_currency")
    public String payment_currency;

    @SerializedName("payment_country")
    public String payment_country;

    @SerializedName("is_active")
    public boolean is_active;

    @SerializedName("is_bookable")
    public boolean is_bookable;

    /**
     * Null when absent from the response; reading it through getLogo gives the "/" fallback
     * instead.
     */
    @SerializedName("logo")
    public Logo logo;

    @SerializedName("banner")
    public Banner banner;

    @SerializedName("venue")
    public Venue venue;

    @SerializedName("floor_plan")
    public FloorPlan floor_plan;

    @SerializedName("likes")
    public int likes;

    @SerializedName("statistics")
    public Statistics statistics;

    /**
     * Event statistics wrapper, mapped to the "statistics" key.
     */
    public class Statistics {
        @SerializedName("data")
        public Data data;

        public class Data {
            @SerializedName("follower_count")
            public int follower_count;

            @SerializedName("is_followed")
            public boolean is_followed;

            @SerializedName("review_count")
            public int review_count;

            /**
             * A boxed Double, unlike the int counts, so it stays null when the key is absent and
             * must be checked before unboxing.
             */
            @SerializedName("review_score")
            public Double review_score;

            @SerializedName("review_sum")
            public Double review_sum;
        }
    }

    /**
     * Wrapper that matches the response shape, where the floor plan sits under a "data" key.
     */
    public class FloorPlan {
        @SerializedName("data")
        public FloorPlanModel data;
    }

    public class Venue {
        @SerializedName("data")
        public VenueModel data;
    }

    public class Banner {
        @SerializedName("directory")
        public String directory;

        @SerializedName("filename")
        public String filename;

        @SerializedName("path")
        public String path;

        @SerializedName("full_path")
        public String full_path;

        @SerializedName("thumb_path")
        public String thumb_path;
    }

    public class Logo {
        @SerializedName("directory")
        public String directory;

        @SerializedName("filename")
        public String filename;

        @SerializedName("path")
        public String path;

        @SerializedName("full_path")
        public String full_path;

        @SerializedName("thumb_path")
        public String thumb_path;
    }

    /**
     * Creates an empty Logo when none was parsed, so the field is non-null after the call. A full
     * path that StringFormatter.isEmpty rejects yields "/" instead of the path.
     */
    public String getLogo() {
        if (logo == null) {
            logo = new Logo();
        }
        if (StringFormatter.isEmpty(logo.full_path)) {
            return "/";
        }
        return logo.full_path;
    }

    /**
     * Same pattern as getLogo, applied to the banner; calling it sets banner to an empty Banner
     * when it was null.
     */
    public String getBanner() {
        if (banner == null) {
            banner = new Banner();
        }
        if (StringFormatter.isEmpty(banner.full_path)) {
            return "/";
        }
        return banner.full_path;
    }

    /**
     * Returns a new EventModel with id 0 and name "", with every other field at its Java default.
     */
    public static EventModel createNoEventObj(){
        EventModel noEventModel = new EventModel();
        noEventModel.id = 0;
        noEventModel.name = "";
        return noEventModel;
    }

    @Override
    public String toString() {
        return convertToString(this);
    }

    /**
     * Passes EventModel.class to the inherited two-argument helper, so the result is typed as
     * EventModel.
     */
    @Override
    public EventModel convertFromJson(String json) {
        return convertFromJson(json, EventModel.class);
    }
}
