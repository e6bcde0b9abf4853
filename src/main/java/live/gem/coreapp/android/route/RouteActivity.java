/*
 * Collects navigation helpers: each method packs its arguments into a Bundle and hands it to the
 * Route builder with a target activity class, an activity tag and usually a fragment tag, then
 * starts the activity, starts it for a result, or returns the built Intent for the caller to
 * launch. Model objects travel as their toString() text and most helpers leave the key out when
 * the model is null, so a receiver may find it absent. The request codes declared here, plus a
 * literal 2000, separate the launches that return results.
 */
package live.gem.coreapp.android.route;

import android.content.Intent;
import android.os.Bundle;

import live.gem.coreapp.android.activity.LandingActivity;
import live.gem.coreapp.android.activity.QRScannerActivity;
import live.gem.coreapp.android.activity.ViewLargeImageActivity;
import live.gem.coreapp.android.activity.chat.GroupChatActivity;
import live.gem.coreapp.android.activity.venue_owner.BottleCustodyActivity;
import live.gem.coreapp.android.activity.venue_owner.OrderActivity;
import live.gem.coreapp.android.activity.venue_owner.ReviewActivity;
import live.gem.coreapp.android.activity.venue_owner.VenueActivity;
import live.gem.coreapp.android.activity.venue_owner.VenueClosingInfoActivity;
import live.gem.coreapp.android.activity.venue_owner.VenueCustomerActivity;
import live.gem.coreapp.android.activity.venue_owner.VenueDetailsActivity;
import live.gem.coreapp.android.activity.venue_owner.VenueEventActivity;
import live.gem.coreapp.android.activity.venue_owner.VenueMainActivity;
import live.gem.coreapp.android.activity.venue_owner.VenueMenuActivity;
import live.gem.coreapp.android.activity.venue_owner.VenuePerformanceActivity;
import live.gem.coreapp.android.activity.venue_owner.VenueSalesReportActivity;
import live.gem.coreapp.android.activity.venue_owner.VenueScannerActivity;
import live.gem.coreapp.android.activity.venue_owner.VenueSettingsActivity;
import live.gem.coreapp.android.activity.venue_owner.VenueTableReservationActivity;
import live.gem.coreapp.data.model.api.BottleCustodyModel;
import live.gem.coreapp.data.model.api.CustomerModel;
import live.gem.coreapp.data.model.api.GuestListModel;
import live.gem.coreapp.data.model.api.MapModel;
import live.gem.coreapp.data.model.api.SalesReportModel;
import live.gem.coreapp.data.model.api.UserModel;
import live.gem.coreapp.data.model.api.VenueModel;
import live.gem.coreapp.vendor.android.base.BaseActivity;
import live.gem.coreapp.vendor.android.base.RouteManager.Route;

public class RouteActivity extends BaseActivity {

    // ----------------------------------------------------------------------------
    //Landing
    // return to landing activity
    public void startLandingActivity(String fragmentTag) {
        // NEW_TASK with CLEAR_TASK starts Landing as the root of a fresh task and drops the
        // existing one, so back cannot reach earlier screens; finish() then closes this activity
        // as well.
        Route.with(this)
                .addActivityClass(LandingActivity.class)
                .addActivityTag("landing")
                .addFragmentTag(fragmentTag)
                .startActivity(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
    }

    // ----------------------------------------------------------------------------
    //Venue Owner
    public void startVenueMainActivity(String fragmentTag) {
        // Same task reset as startLandingActivity, but the new root is VenueMainActivity under
        // activity tag "main".
        Route.with(this)
                .addActivityClass(VenueMainActivity.class)
                .addActivityTag("main")
                .addFragmentTag(fragmentTag)
                .startActivity(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        finish();
    }

    // ----------------------------------------------------------------------------
    //Venue Owner

    public static final int RESERVATION_DETAIL = 6000;
    /**
     * Request codes for launches that wait for a result: CUSTOMER_CODE is used by every customer
     * launch, FLOOR_PLAN by every table-reservation launch, and LOCATION_MAP by the map variant of
     * startVenueDetailsActivity; keeping the values distinct lets a result be matched to its
     * launch.
     */
    public static final int CUSTOMER_CODE = 3000;
    public static final int FLOOR_PLAN = 4000;
    public static final int LOCATION_MAP = 5000;

    /**
     * All three reservation overloads return under FLOOR_PLAN. This one writes "table" as the
     * literal "{}", so the key is present but holds an empty object.
     */
    public void startVenueTableReservationActivity(String fragmentTag, int id, String date){
        Bundle b = new Bundle();
        b.putInt("id", id);
        b.putString("date", date);
        b.putString("table", "{}");
        Route.with(this)
                .addActivityClass(VenueTableReservationActivity.class)
                .addActivityTag("reservation")
                .addFragmentTag(fragmentTag)
                .addFragmentBundle(b)
                .startActivityResult(FLOOR_PLAN);
    }

    /**
     * Adds a "key" entry to what the first overload sends; "table" is again "{}".
     */
    public void startVenueTableReservationActivity(String fragmentTag, String key, int id, String date){
        Bundle b = new Bundle();
        b.putInt("id", id);
        b.putString("key", key);
        b.putString("date", date);
        b.putString("table", "{}");
        Route.with(this)
                .addActivityClass(VenueTableReservationActivity.class)
                .addActivityTag("reservation")
                .addFragmentTag(fragmentTag)
                .addFragmentBundle(b)
                .startActivityResult(FLOOR_PLAN);
    }

    /**
     * Passes the caller's table text through unchanged in place of "{}", and writes no "key"
     * entry.
     */
    public void startVenueTableReservationActivity(String fragmentTag, int id, String date, String table){
        Bundle b = new Bundle();
        b.putInt("id", id);
        b.putString("date", date);
        b.putString("table", table);
        Route.with(this)
                .addActivityClass(VenueTableReservationActivity.class)
                .addActivityTag("reservation")
                .addFragmentTag(fragmentTag)
                .addFragmentBundle(b)
                .startActivityResult(FLOOR_PLAN);
    }

    /**
     * The venue goes as its toString() text under "venue"; with a null venue nothing is written
     * and the bundle is empty.
     */
    public void startVenueActivity(String fragmentTag, VenueModel venue){
        Bundle b = new Bundle();
        if(venue != null){
            b.putString("venue", venue.toString());
        }
        Route.with(this)
                .addActivityClass(VenueActivity.class)
                .addActivityTag("venue")
                .addFragmentTag(fragmentTag)
                .addFragmentBundle(b)
                .startActivity();
    }

    /**
     * Same bundle as startVenueActivity but opens VenueDetailsActivity, also under activity tag
     * "venue".
     */
    public void startVenueDetailsActivity(String fragmentTag,VenueModel venue){
        Bundle b = new Bundle();
        if(venue != null){
            b.putString("venue", venue.toString());
        }
        Route.with(this)
                .addActivityClass(VenueDetailsActivity.class)
                .addActivityTag("venue")
                .addFragmentTag(fragmentTag)
                .addFragmentBundle(b)
                .startActivity();
    }

    /**
     * eventId is stored under "event_id" and floorPlanId under "floor_plan_id".
     */
    public void startVenueDetailsActivity(String fragmentTag, VenueModel venueModel, int eventId, int floorPlanId) {
        // The two ints are always written, 0 included, while the venue is skipped when null; for
        // example venueModel null, eventId 7, floorPlanId 0 gives a bundle with only "event_id" 7
        // and "floor_plan_id" 0.
        Bundle b = new Bundle();
        if(venueModel != null){
            b.putString("venue", venueModel.toString());
        }
        b.putInt("event_id", eventId);
        b.putInt("floor_plan_id", floorPlanId);
        Route.with(this)
                .addActivityClass(VenueDetailsActivity.class)
                .addActivityTag("venue")
                .addFragmentTag(fragmentTag)
                .addFragmentBundle(b)
                .startActivity();

    }

    /**
     * Identifies the venue by number under "venue_id", not the "venue" text or the "id" key other
     * screens use, so a reader must ask for this exact key.
     */
    public void startVenueDetailsActivity(String fragmentTag, int venueId, int eventId, String date){
        Bundle b = new Bundle();
        b.putInt("event_id", eventId);
        b.putInt("venue_id", venueId);
        b.putString("date", date);
        Route.with(this)
                .addActivityClass(VenueDetailsActivity.class)
                .addActivityTag("venue")
                .addFragmentTag(fragmentTag)
                .addFragmentBundle(b)
                .startActivity();
    }

    /**
     * The only VenueDetailsActivity launch that waits for a result, under LOCATION_MAP; the map
     * travels as text under "map" when not null.
     */
    public void startVenueDetailsActivity(String fragmentTag,MapModel map){
        Bundle b = new Bundle();
        if(map != null){
            b.putString("map", map.toString());
        }
        Route.with(this)
                .addActivityClass(VenueDetailsActivity.class)
                .addActivityTag("venue")
                .addFragmentTag(fragmentTag)
                .addFragmentBundle(b)
                .startActivityResult(LOCATION_MAP);
    }

    /**
     * The event screen also uses activity tag "venue" and the same optional "venue" entry.
     */
    public void startVenueEventActivity(String fragmentTag,VenueModel venue){
        Bundle b = new Bundle();
        if(venue != null){
            b.putString("venue", venue.toString());
        }
        Route.with(this)
                .addActivityClass(VenueEventActivity.class)
                .addActivityTag("venue")
                .addFragmentTag(fragmentTag)
                .addFragmentBundle(b)
                .startActivity();
    }

    public void startVenueCustomerActivity(String fragmentTag, VenueModel venueModel, boolean isCheckIn){
        // Delegates with a null customer, so only "is_request" and possibly "venue" are written.
        startVenueCustomerActivity(fragmentTag, venueModel, null, isCheckIn);
    }

    /**
     * isCheckIn is stored under "is_request" and is always present; each model is written only
     * when non-null. The result comes back under CUSTOMER_CODE.
     */
    public void startVenueCustomerActivity(String fragmentTag, VenueModel venueModel, CustomerModel customerModel, boolean isCheckIn){
        Bundle b = new Bundle();
        b.putBoolean("is_request", isCheckIn);

        if(venueModel != null){
            b.putString("venue", venueModel.toString());
        }

        if(customerModel != null){
            b.putString("customer", customerModel.toString());
        }

        Route.with(this)
                .addActivityClass(VenueCustomerActivity.class)
                .addActivityTag("customer")
                .addFragmentTag(fragmentTag)
                .addFragmentBundle(b)
                .startActivityResult(CUSTOMER_CODE);

    }

    /**
     * Customer-only variant: "is_request" is fixed to false and no venue is sent, still returning
     * under CUSTOMER_CODE.
     */
    public void startVenueCustomerActivity(String fragmentTag, CustomerModel customerModel){
        Bundle b = new Bundle();
        b.putBoolean("is_request", false);

        if(customerModel != null){
            b.putString("customer", customerModel.toString());
        }

        Route.with(this)
                .addActivityClass(VenueCustomerActivity.class)
                .addActivityTag("customer")
                .addFragmentTag(fragmentTag)
                .addFragmentBundle(b)
                .startActivityResult(CUSTOMER_CODE);

    }

    /**
     * Starts the menu screen right away; startVenuMenuSelectActivityForResult builds the same
     * route but returns the Intent instead.
     */
    public void startVenueMenuActivity(String fragmentTag, VenueModel venueModel) {
        Bundle b = new Bundle();

        if(venueModel != null){
            b.putString("venue", venueModel.toString());
        }

        Route.with(this)
                .addActivityClass(VenueMenuActivity.class)
                .addActivityTag("menu")
                .addFragmentTag(fragmentTag)
                .addFragmentBundle(b)
                .startActivity();
    }

    /**
     * Returns the Intent without starting it, so the caller chooses how and with which request
     * code to launch it. A fresh VenueModel carrying only the id is serialized, so for venueId 12
     * the "venue" text describes a model with id 12 and every other field as a new VenueModel has
     * it; "selected_menu_json" is written even when null.
     */
    public Intent startVenuMenuSelectActivityForResult(String fragmentTag, int venueId, String selectedMenuJson) {
        Bundle b = new Bundle();
        VenueModel venueModel = new VenueModel();
        venueModel.id = venueId;
        b.putString("venue", venueModel.toString());
        b.putString("selected_menu_json", selectedMenuJson);

        return Route.with(this)
                .addActivityClass(VenueMenuActivity.class)
                .addActivityTag("menu")
                .addFragmentTag(fragmentTag)
                .addFragmentBundle(b)
                .getIntent();
    }

    public void startVenuePerformanceActivity(String fragmentTag, VenueModel venueModel){
        // Fills id with 0 and name with the empty string, so the performance screen always finds
        // both keys.
        startVenuePerformanceActivity( fragmentTag,  venueModel,  0,  "");
    }

    public void startVenuePerformanceActivity(String fragmentTag, VenueModel venueModel, int id, String name){
        Bundle b = new Bundle();

        if(venueModel != null){
            b.putString("venue", venueModel.toString());
        }

        b.putInt("id", id);
        b.putString("name", name);

        Route.with(this)
                .addActivityClass(VenuePerformanceActivity.class)
                .addActivityTag("performance")
                .addFragmentTag(fragmentTag)
                .addFragmentBundle(b)
                .startActivity();
    }

    public void startVenueSettingsActivity(String fragmentTag){
        // Falls back to venue id 0; the "id" key is still written.
        startVenueSettingsActivity(fragmentTag, 0);
    }

    public void startVenueSettingsActivity(String fragmentTag,int venueId){
        Bundle b = new Bundle();
        b.putInt("id", venueId);
        Route.with(this)
                .addActivityClass(VenueSettingsActivity.class)
                .addActivityTag("venue_settings")
                .addFragmentTag(fragmentTag)
                .addFragmentBundle(b)
                .startActivity();
    }

    public void startReviewActivity(String fragmentTag, int reviewId) {
        Bundle b = new Bundle();
        // The id is always written; no model variant exists for reviews.
        b.putInt("review_id", reviewId);

        Route.with(this)
                .addActivityClass(ReviewActivity.class)
                .addActivityTag("review")
                .addFragmentTag(fragmentTag)
                .addFragmentBundle(b)
                .startActivity();
    }

    /**
     * The scanner screen reuses activity tag "main"; the guest list goes as text under
     * "guest_list" only when not null.
     */
    public void startVenueScannerActivity(String fragmentTag, GuestListModel guestListModel) {
        Bundle b = new Bundle();

        if (guestListModel != null) {
            b.putString("guest_list", guestListModel.toString());
        }

        Route.with(this)
                .addActivityClass(VenueScannerActivity.class)
                .addActivityTag("main")
                .addFragmentTag(fragmentTag)
                .addFragmentBundle(b)
                .startActivity();
    }

    /**
     * Keys here are upper-case "INTENT_IMAGES" and "INTENT_STARTING_INDEX", unlike the lower-case
     * keys elsewhere, so a reader must use these exact names; a null images array is stored as
     * null.
     */
    public void startViewLargeImageActivity(String fragmentTag, String[] images, int
            startingIndex) {
        Bundle b = new Bundle();
        b.putStringArray("INTENT_IMAGES", images);
        b.putInt("INTENT_STARTING_INDEX", startingIndex);
        Route.with(this)
                .addActivityClass(ViewLargeImageActivity.class)
                .addActivityTag("view_large_image")
                .addFragmentTag(fragmentTag)
                .addFragmentBundle(b)
                .startActivity();
    }

    // ----------------------------------------------------------------------------
    //Order
    public void startOrderMenuActivity(String fragmentTag, int venueId, int receiptId){
        // Keys are camelCase "venueId" and "receiptId", which differ from the "venue_id" and
        // "receipt_id" spellings used by the custody and sales-report helpers.
        Bundle b = new Bundle();
        b.putInt("venueId",venueId);
        b.putInt("receiptId",receiptId);
        Route.with(this)
                .addActivityClass(OrderActivity.class)
                .addActivityTag("order")
                .addFragmentBundle(b)
                .addFragmentTag(fragmentTag)
                .startActivity();
    }

    // ----------------------------------------------------------------------------
    //Bottle Custody
    public void startBottleCustodyVenueActivity(String fragmentTag, int venueId){
        // Every bottle-custody helper targets BottleCustodyActivity with tag "bottle_custody";
        // they differ only in fragment tag and bundle entries, this one carrying just "venue_id".
        Bundle b = new Bundle();
        b.putInt("venue_id", venueId);
        Route.with(this)
                .addActivityClass(BottleCustodyActivity.class)
                .addActivityTag("bottle_custody")
                .addFragmentBundle(b)
                .addFragmentTag(fragmentTag)
                .startActivity();
    }

    public void startBottleCustodyUserActivity(String fragmentTag, int venueId, UserModel userModel){
        Bundle b = new Bundle();
        b.putInt("venue_id", venueId);

        // With a null userModel only "venue_id" is sent.
        if(userModel != null) {
            b.putString("user_model", userModel.toString());
        }

        Route.with(this)
                .addActivityClass(BottleCustodyActivity.class)
                .addActivityTag("bottle_custody")
                .addFragmentTag(fragmentTag)
                .addFragmentBundle(b)
                .startActivity();
    }

    /**
     * "showDetailsAfterCustody" is always true here, and qr goes under "bottle_qr" even when null.
     */
    public void startBottleCustodyCreateBottle(String fragmentTag, int venueId, String qr){
        Bundle b = new Bundle();
        b.putInt("venue_id", venueId);
        b.putBoolean("showDetailsAfterCustody",true);
        b.putString("bottle_qr", qr);
        Route.with(this)
                .addActivityClass(BottleCustodyActivity.class)
                .addActivityTag("bottle_custody")
                .addFragmentTag(fragmentTag)
                .addFragmentBundle(b)
                .startActivity();
    }

    public void startBottleCustodyBottleActivity(String fragmentTag, BottleCustodyModel bottle){
        Bundle b = new Bundle();
        // bottle must not be null: toString() is called on it directly, unlike the model helpers
        // that check first, so null throws NullPointerException.
        b.putString("bottle_custody_model", bottle.toString());
        Route.with(this)
                .addActivityClass(BottleCustodyActivity.class)
                .addActivityTag("bottle_custody")
                .addFragmentTag(fragmentTag)
                .addFragmentBundle(b)
                .startActivity();
    }

    /**
     * Sends both ids; getBottleCustodyBottleActivity sends only "bottle_id".
     */
    public void startBottleCustodyBottleActivity(String fragmentTag, int venueId, int bottleId){
        Bundle b = new Bundle();
        b.putInt("venue_id", venueId);
        b.putInt("bottle_id", bottleId);
        Route.with(this)
                .addActivityClass(BottleCustodyActivity.class)
                .addActivityTag("bottle_custody")
                .addFragmentTag(fragmentTag)
                .addFragmentBundle(b)
                .startActivity();
    }

    /**
     * Builds the same route as startBottleCustodyBottleActivity(model) but returns the Intent for
     * the caller to launch; bottle must again be non-null.
     */
    public Intent getBottleCustodyActivity(String fragmentTag, BottleCustodyModel bottle){
        Bundle b = new Bundle();
        b.putString("bottle_custody_model", bottle.toString());
        return Route.with(this)
                .addActivityClass(BottleCustodyActivity.class)
                .addActivityTag("bottle_custody")
                .addFragmentTag(fragmentTag)
                .addFragmentBundle(b)
                .getIntent();
    }

    /**
     * Returned Intent carries only "venue_id", matching startBottleCustodyVenueActivity.
     */
    public Intent getBottleCustodyActivity(String fragmentTag, int venueId){
        Bundle b = new Bundle();
        b.putInt("venue_id", venueId);
        return Route.with(this)
                .addActivityClass(BottleCustodyActivity.class)
                .addActivityTag("bottle_custody")
                .addFragmentTag(fragmentTag)
                .addFragmentBundle(b)
                .getIntent();
    }

    /**
     * Carries only "bottle_id", with no "venue_id", unlike the start variant that takes both.
     */
    public Intent getBottleCustodyBottleActivity(String fragmentTag, int bottleId){
        Bundle b = new Bundle();
        b.putInt("bottle_id", bottleId);
        return Route.with(this)
                .addActivityClass(BottleCustodyActivity.class)
                .addActivityTag("bottle_custody")
                .addFragmentTag(fragmentTag)
                .addFragmentBundle(b)
                .getIntent();
    }

    // ----------------------------------------------------------------------------
    //QRScanner
    public void startQRScannerActivity(){
        // Sets no tags or bundle and waits for a result under the literal 2000, which differs from
        // all three named request codes.
        Route.with(this)
                .addActivityClass(QRScannerActivity.class)
                .startActivityResult(2000);
    }

    // ----------------------------------------------------------------------------
    //VenueSalesReport
    public void startVenueSalesReportActivity(String fragmentTag, VenueModel venueModel){
        // The venue goes under "venue_model" here, not "venue" as in the venue screens, and is
        // omitted when null.
        Bundle b = new Bundle();
        if(venueModel != null) {
            b.putString("venue_model", venueModel.toString());
        }

        Route.with(this)
                .addActivityClass(VenueSalesReportActivity.class)
                .addActivityTag("sales")
                .addFragmentTag(fragmentTag)
                .addFragmentBundle(b)
                .startActivity();
    }

    public void startVenueSalesReportActivity(String fragmentTag, SalesReportModel model){
        Bundle b = new Bundle();
        if(model != null) {
            // Omitted when model is null, leaving an empty bundle.
            b.putString("sales_report_model", model.toString());
        }

        Route.with(this)
                .addActivityClass(VenueSalesReportActivity.class)
                .addActivityTag("sales")
                .addFragmentTag(fragmentTag)
                .addFragmentBundle(b)
                .startActivity();
    }

    public void startVenueSalesReportActivity(String fragmentTag, int receiptId){
        Bundle b = new Bundle();
        // Spelled "receipt_id", unlike "receiptId" in startOrderMenuActivity.
        b.putInt("receipt_id", receiptId);

        Route.with(this)
                .addActivityClass(VenueSalesReportActivity.class)
                .addActivityTag("sales")
                .addFragmentTag(fragmentTag)
                .addFragmentBundle(b)
                .startActivity();
    }

    /**
     * The channel URL goes into the activity bundle rather than a fragment bundle, and no fragment
     * tag is set.
     */
    public void startGroupChatActivity(String channelUrl) {
        Bundle b = new Bundle();
        b.putString("channel_url", channelUrl);
        Route.with(this)
                .addActivityClass(GroupChatActivity.class)
                .addActivityTag("group_chat")
                .addActivityBundle(b)
                .startActivity();
    }
    /**
     * Starts two activities in a row, the reservation screen on its "details" fragment and then
     * group chat, so chat is started last and sits on top with the details screen under it. The
     * same Bundle object is passed to both, as the fragment bundle of the first and the activity
     * bundle of the second.
     */
    public void startGroupChatActivityAndDetails(String channelUrl) {
        Bundle b = new Bundle();
        b.putString("channel_url", channelUrl);
        // Return to details
        Route.with(this)
                .addActivityClass(VenueTableReservationActivity.class)
                .addActivityTag("reservation")
                .addFragmentTag("details")
                .addFragmentBundle(b)
                .startActivity();

        // Add group chat
        Route.with(this)
                .addActivityClass(GroupChatActivity.class)
                .addActivityTag("group_chat")
                .addActivityBundle(b)
                .startActivity();
    }

    /**
     * Like the sales report venue variant, the venue goes under "venue_model" and is skipped when
     * null.
     */
    public void startClosingInfoActivity (String fragmentTag, VenueModel model){
        Bundle b = new Bundle();
        if(model != null) {
            b.putString("venue_model", model.toString());
        }

        Route.with(this)
                .addActivityClass(VenueClosingInfoActivity.class)
                .addActivityTag("closing_info")
                .addFragmentTag(fragmentTag)
                .addFragmentBundle(b)
                .startActivity();
    }
}
