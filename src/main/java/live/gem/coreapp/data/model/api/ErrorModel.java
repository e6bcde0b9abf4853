/*
 * Collects per-field validation messages from an error response: each JSON key maps to a list of
 * strings, one list for each input field the server can reject. A field stays null when the
 * response does not mention its key, so callers test for null before showing a message. toString
 * and convertFromJson delegate to the inherited AndroidModel helpers, and the latter passes
 * ErrorModel.class so parsing targets this type.
 */
package live.gem.coreapp.data.model.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import live.gem.coreapp.vendor.android.base.AndroidModel;

public class ErrorModel extends AndroidModel {
    /**
     * The explicit null initializer equals the Java default; a missing key, not an empty list, is
     * what leaves a field without messages.
     */
    @SerializedName("name")
    public List<String> name = null;

    @SerializedName("username")
    public List<String> username = null;

    @SerializedName("type")
    public List<String> type = null;

    @SerializedName("city")
    public List<String> city = null;

    @SerializedName("state")
    public List<String> state = null;

    @SerializedName("country")
    public List<String> country = null;

    @SerializedName("complete_address")
    public List<String> complete_address = null;

    @SerializedName("opening")
    public List<String> opening = null;

    @SerializedName("closing")
    public List<String> closing = null;

    @SerializedName("document")
    public List<String> document = null;

    @SerializedName("street_address")
    public List<String> street_address = null;

    @SerializedName("postal_code")
    public List<String> postal_code = null;

    @SerializedName("timezone")
    public List<String> timezone = null;

    @SerializedName("email")
    public List<String> email = null;

    @SerializedName("mobile")
    public List<String> mobile = null;

    /**
     * facebook_url, twitter_url and instagram_url are distinct from the facebook, twitter and
     * instagram keys further down; each list is filled only by its own exact key.
     */
    @SerializedName("facebook_url")
    public List<String> facebook_url = null;

    @SerializedName("twitter_url")
    public List<String> twitter_url = null;

    @SerializedName("instagram_url")
    public List<String> instagram_url = null;

    @SerializedName("short_description")
    public List<String> short_description = null;

    @SerializedName("description")
    public List<String> description = null;

    @SerializedName("dress_code")
    public List<String> dress_code = null;

    @SerializedName("music")
    public List<String> music = null;

    @SerializedName("crowd")
    public List<String> crowd = null;

    @SerializedName("default_min_age")
    public List<String> default_min_age = null;

    @SerializedName("default_cutoff_time")
    public List<String> default_cutoff_time = null;

    /**
     * title, gender, price, pax, time_start and time_end use the same key names as CoverTypeModel
     * fields, so a message can be matched to that model's field by name.
     */
    @SerializedName("title")
    public List<String> title = null;

    @SerializedName("gender")
    public List<String> gender = null;

    @SerializedName("price")
    public List<String> price = null;

    @SerializedName("pax")
    public List<String> pax = null;

    @SerializedName("time_start")
    public List<String> time_start = null;

    @SerializedName("time_end")
    public List<String> time_end = null;

    @SerializedName("event_date")
    public List<String> event_date = null;

    @SerializedName("event_date_end")
    public List<String> event_date_end = null;

    @SerializedName("cutoff_date")
    public List<String> cutoff_date = null;

    /**
     * contact and contact_number are separate keys; a message under one does not appear in the
     * other's list.
     */
    @SerializedName("contact")
    public List<String> contact = null;

    @SerializedName("notes")
    public List<String> notes = null;

    @SerializedName("category")
    public List<String> category = null;

    @SerializedName("bottle_name")
    public List<String> bottle_name = null;

    @SerializedName("custody_code")
    public List<String> custody_code = null;

    @SerializedName("bottle_category")
    public List<String> bottle_category = null;

    @SerializedName("custody_card_code")
    public List<String> custody_card_code = null;

    @SerializedName("table_id")
    public List<String> table_id = null;

    @SerializedName("customer_id")
    public List<String> customer_id = null;

    @SerializedName("booking_date")
    public List<String> booking_date = null;

    /**
     * The JSON key is arrived_at while the Java field is arrival_time; code reads arrival_time,
     * and renaming the field alone does not change which key is parsed.
     */
    @SerializedName("arrived_at")
    public List<String> arrival_time = null;

    @SerializedName("minimum_spend")
    public List<String> minimum_spend = null;

    @SerializedName("minimum_bottles")
    public List<String> minimum_bottles = null;

    @SerializedName("unisex_pax")
    public List<String> unisex_pax = null;

    @SerializedName("female_pax")
    public List<String> female_pax = null;

    @SerializedName("male_pax")
    public List<String> male_pax = null;

    @SerializedName("payment_by")
    public List<String> payment_by = null;

    @SerializedName("qty")
    public List<String> qty = null;

    @SerializedName("code")
    public List<String> code = null;

    @SerializedName("amount")
    public List<String> amount = null;

    @SerializedName("password")
    public List<String> password = null;

    @SerializedName("password_confirmation")
    public List<String> password_confirmation = null;

    @SerializedName("contact_number")
    public List<String> contact_number = null;

    @SerializedName("address")
    public List<String> address = null;

    @SerializedName("facebook")
    public List<String> facebook = null;

    @SerializedName("twitter")
    public List<String> twitter = null;

    @SerializedName("instagram")
    public List<String> instagram = null;

    @SerializedName("organizer_name")
    public List<String> organizer_name = null;

    @SerializedName("organizer_description")
    public List<String> organizer_description = null;

    @SerializedName("available")
    public List<String> available = null;

    @SerializedName("payment_currency")
    public List<String> payment_currency = null;

    @SerializedName("payment_country")
    public List<String> payment_country = null;

    @SerializedName("event_password")
    public List<String> event_password = null;

    @SerializedName("content")
    public List<String> content = null;

    @SerializedName("answer")
    public List<String> answer = null;

    /**
     * customer_name, customer_email and customer_contact are separate from name, email and
     * contact, so a form reads the set that matches the keys it submitted.
     */
    @SerializedName("customer_name")
    public List<String> customer_name = null;

    @SerializedName("customer_email")
    public List<String> customer_email = null;

    @SerializedName("customer_contact")
    public List<String> customer_contact = null;

    /**
     * Delegates to the inherited convertToString helper with this instance.
     */
    @Override
    public String toString() {
        return convertToString(this);
    }

    /**
     * Overrides the inherited one-argument parser with a covariant return type, passing
     * ErrorModel.class to the two-argument helper so the result is typed as ErrorModel without a
     * cast.
     */
    @Override
    public ErrorModel convertFromJson(String json) {
        return convertFromJson(json, ErrorModel.class);
    }
}
