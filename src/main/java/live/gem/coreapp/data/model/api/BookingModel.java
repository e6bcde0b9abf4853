/*
 * Gson-mapped booking record as the server returns it. Scalar fields hold people, dates, pax
 * counts, money and status, and wrapper classes hold the related user, venue, event, customer,
 * table, logs and receipts in a single data field. Line items arrive both under details and as
 * cart, in each case as Details.Data entries that carry their own add-on lists. isCancelled and
 * hasEditedReservation derive flags from the parsed fields, and the AndroidModel helpers convert
 * the record to and from JSON.
 */
package live.gem.coreapp.data.model.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import live.gem.coreapp.vendor.android.base.AndroidModel;
import live.gem.coreapp.vendor.android.java.StringFormatter;

public class BookingModel extends AndroidModel {
    /**
     * Status strings in lower-case snake form; comparing against them with String.equals is
     * case-sensitive.
     */
    public static final String STATUS_NOT_ARRIVED = "not_arrived";
    public static final String STATUS_ARRIVED = "arrived";

    @SerializedName("venue_id")
    public int venue_id;
    @SerializedName("customer_contact")
    public String customer_contact;
    @SerializedName("event_id")
    public int event_id;
    @SerializedName("customer_name")
    public String customer_name;
    @SerializedName("event")
    public Event event;
    public String special_request;
    @SerializedName("is_gem_booking")
    public boolean is_gem_booking;

    public String booking_status;

    public String sendbird_channel_url;

    @SerializedName("package_name")
    public String package_name;

    @SerializedName("venue")
    public Venue venue;

    @SerializedName("logs")
    public Logs logs;

    @SerializedName("customer")
    public Customer customer;
    @SerializedName("user")
    public User user;

    @SerializedName("receipts")
    public Receipts receipts;
    @SerializedName("table")
    public Table table;
    @SerializedName("timestamp")
    public String timestamp;
    @SerializedName("booking_date")
    public String booking_date;
    @SerializedName("code")
    public String code;

    @SerializedName("male_pax")
    public int male_pax;
    @SerializedName("female_pax")
    public int female_pax;
    @SerializedName("unisex_pax")
    public int unisex_pax;
    @SerializedName("pax")
    public int pax;
    @SerializedName("is_past")
    public boolean is_past;
    @SerializedName("arrival_status")
    public String arrival_status;

    @SerializedName("minimum_spend")
    public double minimum_spend;
    @SerializedName("minimum_bottles")
    public int minimum_bottles;
    @SerializedName("is_closed")
    public boolean is_closed;
    @SerializedName("transaction_status")
    public String transaction_status;

    @SerializedName("arrived_at")
    public String arrived_at;
    @SerializedName("details")
    public Details details;
    @SerializedName("date")
    public String date;
    @SerializedName("currency")
    public String currency;
    @SerializedName("notes")
    public String notes;
    @SerializedName("grand_total")
    public double grand_total;
    @SerializedName("payment_by")
    public String payment_by;
    @SerializedName("cancellation_reason")
    public String cancellation_reason;

    /**
     * cart reuses Details.Data, so cart entries and details.data entries share one shape. The
     * difference is nesting: {"cart":[{...}]} is a bare list, whereas {"details":{"data":[{...}]}}
     * has a wrapper.
     */
    @SerializedName("cart")
    public List<Details.Data> cart;

    @SerializedName("package_id")
    public int package_id;
    @SerializedName("user_id")
    public int user_id;
    @SerializedName("package_price")
    public String package_price;
    @SerializedName("request_subject")
    public String request_subject;
    @SerializedName("request_body")
    public String request_body;
    /**
     * The Java field qty is read from the JSON key quantity.
     */
    @SerializedName("quantity")
    public int qty;
    @SerializedName("total")
    public double total;

    public boolean is_edited;
    public boolean is_confirmed;
    public EditedReservation edit;

    /**
     * Checks for an exact match between the output of StringFormatter.clean on transaction_status
     * and the lower-case word cancelled. Which differences in case or spacing still match depends
     * on what clean normalises.
     */
    public boolean isCancelled() {
        return StringFormatter.clean(transaction_status).equals("cancelled");
    }

    /**
     * Returns true only when all of these hold: is_edited is set, edit and edit.data are present,
     * and edit.data.status equals pending exactly. For example, is_edited true with status
     * approved gives false, and is_edited false gives false without reading edit at all. Once the
     * outer checks pass, edit.data.status must be non-null, because equals is called on it.
     */
    public boolean hasEditedReservation() {

        if (is_edited) {
            if (edit != null && edit.data != null) {
                if (edit.data.status.equals("pending")) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Each wrapper class here mirrors a JSON object that nests the related record under data. For
     * example, {"venue":{"data":{...}}} parses so that booking.venue.data holds the VenueModel.
     */
    public class User {
        @SerializedName("data")
        public UserModel data;
    }

    public class Venue {
        @SerializedName("data")
        public VenueModel data;
    }

    public class Event {
        @SerializedName("data")
        public EventModel data;
    }

    public class Customer {
        @SerializedName("data")
        public CustomerModel data;
    }

    public class Admin {
        @SerializedName("data")
        public UserModel data;
    }

    public class Table {
        @SerializedName("data")
        public VenueFurnitureModel data;
    }

    public class Usher {
        @SerializedName("data")
        public UserModel data;
    }

    public class Logs {
        @SerializedName("data")
        public List<LogsModel> data;
    }

    public class Receipts {
        @SerializedName("data")
        public List<ReceiptModel> data;
    }


    /**
     * Details and Data are static nested classes, so they can be instantiated without an enclosing
     * BookingModel. AddOnDetail, by contrast, is an inner class of Details.
     */
    public static class Details {
        @SerializedName("data")
        public List<Data> data;

        /**
         * One line item. price, orig_price, discount_amount and sub_total are separate server
         * values, and no arithmetic in this class relates them; qty_served is kept beside qty.
         */
        public static class Data extends AndroidModel {
            @SerializedName("detail_id")
            public int detail_id;
            @SerializedName("ref_id")
            public int ref_id;
            @SerializedName("option_title")
            public String option_title;
            @SerializedName("pax")
            public int pax;
            @SerializedName("name")
            public String name;
            @SerializedName("price")
            public double price;
            @SerializedName("sub_total")
            public double sub_total;
            @SerializedName("orig_price")
            public double orig_price;
            @SerializedName("discount_amount")
            public double discount_amount;
            @SerializedName("total_count")
            public int total_count;
            @SerializedName("qty")
            public int qty;
            @SerializedName("currency")
            public String currency;
            @SerializedName("add_on_menus")
            public List<AddOnDetail> add_on_menus;
            @SerializedName("addon_notes")
            public String addon_notes;
            @SerializedName("qty_served")
            public int qty_served;
            public boolean isSelected;

        }

        /**
         * An add-on attached to a line item through add_on_menus. Being a non-static inner class,
         * each instance belongs to an enclosing Details object.
         */
        public class AddOnDetail extends AndroidModel {
            @SerializedName("name")
            public String name;

            @SerializedName("price")
            public double price;

            @SerializedName("total_count")
            public int total_count;

            @SerializedName("notes")
            public String notes;

        }
    }

    /**
     * Its data field has no annotation, so its JSON key is still data, as with the annotated
     * wrappers; hasEditedReservation reads its status.
     */
    public class EditedReservation {

        public EditedReservationModel data;
    }

    @Override
    public String toString() {
        return convertToString(this);
    }

    @Override
    public BookingModel convertFromJson(String json) {
        return convertFromJson(json, BookingModel.class);
    }
}
