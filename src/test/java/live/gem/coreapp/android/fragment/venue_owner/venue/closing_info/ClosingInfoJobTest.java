/*
 * Robolectric test of the closing-info form reached through row 6 of Skybar KL's menu. It fills
 * cash and card for today and submits, then moves the date to yesterday with the calendar dialog,
 * checks that the saved figures load, and updates one field. The values helper reads back what the
 * stub server stored for venue 1 on a given date.
 */
package live.gem.coreapp.android.fragment.venue_owner.venue.closing_info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.time.LocalDate;

import live.gem.coreapp.AppRun;
import live.gem.coreapp.R;
import live.gem.coreapp.android.dialog.CalendarDialog;
import live.gem.coreapp.android.fragment.venue_owner.venue.VenueJobTest;
import stub.server.J;

public class ClosingInfoJobTest extends AppRun {

    /**
     * Runs the clock 20 on each try until the row is bound, then returns its formET; rows 0, 1 and
     * 2 hold cash, card and ewallet, as the stored keys asserted below show.
     */
    static EditText field(RecyclerView form, int row) throws InterruptedException {
        AppRun.waitUntil(() -> { AppRun.pass(20); return form.findViewHolderForAdapterPosition(row) != null; });
        return form.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.formET);
    }

    /**
     * Returns the values object of the first venue-1 record whose date string matches, or null
     * when that date has no record.
     */
    JsonObject values(String date) {
        for (JsonObject c : server.store.where("closing_infos", "venue_id", 1))
            if (J.s(c, "date").equals(date)) return c.getAsJsonObject("values");
        return null;
    }

    @Test
    public void todaysClosingInfoIsSubmittedAndYesterdaysUpdated() throws Exception {
        VenueJobTest.tapRow(VenueJobTest.venueTab("owner", "owner123"), R.id.defaultRV, 0);
        VenueJobTest.tapRow(AppRun.next(), R.id.defaultRV, 6);
        Activity a = AppRun.next();
        Fragment info = AppRun.showing(a);
        assertTrue(info instanceof ClosingInfoFragment);
        assertEquals("Skybar KL | Closing info", ((TextView) a.findViewById(R.id.activityTitleTXT)).getText().toString());
        RecyclerView form = a.findViewById(R.id.defaultRV);
        field(form, 0).setText("4100.00");
        field(form, 1).setText("9800.50");
        // The first row is bound again, as when it scrolls out of sight and back.
        form.getAdapter().notifyItemChanged(0);
        AppRun.pass(20);
        // "Submit" means the chosen date has no record yet; after switching to yesterday the label
        // turns to "Update" because a record exists.
        assertEquals("Submit", ((TextView) a.findViewById(R.id.submitBTN)).getText().toString());
        AppRun.click(a, R.id.submitBTN);
        assertEquals("Submitted", VenueJobTest.message(info));
        // Cash still reads 4100.00 after the rebind above, so typed text must reach the form's
        // data and not only the view.
        assertEquals("4100.00", J.s(values(J.today()), "cash"));
        assertEquals("9800.50", J.s(values(J.today()), "card"));

        AppRun.click(a, R.id.dateTV);
        AppRun.waitUntil(() -> info.getChildFragmentManager().findFragmentByTag(CalendarDialog.TAG) != null);
        Dialog calendar = ((DialogFragment) info.getChildFragmentManager().findFragmentByTag(CalendarDialog.TAG)).getDialog();
        LocalDate yesterday = LocalDate.now().minusDays(1);
        ((DatePicker) calendar.findViewById(R.id.calendarDP)).updateDate(yesterday.getYear(), yesterday.getMonthValue() - 1, yesterday.getDayOfMonth());
        calendar.findViewById(R.id.okBTN).performClick();
        AppRun.waitUntil(() -> ((TextView) a.findViewById(R.id.submitBTN)).getText().toString().equals("Update"));
        AppRun.pass(20);
        // Yesterday's stored cash of 5200.00 is loaded into the first row when that date is
        // selected.
        assertEquals("5200.00", field(form, 0).getText().toString());
        field(form, 2).setText("1500.00");
        AppRun.click(a, R.id.submitBTN);
        // The update is checked by polling the store; the unchanged remarks show that fields left
        // alone are kept.
        AppRun.waitUntil(() -> J.s(values(yesterday.toString()), "ewallet").equals("1500.00"));
        assertEquals("Busy night, no incidents", J.s(values(yesterday.toString()), "remarks"));
    }
}
