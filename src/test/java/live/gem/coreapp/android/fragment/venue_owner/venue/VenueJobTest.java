/*
 * Robolectric tests of the owner's venue list: signing in, opening the Venue tab, opening a
 * venue's menu grid, and the create-venue form. The static helpers venueTab, tapRow, pick and
 * message are also called from ClosingInfoJobTest and FloorPlanJobTest, so the steps they take
 * (sign in, click the tab, wait for a row, then tap) are the route those tests use as well.
 * Results are checked both on screen and in server.store, the stub backend reached through the
 * AppRun base class.
 */
package live.gem.coreapp.android.fragment.venue_owner.venue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.List;

import live.gem.coreapp.AppRun;
import live.gem.coreapp.R;
import live.gem.coreapp.android.activity.venue_owner.VenueActivity;
import live.gem.coreapp.android.activity.venue_owner.VenueClosingInfoActivity;
import live.gem.coreapp.android.dialog.ConfirmationDialog;

public class VenueJobTest extends AppRun {

    /** Signs in and opens the Venue tab of the main menu; the main activity. */
    public static Activity venueTab(String user, String password) throws Exception {
        Activity main = AppRun.signIn(user, password);
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.menuHLV)).getChildAt(0)).getChildAt(0).performClick();
        AppRun.pass(0);
        return main;
    }

    /** Waits for a row of the list and taps it. */
    public static void tapRow(Activity activity, int listId, int position) throws Exception {
        RecyclerView list = activity.findViewById(listId);
        // findViewHolderForAdapterPosition returns null until the row is bound and laid out, so a
        // tap right after the list opens would fail without this wait.
        AppRun.waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        AppRun.pass(0);
    }

    /** Picks the item with that id in the popup menu shown last. */
    public static void pick(int id) throws InterruptedException {
        // Settling first lets the popup opened by the caller's click become the latest one before
        // it is fetched.
        AppRun.settle();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The item's listener is called directly with the item of that id; Menu.findItem returns
        // null for an id the menu lacks, and the listener then receives null.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(id));
    }

    /** The message of the confirmation dialog a fragment shows, once it shows one. */
    public static String message(Fragment host) throws Exception {
        // Looks up the dialog by ConfirmationDialog.TAG through AppRun's two-argument message,
        // which does the waiting.
        return message(host, ConfirmationDialog.TAG);
    }

    static List<String> entries(Activity menu) throws Exception {
        RecyclerView grid = menu.findViewById(R.id.defaultRV);
        // Every adapter item must have a child view before reading, or the list would be cut
        // short; this only holds when the grid can show all its items at once.
        AppRun.waitUntil(() -> grid.getChildCount() == grid.getAdapter().getItemCount());
        List<String> names = new ArrayList<>();
        // Names are collected in child order, which gives strings such as "[EDIT FLOOR PLAN]" for
        // floor staff.
        for (int n = 0; n < grid.getChildCount(); n++) names.add(((TextView) grid.getChildAt(n).findViewById(R.id.nameTXT)).getText().toString());
        return names;
    }

    @Test
    public void anOwnerOpensAVenuesMenuWithEveryEntryAndReachesClosingInfo() throws Exception {
        Activity main = venueTab("owner", "owner123");
        tapRow(main, R.id.defaultRV, 0);
        Activity menu = AppRun.next();

        assertTrue(AppRun.showing(menu) instanceof VenueMenuFragment);
        assertEquals("Skybar KL", ((TextView) menu.findViewById(R.id.activityTitleTXT)).getText().toString());
        // The owner account sees all seven entries, so position 6 tapped below is CLOSING INFO.
        assertEquals("[EDIT FLOOR PLAN, MENU, EVENTS, PERFORMANCE, CUSTOMER, SALES, CLOSING INFO]", entries(menu).toString());
        tapRow(menu, R.id.defaultRV, 6);
        assertTrue(AppRun.next() instanceof VenueClosingInfoActivity);
    }

    @Test
    public void floorStaffSeeOnlyTheFloorPlan() throws Exception {
        tapRow(venueTab("floor", "floor123"), R.id.defaultRV, 0);
        // Floor staff get a single entry from the same venue row.
        assertEquals("[EDIT FLOOR PLAN]", entries(AppRun.next()).toString());
    }

    @Test
    public void aVenueIsCreatedOnceItHasAName() throws Exception {
        Activity main = venueTab("owner", "owner123");
        AppRun.click(main, R.id.addBTN);
        Activity create = AppRun.next();
        assertTrue(create instanceof VenueActivity);
        Fragment form = AppRun.showing(create);
        assertTrue(form instanceof VenueCreateFragment);

        AppRun.click(create, R.id.typeTXT);
        // Popup item id 2 of the type menu is the one stored as "bar", as asserted at the end.
        pick(2);
        AppRun.click(create, R.id.submitBTN);
        // Submitting without a name reports the same text twice, as the dialog message and as the
        // field's error.
        assertEquals("The name field is required.", message(form));
        assertEquals("The name field is required.", ((TextView) create.findViewById(R.id.nameET)).getError().toString());

        AppRun.type(create, R.id.nameET, "Velvet Room");
        AppRun.click(create, R.id.submitBTN);
        // The store is read only after the screen closes, since the venue is saved before the
        // activity finishes.
        AppRun.waitUntil(create::isFinishing);
        JsonObject venue = server.store.first("venues", "venue_name", "Velvet Room");
        assertEquals("bar", venue.get("type").getAsString());
        // Creating the venue also links user 1 to the new venue id with the venue_owner role.
        assertEquals("venue_owner", server.store.roleAt(server.store.get("users", 1), venue.get("id").getAsInt()));
    }
}
