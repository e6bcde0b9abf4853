/*
 * Tests the owner's notification list: tapping an entry must mark it read in the server's store
 * and open the screen that matches its type. It uses MainJobTest's open and row helpers to reach
 * the notifications tab and find an entry by its text.
 */
package live.gem.coreapp.android.fragment.venue_owner.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;

import live.gem.coreapp.AppRun;
import live.gem.coreapp.R;
import live.gem.coreapp.android.fragment.venue_owner.reservation.ReservationDetailsFragment;
import stub.server.J;

public class NotificationJobTest extends AppRun {

    @Test
    public void aNotificationIsMarkedReadAndOpensItsScreen() throws Exception {
        Activity main = AppRun.signIn("owner", "owner123");
        MainJobTest.open(main, 3);
        MainJobTest.row(main.findViewById(R.id.defaultRV), "Aiman Rahman booked T1 at Skybar KL for tonight.").performClick();
        // The store's is_read flag for notification 1 is awaited before the started activity is
        // taken.
        AppRun.waitUntil(() -> server.store.get("notifications", 1).get("is_read").getAsBoolean());
        Activity details = AppRun.next();

        assertTrue(AppRun.showing(details) instanceof ReservationDetailsFragment);
        // The reservation screen receives the notification's reference as the int "id" in
        // fragment_bundle.
        assertEquals(1, details.getIntent().getBundleExtra("fragment_bundle").getInt("id"));
    }

    /** A bottle notification's reference is "venue|bottle", as in the push. */
    @Test
    public void aBottleNotificationOpensThatBottle() throws Exception {
        // The row is inserted before signIn, so the list the app fetches after sign-in already
        // contains it. It is already read, so this test covers only the route taken from its
        // reference.
        server.store.insert("notifications", J.obj("user_id", 1, "code", "NTF-0099", "type", "BOTTLE_DETAILS", "is_read", true,
                "content", "Bombay Sapphire of Kevin Ong is now in custody.", "reference_id", "2|5", "created_at", "2099-01-01 00:00:00"));
        Activity main = AppRun.signIn("owner", "owner123");
        MainJobTest.open(main, 3);
        MainJobTest.row(main.findViewById(R.id.defaultRV), "Bombay Sapphire of Kevin Ong is now in custody.").performClick();
        Activity custody = AppRun.next();

        // The custody screen counts as opened once its bottle name label shows the bottle from the
        // reference.
        AppRun.waitUntil(() -> MainJobTest.text(custody.getWindow().getDecorView(), R.id.bottleNameTXT).equals("Bombay Sapphire"));
    }
}
