/*
 * Runs the owner's main screen on a 320 by 640 dp configuration with Robolectric's native
 * graphics, so text is laid out and measured with real font metrics. It checks that the badge
 * number and every tab label fit on one line, that the badge number is centred, and that the
 * header's back button leads to a screen whose back button has an image.
 */
package live.gem.coreapp.android.fragment.venue_owner.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import live.gem.coreapp.AppRun;
import live.gem.coreapp.R;

/** The main screen on a phone 320 dp wide, its text measured as a device draws it. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h640dp")
public class NarrowScreenJobTest extends AppRun {

    /** The text is drawn on one line within the view. */
    private static boolean whole(TextView view) {
        // Fits when there is a single line and the measured text width is no more than the view
        // width minus its total left and right padding. For example, a width of 40 with 6 padding
        // on each side leaves 28 pixels for the text.
        return view.getLineCount() == 1 && view.getPaint().measureText(view.getText().toString())
                <= view.getWidth() - view.getTotalPaddingLeft() - view.getTotalPaddingRight();
    }

    @Test
    public void theBadgeNumberAndTheTabLabelsReadWholeAndTheHeaderShowsBack() throws Exception {
        Activity main = DashboardJobTest.dashboard("owner", "owner123");
        AppRun.waitUntil(() -> main.findViewById(R.id.badgeTXT).getVisibility() == View.VISIBLE);
        // Settled after the badge appears, so the measurements below use its final layout.
        AppRun.settle();
        TextView badge = main.findViewById(R.id.badgeTXT);
        assertTrue(whole(badge));
        // The drawn line's centre is the total left padding plus the midpoint of the line's left
        // and right edges. For example, width 24 gives a target of 12, and padding 4 with a line
        // from 4 to 12 gives 4 + 8 = 12, which is within the 1 pixel allowed.
        assertEquals("the number sits in the middle of its circle", badge.getWidth() / 2f,
                badge.getTotalPaddingLeft() + (badge.getLayout().getLineLeft(0) + badge.getLayout().getLineRight(0)) / 2, 1);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.menuHLV)).getChildAt(0);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView label = tabs.getChildAt(i).findViewById(R.id.nameTXT);
            assertTrue(label.getText() + " is cut", whole(label));
        }

        AppRun.click(main, R.id.activityBackBTN);
        assertNotNull(((ImageView) AppRun.next().findViewById(R.id.activityBackBTN)).getDrawable());
    }
}
