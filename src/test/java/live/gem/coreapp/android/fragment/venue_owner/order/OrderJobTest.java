/*
 * Tests the owner's order screen: the list with its sort and search, an order that arrives live
 * after the screen was paused, an order's items being delivered on this device and from another
 * one, and the receipt. The orders helper builds the activity with Robolectric from the intent the
 * dashboard started, so each test holds an ActivityController it can pause and resume. The post
 * helper sends requests as another user with a token from the store. pauseAndResume follows the
 * subscriber count of the realtime channel "menuorder.1" so that live changes are posted only once
 * the screen is listening again.
 */
package live.gem.coreapp.android.fragment.venue_owner.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import live.gem.coreapp.AppRun;
import live.gem.coreapp.R;
import live.gem.coreapp.android.activity.venue_owner.OrderActivity;
import live.gem.coreapp.android.activity.venue_owner.VenueMainActivity;
import live.gem.coreapp.android.activity.venue_owner.VenueSalesReportActivity;
import live.gem.coreapp.android.adapter.OrderDetailsRecyclerViewAdapter;
import live.gem.coreapp.android.adapter.OrderListRecyclerViewAdapter;
import stub.server.J;

public class OrderJobTest extends AppRun {

    /** The owner's order screen for Skybar KL, opened from the dashboard, with its controller. */
    private ActivityController<OrderActivity> orders() throws Exception {
        Activity main = AppRun.signIn("owner", "owner123");
        AppRun.waitUntil(() -> ((VenueMainActivity) main).getVenueId() == 1);
        AppRun.click(main, R.id.orderBTN);
        // The screen is built from the next started intent instead of through AppRun.next, so the
        // test keeps the controller. setup() takes the activity through create, start and resume.
        return Robolectric.buildActivity(OrderActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
    }

    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.defaultRV);
    }

    /** A request as another app of the user sends it (the customer's app, a second staff device). */
    private void post(int userId, String path, String json) throws Exception {
        // The path is appended to server.url() exactly as given.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        // The bearer token is issued by the store for the given user row, so the server treats the
        // request as that user, 6 in the list test and 1 in the details test.
        c.setRequestProperty("Authorization", "Bearer " + server.store.issueToken(server.store.get("users", userId)));
        c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        // Reading the input stream completes the request. HttpURLConnection throws an IOException
        // there on an error status, and otherwise the JSON reply's "status" must be true.
        assertTrue(J.b(J.parse(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject(), "status"));
    }

    /** The screen off until its live channel is closed, then on again until it listens again. */
    private void pauseAndResume(ActivityController<OrderActivity> screen) throws Exception {
        // One subscriber is awaited before the pause, so the later drop to 0 can only come from
        // the pause.
        AppRun.waitUntil(() -> server.store.realtime.subscribers("menuorder.1") == 1);
        screen.pause();
        AppRun.waitUntil(() -> server.store.realtime.subscribers("menuorder.1") == 0);
        // The screen stays paused for 500 ms before it is resumed.
        Thread.sleep(500);
        screen.resume();
        // Callers post only after the resumed screen is subscribed again.
        AppRun.waitUntil(() -> server.store.realtime.subscribers("menuorder.1") == 1);
    }

    private static String names(RecyclerView rv) {
        StringBuilder b = new StringBuilder();
        // The adapter's items give their receipt_id in list order, joined with spaces and trimmed.
        // For example, ids 1, 2 and 6 give "1 2 6", and an empty list gives "".
        for (Object o : ((OrderListRecyclerViewAdapter) rv.getAdapter()).getData())
            b.append(((live.gem.coreapp.data.model.api.OrderModel) o).receipt_id).append(' ');
        return b.toString().trim();
    }

    @Test
    public void theOrdersListSortAndSearchAndANewOrderArrivesLiveAfterAPause() throws Exception {
        ActivityController<OrderActivity> screen = orders();
        Activity a = screen.get();
        RecyclerView rv = list(a);
        assertTrue(AppRun.showing(a) instanceof OrderListFragment);
        AppRun.waitUntil(() -> rv.getAdapter().getItemCount() == 3);
        assertEquals("1 2 6", names(rv));

        // The row is changed while holding the store's monitor, which the other store reads in
        // these tests also lock. With booking detail 18 at 0 served, the second sort choice must
        // order the list as "1 6 2".
        synchronized (server.store) {
            server.store.get("booking_details", 18).addProperty("qty_served", 0);
        }
        AppRun.click(a, R.id.sortTXT);
        PopupMenu sort = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's listener is called directly with the menu's second item, with no tap on the
        // popup.
        shadowOf(sort).getOnMenuItemClickListener().onMenuItemClick(sort.getMenu().getItem(1));
        AppRun.waitUntil(() -> names(rv).equals("1 6 2"));

        AppRun.type(a, R.id.searchET, "daniel");
        AppRun.waitUntil(() -> names(rv).equals("2"));
        // Clearing the search must bring back all 3 orders.
        AppRun.type(a, R.id.searchET, "");
        AppRun.waitUntil(() -> rv.getAdapter().getItemCount() == 3);

        // the screen goes off and on again; a customer then orders at their table
        pauseAndResume(screen);
        // User 6 orders 2 of menu 2 for booking 3. The new order then has to appear at position 0
        // with status "Pending", making 4 rows.
        post(6, "api/booking/menu-order-create.json", "{\"booking_id\":3,\"orders\":[{\"menu_id\":2,\"qty\":2}]}");
        AppRun.waitUntil(() -> rv.getAdapter().getItemCount() == 4);
        assertEquals("Aiman Rahman", ((OrderListRecyclerViewAdapter) rv.getAdapter()).getItem(0).customer_name);
        assertEquals("Pending", ((OrderListRecyclerViewAdapter) rv.getAdapter()).getItem(0).order_status);
    }

    @Test
    public void anOrderOpensItsItemsAreDeliveredHereAndElsewhereAndItsReceiptOpens() throws Exception {
        ActivityController<OrderActivity> screen = orders();
        Activity a = screen.get();
        RecyclerView rv = list(a);
        AppRun.waitUntil(() -> rv.getAdapter().getItemCount() == 3);
        // findViewHolderForAdapterPosition returns null for a position that has no laid-out
        // holder, so pass(100) runs before the row is read.
        AppRun.pass(100);
        // The click goes to the row's adapterCON view, not to itemView.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.adapterCON).performClick();
        AppRun.pass(0);

        assertTrue(AppRun.showing(a) instanceof OrderDetailsFragment);
        RecyclerView items = list(a);
        OrderDetailsRecyclerViewAdapter adapter = (OrderDetailsRecyclerViewAdapter) items.getAdapter();
        AppRun.waitUntil(() -> adapter.getItemCount() == 3);
        assertEquals("Aiman Rahman", ((TextView) a.findViewById(R.id.nameTXT)).getText().toString());
        assertEquals("Pending", ((TextView) a.findViewById(R.id.statusTXT)).getText().toString());
        assertEquals("Heineken Bucket", adapter.getItem(0).menu_name);

        AppRun.pass(100);
        items.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.checkboxIV).performClick();
        // Ticking the first item's checkbox must mark item 5 "Fulfilled" and set its qty_served in
        // the store to 1.
        AppRun.waitUntil(() -> "Fulfilled".equals(adapter.getObjectById(5).status));
        assertEquals(1, J.i(server.store.get("booking_details", 5), "qty_served"));

        // after the screen was off, another staff member marks the last item from their device
        pauseAndResume(screen);
        post(1, "api/booking/delivered-order.json", "{\"booking_detail_id\":6}");
        // The header status, not a single item, has to read "Fulfilled" once booking detail 6 is
        // delivered from the other device.
        AppRun.waitUntil(() -> "Fulfilled".equals(((TextView) a.findViewById(R.id.statusTXT)).getText().toString()));

        AppRun.click(a, R.id.activityIconBTN);
        Activity receipt = AppRun.next();
        assertTrue(receipt instanceof VenueSalesReportActivity);
        AppRun.waitUntil(() -> "Aiman Rahman".equals(((TextView) receipt.findViewById(R.id.customerNameTV)).getText().toString()));
        // The receipt opens on the customer's name, and its grand total must read exactly "RM
        // 279.55".
        assertEquals("RM 279.55", ((TextView) receipt.findViewById(R.id.grandTotalTV)).getText().toString());
    }
}
