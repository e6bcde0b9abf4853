/*
 * Holds a venue customer's profile, preferences and VIP flag, with the linked user and the visit
 * statistics each nested under a "data" wrapper that matches the response shape. The no-argument
 * constructor leaves every field at its Java default for parsing, while the venueId constructor
 * builds a blank record for a new customer. toString and convertFromJson delegate to inherited
 * AndroidModel helpers.
 */
package live.gem.coreapp.data.model.api;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import live.gem.coreapp.vendor.android.base.AndroidModel;

public class CustomerModel extends AndroidModel {
    @SerializedName("user")
    public User user;
    @SerializedName("venue_id")
    public int venue_id;
    @SerializedName("name")
    public String name;
    @SerializedName("email")
    public String email;
    @SerializedName("contact")
    public String contact;
    @SerializedName("gender")
    public String gender;
    @SerializedName("birthdate")
    public String birthdate;
    @SerializedName("liquor_preference")
    public List<String> liquor_preference;
    @SerializedName("preference")
    public String preference;
    @SerializedName("notes")
    public String notes;
    @SerializedName("is_vip")
    public boolean is_vip;

    @SerializedName("contact_country")
    public String contact_country;

    @SerializedName("contact_iso")
    public String contact_iso;

    @SerializedName("entries")
    public int entries;

    @SerializedName("edit_contact_number")
    public String edit_contact_number;

    @SerializedName("statistics")
    public Statistics statistics;

    public class User {
        @SerializedName("data")
        public UserModel data;
    }

    public class Statistics {
        @SerializedName("data")
        public Data data;

        public class Data {
            @SerializedName("currency")
            public String currency;
            @SerializedName("no_of_visits")
            public int no_of_visits;
            @SerializedName("lifetime_spent")
            public double lifetime_spent;
            @SerializedName("first_visit")
            public String first_visit;
            @SerializedName("last_visit")
            public String last_visit;
        }
    }

    /**
     * Leaves all fields at Java defaults (null, 0, false), so parsed JSON supplies every value.
     */
    public CustomerModel() {
    }

    /**
     * Builds a blank customer for the given venue. id is set to -1, text fields start as empty
     * strings rather than null, gender defaults to "male" and liquor_preference is an empty
     * ArrayList that can be added to. birthdate, contact_country, contact_iso,
     * edit_contact_number, user and statistics stay null.
     */
    public CustomerModel(int venueId) {
        this.id = -1;
        this.venue_id = venueId;
        this.name = "";
        this.email = "";
        this.contact = "";
        this.gender = "male";
        this.liquor_preference = new ArrayList<>();
        this.preference = "";
        this.notes = "";
        this.is_vip = false;
    }

    @Override
    public String toString() {
        return convertToString(this);
    }

    @Override
    public CustomerModel convertFromJson(String json) {
        return convertFromJson(json, CustomerModel.class);
    }
}
