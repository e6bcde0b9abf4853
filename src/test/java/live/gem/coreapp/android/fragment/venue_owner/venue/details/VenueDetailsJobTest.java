/*
 * Robolectric tests that drive the owner's venue-details screens against the stub RestServer and
 * then read the venue it stored. Each test signs in as the owner and opens a screen, either
 * through a details route ("details" or "option") or through the create flow. It then types and
 * clicks through the views with AppRun helpers and waits for the activity to finish before reading
 * `server.store`, because the save lands only once the screen closes. The Geocoder shadow answers
 * address lookups with fixed coordinates, so the map picker resolves an address with no network.
 */
package live.gem.coreapp.android.fragment.venue_owner.venue.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import live.gem.coreapp.AppRun;
import live.gem.coreapp.R;
import live.gem.coreapp.android.dialog.TimeDialog;
import live.gem.coreapp.android.fragment.venue_owner.venue.VenueJobTest;
import live.gem.coreapp.android.route.RouteActivity;
import live.gem.coreapp.data.model.api.VenueModel;
import stub.server.J;
import stub.server.Render;
import stub.server.RestServer;

/**
 * Registering the shadow here replaces every Geocoder used during these tests, including the one
 * the map picker creates.
 */
@Config(shadows = VenueDetailsJobTest.ShadowGeocoder.class)
public class VenueDetailsJobTest extends AppRun {

    /** The device's geocoder: it knows where Bukit Bintang is. */
    @Implements(Geocoder.class)
    public static class ShadowGeocoder {
        /**
         * Ignores `max` and returns either one Address or none. For "Jalan Bukit Bintang" it
         * returns an address at 3.1478, 101.7130. For any name without that exact, case-sensitive
         * phrase it returns an empty list.
         */
        @Implementation
        protected List<Address> getFromLocationName(String name, int max) {
            Address a = new Address(Locale.US);
            a.setLatitude(3.1478);
            a.setLongitude(101.7130);
            return name.contains("Bukit Bintang") ? Collections.singletonList(a) : Collections.emptyList();
        }
    }

    /** Signs in as the owner and opens a path of the venue's details route, as RouteActivity starts it. */
    Activity details(String path) throws Exception {
        RouteActivity main = (RouteActivity) AppRun.signIn("owner", "owner123");
        // The path chooses the screen: "details" is expected to show VenueDetailsFragment and
        // "option" VenueOptionFragment. The venue is built from the current store row.
        main.startVenueDetailsActivity(path, venue(server));
        // Returns the activity that the route call just started.
        return AppRun.next();
    }

    /** Skybar KL as the venue list hands it on. */
    static VenueModel venue(RestServer server) {
        // Renders store venue 1 the way the server would send it and parses that back into a
        // VenueModel, so the model matches the store's current data.
        return new VenueModel().convertFromJson(Render.venue(server.store, server.store.get("venues", 1)).toString());
    }

    /**
     * Reads the store on each call, so assertions made after a save see the saved values rather
     * than a cached copy.
     */
    JsonObject info() {
        return server.store.get("venues", 1).getAsJsonObject("info");
    }

    @Test
    public void aNewVenuesLocationIsPickedByAddressSuggestion() throws Exception {
        Activity main = VenueJobTest.venueTab("owner", "owner123");
        AppRun.click(main, R.id.addBTN);
        Activity create = AppRun.next();
        AppRun.click(create, R.id.addressTXT);
        // Peeks rather than pops, so the same intent can be passed back with the map's result.
        // AppRun.next then brings up that activity.
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        Activity map = AppRun.next();
        assertTrue(AppRun.showing(map) instanceof VenueMapFragment);
        AppRun.pass(0);

        AutoCompleteTextView address = map.findViewById(R.id.addressET);
        address.setText("Jalan Bukit Bintang");
        // Suggestions arrive asynchronously, so the test waits for exactly one entry, which comes
        // from the shadow geocoder's single match.
        AppRun.waitUntil(() -> address.getAdapter().getCount() == 1);
        assertEquals("Level 33, 88 Jalan Bukit Bintang, 55100 Kuala Lumpur, Wilayah Persekutuan, Malaysia", address.getAdapter().getItem(0));
        // onItemClick needs an AdapterView. A throwaway ListView carrying the field's adapter
        // stands in for the popup, and the listener is called directly for position 0.
        ListView suggestions = new ListView(map);
        suggestions.setAdapter(address.getAdapter());
        address.getOnItemClickListener().onItemClick(suggestions, null, 0, 0);
        AppRun.pass(0);
        AppRun.click(map, R.id.doneBTN);
        assertTrue(map.isFinishing());

        // Hands the map's result code and intent to the create activity under the peeked request;
        // without this, addressTXT would never be filled.
        shadowOf(create).receiveResult(asked, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        // The field shows the coordinates as printed doubles, so 101.7130 appears as "101.713".
        assertEquals("3.1478, 101.713", text(create, R.id.addressTXT));
        AppRun.type(create, R.id.nameET, "Velvet Room");
        AppRun.click(create, R.id.submitBTN);
        AppRun.waitUntil(create::isFinishing);
        JsonObject venue = server.store.first("venues", "venue_name", "Velvet Room").getAsJsonObject("info");
        assertEquals(3.1478, J.d(venue, "geo_lat"), 1e-9);
        assertEquals(101.7130, J.d(venue, "geo_long"), 1e-9);
    }

    @Test
    public void aVenuesDetailsSettingsAndHoursAreSaved() throws Exception {
        Activity a = details("details");
        assertTrue(AppRun.showing(a) instanceof VenueDetailsFragment);
        assertEquals("Skybar KL", text(a, R.id.venueET));
        assertEquals("Malaysia", text(a, R.id.countryET));
        assertEquals("23:00", text(a, R.id.cutOffET));
        assertEquals("30", text(a, R.id.slotIntervalMinuteET));

        // These typed values go through a save. A 1 in the hour field plus the 30 already in the
        // minute field is expected to be stored as 1 × 60 + 30 = 90 minutes.
        AppRun.type(a, R.id.timeZoneET, "Asia/Singapore");
        AppRun.type(a, R.id.cutOffET, "22:30");
        AppRun.type(a, R.id.slotIntervalHourET, "1");
        ListView hours = a.findViewById(R.id.businessHourEHL);
        // Pumps 20 ms per poll until the business-hours list has built its rows.
        AppRun.waitUntil(() -> { AppRun.pass(20); return hours.getChildCount() > 0; });
        // Eight rows are expected, with Sunday at index 6. Later indexes refer to these positions.
        assertEquals(8, hours.getChildCount());
        assertEquals("Sunday", ((TextView) hours.getChildAt(6).findViewById(R.id.nameTXT)).getText().toString());
        // After this toggle, row 0 must be saved with enabled set to true.
        hours.getChildAt(0).findViewById(R.id.enableCB).performClick();
        // Opens the TimeDialog for Sunday's opening time. Setting hour 20 and pressing OK is
        // expected to give "20:00".
        hours.getChildAt(6).findViewById(R.id.openingTXT).performClick();
        AppRun.pass(0);
        DialogFragment time = (DialogFragment) ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag(TimeDialog.TAG);
        ((TimePicker) time.getDialog().findViewById(R.id.timerDP)).setHour(20);
        time.getDialog().findViewById(R.id.okBTN).performClick();
        AppRun.click(a, R.id.saveBTN);

        AppRun.waitUntil(a::isFinishing);
        assertEquals("Asia/Singapore", J.s(info(), "timezone"));
        assertEquals("22:30", J.s(info(), "default_cutoff_time"));
        assertEquals(90, J.i(server.store.get("venues", 1), "dining_slot_interval"));
        assertTrue(J.b(J.a(info(), "business_hours").get(0).getAsJsonObject(), "enabled"));
        assertEquals("20:00", J.s(J.a(info(), "business_hours").get(6).getAsJsonObject(), "opening"));
    }

    @Test
    public void aVenueHandedOnWithoutInfoIsSavedWithTheAddressTyped() throws Exception {
        RouteActivity main = (RouteActivity) AppRun.signIn("owner", "owner123");
        VenueModel bare = venue(server);
        // With no info block, the screen must still save and create the info from what is typed.
        bare.info = null;
        main.startVenueDetailsActivity("details", bare);
        Activity a = AppRun.next();
        AppRun.type(a, R.id.streetET, "1 Jalan Ampang");
        AppRun.type(a, R.id.cityET, "Kuala Lumpur");
        AppRun.click(a, R.id.saveBTN);
        // Street and city alone are rejected, and the dialog names the missing country.
        assertEquals("The country field is required.", VenueJobTest.message(AppRun.showing(a)));

        AppRun.click(a, R.id.countryET);
        // The entry at index 1 of the country list is expected to be stored as the code "MY".
        VenueJobTest.pick(1);
        AppRun.click(a, R.id.saveBTN);
        AppRun.waitUntil(a::isFinishing);
        assertEquals("1 Jalan Ampang", J.s(info(), "street_address"));
        assertEquals("MY", J.s(info(), "country"));
    }

    @Test
    public void aWrongCutOffTimeIsMarkedOnItsField() throws Exception {
        Activity a = details("details");
        // "25:00" has no valid hour. Both the dialog and the field's error must show the format
        // message, and the stored cutoff must stay at "23:00".
        AppRun.type(a, R.id.cutOffET, "25:00");
        AppRun.click(a, R.id.saveBTN);

        assertEquals("The default cutoff time must be a time (HH:mm).", VenueJobTest.message(AppRun.showing(a)));
        assertEquals("The default cutoff time must be a time (HH:mm).", ((TextView) a.findViewById(R.id.cutOffET)).getError().toString());
        assertEquals("23:00", J.s(info(), "default_cutoff_time"));
    }

    @Test
    public void aVenuesBookingOptionAndPriceAreSaved() throws Exception {
        Activity a = details("option");
        assertTrue(AppRun.showing(a) instanceof VenueOptionFragment);
        // The seeded venue is expected to open with the free-plus-package option checked.
        assertTrue(((RadioButton) a.findViewById(R.id.freePlusPrePackageCB)).isChecked());

        AppRun.click(a, R.id.chargeCON);
        // The second price field mirrors into priceET, so typing 150 there shows "150" in both.
        AppRun.type(a, R.id.price2ET, "150");
        assertEquals("150", text(a, R.id.priceET));
        AppRun.click(a, R.id.saveBTN);

        AppRun.waitUntil(a::isFinishing);
        // Picking the charge option is stored as "pre_authorized", with the price typed as its
        // amount.
        assertEquals("pre_authorized", J.s(server.store.get("venues", 1), "booking_options"));
        assertEquals(150, J.d(server.store.get("venues", 1), "pre_authorized_price"), 0);
    }
}
