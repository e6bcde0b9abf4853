package live.gem.coreapp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import live.gem.coreapp.vendor.server.request.APIRequest;
import stub.server.RestServer;

/**
 * Runs the app as a user does, under Robolectric: from the launcher activity that the manifest
 * declares, against the REST stand-in. Started activities are followed by hand, since Robolectric
 * only records them.
 */
public final class AppRun {

    /** The server that the app.server.url setting names, when the run was given one. */
    private static final String GIVEN = System.getProperty(APIRequest.SERVER_URL);

    private AppRun() {
    }

    /** A fresh stand-in with its seed, unless the run was pointed at a running server. */
    public static RestServer server() throws Exception {
        if (GIVEN != null)
            return null;
        RestServer server = RestServer.start(0);
        System.setProperty(APIRequest.SERVER_URL, server.url());
        return server;
    }

    /** The launcher activity from the manifest, started with the launcher's intent. */
    public static Activity launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        assertNotNull("no launcher activity", info);
        return start(main.setClassName(info.activityInfo.packageName, info.activityInfo.name));
    }

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the activity that the app asked for last, as the system would. */
    public static Activity next() throws Exception {
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Runs the main looper, where replies arrive, until the condition holds (at most 10 s). */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Lets the clock run, e.g. past the splash. */
    public static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The fragment showing in an activity's container. */
    public static Fragment showing(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.activityLayoutCON);
    }

    /** From the launcher to the login form. */
    public static Activity loginScreen() throws Exception {
        launch();
        pass(1500);
        return next();
    }

    /** Logs in on the login form; the main screen the app opens for the user. */
    public static Activity signIn(String username, String password) throws Exception {
        Activity landing = loginScreen();
        type(landing, R.id.emailET, username);
        type(landing, R.id.passwordET, password);
        landing.findViewById(R.id.nextBTN).performClick();
        return next();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
