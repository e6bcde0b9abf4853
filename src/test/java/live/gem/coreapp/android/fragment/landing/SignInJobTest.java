package live.gem.coreapp.android.fragment.landing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.realm.Realm;
import live.gem.coreapp.AppRun;
import live.gem.coreapp.R;
import live.gem.coreapp.android.activity.LandingActivity;
import live.gem.coreapp.android.activity.venue_owner.VenueMainActivity;
import live.gem.coreapp.android.dialog.ConfirmationDialog;
import live.gem.coreapp.android.fragment.venue_owner.main.VenueDashboardFragment;
import live.gem.coreapp.data.model.db.CountryLocal;
import live.gem.coreapp.data.model.db.CurrencyLocal;
import stub.server.RestServer;

@RunWith(RobolectricTestRunner.class)
public class SignInJobTest {

    private RestServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.server();
    }

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void theSplashLeadsToTheLoginScreenWhichStoresTheSettings() throws Exception {
        Activity landing = AppRun.loginScreen();

        assertTrue(landing instanceof LandingActivity);
        assertTrue(AppRun.showing(landing) instanceof LoginFragment);
        AppRun.waitUntil(() -> Realm.getDefaultInstance().where(CurrencyLocal.class).findAll().size() > 0);
        assertTrue(Realm.getDefaultInstance().where(CountryLocal.class).findAll().size() > 0);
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
        AppRun.waitUntil(() -> login.getChildFragmentManager().findFragmentByTag(ConfirmationDialog.TAG) != null);
        DialogFragment dialog = (DialogFragment) login.getChildFragmentManager().findFragmentByTag(ConfirmationDialog.TAG);
        assertEquals("These credentials do not match our records.",
                ((TextView) dialog.getDialog().findViewById(R.id.messageTXT)).getText().toString());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
