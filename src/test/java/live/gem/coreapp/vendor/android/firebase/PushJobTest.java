/*
 * Checks push handling in MyFirebaseMessagingService. tap() builds a data message and hands it to
 * a freshly created service. It finds the notification the service posted by its title in
 * Robolectric's NotificationManager shadow, then starts the last intent its tap would fire.
 * opens() then checks the activity and, when given, the fragment shown. The first test walks each
 * push type to its screen, the second checks that a new FCM token is written to the server store,
 * and both sign in as the owner first.
 */
package live.gem.coreapp.vendor.android.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import live.gem.coreapp.AppRun;
import live.gem.coreapp.android.activity.LoadingActivity;
import live.gem.coreapp.android.activity.chat.GroupChatActivity;
import live.gem.coreapp.android.activity.venue_owner.BottleCustodyActivity;
import live.gem.coreapp.android.activity.venue_owner.OrderActivity;
import live.gem.coreapp.android.activity.venue_owner.VenueMainActivity;
import live.gem.coreapp.android.activity.venue_owner.VenueTableReservationActivity;
import live.gem.coreapp.android.fragment.loading.LoadingFragment;
import live.gem.coreapp.android.fragment.venue_owner.bottle_custody.CustodyDetailsFragment;
import live.gem.coreapp.android.fragment.venue_owner.main.VenueDashboardFragment;
import live.gem.coreapp.android.fragment.venue_owner.order.OrderDetailsFragment;
import live.gem.coreapp.android.fragment.venue_owner.reservation.ReservationDetailsFragment;

public class PushJobTest extends AppRun {

    private static MyFirebaseMessagingService service() {
        // Robolectric builds and creates a new service instance on each call, so no service state
        // carries from one push to the next.
        return Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
    }

    /** A push of the type arrives; its notification is tapped; the screen it opens. */
    private static Activity tap(String type, String referenceId) throws Exception {
        Map<String, String> data = new HashMap<>();
        data.put("type", type);
        data.put("title", "About " + type);
        data.put("body", "Something happened.");
        data.put("reference_id", referenceId);
        // RemoteMessage.Builder needs a destination address; everything the test sends travels in
        // the data map.
        service().onMessageReceived(new RemoteMessage.Builder("gem@fcm.example").setData(data).build());

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = null;
        // Notifications pile up across tap() calls within one test, so the match is by title; if
        // several match, the last one listed wins.
        for (Notification n : shadowOf(manager).getAllNotifications())
            if (("About " + type).equals(n.extras.getString(Notification.EXTRA_TITLE))) shown = n;
        assertNotNull("no notification for " + type, shown);
        // A PendingIntent for activities can hold a back stack of intents, and the last one ends
        // up on top, so that is the one started.
        Intent[] opens = shadowOf(shown.contentIntent).getSavedIntents();
        return AppRun.start(opens[opens.length - 1]);
    }

    private static void opens(Class<? extends Activity> screen, Class<? extends Fragment> fragment, Activity opened) {
        assertEquals(screen, opened.getClass());
        // A null fragment checks only the activity, as for the chat push below.
        if (fragment != null) assertTrue(fragment.isInstance(AppRun.showing(opened)));
    }

    @Test
    public void eachPushIsShownAndItsTapOpensItsScreen() throws Exception {
        AppRun.signIn("owner", "owner123");

        opens(VenueMainActivity.class, VenueDashboardFragment.class, tap("USER", "1"));
        opens(VenueTableReservationActivity.class, ReservationDetailsFragment.class, tap("BOOKING_DETAILS", "1|1"));
        opens(BottleCustodyActivity.class, CustodyDetailsFragment.class, tap("BOTTLE_DETAILS", "1|1"));
        for (String order : new String[]{"ORDER_MADE", "ORDER_DELIVERED", "SINGLE_ORDER_DELIVERED"})
            opens(OrderActivity.class, OrderDetailsFragment.class, tap(order, "1|1"));
        opens(GroupChatActivity.class, null, tap("SENDBIRD_MESSAGE_RECEIVED", "1|sendbird_group_channel_1_a1b2c3d4"));
        opens(LoadingActivity.class, LoadingFragment.class, tap("VENUE_REVIEW_CREATED", "1|1"));
    }

    @Test
    public void aNewPushTokenReachesTheServer() throws Exception {
        AppRun.signIn("owner", "owner123");

        service().onNewToken("fcm-token-1");

        // The token reaches the server asynchronously, so the test polls the store until the users
        // row with id 1 has device_reg_id.
        AppRun.waitUntil(() -> server.store.get("users", 1).has("device_reg_id"));
        assertEquals("fcm-token-1", server.store.get("users", 1).get("device_reg_id").getAsString());
    }
}
