/*
 * Tests the Settings area of the owner's app against the stub server. settingsScreen signs in,
 * taps Settings and then a row found by its text, and returns the controller of the screen that
 * opens so a test can pause and resume it. Each test drives one settings screen: company profile
 * and edit, support chat, settlements, and the team list with search, add, edit, delete and
 * spreadsheet export. It checks both the views shown and the rows in server.store. ShadowDownloads
 * adds the finished file's type to Robolectric's download manager, set through a static field by
 * export before the completion broadcast.
 */
package live.gem.coreapp.android.fragment.venue_owner.settings;

import static live.gem.coreapp.android.fragment.venue_owner.venue.VenueRun.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.freshchat.consumer.sdk.Freshchat;
import com.google.gson.JsonObject;
import com.zopim.android.sdk.api.ZopimChat;
import com.zopim.android.sdk.prechat.ZopimChatFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.List;

import live.gem.coreapp.android.fragment.venue_owner.venue.VenueRun;
import live.gem.coreapp.AppRun;
import live.gem.coreapp.R;
import live.gem.coreapp.android.dialog.ConfirmationDialog;
import live.gem.coreapp.android.dialog.DashboardVenueDialog;
import live.gem.coreapp.android.dialog.ImagePickerDialog;

/**
 * Installs ShadowDownloads for every test in the class, in place of the plain DownloadManager
 * shadow.
 */
@Config(shadows = SettingsJobTest.ShadowDownloads.class)
public class SettingsJobTest extends AppRun {

    /** The system's download service, with what Robolectric's leaves out: the type of a finished download. */
    @Implements(DownloadManager.class)
    public static class ShadowDownloads extends ShadowDownloadManager {
        /**
         * Static, so export can set it before the completion broadcast and the shadow instance
         * reads it. It stays null until export runs, and keeps its value between tests in the same
         * class loader.
         */
        static String type;

        /**
         * Returns the one stored type whatever download id is asked for.
         */
        @Implementation
        protected String getMimeTypeForDownloadedFile(long id) {
            return type;
        }
    }

    /** Signs in, opens the Settings tab and taps the row with that name; the settings screen it opens. */
    private static Activity settings(String user, String password, String row) throws Exception {
        return settingsScreen(user, password, row).get();
    }

    /**
     * Returns the controller rather than the activity, so a caller can pause and resume the
     * screen, as the logo test does around the photo pick.
     */
    private static ActivityController<? extends Activity> settingsScreen(String user, String password, String row) throws Exception {
        Activity main = AppRun.signIn(user, password);
        tap(main.getWindow().getDecorView(), "Settings");
        tap(main.getWindow().getDecorView(), row);
        return AppRun.following();
    }

    /** Taps the shown view with the text, as a finger on it reaches its clickable parent. */
    private static void tap(View root, String text) {
        VenueRun.tap(find(root, text), text);
    }

    /**
     * Reads the confirmation dialog's text and then dismisses it. A later call then finds the next
     * dialog under the same tag, not this one.
     */
    private static String message(Fragment fragment) throws Exception {
        String text = message(fragment, ConfirmationDialog.TAG);
        ((DialogFragment) fragment.getChildFragmentManager().findFragmentByTag(ConfirmationDialog.TAG)).dismiss();
        AppRun.pass(0);
        return text;
    }

    private static RecyclerView list(Activity screen, int rows) throws Exception {
        RecyclerView list = screen.findViewById(R.id.defaultRV);
        // Waits for an exact count, so after a search list(screen, 1) waits for the five rows to
        // shrink to one. The adapter must already be set when this runs.
        AppRun.waitUntil(() -> list.getAdapter().getItemCount() == rows);
        // The list is measured and laid out with fixed 1000 by 3000 bounds so it creates row
        // views; without a layout pass findViewByPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        return list;
    }

    private JsonObject user(String username) {
        // Reads the server's copy of a user by username. The delete test expects null once the row
        // is gone.
        return server.store.first("users", "username", username);
    }

    @Test
    public void theOwnerSeesTheCompanyProfile() throws Exception {
        Activity screen = settings("owner", "owner123", "PROFILE");

        assertTrue(AppRun.showing(screen) instanceof CompanyDetailsFragment);
        // The company's details fill in from the server, so the content container must be shown
        // before its texts are read.
        AppRun.waitUntil(() -> screen.findViewById(R.id.contentCON).isShown());
        assertEquals("Gem Nightlife Group Sdn Bhd", text(screen, R.id.nameTXT));
        assertEquals("60321234567", text(screen, R.id.contactTXT));
        assertTrue(screen.findViewById(R.id.editBTN).isShown());
    }

    @Test
    public void theOwnerChangesTheCompanyDetailsAndLogo() throws Exception {
        ActivityController<? extends Activity> settings = settingsScreen("owner", "owner123", "PROFILE");
        Activity screen = settings.get();
        AppRun.waitUntil(() -> screen.findViewById(R.id.contentCON).isShown());
        AppRun.click(screen, R.id.editBTN);
        Fragment edit = AppRun.showing(screen);
        // The form is filled from the server, so typing waits until the stored email has arrived
        // in it.
        AppRun.waitUntil(() -> text(screen, R.id.emailET).equals("hello@gemnightlife.example"));

        AppRun.type(screen, R.id.nameET, "Gem Group Bhd");
        AppRun.type(screen, R.id.contactET, "60327654321");
        AppRun.click(screen, R.id.profileCIV);
        // The image picker dialog lives in the edit fragment's child fragment manager.
        DialogFragment picker = (DialogFragment) edit.getChildFragmentManager().findFragmentByTag(ImagePickerDialog.TAG);
        // Camera and storage permissions are granted before OK is pressed on the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        picker.getDialog().findViewById(R.id.okBTN).performClick();
        // the picker covers the screen, and the edits wait under it
        settings.pause();
        AppRun.pick(screen, AppRun.photo());
        // After the pick the screen is resumed and the queue settled, and the typed name must have
        // survived the pause.
        settings.resume();
        AppRun.settle();
        assertEquals("Gem Group Bhd", text(screen, R.id.nameET));
        AppRun.click(screen, R.id.saveBTN);

        assertEquals("Company updated.", message(edit));
        JsonObject company = server.store.get("companies", 1);
        assertEquals("Gem Group Bhd", company.get("name").getAsString());
        assertEquals("60327654321", company.get("contact").getAsString());
        // A non-empty logo on the company row shows the picked photo was sent with the save.
        assertFalse(company.get("logo").getAsString().isEmpty());
    }

    @Test
    public void theOwnerGetsHelpInTheSupportChat() throws Exception {
        Activity screen = settings("owner", "owner123", "HELP");
        // Lets the chat fragment be added and resumed before it is looked up by its class name.
        AppRun.pass(0);

        ZopimChatFragment chat = (ZopimChatFragment) ((FragmentActivity) screen).getSupportFragmentManager()
                .findFragmentByTag(ZopimChatFragment.class.getName());
        assertTrue(chat.isResumed());
        assertTrue(((ViewGroup) screen.findViewById(R.id.chat_fragment_container)).getChildCount() > 0);
        assertEquals("owner@gem.example", ZopimChat.getVisitorInfo().getEmail());
        // The chat view is expected to show a header line and then the visitor's name and email,
        // joined by a newline.
        assertTrue(find(chat.getView(), "Chat: GEM X\n" + ZopimChat.getVisitorInfo().getName() + " owner@gem.example") != null);
    }

    @Test
    public void theOwnerSeesTheSettlements() throws Exception {
        Activity screen = settings("owner", "owner123", "SETTLEMENT");

        RecyclerView list = list(screen, 3);
        // Position 0 holds GEM-STL-0003, the newest of the three settlements.
        View newest = list.getLayoutManager().findViewByPosition(0);
        assertEquals("PENDING", ((TextView) newest.findViewById(R.id.statusTXT)).getText().toString());
        assertEquals("GEM-STL-0003", ((TextView) newest.findViewById(R.id.remarkTXT)).getText().toString());
        // Only contains is checked, since the amount text holds more than the bare number
        // "4,350.75".
        assertTrue(((TextView) newest.findViewById(R.id.amountTXT)).getText().toString().contains("4,350.75"));
    }

    @Test
    public void theOwnerSeesAndSearchesTheTeamOfAVenue() throws Exception {
        Activity screen = settings("owner", "owner123", "TEAM");

        // The venue's team has five rows; searching "floor" leaves the one row of staff 000005, a
        // Waiter.
        list(screen, 5);
        assertEquals("Skybar KL", text(screen, R.id.venueTXT));
        AppRun.type(screen, R.id.searchET, "floor");
        RecyclerView found = list(screen, 1);
        View row = found.getLayoutManager().findViewByPosition(0);
        assertEquals("Staff ID: 000005", ((TextView) row.findViewById(R.id.staffIdTXT)).getText().toString());
        assertEquals("Waiter", ((TextView) row.findViewById(R.id.positionTXT)).getText().toString());
    }

    /** Exports the team list of the venue it shows, the workbook saved; its rows. */
    private List<List<String>> export(Activity screen, int venueId) throws Exception {
        AppRun.click(screen, R.id.exportTXT);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Robolectric does not answer a permission request, so the last one made is read and
        // passed back to the screen as granted.
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});

        DownloadManager downloads = (DownloadManager) screen.getSystemService(Activity.DOWNLOAD_SERVICE);
        // The first request queued with the download manager is the export.
        DownloadManager.Request request = shadowOf(downloads).getRequest(0);
        assertEquals(server.url() + "api/team/export.json?venue_id=" + venueId, shadowOf(request).getUri().toString());
        // The workbook rows are read from the request before the download is marked finished.
        List<List<String>> rows = AppRun.workbook(request);
        // Set before the broadcast, since the shadow answers every type query with this value.
        ShadowDownloads.type = AppRun.XLSX;

        // Marks the request successful and broadcasts ACTION_DOWNLOAD_COMPLETE, as the system
        // would for a finished download.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        screen.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        assertEquals("Download completed.", message(AppRun.showing(screen)));
        return rows;
    }

    @Test
    public void theOwnerAddsATeamMemberAfterAMissingFieldAndExportsTheTeam() throws Exception {
        Activity screen = settings("owner", "owner123", "TEAM");
        list(screen, 5);
        AppRun.click(screen, R.id.staffBTN);
        Activity form = AppRun.next();
        Fragment create = AppRun.showing(form);
        AppRun.type(form, R.id.nameET, "Nina Lee");
        AppRun.type(form, R.id.emailET, "nina@gem.example");
        AppRun.type(form, R.id.passwordET, "nina1234");
        AppRun.type(form, R.id.confirmET, "nina1234");
        AppRun.type(form, R.id.contactET, "123456789");
        // Each position of the new member is a child view of positionEHLV; the form starts with
        // one.
        View row = ((ViewGroup) form.findViewById(R.id.positionEHLV)).getChildAt(0);
        row.findViewById(R.id.venueTXT).performClick();
        AppRun.pass(0);
        DialogFragment venues = (DialogFragment) ((FragmentActivity) form).getSupportFragmentManager().findFragmentByTag(DashboardVenueDialog.TAG);
        // The venue dialog's list fills in later, so the tap waits until "The Vault" is shown.
        AppRun.waitUntil(() -> find(venues.getDialog().getWindow().getDecorView(), "The Vault") != null);
        tap(venues.getDialog().getWindow().getDecorView(), "The Vault");
        // The row is looked up again after the venue choice instead of reusing the earlier view.
        row = ((ViewGroup) form.findViewById(R.id.positionEHLV)).getChildAt(0);
        row.findViewById(R.id.typeTXT).performClick();
        // Selects the item with id 3 from the most recent popup, the one opened by the type field.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(3, 0);
        row = ((ViewGroup) form.findViewById(R.id.positionEHLV)).getChildAt(0);
        ((TextView) row.findViewById(R.id.positionTXT)).setText("Bar Manager");
        // The first save leaves the username empty, so it is refused.
        AppRun.click(form, R.id.saveBTN);

        // The refusal shows in both the dialog and the username field's error.
        assertEquals("The username field is required.", message(create));
        assertEquals("The username field is required.", ((EditText) form.findViewById(R.id.usernameET)).getError().toString());
        AppRun.type(form, R.id.usernameET, "nina");
        AppRun.click(form, R.id.saveBTN);

        // The form finishing is taken as the save having gone through, before the server rows are
        // read.
        AppRun.waitUntil(form::isFinishing);
        JsonObject nina = user("nina");
        assertEquals("manager", nina.get("type").getAsString());
        JsonObject position = server.store.first("positions", "user_id", nina.get("id").getAsInt());
        // Venue 2 is The Vault, chosen in the dialog above.
        assertEquals(2, position.get("venue_id").getAsInt());
        assertEquals("Bar Manager", position.get("position").getAsString());

        // The team list is switched to The Vault before exporting, so the export URL carries
        // venue_id=2.
        AppRun.click(screen, R.id.venueTXT);
        View vault = VenueRun.dialog(AppRun.showing(screen), DashboardVenueDialog.TAG);
        VenueRun.await(() -> find(vault, "The Vault") != null);
        tap(vault, "The Vault");
        List<List<String>> rows = export(screen, 2);
        // Row 0 of the workbook is the header, with "Name" in its second column.
        assertEquals("Name", rows.get(0).get(1));
        // The contact typed as 123456789 is expected in the export as 60123456789, with "60" in
        // front.
        assertTrue(rows.contains(List.of(nina.get("id").getAsString(), "Nina Lee", "nina", "nina@gem.example", "60123456789", "manager", "Bar Manager", "active")));
    }

    /** From the team list, the form of the member in the row. */
    private Activity member(String name) throws Exception {
        Activity screen = settings("owner", "owner123", "TEAM");
        list(screen, 5);
        tap(screen.findViewById(R.id.defaultRV), name);
        Activity form = AppRun.next();
        // Waits until the member's username has loaded into the form before it is returned.
        AppRun.waitUntil(() -> text(form, R.id.usernameET).length() > 0);
        return form;
    }

    @Test
    public void theOwnerEditsATeamMember() throws Exception {
        Activity form = member(user("foh").get("name").getAsString());
        // An existing member's form shows the update controls rather than the create ones.
        assertTrue(form.findViewById(R.id.updateCON).isShown());
        View row = ((ViewGroup) form.findViewById(R.id.positionEHLV)).getChildAt(0);
        assertEquals("Front of House", ((TextView) row.findViewById(R.id.typeTXT)).getText().toString());
        ((TextView) row.findViewById(R.id.positionTXT)).setText("Head Host");
        AppRun.type(form, R.id.notesET, "Weekends only");
        AppRun.click(form, R.id.updateBTN);

        AppRun.waitUntil(form::isFinishing);
        assertEquals("Weekends only", user("foh").get("notes").getAsString());
        // The new position title is read from the position row of user_id 4.
        assertEquals("Head Host", server.store.first("positions", "user_id", 4).get("position").getAsString());
    }

    @Test
    public void theOwnerDeletesATeamMember() throws Exception {
        Activity form = member(user("floor").get("name").getAsString());
        AppRun.click(form, R.id.deleteBTN);
        DialogFragment confirm = (DialogFragment) ((FragmentActivity) form).getSupportFragmentManager().findFragmentByTag(ConfirmationDialog.TAG);
        confirm.getDialog().findViewById(R.id.okBTN).performClick();

        AppRun.waitUntil(form::isFinishing);
        assertEquals(null, user("floor"));
        // Deleting the member also leaves no position rows for user 5.
        assertTrue(server.store.where("positions", "user_id", 5).isEmpty());
    }

    @Test
    public void aNewSupportChatIdentityIsSavedOnTheProfile() throws Exception {
        Activity main = AppRun.signIn("owner", "owner123");
        tap(main.getWindow().getDecorView(), "Settings");

        Freshchat freshchat = Freshchat.getInstance(main);
        // Identifies the chat user with id "1" and no restore id. The test then expects the app to
        // store the restore id the SDK gives back.
        freshchat.identifyUser("1", null);

        String restoreId = freshchat.getUser().getRestoreId();
        // Waits until the owner's freshdesk_restore_id on the server equals the SDK's restore id.
        AppRun.waitUntil(() -> restoreId.equals(user("owner").get("freshdesk_restore_id").getAsString()));
        // The owner's contact number is still "60123000001" after the profile save.
        assertEquals("60123000001", user("owner").get("contact_number").getAsString());
    }
}
