/*
 * Robolectric tests of a venue's menu screen. They cover listing items under categories; adding,
 * editing and deleting items and packages; a package's type, days and banner; and picking a
 * package's menu items with quantities. Each test opens the menu through VenueRun, finds the pager
 * page it needs among the shown fragment's children, and drives its add dialog or a row's option
 * popup. It then waits for the list to change and reads the "menu_items" or "packages" rows in
 * `server.store`.
 */
package live.gem.coreapp.android.fragment.venue_owner.venue.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import live.gem.coreapp.AppRun;
import live.gem.coreapp.R;
import live.gem.coreapp.android.activity.venue_owner.VenueMenuActivity;
import live.gem.coreapp.android.dialog.ConfirmationDialog;
import live.gem.coreapp.android.dialog.MenuItemAddDialog;
import live.gem.coreapp.android.dialog.MenuPackageAddDialog;
import live.gem.coreapp.android.fragment.venue_owner.venue.VenueRun;

/**
 * A tall screen, so more rows of the lists are laid out at once.
 */
@Config(qualifiers = "h1600dp")
public class MenuJobTest extends AppRun {

    /**
     * Grants camera and storage up front, so picking a banner photo is not stopped by a permission
     * request.
     */
    @Before
    public void allowCameraAndStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The venue's menu screen, on its list of items, with the rows shown. */
    private static Activity menu() throws Exception {
        // Rows show names in capitals, so the wait looks for "TRUFFLE FRIES". Its presence means
        // the item list has loaded.
        Activity menu = VenueRun.open("Skybar KL", "MENU");
        assertTrue(menu instanceof VenueMenuActivity && AppRun.showing(menu) instanceof MenuListFragment);
        VenueRun.await(() -> VenueRun.find(menu, "TRUFFLE FRIES") != null);
        return menu;
    }

    /** The page of the menu screen's pager of that type. */
    private static Fragment page(Activity menu, Class<? extends Fragment> type) {
        // Pages of the pager are child fragments of the shown fragment. If no page of `type`
        // exists, an AssertionError naming the type fails the test.
        for (Fragment f : AppRun.showing(menu).getChildFragmentManager().getFragments())
            if (type.isInstance(f)) return f;
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Opens the row's option popup and picks Edit or Delete. */
    private static void option(Activity menu, String row, String choice) {
        // The settings icon of the row with that text opens the popup whose entry `choice` is then
        // picked.
        VenueRun.tap(VenueRun.row(menu, row).findViewById(R.id.settingIV), row);
        VenueRun.choose(choice);
    }

    /**
     * Sets the text directly on a view inside `form`, since dialog views are not reached through
     * the activity's findViewById.
     */
    private static void type(View form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    private static void confirm(Fragment host) throws InterruptedException {
        // The confirmation dialog sits under the page's parent fragment, not under the page
        // itself.
        VenueRun.dialog(host.getParentFragment(), ConfirmationDialog.TAG).findViewById(R.id.okBTN).performClick();
        AppRun.pass(0);
    }

    @Test
    public void theMenuListsItemsUnderTheirCategories() throws Exception {
        Activity menu = menu();
        RecyclerView list = page(menu, MenuItemFragment.class).getView().findViewById(R.id.defaultRV);
        View macallan = VenueRun.row(menu, "MACALLAN 12");

        // The adapter is expected to hold 14 entries, category headers and items together. The
        // WHISKEY header sits directly above MACALLAN 12.
        assertEquals(14, list.getAdapter().getItemCount());
        assertEquals(list.getChildAdapterPosition(VenueRun.row(menu, "WHISKEY")) + 1, list.getChildAdapterPosition(macallan));
        // Prices are shown as "MYR" plus a two-decimal amount; an edit price of 9.5 shows as "MYR
        // 9.50" later.
        assertEquals("MYR 980.00", ((TextView) macallan.findViewById(R.id.priceTXT)).getText().toString());
        assertEquals(View.VISIBLE, macallan.findViewById(R.id.settingIV).getVisibility());
    }

    @Test
    public void anItemIsAddedAndAnotherEdited() throws Exception {
        Activity menu = menu();
        Fragment items = page(menu, MenuItemFragment.class);
        items.getView().findViewById(R.id.addBTN).performClick();
        View form = VenueRun.dialog(items, MenuItemAddDialog.TAG);
        type(form, R.id.nameET, "Hennessy VSOP");
        VenueRun.tap(form.findViewById(R.id.mainCategoryET), "category");
        VenueRun.choose("Cognac");
        // "." is not a number. OK must be refused with focus returned to the price field, and the
        // dialog must stay open for the retry.
        type(form, R.id.priceET, ".");
        form.findViewById(R.id.okBTN).performClick();
        assertTrue(form.findViewById(R.id.priceET).hasFocus());
        type(form, R.id.priceET, "720");
        form.findViewById(R.id.okBTN).performClick();
        VenueRun.await(() -> VenueRun.find(menu, "HENNESSY VSOP") != null);
        assertEquals("Menu item created.", ((TextView) VenueRun.dialog(items, ConfirmationDialog.TAG).findViewById(R.id.messageTXT)).getText().toString());
        assertEquals("Cognac", server.store.first("menu_items", "name", "Hennessy VSOP").get("category").getAsString());

        // Editing reopens the same add dialog, pre-filled with the item's stored name.
        option(menu, "COKE", "Edit");
        form = VenueRun.dialog(items, MenuItemAddDialog.TAG);
        assertEquals("Coke", ((EditText) form.findViewById(R.id.nameET)).getText().toString());
        type(form, R.id.priceET, "9.5");
        form.findViewById(R.id.okBTN).performClick();
        VenueRun.await(() -> "MYR 9.50".contentEquals(((TextView) VenueRun.row(menu, "COKE").findViewById(R.id.priceTXT)).getText()));
        // Coke is store row 8, and its price must now be 9.5.
        assertEquals(9.5, server.store.get("menu_items", 8).get("price").getAsDouble(), 0);
    }

    @Test
    public void anItemIsDeleted() throws Exception {
        Activity menu = menu();
        Fragment items = page(menu, MenuItemFragment.class);
        option(menu, "CHICKEN WINGS", "Delete");
        confirm(items);

        VenueRun.await(() -> VenueRun.find(menu, "CHICKEN WINGS") == null);
        assertEquals("Chicken Wings has been deleted.", ((TextView) VenueRun.dialog(items, ConfirmationDialog.TAG).findViewById(R.id.messageTXT)).getText().toString());
        // Chicken Wings is store row 2, which must be gone.
        assertNull(server.store.get("menu_items", 2));
    }

    @Test
    public void thePackagesTabListsThePackages() throws Exception {
        Activity menu = menu();
        // gemBTN switches to the packages tab and stays selected while that tab is shown.
        AppRun.click(menu, R.id.gemBTN);

        VenueRun.await(() -> VenueRun.find(menu, "BOTTLE CREDIT 1500") != null);
        assertEquals("MYR 2,500.00", ((TextView) VenueRun.row(menu, "VIP TABLE PACKAGE").findViewById(R.id.priceTXT)).getText().toString());
        assertTrue(menu.findViewById(R.id.gemBTN).isSelected());
    }

    @Test
    public void aPackageIsAddedWithItsTypeDaysAndBanner() throws Exception {
        Activity menu = menu();
        Fragment packages = page(menu, MenuPackageFragment.class);
        packages.getView().findViewById(R.id.addBTN).performClick();
        View form = VenueRun.dialog(packages, MenuPackageAddDialog.TAG);
        type(form, R.id.nameET, "Ladies Night");
        type(form, R.id.priceET, "800");
        type(form, R.id.paxET, "4");
        type(form, R.id.inclusionsET, "MYR 800 credit");
        VenueRun.tap(form.findViewById(R.id.typeET), "type");
        VenueRun.choose("Credit package");
        // Wednesday and Friday are expected to be stored as "3,5".
        form.findViewById(R.id.wedTXT).performClick();
        form.findViewById(R.id.friTXT).performClick();
        form.findViewById(R.id.bannerPlaceholderIV).performClick();
        // Supplies a photo as the banner. The stored banner is expected to be a URL containing
        // "/files/".
        AppRun.pick(menu, AppRun.photo());
        form.findViewById(R.id.okBTN).performClick();

        VenueRun.await(() -> VenueRun.find(menu, "LADIES NIGHT") != null);
        JsonObject made = server.store.first("packages", "name", "Ladies Night");
        assertEquals("credit", made.get("type").getAsString());
        assertEquals("3,5", made.get("available_days").getAsString());
        assertEquals(4, made.get("pax").getAsInt());
        assertTrue(made.get("banner").getAsString(), made.get("banner").getAsString().contains("/files/"));
    }

    @Test
    public void aPackagesMenuItemsArePickedWithTheirQuantities() throws Exception {
        Activity menu = menu();
        Fragment packages = page(menu, MenuPackageFragment.class);
        AppRun.click(menu, R.id.gemBTN);
        VenueRun.await(() -> VenueRun.find(menu, "VIP TABLE PACKAGE") != null);
        option(menu, "VIP TABLE PACKAGE", "Edit");
        View form = VenueRun.dialog(packages, MenuPackageAddDialog.TAG);
        // The field starts a selection activity for a result. The test takes that intent, starts
        // it itself, and later feeds its result back to the menu activity under the same intent.
        form.findViewById(R.id.menuInclusionET).performClick();

        Intent asked = shadowOf(menu).getNextStartedActivityForResult().intent;
        Activity select = AppRun.start(asked);
        assertTrue(AppRun.showing(select) instanceof SelectMenuItemFragment);
        VenueRun.await(() -> VenueRun.find(select, "TRUFFLE FRIES") != null);
        // The VIP package already holds six Coke, which the picker must show.
        assertEquals("6", ((TextView) VenueRun.row(select, "COKE").findViewById(R.id.qtyTXT)).getText().toString());
        // Two taps add Truffle Fries twice, shown later as "Truffle Fries X2".
        VenueRun.row(select, "TRUFFLE FRIES").findViewById(R.id.addBTN).performClick();
        VenueRun.row(select, "TRUFFLE FRIES").findViewById(R.id.addBTN).performClick();
        AppRun.click(select, R.id.selectBTN);
        shadowOf(menu).receiveResult(asked, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        AppRun.pass(0);

        assertTrue(((TextView) form.findViewById(R.id.menuInclusionET)).getText().toString().contains("Truffle Fries X2"));
        assertEquals("Package worth MYR 1,974.00", ((TextView) form.findViewById(R.id.menuInclusionTotalTXT)).getText().toString());
        form.findViewById(R.id.okBTN).performClick();
        // After saving, the package's stored menu items are expected to number four.
        VenueRun.await(() -> server.store.get("packages", 1).getAsJsonArray("menu_items").size() == 4);
    }

    @Test
    public void aPackageIsDeleted() throws Exception {
        Activity menu = menu();
        Fragment packages = page(menu, MenuPackageFragment.class);
        AppRun.click(menu, R.id.gemBTN);
        VenueRun.await(() -> VenueRun.find(menu, "BOTTLE CREDIT 1500") != null);
        option(menu, "BOTTLE CREDIT 1500", "Delete");
        confirm(packages);

        VenueRun.await(() -> VenueRun.find(menu, "BOTTLE CREDIT 1500") == null);
        // Bottle Credit 1500 is package row 2, which must be gone.
        assertNull(server.store.get("packages", 2));
    }
}
