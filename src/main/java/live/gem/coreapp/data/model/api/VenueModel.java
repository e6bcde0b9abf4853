package live.gem.coreapp.data.model.api;

import java.util.List;

import live.gem.coreapp.vendor.android.base.AndroidModel;
import live.gem.coreapp.vendor.android.java.StringFormatter;

/**
 * A venue. type is "club", "bar" or "restaurant"; durations are in minutes. Address, contacts,
 * descriptions and business hours sit in info.data.
 */
public class VenueModel extends AndroidModel {
    public String venue_name;
    public String type;
    public int dining_slot_interval;
    public int table_holding_time;
    public int max_seating_capacity;
    public String booking_options;
    public double pre_authorized_price;
    public Banner banner;
    public Info info;

    public class Banner {
        public String full_path;
    }

    /**
     * Static, so a new venue's info can be built from outside, as the venue form does.
     */
    public static class Info {
        public Data data;

        public static class Data {
            public double geo_lat;
            public double geo_long;
            public String street_address;
            public String city;
            public String state;
            /** ISO code, e.g. "MY". */
            public String country;
            public String postal_code;
            public String timezone;
            public String email;
            public String mobile;
            public String facebook_url;
            public String twitter_url;
            public String instagram_url;
            public String short_description;
            public String description;
            public List<String> dress_code;
            public List<String> music;
            public List<String> crowd;
            public String default_min_age;
            public String default_cutoff_time;
            public boolean livestream;
            public String opening;
            public String closing;
            public List<BusinessHourModel> business_hours;
        }
    }

    /**
     * "/" when there is no banner, as for the other models' images.
     */
    public String getBanner() {
        if (banner == null || StringFormatter.isEmpty(banner.full_path)) {
            return "/";
        }
        return banner.full_path;
    }

    @Override
    public String toString() {
        return convertToString(this);
    }

    @Override
    public VenueModel convertFromJson(String json) {
        return convertFromJson(json, VenueModel.class);
    }
}
