/*
 * Drives a venue's sales report on Robolectric against the AppRun test server. It seeds receipts
 * into the server store, opens the report through sales(), and checks the receipt list and the
 * total label as the list pages, the day changes and a search narrows it. It also opens a receipt
 * in its own screen and recreates that screen.
 */
package live.gem.coreapp.android.fragment.venue_owner.venue.sales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.DatePicker;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.LocalDate;

import live.gem.coreapp.AppRun;
import live.gem.coreapp.R;
import live.gem.coreapp.android.activity.venue_owner.VenueSalesReportActivity;
import live.gem.coreapp.android.dialog.CalendarDialog;
import live.gem.coreapp.android.fragment.venue_owner.venue.VenueRun;

/**
 * Gives the Robolectric device a screen 1600dp tall.
 */
@Config(qualifiers = "h1600dp")
public class SalesJobTest extends AppRun {

    private static Activity sales() throws Exception {
        Activity sales = VenueRun.open("Skybar KL", "SALES");
        assertTrue(sales instanceof VenueSalesReportActivity && AppRun.showing(sales) instanceof SalesReportMainFragment);
        return sales;
    }

    private static int rows(Activity activity, int list) {
        return ((RecyclerView) activity.findViewById(list)).getAdapter().getItemCount();
    }

    @Test
    public void aDaysReceiptsPageWithTheirTotalForThePickedDayAndSearch() throws Exception {
        // Adds 100 deep copies of receipt 1 so the list spans more than one page. It stops at 100
        // rows until scrolled to its last row, then grows to 101, so the next page is fetched at
        // the end of the list.
        for (int i = 0; i < 100; i++) server.store.insert("receipts", server.store.get("receipts", 1).deepCopy());
        Activity sales = sales();
        VenueRun.await(() -> rows(sales, R.id.mainRV) == 100);
        ((RecyclerView) sales.findViewById(R.id.mainRV)).scrollToPosition(99);
        VenueRun.await(() -> rows(sales, R.id.mainRV) == 101);
        assertEquals("Total sales: RM 28234.55", text(sales, R.id.totalSalesTV));

        AppRun.click(sales, R.id.dateTV);
        View picker = VenueRun.dialog(AppRun.showing(sales), CalendarDialog.TAG);
        LocalDate day = LocalDate.now().minusDays(5);
        ((DatePicker) picker.findViewById(R.id.calendarDP)).updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.findViewById(R.id.okBTN).performClick();
        VenueRun.await(() -> VenueRun.find(sales, "Receipt ID: 3") != null);
        // Only the picked day's receipts remain: two rows, with the total recomputed for that day.
        assertEquals(2, rows(sales, R.id.mainRV));
        assertEquals("Total sales: RM 4408.00", text(sales, R.id.totalSalesTV));

        AppRun.type(sales, R.id.searchET, "RC-1002");
        // Lets 700 ms pass after typing before waiting for the filtered list.
        AppRun.pass(700);
        VenueRun.await(() -> VenueRun.find(sales, "Receipt ID: 3") == null);
        assertEquals(1, rows(sales, R.id.mainRV));
        // The total follows the search, not the whole day: 4408.00 for the day's two receipts
        // drops to 1508.00 for the one left.
        assertEquals("Total sales: RM 1508.00", text(sales, R.id.totalSalesTV));
    }

    @Test
    public void aReceiptOpensWithItsBreakdown() throws Exception {
        Activity sales = sales();
        VenueRun.await(() -> VenueRun.find(sales, "Receipt ID: 1") != null);
        VenueRun.tap(sales, "Receipt ID: 1");

        ActivityController<? extends Activity> screen = AppRun.following();
        // the device is turned on the receipt
        Activity receipt = screen.recreate().get();
        AppRun.pass(0);
        // These checks run on the recreated activity, so they show that the details fragment and
        // its data are still there after the turn.
        assertTrue(AppRun.showing(receipt) instanceof SalesReportDetailsFragment);
        assertEquals("Aiman Rahman", text(receipt, R.id.customerNameTV));
        assertEquals("Tax (6.0%)", text(receipt, R.id.taxLabelTV));
        assertEquals("RM 279.55", text(receipt, R.id.grandTotalTV));
        assertEquals(5, rows(receipt, R.id.defaultRV));
        VenueRun.await(() -> VenueRun.find(receipt, "Extra spicy") != null);
    }
}
