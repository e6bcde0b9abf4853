/*
 * Follows the landing flow from splash to login and its branches. These are a stored settings
 * load, an owner's sign-in to the dashboard, a rejected password, a forced update when the server
 * reports a higher Android version, a stored user bypassing the form, and the forgotten-password
 * form. Each test reads the app's state through the shown fragment, the dialogs in that fragment's
 * child fragment manager, the default Realm and the in-process server's store. The press helper
 * taps a button in one of those dialogs and then lets queued main-thread work run.
 */
package live.gem.coreapp.android.fragment.landing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Process;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import io.realm.Realm;
import live.gem.coreapp.AppRun;
import live.gem.coreapp.R;
import live.gem.coreapp.android.activity.LandingActivity;
import live.gem.coreapp.android.activity.venue_owner.VenueMainActivity;
import live.gem.coreapp.android.dialog.ConfirmationDialog;
import live.gem.coreapp.android.fragment.venue_owner.main.VenueDashboardFragment;
import live.gem.coreapp.data.model.db.CityLocal;
import live.gem.coreapp.data.model.db.CountryLocal;
import live.gem.coreapp.data.model.db.CurrencyLocal;

public class SignInJobTest extends AppRun {

    @Test
    public void theSplashLeadsToTheLoginScreenWhichStoresTheSettings() throws Exception {
        Activity landing = AppRun.loginScreen();

        assertTrue(landing instanceof LandingActivity);
        assertTrue(AppRun.showing(landing) instanceof LoginFragment);
        // Only the currencies are waited for; once they are stored, the countries and cities are
        // expected to be present as well.
        AppRun.waitUntil(() -> Realm.getDefaultInstance().where(CurrencyLocal.class).findAll().size() > 0);
        assertTrue(Realm.getDefaultInstance().where(CountryLocal.class).findAll().size() > 0);
        assertTrue(Realm.getDefaultInstance().where(CityLocal.class).findAll().size() > 0);
    }

    @Test
    public void anOwnerLogsInToTheDashboard() throws Exception {
        Activity main = AppRun.signIn("owner", "owner123");

        assertTrue(main instanceof VenueMainActivity);
        assertTrue(AppRun.showing(main) instanceof VenueDashboardFragment);
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStays() throws Exception {
        Activity landing = AppRun.loginScreen();
        AppRun.type(landing, R.id.emailET, "owner");
        AppRun.type(landing, R.id.passwordET, "wrong");
        AppRun.click(landing, R.id.nextBTN);

        LoginFragment login = (LoginFragment) AppRun.showing(landing);
        // The server's error comes back asynchronously, so the test waits for the confirmation
        // dialog to be added before reading its message.
        AppRun.waitUntil(() -> login.getChildFragmentManager().findFragmentByTag(ConfirmationDialog.TAG) != null);
        DialogFragment dialog = (DialogFragment) login.getChildFragmentManager().findFragmentByTag(ConfirmationDialog.TAG);
        assertEquals("These credentials do not match our records.",
                ((TextView) dialog.getDialog().findViewById(R.id.messageTXT)).getText().toString());
        // No activity was started, so the failed login keeps the user on the landing screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Taps a button of that dialog. */
    static void press(Fragment host, String tag, int button) {
        ((DialogFragment) host.getChildFragmentManager().findFragmentByTag(tag)).getDialog().findViewById(button).performClick();
        // A zero-length pass lets the work posted by the click run before the caller checks the
        // result.
        AppRun.pass(0);
    }

    @Test
    public void aNewerServerVersionAsksForTheUpdateAndClosesTheApp() throws Exception {
        // The server's android version is set to 63 before the login screen loads. This makes the
        // version check show the app_outdated message under the "version_checking" tag.
        server.store.settings.getAsJsonObject("version").addProperty("android", 63);
        Activity landing = AppRun.loginScreen();
        Fragment login = AppRun.showing(landing);

        assertEquals(landing.getString(R.string.app_outdated), message(login, "version_checking"));
        press(login, "version_checking", R.id.okBTN);
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=" + landing.getPackageName(), store.getDataString());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void aStoredUserSkipsTheForm() throws Exception {
        // Signing in first leaves a stored user. The next visit to the login screen therefore
        // moves straight on to VenueMainActivity without the form.
        AppRun.signIn("foh", "foh12345");
        AppRun.loginScreen();

        assertTrue(AppRun.next() instanceof VenueMainActivity);
    }

    @Test
    public void aForgottenPasswordIsResetForAKnownEmailOnly() throws Exception {
        Activity landing = AppRun.loginScreen();
        AppRun.click(landing, R.id.forgotPasswordBTN);
        Fragment forgot = AppRun.showing(landing);
        assertTrue(forgot instanceof ForgotPasswordFragment);

        AppRun.type(landing, R.id.emailET, "nobody@gem.example");
        AppRun.click(landing, R.id.sendBTN);
        assertEquals("We can't find a user with that email address.", message(forgot, ConfirmationDialog.TAG));
        // The error dialog is closed before the second attempt, so that message() reads the new
        // dialog rather than the old one.
        press(forgot, ConfirmationDialog.TAG, R.id.closeBTN);

        AppRun.type(landing, R.id.emailET, "owner@gem.example");
        AppRun.click(landing, R.id.sendBTN);
        assertEquals("We have e-mailed your password reset link to owner@gem.example.", message(forgot, ConfirmationDialog.TAG));
        // Exactly one reset row exists after both attempts: the unknown email created none and the
        // known one created one.
        assertEquals(1, server.store.all("password_resets").size());
        press(forgot, ConfirmationDialog.TAG, R.id.closeBTN);
        // Closing the success dialog returns the landing screen to the login form.
        assertTrue(AppRun.showing(landing) instanceof LoginFragment);
    }
}
