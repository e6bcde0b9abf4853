package live.gem.coreapp.android.fragment.venue_owner.venue;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowPopupMenu;

import java.time.LocalDate;
import java.util.function.BooleanSupplier;

import live.gem.coreapp.AppRun;
import live.gem.coreapp.R;
import live.gem.coreapp.android.adapter.CalendarAdapter;
import live.gem.coreapp.android.dialog.CalendarDialog;
import live.gem.coreapp.android.dialog.LoadingDialog;

/** The owner's way from the sign-in to a venue's screens, and the taps those screens take. */
public final class VenueRun {

    private VenueRun() {
    }

    /** Signs the owner in, opens the Venue tab and the venue; its menu grid (VenueActivity). */
    public static Activity grid(String venue) throws Exception {
        Activity main = AppRun.signIn("owner", "owner123");
        tap(main, "Venue");
        await(() -> find(main, venue) != null);
        tap(main, venue);
        Activity grid = AppRun.next();
        await(() -> find(grid, "EVENTS") != null);
        return grid;
    }

    /** The screen that the venue's grid item opens. */
    public static Activity open(String venue, String item) throws Exception {
        Activity grid = grid(venue);
        tap(grid, item);
        return AppRun.next();
    }

    /** Waits as AppRun.waitUntil does, letting the clock run so that views are laid out as on a device. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        AppRun.waitUntil(() -> {
            AppRun.pass(20);
            return condition.getAsBoolean();
        });
    }

    /** Waits until no loading dialog covers the screen, as a user must before the next tap. */
    public static void settled(Activity activity) throws InterruptedException {
        await(() -> ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(LoadingDialog.TAG) == null);
    }

    /** Taps the view showing the text, as a finger on it reaches its clickable parent. */
    public static void tap(Activity activity, String text) {
        tap(find(activity.getWindow().getDecorView(), text), text);
    }

    public static void tap(View view, String text) {
        while (view != null && !view.hasOnClickListeners()) view = view.getParent() instanceof View ? (View) view.getParent() : null;
        assertNotNull("nothing to tap: " + text, view);
        view.performClick();
        AppRun.pass(0);
    }

    public static View find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    public static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** Picks the item with that title in the popup menu the app showed last. */
    public static void choose(String title) {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertNotNull("no popup", popup);
        for (int i = 0; i < popup.getMenu().size(); i++) {
            MenuItem item = popup.getMenu().getItem(i);
            if (title.contentEquals(item.getTitle())) {
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
                AppRun.pass(0);
                return;
            }
        }
        throw new AssertionError("no item " + title);
    }

    /** The list row (a RecyclerView's child) that shows the text. */
    public static View row(Activity activity, String text) {
        View view = find(activity, text);
        while (view != null && !(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        assertNotNull("no row shows " + text, view);
        return view;
    }

    /** The dialog that a fragment shows under the tag (its view), once it is showing. */
    public static View dialog(Fragment host, String tag) throws InterruptedException {
        await(() -> host.getChildFragmentManager().findFragmentByTag(tag) instanceof DialogFragment
                && ((DialogFragment) host.getChildFragmentManager().findFragmentByTag(tag)).getDialog() != null);
        return ((DialogFragment) host.getChildFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
    }

    /** In the event calendar: the day's grid position, or -1 when another month shows. */
    public static int cell(Activity events, LocalDate day) {
        GridView grid = events.findViewById(R.id.calendarGV);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            CalendarAdapter.CalendarModel m = (CalendarAdapter.CalendarModel) grid.getAdapter().getItem(i);
            if (m.date.equals(day.toString()) && !"OUT_OF_MONTH".equals(m.status)) return i;
        }
        return -1;
    }

    public static boolean marked(Activity events, LocalDate day) {
        int i = cell(events, day);
        return i >= 0 && ((CalendarAdapter.CalendarModel) ((GridView) events.findViewById(R.id.calendarGV)).getAdapter().getItem(i)).hasEvent;
    }

    /** In the event calendar: picks the day's month in the month picker, and taps the day once it is marked; the day's event list. */
    public static ListView showDay(Activity events, LocalDate day) throws InterruptedException {
        if (cell(events, day) < 0) pickMonth(events, day);
        await(() -> marked(events, day));
        ((GridView) events.findViewById(R.id.calendarGV)).getChildAt(cell(events, day)).findViewById(R.id.backgroundCON).performClick();
        ListView list = events.findViewById(R.id.eventLV);
        await(() -> list.getAdapter().getCount() > 0);
        return list;
    }

    public static void pickMonth(Activity events, LocalDate day) throws InterruptedException {
        AppRun.click(events, R.id.dateTXT);
        View picker = dialog(AppRun.showing(events), CalendarDialog.TAG);
        ((DatePicker) picker.findViewById(R.id.calendarDP)).updateDate(day.getYear(), day.getMonthValue() - 1, 1);
        picker.findViewById(R.id.okBTN).performClick();
        AppRun.pass(0);
    }
}
