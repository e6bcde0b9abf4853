/*
 * Drives the venue owner's app under Robolectric from sign-in to a customer's review. It opens the
 * fourth entry of the top menu and waits for the notification list to hold five rows. It then
 * clicks the first row whose type is VENUE_REVIEW_CREATED and checks the title, text, date and
 * star shown on the ReviewActivity that starts.
 */
package live.gem.coreapp.android.fragment.venue_owner.review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import live.gem.coreapp.AppRun;
import live.gem.coreapp.R;
import live.gem.coreapp.android.activity.venue_owner.ReviewActivity;
import live.gem.coreapp.android.adapter.NotificationRecyclerViewAdapter;

public class ReviewJobTest extends AppRun {

    @Test
    public void aCustomersReviewOpensFromItsNotification() throws Exception {
        Activity main = AppRun.signIn("owner", "owner123");
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.menuHLV)).getChildAt(0)).getChildAt(3).performClick();
        AppRun.pass(0);
        RecyclerView rv = main.findViewById(R.id.defaultRV);
        // The list fills in later, so the wait checks the adapter for null before counting its
        // rows.
        AppRun.waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 5);
        NotificationRecyclerViewAdapter rows = (NotificationRecyclerViewAdapter) rv.getAdapter();
        // The scan stops at the first matching row, so if there are several review notifications
        // the earliest in the list is the one opened.
        int at = 0;
        while (!rows.getItem(at).type.equals("VENUE_REVIEW_CREATED")) at++;
        // findViewHolderForAdapterPosition returns null for a row that has not been laid out, so
        // time is let pass before the lookup.
        AppRun.pass(100);
        rv.findViewHolderForAdapterPosition(at).itemView.performClick();

        Activity review = AppRun.next();
        assertTrue(review instanceof ReviewActivity);
        AppRun.waitUntil(() -> text(review, R.id.titleET).equals("Amazing rooftop night"));
        assertEquals("Great DJ and the Moet was perfectly chilled. Service at R2 was quick.", text(review, R.id.descriptionET));
        // The expected date is four days before today in the default locale, with a fixed time
        // after it; a run on the 10th of a month expects a day of "06".
        assertEquals("Reviewed on " + LocalDate.now().minusDays(4).format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.getDefault())) + " 12:30:00 PM",
                text(review, R.id.nameTXT));
        // Robolectric records which resource a drawable was made from, so the fifth star is proved
        // lit by comparing that id with icon_star_on.
        assertEquals(R.drawable.icon_star_on, shadowOf(((ImageView) review.findViewById(R.id.start5)).getDrawable()).getCreatedFromResId());
    }
}
